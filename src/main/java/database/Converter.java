/*
 * Room type converters that turn trackpoint lists, trackpoint arrays and URIs into JSON text and
 * back with Gson, so each value fits in one text column. Every method builds its own Gson instance
 * and shares no state.
 */
package database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;

import galriro.Trackpoint;

public class Converter {

    @TypeConverter
    public ArrayList<Trackpoint> stringToTrackpointArrayList(String data) {
        // The anonymous TypeToken subclass keeps the element type, which erasure would otherwise
        // lose, so Gson builds Trackpoint objects.
        Type listType = new TypeToken<ArrayList<Trackpoint>>(){}.getType();
        return new Gson().fromJson(data, listType);
    }

    @TypeConverter
    public String trackpointArrayListToString(ArrayList<Trackpoint> tps) {
        Gson gson = new Gson();
        return gson.toJson(tps);
    }

    @TypeConverter
    public String trackpointArrayToString(Trackpoint[] trackpoints) {
        Gson gson = new Gson();
        return gson.toJson(trackpoints);
    }

    @TypeConverter
    public Trackpoint[] stringToTrackpointArray(String value) {
        Type type = new TypeToken<Trackpoint[]>(){}.getType();
        return new Gson().fromJson(value, type);
    }

    @TypeConverter
    public URI stringToURI(String data) {
        // The stored text is a quoted JSON string, not the bare URI, so it must be read back
        // through this method.
        Type type = new TypeToken<URI>(){}.getType();
        return new Gson().fromJson(data, type);
    }

    @TypeConverter
    public String uriToString(URI uri) {
        Gson gson = new Gson();
        return gson.toJson(uri);
    }
}
