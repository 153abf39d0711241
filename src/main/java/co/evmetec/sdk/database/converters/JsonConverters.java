/*
 * Static helpers turn string lists, integer lists, string maps and Station lists into JSON text
 * and back with Gson, so a collection can be stored in a single text column. PrePaidStationDaoImpl
 * uses the Station pair for its prePaidStations column. Each call builds a fresh Gson and a
 * matching runtime type.
 */
package co.evmetec.sdk.database.converters;

import co.evmetec.sdk.network.v1.models.Station;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonConverters {

    public static String mapToJson(HashMap<String, String> map) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type at runtime, which erasure would
        // otherwise drop; without it Gson would not know the map values are Strings.
        Type conType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return gson.toJson(map, conType);
    }

    public static ArrayList<String> jsonToStringList(String json) {
        Gson gson = new Gson();
        Type conType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for a null input string, so callers get null rather than an empty
        // list.
        return gson.fromJson(json, conType);
    }

    public static HashMap<String, String> jsonToMap(String json) {
        Gson gson = new Gson();
        Type conType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return gson.fromJson(json, conType);
    }

    public static List<Station> jsonToRoutes(String json) {
        Gson gson = new Gson();
        Type conType = new TypeToken<List<Station>>() {
        }.getType();
        return gson.fromJson(json, conType);
    }

    public static ArrayList<Integer> jsonToIntList(String json) {
        Gson gson = new Gson();
        Type conType = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(json, conType);
    }

    public static String stringListToJson(ArrayList<String> attributes) {
        Gson gson = new Gson();
        Type conType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Serializing with the explicit list type makes the output a JSON array, e.g. ["a","b"]
        // for a two-element list.
        return gson.toJson(attributes, conType);
    }

    public static String intListToJson(ArrayList<Integer> attributes) {
        Gson gson = new Gson();
        Type conType = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.toJson(attributes, conType);
    }

    public static String routesToJson(List<Station> stationList) {
        Gson gson = new Gson();
        Type conType = new TypeToken<List<Station>>() {
        }.getType();
        return gson.toJson(stationList, conType);
    }
}
