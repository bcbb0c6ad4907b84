/*
 * Converts a RankZeit entry with an activated flag to and from a compressed string in the order
 * wpIndex, bonmal, activated.
 */
package galriro.RankZeiten;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Overspeed extends RankZeit implements Compressable {

    public boolean activated = false;

    public static final String ICON_NAME = "icon_tempo_max";
    public static final String NAME = "Tempo-Überschreitung";

    /**
     * Builds a new instance. Boolean.parseBoolean yields true only for "true" in any case, so any
     * other text gives false.
     */
    public Overspeed decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        Overspeed overspeed = new Overspeed();
        overspeed.wpIndex = Integer.parseInt(list[0]);
        overspeed.bonmal = Integer.parseInt(list[1]);
        overspeed.activated = Boolean.parseBoolean(list[2]);
        return overspeed;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal, ""+activated);
    }
}
