/*
 * Builds a category or content screen on top of the styled action bar. onCreate sets the layout,
 * reads many intent extras into fields shared with the base classes, packs category ids, titles
 * and sub-tabs into ParamTabs, decides which ad placements show, and sends an analytics event with
 * a composed title before calling getAllComponent. super.onCreate must run first, because
 * toolbarTitle is filled there. The lifecycle methods forward to the shared static web view and
 * the player: start/stop, pause/resume, and teardown in onDestroy after the ads are destroyed.
 */
package brivotor.general.turkuvazgeneralactivitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.turkuvazgeneralwidgets.Ads.Util;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryType;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.ParamTabs;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.VideoEnabledWebChromeClient;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;

public class CoreNewActivity extends BaseGeneralActivity {

    /**
     * Starts as DEFAULT and is replaced from the "catType" extra, which itself defaults to
     * "DEFAULT".
     */
    CategoryType catType = CategoryType.DEFAULT;
    String iconUrl;
    boolean isIcon;

    /**
     * Parsed by Gson from the "subTabs" JSON extra; an empty string parses to null, so without the
     * extra this stays null and ParamTabs gets no sub-tabs.
     */
    private List<LeftMenu> subTabs;
    String cidList;
    String baslikList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_core);
        // The ATV flavour takes the page background from the toolbar background preference; every
        // other flavour uses the fixed #E8EBEC.
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            findViewById(R.id.relLayNewCore).setBackgroundColor(Color.parseColor(Preferences.getString(CoreNewActivity.this, ApiListEnums.TOOLBAR_BACK.getType(), "#E8EBEC")));
        } else {
            findViewById(R.id.relLayNewCore).setBackgroundColor(Color.parseColor("#E8EBEC"));
        }
        contentView = findViewById(R.id.contentView);
        contentViewTop = findViewById(R.id.contentViewTop);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        layTabs = findViewById(R.id.ly_categorySlideMenu);
        frmSticky = findViewById(R.id.frame_stickyAds);
        // The sticky ad frame starts hidden.
        frmSticky.setVisibility(View.GONE);
        prgLoading = findViewById(R.id.prgLoading);
        Bundle extras = getIntent().getExtras();
        nameForUrl = extras.getString("nameForUrl", "");
        currentCategoryID = extras.getString("categoryID", "");
        activityType = ActivityTypes.fromString(extras.getString("activityType"));
        selectedCategoryPosition = extras.getInt("selectedCatPos", 0);
        iconUrl = extras.getString("iconUrl", "");
        isIcon = extras.getBoolean("isIcon", true);

        isCategoryBar = extras.getBoolean("isCategoryBar", true);
        isStaticPage = extras.getBoolean("isStaticPage", false);
        isCustomPage = extras.getBoolean("isCustomPage", false);
        cidList = extras.getString("cidList", "");
        baslikList = extras.getString("baslikList", "");
        searchText = extras.getString("searchText", "");
        txtNotFound = findViewById(R.id.txtNotFound);
        catType = CategoryType.fromString(extras.getString("catType", "DEFAULT"));
        subTabs = new Gson().fromJson(extras.getString("subTabs", ""), new TypeToken<ArrayList<LeftMenu>>() {
        }.getType());
        paramTabs = new ParamTabs();
        paramTabs.setCatType(catType);
        paramTabs.setContext(this);
        // Each ParamTabs setter is called only for a non-null, non-empty value, so anything
        // missing keeps the ParamTabs default.
        if (cidList != null && !cidList.equals("")) {
            paramTabs.setCidListJson(cidList);
        }
        if (baslikList != null && !baslikList.equals("")) {
            paramTabs.setBaslikListJson(baslikList);
        }
        if (currentCategoryID != null && !currentCategoryID.equals("")) {
            paramTabs.setCid(currentCategoryID);
        }
        // toolbarTitle was filled by BaseGeneralActivity.onCreate during super.onCreate; if there
        // was no action bar it is still "" and no title is set.
        if (toolbarTitle != null && !toolbarTitle.equals("")) {
            paramTabs.setTitle(toolbarTitle);
        }
        if (subTabs != null) {
            paramTabs.setSubTabs(subTabs);
        }
        // The three ad flags depend on nameForUrl, the category id and the activity type; the
        // scroll listener below reads the masthead and showcase flags.
        showMastheadAds = GlobalMethods.isMastheadShow(CoreNewActivity.this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreNewActivity.this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreNewActivity.this, nameForUrl, currentCategoryID, activityType, false);
        GlobalMethods.setHomePage(false);
        GlobalMethods.setHomePageCustom(false);
        // Clears the shared home-page flags and article map before this screen loads its content.
        GlobalMethods.clearAllArticleMap();

        notifyEdildiMi = true;
        // Even with a zero delay, the runnable is queued on the main looper, so the listener is
        // attached after onCreate returns. Each scroll change builds a new Util and calls
        // addRemoveAds over contentView with the current ad flags.
        new Handler().postDelayed(() -> nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            new Util(CoreNewActivity.this)
                    .setParentView(contentView)
                    .setNameForUrl(nameForUrl)
                    .setCID(currentCategoryID)
                    .setActiveMasthead(showMastheadAds)
                    .setActiveShowCase(showCaseAds)
                    .setTag(CoreNewActivity.this.getLocalClassName())
                    .setPd(0, 5, 0, 0)
                    .setPd2(0, 2, 0, 2).addRemoveAds();

        }), 0);
        // Example: for TAKVIM or YENIASIR with CATEGORY_SUB_TV_SERIES, title "X" and position 0,
        // the result is "X - Fragmanlar". For other flavours with CATEGORY_TV_SERIES, where
        // sub-tab 2 is titled "Y" and selectedCatPos is 2, it is "X - Y". Otherwise the toolbar
        // title is used unchanged.
        String gelenToolbar = toolbarTitle;
        if (GlobalMethods.getCurrentFlavor(CoreNewActivity.this) == AllFlavors.TAKVIM || GlobalMethods.getCurrentFlavor(CoreNewActivity.this) == AllFlavors.YENIASIR) {
            if (activityType == ActivityTypes.CATEGORY_SUB_TV_SERIES && paramTabs != null && paramTabs.getTitle() != null) {
                gelenToolbar = paramTabs.getTitle() + (selectedCategoryPosition == 0 ? " - Fragmanlar" : "");
            }
        } else {
            if (activityType == ActivityTypes.CATEGORY_TV_SERIES && paramTabs != null && paramTabs.getTitle() != null) {
                gelenToolbar = paramTabs.getTitle() + (subTabs != null && subTabs.get(selectedCategoryPosition) != null ? " - " + subTabs.get(selectedCategoryPosition).getTitle() : "");
            }
        }
        // A null iconUrl is sent as "".
        sendAnalytics(gelenToolbar, (iconUrl != null ? iconUrl : ""), isIcon);

        // Called last, once every field and ParamTabs is set.
        getAllComponent();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here pairs with player.start in onStart.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BaseGeneralActivity registers this subscriber again on each resume; the guard keeps
        // the two calls from registering it twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (VideoEnabledWebChromeClient.webView != null) {
            VideoEnabledWebChromeClient.webView.onPause();
        }
        // super.onPause has already unregistered this subscriber, so this check usually finds it
        // unregistered; the guard keeps a second unregister from throwing.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (VideoEnabledWebChromeClient.webView != null) {
            VideoEnabledWebChromeClient.webView.onResume();
        }
        if (player != null) {
            player.resume();
        }
    }


    @Override
    public void onDestroy() {
        // Ads in contentView and the sticky frame are torn down first, then the web view and
        // player, and super.onDestroy runs last.
        new Util(this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);
        if (VideoEnabledWebChromeClient.webView != null) {
            VideoEnabledWebChromeClient.webView.removeAllViews();
            if (VideoEnabledWebChromeClient.webView != null) {
                VideoEnabledWebChromeClient.webView.destroy();
            }
        }
        // The reference is static and shared, so it is cleared so that later screens never pause,
        // resume or destroy a view that is already destroyed.
        VideoEnabledWebChromeClient.webView = null;
        // Player teardown errors are only logged, so super.onDestroy still runs.
        try {
            if (player != null) {
                player.destroyJwPlayer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

}
