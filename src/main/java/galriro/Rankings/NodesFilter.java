/*
 * Plain holder of node filter options; the node maximum defaults to NODES_ALL, -1.
 */
package galriro.Rankings;

public class NodesFilter {

    public static int NODES_ALL = -1;

    public int maxInklAnzNodes = NODES_ALL;
    public boolean justWithTimeOrPoints = false;
    public boolean inklOutNodes = true;
}
