/*
 * Stand-in for Java Advanced Imaging (javax.media.jai), which no registry here serves.
 * Only the members that PictureUtilities calls; the picture is held as a java.awt BufferedImage.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public class PlanarImage {

    private final BufferedImage image;

    protected PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public ColorModel getColorModel() {
        return image.getColorModel();
    }

    public BufferedImage getAsBufferedImage() {
        return image;
    }
}
