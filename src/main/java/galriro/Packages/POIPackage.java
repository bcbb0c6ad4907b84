/*
 * Loads a points-of-interest package from a folder of text files and checks that folder before
 * use. A static check validates the chosen folder and returns an error text or null. The
 * constructor then builds the package from the lines of settings.txt: the first line holds three
 * semicolon-separated fields, and each later line becomes a POI that refers back to this package.
 * Each POI is kept in a list and also inserted into a KoordinateTree. A centre and a radius over
 * all POIs are computed once and returned through getKoordinate and getRadius.
 */
package galriro.Packages;

import androidx.documentfile.provider.DocumentFile;

import datastructures.KoordinateTree;
import datastructures.SearchableKooRadius;

import general.FragmentContentActivity;
import general.Listable;

import io.Helper;
import io.read_write.TXTIO;

import java.util.ArrayList;

import galriro.Koordinate;
import galriro.POI;

public class POIPackage implements Listable, SearchableKooRadius {

    public String poiPackageID;
    public String name;
    public String land;
    public String region;
    public ArrayList<POI> pois;
    public KoordinateTree<POI> poiSearchTree;
    public Koordinate middle;
    public double radius;

    /**
     * Returns null when the folder can be used, otherwise a German message for the first problem
     * found. The checks run in order: the folder itself, each file in it, the first settings line,
     * the line count, parsing of each POI, and the matching POI files.
     */
    public static String checkValidPackage(FragmentContentActivity activity, DocumentFile packageFolder) {
        if (!packageFolder.exists()) {
            return "Die ausgewählte Datei existiert nicht!";
        }
        if (!packageFolder.isDirectory()) {
            return "Die ausgewählte Datei ist kein Ordner!";
        }
        if (!packageFolder.canRead()) {
            return "Der ausgewählte Ordner kann nicht gelesen werden!";
        }
        DocumentFile[] files = packageFolder.listFiles();
        DocumentFile settings = null;
        // Every entry must be a plain file of the txt MIME type, settings.txt included. A single
        // subfolder or other file type rejects the whole package.
        for (DocumentFile f: files) {
            if (!f.isFile()) {
                return "Die Datei '"+f.getName()+"' ist keine Datei, sondern ein Ordner!";
            }
            if (!f.getType().equals(Helper.MIME_TXT[0])) {
                return "Die Datei '"+f.getName()+"' ist keine '.txt' Text-Datei!";
            }
            if (f.getName().equals("settings.txt")) {
                settings = f;
            }
        }
        if (settings == null) {
            return "Im ausgewählten Ordner existiert keine 'settings.txt' Datei!";
        }
        TXTIO txtio = new TXTIO(activity);
        ArrayList<String> settingsList = txtio.getLines(settings.getUri());
        String[] settingsData = settingsList.get(0).split(";");
        if (settingsData.length != 3) {
            return "Die 1. Zeile von settings.txt muss genau 3 Einträge lang sein!";
        }
        ArrayList<POI> pois = new ArrayList<>(settingsList.size()-1);
        // The header line plus one line per POI must match settings.txt plus one file per POI. For
        // example, 3 POIs give 4 lines and 4 files.
        if (settingsList.size() != files.length) {
            return "Die Anzahl an POI und Elementen in settings.txt ist unterschiedlich!";
        }
        for (int i=1; i<settingsList.size(); i++) {
            try {
                // POIs are parsed here with a null package only to test the lines. Any exception
                // becomes a message naming the offending line.
                pois.add(new POI(settingsList.get(i), null));
            } catch (Exception e) { // Error in parsing POI
                return "Das Element '"+settingsList.get(i)+"' kann nicht als POI interpretiert werden!";
            }
        }
        // Check if all POI Files exist
        for (POI poi: pois) {
            boolean nameExists = false;
            for (DocumentFile f: files) {
                // A POI's file name is its name plus ".txt", compared exactly and
                // case-sensitively.
                if ((poi.name+".txt").equals(f.getName())) {
                    nameExists = true;
                    break;
                }
            }
            if (!nameExists) {
                return "Es existiert keine POI-Datei mit dem Namen '"+ poi.name+".txt'!";
            }
        }
        return null;
    }

    /**
     * Expects lines that already passed checkValidPackage: a first line with three fields and only
     * parseable POI lines after it.
     */
    public POIPackage(String pPoiPackageID, ArrayList<String> settingsList) {
        poiPackageID = pPoiPackageID;
        String[] settingsData = settingsList.get(0).split(";");
        name = settingsData[0];
        land = settingsData[1];
        region = settingsData[2];
        pois = new ArrayList<>(settingsList.size()-1);
        poiSearchTree = new KoordinateTree<>();
        for (int i=1; i<settingsList.size(); i++) {
            // Passing this lets each POI reach its package.
            POI poi = new POI(settingsList.get(i), this);
            pois.add(poi);
            poiSearchTree.insert(poi);
        }
        // The index range 0 to size-1 covers every POI, so centre and radius describe the whole
        // package.
        middle = Koordinate.getMiddle(pois, 0, pois.size()-1);
        radius = Koordinate.getRadius(pois, 0, pois.size()-1);
    }

    @Override
    public String getNameKurz() {
        return name;
    }

    @Override
    public String getNameLang() {
        return name;
    }

    /**
     * This overloads equals rather than overriding equals(Object), so collections and other code
     * calling equals(Object) do not use it. An empty ID falls back to comparing names.
     */
    public boolean equals(POIPackage poiPackage) {
        if (poiPackageID.isEmpty()) {
            return name.equals(poiPackage.name);
        }
        return poiPackageID.equals(poiPackage.poiPackageID);
    }

    @Override
    public Koordinate getKoordinate() {
        return middle;
    }

    @Override
    public double getRadius() {
        return radius;
    }
}
