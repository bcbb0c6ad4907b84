/*
 * Declares KalmanPredictor as an empty class with no fields or methods.
 */
package gps;

public class KalmanPredictor
{
}
