/*
 * A coordinate with latitude, longitude and altitude, plus an "original" flag, that converts to
 * and from a four-part compressed string.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Waypoint extends Koordinate implements Compressable {

    public boolean original = false;

    public Waypoint() {

    }

    /**
     * Copies position and altitude only; original stays false.
     */
    public Waypoint(Koordinate koo) {
        setLat(koo.getLat());
        setLon(koo.getLon());
        setAlt(koo.getAlt());
    }

    public Waypoint decompress(String compressedData)
    {
        String[] data = Compressor.decompressStrings(compressedData);
        Waypoint waypoint = new Waypoint();

        waypoint.setLat(Double.parseDouble(data[0]));
        waypoint.setLon(Double.parseDouble(data[1]));
        // Altitude is read as a short, so the stored text must be an integer in short range.
        waypoint.setAlt(Short.parseShort(data[2]));
        waypoint.original = Boolean.parseBoolean(data[3]);

        return waypoint;
    }

    public String compress()
    {
        return Compressor.compressStrings("" + getLat(), "" + getLon(), "" + getAlt(), "" + original);
    }
}
