/*
 * Holds a named certificate format. It is built either from lines whose first entry is the name
 * and whose rest is joined into the format, or from a compressed string of ID, name and format.
 * Equality uses the ID, falling back to the name when the ID is empty.
 */
package galriro.Packages;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import java.util.ArrayList;

public class UrkundenPackage implements Listable, Compressable {

    public String urkundenPackageID = "";
    public String name = "";
    public String urkundenformat = "";

    /**
     * The ID is always "" here, so each instance made this way gets a new UUID.
     */
    public UrkundenPackage() {
        if (urkundenPackageID.isEmpty()) {
            urkundenPackageID = Helper.generateUUID();
        }
    }

    public UrkundenPackage(ArrayList<String> list) {
        // Removing the first entry shortens the caller's list. This path leaves the ID empty.
        name = list.remove(0);
        urkundenformat = Helper.listToString(list);
    }

    @Override
    public String compress() {
        return Compressor.compressStrings(urkundenPackageID, name, urkundenformat);
    }

    @Override
    public UrkundenPackage decompress(String compressedString) {
        // The stored ID overwrites the freshly generated one.
        UrkundenPackage urkundenPackage = new UrkundenPackage();
        String[] list = Compressor.decompressStrings(compressedString);
        urkundenPackage.urkundenPackageID = list[0];
        urkundenPackage.name = list[1];
        urkundenPackage.urkundenformat = list[2];
        return urkundenPackage;
    }

    public boolean equals(UrkundenPackage urkundenPackage) {
        if (urkundenPackageID.isEmpty()) {
            return name.equals(urkundenPackage.name);
        }
        return urkundenPackageID.equals(urkundenPackage.urkundenPackageID);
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
