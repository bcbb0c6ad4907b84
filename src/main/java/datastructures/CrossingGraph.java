/*
 * Holds a road graph of crossing nodes joined by directed Highway edges and finds routes over it.
 * Each Node keeps its outgoing edges, and each edge stores the target node's id plus one int key
 * that packs the road attributes. Edge ends are looked up in the shared nodes map, while
 * nearest-node search goes through the per-tile KoordinateTree instances in tileTreeMap. aStar
 * snaps start and goal to their nearest nodes and expands edges priced by getFactoredLength, and
 * createRoute chains aStar legs. Nodes convert to and from a semicolon text form, and static
 * helpers build tile keys, polar offsets and a grid of triangulation points.
 */
package datastructures;

import io.RadiusException;
import io.read_write.Compressor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Random;

import galriro.Koordinate;

public class CrossingGraph {

    public CrossingGraph() {}

    /**
     * Routing options read by getFactoredLength: each exclude flag set to true makes matching
     * edges cost positive infinity, so aStar never relaxes a neighbour through them.
     */
    public static class HighwayFilter {
        public boolean excludeOffroad = false;
        public boolean excludeCobble = false;
        public boolean excludeMisc = false;
        public boolean excludeChildrenUnfriendly = false;
        public boolean excludeBadSmooth = false;
        public boolean excludeLikelyDisallowedStreets = false;
        public boolean excludePaths = false;
        public boolean excludeMustUseSidewalk = false;
        public double litFactor = 1d;
        public double accessFactor = 1d;
        public double priorityRoadFactor = 1d;
        public double smoothnessFactor = 1d;
        public double smoothnessNotSetFactor = 1d;
    }

    public static class Highway {
        /**
         * Surface and smoothness codes run from -1 to 4, so their COUNT is 6 and computeKey stores
         * them shifted by +1 to keep every digit non-negative.
         */
        public static final int SURFACE_ASPHALT = 4;
        public static final int SURFACE_FINE_GRAVEL = 3;
        public static final int SURFACE_OFFROAD = 2;
        public static final int SURFACE_COBBLESTONE = 1;
        public static final int SURFACE_MISC = 0;
        public static final int SURFACE_NOT_SET = -1;
        public static final int COUNT_SURFACE = 6;

        public static final int SMOOTHNESS_EXCELLENT = 4;
        public static final int SMOOTHNESS_GOOD = 3;
        public static final int SMOOTHNESS_INTERMEDIATE = 2;
        public static final int SMOOTHNESS_BAD = 1;
        public static final int SMOOTHNESS_VERY_BAD = 0;
        public static final int SMOOTHNESS_NOT_SET = -1;
        public static final int COUNT_SMOOTHNESS = 6;

        public static final int ACCESS_YES = 2;
        public static final int ACCESS_MAYBE = 1;
        public static final int ACCESS_NOT_REALLY = 0;
        public static final int COUNT_ACCESS = 3;

        public static final int TYPE_BICYCLE_DESIGNATED = 6;
        public static final int TYPE_STREET_LANE = 5;
        public static final int TYPE_STREET_TRACK_NO_USE = 4;
        public static final int TYPE_STREET_TRACK_MUST_USE = 3;
        public static final int TYPE_STREET_SIDEWALK_NO_USE = 2;
        public static final int TYPE_STREET_SIDEWALK_MUST_USE = 1;
        public static final int TYPE_STREET = 0;
        public static final int COUNT_TYPE = 7;

        public static final int SIZE_FEDERAL_STREET = 4;
        public static final int SIZE_MAIN_STREET = 3;
        public static final int SIZE_SIDE_STREET = 2;
        public static final int SIZE_WAY = 1;
        public static final int SIZE_PATH = 0;
        public static final int COUNT_SIZE = 5;

        public static final int COUNT_LIT = 2;

        public static final int COUNT_PRIORITY = 2;

