/*
 * Declares elements with a position and a radius, plus a linear filter that returns those whose
 * circle overlaps a query circle.
 */
package datastructures;

import java.util.ArrayList;

import galriro.Koordinate;

public interface SearchableKooRadius extends KoordinateTree.KoordinateInterface {
    double getRadius();

    static <T extends SearchableKooRadius> ArrayList<T> findNearElements(ArrayList<T> elements, Koordinate koordinate, double radius){
        ArrayList<T> ret = new ArrayList<>();
        for (T element : elements) {
            // Strict test, so circles that only touch are excluded.
            if(koordinate.getDist(element.getKoordinate()) < element.getRadius() + radius){
                ret.add(element);
            }
        }
        return ret;
    }
}
