/*
 * Holds a named points table with one row per entry of typkats and up to 16 place values per row.
 * A package comes from a text file's lines (name first, then one comma-separated row per category)
 * after checkValidPackage has accepted them, or from compress/decompress. Lookups go by category
 * string through its index in typkats, so the row order of values must follow typkats. Rows from
 * index 10 on return negated values and the suffix "s"; all others use "p".
 */
package galriro.Packages;

import android.content.Context;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.TXTIO;

import java.io.File;
import java.util.ArrayList;

public class PPPackage implements Listable, Compressable {

    /**
     * The array index is the row index into values; entries 10 to 14 are the Bonuswertung rows
     * that getValue negates.
     */
    public static String[] typkats = {"Bergwertung - 4", "Bergwertung - 3", "Bergwertung - 2", "Bergwertung - 1", "Bergwertung - H", "Sprintwertung - Z", "Sprintwertung - 1", "Sprintwertung - 2", "Sprintwertung - 3", "Sprintwertung - EZF", "Bonuswertung - Z", "Bonuswertung - 1", "Bonuswertung - 2", "Bonuswertung - 3", "Bonuswertung - EZF"};

    public String ppPackageID = "";
    public String name = "Keine Punkte";
    /**
     * 15 rows match typkats.length, and 16 columns match the limit checked in
     * checkValidPackageContent.
     */
    public int[][] values =  new int[15][16]; // [TypKat][Platz]

    /**
     * ppPackageID is still "" here, so every instance made this way gets a new UUID.
     */
    public PPPackage() {
        if (ppPackageID.isEmpty()) {
            ppPackageID = Helper.generateUUID();
        }
    }

    /**
     * This path sets no ID, so ppPackageID stays "" and equals compares names. Line i fills row
     * i-1, and empty lines and missing columns stay 0. For example, "25,20,15" fills columns 0 to
     * 2 and leaves 3 to 15 at 0.
     */
    public PPPackage(ArrayList<String> list) {
        name = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            if (!list.get(i).isEmpty()) {
                String[] vals = list.get(i).split(",");
                for (int j = 0; j < vals.length; j++) {
                    values[i - 1][j] = Integer.parseInt(vals[j]);
                }
            }
        }
    }

    public static String checkValidPackage(Context context, File file) {
        if (!file.exists()) {
            return "Die ausgewählte Datei existiert nicht!";
        }
        if (!file.isFile()) {
            return "Die ausgewählte Datei ist keine valide Datei!";
        }
        if (!file.canRead()) {
            return "Die ausgewählte Datei kann nicht gelesen werden!";
        }
        String mimeType = Helper.getMIMEType(file);
        if (mimeType != null && mimeType.equals(Helper.MIME_TXT[0])) {
            TXTIO txtio = new TXTIO(context);
            // The file is read through readCompressed and split into lines before the content
            // checks.
            ArrayList<String> list = Helper.stringToList(txtio.readCompressed(file));
            return checkValidPackageContent(list);
        }
        return "Die Datei '"+file.getName()+"' ist kein '.txt' Datei!";
    }

    /**
     * Expects exactly 16 lines, a name plus one line per category, each holding at most 16 numeric
     * entries.
     */
    public static String checkValidPackageContent(ArrayList<String> list) {
        if (list.size() != 16) {
            return "Die Anzahl der Elemente entspricht nicht der Anzahl der vorgegebenen Elemente!";
        }
        for (int i = 1; i < list.size(); i++) {
            String[] partVals = list.get(i).split(",");
            if (partVals.length > 16) {
                return typkats[i - 1] + " hat zu viele Elemente!";
            }
            for (String pv : partVals) {
                if (!Helper.isNumeric(pv)) {
                    return "Mindestens ein Element ist keine Zahl!";
                }
            }
        }
        return null;
    }

    @Override
    public String compress() {
        return Compressor.compressStrings(ppPackageID, name, Compressor.compressIntArray2D(2, values));
    }

    @Override
    public PPPackage decompress(String compressedString) {
        // The no-arg constructor's fresh UUID is overwritten right away by the stored ID.
        PPPackage ppPackage = new PPPackage();
        String[] list = Compressor.decompressStrings(compressedString);
        ppPackage.ppPackageID = list[0];
        ppPackage.name = list[1];
        ppPackage.values = Compressor.decompressIntArray2D(list[2]);
        return ppPackage;
    }

    public void setValuesOfTypKat(String typkat, int[] vals) {
        // An unknown category gives index -1, which makes the array access throw. A shorter vals
        // leaves the rest of the row unchanged.
        System.arraycopy(vals, 0, values[findPosOfTypKat(typkat)], 0, vals.length);
    }

    public int[] getValuesOfTypKat(String typkat) {
        return values[findPosOfTypKat(typkat)];
    }

    public static int findPosOfTypKat(String tk) {
        for (int i = 0; i < typkats.length; i++) {
            if (typkats[i].equals(tk)) {
                return i;
            }
        }
        return -1;
    }

    public int getValue(String typ, String kat, int platz) {
        return getValue(typ + " - " + kat, platz);
    }

    public int getValue(String typKat, int platz) {
        int pos = findPosOfTypKat(typKat);
        // An unknown category or a place outside the row yields 0 instead of throwing.
        if (platz < 0 || pos == -1 || platz >= values[pos].length) {
            return 0;
        }
        int faktor = 1;
        // For example, "Bonuswertung - 1" is index 11, so a stored 10 returns -10.
        if (pos >= 10) { // Bonuswertung
            faktor *= -1;
        }
        return values[pos][platz] * faktor;
    }

    public String getSuffixOfTypKat(String typKat) {
        // An unknown category gives -1 and therefore "p".
        if (findPosOfTypKat(typKat) >= 10) {
            return "s";
        } else {
            return "p";
        }
    }

    /**
     * Overloads rather than overrides equals(Object); an empty ID falls back to the name.
     */
    public boolean equals(PPPackage ppPackage) {
        if (ppPackageID.isEmpty()) {
            return name.equals(ppPackage.name);
        }
        return ppPackageID.equals(ppPackage.ppPackageID);
    }

    @Override
    public String getNameKurz() {
        return name;
    }

    @Override
    public String getNameLang() {
        return name;
    }
}
