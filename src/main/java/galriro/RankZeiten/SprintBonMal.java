/*
 * Converts a BonMal entry to and from a compressed string of three fields in the order wpIndex,
 * bonmal, grund.
 */
package galriro.RankZeiten;

import io.read_write.Compressor;

public class SprintBonMal extends BonMal {

    public static final String ICON_NAME = "sprint_bonmal";
    public static final String NAME = "Sprint-Bonus/Malus";

    /**
     * Creates a new instance rather than filling this one. A non-numeric first or second field
     * throws.
     */
    public SprintBonMal decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        SprintBonMal sprintBonMalPointReduction = new SprintBonMal();
        sprintBonMalPointReduction.wpIndex = Integer.parseInt(list[0]);
        sprintBonMalPointReduction.bonmal = Integer.parseInt(list[1]);
        sprintBonMalPointReduction.grund = list[2];
        return sprintBonMalPointReduction;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, grund);
    }
}
