package galriro;

import datastructures.LSESolver;
import datastructures.MyTime;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.OptionalDouble;
import java.util.Random;
import java.util.stream.IntStream;

/**
 * Diese Klasse definiert einen Trackpoint
 */
public class Trackpoint extends galriro.Koordinate implements Compressable{
	
	/**
	 * Erdbeschleunigung für Berechnung von g-Kräften
	 */
	public static final double EARTH_G = 9.81;
	
	private static final double MIN_SPEED_NO_PAUSE = 0.5;
	
	private long time = 0;
	
	public Trackpoint() {
	}
	
	/**
	 * Konstruktor für Casten eines Koos-Object zu diesem
	 * @param koo : Koordinate, deren Position übernommen wird
	 */
	public Trackpoint(Koordinate koo) {
		super();
		this.setLat(koo.getLat());
		this.setLon(koo.getLon());
		this.setAlt(koo.getAlt());
	}
	
	/**
	 * Erzeugt ein Trackpoint-Object aus einem entsprechenden komprimierten String
	 */
	@Override
	public Trackpoint decompress(String compressedData) {
		String[] data = Compressor.decompressStrings(compressedData);
		Trackpoint trackpoint = new Trackpoint();
		trackpoint.setLat(Double.parseDouble(data[0]));
		trackpoint.setLon(Double.parseDouble(data[1]));
		trackpoint.setAlt(Short.parseShort(data[2]));
		trackpoint.setTime(Long.parseLong(data[3]));
		return trackpoint;
	}
	
	@Override
	public String compress() {
		return Compressor.compressStrings(this.getLat() + "", this.getLon() + "", (int)this.getAlt() + "", this.getTime() + "");
	}
	
	public long getTime() {
		return this.time;
	}
	
	public void setTime(long t) {
		this.time = t;
	}
	
	/**
	 * Gibt die Zeitdifferenz zweier Trackpoints zurück
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Zeitdifferenz
	 */
	public static long getTimeDiff(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return trackpoints.get(dest).getTime() - trackpoints.get(start).getTime();
	}
	
	/**
	 * Berechnet die Summe der Pausen länger als 3 Minuten, die ein Bewegungsrahmen von 50m um 
	 * seinen Mittelpunkt beschreibt
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Pausenzeit
	 */
	public static long getSumPausen3Min(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		long ret = 0;
		int j = start+1;
		for(int i = start; i < dest; i++) {
			while(j <= dest && trackpoints.get(i).getDist(trackpoints.get(j)) < 50)j++;
			if(getTimeDiff(trackpoints, i, j-1) > 180) {
				ret += getTimeDiff(trackpoints, i, j-1);
				i = j;
			}
		}
		return ret;
	}
	
	/**
	 * Gibt die effektive Fahrzeit eines Abschnittes zurück, d.h. die Gesamtzeit abzüglich der Pausen
	 * Ohne Pausen ist es, wenn je zwei Trackpoints von Nahe gekommen sind und einen Geschwindigkeit
	 * höher als die Mindestgeschwindigkeit aufweisen
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Zeit ohne die Pausenzeiten
	 */
	public static long getTimeOhnePausen(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return IntStream.rangeClosed(start, dest-1).mapToLong(value -> {
			double dist = getDist(trackpoints, value, value+1);
			long timeDiff = getTimeDiff(trackpoints, value, value+1);
			if(dist < 100 && timeDiff > 0 && getSpeed(dist, timeDiff) > MIN_SPEED_NO_PAUSE)return timeDiff;
			else return -1;
		}).filter(value -> value > 0).parallel().sum();
	}
	
	/**
	 * Gibt die Höchstgeschwindigkeit über eine gewisse Entfernung (aktuell 50m) zurück
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Max. Geschwindigkeit
	 */
	public static double getOverspeed(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		if(start >= dest)return 0.0;
		double ret = 0.0;
		double[] dists = new double[dest-start+1];
		for(int i = start; i < dest; i++) {
			dists[i+1-start] = dists[i-start] + galriro.Koordinate.getDist(trackpoints, i, i+1);
		}
		for(int i = start, j = start+1; i < dest; i++) {
			while(j <= dest && dists[j - start] - dists[i - start] < 50.0)j++;
			if(j > dest)break;
			long time = getTimeDiff(trackpoints, i, j);
			ret = Math.max(ret, time > 0 ? (dists[j - start] - dists[i - start]) / time : 0.0);
		}
		return ret;
	}
	
