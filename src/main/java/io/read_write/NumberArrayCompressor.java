/*
 * Packs a sequence of integers into a String whose 16-bit chars carry a bitstream, and unpacks it
 * again. Values are read through CompressNumberArrayLike and written back through
 * DecompressNumberArrayLike, so the same code serves primitive arrays, boxed lists and the
 * adapters at the end. A CompressionType chooses three things: whether raw values, first
 * differences or second differences are coded; how each coded number maps to an Elias-gamma style
 * code; and whether runs are collapsed. determineCT picks a type by estimating bit costs. The
 * header stores size and type ahead of the data, so decompress needs only the string.
 */
package io.read_write;

import io.Helper;

import java.util.ArrayList;

/**
 * Static compress and decompress create a private instance per call; its fields hold either the
 * encoder's pending bits or the decoder's read cursor for that single call, so the static paths
 * never share state between calls.
 */
public class NumberArrayCompressor {
	/**
	 * Joins both views so one object can act as compression source and decompression target.
	 */
	public interface NumberArrayLike extends CompressNumberArrayLike, DecompressNumberArrayLike{}
	/**
	 * Source for compress and determineCT: get is called for positions 0 to size()-1 and its
	 * result is treated as a signed long.
	 */
	public interface CompressNumberArrayLike{
		public int size();
		public long get(int pos);
	}
	/**
	 * Target for decompress: init(size) runs once after the header is read and before any set,
	 * then set is called with positions counting up from 0.
	 */
	public interface DecompressNumberArrayLike{
		/**
		 * Does nothing by default, for targets that are already sized to hold every position.
		 */
		public default void init(int size) {}
		public void set(int pos, long number);
	}
	/**
	 * Settings stored in the compressed header; the constructor normalizes out-of-range inputs,
	 * but innerDecompress writes the fields straight from the header without that check.
	 */
	public static class CompressionType{
		public static final int ORDER_0 = 0; //zero order compression - normal compression, highest speed
		public static final int ORDER_1 = 1; //first order compression - compress the difference to the element before, second highest speed
		public static final int ORDER_2 = 2; //second order compression - compress the second derivative, lowest speed
		
		public static final int ORDERED_NUMBER_TYPE_WHOLE = 0; //all whole numbers are possible
		public static final int ORDERED_NUMBER_TYPE_SIGNED = 1; //only non-zero numbers are possible, stored as sign and magnitude
		public static final int ORDERED_NUMBER_TYPE_NONNEGATIVE = 2; //only non-negative numbers are possible: {0,1,2,...}
		public static final int ORDERED_NUMBER_TYPE_POSITIVE = 3; //only positive numbers are possible: {1,2,3,...}
		public static final int ORDERED_NUMBER_TYPE_NONPOSITIVE = 4; // only non-positive numbers are possible: {...,-2,-1,0}
		public static final int ORDERED_NUMBER_TYPE_NEGATIVE = 5; // only negative numbers are possible: {...,-2,-1}
		/**
		 * Only two values occur: one bit per element, 0 for zeroReplacement and 1 for sparseButK,
		 * so both fields carry data for this type.
		 */
		public static final int ORDERED_NUMBER_TYPE_SIGN = 6;
		
		/**
		 * NONE stores every element; SPARSE_ALL stores each run of equal ordered numbers as value
		 * plus length; SPARSE_BUT_K collapses only runs of sparseButK, written as a count before
		 * each other value.
		 */
		public static final int SPARSING_TYPE_NONE = -1;
		public static final int SPARSING_TYPE_SPARSE_ALL = 0;
		public static final int SPARSING_TYPE_SPARSE_BUT_K = 1;
		
		public int order; // 0, 1 or 2
		public int orderedNumberType; // 0 to 6
		public long zeroReplacement; // zero replacement for non negative and non positive numbers
		public int sparsingType; // -1, 0 or 1
		public long sparseButK; // for sparing type 1: the k in sparse but k
		
		/**
		 * Clamps order into 0..2, maps an unknown number type or sparsing type to WHOLE or NONE,
		 * and zeroes zeroReplacement and sparseButK where the resulting type ignores them.
		 * Example: arguments (5, 9, 3, 2, 4) yield order 2, WHOLE, zeroReplacement 0, NONE,
		 * sparseButK 0.
		 */
		public CompressionType(int newOrder, int newOrderedNumberType, long newZeroReplacement, int newSparsingType, long newSparseButK) {
			order = Math.max(Math.min(newOrder, 2),0);
			orderedNumberType = (newOrderedNumberType < 0 || newOrderedNumberType > 6)? ORDERED_NUMBER_TYPE_WHOLE : newOrderedNumberType;
			zeroReplacement = (orderedNumberType != ORDERED_NUMBER_TYPE_NONNEGATIVE && orderedNumberType != ORDERED_NUMBER_TYPE_NONPOSITIVE && orderedNumberType != ORDERED_NUMBER_TYPE_SIGN) ?
					0 : newZeroReplacement;
			sparsingType = (newSparsingType < -1 || newSparsingType > 1) ? SPARSING_TYPE_NONE : newSparsingType;
			sparseButK = (sparsingType == SPARSING_TYPE_SPARSE_BUT_K || orderedNumberType == ORDERED_NUMBER_TYPE_SIGN) ? newSparseButK : 0;
		}
	}
	
