/*
 * Solves the linear system whose coefficient rows come from the first array and whose right-hand
 * side comes from the second, using the Apache Commons Math singular value decomposition solver,
 * which also accepts non-square systems and solves them in the least-squares sense.
 */
package datastructures;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Löst ein lineares Gleichungssystem per Singulärwertzerlegung
 */

public class LSESolver {

    public static double[] solve(double[][] areaBeforeMulti, double[] areaAfterMulti) {
        RealMatrix areaBeforeMatrix = MatrixUtils.createRealMatrix(areaBeforeMulti);
        SingularValueDecomposition svd = new SingularValueDecomposition(areaBeforeMatrix);
        RealVector areaAfterVec = MatrixUtils.createRealVector(areaAfterMulti);
        return svd.getSolver().solve(areaAfterVec).toArray();
    }
}
