/*
 * Exercises the SDK's network layer against the ApiServer from TestSupport.server(). It covers
 * ConfigLoader writing configuration into Preferences, CustomObserver paging and data-key lists,
 * and VideoToken signing a stream address. All callbacks are asynchronous, so results are captured
 * in an AtomicReference or a Collect and polled with await. The server's config object is shared
 * and mutable, so any change made to it is undone in a finally block.
 */
package brivotor.sdk.api;

import static brivotor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import brivotor.TestSupport;
import brivotor.sdk.global.CustomObserver;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.Params;
import brivotor.sdk.global.VideoToken;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;
import brivotor.sdk.models.Models.Preferences;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private Context context;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
    }

    private void load() throws InterruptedException {
        // The Boolean stays null until the callback fires, which lets await tell "not finished"
        // apart from a false result.
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The false flag loads the main configuration; the custom-page test passes true and gets
        // CUSTOM_ keys instead.
        ConfigLoader.load(context, ConfigLoader.CONFIG_PATH, false, done::set);
        await(() -> done.get() != null);
        assertTrue(done.get());
    }

    @Test
    public void loaderStoresEachPartAndFollowsAChangedConfiguration() throws Exception {
        load();
        assertEquals("#0D1B2A", Preferences.getString(context, ApiListEnums.TOOLBAR_BACK.getType(), ""));
        assertTrue(Preferences.getBoolean(context, ApiListEnums.KVKK_IS_ACTIVE.getType()));
        assertEquals(5, Preferences.getInt(context, ApiListEnums.SETTINGS_PRE_ROLL_SKIP_OFFSET.getType(), 0));
        assertTrue(Preferences.getString(context, ApiListEnums.HOME_SCREEN_COMPONENT_JSON.getType(), "").startsWith("[{"));
        // getApi resolves the endpoint path from the configuration that was just stored.
        assertEquals("v1/detail/news", ApiListEnums.DETAILS_ARTICLE.getApi(context));

        // The old value is saved before the shared server config is changed, so the finally block
        // can restore it whether or not the second load passes.
        String old = server.config().get("TOOLBAR_BACK").getAsString();
        server.config().addProperty("TOOLBAR_BACK", "#123456");
        try {
            load();
            assertEquals("#123456", Preferences.getString(context, ApiListEnums.TOOLBAR_BACK.getType(), ""));
        } finally {
            server.config().addProperty("TOOLBAR_BACK", old);
        }
    }

    @Test
    public void customPageLoadsIntoTheCustomKeysOnly() throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        ConfigLoader.load(context, "v1/config/spor", true, done::set);
        await(() -> done.get() != null);
        assertTrue(Preferences.getString(context, ApiListEnums.CUSTOM_HOME_SCREEN_COMPONENT_JSON.getType(), "").contains("Spor"));
        // A custom load must leave the main HOME_SCREEN key untouched, here still at its empty
        // default.
        assertEquals("", Preferences.getString(context, ApiListEnums.HOME_SCREEN_COMPONENT_JSON.getType(), ""));
        // removeCustomKeys drops the custom entries, so reading one afterwards returns the default
        // again.
        Preferences.removeCustomKeys(context);
        assertEquals("", Preferences.getString(context, ApiListEnums.CUSTOM_HOME_SCREEN_COMPONENT_JSON.getType(), ""));
    }

    /**
     * Gathers every delivered page into items and keeps the last pagination. done is set by both
     * onError and onComplete, so a failed request also ends the wait in observe.
     */
    private static class Collect implements ICommon.ObserverListener {
        final List<Article> items = new ArrayList<>();
        Pagination pagination;
        Throwable error;
        boolean done;

        @Override
        public void onNext(List<Article> list, Pagination p) {
            items.addAll(list);
            pagination = p;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }

    /**
     * Builds Params for one path and data key, starts a CustomObserver for the given page and
     * blocks until the listener reports an end.
     */
    private Collect observe(String path, String dataKey, int page) throws InterruptedException {
        Params params = new Params();
        params.setApiPath(path);
        params.setDataKey(dataKey);
        Collect c = new Collect();
        new CustomObserver(params, ApiClient.getClientApi(context).create(RestInterface.class), dataKey, page, "", null).setObserverListener(c);
        await(() -> c.done);
        return c;
    }

    @Test
    public void customObserverHandsOnPagesAndDataKeyLists() throws Exception {
        Collect first = observe("v1/list/news/10", "", 1);
        // Page 1 holds six articles and a next URL, and page 2 starts at "Gündem 7", which shows
        // pages of six items.
        assertEquals(6, first.items.size());
        assertEquals("Gündem 1", first.items.get(0).getTitle());
        assertFalse(first.pagination.getNextUrl().isEmpty());

        Collect second = observe("v1/list/news/10", "", 2);
        assertEquals("Gündem 7", second.items.get(0).getTitle());

        // With dataKey result.items the raw endpoint still yields six articles and a next URL.
        Collect raw = observe("v1/raw/news", "result.items", 1);
        assertEquals(6, raw.items.size());
        assertFalse(raw.pagination.getNextUrl().isEmpty());

        Collect missing = observe("v1/nothing/here", "", 1);
        // An unknown path must end in onError rather than an empty success.
        assertTrue(missing.error != null);
    }

    @Test
    public void videoTokenSignsAStreamOnTheTokenHost() throws Exception {
        AtomicReference<String> url = new AtomicReference<>();
        new VideoToken().getVideoToken("https://live.ercdn.net/atv.m3u8", context).setVideoCompleted(url::set);
        await(() -> url.get() != null);
        // The signed address must be the input address with a token query appended. The message
        // argument prints the actual value if it is not.
        assertTrue(url.get(), url.get().startsWith("https://live.ercdn.net/atv.m3u8?token="));
    }
}
