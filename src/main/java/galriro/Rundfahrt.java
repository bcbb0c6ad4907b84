/*
 * Holds the settings of one Rundfahrt as public fields with defaults. These cover an id,
 * visibility flags, the admin e-mail, a default Mannschaft id, four nested package objects, and a
 * set of rule switches and text options. compress flattens them into 26 strings in a fixed order,
 * with each package contributing its own compressed string. decompress restores them by position,
 * and both list names return the same name field.
 */
package galriro;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import galriro.Packages.KarenzPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;

public class Rundfahrt implements Listable, Compressable {
    public String rundfahrtID = "";
    public boolean isPublic = false;
    public boolean published = false;

    public String adminEMail = "";
    public String defaultMannschaftID = "";

    public PPPackage pppackage = new PPPackage();
    public KarenzPackage karenzPackage = new KarenzPackage();
    public UrkundenPackage urkundenPackage = new UrkundenPackage();
    public StartnummerPackage startnummerPackage = new StartnummerPackage();

    public String name = "Neue Rundfahrt";
    public boolean sprintEtappeEnde = true;
    public boolean bonusEtappeEnde = true;
    public boolean stopPanneNurGes = true;
    public boolean stopPanneNurGesZF = false;
    public boolean dreiSekundenRegel = false;
    public int minAnzFahrerProTeam = 3;
    public boolean mzfZeitregelFahrerEigene = true;
    public boolean zeitregelMannschaftAlle = true;
    public boolean outIsOut = true;
    public boolean showPseudoPlatz = true;
    public boolean pseudoPlatzInOrder = true;
    public boolean outFahrerUsageInOutsTeams = true;


    public String beschreibung = "";
    /**
     * Both factors are kept as text rather than numbers and pass through compress and decompress
     * without parsing.
     */
    public String abkuerzFactor = "2.5";
    public String overspeedFactor = "1.0";

    public boolean showStops = false;

    /**
     * Leaves rundfahrtID empty; decompress uses this constructor and then overwrites every field
     * from the stored data.
     */
    public Rundfahrt(){}

    public Rundfahrt(String pAdminEMail){
        // The field initializer always leaves rundfahrtID empty at this point, so every instance
        // built here receives a new id from Helper.generateUUID.
        if(this.rundfahrtID.isEmpty()){
            this.rundfahrtID = Helper.generateUUID();
        }
        this.adminEMail = pAdminEMail;
    }

    @Override
    public String compress(){
        // Positions 5 to 8 hold nested package encodings rather than plain values. A new field
        // must be added both here and at the same index in decompress.
        return Compressor.compressStrings(rundfahrtID, "" + isPublic, "" + published, adminEMail, defaultMannschaftID, pppackage.compress(), karenzPackage.compress(), urkundenPackage.compress(), startnummerPackage.compress(), name, "" + sprintEtappeEnde, "" + bonusEtappeEnde, "" + stopPanneNurGes, "" + stopPanneNurGesZF, "" + dreiSekundenRegel, "" + minAnzFahrerProTeam, "" + mzfZeitregelFahrerEigene, "" + zeitregelMannschaftAlle, "" + outIsOut, "" + showPseudoPlatz, "" + pseudoPlatzInOrder, "" + outFahrerUsageInOutsTeams, beschreibung, abkuerzFactor, overspeedFactor, "" + showStops);
    }

    @Override
    public Rundfahrt decompress(String s) {
        // Positions follow compress exactly, from 0 for rundfahrtID to 25 for showStops.
        // Boolean.parseBoolean yields false for anything but "true" in any letter case, while
        // Integer.parseInt at position 15 throws NumberFormatException on bad text.
        String[] data = Compressor.decompressStrings(s);
        Rundfahrt rundfahrt = new Rundfahrt();
        rundfahrt.rundfahrtID                       = data[0];
        rundfahrt.isPublic                          = Boolean.parseBoolean(data[1]);
        rundfahrt.published                         = Boolean.parseBoolean(data[2]);
        rundfahrt.adminEMail                        = data[3];
        rundfahrt.defaultMannschaftID               = data[4];
        rundfahrt.pppackage                         = Compressable.decompress(PPPackage.class,data[5]);
        rundfahrt.karenzPackage                     = Compressable.decompress(KarenzPackage.class,data[6]);
        rundfahrt.urkundenPackage                   = Compressable.decompress(UrkundenPackage.class,data[7]);
        rundfahrt.startnummerPackage                = Compressable.decompress(StartnummerPackage.class,data[8]);
        rundfahrt.name                              = data[9];
        rundfahrt.sprintEtappeEnde                  = Boolean.parseBoolean(data[10]);
        rundfahrt.bonusEtappeEnde                   = Boolean.parseBoolean(data[11]);
        rundfahrt.stopPanneNurGes                   = Boolean.parseBoolean(data[12]);
        rundfahrt.stopPanneNurGesZF                 = Boolean.parseBoolean(data[13]);
        rundfahrt.dreiSekundenRegel                 = Boolean.parseBoolean(data[14]);
        rundfahrt.minAnzFahrerProTeam               = Integer.parseInt(data[15]);
        rundfahrt.mzfZeitregelFahrerEigene          = Boolean.parseBoolean(data[16]);
        rundfahrt.zeitregelMannschaftAlle           = Boolean.parseBoolean(data[17]);
        rundfahrt.outIsOut                          = Boolean.parseBoolean(data[18]);
        rundfahrt.showPseudoPlatz                   = Boolean.parseBoolean(data[19]);
        rundfahrt.pseudoPlatzInOrder                = Boolean.parseBoolean(data[20]);
        rundfahrt.outFahrerUsageInOutsTeams         = Boolean.parseBoolean(data[21]);
        rundfahrt.beschreibung                      = data[22];
        rundfahrt.abkuerzFactor                     = data[23];
        rundfahrt.overspeedFactor                   = data[24];
        rundfahrt.showStops                         = Boolean.parseBoolean(data[25]);

        return rundfahrt;
    }

    @Override
    public String getNameKurz(){
        return this.name;
    }

    @Override
    public String getNameLang(){
        return this.name;
    }
}
