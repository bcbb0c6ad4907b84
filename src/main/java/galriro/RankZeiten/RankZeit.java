/*
 * Base of all RankZeit entries. compareTo sorts entries by wpIndex, ascending.
 */
package galriro.RankZeiten;

public abstract class RankZeit implements Comparable<RankZeit> {

    public int wpIndex = 0;
    public int bonmal = 0;

    @Override
    public int compareTo(RankZeit r) {
        return Integer.compare(this.wpIndex, r.wpIndex);
    }
}
