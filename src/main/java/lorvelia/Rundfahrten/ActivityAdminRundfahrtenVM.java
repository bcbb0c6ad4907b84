/*
 * Admin view model that edits a tour (rundfahrt) in memory and writes each edit through
 * activity.folderer straight away. It works on the inherited lists fahrer, mannschaften, etappen
 * and eaAuswertungen, where eaAuswertungen.get(i) holds the evaluations of etappen.get(i), so the
 * two lists must grow and shrink at the same index. Edits to an Etappe's pointpoints, oswp,
 * lastWPToCount or overspeed ranges keep its wpRankings sorted by waypoint number and fill any new
 * ranking from each rider's loaded EtappenAufzeichnung. They then recompute each EAAuswertung's
 * radius bonuses or overspeeds and save it. Callers pass both the working Etappe and a fullEtappe,
 * which supplies waypoint data for these computations.
 */
package lorvelia.Rundfahrten;

import android.widget.Toast;

import io.RadiusException;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;
import priravik.Rundfahrten.RundfahrtenActvityVM;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Pointpoint;
import galriro.RankZeiten.BergBonMal;
import galriro.RankZeiten.Overspeed;
import galriro.RankZeiten.Panne;
import galriro.RankZeiten.Shortcut;
import galriro.RankZeiten.SprintBonMal;
import galriro.RankZeiten.TimeBonMal;
import galriro.RankZeiten.TimeRadiusBonMal;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.Rankings.WPRanking;
import galriro.Strecke;
import galriro.UserProfil;

public class ActivityAdminRundfahrtenVM extends RundfahrtenActvityVM {

