/*
 * Builds a live standings snapshot for one stage from semicolon-separated per-rider reports, and
 * stores it through the Compressable pair compress/decompress. The constructor loads the stage,
 * all stages and the riders of the tour through Folderer. It then parses each report into a
 * position, waypoint times and bonus pairs, and subtracts the start time and bonuses. It projects
 * each rider forward to the furthest waypoint any rider has reached and sorts the results into
 * places. compress and decompress exchange the two ids, e-mails, positions, waypoints and three
 * ranking tables as eight entries in one fixed order.
 */
package galriro.Rankings;

import android.content.Context;

import datastructures.MyTime;

import io.Folderer;
import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

import java.util.ArrayList;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Koordinate;
import galriro.Trackpoint;
import galriro.UserProfil;
import galriro.Waypoint;

public class LiveRankings implements Compressable {

    String rundfahrtID = "";
    String etappeID = "";
    String[] eMails = {};
    Koordinate[] actPos = {};


    /**
     * Current reference waypoint per rider, index-aligned with eMails; the constructor raises
     * every value to at least the stage's oswp.
     */
    int[] actWPs = {};
    String[][] actWPRankings = new String[0][0];//[eMail-Index] {Platz,NameKurz,Zeit}

    String[][][] zzAndLastWPRankings = new String[0][0][0];//[eMail-Index][Spezial-Index][Pl/NameK/Zt]
    String[][] gesamtRankings = new String[0][0];

    public LiveRankings() {

    }

