/*
 * Captures the current state derived from one Aufzeichnung: an e-mail, its latest Trackpoint, ids
 * for the recording, Strecke, Etappe and Rundfahrt, the current waypoint with its time, and start,
 * split and bonus data. The three-argument constructor fills the first group from the
 * Aufzeichnung. compress and decompress carry all fields as twelve positional strings, and the
 * nested Trackpoint, long array and Boni list each use their own encoding.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

import java.util.ArrayList;

public class Status implements Compressable{
    public String eMail = "";
    public Trackpoint actTrackpoint = new Trackpoint();


    public String actAufzeichnungID = "";

    public String actStreckeID = "";
    public int actWP = -1;
    public long actWPTime = 0;

    public String actEtappeID = "";
    public String actRundfahrtID = "";




    /**
     * The constructor does not set these fields, so they keep their defaults unless decompress or
     * other code assigns them.
     */
    public long osTime = 0;
    public long lastWPToCountTime = 0;
    public long[] zzTimes = {};
    public ArrayList<Boni> boni = new ArrayList<>();

    public Status(){}
    public Status(Fahrer fahrer, Aufzeichnung aufzeichnung, Strecke fullStrecke){
        eMail = aufzeichnung.eMail;

        // Takes the last trackpoint, so aufzeichnung.trackpoints must not be empty, or get(-1)
        // throws IndexOutOfBoundsException.
        actTrackpoint = aufzeichnung.trackpoints.get(aufzeichnung.trackpoints.size()-1);

        actAufzeichnungID = aufzeichnung.aufzeichnungID;


        // Strecke fields are filled only for type 1 or higher with a non-null fullStrecke;
        // otherwise actStreckeID stays "", actWP stays -1 and actWPTime stays 0.
        if(aufzeichnung.type >= 1 && fullStrecke != null){
            actStreckeID = aufzeichnung.streckeID;

            actWP = aufzeichnung.actWP;
            actWPTime = getTimeByStartingIndex(aufzeichnung, actWP);

            if(aufzeichnung.type == 2){
                boolean istEtappe = fullStrecke instanceof Etappe;
            }
        }
    }

    // Time of the nearest reached waypoint at or before startWP, 0 if none was reached
    private long getTimeByStartingIndex(Aufzeichnung aufzeichnung, int startWP){
        // Walks backward because -1 in wptpIndices marks an unreached waypoint. With startWP 3 and
        // indices {0, 7, -1, -1}, positions 3 and 2 are skipped and the time of trackpoint 7 is
        // returned. startWP -1 skips the loop and gives 0, and startWP must stay below
        // wptpIndices.length.
        for(int i = startWP; i >= 0; i--){
            if(aufzeichnung.wptpIndices[i] != -1){
                return aufzeichnung.trackpoints.get(aufzeichnung.wptpIndices[i]).getTime();
            }
        }
        return 0;
    }

    @Override
    public String compress(){
        return Compressor.compressStrings(this.eMail,
                this.actTrackpoint.compress(),
                this.actAufzeichnungID,
                this.actStreckeID,
                this.osTime+"",
                this.actWP+"",
                this.actWPTime+"",
                this.actEtappeID,
                this.actRundfahrtID,
                this.lastWPToCountTime+"",
                NumberArrayCompressor.compressLongArray(NumberArrayCompressor.orderedCT(2), zzTimes),
                Compressor.compressCompressablesArrayList(boni));
    }
    @Override
    public Status decompress(String s){
        // Positions match compress, including osTime at 4 ahead of actWP at 5.
        String[] data = Compressor.decompressStrings(s);
        Status status = new Status();
        status.eMail = data[0];
        status.actTrackpoint = Compressable.decompress(Trackpoint.class, data[1]);
        status.actAufzeichnungID = data[2];
        status.actStreckeID = data[3];
        status.osTime = Long.parseLong(data[4]);
        status.actWP = Integer.parseInt(data[5]);
        status.actWPTime = Long.parseLong(data[6]);
        status.actEtappeID = data[7];
        status.actRundfahrtID = data[8];
        status.lastWPToCountTime = Long.parseLong(data[9]);
        status.zzTimes = NumberArrayCompressor.decompressLongArray(data[10]);
        status.boni = Compressor.decompressCompressablesArrayList(Boni.class, data[11]);
        return status;
    }

    /**
     * Pairs one bonus amount with a waypoint index and stores them as two positional strings.
     */
    private class Boni implements Compressable{
        public int wpIndex;
        public long bonus;
        public Boni(){}
        public Boni(int pWPIndex, long pBonus) {
            wpIndex = pWPIndex;
            bonus = pBonus;
        }

        @Override
        public String compress() {
            return Compressor.compressStrings(wpIndex+"", bonus+"");
        }

        @Override
        public Boni decompress(String inputString) {
            String[] data = Compressor.decompressStrings(inputString);
            Boni boni = new Boni();
            boni.wpIndex = Integer.parseInt(data[0]);
            boni.bonus = Long.parseLong(data[1]);
            return boni;
        }
    }
}
