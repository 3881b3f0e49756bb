/*
 * Holds app-wide helpers and static state the screens share: unit and screen-size conversion, new
 * cache objects, ad-zone lookup and ad visibility rules, keyboard and audio control, and a store
 * of slider articles. Ad visibility runs in two steps: isMastheadShow, isShowcaseShow and
 * isStickyShow each choose a slot size and three setting keys and call isAdShow. isAdShow first
 * asks getCategoryZone for a zone and then reads the settings. The article store is a static map
 * that setAllArticleMap fills, getAllArticles reads in key order and clearAllArticleMap empties.
 * Every member is static and has no locking, so callers are expected to use it from one thread.
 */
package brivotor.sdk.global.GlobalMethods;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brivotor.general.apps.base.CoreApp;
import brivotor.sdk.global.Cache.Cached;
import brivotor.sdk.global.Cache.DiscoverCache;
import brivotor.sdk.global.Cache.SettedAlarm;
import brivotor.sdk.global.Cache.ViewedVideo;
import brivotor.sdk.global.FirebasePush.PushModel;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.AdsType;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.TiakChannels;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.Preferences;

/**
 * Helpers and the state shared by the screens.
 */
public class GlobalMethods {
    private static final String TAG = "GlobalMethods";

    public static int[] location = new int[2];
    /**
     * Categories by id, from ALL_CATEGORIES_JSON; may be null.
     */
    public static HashMap<String, Article> allCategory;
    /**
     * True while an interstitial ad is on screen. The ad network is not part of this app, so no
     * interstitial is ever shown.
     */
    public static boolean isShowInterstitialAd = false;
    /**
     * The audio a podcast screen is playing, null when none.
     */
    public static MediaPlayer audioPlayer;
    /**
     * Slide lists keyed by map index, so several sliders on a page can add their lists and have
     * them read back as one run.
     */
    private static final HashMap<Integer, ArrayList<Article>> allArticleMap = new HashMap<>();
    private static PushModel pushModel;
    private static boolean homePage;
    private static boolean homePageCustom;

    /**
     * The app flavour of the running package; null for a package no flavour has.
     */
    public static AllFlavors getCurrentFlavor(Context context) {
        // Matches only on the running package name, so the same code gives a different flavour in
        // each packaged app.
        return AllFlavors.fromPackageName(context.getPackageName());
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the screen density and rounds to the nearest pixel: 16 dp at density 2.0 gives
        // 32 px, and 10.5 dp at 1.5 gives 15.75, which rounds to 16.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        // Reads the current display metrics, so the value follows the orientation in effect when
        // it is called.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Cached getCached(Context context) {
        // Each call builds a new instance, so callers share no object through this method.
        return new Cached(context);
    }

    public static DiscoverCache getDiscoverCache(Context context) {
        return new DiscoverCache(context);
    }

    public static SettedAlarm getSettedAlarm(Context context) {
        return new SettedAlarm(context);
    }

    public static ViewedVideo getViewedVideo(Context context) {
        return new ViewedVideo(context);
    }

    /**
     * The ad zone of a slot for a category, from the stored ADS_ZONES_JSON
     * ({"nameForUrl or cid or default": {"ADS_320x142": zone, ...}}): the category's own zones
     * are looked up by nameForUrl, then by cid, then the default ones. Null when there is none.
     */
    public static String getCategoryZone(Context context, String nameForUrl, String cid, AdsType adsType) {
        try {
            // A missing or blank setting can leave zones null, and the null check inside the loop
            // then sends the call on to return null.
            JsonObject zones = new Gson().fromJson(Preferences.getString(context, ApiListEnums.ADS_ZONES_JSON.getType(), ""), JsonObject.class);
            // Keys are tried in order and the first one holding the slot decides. If nameForUrl
            // "spor" lacks the slot and cid "12" maps it to "z1", the result is "z1". A null
            // nameForUrl or cid is skipped.
            for (String key : new String[]{nameForUrl, cid, "default"}) {
                if (zones != null && key != null && zones.has(key) && zones.getAsJsonObject(key).has(adsType.name())) {
                    String zone = zones.getAsJsonObject(key).get(adsType.name()).getAsString();
                    // A key that holds the slot with an empty value gives null at once, and the
                    // later keys, "default" included, are not tried.
                    return zone.isEmpty() ? null : zone;
                }
            }
        } catch (JsonSyntaxException | IllegalStateException | ClassCastException e) {
            Log.e(TAG, "getCategoryZone: " + e.getMessage());
        }
        return null;
    }

    /**
     * The same zone, carried as the external link of an Article, for the screens that ask with
     * an Activity.
     */
    public static Article getCategoryZone(Activity activity, String nameForUrl, String cid, AdsType adsType) {
        // The cast selects the Context overload; without it the call would resolve to this same
        // method and recurse.
        String zone = getCategoryZone((Context) activity, nameForUrl, cid, adsType);
        if (zone == null) return null;
        Article article = new Article();
        article.setExternal(zone);
        return article;
    }

