/*
 * Stand-in for Java Advanced Imaging (javax.media.jai), which no registry here serves.
 * It runs the operations that PictureUtilities asks for ("fileload", "lookup", "scale", "crop")
 * at once with java.awt.image and javax.imageio.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class JAI {

    private JAI() {
    }

    /** "fileload": reads the picture file named by param. */
    public static RenderedOp create(String opName, Object param) {
        if (!"fileload".equals(opName)) {
            throw new IllegalArgumentException("unsupported operation: " + opName);
        }
        try {
            BufferedImage image = ImageIO.read(new File((String) param));
            if (image == null) {
                throw new IllegalArgumentException("not a picture: " + param);
            }
            return new RenderedOp(image);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /** "lookup": maps each pixel's first-band sample through the table's three bands into an RGB picture. */
    public static RenderedOp create(String opName, PlanarImage source, Object param) {
        if (!"lookup".equals(opName)) {
            throw new IllegalArgumentException("unsupported operation: " + opName);
        }
        byte[][] table = ((LookupTableJAI) param).data;
        Raster src = source.getAsBufferedImage().getRaster();
        BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        WritableRaster out = dst.getRaster();
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int index = src.getSample(x, y, 0);
                for (int band = 0; band < 3; band++) {
                    out.setSample(x, y, band, table[band][index] & 0xff);
                }
            }
        }
        return new RenderedOp(dst);
    }

    /**
     * "scale": x and y factors, x and y translation (ignored: the picture here has no origin) and an
     * Interpolation; "crop": x, y, width and height.
     */
    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        BufferedImage src = ((PlanarImage) args.getSource(0)).getAsBufferedImage();
        if ("scale".equals(opName)) {
            Interpolation interpolation = (Interpolation) args.getObjectParameter(4);
            int type = interpolation.type == Interpolation.INTERP_BILINEAR
                ? AffineTransformOp.TYPE_BILINEAR : AffineTransformOp.TYPE_NEAREST_NEIGHBOR;
            AffineTransform scale = AffineTransform.getScaleInstance(args.getFloatParameter(0), args.getFloatParameter(1));
            AffineTransformOp op = new AffineTransformOp(scale, type);
            Rectangle bounds = op.getBounds2D(src).getBounds();
            // keep the source's colour model, as JAI does (AffineTransformOp alone would add alpha)
            BufferedImage dst = new BufferedImage(src.getColorModel(),
                src.getRaster().createCompatibleWritableRaster(bounds.width, bounds.height), src.isAlphaPremultiplied(), null);
            return new RenderedOp(op.filter(src, dst));
        }
        if ("crop".equals(opName)) {
            return new RenderedOp(src.getSubimage((int) args.getFloatParameter(0), (int) args.getFloatParameter(1),
                (int) args.getFloatParameter(2), (int) args.getFloatParameter(3)));
        }
        throw new IllegalArgumentException("unsupported operation: " + opName);
    }
}
