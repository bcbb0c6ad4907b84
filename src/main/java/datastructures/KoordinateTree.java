package datastructures;

import java.util.ArrayList;

import galriro.Koordinate;

/**
 * Eine <b>schnelle datenstruktur für Koordinaten</b>.
 * Die Perspektive wird gedreht. Nordpol bzw. Südpol im Zentrum.
 *
 */

public class KoordinateTree<C extends KoordinateTree.KoordinateInterface> {
	private final ZCurveTree<C> northernTree;
	private final ZCurveTree<C> southernTree;
	private final static double EPSILON = 1.001;

	public KoordinateTree() {
		northernTree = new ZCurveTree<C>();
		southernTree = new ZCurveTree<C>();
	}

	public KoordinateTree(ArrayList<C> cList) {
		northernTree = new ZCurveTree<C>();
		southernTree = new ZCurveTree<C>();
		this.insert(cList);
	}

	public void insert(ArrayList<C> cList) {
		// Latitude exactly 0 counts as southern here, in the single-element insert and delete, and
		// in getInts. So each element sits in one tree and is looked up in that same tree.
		ArrayList<C> northernList = new ArrayList<C>(cList);
		ArrayList<C> southernList = new ArrayList<C>(cList);
		northernList.removeIf(c -> c.getKoordinate().getLat() <= 0);
		northernTree.insert(northernList);
		southernList.removeIf(c -> c.getKoordinate().getLat() > 0);
		southernTree.insert(southernList);
	}

	public void insert(C element) {
		if (element.getKoordinate().getLat() > 0) {
			northernTree.insert(element);
		} else
			southernTree.insert(element);
	}


	public void delete(ArrayList<C> cList) {
		ArrayList<C> northernList = new ArrayList<C>(cList);
		ArrayList<C> southernList = new ArrayList<C>(cList);
		northernList.removeIf(c -> c.getKoordinate().getLat() <= 0);
		northernTree.delete(northernList);
		southernList.removeIf(c -> c.getKoordinate().getLat() > 0);
		southernTree.delete(southernList);
	}
	public void delete(C element) {
		if (element.getKoordinate().getLat() > 0) {
			northernTree.delete(element);
		} else
			southernTree.delete(element);
	}

	public boolean isEmpty() {
		return (northernTree.isEmpty() && southernTree.isEmpty());
	}

	public ArrayList<C> query(KoordinateInterface centralPoint, double distance) {
		// The projected box only bounds the circle, so the tree results are filtered by true
		// distance at the end. An infinite distance keeps every element, which queryAll relies on.
		ArrayList<C> ret = new ArrayList<C>();
		// wenn Radius größer als ein Viertel des Erdumfangs -> alle returnen
		if (EPSILON * distance > 5.009574220636323E06) {
			ret.addAll(northernTree.getAll());
			ret.addAll(southernTree.getAll());
		} else {
			/*
			 * Ecken der Box bestimmen (stereographische Projektion)
			 */
			if (centralPoint.getKoordinate().getLat()
					+ Koordinate.radToDeg(distance / Koordinate.RADIUS) > 0) {
				// The northern tree is searched only when the circle reaches north of the equator.
				// A circle crossing the equator is searched in both trees.
				double[][] queryBox = getProjectedQueryBox(centralPoint.getKoordinate(), distance, true);
				int[] queryMin = toIntArray(queryBox[0]);
				int[] queryMax = toIntArray(queryBox[1]);
				ret.addAll(northernTree.getRectangle(queryMin, queryMax));
			}
			if (centralPoint.getKoordinate().getLat()
					- Koordinate.radToDeg(distance / Koordinate.RADIUS) <= 0) {
				double[][] queryBox = getProjectedQueryBox(centralPoint.getKoordinate(), distance, false);
				int[] queryMin = toIntArray(queryBox[0]);
				int[] queryMax = toIntArray(queryBox[1]);
				ret.addAll(southernTree.getRectangle(queryMin, queryMax));

			}
		}
		ret.removeIf(c -> centralPoint.getKoordinate().getDist(c.getKoordinate()) > distance);
		return ret;
	}

	public ArrayList<C> queryAll() {
		return query(Koordinate.NORTH_POLE, Double.POSITIVE_INFINITY);
	}

