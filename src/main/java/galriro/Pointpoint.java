/*
 * Describes a marked point by its waypoint index wp, a startWP, a place name, a type and a
 * kategorie, all held as public fields. Type and kategorie take values from the string constants,
 * and getIconName maps each pair to an icon name. Instances sort by wp and then startWP, and they
 * round-trip through compress and decompress as five strings.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Pointpoint implements Comparable<Pointpoint>, Compressable {
    public static final String TYPE_ZZ = "Zwischenzeit";
    public static final String TYPE_OS = "Offizieller Start";
    public static final String TYPE_STOP = "Stop";
    public static final String TYPE_BERG = "Bergwertung";
    public static final String TYPE_SPRINT = "Sprintwertung";
    public static final String TYPE_BONUS = "Bonuswertung";
    public static final String TYPE_ANFANG = "Anfang";
    public static final String TYPE_ENDE = "Ende";

    /**
     * Several kategorie values share the same text, for example KAT_STOP_1 and KAT_BERG_1 are both
     * "1", so a kategorie only has meaning together with its type.
     */
    public static final String KAT_NONE = "-";
    public static final String KAT_STOP_0 = "0";
    public static final String KAT_STOP_1 = "1";
    public static final String KAT_STOP_2 = "2";
    public static final String KAT_STOP_5 = "5";
    public static final String KAT_STOP_INF = "\u221E";
    public static final String KAT_BERG_4 = "4";
    public static final String KAT_BERG_3 = "3";
    public static final String KAT_BERG_2 = "2";
    public static final String KAT_BERG_1 = "1";
    public static final String KAT_BERG_TOP = "T";
    public static final String KAT_BERG_H = "H";
    public static final String KAT_ZWISCHEN = "Z";

    public int startWP = -1;
    public int wp = -1;
    public String ortsname = "";
    public String type = TYPE_ZZ;
    public String kategorie = KAT_NONE;

    public Pointpoint(){}

    @Override    public Pointpoint decompress(String s) {
        Pointpoint pointpoint = new Pointpoint();
        String[] data = Compressor.decompressStrings(s);
        pointpoint.startWP = Integer.parseInt(data[0]);
        pointpoint.wp = Integer.parseInt(data[1]);
        pointpoint.ortsname = data[2];
        pointpoint.type = data[3];
        pointpoint.kategorie = data[4];
        return pointpoint;
    }

    @Override    public String compress() {
        return Compressor.compressStrings("" + this.startWP, "" + this.wp, this.ortsname, this.type, this.kategorie);
    }


    public String getIconName(){
        return getIconName(this.type, this.kategorie);
    }
    /**
     * Kategorie is read only for TYPE_BERG and TYPE_STOP, and an unknown type, or an unknown
     * kategorie under those two, yields "". For example, TYPE_BERG with the default KAT_NONE
     * returns "", while TYPE_STOP with KAT_STOP_5 returns stop_5. A null value that reaches a
     * switch throws NullPointerException.
     */
    public static String getIconName(String type, String kategorie){
        return switch(type){
            case TYPE_BERG -> switch (kategorie) {
                case KAT_BERG_1 -> "kat_1";
                case KAT_BERG_2 -> "kat_2";
                case KAT_BERG_3 -> "kat_3";
                case KAT_BERG_4 -> "kat_4";
                case KAT_BERG_H -> "kat_h";
                case KAT_BERG_TOP -> "kat_t";
                default -> "";
            };
            case TYPE_SPRINT -> "sprint";
            case TYPE_BONUS -> "bonus";
            case TYPE_ZZ -> "zwischenzeit";
            case TYPE_ANFANG -> "anfang";
            case TYPE_ENDE -> "ende";
            case TYPE_OS -> "offizieller_start";
            case TYPE_STOP -> switch (kategorie){
                case KAT_STOP_0 -> "stop_0";
                case KAT_STOP_1 -> "stop_1";
                case KAT_STOP_2 -> "stop_2";
                case KAT_STOP_5 -> "stop_5";
                case KAT_STOP_INF -> "stop_inf";
                default -> "";
            };
            default -> "";
        };
    }

    /**
     * Orders by wp and breaks ties with startWP: wp 4 sorts before wp 5, and two points at wp 5
     * with startWP 2 and 3 keep that order. Integer.compare avoids the overflow that subtraction
     * could hit.
     */
    @Override    public int compareTo(Pointpoint pp) {
        if(this.wp == pp.wp){
            return Integer.compare(this.startWP, pp.startWP);
        }else{
            return Integer.compare(this.wp, pp.wp);
        }
    }
}
