/*
 * Holds a user's account data, contact details, chosen icon and sound sets, app settings, and
 * daily counters for tile downloads and elevation calls. The pre-check methods compare a counter
 * plus a planned amount against its limit. The counters are reset to zero only by checkResetToday,
 * when the formatted current date differs from the stored one. compress writes everything,
 * including the nested packages and options as strings of their own, into eighteen positions, and
 * decompress reads them back by index.
 */
package galriro;

import customviews.ChooseWpTpView;

import datastructures.MyTime;

import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

import galriro.Packages.IconPackage;
import galriro.Packages.NaviPackage;

public class UserProfil implements Compressable {

    /** Limits: */
    public static final int MAX_ELEVATION_API_CALLS_PER_DAY = 1000;
    /**
     * Daily caps checked against the counters below; they are not enforced when a counter is
     * increased.
     */
    public static final int MAX_TILES_DOWNLOAD_PER_DAY = 1000;

    public String eMail = "";
    public String password = "12345";
    public String token = "";

    public String vorname = "";
    public String nachname = "";
    public String nickname = "";

    public short[] stnrs = new short[6];
    public String mobil = "";
    public String nation = "";

    public IconPackage iconPackage = new IconPackage();
    public NaviPackage naviPackage = new NaviPackage();

    /** Settings: */
    public boolean echtzeitUpload = true;

    public byte volumeIndex = 3;

    public ChooseWpTpView.WpTpOptions[] wpTpOptions = new ChooseWpTpView.WpTpOptions[5];

    public String actAufzeichnungID = "";

    /** Others: */
    private String today = "";
    /**
     * Counts for the date stored in today; they carry over until checkResetToday sees a new date.
     */
    private int tilesDownloadedToday = 0;
    private int elevationApiCallsToday = 0;

    /**
     * Clearing the package IDs makes their equals fall back to comparing names, for example
     * "tda18" and "google".
     */
    public UserProfil() {
        iconPackage.iconPackageID = "";
        naviPackage.naviPackageID = "";

        for(int i=0; i<wpTpOptions.length; i++)
            wpTpOptions[i] = new ChooseWpTpView.WpTpOptions(true);
    }

    public void increaseTilesDownloadedToday() {
        tilesDownloadedToday++;
    }

    /**
     * True while the sum stays within the cap; with 995 already downloaded, 5 more gives 1000 and
     * passes, but 6 more fails.
     */
    public boolean tilesDownloadedTodayPreCheck(int addTiles) {
        return (tilesDownloadedToday+addTiles) <= MAX_TILES_DOWNLOAD_PER_DAY;
    }

    public void increaseElevationApiCallsToday() {
        elevationApiCallsToday++;
    }

    public boolean elevationApiCallsTodayPreCheck(int addCalls) {
        return (elevationApiCallsToday+addCalls) <= MAX_ELEVATION_API_CALLS_PER_DAY;
    }

    /**
     * Compares dates as formatted strings; an empty today string on a new profile never matches,
     * so the first call starts the counters fresh.
     */
    public void checkResetToday() {
        String todayString = MyTime.printTime(MyTime.DATUM, MyTime.getActTime());
        if(!today.equals(todayString)) {
            tilesDownloadedToday = 0;
            elevationApiCallsToday = 0;

            today = todayString;
        }
    }

    /**
     * nation is at position 6 and mobil at position 8, an order that differs from the field
     * declarations; the indices must follow compress, not the field order.
     */
    public UserProfil decompress(String compressedData)
    {
        String[] data = Compressor.decompressStrings(compressedData);
        UserProfil userProfil = new UserProfil();

        userProfil.eMail = data[0];
        userProfil.password = data[1];
        userProfil.token = data[2];

        userProfil.vorname = data[3];
        userProfil.nachname = data[4];
        userProfil.nickname = data[5];
        userProfil.nation = data[6];

        userProfil.stnrs = NumberArrayCompressor.decompressShortArray(data[7]);
        userProfil.mobil = data[8];
        // Each package was stored as its own compressed string and is rebuilt through
        // Compressable.decompress with its class.
        userProfil.iconPackage = Compressable.decompress(IconPackage.class, data[9]);
        userProfil.naviPackage = Compressable.decompress(NaviPackage.class, data[10]);

        userProfil.echtzeitUpload = Boolean.parseBoolean(data[11]);
        userProfil.volumeIndex = Byte.parseByte(data[12]);

        userProfil.actAufzeichnungID = data[13];
        userProfil.wpTpOptions = Compressor.decompressCompressablesArray(ChooseWpTpView.WpTpOptions.class, data[14]);

        userProfil.today = data[15];
        userProfil.tilesDownloadedToday = Integer.parseInt(data[16]);
        userProfil.elevationApiCallsToday = Integer.parseInt(data[17]);

        return userProfil;
    }

    public String compress()
    {
        // Eighteen values in a fixed order; any change must be matched index by index in
        // decompress.
        return Compressor.compressStrings(eMail, password, token, vorname, nachname, nickname, nation,
                                          NumberArrayCompressor.compressShortArray(NumberArrayCompressor.orderedCT(2), stnrs),
                                          mobil, iconPackage.compress(), naviPackage.compress(), "" + echtzeitUpload, "" + volumeIndex,
                                          actAufzeichnungID, Compressor.compressCompressablesArray(wpTpOptions), today, "" + tilesDownloadedToday,
                                          "" + elevationApiCallsToday);
    }
}
