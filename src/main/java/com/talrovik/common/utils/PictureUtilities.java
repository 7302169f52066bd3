/*
 * Loads images through JAI, shrinks them to fit a bounding box, encodes them as JPEG to files or
 * byte arrays, and streams files or byte arrays to a servlet response. Byte-array resizing goes
 * through the system temp directory: save(byte[]) writes the bytes to a temp file and returns its
 * bare name, load reads it back, scale shrinks it, save(PlanarImage) encodes it to JPEG bytes, and
 * the temp file is then deleted. Palette images are expanded into RGB bands on load, so later
 * operations work on direct color. The bare names returned by the byte-saving methods are resolved
 * against java.io.tmpdir by load, loadBytes and tempFile.
 */
package com.talrovik.common.utils;

import java.awt.image.IndexColorModel;
import java.awt.image.renderable.ParameterBlock;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class PictureUtilities {

    private static final Logger logger = Logger.getLogger(PictureUtilities.class);

    /**
     * A null name or a missing file raises an Exception with the resolved absolute path.
     */
    public static PlanarImage load(String fileName) throws Exception {
        if (fileName == null) throw new Exception("File Name is Null");

        File newFile = new File(System.getProperty("java.io.tmpdir"), fileName);
        File src;
        // A name containing the platform separator is used as a path as-is; a bare name is looked
        // up in java.io.tmpdir. For example, "a.jpg" becomes tmpdir/a.jpg, which is how names
        // returned by save(byte[]) are read back.
        if (fileName.indexOf(File.separator) != -1) {
            src = new File(fileName);
        } else {
            src = new File(System.getProperty("java.io.tmpdir"), fileName);
        }
        if (!src.exists()) throw new Exception("File '" + src.getAbsolutePath() + "' does not exist");

        RenderedOp image = JAI.create("fileload", src.getAbsolutePath());
        if (image.getColorModel() instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) image.getColorModel();
            // For a palette image, a 3-by-mapSize table is built from the palette's red, green and
            // blue entries, and the lookup op maps each pixel index through it into three bands.
            // With a 256-entry map, pixel index 5 becomes (reds[5], greens[5], blues[5]). Alpha
            // entries are not copied.
            byte[][] bands = new byte[3][icm.getMapSize()];

            icm.getReds(bands[0]);
            icm.getGreens(bands[1]);
            icm.getBlues(bands[2]);

            LookupTableJAI lookup = new LookupTableJAI(bands);
            image = JAI.create("lookup", image, lookup);
        }
        return image;
    }

    /**
     * Works like load(String), but the name is always resolved against the given directory and
     * never against the temp directory.
     */
    public static PlanarImage load(String path, String fileName) throws Exception {
        if (fileName == null) throw new Exception("File Name is Null");

        File src = new File(path, fileName);
        if (!src.exists()) throw new Exception("File '" + src.getAbsolutePath() + "' does not exist");

        RenderedOp image = JAI.create("fileload", src.getAbsolutePath());
        if (image.getColorModel() instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) image.getColorModel();
            byte[][] bands = new byte[3][icm.getMapSize()];

            icm.getReds(bands[0]);
            icm.getGreens(bands[1]);
            icm.getBlues(bands[2]);

            LookupTableJAI lookup = new LookupTableJAI(bands);
            image = JAI.create("lookup", image, lookup);
        }
        return image;
    }

    /**
     * The image is only ever shrunk, never enlarged, and the smaller ratio is used so the aspect
     * ratio is kept. For example, 1400x800 into 700x500 gives ratios 0.5 and 0.625, so zoom is 0.5
     * and the result is 700x400. A 600x400 image is saved unscaled. srcPic is resolved as in
     * load(String), and dstPic is used as a path.
     */
    public static void resizePic(String srcPic, String dstPic, float desWidth, float desHeight) throws Exception {
        try {
            PlanarImage image = load(srcPic);
            float width = image.getWidth();
            float height = image.getHeight();
            if (width > desWidth || height > desHeight) {
                float zoom = Math.min(desWidth / width, desHeight / height);
                image = scale(image, zoom);
            }
            save(image, dstPic);
        } catch (Exception e) {
            throw new Exception("Picture " + srcPic + " could not be resized into " + dstPic, e);
        }
    }

    /**
     * Applies the same shrink-to-fit rule as the file version and returns JPEG bytes. The finally
     * block removes the intermediate temp file on success and on failure. If save itself failed,
     * tempName is still null and nothing is deleted.
     */
    public static byte[] resizePic(byte[] image, float desWidth, float desHeight) throws Exception {
        String tempName = null;
        try {
            tempName = save(image);
            PlanarImage img = load(tempName);
            float width = img.getWidth();
            float height = img.getHeight();
            if (width > desWidth || height > desHeight) {
                float zoom = Math.min(desWidth / width, desHeight / height);
                img = scale(img, zoom);
            }
            return save(img);
        } catch (Exception e) {
            throw new Exception("Picture bytes could not be resized", e);
        } finally {
            if (tempName != null) tempFile(tempName).delete();
        }
    }

    /**
     * The name must resolve inside the temp directory through tempFile, or a FileNotFoundException
     * is thrown before any read. The whole file is copied into memory in 2 KB chunks.
     */
    public static byte[] loadBytes(String srcPic) throws Exception {
        if (srcPic == null) throw new Exception("File Name is Null");

        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        File f = tempFile(srcPic);
        if (f.exists()) {
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream();
            byte[] temp = new byte[2048];
            int readLen = -1;
            try {
                while ((readLen = fis.read(temp)) != -1) {
                    bos.write(temp, 0, readLen);
                }
                return bos.toByteArray();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else throw new Exception("File :" + f.getAbsolutePath() + " Not found");
    }

    public static String save(byte[] bufferbyte) throws Exception {
        return save(bufferbyte, "");
    }

    /**
     * Null or empty input is rejected before anything is written. File.createTempFile puts the
     * file in the default temp directory as "imgtmp" + prefix + "-" + a generated part + ".jpg".
     * The ".jpg" suffix is fixed whatever the bytes hold. Only the file name is returned, so
     * callers must resolve it against java.io.tmpdir again.
     */
    public static String save(byte[] bufferbyte, String prefix) throws Exception {
        if (bufferbyte == null) throw new Exception("buffer is null");
        if (bufferbyte.length == 0) throw new Exception("buffer.length is zero");
        createTempDir();

        File f = File.createTempFile("imgtmp" + prefix + "-", ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f.getAbsolutePath());
            fos.write(bufferbyte);
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
        return f.getName();
    }

    public static String save(PlanarImage image, String dst) throws Exception {
        return save(image, dst, "");
    }
    
    /**
     * ImageIO.write returns false and writes nothing when no writer fits the image, so an empty
     * result is treated as a failure.
     */
    public static byte[] save(PlanarImage image ) throws Exception {
    	 ByteArrayOutputStream out = new ByteArrayOutputStream();
         ImageIO.write(image.getAsBufferedImage(), "jpg", out);
         byte[] bytes = out.toByteArray();
         out.close();
         if (bytes.length == 0) throw new Exception("picture can't create!");
         return bytes;
    }

    /**
     * dst is used as a path as given, not resolved against the temp directory, and only its last
     * name part is returned. The zero-length check catches the case where ImageIO found no writer.
     */
    public static String save(PlanarImage image, String dst, String prefix) throws Exception {
        createTempDir();
        File f = new File(dst);
        ImageIO.write(image.getAsBufferedImage(), "jpg", f);
        if (f.length() == 0) throw new Exception("picture can't create!");
        return f.getName();
    }
    
    /**
     * Demo that shrinks a BMP into a 700x500 box with the byte-array path and writes the JPEG
     * result through FileUtil. Any exception is caught and dropped.
     */
    public static void main(String args[]) {
    	try {

    		File file = new File("c:\\test.bmp");
    		byte[] buffer = FileUtil.getFileByteArray(file);
    		byte[] result = PictureUtilities.resizePic(buffer, 700, 500);
    		FileUtil.saveFile(result, "c:\\", "output1.jpg");

    		if (file.length() == 0) {
    			throw new Exception("picture can't create!");
    		}
    	} catch (Exception e) {
    	}
    }



    /**
     * Creates java.io.tmpdir when it is absent. Every Exception, including the RuntimeException
     * for a missing property, is caught here, so this method returns normally and any problem
     * shows up later in the file calls.
     */
    protected static void createTempDir() {
        try {
            String tmpdir = System.getProperty("java.io.tmpdir");
            if (tmpdir == null) {
                throw new RuntimeException("Temporary directory system property (java.io.tmpdir) is null");
            }
            File tmpdirfile = new File(tmpdir);
            if (!tmpdirfile.exists()) tmpdirfile.mkdirs();
        } catch (Exception e) {
        }
    }

    /**
     * The name is first checked by tempFile, so only files under the temp directory can be
     * streamed.
     */
    public static void sendTempFile(String srcPic, HttpServletResponse response) throws IOException, FileNotFoundException {
        if (srcPic == null) throw new FileNotFoundException("File Name is Null");
        sendTempFile(tempFile(srcPic), response);
    }

    /**
     * The target and the temp directory are both made canonical, and the target's ancestors are
     * walked up to the root. The uncanonicalized file is returned as soon as one ancestor equals
     * the temp directory. For example, "a.jpg" and "sub/a.jpg" pass, while "../x" resolves above
     * the temp directory, never meets it, and throws FileNotFoundException.
     */
    private static File tempFile(String name) throws IOException {
        String tmpdir = System.getProperty("java.io.tmpdir");
        File f = new File(tmpdir, name);
        File base = new File(tmpdir).getCanonicalFile();
        for (File p = f.getCanonicalFile().getParentFile(); p != null; p = p.getParentFile()) {
            if (p.equals(base)) return f;
        }
        throw new FileNotFoundException(name);
    }

    public static void sendTempFile(byte[] bufferbyte, HttpServletResponse response) throws IOException, FileNotFoundException {
        sendTempFile(bufferbyte, response, "image/jpeg");
    }

    /**
     * Content-Type is set only when mimetype is non-null. Content-Length is the array length, and
     * Last-Modified is the current time formatted in the JVM's default locale and time zone. The
     * bytes are copied to the response in 1 KB chunks, then flushed and closed.
     */
    public static void sendTempFile(byte[] bufferbyte, HttpServletResponse response, String mimetype) throws IOException, FileNotFoundException {
        if (bufferbyte == null) throw new FileNotFoundException("image is null");

        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(bufferbyte));

        // Set various response headers
        if (mimetype != null) response.setHeader("Content-Type", mimetype); // Set the mime type
        response.setHeader("Content-Length", String.valueOf(bufferbyte.length)); // Set the size of the file
        response.setHeader("Last-Modified", (new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z")).format(new Date())); // Send back the current date and timestamp

        BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream()); // Get output stream

        byte[] buf = new byte[1024]; // 1K transfer buffer
        int read = 0;
        boolean done = false;

        // Loop till nothing left
        while (!done) {
            read = bis.read(buf);

            // If no more chars
            if (read == -1) { // no more chars
                done = true; // flag we're done
            } else { // otherwise write out buffer
                out.write(buf, 0, read);
            }
        }

        out.flush(); // Flush and close out streams
        bis.close();
        out.close();
    }

    /**
     * The type is chosen from a case-sensitive suffix: ".jpeg" gives image/jpeg and ".png" gives
     * image/png. Any other name, and any name of five characters or fewer such as "a.png", gets
     * null, so no Content-Type header is sent.
     */
    public static void sendTempFile(File pic, HttpServletResponse response) throws IOException, FileNotFoundException {
        String mimetype = null;
        String name = pic.getName();
        if (name.length() > 5) {
            if (name.substring(name.length() - 5, name.length()).equals(".jpeg")) mimetype = "image/jpeg";
            else if (name.substring(name.length() - 4, name.length()).equals(".png")) mimetype = "image/png";
        }
        sendTempFile(pic, response, mimetype);
    }

    /**
     * Works like the byte-array sender, but Content-Length and Last-Modified come from the file
     * itself. A missing file raises FileNotFoundException with its absolute path before any header
     * is set.
     */
    public static void sendTempFile(File pic, HttpServletResponse response, String mimetype) throws IOException, FileNotFoundException {

            // Check that the file exists
            if (pic.exists()) {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(pic));

                // Set various response headers
                if (mimetype != null) response.setHeader("Content-Type", mimetype); // Set the mime type
                response.setHeader("Content-Length", String.valueOf(pic.length())); // Set the size of the file
                response.setHeader("Last-Modified", (new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z")).format(new Date(pic.lastModified()))); // Send back the file's date and timestamp

                // Get output stream
                BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());

                // 1K transfer buffer
                byte[] buf = new byte[1024];
                int read = 0;
                boolean done = false;

                // Loop till nothing left
                while (!done) {
                    // Read
                    read = bis.read(buf);

                    // If no more chars
                    if (read == -1) { // no more chars
                        done = true; // flag we're done
                    } else { // otherwise write out buffer
                        out.write(buf, 0, read);
                    }
                }

                // Close out streams
                out.flush();
                bis.close();
                out.close();
            } else {
                throw new FileNotFoundException(pic.getAbsolutePath());
            }

    }

    /**
     * Replaces every non-overlapping match from left to right by recursing on the text after each
     * match. For example, ("a-b-c", "-", "+") gives "a+" + searchReplace("b-c"), which is "a+b+c".
     * Recursion stops when no match remains or when the match ends the string.
     */
    public static String searchReplace(String source, String pattern, String replacement) {
        int posIndex;
        String dest = "";
        posIndex = source.indexOf(pattern);
        if (posIndex == -1) return source;
        dest = "" + source.substring(0, posIndex) + replacement;
        if (posIndex + pattern.length() < source.length()) dest += searchReplace(source.substring(posIndex + pattern.length()), pattern, replacement);
        return dest;
    }

    // width为剪切区域的宽度，height为剪切区域的高度，
    // 而x, y则为开始剪切时左上角的坐标
    public static PlanarImage crop(PlanarImage image, float x, float y, float width, float height) {
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(image);
        pb.add(x);
        pb.add(y);
        pb.add(width);
        pb.add(height);
        // Returns a new crop operation on the source, and the source image itself is left
        // unchanged.
        return JAI.create("crop", pb, null);
    }

    // 缩放
    public static PlanarImage scale(PlanarImage image, float scale) {
        // The same factor on both axes keeps the aspect ratio, and zero translation keeps the
        // origin. Bilinear interpolation blends neighboring pixels, so a factor of 0.5 turns
        // 1400x800 into 700x400.
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(image);
        pb.add(scale);
        pb.add(scale);
        pb.add(0.0f);
        pb.add(0.0f);
        pb.add(Interpolation.getInstance(Interpolation.INTERP_BILINEAR));
        return JAI.create("scale", pb, null);
    }

}
