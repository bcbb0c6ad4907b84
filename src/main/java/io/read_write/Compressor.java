/*
 * Encodes strings, nested string arrays, number arrays, Compressable objects and point lists into
 * single strings, and decodes them back. Everything rests on compressStrings and
 * decompressStrings, a length-prefixed packing that the higher levels apply again, either
 * recursively or to per-element encodings. Point lists are split into five number columns. Each
 * column goes to NumberArrayCompressor through a NumberArrayLike adapter over the shared list, and
 * the five results are packed in a fixed order that decoding reads back by index.
 */
package io.read_write;

import java.lang.reflect.Array;
import java.util.ArrayList;

import io.read_write.NumberArrayCompressor.NumberArrayLike;
import galriro.Trackpoint;
import galriro.Waypoint;

public class Compressor {

	/**
	 * Packs each 2D slice into one string and then packs those strings, so there are three levels
	 * of length-prefixed nesting.
	 */
	public static String compressStrings3D(String[][][] values) {
		String[] tmp = new String[values.length];
		for (int i=0; i<values.length; i++) {
			tmp[i] = Compressor.compressStrings2D(values[i]);
		}
		
		return Compressor.compressStrings(tmp);
	}
	
	/**
	 * Packs each row and then packs the row encodings, so rows of different lengths survive. An
	 * empty row encodes as "" and decodes back to an empty array.
	 */
	public static String compressStrings2D(String[][] values) {
		String[] tmp = new String[values.length];
		for (int i=0; i<values.length; i++) {
			tmp[i] = Compressor.compressStrings(values[i]);
		}
		
		return Compressor.compressStrings(tmp);
	}
	
	/**
	 * Undoes the levels in reverse: first the outer list, then each slice through
	 * decompressStrings2D.
	 */
	public static String[][][] decompressStrings3D(String data) {
		String[] tmp = Compressor.decompressStrings(data);
		
		String[][][] ret = new String[tmp.length][][];
		
		for (int i=0; i<tmp.length; i++) {
			ret[i] = Compressor.decompressStrings2D(tmp[i]);
		}
		
		return ret;
	}
	
	/**
	 * Each outer piece is itself a packed list and is unpacked again to give one row.
	 */
	public static String[][] decompressStrings2D(String data) {
		String[] tmp = Compressor.decompressStrings(data);
		
		String[][] ret = new String[tmp.length][];
		
		for (int i=0; i<tmp.length; i++) {
			ret[i] = Compressor.decompressStrings(tmp[i]);
		}
		
		return ret;
	}
	
	/**
	 * The format is the element count, then each element's length, each followed by a comma, then
	 * all elements joined with no separator: ["ab","c"] becomes "2,2,1,abc". Because the lengths
	 * come first, elements may contain commas or digits. Null input gives null and an empty array
	 * gives "". Elements must be non-null.
	 */
	public static String compressStrings(String... values) {
		if (values == null) return null;
		if (values.length == 0) return "";
		
		StringBuilder ret = new StringBuilder(values.length+",");
		for (String value : values) {
			ret.append(value.length()).append(",");
		}
		for (String value : values) {
			ret.append(value);
		}
		return ret.toString();
	}
	
	public static String[] decompressStrings(String data) {
		if (data == null) return null;
		// Everything before the first comma is the count. With no comma at all, as in "", indexOf
		// gives -1, startIndex becomes 0 and an empty array is returned.
		int startIndex = data.indexOf(",")+1;
		if (startIndex == 0) return new String[0];
		
		int anzStrings = Integer.parseInt(data.substring(0, startIndex-1));
		int[] lengths = new int[anzStrings];
		// Collects one length per comma. startIndex marks the start of the current number and ends
		// just past the last length's comma, where the payload begins. For "2,2,1,abc" this reads
		// lengths 2 and 1 and leaves startIndex at 6.
		for (int i=startIndex, actIndex=0; actIndex < anzStrings; i++) {
			if (data.charAt(i) == ',') {
				lengths[actIndex] = Integer.parseInt(data.substring(startIndex, i));
				startIndex = i+1;
				actIndex++;
			}
		}
		String[] ret = new String[anzStrings];
		// Cuts the payload into consecutive pieces of the recorded lengths: "ab" from 6 to 8, then
		// "c" from 8 to 9.
		for (int i=0; i<anzStrings; i++) {
			ret[i] = data.substring(startIndex, lengths[i]+startIndex);
			startIndex += lengths[i];
		}
		return ret;
	}
	
	/**
	 * True only for arrays whose component type is primitive, such as int[] or double[]. An
	 * Integer[] or a non-array object gives false.
	 */
	public static boolean isPrimitiveOrArray(Object obj) {
		Class<?> c = obj.getClass();
		return c.isArray() && c.getComponentType().isPrimitive();
	}
	
