/*
 * Models an Etappe on top of a Strecke route, linked to a Rundfahrt by ID. It carries start time,
 * category, start-list mode, rankings per waypoint, point markers and speed-limited waypoint
 * ranges, and serializes them as 23 positional strings. compress writes every slot and
 * decompressLowRes rebuilds all slots except the waypoints in slot 13; decompress adds those, and
 * changeLowResInfos rewrites the metadata slots of a stored string while keeping the IDs and
 * waypoints. setOverspeedRange keeps the overspeed list sorted and non-overlapping when it already
 * is, and getOverspeedInKmH relies on that when it stops at the first candidate range.
 */
package galriro;

import datastructures.MyTime;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.LowResCompressable;

import java.util.ArrayList;
import java.util.Collections;

import galriro.Rankings.WPRanking;

public class Etappe extends Strecke implements LowResCompressable, Listable {
  public static final String KAT_1 = "1";
  public static final String KAT_2 = "2";
  public static final String KAT_3 = "3";
  public static final String KAT_EZF = "EZF";
  public static final String KAT_MZF = "MZF";
  public static final String[] katList = new String[] { KAT_1, KAT_2, KAT_3, KAT_EZF, KAT_MZF };

  public static final int STARTTIME_DIFF_EZF_STD = 120;
  public static final int STARTTIME_DIFF_MZF_STD = 300;


  public static final int STARTLIST_PROLOG = 0;
  public static final int STARTLIST_LAST_TO_BEST = 1;
  public static final int STARTLIST_BY_TIME_DIFFS = 2;


  public String etappeID = "";
  public String rundfahrtID = "";
  
  
  /**
   * Integer division followed by multiplication truncates the current time down to a multiple of
   * 60, e.g. 125 becomes 120.
   */
  public long startzeit = MyTime.getActTime()/60*60;
  public String kategorie = KAT_1;
  public int startlist = STARTLIST_BY_TIME_DIFFS;
  public int starttimeDiffs = 0;

  public int oswp = -1;
  public String osOrtsname = "Offizieller Start";

  public ArrayList<Pointpoint> pointpoints = new ArrayList<>();
  public ArrayList<OverspeedRange> overspeedRanges = new ArrayList<>();
  /**
   * The Strecke constructor and setWaypointsFirstTime set this to the final waypoint index, and
   * getEndePseudoPP places the end marker here.
   */
  public int lastWPToCount = 0;


  public boolean isNeutralized = false;

  /**
   * Searched by binary search on waypoint number, so it must stay sorted by that number.
   */
  public ArrayList<WPRanking> wpRankings = new ArrayList<>();



  /**
   * The field initializer leaves etappeID empty, so every new instance gets a fresh UUID;
   * decompressLowRes then overwrites it with the stored ID.
   */
  public Etappe() {
    if (this.etappeID.isEmpty()) this.etappeID = Helper.generateUUID();
  }

  public Etappe(Rundfahrt rundfahrt, Strecke pStrecke) {
    if (this.etappeID.isEmpty()) this.etappeID = Helper.generateUUID();
    this.rundfahrtID = rundfahrt.rundfahrtID;

    this.streckeID = pStrecke.streckeID;
    this.name = pStrecke.name;
    // This is the last valid index; an empty waypoint list gives -1.
    this.lastWPToCount = pStrecke.waypoints.size() - 1;
    this.von = pStrecke.von;
    this.nach = pStrecke.nach;
    this.startort = pStrecke.startort;
    this.zielort = pStrecke.zielort;
    // This assigns the same list object, so later changes to the Strecke's waypoints are seen here
    // and the other way round.
    this.waypoints = pStrecke.waypoints;
    this.pathInformation = pStrecke.pathInformation;
    this.wayTypes.add(new WayTypeAbschnitt(0, 0));
    this.wayTypes = pStrecke.wayTypes;
  }

  @Override
  public String compress() {
    // The slot order defines the format, and decompressLowRes and changeLowResInfos use the same
    // positions, so a new field has to be appended at the end in all three.
    return Compressor.compressStrings(this.etappeID, this.rundfahrtID, this.streckeID, this.name, this.von, this.nach, this.startort, this.zielort, ""+this.startzeit, this.kategorie, ""+this.startlist, ""+this.starttimeDiffs, this.beschreibung, Compressor.compressWaypoints(this.waypoints), this.pathInformation.compress(), ""+this.oswp, this.osOrtsname, ""+this.lastWPToCount, Compressor.compressCompressablesArrayList(this.pointpoints), ""+this.isNeutralized, Compressor.compressCompressablesArrayList(this.wpRankings), Compressor.compressCompressablesArrayList(this.wayTypes), Compressor.compressCompressablesArrayList(this.overspeedRanges));

  }

