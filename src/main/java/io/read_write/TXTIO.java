/*
 * Reads and writes text through Android content URIs, files and input streams, and stores strings
 * deflate-compressed. File overloads turn the file into a Uri with Uri.fromFile, and the context's
 * ContentResolver opens the streams for every Uri. Reading collects lines, which
 * Helper.listToString joins into one text. Writing splits text with Helper.stringToList and prints
 * each line. Compression maps each char to two bytes and deflates them, and decompress reverses
 * both steps; failures surface as RadiusException.
 */
package io.read_write;

import android.content.Context;
import android.net.Uri;

import io.Helper;
import io.RadiusException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Stellt Methoden zum Einlesen, Ausgeben und Komprimieren von Texten bereit.
 */
public class TXTIO {

    /**
     * Supplies the ContentResolver used by every Uri-based method, so it must be non-null for the
     * Uri and File overloads.
     */
    private final Context context;

    public TXTIO(Context pContext){
        context = pContext;
    }

    /* INPUT STREAMS */

    public ArrayList<String> getLines(InputStream is, Charset charset) throws RadiusException {
        // A null stream yields null rather than an empty list. readLine strips the line
        // terminators, so an empty stream gives an empty list.
        if (is == null) return null;
        InputStreamReader isr = new InputStreamReader(is, charset);
        BufferedReader reader = new BufferedReader(isr);
        String str;
        ArrayList<String> liste = new ArrayList<>();
        try {
            while ((str = reader.readLine()) != null) {
                liste.add(str);
            }
        } catch (Exception e) {
            throw new RadiusException("Die Datei kann nicht gelesen werden!");
        } finally {
            // Closing in finally releases the stream even when reading fails. A close error is
            // ignored so it cannot replace the read result or the read exception.
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
        return liste;
    }

    public String getText(InputStream is, Charset charset) throws RadiusException {
        return Helper.listToString(getLines(is, charset));
    }

    /* URI */

    public ArrayList<String> getLines(Uri data, Charset charset) throws RadiusException {
        // Any failure is rethrown with the same message, whether from opening the Uri or a
        // RadiusException from reading.
        try {
            InputStream is = context.getContentResolver().openInputStream(data);
            return getLines(is, charset);
        } catch (Exception e) { throw new RadiusException("Die Datei kann nicht gelesen werden!"); }
    }

    public ArrayList<String> getLines(File data, Charset charset) throws RadiusException {
        return getLines(Uri.fromFile(data), charset);
    }

    public String getText(Uri data, Charset charset) throws RadiusException {
        return Helper.listToString(getLines(data, charset));
    }

    public String getText(File data, Charset charset) throws RadiusException {
        return Helper.listToString(getLines(data, charset));
    }

    /* STANDARD-ZEICHENSATZ */

    public static ArrayList<String> getLines(InputStream is) throws RadiusException {
        // Works like the charset overload, except that InputStreamReader decodes with the platform
        // default charset.
        if (is == null) return null;
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        String str;
        ArrayList<String> liste = new ArrayList<>();
        try {
            while ((str = reader.readLine()) != null) {
                liste.add(str);
            }
        } catch (Exception e) {
            throw new RadiusException("Die Datei kann nicht gelesen werden!");
        } finally {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
        return liste;
    }

    public static String getText(InputStream is) throws RadiusException {
        return Helper.listToString(getLines(is));
    }

    /**
     * Opens the Uri as the charset overload does but decodes with the platform default charset.
     */
    public ArrayList<String> getLines(Uri data) throws RadiusException {
        try {
            InputStream is = context.getContentResolver().openInputStream(data);
            return getLines(is);
        } catch (Exception e) { throw new RadiusException("Die Datei kann nicht gelesen werden!"); }
    }
    public ArrayList<String> getLines(File data) throws RadiusException { return getLines(Uri.fromFile(data)); }
    public String getText(Uri data) throws RadiusException { return Helper.listToString(getLines(data)); }
    public String getText(File data) throws RadiusException { return Helper.listToString(getLines(data)); }

    /* OUTPUT STREAMS */

    public void writeLines(Uri uri, ArrayList<String> liste, Charset charset) throws RadiusException {
        try {
            // The writer chain wraps this stream, so closing the PrintWriter closes it too.
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset);
            PrintWriter writer = new PrintWriter(outputStreamWriter);

            // println appends the platform line separator after every entry, including the last,
            // so non-empty output always ends with a separator.
            for (int i = 0; i < liste.size(); i++) writer.println(liste.get(i));

            // PrintWriter swallows IOExceptions. checkError flushes and reports whether any write
            // failed, so it has to run before close to catch errors in the buffered data.
            boolean failed = writer.checkError();
            writer.close();
            // This exception is caught by the catch below and rethrown with the same message.
            if (failed) throw new RadiusException("Die Datei kann nicht beschrieben werden!");
            return;
        } catch (Exception e) { throw new RadiusException("Die Datei kann nicht beschrieben werden!"); }
    }

    /* URI */

    public void writeLines(File data, ArrayList<String> liste, Charset charset) throws RadiusException {
        writeLines(Uri.fromFile(data), liste, charset);
    }

    public void writeText(Uri data, String message, Charset charset) throws RadiusException {
        writeLines(data, Helper.stringToList(message), charset);
    }

    public void writeText(File data, String message, Charset charset) throws RadiusException {
        writeLines(Uri.fromFile(data), Helper.stringToList(message), charset);
    }

    /* UTF-8 */

    public void writeLines(Uri uri, ArrayList<String> liste) throws RadiusException {
        // The write overloads without a charset use UTF-8, while the read overloads without a
        // charset use the platform default.
        writeLines(uri, liste, StandardCharsets.UTF_8);
    }

    public void writeLines(File data, ArrayList<String> liste) throws RadiusException {
        writeLines(Uri.fromFile(data), liste, StandardCharsets.UTF_8);
    }

    public void writeText(Uri data, String message) throws RadiusException {
        writeLines(data, Helper.stringToList(message), StandardCharsets.UTF_8);
    }

    public void writeText(File data, String message) throws RadiusException {
        writeLines(Uri.fromFile(data), Helper.stringToList(message), StandardCharsets.UTF_8);
    }

    /* COMPRESSION */

    public void writeCompressed(File file, String data) throws RadiusException {
        writeCompressed(Uri.fromFile(file), data);
    }

    public void writeCompressed(Uri uri, String data) throws RadiusException {
        try {
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            // compress builds the whole deflated array in memory before a single write.
            outputStream.write(compress(data));
            outputStream.close();
        } catch (Exception e) {
            throw new RadiusException("Die Datei kann nicht beschrieben werden!");
        }
    }

    /**
     * Deflates the two-byte-per-char form of the string at level 9 in the zlib format that a
     * default Inflater reads.
     */
    public static byte[] compress(String data) throws RadiusException {
        Deflater def = new Deflater(Deflater.BEST_COMPRESSION);
        byte[] byteData = stringToByteArray(data);
        def.setInput(byteData);
        // finish marks the input as complete, so the loop below drains output until finished()
        // turns true.
        def.finish();
        // The input length is only an initial capacity, and the buffer grows if the output is
        // larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(byteData.length);
        byte[] buf = new byte[1024];
        while (!def.finished()) {
            int count = def.deflate(buf);
            bos.write(buf, 0, count);
        }
        // end frees the deflater's native memory.
        def.end();
        try {
            bos.close();
        } catch (Exception e) {
            throw new RadiusException("Die Datei kann nicht eingelesen werden!");
        }
        return bos.toByteArray();
    }

    public String readCompressed(File file) throws RadiusException {
        return readCompressed(Uri.fromFile(file));
    }

    public String readCompressed(Uri uri) throws RadiusException {
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            return readCompressed(is);
        } catch (Exception e) { throw new RadiusException("Die Datei kann nicht eingelesen werden!"); }
    }

