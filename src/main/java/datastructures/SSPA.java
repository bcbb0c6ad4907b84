/*
 * Assigns each driver one start number from ranked wishes by solving a min-cost assignment. sspa
 * fills unset wishes with random free numbers and builds a cost table in the static val. getStrnr
 * then runs one shortest-path search per driver over a residual graph of driver and number nodes,
 * reversing each path it finds. getCost reads the static val, so it only works after sspa has set
 * it, and all callers share that one table.
 */
package datastructures;

import java.lang.reflect.Array;
import java.util.ArrayList;

import galriro.Fahrer;

/**
 * Vergabe von Startnummern nach den Wünschen der Fahrer,
 * als Min cost flow mit linearer Bewertungsfunktion
 */
public class SSPA {

    /**
     * Cost per wish rank, grown by 1, 2, 3 and so on: with three wishes it is [1,2,4,7], and the
     * last entry prices numbers that were not wished.
     */
    private static short[] val;

    public static short[] sspa(ArrayList<Fahrer> fahrer) {
        return sspa(fahrer.toArray(new Fahrer[0]));
    }

    public static short[] sspa(Fahrer[] fahrer) {
        if (fahrer.length > 0) {
            short[][] prio = new short[fahrer.length][];
            // The wish count and table length come from the first driver, and every driver's stnrs
            // is indexed up to that length below.
            val = new short[fahrer[0].stnrs.length + 1];
            val[0] = 1;
            for (short i = 1; i < val.length; i++) { // für jeden Platz ein Eintrag in den Kosten
                val[i] = (short) (val[i - 1] + i);
            }
            int max = 0; // höchste gewünschte Stnr
            for (short i = 0; i < fahrer.length; i++) {
                for (int k = 0; k < fahrer[i].stnrs.length; k++) {
                    if (fahrer[i].stnrs[k] != 0) { // 0 = nicht gesetzt
                        max = Math.max(max, fahrer[i].stnrs[k]);
                    }
                }
                // prio holds the drivers' own arrays, so the random filling below writes into each
                // Fahrer's stnrs.
                prio[i] = fahrer[i].stnrs;
            }
            max = Math.max(max, prio.length); //Da immer mindestens so viele Stnrs wie Fahrer vergeben werden

            // Number nodes needed: at least one per driver and one per wish rank, even when all
            // wished numbers are lower.
            max = Math.max(max, val.length - 1);
            for (short i = 0; i < fahrer.length; i++) { //Lücken in stnrs mit zufälligen freien stnrs auffüllen
                boolean[] numbers = new boolean[max];
                for (short k = 0; k < val.length - 1; k++) {
                    if (prio[i][k] != 0) {
                        numbers[prio[i][k] - 1] = true; // stnr werden immer ganzzahlig von 1 an durchnummeriert
                    } else {
                        // Random start, then linear probing with wrap-around: with max 5, a taken
                        // rnd 4 moves on to 0.
                        short rnd = (short) (Math.random() * max);
                        while (numbers[rnd]) {
                            rnd = (short) (rnd + 1);
                            rnd %= (short) max;
                        }
                        numbers[rnd] = true;
                        prio[i][k] = (short) (rnd + 1);
                    }
                }
            }
            return getStrnr(prio, max);
        }
        return new short[]{};
    }

    /**
     * Ranks past the table clamp to its last entry: with val [1,2,4,7], getCost(1) is 2 and
     * getCost(9) is 7.
     */
    public static short getCost(int i) { //Ab dem letzten Platz bleiben die Kosten gleich
        return val[Math.min(i, val.length - 1)];
    }
    //Min cost flow(MCF) über kürzeste Wege
    private static short[] getStrnr(short[][] prio, int max) {
        // Nodes 0..n-1 are drivers and n..n+max-1 are start numbers 1..max; g[to][from] holds edge
        // costs, and inG[to][from] says whether the edge from 'from' to 'to' is currently usable.
        int[][] g = new int[prio.length + max][prio.length + max];
        boolean[][] inG = new boolean[prio.length + max][prio.length + max];
        boolean[] used = new boolean[prio.length + max];  //bereits in vorherigen Läufen belegte Knoten
        for (short i = 0; i < prio.length; i++) { //Standardkosten + Kanten
            for (int k = prio.length; k < prio.length + max; k++) {
                // Every driver gets an edge to every number at the highest cost; the negated cost
                // is stored for the number-to-driver direction that becomes usable after reversal.
                g[i][k] = -getCost(val.length - 1);
                g[k][i] = getCost(val.length - 1);
                inG[k][i] = true;
            }
            used[i] = false;
        }
        for (short i = 0; i < prio.length; i++) { //Kosten der gewünschten Stnrs
            for (short k = 0; k < val.length - 1; k++) {
                // Overwrite the costs of wished numbers with their rank cost, e.g. a driver's
                // second wish costs getCost(1).
                g[prio[i][k] + prio.length - 1][i] = getCost(k);
                g[i][prio[i][k] + prio.length - 1] = -getCost(k);
            }
        }
        for (short i = 0; i < prio.length; i++) {
            // The local val shadows the cost table and holds path costs; inf marks 1 unreached, 0
            // tentative and -1 settled; vorg stores predecessors.
            int[] val = new int[prio.length + max], inf = new int[prio.length + max], vorg = new int[prio.length + max];
            int globalmin = -1, act = i;
            for (short k = 0; k < prio.length + max; k++) {
                val[k] = 0;
                inf[k] = 1;
                vorg[k] = -1;
            }
            inf[act] = -1;
            while (act != -1) {
                for (short k = 0; k < prio.length + max; k++) {
                    // Relax the edges leaving act; settled nodes are not excluded, so a cheaper
                    // path through a negative reversed edge reopens them.
                    if ((inG[k][act]) && (inf[k] == 1 || val[act] + g[k][act] < val[k])) {
                        val[k] = val[act] + g[k][act];
                        vorg[k] = act;
                        inf[k] = 0;
                    }
                }
                act = -1;
                for (short k = 0; k < prio.length + max; k++) {
                    if (inf[k] == 0 && (act == -1 || val[k] < val[act])) {
                        act = k;
                    }
                }
                if (act != -1) inf[act] = -1;
                // Remember the cheapest start-number node not taken in an earlier run as the end
                // of this driver's path.
                if (act >= prio.length && (globalmin == -1 || val[act] < val[globalmin]) && !used[act]) {
                    globalmin = act;
                }
            }
            // Kanten entlang des kürzesten Weges umdrehen
            while (vorg[globalmin] != -1) {
                // Flips each edge on the path, so a number reached by this path now points back
                // toward its predecessor instead.
                used[globalmin] = true;
                inG[vorg[globalmin]][globalmin] = true;
                inG[globalmin][vorg[globalmin]] = false;
                globalmin = vorg[globalmin];
            }
            used[globalmin] = true;
        }

        short[] num = new short[prio.length];
        for (short i = 0; i < prio.length; i++) {
            for (int k = prio.length; k < prio.length + max; k++) {
                // A driver's assigned number is the one whose edge from the driver is no longer
                // usable; the loop stops at the first such number, and a driver without one keeps
                // 0.
                if (!inG[k][i]) {
                    num[i] = (short) (k - prio.length + 1);
                    k = prio.length + max;
                }
            }
        }
        return num;
    }
}