  @Override
  public Etappe decompress(String compressedData) {
    String[] data = Compressor.decompressStrings(compressedData);
    // The string is parsed again inside decompressLowRes, which fills everything but the
    // waypoints; only slot 13 is read here.
    Etappe fullEtappe = this.decompressLowRes(compressedData);
    fullEtappe.waypoints = Compressor.decompressWaypoints(data[13]);
    return fullEtappe;
  }

  @Override
  public <T extends LowResCompressable> String changeLowResInfos(String compressedData, T lowResT) {
    // The cast throws ClassCastException if lowResT is not an Etappe.
    Etappe lowRes = (Etappe)lowResT;
    String[] data = Compressor.decompressStrings(compressedData);
    // Slots 0 to 2 (the IDs) and slot 13 (the waypoints) stay as stored, so the result keeps its
    // identity and full waypoint list and takes every other value from lowRes.
    data[3] = lowRes.name;
    data[4] = lowRes.von;
    data[5] = lowRes.nach;
    data[6] = lowRes.startort;
    data[7] = lowRes.zielort;
    data[8] = ""+lowRes.startzeit;
    data[9] = lowRes.kategorie;
    data[10] = ""+lowRes.startlist;
    data[11] = ""+lowRes.starttimeDiffs;
    data[12] = lowRes.beschreibung;
    data[14] = lowRes.pathInformation.compress();
    data[15] = ""+lowRes.oswp;
    data[16] = lowRes.osOrtsname;
    data[17] = ""+lowRes.lastWPToCount;
    data[18] = Compressor.compressCompressablesArrayList(lowRes.pointpoints);
    data[19] = ""+lowRes.isNeutralized;
    data[20] = Compressor.compressCompressablesArrayList(lowRes.wpRankings);
    data[21] = Compressor.compressCompressablesArrayList(lowRes.wayTypes);
    data[22] = Compressor.compressCompressablesArrayList(lowRes.overspeedRanges);
    
    return Compressor.compressStrings(data);
  }

  @Override
  public Etappe decompressLowRes(String compressedData) {
    String[] data = Compressor.decompressStrings(compressedData);
    Etappe etappe = new Etappe();
    etappe.etappeID       = data[ 0];
    etappe.rundfahrtID    = data[ 1];
    etappe.streckeID      = data[ 2];
    etappe.name           = data[ 3];
    etappe.von            = data[ 4];
    etappe.nach           = data[ 5];
    etappe.startort       = data[ 6];
    etappe.zielort        = data[ 7];
    // A malformed number slot throws NumberFormatException here instead of falling back to a
    // default.
    etappe.startzeit      = Long   .parseLong   (data[ 8]);
    etappe.kategorie      =                      data[ 9] ;
    etappe.startlist      = Integer.parseInt    (data[10]);
    etappe.starttimeDiffs = Integer.parseInt    (data[11]);
    etappe.beschreibung   =                      data[12] ;
    // 13: waypoints
    etappe.pathInformation= Compressable.decompress(PathInformation.class,  data[14]);
    etappe.oswp           = Integer.parseInt    (data[15]);
    etappe.osOrtsname     =                      data[16] ;
    etappe.lastWPToCount  = Integer.parseInt    (data[17]);
    etappe.pointpoints    = Compressor.decompressCompressablesArrayList(Pointpoint.class, data[18]);
    etappe.isNeutralized  = Boolean.parseBoolean(data[19]);
    etappe.wpRankings     = Compressor.decompressCompressablesArrayList(WPRanking.class, data[20]);
    etappe.wayTypes       = Compressor.decompressCompressablesArrayList(WayTypeAbschnitt.class, data[21]);
    etappe.overspeedRanges       = Compressor.decompressCompressablesArrayList(OverspeedRange.class, data[22]);

    return etappe;
  }







  @Override
  public void setWaypointsFirstTime(ArrayList<Waypoint> w) {
    super.setWaypointsFirstTime(w);
    // This runs after the superclass call so it reads the path length as that call leaves it, e.g.
    // a length of 500 gives 499.
    this.lastWPToCount = this.pathInformation.getLength()-1;
    
  }



