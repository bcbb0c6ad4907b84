/*
 * Holds one Fahrer's record: contact and name data, team link, start numbers, payment and
 * disqualification fields, and attributes (alter, geschlecht, klasse, radtyp, wattStunden, nation)
 * whose defaults are the matching NONE constants. It serializes as 19 positional strings that
 * compress writes and decompress reads in the same order. It also builds short and long display
 * names and compares itself to a String by eMail.
 */
package galriro;

import general.Listable;

import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

public class Fahrer implements Comparable<String>, Compressable, Listable {
  /**
   * For each numeric group ALL is Integer.MAX_VALUE and NONE is -1, which no concrete value uses
   * because those start at 0.
   */
  public static final int ALTER_ALL = Integer.MAX_VALUE;
  public static final int ALTER_NONE = -1;

  public static final int GESCHLECHT_ALL = Integer.MAX_VALUE;
  public static final int GESCHLECHT_NONE = -1;
  public static final int GESCHLECHT_MANN = 0;
  public static final int GESCHLECHT_FRAU = 1;
  public static final int GESCHLECHT_DIVERS = 2;

  public static final int KLASSE_ALL = Integer.MAX_VALUE;
  public static final int KLASSE_NONE = -1;
  public static final int KLASSE_ANFAENGER = 0;
  public static final int KLASSE_AMATEUR = 1;
  public static final int KLASSE_PROFI = 2;

  /**
   * For the string groups ALL is the empty string and NONE is null, so only a null check tells
   * them apart.
   */
  public static final String MANNSCHAFTEN_ALL = "";
  public static final String MANNSCHAFTEN_NONE = null;

  public static final String NATION_ALL = "";
  public static final String NATION_NONE = null;

  public static final int RADTYP_ALL = Integer.MAX_VALUE;
  public static final int RADTYP_NONE = -1;
  public static final int RADTYP_RENN = 0;
  public static final int RADTYP_MOUNTAIN = 1;
  public static final int RADTYP_GRAVEL = 2;
  public static final int RADTYP_CITY = 3;
  public static final int RADTYP_HOLLAND = 4;
  public static final int RADTYP_OMA = 5;

  public static final int WATTSTUNDEN_ALL = Integer.MAX_VALUE;
  public static final int WATTSTUNDEN_NONE = -1;

  public String eMail = "";
  public short rundfahrtFahrerNr = 0;
  public String vorname = "";
  public String nachname = "";
  public String nickname = "";

  public short[] stnrs = new short[0];
  public String mobil = "";
  public String mannschaftID = "";
  public boolean isRennleitung = false;

  public short stnr = 0;
  public int bezahlt = 0;
  public boolean ausserKonkurrenz = false;
  public String dsq = "";

  public int alter = ALTER_NONE;
  public int geschlecht = GESCHLECHT_NONE;
  public int klasse = KLASSE_NONE;
  public int radtyp = RADTYP_NONE;
  public int wattStunden = WATTSTUNDEN_NONE;
  /**
   * Starts as null, unlike the other strings, so any code reading nation must allow null.
   */
  public String nation = NATION_NONE;



  public Fahrer() {

  }

  /**
   * Only profile data, the team and the race-control flag are set here; stnr, bezahlt and every
   * attribute except nation keep their defaults. stnrs receives the profile's array itself, not a
   * copy.
   */
  public Fahrer(UserProfil userProfil, String defaultMannschaftID, boolean pIsRennleitung) {
    this.eMail = userProfil.eMail;

    this.vorname = userProfil.vorname;
    this.nachname = userProfil.nachname;
    this.nickname = userProfil.nickname;

    this.stnrs = userProfil.stnrs;
    this.mobil = userProfil.mobil;
    this.nation = userProfil.nation;

    this.mannschaftID = defaultMannschaftID;
    this.isRennleitung = pIsRennleitung;
  }



  @Override
  public Fahrer decompress(String compressedData) {
    String[] data = Compressor.decompressStrings(compressedData);
    Fahrer fahrer = new Fahrer();

    fahrer.eMail               =                      data[ 0] ;
    // parseShort throws NumberFormatException for values outside the short range, and parseInt
    // below does the same for text that is not a number.
    fahrer.rundfahrtFahrerNr   = Short  .parseShort  (data[ 1]);
    fahrer.vorname             =                      data[ 2] ;
    fahrer.nachname            =                      data[ 3] ;
    fahrer.nickname            =                      data[ 4] ;
    fahrer.stnrs               =NumberArrayCompressor.decompressShortArray(data[5]);
    fahrer.mobil               =                      data[ 6] ;
    fahrer.mannschaftID        =                      data[ 7] ;
    fahrer.isRennleitung       = Boolean.parseBoolean(data[ 8]);
    fahrer.stnr                = Short  .parseShort  (data[ 9]);
    fahrer.bezahlt             = Integer.parseInt    (data[10]);
    fahrer.ausserKonkurrenz    = Boolean.parseBoolean(data[11]);
    fahrer.dsq                 =                      data[12] ;
    fahrer.alter               = Integer.parseInt    (data[13]);
    fahrer.geschlecht          = Integer.parseInt    (data[14]);
    fahrer.klasse              = Integer.parseInt    (data[15]);
    fahrer.radtyp              = Integer.parseInt    (data[16]);
    fahrer.wattStunden         = Integer.parseInt    (data[17]);
    fahrer.nation              =                      data[18] ;

    return fahrer;
  }

  @Override
  public String compress() {
    // The slot order is the format and must match decompress index by index, so a new field has to
    // be appended to both.
    return Compressor.compressStrings
        ( this.eMail
        , "" + this.rundfahrtFahrerNr
        , this.vorname
        , this.nachname
        , this.nickname
        , NumberArrayCompressor.compressShortArray(NumberArrayCompressor.orderedCT(0), this.stnrs)
        , this.mobil
        , this.mannschaftID
        , ""+this.isRennleitung
        , "" + this.stnr
        , "" + this.bezahlt
        , ""+this.ausserKonkurrenz
        , this.dsq
        , ""+this.alter
        , ""+this.geschlecht
        , ""+this.klasse
        , ""+this.radtyp
        , ""+this.wattStunden
        , this.nation
        );
  }

  @Override
  public int compareTo(String pEMail) {
    return this.eMail.compareTo(pEMail);
  }

  @Override
  public String getNameKurz() {
    // Gives nachname, the first letter of vorname and stnr in brackets; an empty vorname leaves
    // two spaces before the bracket.
    return this.nachname+", "+(this.vorname.length()>0?this.vorname.charAt(0):"")+" ("+this.stnr+")";
  }

  @Override
  public String getNameLang() {
    return this.vorname+" "+this.nachname+" ("+this.stnr+")";
  }
}
