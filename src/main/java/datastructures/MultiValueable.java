package datastructures;

/**
 * An object, which can be projected onto an array of doubles.
 * This can be used to compare this object in a N-dimensional space, where N is the dimension of the {@link #toValues()} array-length
 * @see ZCurveTree
 */
public interface MultiValueable {
    /**
     * Returns the dimensional parameters of this object.
     * The length of the returned array should be equal to the return of {@link #dimension()}
     * @return values
     */
    default double[] toValues() {
        double[] ret = new double[dimension()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = toValue(i);
        }
        return ret;
    }
    
    /**
     * Compares two MultiValuable-Objects in an N-dimensional space.
     * It is tried to get each dimensional object-value by using {@link #toValue(int)}-function
     * @param index start dimension for comparison. Increases by one every loop. If index reaches max dimension it starts at zero again.
     * @param v0 Object 1
     * @param v1 Object 2
     * @return 1, -1 or 0 like {@link Comparable#compareTo(Object)}-function
     */
    static int compare(int index, MultiValueable v0, MultiValueable v1) {
        // Dimensions are compared cyclically from index: with dim 3 and index 2 the order is 2, 0,
        // 1. Double.compare orders NaN above everything and -0.0 below 0.0.
        int dim = v0.dimension();
        int c;
        for (int i = 0; i < dim; i++) {
            c = Double.compare(v0.toValue((index + i) % dim), v1.toValue((index + i) % dim));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    
    /**
     * Compares the value of a MultiValuable with the values of a double-array in an N-dimensional space.
     * It is tried to get each dimensional object-value by using {@link #toValue(int)}-function
     * @param index start dimension for comparison. Increases by one every loop. If index reaches max dimension it starts at zero again.
     * @param v0 values of the MultiValuable
     * @param v1 array of values
     * @return 1, -1 or 0 like {@link Comparable#compareTo(Object)}-function
     */
    static int compare(int index, MultiValueable v0, double[] v1) {
        int dim = v0.dimension();
        int c;
        for (int i = 0; i < dim; i++) {
            c = Double.compare(v0.toValue((index + i) % dim), v1[(index + i) % dim]);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    
    static int compare(int index, double[] v0, MultiValueable v1) {
        // The arguments are swapped and the result negated, so the sign still matches the argument
        // order.
        return -compare(index, v1, v0);
    }
    
    /**
     * Compares two double-arrays
     * @param index start dimension for comparison. Increases by one every loop. If index reaches max dimension it starts at zero again.
     * @param v0 first array of values
     * @param v1 second array of values
     * @return 1, -1 or 0 like {@link Comparable#compareTo(Object)}-function
     */
    static int compare(int index, double[] v0, double[] v1) {
        int c;
        // v1 must be at least as long as v0, and any extra entries of v1 are ignored.
        for (int i = 0; i < v0.length; i++) {
            c = Double.compare(v0[(index + i) % v0.length], v1[(index + i) % v0.length]);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    
    /**
     * Additional equals condition to the comparison of the multivalue-locations. Is false by default
     * @param other Object with which this MultiValueable should be compared
     * @return if this object instance represents the other object instance
     */
    default boolean additionalEqualsCondition(MultiValueable other) {
        return false;
    }
    
    default boolean equals(MultiValueable other){
        // This overloads rather than overrides Object.equals, so collections and hash-based
        // lookups never call it. With the default additionalEqualsCondition, only the same
        // instance counts as equal.
        return other != null && (this == other || (additionalEqualsCondition(other) && compare(0, this, other) == 0));
    }
    
    /**
     * Gets the dimensional length of the value array
     * @return dimension
     */
    int dimension();
    
    /**
     * Returns the single values of this object.
     * @param valueIndex Index of the value that should get returned. Not higher than the first return of {@link #dimension()}
     * @return k-dimensional projection value of this object
     */
    double toValue(int valueIndex);
}
