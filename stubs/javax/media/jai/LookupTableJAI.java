/*
 * Stand-in for Java Advanced Imaging (javax.media.jai): a byte lookup table, one array a band.
 */
package javax.media.jai;

public class LookupTableJAI {

    final byte[][] data;

    public LookupTableJAI(byte[][] data) {
        this.data = data;
    }
}
