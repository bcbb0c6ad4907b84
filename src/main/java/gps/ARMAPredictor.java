package gps;

import java.util.ArrayList;

import galriro.Koordinate;

public class ARMAPredictor {
    /**
     * Returns the coordinate at actIndex as it is. actIndex must be a valid index into data.
     */
    public static Koordinate predict(ArrayList<? extends Koordinate> data, int actIndex, int p, int q) {
        //actIndex:The index of the last known coordinate
        return data.get(actIndex);
    }
}
