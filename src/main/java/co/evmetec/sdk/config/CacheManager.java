package co.evmetec.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import co.evmetec.sdk.ui.common.HOCrashManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenvovel.calypso.rav_kav_objects.RavKavCardNumber;
import com.zenvovel.calypso.rav_kav_objects.RavKavContract;
import com.zenvovel.calypso.rav_kav_objects.RavKavCounter;
import com.zenvovel.calypso.rav_kav_objects.RavKavEnvironment;
import com.zenvovel.calypso.rav_kav_objects.RavKavEvent;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;
import com.zenvovel.calypso.rav_kav_objects.RavKavRawBytes;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class handles serializing some of the data models into app storage for caching
 */
public class CacheManager {
    private static final String TAG = "f";
    private SharedPreferences prefs;
    private SharedPreferences ravKavPrefs;
    private static CacheManager instance;
    private File cacheDir;
    private String cacheName;
    private Gson gson;

    /**
     * Get (and, if needed, initialize) the singleton CacheManager instance
     * @param context Context to use for initialization
     * @return The singleton Cache Manager instance
     */
    public static CacheManager getInstance(Context context, Gson gson) {
        if (instance == null) {
            instance = new CacheManager(context, gson);
        }
        return instance;
    }

    private CacheManager(Context context, Gson gson) {
        this.gson = gson;
        // A null Gson falls back to a default Gson.
        if (this.gson == null) {
            this.gson = new Gson();
        }
        this.cacheName = "evmetec";
        String l = Locale.getDefault().toString();
        Log.d(TAG, "local: " + l );
        // prefs holds expiry times and login details. ravKavPrefs holds the RavKav object lists.
        this.prefs = context.getSharedPreferences("HOCacheManager" + cacheName, Context.MODE_PRIVATE);
        this.ravKavPrefs = context.getSharedPreferences("cacheManagerRavKavObjects"  + cacheName, Context.MODE_PRIVATE);
        this.cacheDir = new File(context.getCacheDir(), cacheName);
        // The result of mkdir is ignored, so a directory that already exists is fine.
        this.cacheDir.mkdir();
    }

    /**
     * get the stored external login details
     * @return The external login details
     */
    public ExternalLoginDetails getExternalLoginDetails() {
        String l = Locale.getDefault().toString();
        Log.d(TAG, "local getExternalLoginDetails: " + l );
        Type type = new TypeToken<ExternalLoginDetails>() { }.getType();
        String resultJsonStr = this.prefs.getString("externalLoginDetails", null);
        // With no stored details the string is null, and Gson returns null for it.
        return gson.fromJson(resultJsonStr, type);
    }

    /**
     * Read a cached object
     * @param filename The filename of this object
     * @param ignoreDate allow expired cache to be returned
     * @param classType The Class of this object
     * @param <T> The type of this object
     * @return The parsed object or null on failure
     */
    public <T>T readObject(String filename, boolean ignoreDate, Class<T> classType){
        T res = null;
        // A file is read only if it has a recorded, unexpired time and is non-empty. Parse or IO
        // failures are reported, and the method then returns null.
        if (isCacheValid(filename, ignoreDate)) {
            T cachedJsonRes;
            File file = new File(cacheDir, filename);
            try {
                cachedJsonRes = this.gson.fromJson(new FileReader(file), classType);
                res = cachedJsonRes;
            } catch (JsonSyntaxException jse) {
                jse.printStackTrace();
                HOCrashManager.getInstance().reportException(jse);
            }
            catch (UnsupportedOperationException uoe){
                uoe.printStackTrace();
                HOCrashManager.getInstance().reportException(uoe);
            }
            catch (IOException e) {
                e.printStackTrace();
                HOCrashManager.getInstance().reportException(e);
            }
        }
        return  res;
    }

    /**
     * clear preferences and reset cache dir
     */
    public void clear2(Context context) {
        // Removing all expiry entries makes every cached file read as invalid. ravKavPrefs is not
        // cleared.
        this.prefs.edit().clear().apply();
        this.cacheDir = new File(context.getCacheDir(), this.cacheName);
        // File.delete removes a directory only when it is empty.
        this.cacheDir.delete();
    }