	/**
	 * List-backed targets: init replaces the list with size zeros so that set can overwrite by
	 * index; set narrows the long with a cast, keeping only the low bits of the element type.
	 */
	public static class LongArrayList implements DecompressNumberArrayLike{
		public ArrayList<Long> longValues;
		public void set(int pos, long val) {longValues.set(pos, val);}
		public void init(int size) {
			longValues = new ArrayList<>(size); 
			for (int i = 0; i < size;i++) {longValues.add(0L);}
		}
	}
	public static class IntArrayList implements DecompressNumberArrayLike{
		public ArrayList<Integer> intValues;
		public void set(int pos, long val) {intValues.set(pos, (int) val);}
		public void init(int size) {
			intValues = new ArrayList<>(size); 
			for (int i = 0; i < size;i++) {intValues.add(0);}
		}
	}
	public static class ShortArrayList implements DecompressNumberArrayLike{
		public ArrayList<Short> shortValues;
		public void set(int pos, long val) {shortValues.set(pos, (short) val);}
		public void init(int size) {
			shortValues = new ArrayList<>(size); 
			for (int i = 0; i < size;i++) {shortValues.add((short) 0);}
		}
	}
	public static class ByteArrayList implements DecompressNumberArrayLike{
		public ArrayList<Byte> byteValues;
		public void set(int pos, long val) {byteValues.set(pos, (byte) val);}
		public void init(int size) {
			byteValues = new ArrayList<>(size); 
			for (int i = 0; i < size;i++) {byteValues.add((byte) 0);}
		}
	}
	public static class BitArrayList implements DecompressNumberArrayLike{
		public ArrayList<Boolean> bitValues;
		/**
		 * Any non-zero value becomes true, here and in BitArray.
		 */
		public void set(int pos, long val) {bitValues.set(pos, val != 0);}
		public void init(int size) {
			bitValues = new ArrayList<>(size); 
			for (int i = 0; i < size;i++) {bitValues.add(false);}
		}
	}
	/**
	 * Array-backed targets: init allocates a fresh zero-filled array of the given size and set
	 * stores the value narrowed by a cast.
	 */
	public static class LongArray implements DecompressNumberArrayLike{
		public long[] longValues;
		public void set(int pos, long val) {longValues[pos] = val;}
		public void init(int size) {longValues = new long[size];}
	}
	public static class IntArray implements DecompressNumberArrayLike{
		public int[] intValues;
		public void set(int pos, long val) {intValues[pos] = (int) val;}
		public void init(int size) {intValues = new int[size];}
	}
	public static class ShortArray implements DecompressNumberArrayLike{
		public short[] shortValues;
		public void set(int pos, long val) {shortValues[pos] = (short) val;}
		public void init(int size) {shortValues = new short[size];}
	}
	public static class ByteArray implements DecompressNumberArrayLike{
		public byte[] byteValues;
		public void set(int pos, long val) {byteValues[pos] = (byte) val;}
		public void init(int size) {byteValues = new byte[size];}
	}
	public static class BitArray implements DecompressNumberArrayLike{
		public boolean[] bitValues;
		public void set(int pos, long val) {bitValues[pos] = val != 0;}
		public void init(int size) {bitValues = new boolean[size];}
	}
	
