/*
 * Converts a BonMal entry to and from a compressed string of three fields in the order wpIndex,
 * bonmal, grund.
 */
package galriro.RankZeiten;

import io.read_write.Compressor;

public class TimeBonMal extends BonMal {

    public static final String ICON_NAME = "time_bonmal";
    public static final String NAME = "Zeit-Bonus/Malus";

    /**
     * Creates a new instance. A non-numeric first or second field makes parseInt throw.
     */
    public TimeBonMal decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        TimeBonMal timeBonMalPointReduction = new TimeBonMal();
        timeBonMalPointReduction.wpIndex = Integer.parseInt(list[0]);
        timeBonMalPointReduction.bonmal = Integer.parseInt(list[1]);
        timeBonMalPointReduction.grund = list[2];
        return timeBonMalPointReduction;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, grund);
    }
}