        /**
         * Packs the attributes as a mixed-radix number with size as the lowest digit and priority
         * as the highest; the decoders below divide by the product of the lower COUNTs and take
         * the remainder. Example: size 2, type 0, access 2, smoothness -1, surface 4, lit 1,
         * priority 0 gives ((((1*6+5)*6+0)*3+2)*7+0)*5+2 = 7002.
         */
        public static int computeKey(int pSize, int pType, int pAccess, int pSmoothness, int pSurface, int pLit, int pPriority) {
            return (
                    (((((pPriority * COUNT_LIT) + pLit) * COUNT_SURFACE + (pSurface + 1)) * COUNT_SMOOTHNESS + (pSmoothness + 1)) * COUNT_ACCESS + pAccess)
                            * COUNT_TYPE + pType) * COUNT_SIZE + pSize;
        }

        /**
         * Priority is the top digit, so it is the plain quotient by 7560 (the product of all lower
         * COUNTs) with no modulo; for key 7002 this is 0.
         */
        public static int isPriorityRoad(int pKey) {
            return pKey / (COUNT_SIZE * COUNT_TYPE * COUNT_ACCESS * COUNT_SMOOTHNESS * COUNT_SURFACE * COUNT_LIT);
        }

        public int isPriorityRoad() {
            return isPriorityRoad(key);
        }

        public static int isLit(int pKey) {
            return (pKey / (COUNT_SIZE * COUNT_TYPE * COUNT_ACCESS * COUNT_SMOOTHNESS * COUNT_SURFACE)) % COUNT_LIT;
        }

        public int isLit() {
            return isLit(key);
        }

        public static int surface(int pKey) {
            // Undoes the +1 shift: for key 7002, 7002/630 = 11, 11 % 6 = 5, minus 1 gives surface
            // 4.
            return ((pKey / (COUNT_SIZE * COUNT_TYPE * COUNT_ACCESS * COUNT_SMOOTHNESS)) % COUNT_SURFACE) - 1;
        }

        public int surface() {
            return surface(key);
        }

        public static int smoothness(int pKey) {
            // For key 7002, 7002/105 = 66, 66 % 6 = 0, minus 1 gives SMOOTHNESS_NOT_SET.
            return ((pKey / (COUNT_SIZE * COUNT_TYPE * COUNT_ACCESS)) % COUNT_SMOOTHNESS) - 1;
        }

        public int smoothness() {
            return smoothness(key);
        }

        public static int access(int pKey) {
            return (pKey / (COUNT_SIZE * COUNT_TYPE)) % COUNT_ACCESS;
        }

        public int access() {
            return access(key);
        }

        public static int type(int pKey) {
            return (pKey / COUNT_SIZE) % COUNT_TYPE;
        }

        public int type() {
            return type(key);
        }

        public static int size(int pKey) {
            return pKey % COUNT_SIZE;
        }

        public int size() {
            return size(key);
        }

        public final long id;
        public final int key;
        /**
         * Id of the node this edge leads to; the edge belongs to the Node whose highways list
         * holds it.
         */
        public final long nodeID;

        public Highway(long pID, int pKey, long pNodeID) {
            id = pID;
            key = pKey;
            nodeID = pNodeID;
        }
    }

    public static class Node extends Koordinate implements KoordinateTree.KoordinateInterface {
        /**
         * Outgoing edges of this node; a two-way road adds one edge at each end.
         */
        private final ArrayList<Highway> highways = new ArrayList<>();
        private final long id;

        public Node(long pID, double lat, double lon) {
            id = pID;
            setLat(lat);
            setLon(lon);
        }

        public void addHighway(Highway highway) {
            highways.add(highway);
        }

        public void removeHighway(Highway highway) {
            highways.remove(highway);
        }

        /**
         * Linear scan that returns the first edge pointing at the given node's id, or null when
         * none does.
         */
        public Highway isNeighbor(CrossingGraph.Node node) {
            for (Highway highway : highways) {
                if (highway.nodeID == node.id) {
                    return highway;
                }
            }
            return null;
        }

        /**
         * True for a node with zero or one outgoing edge.
         */
        public boolean isDeadEnd() {
            return highways.size() <= 1;
        }