    /**
     * set the details for the Open Login feature
     * @param details the login details to store
     */
    public void setExternalLoginDetails(ExternalLoginDetails details) {
        String l = Locale.getDefault().toString();
        Log.d(TAG, "local setExternalLoginDetails: " + l );
        String str = this.gson.toJson(details);
        this.prefs.edit().putString("externalLoginDetails", str).apply();
    }

    /**
     * write an object to cache
     * @param filename The filename of this object
     * @param date the expiry date for this cached object
     * @param o The object to be cached
     * @param <T> The type of this object
     * @throws IOException if the old file can't be deleted or the write fails
     */
    public synchronized <T> void writeObject(final String filename, final Date date, final T o) throws IOException {
        // the cache location in prefs is invalid while we're re-writing the file
        this.prefs.edit().remove(filename).apply();
        File file = new File(cacheDir, filename);
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException("fail to delete old file");
            }
        }
        FileWriter fileWriter = new FileWriter(file);
        this.gson.toJson(o, fileWriter);
        fileWriter.close();
        // Stored as epoch milliseconds, which isCacheValid reads back.
        this.prefs.edit().putLong(filename, date.getTime()).apply();
    }

    /**
     * check if a cached object exists and is valid
     * @param filename the filename for the cached object
     * @param ignoreDate allow expired cache to be returned
     * @return if cache exists and is valid
     */
    public boolean isCacheValid(final String filename, final boolean ignoreDate) {
        // 0 means no entry was recorded.
        long cacheTime = this.prefs.getLong(filename, 0L);
        boolean cacheTimeValid = cacheTime != 0;
        // Valid only while the expiry is strictly later than now; ignoreDate skips this check. An
        // expiry set one hour ahead stays valid for one hour.
        boolean cacheDateValid = new Date(cacheTime).after(Calendar.getInstance().getTime());
        File file = new File(cacheDir, filename);
        // An empty or missing file is invalid even when ignoreDate is set.
        boolean fileExists = file.exists() && (file.length() > 0L);

        return  (cacheDateValid || ignoreDate) && fileExists && cacheTimeValid;
    }

    /**
     * read all the cached RavKav model objects
     */
    public ArrayList<RavKavObject> getRavKavObjects() {
        // Each key holds a JSON list of one subtype, and missing keys are skipped. The result
        // keeps this order: card numbers, contracts, counters, environments, events, raw bytes.
        ArrayList<RavKavObject> res = new ArrayList<>();
        String resCardNumbers = this.ravKavPrefs.getString("ravkavCardNumbers", null);
        String resContracts = this.ravKavPrefs.getString("ravkavContracts", null);
        String resCounter = this.ravKavPrefs.getString("ravkavCounter", null);
        String resEnvironment = this.ravKavPrefs.getString("ravkavEnvironment", null);
        String resEvents = this.ravKavPrefs.getString("ravkavEvents", null);
        String resRawBytes = this.ravKavPrefs.getString("ravkavRawBytes", null);

        if (resCardNumbers != null) {
            Type cardNumbers = new TypeToken<List<RavKavCardNumber>>() { }.getType();
            res.addAll(this.gson.fromJson(resCardNumbers, cardNumbers));
        }
        if (resContracts != null) {
            Type contracts = new TypeToken<List<RavKavContract>>() { }.getType();
            res.addAll(this.gson.fromJson(resContracts, contracts));
        }
        if (resCounter != null) {
            Type counter = new TypeToken<List<RavKavCounter>>() { }.getType();
            res.addAll(this.gson.fromJson(resCounter, counter));
        }
        if (resEnvironment != null) {
            Type environments = new TypeToken<List<RavKavEnvironment>>() { }.getType();
            res.addAll(this.gson.fromJson(resEnvironment, environments));
        }
        if (resEvents != null) {
            Type events = new TypeToken<List<RavKavEvent>>() { }.getType();
            res.addAll(this.gson.fromJson(resEvents, events));
        }

        if (resRawBytes != null) {
            Type rawBytes = new TypeToken<List<RavKavRawBytes>>() { }.getType();
            res.addAll(this.gson.fromJson(resRawBytes, rawBytes));
        }
        return res;
    }

}