  public int getWPRankingIndexByWpNr(int wpnr) {
    // The WPRanking entries are compared with the Integer wpnr, so the list must be sorted by
    // waypoint number; a miss returns -(insertion point) - 1.
    return Collections.binarySearch(this.wpRankings, wpnr);
  }

  public WPRanking getWPRankingByWpNr(int wpnr) {
    int findIndex = this.getWPRankingIndexByWpNr(wpnr);
    if (findIndex>=0) return this.wpRankings.get(findIndex);
    else return null;
  }

  public boolean isZF() {
    return this.kategorie.equals(KAT_EZF) || this.kategorie.equals(KAT_MZF);
  }

  public WPRanking getOSRanking() {
    // Throws IndexOutOfBoundsException when wpRankings is empty, as getLastWPRanking does too.
    return this.wpRankings.get(0);
  }

  public WPRanking getLastWPRanking() {
    return this.wpRankings.get(this.wpRankings.size()-1);
  }

  public Pointpoint getEndePseudoPP() {
    Pointpoint pointpoint = new Pointpoint();
    pointpoint.wp = this.lastWPToCount;
    pointpoint.type = "Ende";
    pointpoint.kategorie = "-";
    // The marker takes the destination name only when counting reaches the path's last index. With
    // a path length of 300, a value of 299 gives nach and 250 gives the label Ende.
    if (this.lastWPToCount == this.pathInformation.getLength()-1) pointpoint.ortsname = this.nach;
    else pointpoint.ortsname = "Ende";

    return pointpoint;
  }




  public ArrayList<Pointpoint> getPointpoints(boolean addEnde) {
    // The list is copied so that appending the end marker never changes pointpoints; the
    // Pointpoint objects themselves are shared.
    ArrayList<Pointpoint> tmp = new ArrayList<>(this.pointpoints);
    if (addEnde) tmp.add(this.getEndePseudoPP());
    return tmp;
  }

  @Override
  public String getNameKurz() {
    return this.name;
  }

  @Override
  public String getNameLang() {
    return this.name+" ("+this.von+" - "+this.nach+")";
  }

  public double getMaxOverspeedInKmH() {
    double max = 0.d;
    for (OverspeedRange range : this.overspeedRanges) {
      max = Math.max(range.maxspeed, max);
    }
    // The factor 3.6 converts m/s to km/h and the int cast truncates, e.g. a maximum of 8.5 gives
    // 30.6 and then 30.0; with no ranges the result is 0.
    return (int)(3.6 * max);
  }

  public double getOverspeedInKmH(int wpIndex, boolean prev) {
    // With prev a range matches when startWP < wpIndex <= endWP, which is the segment arriving at
    // wpIndex; without prev it matches when startWP <= wpIndex < endWP, the segment leaving it.
    int addVal = prev ? 0 : 1;
    for (OverspeedRange range : this.overspeedRanges) {
      // The first range that does not end before wpIndex decides the result, and the loop breaks
      // if that range starts after wpIndex, which relies on the list being sorted. Example: for a
      // range from 10 to 20, wpIndex 20 matches with prev and is skipped without it.
      if (wpIndex <= range.endWP-addVal) {
        if (range.startWP+(1-addVal) <= wpIndex) return range.maxspeed * 3.6d;
        else break;
      }
    }
    return 0.d;
  }

  public long getMinTimeForOverspeed(Etappe fullEtappe, int orIndex) {
    // The waypoints come from fullEtappe because decompressLowRes leaves them unfilled on this
    // instance. The result is the range's distance divided by its maxspeed, truncated.
    double dist = Koordinate.getDist(fullEtappe.waypoints, this.overspeedRanges.get(orIndex).startWP, this.overspeedRanges.get(orIndex).endWP);
    return (long) (dist / this.overspeedRanges.get(orIndex).maxspeed);
  }