    /**
     * A null profile is ignored. A rider is a duplicate when its eMail equals that of an existing
     * Fahrer; a toast is then shown and nothing is added or stored.
     */
    public void addFahrer(RundfahrtenActivity activity, UserProfil newFahrerUserProfil) {
        if(newFahrerUserProfil == null) return;

        // Überprüfen ob die Person schon ein Fahrer ist
        for(Fahrer value : fahrer) {
            if(value.eMail.equals(newFahrerUserProfil.eMail)) {
                Toast.makeText(activity, "Der Fahrer nimmt bereits an der Rundfahrt teil!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Fahrer hinzufügen und in die DB schieben
        Fahrer newFahrer = new Fahrer(newFahrerUserProfil, rundfahrt.defaultMannschaftID, false);
        // Collects the start numbers in use and sorts them ascending so the gap search below can
        // compare each number with its position.
        ArrayList<Short> possibleNumers = new ArrayList<>();
        for(Fahrer f : fahrer) possibleNumers.add(f.rundfahrtFahrerNr);
        possibleNumers.sort(Short::compare);
        // Kleinste freie Nummer vergeben
        newFahrer.rundfahrtFahrerNr = (short) possibleNumers.size();
        // For sorted numbers [0,1,3], i=0 and 1 match and 2 differs from 3, so the new rider gets
        // 2. For [1,2] it gets 0. For [0,1,2] there is no gap and the size, 3, set just above
        // stays.
        for(short i = 0; i < possibleNumers.size(); i++) {
            if(i != possibleNumers.get(i)) {
                newFahrer.rundfahrtFahrerNr = i;
                break;
            }
        }
        // The number is assigned before insertFahrer so the stored rider carries it. The new rider
        // starts in the tour's default team.
        fahrer.add(newFahrer);
        activity.folderer.insertFahrer(userProfil, rundfahrt.rundfahrtID, newFahrer);
    }

    public void removeFahrer(RundfahrtenActivity activity, int index) {
        // The index refers to the in-memory fahrer list; an index out of range throws from
        // ArrayList.get.
        removeFahrer(activity, fahrer.get(index));
    }

    /**
     * The rider is removed from every Etappe before the Fahrer itself: its evaluation and
     * recording are deleted, its node is dropped from each WPRanking by rundfahrtFahrerNr, and the
     * Etappe is saved. Only then does its number become free for the next addFahrer.
     */
    public void removeFahrer(RundfahrtenActivity activity, Fahrer f) {
        for(int i = 0; i < etappen.size(); i++) {
            int index = getEAAuswertungIndex(i, f);
            // A rider without an evaluation on this Etappe needs no deletions or ranking changes,
            // so nothing is saved for that Etappe.
            if(index == -1) continue;
            eaAuswertungen.get(i).remove(index);
            activity.folderer.deleteEAAuswertung(userProfil, rundfahrt.rundfahrtID, etappen.get(i).etappeID, f.eMail);
            activity.folderer.deleteEtappenAufzeichnung(userProfil, rundfahrt.rundfahrtID, etappen.get(i).etappeID, f.eMail);
            for(WPRanking wpRanking : etappen.get(i).wpRankings) {
                wpRanking.removeNode(f.rundfahrtFahrerNr);
            }
            activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappen.get(i));
        }
        fahrer.remove(f);
        activity.folderer.deleteFahrer(userProfil, rundfahrt.rundfahrtID, f.eMail);
    }

    /**
     * Gives the new team the smallest unused nummer by the same gap search as addFahrer, e.g.
     * existing numbers [0,2] give 1, and [0,1] give 2.
     */
    public void addMannschaft(RundfahrtenActivity activity) {
        Mannschaft newMannschaft = new Mannschaft(rundfahrt.rundfahrtID);
        ArrayList<Short> possibleNumers = new ArrayList<>();
        for(Mannschaft m : mannschaften) possibleNumers.add(m.nummer);
        possibleNumers.sort(Short::compare);
        newMannschaft.nummer = (short) possibleNumers.size();
        for(short i = 0; i < possibleNumers.size(); i++) {
            if(i != possibleNumers.get(i)) {
                newMannschaft.nummer = i;
                break;
            }
        }
        mannschaften.add(newMannschaft);
        activity.folderer.insertMannschaft(userProfil, rundfahrt.rundfahrtID, newMannschaft);
    }

    public void removeMannschaft(RundfahrtenActivity activity, int index) {
        removeMannschaft(activity, mannschaften.get(index));
    }

    /**
     * Team members are loaded from folderer rather than taken from the in-memory list. Each one is
     * moved to the default team both in storage and in the matching in-memory Fahrer found by
     * eMail, before the team itself is removed.
     */
    public void removeMannschaft(RundfahrtenActivity activity, Mannschaft m) {
        ArrayList<Fahrer> fahrers = activity.folderer.ladeAlleFahrerSettingsVonMannschaft(userProfil, rundfahrt.rundfahrtID, m.mannschaftID);
        for(Fahrer f : fahrers) {
            f.mannschaftID = rundfahrt.defaultMannschaftID;
            activity.folderer.updateFahrerSettings(userProfil, rundfahrt.rundfahrtID, f);
            getFahrer(f.eMail).mannschaftID = rundfahrt.defaultMannschaftID;
        }
        mannschaften.remove(m);
        activity.folderer.deleteMannschaft(userProfil, rundfahrt.rundfahrtID, m.mannschaftID);
    }

    /**
     * Starts a new Etappe on a stored Strecke. Counting begins at the Strecke's second original
     * waypoint and ends at the last path index. Exactly two rankings are created, at oswp and at
     * the end, in ascending waypoint order, which the sorted inserts elsewhere rely on.
     */
    public void addEtappe(RundfahrtenActivity activity, String streckeID) {
        Strecke fullStrecke = activity.folderer.ladeStreckeSettings(userProfil, streckeID);
        Etappe etappe = new Etappe(rundfahrt, fullStrecke);
        etappe.name = "Neue Etappe";
        etappe.oswp = fullStrecke.getSecondOriginalWP();
        etappe.lastWPToCount = fullStrecke.pathInformation.getLength() - 1;
        WPRanking osRanking = new WPRanking(etappe.oswp);
        etappe.wpRankings.add(osRanking);
        WPRanking lastRanking = new WPRanking(etappe.pathInformation.getLength() - 1);
        etappe.wpRankings.add(lastRanking);
        etappen.add(etappe);
        // An empty evaluation list is appended so that eaAuswertungen stays aligned with etappen.
        eaAuswertungen.add(new ArrayList<>());
        activity.folderer.insertEtappe(userProfil, rundfahrt.rundfahrtID, etappe);
    }

    /**
     * A rider's dsq field holds the ID of the Etappe they were disqualified on. It is cleared only
     * for riders who point at the removed Etappe, and only those riders are saved.
     */
    public void removeEtappe(RundfahrtenActivity activity, int index) {
        String delEID = etappen.get(index).etappeID;
        for(Fahrer f : fahrer) {
            // Überprüfe, ob beim Fahrer als Disqualifiziert auf der Etappe eingetragen ist
            boolean toUpdate = false;
            if(delEID.equals(f.dsq)) {
                f.dsq = "";
                toUpdate = true;
            }

            // Fahrer aktualisieren
            if(toUpdate) activity.folderer.updateFahrerSettings(userProfil, rundfahrt.rundfahrtID, f);
        }
        // Both parallel lists lose the same index so later Etappen keep matching their
        // evaluations.
        etappen.remove(index);
        eaAuswertungen.remove(index);
        activity.folderer.deleteEtappe(userProfil, rundfahrt.rundfahrtID, delEID);
    }

    /**
     * With index != -1, the new pointpoint copies the wp of the pointpoint at that index and is
     * inserted in front of it. With index == -1, it goes to the front and takes the first original
     * waypoint after oswp. For example, with oswp 4 and waypoint 7 the first one flagged original,
     * wp becomes 7.
     */
    public void addPP(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, int index) {
        int etappeIndex = getEtappeNrByID(etappe.etappeID);
        Pointpoint pp = new Pointpoint();
        if(index != -1) {
            pp.wp = etappe.pointpoints.get(index).wp;
        }
        else {
            int firstOriginal = etappe.oswp + 1;
            while(!fullEtappe.waypoints.get(firstOriginal).original) firstOriginal++;
            pp.wp = firstOriginal;
            index = 0;
        }
        etappe.pointpoints.add(index, pp);
        // A negative result encodes a missing ranking as -(insert position)-1, as
        // Collections.binarySearch does, so -insertIndex-1 is where the new ranking keeps the list
        // sorted. For rankings at 4 and 120 and a new wp of 7, the result is -2 and the insert
        // goes at 1.
        int insertIndex = etappe.getWPRankingIndexByWpNr(pp.wp);
        if(insertIndex < 0) {
            WPRanking wpRanking = new WPRanking(pp.wp);
            etappe.wpRankings.add(-insertIndex - 1, wpRanking);
            // Times are computed after the new ranking is in the list, so each row of times lines
            // up with a wpRankings position and row -insertIndex-1 belongs to the new ranking.
            // Each row gives two values per rider for insertNode.
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[-insertIndex - 1][0], times[-insertIndex - 1][1]);
            }
        }
        // The Etappe is saved even when the ranking already existed, because its pointpoints list
        // has changed.
        activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        // Each evaluation's radius bonuses depend on the pointpoints. They are rebuilt from that
        // rider's recording and saved one evaluation at a time.
        for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
            EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
            int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
            eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
            activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        }
    }

    /**
     * The ranking at the removed wp stays if another pointpoint still uses that wp, or if it is
     * the finish ranking at lastWPToCount.
     */
    public void removePP(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, int index) {
        Pointpoint removedPP = etappe.pointpoints.remove(index);
        boolean found = false;
        for(Pointpoint pp : etappe.pointpoints) {
            if(pp.wp == removedPP.wp) {
                found = true;
                break;
            }
        }
        if(!found && removedPP.wp != etappe.lastWPToCount) etappe.wpRankings.remove(etappe.getWPRankingIndexByWpNr(removedPP.wp));
        activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
            EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
            int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
            eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
            activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        }
    }

    /**
     * The same wp is a no-op. The pointpoint's wp is changed before the scan below, so the moved
     * pointpoint cannot count as a remaining user of oldWPnr.
     */
    public void changePPWPNr(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, Pointpoint pointpoint, int newWPNr) {
        if(pointpoint.wp == newWPNr) return;
        int etappeIndex = getEtappeNrByID(etappe.etappeID);
        int oldWPnr = pointpoint.wp;
        pointpoint.wp = newWPNr;
        // A start waypoint that is not before the new wp is reset to -1. For example, startWP 10
        // becomes -1 when wp moves to 8.
        if(pointpoint.startWP >= pointpoint.wp) pointpoint.startWP = -1;
        boolean found = false;
        for(Pointpoint pp : etappe.pointpoints) {
            if(pp.wp == oldWPnr) {
                found = true;
                break;
            }
        }
        // The old ranking is dropped only when no pointpoint is left on oldWPnr and it is not the
        // finish ranking. A missing ranking for the new wp is then inserted in sorted position and
        // filled as in addPP.
        if(!found && oldWPnr != etappe.lastWPToCount) etappe.wpRankings.remove(etappe.getWPRankingIndexByWpNr(oldWPnr));
        int insertIndex = etappe.getWPRankingIndexByWpNr(pointpoint.wp);
        if(insertIndex < 0) {
            WPRanking wpRanking = new WPRanking(pointpoint.wp);
            etappe.wpRankings.add(-insertIndex - 1, wpRanking);
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[-insertIndex - 1][0], times[-insertIndex - 1][1]);
            }
        }
        for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
            EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
            int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
            eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
            activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        }
        // The Etappe is saved only when a ranking may have been removed (!found) or one was added.
        // The evaluations are saved in every case above.
        if(!found || insertIndex < 0) {
            activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        }
    }

    /**
     * Sets the pointpoint's startWP, then makes sure a ranking exists for the pointpoint's wp (not
     * its startWP) and fills a new one from each rider's times. Found only tells whether another
     * pointpoint still has the old startWP, and it takes part only in the save condition at the
     * end.
     */
    public void changePPStartWPNr(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, Pointpoint pointpoint, int newWPNr) {
        if(pointpoint.startWP == newWPNr) return;
        int etappeIndex = getEtappeNrByID(etappe.etappeID);
        int oldWPnr = pointpoint.startWP;
        pointpoint.startWP = newWPNr;
        boolean found = false;
        for(Pointpoint pp : etappe.pointpoints) {
            if(pp.startWP == oldWPnr) {
                found = true;
                break;
            }
        }
        int insertIndex = etappe.getWPRankingIndexByWpNr(pointpoint.wp);
        if(insertIndex < 0) {
            WPRanking wpRanking = new WPRanking(pointpoint.wp);
            etappe.wpRankings.add(-insertIndex - 1, wpRanking);
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[-insertIndex - 1][0], times[-insertIndex - 1][1]);
            }
        }
        for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
            EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
            int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
            eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
            activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        }
        if(!found || insertIndex < 0) {
            activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        }
    }

    /**
     * Entfernt alle Berg-, Sprint- und Bonuswertungen der Etappe.
     */
    public void changeToMZF(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe) {
        // Runs backwards because removePP removes by index. Removing entry k shifts only the
        // entries after it, so the lower indices still to be visited stay valid.
        for(int k = etappe.pointpoints.size() - 1; k >= 0; k--) {
            String typ = etappe.pointpoints.get(k).type;
            if(typ.equals("Bergwertung") || typ.equals("Sprintwertung") || typ.equals("Bonuswertung")) {
                removePP(activity, etappe, fullEtappe, k);
            }
        }
    }

    /**
     * Moving the start later drops pointpoints at or before it and rankings below it, and trims
     * bonuses and overspeed ranges. Moving it earlier only replaces the old start ranking with one
     * at the new start. Equal values change nothing and save nothing.
     */
    public void changeOsWP(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, int newOsWPNr) {
        int etappeIndex = getEtappeNrByID(etappe.etappeID);
        int oldOsWPnr = etappe.oswp;
        etappe.oswp = newOsWPNr;
        if(oldOsWPnr < newOsWPNr) {
            for(int i = etappe.pointpoints.size() - 1; i >= 0; i--) {
                if(etappe.pointpoints.get(i).wp <= etappe.oswp) {
                    etappe.pointpoints.remove(i);
                }
            }
            // A ranking exactly at the new start survives this filter. For example, oswp 4 -> 10
            // turns rankings [4,7,15,200] into [15,200].
            for(int k = etappe.wpRankings.size() - 1; k >= 0; k--) {
                if(etappe.wpRankings.get(k).getWpnr() < newOsWPNr) {
                    etappe.wpRankings.remove(k);
                }
            }
            int insertIndex = etappe.getWPRankingIndexByWpNr(newOsWPNr);
            if(insertIndex < 0) {
                WPRanking wpRanking = new WPRanking(newOsWPNr);
                // Every remaining ranking is at or after the new start, so position 0 keeps the
                // order, and times row 0 belongs to it.
                etappe.wpRankings.add(0, wpRanking);
                for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                    EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                    long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                    wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[0][0], times[0][1]);
                }
            }
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                // Time bonuses and radius bonuses at or before the new start are removed.
                // Overspeed ranges ending there are dropped and the rest are cut to begin no
                // earlier than it. These etappe-level edits repeat for each evaluation, but after
                // the first pass they leave the list unchanged.
                eaAuswertung.timeBonMals.removeIf(timeBonMal -> timeBonMal.wpIndex <= newOsWPNr);
                etappe.overspeedRanges.removeIf(overspeedRange -> overspeedRange.endWP <= newOsWPNr);
                for(Etappe.OverspeedRange overspeedRange : etappe.overspeedRanges) {
                    overspeedRange.startWP = Math.max(newOsWPNr, overspeedRange.startWP);
                }
                eaAuswertung.timeRadiusBonMals.removeIf(timeRadiusBonMal -> timeRadiusBonMal.wpIndex <= newOsWPNr);
                int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
                eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
                eaAuswertung.reInitOverspeeds(etappe, fullEtappe, fullEA, filledIndices);
                activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
            }
        }
        else if(oldOsWPnr > newOsWPNr) {
            // Assumes a ranking exists at the old start. The new start is smaller than every
            // remaining ranking's wp, so it goes in front.
            etappe.wpRankings.remove(etappe.getWPRankingIndexByWpNr(oldOsWPnr));
            WPRanking wpRanking = new WPRanking(newOsWPNr);
            etappe.wpRankings.add(0, wpRanking);
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[0][0], times[0][1]);
            }
        }
        // Saves the Etappe after either branch.
        if(oldOsWPnr != newOsWPNr) {
            activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        }
    }

    /**
     * Shortening the counted part drops everything past the new last waypoint and fills a finish
     * ranking there. Lengthening moves the finish ranking to the new waypoint. In both cases the
     * new ranking is last in the list, so its times row is wpRankings.size()-1.
     */
    public void changeLastWPToCount(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, int newLastWPNr) {
        int etappeIndex = getEtappeNrByID(etappe.etappeID);
        int oldLastWPNr = etappe.lastWPToCount;
        etappe.lastWPToCount = newLastWPNr;
        if(oldLastWPNr > newLastWPNr) {
            for(int k = etappe.pointpoints.size() - 1; k >= 0; k--) {
                // On the new last waypoint only a Bergwertung may stay. For example, last 200 ->
                // 150 turns pointpoints at [80, 150 Sprint, 150 Berg, 170] into [80, 150 Berg].
                if(etappe.pointpoints.get(k).wp > newLastWPNr ||
                        (etappe.pointpoints.get(k).wp == newLastWPNr && !etappe.pointpoints.get(k).type.equals("Bergwertung"))) {
                    etappe.pointpoints.remove(k);
                }
            }
            for(int k = etappe.wpRankings.size() - 1; k >= 0; k--) {
                if(etappe.wpRankings.get(k).getWpnr() > newLastWPNr) {
                    etappe.wpRankings.remove(k);
                }
            }
            int insertIndex = etappe.getWPRankingIndexByWpNr(newLastWPNr);
            if(insertIndex < 0) {
                WPRanking wpRanking = new WPRanking(newLastWPNr);
                etappe.wpRankings.add(wpRanking);
                for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                    EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                    long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                    wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[etappe.wpRankings.size() - 1][0], times[etappe.wpRankings.size() - 1][1]);
                }
            }
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                // Time bonuses past the new end are removed, except those whose wpIndex equals the
                // path length. Overspeed ranges starting at or after the new end are dropped, and
                // the others are cut to end by it.
                eaAuswertung.timeBonMals.removeIf(timeBonMal -> timeBonMal.wpIndex > newLastWPNr && timeBonMal.wpIndex != etappe.pathInformation.getLength());
                etappe.overspeedRanges.removeIf(overspeedRange -> overspeedRange.startWP >= newLastWPNr);
                for(Etappe.OverspeedRange overspeedRange : etappe.overspeedRanges) {
                    overspeedRange.endWP = Math.min(newLastWPNr, overspeedRange.endWP);
                }
                eaAuswertung.timeRadiusBonMals.removeIf(timeRadiusBonMal -> timeRadiusBonMal.wpIndex > newLastWPNr);
                int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
                eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
                eaAuswertung.reInitOverspeeds(etappe, fullEtappe, fullEA, filledIndices);
                activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
            }
        }
        else if(oldLastWPNr < newLastWPNr) {
            // The old finish ranking is kept if a pointpoint, such as a Bergwertung left on the
            // last waypoint, still sits there.
            boolean found = false;
            for(Pointpoint pp : etappe.pointpoints) {
                if(pp.wp == oldLastWPNr) {
                    found = true;
                    break;
                }
            }
            if(!found) etappe.wpRankings.remove(etappe.getWPRankingIndexByWpNr(oldLastWPNr));
            WPRanking wpRanking = new WPRanking(newLastWPNr);
            // The new last waypoint is greater than every other ranking's wp, so appending keeps
            // the sorted order.
            etappe.wpRankings.add(wpRanking);
            for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
                EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
                long[][] times = fullEA.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
                wpRanking.insertNode(activity, etappeIndex, eaAuswertung.rundfahrtFahrerNr, times[etappe.wpRankings.size() - 1][0], times[etappe.wpRankings.size() - 1][1]);
            }
        }
        if(oldLastWPNr != newLastWPNr) {
            activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        }
    }

    /**
     * After the range is set, each rider's overspeeds are rebuilt from their recording and saved,
     * then the Etappe with its new range is saved.
     */
    public void addOverspeedRange(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, double speed, int startIndex, int endIndex) {
        etappe.setOverspeedRange(speed, startIndex, endIndex);
        for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
            EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
            int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
            eaAuswertung.reInitOverspeeds(etappe, fullEtappe, fullEA, filledIndices);
            activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        }
        activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
    }

    /**
     * Mirrors addOverspeedRange: the range is removed by index, overspeeds are rebuilt per rider,
     * and the Etappe is saved last.
     */
    public void removeOverspeedRange(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, int overspeedRangeIndex) {
        etappe.removeOverspeedRange(overspeedRangeIndex);
        for(EAAuswertung eaAuswertung : eaAuswertungen.get(etappen.indexOf(etappe))) {
            EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
            int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
            eaAuswertung.reInitOverspeeds(etappe, fullEtappe, fullEA, filledIndices);
            activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        }
        activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
    }

    /**
     * Only a recording of type 2 for this tour, with a known Etappe and rider, is accepted;
     * anything else throws RadiusException before any change. Returns true when it succeeds.
     */
    public boolean addAufzeichnung(RundfahrtenActivity activity, Aufzeichnung aufzeichnung) throws RadiusException {
        int etappeIndex = getEtappeNrByID(aufzeichnung.etappeID);
        Etappe etappe = getEtappe(aufzeichnung.etappeID);
        Fahrer f = getFahrer(aufzeichnung.eMail);
        if(aufzeichnung.type != 2 || !aufzeichnung.rundfahrtID.equals(rundfahrt.rundfahrtID) ||
                etappe == null || f == null) throw new RadiusException("Die Aufzeichnung ist nicht zuordenbar!");

        // Überprüfe auf vorherige Aufzeichnung und kill diese gegebenenfalls
        int[] indices = getEAAuswertungIndex(etappe, f);
        if(indices[1] != -1) {
            String eMail = eaAuswertungen.get(indices[0]).remove(indices[1]).eMail;
            activity.folderer.deleteEAAuswertung(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eMail);
            activity.folderer.deleteEtappenAufzeichnung(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eMail);
            for(WPRanking wpRanking : etappe.wpRankings) {
                wpRanking.removeNode(f.rundfahrtFahrerNr);
            }
        }

        // The recording and evaluation are both stored before the evaluation joins the in-memory
        // list. The evaluation is built against both the working and the full Etappe.
        Etappe fullEtappe = activity.folderer.ladeEtappeSettings(userProfil, rundfahrt.rundfahrtID, aufzeichnung.etappeID);
        EtappenAufzeichnung etappenAufzeichnung = new EtappenAufzeichnung(aufzeichnung, f);
        activity.folderer.insertEtappenAufzeichnung(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, etappenAufzeichnung);
        EAAuswertung eaAuswertung = new EAAuswertung(etappenAufzeichnung, etappe, fullEtappe, f);
        activity.folderer.insertEAAuswertung(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
        eaAuswertungen.get(indices[0]).add(eaAuswertung);

        long[][] times = etappenAufzeichnung.getWPRankingTimes(etappe, fullEtappe, eaAuswertung);
        // Rankings are filled in order and stop at the first row with -1, meaning the rider has no
        // time from that ranking on. For rows [t0, t1, -1, ...], the rider enters only the first
        // two rankings.
        for(int k = 0; k < etappe.wpRankings.size() && times[k][0] != -1; k++) {
            etappe.wpRankings.get(k).insertNode(activity, etappeIndex, f.rundfahrtFahrerNr, times[k][0], times[k][1]);
        }
        activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappe);
        return true;
    }

    /**
     * Removes the evaluation at the given positions in eaAuswertungen, deletes it and its
     * recording from storage, and takes the rider's node, found through the eMail's start number,
     * out of every ranking. Always returns true.
     */
    public boolean removeEAAuswertung(RundfahrtenActivity activity, int etappeIndex, int eaAuswertungIndex) {
        String eMail = eaAuswertungen.get(etappeIndex).remove(eaAuswertungIndex).eMail;
        activity.folderer.deleteEAAuswertung(userProfil, rundfahrt.rundfahrtID, etappen.get(etappeIndex).etappeID, eMail);
        activity.folderer.deleteEtappenAufzeichnung(userProfil, rundfahrt.rundfahrtID, etappen.get(etappeIndex).etappeID, eMail);
        int rfn = getFahrer(eMail).rundfahrtFahrerNr;
        for(WPRanking wpRanking : etappen.get(etappeIndex).wpRankings) {
            wpRanking.removeNode(rfn);
        }
        activity.folderer.updateEtappeSettingsLowRes(userProfil, rundfahrt.rundfahrtID, etappen.get(etappeIndex));
        return true;
    }

    /**
     * Adds the bonus or penalty to the evaluation's list and saves the whole evaluation; nothing
     * is recomputed.
     */
    public void addTimeBonMal(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, TimeBonMal bonMal) {
        eaAuswertung.timeBonMals.add(bonMal);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    public void removeTimeBonMal(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, TimeBonMal bonMal) {
        // List.remove(Object) removes the first element equal to bonMal; an absent one leaves the
        // list as it is, and the evaluation is saved anyway.
        eaAuswertung.timeBonMals.remove(bonMal);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * Time radius bonuses feed into the radius bonus evaluation, so it is rebuilt from the rider's
     * loaded recording before saving.
     */
    public void addTimeRadiusBonMal(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, EAAuswertung eaAuswertung, TimeRadiusBonMal bonMal) {
        eaAuswertung.timeRadiusBonMals.add(bonMal);
        EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
        int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
        eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * The same rebuild as in addTimeRadiusBonMal, run after the removal.
     */
    public void removeTimeRadiusBonMal(RundfahrtenActivity activity, Etappe etappe, Etappe fullEtappe, EAAuswertung eaAuswertung, TimeRadiusBonMal bonMal) {
        eaAuswertung.timeRadiusBonMals.remove(bonMal);
        EtappenAufzeichnung fullEA = activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung.eMail);
        int[] filledIndices = eaAuswertung.getRightFilledIndices(fullEA, etappe, fullEtappe);
        eaAuswertung.reInitRadiusBoni(etappe, fullEtappe, fullEA, filledIndices);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * Stores the mountain bonus or penalty by saving the whole evaluation.
     */
    public void addBergBonMal(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, BergBonMal bonMal) {
        eaAuswertung.bergBonMals.add(bonMal);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    public void removeBergBonMal(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, BergBonMal bonMal) {
        eaAuswertung.bergBonMals.remove(bonMal);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * Stores the sprint bonus or penalty by saving the whole evaluation.
     */
    public void addSprintBonMal(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, SprintBonMal bonMal) {
        eaAuswertung.sprintBonMals.add(bonMal);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    public void removeSprintBonMal(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, SprintBonMal bonMal) {
        eaAuswertung.sprintBonMals.remove(bonMal);
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * Only eaAuswertung is saved, so the new flag is stored only if panne is one of that
     * evaluation's entries.
     */
    public void setApproval(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, Panne panne, boolean pApproved) {
        panne.approved = pApproved;
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * The flag is set on the passed shortcut, and the change is stored by saving eaAuswertung,
     * which must contain it.
     */
    public void setActivation(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, Shortcut shortcut, boolean pActivated) {
        shortcut.activated = pActivated;
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }

    /**
     * Like the shortcut overload, the flag is set on the passed overspeed and is stored only
     * through eaAuswertung.
     */
    public void setActivation(RundfahrtenActivity activity, Etappe etappe, EAAuswertung eaAuswertung, Overspeed overspeed, boolean pActivated) {
        overspeed.activated = pActivated;
        activity.folderer.updateEAAuswertungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, eaAuswertung);
    }
}
