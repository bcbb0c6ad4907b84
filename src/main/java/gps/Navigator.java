/*
 * Turns the rider's position on a route into queued spoken announcements and plays them one after
 * another. navigierePP picks the next ranking point, official start or finish, and
 * navigiereStrecke picks the next sharp turn. Both measure the distance ahead and map it to a
 * distance band widened by three seconds of current speed. They then queue a distance clip
 * together with a point or turn clip. Clips go into a shared playlist that play drains through one
 * MediaPlayer at a time, chaining via its completion listener, while per-kind memories of the last
 * band and target index stop an announcement from repeating.
 */
package gps;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import database.TmpTrackpoint;

import io.Folderer;
import io.ellevik.PackageGetter;

import java.io.FileDescriptor;
import java.util.ArrayList;

import galriro.Etappe;
import galriro.Packages.NaviPackage;
import galriro.Strecke;
import galriro.UserProfil;
import galriro.Waypoint;

public class Navigator {
    /**
     * Seconds of travel added to every distance band, so announcements come earlier at higher
     * speed.
     */
    private static final long bufferSeconds = 3;
    /**
     * Clip names for angle intervals: entry j covers winkels[j] up to but excluding winkels[j+1],
     * and the empty middle entry (-12 to below 12) means no turn clip.
     */
    private static final String[] winkelNames = {"scharflinks", "links", "leichtlinks", "linkshalten", "", "rechtshalten", "leichtrechts", "rechts", "scharfrechts"};
    private static final int[] winkels = {-181, -110, -45, -25, -12, 12, 25, 45, 110, 181};
    private static final String[] distNames = {"", "einhundertm", "zweihundertm", "fuenfhundertm", "einkm", "zweikm", "fuenfkm"};
    /**
     * Band upper limits in metres, parallel to distNames; band 0 has an empty name, so inside it
     * only the point or turn clip is queued.
     */
    private static final int[] dists = {10, 110, 210, 510, 1010, 2010, 5010};//+bufferSeconds * speed
    /**
     * Parallel arrays: a point type found in pps is announced with the clip name at the same index
     * in ppNames.
     */
    private static final String[] ppNames = {"os", "berg", "sprint", "bonus", "ziel"};
    private static final String[] pps = {"Offizieller Start", "Bergwertung", "Sprintwertung", "Bonuswertung", "Ende"};
    /**
     * Player gain per volume level; level 0 is silent, and lauter and leiser keep
     * userProfil.volumeIndex within 0 to 5.
     */
    public static final float volumePower[] = new float[]{0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f};
    private final Context context;
    private final UserProfil userProfil;
    private final NaviPackage naviPackage;
    private final PackageGetter packageGetter;
    private final Folderer folderer;
    private MediaPlayer mediaPlayer;
    /**
     * Bands start at dists.length so the first band reached always counts as closer; indices start
     * at -1 so any real target index counts as newer.
     */
    private double lastUsedPPDist, lastUsedDist;
    private double lastUsedPPIndex, lastUsedIndex;
    private final ArrayList<String> playlist;
    /**
     * True while no player is active; play starts a new chain only then, so two clips never play
     * at once.
     */
    private boolean isReleased;

    public Navigator(Context context, UserProfil userProfil, NaviPackage naviPackage) {
        this.lastUsedPPDist = dists.length;
        this.lastUsedPPIndex = -1;
        this.lastUsedDist = dists.length;
        this.lastUsedIndex = -1;
        playlist = new ArrayList<>();
        isReleased = true;
        this.context = context;
        this.userProfil = userProfil;
        this.naviPackage = naviPackage;

        packageGetter = new PackageGetter(context);
        folderer = new Folderer(this.context);
    }

    /**
     * Truncated metres covered in bufferSeconds, e.g. speed 8 gives 24.
     */
    private int getAddDistByTempo(TmpTrackpoint tp) {
        return (int) (tp.getSpeed() * bufferSeconds);
    }

    /**
     * Empty names are dropped, which keeps the empty entries of distNames and winkelNames silent.
     */
    public void addToPlaylist(String name) {
        if (!name.isEmpty())
            playlist.add(name);
    }

    public void play() {
        if (!playlist.isEmpty() && isReleased)
            playIntern();
    }

