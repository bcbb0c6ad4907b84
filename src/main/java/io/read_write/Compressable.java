/*
 * Contract for objects that encode themselves as a String. The static decompress makes a blank
 * instance with the class's no-argument constructor and asks it to decode.
 */
package io.read_write;

public interface Compressable {
	
	public String compress();
	
	public <T extends Compressable> T decompress(String compressedData);
	
	@SuppressWarnings("rawtypes")
	public static <T extends Compressable> T decompress(Class<T> t, String compressedData) {
		T instance = null;
		try {
			instance = t.newInstance();
		}catch (Exception ignore) {
			ignore.printStackTrace();
		}
		
		return instance.decompress(compressedData);
	}
	
}
