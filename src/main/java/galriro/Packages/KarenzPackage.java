/*
 * Holds the allowed margin per stage category as a percentage above the winner's time, and turns a
 * winner's time into a cut-off time. A percentage of -1 marks a category with no cut-off, and that
 * is the default for all five. compress and decompress move the ID, the name and the five
 * percentages in one fixed seven-part order. The list constructor takes the same values without an
 * ID.
 */
package galriro.Packages;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import java.util.ArrayList;

import galriro.Etappe;

/**
 * Pakete für Karenzzeiten in Prozent der Siegerzeit je Etappenkategorie
 */
public class KarenzPackage implements Listable, Compressable {

    public String karenzPackageID = "";

    public String name = "Keine Karenzzeit";
    /**
     * Percentages are whole numbers stored as short; -1 means no cut-off for that category.
     */
    public short prozentKat1 = -1;
    public short prozentKat2 = -1;
    public short prozentKat3 = -1;
    public short prozentEZF = -1;
    public short prozentMZF = -1;

    public KarenzPackage() {
        if(karenzPackageID.isEmpty())
            karenzPackageID = Helper.generateUUID();
    }

    /**
     * Expects at least six entries in this order: name, kat1, kat2, kat3, EZF, MZF, with the
     * numbers as decimal text; other text makes Short.parseShort throw. No ID is assigned here, so
     * karenzPackageID stays empty and equals compares by name.
     */
    public KarenzPackage(ArrayList<String> list) {
        name = list.get(0);            //Name muss 1. Listenelement sein!!!
        prozentKat1 = Short.parseShort(list.get(1));
        prozentKat2 = Short.parseShort(list.get(2));
        prozentKat3 = Short.parseShort(list.get(3));
        prozentEZF = Short.parseShort(list.get(4));
        prozentMZF = Short.parseShort(list.get(5));
    }

    public KarenzPackage decompress(String compressedData)
    {
        // Positions 0 to 6 must match the order written by compress: ID, name, then kat1, kat2,
        // kat3, EZF, MZF.
        KarenzPackage karenzPackage = new KarenzPackage();
        String[] data = Compressor.decompressStrings(compressedData);

        karenzPackage.karenzPackageID = data[0];
        karenzPackage.name = data[1];
        karenzPackage.prozentKat1 = Short.parseShort(data[2]);
        karenzPackage.prozentKat2 = Short.parseShort(data[3]);
        karenzPackage.prozentKat3 = Short.parseShort(data[4]);
        karenzPackage.prozentEZF = Short.parseShort(data[5]);
        karenzPackage.prozentMZF = Short.parseShort(data[6]);

        return karenzPackage;
    }

    public String compress()
    {
        return Compressor.compressStrings(karenzPackageID, name, "" + prozentKat1, "" + prozentKat2, "" + prozentKat3,
                                   "" + prozentEZF, "" + prozentMZF);
    }

    /**
     * Berechnet exakte Karenzzeit
     * @param siegerzeit mit der die Karenzzeit berechnet wird
     * @return Long.MAX_VALUE, falls nicht definiert
     */
    public long getKarrenzZeit(long siegerzeit, Etappe etappe) {
        // Categories "1", "2", "3" and "EZF" each have their own percentage; any other value falls
        // to prozentMZF. The result is siegerzeit times (1 + p/100), truncated to long; for
        // example, siegerzeit 1000 with p = 5 gives 1050. A percentage of -1 returns
        // Long.MAX_VALUE, so no finishing time can exceed it.
        switch (etappe.kategorie) {
            case "1":
                if(prozentKat1 == -1)
                    return Long.MAX_VALUE;
                else
                    return (long)(siegerzeit*(1d + ((double)prozentKat1)/100d));
            case "2":
                if(prozentKat2 == -1)
                    return Long.MAX_VALUE;
                else
                    return (long)(siegerzeit*(1d + ((double)prozentKat2) / 100d));
            case "3":
                if(prozentKat3 == -1)
                    return Long.MAX_VALUE;
                else
                    return (long)(siegerzeit*(1d + ((double)prozentKat3) / 100d));
            case "EZF":
                if(prozentEZF == -1)
                    return Long.MAX_VALUE;
                else
                    return (long)(siegerzeit*(1d + ((double)prozentEZF) / 100d));
            default:
                if(prozentMZF == -1)
                    return Long.MAX_VALUE;
                else
                    return (long)(siegerzeit*(1d + ((double)prozentMZF) / 100d));
        }
    }

    /**
     * Ist true, wenn karenzPackageID vorhanden und gleich, oder, falls nicht vorhanden, gleicher name (für Algorithmen)
     */
    public boolean equals(KarenzPackage karenzPackage) {
        // Only the receiver's ID picks the branch: an empty ID compares names, otherwise the IDs
        // are compared.
        if(karenzPackageID.isEmpty())
            return name.equals(karenzPackage.name);
        else
            return karenzPackageID.equals(karenzPackage.karenzPackageID);
    }

    public String getNameKurz() {
        return name;
    }

    public String getNameLang() {
        return name;
    }
}