    private void playIntern() {
        try {
            // The head of the playlist stays queued until its playback completes or fails.
            Object dataSource = packageGetter.ladeNavi(userProfil, naviPackage, playlist.get(0));
            mediaPlayer = new MediaPlayer();
            if (dataSource instanceof AssetFileDescriptor) {
                AssetFileDescriptor afd = (AssetFileDescriptor) dataSource;
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } else
                mediaPlayer.setDataSource((FileDescriptor) dataSource);
            mediaPlayer.prepare();
            isReleased = false;
            mediaPlayer.setVolume(volumePower[userProfil.volumeIndex], volumePower[userProfil.volumeIndex]);
            // On completion the finished clip leaves the queue and the next one starts; otherwise
            // the chain ends and a later play call may start a new one.
            mediaPlayer.setOnCompletionListener(mp -> {
                playlist.remove(0);
                mp.release();
                if (playlist.size() > 0)
                    playIntern();
                else {
                    isReleased = true;
                }
            });
            mediaPlayer.start();
        } catch (Exception ex) {
            // A failed clip is dropped so it cannot block the queue; the remaining clips wait for
            // the next play call.
            Log.e("Navigator", "Ansage konnte nicht abgespielt werden", ex);
            if (mediaPlayer != null)
                mediaPlayer.release();
            isReleased = true;
            if (!playlist.isEmpty())
                playlist.remove(0);
        }
    }

