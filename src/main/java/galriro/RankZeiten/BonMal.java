/*
 * Adds a free-text reason, grund, to a compressible RankZeit.
 */
package galriro.RankZeiten;

import io.read_write.Compressable;

public abstract class BonMal extends RankZeit implements Compressable {

    public String grund = "";

}
