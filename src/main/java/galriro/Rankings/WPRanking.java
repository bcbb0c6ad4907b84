/*
 * Keeps one waypoint's finishing order as a list of rider nodes and can pack it into a string and
 * rebuild it. Each node's platzPlus1 flag is true when the node starts a new place and false when
 * it ties with the node before it, so the list order together with these flags defines the places.
 * insertNode puts a rider into this order by adjusted time, and removeNode and the move methods
 * change the order or the tie grouping. Every change to the list also updates these flags.
 */
package galriro.Rankings;

import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

/**
 * Comparing against an Integer compares this ranking's waypoint number, so a ranking can be
 * matched directly against a plain waypoint number.
 */
public class WPRanking implements Comparable<Integer>, Compressable {
    private int wpnr = 0;

    public WPRanking() {

    }

    public WPRanking(int pWPNr) {
        wpnr = pWPNr;
    }

    public int getWpnr() {
        return wpnr;
    }

    /**
     * Ordered from first place to last; the list is handed out directly by getAll, so callers can
     * change it.
     */
    private final ArrayList<WPRankingNode> wpRankingNodes = new ArrayList<>();

    public final ArrayList<WPRankingNode> getAll() {
        return wpRankingNodes;
    }

    @Override
    public int compareTo(Integer pWPNr) {
        return Integer.compare(wpnr, pWPNr);
    }

    @Override
    public WPRanking decompress(String dataPackage) {
        String[] data = Compressor.decompressStrings(dataPackage);
        WPRanking wpRanking = new WPRanking();

        wpRanking.wpnr = Integer.parseInt(data[0]);
        int[] rundfahrtFahrerNrs = NumberArrayCompressor.decompressIntArray(data[1]);
        boolean[] platzePlus1 = NumberArrayCompressor.decompressBitArray(data[2]);
        long[] times = NumberArrayCompressor.decompressLongArray(data[3]);
        long[] addDistTimes = NumberArrayCompressor.decompressLongArray(data[4]);
        boolean[] flagged = NumberArrayCompressor.decompressBitArray(data[5]);

        for (int i = 0; i < rundfahrtFahrerNrs.length; ++i) {
            WPRankingNode wpRankingNode = new WPRankingNode(rundfahrtFahrerNrs[i], platzePlus1[i], times[i], addDistTimes[i]);
            wpRankingNode.flagged = flagged[i];
            wpRanking.wpRankingNodes.add(wpRankingNode);
        }

        return wpRanking;
    }

    @Override
    public String compress() {
        // The five arrays run parallel, so index i of each holds node i; decompress rebuilds each
        // node from the same index.
        int[] rundfahrtFahrerNrs = new int[wpRankingNodes.size()];
        boolean[] platzePlus1 = new boolean[wpRankingNodes.size()];
        long[] times = new long[wpRankingNodes.size()];
        long[] addDistTimes = new long[wpRankingNodes.size()];
        boolean[] flagged = new boolean[wpRankingNodes.size()];


        for (int i = 0; i < rundfahrtFahrerNrs.length; ++i) {
            rundfahrtFahrerNrs[i] = wpRankingNodes.get(i).rundfahrtFahrerNr;
            platzePlus1[i] = wpRankingNodes.get(i).platzPlus1;
            times[i] = wpRankingNodes.get(i).uhrzeit;
            addDistTimes[i] = wpRankingNodes.get(i).addDistTime;
            flagged[i] = wpRankingNodes.get(i).flagged;
        }

        return Compressor.compressStrings("" + wpnr,
                NumberArrayCompressor.compressIntArray(NumberArrayCompressor.orderedCT(1), rundfahrtFahrerNrs),
                NumberArrayCompressor.compressBitArray(NumberArrayCompressor.orderedCT(0), platzePlus1),
                NumberArrayCompressor.compressLongArray(NumberArrayCompressor.orderedCT(2), times),
                NumberArrayCompressor.compressLongArray(NumberArrayCompressor.orderedCT(0), addDistTimes),
                NumberArrayCompressor.compressBitArray(NumberArrayCompressor.orderedCT(2), flagged));
    }