        public String getData() {
            // Produces "id;lat;lon;key,target;key,target…" with lat and lon packed to longs by
            // Compressor.
            StringBuilder tmp = new StringBuilder(id + ";" + Compressor.latLonToLong(getLat()) + ";" + Compressor.latLonToLong(getLon()) + ";");
            for (Highway highway : highways)
                tmp.append(highway.key).append(",").append(highway.nodeID).append(";");
            // Drops the trailing ';'; with no edges this removes the one after lon, so fromData
            // still sees three fields.
            tmp.deleteCharAt(tmp.length() - 1);
            return tmp.toString();
        }

        public static Node fromData(String data) {
            String[] split = data.split(";");
            Node node = new Node(Long.parseLong(split[0]), Compressor.latLonFromLong(Long.parseLong(split[1])), Compressor.latLonFromLong(Long.parseLong(split[2])));
            for (int i = 3; i < split.length; i++) {
                String[] highwaySplit = split[i].split(",");
                // The text form does not carry the edge id, so parsed edges get -1.
                node.addHighway(new Highway(-1, Integer.parseInt(highwaySplit[0]), Long.parseLong(highwaySplit[1])));
            }
            return node;
        }
    }

    public static class Place extends Koordinate implements KoordinateTree.KoordinateInterface {
        private final long id;
        private final String type;
        private final String name;

        public Place() {
            id = 0;
            type = "";
            name = "";
        }
    }

    /**
     * All loaded nodes by id; aStar and getFactoredLength resolve edge targets here, and a missing
     * id counts as not loaded.
     */
    private final HashMap<Long, Node> nodes = new HashMap<>();
    /**
     * One search tree per tile, keyed by getTileIndex.
     */
    private final HashMap<Long, KoordinateTree<Node>> tileTreeMap = new HashMap<>();

    public void generatePlacesPath(Koordinate middle, boolean roundCourse, boolean selfIntersect, double dist, double distErr,
                                   double altDiff, double altDiffErr, double dirRad,
                                   int maxType, int maxSurface, int maxAccess, int maxSmoothness) {
        // Target radius for the random points: for example dist 10000 with roundCourse true and
        // selfIntersect false gives 10000 / (sqrt(2) * 2), about 3536.
        double destDist = dist / (Math.sqrt(selfIntersect ? 3 : 2) * (roundCourse ? 2 : 1));
        getKoordinateByPolar(middle, dist, dirRad);
        getNearest(middle);
        Random rnd = new Random();
        final int size = 10;
        ArrayList<double[]> rndPoints = new ArrayList<>(size);
        double maxDist = 0;
        for (int i = 0; i < size; ++i) {
            // The first four points get one angle inside each quarter circle (i*π/2 plus up to
            // π/2), so the loop surrounds middle; the other six may fall anywhere.
            double rndAngle = Math.random() * Math.PI * (i < 4 ? 0.5 : 2) + (i < 4 ? i * Math.PI / 2 : 0);
            double rndDist = Math.abs(rnd.nextGaussian() * Math.sqrt(10000));
            rndPoints.add(new double[]{rndDist, rndAngle});
            maxDist = Math.max(maxDist, rndDist);
        }
        // Rescales the radii so the farthest point lands exactly at destDist and the rest keep
        // their relative spread.
        for (int i = 0; i < size; ++i)
            rndPoints.get(i)[0] *= destDist / maxDist;
        // Sorting by angle gives a loop around middle; the random offset then picks which point
        // comes first, and the first point is appended again to close it.
        rndPoints.sort(Comparator.comparingDouble(o -> o[1]));
        ArrayList<Koordinate> path = new ArrayList<>(size + 1);
        int indexOffset = rnd.nextInt(size);
        for (int i = 0; i < size; ++i) {
            double[] point = rndPoints.get((i + indexOffset) % size);
            path.add(getKoordinateByPolar(middle, point[0], point[1]));
        }
        path.add(path.get(0));
    }

    public static Koordinate getKoordinateByPolar(Koordinate middle, double dist, double dirRad) {
        // Turns the metre distance into an angle by dividing by RADIUS, splits it into cos and sin
        // parts along dirRad and projects back around middle; dirRad 0 offsets along the first
        // component only.
        return Koordinate.invsereOrthographic(middle, new double[]{(dist / Koordinate.RADIUS) * Math.cos(dirRad), (dist / Koordinate.RADIUS) * Math.sin(dirRad)});
    }

