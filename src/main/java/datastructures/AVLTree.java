/*
 * Stores elements in an AVL tree ordered by their compareTo, and also keeps every stored element
 * in one shared doubly linked list, so that elements comparing equal share a single tree node.
 * Each tree node points at a representative list node, and its equal elements form a contiguous
 * run starting there. Range queries turn a 2D box into z-values, skip subtrees whose z-values fall
 * outside a shrinking interval, and check each remaining node's real coordinates against the box.
 * Every insert and delete rebalances each node on the way back up the recursion.
 */
package datastructures;

import datastructures.ZCurveTree.ZValueable;

import java.util.ArrayList;
import java.util.Collections;

public class AVLTree<C extends ZCurveTree.ZValueable> {

    /**
     * Null exactly when the tree is empty, which isEmpty relies on.
     */
    private AVLNode root;
    /**
     * Shared by all nodes; each AVLNode's representantNode points into this list.
     */
    private final AVLList allElements = new AVLList();

    /**
     * Both corners are inclusive, with index 0 as x and index 1 as y; for each matching node, all
     * elements comparing equal to it are returned.
     */
    public ArrayList<C> getRange(int[] min, int[] max) {
        ArrayList<C> ret = new ArrayList<>();
        if (root == null) {
            return ret;
        }
        long minZValue = ZValueable.toZValue(min[0], min[1]);
        long maxZValue = ZValueable.toZValue(max[0], max[1]);

        // highest bit in which the z-values of the range corners differ
        int startingBit = 64 - Long.numberOfLeadingZeros(maxZValue ^ minZValue) - 1;
        // startingBit counts from the low end, e.g. min z-value 4 (0100) and max 7 (0111) give xor
        // 3, 62 leading zeros, so 64 - 62 - 1 = 1; equal corner z-values give xor 0 and a
        // startingBit of -1.
        getRange(ret, root, minZValue, maxZValue, min, max, minZValue, maxZValue, startingBit);
        return ret;
    }

    /**
     * rangeMin and rangeMax bound the z-values still worth searching in this subtree, while
     * minZValue, maxZValue and startingBit stay fixed for the whole query.
     */
    private void getRange(ArrayList<C> ret, AVLNode node, long rangeMin, long rangeMax, int[] min, int[] max, long minZValue, long maxZValue, int startingBit) {
        if (node == null) {
            return;
        }
        long nodeZValue = node.any().getZValue();
        // A node above the interval can only have matches among the smaller z-values in its left
        // subtree.
        if (ZValueable.compare(nodeZValue, rangeMax) > 0) {
            getRange(ret, node.left, rangeMin, rangeMax, min, max, minZValue, maxZValue, startingBit);
        } else if (ZValueable.compare(nodeZValue, rangeMin) < 0) {
            getRange(ret, node.right, rangeMin, rangeMax, min, max, minZValue, maxZValue, startingBit);
        } else {
            int[] xyValues = node.representantNode.element.getInts();
            // Being inside the z-interval does not put a point inside the box, so the real
            // coordinates are checked inclusively.
            if (min[0] <= xyValues[0] && xyValues[0] <= max[0] && min[1] <= xyValues[1] && xyValues[1] <= max[1]) {
                allElements.getAllEqualElements(ret, node.representantNode);
                // Splitting the interval at the node's own z-value keeps each side's bounds
                // consistent with the tree order.
                getRange(ret, node.left, rangeMin, nodeZValue, min, max, minZValue, maxZValue, startingBit);
                getRange(ret, node.right, nodeZValue, rangeMax, min, max, minZValue, maxZValue, startingBit);
            } else {
                // node lies outside the box: narrow both sides to the next z-values inside it
                getRange(ret, node.left, rangeMin, ZValueable.getLitMax(nodeZValue, minZValue, maxZValue, startingBit), min, max, minZValue, maxZValue, startingBit);
                getRange(ret, node.right, ZValueable.getBigMin(nodeZValue, minZValue, maxZValue, startingBit), rangeMax, min, max, minZValue, maxZValue, startingBit);
            }

        }
    }

    public void insert(ArrayList<C> keys) {
        for (C k : keys) {
            insert(k);
        }
    }

    public void insert(C key) {
        root = insert(root, key);
    }

    private AVLNode insert(AVLNode node, C key) {
        if (node == null) {
            return new AVLNode(key);
        }
        // Positive means the stored key is larger, so the new key belongs on the left.
        int comparison = node.any().compareTo(key);
        if (comparison > 0) {
            node.left = insert(node.left, key);
        } else if (comparison < 0) {
            node.right = insert(node.right, key);
        } else {
            // An equal key joins this node's run without changing the tree shape; addElement adds
            // nothing if an element that equals it already sits between the representative and the
            // list end.
            allElements.addElement(node.representantNode, key);
        }
        return rebalance(node);
    }

    public void delete(ArrayList<C> keys) {
        // The caller's list is reordered in place before the deletes run.
        Collections.shuffle(keys);
        for (C k : keys) {
            delete(k);
        }
    }

    public void delete(C key) {
        root = delete(root, key);
    }