    /**
     * Queues a clip for the next official start, ranking point or finish once the rider enters a
     * closer distance band or a later target; actWP indexes the upcoming waypoint in fullStrecke.
     */
    public void navigierePP(TmpTrackpoint t, Strecke strecke, Strecke fullStrecke, int actWP) {
        int actPP = -1;
        Etappe etappe = null;
        if (strecke instanceof Etappe)
            etappe = (Etappe) strecke;
        // If no point qualifies, actPP ends at pointpoints.size(), which selects the finish below.
        if (etappe != null) {
            //PP suchen, das als nächstes überfahren werden muss
            do
                actPP++;
            while (actPP < etappe.pointpoints.size() && (actWP > etappe.pointpoints.get(actPP).wp || etappe.pointpoints.get(actPP).type.equals("Stop")));
        }
        String typ, ortsname, kat;
        double nextPPDist;
        // Distance is the route distance from actWP to the target plus the rider's distance to
        // waypoint actWP.
        if (etappe != null && actWP <= etappe.oswp) {
            typ = "Offizieller Start";
            actPP = -1; // vor allen Wertungen, damit die nächste danach angesagt wird
            ortsname = etappe.osOrtsname;
            kat = "";
            nextPPDist = Waypoint.getDist(fullStrecke.waypoints, actWP, etappe.oswp) + t.getDist(fullStrecke.waypoints.get(actWP));
        } else if (etappe != null && !etappe.pointpoints.isEmpty() && actPP != etappe.pointpoints.size() && (actPP != etappe.pointpoints.size() - 1 || etappe.pointpoints.get(actPP).wp != fullStrecke.waypoints.size() - 1)) {
            // A ranking point is chosen unless none is left or the only remaining one sits on the
            // final waypoint, which the finish case covers instead.
            typ = etappe.pointpoints.get(actPP).type;
            kat = etappe.pointpoints.get(actPP).kategorie;
            ortsname = etappe.pointpoints.get(actPP).ortsname;
            nextPPDist = Waypoint.getDist(fullStrecke.waypoints, actWP, etappe.pointpoints.get(actPP).wp) + t.getDist(fullStrecke.waypoints.get(actWP));
        } else {
            typ = "Ende";
            ortsname = strecke.nach;
            kat = "";
            // An actWP past the last waypoint falls back to waypoint 0 for the rider's offset.
            nextPPDist = Waypoint.getDist(fullStrecke.waypoints, actWP, fullStrecke.waypoints.size() - 1) + t.getDist(fullStrecke.waypoints.get(actWP < fullStrecke.waypoints.size() ? actWP : 0));
        }
        // Example: 180 m ahead at speed 10 adds 30 m per band, so band 0 (40) and band 1 (140)
        // fail and band 2 (240) matches; it is announced only if closer than the last band or the
        // target index grew.
        for (int i = 0; i < dists.length; i++) {
            if (nextPPDist <= dists[i] + getAddDistByTempo(t)) {
                if (i < lastUsedPPDist || actPP > lastUsedPPIndex) {
                    lastUsedPPDist = i;
                    lastUsedPPIndex = actPP;
                    for (int j = 0; j < pps.length; j++) {
                        if (pps[j].equals(typ)) {
                            addToPlaylist(ppNames[j]);
                            addToPlaylist(distNames[i]);
                            if (ortsname.equals("Kreuzberg") && typ.equals("Bergwertung"))
                                addToPlaylist("kreuzberg");
                            // Ends the band loop once the clips are queued.
                            i = dists.length;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues off-route clips and the next turn announcement, and returns the waypoint index of
     * that turn, or the last index when actWP is past the end; actWP must be at least 1 because
     * the angle uses waypoint actWP-1.
     */
    public int navigiereStrecke(TmpTrackpoint t, int actWP, Strecke fullStrecke, double offset, int k) {
        // Within this offset range, k paces the repeats: one clip on every 10th value and the
        // other on every 30th, so k=0 or k=30 queues both.
        if (offset > 20 && offset <= 500) {
            if (k%10==0)
                addToPlaylist("verfahren");
            if (k%30==0)
                addToPlaylist("wenden");
        }
        if (actWP < fullStrecke.waypoints.size()) {
            int next = actWP;
            double winkel = 0.0;
            // Scans for the first original waypoint whose turn angle exceeds 12 in magnitude;
            // without one, next ends at the last index and winkel keeps the last angle computed.
            for (; next < fullStrecke.waypoints.size() - 1; next++) {
                winkel = fullStrecke.waypoints.get(actWP - 1).koosToWinkel(fullStrecke.waypoints.get(next), fullStrecke.waypoints.get(next + 1));
                if (fullStrecke.waypoints.get(next).original && Math.abs(winkel) > winkels[winkels.length / 2])
                    break;
            }
            // Unlike navigierePP, the gap is getDist between waypoints actWP and next directly,
            // not summed along the route.
            double nextDist = fullStrecke.waypoints.get(actWP).getDist(fullStrecke.waypoints.get(next)) + t.getDist(fullStrecke.waypoints.get(actWP));

            for (int i = 0; i < dists.length; i++) {
                if (nextDist <= dists[i] + getAddDistByTempo(t)) {
                    if (i < lastUsedDist || next > lastUsedIndex) {
                        lastUsedDist = i;
                        lastUsedIndex = next;
                        // Example: an angle of 30 lies between winkels[5] and winkels[6], so
                        // winkelNames[5] is queued after the band's distance clip.
                        for (int j = 0; j < winkels.length - 1; j++) {
                            if (winkels[j] <= winkel && winkel < winkels[j + 1]) {
                                if (!winkelNames[j].isEmpty()) {
                                    addToPlaylist(distNames[i]);
                                    addToPlaylist(winkelNames[j]);
                                    i = dists.length;
                                }
                                // Ends the angle search; for the empty middle name i is left
                                // unchanged, but the updated lastUsed values block the later
                                // bands.
                                j = winkels.length;
                            }
                        }
                    }
                }
            }
            return next;
        }else
            return fullStrecke.waypoints.size()-1;
    }

    /**
     * Lowers one level, never below 0.
     */
    public void leiser() {
        if (userProfil.volumeIndex > 0) {
            userProfil.volumeIndex--;
            updateVolume();
        }
    }

    /**
     * Raises one level, up to the last volumePower index.
     */
    public void lauter() {
        if (userProfil.volumeIndex < volumePower.length - 1) {
            userProfil.volumeIndex++;
            updateVolume();
        }
    }

    /**
     * Applies the level to a playing clip, saves the profile through folderer and shows the level
     * out of 5.
     */
    private void updateVolume() {
        if (!isReleased)
            mediaPlayer.setVolume(volumePower[userProfil.volumeIndex], volumePower[userProfil.volumeIndex]);
        folderer.updateUserSettings(userProfil);
        Toast.makeText(context, "Lautstärke: " + userProfil.volumeIndex + "/" + (volumePower.length - 1), Toast.LENGTH_SHORT).show();

    }
}
