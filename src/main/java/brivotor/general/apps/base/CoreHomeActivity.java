/*
 * Runs the app's home screen activity, which reuses one layout for the home feed and for the
 * columnist, video, gallery, discover, notification and my-list screens. Most loaders first tear
 * down ads and reset the shared views and state through changeContent. They then set the category
 * name, id, activity type and ad flags on inherited fields before calling getAllComponent and
 * sendAnalytics, and every category loader registers a retry that reruns itself after one second.
 * On creation it binds views, opens a pending deep link from the launch intent or from stored
 * preferences, loads the home feed and sets up the initial interstitial ad. Pull-to-refresh works
 * only on the home tab, and back must be pressed twice within two seconds to leave.
 */
package brivotor.general.apps.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Timer;
import java.util.TimerTask;

import brivotor.general.apps.R;
import brivotor.general.turkuvazgeneralwidgets.Ads.Util;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryType;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.ParamTabs;
import brivotor.general.turkuvazgeneralwidgets.OnlyVerticalSwipeRefreshLayout;
import brivotor.general.turkuvazgeneralwidgets.RateApp.RateApp;
import brivotor.sdk.global.Constants;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.models.Models.ConfigBase.RateThisApp;
import brivotor.sdk.models.Models.ConfigBase.Settings;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApplicationsWebUrls;
import brivotor.sdk.models.Models.Enums.ExternalTypes;
import brivotor.sdk.models.Models.Enums.IconTypes;
import brivotor.sdk.models.Models.InfinityGalleryModel.ShowGalleryModel;
import brivotor.sdk.models.Models.Preferences;

import static brivotor.sdk.models.Models.Enums.ApiListEnums.CATEGORY_SETTINGS;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_ARTICLE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_COLUMNIST;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_GALLERY;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.LIVE_STREAM_URL;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.RATE_THIS_APP;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.SETTINGS_HOME_SCREEN_MASTHEAD_IS_ACTIVE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.SETTINGS_HOME_SCREEN_STICKY_IS_ACTIVE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.SETTINGS_STICKY_IS_ACTIVE;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.TOOLBAR_BACK;
import static brivotor.sdk.models.Models.Enums.ApiListEnums.TOOLBAR_ICON;

/**
 * Switches content inside this one activity instead of starting a new activity per
 * bottom-navigation tab, and acts as its own refresh listener so the home feed can re-enable
 * pull-to-refresh once loading reports progress.
 */
public class CoreHomeActivity extends CoreBaseActivity implements ICommon.OnRefreshingListener {

    private RelativeLayout rl_toolbar;
    private OnlyVerticalSwipeRefreshLayout swipeContainer;
    private ImageView imvNotifyIcon;
    /**
     * Set on the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Written only in the ATV branch of changeContent, just before the top bar is resized to 80
     * dp.
     */
    int topBarHeight = 0;

