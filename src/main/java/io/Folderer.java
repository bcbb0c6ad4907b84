/*
 * Maps the app's data onto one directory tree under the parent of the app's external files
 * directory. That data covers users, Strecken, Aufzeichnungen, Rundfahrten with their Etappen,
 * Fahrer and Mannschaften, several package kinds and map tiles. Every user gets a folder named by
 * the decimal hash of the e-mail address, and almost every public method first builds a path from
 * that hash plus fixed folder names. It then either writes a compressed record through TXTIO,
 * reads one back through Compressable or LowResCompressable, or deletes it. Private helpers create
 * folders with rollback on failure, upsert files and delete trees. They also append insert, update
 * and delete entries to the user's to_be_updated.txt whenever a profile is passed.
 * initFolderSystem must run before anything else and insertUser before any per-user call, because
 * nested folders are created with single-level mkdir and the change log must already exist.
 */
package io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.documentfile.provider.DocumentFile;

import datastructures.MyTime;

import io.ellevik.Assetter;
import io.read_write.Compressable;
import io.read_write.LowResCompressable;
import io.read_write.TXTIO;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;

import galriro.Aufzeichnung;
import galriro.Config;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.POI;
import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.POIPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.Rundfahrt;
import galriro.Strecke;
import galriro.TileZXY;
import galriro.UserProfil;

/**
 * Verwaltet die Ordner- und Dateistruktur der App (User, Strecken, Aufzeichnungen, Rundfahrten, Pakete, Tiles).
 */
public class Folderer {

    /**
     * Top-level names directly under the storage root; USERS holds one folder per user, and the
     * export folders sit beside it, all created by initFolderSystem when config.txt is missing.
     */
    public static final String USERS = "Users";
    public static final String EXPORT_RUNDFAHRTEN = "Export Rundfahrten";
    public static final String EXPORT_STRECKEN = "Export Strecken";
    public static final String EXPORT_AUFZEICHNUNGEN = "Export Aufzeichnungen";
    public static final String EXPORT_URKUNDEN = "Export Urkunden";
    public static final String EXPORT_RANKINGS = "Export Rankings";
    public static final String EXPORT_PANNEN_UND_UNFAELLE = "Pannen und Unfälle";

    /**
     * Lives directly in the storage root; its absence is the only signal initFolderSystem uses to
     * decide that the base structure still has to be built.
     */
    public static final String CONFIG = "config.txt";

    /**
     * The several "settings.txt" constants share one literal but each names a file in a different
     * folder (user, icon package, navi package, POI package, Rundfahrt, Etappe), so they never
     * clash on disk.
     */
    public static final String USER_SETTINGS = "settings.txt";
    public static final String USER_AUFZEICHNUNGEN = "Aufzeichnungen";
    public static final String USER_STRECKEN = "Strecken";
    public static final String USER_PPP = "Wertungspakete";
    public static final String USER_URKUNDENFORMATE = "Urkundenformate";
    public static final String USER_STARTNUMMERFORMATE = "Startnummerformate";
    public static final String USER_KARENZ = "Karenzpakete";
    public static final String USER_ICONS = "Icons";
    public static final String USER_NAVI = "Navi Stimmen";
    public static final String USER_RUNDFAHRTEN = "Rundfahrten";
    public static final String USER_POI_PACKAGES = "POI-Pakete";
    /**
     * POI package folders get no generated settings file: insertPOIPackage creates the folder
     * empty, so this file must arrive with the imported content, and it is later read as plain
     * lines rather than decompressed.
     */
    public static final String POI_PACKAGES_SETIINGS = "settings.txt";
    public static final String USER_MINESWEEPER = "Minesweeper";
    public static final String USER_TILES = "Tiles";

    public static final String USER_ICONS_SETTINGS = "settings.txt";
    public static final String USER_NAVI_SETTINGS = "settings.txt";

    /**
     * Per-user change log inside the user folder. commitChange rewrites it with one extra line per
     * logged action, so it has to exist before any call that passes a non-null profile; insertUser
     * creates it empty.
     */
    public static final String USER_TO_BE_UPDATED = "to_be_updated.txt";

    public static final String RUNDFAHRT_SETTINGS = "settings.txt";
    public static final String RUNDFAHRT_PLAKAT = "plakat.png";    //liegt im rundfahrtID-Ordner
    public static final String RUNDFAHRT_REGELWERK = "regelwerk.pdf";    //liegt im rundfahrtID-Ordner
    /**
     * Subfolder names inside a Rundfahrt folder: Mannschaften and Fahrer hold one compressed file
     * per team or rider, while Etappen holds one folder per stage.
     */
    public static final String RUNDFAHRT_MANNSCHAFTEN = "Mannschaften";
    public static final String RUNDFAHRT_FAHRER = "Fahrer";
    public static final String RUNDFAHRT_ETAPPEN = "Etappen";

    /**
     * Names inside one Etappe folder: the stage's own settings file plus two folders whose files
     * are named by the decimal hash of a rider's e-mail.
     */
    public static final String ETAPPE_SETTINGS = "settings.txt";
    public static final String ETAPPE_AUFZEICHNUNGEN = "Aufzeichnungen";
    public static final String ETAPPE_AUSWERTUNGEN = "Auswertungen";

    /**
     * All content written by createAndFillOrUpdateFile goes through this compressed writer, and
     * the loaders read it back with readCompressed before decoding; raw byte copies (imports,
     * poster, rule book, tiles) bypass it.
     */
    private final TXTIO txtio;
    /**
     * Supplies the storage root for every path lookup and the content resolver used to open
     * DocumentFile sources by URI.
     */
    private final Context context;

    /**
     * Both fields are tied to the Context passed here; every path lookup calls getExternalFilesDir
     * on it again, so nothing about the root is cached.
     */
    public Folderer(Context pContext) {
        context = pContext;
        txtio = new TXTIO(pContext);
    }