	public C getNearest(KoordinateInterface centralPoint) {
		if (isEmpty()) {
			return null;
		}
		// The radius doubles until something is found. At 25 * 2^18 = 6553600 query returns every
		// element, so a non-empty tree needs at most 19 queries.
		double radius = 25;
		while (true) {
			ArrayList<C> result = query(centralPoint, radius);
			if (!result.isEmpty()) {
				C best = null;
				double bestDist = Double.POSITIVE_INFINITY;
				double cDist;
				// On a tie the first element of the result list is kept, since the test is strict.
				for (C c : result) {
					cDist = centralPoint.getKoordinate().getDist(c.getKoordinate());
					if (cDist < bestDist) {
						best = c;
						bestDist = cDist;
					}
				}
				return best;
			}
			radius *= 2;
		}
	}

	/**
	 * Berechnet ein Rechteck, welches einen Kreis auf der stereographischen Projektion enthält
	 * @param koordinate
	 * @param radius
	 * @param northProjection true für die Projektion der Nordhalbkugel, false für die der Südhalbkugel
	 * @return Liste mit Minimwert- und Maximwert-Koordinaten
	 */
	public static double[][] getProjectedQueryBox(Koordinate koordinate, double radius, boolean northProjection){
		double distRadialPhiRad = radius / Koordinate.RADIUS; //distance / radiusEarth = winkel im bogenmaß
		double phiM = Koordinate.degToRad(koordinate.getLat()) + Math.PI / 2; //zentrumslatitude projeziert
		double thetaM = Koordinate.degToRad(koordinate.getLon()); //zentrumslongitude

		if(!northProjection) {
			phiM = Math.PI - phiM;
		} else {
			thetaM += Math.PI; //180° drehen
		}

		//phi und theta a und b erstellen
		double thetaA = thetaM;
		double thetaB = thetaM;
		double phiA = phiM + distRadialPhiRad;
		double phiB = Math.abs(phiM - distRadialPhiRad);

		// A point beyond the far pole is folded back, taking the angle 2π − φ and a mirrored
		// longitude.
		if(phiA > Math.PI) { //weit weg, dann andere seite und richtig gedreht
			thetaA = Math.PI * 2 - thetaA; //gespiegelt
			phiA = 2*Math.PI - phiA;
		}
		if(phiB < 0) { //weit weg, dann andere seite
			thetaB = Math.PI * 2 - thetaB;
		}

		//projezierte a und b berechnen
		double projDistA = Math.sin(phiA) * 2 / (1 - Math.cos(phiA));
		// This is the stereographic distance from the projection centre, 2·sin(φ)/(1−cos(φ)) =
		// 2·cot(φ/2). φ = π/2 gives 2 and φ = π gives 0.
		double projDistB = Math.sin(phiB) * 2 / (1 - Math.cos(phiB));

		//berechnung von projAB midpoint, und projAb radius
		double projRadius = Math.abs(projDistA - projDistB) / 2;
		// When A and B lie on opposite sides of the centre, the circle's diameter is their sum
		// rather than their difference.
		if(thetaA != thetaB) { //projA und projB liegen auf unterschiedlichen seiten des zentrums
			projRadius = (projDistA + projDistB) / 2;
		}
		double projDistM = Math.max(projDistA, projDistB) - projRadius;
		double projThetaM;
		if(projDistA > projDistB) { //um zu erkennen ob midpoint näher bei a oder näher b liegt
			projThetaM = thetaA;
		} else {
			projThetaM = thetaB;
		}
		double projMX = Math.cos(projThetaM) * projDistM;
		double projMY = Math.sin(projThetaM) * projDistM * (northProjection ? -1 : 1); //gespiegelt

		double minX = projMX - projRadius;
		double minY = projMY - projRadius;

		// The corners come back as {y, x}, the minimum corner first.
		return new double[][]{{minY, minX}, {projMY + projRadius, projMX + projRadius}};
	}

	private static int toInt(double val) {
		// Inputs in [-2, 2] map linearly onto [1073741823, 1610612734], and 0 gives 1342177278.
		// The cast truncates toward zero.
		return (int) ((val / 4.0 + 0.5) * (Integer.MAX_VALUE / 4) + Integer.MAX_VALUE / 2);
	}

	private static int[] toIntArray(double[] vals) {
		return new int[]{toInt(vals[0]), toInt(vals[1])};
	}

	public interface KoordinateInterface extends ZCurveTree.ZValueable {

		public Koordinate getKoordinate();

		@Override
		default boolean additionalEqualsCondition(ZCurveTree.ZValueable object) {
			return true;
		}

		@Override
		default int[] getInts() {
			// The element is projected from the pole of its own hemisphere, using the same lat <=
			// 0 split as insert, so its key matches the tree holding it.
			double[] val = getKoordinate().stereographic(getKoordinate().getLat() <= 0 ? Koordinate.SOUTH_POLE : Koordinate.NORTH_POLE);
			return toIntArray(val);
		}
	}
}