    /**
     * Generate an array of points (KOOs) which can serve as start points for a later strong triangulation
     * @param distBetween desired maximum triangle edge length in meters
     * @param minLat smallest latitude to include in range
     * @param maxLat largest latitude to include in range
     * @param minLon smallest longitude to include in range
     * @param maxLon largest longitude to include in range
     * @return ArrayList of CrossingGraph Nodes
     */
    public static ArrayList<Node> getTriangulationNodes(double distBetween, double minLat, double maxLat, double minLon, double maxLon) {
        minLat = Koordinate.degToRad(minLat);
        maxLat = Koordinate.degToRad(maxLat);
        minLon = Koordinate.degToRad(minLon);
        maxLon = Koordinate.degToRad(maxLon);
        ArrayList<Node> triNodes = new ArrayList<>();
        // Number of latitude steps across the full pole-to-pole span of π radians, so
        // rowAngleBetween shrinks as distBetween shrinks.
        final int rows = (int) (2.0038296882545292E07 / distBetween);
        final double rowAngleBetween = Math.PI / rows;
        // Walks the whole multiples of the row step that lie inside [minLat, maxLat], so rows line
        // up globally no matter what range is asked for.
        for (int m = (int) Math.ceil(minLat / rowAngleBetween); m <= maxLat / rowAngleBetween; m++) {
            double latRad = m * rowAngleBetween;
            double lat = Koordinate.radToDeg(latRad);
            double latEps = Koordinate.radToDeg(rowAngleBetween) / 4;
            // Rows within a quarter step of a pole collapse to one node at the pole itself.
            if (lat <= -90 + latEps) {
                triNodes.add(new Node(-1, -90, 0));
                continue;
            }
            if (lat >= 90 - latEps) {
                triNodes.add(new Node(-1, 90, 0));
                continue;
            }
            // Columns scale with cos(latitude), so at 60° a row has about half as many nodes as at
            // the equator and spacing stays near distBetween.
            final int cols = (int) (2 * Math.cos(latRad) * Math.PI * Koordinate.RADIUS / distBetween);
            double colAngleBetween = 2 * Math.PI / cols;
            double lonEps = Koordinate.radToDeg(colAngleBetween) / 4;
            boolean startsWith180 = false;
            for (int n = (int) Math.ceil(minLon / colAngleBetween); n <= maxLon / colAngleBetween; n++) {
                double lonRad = n * colAngleBetween;
                double lon = Koordinate.radToDeg(lonRad);
                if (lon <= -180 + lonEps)
                    startsWith180 = true;
                // -180 and +180 are the same meridian: if the row already held a node near -180
                // the +180 one is skipped, otherwise it is stored as -180.
                if (lon >= 180 - lonEps) {
                    if (!startsWith180)
                        triNodes.add(new Node(-1, lat, -180));
                    continue;
                }
                triNodes.add(new Node(-1, lat, lon));
            }
        }
        for (Node tri : triNodes)
            System.out.println(tri);
        return triNodes;
    }

    /**
     * Asks every tile tree for its nearest node and keeps the closest; returns null when no tile
     * is loaded.
     */
    public Node getNearest(Koordinate middle) {
        Node nearest = null;
        for (KoordinateTree<Node> tileTree : tileTreeMap.values()) {
            Node node = tileTree.getNearest(middle);
            if (nearest == null || node.getDist(middle) < nearest.getDist(middle))
                nearest = node;
        }
        return nearest;
    }

    /**
     * Generate Index of tile
     * @param tileX index coordinate in east-west direction
     * @param tileY index coordinate in north-south direction
     * @return long with tile index as followed:
     * XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX_YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY
     * where X and Y are the east-west and north-south index respectively
     */
    public static long getTileIndex(int tileX, int tileY) {
        // Masks tileY so a negative value does not sign-extend into the X half; tileX 1 and tileY
        // -1 give 0x00000001FFFFFFFF.
        return ((long) tileX << 32) | (tileY & 0xFFFFFFFFL);
    }

