/*
 * Describes a set of navigation sounds by an ID and a name, and checks that a chosen folder holds
 * exactly the expected MP3 files, each within a byte limit. The static checkValidPackage returns
 * null on success or a German message for the first problem found. compress and decompress carry
 * the ID and the name, in that order. Equality goes by ID, or by name when the receiver's ID is
 * empty.
 */
package galriro.Packages;

import androidx.documentfile.provider.DocumentFile;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

/**
 * NaviPackages bestehen aus .mp3-Sounds mit einer Dateigröße von höchstens 5s bei 100 kbit/s
 */
public class NaviPackage implements Listable, Compressable {

    /**
     * Together with MAX_LENGTH this gives the size cap: 5 s × 100000 bit/s / 8 = 62500 bytes per
     * file.
     */
    private static final int MAX_BITS_PER_SECOND = 100000;
    private static final int MAX_LENGTH = 5; // Maximal length in sec

    /**
     * Each entry must appear as entry + ".mp3" (for example "links.mp3"), and no other file may be
     * in the folder.
     */
    public static final String[] NAVI_NAMES = {
            "berg", "bonus", "danach", "einhundertm", "einkm", "fuenfhundertm", "fuenfkm", "kreuzberg",
            "leichtlinks", "leichtrechts", "links", "linkshalten", "os", "rechts", "rechtshalten",
            "scharflinks", "scharfrechts", "sprint", "verfahren", "wenden", "ziel", "zweihundertm", "zweikm"
    };

    public String naviPackageID = "";
    public String name = "google";

    /**
     * The field starts empty, so each new instance gets a fresh UUID; decompress and UserProfil
     * replace it afterwards.
     */
    public NaviPackage() {
        if(naviPackageID.isEmpty())
            naviPackageID = Helper.generateUUID();
    }

    public static String checkValidPackage(DocumentFile packageFolder) {

        if(!packageFolder.exists())
            return "Die ausgewählte Datei existiert nicht!";
        if(!packageFolder.isDirectory())
            return "Die ausgewählte Datei ist kein Ordner!";
        if(!packageFolder.canRead())
            return "Der ausgewählte Ordner kann nicht gelesen werden!";

        // The first loop stops at the first entry that is a folder, is not MP3, is too large or
        // has an unknown name. The second loop requires every name in NAVI_NAMES, so only the
        // exact sound set passes.
        DocumentFile[] files = packageFolder.listFiles();
        for(DocumentFile f : files) {

            if(!f.isFile())
                return "Die Datei '" + f.getName() + "' ist keine Datei, sondern ein Ordner!";
            if(!f.getType().equals(Helper.MIME_MP3[0]))
                return "Die Datei '" + f.getName() + "' ist keine '.mp3' Audio-Datei!";
            // The cast makes the product a long before dividing; the limit is compared with the
            // file length in bytes.
            if(f.length() > ((long)MAX_LENGTH) * MAX_BITS_PER_SECOND / 8)
                return "Die Audio-Datei '" + f.getName() + "' überschreitet die maximale Dateigröße!";

            String fileName = f.getName();
            boolean nameExists = false;
            for(String name : NAVI_NAMES)
                if((name + ".mp3").equals(fileName)) {
                    nameExists = true;
                    break;
                }
            if(!nameExists)
                return "'" + f.getName() + "' ist kein gültiger Audio-Dateiname!";
        }

        for(String name : NAVI_NAMES) {
            boolean nameExists = false;
            for (DocumentFile f : files)
                if ((name + ".mp3").equals(f.getName())) {
                    nameExists = true;
                    break;
                }
            if(!nameExists)
                return "Es existiert keine Audio-Datei mit dem Namen '" + name + "'!";
        }

        return null;
    }

    public String compress() {
        return Compressor.compressStrings(naviPackageID, name);
    }

    /**
     * Returns a new instance and leaves the receiver unchanged; data[0] is the ID and data[1] is
     * the name, as written by compress.
     */
    public NaviPackage decompress(String compressedData) {
        NaviPackage naviPackage = new NaviPackage();
        String[] data = Compressor.decompressStrings(compressedData);

        naviPackage.naviPackageID = data[0];
        naviPackage.name = data[1];

        return naviPackage;
    }

    /**
     * Ist true, wenn naviPackageID vorhanden und gleich, oder, falls nicht vorhanden, name gleich (für Algorithmen)
     */
    public boolean equals(NaviPackage naviPackage) {
        // Only the receiver's ID picks the branch: an empty ID compares names, otherwise IDs.
        if(naviPackageID.isEmpty())
            return name.equals(naviPackage.name);
        else
            return naviPackageID.equals(naviPackage.naviPackageID);
    }

    public String getNameKurz() {
        return name;
    }

    public String getNameLang() {
        return name;
    }
}