	/**
	 * Order 0, whole numbers, no sparsing: accepts any value, so determineCT falls back to it when
	 * the array is too short to measure.
	 */
	public static CompressionType defaultCT() {
		return new CompressionType(CompressionType.ORDER_0, CompressionType.ORDERED_NUMBER_TYPE_WHOLE, 
				0, CompressionType.SPARSING_TYPE_NONE, 0);
	}
	public static CompressionType orderedCT(int order) {
		return new CompressionType(order, CompressionType.ORDERED_NUMBER_TYPE_WHOLE, 
				0, CompressionType.SPARSING_TYPE_NONE, 0);
	}
	/**
	 * An unknown orderedNumberType falls back to WHOLE in the constructor; zeroReplacement 0
	 * leaves zero on the one-bit code for NONNEGATIVE and NONPOSITIVE.
	 */
	public static CompressionType orderedCT(int order, int orderedNumberType) {
		return new CompressionType(order, orderedNumberType, 
				0, CompressionType.SPARSING_TYPE_NONE, 0);
	}
	public static CompressionType allCT(int order, int orderedNumberType,
			long zeroReplacement, int sparsingType, long sparseButK) {
		return new CompressionType(order, orderedNumberType, 
				zeroReplacement, sparsingType, sparseButK);
	}
	/**
	 * Two-valued SIGN type with zeroReplacement 0 and sparseButK 1, so a 0 bit decodes to 0 and a
	 * 1 bit to 1; sparsed adds run lengths after each value.
	 */
	public static CompressionType bitCT(int order, boolean sparsed) {
		if (sparsed) {
			return new CompressionType(order, CompressionType.ORDERED_NUMBER_TYPE_SIGN, 
				0, CompressionType.SPARSING_TYPE_SPARSE_ALL, 1);
		} else {
			return new CompressionType(order, CompressionType.ORDERED_NUMBER_TYPE_SIGN, 
					0, CompressionType.SPARSING_TYPE_NONE, 1);
		}
	}
	/**
	 * Estimates the bit length of one coded number for determineCT's cost comparison. It works on
	 * the absolute value and reduces most types to the POSITIVE estimate: 1 for 0, 2 for 2,
	 * otherwise (int)(2*Helper.logBase2(n)). WHOLE gives 1 for 0 and 3 for 1, SIGNED adds one sign
	 * bit, SIGN always costs 1 and an unknown type 0.
	 */
	private static int getCompressedLength(long number, int orderedNumberType, long zeroReplacement) {
		number = Math.abs(number);
		if (orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_SIGNED) {
			return getCompressedLength(number, CompressionType.ORDERED_NUMBER_TYPE_POSITIVE,zeroReplacement) + 1;
		}else if (orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NEGATIVE) {
			return getCompressedLength(number, CompressionType.ORDERED_NUMBER_TYPE_POSITIVE,zeroReplacement);
		}else if (orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NONPOSITIVE || orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NONNEGATIVE) {
			// Moves values below zeroReplacement down by one and gives zero the slot of
			// zeroReplacement, then estimates that value plus one as a positive number.
			if (number < zeroReplacement) {
				number -= 1;
			}
			return getCompressedLength(1 + (number == 0 ? zeroReplacement : number), CompressionType.ORDERED_NUMBER_TYPE_POSITIVE, zeroReplacement);
		} else if (orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_WHOLE) {
			if (number == 0) {
				return 1;
			} else if (Math.abs(number) == 1) {
				return 3;
			} else {
				return (int) (2*Helper.logBase2(Math.abs(number)));
			}
		} else if (orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_POSITIVE) {
			if (number == 0) {
				return 1;
			} else if (number == 2) {
				return 2;
			} else {
				return (int) (2*Helper.logBase2(Math.abs(number)));
			}
		} else if (orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_SIGN) {
			return 1;
		}
		return 0;
	}
	