	/**
	 * Returns null unless obj is a primitive array. Otherwise each element is boxed by Array.get
	 * and turned into its decimal text, so new int[]{7, 10} packs as "2,1,2,710".
	 */
	public static String compressPrimitiveArray(Object obj) {
		if (!isPrimitiveOrArray(obj))	return null;
		
		int length = Array.getLength(obj);
		String[] values = new String[length];
		for (int i=0; i<length; i++) {
			values[i] = ""+Array.get(obj, i);
		}
		
		return compressStrings(values);
	}
	
	/**
	 * Each element encodes itself with its own compress() and the results are packed as a string
	 * list. Elements must be non-null.
	 */
	public static String compressCompressablesArrayList(ArrayList<? extends Compressable> compressables) {
		String[] tmp = new String[compressables.size()];
		for (int i=0; i<tmp.length; i++) {
			tmp[i] = compressables.get(i).compress();
		}
		return compressStrings(tmp);
	}
	
	/**
	 * Every piece is decoded through a fresh instance of clazz. If any piece throws, the whole
	 * result is null, not a partial list.
	 */
	public static <T extends Compressable> ArrayList<T> decompressCompressablesArrayList(Class<T> clazz, String compressedData) {
		String[] data = decompressStrings(compressedData);
		
		ArrayList<T> ret = new ArrayList<>();
		for (String datum : data) {
			try {
				ret.add(Compressable.decompress(clazz, datum));
			}catch (Exception e) {
				return null;
			}
		}
		return ret;
	}
	
	public static String compressCompressablesArray(Compressable[] compressables) {
		String[] tmp = new String[compressables.length];
		for (int i=0; i<tmp.length; i++) {
			tmp[i] = compressables[i].compress();
		}
		return compressStrings(tmp);
	}
	/**
	 * Builds a real clazz-typed array by reflection, so the unchecked cast holds at runtime. As in
	 * the list variant, one failing element makes the whole result null.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Compressable> T[] decompressCompressablesArray(Class<T> clazz, String compressedData) {
		String[] data = decompressStrings(compressedData);
			
		T[] ret = (T[]) Array.newInstance(clazz, data.length);
		for (int i=0; i<data.length; i++) {
			try {
				ret[i] = Compressable.decompress(clazz, data[i]);
			}catch (Exception e) {
				return null;
			}
		}
		return ret;
	}
	
	/**
	 * Each value is stored as Double's decimal text, which Double.parseDouble in
	 * decompressDoubleArray turns back into the same double.
	 */
	public static String compressDoubleArray(double[] values) {
		String[] tmp = new String[values.length];
		for (int i=0; i<values.length; i++) {
			tmp[i] = ""+values[i];
		}
		return Compressor.compressStrings(tmp);
	}
	public static double[] decompressDoubleArray(String compressedData) {
		String[] values = Compressor.decompressStrings(compressedData);
		double[] ret = new double[values.length];
		for (int i=0; i<values.length; i++) {
			ret[i] = Double.parseDouble(values[i]);
		}
		return ret;
	}
	
	/**
	 * Every row is compressed with the same orderedCT(order) setting, and the row encodings are
	 * packed as a string list.
	 */
	public static String compressIntArray2D(int order, int[][] values) {
		String[] tmp = new String[values.length];
		for (int i=0; i<values.length; i++) {
			tmp[i] = NumberArrayCompressor.compressIntArray(NumberArrayCompressor.orderedCT(order), values[i]);
		}
		return Compressor.compressStrings(tmp);
	}
	
	/**
	 * The order used at compression is not passed back; decompressIntArray receives only each
	 * row's text.
	 */
	public static int[][] decompressIntArray2D(String data) {
		String[] tmp = Compressor.decompressStrings(data);
		int[][] ret = new int[tmp.length][];
		for (int i=0; i<tmp.length; i++) {
			ret[i] = NumberArrayCompressor.decompressIntArray(tmp[i]);
		}
		return ret;
	}
	
