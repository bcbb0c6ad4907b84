/*
 * Describes an icon set by an ID and a name, and checks that a chosen folder holds exactly the
 * expected PNG icons. The static checkValidPackage works on a folder before any instance exists.
 * compress and decompress turn the ID and name into one string and back, and both must keep the
 * same order: ID, then name. Equality goes by ID, or by name when the receiver's ID is empty.
 */
package galriro.Packages;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

/**
 * IconPackages bestehen aus .png-Bildern mit 200x200 Pixeln
 */
public class IconPackage implements Listable, Compressable {

    private static final int MAX_FILE_SIZE_BITS = 1000000;

    /**
     * The fixed icon set: a valid folder holds one file per entry, named entry + ".png" (for
     * example "kat_1.png"), and no other file.
     */
    public static final String[] ICON_NAMES = {
            "achtung", "anfang", "bonus", "bonus_start", "ende", "kat_t", "kat_t_start", "kat_1", "kat_1_start", "kat_2",
            "kat_2_start", "kat_3", "kat_3_start", "kat_4", "kat_4_start", "kat_h", "kat_h_start", "offizieller_start",
            "sprint", "sprint_start", "stop_0", "stop_1", "stop_2", "stop_5", "stop_inf", "tempo", "zwischenzeit"
    };

    public String iconPackageID = "";
    public String name = "tda18";

    /**
     * The field starts empty, so every new instance gets a fresh UUID here; decompress and
     * UserProfil overwrite it afterwards.
     */
    public IconPackage() {
        if(iconPackageID.isEmpty())
            iconPackageID = Helper.generateUUID();
    }

    /**
     * Prüft, ob der Ordner alle Icons enthält und keine überflüssigen Dateien (und keine anderen Dateien als .png-Dateien)
     * @param packageFolder ausgewählter Ordner
     * @return String-Rückgabe erfolgreich ? null : Fehlermeldung
     */
    public static String checkValidPackage(Context context, DocumentFile packageFolder) {

        if(!packageFolder.exists())
            return "Die ausgewählte Datei existiert nicht!";
        if(!packageFolder.isDirectory())
            return "Die ausgewählte Datei ist kein Ordner!";
        if(!packageFolder.canRead())
            return "Der ausgewählte Ordner kann nicht gelesen werden!";

        // The first loop rejects any entry that fails the type, size, 200x200 dimension or name
        // check, returning on the first failure. The second loop then requires every name in
        // ICON_NAMES to be present, so together they accept only the exact icon set.
        DocumentFile[] files = packageFolder.listFiles();
        for(DocumentFile f : files) {

            if(!f.isFile())
                return "Die Datei '" + f.getName() + "' ist keine Datei, sondern ein Ordner!";
            // Type and size are checked before the dimensions are read, so an entry that is not a
            // PNG is never measured as an image.
            if(!f.getType().equals(Helper.MIME_PNG[0]))
                return "Die Datei '" + f.getName() + "' ist kein '.png' Bild!";
            if(f.length() > MAX_FILE_SIZE_BITS)
                return "Das Bild '" + f.getName() + "' überschreitet die maximale Dateigröße!";

            int[] dims = Helper.getImageDimension(context, f);
            if(dims[0] != 200 || dims[1] != 200)
                return "Die Bild-Dimensionen von '" + f.getName() + "' entsprechen nicht den Voraussetzungen!";

            String fileName = f.getName();
            boolean nameExists = false;
            for(String name : ICON_NAMES)
                if((name + ".png").equals(fileName)) {
                    nameExists = true;
                    break;
                }
            if(!nameExists)
                return "'" + f.getName() + "' ist kein gültiger Iconname!";
        }

        for(String name : ICON_NAMES) {
            boolean nameExists = false;
            for (DocumentFile f : files)
                if ((name + ".png").equals(f.getName())) {
                    nameExists = true;
                    break;
                }
            if(!nameExists)
                return "Es existiert kein Bild mit dem Namen '" + name + "'!";
        }

        // null means success; any other return value is the German message for the first problem
        // found.
        return null;
    }

    public String compress() {
        return Compressor.compressStrings(iconPackageID, name);
    }

    /**
     * Builds and returns a new instance and leaves the receiver unchanged; fields come from
     * positions 0 and 1 as written by compress.
     */
    public IconPackage decompress(String compressedData) {
        IconPackage iconPackage = new IconPackage();
        String[] data = Compressor.decompressStrings(compressedData);

        iconPackage.iconPackageID = data[0];
        iconPackage.name = data[1];

        return iconPackage;
    }

    /**
     * Ist true, wenn iconPackageID vorhanden und gleich, oder, falls nicht vorhanden, name gleich (für Algorithmen)
     */
    public boolean equals(IconPackage iconPackage) {
        // Only the receiver's ID picks the branch: with an empty ID the names are compared,
        // otherwise the IDs are compared, even when the argument's ID is empty.
        if(iconPackageID.isEmpty())
            return name.equals(iconPackage.name);
        else
            return iconPackageID.equals(iconPackage.iconPackageID);
    }

    public String getNameKurz() {
        return name;
    }

    public String getNameLang() {
        return name;
    }
}