	/**
	 * Tries orders 0, 1 and 2. For each it classifies the ordered numbers into a number type,
	 * estimates total bits for the plain, run-length and sparse-but-k layouts, and keeps the
	 * cheapest candidate seen so far.
	 */
	public static CompressionType determineCT(CompressNumberArrayLike cnal) {
		// Arrays of 0 or 1 elements get the default type without scanning.
		if (cnal.size()<2) {return defaultCT();}
		int bestOrder = -1;
		int orderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_WHOLE;
		int bestOrderValue = Integer.MAX_VALUE;
		long zeroReplacement = 0;
		int sparseType = CompressionType.SPARSING_TYPE_NONE;
		long butKValue = 0;
		for (int order = 0; order <= 2; order++) {
			// Scanning starts at index order, the first position that is a genuine difference of
			// that order; min, max and the majority candidate are seeded with it.
			long orderedNumber = getOrderedNumber(cnal, order, order);
			long min = orderedNumber;
			long max = orderedNumber;
			boolean thirdNumber = false;
			int zeros = 0;
			long moreThanHalf = orderedNumber;
			int moreThanHalfCounter = 0;
			for (int i = order+1; i < cnal.size(); i++) {
				orderedNumber = getOrderedNumber(cnal, order, i);
				// zeros counts only positions after index order.
				if (orderedNumber == 0) {
					zeros += 1;
				}
				// Becomes true exactly when the scanned range holds three or more distinct values,
				// since a third value then equals neither of the two distinct extremes.
				if (min != max && orderedNumber != min && orderedNumber != max) {
					thirdNumber = true;
				}
				min = Math.min(min, orderedNumber);
				max = Math.max(max, orderedNumber);
				
				orderedNumber = getOrderedNumber(cnal, order, i);
				// Boyer-Moore majority vote: a value filling more than half of the positions after
				// index order always survives as moreThanHalf. Example: seed 5, then 5,7,5 moves
				// the counter 1,0,1 and keeps 5.
				if (moreThanHalf == orderedNumber) {
					moreThanHalfCounter += 1;
				}else {
					if (moreThanHalfCounter == 0) {
						moreThanHalf = orderedNumber;
						moreThanHalfCounter = 1;
					}else {
						moreThanHalfCounter -= 1;
					}
				}
			}
			
			long tmpZeroReplacement = 0;
			int tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_WHOLE;
			// With at most two distinct values one bit per element suffices: sparseButK later
			// becomes the majority candidate and zeroReplacement the other extreme, or the same
			// value when all are equal.
			if (!thirdNumber) {
				tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_SIGN;
				tmpZeroReplacement = (moreThanHalf == min) ? max : min;
			}else if (min == 0) {
				// Zero is the minimum. When zeros are under 20% of the array, zero's code moves
				// toward the middle; e.g. max 10 with 10% zeros gives (int)(9.5*0.5)+1 = 5, so
				// 1..5 take the codes of 0..4 and zero takes the code of 5.
				tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_NONNEGATIVE;
				tmpZeroReplacement = 0;
				double zeroPercent = zeros/((double) cnal.size());
				if (zeroPercent < 0.2) {
					tmpZeroReplacement = ((int) ((max-0.5)*(1-5*zeroPercent)))+1;
				}
			}else if (min > 0) {
				tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_POSITIVE;
			}else if (max == 0) {
				// Mirror of the NONNEGATIVE case, with -min as the largest magnitude.
				tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_NONPOSITIVE;
				tmpZeroReplacement = 0;
				double zeroPercent = zeros/((double) cnal.size());
				if (zeroPercent < 0.2) {
					tmpZeroReplacement = ((int) ((-min-0.5)*(1-5*zeroPercent)))+1;
				}
			}else if (max < 0) {
				tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_NEGATIVE;
			}else if (zeros == 0){
				// Reached only when min < 0 < max; without zeros a sign bit plus magnitude
				// suffices, otherwise the type stays WHOLE.
				tmpOrderedNumberType = CompressionType.ORDERED_NUMBER_TYPE_SIGNED;
			}
			
			
			// Second pass over all positions, including those the header stores as whole numbers.
			// valueSumAll sums each element's estimate. Elements unequal to lastOrderedNumber add
			// run-count and value estimates to valueSumSparse. For non-majority runs they add a
			// value cost to valueSumSparseButK, plus one bit for the zero-length k count between
			// two non-majority values.
			int valueSumAll = 0;
			int valueSumSparse = 0;
			int valueSumSparseButK = 0;
			long lastOrderedNumber = 0;
			long streakCounter = 0;
			for (int i = 0; i < cnal.size();i++) {
				orderedNumber = getOrderedNumber(cnal, order, i);
				int tmpValue = getCompressedLength(orderedNumber, tmpOrderedNumberType, zeroReplacement);
				valueSumAll += tmpValue;
				
				if (lastOrderedNumber == orderedNumber) {
					streakCounter += 1;
				} else {
					int tmpStreakValue = getCompressedLength(streakCounter, CompressionType.ORDERED_NUMBER_TYPE_NONNEGATIVE, zeroReplacement);
					valueSumSparse += tmpStreakValue;
					valueSumSparse += getCompressedLength(lastOrderedNumber, tmpOrderedNumberType, zeroReplacement);
					if (lastOrderedNumber == moreThanHalf) {
						valueSumSparseButK += tmpStreakValue;
					}else {
						if (orderedNumber != moreThanHalf) {
							valueSumSparseButK += 1;
						}
						valueSumSparseButK += tmpValue;
					}
				}
			}
			// Each layout is compared with the best so far using strict <, so on equal cost the
			// lower order and the earlier layout win; bestOrder == -1 admits the first candidate
			// unconditionally.
			if (bestOrder == -1 || valueSumAll < bestOrderValue) {
				bestOrder = order;
				orderedNumberType = tmpOrderedNumberType;
				bestOrderValue = valueSumAll;
				zeroReplacement = tmpZeroReplacement;
				sparseType = CompressionType.SPARSING_TYPE_NONE;
				butKValue = moreThanHalf;
			}
			if (bestOrder == -1 || valueSumSparse < bestOrderValue) {
				bestOrder = order;
				orderedNumberType = tmpOrderedNumberType;
				bestOrderValue = valueSumSparse;
				zeroReplacement = tmpZeroReplacement;
				sparseType = CompressionType.SPARSING_TYPE_SPARSE_ALL;
				butKValue = moreThanHalf;
			}
			if (bestOrder == -1 || valueSumSparseButK < bestOrderValue) {
				bestOrder = order;
				orderedNumberType = tmpOrderedNumberType;
				bestOrderValue = valueSumSparseButK;
				zeroReplacement = tmpZeroReplacement;
				sparseType = CompressionType.SPARSING_TYPE_SPARSE_BUT_K;
				butKValue = moreThanHalf;
			}
		}
		// butKValue is carried for every layout, but the constructor keeps it only for
		// SPARSE_BUT_K or the SIGN type.
		return allCT(bestOrder, orderedNumberType, zeroReplacement, sparseType, butKValue);
	}
	
	
	/**
	 * Source and target of the current call; innerCompress sets only the first, innerDecompress
	 * only the second.
	 */
	private CompressNumberArrayLike cnal = null;
	private DecompressNumberArrayLike dnal = null;
	
	/**
	 * Settings used while coding; innerDecompress rebuilds it from the header.
	 */
	private CompressionType ct = null;
	
	private StringBuilder cStringBuilder = null; // the result of the compression
	private char[] cBitBuffer = null; // bits not yet appended to the result
	private int cCurrentBufferPos = 0; // the position of the buffer
	