    /**
     * Internal mini-helper.
     * @param src the File to copy. Can be a directory.
     * @param dstParentFolder destination parent folder.
     * @param copySRCParent yes, if you want to copy src directory's parent. False if you want to copy src's content
     */
    private void deepCopy(DocumentFile src, File dstParentFolder, boolean copySRCParent) throws RadiusException {
        // Delegates with a null name, so every copied entry keeps the name it has in the source.
        deepCopy(src, dstParentFolder, copySRCParent, null);
    }
    /**
     * Recursive copy from a storage-access DocumentFile into the local tree. The optional name
     * renames only the top-level src; children are always copied with copySRCParent true and no
     * name, so nested entries keep their own names. Example: a source folder "Import" with
     * copySRCParent false puts its children straight into dstParentFolder, while true with name
     * "X" puts them into dstParentFolder/X.
     */
    private void deepCopy(DocumentFile src, File dstParentFolder, boolean copySRCParent, String name) throws RadiusException {
        if (src.isDirectory()) {
            File dstFolder;
            if (copySRCParent) {
                dstFolder = new File(dstParentFolder, name != null ? name : src.getName());
            } else {
                dstFolder = dstParentFolder;
            }
            // mkdir creates a single level, so dstParentFolder must already exist. An existing
            // destination folder is reused as is, and same-named files inside it are overwritten
            // by the FileOutputStream below.
            if (!dstFolder.exists()) {
                if (!dstFolder.mkdir()) throw new RadiusException("Der Ordner konnte nicht erstellt werden!");
            }
            // Children go in with copySRCParent true, so subfolders of the import are recreated
            // one level deeper under their own names.
            for (DocumentFile child : src.listFiles()) {
                deepCopy(child, dstFolder,true);
            }
        } else {
            // For a single file copySRCParent is ignored: the file always lands directly in
            // dstParentFolder, under name when given. insertRundfahrtPlakat and
            // insertRundfahrtRegelwerk rely on this to store a picked file under a fixed name.
            File dstFile = new File(dstParentFolder, name != null ? name : src.getName());
            try {
                // The source is opened through the content resolver by URI, since a DocumentFile
                // from the storage access framework need not correspond to a local path.
                InputStream in = context.getContentResolver().openInputStream(src.getUri());

                java.io.OutputStream out = new FileOutputStream(dstFile);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, and the loop stops on any count not above
                // zero. Data moves in 1 KB chunks: a 2500-byte file is written as 1024, 1024 and
                // 452 bytes, each flushed immediately.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                    out.flush();
                }

                in.close();
                out.close();
            } catch (Exception e) {
                // Any failure in opening, reading or writing is reported as this one
                // RadiusException; callers such as insertIconPackage react by deleting the whole
                // target folder they created.
                throw new RadiusException("Die Datei konnte nicht kopiert werden!");
            }
        }
    }

    /**
     * Copies a file or folder of the local file system.
     * @param src the File to copy. Can be a directory.
     * @param dstParentFolder destination parent folder.
     * @param copySRCParent yes, if you want to copy src directory's parent. False if you want to copy src's content
     */
    private void deepCopy(File src, File dstParentFolder, boolean copySRCParent) throws RadiusException {
        if (src.isDirectory()) {
            File dstFolder;
            if (copySRCParent) {
                dstFolder = new File(dstParentFolder, src.getName());
            } else {
                dstFolder = dstParentFolder;
            }
            if (!dstFolder.exists() && !dstFolder.mkdir()) {
                throw new RadiusException("Der Ordner konnte nicht erstellt werden!");
            }
            for (File child : src.listFiles()) {
                deepCopy(child, dstFolder,true);
            }
        } else {
            File dstFile = new File(dstParentFolder, src.getName());
            try {
                InputStream in = new FileInputStream(src);

                java.io.OutputStream out = new FileOutputStream(dstFile);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                    out.flush();
                }

                in.close();
                out.close();
            } catch (Exception e) {
                throw new RadiusException("Die Datei konnte nicht kopiert werden!");
            }
        }
    }
    /**
     * Physically deletes a file/folder. D.h.f. Löscht sowohl eine Datei, als auch
     * einen Ordner (rekursiv) physikalisch vom Dateisystem.
     * @param pUserProfil is only needed for comitting deletion, so that changes on the server can be made in future.
     *                    Can be null if nothing of this comit-server-stuff shall be done.
     * @param file to be deleted
     */
    private void delete(UserProfil pUserProfil, File file) throws RadiusException {
        // Children are deleted first because File.delete removes only empty directories. They are
        // deleted with a null profile, so a whole tree produces one change-log entry for its top
        // path, not one per file: deleting a Rundfahrt logs a single "d" line.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                delete(null, f);
            }
        }
        // A false return from delete, including for a path that doesn't exist, raises
        // RadiusException; when it comes from a child, siblings already removed stay removed.
        if (!file.delete()) {
            throw new RadiusException("Die Datei konnte nicht gelöscht werden!");
        }
        // The entry is written only after the delete succeeded, so a failing delete leaves no "d"
        // line in the log.
        if (pUserProfil != null)commitChange(pUserProfil, file, 'd');
    }

    /**
     * Creates a folder with the given subfolders and files (with content).
     * If anything fails, a newly created folder is deleted again.
     * @param pUserProfil is only needed for comitting insering, so that changes on the server can be made in future.
     *                    Can be null if nothing of this comit-server-stuff shall be done.
     * @param parentFolder the folder in which the new subfolder and file(s) belong to -> this is the parent folder.
     * @param folders that should be created inside parentFolder.
     */
    private void insertFoldersAndFillFiles(UserProfil pUserProfil, File parentFolder, String[][] filesWithContent,
                                           String... folders) throws RadiusException {
        // parentExisted drives the rollback: only a folder created by this very call is deleted
        // again on failure, so calling it on an existing folder never deletes that folder.
        boolean parentExisted = parentFolder.exists();
        if (!parentExisted && !parentFolder.mkdir()) {
            throw new RadiusException("Der Ordner konnte nicht erstellt werden!");
        }
        // Every subfolder must be new: mkdir returns false for one that already exists, and that
        // counts as failure here. This is why initFolderSystem passes only the names that are
        // still missing.
        for (String folder : folders) {
            File newFolder = new File(parentFolder, folder);
            if (!newFolder.mkdir()) {
                if (!parentExisted) delete(null, parentFolder);
                throw new RadiusException("Der Unterordner konnte nicht erstellt werden!");
            }
        }
        // Each entry is {file name, compressed content}. Files are written with a null profile so
        // nothing is logged per file; the single "i" entry at the end stands for the whole parent
        // folder. An empty array only creates folders.
        for (String[] file : filesWithContent) {
            RadiusException re = null;
            try {
                createAndFillOrUpdateFile(null,new File(parentFolder, file[0]), file[1]);
            }
            catch (RadiusException radiusException){
                // The exception is held and rethrown only after the rollback, so a freshly created
                // parent is already gone when the caller sees the error.
                re = radiusException;
            }
            if (re != null) {
                if (!parentExisted) delete(null, parentFolder);
                throw re;
            }
        }
        // Logged only once everything succeeded, so a rolled-back insert never appears in the
        // change log.
        if (pUserProfil != null)commitChange(pUserProfil, parentFolder, 'i');
    }

    /**
     * Upsert: a missing file is created and logged as "i", an existing one is overwritten and
     * logged as "u". Public insert methods therefore replace data under an existing ID, e.g.
     * insertStrecke with a known streckeID logs "u", while the update methods add an existence
     * check before calling this.
     */
    private void createAndFillOrUpdateFile(UserProfil pUserProfil, File file, String content) throws RadiusException {
        if (!file.exists()) {
            // Every failure in this block, including createNewFile returning false, is caught by
            // the catch below and reported as "could not be created".
            try {
                if (!file.createNewFile()) throw new RadiusException("Die Datei existiert bereits!");
            } catch (Exception e) {
                throw new RadiusException("Die Datei konnte nicht erstellt werden!");
            }
            // If writing the content fails, the file just created is deleted again so no empty
            // entry is left for the loaders to decode.
            RadiusException re = null;
            try {
                txtio.writeCompressed(file, content);
            }
            catch (RadiusException radiusException) {
                re = radiusException;
            }
            if (re != null) {
                delete(null, file);
                throw re;
            }
            if (pUserProfil != null)commitChange(pUserProfil, file, 'i');
        }
        else {
            // An existing file is overwritten in place; if this write throws, the exception
            // propagates, nothing is deleted and no "u" is logged.
            txtio.writeCompressed(file, content);
            if (pUserProfil != null)commitChange(pUserProfil, file, 'u');
        }
    }

    /**
     * Writes the action and the user-relative path of the changed file into the to_be_updated.txt-file.
     * @param pUserProfil needed for the internal Folder structure
     * @param path is the path of the deleted/inserted/updated file/Folder
     * @param action can either be 'i' for insert or 'd' for delete or 'u' for update
     */
    private void commitChange(UserProfil pUserProfil, File path, char action){
        // The log sits at root/Users/<hash>/to_be_updated.txt. It is read completely, extended by
        // one line and written back whole, so every logged action rewrites the entire file and
        // must not run concurrently for the same user.
        File toBeUpdated = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_TO_BE_UPDATED);
        ArrayList<String> list = Helper.stringToList(txtio.readCompressed(toBeUpdated));
        String newLine = path.getAbsolutePath();
        // The absolute path is cut to start at "Users/<hash>", making it relative to the storage
        // root. Example: inserting a Strecke "abc" for hash 3105 gives the line "i
        // Users/3105/Strecken/abc". lastIndexOf picks the last occurrence should that segment
        // appear twice in the absolute path.
        list.add(action + " " + newLine.substring(newLine.lastIndexOf(USERS + "/" + pUserProfil.eMail.hashCode())));
        txtio.writeCompressed(toBeUpdated, Helper.listToString(list));
    }

    /**
     * Starts at the parent of the external files directory and appends one path segment per
     * argument; with no arguments it returns the root itself. Example: ("Users", "3105",
     * "settings.txt") gives root/Users/3105/settings.txt. Nothing is checked or created on disk.
     */
    private File getSystemFolderOrFile(String... subdirs) {
        File file = new File(context.getExternalFilesDir(null).getParent());
        for (String subdir : subdirs) {
            file = new File(file, subdir);
        }
        return file;
    }

    private File getExportFolderOrFile(String... subdirs) {
        File file = new File(context.getFilesDir().getParent());
        for (String subdir : subdirs) {
            file = new File(file, subdir);
        }
        return file;
    }

    /**
     * The whole setup runs only while config.txt is missing; once it exists nothing here is
     * checked again. A default-constructed Config is written as the first config.
     */
    public void initFolderSystem() throws RadiusException {
        File configFile = getSystemFolderOrFile(CONFIG);
        if (!configFile.exists()) {
            File main = getSystemFolderOrFile();
            Config config = new Config();
            String[][] filesWithContent = new String[][] {
                    {CONFIG, config.compress()}
            };
            ArrayList<String> folders = new ArrayList<>();
            // Only missing top-level folders are passed on, because insertFoldersAndFillFiles
            // treats an existing subfolder as failure; this lets setup finish after an earlier run
            // created some folders but not the config.
            for (String folder : new String[] {USERS, EXPORT_RUNDFAHRTEN, EXPORT_STRECKEN, EXPORT_AUFZEICHNUNGEN,
                    EXPORT_URKUNDEN, EXPORT_RANKINGS, EXPORT_PANNEN_UND_UNFAELLE}) {
                if (!new File(main, folder).exists()) folders.add(folder);
            }
            // The root already exists at this point, so a failure here never deletes the root; the
            // null profile means nothing is logged, as no user log exists yet.
            insertFoldersAndFillFiles(null, main, filesWithContent, folders.toArray(new String[0]));
        }
    }

    /**
     * The user folder name is the decimal String.hashCode of the e-mail, e.g. "ab" gives 97*31+98
     * = 3105; hashes can be negative, producing names like "-42", which the loaders parse back
     * with Integer.parseInt. If the folder already holds these subfolders, the first mkdir fails
     * and the call throws without deleting anything.
     */
    public void insertUser(UserProfil pUserProfil) throws RadiusException {
        File user = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode());
        // The change log starts empty so later commitChange calls can read it; creating the user
        // itself is not logged, since the profile is passed as null.
        String[][] filesWithContent = new String[][] {
                {USER_SETTINGS, pUserProfil.compress()},
                {USER_TO_BE_UPDATED, ""}
        };
        insertFoldersAndFillFiles(null, user, filesWithContent,
                USER_AUFZEICHNUNGEN, USER_STRECKEN, USER_RUNDFAHRTEN,
                USER_ICONS, USER_NAVI, USER_PPP,
                USER_URKUNDENFORMATE, USER_STARTNUMMERFORMATE, USER_KARENZ,
                USER_POI_PACKAGES, USER_MINESWEEPER, USER_TILES);
    }

    /**
     * Removes the user's whole tree, including its change log, with a null profile, so no entry is
     * written anywhere.
     */
    public void deleteUser(UserProfil pUserProfil) throws RadiusException {
        File user = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode());
        delete(null, user);
    }

    /**
     * One compressed file per Strecke, named by its streckeID, in the user's Strecken folder.
     * Aufzeichnungen, Wertungspakete, Urkunden- and Startnummerformate and Karenzpakete below
     * follow the same one-file-per-ID scheme in their own folders.
     */
    public void insertStrecke(UserProfil pUserProfil, Strecke fullStrecke) throws RadiusException {
        File streckenFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN,
                fullStrecke.streckeID);
        createAndFillOrUpdateFile(pUserProfil, streckenFile, fullStrecke.compress());
    }

    /**
     * Logs "d" with the file's path; if no file with that ID exists, File.delete returns false and
     * RadiusException is raised.
     */
    public void deleteStrecke(UserProfil pUserProfil, String streckeID) throws RadiusException {
        File streckenFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN,
                streckeID);
        delete(pUserProfil, streckenFile);
    }

    /**
     * The file name is the Aufzeichnung's own ID, so storing an object with an ID already present
     * replaces the earlier recording.
     */
    public void insertAufzeichnung(UserProfil pUserProfil, Aufzeichnung aufzeichnung) throws RadiusException {
        File aufzeichnungFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN,
                aufzeichnung.aufzeichnungID);
        createAndFillOrUpdateFile(pUserProfil, aufzeichnungFile, aufzeichnung.compress());
    }

    public void deleteAufzeichnung(UserProfil pUserProfil, String aufzeichnungID) throws RadiusException {
        File aufzeichnungFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN,
                aufzeichnungID);
        delete(pUserProfil, aufzeichnungFile);
    }

    /**
     * Wertungspakete are stored under their ppPackageID; an imported package and a user-made one
     * with the same ID would share one file.
     */
    public void insertPPPackage(UserProfil pUserProfil, PPPackage ppPackage) throws RadiusException {
        File pppFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_PPP,
                ppPackage.ppPackageID);
        createAndFillOrUpdateFile(pUserProfil, pppFile, ppPackage.compress());
    }

    public void deletePPPackage(UserProfil pUserProfil, String ppPackageID) throws RadiusException {
        File pppFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_PPP,
                ppPackageID);
        delete(pUserProfil, pppFile);
    }

    public void insertUrkundenFormat(UserProfil pUserProfil, UrkundenPackage urkundenPackage) throws RadiusException {
        File urkundenFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_URKUNDENFORMATE,
                urkundenPackage.urkundenPackageID);
        createAndFillOrUpdateFile(pUserProfil, urkundenFormatFile, urkundenPackage.compress());
    }

    public void deleteUrkundenFormat(UserProfil pUserProfil, String urkundenFormatID) throws RadiusException {
        File urkundenFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_URKUNDENFORMATE,
                urkundenFormatID);
        delete(pUserProfil, urkundenFormatFile);
    }

    public void insertStartnummerFormat(UserProfil pUserProfil, StartnummerPackage startnummerPackage) throws RadiusException {
        File startnummerFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STARTNUMMERFORMATE,
                startnummerPackage.startnummerPackageID);
        createAndFillOrUpdateFile(pUserProfil, startnummerFormatFile, startnummerPackage.compress());
    }

    public void deleteStartnummerFormat(UserProfil pUserProfil, String startnummerFormatID) throws RadiusException {
        File startnummerFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STARTNUMMERFORMATE,
                startnummerFormatID);
        delete(pUserProfil, startnummerFormatFile);
    }

    /**
     * Same upsert behaviour as the other single-file packages: a repeated karenzPackageID
     * overwrites and logs "u".
     */
    public void insertKarenzPackage(UserProfil pUserProfil, KarenzPackage karenzPackage) throws RadiusException {
        File karenzPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_KARENZ,
                karenzPackage.karenzPackageID);
        createAndFillOrUpdateFile(pUserProfil, karenzPackageFile, karenzPackage.compress());
    }

    public void deleteKarenzPackage(UserProfil pUserProfil, String karenzPackageID) throws RadiusException {
        File karenzPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_KARENZ,
                karenzPackageID);
        delete(pUserProfil, karenzPackageFile);
    }

    /**
     * Inserts a complete Icon-Ordner as a new icon package into the USER_ICONS-Folder.
     * @param iconPackageImportFolder the DocumentFile-Folder to be inserted.
     */
    public void insertIconPackage(UserProfil pUserProfil, DocumentFile iconPackageImportFolder) throws RadiusException {
        // The new IconPackage supplies the ID that names the package folder; nothing from the
        // import decides the folder name.
        IconPackage iconPackage = new IconPackage();
        File iconPackageFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_ICONS,
                iconPackage.iconPackageID);
        String[][] filesWithContent = new String[][] {
                {USER_ICONS_SETTINGS, iconPackage.compress()}
        };
        // Step one creates the folder with a generated settings.txt and logs "i"; step two copies
        // the import's content into it. A file named settings.txt in the import lands in the same
        // folder and overwrites the generated one.
        insertFoldersAndFillFiles(pUserProfil, iconPackageFolder, filesWithContent);
        RadiusException re = null;
        try {
            deepCopy(iconPackageImportFolder, iconPackageFolder,false);
        }
        catch (RadiusException radiusException) {
            re = radiusException;
        }
        // On a failed copy the whole package folder is deleted, which logs a "d" after the earlier
        // "i", and the original copy error is rethrown.
        if (re != null) {
            delete(pUserProfil, iconPackageFolder);
            throw re;
        }
    }

    public void deleteIconPackage(UserProfil pUserProfil, String iconPackageID) throws RadiusException {
        File iconPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_ICONS,
                iconPackageID);
        delete(pUserProfil, iconPackageFile);
    }

    /**
     * Same two steps and rollback as insertIconPackage, with a new NaviPackage and its settings
     * file; the imported files end up beside settings.txt and are later opened by name via
     * ladeNaviPackageNavi.
     */
    public void insertNaviPackage(UserProfil pUserProfil, DocumentFile naviPackageImportFolder) throws RadiusException {
        NaviPackage naviPackage = new NaviPackage();
        File naviPackageFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_NAVI,
                naviPackage.naviPackageID);
        String[][] filesWithContent = new String[][] {
                {USER_NAVI_SETTINGS, naviPackage.compress()}
        };
        insertFoldersAndFillFiles(pUserProfil, naviPackageFolder, filesWithContent);
        RadiusException re = null;
        try {
            deepCopy(naviPackageImportFolder, naviPackageFolder,false);
        }
        catch (RadiusException radiusException) {
            re = radiusException;
        }
        if (re != null) {
            delete(pUserProfil, naviPackageFolder);
            throw re;
        }
    }

    public void deleteNaviPackage(UserProfil pUserProfil, String naviPackageID) throws RadiusException {
        File naviPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_NAVI,
                naviPackageID);
        delete(pUserProfil, naviPackageFile);
    }

    public void insertPOIPackage(UserProfil pUserProfil, DocumentFile poiPackageImportFolder) throws RadiusException {
        // The folder is named by a fresh UUID and created with no files; all content, including
        // the settings.txt that ladePOIPackageSettings requires, must come from the imported
        // folder.
        File poiPackageFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_POI_PACKAGES,
                Helper.generateUUID());
        String[][] filesWithContent = new String[][] {
        };
        insertFoldersAndFillFiles(pUserProfil, poiPackageFolder, filesWithContent);
        RadiusException re = null;
        try {
            deepCopy(poiPackageImportFolder, poiPackageFolder,false);
        }
        catch (RadiusException radiusException) {
            re = radiusException;
        }
        if (re != null) {
            delete(pUserProfil, poiPackageFolder);
            throw re;
        }
    }

    public void deletePOIPackage(UserProfil pUserProfil, String poiPackageID) throws RadiusException {
        File poiPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_POI_PACKAGES,
                poiPackageID);
        delete(pUserProfil, poiPackageFile);
    }

    public void insertRundfahrt(UserProfil pUserProfil,Rundfahrt rundfahrt) throws RadiusException {
        // Create Folders and Files
        File rundfahrtFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN,
                rundfahrt.rundfahrtID);
        // Order matters here: the three subfolders come first because the team and rider files are
        // written into them; the default team follows, since the admin rider needs its ID;
        // settings.txt comes last, after IDs and packages are set on the object.
        insertFoldersAndFillFiles(pUserProfil, rundfahrtFolder, new String[][] {}, RUNDFAHRT_MANNSCHAFTEN, RUNDFAHRT_FAHRER,
                RUNDFAHRT_ETAPPEN);
        // Create default-Mannschaft -> put it into rundfahrt
        Mannschaft defaultMannschaft = new Mannschaft(rundfahrt.rundfahrtID);
        defaultMannschaft.name = "Default";
        RadiusException re = null;
        try {
            insertMannschaft(pUserProfil, rundfahrt.rundfahrtID, defaultMannschaft);
        }
        catch (RadiusException radiusException) {
            re = radiusException;
        }
        // If the team can't be stored, the whole Rundfahrt folder is removed again, which logs a
        // "d" for it, and the error is rethrown.
        if (re != null) {
            delete(pUserProfil, rundfahrtFolder);
            throw re;
        }
        rundfahrt.defaultMannschaftID = defaultMannschaft.mannschaftID;
        // Create & insert admin-Fahrer
        Fahrer adminFahrer = new Fahrer(pUserProfil , defaultMannschaft.mannschaftID, true);
        try {
            insertFahrer(pUserProfil, rundfahrt.rundfahrtID, adminFahrer);
        }
        catch (RadiusException radiusException) {
            re = radiusException;
        }
        if (re != null) {
            delete(pUserProfil, rundfahrtFolder);
            throw re;
        }
        rundfahrt.adminEMail = adminFahrer.eMail;
        // get PPP, UrkundenPackage and KarenzPackage from assets-Ordner
        Assetter assetter = new Assetter(context);
        rundfahrt.pppackage = assetter.ladePPPackage("ppp_tda22.txt");
        rundfahrt.urkundenPackage = assetter.ladeUrkundenPackage("tda_22.tex");
        rundfahrt.karenzPackage = assetter.ladeKarenzPackage("karenz_tda19.txt");
        // write settings.txt
        File rundfahrtSettingsFile = new File(rundfahrtFolder, RUNDFAHRT_SETTINGS);
        // settings.txt is written last; its existence is what ladeRundfahrtSettings and
        // updateRundfahrtSettings check for.
        createAndFillOrUpdateFile(pUserProfil, rundfahrtSettingsFile, rundfahrt.compress());
    }

    /**
     * Deletes the Rundfahrt folder with all teams, riders, stages, poster and rule book, logging
     * one "d" entry for the folder.
     */
    public void deleteRundfahrt(UserProfil pUserProfil, String rundfahrtID) throws RadiusException {
        File rundfahrtFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN,
                rundfahrtID);
        delete(pUserProfil, rundfahrtFolder);
    }

    /**
     * Stages are folders, not files: settings.txt plus empty Aufzeichnungen and Auswertungen
     * folders. The Rundfahrt's Etappen folder must exist already, since the stage folder is made
     * with single-level mkdir.
     */
    public void insertEtappe(UserProfil pUserProfil, String rundfahrtID, Etappe etappe) throws RadiusException {
        File etappeFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappe.etappeID);
        String[][] filesWithContent = new String[][] {
                {ETAPPE_SETTINGS, etappe.compress()}
        };
        insertFoldersAndFillFiles(pUserProfil, etappeFolder, filesWithContent, ETAPPE_AUFZEICHNUNGEN, ETAPPE_AUSWERTUNGEN);
    }

    public void deleteEtappe(UserProfil pUserProfil, String rundfahrtID, String etappeID) throws RadiusException {
        File etappeFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID);
        delete(pUserProfil, etappeFolder);
    }

    /**
     * Rider files are named by the hash of the rider's e-mail, so each e-mail has at most one file
     * per Rundfahrt and a repeated insert overwrites it.
     */
    public void insertFahrer(UserProfil pUserProfil, String rundfahrtID, Fahrer fahrer) throws RadiusException {
        File fahrerFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_FAHRER, "" + fahrer.eMail.hashCode());
        createAndFillOrUpdateFile(pUserProfil, fahrerFile, fahrer.compress());
    }

    /**
     * The rider is found by re-hashing the given e-mail, so the exact string used on insert is
     * required; a different case or spacing hashes to another file name.
     */
    public void deleteFahrer(UserProfil pUserProfil, String rundfahrtID, String eMail) throws RadiusException {
        File fahrerFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_FAHRER, "" + eMail.hashCode());
        delete(pUserProfil, fahrerFile);
    }

    public void insertMannschaft(UserProfil pUserProfil, String rundfahrtID, Mannschaft mannschaft) throws RadiusException {
        File mannschaftFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_MANNSCHAFTEN, mannschaft.mannschaftID);
        createAndFillOrUpdateFile(pUserProfil, mannschaftFile, mannschaft.compress());
    }

    public void deleteMannschaft(UserProfil pUserProfil, String rundfahrtID, String mannschaftID) throws RadiusException {
        File mannschaftFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_MANNSCHAFTEN, mannschaftID);
        delete(pUserProfil, mannschaftFile);
    }

    /**
     * The path is a single compressed file, named by the rider's e-mail hash, in the stage's
     * Aufzeichnungen folder; EAAuswertung uses the same scheme in Auswertungen.
     */
    public void insertEtappenAufzeichnung(UserProfil pUserProfil, String rundfahrtID, String etappeID, EtappenAufzeichnung etappenAufzeichnung) throws RadiusException {
        File etappeAufzeichnungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUFZEICHNUNGEN, "" + etappenAufzeichnung.eMail.hashCode());
        createAndFillOrUpdateFile(pUserProfil, etappeAufzeichnungFolder, etappenAufzeichnung.compress());
    }

    public void deleteEtappenAufzeichnung(UserProfil pUserProfil, String rundfahrtID, String etappeID, String aufzeichnungEMail) throws RadiusException {
        File etappeAufzeichnungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUFZEICHNUNGEN, "" + aufzeichnungEMail.hashCode());
        delete(pUserProfil, etappeAufzeichnungFolder);
    }

    public void insertEAAuswertung(UserProfil pUserProfil, String rundfahrtID, String etappeID, EAAuswertung eaAuswertung) throws RadiusException {
        File eaAuswertungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUSWERTUNGEN, "" + eaAuswertung.eMail.hashCode());
        createAndFillOrUpdateFile(pUserProfil, eaAuswertungFolder, eaAuswertung.compress());
    }

    public void deleteEAAuswertung(UserProfil pUserProfil, String rundfahrtID, String etappeID, String eaAuswertungEMail) throws RadiusException {
        File eaAuswertungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUSWERTUNGEN, "" + eaAuswertungEMail.hashCode());
        delete(pUserProfil, eaAuswertungFolder);
    }

    /**
     * The config lies outside every user folder, so it is written with a null profile and never
     * logged.
     */
    public void updateConfigSettings(Config config) throws RadiusException {
        File configFile = getSystemFolderOrFile(CONFIG);
        createAndFillOrUpdateFile(null, configFile, config.compress());
    }

    /**
     * There is no existence check here, unlike the other loaders; config.txt is expected to have
     * been created by initFolderSystem.
     */
    public Config ladeConfigSettings() {
        File configFile = getSystemFolderOrFile(CONFIG);
        return Compressable.decompress(Config.class, txtio.readCompressed(configFile));
    }

    /**
     * Logs "u" in the user's own change log. RadiusException must be unchecked, since this and the
     * other methods without a throws clause pass it through.
     */
    public void updateUserSettings(UserProfil pUserProfil) {
        File userFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_SETTINGS);
        createAndFillOrUpdateFile(pUserProfil, userFile, pUserProfil.compress());
    }

    public UserProfil ladeUserSettings(String pUserEMail) {
        return ladeUserSettings(pUserEMail.hashCode());
    }

    /**
     * Takes the hash directly so ladeAlleUserSettings can load users from folder names without
     * knowing the e-mail addresses.
     */
    public UserProfil ladeUserSettings(int pUserEMailHash) {
        File userFile = getSystemFolderOrFile(USERS, "" + pUserEMailHash, USER_SETTINGS);
        return Compressable.decompress(UserProfil.class, txtio.readCompressed(userFile));
    }

    public ArrayList<UserProfil> ladeAlleUserSettings() {
        // Every entry in Users is parsed as an int, so that folder may hold only hash-named user
        // folders; "-42" parses fine, any other name throws NumberFormatException. The result
        // follows File.list order, which is unspecified.
        String[] usersFileList = getSystemFolderOrFile(USERS).list();
        ArrayList<UserProfil> userProfile = new ArrayList<>();
        for (String value : usersFileList) {
            userProfile.add(ladeUserSettings(Integer.parseInt(value)));
        }
        return userProfile;
    }

    public void updateStreckeSettings(UserProfil pUserProfil, Strecke fullStrecke) {
        File streckenFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN,
                fullStrecke.streckeID);
        // Update methods never create: a missing file raises RadiusException here, so the only
        // action they can log is "u".
        if (!streckenFile.exists()) {
            throw new RadiusException("Die Strecke existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, streckenFile, fullStrecke.compress());
    }

    public void updateStreckeSettingsLowRes(UserProfil pUserProfil, Strecke lowResStrecke) {
        File streckenFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN,
                lowResStrecke.streckeID);
        if (!streckenFile.exists()) {
            throw new RadiusException("Die Strecke existiert nicht!");
        }
        // The low-res object is not written on its own: the stored full text is read, passed to
        // changeLowResInfos together with the object, and that method's result is written back.
        // The same pattern serves Aufzeichnung and Etappe.
        createAndFillOrUpdateFile(pUserProfil, streckenFile, lowResStrecke.changeLowResInfos(txtio.readCompressed(streckenFile),lowResStrecke));
    }

    public Strecke ladeStreckeSettings(UserProfil pUserProfil, String streckeID) throws RadiusException {
        File streckenFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN,
                streckeID);
        if (!streckenFile.exists()) {
            throw new RadiusException("Die Strecke existiert nicht!");
        }
        // Decoded from the compressed text with the class token; the low-res loader below reads
        // the very same file.
        return Compressable.decompress(Strecke.class, txtio.readCompressed(streckenFile));
    }

    public ArrayList<Strecke> ladeAlleStreckenSettings(UserProfil pUserProfil) {
        String[] streckenFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN).list();
        ArrayList<Strecke> strecken = new ArrayList<>();
        for (String value : streckenFileList) {
            strecken.add(ladeStreckeSettings(pUserProfil, value));
        }
        // Newest first: created is negated, so values 100 and 200 become -100 and -200 and the
        // Strecke created at 200 comes first.
        strecken.sort(Comparator.comparingLong(o -> -o.created));
        return strecken;
    }

    public Strecke ladeStreckeSettingsLowRes(UserProfil pUserProfil, String streckeID) {
        File streckenFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN,
                streckeID);
        if (!streckenFile.exists()) {
            throw new RadiusException("Die Strecke existiert nicht!");
        }
        // There is no separate low-res file; decompressLowRes decodes from the same stored text as
        // the full loader.
        return LowResCompressable.decompressLowRes(Strecke.class, txtio.readCompressed(streckenFile));
    }

    public ArrayList<Strecke> ladeAlleStreckenSettingsLowRes(UserProfil pUserProfil) {
        String[] streckenFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STRECKEN).list();
        ArrayList<Strecke> strecken = new ArrayList<>();
        for (String value : streckenFileList) {
            strecken.add(ladeStreckeSettingsLowRes(pUserProfil, value));
        }
        strecken.sort(Comparator.comparingLong(o -> -o.created));
        return strecken;
    }

    public void updateAufzeichnungSettings(UserProfil pUserProfil, Aufzeichnung aufzeichnung) {
        File aufzeichnungFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN,
                aufzeichnung.aufzeichnungID);
        if (!aufzeichnungFile.exists()) {
            throw new RadiusException("Die Aufzeichnung existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, aufzeichnungFile, aufzeichnung.compress());
    }

    public void updateAufzeichnungSettingsLowRes(UserProfil pUserProfil, Aufzeichnung lowResAufzeichnung) {
        File aufzeichnungFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN,
                lowResAufzeichnung.aufzeichnungID);
        if (!aufzeichnungFile.exists()) {
            throw new RadiusException("Die Aufzeichnung existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, aufzeichnungFile, lowResAufzeichnung.changeLowResInfos(txtio.readCompressed(aufzeichnungFile),lowResAufzeichnung));
    }

    public Aufzeichnung ladeAufzeichnungSettings(UserProfil pUserProfil, String aufzeichnungID) {
        File aufzeichnungFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN,
                aufzeichnungID);
        if (!aufzeichnungFile.exists()) {
            throw new RadiusException("Die Aufzeichnung existiert nicht!");
        }
        return Compressable.decompress(Aufzeichnung.class, txtio.readCompressed(aufzeichnungFile));
    }

    public ArrayList<Aufzeichnung> ladeAlleAufzeichnungenSettings(UserProfil pUserProfil) {
        String[] aufzeichnungenFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN).list();
        ArrayList<Aufzeichnung> aufzeichnungen = new ArrayList<>();
        for (String s : aufzeichnungenFileList) {
            aufzeichnungen.add(ladeAufzeichnungSettings(pUserProfil, s));
        }
        // Newest first by trackInformation.getTime(); the low-res list below sorts by
        // getFirstTPTime instead, so the two lists can be ordered differently.
        aufzeichnungen.sort(Comparator.comparingLong(o -> -o.trackInformation.getTime()));
        return aufzeichnungen;
    }

    public Aufzeichnung ladeAufzeichnungSettingsLowRes(UserProfil pUserProfil, String aufzeichnungID) {
        File aufzeichnungFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN,
                aufzeichnungID);
        if (!aufzeichnungFile.exists()) {
            throw new RadiusException("Die Aufzeichnung existiert nicht!");
        }
        return LowResCompressable.decompressLowRes(Aufzeichnung.class, txtio.readCompressed(aufzeichnungFile));
    }

    public ArrayList<Aufzeichnung> ladeAlleAufzeichnungenSettingsLowRes(UserProfil pUserProfil) {
        String[] aufzeichnungenFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_AUFZEICHNUNGEN).list();
        ArrayList<Aufzeichnung> aufzeichnungen = new ArrayList<>();
        for (String s : aufzeichnungenFileList) {
            aufzeichnungen.add(ladeAufzeichnungSettingsLowRes(pUserProfil, s));
        }
        aufzeichnungen.sort(Comparator.comparingLong(o -> -o.trackInformation.getFirstTPTime()));
        return aufzeichnungen;
    }

    public void updatePPPackageSettings(UserProfil pUserProfil, PPPackage ppPackage) {
        File pppFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_PPP,
                ppPackage.ppPackageID);
        if (!pppFile.exists()) {
            throw new RadiusException("Das Wertungspaket existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, pppFile, ppPackage.compress());
    }

    public PPPackage ladePPPackageSettings(UserProfil pUserProfil, String ppPackageID) {
        File pppFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_PPP,
                ppPackageID);
        if (!pppFile.exists()) {
            throw new RadiusException("Das Wertungspaket existiert nicht!");
        }
        return Compressable.decompress(PPPackage.class, txtio.readCompressed(pppFile));
    }

    /**
     * No sorting: the package list follows File.list, whose order is unspecified; the same holds
     * for the other package, Mannschaft and full Etappe lists.
     */
    public ArrayList<PPPackage> ladeAllePPPackagesSettings(UserProfil pUserProfil) {
        String[] pppsFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_PPP).list();
        ArrayList<PPPackage> ppPackages = new ArrayList<>();
        for (String s : pppsFileList) {
            ppPackages.add(ladePPPackageSettings(pUserProfil, s));
        }
        return ppPackages;
    }

    public void updateUrkundenFormatSettings(UserProfil pUserProfil, UrkundenPackage urkundenPackage) {
        File urkundenFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_URKUNDENFORMATE,
                urkundenPackage.urkundenPackageID);
        if (!urkundenFormatFile.exists()) {
            throw new RadiusException("Das Urkundenformat existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, urkundenFormatFile, urkundenPackage.compress());
    }

    public UrkundenPackage ladeUrkundenPackageSettings(UserProfil pUserProfil, String urkundenPackageID) {
        File urkundenFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_URKUNDENFORMATE,
                urkundenPackageID);
        if (!urkundenFormatFile.exists()) {
            throw new RadiusException("Das Urkundenformat existiert nicht!");
        }
        return Compressable.decompress(UrkundenPackage.class, txtio.readCompressed(urkundenFormatFile));
    }

    public ArrayList<UrkundenPackage> ladeAlleUrkundenPackageSettings(UserProfil pUserProfil) {
        String[] urkundenPackagesFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_URKUNDENFORMATE).list();
        ArrayList<UrkundenPackage> urkundenPackages = new ArrayList<>();
        for (String s : urkundenPackagesFileList) {
            urkundenPackages.add(ladeUrkundenPackageSettings(pUserProfil, s));
        }
        return urkundenPackages;
    }

    public void updateStartnummerFormatSettings(UserProfil pUserProfil, StartnummerPackage startnummerPackage) {
        File startnummerFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STARTNUMMERFORMATE,
                startnummerPackage.startnummerPackageID);
        if (!startnummerFormatFile.exists()) {
            throw new RadiusException("Das Startnummerformat existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, startnummerFormatFile, startnummerPackage.compress());
    }

    public StartnummerPackage ladeStartnummerPackageSettings(UserProfil pUserProfil, String startnummerPackageID) {
        File startnummerFormatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STARTNUMMERFORMATE,
                startnummerPackageID);
        if (!startnummerFormatFile.exists()) {
            throw new RadiusException("Das Startnummerformat existiert nicht!");
        }
        return Compressable.decompress(StartnummerPackage.class, txtio.readCompressed(startnummerFormatFile));
    }

    public ArrayList<StartnummerPackage> ladeAlleStartnummerPackageSettings(UserProfil pUserProfil) {
        String[] startnummerPackagesFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_STARTNUMMERFORMATE).list();
        ArrayList<StartnummerPackage> startnummerPackages = new ArrayList<>();
        for (String s : startnummerPackagesFileList) {
            startnummerPackages.add(ladeStartnummerPackageSettings(pUserProfil, s));
        }
        return startnummerPackages;
    }

    public void updateKarenzPackageSettings(UserProfil pUserProfil, KarenzPackage karenzPackage) {
        File karenzPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_KARENZ,
                karenzPackage.karenzPackageID);
        if (!karenzPackageFile.exists()) {
            throw new RadiusException("Das Karenzpaket existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, karenzPackageFile, karenzPackage.compress());
    }

    public KarenzPackage ladeKarenzPackageSettings(UserProfil pUserProfil, String karenzPackageID) {
        File karenzPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_KARENZ,
                karenzPackageID);
        if (!karenzPackageFile.exists()) {
            throw new RadiusException("Das Karenzpaket existiert nicht!");
        }
        return Compressable.decompress(KarenzPackage.class, txtio.readCompressed(karenzPackageFile));
    }

    public ArrayList<KarenzPackage> ladeAlleKarenzPackageSettings(UserProfil pUserProfil) {
        String[] karenzPackagesFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_KARENZ).list();
        ArrayList<KarenzPackage> karenzPackages = new ArrayList<>();
        for (String s : karenzPackagesFileList) {
            karenzPackages.add(ladeKarenzPackageSettings(pUserProfil, s));
        }
        return karenzPackages;
    }

    public void updateIconPackageSettings(UserProfil pUserProfil, IconPackage iconPackage) {
        // Icon packages are folders: the path points at settings.txt inside the folder named by
        // the package ID, not at the folder itself.
        File iconPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_ICONS,
                iconPackage.iconPackageID, USER_ICONS_SETTINGS);
        if (!iconPackageFile.exists()) {
            throw new RadiusException("Das Iconpaket existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, iconPackageFile, iconPackage.compress());
    }

    public IconPackage ladeIconPackageSettings(UserProfil pUserProfil, String iconPackageID) {
        File iconPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_ICONS,
                iconPackageID, USER_ICONS_SETTINGS);
        if (!iconPackageFile.exists()) {
            throw new RadiusException("Das Iconpaket existiert nicht!");
        }
        return Compressable.decompress(IconPackage.class, txtio.readCompressed(iconPackageFile));
    }

    public ArrayList<IconPackage> ladeAlleIconPackageSettings(UserProfil pUserProfil) {
        String[] iconPackagesFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_ICONS).list();
        ArrayList<IconPackage> iconPackages = new ArrayList<>();
        for (String s : iconPackagesFileList) {
            iconPackages.add(ladeIconPackageSettings(pUserProfil, s));
        }
        return iconPackages;
    }

    /**
     * The icon is a file of the given name inside the package folder; setBounds gives the Drawable
     * its intrinsic size so it can be drawn without further layout.
     */
    public Drawable ladeIconPackageIcon(UserProfil pUserProfil, IconPackage iconPackage, String iconName) {
        File iconPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_ICONS,
                iconPackage.iconPackageID, iconName);
        if (!iconPackageFile.exists()) {
            throw new RadiusException("Das Iconpaket existiert nicht!");
        }
        Drawable d = Drawable.createFromPath(iconPackageFile.getPath());
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    public void updateNaviPackageSettings(UserProfil pUserProfil, NaviPackage naviPackage) {
        File naviPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_NAVI,
                naviPackage.naviPackageID, USER_NAVI_SETTINGS);
        if (!naviPackageFile.exists()) {
            throw new RadiusException("Das Navipaket existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, naviPackageFile, naviPackage.compress());
    }

    public NaviPackage ladeNaviPackageSettings(UserProfil pUserProfil, String naviPackageID) {
        File naviPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_NAVI,
                naviPackageID, USER_NAVI_SETTINGS);
        if (!naviPackageFile.exists()) {
            throw new RadiusException("Das Navipaket existiert nicht!");
        }
        return Compressable.decompress(NaviPackage.class, txtio.readCompressed(naviPackageFile));
    }

    public ArrayList<NaviPackage> ladeAlleNaviPackageSettings(UserProfil pUserProfil) {
        String[] naviPackagesFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_NAVI).list();
        ArrayList<NaviPackage> naviPackages = new ArrayList<>();
        for (String s : naviPackagesFileList) {
            naviPackages.add(ladeNaviPackageSettings(pUserProfil, s));
        }
        return naviPackages;
    }

    /**
     * Opens a stream on the named voice file inside the package folder and returns its
     * FileDescriptor; any failure opening it becomes a RadiusException.
     */
    public FileDescriptor ladeNaviPackageNavi(UserProfil pUserProfil, NaviPackage naviPackage, String naviName) {
        File naviPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_NAVI,
                naviPackage.naviPackageID, naviName);
        if (!naviPackageFile.exists()) {
            throw new RadiusException("Das Navipaket existiert nicht!");
        }
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(naviPackageFile);
            return fileInputStream.getFD();
        }
        catch (Exception e) {
            throw new RadiusException("Die Navi-Datei existiert nicht oder kann nicht gelesen werden!");
        }
    }

    public void updateRundfahrtSettings(UserProfil pUserProfil, Rundfahrt rundfahrt) {
        // The Rundfahrt record is settings.txt inside its folder, so this check also fails for a
        // folder left without one.
        File rundfahrtSettings = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN,
                rundfahrt.rundfahrtID, RUNDFAHRT_SETTINGS);
        if (!rundfahrtSettings.exists()) {
            throw new RadiusException("Die Rundfahrt existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, rundfahrtSettings, rundfahrt.compress());
    }

    public Rundfahrt ladeRundfahrtSettings(UserProfil pUserProfil, String rundfahrtID) throws RadiusException {
        File rundfahrtSettings = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN,
                rundfahrtID, RUNDFAHRT_SETTINGS);
        if (!rundfahrtSettings.exists()) {
            throw new RadiusException("Die Rundfahrt existiert nicht!");
        }
        return Compressable.decompress(Rundfahrt.class, txtio.readCompressed(rundfahrtSettings));
    }

    public ArrayList<Rundfahrt> ladeAlleRundfahrtenSettings(UserProfil pUserProfil) {
        // Each folder in Rundfahrten is loaded by name; a folder lacking settings.txt makes
        // ladeRundfahrtSettings throw, and the whole list call fails.
        String[] rundfahrtenFolderList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN).list();
        ArrayList<Rundfahrt> rundfahrten = new ArrayList<>();
        for (String s : rundfahrtenFolderList) {
            rundfahrten.add(ladeRundfahrtSettings(pUserProfil, s));
        }
        return rundfahrten;
    }

    public ArrayList<Rundfahrt> ladeAlleAdminRundfahrtenSettings(UserProfil pUserProfil) {
        ArrayList<Rundfahrt> ret = ladeAlleRundfahrtenSettings(pUserProfil);
        // Keeps only Rundfahrten whose adminEMail equals the user's e-mail. Walking backwards
        // means remove(r) only shifts entries already checked: with three items, removing index 2
        // and then index 0 leaves the former index 1 without skipping anything.
        for (int r = ret.size() - 1; r >= 0; r--) {
            if (!ret.get(r).adminEMail.equals(pUserProfil.eMail)) ret.remove(r);
        }
        return ret;
    }

    public void updateFahrerSettings(UserProfil pUserProfil, String rundfahrtID, Fahrer fahrer) {
        File fahrerFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_FAHRER, "" + fahrer.eMail.hashCode());
        if (!fahrerFile.exists()) {
            throw new RadiusException("Der Fahrer existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, fahrerFile, fahrer.compress());
    }

    public Fahrer ladeFahrerSettings(UserProfil pUserProfil, String rundfahrtID, String eMail) {
        return ladeFahrerSettings(pUserProfil, rundfahrtID, eMail.hashCode());
    }

    /**
     * Loads by the hash that names the file; the String overload above hashes first.
     */
    public Fahrer ladeFahrerSettings(UserProfil pUserProfil, String rundfahrtID, int eMailHashCode) {
        File fahrerFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_FAHRER, "" + eMailHashCode);
        if (!fahrerFile.exists()) {
            throw new RadiusException("Der Fahrer existiert nicht!");
        }
        return Compressable.decompress(Fahrer.class, txtio.readCompressed(fahrerFile));
    }

    public ArrayList<Fahrer> ladeAlleFahrerSettings(UserProfil pUserProfil, String rundfahrtID) {
        String[] fahrerFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_FAHRER).list();
        ArrayList<Fahrer> fahrer = new ArrayList<>();
        for (String s : fahrerFileList) {
            // File names are parsed back to the e-mail hash, so the Fahrer folder must hold only
            // hash-named rider files.
            fahrer.add(ladeFahrerSettings(pUserProfil, rundfahrtID, Integer.parseInt(s)));
        }
        // Ascending by rundfahrtFahrerNr, so riders come out in start-number order; equal numbers
        // keep File.list order because List.sort is stable.
        fahrer.sort(Comparator.comparingInt(o -> o.rundfahrtFahrerNr));
        return fahrer;
    }

    public ArrayList<Fahrer> ladeAlleFahrerSettingsVonMannschaft(UserProfil pUserProfil, String rundfahrtID, String mannschaftID) {
        ArrayList<Fahrer> ret = ladeAlleFahrerSettings(pUserProfil, rundfahrtID);
        for (int f = ret.size() - 1; f >= 0; f--) {
            if (!ret.get(f).mannschaftID.equals(mannschaftID)) ret.remove(f);
        }
        return ret;
    }

    /**
     * Builds on the team filter and then drops entries whose e-mail equals captainEMail exactly.
     */
    public ArrayList<Fahrer> ladeAlleFahrerSettingsVonMannschaftOhneCaptain(UserProfil pUserProfil, String rundfahrtID, String mannschaftID, String captainEMail) {
        ArrayList<Fahrer> ret = ladeAlleFahrerSettingsVonMannschaft(pUserProfil, rundfahrtID, mannschaftID);
        for (int f = ret.size() - 1; f >= 0; f--) {
            if (ret.get(f).eMail.equals(captainEMail)) ret.remove(f);
        }
        return ret;
    }

    public void updateMannschaftSettings(UserProfil pUserProfil, String rundfahrtID, Mannschaft mannschaft) {
        File mannschaftFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_MANNSCHAFTEN, mannschaft.mannschaftID);
        if (!mannschaftFile.exists()) {
            throw new RadiusException("Die Mannschaft existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, mannschaftFile, mannschaft.compress());
    }

    public Mannschaft ladeMannschaftSettings(UserProfil pUserProfil, String rundfahrtID, String mannschaftID) {
        File mannschaftFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_MANNSCHAFTEN, mannschaftID);
        if (!mannschaftFile.exists()) {
            throw new RadiusException("Die Mannschaft existiert nicht!");
        }
        return Compressable.decompress(Mannschaft.class, txtio.readCompressed(mannschaftFile));
    }

    public ArrayList<Mannschaft> ladeAlleMannschaftenSettings(UserProfil pUserProfil, String rundfahrtID) {
        String[] mannschaftFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_MANNSCHAFTEN).list();
        ArrayList<Mannschaft> mannschaften = new ArrayList<>();
        for (String s : mannschaftFileList) {
            mannschaften.add(ladeMannschaftSettings(pUserProfil, rundfahrtID, s));
        }
        return mannschaften;
    }

    /**
     * Removes the team whose ID equals the given default ID, normally the one insertRundfahrt
     * stored in defaultMannschaftID.
     */
    public ArrayList<Mannschaft> ladeMannschaftenSettingsOhneDefault(UserProfil pUserProfil, String rundfahrtID, String defaultMannschaftID) {
        ArrayList<Mannschaft> ret = ladeAlleMannschaftenSettings(pUserProfil, rundfahrtID);
        for (int m = ret.size() - 1; m >= 0; m--) {
            if (ret.get(m).mannschaftID.equals(defaultMannschaftID)) ret.remove(m);
        }
        return ret;
    }

    public void updateEtappeSettings(UserProfil pUserProfil, String rundfahrtID, Etappe etappe) {
        File etappeSettings = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappe.etappeID, ETAPPE_SETTINGS);
        if (!etappeSettings.exists()) {
            throw new RadiusException("Die Etappe existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, etappeSettings, etappe.compress());
    }

    public void updateEtappeSettingsLowRes(UserProfil pUserProfil, String rundfahrtID, Etappe lowResEtappe) {
        File etappeSettings = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, lowResEtappe.etappeID, ETAPPE_SETTINGS);
        if (!etappeSettings.exists()) {
            throw new RadiusException("Die Etappe existiert nicht!");
        }
        // Same read-merge-write path as the low-res Strecke update, applied to the stage's
        // settings.txt.
        createAndFillOrUpdateFile(pUserProfil, etappeSettings, lowResEtappe.changeLowResInfos(txtio.readCompressed(etappeSettings),lowResEtappe));
    }

    public Etappe ladeEtappeSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID) throws RadiusException {
        File etappeSettings = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_SETTINGS);
        if (!etappeSettings.exists()) {
            throw new RadiusException("Die Etappe existiert nicht!");
        }
        return Compressable.decompress(Etappe.class, txtio.readCompressed(etappeSettings));
    }

    public ArrayList<Etappe> ladeAlleEtappenSettings(UserProfil pUserProfil, String rundfahrtID) {
        String[] etappenFolderList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN).list();
        ArrayList<Etappe> etappen = new ArrayList<>();
        for (String s : etappenFolderList) {
            etappen.add(ladeEtappeSettings(pUserProfil, rundfahrtID, s));
        }
        // This full list is unsorted, while the low-res list below is sorted by startzeit.
        return etappen;
    }

    public Etappe ladeEtappeSettingsLowRes(UserProfil pUserProfil, String rundfahrtID, String etappeID) {
        File etappeSettings = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_SETTINGS);
        if (!etappeSettings.exists()) {
            throw new RadiusException("Die Etappe existiert nicht!");
        }
        return LowResCompressable.decompressLowRes(Etappe.class, txtio.readCompressed(etappeSettings));
    }

    public ArrayList<Etappe> ladeAlleEtappenSettingsLowRes(UserProfil pUserProfil, String rundfahrtID) {
        String[] etappenFolderList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN).list();
        ArrayList<Etappe> etappen = new ArrayList<>();
        for (String s : etappenFolderList) {
            etappen.add(ladeEtappeSettingsLowRes(pUserProfil, rundfahrtID, s));
        }
        // Ascending by startzeit, so the earliest stage comes first.
        etappen.sort(Comparator.comparingLong(o -> o.startzeit));
        return etappen;
    }

    public void updateEtappenAufzeichnungSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID, EtappenAufzeichnung etappenAufzeichnung) {
        File etappeAufzeichnungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUFZEICHNUNGEN, "" + etappenAufzeichnung.eMail.hashCode());
        if (!etappeAufzeichnungFolder.exists()) {
            throw new RadiusException("Die Etappen-Aufzeichnung existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, etappeAufzeichnungFolder, etappenAufzeichnung.compress());
    }

    public EtappenAufzeichnung ladeEtappenAufzeichnungSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID, String aufzeichnungEMail) {
        // The public overload hashes the e-mail; the private one takes the hash string as found on
        // disk, so the list loader can pass folder entries straight through.
        return ladeEtappenAufzeichnungSettingsFromHash(pUserProfil, rundfahrtID, etappeID, "" + aufzeichnungEMail.hashCode());
    }
    private EtappenAufzeichnung ladeEtappenAufzeichnungSettingsFromHash(UserProfil pUserProfil, String rundfahrtID, String etappeID, String aufzeichnungEMailHash) {
        File etappeAufzeichnungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUFZEICHNUNGEN, aufzeichnungEMailHash);
        if (!etappeAufzeichnungFolder.exists()) {
            throw new RadiusException("Die Etappen-Aufzeichnung existiert nicht!");
        }
        return Compressable.decompress(EtappenAufzeichnung.class, txtio.readCompressed(etappeAufzeichnungFolder));
    }

    public ArrayList<EtappenAufzeichnung> ladeAlleEtappenAufzeichnungenSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID) {
        String[] etappenAufzeichnungenFolderList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUFZEICHNUNGEN).list();
        ArrayList<EtappenAufzeichnung> etappenAufzeichnungen = new ArrayList<>();
        for (String s : etappenAufzeichnungenFolderList) {
            // Folder entries are passed on as strings, no parsing, so any file name here is
            // treated as a hash.
            etappenAufzeichnungen.add(ladeEtappenAufzeichnungSettingsFromHash(pUserProfil, rundfahrtID, etappeID, s));
        }
        return etappenAufzeichnungen;
    }

    public void updateEAAuswertungSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID, EAAuswertung eaAuswertung) {
        File eaAuswertungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUSWERTUNGEN, "" + eaAuswertung.eMail.hashCode());
        if (!eaAuswertungFolder.exists()) {
            throw new RadiusException("Die Etappen-Auswertung existiert nicht!");
        }
        createAndFillOrUpdateFile(pUserProfil, eaAuswertungFolder, eaAuswertung.compress());
    }

    public EAAuswertung ladeEAAuswertungSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID, String eaAuswertungEMail) {
        return ladeEAAuswertungSettingsFromHash(pUserProfil, rundfahrtID, etappeID, "" + eaAuswertungEMail.hashCode());
    }
    private EAAuswertung ladeEAAuswertungSettingsFromHash(UserProfil pUserProfil, String rundfahrtID, String etappeID, String eaAuswertungEMailHash) {
        File eaAuswertungFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUSWERTUNGEN, eaAuswertungEMailHash);
        if (!eaAuswertungFolder.exists()) {
            throw new RadiusException("Die Etappen-Auswertung existiert nicht!");
        }
        return Compressable.decompress(EAAuswertung.class, txtio.readCompressed(eaAuswertungFolder));
    }

    public ArrayList<EAAuswertung> ladeAlleEAAuswertungenSettings(UserProfil pUserProfil, String rundfahrtID, String etappeID) {
        String[] eaAuswertungenFolderList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID,
                RUNDFAHRT_ETAPPEN, etappeID, ETAPPE_AUSWERTUNGEN).list();
        ArrayList<EAAuswertung> eaAuswertungen = new ArrayList<>();
        for (String s : eaAuswertungenFolderList) {
            eaAuswertungen.add(ladeEAAuswertungSettingsFromHash(pUserProfil, rundfahrtID, etappeID, s));
        }
        return eaAuswertungen;
    }

    public POIPackage ladePOIPackageSettings(UserProfil pUserProfil, String poiPackageID) {
        File poiPackageFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_POI_PACKAGES,
                poiPackageID, POI_PACKAGES_SETIINGS);
        if (!poiPackageFile.exists()) {
            throw new RadiusException("Das POI-Paket existiert nicht!");
        }
        // POI package settings are read as plain lines with getLines, not decompressed, since
        // insertPOIPackage copies the file raw from the import.
        return new POIPackage(poiPackageID, txtio.getLines(poiPackageFile));
    }

    public ArrayList<POIPackage> ladeAllePOIPackageSettings(UserProfil pUserProfil) {
        String[] poiPackagesFileList = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_POI_PACKAGES).list();
        ArrayList<POIPackage> poiPackages = new ArrayList<>();
        for (String s : poiPackagesFileList) {
            poiPackages.add(ladePOIPackageSettings(pUserProfil, s));
        }
        return poiPackages;
    }

    public String ladePOIContent(UserProfil pUserProfil, POI poi) {
        // Each POI's text lies in its package folder as the POI's name plus ".txt", e.g. name
        // "Brunnen" gives Brunnen.txt, and is returned as plain text.
        File poiFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_POI_PACKAGES,
                poi.poiPackage.poiPackageID, poi.name + ".txt");
        if (!poiFile.exists()) {
            throw new RadiusException("Der POI existiert nicht!");
        }
        return txtio.getText(poiFile);
    }

    public Drawable ladeRundfahrtPlakat (UserProfil pUserProfil, String rundfahrtID) {
        File plakatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_PLAKAT);
        // A missing or unreadable poster yields null instead of an exception, unlike the record
        // loaders.
        if (!plakatFile.exists() || !plakatFile.canRead()) return null;
        return Drawable.createFromPath(plakatFile.getAbsolutePath());
    }

    public File getRundfahrtRegelwerk (UserProfil pUserProfil, String rundfahrtID) {
        File regelwerkFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_REGELWERK);
        if (!regelwerkFile.exists() || !regelwerkFile.canRead()) return null;
        return regelwerkFile;
    }

    public void insertRundfahrtPlakat (UserProfil pUserProfil, String rundfahrtID, DocumentFile plakatFile) {
        // an existing plakat gets replaced
        if (getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_PLAKAT).exists()) {
            // An existing poster is deleted first (logging "d"), and the copy then stores the
            // picked file as plakat.png whatever its own name is. The copy writes no change-log
            // entry for the new file.
            deleteRundfahrtPlakat(pUserProfil, rundfahrtID);
        }
        File rundfahrtFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID);
        // The Rundfahrt folder must exist and be writable; a missing folder is only detected after
        // any old poster was already removed.
        if (!rundfahrtFolder.exists() || !rundfahrtFolder.canWrite()) {
            throw new RadiusException("Die Rundfahrt existiert nicht!");
        }
        deepCopy(plakatFile, rundfahrtFolder, false, RUNDFAHRT_PLAKAT);
    }

    public void insertRundfahrtRegelwerk (UserProfil pUserProfil, String rundfahrtID, DocumentFile regelwerkFile) {
        // an existing regelwerk gets replaced
        if (getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_REGELWERK).exists()) {
            // Same replace-then-copy steps as for the poster, with the file stored as
            // regelwerk.pdf.
            deleteRundfahrtRegelwerk(pUserProfil, rundfahrtID);
        }
        File rundfahrtFolder = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID);
        if (!rundfahrtFolder.exists() || !rundfahrtFolder.canWrite()) {
            throw new RadiusException("Die Rundfahrt existiert nicht!");
        }
        deepCopy(regelwerkFile, rundfahrtFolder, false, RUNDFAHRT_REGELWERK);
    }

    public String getRundfahrtRegelwerkInsertTimestamp (UserProfil pUserProfil, String rundfahrtID) {
        File regelwerkFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_REGELWERK);
        if (regelwerkFile.exists() && regelwerkFile.canRead()) {
            // lastModified is in milliseconds and is divided by 1000 for MyTime.printTime; without
            // a readable rule book the placeholder "--:--:--" is returned.
            return MyTime.printTime(MyTime.DATUM_PLUS_UHRZEIT, regelwerkFile.lastModified() / 1000L);
        }
        return "--:--:--";
    }

    public void deleteRundfahrtPlakat (UserProfil pUserProfil, String rundfahrtID) {
        File plakatFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_PLAKAT);
        // Unlike the loaders, deleting a poster that doesn't exist throws.
        if (!plakatFile.exists()) {
            throw new RadiusException("Das Plakat existiert nicht!");
        }
        delete(pUserProfil, plakatFile);
    }

    public void deleteRundfahrtRegelwerk (UserProfil pUserProfil, String rundfahrtID) {
        File regelwerkFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID, RUNDFAHRT_REGELWERK);
        if (!regelwerkFile.exists()) {
            throw new RadiusException("Das Regelwerk existiert nicht!");
        }
        delete(pUserProfil, regelwerkFile);
    }

    public Bitmap ladeTile(UserProfil pUserProfil, TileZXY tile, int outdatedDays) {
        // Tiles are stored as Tiles/<zoom>/<x>/<y>.png under the user folder, e.g. zoom 12, x
        // 2200, y 1343 gives Tiles/12/2200/1343.png.
        File tileFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_TILES,
                "" + tile.zoom, "" + tile.x, tile.y + ".png");
        if (tileFile.exists() && tileFile.canRead()) {

            // An outdatedDays of -1 turns the age check off; otherwise a tile at least that many
            // days old is reported as null just like a missing one. The current time is multiplied
            // by 1000 to match lastModified's milliseconds.
            if (outdatedDays != -1 && MyTime.getDayDiff(tileFile.lastModified(), MyTime.getActTime() * 1000L) >= outdatedDays) {
                return null;
            }

            // BitmapFactory.decodeFile returns null for a file it can't decode, so null covers
            // missing, outdated and undecodable tiles alike.
            return BitmapFactory.decodeFile(tileFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Downloads the tile from the tile's URL into the user's tile folder and returns true if everything runs fine.
     */
    public boolean downloadTile(UserProfil pUserProfil, TileZXY tile) {
        File tileFile = getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_TILES,
                "" + tile.zoom, "" + tile.x, tile.y + ".png");
        try {
            // The network stream is opened before anything touches the disk, so an unreachable URL
            // returns false without creating folders or an empty file.
            URL url = new URL(tile.getTileUrl());
            InputStream inputStream = url.openStream();       // throws an IOException
            File parentDir = tileFile.getParentFile();
            if (!tileFile.exists()) {
                // mkdirs builds the missing zoom and x folders in one step, unlike the
                // single-level mkdir used by the other helpers.
                if (!parentDir.exists() && !parentDir.mkdirs()) return false;
                if (!tileFile.createNewFile()) return false;
            }
            // FileOutputStream truncates an existing file, so an outdated tile is replaced in
            // full. Data is copied in 4 KB chunks until read returns -1.
            OutputStream outputStream = new FileOutputStream(tileFile);
            byte[] buffer = new byte[4096];
            int bytesRead = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            // Any exception, from the URL, the network or the disk, is reported only as false;
            // nothing is thrown to the caller.
            return false;
        }
        return true;
    }

    /**
     * Plain path accessors: nothing is checked or created, so the returned File may not exist.
     */
    public File getRundfahrtFile(UserProfil pUserProfil, String rundfahrtID) {
        return getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN, rundfahrtID);
    }
    public File getRundfahrtenFile(UserProfil pUserProfil) {
        return getSystemFolderOrFile(USERS, "" + pUserProfil.eMail.hashCode(), USER_RUNDFAHRTEN);
    }
    /**
     * Resolves under the same root as Users, giving root/Export Rundfahrten, the folder
     * initFolderSystem creates.
     */
    public File getExportRundfahrtenFile() {
        return getSystemFolderOrFile(EXPORT_RUNDFAHRTEN);
    }
}
