/*
 * Computes summary statistics of a Koordinate list once and stores them in private fields that are
 * exposed only through getters. The statistics are distance, altitude gain and loss, min, max and
 * average altitude, average up and down Steigung, a Steigung interval, a bounding box, a middle
 * point and a radius. Each value comes from a Koordinate static helper run over the whole list.
 * compress writes the values as 19 strings in a fixed order, and decompress reads the same
 * positions back into an instance built with the no-arg constructor.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;

import java.util.ArrayList;

public class PathInformation implements Compressable{
    private int length = 0;
    private double distance = 0;
    private boolean hatProfil = false;

    private double altUp = 0;
    private double altDown = 0;
    private double minAlt = 0;
    private double maxAlt = 0;
    private double averageAlt = 0;
    private double avgSteigungUp = 0;
    private double avgSteigungDown = 0;
    /**
     * Filled from Koordinate.getVariancedSteigungIntervall; the getter returns this same array
     * object, so a caller that writes into it changes this instance.
     */
    private double[] variancedMinMaxAvgSteigung = new double[]{};

    private double minX = 0;
    private double maxX = 0;
    private double minY = 0;
    private double maxY = 0;
    private double minZ = 0;
    private double maxZ = 0;

    /**
     * Starts as a fresh Koordinate so that compress on a no-arg instance does not dereference
     * null.
     */
    private Koordinate middle = new Koordinate();
    private double radius = 0;

    public PathInformation(){};
    /**
     * Every statistic covers indices 0 to size-1 inclusive, and length records the point count;
     * for example, a 250-point list gives length 250 and end index 249.
     */
    public PathInformation(ArrayList<? extends Koordinate> list){
        // Computed once up front because the three Steigung helpers below all take it as input.
        double[] preciseAlts = Koordinate.getPreciserAlts(list, 0, list.size() - 1);
        this.length = list.size();
        this.distance = Koordinate.getDist(list, 0, list.size() - 1);
        this.altUp = Koordinate.getAltUp(list, 0, list.size() - 1);
        this.altDown = Koordinate.getAltDown(list, 0, list.size() - 1);
        this.maxAlt = Koordinate.getMaxAlt(list, 0, list.size() - 1);
        this.minAlt = Koordinate.getMinAlt(list, 0, list.size() - 1);
        // A profile counts as present when either altitude extreme is non-zero, so minAlt 0 with
        // maxAlt 120 gives true, while a track whose min and max altitude are both 0 is treated as
        // having none.
        this.hatProfil = minAlt != 0 || maxAlt != 0;
        this.averageAlt = Koordinate.getAverageAlt(list, 0, list.size() - 1);
        this.avgSteigungUp = Koordinate.getAvgSteigungUp(list, preciseAlts, 0, 0, list.size() - 1);
        this.avgSteigungDown = Koordinate.getAvgSteigungDown(list, preciseAlts, 0, 0, list.size() - 1);
        this.variancedMinMaxAvgSteigung = Koordinate.getVariancedSteigungIntervall(list,preciseAlts, 0, 0, list.size()-1);
        // The helper returns bounds as pairs in X, Y, Z order, with each min at an even position
        // and its max at the next odd one.
        double[] tmp = Koordinate.getMinMaxXYZ(list, 0, list.size() - 1);
        this.minX = tmp[0];
        this.maxX = tmp[1];
        this.minY = tmp[2];
        this.maxY = tmp[3];
        this.minZ = tmp[4];
        this.maxZ = tmp[5];
        this.middle = Koordinate.getMiddle(list, 0, list.size() - 1);
        this.radius = Koordinate.getRadius(list, 0, list.size() - 1);
    }

    /**
     * Reads positions 0 to 18 in the order compress writes them. Positions 10 and 17 are nested
     * encodings handled by their own decompressors, and a malformed number makes the parse calls
     * throw NumberFormatException.
     */
    @Override    public PathInformation decompress(String s){
        String[] data = Compressor.decompressStrings(s);
        PathInformation pathInformation = new PathInformation();
        pathInformation.length = Integer.parseInt(data[0]);
        pathInformation.distance = Double.parseDouble(data[1]);
        pathInformation.hatProfil = Boolean.parseBoolean(data[2]);
        pathInformation.altUp = Double.parseDouble(data[3]);
        pathInformation.altDown = Double.parseDouble(data[4]);
        pathInformation.minAlt = Double.parseDouble(data[5]);
        pathInformation.maxAlt = Double.parseDouble(data[6]);
        pathInformation.averageAlt = Double.parseDouble(data[7]);
        pathInformation.avgSteigungUp = Double.parseDouble(data[8]);
        pathInformation.avgSteigungDown = Double.parseDouble(data[9]);
        pathInformation.variancedMinMaxAvgSteigung = Compressor.decompressDoubleArray(data[10]);
        pathInformation.minX = Double.parseDouble(data[11]);
        pathInformation.maxX = Double.parseDouble(data[12]);
        pathInformation.minY = Double.parseDouble(data[13]);
        pathInformation.maxY = Double.parseDouble(data[14]);
        pathInformation.minZ = Double.parseDouble(data[15]);
        pathInformation.maxZ = Double.parseDouble(data[16]);
        pathInformation.middle = Compressable.decompress(Koordinate.class, data[17]);
        pathInformation.radius = Double.parseDouble(data[18]);
        return pathInformation;
    }

    @Override    public String compress(){
        // Concatenating with "" turns each primitive into its text form; this argument order
        // defines the positions that decompress reads.
        return Compressor.compressStrings("" + this.length,
                                            "" + this.distance,
                                            "" + this.hatProfil,
                                            "" + this.altUp,
                                            "" + this.altDown,
                                            "" + this.minAlt,
                                            "" + this.maxAlt,
                                            "" + this.averageAlt,
                                            "" + this.avgSteigungUp,
                                            "" + this.avgSteigungDown,
                                            Compressor.compressDoubleArray(this.variancedMinMaxAvgSteigung),
                                            "" + this.minX,
                                            "" + this.maxX,
                                            "" + this.minY,
                                            "" + this.maxY,
                                            "" + this.minZ,
                                            "" + this.maxZ,
                                            "" + this.middle.compress(),
                                            "" + this.radius);
    }

    public int getLength(){return this.length;}
    public double getDistance(){return this.distance;}
    public boolean hatProfil(){return this.hatProfil;}
    public double getAltUp(){return this.altUp;}
    public double getAltDown(){return this.altDown;}
    public double getMinAlt(){return this.minAlt;}
    public double getMaxAlt(){return this.maxAlt;}
    public double getAverageAlt(){return this.averageAlt;}
    public double getAvgSteigungUp(){return this.avgSteigungUp;}
    public double getAvgSteigungDown(){return this.avgSteigungDown;}
    public double[] getVariancedMinMaxAvgSteigung(){return this.variancedMinMaxAvgSteigung;}
    public double getMinX(){return this.minX;}
    public double getMaxX(){return this.maxX;}
    public double getMinY(){return this.minY;}
    public double getMaxY(){return this.maxY;}
    public double getMinZ(){return this.minZ;}
    public double getMaxZ(){return this.maxZ;}
    public Koordinate getMiddle(){return this.middle;}
    public double getRadius(){return this.radius;}
}
