/*
 * Fetches a configuration JSON object on a background thread, writes its top-level entries into
 * Preferences, then reports the outcome on the main thread. load runs the request, save picks how
 * each entry is stored, and isCustomPart filters keys for a custom page. The returned Disposable
 * lets the caller cancel the request before the listener runs.
 */
package brivotor.sdk.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the app configuration with one GET and stores each part under its key (the ApiListEnums
 * names): JSON parts as their JSON text, flags, numbers and strings as themselves. For a custom
 * page the page definitions go to their CUSTOM_ keys instead.
 */
public class ConfigLoader {

    public static final String CONFIG_PATH = "v1/config";
    private static final String TAG = "ConfigLoader";

    public interface OnConfigListener {
        void onLoaded(boolean success);
    }

    /**
     * listener runs on the main thread, once, after the parts are stored or the load failed.
     */
    public static Disposable load(Context context, String path, boolean customPage, OnConfigListener listener) {
        // The lambdas hold the application context, so a running request does not keep an activity
        // alive.
        Context app = context.getApplicationContext();
        return ApiClient.getClientApi(app).create(RestInterface.class).getJsonObject(path)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // Parts are stored before the listener is told, so the listener can read them
                    // from Preferences at once.
                    save(app, config, customPage);
                    listener.onLoaded(true);
                }, e -> {
                    Log.e(TAG, "load " + path + ": " + e.getMessage());
                    listener.onLoaded(false);
                });
    }

    static void save(Context context, JsonObject config, boolean customPage) {
        for (Map.Entry<String, JsonElement> part : config.entrySet()) {
            String key = part.getKey();
            if (customPage) {
                // A key such as "menu" becomes "CUSTOM_menu" and is kept only if an ApiListEnums
                // value marked as a custom page part has exactly that type.
                key = "CUSTOM_" + key;
                if (!isCustomPart(key)) continue;
            }
            JsonElement value = part.getValue();
            if (!value.isJsonPrimitive()) {
                // Objects and arrays are stored as their JSON text, e.g. [1,2] as "[1,2]"; a JSON
                // null also lands here and is stored as "null".
                Preferences.save(context, key, value.toString());
            } else if (((JsonPrimitive) value).isBoolean()) {
                Preferences.save(context, key, value.getAsBoolean());
            } else if (((JsonPrimitive) value).isNumber()) {
                // Every number is stored as an int, so 2.5 is stored as 2, and numbers outside the
                // int range lose their value.
                Preferences.save(context, key, value.getAsInt());
            } else {
                Preferences.save(context, key, value.getAsString());
            }
        }
    }

    private static boolean isCustomPart(String key) {
        for (ApiListEnums part : ApiListEnums.values()) {
            if (part.isCustomPagePart() && part.getType().equals(key)) return true;
        }
        return false;
    }
}
