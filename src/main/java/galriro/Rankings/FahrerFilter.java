/*
 * Describes a set of rider restrictions, checks a rider against them, and narrows one filter by
 * another. Empty strings and Integer.MAX_VALUE mean no restriction on that criterion. The Fahrer
 * NONE constants record that two conflicting exact values were merged, and any one of them makes
 * every rider fail that check.
 */
package galriro.Rankings;

import io.StringMatcher;

import java.util.Objects;

import galriro.Fahrer;

public class FahrerFilter {

    public FahrerFilter() {}

    public FahrerFilter(String pMannschaftID, int pMaxInklAlter, int pGeschlecht, int pKlasse, int pRadtyp, int pMaxInklWattStunden, String pNation) {
        mannschaftID = pMannschaftID;
        maxInklAlter = pMaxInklAlter;
        geschlecht = pGeschlecht;
        klasse = pKlasse;
        radtyp = pRadtyp;
        maxInklWattStunden = pMaxInklWattStunden;
        nation = pNation;
    }

    public String mannschaftID = "";
    /**
     * Upper bounds such as maxInklAlter are inclusive, and the MAX_VALUE defaults let every rider
     * through.
     */
    public int maxInklAlter = Integer.MAX_VALUE;
    /**
     * geschlecht and radtyp need an exact match unless they are left at MAX_VALUE.
     */
    public int geschlecht = Integer.MAX_VALUE;
    public int klasse = Integer.MAX_VALUE;
    public int radtyp = Integer.MAX_VALUE;
    public int maxInklWattStunden = Integer.MAX_VALUE;
    public String nation = "";

    public boolean fahrerFilterOk(Fahrer fahrer) {
        // A set team ID must match exactly; MANNSCHAFTEN_NONE, set by applyFilter for conflicting
        // teams, rejects every rider.
        if(!Objects.equals(mannschaftID, "") && !Objects.equals(mannschaftID, fahrer.mannschaftID) || Objects.equals(mannschaftID, Fahrer.MANNSCHAFTEN_NONE))
            return false;

        if(fahrer.alter > maxInklAlter)
            return false;

        if(!Objects.equals(geschlecht, Integer.MAX_VALUE) && !Objects.equals(geschlecht, fahrer.geschlecht) || Objects.equals(geschlecht, Fahrer.GESCHLECHT_NONE))
            return false;

        // klasse works as an upper bound, not an exact match: with klasse 2, riders of class 1 or
        // 2 pass.
        if(fahrer.klasse > klasse)
            return false;

        if(!Objects.equals(radtyp, Integer.MAX_VALUE) && !Objects.equals(radtyp, fahrer.radtyp) || Objects.equals(radtyp, Fahrer.RADTYP_NONE))
            return false;

        if(fahrer.wattStunden > maxInklWattStunden)
            return false;

        // Nation is matched fuzzily, and a similarity below 0.8 rejects the rider.
        if(!Objects.equals(nation, "") && StringMatcher.getSimilarity(fahrer.nation, nation) < 0.8 || Objects.equals(nation, Fahrer.NATION_NONE))
            return false;

        return true;
    }

    public void applyFilter(FahrerFilter filter) {
        // Two different set team IDs cannot both hold, so the result becomes MANNSCHAFTEN_NONE.
        // Otherwise a set ID from filter is taken over; e.g. "" merged with "A" gives "A".
        if(!Objects.equals(mannschaftID, "") && !Objects.equals(filter.mannschaftID, "") && !Objects.equals(mannschaftID, filter.mannschaftID))
            mannschaftID = Fahrer.MANNSCHAFTEN_NONE;
        else if(!Objects.equals(filter.mannschaftID, ""))
            mannschaftID = filter.mannschaftID;

        // Bounds combine by keeping the smaller one, e.g. 60 and 45 give 45.
        maxInklAlter = Math.min(maxInklAlter, filter.maxInklAlter);

        // Conflicting exact values become the NONE constant, and an unset value takes the other
        // filter's value.
        if(geschlecht != Integer.MAX_VALUE && filter.geschlecht != Integer.MAX_VALUE && geschlecht != filter.geschlecht)
            geschlecht = Fahrer.GESCHLECHT_NONE;
        else if(filter.geschlecht != Integer.MAX_VALUE)
            geschlecht = filter.geschlecht;

        klasse = Math.min(klasse, filter.klasse);

        if(radtyp != Integer.MAX_VALUE && filter.radtyp != Integer.MAX_VALUE && radtyp != filter.radtyp)
            radtyp = Fahrer.RADTYP_NONE;
        else if(filter.radtyp != Integer.MAX_VALUE)
            radtyp = filter.radtyp;

        maxInklWattStunden = Math.min(maxInklWattStunden, filter.maxInklWattStunden);


        // Merging compares nations exactly, unlike the fuzzy check in fahrerFilterOk.
        if(!Objects.equals(nation, "") && !Objects.equals(filter.nation, "") && !Objects.equals(nation, filter.nation))
            nation = Fahrer.NATION_NONE;
        else if(!Objects.equals(filter.nation, ""))
            nation = filter.nation;

    }
}
