/*
 * Static Android helpers grouped by task. MIME tables feed the suffix and type lookups and the
 * document-picker intents. A hue-circle color scale maps numbers to colors, and small numeric
 * routines cover bit logs, order statistics, smoothing and vector products. For system state
 * (battery optimization, power saving, location, permission) each check pairs with a request
 * method that shows a dialog only when the check fails, and the register methods return receivers
 * that call a request method again when the matching broadcast arrives. Every member is static,
 * and the only state the methods share is the constant tables.
 */
package io;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import general.FragmentContentActivity;

import io.read_write.TXTIO;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class Helper {

    /**
     * Default number of color bands used by the shorter getColorIntByScale overloads.
     */
    public static final int MAXCOUNT_COLORS = 1276;
    /**
     * Hue angles in degrees on the HSV color circle, passed as minColor/maxColor to the color
     * scale and to getColorIntByCircleValue.
     */
    public static final double CIRCLE_FULL = 360, CIRCLE_COLOR_BLUE = 240, CIRCLE_COLOR_GREEN = 120,
            CIRCLE_COLOR_YELLOW = 60, CIRCLE_COLOR_LIGHT_BLUE = 240 - 60, CIRCLE_COLOR_RED = 0, CIRCLE_COLOR_PURPLE = 360 - 60;

    /**
     * Accepted MIME types per file kind; createFile and createDirectoryWithFiles use only the
     * first entry of an array, while openDocuments sends every entry.
     */
    public static final String
            MIME_ZIP[] = { "application/zip", "application/x-zip-compressed", "multipart/x-zip" },
            MIME_PDF[] = { "application/pdf" },
            MIME_TEX[] = { "text/x-tex", "application/x-tex", "application/x-latex"},
            MIME_MP3[] = { "audio/mpeg" },
            MIME_WAV[] = { "audio/wav" },
            MIME_JPG[] = { "image/jpeg" },
            MIME_PNG[] = { "image/png" },
            MIME_CSV[] = { "text/comma-separated-values" },
            MIME_TXT[] = { "text/plain" },
            MIME_GPX[] = { "application/gpx+xml", "application/gpx", "application/xml", "application/octet-stream" },
            MIME_KML[] = { "application/vnd.google-earth.kml+xml" },
            MIME_JSON[] = { "application/json" };

    /**
     * Linear, case-sensitive exact match; a null mimeType never matches, so the result is false.
     */
    public static boolean ofMimeType(String acceptedMimes[], String mimeType) {
        for(String mime : acceptedMimes)
            if(mime.equals(mimeType))
                return true;
        return false;
    }

    /**
     * Maps a lowercase suffix without dot to its MIME array, or null for any other suffix (pdf,
     * mp3 and the other kinds included); suffix must be non-null.
     */
    public static String[] acceptedMimesBySuffix(String suffix) {
        if(suffix.equals("txt"))
            return MIME_TXT;
        else if(suffix.equals("csv"))
            return MIME_CSV;
        else if(suffix.equals("gpx"))
            return MIME_GPX;
        else if(suffix.equals("kml"))
            return MIME_KML;
        else if(suffix.equals("json"))
            return MIME_JSON;
        else if(suffix.equals("zip"))
            return MIME_ZIP;
        return null;
    }

    /**
     * The order of checks decides ambiguous types: "application/xml" and
     * "application/octet-stream" sit in MIME_GPX, so both yield "gpx"; unknown types give null.
     */
    public static String suffixByMimeType(String mimeType) {
        if(ofMimeType(MIME_TXT, mimeType))
            return "txt";
        else if(ofMimeType(MIME_CSV, mimeType))
            return "csv";
        else if(ofMimeType(MIME_GPX, mimeType))
            return "gpx";
        else if(ofMimeType(MIME_KML, mimeType))
            return "kml";
        else if(ofMimeType(MIME_JSON, mimeType))
            return "json";
        else if(ofMimeType(MIME_ZIP, mimeType))
            return "zip";
        return null;
    }

    public static final Charset charset = StandardCharsets.UTF_16;

    // color scale
    public static int getColorIntByScale(double minValue, double maxValue, double value) {
        // Shortcut: full band count, blue to red, counter-clockwise.
        return getColorIntByScale(true, minValue, maxValue, value);
    }
    public static int getColorIntByScale(boolean ccw, double minValue, double maxValue, double value) {
        return getColorIntByScale(MAXCOUNT_COLORS, CIRCLE_COLOR_BLUE, CIRCLE_COLOR_RED, ccw, minValue, maxValue, value);
    }
    public static int getColorIntByScale(int differentColors, double minValue, double maxValue, double value) {
        return getColorIntByScale(differentColors, CIRCLE_COLOR_BLUE, CIRCLE_COLOR_RED, true, minValue, maxValue, value);
    }
    /**
     * Shifts a hue toward the nearest of 60, 180 or 300 degrees, leaving multiples of 60 fixed.
     * With d = 60 - color mod 120, the hue becomes color + d - sign(d)*(|d|/60)^1.5*60; color 30
     * gives d = 30 and hue ≈ 38.8, color 90 gives d = -30 and hue ≈ 81.2, color 180 gives d = 0
     * and stays 180. Saturation and value are always full.
     */
    private static int getColorIntByCircleValue(double color) {
        double hue = CIRCLE_COLOR_YELLOW - color % (CIRCLE_COLOR_YELLOW * 2);
        hue = color + ( hue - Math.signum(hue) * Math.pow(Math.abs(hue) / CIRCLE_COLOR_YELLOW, 3d / 2) * CIRCLE_COLOR_YELLOW );
        return Color.HSVToColor(new float[]{(float)hue, 1f, 1f});
    }
    public static int getColorIntByScale(int differentColors, double minColor, double maxColor, boolean ccw, double minValue, double maxValue, double value) {

        // Edge cases come first: no bands gives white, values at or beyond the range ends get the
        // end colors exactly, one band is always minColor, and two bands pick whichever end the
        // value is nearer.
        if(differentColors <= 0)
            return Color.WHITE;
        else if(value <= minValue)
            return getColorIntByCircleValue(minColor);
        else if(value >= maxValue)
            return getColorIntByCircleValue(maxColor);
        else if(differentColors == 1)
            return getColorIntByCircleValue(minColor);
        else if(differentColors == 2)
            return getColorIntByCircleValue(value - minValue < maxValue - value ? minColor : maxColor);

        // Arc length from minColor to maxColor in the chosen direction, kept in [0, 360). From
        // blue 240 to red 0 counter-clockwise: (360 + 240) % 360 = 240.
        double colorCircleDist = (CIRCLE_FULL + ((ccw?-1:1) * (maxColor - minColor))) % CIRCLE_FULL;
        double valueRatio = (value - minValue) / (maxValue - minValue);
        // Inner values fall into differentColors - 2 equal bands, since the two end colors are
        // reserved for values at or beyond the range limits.
        double colorPartSize = 1d / (differentColors - 2d);
        // Snaps the ratio to the center of its band. With 4 colors the part size is 0.5, so a
        // ratio of 0.3 becomes 0.25 + 0 * 0.5 = 0.25.
        valueRatio = colorPartSize / 2d + Math.floor(valueRatio / colorPartSize) * colorPartSize;

        // Starting at 360 keeps the sum positive before the modulo. Continuing the example, 360 +
        // 240 - 0.25 * 240 = 540, and 540 % 360 = 180.
        double valueCircleColor = CIRCLE_FULL;
        if(ccw) valueCircleColor += minColor - valueRatio * colorCircleDist;
        else    valueCircleColor += minColor + valueRatio * colorCircleDist;
        valueCircleColor = valueCircleColor % CIRCLE_FULL;

        return getColorIntByCircleValue(valueCircleColor);
    }
    /**
     * value is the transparency fraction, clamped to 0..1: 0.25 gives alpha part 63 and a result
     * alpha of 255 - 63 = 192; RGB is kept.
     */
    public static int transpareColor(int color, double value) {
        int alpha = Math.min(255, Math.max(0, (int)(255d * value)));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(255 - alpha, r, g, b);
    }

    /**
     * Paints the text with a vertical gradient running from y = textSize up to y = 0, with color1
     * below and color2 above the split point percent.
     */
    public static void applyBottomToTopGradientToText(TextView tv, int color1, int color2, float percent) { // percent: 0 - 1
        Rect bounds = new Rect();
        String text = tv.getText().toString();
        tv.getPaint().getTextBounds(text, 0, text.length(), bounds);

        // Both stops use the same percent, which gives a hard color edge. position1 is clamped
        // just below 1 and position2 just above 0, so the two stops never sit together at either
        // end.
        float position1 = Math.min(Math.nextAfter(1f, Double.NEGATIVE_INFINITY), Math.max(0f, percent));
        float position2 = Math.min(1f, Math.max(0f + Math.ulp(0f), percent));

        float v = tv.getPaint().getTextSize();

        Shader shader = new LinearGradient(0, v, 0, 0, new int[]{color1, color2}, new float[]{position1, position2}, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(shader);
    }

    /**
     * Prints every 16-bit char of data bit by bit, least significant bit of each char first.
     */
    public static void printBits(String data) {
        System.out.println();
        for (int i = 0; i < data.length() * Character.SIZE; i++)
            System.out.print((data.charAt(i/Character.SIZE) >> (i%Character.SIZE)) & 1);
        System.out.println();
    }
    /**
     * Floor of log2 by binary search on shift widths 32, 16, 8, 4, 2. For 1000 only the 8-bit step
     * fires (1000 >>> 8 = 3, log 8), and the final 3 >>> 1 adds 1 for a result of 9. Zero and
     * negative inputs return 0.
     */
    public static long logBase2(long unsignedNumber) {

        if(unsignedNumber < 0)
            return 0;

        int log = 0;
        for (int i = 5; i >= 1; --i) {
            if (unsignedNumber >= (1L << (1 << i))) {
                unsignedNumber >>>= (1L << i);
                log += (1 << i);
            }
        }
        // After the loop the remainder is below 4, so the shift adds 0 or 1.
        return log + (unsignedNumber >>> 1);
    }
    /**
     * Bits of the number, least significant first, sized to floor(log2)+1. For 6: logBase2 is 2,
     * so length 3 gives [false, true, true]; 0 yields [false].
     */
    public static boolean[] booleanRepresentation(long unsignedNumber) {

        boolean[] values = new boolean[(int)logBase2(unsignedNumber) + 1];

        for(int b = 0; b < values.length; b++) {
            values[b] = unsignedNumber % 2 == 1;
            unsignedNumber >>= 1;
        }

        return values;
    }

    /**
     * Counts the elements that are less than or equal to mid.
     */
    private static int kthSmallestCount(int nums[], int mid)
    {
        int num, cnt = 0;

        for (int i = 0; i < nums.length; i++) {
            num = nums[i];
            if (num <= mid)
                cnt++;
        }

        return cnt;
    }
    /**
     * Returns the k-th smallest value (k from 1) by binary search over the value range rather than
     * by sorting. For [5,1,3] and k = 2: mid 3 counts 2, so high = 3; mid 2 counts 1, so low = 3;
     * the result is 3. An empty array returns Integer.MAX_VALUE.
     */
    public static int kthSmallest(int nums[], int k)
    {
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;

        for (int i = 0; i < nums.length; i++)
        {
            low = Math.min(low, nums[i]);
            high = Math.max(high, nums[i]);
        }

        while (low < high)
        {
            int mid = low + (high - low) / 2;

            int cnt = kthSmallestCount(nums, mid);

            // Fewer than k elements are at or below mid, so the answer lies above it; otherwise
            // mid is still a candidate and stays in range.
            if (cnt < k)
                low = mid + 1;
            else
                high = mid;
        }
        return low;
    }
    /**
     * Smooths data in place with a symmetric weighted average: weights[0] is the center weight and
     * weights[j] the weight for both neighbors at distance j. Dividing by the sum of the weights
     * actually used renormalizes at the array ends and, with excludeZeros, around zero entries,
     * which are also left unchanged.
     */
    public static double[] averageOutData(double[] data, int[] weights, boolean excludeZeros) {
        // Results are held back weights.length - 1 steps in this shift buffer, so that each
        // element is overwritten only after the last window that reads its original value.
        double[] tmp = new double[weights.length];

        for(int k = 0; k < data.length; k++ ) {
            for(int j = 1 ; j < tmp.length; j++)
                tmp[j-1] = tmp[j];
            tmp[tmp.length-1] = 0;

            if(!excludeZeros || data[k] != 0) {
                // Example with weights {2,1} and data {3,6,9}: the first value is (2*3 + 1*6) / 3
                // = 4, then (12 + 3 + 9) / 4 = 6, then (18 + 6) / 3 = 8, giving {4,6,8}.
                double newVal = weights[0] * data[k];
                int sum = weights[0];

                for(int j = 1; j < weights.length; j++) {
                    if(k - j >= 0 && (!excludeZeros || data[k - j] != 0)) {
                        newVal += weights[j] * data[k - j];
                        sum += weights[j];
                    }
                    if(k + j < data.length && (!excludeZeros || data[k + j] != 0)) {
                        newVal += weights[j] * data[k + j];
                        sum += weights[j];
                    }
                }
                newVal = newVal / sum;

                tmp[tmp.length-1] = newVal;

                // Writes the result computed weights.length - 1 steps earlier, which tmp[0] now
                // holds.
                if(k - (tmp.length-1) >= 0)
                    data[k - (tmp.length-1)] = tmp[0];
            }
        }

        // Flushes the results still in the buffer to the tail. For the example above, k = 2 reads
        // tmp[2 - (3 - 2)] = tmp[1] = 8.
        for(int k = data.length - (tmp.length-1); k < data.length; k++ )
            if(!excludeZeros || data[k] != 0)
                data[k] = tmp[k - (data.length - tmp.length)];

        return data;
    }

    /**
     * Creates an empty .jpg in the app's external files directory; any failure, such as a name
     * shorter than three characters, returns null.
     */
    public static File createTempImageFile(Context context, String name) {
        File ret;
        try {
            ret = File.createTempFile(name, ".jpg", context.getExternalFilesDir(null));
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds a save-as picker intent with the first MIME type and a suggested file name of
     * name.extension.
     */
    public static Intent createFile(String name, String[] mimeType, String extension) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType[0]);
        intent.putExtra(Intent.EXTRA_TITLE, name + "." + extension);
        return intent;
    }
    public static void createFile(AppCompatActivity activity, int requestCode, String name, String[] mimeType, String extension) {
        activity.startActivityForResult(createFile(name, mimeType, extension), requestCode);
    }

    /**
     * Folder picker; the chosen tree Uri is the data expected by createDirectoryWithFiles.
     */
    public static Intent openDirectory() {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
    }
    public static void openDirectory(AppCompatActivity activity, int requestCode) {
        activity.startActivityForResult(openDirectory(), requestCode);
    }
    /**
     * fileNames and contents are parallel arrays, so contents needs at least as many entries as
     * fileNames. Every file gets mimeType[0] and the same extension inside a new subfolder of the
     * picked tree.
     */
    public static void createDirectoryWithFiles(AppCompatActivity activity, Uri data, String dirName, String[] fileNames, String[] mimeType, String extension, String[] contents) {
        DocumentFile pickedDir = DocumentFile.fromTreeUri(activity, data);

        DocumentFile newDir = pickedDir.createDirectory(dirName);

        for(int i = 0; i < fileNames.length; i++) {
            DocumentFile file = newDir.createFile(mimeType[0], fileNames[i] + "." + extension);
            TXTIO txtio = new TXTIO(activity);
            txtio.writeText(file.getUri(), contents[i]);
        }
    }

    /**
     * Besides returning the state, shows a long toast when no active network is connected.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if(!isConnected)
            Toast.makeText(context, "Derzeit ist keine Verbindung zum Internet möglich!", Toast.LENGTH_LONG).show();
        return isConnected;
    }

    /**
     * True while the system still applies battery optimization to this app.
     */
    public static boolean hasBatteryOptimization(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        String packageName = context.getPackageName();

        return !powerManager.isIgnoringBatteryOptimizations(packageName);
    }
    /**
     * Does nothing when optimization is already off. Otherwise a dialog offers the system
     * battery-optimization settings, and cancel only closes it.
     */
    public static void requestIgnoreBatteryOptimization(AppCompatActivity activity) {
        if(hasBatteryOptimization(activity)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Akku-Optimierung deaktivieren");
            builder.setMessage("Um zu verhindern, dass das System unter Umständen die GPS-Aufzeichnungen unterbricht oder sogar das GPS deaktiviert, wird empfohlen die System-Akku-Optimierung zu deaktivieren!");
            builder.setPositiveButton("Deaktivieren", (dialog, which) -> {
                Intent i = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                activity.startActivity(i);
            });
            builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();

            // The button is looked up after show(), once the dialog's buttons have been built.
            Button yesbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yesbutton.setTextColor(Color.RED);
        }
    }
    /**
     * The caller owns the returned receiver and must unregister it with the same activity. From
     * Android 13 on, registration passes an explicit flags argument.
     */
    public static BroadcastReceiver registerIgnoreBatteryOptimizationReceiver(AppCompatActivity activity) {
        final String action = "android.os.action.POWER_SAVE_WHITELIST_CHANGED";

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent != null && intent.getAction() != null && intent.getAction().equals(action)) {
                    Helper.requestDisablePowerSaveMode(activity);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, intentFilter, 4);
        } else {
            activity.registerReceiver(broadcastReceiver, intentFilter);
        }

        return broadcastReceiver;
    }

    /**
     * Reports whether the device-wide power saving mode is on.
     */
    public static boolean isPowerSaveModeEnabled(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        return powerManager.isPowerSaveMode();
    }
    /**
     * Shows the dialog only while power saving is on. The settings launch is wrapped so that an
     * exception from opening that screen is ignored.
     */
    public static void requestDisablePowerSaveMode(AppCompatActivity activity) {
        if(isPowerSaveModeEnabled(activity)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Energiesparmodus deaktivieren");
            builder.setMessage("Um zu verhindern, dass das System unter Umständen die GPS-Aufzeichnungen unterbricht oder sogar das GPS deaktiviert, wird empfohlen für die Dauer einer Aufzeichnung den Energiesparmodus zu deaktivieren!");
            builder.setPositiveButton("Deaktivieren", (dialog, which) -> {
                Intent i = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                try {
                    activity.startActivity(i);
                } catch (Exception e) {
                }
            });
            builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();

            Button yesbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yesbutton.setTextColor(Color.RED);
        }
    }
    /**
     * Each power-save-mode change triggers requestDisablePowerSaveMode, which prompts only if the
     * mode is now on; the caller must unregister the returned receiver.
     */
    public static BroadcastReceiver registerPowerSaveModeReceiver(AppCompatActivity activity) {
        final String action = PowerManager.ACTION_POWER_SAVE_MODE_CHANGED;

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent != null && intent.getAction() != null && intent.getAction().equals(action)) {
                    Helper.requestDisablePowerSaveMode(activity);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, intentFilter, 4);
        } else {
            activity.registerReceiver(broadcastReceiver, intentFilter);
        }

        return broadcastReceiver;
    }

    /**
     * Checks only the GPS provider, so network-based location being on still counts as disabled
     * here.
     */
    public static boolean isLocationDisabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return !lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * Prompts with a button to the location source settings only while GPS is off; an exception
     * from opening the settings screen is ignored.
     */
    public static void requestEnableLocation(AppCompatActivity activity) {
        if(isLocationDisabled(activity)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Standortzugriff erlauben");
            builder.setMessage("Für die volle Funktionalität musst du die Standort-Ermittlung erlauben.");
            builder.setPositiveButton("Erlauben", (dialog, which) -> {
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                try {
                    activity.startActivity(i);
                } catch (Exception e) {
                }
            });
            builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();

            Button yesbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yesbutton.setTextColor(Color.RED);
        }
    }
    public static BroadcastReceiver registerLocationChangedReceiver(AppCompatActivity activity) {
        // One-element array so the anonymous receiver can update the last known state it captured.
        final boolean[] isLocationDisabled = new boolean[] { isLocationDisabled(activity) };
        final String action = LocationManager.PROVIDERS_CHANGED_ACTION;

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent != null && intent.getAction() != null && intent.getAction().equals(action)) {
                    // request user to enable locations
                    boolean newIsLocationDisabled = isLocationDisabled(activity);
                    // Reacts only to real changes in GPS state, since PROVIDERS_CHANGED fires for
                    // other providers too. Going from on to off shows the dialog; going from off
                    // to on calls requestEnableLocation, which then shows nothing.
                    if(isLocationDisabled[0] != newIsLocationDisabled) {
                        Helper.requestEnableLocation(activity);
                        isLocationDisabled[0] = newIsLocationDisabled;
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, intentFilter, 4);
        } else {
            activity.registerReceiver(broadcastReceiver, intentFilter);
        }

        return broadcastReceiver;
    }

    /**
     * True when fine location permission is not granted.
     */
    public static boolean missesGPSAppPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }
    /**
     * The positive button starts the runtime permission request, whose outcome is delivered to the
     * activity's permission-result callback with the fixed request code.
     */
    public static void requestGPSAppPermission(AppCompatActivity activity) {
        if(missesGPSAppPermission(activity)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Standortzugriff erlauben");
            builder.setMessage("Für die volle Funktionalität musst du den Zugriff auf deinen genauen Standort erlauben.");
            builder.setPositiveButton("Erlauben", (dialog, which) -> {
                ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 1111);
            });
            builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();

            Button yesbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yesbutton.setTextColor(Color.RED);
        }
    }

    /**
     * False both when the device has no NFC adapter and when NFC is switched off.
     */
    public static boolean hasNfc(Context context){
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);

        return nfcAdapter != null && nfcAdapter.isEnabled();
    }
    /**
     * Checks only the hardware feature, not whether NFC is on.
     */
    public static boolean hasHCE(Context context){
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    /**
     * Keeps one layout dimension and derives the other from the bitmap's aspect ratio with integer
     * division. A 300 px wide view and an 800x600 bitmap give 300*600/800 = 225 px height. The
     * kept layout dimension must be a positive pixel size, since a negative one fails in
     * createScaledBitmap.
     */
    public static void setBitmapAndShow(AppCompatActivity activity, Bitmap bitmap, ImageView view, boolean fitToWidth) {
        view.setVisibility(View.VISIBLE);
        if(fitToWidth) {
            int w = view.getLayoutParams().width;
            int h = view.getLayoutParams().width * bitmap.getHeight() / bitmap.getWidth();
            view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true)));
        } else {
            int w = view.getLayoutParams().height * bitmap.getWidth() / bitmap.getHeight();
            int h = view.getLayoutParams().height;
            view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true)));
        }
    }
    /**
     * drawable must be a BitmapDrawable; other types throw ClassCastException.
     */
    public static void setDrawableAndShow(AppCompatActivity activity, Drawable drawable, ImageView view, boolean fitToWidth) {
        setBitmapAndShow(activity, ((BitmapDrawable)drawable).getBitmap(), view, fitToWidth);
    }

    /**
     * Bytes available to apps on the data partition, computed as available blocks times block
     * size.
     */
    public static long getAvailableMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    public static Intent openDocuments(String[][] mimeKats, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);

        ArrayList<String> mimeTypesList = new ArrayList<>(mimeKats.length);
        for(String[] mimeKat : mimeKats)
            Collections.addAll(mimeTypesList, mimeKat);

        String[] mimeTypes = mimeTypesList.toArray(new String[0]);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        return intent;
    }
    public static Intent openDocument(String[][] mimeKats) {
        return openDocuments(mimeKats, false);
    }
    public static void openDocument(AppCompatActivity activity, int requestCode, String[][] mimeKats) {
        activity.startActivityForResult(openDocument(mimeKats), requestCode);
    }
    /**
     * Shows a toast and returns false when the user cancelled or the result carries neither a Uri
     * with a path nor clip data; clip data alone, as returned by multiple selection, passes.
     */
    public static boolean onActivityResultCheck(AppCompatActivity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(activity, "Die Operation war nicht erfolgreich!", Toast.LENGTH_LONG).show();
            return false;
        }

        if (data == null || ((data.getData() == null || data.getData().getPath() == null) && data.getClipData() == null)) {
            Toast.makeText(activity, "Der Pfad und/oder Dateiinhalte können nicht gelesen werden!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    /**
     * Uses the provider's display name and falls back to the Uri path when the query returns no
     * cursor. It splits at the last dot, so "route.v2.gpx" becomes {"route.v2", "gpx"} and a name
     * without a dot gets an empty extension. data.getData() must be non-null.
     */
    public static String[] getNameAndExtension(Context context, Intent data) {
        Cursor returnCursor = context.getContentResolver().query(data.getData(), null, null, null, null);
        String returnString = data.getData().getPath();

        if(returnCursor != null) {
            returnCursor.moveToFirst();
            int idx = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnString = returnCursor.getString(idx);
            returnCursor.close();
        }

        int dot = returnString.lastIndexOf(".");
        return new String[]{
                dot < 0 ? returnString : returnString.substring(0, dot),
                dot < 0 ? "" : returnString.substring(dot + 1)
        };
    }

    /**
     * Joins the elements, each followed by the system line separator; an empty list gives an empty
     * string.
     */
    public static String listToString(ArrayList<String> list) {
        StringBuilder stringBuilder = new StringBuilder();

        String ls = System.getProperty("line.separator");

        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
            stringBuilder.append(ls);
        }

        // delete last new line separator
        if(stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        return stringBuilder.toString();
    }
    /**
     * The separator is used as a regex, and String.split drops trailing empty strings; an empty
     * input yields a list with one empty string.
     */
    public static ArrayList<String> stringToList(String data) {

        String ls = System.getProperty("line.separator");

        return new ArrayList<>(Arrays.asList(data.split(ls)));
    }

    /**
     * index must be between 0 and original.length(), otherwise substring throws.
     */
    public static String insertTextInString(String original, int index, String text) {
        return original.substring(0, index) + text + original.substring(index);
    }

    /**
     * Concatenates the decimal form n times: (7, 3) gives "777", (12, 2) gives "1212", and n <= 0
     * gives "".
     */
    public static String getNumberNTimesString(int number, int n){
        String ret = "";
        for(int i = 0; i < n; i++)
            ret += number;
        return ret;
    }

    /**
     * pre is the minimum number of integer digits, at least 1, and after is the exact number of
     * decimals, with '.' as separator whatever the locale. For example (3.14159, 2, 3) gives
     * "03.142", rounded by DecimalFormat's default half-even mode.
     */
    public static String formatDouble(double value, int pre, int after) {

        double d = value;
        // build the number pattern, then format with fixed separator symbols
        StringBuilder s = new StringBuilder();
        for(int i = 0, max = Math.max(1, pre); i < max; i++)
            s.append("0");
        if(after > 0) {
            s.append(".");
            for(int i = 0; i < after; i++)
                s.append("0");
        }
        Locale currentLocale = Locale.getDefault();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols( currentLocale );
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');
        DecimalFormat df = new DecimalFormat(s.toString(), otherSymbols);

        return df.format(d);
    }

    /**
     * Random type-4 UUID in its standard 36-character text form.
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Content type as reported by a URLConnection on the file's URL; returns null when any
     * exception is thrown.
     */
    public static String getMIMEType(File file) {
        try {
            URLConnection connection = file.toURI().toURL().openConnection();
            return connection.getContentType();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * inJustDecodeBounds reads only the image header and allocates no pixels. The result is
     * {width, height}, and outWidth is -1 when the file could not be decoded.
     */
    public static int[] getImageDimension(File f) {
        int[] is = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), options);

        is[0] = options.outWidth;
        is[1] = options.outHeight;

        return is;
    }
    /**
     * Same header-only read through the content resolver; a failure to open or decode the stream
     * is swallowed, so the caller must check the returned sizes.
     */
    public static int[] getImageDimension(Context context, DocumentFile file) {
        int[] is = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            android.graphics.BitmapFactory.decodeStream(context.getContentResolver().openInputStream(file.getUri()), null, options);
        } catch (Exception ignored) {
        }

        is[0] = options.outWidth;
        is[1] = options.outHeight;

        return is;
    }

    /**
     * Accepts a comma as decimal separator by replacing every comma with a dot, so "3,5" counts as
     * numeric. Whatever Double.parseDouble accepts also passes, including "NaN", "Infinity" and a
     * trailing 'd' or 'f'.
     */
    public static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            Double.parseDouble(strNum.replace(",", "."));
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Registering a null receiver returns the last sticky battery broadcast without subscribing to
     * later ones. Level 45 at scale 100 gives 45.0.
     */
    public static double getBatteryPercentage(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        return (float) (level * 100) / scale;
    }

    /**
     * Walks the chain of ContextWrapper base contexts until a FragmentContentActivity turns up;
     * returns null when none is found.
     */
    public static FragmentContentActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentContentActivity) {
                return (FragmentContentActivity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public static double[] crossProduct3D(double[] vectA, double[] vectB) {
        // generates cross product vector normal to input vectors
        return new double[]{
                vectA[1] * vectB[2] - vectA[2] * vectB[1],
                vectA[2] * vectB[0] - vectA[0] * vectB[2],
                vectA[0] * vectB[1] - vectA[1] * vectB[0]
        };
    }
    /**
     * Scalar product of two 3-element arrays.
     */
    public static double dotProduct3D(double[] vectA, double[] vectB) {
        return vectA[0] * vectB[0] + vectA[1] * vectB[1] + vectA[2] * vectB[2];
    }

    /**
     * The z component of the 3D cross product. It is positive when B lies counter-clockwise from
     * A: (1,0) and (0,1) give 1.
     */
    public static double crossProduct2D(double[] vectA, double[] vectB) {
        return crossProduct2D(vectA[0], vectA[1], vectB[0], vectB[1]);
    }
    public static double crossProduct2D(double vectAx, double vectAy, double vectBx, double vectBy) {
        return vectAx * vectBy - vectBx * vectAy;
    }
    /**
     * Scalar product of the first two components.
     */
    public static double dotProduct2D(double[] vectA, double[] vectB) {
        return dotProduct2D(vectA[0], vectA[1], vectB[0], vectB[1]);
    }
    public static double dotProduct2D(double vectAx, double vectAy, double vectBx, double vectBy) {
        return vectAx * vectBx + vectAy * vectBy;
    }
}
