/*
 * Stand-in for Java Advanced Imaging (javax.media.jai): the result of JAI.create, computed at once.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

    /**
     * Holds a finished image, unlike JAI, which renders lazily.
     */
    RenderedOp(BufferedImage image) {
        super(image);
    }
}
