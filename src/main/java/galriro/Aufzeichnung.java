package galriro;

import android.util.Log;

import database.TmpTrackpoint;

import datastructures.MyTime;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.LowResCompressable;
import io.read_write.NumberArrayCompressor;

import java.util.ArrayList;

/**
 * A recording of trackpoints against a route. actWP, offset and wptpIndices hold the state for
 * waypoint matching, and compress() stores 16 fields whose order decompress() and
 * decompressLowRes() read by index.
 */
public class Aufzeichnung implements Listable, LowResCompressable {
	public static final int 		MIN_TPS = 2;
	public        String    		aufzeichnungID, eMail, streckeID, etappeID;
	public        String    		rundfahrtID;
	public        byte      		type;
	public        String    		name;
	public        boolean   		imported;
	public ArrayList<Trackpoint> 	trackpoints;
	public ArrayList<Kommentar> 	kommentare;		
	public ArrayList<AufzeichnungPanne>	aufzeichnungPannen;
	public        int[]     		wptpIndices;
	public        int       		actWP;
	public 		  double			offset;			// Aufsummierte Entfernungszunahme zum aktuellen Wegpunkt
	public 		  PathInformation	pathInformation;
	public 		  TrackInformation	trackInformation;
	
	/* -----------------------------------------------------------------
	 * Kommentar: Kommentar zu einem bestimmten Punkt auf der Aufzeichnung
	 * ----------------------------------------------------------------- */
	public static class Kommentar implements Compressable {
		public String comment;
		public int    tpIndex; // Index des Trackpoints
		/* ---------------------------------------------------------------- */
		public Kommentar() { 
			// A tpIndex of -1 means the comment is not tied to any trackpoint.
			comment = ""; tpIndex = -1;
		}
		/* ---------------------------------------------------------------- */
		@Override
		public String compress() {
			return Compressor.compressStrings(comment, "" + tpIndex);
		}
		/* ---------------------------------------------------------------- */
		@Override
		public Kommentar decompress(String c) {
			// Builds a new instance and leaves this one unchanged. A malformed index throws
			// NumberFormatException.
			Kommentar k   = new Kommentar();
			String[]  dcs = Compressor.decompressStrings(c);
			k.comment     = dcs[0];
			k.tpIndex     = Integer.parseInt(dcs[1]);
			return k;
		}
	}
	/* ------------------------------------------------------------------------
	 * Konstruktor
	 * ------------------------------------------------------------------------ */
	public Aufzeichnung() {
		this.aufzeichnungID      = ""; this.eMail     = ""; this.streckeID   = ""; this.etappeID = "";
		this.rundfahrtID         = ""; this.type      = 0; this.name      = "Neue Aufzeichnung";
		this.imported            = true;
		this.trackpoints         = new ArrayList<Trackpoint>();	
		this.kommentare          = new ArrayList<Kommentar>();
		this.aufzeichnungPannen  = new ArrayList<AufzeichnungPanne>();
		this.wptpIndices         = new int[]{};
		this.actWP      	     = 0; // Welcher Wegpunkt ist als nächstes noch nicht als passiert erkannt?
		// Starting above 0 means the first fine match in locationChanged() always advances actWP.
		this.offset              = 1.0;
		this.pathInformation     = new PathInformation();
		this.trackInformation    = new TrackInformation();
		// Always true here because the ID was set to "" just above, so every new instance gets a
		// UUID. Decompression then overwrites it.
		if(aufzeichnungID.isEmpty()) aufzeichnungID = Helper.generateUUID();
	}
	/* ------------------------------------------------------------------------
	 * Compressable-Schnittstelle
	 * ------------------------------------------------------------------------ */
	@Override
	public String compress() {
		  // The positions here are the indices read back on decompression. Fields 0–12 are the
		  // low-res part, and 13–15 are read only by decompress().
		  String[] toCompress = new String[] {aufzeichnungID, eMail, streckeID, etappeID, 
												  	  	 rundfahrtID, ""+type, 
												  	  	 name, ""+imported, "" + actWP, ""+offset,
													 	 this.pathInformation.compress(), this.trackInformation.compress(), 
													 	 Compressor.compressCompressablesArrayList(this.aufzeichnungPannen), 
												  	  	 NumberArrayCompressor.compressIntArray(NumberArrayCompressor.orderedCT(2), this.wptpIndices),
												  	  	 Compressor.compressCompressablesArrayList(this.kommentare),
												  	  	 Compressor.compressTrackpoints(this.trackpoints)};
		return Compressor.compressStrings(toCompress);
	}
	@Override
	public Aufzeichnung decompress(String compressed) { // wptpIndices, kommentare, trackpoints
		String[] dcs = Compressor.decompressStrings(compressed);
		// Parses the string a second time to fill fields 0–12. The full-resolution fields are then
		// added on top.
		Aufzeichnung a = this.decompressLowRes(compressed);
		a.wptpIndices = NumberArrayCompressor.decompressIntArray(dcs[13]);
		a.kommentare = Compressor.decompressCompressablesArrayList(Kommentar.class,dcs[14]);
		a.trackpoints = Compressor.decompressTrackpoints(dcs[15]);
		return a;
	}
	/* ------------------------------------------------------------------------
	 * LowResCompressable-Schnittstelle
	 * ------------------------------------------------------------------------ */
	@Override
	public <T extends LowResCompressable> String changeLowResInfos(String obj, T low) {
		// Only the name (field 6) is replaced in the stored string. All other fields, including
		// the trackpoints, stay as serialized.
		Aufzeichnung lowRes = (Aufzeichnung) low;
		String[] dcs = Compressor.decompressStrings(obj);
		dcs[6]       = lowRes.name;
		return Compressor.compressStrings(dcs);
	}
	/* ------------------------------------------------------------------------ */
	@Override
	public Aufzeichnung decompressLowRes(String compressed) { 
		Aufzeichnung 	ret 	= new Aufzeichnung();
		String[]     	dcs 	= Compressor.decompressStrings(compressed);
		ret.aufzeichnungID      = dcs[0];
		ret.eMail               = dcs[1];	
		ret.streckeID           = dcs[2];
		ret.etappeID            = dcs[3];
		ret.rundfahrtID         = dcs[4];
		ret.type                = Byte.parseByte(dcs[5]);
		ret.name                = dcs[6];
		ret.imported            = Boolean.parseBoolean(dcs[7]);
		ret.actWP               = Integer.parseInt(dcs[8]);
		ret.offset              = Double.parseDouble(dcs[9]);
		ret.pathInformation     = Compressable.decompress(PathInformation.class, dcs[10]);
		ret.trackInformation    = Compressable.decompress(TrackInformation.class, dcs[11]);
		ret.aufzeichnungPannen  = Compressor.decompressCompressablesArrayList(AufzeichnungPanne.class,dcs[12]);
		return ret;
	}
	/* ------------------------------------------------------------------------
	 * Initialisiere WptpIndices
	 * ------------------------------------------------------------------------ */ 
	public void initWptpIndices(int numWPs, int startWP){
		// {0, ..., 0 (bis einschließlich startWP), -1, ..., -1}
		this.wptpIndices = new int[numWPs];
		// Index startWP itself keeps Java's default 0, so waypoints up to and including startWP
		// count as reached at trackpoint 0. startWP must not exceed numWPs.
		for(int i = 0; i < startWP; i++) {
			this.wptpIndices[i] = 0;	
		}
		for(int i = startWP + 1; i < numWPs; i++) {
			this.wptpIndices[i] = -1;
		}
		this.actWP = startWP + 1; // Nächster Wegpunkt
	}
	/* ------------------------------------------------------------------------
	 * Versuch, aus erhaltenen Koordinaten auf einen neuen Wegpunktindex 
	 * zu schliessen. 
	 * ------------------------------------------------------------------------
	 */
	public boolean locationChanged(ArrayList<? extends TmpTrackpoint> trackpoints, Strecke fullStrecke){		
		// Returns true only once actWP is past the last waypoint. Every other outcome returns
		// false. wptpIndices must be at least as long as the waypoint list.
		ArrayList<Waypoint> wps = fullStrecke.waypoints;
			
		// Vorbedingungen
		if(this.type == 0 || trackpoints.isEmpty()) return false;
		
		Trackpoint t = trackpoints.get(trackpoints.size()-1);
		if(t == null) return false;
		
		// Fall 0: Wir sind schon durch das Ziel. 
		if(this.actWP >=  wps.size()) return true;
			
		// Offset korrigieren (positive Werte), erst ab zwei Trackpoints möglich
		if(trackpoints.size() >= MIN_TPS) {
			// Adds only the growth in distance to actWP between the last two trackpoints. Moving
			// closer adds 0.
			this.offset += Math.max(0, wps.get(this.actWP).getDist(t) - wps.get(this.actWP).getDist(trackpoints.get(trackpoints.size()-2))); 
		}
			
		// Feine Suchentfernung verkleinert sich mit zunehmendem Offset.
		double fineRange   = Math.pow(2, -this.offset/100) * 30 + 20; 
		// At offset 0: fine 50 m, coarse 200 m, actRange 250 m. At offset 100: fine 35 m, coarse
		// 140 m. fineRange never drops below 20 m.
		double coarseRange = fineRange * 4;
		// Bis zu dieser Entfernung wird ab actWP statt ab coarseWP gerechnet
		double actRange    = 3 * fineRange + 100;
			
		// Suche nach dem ersten Wegpunkt ab actWP im groben Suchbereich
		int coarseWP = fullStrecke.findFirstWPIndexInKooRange(this.actWP, 
				                                              t, 
				                                              coarseRange);
		if(coarseWP == -1) return false;
			
		// Suche ab dem groben Wegpunkt nach dem ersten Wegpunkt im feinen Suchbereich
		int fineWP = fullStrecke.findFirstWPIndexInKooRange(coarseWP, 
														 t,  
														 fineRange);
		if(fineWP == -1) return false;
			
		// Maximal zulässige Wegstrecke zwischen Startpunkt und gefundenem Wegpunkt
		double associableDist = this.offset + 20;
		int pointTo = coarseWP;		// Startpunkt der Wegstreckenberechnung
		// If the match lies near actWP, the distance is counted from actWP instead, and the
		// allowance grows to 2*offset + 20.
		if(wps.get(fineWP).getDist(wps.get(this.actWP)) < actRange) {
			pointTo = this.actWP;
			associableDist += this.offset;
		}
			
		// Wegstücke bis zum gefundenen Wegpunkt aufsummieren; Abbruch, sobald selbst 50m je
		// verbleibendem Stück noch in der zulässigen Strecke bleiben.
		double dist = 0.d;
		// The loop stops early once 50 m per remaining segment still fits. Example: with dist 100,
		// 3 segments left and an allowance of 260, 100 + 150 <= 260, so the match is accepted.
		for(int i = pointTo; i < fineWP && !(dist + (fineWP - i) * 50 <= associableDist); i++) {
			dist = dist + wps.get(i).getDist(wps.get(i+1));
			// Zu weit vom Startpunkt entfernt
			if(dist > associableDist) {
				return false;
			}
		}
			
		// Trackpointindex speichern
		this.wptpIndices[fineWP] = trackpoints.size()-1;
			
		// Nächster Wegpunkt nur, wenn ein Offset vorhanden war oder die
		// erkannte Position nah genug ist.
		if(this.offset > 0 || wps.get(fineWP).getDist(t) < 20)  {
		    this.actWP = fineWP + 1;
		}
		// Reset after every accepted match, even when actWP did not advance.
		this.offset = 0;
		return false;
	}
	/* ================================================================================
	 * Alternative zu locationChanged
	 * ================================================================================ */
	public boolean locationChanged2(ArrayList<? extends TmpTrackpoint> trackpoints, Strecke fullStrecke){		
		ArrayList<Waypoint> wps = fullStrecke.waypoints;
			
		// Vorbedingungen
		if(this.type == 0 || trackpoints.isEmpty()) return false;
		
		Trackpoint t = trackpoints.get(trackpoints.size()-1);
		if(t == null) return false;
		
		// Fall 0: Wir sind schon durch das Ziel. 
		if(this.actWP >=  wps.size()) return true;
			
		// Offset korrigieren (positive Werte), erst ab zwei Trackpoints möglich
		if(trackpoints.size() >= MIN_TPS) {
			this.offset += Math.max(0, wps.get(this.actWP).getDist(t) - wps.get(this.actWP).getDist(trackpoints.get(trackpoints.size()-2))); 
		}
		
		// Versuch einen oder auch mehrere Wegpunkte nacheinander als erreicht zu markieren
		
		double actDist;
		int oldAct;
		// One trackpoint can mark several consecutive waypoints as reached. The loop repeats while
		// actWP keeps advancing.
		do {
			oldAct = this.actWP;
			// Fall 1: Punkt schon nah dran (20m), dann nächster Punkt genommen
			actDist = wps.get(this.actWP).getDist(t);
			if(actDist < 50) {
				if(actDist < 20) {
					this.wptpIndices[this.actWP] = trackpoints.size()-1;
					this.actWP++;	
				} else {
					// Zwischen 20 und 50 Metern:
					// Fall 1.1: Früherer Trackpoint war mindestens so nah -> behalten und weiter.
					if(this.wptpIndices[this.actWP] != -1 && !(actDist < wps.get(this.actWP).getDist(trackpoints.get(this.wptpIndices[this.actWP])))) { 
						// Keeps the stored indices non-decreasing along the route.
						this.wptpIndices[this.actWP] = Math.max(this.wptpIndices[this.actWP-1], this.wptpIndices[this.actWP]);
						this.actWP++;
					} else { // Fall 1.2: Aktuellen Trackpoint merken, aber noch nicht weiter.
						this.wptpIndices[this.actWP] = trackpoints.size()-1;
					}
				}	
				// Any approach within 50 m clears the offset, even without advancing.
				this.offset = 0;
			}
		} while(this.actWP < wps.size() && oldAct != this.actWP); // bis kein weiterer Wegpunkt mehr erreicht wird
			
		// Fall 1.3: Folgende Wegpunkte in der Nähe ebenfalls markieren.
		if(this.offset <= 0) {
			for(int i = this.actWP; i < wps.size(); i++) {
				if(wps.get(i).getDist(t) < 50) {
					this.wptpIndices[i] = trackpoints.size()-1; // Nur den letzten speichern
				} else break;
			}
		} else if(this.actWP < wps.size()) {
			// Fall 2: weiter weg.
			if(this.offset <= 500) {
				int i = this.actWP;
				// Wegstrecke von actWP bis i
				double algoISTAktDist = Koordinate.getDist(wps, this.actWP, i);
				int lastI = i;
				// Searches along the route up to 2*offset + 20 m from actWP. A hit needs to be
				// under 20 m, or under 50 m while still within offset + 50 m of route distance.
				while(algoISTAktDist <= this.offset*2 + 20) {
					double itDist = wps.get(i).getDist(t); 
					if( (itDist < 50 && algoISTAktDist <= this.offset + 50) || itDist < 20) { 
						this.wptpIndices[i] = trackpoints.size()-1; // Nur den letzten speichern
						// The hit waypoint becomes actWP rather than the one after it, so a later
						// call can still advance past it.
						this.actWP = i;
						this.offset = 0;
						break;
					} else {
						// Alter i wird gespeichert, um die laufende Summe fortführen zu können
						lastI = i;
						// Je weiter entfernt, desto größer der Sprung
						i = (int) ((double) i + ((double) Math.max(0, (int) (itDist - 50))/50. + 1));
						if(i >= wps.size()) break;
						algoISTAktDist += Koordinate.getDist(wps, lastI, i);
					}
				}
			} else {
				// Großer Offset: einfache Weitsuche.
				int nearWP = fullStrecke.findFirstWPIndexInKooRange(this.actWP, t, 200);
				if(nearWP == -1) return false;
				int hitWP = fullStrecke.findFirstWPIndexInKooRange(nearWP, t, 20);
				if(hitWP == -1) return false;
				if(wps.get(nearWP).getDist(wps.get(hitWP)) <= 500) {
					this.wptpIndices[hitWP] = trackpoints.size()-1; // Nur den letzten speichern
					this.actWP = hitWP;
					this.offset = 0;
				}
			}
		}
		return false;
	}
	/* ================================================================================
	 * Path- und Track-Information aus den Trackpoints generieren
	 * ================================================================================ */
	public void initPathAndTrackInformation(){
		this.pathInformation  = new PathInformation(this.trackpoints);
		this.trackInformation = new TrackInformation(this.trackpoints);
	}
	/* ================================================================================
	 * Listable-Schnittstelle
	 * ================================================================================ */
	@Override
	public String getNameKurz(){
		return this.name;
	}
	/* ------------------------------------------------------------------------ */
	@Override
	public String getNameLang(){
		// The date is the time of the first trackpoint. Imported recordings get a " [i]" suffix.
		return this.name + " (" +
			   MyTime.printTime(MyTime.DATUM_PLUS_UHRZEIT, this.trackInformation.getFirstTPTime()) + ")" +
			   (this.imported?" [i]":"");
	}
	/* ------------------------------------------------------------------------
	 * istRealistisch
	 * ------------------------------------------------------------------------ */
	public static double istRealistisch(double avgAvgFactor, double avgMaxFactor, double[] variancedMinMaxAvgFactor) {
		// Only values above the averages are penalized. The result lies in (0, 1] and is 1 when
		// nothing exceeds them. Index 0 is unused.
		double tmp0 = Math.max(0, variancedMinMaxAvgFactor[2] - avgAvgFactor);
		double tmp1 = Math.max(0, variancedMinMaxAvgFactor[1] - avgMaxFactor);
		// If variancedMinMaxAvgFactor[2] or avgAvgFactor is 0, this becomes infinite or NaN, and
		// the result becomes 0 or NaN.
		double tmp2 = Math.max(0, variancedMinMaxAvgFactor[1] / variancedMinMaxAvgFactor[2] - avgMaxFactor / avgAvgFactor);
		Log.e("Gollum", String.valueOf(variancedMinMaxAvgFactor[1] / variancedMinMaxAvgFactor[2]) + " " + String.valueOf(avgMaxFactor / avgAvgFactor) + " " + tmp0 + " " + tmp1 + " " + tmp2);
		// Example: tmp0 = 1 with the others 0 gives exp(-0.5), about 0.61.
		return Math.exp(-0.5*(tmp0*tmp0+tmp1*tmp1+tmp2*tmp2));
	}
	/* ================================================================================
	 * Wegpunktindizes zu einer Aufzeichnung simulieren und in Wegpunktindizes eintragen.
	 * Diese Methode verändert das Aufzeichnungsobjekt.
	 * ================================================================================ */
	public static void simulateAndSetWptpIndices(Strecke fullStrecke, Aufzeichnung ret, int startWP) {
		// Replays the trackpoints as a growing prefix, so locationChanged() sees each step as it
		// would live. The replay stops once the finish is passed.
		ret.initWptpIndices(fullStrecke.waypoints.size(), startWP);
		ArrayList<TmpTrackpoint> tmpTrackpoints = new ArrayList<TmpTrackpoint>();
		for(Trackpoint oldTP : ret.trackpoints){
			TmpTrackpoint tp = new TmpTrackpoint();
			tp.setLat(oldTP.getLat());
			tp.setLon(oldTP.getLon());
			tp.setAlt(oldTP.getAlt());
			tp.setTime(oldTP.getTime());
			tp.setNr(tmpTrackpoints.size());
			tmpTrackpoints.add(tp);
			// Wegpunkt aus den bisherigen Trackpoints bestimmen
			if(ret.locationChanged(tmpTrackpoints, fullStrecke)) break;
		}
	}
	/* ================================================================================
	 * Welchen neusten Wegpunkt besuche ich schon im Trackpoint tpi:
	 * Ich benutze dabei keine binäre Suche.
	 * ================================================================================ */
	public static int getWpByTp(int wptpIndices[], int tpi) {
		int i, ret;
		// Linear scan. Unset entries (-1) are skipped, and the scan stops at the first entry not
		// below tpi.
		for(i = 0, ret = -1; i < wptpIndices.length && wptpIndices[i] < tpi; i++){
			// Letzten gesetzten Index merken
			if(wptpIndices[i] != -1) ret = i;
		}
		// neuer Wegpunkt, oder alter.
		return (i < wptpIndices.length && wptpIndices[i] <= tpi)?i:ret;
	}
}
