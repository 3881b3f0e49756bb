/*
 * Static helpers read and write one private SharedPreferences file named by NAME, so every caller
 * shares the same store, and each call fetches it again from the Context. Writes use apply, which
 * updates memory at once and saves to disk in the background, so a read right after a save already
 * sees the value.
 */
package brivotor.sdk.models.Models;

import android.content.Context;
import android.content.SharedPreferences;

import brivotor.sdk.models.Models.Enums.ApiListEnums;

/**
 * The app's settings and stored configuration, in one private preference file.
 */
public class Preferences {

    private static final String NAME = "Preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        // A null key returns def without touching the store.
        return key == null ? def : get(context).getString(key, def);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return get(context).getBoolean(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return get(context).getInt(key, def);
    }

    public static void save(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /**
     * Drops the state of a custom page: its link, id and title and the configuration it loaded
     * into the CUSTOM_ keys.
     */
    public static void removeCustomKeys(Context context) {
        SharedPreferences.Editor editor = get(context).edit();
        for (ApiListEnums part : ApiListEnums.values()) {
            // Only keys whose enum entry marks them as part of a custom page are removed, so the
            // main configuration stays; all removals go into one editor and are applied together.
            if (part.isCustomPagePart()) editor.remove(part.getType());
        }
        editor.remove("customPageApiLink").remove("customPageCid").remove("customPageTitle").apply();
    }
}