	/**
	 * Gibt das Geschwindigkeitsintervall in m/s innerhalb eines 3 Sigma Standardabweichungsintervalls zurück
	 * in Bezug zu den gesamten Daten. Dies soll starke Ausreißer ausfiltern.
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Intervall-Array[min, max, Durschnitt]
	 */
	public static double[] getVariancedSpeedIntervall(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		if(start >= dest)return new double[] {0,0,0};
		double wholeAvg = getAvgSpeedOhnePausen(trackpoints, start, dest);
		//Die meisten Datenpunkte liegen innerhalb einer Abweichung abs(avg/x-1) der Geschwindigkeit von 3
		double avg = IntStream.rangeClosed(start, dest-1).mapToDouble(value -> getAvgSpeed(trackpoints, value, value+1)).filter(value -> wholeAvg/value <= 3 && value/wholeAvg <= 3).parallel().average().orElse(wholeAvg);
		double variance = IntStream.rangeClosed(start, dest-1).mapToDouble(value ->{
			double speed = getAvgSpeed(trackpoints, value, value+1);
			if(avg/speed <= 3 && speed/avg <= 3) return Math.pow(avg - speed, 2);
			return Double.POSITIVE_INFINITY;
		}).filter(d -> Double.isFinite(d)).parallel().average().orElse(-1);
		if(variance == -1)return new double[] {0,0,0};
		double standardDeviation = Math.sqrt(variance);
		return new double[] {Math.max(avg - 3 * standardDeviation, 0), avg + 3 * standardDeviation, avg};
	}
	
	/**
	 * Gibt die Durchschnittsgeschwindigkeit inkl. Pausen zwischen zwei Trackpoints zurück
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Durchschnittsgeschwindigkeit in m/s
	 */
	public static double getAvgSpeed(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getDist(trackpoints, start, dest) / getTimeDiff(trackpoints, start, dest);
	}
	
	/**
	 * Gibt die Durchschnittsgeschwindigkeit in m/s ohne Pausen unter einem Mindestwert von 0,5 m/s zurück
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Durchschnittsgeschwindigkeit ohne Pausen
	 */
	public static double getAvgSpeedOhnePausen(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return IntStream.rangeClosed(start, dest-1).mapToDouble(value -> getAvgSpeed(trackpoints, value, value+1)).filter(value -> value > MIN_SPEED_NO_PAUSE).filter(d -> Double.isFinite(d)).parallel().average().orElse(0);
	}
	