    public static boolean isMastheadShow(Context context, String nameForUrl, String cid, ActivityTypes activityType) {
        // The masthead uses the 320x142 slot with the masthead settings.
        return isAdShow(context, nameForUrl, cid, activityType, AdsType.ADS_320x142, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE,
                ApiListEnums.SETTINGS_HOME_SCREEN_MASTHEAD_IS_ACTIVE, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_MASTHEAD_IS_ACTIVE);
    }

    public static boolean isShowcaseShow(Context context, String nameForUrl, String cid, ActivityTypes activityType) {
        // The showcase uses the 300x250 slot with the showcase settings.
        return isAdShow(context, nameForUrl, cid, activityType, AdsType.ADS_300x250, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE,
                ApiListEnums.SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_SHOWCASE_IS_ACTIVE);
    }

    /**
     * withBottomBar tells a screen of the bottom bar (home) from a category screen; the same rules
     * apply to both.
     */
    public static boolean isStickyShow(Context context, String nameForUrl, String cid, ActivityTypes activityType, boolean withBottomBar) {
        return isAdShow(context, nameForUrl, cid, activityType, AdsType.ADS_STICKY, ApiListEnums.SETTINGS_STICKY_IS_ACTIVE,
                ApiListEnums.SETTINGS_HOME_SCREEN_STICKY_IS_ACTIVE, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_STICKY_IS_ACTIVE);
    }

    /**
     * An ad shows when its zone exists, its global setting is on and, on the home screen and the
     * series screens, their own setting is on too.
     */
    private static boolean isAdShow(Context context, String nameForUrl, String cid, ActivityTypes activityType, AdsType adsType,
                                    ApiListEnums global, ApiListEnums home, ApiListEnums tvSeries) {
        // The zone is checked before any setting is read, so a slot with no zone is hidden
        // whatever the settings say.
        if (getCategoryZone(context, nameForUrl, cid, adsType) == null || !Preferences.getBoolean(context, global.getType()))
            return false;
        // For example, with a zone and the global setting on, the home screen shows the ad only if
        // its home setting is also on, while an ordinary category screen returns true straight
        // away.
        if (activityType == ActivityTypes.HOME_SCREEN)
            return Preferences.getBoolean(context, home.getType());
        if (activityType == ActivityTypes.CATEGORY_TV_SERIES || activityType == ActivityTypes.CATEGORY_SUB_TV_SERIES)
            return Preferences.getBoolean(context, tvSeries.getType());
        return true;
    }

    /**
     * The ad network is not part of this app: the request goes to a stand-in, a log line.
     */
    public static void setInitialInterstitialAd(Activity activity) {
        // Only logs the activity's class name; isShowInterstitialAd is never changed here.
        Log.i(TAG, "interstitial init: " + activity.getLocalClassName());
    }

    /**
     * The ad network is not part of this app: the request goes to a stand-in, a log line.
     */
    public static void showInterstitialAd(Activity activity) {
        Log.i(TAG, "interstitial request: " + activity.getLocalClassName());
    }

    /**
     * Whether the player reports to audience measurement: only the TV channels' apps do.
     */
    public static boolean isNeedTiak() {
        // The null check covers calls made before the application instance exists. The answer is
        // true only when TiakChannels knows a channel id for this package.
        return CoreApp.getInstance() != null && TiakChannels.getChannelId(CoreApp.getInstance().getPackageName()) != null;
    }

    public static void stopAudio(Context context) {
        if (audioPlayer != null) {
            // Release frees the player's resources. Setting the field to null lets the next check
            // see no player, so the same player is never released twice.
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request takes the window token of the given view, so that view must be attached
        // to the activity's window.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps the id of the last push the user opened.
     */
    public static void setOpenedPush(Activity activity, int pid) {
        // Stored under "openedPushId", so an id saved later overwrites the earlier one.
        Preferences.save(activity, "openedPushId", pid);
    }

    public static void setPushModel(PushModel model) {
        pushModel = model;
    }

    public static void setHomePage(boolean isHomePage) {
        homePage = isHomePage;
    }

    public static void setHomePageCustom(boolean isHomePageCustom) {
        homePageCustom = isHomePageCustom;
    }

    /**
     * Keeps a slide list's articles under its map index, for the news slider.
     */
    public static void setAllArticleMap(int mapIndex, List<Article> articles) {
        // Copies the list so that later edits to the caller's list do not change the stored one.
        // Saving again under the same index replaces that entry.
        allArticleMap.put(mapIndex, new ArrayList<>(articles));
    }

    public static void clearAllArticleMap() {
        allArticleMap.clear();
    }

    /**
     * The articles of every slide list, in map-index order.
     */
    public static ArrayList<Article> getAllArticles() {
        ArrayList<Article> all = new ArrayList<>();
        // HashMap gives keys in no set order, so a TreeSet sorts them first: lists saved under 2
        // and then 0 come back as the articles of 0 followed by those of 2.
        for (int i : new java.util.TreeSet<>(allArticleMap.keySet())) all.addAll(allArticleMap.get(i));
        return all;
    }
}
