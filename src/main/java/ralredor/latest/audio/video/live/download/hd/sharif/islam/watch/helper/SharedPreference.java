/*
 * Keeps a favorites list as one Gson JSON array under a single key in the private "AOP_PREFS"
 * file. addFavorite and removeFavorite read the whole list, change it and save it back. Static
 * helpers read and write single ints and strings in the default shared preferences, and
 * getCurrentDate formats today's date.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SharedPreference {

    public static final String PREFS_NAME = "AOP_PREFS";
    public static final String PREFS_KEY = "AOP_PREFS_String";

    Context context;

    public void save(Context context, List<String> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(PREFS_KEY, jsonFavorites);
        // commit writes synchronously, so a following getFavorites sees the new list.
        editor.commit();
    }

    public void addFavorite(Context context, String product) {
        List<String> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<>();
        // Duplicates are not checked, so adding the same item twice stores it twice.
        favorites.add(product);
        save(context, favorites);
    }

    public String getValue() {
        SharedPreferences settings;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return settings.getString(PREFS_KEY, null);
    }

    public void clearSharedPreference(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns null, not an empty list, when nothing has been saved, so callers must check for
     * null.
     */
    public ArrayList<String> getFavorites(Context context) {
        SharedPreferences settings;
        List<String> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(PREFS_KEY)) {
            String jsonFavorites = settings.getString(PREFS_KEY, null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites,
                    String[].class);

            favorites = Arrays.asList(favoriteItems);
            // The copy matters because Arrays.asList is fixed-size, and the later add or remove
            // would throw on it.
            favorites = new ArrayList<String>(favorites);
        } else
            return null;

        return (ArrayList<String>) favorites;
    }

    public void removeFavorite(Context context, String product) {
        ArrayList<String> favorites = getFavorites(context);
        if (favorites != null) {
            // Only the first matching entry is removed.
            favorites.remove(product);
            save(context, favorites);
        }
    }

    public void removeValue(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(PREFS_KEY);
        editor.commit();

    }


    public static void SaveInt(String key, int value, Context con) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(con).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void SaveString(String key, String value, Context con) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(con).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getIntValue(String key, Context ctx) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A missing key reads as 0.
        int s = prefs.getInt(key, 0);
        return s;
    }

    public static String getValue(String key, Context ctx) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A missing key reads as a single space, not null or "".
        String s = prefs.getString(key, " ");
        return s;
    }

    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Produces the day, month and four-digit year separated by " / ", with a trailing space.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd / MM / yyyy ");
        return simpleDateFormat.format(cal.getTime());
    }
}
