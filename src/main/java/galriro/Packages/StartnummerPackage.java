/*
 * Holds a named start-number format. It is built either from lines whose first entry is the name
 * and whose rest is joined into the format, or from a compressed string of ID, name and format.
 * Equality uses the ID, falling back to the name when the ID is empty.
 */
package galriro.Packages;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import java.util.ArrayList;

public class StartnummerPackage implements Listable, Compressable {

    public String startnummerPackageID = "";
    public String name = "";
    public String startnummerformat = "";

    /**
     * The ID is always "" at this point, so a new UUID is always generated.
     */
    public StartnummerPackage() {
        if (startnummerPackageID.isEmpty()) {
            startnummerPackageID = Helper.generateUUID();
        }
    }

    public StartnummerPackage(ArrayList<String> list) {
        // remove(0) takes the name out of the caller's list, so the caller sees the list
        // shortened. No ID is set on this path.
        name = list.remove(0);
        startnummerformat = Helper.listToString(list);
    }

    @Override
    public String compress() {
        return Compressor.compressStrings(startnummerPackageID, name, startnummerformat);
    }

    @Override
    public StartnummerPackage decompress(String compressedString) {
        // The generated UUID is replaced by the stored ID.
        StartnummerPackage startnummerPackage = new StartnummerPackage();
        String[] list = Compressor.decompressStrings(compressedString);
        startnummerPackage.startnummerPackageID = list[0];
        startnummerPackage.name = list[1];
        startnummerPackage.startnummerformat = list[2];
        return startnummerPackage;
    }

    public boolean equals(StartnummerPackage startnummerPackage) {
        if (startnummerPackageID.isEmpty()) {
            return name.equals(startnummerPackage.name);
        }
        return startnummerPackageID.equals(startnummerPackage.startnummerPackageID);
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