	private String dInput = null; // the compressed string input
	private int dCurrentBitPos = 0; // the position of the bit within the string
	private int dCurrentItemPos = 0; // the position of the next element to be set
	private long[] dLastSetOrderedNumbersBuffer = null; // last set elements, e.g. when bufferLength 2, then numbers[current_index-2,current_index-1]
	
	
	/**
	 * Instances are made only by compress and decompress, one per call.
	 */
	private NumberArrayCompressor() {}
	
	/** Creating compressed string from a given CompressNumberArrayLike with a specified CompressionType
	 * @param cnal the CompressNumberArrayLike to be compressed
	 * @param ct the CompressonType to be used for compression
	 * @return the created compressed string 
	 */
	public static String compress(CompressNumberArrayLike cnal, CompressionType ct) {
		NumberArrayCompressor nac = new NumberArrayCompressor();
		return nac.innerCompress(cnal, ct);
	}

	/**
	 * Writes the header (size, order and number type as non-negative numbers, zeroReplacement,
	 * sparsingType and sparseButK as whole numbers), then the first one or two elements as whole
	 * numbers, then the remaining ordered numbers under the chosen layout. innerDecompress reads
	 * in exactly this order, so both must change together.
	 */
	public String innerCompress(CompressNumberArrayLike source, CompressionType compressionType) {
		cnal = source; ct = compressionType;
		cStringBuilder = new StringBuilder(cnal.size()/(Character.SIZE)); 
		// room for the longest encoded number plus the still pending bits
		cBitBuffer = new char[9];

		// Zero replacement 0 makes this the plain gamma code of n+1; sparsingType may be -1, so it
		// and the two long settings use the signed whole mapping.
		addNonNegativeNumber(0, cnal.size());
		addNonNegativeNumber(0, ct.order); addNonNegativeNumber(0, ct.orderedNumberType);
		addWholeNumber(ct.zeroReplacement);
		addWholeNumber(ct.sparsingType); addWholeNumber(ct.sparseButK);
		int sparseCounter = -1;
		long sparseNumber = 0;
		// Index 0 is the raw value and, for order 2, index 1 is a first difference; neither need
		// fit the chosen number type, so both are stored as whole numbers.
		if (cnal.size() > 0) {addWholeNumber(getOrderedNumber(cnal, ct.order, 0));}
		if (cnal.size() > 1 && ct.order == CompressionType.ORDER_2) {addWholeNumber(getOrderedNumber(cnal, ct.order, 1));}
		// Starts at 1 for orders 0 and 1 and at 2 for order 2, just past the elements written
		// above.
		for (int i = Math.max(1, ct.order); i < cnal.size();i++) {
			long orderedNumber = getOrderedNumber(cnal, ct.order, i);
			if (ct.sparsingType == CompressionType.SPARSING_TYPE_NONE) {
				addNumberByCT(orderedNumber);
			} else if (ct.sparsingType == CompressionType.SPARSING_TYPE_SPARSE_ALL) {
				// sparseCounter starts at -1 so the first element always opens a run, even if it
				// equals the initial sparseNumber 0.
				if (orderedNumber != sparseNumber || sparseCounter == -1) {
					if (sparseCounter > 0) { addPositiveNumber(sparseCounter); }
					addNumberByCT(orderedNumber); sparseCounter = 1;
				} else {
					sparseCounter++;
				}
				sparseNumber = orderedNumber;
			} else {
				// Each non-k value is preceded by the count of k values since the previous one, 0
				// included, because the decoder alternates strictly between a count and a value.
				// Example with k 7, order 0: 3,7,7,5,7 becomes 3, count 2, value 5, trailing count
				// 1.
				if (orderedNumber != ct.sparseButK) {
					addNonNegativeNumber(0, Math.max(0, sparseCounter)); sparseCounter = 0;
					addNumberByCT(orderedNumber);
				} else {
					if (sparseCounter == -1) { sparseCounter = 0; }
					sparseCounter++;
				}
			}
		}
		// Flushes the length of the last open run, or the count of trailing k values.
		if (ct.sparsingType == CompressionType.SPARSING_TYPE_SPARSE_ALL && sparseCounter > 0) {
			addPositiveNumber(sparseCounter);
		} else if (ct.sparsingType == CompressionType.SPARSING_TYPE_SPARSE_BUT_K) {
			addNonNegativeNumber(0, Math.max(0,sparseCounter));
		}
		// Always appends the partly filled char; its unused high bits stay zero.
		addFirstBufferElement();
		return cStringBuilder.toString();
	}

	/**
	 * Returns the element itself for order 0, the first difference for order 1 and
	 * a[i]-2a[i-1]+a[i-2] for order 2, using lower orders at the first indices. Example: 1,4,9,16
	 * at order 2 gives 1, 3, 2, 2.
	 */
	private static long getOrderedNumber(CompressNumberArrayLike cnal, int order, int i) {
		if (order == CompressionType.ORDER_2 && i >= 2) {
			return cnal.get(i) - cnal.get(i-1) * 2 + cnal.get(i-2);
		} else if (order >= CompressionType.ORDER_1 && i >= 1){
			return cnal.get(i) - cnal.get(i-1);			
		} else {
			return cnal.get(i);
		}
		
	}
	