    /**
     * Leaves all tables empty when Live is empty or when no rider has reached oswp yet; tour and
     * stage ids are read from the first entry only.
     */
    public LiveRankings(Context c, UserProfil up, RundfahrtRankings rr, String[] Live) {

        if (Live.length == 0) return;
        // Aufbau je Eintrag (durch ';' getrennt):
        // [0] eMail; [1] Breitengrad; [2] Längengrad; [3] Genauigkeit; [5] Bezugs-WP; [6] Bezugs-WP Zeit;
        // [7] Rundfahrt-ID; [8] Etappen-ID; [9] Startzeit; [10] letzte WP Zeit;
        // danach je Zwischenzeit eine Zeit, danach Paare aus Bonus-WP und Bonus-Zeit


        String s[][] = new String[Live.length][];
        s[0] = Live[0].split(";");

        rundfahrtID = s[0][7];
        etappeID = s[0][8];
        int i, k, j;
        Folderer f = new Folderer(c);

        Etappe e = f.ladeEtappeSettings(up, rundfahrtID, etappeID);
        ArrayList<Etappe> al = f.ladeAlleEtappenSettings(up, e.rundfahrtID);
        ArrayList<Fahrer> af = f.ladeAlleFahrerSettings(up, e.rundfahrtID);
        i = 0;
        while (!al.get(i).etappeID.equals(etappeID)) i++;

        // Two passes: count the intermediate-time points, then collect their waypoints in list
        // order, so zzWPs[k] belongs to the time in field 11 + k.
        int anzZZs = 0;
        for (k = 0; k < al.get(i).pointpoints.size(); k++)
            if (al.get(i).pointpoints.get(k).type.equals("Zwischenzeit")) anzZZs++;
        int[] zzWPs = new int[anzZZs];

        int z = 0;
        for (k = 0; k < al.get(i).pointpoints.size(); k++)
            if (al.get(i).pointpoints.get(k).type.equals("Zwischenzeit"))
                zzWPs[z++] = al.get(i).pointpoints.get(k).wp;

        eMails = new String[Live.length];
        actPos = new Koordinate[Live.length];
        actWPs = new int[Live.length];


        long[] actWPTime = new long[Live.length];
        long[] OSTime = new long[Live.length];
        long[] lastWPTime = new long[Live.length];
        long[][] ZZTime = new long[Live.length][anzZZs];
        int[][] BonsWPs = new int[Live.length][];
        long[][] BonsTime = new long[Live.length][];

        for (j = 0; j < Live.length; j++) {

            s[j] = Live[j].split(";");
            eMails[j] = s[j][0];
            actPos[j] = new Koordinate(
                    Double.parseDouble(s[j][1]),
                    Double.parseDouble(s[j][2]),
                    Short.parseShort(s[j][3]));
            actWPs[j] = Integer.parseInt(s[j][5]);
            actWPTime[j] = Long.parseLong(s[j][6]);
            OSTime[j] = Long.parseLong(s[j][9]);
            lastWPTime[j] = Long.parseLong(s[j][10]);

            for (k = 0; k < anzZZs; k++)
                ZZTime[j][k] = Long.parseLong(s[j][k + 11]);

            // Fields after the intermediate times alternate waypoint and time; for example, with
            // two intermediates, field 13 is a bonus waypoint and field 14 its time. Index 0 of
            // each bonus array holds a zero bonus time.
            ArrayList<Integer> bonsWPs = new ArrayList<>();
            ArrayList<Long> bonsTimes = new ArrayList<>();
            bonsWPs.add(e.oswp - 1);
            bonsTimes.add(Long.valueOf(0));
            for (k = 0; k < s[j].length - (anzZZs + 11); k++) {
                if (k % 2 == 0)
                    bonsWPs.add(Integer.parseInt(s[j][anzZZs + 11 + k]));
                else
                    bonsTimes.add(Long.valueOf(s[j][anzZZs + 11 + k]));
            }
            BonsWPs[j] = new int[bonsWPs.size()];
            BonsTime[j] = new long[bonsTimes.size()];

            for (k = 1; k < bonsWPs.size(); k++) {
                BonsWPs[j][k] = bonsWPs.get(k);
                BonsTime[j][k] = bonsTimes.get(k);
            }


        }

        // maxWP is taken from the raw reports before clamping, so it reflects the furthest rider;
        // clamping then lifts anyone short of the start to oswp.
        int maxWP = -1;
        for (i = 0; i < actWPs.length; i++) {
            maxWP = Math.max(maxWP, actWPs[i]);
            actWPs[i] = Math.max(e.oswp, actWPs[i]);
        }
        if (maxWP < e.oswp)
            return;// noch nicht angefangen => kein LiveRanking!

        if (e.kategorie.equals("EZF")) {
        } else if (e.kategorie.equals("MZF")) {

        }

        // Matches each report to its rider in af by e-mail; an unmatched e-mail keeps index 0.
        int[] fahrerIndices = new int[eMails.length];
        for (j = 0; j < eMails.length; j++)
            for (k = 0; k < af.size(); k++)
                if (eMails[j].equals(af.get(k).eMail)) {
                    fahrerIndices[j] = k;
                    break;
                }

        // Tempofaktor relativ zur Standardzeit (max. 2), bei kurzer Strecke gedämpft
        double[] factors = new double[eMails.length];
        for (j = 0; j < eMails.length; j++) {
            // Elapsed time at the current waypoint minus the last listed bonus time.
            long time = actWPTime[j] - OSTime[j] - BonsTime[j][BonsTime[j].length - 1];
            double dist = Waypoint.getDist(e.waypoints, e.oswp, actWPs[j]);
            double stdTime = Trackpoint.getSecondsByStandard(e.waypoints, e.oswp, actWPs[j]);
            double rawFactor = stdTime > 0 ? Math.min(time / stdTime, 2.0) : 1.0;
            // Blends the factor toward 0.5 on short distances; for example, dist 1000 and double
            // the standard time give (2000 + 500) / 2000 = 1.25, while dist 0 gives 0.5.
            factors[j] = (dist * rawFactor + 500.0) / (dist + 1000.0);
        }

        boolean[] zs = new boolean[Live.length];
        for (j = 0; j < Live.length; j++)
            for (i = 0; i < al.size(); i++) {

            }

        long[][] ZZTmZ = new long[Live.length][anzZZs];
        long[] lastWPTmZ = new long[Live.length];
        long[] actWPTmZ = new long[Live.length];

        for (j = 0; j < Live.length; j++) {
            int b = 0;
            for (k = 0; k < anzZZs; k++) {
                // Advances b past every bonus at or before the intermediate, so b - 1 is the last
                // applicable bonus; b carries over, so later intermediates need ascending
                // waypoints.
                for (; b < BonsTime[j].length && BonsWPs[j][b] <= zzWPs[k]; b++) ;
                // -1 marks an intermediate not yet reached; negative differences clamp to 0.
                ZZTmZ[j][k] = actWPs[j] >= zzWPs[k] ? Math.max(0, ZZTime[j][k] - OSTime[j] - BonsTime[j][b - 1]) : -1;
            }
            lastWPTmZ[j] = actWPs[j] >= e.lastWPToCount ? Math.max(0, lastWPTime[j] - OSTime[j] - BonsTime[j][BonsTime[j].length - 1]) : -1;
            actWPTmZ[j] = actWPs[j] >= e.oswp ? Math.max(0, actWPTime[j] - OSTime[j] - BonsTime[j][BonsTime[j].length - 1]) : -1;
            // hochgerechnet bis zum am weitesten vorne liegenden WP
            actWPTmZ[j] += Waypoint.getSecondsByStandard(e.waypoints, actWPs[j], maxWP) * factors[j];
        }

        if (e.kategorie.equals("MZF") || e.kategorie.equals("EZF")) {

        } else {
            actWPRankings = new String[Live.length][3];

            // Leader is the smallest projected time; on ties the earlier index wins because the
            // comparison is strict.
            int minWPTimeIndex = -1;
            for (i = 0; i < actWPTmZ.length; i++) {
                if (minWPTimeIndex == -1 || actWPTmZ[i] < actWPTmZ[minWPTimeIndex])
                    minWPTimeIndex = i;
            }

            ArrayList<String[]> ergebnis = new ArrayList<>();
            ArrayList<Long> vglTime = new ArrayList<>();
            for (i = 0; i < Live.length; i++) {
                if (actWPTmZ[i] != -1) {
                    vglTime.add(Long.valueOf(actWPTmZ[i]));
                    ergebnis.add(new String[3]);
                    ergebnis.get(i)[1] = af.get(fahrerIndices[i]).getNameKurz();
                    // The leader shows an absolute time, and everyone else a "+" gap to the
                    // leader.
                    ergebnis.get(i)[2] = minWPTimeIndex == i ? MyTime.printTime(MyTime.DATUM_PLUS_UHRZEIT, actWPTmZ[i]) : "+" + MyTime.printTime(MyTime.DATUM_PLUS_UHRZEIT, actWPTmZ[i] - actWPTmZ[minWPTimeIndex]);
                }
            }

            // Insertion sort on vglTime that moves ergebnis rows in step; the strict < keeps equal
            // times in input order.
            for (i = 1; i < vglTime.size(); i++)
                for (k = i; k > 0 && vglTime.get(k) < vglTime.get(k - 1); k--) {
                    vglTime.add(k - 1, vglTime.remove(k));
                    ergebnis.add(k - 1, ergebnis.remove(k));
                }

            // Places rise only when the time grows, so equal times share a place; for example,
            // times 5, 5, 9 give places 1, 1, 2.
            int platz = 1;
            ergebnis.get(0)[0] = "" + platz;
            for (i = 1; i < Live.length; i++) {
                if (vglTime.get(i) > vglTime.get(i - 1))
                    platz++;
                ergebnis.get(i)[0] = "" + platz;
            }
            actWPRankings = ergebnis.toArray(new String[0][]);
        }
    }