	/**
	 * Columns, in packing order: longitude magnitude, longitude sign, latitude magnitude, altitude
	 * and the original flag. Each adapter reads and writes the shared waypoints list. Coordinates
	 * become fixed-point longs through latLonToLong of their absolute value.
	 */
	public static String compressWaypoints(final ArrayList<Waypoint> waypoints) {
		NumberArrayLike nalLon = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(waypoints.get(pos).getLon()));
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).setLon(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return waypoints.size();
			}
			@Override public void init(int size) {
				if (waypoints.size() != size) {
					waypoints.clear();
				}
				for (int i=0; i<size; i++) {
					waypoints.add(new Waypoint());
				}
			}
		};
		NumberArrayLike nalLonVZ = new NumberArrayLike() {
			@Override public long get(int pos) {
				// 0 marks a negative longitude and 1 marks zero or positive, since only the
				// magnitude goes into the longitude column.
				return waypoints.get(pos).getLon() < 0 ? 0 : 1;
			}
			@Override public void set(int pos, long val) {
				// Maps the flag to a factor, 1 to +1 and 0 to -1, and applies it to the magnitude
				// already set. For example, -8.5 stored as magnitude 850000 and flag 0 comes back
				// as 8.5 * -1.
				waypoints.get(pos).setLon((2*val-1)*waypoints.get(pos).getLon());
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		NumberArrayLike nalLat = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(waypoints.get(pos).getLat()));
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).setLat(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		NumberArrayLike nalAlt = new NumberArrayLike() {
			@Override public long get(int pos) {
				return waypoints.get(pos).getAlt();
			}
			@Override public void set(int pos, long val) {
				// The narrowing cast keeps only the low 16 bits of the decoded value.
				waypoints.get(pos).setAlt((short) val);
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		NumberArrayLike nalOriginal = new NumberArrayLike() {
			@Override public long get(int pos) {
				return waypoints.get(pos).original ? 1 : 0;
			}
			@Override public void set(int pos, long val) {
				// Only a decoded 1 sets the flag; any other value leaves it false.
				waypoints.get(pos).original = val==1;
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		
		// Positions 0 to 4 here are the indices that decompressWaypoints reads. Flag columns use
		// orderedCT(0), altitude uses 1 and coordinates use 2.
		return Compressor.compressStrings(
				NumberArrayCompressor.compress(nalLon, 	NumberArrayCompressor.orderedCT(2)),
				NumberArrayCompressor.compress(nalLonVZ,NumberArrayCompressor.orderedCT(0)),
				NumberArrayCompressor.compress(nalLat, 	NumberArrayCompressor.orderedCT(2)),
				NumberArrayCompressor.compress(nalAlt, 	NumberArrayCompressor.orderedCT(1)),
				NumberArrayCompressor.compress(nalOriginal,NumberArrayCompressor.orderedCT(0))
		);
	}
	
	/**
	 * Rebuilds waypoints from the five packed columns, using adapters identical to the encoder's
	 * so both sides agree on scaling and sign handling.
	 */
	public static ArrayList<Waypoint> decompressWaypoints(String compressedData) {
		final ArrayList<Waypoint> waypoints = new ArrayList<Waypoint>();
		NumberArrayLike nalLon = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(waypoints.get(pos).getLon()));
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).setLon(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return waypoints.size();
			}
			// Empties the list if its size differs, then appends size new Waypoints. On the fresh
			// empty list here this yields exactly size blank entries for the column setters.
			@Override public void init(int size) {
				if (waypoints.size() != size) {
					waypoints.clear();
				}
				for (int i=0; i<size; i++) {
					waypoints.add(new Waypoint());
				}
			}
		};
		NumberArrayLike nalLonVZ = new NumberArrayLike() {
			@Override public long get(int pos) {
				return waypoints.get(pos).getLon() < 0 ? 0 : 1;
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).setLon((2*val-1)*waypoints.get(pos).getLon());
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		NumberArrayLike nalLat = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(waypoints.get(pos).getLat()));
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).setLat(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		NumberArrayLike nalAlt = new NumberArrayLike() {
			@Override public long get(int pos) {
				return waypoints.get(pos).getAlt();
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).setAlt((short) val);
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		NumberArrayLike nalOriginal = new NumberArrayLike() {
			@Override public long get(int pos) {
				return waypoints.get(pos).original ? 1 : 0;
			}
			@Override public void set(int pos, long val) {
				waypoints.get(pos).original = val==1;
			}
			@Override public int size() {
				return waypoints.size();
			}
		};
		
		// The indices must match the argument order in compressWaypoints.
		String[] decompressed = Compressor.decompressStrings(compressedData);
		
		// Longitude goes first. Its adapter is the only one here with an init that adds Waypoint
		// entries, and every later set indexes into those entries. The sign column must follow it,
		// because it multiplies the longitude already set.
		NumberArrayCompressor.decompress(nalLon, 	 decompressed[0]);
		NumberArrayCompressor.decompress(nalLonVZ, 	 decompressed[1]);
		NumberArrayCompressor.decompress(nalLat, 	 decompressed[2]);
		NumberArrayCompressor.decompress(nalAlt, 	 decompressed[3]);
		NumberArrayCompressor.decompress(nalOriginal,decompressed[4]);
		return waypoints;
	}
	
	/**
	 * Same column layout as compressWaypoints, except that the fifth column is the point time,
	 * compressed with orderedCT(2), instead of the original flag.
	 */
	public static String compressTrackpoints(final ArrayList<Trackpoint> trackpoints) {
		NumberArrayLike nalLon = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(trackpoints.get(pos).getLon()));
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setLon(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalLonVZ = new NumberArrayLike() {
			@Override public long get(int pos) {
				return trackpoints.get(pos).getLon() < 0 ? 0 : 1;
			}
			@Override public void set(int pos, long val) {
				// Flag 0 negates and flag 1 keeps the magnitude written by the longitude column,
				// so this must run after it.
				trackpoints.get(pos).setLon((2*val-1)*trackpoints.get(pos).getLon());
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalLat = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(trackpoints.get(pos).getLat()));
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setLat(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalAlt = new NumberArrayLike() {
			@Override public long get(int pos) {
				return trackpoints.get(pos).getAlt();
			}
			@Override public void set(int pos, long val) {
				// Like the waypoint altitude, the narrowing cast keeps only the low 16 bits.
				trackpoints.get(pos).setAlt((short) val);
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalTime = new NumberArrayLike() {
			@Override public long get(int pos) {
				return trackpoints.get(pos).getTime();
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setTime(val);
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		
		
		
		return Compressor.compressStrings(
				NumberArrayCompressor.compress(nalLon, 	  NumberArrayCompressor.orderedCT(2)),
				NumberArrayCompressor.compress(nalLonVZ,  NumberArrayCompressor.orderedCT(0)),
				NumberArrayCompressor.compress(nalLat, 	  NumberArrayCompressor.orderedCT(2)),
				NumberArrayCompressor.compress(nalAlt, 	  NumberArrayCompressor.orderedCT(1)),
				NumberArrayCompressor.compress(nalTime,  NumberArrayCompressor.orderedCT(2))
		);
	}
	
	/**
	 * Mirror of compressTrackpoints. The longitude adapter's init creates the Trackpoint entries,
	 * so columns are decoded in the order longitude, sign, latitude, altitude, time.
	 */
	public static ArrayList<Trackpoint> decompressTrackpoints(String compressedData) {
		final ArrayList<Trackpoint> trackpoints = new ArrayList<Trackpoint>();
		NumberArrayLike nalLon = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(trackpoints.get(pos).getLon()));
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setLon(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return trackpoints.size();
			}
			// Same rule as the waypoint version: on the empty list this appends exactly size blank
			// Trackpoints.
			@Override public void init(int size) {
				if (trackpoints.size() != size) {
					trackpoints.clear();
				}
				for (int i=0; i<size; i++) {
					trackpoints.add(new Trackpoint());
				}
			}
		};
		NumberArrayLike nalLonVZ = new NumberArrayLike() {
			@Override public long get(int pos) {
				return trackpoints.get(pos).getLon() < 0 ? 0 : 1;
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setLon((2*val-1)*trackpoints.get(pos).getLon());
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalLat = new NumberArrayLike() {
			@Override public long get(int pos) {
				return Compressor.latLonToLong(Math.abs(trackpoints.get(pos).getLat()));
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setLat(Compressor.latLonFromLong(val));
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalAlt = new NumberArrayLike() {
			@Override public long get(int pos) {
				return trackpoints.get(pos).getAlt();
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setAlt((short) val);
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		NumberArrayLike nalTime = new NumberArrayLike() {
			@Override public long get(int pos) {
				return trackpoints.get(pos).getTime();
			}
			@Override public void set(int pos, long val) {
				trackpoints.get(pos).setTime(val);
			}
			@Override public int size() {
				return trackpoints.size();
			}
		};
		
		// The indices must match the argument order in compressTrackpoints.
		String[] decompressed = Compressor.decompressStrings(compressedData);
		
		NumberArrayCompressor.decompress(nalLon, 	decompressed[0]);
		NumberArrayCompressor.decompress(nalLonVZ, 	decompressed[1]);
		NumberArrayCompressor.decompress(nalLat, 	decompressed[2]);
		NumberArrayCompressor.decompress(nalAlt, 	decompressed[3]);
		NumberArrayCompressor.decompress(nalTime,decompressed[4]);
		return trackpoints;
	}
	
	
	
	/**
	 * Inverse of latLonToLong: 812346 gives 8.12346, so five decimal places survive a round trip.
	 */
	public static double latLonFromLong(long latLon) {
		return latLon/100000.0;
	}
	
	/**
	 * Scales to units of 0.00001 and adds 0.5 before truncating, which rounds half up for the
	 * non-negative magnitudes passed in. For example, 8.123456 becomes 812345.6 + 0.5 = 812346.1,
	 * truncated to 812346.
	 */
	public static long latLonToLong(double latLon) {
		return (long) (latLon*100000+0.5);
	}
	
}