	/**
	 * Branches must match getNumberByCT one to one; an unknown type writes nothing.
	 */
	private void addNumberByCT(long number) {
		if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_WHOLE) {
			addWholeNumber(number);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_SIGNED) {
			addSignedNumber(number);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NONNEGATIVE) {
			addNonNegativeNumber(ct.zeroReplacement, number);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_POSITIVE) {
			addPositiveNumber(number);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NONPOSITIVE) {
			addNonPositiveNumber(ct.zeroReplacement, number);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NEGATIVE) {
			addNegativeNumber(number);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_SIGN) {
			addBitNumber(ct.zeroReplacement, number);
		}
	}
	/**
	 * Folds signed values onto non-negative codes: 0→0, 1→1, -1→2, 2→3, -2→4; getWholeNumber
	 * inverts it by parity.
	 */
	private void addWholeNumber(long number) {
		addNonNegativeNumber(0,Math.abs(2*number)-(number>0 ? 1 : 0));
	}
	/**
	 * Sign bit first (1 for negative, a skipped zero bit otherwise), then magnitude minus one, so
	 * this type assumes non-zero input.
	 */
	private void addSignedNumber(long number) {
		if (number< 0) {
			setBitOnBuffer();
		} else {
			cCurrentBufferPos++;
		}
		addNonNegativeNumber(0,Math.abs(number)-1);
		moduloBuffer();
	}

	/**
	 * After remapping (zero becomes zeroReplacement, 1..zeroReplacement move down by one) number+1
	 * is written as log2 zero bits followed by its binary digits from the top bit down. Example
	 * with zeroReplacement 0: 4 becomes 5 = 101, written as 0,0,1,0,1.
	 */
	private void addNonNegativeNumber(long zeroReplacement, long number) {
		if (number == 0) {
			number = zeroReplacement;
		}else if (number <= zeroReplacement) {
			number -= 1;
		}
		number += 1;
		int log2 = (int) Helper.logBase2(number);
		// Skipping positions writes zeros because buffer slots at and beyond cCurrentBufferPos are
		// kept cleared by moduloBuffer.
		cCurrentBufferPos += log2;
		for (int k = log2; k >= 0; k--) {
			if ((number >> k) % 2 == 1) {
				setBitOnBuffer();
			} else {
				cCurrentBufferPos++;
			}
		}
		moduloBuffer();
	}
	private void addPositiveNumber(long number) {
		addNonNegativeNumber(0,number - 1);
	}
	private void addNonPositiveNumber(long zeroReplacement, long number) {
		addNonNegativeNumber(zeroReplacement, -number);
	}
	private void addNegativeNumber(long number) {
		addNonNegativeNumber(0,-number - 1);
	}
	
	/**
	 * One bit: 0 when the value equals zeroReplacement, 1 otherwise; getBitNumber turns a 1 back
	 * into sparseButK.
	 */
	private void addBitNumber(long zeroReplacement, long number) {
		if (number == zeroReplacement) {
			cCurrentBufferPos++;
		} else {
			setBitOnBuffer();
		}
		moduloBuffer();
	}
	/**
	 * Bits fill each char from its lowest bit upward, the layout getCurrentBit reads.
	 */
	private void setBitOnBuffer() {
		cBitBuffer[cCurrentBufferPos / Character.SIZE] |= (1 << (cCurrentBufferPos % Character.SIZE));
		cCurrentBufferPos++;
	}
	/**
	 * Emits every completed char, moves the partly filled one to slot 0 and clears the slots used.
	 * Example: position 37 appends chars 0 and 1, moves char 2 to slot 0 and leaves position 5.
	 */
	private void moduloBuffer() {
		//add useful elements to result
		for (int i = 0; i < cCurrentBufferPos / Character.SIZE; i++) {
			cStringBuilder.append(cBitBuffer[i]);
		}
		// first buffer element = last buffer element
		cBitBuffer[0] = cBitBuffer[cCurrentBufferPos / Character.SIZE];
		// other buffer elements = (0,0,0,...)
		for (int i = 1; i < cCurrentBufferPos / Character.SIZE + 1; i++) {
			cBitBuffer[i] = 0;
		}
		cCurrentBufferPos %= Character.SIZE;
	}
	private void addFirstBufferElement() {
		cStringBuilder.append(cBitBuffer[0]);
		cCurrentBufferPos = 0;
	}
	
	/**Decompressing "input" to "output"
	 * @param dnal the converter where input should be transported to
	 * @param input the compressed input
	 */
	public static void decompress(DecompressNumberArrayLike dnal, String input) {
		NumberArrayCompressor nac = new NumberArrayCompressor();
		nac.innerDecompress(dnal, input);
	}
	
	/**Decompression: transporting "input" to output, reading the compression type from the input first
	 * @param target the output where the values should be contained
	 * @param input the input string
	 */
	public void innerDecompress(DecompressNumberArrayLike target, String input) {
		// Reads the header in the order innerCompress wrote it; values go straight into ct without
		// the constructor's clamping.
		dnal = target; dInput = input;
		int size = (int) getNonNegativeNumber(0);
		ct = defaultCT();
		
		ct.order = (int) getNonNegativeNumber(0);
		ct.orderedNumberType = (int) getNonNegativeNumber(0);
		ct.zeroReplacement = getWholeNumber();
		
		ct.sparsingType = (int) getWholeNumber();
		ct.sparseButK = getWholeNumber();
		
		// init must run before any set, so it follows the size read.
		dnal.init(size);
		// Holds the last order reconstructed values, oldest first, which setOrderedNumberShortcut
		// needs to undo the differences; empty for order 0.
		dLastSetOrderedNumbersBuffer = new long[ct.order];
		// Counterpart of the whole-number writes for index 0 and, under order 2, index 1.
		if (size > 0) {setOrderedNumberShortcut(getWholeNumber());}
		if (size > 1 && ct.order == CompressionType.ORDER_2) {setOrderedNumberShortcut(getWholeNumber());}
		// Sparse-but-k data alternates a count of k values and one other value, starting with a
		// count; this flag tracks which comes next.
		boolean sparseButKIsZero = true;
		// Stops once size elements are set, so a trailing zero count of k values is never read.
		while (dCurrentItemPos < size) {
			if (ct.sparsingType == CompressionType.SPARSING_TYPE_NONE || ct.sparsingType == CompressionType.SPARSING_TYPE_SPARSE_ALL) {
				long currentNumber = getNumberByCT();
				if (ct.sparsingType == CompressionType.SPARSING_TYPE_NONE) {
					setOrderedNumberShortcut(currentNumber);
				} else {
					// Under SPARSE_ALL each value is followed by its positive run length.
					int count = (int) getPositiveNumber();
					for (int i = 0; i < count; i++) {setOrderedNumberShortcut(currentNumber);}
				}
			} else {
				if (sparseButKIsZero) {
					int count = (int) getNonNegativeNumber(0);
					for (int i = 0; i < count; i++) {setOrderedNumberShortcut(ct.sparseButK);}
				} else {
					setOrderedNumberShortcut(getNumberByCT());
				}
				sparseButKIsZero = !sparseButKIsZero;
			}
		}
	}
	
	/**
	 * Even codes map to zero or negatives, odd codes to positives: 3 gives 2, 4 gives -2.
	 */
	private long getWholeNumber() {
		long number = getNonNegativeNumber(0);
		return ((number % 2 == 0) ? -1 : 1) * ((1+number)/2);
	}
	private long getSignedNumber() {
		long vz = 1;
		if (getCurrentBit() == 0) {
			vz = 1;
		} else {
			vz = -1;
		}
		long number = getNonNegativeNumber(0) + 1; 
		return vz * number;
	}
	/**
	 * Counts zero bits up to the first 1, which is consumed as the leading bit, then reads that
	 * many further bits below it; subtracting one and undoing the zero swap restores the value.
	 * Example with zeroReplacement 3: code 3 gives 0, codes 0..2 give 1..3.
	 */
	private long getNonNegativeNumber(long zeroReplacement) {
		int zeros = 0;
		// A string with no further 1 bit keeps this loop reading until charAt throws
		// StringIndexOutOfBoundsException.
		while (getCurrentBit() == 0) {zeros++;}
		
		long number = 1;
		for (int l = 0; l < zeros; l++) {
			number <<= 1;
			number += getCurrentBit();
		}
		number--;
		
		if (number == zeroReplacement) {
			return 0;
		} else if (number < zeroReplacement) {
			return 1 + number;
		} else {
			return number;
		}
	}
	private long getPositiveNumber() {
		return getNonNegativeNumber(0) + 1;
	}
	private long getNonPositiveNumber(long zeroReplacement) {
		return -getNonNegativeNumber(zeroReplacement);
	}
	private long getNegativeNumber() {
		return -getNonNegativeNumber(0) - 1;
	}
	/**
	 * Reads one bit: 0 gives zeroReplacement, 1 gives otherNumber.
	 */
	private long getBitNumber(long zeroReplacement, long otherNumber) {
		return (getCurrentBit() == 0) ? zeroReplacement : otherNumber;
	}
	
	/**
	 * Mirrors addNumberByCT branch for branch; an unknown type reads no bits and yields 0.
	 */
	private long getNumberByCT() {
		if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_WHOLE) {
			return getWholeNumber();
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_SIGNED) {
			return getSignedNumber();
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NONNEGATIVE) {
			return getNonNegativeNumber(ct.zeroReplacement);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_POSITIVE) {
			return getPositiveNumber();
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NONPOSITIVE) {
			return getNonPositiveNumber(ct.zeroReplacement);
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_NEGATIVE) {
			return getNegativeNumber();
		}else if (ct.orderedNumberType == CompressionType.ORDERED_NUMBER_TYPE_SIGN) {
			return getBitNumber(ct.zeroReplacement,ct.sparseButK);
		}
		return 0;
	}

	/**
	 * Turns an ordered number back into an element by adding the stored history, writes it at
	 * dCurrentItemPos, then shifts the history. Example with order 2 and history [1,4]: ordered
	 * number 2 gives 2*4+2-1 = 9 and history [4,9].
	 */
	private void setOrderedNumberShortcut(long orderedNumber) {
		long number;  
		if (ct.order == CompressionType.ORDER_2 && dCurrentItemPos >= 2) {
			number = dLastSetOrderedNumbersBuffer[1]*2 + orderedNumber - dLastSetOrderedNumbersBuffer[0];
		} else if (ct.order >= CompressionType.ORDER_1 && dCurrentItemPos >= 1) {
			number = dLastSetOrderedNumbersBuffer[dLastSetOrderedNumbersBuffer.length-1] + orderedNumber;
		} else {
			number = orderedNumber;
		}
		dnal.set(dCurrentItemPos,number);
		
		for (int i = 0; i < dLastSetOrderedNumbersBuffer.length-1; i++) {
			dLastSetOrderedNumbersBuffer[i] = dLastSetOrderedNumbersBuffer[i+1];
		}
		if(dLastSetOrderedNumbersBuffer.length != 0) { dLastSetOrderedNumbersBuffer[dLastSetOrderedNumbersBuffer.length-1] = number;}
		dCurrentItemPos++;
	}
	/**
	 * Reads bit dCurrentBitPos%16 of char dCurrentBitPos/16, the same layout setBitOnBuffer
	 * writes.
	 */
	private int getCurrentBit() {
		int bit = (dInput.charAt(dCurrentBitPos / Character.SIZE) >> (dCurrentBitPos % Character.SIZE)) & 1;
		dCurrentBitPos++;
		return bit;
	}
	
	/**
	 * Adapters for compression: each keeps the given array or list and reads it on every call;
	 * booleans become 1 or 0, smaller integer types widen with their sign.
	 */
	public static CompressNumberArrayLike bitNAC(boolean[] bitValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return (bitValues[pos]) ? 1 : 0;}
			public int size() { return bitValues.length; }
		};
	}
	
	public static CompressNumberArrayLike bitNACList(ArrayList<Boolean> bitValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return (bitValues.get(pos)) ? 1 : 0;}
			public int size() { return bitValues.size(); }
		};
	}
	
	public static CompressNumberArrayLike byteNAC(byte[] byteValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return byteValues[pos];}
			public int size() { return byteValues.length; }
		};
	}
	
	
	public static CompressNumberArrayLike byteNAC(ArrayList<Byte> byteValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return byteValues.get(pos);}
			public int size() { return byteValues.size(); }
		};
	}
	
	public static CompressNumberArrayLike shortNAC(short[] shortValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return shortValues[pos];}
			public int size() { return shortValues.length; }
		};
	}
	
	public static CompressNumberArrayLike shortNAC(ArrayList<Short> shortValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return shortValues.get(pos);}
			public int size() { return shortValues.size(); }
		};
	}
	
	public static CompressNumberArrayLike intNAC(int[] intValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return intValues[pos];}
			public int size() { return intValues.length; }
		};
	}

	public static CompressNumberArrayLike intNAC(ArrayList<Integer> intValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return intValues.get(pos);}
			public int size() { return intValues.size(); }
		};
	}
	
	public static CompressNumberArrayLike longNAC(long[] longValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return longValues[pos];}
			public int size() { return longValues.length; }
		};
	}
	
	public static CompressNumberArrayLike longNAC(ArrayList<Long> longValues) {
		return new CompressNumberArrayLike() {
			public long get(int pos) { return longValues.get(pos);}
			public int size() { return longValues.size(); }
		};
	}
	
	/**
	 * Convenience pairs: compress through an adapter with a given type, or create a target, let
	 * decompress init and fill it, and return its array, whose length comes from the header.
	 */
	public static String compressBitArray(CompressionType ct, boolean[] values) { return compress(bitNAC(values), ct); }
	public static boolean[] decompressBitArray(String compressedInput) { BitArray bitArray = new BitArray(); decompress(bitArray, compressedInput); return bitArray.bitValues; }
	
	public static String compressByteArray(CompressionType ct, byte[] values) { return compress(byteNAC(values), ct); }
	public static byte[] decompressByteArray(String compressedInput) { ByteArray byteArray = new ByteArray(); decompress(byteArray, compressedInput); return byteArray.byteValues; }
	
	public static String compressShortArray(CompressionType ct, short[] values) { return compress(shortNAC(values), ct); }
	public static short[] decompressShortArray(String compressedInput) { ShortArray shortArray = new ShortArray(); decompress(shortArray, compressedInput); return shortArray.shortValues; }
	
	public static String compressIntArray(CompressionType ct, int[] values) { return compress(intNAC(values), ct); }
	public static int[] decompressIntArray(String compressedInput) { IntArray intArray = new IntArray(); decompress(intArray, compressedInput); return intArray.intValues; }
	
	public static String compressLongArray(CompressionType ct, long[] values) { return compress(longNAC(values), ct); }
	public static long[] decompressLongArray(String compressedInput) { LongArray longArray = new LongArray(); decompress(longArray, compressedInput); return longArray.longValues; }
	
}