	/**
	 * Gibt den schlechtesten Faktor (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getMinFactor(ArrayList<? extends Trackpoint> trackpoints, double[] preciseAlts, int offset, int start, int dest) {
		OptionalDouble od = IntStream.rangeClosed(start, dest-1).mapToDouble(value -> {
			double dist = getDist(trackpoints, value, value+1);
			double tempo = dist / getTimeDiff(trackpoints, value, value+1);
			return tempo / standardTempoProSteigung((preciseAlts[value+1-offset] - preciseAlts[value-offset])/dist);
		}).filter(d -> Double.isFinite(d)).parallel().min();
		return od.isPresent() ? od.getAsDouble() : 0;
	}
	
	/**
	 * Gibt den schlechtesten Faktor (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track von Grund auf berechnet
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getMinFactor(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getMinFactor(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt den besten Faktor (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getMaxFactor(ArrayList<? extends Trackpoint> trackpoints, double[] preciseAlts, int offset, int start, int dest) {
		OptionalDouble od = IntStream.rangeClosed(start, dest-1).mapToDouble(value -> {
			double dist = getDist(trackpoints, value, value+1);
			double tempo = dist / getTimeDiff(trackpoints, value, value+1);
			return tempo / standardTempoProSteigung((preciseAlts[value+1-offset] - preciseAlts[value-offset])/dist);
		}).filter(d -> Double.isFinite(d)).parallel().max();
		return od.isPresent() ? od.getAsDouble() : 0;
	}
	
	/**
	 * Gibt den besten Faktor (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track von Grund auf berechnet
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getMaxFactor(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getMaxFactor(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt den Durchschnittsfaktor (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getAvgFactor(ArrayList<? extends Trackpoint> trackpoints, double[] preciseAlts, int offset, int start, int dest) {
		OptionalDouble od = IntStream.rangeClosed(start, dest-1).mapToDouble(value -> {
			double dist = getDist(trackpoints, value, value+1);
			double tempo = dist / getTimeDiff(trackpoints, value, value+1);
			return tempo / standardTempoProSteigung((preciseAlts[value+1-offset] - preciseAlts[value-offset])/dist);
		}).filter(d -> Double.isFinite(d)).parallel().average();
		return od.isPresent() ? od.getAsDouble() : 0;
	}
	
	/**
	 * Gibt den Durchschnittsfaktor (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track von Grund auf berechnet
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getAvgFactor(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getAvgFactor(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt den Durchschnittsfaktor ohne Pausen (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getAvgFactorOhnePausen(ArrayList<? extends Trackpoint> trackpoints, double[] preciseAlts, int offset, int start, int dest) {
		OptionalDouble od = IntStream.rangeClosed(start, dest-1).mapToDouble(value -> {
			double dist = getDist(trackpoints, value, value+1);
			double tempo = getSpeed(dist, getTimeDiff(trackpoints, value, value+1));
			if(tempo < MIN_SPEED_NO_PAUSE)return Double.POSITIVE_INFINITY;
			return tempo / standardTempoProSteigung((preciseAlts[value+1-offset] - preciseAlts[value-offset])/dist);
		}).filter(d -> Double.isFinite(d)).parallel().average();
		return od.isPresent() ? od.getAsDouble() : 0;
	}
	
	/**
	 * Gibt den Durchschnittsfaktor ohne Pausen (der geordnet nach Steigung, siehe: gemittelt standardTempoProSteigung) über 
	 * einen gewissen Bereich auf einem Track von Grund auf berechnet
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Factor
	 */
	public static double getAvgFactorOhnePausen(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getAvgFactorOhnePausen(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt das Faktor-Intervall innerhalb eines 3 Sigma Standardabweichungsintervalls zurück
	 * in Bezug zu den gesamten Daten. Dies soll heuristisch schwächere Fahrer von besseren differenzieren
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Intervall-Array[min, max, Durschnitt]
	 */
	public static double[] getVariancedFactorIntervall(ArrayList<? extends Trackpoint> trackpoints, double[] preciseAlts, int offset, int start, int dest) {
		if(start >= dest)return new double[] {0,0,0};
		double wholeAvg = getAvgFactor(trackpoints, preciseAlts, offset, start, dest);
		//Die meisten Datenpunkte liegen innerhalb einer Abweichung abs(avg/x-1) der Faktor-Durchschnittes von 3
		double avg = IntStream.rangeClosed(start, dest-1).mapToDouble(value -> getAvgFactor(trackpoints, preciseAlts, offset, value, value+1)).filter(value -> wholeAvg/value <= 3 && value/wholeAvg <= 3).parallel().average().orElse(wholeAvg);
		double variance = IntStream.rangeClosed(start, dest-1).mapToDouble(value ->{
			double factor = getAvgFactor(trackpoints, preciseAlts, offset, value, value+1);
			if(avg/factor <= 3 && factor/avg <= 3) return Math.pow(avg - factor, 2);
			return Double.POSITIVE_INFINITY;
		}).filter(d -> Double.isFinite(d)).parallel().average().orElse(-1);
		if(variance == -1)return new double[] {0,0,0};
		double standardDeviation = Math.sqrt(variance);
		return new double[] {Math.max(avg - 3 * standardDeviation, 0), avg + 3 * standardDeviation, avg};
	}
	
	/**
	 * Gibt das Faktor-Intervall innerhalb eines 3 Sigma Standardabweichungsintervalls zurück
	 * in Bezug zu den gesamten Daten. Dies soll heuristisch schwächere Fahrer von besseren differenzieren
	 * (Berechnung von Grund auf)
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Intervall-Array[min, max, Durschnitt]
	 */
	public static double[] getVariancedFactorIntervall(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getVariancedFactorIntervall(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt die Fliehkraft an einem Punkt 1 im Streckenverlauf zurück
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @return Fliehkraft in g
	 */
	public static double getGForce(ArrayList<? extends Trackpoint> trackpoints, int start) {
		Trackpoint t0 = trackpoints.get(start);
		Trackpoint t1 = trackpoints.get(start+1);
		Trackpoint t2 = trackpoints.get(start+2);
		double phi = Math.abs(degToRad(koosToWinkel(t0, t1, t2)));
		double d = Math.sin(phi/2)*2;
		double wayFactor = 1.0;
		double radius3Points = 1 / d;
		if(!(phi < Math.PI/10000.0))wayFactor = phi * radius3Points;
		double tempo = getDist(trackpoints, start, start+2) * wayFactor / getTimeDiff(trackpoints, start, start+2);
		return tempo*tempo / radius3Points / EARTH_G;
	}
	
	/**
	 * Gibt die Fliehkräfte über ein Intervall innerhalb eines 3 Sigma Standardabweichungsintervalls 
	 * in Bezug zu den gesamten Daten zurück. Dies soll Ausreißer filtern.
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Dreifacher quadratischer Mittelwert der Fliehkraft
	 */
	public static double getVariancedGForce(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		if(start >= dest)return 0.0;
		OptionalDouble od = IntStream.rangeClosed(start, dest-2).mapToDouble(value -> Math.pow(getGForce(trackpoints, value), 2)).parallel().average();
		if(!od.isPresent())return 0;
		return Math.sqrt(od.getAsDouble()) * 3;
	}
	
	/**
	 * Gibt an der Zeit t die erwartete Koordinate zurück
	 * @param time : Zeit
	 * @param tps : Trackpoints
	 * @return Koordinate
	 */
	public static Koordinate getExpectedNextKoo(long time, Trackpoint... tps) {
		double koos[][] = new double[3][tps.length];
		double matrix[][] = new double[tps.length][tps.length];
		long t0 = tps[0].getTime();
		for(int i = 0; i < tps.length; i++) {
			double[] koo = tps[i].to3D();
			for(int j = 0; j < 3; j++) {
				koos[j][i] = koo[j];
			}
			for(int j = tps.length - 1; j >= 0; j--) {
				matrix[i][j] = Math.pow(tps[i].getTime() - t0, j);
			}
		}
		double[] retKoo = new double[3];
		for(int i = 0; i < 3; i++) {
			double[] res = LSESolver.solve(matrix, koos[i]);
			for(int j = tps.length - 1; j >= 0; j--) {
				retKoo[i] += res[j] * Math.pow(time - t0, j);
			}
		}
		return from3D(retKoo);
	}
	
	/**
	 * Gibt ein Array mit 10 Zeitabschnitten eines Streckenabschnittes zurück, in denen so in Reihen die 
	 * Durschnittsgeschwindigkeit (ohne Pausen) in m/s gespeichert wird, für 1/10-Abschnitte gleicher Distanz
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Array mit Durschnittsgeschwindigkeiten
	 */
	public static double[] getPaceProZehntelOhnePausen(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		long[] times = new long[10];
		double[] dists = new double[11];
		double allDistZehntel = getDist(trackpoints, start, dest) / 10.0;
		int[] tpProZehntel = new int[11];
		tpProZehntel[0] = start;
		tpProZehntel[10] = dest;
		int k = 1;
		double dist = 0;
		for(int i = start+1; i <= dest; i++) {
			dist += trackpoints.get(i-1).getDist(trackpoints.get(i));
			while(dist > k*allDistZehntel) {
				tpProZehntel[k] = i-1;
				k++;
			}
		}
		for(int j = 0; j < 10; j++) {
			times[j] = getTimeOhnePausen(trackpoints, tpProZehntel[j], tpProZehntel[j+1]);
			dists[j+1] = getDist(trackpoints, tpProZehntel[j], tpProZehntel[j+1]);
		}
		double[] ret = new double[10];
		for(int j = 0; j < 10; j++) {
			ret[j] = (times[j] > 0 && dists[j+1] > 0) ? dists[j+1] / times[j] : 0;
		}
		return ret;
	}
	
	/**
	 * Gibt ein Array von Durschnittsgeschwindigkeiten nach Steigung in 1%-Stufen (-40% bis 40%) zurück
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Array mit Durschnittsgeschwindigkeiten
	 */
	public static double[] getTempoProSteigung(ArrayList<? extends Trackpoint> trackpoints, double[] preciseAlts, int offset, int start, int dest) {
		double meter[] = new double[81];
		long[] sekunden = new long[81];
		IntStream.rangeClosed(start, dest-1).forEach(value -> { //Differenzierte Steigungsgeschwindigkeiten springen
			double actDist = trackpoints.get(value+1).getDist(trackpoints.get(value));
			int steigung = (int)((preciseAlts[value + 1 - offset] - preciseAlts[value - offset])*100/actDist + 0.5);
			if(steigung >= -40 && steigung <= 40) { //Steigungen größer 40% fallen raus
				meter[steigung+40] += actDist;
				long time = getTimeDiff(trackpoints, value, value+1);
				sekunden[steigung+40] += time;
			}
		});
		return getTempoProSteigung(meter, sekunden);
	}
	
	/**
	 * Gibt ein Array von Durschnittsgeschwindigkeiten nach Steigung in 1%-Stufen (-40% bis 40%) zurück
	 * (berechnet von Grund auf)
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Array mit Durschnittsgeschwindigkeiten
	 */
	public static double[] getTempoProSteigung(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getTempoProSteigung(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt ein Array von Durschnittsgeschwindigkeiten nach Steigung in 1%-Stufen (-40% bis 40%) zurück
	 * (aus schon bestimmten Meterangaben und Zeitangaben)
	 * @param meter : Laufmeter nach Steigungen
	 * @param sekunden : Sekunden nach Steigungen
	 * @return Array mit Durschnittsgeschwindigkeiten
	 */
	public static double[] getTempoProSteigung(double[] meter, long[] sekunden) {
		double[] tempo = new double[81];
		for(int i = 0; i < tempo.length; i++) {
			tempo[i] = (sekunden[i] > 0 && meter[i] > 0) ? meter[i] / sekunden[i] : 0;
		}
		int startIndex = 0;
		int endIndex;
		for(startIndex = 0; startIndex < tempo.length; startIndex++) {
			if(tempo[startIndex] != 0)break;
		}
		if(startIndex == tempo.length)return tempo; //Gesamtdaten leer
		for(endIndex = tempo.length-1; tempo[endIndex] == 0; endIndex--);
		for(int k = startIndex; k < endIndex; k++) {		
			if(tempo[k] == 0) { //Wenn Lücke zwischen zwei Datenpunkten
				int innerEndIndex;
				for(innerEndIndex = k; innerEndIndex < endIndex; innerEndIndex ++) {
					if(tempo[innerEndIndex] != 0)break;
				}
				innerEndIndex--;
				for(int l = k; l <= innerEndIndex; l++) { //Lücke durch lineare Interpolation auffüllen
					tempo[l] =  tempo[k-1] + (l-k+1) * (tempo[innerEndIndex+1] - tempo[k-1]) / (innerEndIndex - k + 2);
				}
				k = innerEndIndex+1;
			}			
		}
		return Helper.averageOutData(tempo, new int[] {5,3,1}, true);
	}
	
	/**
	 * Gibt die gelaufenen Zeiten nach Steigungen sortiert zurück (Stufen von 1%, -40% bis 40%)
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @return Zeit pro Steigung
	 */
	public static long[] getTimesOfSteigung(ArrayList<? extends Trackpoint> trackpoints,  double[] preciseAlts, int offset, int start, int dest) {
		long[] sekunden = new long[81];
		IntStream.rangeClosed(start, dest-1).forEach(value -> { //Differenzierte Steigungsgeschwindigkeiten springen
			int steigung = (int)((preciseAlts[value + 1 - offset] - preciseAlts[value - offset])*100/trackpoints.get(value+1).getDist(trackpoints.get(value)) + 0.5);
			if(steigung >= -40 && steigung <= 40) { //Steigungen größer 40% fallen raus
				sekunden[steigung+40] += getTimeDiff(trackpoints, value, value+1);
			}
		});
		return sekunden;
	}
	
	/**
	 * Gibt die gelaufenen Zeiten nach Steigungen sortiert zurück (Stufen von 1%, -40% bis 40%)
	 * (Berechnung von Grund auf)
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Zeit pro Steigung
	 */
	public static long[] getTimesOfSteigung(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getTimesOfSteigung(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt die gelaufenen Zeiten nach Steigungen sortiert zurück (pausenbereinigt)
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Zeit pro Steigung
	 */
	public static long[] getTimesOfSteigungOhnePausen(ArrayList<? extends Trackpoint> trackpoints,  double[] preciseAlts, int offset, int start, int dest) {
		long[] sekunden = new long[81];
		IntStream.rangeClosed(start, dest-1).forEach(value -> { //Differenzierte Steigungsgeschwindigkeiten springen
			double dist = trackpoints.get(value+1).getDist(trackpoints.get(value));
			int steigung = (int)((preciseAlts[value + 1 - offset] - preciseAlts[value - offset])*100/dist + 0.5);
			long time = getTimeDiff(trackpoints, value, value+1);
			if(steigung >= -40 && steigung <= 40 && getSpeed(dist, time) > MIN_SPEED_NO_PAUSE) { //Steigungen größer 40% fallen raus
				sekunden[steigung+40] += time;
			}
		});
		return sekunden;
	}
	
	/**
	 * Gibt die gelaufenen Zeiten nach Steigungen sortiert zurück (pausenbereinigt)
	 * (Berechnung von Grund auf)
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Zeit pro Steigung
	 */
	public static long[] getTimesOfSteigungOhnePausen(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getTimesOfSteigungOhnePausen(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt die gelaufene Distanz nach Steigungen sortiert zurück (pausenbereinigt)
	 * @param trackpoints : Liste an Trackpoints
	 * @param preciseAlts : Genauere Höhen
	 * @param offset : Offset der genaueren Höhen
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Distanz pro Steigung
	 */
	public static double[] getDistsOfSteigungOhnePausen(ArrayList<? extends Trackpoint> trackpoints,  double[] preciseAlts, int offset, int start, int dest) {
		double[] dists = new double[81];
		IntStream.rangeClosed(start, dest-1).forEach(value -> { //Differenzierte Steigungsgeschwindigkeiten springen
			double dist = trackpoints.get(value+1).getDist(trackpoints.get(value));
			int steigung = (int)((preciseAlts[value + 1 - offset] - preciseAlts[value - offset])*100/dist + 0.5);
			long time = getTimeDiff(trackpoints, value, value+1);
			if(steigung >= -40 && steigung <= 40 && getSpeed(dist, time) > MIN_SPEED_NO_PAUSE) { //Steigungen größer 40% fallen raus
				dists[steigung+40] += dist;
			}
		});
		return dists;
	}
	
	/**
	 * Gibt die gelaufene Distanz nach Steigungen sortiert zurück (pausenbereinigt)
	 * (Berechnung von Grund auf)
	 * @param trackpoints : Liste an Trackpoints
	 * @param start : Start
	 * @param dest : Ziel
	 * @return Distanz pro Steigung
	 */
	public static double[] getDistsOfSteigungOhnePausen(ArrayList<? extends Trackpoint> trackpoints, int start, int dest) {
		return getDistsOfSteigungOhnePausen(trackpoints, getPreciserAlts(trackpoints, start, dest), start, start, dest);
	}
	
	/**
	 * Gibt einen zufälligen Verschiebungsvektor in 3D (in Einheiten des Erdradius) zurück,
	 * dessen Länge in der Größenordnung von factor m liegt
	 * @param factor : Größenordnung der Verschiebung in m
	 * @return Verschiebungsvektor
	 */
	private static double[] getDissorted3D(double factor) {
		Random random = new Random();
		double r = Math.random()*Math.abs(random.nextGaussian()/2)*factor / Koordinate.RADIUS; //Erdradius in m
		double phi = Math.random()*2*Math.PI;
		double psi = Math.random()*Math.PI;
		double ret[] = {Math.cos(phi)*r*Math.sin(psi), Math.sin(phi)*r*Math.sin(psi), Math.cos(psi)*r};
		return ret;
	}
	
	/**
	 * Addiert zufällige, nach einer Gaußglocke über die Distanz abklingende Verschiebungen auf die Störungswerte
	 */
	private static void applyDissortions(double[] cumDists, double[][] dissortions, double percent, double factor, double lenght) {
		Random random = new Random();
		int number = (int)Math.max(0, Math.min(dissortions.length * percent + random.nextGaussian(), dissortions.length));
		IntStream.rangeClosed(0, number-1).parallel().forEach(value -> {
			int index = (int) (Math.random() * dissortions.length);
			double[] dis = getDissorted3D(factor);
			double altDis = Math.sqrt(dis[0]*dis[0] + dis[1]*dis[1] + dis[2]*dis[2]);
			double d = 1.0;
			double altD = d / 100 * Math.min(5, Math.max(random.nextGaussian(), -5));
			for(int j = index; j >= 0; j--) {
				if(factor * d < 1)break;
				d = Math.exp(-Math.pow((cumDists[j] - cumDists[index]) / (lenght / 2), 2));
				dissortions[j][0] += dis[0] * d;
				dissortions[j][1] += dis[1] * d;
				dissortions[j][2] += dis[2] * d;
				dissortions[j][3] += altDis * altD;
			}
			d = 1.0;
			for(int j = index+1; j < dissortions.length; j++) {
				if(factor * d < 1)break;
				d = Math.exp(-Math.pow((cumDists[j] - cumDists[index]) / (lenght / 2), 2));
				dissortions[j][0] += dis[0] * d;
				dissortions[j][1] += dis[1] * d;
				dissortions[j][2] += dis[2] * d;
				dissortions[j][3] += altDis * altD;
			}
		});
	}
	
	/**
	 * Verschiebt die Störungen so, dass Anfangs- und Endpunkt unverändert bleiben
	 */
	private static void neutralizeDissortionsAtTails(double[][] dissortions) {
		double[] dis0 = {dissortions[0][0], dissortions[0][1], dissortions[0][2], dissortions[0][3]};
		IntStream.rangeClosed(0, dissortions.length-1).parallel().forEach(i -> {
			dissortions[i][0] -= dis0[0];
			dissortions[i][1] -= dis0[1];
			dissortions[i][2] -= dis0[2];
			dissortions[i][3] -= dis0[3];
		});
		double[] disL = {dissortions[dissortions.length-1][0], dissortions[dissortions.length-1][1], dissortions[dissortions.length-1][2], dissortions[dissortions.length-1][3]};
		IntStream.rangeClosed(0, dissortions.length-1).parallel().forEach(i -> {
			dissortions[i][0] -= i * disL[0] / (dissortions.length-1);
			dissortions[i][1] -= i * disL[1] / (dissortions.length-1);
			dissortions[i][2] -= i * disL[2] / (dissortions.length-1);
			dissortions[i][3] -= i * disL[3] / (dissortions.length-1);
		});
	}
	
	/**
	 * Erzeugt aus den Wegpunkten einer Strecke künstliche, zufällig gestörte Trackpoints
	 * @param fullStrecke : Strecke
	 * @return Liste an Trackpoints
	 */
	public static ArrayList<Trackpoint> createDissortedTrackpoints(Strecke fullStrecke){
		Random random = new Random();
		ArrayList<Waypoint> waypoints = fullStrecke.waypoints;
		long time[] = {MyTime.getActTime()};
		ArrayList<Trackpoint> tps = new ArrayList<Trackpoint>();
		for(int i = 0; i < waypoints.size()-1; i++) {
			double steigung = (waypoints.get(i+1).getAlt() - waypoints.get(i).getAlt())/waypoints.get(i).getDist(waypoints.get(i+1));
			ArrayList<Koordinate> tmp = Koordinate.koosAufteilenDist(waypoints.get(i), waypoints.get(i+1), Math.max(2, Koordinate.standardTempoProSteigung(steigung) + random.nextGaussian() * 2));
			for(int j = 0; j < tmp.size()-1; j++) {
				Trackpoint newTP = new Trackpoint();
				newTP.setLat(tmp.get(j).getLat());
				newTP.setLon(tmp.get(j).getLon());
				newTP.setAlt(tmp.get(j).getAlt());
				newTP.setTime(time[0]);
				tps.add(newTP);
				time[0] += (int)Math.abs(random.nextGaussian() / 2) + 1;
			}
		}
		Trackpoint newTP = new Trackpoint();
		newTP.setLat(waypoints.get(waypoints.size()-1).getLat());
		newTP.setLon(waypoints.get(waypoints.size()-1).getLon());
		newTP.setAlt(waypoints.get(waypoints.size()-1).getAlt());
		newTP.setTime(time[0]);
		tps.add(newTP);
		double dissortions[][] = new double[tps.size()][4];
		double[] cumDists = Koordinate.getCumDists(tps, 0, tps.size()-1);
		for(int i = 1; Math.pow(5, i-1) < cumDists[cumDists.length-1]; i++) {
			double percent = 1.0 / Math.pow(5, i-1);
			double factor = Math.pow(5, i-1);
			double lenght = (Math.random() + 0.2) * factor;
			applyDissortions(cumDists, dissortions, percent, factor, lenght);
		}
		neutralizeDissortionsAtTails(dissortions);
		IntStream.rangeClosed(0, tps.size()-1).parallel().forEach(i -> {
			Koordinate old = new Koordinate();
			old.setLat(tps.get(i).getLat());
			old.setLon(tps.get(i).getLon());
			double[] original = tps.get(i).to3D();
			Koordinate disorted = from3D(original[0] + dissortions[i][0], original[1] + dissortions[i][1], original[2] + dissortions[i][2]);
			tps.get(i).setLat(disorted.getLat());
			tps.get(i).setLon(disorted.getLon());
			tps.get(i).setAlt((short)(int)(tps.get(i).getAlt() + dissortions[i][3]));
		});
		return tps;
	}
	
	/**
	 * Berechnet den Faktor, das die gelaufene Geschwindigkeit im Vergleich zu der Geschwindigkeit 
	 * über diese Strecke auf ebener Erde macht
	 * @param dist : Distanz
	 * @param steigung : Steigung in m/m
	 * @param time : Zeit in s
	 * @return Factor
	 */
	public static double getFactor(double dist, double steigung, long time) {
		return (getSpeed(dist, time)) / standardTempoProSteigung(steigung);
	}
	
	/**
	 * Gibt für Distanz und Zeit die innerhalb bewegte Geschwindigkeit zurück
	 * @param dist : Distanz in m
	 * @param time : Zeit in s
	 * @return Geschwindigkeit in m/s
	 */
	public static double getSpeed(double dist, long time) {
		return dist / time;
	}
	
	/**
	 * Gibt einen Geschwindigkeitswert in m/s als Wert in km/h zurück
	 * @param value : Geschwindigkeit in m/s
	 * @return Formatierter Wert in km/h
	 */
	public static String inKmProHValue(double value) {
		return new DecimalFormat("0.0").format(3.6*value).replace('.', ',');
	}
	
	/**
	 * Gibt einen Geschwindigkeitswert in m/s als String in km/h zurück
	 * @param value : Geschwindigkeit in m/s
	 * @return Formatierter Wert mit Einheit
	 */
	public static String inKmProH(double value) {
		return inKmProHValue(value) + " km/h";
	}
	
	/**
	 * Gibt einen Geschwindigkeitswert in m/s als formatierten Wert zurück
	 * @param value : Geschwindigkeit in m/s
	 * @return Formatierter Wert in m/s
	 */
	public static String inMProSValue(double value) {
		return new DecimalFormat("0.0").format(value).replace('.', ',');
	}
	
	/**
	 * Gibt einen Geschwindigkeitswert in m/s als String zurück
	 * @param value : Geschwindigkeit in m/s
	 * @return Formatierter Wert mit Einheit
	 */
	public static String inMProS(double value) {
		return inMProSValue(value) + " m/s";
	}
	
}
