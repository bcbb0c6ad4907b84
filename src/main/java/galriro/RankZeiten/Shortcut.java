/*
 * Converts a RankZeit entry with an integer abge and an activated flag to and from a compressed
 * string of four fields: wpIndex, bonmal, abge, activated.
 */
package galriro.RankZeiten;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Shortcut extends RankZeit implements Compressable {

    public int abge = 0;
    public boolean activated = false;

    public static final String ICON_NAME = "rankzeit_abge";
    public static final String NAME = "Abkürzung";

    /**
     * Returns a new object and reads fields by position, so their order must match compress. A
     * non-numeric integer field throws.
     */
    public Shortcut decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        Shortcut shortcut = new Shortcut();
        shortcut.wpIndex = Integer.parseInt(list[0]);
        shortcut.bonmal = Integer.parseInt(list[1]);
        shortcut.abge = Integer.parseInt(list[2]);
        shortcut.activated = Boolean.parseBoolean(list[3]);
        return shortcut;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, ""+abge, ""+activated);
    }

}