    /**
     * Buffers the entire stream in 1024-byte reads, then decompresses the whole array at once.
     */
    public String readCompressed(InputStream is) throws RadiusException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        try {
            int len;
            while ((len = is.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            is.close();
        } catch (Exception e) { throw new RadiusException("Die Datei kann nicht eingelesen werden!"); }
        return decompress(byteBuffer.toByteArray());
    }

    public static String decompress(byte[] compressedData) throws RadiusException {
        Inflater inf = new Inflater();
        inf.setInput(compressedData);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(compressedData.length);
        byte[] buf = new byte[1024];
        try {
            // Each inflate call fills at most 1024 bytes, so large outputs take several passes.
            while (!inf.finished()) {
                int count = inf.inflate(buf);
                // Zero output while the inflater still needs input means the data ended before the
                // deflate stream did, as with a truncated file. Without this check the loop would
                // never end.
                if (count == 0 && !inf.finished() && inf.needsInput()) throw new RadiusException("Die Datei kann nicht eingelesen werden!");
                bos.write(buf, 0, count);
            }
        } catch (Exception e) { throw new RadiusException("Die Datei kann nicht eingelesen werden!"); }
        inf.end();
        // The inflated bytes are in the pairwise form made by stringToByteArray.
        String ret = byteArrayToString(bos.toByteArray());
        try {
            bos.close();
        } catch (Exception e) {
            throw new RadiusException("Die Datei kann nicht eingelesen werden!");
        }
        return ret;
    }

    /**
     * Encodes each UTF-16 char as two bytes, high byte first, regardless of any charset, so the
     * array is twice the string's length. For example, '€' (0x20AC) becomes 0x20, 0xAC and 'A'
     * (0x0041) becomes 0x00, 0x41.
     */
    public static byte[] stringToByteArray(String str) {
        byte[] b = new byte[str.length() << 1];
        for(int i = 0; i < str.length(); i++) {
            int bpos = i << 1;
            // The cast keeps the low eight bits of the shifted high half.
            b[bpos] = (byte) ((str.charAt(i)&0xFF00)>>8);
            b[bpos + 1] = (byte) (str.charAt(i)&0x00FF);
        }
        return b;
    }

    public static String byteArrayToString(byte[] bytes) {
        // Each byte pair becomes one char. Because the loop runs length>>1 times, an odd trailing
        // byte is dropped.
        StringBuilder stringBuilder = new StringBuilder(bytes.length >> 1);
        for(int i = 0; i < bytes.length>>1; i++) {
            int bpos = i << 1;
            // Masking with 0xFF undoes Java's signed bytes: 0xAC is read as -84 and masks to 172,
            // so 0x20, 0xAC gives (0x20<<8)+0xAC = 0x20AC.
            stringBuilder.append((char)(((bytes[bpos]&0x00FF)<<8) + (bytes[bpos + 1]&0x00FF)));
        }
        return stringBuilder.toString();
    }

}
