/*
 * Lets a client receive each forwarded position and the notice that the session ends.
 */
package gps;

import galriro.Trackpoint;

public interface MinesweeperServiceCallbacks
{
    void update(Trackpoint position);
    void beendeAufzeichnung();
}
