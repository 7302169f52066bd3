/*
 * Checks PictureUtilities in several ways. It resizes JPEG bytes or files to fit a box, loads
 * pictures as JAI PlanarImages, and crops or scales them. It also keeps bytes under generated
 * names in the system temp folder and sends pictures with headers through an HttpServletResponse.
 * All pictures are made in memory with ImageIO, and the response is a dynamic proxy that records
 * headers and body.
 */
package com.talrovik.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.media.jai.PlanarImage;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PictureUtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A single red pixel at the origin keeps the picture from being uniform. Since JPEG is lossy,
     * the tests compare sizes, not pixel values.
     */
    static byte[] jpeg(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, Color.RED.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static BufferedImage picture(byte[] bytes) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /**
     * Writes through FileUtil.saveFile into the rule's folder and returns the resulting file.
     */
    File file(String name, byte[] bytes) throws IOException {
        FileUtil.saveFile(bytes, tmp.getRoot().getPath(), name);
        return new File(tmp.getRoot(), name);
    }

    @Test
    public void resizeKeepsTheProportionsInsideTheBox() throws Exception {
        // 200×100 into a 100×100 box: the width limit halves the picture to 100×50, so proportions
        // are kept.
        BufferedImage smaller = picture(PictureUtilities.resizePic(jpeg(200, 100), 100, 100));
        assertEquals(100, smaller.getWidth());
        assertEquals(50, smaller.getHeight());
        // A picture already inside the box keeps its size and is not enlarged.
        BufferedImage kept = picture(PictureUtilities.resizePic(jpeg(60, 40), 100, 100));
        assertEquals(60, kept.getWidth());
        assertEquals(40, kept.getHeight());

        File src = file("src.jpg", jpeg(200, 100));
        File dst = new File(tmp.getRoot(), "dst.jpg");
        // The path variant behaves the same way: 200×100 into 50×50 gives 50×25.
        PictureUtilities.resizePic(src.getPath(), dst.getPath(), 50, 50);
        assertEquals(50, ImageIO.read(dst).getWidth());
        assertEquals(25, ImageIO.read(dst).getHeight());
    }

    /**
     * Lists names in java.io.tmpdir that start with "imgtmp", used to detect temp pictures left
     * behind.
     */
    static Set tempPictures() {
        return new HashSet(Arrays.asList(new File(System.getProperty("java.io.tmpdir")).list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith("imgtmp");
            }
        })));
    }

    @Test
    public void resizeFailuresAreReportedAndTempFilesRemoved() throws Exception {
        Set before = tempPictures();
        // After a successful resize the set of imgtmp files is unchanged, so the temp picture it
        // used is gone.
        PictureUtilities.resizePic(jpeg(200, 100), 100, 100);
        assertEquals("the temp picture is removed", before, tempPictures());

        // A PNG with an alpha channel and bytes that are no picture must both make resizePic
        // throw.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png", png);
        byte[][] unusable = {"no picture".getBytes(), png.toByteArray()};
        for (int i = 0; i < unusable.length; i++) {
            try {
                PictureUtilities.resizePic(unusable[i], 100, 100);
                fail("bytes " + i + " give no JPEG and that is reported");
            } catch (Exception expected) {
            }
        }
        // Failed resizes leave no temp picture behind either.
        assertEquals(before, tempPictures());
        try {
            PictureUtilities.resizePic(new File(tmp.getRoot(), "missing.jpg").getPath(), new File(tmp.getRoot(), "out.jpg").getPath(), 50, 50);
            fail("a missing picture is reported");
        } catch (Exception expected) {
        }
    }

    @Test
    public void palettePictureLoadsAsRgb() throws Exception {
        // A two-colour palette: index 0 is pure red, index 1 is red 0, green 128, blue 255.
        byte[] reds = {(byte) 255, 0};
        byte[] greens = {0, (byte) 128};
        byte[] blues = {0, (byte) 255};
        BufferedImage indexed = new BufferedImage(4, 3, BufferedImage.TYPE_BYTE_INDEXED,
            new IndexColorModel(8, 2, reds, greens, blues));
        // Pixel (1,2) gets palette index 1; every other pixel keeps index 0.
        indexed.getRaster().setSample(1, 2, 0, 1);
        File png = tmp.newFile("palette.png");
        ImageIO.write(indexed, "png", png);

        // load must turn the palette into a direct colour model. The masked RGB values 0xff0000
        // and 0x0080ff show that each palette entry maps to its own colour.
        PlanarImage image = PictureUtilities.load(png.getPath());
        assertFalse(image.getColorModel() instanceof IndexColorModel);
        assertEquals(0xff0000, image.getAsBufferedImage().getRGB(0, 0) & 0xffffff);
        assertEquals(0x0080ff, image.getAsBufferedImage().getRGB(1, 2) & 0xffffff);
        // save(PlanarImage) gives bytes that ImageIO decodes back to the same width of 4.
        assertEquals(4, picture(PictureUtilities.save(image)).getWidth());
    }

    @Test
    public void cropAndScale() throws Exception {
        PlanarImage image = PictureUtilities.load(tmp.getRoot().getPath(), file("p.jpg", jpeg(200, 100)).getName());
        PlanarImage cropped = PictureUtilities.crop(image, 10, 20, 30, 40);
        assertEquals(30, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        // One factor scales both axes: 200×100 at 1.5 becomes 300×150.
        PlanarImage scaled = PictureUtilities.scale(image, 1.5f);
        assertEquals(300, scaled.getWidth());
        assertEquals(150, scaled.getHeight());
    }

    @Test
    public void bytesAreKeptInTheTempFolderOnly() throws Exception {
        byte[] bytes = jpeg(8, 8);
        // save returns a bare name that is resolved against java.io.tmpdir, not a full path.
        String name = PictureUtilities.save(bytes);
        File kept = new File(System.getProperty("java.io.tmpdir"), name);
        try {
            assertArrayEquals(bytes, PictureUtilities.loadBytes(name));
        } finally {
            // The file lies outside the rule's folder, so it is deleted here.
            kept.delete();
        }
        // A name reaching out of the temp folder, and a null name, must both throw.
        String[] refused = {"../x", null};
        for (int i = 0; i < refused.length; i++) {
            try {
                PictureUtilities.loadBytes(refused[i]);
                fail(refused[i] + " is read");
            } catch (Exception expected) {
            }
        }
        // A null array and an empty array are both refused.
        byte[][] empty = {null, new byte[0]};
        for (int i = 0; i < empty.length; i++) {
            try {
                PictureUtilities.save(empty[i]);
                fail("nothing is saved");
            } catch (Exception expected) {
            }
        }
    }

    /**
     * Calls to setHeader are recorded in the map, and every other call returns a fresh
     * ServletOutputStream that writes into body. Content-Length is therefore only seen if it is
     * sent through setHeader.
     */
    static HttpServletResponse response(final Map headers, final ByteArrayOutputStream body) {
        return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
            new Class[] {HttpServletResponse.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("setHeader")) {
                        return headers.put(args[0], args[1]);
                    }
                    return new ServletOutputStream() {
                        public void write(int b) {
                            body.write(b);
                        }
                    };
                }
            });
    }

    @Test
    public void pictureIsSentWithItsHeaders() throws Exception {
        byte[] bytes = jpeg(8, 8);
        Map headers = new HashMap();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The byte array variant sends image/jpeg along with the exact length and bytes.
        PictureUtilities.sendTempFile(bytes, response(headers, body));
        assertEquals("image/jpeg", headers.get("Content-Type"));
        assertEquals(String.valueOf(bytes.length), headers.get("Content-Length"));
        assertArrayEquals(bytes, body.toByteArray());

        File png = file("sent.png", bytes);
        // A fixed modification time lets Last-Modified be compared exactly once it is parsed back.
        png.setLastModified(1000000000000L);
        headers.clear();
        body.reset();
        PictureUtilities.sendTempFile(png, response(headers, body));
        assertEquals("image/png", headers.get("Content-Type"));
        assertEquals(String.valueOf(bytes.length), headers.get("Content-Length"));
        assertEquals(1000000000000L, new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
            .parse((String) headers.get("Last-Modified")).getTime());
        assertArrayEquals(bytes, body.toByteArray());

        headers.clear();
        // ".jpeg" gives image/jpeg but ".jpg" gives no Content-Type, so the type is chosen by
        // extension and ".jpg" has no entry.
        PictureUtilities.sendTempFile(file("sent.jpeg", bytes), response(headers, body));
        assertEquals("image/jpeg", headers.get("Content-Type"));
        headers.clear();
        PictureUtilities.sendTempFile(file("sent.jpg", bytes), response(headers, body));
        assertNull(headers.get("Content-Type"));
        try {
            // A file that does not exist surfaces as FileNotFoundException.
            PictureUtilities.sendTempFile(new File(tmp.getRoot(), "missing.png"), response(headers, body));
            fail("a missing file is sent");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void searchReplaceReplacesEveryOccurrence() {
        // "." is taken literally, not as a pattern, and every occurrence is replaced. Input with
        // no match comes back unchanged.
        assertEquals("a-b-c-", PictureUtilities.searchReplace("a.b.c.", ".", "-"));
        assertEquals("abc", PictureUtilities.searchReplace("abc", ".", "-"));
    }
}
