/*
 * Adds a low-resolution decode and a way to rewrite the low-resolution part of encoded data. The
 * static helper builds an instance with the no-argument constructor, prints any exception and then
 * returns null.
 */
package io.read_write;

@SuppressWarnings("rawtypes")
public interface LowResCompressable extends Compressable {
	
	public <T extends LowResCompressable> T decompressLowRes(String compressedData);
	
	public <T extends LowResCompressable> String changeLowResInfos(String compressedData, T lowRes);
	
	public static <T extends LowResCompressable> T decompressLowRes(Class<T> t, String compressedData) {
		T instance = null;
		try {
			instance = t.newInstance();
			return instance.decompressLowRes(compressedData);
		}catch (Exception ignore) {
			System.out.println(ignore);
		}
		
		return null;
	}
}
