/*
 * Checks the local stores reached through GlobalMethods (liked items, category visit counts,
 * alarms and viewed videos), along with flavour detection, ad-zone rules and Preferences defaults.
 * Persistence is shown by writing through one getter call and reading through a fresh one, or
 * through a newly constructed store. Robolectric gives each test a new application, so every store
 * starts empty.
 */
package brivotor.sdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.sdk.global.AlarmDialog.AlarmModel;
import brivotor.sdk.global.Cache.Cached;
import brivotor.sdk.global.Cache.DiscoverCache;
import brivotor.sdk.global.Cache.LikeItem;
import brivotor.sdk.global.Cache.SettedAlarm;
import brivotor.sdk.global.Cache.ViewedVideo;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Position and duration matter only to ViewedVideo; the liked-item checks pass zeros.
     */
    private static LikeItem item(String id, double position, double duration) {
        LikeItem item = new LikeItem();
        item.setId(id);
        item.setPosition(position);
        item.setDuration(duration);
        return item;
    }

    @Test
    public void likedItemsAreReportedAndRemoved() {
        Cached cached = GlobalMethods.getCached(context);
        cached.add(item("501", 0, 0));
        cached.add(item("502", 0, 0));
        assertTrue(GlobalMethods.getCached(context).isLiked("501"));
        // getIds returns the stored ids as a JSON string array in the order they were added.
        assertEquals("[\"501\",\"502\"]", GlobalMethods.getCached(context).getIds(new Params()));
        GlobalMethods.getCached(context).remove("501");
        assertFalse(GlobalMethods.getCached(context).isLiked("501"));
        assertEquals("[\"502\"]", GlobalMethods.getCached(context).getIds(new Params()));
    }

    @Test
    public void discoverPutsMostVisitedCategoriesFirst() {
        DiscoverCache cache = GlobalMethods.getDiscoverCache(context);
        cache.add("10");
        cache.add("20");
        cache.add("20");
        cache.add("30");
        cache.add("30");
        cache.add("30");
        // Categories come back by visit count, highest first: 30 was added three times, 20 twice
        // and 10 once.
        assertEquals("[\"30\",\"20\",\"10\"]", GlobalMethods.getDiscoverCache(context).getCatIds());
    }

    @Test
    public void alarmsAndViewedVideosSurviveANewInstance() {
        GlobalMethods.getSettedAlarm(context).add(new AlarmModel("Ana Haber", "p", "s", "2030-01-01T20:00:00", 1));
        GlobalMethods.getSettedAlarm(context).add(new AlarmModel("Gece", "p", "s", "2030-01-01T23:00:00", 2));
        SettedAlarm alarms = new SettedAlarm(context);
        assertTrue(alarms.contains("2030-01-01T20:00:00"));
        // getLastItem returns the most recently added alarm. Alarms are removed by start-time
        // string, so after dropping the second one, the alarm with id 1 is last.
        assertEquals(2, alarms.getLastItem().getAlarmId());
        alarms.remove("2030-01-01T23:00:00");
        assertEquals(1, new SettedAlarm(context).getLastItem().getAlarmId());

        GlobalMethods.getViewedVideo(context).add(item("v1", 30, 120));
        GlobalMethods.getViewedVideo(context).add(item("v2", 10, 120));
        ViewedVideo viewed = new ViewedVideo(context);
        // Of two videos with a 120-second duration, the one at 30 seconds counts as viewed and the
        // one at 10 does not. Progress is a percentage: 30 / 120 = 25.
        assertTrue(viewed.isViewed("v1"));
        assertFalse(viewed.isViewed("v2"));
        assertEquals(25, viewed.getProgress("v1"));
        assertEquals(30.0, viewed.getPosition("v1"), 0);
    }

    @Test
    public void flavourFollowsThePackageName() {
        // The current flavour comes from the test application's package name. An unknown package
        // maps to null.
        assertEquals(AllFlavors.ATV, GlobalMethods.getCurrentFlavor(context));
        assertEquals(AllFlavors.ANEWS, AllFlavors.fromPackageName("com.brivotor.anews"));
        assertNull(AllFlavors.fromPackageName("com.example"));
    }

    @Test
    public void adRulesFollowZonesAndSettings() {
        // Masthead ads need both a zone entry for the category and the masthead setting; either
        // one alone stays off. Even then they show only on CATEGORY_NEWS pages.
        assertFalse(GlobalMethods.isMastheadShow(context, "gundem", "10", ActivityTypes.CATEGORY_NEWS));
        Preferences.save(context, ApiListEnums.ADS_ZONES_JSON.getType(), "{\"gundem\":{\"ADS_320x142\":\"/z/m\",\"ADS_STICKY\":\"/z/s\"}}");
        assertFalse(GlobalMethods.isMastheadShow(context, "gundem", "10", ActivityTypes.CATEGORY_NEWS));
        Preferences.save(context, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType(), true);
        assertTrue(GlobalMethods.isMastheadShow(context, "gundem", "10", ActivityTypes.CATEGORY_NEWS));
        assertFalse(GlobalMethods.isMastheadShow(context, "gundem", "10", ActivityTypes.HOME_SCREEN));
        assertFalse(GlobalMethods.isMastheadShow(context, "spor", "11", ActivityTypes.CATEGORY_NEWS));
        // Showcase stays off with a zone map that lists only the ADS_320x142 and ADS_STICKY slots.
        assertFalse(GlobalMethods.isShowcaseShow(context, "gundem", "10", ActivityTypes.CATEGORY_NEWS));
        assertEquals("/z/s", GlobalMethods.getCategoryZone(context, "gundem", "10", brivotor.sdk.models.Models.Enums.AdsType.ADS_STICKY));
    }

    @Test
    public void preferencesGiveTheirDefaultsWhenNothingIsStored() {
        assertEquals("#FFFFFF", Preferences.getString(context, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF"));
        // A null key still returns the given default. getBoolean without a default gives false.
        assertEquals("d", Preferences.getString(context, null, "d"));
        assertFalse(Preferences.getBoolean(context, "allSeriesNotify"));
        assertTrue(Preferences.getBoolean(context, "allSeriesNotify", true));
        assertEquals(16, Preferences.getInt(context, "newsWebviewFontSize", 16));
    }
}
