/*
 * Stand-in for Java Advanced Imaging (javax.media.jai): names the interpolation that "scale" uses.
 */
package javax.media.jai;

public class Interpolation {

    public static final int INTERP_BILINEAR = 1;

    final int type;

    private Interpolation(int type) {
        this.type = type;
    }

    public static Interpolation getInstance(int type) {
        return new Interpolation(type);
    }
}