    public void insertNode(RundfahrtenActivity activity, int etappe, int pRundfahrtFahrerNr, long pUhrzeit, long pAddDistTime) {
        // timesArray has one row per rider, picked through fahrerHashTable, and one column per
        // waypoint ranking of the stage.
        long[][] timesArray = RundfahrtRankings.getAllTimes(activity, etappe);
        int wpRankingIndex = activity.getMyVM().etappen.get(etappe).getWPRankingIndexByWpNr(wpnr);
        int[] fahrerHashTable = RundfahrtRankings.getFahrerHashTable(activity);
        long myOsUhrzeit = RundfahrtRankings.getMyOsUhrzeit(activity, etappe, fahrerHashTable[pRundfahrtFahrerNr]);

        // The time is measured from the rider's start time, with the distance time added. For
        // example, a clock time of 1000, a start of 400 and a distance time of 50 give 650.
        long myTime = pUhrzeit - myOsUhrzeit + pAddDistTime;
        // From the second waypoint on, the rider's cumulative bonus or penalty up to the previous
        // waypoint is added as well. The first waypoint, at index 0, gets none.
        if (wpRankingIndex > 0)
            myTime += RundfahrtRankings.getCumBonMal(activity, etappe, fahrerHashTable[pRundfahrtFahrerNr])[wpRankingIndex - 1];

        // Removing the rider first stops an update from leaving a second node for the same rider.
        removeNode(pRundfahrtFahrerNr);

        int insertIndex = 0;
        boolean platzPlus1 = true;
        // The scan passes every node with a strictly smaller time, so the new node goes before the
        // first node whose time is equal or greater.
        while (insertIndex < wpRankingNodes.size()) {
            long insertTime = timesArray[fahrerHashTable[wpRankingNodes.get(insertIndex).getRundfahrtFahrerNr()]][wpRankingIndex];
            if (myTime > insertTime) {
                ++insertIndex;
                continue;
            }
            // On an equal time, the existing node becomes tied and the new node opens that place,
            // so both share it.
            if (myTime == insertTime)
                wpRankingNodes.get(insertIndex).platzPlus1 = false;
            break;
        }

        // The node stores the raw clock time and distance time, not the adjusted time used to sort
        // it.
        wpRankingNodes.add(insertIndex, new WPRankingNode(pRundfahrtFahrerNr, platzPlus1, pUhrzeit, pAddDistTime));
    }

    public void removeNode(int pRundfahrtFahrerNr) {
        int index = findNodeIndex(pRundfahrtFahrerNr);
        if (index == -1)
            return;

        // If the removed node opened a place that the next node shared, the next node takes over
        // opening that place. This keeps the rest of that tie group together.
        if (index != wpRankingNodes.size() - 1 && wpRankingNodes.get(index).platzPlus1 && !wpRankingNodes.get(index + 1).platzPlus1)
            wpRankingNodes.get(index + 1).platzPlus1 = true;

        wpRankingNodes.remove(index);
    }

    public int findNodeIndex(int pRundfahrtFahrerNr) {
        for (int i = 0; i < wpRankingNodes.size(); ++i)
            if (wpRankingNodes.get(i).rundfahrtFahrerNr == pRundfahrtFahrerNr)
                return i;

        return -1;
    }

    public long getUhrzeit(int pRundfahrtFahrerNr) {
        int findIndex = findNodeIndex(pRundfahrtFahrerNr);

        if (findIndex != -1)
            return wpRankingNodes.get(findIndex).getUhrzeit();

        // -1 means the rider has no node here.
        return -1;
    }

    public long getAddDistTime(int pRundfahrtFahrerNr) {
        int findIndex = findNodeIndex(pRundfahrtFahrerNr);

        if (findIndex != -1)
            return wpRankingNodes.get(findIndex).getAddDistTime();

        return -1;
    }

    public long getUhrzeitInklDist(int pRundfahrtFahrerNr) {
        int findIndex = findNodeIndex(pRundfahrtFahrerNr);

        if (findIndex != -1)
            return wpRankingNodes.get(findIndex).getUhrzeitInklDists();

        return -1;
    }

    public void setUhrzeit(int pRundfahrtFahrerNr, long pUhrzeit) {
        int findIndex = findNodeIndex(pRundfahrtFahrerNr);
        if (findIndex != -1)
            wpRankingNodes.get(findIndex).uhrzeit = pUhrzeit;
    }

    /**
     * The first node can only move up by ending a tie with the node after it.
     */
    public boolean isMoveableUp(int index) {
        if (wpRankingNodes.isEmpty())
            return false;

        return index > 0 || (index == 0 && wpRankingNodes.size() >= 2 && !wpRankingNodes.get(1).platzPlus1);
    }

    public void moveNodeUp(int index) {
        if (index > 0) {
            if (wpRankingNodes.get(index).platzPlus1) {
                wpRankingNodes.get(index).togglePlatzPlus1();
                if (index != wpRankingNodes.size() - 1)
                    wpRankingNodes.get(index + 1).platzPlus1 = true;
            } else {
                int newIndex = index - 1;
                // Finds the node that opens the current tie group. The scan stops at index 0 even
                // when that node is tied.
                while (newIndex > 0 && !wpRankingNodes.get(newIndex).platzPlus1)
                    --newIndex;

                WPRankingNode indexNode = wpRankingNodes.remove(index);
                indexNode.platzPlus1 = true;
                // The tied node moves in front of its whole group and gets its own place. For
                // example, A, B, C with B and C tied to A: moving C up gives C, then A, with B
                // still tied to A.
                wpRankingNodes.add(newIndex, indexNode);
            }
        } else if (index == 0) {
            if (wpRankingNodes.size() >= 2)
                if (!wpRankingNodes.get(1).platzPlus1)
                    wpRankingNodes.get(1).togglePlatzPlus1();
        }
    }

