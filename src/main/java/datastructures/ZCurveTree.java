/*
 * Stores two-dimensional integer points in an AVL tree ordered by their Z-order value, which
 * interleaves the bits of x and y. Rectangle queries pass the box corners to the tree's range
 * search. Elements supply their coordinates through ZValueable, whose default compareTo makes the
 * Z value the sort key. Static helpers convert between coordinates and Z values and narrow a query
 * box bit by bit around a given Z value.
 */
package datastructures;

import java.util.ArrayList;

public class ZCurveTree<C extends ZCurveTree.ZValueable> {
    private final AVLTree<C> tree;

    public ZCurveTree() {
        this.tree = new AVLTree<>();
    }

    public void insert(C value) {
        tree.insert(value);
    }

    public void insert(ArrayList<C> elements) {
        tree.insert(elements);
    }

    public void delete(C element) {
        tree.delete(element);
    }

    public void delete(ArrayList<C> elements) {
        tree.delete(elements);
    }

    public ArrayList<C> getRectangle(int[] minInt, int[] maxInt) {
        return tree.getRange(minInt, maxInt);
    }

    public ArrayList<C> getAtPosition(int[] position) {
        return tree.getRange(position, position);
    }

    public ArrayList<C> getAll() {
        int[] min = new int[2];
        int[] max = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
        return tree.getRange(min, max);
    }
    public boolean isEmpty(){
        return tree.isEmpty();
    }


    public interface ZValueable extends Comparable<ZValueable> {
        int[] getInts();

        default long getZValue() {
            int[] ints = getInts();
            return toZValue(ints[0], ints[1]);
        }

        @Override
        default int compareTo(ZValueable other) {
            return Long.compare(this.getZValue(), other.getZValue());
        }

        default int compareTo(long value) {
            return Long.compare(this.getZValue(), value);
        }

        default boolean additionalEqualsCondition(ZValueable other) {
            return false;
        }

        default boolean equals(ZValueable other) {
            // The default additionalEqualsCondition returns false, so only the same instance
            // counts as equal; an override returning true makes distinct objects with equal Z
            // values equal.
            return other != null && (this == other || additionalEqualsCondition(other) && compareTo(other) == 0);
        }

        // Bits von x und y verschränken (x auf ungeraden, y auf geraden Bits)
        static long toZValue(int x, int y) {
            long z = 0;
            for (int i = 0; i < 32; i++) {
                // Bit i of x moves to bit 2i+1 and bit i of y to bit 2i: x=1, y=1 gives 3, and
                // x=2, y=0 gives 8.
                z |= (x & (1L << i)) << (i + 1) | ((1L << i) & y) << i;
            }
            return z;
        }

        static int[] fromZValue(long z) {
            int[] xy = new int[2];
            for (int i = 0; i < 64; i += 2) {
                // Reverses toZValue: odd bit i+1 of z returns to x bit i/2 and even bit i to y bit
                // i/2, so fromZValue(3) is [1,1].
                xy[0] |= (((1L << (i + 1)) & z) >>> ((i >>> 1) + 1));
                xy[1] |= (((1L << i) & z) >>> (i >>> 1));
            }
            return xy;
        }

        static int compare(long zValue0, long zValue1) {
            return Long.compare(zValue0, zValue1);
        }

        /**
         * Walks the Z bits from startingBit down, shrinking the box by p's bit and the corners'
         * matching bits, and returns the largest Z value inside the box below p.
         */
        static long getLitMax(long p, long minZValue, long maxZValue, int startingBit) {
            int[] xyMin = fromZValue(minZValue);
            int[] xyLitMax = new int[2];
            int[] xyMax = fromZValue(maxZValue);
            xyLitMax[0] = xyMax[0];
            xyLitMax[1] = xyMax[1];
            for (int i = startingBit; i >= 0; i--) {
                int index = (i + 1) % 2;
                // The case code packs p's bit (4), the min corner's bit (2) and the max corner's
                // bit (1); index picks x on odd Z bits and y on even ones, and codes 0, 2, 6 and 7
                // leave the box unchanged.
                long caseNumber = ((p & (1L << i)) >>> i << 2) | (((xyMin[index] & (1L << (i >>> 1))) >>> (i >>> 1)) << 1) | (((xyMax[index] & (1L << (i >>> 1))) >>> (i >>> 1)));
                if (caseNumber == 1) {
                    // Keep the max corner's bits above this one, clear this bit and set all lower
                    // bits: at coordinate bit 2 a max of 13 (1101) becomes 11 (1011).
                    xyMax[index] &= (-1) << ((i + 2) >>> 1);
                    xyMax[index] |= (1 << (i >>> 1)) - 1;
                } else if (caseNumber == 3) {
                    break;
                } else if (caseNumber == 4) {
                    System.arraycopy(xyMax, 0, xyLitMax, 0, 2);
                    break;
                } else if (caseNumber == 5) {
                    System.arraycopy(xyMax, 0, xyLitMax, 0, 2);
                    xyLitMax[index] &= (-1) << ((i + 2) >>> 1);
                    xyLitMax[index] |= (1 << (i >>> 1)) - 1;

                    xyMin[index] &= (-1) << ((i + 2) >>> 1);
                    // Raise the min corner to this bit set with all lower bits clear, which is the
                    // start of the upper half.
                    xyMin[index] |= 1 << (i >>> 1);
                }
            }
            return toZValue(xyLitMax[0], xyLitMax[1]);
        }

        static long getBigMin(long p, long minZValue, long maxZValue, int startingBit) {
            int[] xyBigMin = new int[2];
            int[] xyMin = fromZValue(minZValue);
            int[] xyMax = fromZValue(maxZValue);
            xyBigMin[0] = xyMin[0];
            xyBigMin[1] = xyMin[1];
            for (int i = startingBit; i >= 0; i--) {
                int index = (i + 1) % 2;
                long caseNumber = ((p & (1L << i)) >>> i << 2) | (((xyMin[index] & (1L << (i >>> 1))) >>> (i >>> 1)) << 1) | (((xyMax[index] & (1L << (i >>> 1))) >>> (i >>> 1)));
                if (caseNumber == 1) {
                    // p lies in the lower half, so the start of the upper half becomes the
                    // candidate and the search continues below.
                    System.arraycopy(xyMin, 0, xyBigMin, 0, 2);
                    xyBigMin[index] &= (-1) << ((i + 2) >>> 1);
                    xyBigMin[index] |= 1 << (i >>> 1);

                    xyMax[index] &= (-1) << ((i + 2) >>> 1);
                    xyMax[index] |= (1 << (i >>> 1)) - 1;
                } else if (caseNumber == 3) {
                    System.arraycopy(xyMin, 0, xyBigMin, 0, 2);
                    break;
                } else if (caseNumber == 4) {
                    break;
                } else if (caseNumber == 5) {
                    xyMin[index] &= (-1) << ((i + 2) >>> 1);
                    xyMin[index] |= 1 << (i >>> 1);
                }
            }
            return toZValue(xyBigMin[0], xyBigMin[1]);
        }
    }
}
