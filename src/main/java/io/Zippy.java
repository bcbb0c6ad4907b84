/*
 * zip walks a folder recursively and writes one entry per directory and per file, each path
 * prefixed with the folder's own name. unzip reads a zip through a content Uri and recreates its
 * entries below a target folder. It rejects any entry whose resolved path leaves that folder. Both
 * methods wrap every IOException in a RadiusException.
 */
package io;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packt einen Ordner samt Inhalt in eine Zip-Datei und entpackt eine solche wieder.
 * Die Einträge beginnen mit dem Namen des gepackten Ordners.
 */
public class Zippy {
    public static void zip(String folder, String zipFile) throws RadiusException {
        File source = new File(folder);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Recursion starts with the folder's own name, so zipping "/data/tracks" yields
            // entries such as "tracks/" and "tracks/a.gpx".
            zipFile(source, source.getName(), out);
        } catch (IOException e) {
            throw new RadiusException("Die Zip-Datei konnte nicht erstellt werden!", e);
        }
    }

    private static void zipFile(File file, String name, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            // A directory entry ends in "/" and has no data, which keeps empty folders in the
            // archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            // listFiles returns null for an unreadable directory, and its contents are then
            // skipped.
            if (children != null)
                for (File child : children) zipFile(child, name + "/" + child.getName(), out);
        } else {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            out.closeEntry();
        }
    }

    public static void unzip(Context context, Uri zipUri, String destFolder) throws RadiusException {
        try (InputStream in = context.getContentResolver().openInputStream(zipUri);
             ZipInputStream zin = new ZipInputStream(in)) {
            String destPath = new File(destFolder).getCanonicalPath();
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(destFolder, entry.getName());
                String filePath = file.getCanonicalPath();
                // The canonical path must equal the target or lie below it. An entry "../x"
                // resolves outside it and aborts the whole unzip; files written before that entry
                // stay. The appended separator stops "/dest2" from passing as a child of "/dest".
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator))
                    throw new IOException("Ungültiger Eintrag in der Zip-Datei: " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created here because a file entry may come without a
                    // preceding directory entry.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Reading from zin ends at the current entry's end, so each file receives
                        // only its own bytes.
                        copy(zin, out);
                    }
                }
            }
        } catch (IOException e) {
            throw new RadiusException("Die Zip-Datei konnte nicht entpackt werden!", e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) out.write(buffer, 0, len);
    }
}
