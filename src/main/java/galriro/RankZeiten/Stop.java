/*
 * Converts a RankZeit entry with only wpIndex and bonmal to and from a two-field compressed
 * string.
 */
package galriro.RankZeiten;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Stop extends RankZeit implements Compressable {

    public static final String ICON_NAME = "stop_0";
    public static final String NAME = "Stop";

    /**
     * Returns a new Stop. Non-numeric fields make parseInt throw.
     */
    public Stop decompress(String s) {
        String[] list = Compressor.decompressStrings(s);
        Stop stop = new Stop();
        stop.wpIndex = Integer.parseInt(list[0]);
        stop.bonmal = Integer.parseInt(list[1]);
        return stop;
    }

    public String compress() {
        return Compressor.compressStrings(""+wpIndex, ""+bonmal);
    }
}