  public void setOverspeedRange(double maxspeed, int start, int end) {
    // An empty or reversed interval changes nothing.
    if (start >= end) return;
    // A speed of zero or below clears the interval instead of setting a limit.
    if (maxspeed <= 0.d) {
      this.overspeedRanges.removeIf(overspeedRange -> (start <= overspeedRange.startWP && overspeedRange.endWP <= end));

      // A range that strictly encloses the interval is split around it and both parts keep its
      // speed, e.g. clearing 10 to 20 from 0 to 30 leaves 0 to 10 and 20 to 30.
      for (int k = 0; k < this.overspeedRanges.size(); k++) {
        if (this.overspeedRanges.get(k).startWP < start && end < this.overspeedRanges.get(k).endWP) {
          this.overspeedRanges.add(k+1, new OverspeedRange(end, this.overspeedRanges.get(k).endWP, this.overspeedRanges.get(k).maxspeed));
          this.overspeedRanges.get(k).endWP = start;
          break;
        }
      }

      // Trims partial overlaps: a start inside the interval moves to end and an end inside it
      // moves to start, e.g. 0 to 15 and 18 to 40 become 0 to 10 and 20 to 40 after clearing 10 to
      // 20.
      this.overspeedRanges.stream().parallel().forEach(overspeedRange -> {
        if (overspeedRange.startWP >= start) overspeedRange.startWP = Math.max(end, overspeedRange.startWP);
        if (overspeedRange.endWP <= end) overspeedRange.endWP = Math.min(start, overspeedRange.endWP);
      });
      
      return;
    }
    else {
      // These are the same clearing steps as above, walking backwards so that removals skip no
      // entry.
      for (int k = this.overspeedRanges.size()-1; k >= 0; k--) {
        if (start <= this.overspeedRanges.get(k).startWP && this.overspeedRanges.get(k).endWP <= end) this.overspeedRanges.remove(k);
      }

      for (int k = this.overspeedRanges.size()-1; k >= 0; k--) {
        if (this.overspeedRanges.get(k).startWP < start && end < this.overspeedRanges.get(k).endWP) {
          this.overspeedRanges.add(k+1, new OverspeedRange(end, this.overspeedRanges.get(k).endWP, this.overspeedRanges.get(k).maxspeed));
          this.overspeedRanges.get(k).endWP = start;
          break;
        }
      }
      for (int k = this.overspeedRanges.size()-1; k >= 0; k--) {
        if (start <= this.overspeedRanges.get(k).startWP && this.overspeedRanges.get(k).startWP < end) this.overspeedRanges.get(k).startWP = end;
        if (start < this.overspeedRanges.get(k).endWP && this.overspeedRanges.get(k).endWP <= end) this.overspeedRanges.get(k).endWP = start;
      }
      // The insert position keeps the list ordered: before the first range if the new one ends at
      // or before that range's start, otherwise after every range that ends at or before start.
      int index = 0;
      if (this.overspeedRanges.isEmpty() || end <= this.overspeedRanges.get(index).startWP) {
        this.overspeedRanges.add(index, new OverspeedRange(start, end, maxspeed));
      }
      else {
        while (index < this.overspeedRanges.size() && this.overspeedRanges.get(index).endWP <= start) index++;
        this.overspeedRanges.add(index, new OverspeedRange(start, end, maxspeed));
      }

      // A touching neighbour with exactly equal speed, first the following one and then the
      // preceding one, is merged in, e.g. 0 to 10 and 20 to 30 at 5 plus 10 to 20 at 5 become 0 to
      // 30.
      if (index < this.overspeedRanges.size()-1 && this.overspeedRanges.get(index+1).startWP == end && this.overspeedRanges.get(index+1).maxspeed == maxspeed) this.overspeedRanges.get(index).endWP = this.overspeedRanges.remove(index+1).endWP;
      if (index > 0 && this.overspeedRanges.get(index-1).endWP == start && this.overspeedRanges.get(index-1).maxspeed == maxspeed) this.overspeedRanges.get(index).startWP = this.overspeedRanges.remove(index-1).startWP;
    }
  }

  public void removeOverspeedRange(int index) {
    // Removes by list position, not by waypoint, and throws when the index is out of range.
    this.overspeedRanges.remove(index);
  }

  public static class OverspeedRange implements Compressable {
    public int startWP = -1;
    public int endWP = -1;
    public double maxspeed = 0.d;
    
    public OverspeedRange() {
      
    }

    public OverspeedRange(int pStartWP, int pEndWP, double pMaxspeed) {
      this.startWP = pStartWP;
      this.endWP = pEndWP;
      this.maxspeed = pMaxspeed;
    }
    
    @Override
    public OverspeedRange decompress(String compressedData) {
      String[] data = Compressor.decompressStrings(compressedData);
      
      OverspeedRange overspeed = new OverspeedRange();
      overspeed.startWP           = Integer.parseInt   (data[0]);
      overspeed.endWP             = Integer.parseInt   (data[1]);
      overspeed.maxspeed          = Double .parseDouble(data[2]);
      
      return overspeed;
    }

    @Override
    public String compress() {
      // The slot order startWP, endWP, maxspeed must match decompress.
      return Compressor.compressStrings(""+this.startWP, ""+this.endWP, ""+this.maxspeed);
    }
    
  }
}
