/*
 * Identifies a map tile by zoom, x and y, and converts tile numbers to coordinates with the Web
 * Mercator formulas. Corners, middle and subtiles derive from the indices. maybeInRadius gives a
 * coarse overlap test and getTileUrl builds the image address. The ZValueable methods key tiles by
 * x and y in a ZCurveTree and check zoom on equality.
 */
package galriro;

import datastructures.ZCurveTree;

public class TileZXY implements ZCurveTree.ZValueable {

    public static final int TILE_SIZE = 256;

    public int zoom, x, y;

    public TileZXY(int pZoom, int pX, int pY){

        zoom = pZoom;
        x = pX;
        y = pY;
    }

    public static int totalLinearTilesNumber(int zoom){

        // Tiles per axis, 2^zoom; zoom 3 gives 8.
        return (1 << zoom);
    }

    public Koordinate getCorner(boolean north, boolean west){

        // East and south corners use the next index. Example: zoom 1, x 1, west corner gives lon
        // 1*360/2-180 = 0.
        int cX = x;
        if(!west)
            cX++;
        int cY = y;
        if(!north)
            cY++;

        double lon = ((double)cX) * 360.0 / Math.pow(2.0, zoom) - 180.0;
        double lat = Koordinate.radToDeg(Math.atan(Math.sinh(Math.PI - ((double)cY) * 2 * Math.PI / Math.pow(2.0, zoom))));

        // Clamped below 90 and 180, so the east edge of the last column yields just under 180
        // rather than 180.
        return new Koordinate(Math.max(Math.min(lat, Math.nextDown(90.0)), -90.0), Math.max(Math.min(lon, Math.nextDown(180.0)), -180.0));
    }

    public TileZXY getSubtile(boolean north, boolean west){

        return new TileZXY(zoom + 1, (x * 2) + (west?0:1), (y * 2) + (north?0:1));
    }

    public Koordinate getMiddle(){

        Koordinate nw = getCorner(true, true);
        Koordinate se = getCorner(false, false);

        return new Koordinate((nw.getLat() + se.getLat()) / 2.0, (nw.getLon() + se.getLon()) / 2.0);
    }

    public boolean maybeInRadius(Koordinate koordinate, double radius){

        Koordinate middle = getMiddle();
        // Uses a circle around the middle with the larger of two corner distances. The test can be
        // true for tiles slightly outside the radius, but never false for one that overlaps it.
        double maxRadius = Math.max(middle.getDist(getCorner(true, true)), middle.getDist(getCorner(false, false)));

        return (middle.getDist(koordinate) - maxRadius) <= radius;
    }

    public String getTileUrl(){

        // picks one of the three tile servers at random
        int serverIndex = (int)(Math.random() * 3);
        char server;
        if(serverIndex == 0)
            server = 'a';
        else if(serverIndex == 1)
            server = 'b';
        else
            server = 'c';

        // A system property can replace the default base address.
        return System.getProperty("radiusgo.tileServer", "https://" + server + ".tile.opentopomap.org") + "/" + zoom + "/" + x + "/" + y + ".png";
    }

    public static float[] getPixelCoordinate(int zoom, Koordinate koo){

        // pixel position of the coordinate inside its tile
        int mapSizeInPixels = TILE_SIZE << zoom;
        // Global pixel position modulo TILE_SIZE gives the position inside the tile. Example: zoom
        // 0, lon 0 gives 0.5*256 = 128.
        float pixelX = (((int)Math.floor((koo.getLon() + 180.0) / 360.0 * ((long)((mapSizeInPixels)))) % TILE_SIZE));
        float pixelY = (((int)Math.floor((1 - (Math.log(Math.tan(
                        Koordinate.degToRad(koo.getLat())) + 1 / Math.cos(Koordinate.degToRad(koo.getLat()))) / Math.PI)) / 2.0 * ((long)((mapSizeInPixels)))) % TILE_SIZE));

        return new float[]{pixelX, pixelY};
    }



    /* ZCurveTree.ZValueable */

    @Override
    public int[] getInts() {

        return new int[]{x, y};
    }

    @Override
    public boolean additionalEqualsCondition(ZCurveTree.ZValueable other) {

        if(!(other instanceof TileZXY))
            return false;

        TileZXY otherTile = (TileZXY) other;

        // The instanceof check above makes the cast safe, and zoom is compared here because
        // getInts carries only x and y.
        return zoom == otherTile.zoom && x == otherTile.x && y == otherTile.y;
    }



    @Override
    public String toString() {

        return "Tile[" + zoom + ", " + x + ", " + y + "]";
    }
}