    @Override
    public LiveRankings decompress(String out) {
        // Returns a new instance and leaves this one unchanged; the indices of s must follow the
        // argument order used in compress.
        LiveRankings r = new LiveRankings();

        String[] s = Compressor.decompressStrings(out);
        r.rundfahrtID = s[0];
        r.etappeID = s[1];
        r.eMails = Compressor.decompressStrings(s[2]);
        r.actPos = Compressor.decompressCompressablesArray(Koordinate.class, s[3]);
        r.actWPs = NumberArrayCompressor.decompressIntArray(s[4]);
        r.zzAndLastWPRankings = Compressor.decompressStrings3D(s[5]);
        r.gesamtRankings = Compressor.decompressStrings2D(s[6]);
        r.actWPRankings = Compressor.decompressStrings2D(s[7]);

        return r;
    }

    @Override
    public String compress() {
        // Nested fields are compressed to strings first, so the outer call sees exactly eight
        // strings.
        return Compressor.compressStrings(
                rundfahrtID,
                etappeID,
                Compressor.compressStrings(eMails),
                Compressor.compressCompressablesArray(actPos),
                NumberArrayCompressor.compressIntArray(NumberArrayCompressor.orderedCT(1), actWPs),
                Compressor.compressStrings3D(zzAndLastWPRankings),
                Compressor.compressStrings2D(gesamtRankings),
                Compressor.compressStrings2D(actWPRankings)
        );
    }
}
