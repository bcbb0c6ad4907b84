/*
 * Declares the callback through which GPS delivers each converted position.
 */
package gps;

import database.TmpTrackpoint;

public interface GPSInterface
{
    void locationChanged(TmpTrackpoint tmpTrackpoint);
}
