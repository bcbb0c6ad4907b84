/*
 * Groups points into density clusters in the style of DBSCAN. Each input point is wrapped in an
 * Element that records its list index, visited flag and cluster label, and all elements go into
 * one KoordinateTree used for radius queries. Elements are taken from the end of the unvisited
 * list; one with fewer than minClusterSize neighbours within radius becomes noise, otherwise it
 * starts a new cluster that grows through the neighbours of its dense neighbours. The tree is
 * returned, and the labels on its elements carry the result.
 */
package datastructures;

import java.util.ArrayList;

import galriro.Koordinate;

public class DBSCAN {

    public static class Element<T extends KoordinateTree.KoordinateInterface> implements KoordinateTree.KoordinateInterface {
        /**
         * Labels below real clusters: -1 means not yet assigned, 0 means noise; clusters are
         * numbered from 2 upward.
         */
        public static final int MARK_STATUS_NONE = -1;
        public static final int MARK_STATUS_NOISE = 0;

        public boolean visited = false;
        public int cluster = MARK_STATUS_NONE;
        public T treeNodeKoo;
        public int index;

        public Element(T pTreeNodeKoo, int pIndex) {
            treeNodeKoo = pTreeNodeKoo;
            index = pIndex;
        }

        @Override
        public Koordinate getKoordinate() {
            return treeNodeKoo.getKoordinate();
        }
    }

    public static <T extends KoordinateTree.KoordinateInterface> KoordinateTree<Element<T>> dbscan(ArrayList<T> allTreeNodeKoos, double radius, int minClusterSize) {
        ArrayList<Element<T>> unvisitedElements = new ArrayList<>(allTreeNodeKoos.size());
        for (int i = 0; i < allTreeNodeKoos.size(); ++i)
            unvisitedElements.add(new Element<>(allTreeNodeKoos.get(i), i));
        KoordinateTree<Element<T>> koordinateTree = new KoordinateTree<>(unvisitedElements);
        
        // Starts at 1 and is incremented before each use, so the first cluster gets label 2.
        int currentCluster = 1;
        
        while (!unvisitedElements.isEmpty()) {
            Element<T> element = unvisitedElements.remove(unvisitedElements.size() - 1);
            element.visited = true;

            ArrayList<Element<T>> nearElements = koordinateTree.query(element.getKoordinate(), radius);
            if (nearElements.size() < minClusterSize) {
                element.cluster = Element.MARK_STATUS_NOISE;
                continue;
            }
            ++currentCluster;
            element.cluster = currentCluster;

            for (int i = 0; i < nearElements.size(); ++i) {
                Element<T> nearElement = nearElements.get(i);

                if (!nearElement.visited) {
                    // Removes the neighbour from the work list so the outer loop does not start a
                    // new cluster from it.
                    unvisitedElements.remove(nearElement);
                    nearElement.visited = true;

                    ArrayList<Element<T>> nearElementNearElements = koordinateTree.query(nearElement.getKoordinate(), radius);
                    if (nearElementNearElements.size() >= minClusterSize) {
                        // Appending while indexing lets the loop reach the new neighbours too;
                        // repeats are harmless because visited elements are not queried again.
                        nearElements.addAll(nearElementNearElements);
                    }
                }

                // Earlier noise or unlabelled elements join this cluster, while ones already in
                // another cluster keep their label.
                if (nearElement.cluster <= Element.MARK_STATUS_NOISE) {
                    nearElement.cluster = currentCluster;
                }
            }
        }

        return koordinateTree;
    }

}
