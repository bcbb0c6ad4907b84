/*
 * Converts a BonMal entry that also carries an integer tpIndex to and from a compressed string.
 * tpIndex is stored as the fourth field, after grund.
 */
package galriro.RankZeiten;

import io.read_write.Compressor;

public class TimeRadiusBonMal extends BonMal {

    public int tpIndex = 0;

    public static final String ICON_NAME = "time_radius_bonus";
    public static final String NAME = "Zeit-Bonus für Radius";

    /**
     * Reads fields by position, so the order must match compress: wpIndex, bonmal, grund, tpIndex.
     * A non-numeric integer field throws.
     */
    public TimeRadiusBonMal decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        TimeRadiusBonMal timeRadiusBonusPointReduction = new TimeRadiusBonMal();
        timeRadiusBonusPointReduction.wpIndex = Integer.parseInt(list[0]);
        timeRadiusBonusPointReduction.bonmal = Integer.parseInt(list[1]);
        timeRadiusBonusPointReduction.grund = list[2];
        timeRadiusBonusPointReduction.tpIndex = Integer.parseInt(list[3]);
        return timeRadiusBonusPointReduction;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, grund, ""+tpIndex);
    }
}
