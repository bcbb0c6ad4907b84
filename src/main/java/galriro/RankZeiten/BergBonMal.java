/*
 * Converts a BonMal entry to and from a compressed string of three fields in the order wpIndex,
 * bonmal, grund.
 */
package galriro.RankZeiten;

import io.read_write.Compressor;

public class BergBonMal extends BonMal {

    public static final String ICON_NAME = "berg_bonmal";
    public static final String NAME = "Berg-Bonus/Malus";

    /**
     * Returns a new object and leaves this one unchanged. A non-numeric first or second field
     * makes parseInt throw.
     */
    public BergBonMal decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        BergBonMal bergBonMalPointReduction = new BergBonMal();
        bergBonMalPointReduction.wpIndex = Integer.parseInt(list[0]);
        bergBonMalPointReduction.bonmal = Integer.parseInt(list[1]);
        bergBonMalPointReduction.grund = list[2];
        return bergBonMalPointReduction;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, grund);
    }
}