    public static ArrayList<String> downloadTile(int tileX, int tileY) {
        ArrayList<String> result = new ArrayList<>();
        //TODO download relevant data
        ArrayList<String> nodeData = new ArrayList<>();
        HashMap<Long, Node> loadedNodesMap = new HashMap<>();
        for (String nData : nodeData) {
            String[] split = nData.split(",");
            Node node = new Node(Long.parseLong(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]));
            loadedNodesMap.put(node.id, node);
        }
        ArrayList<String> data = new ArrayList<>();
        for (String d : data) {
            String[] split = d.split(",");
            // Field layout read here: 0 size, 1 type, 2 access, 3 direction, 4 smoothness and 5
            // surface (both shifted down by one to the -1 based codes), 6 lit, 7 way id, 9 node
            // ids separated by ';'; priority is fixed at 1.
            long id = Long.parseLong(split[7]);
            int key = Highway.computeKey(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),
                    Integer.parseInt(split[4]) - 1, Integer.parseInt(split[5]) - 1, Integer.parseInt(split[6]), 1);
            String[] splitNodes = split[9].split(";");
            for (int i = 0; i < splitNodes.length; ++i) {
                long nodeID = Long.parseLong(splitNodes[i]);
                Node node = loadedNodesMap.get(nodeID);
                // Direction "2" suppresses the forward edge to the next node and "1" suppresses
                // the backward edge; any other value gives both, one per consecutive node pair.
                if (!split[3].equals("2") && i < splitNodes.length - 1)
                    node.addHighway(new Highway(id, key, Long.parseLong(splitNodes[i + 1])));
                if (!split[3].equals("1") && i > 0)
                    node.addHighway(new Highway(id, key, Long.parseLong(splitNodes[i - 1])));
            }
        }
        for (Node node : loadedNodesMap.values()) {
            result.add(node.getData());
        }
        return result;
    }

    public boolean loadTile(int tileX, int tileY) {
        //TODO check what tiles need to be load, check if they are alrady loaded, load missing
        return false;
    }

    public void removeTile(int tileX, int tileY) {
        // Only drops the tile's search tree; nodes from that tile stay in the nodes map.
        tileTreeMap.remove(getTileIndex(tileX, tileY));
    }

    public double getFactoredLength(Node node, Highway highway, HighwayFilter filter) {
        Node endNode = nodes.get(highway.nodeID);
        // Returning infinity rather than throwing lets aStar skip the edge: infinity is never
        // below the MAX_VALUE default in gScore.
        if (endNode == null) //end node is not loaded
            return Double.POSITIVE_INFINITY;
        if (filter.excludeOffroad && highway.surface() == Highway.SURFACE_OFFROAD)
            return Double.POSITIVE_INFINITY;
        if (filter.excludeCobble && highway.surface() == Highway.SURFACE_COBBLESTONE)
            return Double.POSITIVE_INFINITY;
        if (filter.excludeMisc && highway.surface() == Highway.SURFACE_MISC)
            return Double.POSITIVE_INFINITY;
        // Only plain streets of federal or main size are excluded here; lanes, tracks and
        // sidewalks along such streets pass.
        if (filter.excludeChildrenUnfriendly && highway.type() == Highway.TYPE_STREET) {
            if (highway.size() == Highway.SIZE_FEDERAL_STREET)
                return Double.POSITIVE_INFINITY;
            if (highway.size() == Highway.SIZE_MAIN_STREET)
                return Double.POSITIVE_INFINITY;
        }
        if (filter.excludeBadSmooth && (highway.smoothness() == Highway.SMOOTHNESS_BAD || highway.smoothness() == Highway.SMOOTHNESS_VERY_BAD))
            return Double.POSITIVE_INFINITY;
        if (filter.excludeLikelyDisallowedStreets && highway.access() == Highway.ACCESS_NOT_REALLY)
            return Double.POSITIVE_INFINITY;
        if (filter.excludePaths && highway.size() == Highway.SIZE_PATH)
            return Double.POSITIVE_INFINITY;
        if (filter.excludeMustUseSidewalk && highway.type() == Highway.TYPE_STREET_SIDEWALK_MUST_USE)
            return Double.POSITIVE_INFINITY;

        // With no exclusion hit, the cost is the distance between the two nodes.
        double lenght = node.getDist(endNode);
        //TODO adjust for paths and non intersect and surface and lit and access
        return lenght;
    }

    /**
     * Runs one aStar leg per consecutive pair of destinations; the node shared by two legs appears
     * twice, a leg with no path adds nothing, and fewer than two destinations give an empty list.
     */
    public ArrayList<Node> createRoute(ArrayList<Koordinate> orderedDests) {
        ArrayList<Node> result = new ArrayList<>();
        for (int i = 0; i < orderedDests.size() - 1; ++i) {
            result.addAll(aStar(orderedDests.get(i), orderedDests.get(i + 1)));
        }
        return result;
    }

    public ArrayList<Node> aStar(Koordinate startKoo, Koordinate endKoo) {
        Node start = getNearest(startKoo), end = getNearest(endKoo);
        // The 200 limit is compared with getDist, so it is in the same unit as node distances; a
        // start or goal farther from any node raises RadiusException.
        if (start.getDist(startKoo) > 200) throw new RadiusException("Start zu weit von Straßen entfernt!");
        if (end.getDist(endKoo) > 200) throw new RadiusException("Ziel zu weit von Straßen entfernt!");
        // Open entries are ordered by f = g plus the straight distance to the goal.
        PriorityQueue<AStarNode> openList = new PriorityQueue<>(Comparator.comparingDouble((AStarNode aStarNode) -> aStarNode.f));
        HashSet<Node> closedSet = new HashSet<>();
        HashMap<Node, Node> cameFrom = new HashMap<>();
        HashMap<Node, Double> gScore = new HashMap<>();
        HashMap<Node, Double> fScore = new HashMap<>();
        gScore.put(start, 0d);
        fScore.put(start, start.getDist(end));
        openList.offer(new AStarNode(start, fScore.get(start)));
        while (!openList.isEmpty()) {
            Node current = openList.poll().node;

            // Path reconstruction follows cameFrom back from the goal, inserting at the front so
            // the list runs start to goal.
            if (current.equals(end)) {
                ArrayList<Node> path = new ArrayList<>();
                path.add(end);
                while (cameFrom.containsKey(current)) {
                    current = cameFrom.get(current);
                    path.add(0, current);
                }
                return path;
            }

            // A node may sit in the queue several times with different f; only its first poll is
            // expanded and later ones are skipped.
            if (!closedSet.add(current))
                continue;

            for (Highway highway : current.highways) {
                Node neighbor = nodes.get(highway.nodeID);

                if (neighbor == null || closedSet.contains(neighbor))
                    continue;

                // Each edge uses a fresh default filter, so no exclusion flag is set and only
                // unloaded end nodes are ruled out.
                double tentativeGScore = gScore.getOrDefault(current, Double.MAX_VALUE) + getFactoredLength(current, highway, new HighwayFilter());

                if (tentativeGScore < gScore.getOrDefault(neighbor, Double.MAX_VALUE)) {
                    cameFrom.put(neighbor, current);
                    gScore.put(neighbor, tentativeGScore);
                    fScore.put(neighbor, tentativeGScore + neighbor.getDist(end));

                    if (!openList.contains(neighbor)) {
                        openList.offer(new AStarNode(neighbor, fScore.get(neighbor)));
                    }
                }
            }
        }

        // No path found
        return new ArrayList<>();
    }

    /**
     * Queue entry pairing a node with the f value it had when offered; later f changes do not
     * reorder an entry already queued.
     */
    private static class AStarNode {
        private final Node node;
        private final double f;

        AStarNode(Node pNode, double pF) {
            node = pNode;
            f = pF;
        }

        /**
         * Equal to a Node when that node is the wrapped one; any other object falls back to
         * identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Node)
                return node.equals(obj);
            return super.equals(obj);
        }
    }

    public static void main(String args[]) {

    }

}