    private AVLNode delete(AVLNode node, C key) {
        if (node == null) {
            return node;
        }
        // A key that is not present recurses down to null and leaves the tree unchanged.
        int comparison = node.any().compareTo(key);
        if (comparison > 0) {
            node.left = delete(node.left, key);
        } else if (comparison < 0) {
            node.right = delete(node.right, key);
        } else if (allElements.deleteElement(node, key) == null) {

            // no equal element left for this node, so the tree node itself is removed
            if (node.left != null && node.right != null) {
                // The in-order successor is the smallest node of the right subtree.
                AVLNode mostLeftChild = mostLeftChild(node.right);
                node.representantNode = mostLeftChild.representantNode;
                // node.any() now returns the successor's element, so this delete targets the
                // successor inside the right subtree.
                node.right = delete(node.right, node.any());
            } else {
                // With zero or one child, that child, or null for a leaf, takes the node's place.
                node = (node.left == null) ? node.right : node.left;
            }

        }

        // rebalance dereferences its argument, so a removed node is returned as null directly.
        return node != null ? rebalance(node) : node;
    }

    public boolean isEmpty() {
        return root == null;
    }

    private AVLNode mostLeftChild(AVLNode node) {
        AVLNode current = node;
        while (current.left != null) {
            current = current.left;
        }
        return current;
    }

    /**
     * Balance is the right height minus the left height. Beyond ±1, one or two rotations are
     * applied, and the new subtree root is returned.
     */
    private AVLNode rebalance(AVLNode z) {
        updateHeight(z);
        int balance = getBalance(z);
        if (balance > 1) {
            // If the right child's left side is at least as tall, it is rotated first, so the left
            // rotation below restores balance.
            if (height(z.right.right) <= height(z.right.left)) {
                z.right = rotateRight(z.right);
            }
            z = rotateLeft(z);
        } else if (balance < -1) {
            if (height(z.left.left) <= height(z.left.right)) {
                z.left = rotateLeft(z.left);
            }
            z = rotateRight(z);
        }
        return z;
    }

    private AVLNode rotateRight(AVLNode node) {
        AVLNode x = node.left;
        AVLNode z = x.right;
        x.right = node;
        node.left = z;
        // node is now x's child, so its height must be recomputed before x's.
        updateHeight(node);
        updateHeight(x);
        return x;
    }

    private AVLNode rotateLeft(AVLNode node) {
        AVLNode x = node.right;
        AVLNode z = x.left;
        x.left = node;
        node.right = z;
        updateHeight(node);
        updateHeight(x);
        return x;
    }

    private void updateHeight(AVLNode n) {
        n.height = 1 + Math.max(height(n.left), height(n.right));
    }

    private int height(AVLNode n) {
        // Null counts as -1, so a leaf has height 0.
        return n == null ? -1 : n.height;
    }

    private int getBalance(AVLNode n) {
        return (n == null) ? 0 : height(n.right) - height(n.left);
    }

    /**
     * Equal elements stay contiguous after their representative, while each new run is placed at
     * the head of the list.
     */
    private class AVLList {

        AVLListNode first = null;

        private void getAllEqualElements(ArrayList<C> list, AVLList.AVLListNode node) {
            AVLListNode current = node;
            // Stops at the list end or at the first element that does not compare equal.
            while (current != null && current.element.compareTo(node.element) == 0) {
                list.add(current.element);
                current = current.next;
            }
        }

        /**
         * Returns the new list node, or null when an equal element already exists from node
         * onward.
         */
        private AVLListNode addElement(AVLListNode node, C element) {
            AVLListNode newNode = new AVLListNode(element);
            if (first == null) {
                first = newNode;
            } else if (node == null) {
                first.prev = newNode;
                first = newNode;
            } else {
                AVLListNode sameNode = node;
                while (sameNode != null && !sameNode.element.equals(element)) {
                    sameNode = sameNode.next;
                }
                if (sameNode != null) {
                    return null;
                }
                if (node.next != null) {
                    node.next.prev = newNode;
                }
                newNode.next = node.next;
                node.next = newNode;
                newNode.prev = node;

            }
            return newNode;
        }

        /**
         * Unlinks node and returns its successor only when that successor still compares equal,
         * otherwise null.
         */
        private AVLListNode deleteNode(AVLListNode node) {
            if (node.prev != null) {
                node.prev.next = node.next;
            } else {
                first = node.next;
            }

            if (node.next != null) {
                node.next.prev = node.prev;
                if (node.next.element.compareTo(node.element) == 0) {
                    return node.next;
                }
            }
            return null;
        }

        private AVLListNode deleteElement(AVLNode avlNode, C value) {
            AVLListNode node = findElementNode(avlNode, value);
            if (node == null) {
                return avlNode.representantNode;
            }
            AVLListNode next = deleteNode(node);
            // If the representative was removed, the next equal element becomes the
            // representative, so the run stays reachable.
            if (node == avlNode.representantNode && next != null) {
                avlNode.representantNode = next;
            }
            return next;
        }

        private AVLListNode findElementNode(AVLNode avlNode, C value) {
            AVLListNode node = avlNode.representantNode;
            while (node != null) {
                if (node.element.equals(value)) {
                    break;
                }
                node = node.next;
            }
            return node;
        }

        private class AVLListNode {

            AVLListNode next;
            AVLListNode prev;
            C element;

            public AVLListNode(C value) {
                this.element = value;
            }

        }

    }
    private class AVLNode {

        public int height = 0;
        public AVLNode left = null;
        public AVLNode right = null;
        public AVLList.AVLListNode representantNode;

        public AVLNode(C element) {
            // Each new tree node starts a new run at the head of the shared list.
            representantNode = allElements.addElement(null, element);
        }

        public C any() {
            return representantNode.element;
        }
    }
}
