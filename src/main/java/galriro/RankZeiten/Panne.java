/*
 * Converts a RankZeit entry with an approved flag and a proof text to and from a compressed string
 * in the order wpIndex, bonmal, approved, proof.
 */
package galriro.RankZeiten;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Panne extends RankZeit implements Compressable {

    public boolean approved = false;
    public String proof = "";

    public static final String ICON_NAME = "rankzeit_panne";
    public static final String NAME = "Panne/Unfall";

    /**
     * Creates a new instance; field positions must match compress. Any approved text other than
     * "true" in any case reads as false.
     */
    public Panne decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        Panne panne = new Panne();
        panne.wpIndex = Integer.parseInt(list[0]);
        panne.bonmal = Integer.parseInt(list[1]);
        panne.approved = Boolean.parseBoolean(list[2]);
        panne.proof = list[3];
        return panne;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, ""+approved, proof);
    }
}
