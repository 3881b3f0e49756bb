/*
 * Keeps the one Application object in a static field for screens to reach, and lets any screen
 * start a background load of the main configuration when none is stored. getInstance returns null
 * until onCreate has run. configLoading is the only state, shared between generalControls and the
 * load's completion callback.
 */
package brivotor.general.apps.base;

import android.app.Application;

import brivotor.sdk.api.ConfigLoader;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;

/**
 * The application. Screens reach it through getInstance().
 */
public class CoreApp extends Application {

    private static CoreApp instance;
    private boolean configLoading;

    public static CoreApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Runs on every screen creation. A screen opened without the launcher (a notification, a
     * restarted process) may find no stored configuration: it is then loaded, once at a time, so
     * the next build of a page has it.
     */
    public void generalControls() {
        // Returns early while a load is in flight and once the home-screen component JSON is
        // stored, so repeated screen creations start at most one load at a time.
        if (configLoading || !Preferences.getString(this, ApiListEnums.HOME_SCREEN_COMPONENT_JSON.getType(), "").isEmpty())
            return;
        configLoading = true;
        ConfigLoader.load(this, ConfigLoader.CONFIG_PATH, false, success -> configLoading = false);
    }
}