    public boolean isMoveableDown(int index) {
        if (wpRankingNodes.isEmpty())
            return false;

        return index < wpRankingNodes.size() - 1 || (index == wpRankingNodes.size() - 1 && !wpRankingNodes.get(index).platzPlus1);
    }

    public void moveNodeDown(int index) {
        // A tied node splits off from the group above it. An untied node either pulls an untied
        // next node into a tie with it, or, when the next node is already tied to it, jumps past
        // the end of that tie group.
        if (index < wpRankingNodes.size() - 1) {
            if (!wpRankingNodes.get(index).platzPlus1) {
                wpRankingNodes.get(index).togglePlatzPlus1();
            } else {
                if (wpRankingNodes.get(index + 1).platzPlus1) {
                    wpRankingNodes.get(index + 1).togglePlatzPlus1();
                } else {
                    // newIndex ends on the first node after index that opens a new place, or at
                    // the list size.
                    int newIndex = index + 2;
                    while (newIndex < wpRankingNodes.size() && !wpRankingNodes.get(newIndex).platzPlus1)
                        ++newIndex;

                    // The next node takes over opening the group, which the moved node leaves.
                    if (wpRankingNodes.get(index).platzPlus1)
                        wpRankingNodes.get(index + 1).platzPlus1 = true;

                    WPRankingNode indexNode = wpRankingNodes.remove(index);
                    indexNode.platzPlus1 = true;
                    // After the removal every later index drops by one, so newIndex - 1 is the
                    // slot right after the group. For example, A, B, C, D with B and C tied to A:
                    // moving A down gives B, C, then A, then D.
                    wpRankingNodes.add(newIndex - 1, indexNode);
                }
            }
        } else if (index == wpRankingNodes.size() - 1)
            if (!wpRankingNodes.get(wpRankingNodes.size() - 1).platzPlus1)
                wpRankingNodes.get(wpRankingNodes.size() - 1).togglePlatzPlus1();
    }

    public void moveNodeToPos(int startPos, int endPos) {
        // The call does nothing if the two positions are equal or either one is outside the list.
        if (startPos == endPos || Math.min(startPos, endPos) < 0 ||
                Math.max(startPos, endPos) >= wpRankingNodes.size()) {
            return;
        }

        WPRankingNode node = wpRankingNodes.get(startPos);

        if (startPos + 1 < wpRankingNodes.size() && node.platzPlus1 &&
                !wpRankingNodes.get(startPos + 1).platzPlus1) {
            wpRankingNodes.get(startPos + 1).platzPlus1 = true;
        }

        wpRankingNodes.add(endPos, wpRankingNodes.remove(startPos));

        // At the top the node always opens a place. Elsewhere it joins a tie when the node after
        // it is tied, so it doesn't split that group. Otherwise it takes a place of its own.
        if (endPos == 0)
            node.platzPlus1 = true;
        else if (endPos + 1 < wpRankingNodes.size() && !wpRankingNodes.get(endPos + 1).platzPlus1)
            node.platzPlus1 = false;
        else
            node.platzPlus1 = true;
    }

    public static class WPRankingNode {
        /**
         * A new node starts out flagged. The only code here that clears the mark is unflagAll.
         */
        private boolean flagged = true;
        private int rundfahrtFahrerNr;
        private boolean platzPlus1;
        private long uhrzeit;
        private long addDistTime;

        public int getRundfahrtFahrerNr() {
            return rundfahrtFahrerNr;
        }

        public boolean getPlatzPlus1() {
            return platzPlus1;
        }

        public long getUhrzeit() {
            return uhrzeit;
        }

        public long getAddDistTime() {
            return addDistTime;
        }

        public long getUhrzeitInklDists() {
            // -1 stands for no time and stays -1 instead of having the distance time added.
            return uhrzeit == -1 ? -1 : uhrzeit + addDistTime;
        }

        public WPRankingNode(int pRundfahrtFahrerNr, boolean pPlatzPlus1, long pUhrzeit, long pAddDistTime) {
            rundfahrtFahrerNr = pRundfahrtFahrerNr;
            platzPlus1 = pPlatzPlus1;
            uhrzeit = pUhrzeit;
            addDistTime = pAddDistTime;
        }

        public void togglePlatzPlus1() {
            platzPlus1 = !platzPlus1;
        }
    }

    void unflagAll() {
        for (WPRankingNode node : wpRankingNodes) {
            node.flagged = false;
        }
    }
}