    /**
     * Order matters: configurationViews must bind the views first, because controlDeepLink's flow
     * and startHomeActivity both touch swipeContainer, btnScrollToTop and the other bound fields.
     * Deep links are dispatched before the home feed loads, so a detail screen opens on top while
     * the home content still loads underneath.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configurationViews();
        controlDeepLink();
        startHomeActivity();
        GlobalMethods.setInitialInterstitialAd(this);
    }

    private void configurationViews() {
        // Most of these are inherited fields from CoreBaseActivity that the loaders and
        // changeContent later use, so they must be bound before any of them runs.
        layTabs = findViewById(R.id.ly_categorySlideMenu);

        contentView = findViewById(R.id.llHomeAllContent);
        contentViewTop = findViewById(R.id.frameContentTop);
        nestedScrollView = findViewById(R.id.nested_homeFragment);
        prgLoading = findViewById(R.id.prgLoading);
        rl_toolbar = findViewById(R.id.rl_toolbar);

        frmSticky = findViewById(R.id.frame_newsSticky);
        // The sticky-ad frame starts hidden; the ad utility is handed this frame as its sticky
        // view whenever ads are torn down.
        frmSticky.setVisibility(View.GONE);
        // For the KUCUK_ILANLAR and DINLE flavors the toolbar row is hidden, and startHomeActivity
        // also skips its ad teardown, layout reset and rate check for these flavors.
        if(GlobalMethods.getCurrentFlavor(this) == AllFlavors.KUCUK_ILANLAR || GlobalMethods.getCurrentFlavor(this) == AllFlavors.DINLE)
            rl_toolbar.setVisibility(View.GONE);

        frmMastedTopOfSlideMenu = findViewById(R.id.frmMastedTopOfSlideMenu);

        btnScrollToTop = findViewById(R.id.btnScrollToTop);

        swipeContainer = findViewById(R.id.swipeContainer);

        imvNotifyIcon = findViewById(R.id.imvNotifyIcon);

        if(GlobalMethods.getCurrentFlavor(this) == AllFlavors.KUCUK_ILANLAR || GlobalMethods.getCurrentFlavor(this) == AllFlavors.DINLE)
            rl_toolbar.setVisibility(View.GONE);
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV)
            swipeContainer.setBackgroundColor(getResources().getColor(R.color.atv_background));

        // The refresh spinner travels from the top edge down to 65 dp, converted to pixels for the
        // current screen density.
        swipeContainer.setProgressViewOffset(false, 0, GlobalMethods.dpToPx(this, 65));
        // Pull-to-refresh stays off until changeContent(0) or onRefreshing enables it. For
        // KUCUK_ILANLAR and DINLE, which skip changeContent(0), only onRefreshing turns it on.
        swipeContainer.setEnabled(false);
        // The spinner is stopped and the gesture disabled at once, so a second pull cannot start
        // another reload until onRefreshing or changeContent(0) re-enables it. The reload runs
        // only while the home tab is selected, whether selectedNavigation is still 0 or holds the
        // home menu id.
        swipeContainer.setOnRefreshListener(() -> {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(false);
            if (selectedNavigation == 0 || selectedNavigation == R.id.navigation_home) {
                startHomeActivity();
            }
        });

        // Each ad type shows on the home screen only when both its global flag and its home-screen
        // flag are true. The home-screen flags default to false when never stored; the global
        // flags use the overload without a default.
        showMastheadAds = Preferences.getBoolean(this, SETTINGS_MASTHEAD_IS_ACTIVE.getType()) && Preferences.getBoolean(this, SETTINGS_HOME_SCREEN_MASTHEAD_IS_ACTIVE.getType(), false);
        showCaseAds = Preferences.getBoolean(this, SETTINGS_SHOWCASE_IS_ACTIVE.getType()) && Preferences.getBoolean(this, SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE.getType(), false);
        showStickyAds = Preferences.getBoolean(this, SETTINGS_STICKY_IS_ACTIVE.getType()) && Preferences.getBoolean(this, SETTINGS_HOME_SCREEN_STICKY_IS_ACTIVE.getType(), false);
    }


    /**
     * Reloads the home feed and is also the pull-to-refresh action. changeContent clears
     * nameForUrl, so the HOMEPAGE name and HOME_SCREEN type must be assigned after it, as they are
     * below.
     */
    protected void startHomeActivity() {
        paginationSuccess = true;
        // KUCUK_ILANLAR and DINLE skip the ad teardown, the home layout reset and the rate-app
        // check, and go straight to loading.
        if(GlobalMethods.getCurrentFlavor(this) != AllFlavors.KUCUK_ILANLAR && GlobalMethods.getCurrentFlavor(this) != AllFlavors.DINLE) {
            new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
            changeContent(0);

            // Runs on every home reload, not just at launch; RateApp.showRateDialogIfNeeded
            // decides whether the dialog actually appears.
            checkRateApp();
        }
        try {
            nameForUrl = Constants.HOMEPAGE;
            activityType = ActivityTypes.HOME_SCREEN;
            // Registers this activity so the loading code can call onRefreshing, which re-enables
            // pull-to-refresh on the home tab.
            setOnRefreshingListener(this);
            getAllComponent();
            sendAnalytics("", null, false);
            // After 2 s, opens the live stream when the launch intent carries alarmType "Canlı
            // Yayın", once: the extra is then removed, so a refresh does not open it again. The
            // stream URL comes from preferences and is empty if it was never stored.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getIntent().hasExtra("alarmType") && getIntent().getStringExtra("alarmType").equals("Canlı Yayın")) {
                    GlobalIntent.openVideoWithURL(this, null, "Canlı Yayın", Preferences.getString(this, LIVE_STREAM_URL.getType(), ""), "", "", "", true);
                    getIntent().removeExtra("alarmType");
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Columnist list. Like the other category loaders it resets the screen first, because
     * changeContent clears nameForUrl, currentCategoryID and paramTabs. Ad flags here come from
     * GlobalMethods per category and activity type, not from the home-screen preferences.
     */
    protected void getAuthorList(String name, String id) {
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        changeContent(1);
        nameForUrl = name;
        currentCategoryID = id;
        activityType = ActivityTypes.CATEGORY_COLUMNISTS;
        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);

        getAllComponent();
        sendAnalytics("", null, false);
        // The retry reruns this same method with the original name and id after 1000 ms, which
        // resets the screen and registers the retry again.
        if (mLoadStatus != null) {
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> getAuthorList(name, id), 1000));
        }
    }

    /**
     * Video list; unlike the other loaders it is public. paramTabs is rebuilt after changeContent,
     * because changeContent sets it to null.
     */
    public void getVideoList(String name, String id) {
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        changeContent(2);
        nameForUrl = name;
        currentCategoryID = id;
        activityType = ActivityTypes.CATEGORY_VIDEO;

        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.DEFAULT);
        paramTabs.setContext(this);
        getAllComponent();
        sendAnalytics("", null, false);
        if (mLoadStatus != null) {
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> getVideoList(name, id), 1000));
        }
    }

    /**
     * Photo-gallery list, built the same way as the video list but with the CATEGORY_GALLERY
     * activity type, which also feeds the three ad checks.
     */
    protected void getPhotoList(String name, String id) {
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        changeContent(3);
        nameForUrl = name;
        currentCategoryID = id;
        activityType = ActivityTypes.CATEGORY_GALLERY;
        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.DEFAULT);
        paramTabs.setContext(this);
        getAllComponent();
        sendAnalytics("", null, false);
        if (mLoadStatus != null) {
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> getPhotoList(name, id), 1000));
        }
    }

    /**
     * Discover screen. Its tab parameters use the DISCOVER category type and an empty category id.
     */
    protected void getDiscover(String name, String id) {
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        changeContent(4);
        nameForUrl = name;
        currentCategoryID = id;
        activityType = ActivityTypes.CATEGORY_DISCOVER;
        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.DISCOVER);
        paramTabs.setContext(this);
        paramTabs.setCid("");
        getAllComponent();
        sendAnalytics("", null, false);
        if (mLoadStatus != null) {
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> getDiscover(name, id), 1000));
        }
    }

    /**
     * Notification list. No tab parameters are created, so paramTabs stays null after
     * changeContent.
     */
    protected void getNotifyList(String name, String id) {
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        changeContent(5);
        nameForUrl = name;
        currentCategoryID = id;
        activityType = ActivityTypes.CATEGORY_NOTIFICATION;
        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);
        getAllComponent();
        sendAnalytics("", null, false);
        if (mLoadStatus != null) {
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> getNotifyList(name, id), 1000));
        }
    }

    /**
     * My-list screen. Unlike the other loaders it does not call destroyAds before switching
     * content, and its tab parameters use the MY_LIST type with an empty category id.
     */
    protected void getMyList(String name, String id) {
        changeContent(7);
        nameForUrl = name;
        currentCategoryID = id;
        activityType = ActivityTypes.CATEGORY_MYLIST;
        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.MY_LIST);
        paramTabs.setContext(this);
        paramTabs.setCid("");
        getAllComponent();
        sendAnalytics("", null, false);
        if (mLoadStatus != null) {
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> getMyList(name, id), 1000));
        }
    }

    // 0: home, 1: columnists, 2: video, 3: gallery, 4: discover, 5: notifications, 7: my list
    private void changeContent(int selectedNavigationId) {
        // Resets everything the previous screen may have set. Every screen starts with no tabs, no
        // top content, no category, an empty name and position 0, and callers assign their own
        // values afterwards.
        btnScrollToTop.setVisibility(View.GONE);
        imvNotifyIcon.setVisibility(View.GONE);
        contentViewTop.removeAllViews();
        contentViewTop.invalidate();
        layTabs.removeAllViews();
        paramTabs = null;
        currentCategoryID = "";
        nameForUrl = "";
        selectedCategoryPosition = 0;

        // Any other id, such as 6, gets only the reset above and leaves the toolbar and swipe
        // state unchanged.
        switch (selectedNavigationId) {
            case 0:
                swipeContainer.setEnabled(true);
                // changeStatusBarBg calls Window.setStatusBarColor, which exists only from API 21
                // (Lollipop), hence the guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    changeStatusBarBg(selectedNavigationId);
                }
                // On non-ATV flavors the content sits below the toolbar. On ATV the rule is
                // removed, so the content starts at the top of the parent and the toolbar overlaps
                // it.
                if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV) {
                    ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());
                } else {
                    ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                }
                topBarLayout.setVisibility(View.VISIBLE);
                topBarLayout2.setVisibility(View.GONE);
                imgMainLogo.setVisibility(View.VISIBLE);
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                    // The first home load stores the layout's original height. Later home loads
                    // store the 80 dp value set just below, since the same LayoutParams object is
                    // reused.
                    topBarHeight = topBarLayout.getLayoutParams().height;
                    toolbar.getLayoutParams().height = GlobalMethods.dpToPx(this, 80);
                    topBarLayout.getLayoutParams().height = GlobalMethods.dpToPx(this, 80);
                    // The shadow drawable replaces the top bar background only on ATV; other
                    // flavors keep whatever background the layout gives it.
                    topBarLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.shadow_layer_5));
                }
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                    rightItems.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
                break;
            case 1:
            case 2:
            case 3:
                // Columnist, video and gallery screens have no pull-to-refresh;
                // setRefreshing(false) also stops a spinner left running from the home tab.
                swipeContainer.setEnabled(false);
                swipeContainer.setRefreshing(false);
                ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());
                topBarLayout.setVisibility(View.VISIBLE);
                topBarLayout2.setVisibility(View.GONE);
                imgMainLogo.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
            case 7:
                swipeContainer.setEnabled(false);
                swipeContainer.setRefreshing(false);
                ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    changeStatusBarBg(selectedNavigationId);
                }
                // The notification icon and the top content container are shown only on the
                // notification screen (id 5) and hidden on discover and my list.
                imvNotifyIcon.setVisibility((selectedNavigationId == 5 ? View.VISIBLE : View.GONE));
                contentViewTop.setVisibility((selectedNavigationId == 5 ? View.VISIBLE : View.GONE));
                if (selectedNavigationId != 5) {
                    // These heights are raw pixels, because LayoutParams sizes are in pixels, so
                    // 120 is not scaled for screen density the way the 80 dp values are.
                    topBarLayout2.getLayoutParams().height = 120;
                    toolbar.getLayoutParams().height = 120;
                    tvTopbarTitle.setVisibility(View.VISIBLE);
                    topBarLayout.setVisibility(View.GONE);
                    topBarLayout2.setVisibility(View.VISIBLE);
                } else {
                    topBarLayout.getLayoutParams().height = 120;
                    toolbar.getLayoutParams().height = 120;
                    imgMainLogo.setVisibility(View.GONE);
                    tvTopbarTitle.setVisibility(View.GONE);
                    topBarLayout.setVisibility(View.VISIBLE);
                    topBarLayout2.setVisibility(View.GONE);
                    // The toolbar background comes from preferences, defaulting to black. A stored
                    // value that Color.parseColor cannot read throws IllegalArgumentException,
                    // which nothing here catches.
                    topBarLayout.setBackgroundColor(Color.parseColor(Preferences.getString(this, TOOLBAR_BACK.getType(), "#000000")));
                }
                // The toolbar-icon color has its alpha stripped for the HTML font tag. For
                // example, "#80FF0000" parses to 0x80FF0000, the 0xFFFFFF mask leaves 0xFF0000,
                // and %06X yields "#FF0000". The title text is the bottom-bar name that
                // getNameByType finds for this navigation id.
                tvTopbarTitle.setText(Html.fromHtml("<font color=" + String.format("#%06X", 0xFFFFFF & Color.parseColor(Preferences.getString(this, TOOLBAR_ICON.getType(), "#FFFFFF"))) + ">" + getNameByType(bottomBarMenuArrayList, selectedNavigationId) + "</font>"));
                break;
        }

    }

    /**
     * Opens a detail screen from two sources: a "deepLink" extra on the launch intent, then an id
     * and type stored in preferences that are honoured only when the remote settings mark deep
     * links active.
     */
    private void controlDeepLink() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("deepLink")) {
            try {
                String[] valuesPushList = getIntent().getExtras().getString("deepLink").replace("aspor://open?", "").split("&");
                String pushID = valuesPushList[valuesPushList.length - 2].replace("id=", "");
                String type = valuesPushList[valuesPushList.length - 1].replace("type=", "");
                if (pushID != null && !pushID.equals("") && type != null && !type.equals("")) {
                    // Unrecognised types are ignored. "gallery" and "fotohaber" build the same
                    // gallery model and differ only in the ExternalTypes value passed (ALBUM vs
                    // PHOTO_NEWS).
                    switch (type) {
                        case "news":
                            GlobalIntent.openNewsWithID(this, DETAILS_ARTICLE.getApi(this), pushID);
                            break;
                        case "video":
                            GlobalIntent.openVideoDetailsWithID(this, pushID, "AD_TAG");
                            break;
                        case "articlesource":
                            GlobalIntent.openColumnistWithID(this, DETAILS_COLUMNIST.getApi(this), pushID);
                            break;
                        case "gallery":
                            GlobalIntent.openInfinityGallery(this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName), DETAILS_GALLERY.getApi(this), pushID, brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.ALBUM);
                            break;
                        case "fotohaber":
                            GlobalIntent.openInfinityGallery(this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName), DETAILS_GALLERY.getApi(this), pushID, brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.PHOTO_NEWS);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String tmpSettings = Preferences.getString(this, CATEGORY_SETTINGS.getType(), "");
        // An empty stored string makes Gson return null, so deep links count as inactive.
        // Malformed JSON throws JsonSyntaxException here, outside any try.
        Settings settings = (new Gson()).fromJson(tmpSettings, Settings.class);
        boolean deeplinkIsActive = settings != null && settings.getOthers() != null && settings.getOthers().getDeeplink() != null && settings.getOthers().getDeeplink().isActive();
        final String deepLinkId = Preferences.getString(this, "deepLinkId", "");
        final String deepLinkType = Preferences.getString(this, "deepLinkType", "");
        final String deepLinkDefault = Preferences.getString(this, "deepLinkDefault", "");
        // Both the id and type must be non-empty and deep links active. The stored values are
        // cleared before dispatch, so each stored link opens at most once.
        if (!deepLinkId.equals("") && !deepLinkType.equals("") && deeplinkIsActive) {
            Preferences.save(this, "deepLinkId", "");
            Preferences.save(this, "deepLinkType", "");
            switch (deepLinkType) {
                case "news":
                    GlobalIntent.openNewsWithID(this, DETAILS_ARTICLE.getApi(this), deepLinkId);
                    break;
                case "video":
                    GlobalIntent.openVideoDetailsWithID(this, deepLinkId, "AD_TAG");
                    break;
                case "articlesource":
                    GlobalIntent.openColumnistWithID(this, DETAILS_COLUMNIST.getApi(this), deepLinkId);
                    break;
                case "gallery":
                    GlobalIntent.openInfinityGallery(this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName), DETAILS_GALLERY.getApi(this), deepLinkId, brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.ALBUM);
                    break;
                case "fotohaber":
                    GlobalIntent.openInfinityGallery(this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName), DETAILS_GALLERY.getApi(this), deepLinkId, brivotor.sdk.models.Models.Enums.ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.PHOTO_NEWS);
                    break;
                default:
                    break;
            }
        } else {
            // Stored values are also cleared when deep links are inactive, so a link that arrives
            // while the feature is off is dropped rather than kept for a later launch.
            Preferences.save(this, "deepLinkId", "");
            Preferences.save(this, "deepLinkType", "");
        }
    }

    /**
     * Reads the remotely configured rate prompt from preferences. An empty or missing config
     * parses to null, and the resulting NullPointerException is caught and printed.
     */
    private void checkRateApp() {
        try {
            String rateThisAppStr = Preferences.getString(this, RATE_THIS_APP.getType(), "");
            RateThisApp rateThisApp = (new Gson()).fromJson(rateThisAppStr, RateThisApp.class);
            if (rateThisApp.getIsActive()) {
                // The dialog trigger rules (on click and on day counts) go into the config
                // constructor; the text fields are set afterwards.
                RateApp.Config config = new RateApp.Config(rateThisApp.getOptions().getRules().getOnclick(), rateThisApp.getOptions().getRules().getOnday());
                config.setMessage(rateThisApp.getOptions().getContent());
                config.setTitle(rateThisApp.getOptions().getTitle());
                // The buttons list is read by position: index 0 is the yes button, 1 cancel and 2
                // no. A list shorter than three throws IndexOutOfBoundsException, which this catch
                // does not cover.
                config.setYesButtonText(rateThisApp.getOptions().getButtons().get(0).getTitle());
                config.setCancelButtonText(rateThisApp.getOptions().getButtons().get(1).getTitle());
                config.setNoButtonText(rateThisApp.getOptions().getButtons().get(2).getTitle());
                // init must come before onCreate and showRateDialogIfNeeded, since both use the
                // configuration it installs.
                RateApp.init(config);
                RateApp.onCreate(this);
                RateApp.showRateDialogIfNeeded(this);
            }
        } catch (NullPointerException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window falls through to the normal back behaviour; the
        // first press only shows a toast and starts the window.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Uygulamadan çıkmak için bir kez daha geri tuşuna basınız.", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    /**
     * Only ATV recolours the status bar. The system-bar-background flag must be set and
     * translucent status cleared for setStatusBarColor to take effect. The home tab uses a fixed
     * color resource; other tabs use the stored toolbar background, defaulting to black.
     */
    public void changeStatusBarBg(int selectedNavigationId) {
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (selectedNavigationId == 0) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.atv_homescreen_status_bg));
            } else {
                window.setStatusBarColor(Color.parseColor(Preferences.getString(this, TOOLBAR_BACK.getType(), "#000000")));
            }
        }
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        if (selectedNavigation == 0 || selectedNavigation == R.id.navigation_home) {
            swipeContainer.setEnabled(true);
        }

    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        // Reselecting the home tab scrolls the feed back to the top. The work is posted so it runs
        // on the view's message queue after any pending layout.
        if (item.getItemId() == R.id.navigation_home) {
            nestedScrollView.post(() -> {
                nestedScrollView.fling(0);
                nestedScrollView.smoothScrollTo(0, 0);
            });
        }
    }

    public void scrollToTop(View v) {
        // The task cancels its timer on its first run, so despite the 200 ms period it scrolls
        // only once, with no delay. The scroll itself is posted to the view's UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                nestedScrollView.post(() -> nestedScrollView.smoothScrollTo(0, 0));
                timer.cancel();
            }
        }, 0, 200);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected int getNavigationMenuItemId() {
        // Tells the base class which bottom-navigation item this screen represents.
        return R.id.navigation_home;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Ads are torn down against the content and sticky views before super.onDestroy, while
        // those views are still attached.
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        super.onDestroy();
    }
}
