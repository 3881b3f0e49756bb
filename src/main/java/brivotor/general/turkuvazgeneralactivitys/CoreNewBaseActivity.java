/*
 * Builds a content screen from a list of components stored as JSON in preferences, and routes
 * taps, push messages and analytics for it. fromJson picks the stored list by activityType and
 * isCustomPage, and getAllComponent turns each active ComponentModel into a view: an ad, slider,
 * tab bar, news or grid list, player, author list and so on. It places that view into contentView,
 * contentViewTop, layTabs or the masthead frame. Taps come back through onSelect, which opens the
 * target screen via GlobalIntent directly or through open(). A tab change stores the new selection
 * and calls getAllComponent again. totalItems and successOrErrorItems track tracked components so
 * prgLoading hides once all have reported, and the view fields, activityType and paramTabs are
 * never assigned here, so a subclass or caller must set them before getAllComponent runs.
 */
package brivotor.general.turkuvazgeneralactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brivotor.general.turkuvazgeneralwidgets.Ads.AdsView;
import brivotor.general.turkuvazgeneralwidgets.Ads.Util;
import brivotor.general.turkuvazgeneralwidgets.AllAuthors.AllAuthors;
import brivotor.general.turkuvazgeneralwidgets.AuthorList.AuthorList;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryTabs;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryType;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.ParamTabs;
import brivotor.general.turkuvazgeneralwidgets.CategoryTitle.CategoryTitle;
import brivotor.general.turkuvazgeneralwidgets.ColumnistSlider.ColumnistSlider;
import brivotor.general.turkuvazgeneralwidgets.ColumnistSliderSingle.SingleColumnistSlider;
import brivotor.general.turkuvazgeneralwidgets.DoubleTab.DoubleTab;
import brivotor.general.turkuvazgeneralwidgets.I.AdStatusListener;
import brivotor.general.turkuvazgeneralwidgets.InformationBar.InformationBar;
import brivotor.general.turkuvazgeneralwidgets.LastMinute.LastMinute;
import brivotor.general.turkuvazgeneralwidgets.MyInterfaces;
import brivotor.general.turkuvazgeneralwidgets.NewsPaperSlider.NewsPaperSlider;
import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.general.turkuvazgeneralwidgets.SpecialContent.SpecialContent;
import brivotor.general.turkuvazgeneralwidgets.SpecialContent.StaticPageContent;
import brivotor.general.turkuvazgeneralwidgets.StatusBar.StatusBar;
import brivotor.general.turkuvazgeneralwidgets.StreamingList.Streaming;
import brivotor.general.turkuvazgeneralwidgets.SuccessOrErrorBar.LoadStatus;
import brivotor.general.turkuvazgeneralwidgets.TvStream.TvStreamSlider;
import brivotor.sdk.global.Analytics.BrivotorAnalytic;
import brivotor.sdk.global.Constants;
import brivotor.sdk.global.EventBus.PushDialogEvent;
import brivotor.sdk.global.FirebasePush.PushModel;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.IntentParam;
import brivotor.sdk.global.Params;
import brivotor.sdk.global.PushDialog.PushDialog;
import brivotor.sdk.global.ScrollList.NewsScrollList;
import brivotor.sdk.global.Slider.BrivotorSlider;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.global.VideoToken;
import brivotor.sdk.models.Models.AllAuthors.Response;
import brivotor.sdk.models.Models.ConfigBase.ComponentModel;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.AdsType;
import brivotor.sdk.models.Models.Enums.AnalyticsEvents;
import brivotor.sdk.models.Models.Enums.AnalyticsParameters;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.ApplicationsWebUrls;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.Enums.ComponentType;
import brivotor.sdk.models.Models.Enums.ExternalTypes;
import brivotor.sdk.models.Models.Enums.IconTypes;
import brivotor.sdk.models.Models.Enums.MenuActionType;
import brivotor.sdk.models.Models.Enums.NewsListType;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.InfinityGalleryModel.ShowGalleryModel;
import brivotor.sdk.models.Models.Preferences;
import brivotor.sdk.videoslider.JWPlayer.JwPlayer;

public class CoreNewBaseActivity extends LocalizationActivity implements ICommon.OnSelectedNewsListener {

    /**
     * Kept as an Activity reference so anonymous listener classes, where this means the listener,
     * can still hand the screen to GlobalIntent and widget constructors.
     */
    private final Activity activity = this;
    private static final String TAG = "CoreNewBaseActivity";
    /**
     * Drives three lookups: which stored component JSON fromJson reads, which analytics event
     * sendAnalytics sends, and how onSelect routes a tap. onSelect and the tab listener overwrite
     * it at run time. The new value then holds for every later rebuild.
     */
    public ActivityTypes activityType = null;
    protected JwPlayer player;
    protected boolean isStaticPage;
    protected boolean isCustomPage;
    /**
     * Rewritten for each component while views are placed. setInit reads whatever the last placed
     * component left here to decide whether contentView may be cleared.
     */
    protected boolean isAddTopOfTab;
    /**
     * Measured from layTabs in the ads scroll listener. The news-list scroll listener subtracts it
     * to tell when layTabs has scrolled out of view.
     */
    protected int layTabsHeight = 0;
    protected LoadStatus mLoadStatus;
    protected CategoryTabs categoryTabs;
    protected ParamTabs paramTabs;
    protected boolean notifyEdildiMi;
    protected FrameLayout frmMastedTopOfSlideMenu;
    /**
     * These ad flags are handed into Params, AdsView placement and the Util ad helpers. For static
     * pages, getAllComponent ANDs the banner flags with the component's active state.
     */
    protected boolean showMastheadAds = false;
    protected boolean showCaseAds = false;
    protected boolean showStickyAds = false;
    /**
     * setInit clears contentView only while this is true. getAllComponent sets it back to true at
     * the end, so a caller that sets false keeps the old views for exactly one rebuild.
     */
    public boolean isRemoveAll = true;
    public LinearLayout layTabs;
    public ViewGroup contentView;
    public ViewGroup contentViewTop;
    /**
     * Set by the category tab listener, then copied into every Params, AuthorList and ad helper
     * built afterwards. Null until a tab is tapped unless a subclass sets it.
     */
    public String currentCategoryID = null;
    public String nameForUrl = "";
    public String articleId = "";
    protected NestedScrollView nestedScrollView;
    protected TTextView txtNotFound;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ImageButton btnScrollToTop;
    protected FrameLayout frmSticky;
    /**
     * Gate for manual load-more. A list's onSuccess sets it true, and the scroll listener clears
     * it before calling onLoadMoreManually, so each successful load allows one more page request.
     */
    protected boolean paginationSuccess;
    protected ProgressBar prgLoading;
    protected boolean isSecondToolbarAdded = false;
    /**
     * Once set, later rebuilds skip COM_CATEGORY_SLIDER entirely. The tab bar is therefore built
     * only on the first pass, even though each tab tap calls getAllComponent again.
     */
    protected boolean isCategoryAdded = false;
    protected boolean isCategoryBar = true;
    /**
     * Set true by any tab tap and never reset here. From then on, news or grid components whose
     * dataName is "artist" are skipped.
     */
    protected boolean isCallOnce;
    /**
     * Index of the tapped tab in paramTabs.getSubTabs(). open() and sendAnalytics use it to read
     * that tab's type and title.
     */
    protected int selectedCategoryPosition = 0;
    protected String searchText = "";
    protected String catType = "";
    protected String broadcastType = "";
    /**
     * tabApiUrl holds the selected tab's API URL, and it replaces a list's path only when the
     * component allows it. getAllComponent clears it at the end, so it affects only the rebuild in
     * progress.
     */
    protected String tabApiUrl = "";
    /**
     * Name of the tab group currently shown. News and grid components whose activeTab differs are
     * skipped while this is non-empty, and each kept component can overwrite it for the ones after
     * it.
     */
    protected String activeTab = "";
    protected String tabApiQueryPath = "";
    /**
     * Second tab container. It receives categoryTabs2 and is shown only while the main layTabs is
     * scrolled above the window top.
     */
    protected FrameLayout layTabs2;
    /**
     * Copy of the tab bar made only for CATEGORY_TV_SERIES. It shares the main bar's adapter, so
     * both show the same selection.
     */
    private CategoryTabs categoryTabs2;
    private ICommon.OnRefreshingListener onRefreshingListener;
    private ICommon.OnTabListener onTabChangeListener;
    /**
     * Loading counter pair. setInit zeroes both, each tracked component adds one to totalItems,
     * and every success or error calls checkLoading. For example, with two sliders and one list,
     * totalItems is 3 and the third report hides prgLoading.
     */
    private int totalItems, successOrErrorItems;
    protected boolean allArticleBtnIsShow = true;
    private Context context;
    /**
     * Shared between COM_AUTHOR_LIST, which creates it, and the COM_ALL_AUTHOR_LIST_DIALOG spinner
     * listener, which changes its page, path and mode.
     */
    AuthorList recAuthorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // No setup happens here. Screen building starts only when getAllComponent is called.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored base context is what BrivotorSlider is constructed with, and what
        // Preferences.save and the list toasts use, rather than the activity itself.
        super.attachBaseContext(newBase);
        context = newBase;
    }


    @Override
    public void onSelect(Params params) {
        // Reads the tapped article from the widget's Params. An out-of-range position or a null
        // list throws and is swallowed by the catch, so such a tap does nothing.
        try {
            int pos = params.getSelectedPosition();
            ArrayList<Article> articles = params.getArticles();
            Article article = articles.get(pos);
            // A widget configured with addSlideList reports ALL_NEWS_SLIDER whatever its own click
            // type, which sends the tap to the news slider screen.
            ClickViewType type = (params.isAddSlideList()) ? ClickViewType.ALL_NEWS_SLIDER :
                    (params.getClickType());

            // For this click type, the article's external link is replaced with the widget's
            // apiPath2. The check reads the original click type, so it applies even when
            // addSlideList changed the route.
            if (params.getClickType() == ClickViewType.MILYONER)
                article.setExternal(params.getApiPath2());

            onSelect(articles, pos, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(ArrayList<Article> articles, int pos, ClickViewType clickType) {
        // The article is read before the null check below, so a bad position throws even when no
        // route would follow.
        Log.i(TAG, "onSelect: " + pos + "-> " + clickType);
        Article article = articles.get(pos);

        // The interstitial request comes before the null check, so every tap asks for one,
        // including taps that open nothing.
        GlobalMethods.showInterstitialAd(CoreNewBaseActivity.this);

        // A null click type ends routing after the interstitial request.
        if (clickType == null) return;

        // Static page screens are switched to CATEGORY_NEWS before routing. Because the field
        // keeps the new value, later fromJson and sendAnalytics calls on this screen behave as a
        // news category.
        if (activityType == ActivityTypes.CATEGORY_KUNYE
                || activityType == ActivityTypes.CATEGORY_GIZLILIK_BILDIRIMI
                || activityType == ActivityTypes.CATEGORY_VERI_POLITIKASI)
            activityType = ActivityTypes.CATEGORY_NEWS;

        // On notification lists, the article's URL becomes its external value, so open() later
        // routes by that URL.
        if (activityType == ActivityTypes.CATEGORY_NOTIFICATION)
            article.setExternal(article.getUrl());

        // A series tap opens the series page along with sub tabs looked up in the cached left
        // menu.
        if (clickType == ClickViewType.SERIES_LIST) {

            List<LeftMenu> leftMenuSubTabs = null;

            //** GÖNDERİLECEK DEĞİŞKENLER**
            String categoryID = article.getId();
            String imageURL = article.getPrimaryImage();
            String nameForUrl = article.getNameForUrl();
            String nameForUrl2 = article.getNameForUrl2();

            try {

                // The left menu JSON cached in preferences defaults to "". Gson returns null for
                // an empty string, which is why the result is null-checked.
                String tabs = Preferences.getString(CoreNewBaseActivity.this, ApiListEnums.LEFT_MENU_JSON.getType(), "");
                ArrayList<LeftMenu> leftMenuArrayList = new Gson().fromJson(tabs, new TypeToken<ArrayList<LeftMenu>>() {
                }.getType());

                if (leftMenuArrayList != null) {
                    // The break below ends only the inner loop. Later menu entries are still
                    // scanned, so the last entry whose sub link has a matching nameForUrl decides
                    // leftMenuSubTabs.
                    for (int i = 0; i < leftMenuArrayList.size(); i++) {
                        if (leftMenuArrayList.get(i).getSubLinks() != null) {
                            for (int j = 0; j < leftMenuArrayList.get(i).getSubLinks().size(); j++) {
                                if (article.getNameForUrl() != null && leftMenuArrayList.get(i).getSubLinks().get(j).getNameForUrl() != null && leftMenuArrayList.get(i).getSubLinks().get(j).getNameForUrl().equals(article.getNameForUrl())) {
                                    leftMenuSubTabs = leftMenuArrayList.get(i).getSubTabs();
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When no menu entry matched or parsing failed, leftMenuSubTabs stays null and the
            // series page opens without sub tabs.
            GlobalIntent.openCustomTvSeries2WithCategoryId(activity, ApiListEnums.CUSTOM_TV_SERIES_BOLUM.getApi(CoreNewBaseActivity.this), categoryID, imageURL, nameForUrl, nameForUrl2, leftMenuSubTabs);
        } else if (clickType == ClickViewType.ARTIST) {
            // Artist selections open nothing here.
        } else if (clickType == ClickViewType.STREAMING) {
            IntentParam param = new IntentParam();
            param.setContext(this);
            // The toolbar title is set for every flavor except the one compared here, which opens
            // with the default title.
            if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV)
                param.setToolbarTitle("Yayın Akışı");
            param.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
            GlobalIntent.openCoreNewActivity(param);
        } else if (clickType == ClickViewType.PROGRAMS_CATEGORY) {
            // The three lists stay parallel because an article is added to all of them or to none.
            // Articles with a null name or id are dropped, and pos then indexes the filtered
            // lists, which lines up with articles only when nothing before pos was dropped.
            ArrayList<String> baslikList = new ArrayList<>();
            ArrayList<String> cidList = new ArrayList<>();
            ArrayList<String> nameForList = new ArrayList<>();
            for (Article a : articles) {
                if (a != null && a.getName() != null && a.getId() != null) {
                    baslikList.add(a.getName());
                    cidList.add(a.getId());
                    nameForList.add(a.getNameForUrl());
                }
            }
            IntentParam param = new IntentParam();
            param.setContext(this);
            param.setCatType(CategoryType.PROGRAM.getText());
            param.setActivityType(ActivityTypes.CATEGORY_SUB_PROGRAMS.getText());
            // The tapped entry supplies the title, id and nameForUrl. The full lists travel as
            // JSON so the opened screen can build its own category bar.
            param.setToolbarTitle(baslikList.get(pos));
            param.setPos(pos);
            param.setCategoryBar(true);
            param.setCategoryID(cidList.get(pos));
            param.setNameForUrl(nameForList.get(pos));
            param.setCidList(new Gson().toJson(cidList));
            param.setBaslikList(new Gson().toJson(baslikList));
            GlobalIntent.openCoreNewActivity(param);
        } else if (clickType == ClickViewType.SUB_TV_SERIES_CATEGORY) {
            IntentParam param = new IntentParam();
            param.setContext(this);
            param.setCatType(CategoryType.TV_SERIES.getText());
            param.setActivityType(ActivityTypes.CATEGORY_SUB_TV_SERIES.getText());
            param.setCategoryBar(true);
            param.setToolbarTitle(article.getName());
            param.setCategoryID(article.getId());
            param.setNameForUrl(article.getNameForUrl());
            GlobalIntent.openCoreNewActivity(param);
        } else if (clickType == ClickViewType.ALL_NEWS_SLIDER) {
            // The runtime class name picks which shared home flag to set. The home and custom
            // activities flag themselves only when showing HOME_SCREEN, and CoreNewActivity clears
            // both flags.
            if(getClass().getSimpleName().equalsIgnoreCase("CoreHomeActivity")){
                GlobalMethods.setHomePage(activityType == ActivityTypes.HOME_SCREEN);
            }else if(getClass().getSimpleName().equalsIgnoreCase("CoreCustomActivity")){
                GlobalMethods.setHomePageCustom(activityType == ActivityTypes.HOME_SCREEN);
            }else if(getClass().getSimpleName().equalsIgnoreCase("CoreNewActivity")){
                GlobalMethods.setHomePageCustom(false);
                GlobalMethods.setHomePage(false);
            }
            // Articles without an id fall back to their articleId for the slider screen.
            String id = article.getId() == null ? article.getArticleId() : article.getId();
            GlobalIntent.openNewsWithSlider(activity, id);
        } else if (clickType == ClickViewType.PHOTO_GALLERY_SLIDER || clickType == ClickViewType.PHOTO_WITH_DESCRIPTION) {
            // The gallery is opened by the tapped article's own id, using the detail gallery and
            // video endpoints plus the app's domain and icon.
            ShowGalleryModel gallery = new ShowGalleryModel(
                    "",
                    ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                    ApiListEnums.DETAILS_GALLERY.getApi(CoreNewBaseActivity.this),
                    article.getId(),
                    ApiListEnums.DETAILS_VIDEO.getApi(this),
                    IconTypes.getIcon(getApplicationInfo().packageName)
            );
            GlobalIntent.openInfinityGallery(activity, gallery, ExternalTypes.ALBUM);
        } else if (clickType == ClickViewType.COLUMNIST_SLIDER) {
            GlobalIntent.openAllColumnistWithArticle(activity, articles, pos, true);
        } else if (clickType == ClickViewType.COLUMNIST_SPINNER) {
            GlobalIntent.openAllColumnistWithArticle(activity, articles, pos, true);
        } else if (clickType == ClickViewType.VIDEO_GALLERY_SLIDER || clickType == ClickViewType.VIDEO_WITH_DESCRIPTION) {
            // A video opens only when at least one of its three URLs exists. Otherwise the tap
            // does nothing.
            if (article.getVideoSmilUrl() != null || article.getVideoUrl() != null || article.getVideoMobileUrl() != null)
                GlobalIntent.openVideoDetailPage(activity, articles, pos, "AD_TAG", (activityType != ActivityTypes.CATEGORY_SEARCH));
        } else if (clickType == ClickViewType.FULL_SCREEN_VIDEO) {

            // "empty" is the marker for "no URL found". URLs are tried in order: SMIL, then plain,
            // then mobile, and the first non-null one wins.
            String currentVideoUrl = "empty";

            if (article.getVideoSmilUrl() != null)
                currentVideoUrl = article.getVideoSmilUrl();
            else if (article.getVideoUrl() != null)
                currentVideoUrl = article.getVideoUrl();
            else if (article.getVideoMobileUrl() != null)
                currentVideoUrl = article.getVideoMobileUrl();

            if (!currentVideoUrl.equals("empty"))
                GlobalIntent.openVideoWithURL(this, article, article.getTitle(), currentVideoUrl, article.getNameForUrl(), article.getArticleId(), article.getId(), true);
            else {

                String current = article.getExternal();

                // Without a direct URL, the external value is used only when it contains the VIDEO
                // prefix, which is then stripped to leave the id. For example, with prefix p,
                // "p123" becomes "123", while a null or empty value or one without p gives
                // "empty".
                current = (current != null && !current.isEmpty() && current.contains(ExternalTypes.VIDEO.getType())) ? current.replace(ExternalTypes.VIDEO.getType(), "") : "empty";

                // Opening by id applies to one flavor only. All other cases fall back to open(),
                // which routes by the article's external type.
                if (!current.equals("empty") && GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                    GlobalIntent.openVideoWithID(this, current, ApiListEnums.DETAILS_VIDEO.getApi(this), article.getNameForUrl(), article.getCategoryId(), false);
                } else
                    open(articles, pos, clickType);
            }
        } else if (activityType == ActivityTypes.CATEGORY_GALLERY) {

            // On gallery category screens, any click type not handled above still opens the tapped
            // item as an album.
            ShowGalleryModel gallery = new ShowGalleryModel(
                    "",
                    ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                    ApiListEnums.DETAILS_GALLERY.getApi(CoreNewBaseActivity.this),
                    articles.get(pos).getId(),
                    ApiListEnums.DETAILS_VIDEO.getApi(this),
                    IconTypes.getIcon(getApplicationInfo().packageName)
            );
            GlobalIntent.openInfinityGallery(activity, gallery, ExternalTypes.ALBUM);

        } else {
            // Every remaining click type is routed by the article's external type in open().
            open(articles, pos, clickType);
        }
    }

    /**
     * Opens the detail screen named by the article's external type. current holds the external
     * string, which starts with a type prefix, and most cases strip their own prefix to get the id
     * or URL before calling GlobalIntent.
     */
    private void open(ArrayList<Article> articles, int pos, ClickViewType clickType) {
        Article currentArticle = articles.get(pos);

        // Search results overwrite both current and externalType below. Everywhere else they come
        // straight from the article.
        String current = currentArticle.getExternal();

        ExternalTypes externalType = currentArticle.getExternalType();

        // Search results carry a source type instead of a usable external type, so the type is
        // derived and the external string is rebuilt from it.
        if (activityType == ActivityTypes.CATEGORY_SEARCH) {

            // If the article has no source type, getType returns null and the type of the
            // currently selected search tab is used instead.
            ExternalTypes type = getType(currentArticle.getArticleSourceType());

            if (type != null)
                externalType = type;
            else
                externalType = getType(paramTabs.getSubTabs().get(selectedCategoryPosition).getType());

            // Rebuilds the prefixed form so the case below can strip it again. For example, a NEWS
            // result with id 42 becomes NEWS's prefix plus "42", and the NEWS case turns that back
            // into "42".
            current = externalType.getType() + currentArticle.getId();
        }

        // Types with no case, such as AUTHOR, which getType can return, leave the tap without
        // effect.
        switch (externalType) {

            // No external target means a normal article, opened in the swipeable detail list at
            // the tapped position.
            case EMPTY:
                GlobalIntent.openNewsDetailsList(activity, articles, pos);
                break;
            case ALBUM:
                ShowGalleryModel gallery = new ShowGalleryModel("",
                        ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                        ApiListEnums.DETAILS_GALLERY.getApi(CoreNewBaseActivity.this),
                        current.replace(ExternalTypes.ALBUM.getType(), ""),
                        ApiListEnums.DETAILS_VIDEO.getApi(this),
                        IconTypes.getIcon(getApplicationInfo().packageName));
                GlobalIntent.openInfinityGallery(activity, gallery, ExternalTypes.ALBUM);
                break;
            case NEWS:
                String newsID = current.replace(ExternalTypes.NEWS.getType(), "");
                GlobalIntent.openNewsWithID(activity, ApiListEnums.DETAILS_ARTICLE.getApi(CoreNewBaseActivity.this), newsID);
                break;
            // Last-minute items open the player directly by id with their category data. Other
            // video taps open the video detail page.
            case VIDEO:
                if (clickType == ClickViewType.LAST_MINUTE) {
                    String videoID = current.replace(ExternalTypes.VIDEO.getType(), "");
                    GlobalIntent.openVideoWithID(activity, videoID, ApiListEnums.DETAILS_VIDEO.getApi(this), articles.get(pos).getNameForUrl(), articles.get(pos).getCategoryId(), false);
                } else {
                    String id = current.replace(ExternalTypes.VIDEO.getType(), "");
                    GlobalIntent.openVideoDetailsWithID(activity, id, "AD_TAG");
                }
                break;
            case EXTERNAL:
                current = current.replace(ExternalTypes.EXTERNAL.getType(), "");
                GlobalIntent.openExternalBrowser(activity, current);
                break;
            case INTERNAL:
                current = current.replace(ExternalTypes.INTERNAL.getType(), "");
                GlobalIntent.openInternalBrowser(activity, current);
                break;
            // Plain web links are passed on unchanged because they carry no type prefix to strip.
            case HTTP:
            case HTTPS:
                GlobalIntent.openInternalBrowser(activity, current);
                break;
            case PHOTO_NEWS:
                ShowGalleryModel photoNewsGallery = new ShowGalleryModel("",
                        ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                        ApiListEnums.DETAILS_GALLERY.getApi(CoreNewBaseActivity.this),
                        current.replace(ExternalTypes.PHOTO_NEWS.getType(), ""),
                        ApiListEnums.DETAILS_VIDEO.getApi(this),
                        IconTypes.getIcon(getApplicationInfo().packageName));
                // Photo news passes the article's title, spot and URL along with the gallery,
                // unlike a plain album.
                GlobalIntent.openInfinityGalleryFotoHaber(activity, photoNewsGallery, currentArticle.getTitle(), currentArticle.getSpot(), currentArticle.getUrl());
                break;
            case LIVE_STREAM:
                current = current.replace(ExternalTypes.LIVE_STREAM.getType(), "");
                GlobalIntent.openLiveStreamWithURL(activity, currentArticle, "Canlı Yayın", current, currentArticle.getNameForUrl(), currentArticle.getCategoryId(), true);
                break;
            case ARTICLE_SOURCE:
                // Notification items open the columnist by the id taken from their external value.
                // Other lists pass the whole article and the all-articles button setting.
                if (activityType == ActivityTypes.CATEGORY_NOTIFICATION) {
                    GlobalIntent.openColumnistWithID(activity, ApiListEnums.DETAILS_COLUMNIST.getApi(CoreNewBaseActivity.this),
                            currentArticle.getExternal().replace(ExternalTypes.ARTICLE_SOURCE.getType(), ""));

                } else {
                    GlobalIntent.openColumnistWithArticle(activity, currentArticle, allArticleBtnIsShow);
                }
                break;

            // Series and programme targets open the same series page, with the category id taken
            // from the external value and no API path, image or sub tabs.
            case SERIES:

                //** GÖNDERİLECEK DEĞİŞKENLER**

                String categoryID = currentArticle.getExternal().replace(ExternalTypes.SERIES.getType(), "");
                String nameForUrl = currentArticle.getNameForUrl();
                String nameForUrl2 = currentArticle.getNameForUrl2();

                GlobalIntent.openCustomTvSeries2WithCategoryId(this, "", categoryID, "", nameForUrl, nameForUrl2, null);
                break;
            // This case reuses the locals declared in the SERIES case, since both cases share one
            // switch scope.
            case PROGRAMME:

                //** GÖNDERİLECEK DEĞİŞKENLER**

                categoryID = currentArticle.getExternal().replace(ExternalTypes.PROGRAMME.getType(), "");
                nameForUrl = currentArticle.getNameForUrl();
                nameForUrl2 = currentArticle.getNameForUrl2();

                GlobalIntent.openCustomTvSeries2WithCategoryId(this, "", categoryID, "", nameForUrl, nameForUrl2, null);
                break;
        }
    }

    /**
     * Called once per success or error of a tracked component. The >= comparison means extra
     * reports beyond totalItems keep the bar hidden instead of mattering.
     */
    private void checkLoading() {
        successOrErrorItems += 1;
        // With totalItems at 2, the first report leaves prgLoading visible and the second hides
        // it.
        if (successOrErrorItems >= totalItems) {
            if (prgLoading != null)
                prgLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole screen: setInit resets views and counters, fromJson loads the component
     * list, the loop creates and places one view per component, and the tail clears per-tab state.
     * The tab listener calls this again on every tab change.
     */
    public void getAllComponent() {

        // Must run before the loop, because it zeroes the loading counters that the components
        // increment.
        setInit();


        // A null result, from missing or empty stored JSON, skips the loop but still runs the
        // reset steps after it.
        ArrayList<ComponentModel> homeScreenComponents = fromJson();

        if (homeScreenComponents != null) {

            for (int i = 0; i < homeScreenComponents.size(); i++) {

                try {

                    ComponentModel cm = homeScreenComponents.get(i);

                    // Inactive components are skipped before any view is made or counted.
                    if (!cm.getActive()) continue;

                    View view = null;

                    switch (cm.getComponentType()) {
                        case COM_BANNER_ADS:

                            // Only these two size strings produce a banner. Any other size leaves
                            // view null, so nothing is placed.
                            if (cm.getSize().equals("320x142")) {
                                if (isStaticPage)
                                    showMastheadAds = showMastheadAds && cm.getActive();
                                // A top-of-tab banner is built and initialised in getAds.
                                // Otherwise only a typed, uninitialised AdsView is returned.
                                view = getAds(AdsType.ADS_320x142, cm.isAddTopOfTab() != null && cm.isAddTopOfTab());
                            } else if (cm.getSize().equals("300x250")) {
                                if (isStaticPage)
                                    showCaseAds = showCaseAds && cm.getActive();
                                view = getAds(AdsType.ADS_300x250, cm.isAddTopOfTab() != null && cm.isAddTopOfTab());
                            }
                            break;
                        case COM_SLIDER:
                            // Sliders count toward the loading total, and their status listener
                            // reports back through checkLoading.
                            totalItems++;

                            Params sliderParams = new Params();
                            sliderParams.setApiPath(cm.getApiPath());
                            sliderParams.setApiPath2(cm.getApiPath2() != null ? cm.getApiPath2() : "");
                            sliderParams.setAutoSlide(cm.getAutoSlide() != null && cm.getAutoSlide());
                            sliderParams.setAddSlideList(cm.isAddSlideList() != null && cm.isAddSlideList());
                            sliderParams.setActivity(this);
                            sliderParams.setCustomPageName(cm.getCustomPageName() != null ? cm.getCustomPageName() : "");
                            // mapIndex is the component's position in the stored list, including
                            // inactive and skipped entries.
                            sliderParams.setMapIndex(i);
                            sliderParams.setLayoutType(cm.getView());
                            sliderParams.setIndicator(cm.getIndicator());
                            sliderParams.setSurmansetType(cm.getNewsTitle() != null && cm.getNewsTitle().getSurmansetType() != null ? cm.getNewsTitle().getSurmansetType() : "");
                            // Sliders can show showcase ads but never masthead ads.
                            sliderParams.setActiveShowCaseAd(showCaseAds);
                            sliderParams.setActiveMastheadAd(false);
                            sliderParams.setCategoryID(currentCategoryID);
                            sliderParams.setWidget(cm.getWidget());
                            sliderParams.setClickType(cm.getDataName() != null ? cm.getDataName() : "general");
                            sliderParams.setWidgetTitle(cm.getWidgetTitle());
                            sliderParams.setNewsTitle(cm.getNewsTitle());
                            sliderParams.setEpisode(cm.getEpisode());
                            sliderParams.setDataKey(cm.getDataKey() != null ? cm.getDataKey() : "");
                            sliderParams.setNewsDate(cm.getNewsDate());
                            sliderParams.setOnSelectedNewsListener(this);
                            sliderParams.setIcon(cm.getIcon());

                            // Sliders and news lists share the same container layout: a title, a
                            // load-status view and a frame for the content.
                            View sliderContainer = LayoutInflater.from(this).inflate(R.layout.a_grid_container, null);
                            TTextView sliderTitle = sliderContainer.findViewById(R.id.txtTopTitle);
                            LoadStatus sliderLoadStatus = sliderContainer.findViewById(R.id.load_status);
                            sliderTitle.setVisibility(View.INVISIBLE);
                            // The title is shown only when the widget title is active and named.
                            // Until loading succeeds it stays INVISIBLE, so it still takes its
                            // space.
                            boolean isShowTitleSlider = (cm.getWidgetTitle() != null && cm.getWidgetTitle().isActive() && cm.getWidgetTitle().getName() != null);
                            if (isShowTitleSlider) {
                                String sliderTitleValue = cm.getWidgetTitle().getName();
                                String sliderTitlePosition = cm.getWidgetTitle().getPosition();
                                String sliderTitleColorStr = cm.getWidgetTitle().getFontColor();
                                String sliderTitleBGColorStr = cm.getWidgetTitle().getBgColor();
                                int sliderTitleFontSize = cm.getWidgetTitle().getFontSize();
                                int height = cm.getWidgetTitle().getHeight();

                                // A positive height is given in dp and converted to pixels. Zero
                                // or a negative value keeps wrap_content.
                                if (height > 0) {
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.height = GlobalMethods.dpToPx(this, height);
                                    sliderTitle.setLayoutParams(lp);
                                }

                                sliderTitle.setText(sliderTitleValue);

                                // A missing font colour defaults to white. Color.parseColor throws
                                // on a malformed string, and the outer catch then stops building
                                // all remaining components.
                                sliderTitleColorStr = (sliderTitleColorStr == null) ? "#FFFFFF" : sliderTitleColorStr;
                                sliderTitle.setTextColor(Color.parseColor(sliderTitleColorStr));

                                // A missing background falls back to the string form of the colour
                                // resource, which Color.parseColor then reads.
                                sliderTitleBGColorStr = (sliderTitleBGColorStr == null) ? getResources().getString(R.color.atv_background) : sliderTitleBGColorStr;
                                sliderTitle.setBackgroundColor(Color.parseColor(sliderTitleBGColorStr));

                                // A font size of zero or less falls back to 18.
                                sliderTitle.setTextSize((sliderTitleFontSize > 0) ? sliderTitleFontSize : 18);

                                // Unrecognised or null positions keep the layout's default
                                // gravity.
                                if (sliderTitlePosition != null) {
                                    if (sliderTitlePosition.equalsIgnoreCase("center"))
                                        sliderTitle.setGravity(Gravity.CENTER);
                                    else if (sliderTitlePosition.equalsIgnoreCase("right"))
                                        sliderTitle.setGravity(Gravity.CENTER | Gravity.RIGHT);
                                    else if (sliderTitlePosition.equalsIgnoreCase("bottom"))
                                        sliderTitle.setGravity(Gravity.BOTTOM);
                                    else if (sliderTitlePosition.equalsIgnoreCase("top"))
                                        sliderTitle.setGravity(Gravity.TOP);
                                }

                            } else sliderTitle.setVisibility(View.GONE);

                            // The slider is constructed with the base context saved in
                            // attachBaseContext, not with this activity.
                            BrivotorSlider slider = new BrivotorSlider(context);
                            // Success unlocks pagination, counts toward loading and shows the
                            // title. Error counts too, shows the error view and hides the title.
                            sliderParams.setOnStatusListener(new ICommon.OnStatusListener() {
                                @Override
                                public void onSuccess(boolean success) {
                                    paginationSuccess = true;
                                    checkLoading();
                                    sliderLoadStatus.setVisibility(View.GONE);
                                    sliderLoadStatus.loadStatusSuccess();
                                    if (isShowTitleSlider) sliderTitle.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(String message) {
                                    checkLoading();
                                    sliderLoadStatus.setVisibility(View.VISIBLE);
                                    sliderLoadStatus.loadStatusError(message);
                                    sliderTitle.setVisibility(View.GONE);

                                    // For ERROR_TYPE_1, the whole slider block is hidden instead
                                    // of only showing an error.
                                    if (message.equals(Constants.ERROR_TYPE_1))
                                        sliderContainer.findViewById(R.id.llGridNewsV2).setVisibility(View.GONE);
                                }

                                @Override
                                public void onStartLoad() {

                                }
                            });

                            FrameLayout frmSliderNews = sliderContainer.findViewById(R.id.frmGridNews);
                            if (sliderLoadStatus != null) {
                                // The try-again button reloads only this slider, not the screen.
                                sliderLoadStatus.setOnLoadTryAgain(() -> slider.reload());
                            }
                            // The slider gets its Params before being added to the container.
                            slider.init(sliderParams);
                            frmSliderNews.addView(slider);

                            view = sliderContainer;
                            break;
                        case COM_STATIC_PAGE_HTML:

                            // A static page without a path is skipped. It neither places a view
                            // nor counts toward loading.
                            if (cm.getApiPath() == null || cm.getApiPath().isEmpty()) continue;

                            StaticPageContent staticPageContent = new StaticPageContent(this);
                            staticPageContent.setUrl(cm.getApiPath());
                            // Paths containing "v1/link/" switch the static page content into its
                            // data-model mode.
                            staticPageContent.setDataModel(cm.getApiPath().contains("v1/link/"));
                            staticPageContent.init();

                            view = staticPageContent;

                            break;
                        case COM_JW_PLAYER:
                            player = new JwPlayer(activity);
                            player.setActivity(this);
                            player.setFullScreen(false);
                            player.setNameForUrl(cm.getNameForUrl());
                            player.setCategoryId(cm.getCategoryId());

                            String spot = cm.getApiPath();
                            // Paths containing this host fragment are resolved asynchronously to a
                            // tokenised URL, and the player is initialised as live only when the
                            // token arrives. The view is still placed right away. Any other path
                            // is treated as a video id and started as on-demand.
                            if (spot.contains("ercdn.net")) {
                                VideoToken videoToken = new VideoToken().getVideoToken(spot, this);
                                videoToken.setVideoCompleted(token -> {
                                    player.setVideoURL(token);
                                    player.setLive(true);
                                    player.init();
                                });
                            } else {
                                player.setVideoID(spot);
                                player.setLive(false);
                                player.init();
                            }

                            view = player;
                            break;
                        case COM_CATEGORY_SLIDER:

                            // Guards against building the tab bar again on rebuilds. The break
                            // leaves view null, so the existing bar stays in place.
                            if (!isCategoryAdded) {
                                isCategoryAdded = true;
                            } else {
                                break;
                            }

                            // Tabs already provided by a subclass or caller take priority over the
                            // component's sub links.
                            if (paramTabs.getSubTabs() == null)
                                paramTabs.setSubTabs(cm.getSubLinks());

                            // Removes the first tab whose exceptItem matches broadcastType,
                            // ignoring case. The break means at most one tab is removed per build.
                            if (paramTabs.getSubTabs() != null)
                                for (int index = 0; index < paramTabs.getSubTabs().size(); index++) {
                                    if (paramTabs.getSubTabs().get(index).getExceptItem() != null && paramTabs.getSubTabs().get(index).getExceptItem().equalsIgnoreCase(broadcastType)) {
                                        paramTabs.getSubTabs().remove(index);
                                        break;
                                    }
                                }

                            // The first tab's API URL becomes tabApiUrl, so components that allow
                            // path changes load it on the first build.
                            if (paramTabs.getSubTabs() != null) {
                                if (paramTabs.getSubTabs().get(0).getApiUrl() != null)
                                    tabApiUrl = paramTabs.getSubTabs().get(0).getApiUrl();
                            }
                            paramTabs.setContext(activity);

                            if (activityType == ActivityTypes.CATEGORY_SEARCH) {
                                if (paramTabs.getSubTabs() != null) {
                                    // On search screens, the first tab's query path is what lists
                                    // use once search text is present.
                                    tabApiQueryPath = paramTabs.getSubTabs().get(0).getQueryPath();
                                }
                            }

                            // activeTab is reset and then taken from the first tab, so the first
                            // build shows only that tab's component group.
                            activeTab = "";
                            if (paramTabs.getSubTabs() != null)
                                if (paramTabs.getSubTabs().get(0).getActiveTab() != null && activeTab.equals(""))
                                    activeTab = paramTabs.getSubTabs().get(0).getActiveTab();

                            categoryTabs = new CategoryTabs(this);

                            // Activity types not listed keep CategoryTabs' default action type.
                            switch (activityType) {
                                case CATEGORY_VIDEO:
                                    categoryTabs.setActionType(MenuActionType.CATEGORY_VIDEO);
                                    break;
                                case CATEGORY_TV_SERIES:
                                    if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV)
                                        categoryTabs.setActionType(MenuActionType.LIST_DIZI_BY_CATEGORY);
                                    else
                                        categoryTabs.setActionType(MenuActionType.CATEGORY_TV_SERIES);
                                    break;
                                case CATEGORY_SUB_TV_SERIES:
                                    categoryTabs.setActionType(MenuActionType.CATEGORY_SUB_TV_SERIES);
                                    break;
                                case CATEGORY_GALLERY:
                                    categoryTabs.setActionType(MenuActionType.CATEGORY_PHOTO_GALLERY);
                                    break;
                                case CATEGORY_PROGRAMS:
                                case CATEGORY_SUB_PROGRAMS:
                                    categoryTabs.setActionType(MenuActionType.CATEGORY_PROGRAMS);
                                    break;

                            }

                            categoryTabs.setSelectedCategoryPosition(selectedCategoryPosition);
                            // This id marks the view as the tab bar, and the placement block
                            // routes views carrying it into layTabs.
                            categoryTabs.setId(R.id.slide_menu_default);
                            categoryTabs.init(paramTabs);
                            categoryTabs.setVisibility(isCategoryBar ? View.VISIBLE : View.GONE);
                            // A tab tap stores the new selection in the shared fields, notifies
                            // the tab listener, may switch activityType, sends analytics and then
                            // rebuilds the screen.
                            categoryTabs.setCategoryListener((nameForUrl, cid, title, position, menuid, apiPath2, queryPath, bdType, catType) -> {
                                this.currentCategoryID = cid;
                                this.nameForUrl = nameForUrl;
                                // The position arrives as a string and is parsed with
                                // Integer.parseInt, so it must be numeric.
                                selectedCategoryPosition = Integer.parseInt(position);
                                tabApiUrl = apiPath2;
                                tabApiQueryPath = queryPath;
                                isCallOnce = true;
                                this.catType = catType;
                                broadcastType = bdType;

                                if (paramTabs.getSubTabs() != null && paramTabs.getSubTabs().get(selectedCategoryPosition).getActiveTab() != null)
                                    activeTab = paramTabs.getSubTabs().get(selectedCategoryPosition).getActiveTab();

                                if (onTabChangeListener != null)
                                    onTabChangeListener.onTabChange(activityType, nameForUrl, cid);


                                // Switching to a my-list type here also changes which component
                                // JSON fromJson reads in the rebuild that follows.
                                if (bdType != null && bdType.equalsIgnoreCase(CategoryTabs.ALL)) activityType = ActivityTypes.CATEGORY_MYLIST;
                                else if (catType != null && catType.equals(CategoryType.MY_LIST.name()))
                                    activityType = ActivityTypes.CATEGORY_MYLIST_BY_ID;

                                // For TV series on flavors other than the two compared here, and
                                // for all sub TV series, the analytics title is prefixed with the
                                // tab group title. For example, a group "A" and a tab "B" give "A
                                // - B", and the "-" then stops sendAnalytics from adding its own
                                // prefix.
                                boolean condition = (GlobalMethods.getCurrentFlavor(this) != AllFlavors.TAKVIM && GlobalMethods.getCurrentFlavor(this) != AllFlavors.YENIASIR
                                        && activityType == ActivityTypes.CATEGORY_TV_SERIES) || activityType == ActivityTypes.CATEGORY_SUB_TV_SERIES;
                                sendAnalytics(condition ? paramTabs.getTitle() + " - " + title : title, null, false);
                                getAllComponent();
                            });

                            // The second bar shares the first one's action type and adapter, and
                            // is placed into layTabs2 next to the main bar.
                            if (activityType == ActivityTypes.CATEGORY_TV_SERIES) {

                                categoryTabs2 = new CategoryTabs(this);

                                categoryTabs2.setSelectedCategoryPosition(selectedCategoryPosition);
                                categoryTabs2.setId(R.id.slide_menu_default);
                                categoryTabs2.setActionType(categoryTabs.getActionType());
                                categoryTabs2.init(paramTabs);
                                // Sharing the adapter keeps the selection and items of both bars
                                // in step.
                                categoryTabs2.setAdapter(categoryTabs.getAdapter());
                                categoryTabs2.setVisibility(isCategoryBar ? View.VISIBLE : View.GONE);
                            }

                            view = categoryTabs;

                            break;
                        case COM_STATUS_BAR:

                            // The info box view builds an InformationBar. Every other view falls
                            // through to a StatusBar.
                            if (cm.getView() != null && cm.getView().equals(NewsListType.INFO_1x1_BOX.getType())) {
                                boolean isDarkMode = cm.isDarkMode() != null && cm.isDarkMode();
                                view = new InformationBar(activity, isDarkMode, cm.getApiPath(), cm.getApiPath2(), cm.getSubActions());
                                break;
                            }

                            // A negative selected index is passed on as -1, and a missing list as
                            // an empty JSON string.
                            int newsID = -1;
                            if (cm.getSelectedIndex() >= 0) newsID = cm.getSelectedIndex();

                            String jsonData = "";
                            if (cm.getList() != null) jsonData = cm.getList();

                            StatusBar tabBar = new StatusBar(activity, cm.getApiPath(), cm.getApiPath2(), jsonData, newsID, cm.getSubActions());
                            view = tabBar;
                            break;

                        case COM_COLUMNIST_SLIDER:
                            boolean isSlider = cm.isSlider() != null && cm.isSlider();
                            // The slider choice is saved to preferences before the widget is
                            // created, for code that reads it later.
                            Preferences.save(context, ApiListEnums.IS_SLIDER.getType(), isSlider);

                            // singleType true builds the single-columnist widget. Otherwise the
                            // multi-row slider is built.
                            if (cm.getSingleType() != null && cm.getSingleType()) {
                                SingleColumnistSlider singleColumnistSlider = new SingleColumnistSlider(activity);
                                view = singleColumnistSlider;
                                singleColumnistSlider.setApiPath(cm.getApiPath());
                                singleColumnistSlider.setOnSelectedNewsListener(this);
                                singleColumnistSlider.setAddSlideList(cm.isAddSlideList() != null && cm.isAddSlideList());
                                singleColumnistSlider.setMapIndex(i);
                                singleColumnistSlider.setDataKey(cm.getDataKey() != null ? cm.getDataKey() : "");
                                singleColumnistSlider.setView(cm.getView() != null ? cm.getView() : "");
                                singleColumnistSlider.init();
                            } else {
                                ColumnistSlider columnistSlider = new ColumnistSlider(activity);
                                view = columnistSlider;
                                columnistSlider.setDateShow(cm.getDateShow() != null ? cm.getDateShow() : true);
                                columnistSlider.setApiPath(cm.getApiPath());
                                // A line count of zero or less falls back to 2 rows. A missing
                                // date-show setting defaults to showing dates.
                                columnistSlider.setRowCount(cm.getNumberOfLine() > 0 ? cm.getNumberOfLine() : 2);
                                columnistSlider.setOnSelectedNewsListener(this);
                                columnistSlider.setAddSlideList(cm.isAddSlideList() != null && cm.isAddSlideList());
                                columnistSlider.setMapIndex(i);
                                columnistSlider.setDataKey(cm.getDataKey() != null ? cm.getDataKey() : "");
                                columnistSlider.init();
                            }
                            break;

                        case COM_NEWS_PAPER_SLIDER:
                            NewsPaperSlider newsPaperSlider = new NewsPaperSlider(this);
                            view = newsPaperSlider;
                            newsPaperSlider.setOnSelectedNewsListener(newsPaper -> GlobalIntent.openNewsPaper(this, newsPaper));
                            newsPaperSlider.init(this);
                            break;

                        case COM_SPECIAL_CONTENT:
                            SpecialContent specialContent = new SpecialContent(activity);
                            view = specialContent;
                            // A scroll type above 1 uses apiPath2 when it exists. Otherwise
                            // apiPath is used.
                            specialContent.setData(cm.getScrollType() > 1 && cm.getApiPath2() != null ? cm.getApiPath2() : cm.getApiPath());
                            specialContent.setSize(cm.getSize());
                            specialContent.setScrollType(cm.getScrollType());
                            specialContent.setType(cm.getType() != null ? cm.getType() : "external");
                            specialContent.init();
                            break;

                        case COM_BROWSER:
                            // A browser component closes this screen and opens the path in the
                            // in-app browser. view stays null, so nothing is placed.
                            finish();
                            GlobalIntent.openInternalBrowser(activity, cm.getApiPath());
                            break;

                        case COM_TV_STREAM_SLIDER:
                            TvStreamSlider tvStreamSlider = new TvStreamSlider(activity);
                            view = tvStreamSlider;
                            tvStreamSlider.setApiPath(cm.getApiPath());
                            tvStreamSlider.setNameForUrl(cm.getNameForUrl());
                            tvStreamSlider.setCid(cm.getCategoryId());
                            tvStreamSlider.init();
                            break;

                        case COM_STREAMING:
                            // Streaming is tracked for loading and reports through checkLoading on
                            // both success and error.
                            totalItems++;
                            Streaming streaming = new Streaming(activity);
                            view = streaming;
                            streaming.setNameForUrl(cm.getNameForUrl());
                            streaming.setCid(cm.getCategoryId());
                            streaming.setShowStickyAds(showStickyAds);
                            streaming.setFrameContentTop(contentViewTop);
                            streaming.setOnStatusListener(new MyInterfaces.OnStatusListener() {
                                @Override
                                public void onSuccess() {
                                    checkLoading();
                                }

                                @Override
                                public void onError(String message) {
                                    checkLoading();
                                }
                            });
                            streaming.init();
                            break;

                        case COM_CATEGORY_TITLE:
                            CategoryTitle categoryTitle = new CategoryTitle(activity);
                            view = categoryTitle;
                            categoryTitle.setTitle(cm.getText());
                            categoryTitle.setView(cm.getView());
                            categoryTitle.init();
                            break;

                        case COM_UNKNOWN:
                            Log.e("COMPONENT", "COM_UNKNOWN");
                            break;

                        case COM_MULTI_PLE_TAB_NEWS_LIST:
                            DoubleTab doubleTab = new DoubleTab(activity);
                            view = doubleTab;
                            doubleTab.setLiveStreamUrl(cm.getApiPath());
                            doubleTab.setNameForUrl(cm.getNameForUrl());
                            doubleTab.setCategoryId(cm.getCategoryId());
                            doubleTab.init();

                            break;
                        case COM_LAST_MINUTE:
                            LastMinute lastMinute = new LastMinute(activity);
                            view = lastMinute;
                            lastMinute.setApiPath(cm.getApiPath());
                            lastMinute.setNameForUrl(cm.getNameForUrl());
                            lastMinute.setCid(cm.getCategoryId());
                            lastMinute.setText(cm.getText());
                            lastMinute.setOnSelectedNewsListener(this);
                            lastMinute.setAddSlideList(((cm.isAddSlideList() != null) && cm.isAddSlideList()));
                            lastMinute.setMapIndex(i);
                            lastMinute.setDataKey(cm.getDataKey() != null ? cm.getDataKey() : "");
                            lastMinute.init();
                            break;

                        case COM_AUTHOR_LIST:
                            totalItems++;
                            // Kept in the field because the all-authors spinner changes this same
                            // list later. The author-list component has to appear earlier in the
                            // list than the dialog component, or the spinner has no list to
                            // change.
                            recAuthorList = new AuthorList(activity);
                            recAuthorList.setApiPath(cm.getApiPath());
                            recAuthorList.setTumYazilariEkraniAc(false);
                            recAuthorList.setOnSelectedNewsListener(this);
                            recAuthorList.setNameForUrl(nameForUrl);
                            recAuthorList.setmCategoryID(currentCategoryID);
                            recAuthorList.setAuthorList(recAuthorList);
                            recAuthorList.setPaddingCustom(0,0,0,20);
                            recAuthorList.setOnStatusListener(new MyInterfaces.OnStatusListener() {
                                @Override
                                public void onSuccess() {
                                    checkLoading();
                                }

                                @Override
                                public void onError(String message) {
                                    checkLoading();
                                }
                            });

                            recAuthorList.init();
                            view = recAuthorList;
                            break;
                        case COM_ALL_AUTHOR_LIST_DIALOG:
                            AllAuthors allAuthors = new AllAuthors(this);
                            view = allAuthors;
                            allAuthors.setApiUrl(cm.getApiPath());
                            allAuthors.init();
                            allAuthors.setOnSpinnerItemClickListener((position, id, value) -> {
                                // Every spinner choice restarts the author list from page 1.
                                recAuthorList.setmPageIndex(1);
                                // "None" means no author is picked. Any other value opens the
                                // archive of the author at the picked position.
                                if (!value.equals("None")) {

                                    ArrayList<Response> authorlist = allAuthors.getData();

                                    // An empty author list shows a not-found toast instead of
                                    // opening the archive.
                                    if (authorlist.size() > 0 && authorlist.get(position) != null)
                                        GlobalIntent.openAuthorsArchive(activity, ApiListEnums.COLUMNIST_BY_SOURCE.getApi(activity), authorlist.get(position).getId(), authorlist.get(position).getSource(), authorlist.get(position).getPrimaryImage(), "", "");
                                    else
                                        Toast.makeText(activity, "Yazara Ait Yazı Bulunamadı", Toast.LENGTH_SHORT).show();

                                    recAuthorList.setTumYazilariEkraniAc(true);

                                } else {

                                    // Choosing "None" restores the category list: the current
                                    // tab's filters, apiPath2, and no author id.
                                    recAuthorList.setNameForUrl(nameForUrl);
                                    recAuthorList.setmCategoryID(currentCategoryID);

                                    recAuthorList.setTumYazilariEkraniAc(false);
                                    recAuthorList.setApiPath(cm.getApiPath2());
                                    recAuthorList.setAuthorsID(null);
                                }
                            });

                            break;
                        case COM_NEWS_LIST:
                        case COM_GRID_LIST:

                            // Skipped when any one holds: artist lists after a tab has been
                            // tapped; a my-list tab whose broadcast type matches this component's
                            // exceptItem; or a TV series screen where that broadcast type matches
                            // this component's exceptItem.
                            if ((cm.getDataName() != null && cm.getDataName().equals("artist") && isCallOnce)
                                    || (catType != null && catType.equals(CategoryType.MY_LIST.name()) && cm.getExceptItem() != null && broadcastType != null && broadcastType.equalsIgnoreCase(cm.getExceptItem()))
                                    || (cm.getExceptItem() != null && broadcastType != null && broadcastType.equalsIgnoreCase(cm.getExceptItem()) && activityType == ActivityTypes.CATEGORY_TV_SERIES))
                                continue;

                            // On search screens with no text yet, only default-open components
                            // stay. Everywhere else, once a component is default-open or an
                            // activeTab is set, it stays only if its activeTab equals the current
                            // one. For example, with activeTab "x", a component whose activeTab is
                            // "x" stays and one with none is skipped.
                            if ((searchText.equals("")
                                    && activityType == ActivityTypes.CATEGORY_SEARCH
                                    && (cm.isDefaultOpen() == null || !cm.isDefaultOpen()))
                                    || ((!searchText.equals("")
                                    || activityType != ActivityTypes.CATEGORY_SEARCH)
                                    && ((cm.isDefaultOpen() != null && cm.isDefaultOpen()) || !activeTab.equals(""))
                                    && (cm.getActiveTab() == null || !cm.getActiveTab().equals(activeTab))
                            )) {
                                continue;
                            }

                            // Ad lists, marked by any non-null isAdv, are not counted for loading
                            // and never call checkLoading.
                            if (cm.isAdv() == null)
                                totalItems++;

                            Params params = new Params();
                            // A kept component's activeTab replaces the current one, which changes
                            // the filter for components later in this same loop.
                            if (cm.getActiveTab() != null)
                                activeTab = cm.getActiveTab();
                            // The tab URL replaces the component's own path only when a tab URL
                            // exists and the component sets changeApiPath.
                            params.setApiPath(!tabApiUrl.equals("") && cm.isChangeApiPath() != null && cm.isChangeApiPath() ? tabApiUrl : cm.getApiPath());

                            params.setApiPath2(cm.getApiPath2() != null ? cm.getApiPath2() : "");
                            // The search query path applies only once search text exists.
                            params.setQueryPath(searchText.equals("") ? "" : tabApiQueryPath);
                            params.setLayoutType(cm.getView());
                            params.setSurmansetType(cm.getNewsTitle() != null && cm.getNewsTitle().getSurmansetType() != null ? cm.getNewsTitle().getSurmansetType() : "");
                            params.setCategoryID(currentCategoryID);
                            params.setNameForUrl(nameForUrl);
                            // Search lists page through results in load-more mode.
                            params.setLoadMoreMode(activityType == ActivityTypes.CATEGORY_SEARCH);
                            params.setCategoryTabs(categoryTabs);
                            params.setActivity(this);
                            params.setActivityType(activityType);
                            params.setActiveShowCaseAd(showCaseAds);
                            params.setActiveMastheadAd(false);
                            params.setArticleId(articleId);
                            params.setAdv(cm.isAdv() != null ? cm.isAdv() : false);
                            params.setFirstCallForBinder(true);
                            params.setSelectedItemType(broadcastType);

                            params.setTakeCountHeadline(cm.getTakeCountHeadline());
                            params.setTakeCountCategory(cm.getTakeCountCategory());

                            params.setRelatedNews(cm.isRelatedNews() != null && cm.isRelatedNews());
                            params.setDataKey(cm.getDataKey() != null ? cm.getDataKey() : "");
                            params.setAddSlideList(cm.isAddSlideList() != null && cm.isAddSlideList());
                            params.setWidget(cm.getWidget());
                            params.setClickType(cm.getDataName() != null ? cm.getDataName() : "general");
                            params.setSearchText(searchText);
                            params.setWidgetTitle(cm.getWidgetTitle());
                            params.setNewsTitle(cm.getNewsTitle());
                            params.setEpisode(cm.getEpisode());
                            params.setNewsDate(cm.getNewsDate());
                            params.setNewsCategory(cm.getNewsCategory());
                            params.setIcon(cm.getIcon());
                            params.setOnSelectedNewsListener(this);
                            params.setOnShareListener(article -> {
                                GlobalIntent.openCustomTvSeries2WithCategoryId(this, "", article.getCategoryId(), "", article.getNameForUrl(), article.getNameForUrl2(), null);

                                Toast.makeText(context, "Share: " + article.getTitle(), Toast.LENGTH_SHORT).show();
                            });
                            params.setOnLikeListener(article -> {
                                Toast.makeText(context, "Like: " + article.getTitle(), Toast.LENGTH_SHORT).show();
                            });
                            LoadStatus loadStatus;
                            View viewContainer = LayoutInflater.from(this).inflate(R.layout.a_grid_container, null);
                            TTextView txtTop = viewContainer.findViewById(R.id.txtTopTitle);
                            // Ad lists get no load-status view, so the null checks below skip
                            // status updates for them.
                            loadStatus = (cm.isAdv() != null) ? null : viewContainer.findViewById(R.id.load_status);
                            txtTop.setVisibility(View.INVISIBLE);
                            boolean isShowTitle = (cm.getWidgetTitle() != null && cm.getWidgetTitle().isActive() && cm.getWidgetTitle().getName() != null);
                            if (isShowTitle) {
                                String txtTopValue = cm.getWidgetTitle().getName();
                                String topTitlePosition = cm.getWidgetTitle().getPosition();
                                String txtTopColorStr = cm.getWidgetTitle().getFontColor();
                                String txtTopBGColorStr = cm.getWidgetTitle().getBgColor();
                                int txtTopFontSize = cm.getWidgetTitle().getFontSize();
                                int height = cm.getWidgetTitle().getHeight();

                                if (height > 0) {
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.height = GlobalMethods.dpToPx(this, height);
                                    txtTop.setLayoutParams(lp);
                                }

                                txtTop.setText(txtTopValue);

                                txtTopColorStr = (txtTopColorStr == null) ? "#FFFFFF" : txtTopColorStr;
                                // The same colour defaults as the slider title apply. A malformed
                                // string throws and ends the whole build.
                                int color = Color.parseColor(txtTopColorStr);
                                txtTop.setTextColor(color);

                                txtTopBGColorStr = (txtTopBGColorStr == null) ? getResources().getString(R.color.atv_background) : txtTopBGColorStr;
                                color = Color.parseColor(txtTopBGColorStr);
                                txtTop.setBackgroundColor(color);

                                txtTop.setTextSize((txtTopFontSize > 0) ? txtTopFontSize : 18);

                                // News list titles support only center and right, unlike slider
                                // titles.
                                if (topTitlePosition != null) {
                                    if (topTitlePosition.equalsIgnoreCase("center"))
                                        txtTop.setGravity(Gravity.CENTER);
                                    else if (topTitlePosition.equalsIgnoreCase("right"))
                                        txtTop.setGravity(Gravity.CENTER | Gravity.RIGHT);
                                }

                            } else txtTop.setVisibility(View.GONE);

                            FrameLayout frmGridNews = viewContainer.findViewById(R.id.frmGridNews);
                            NewsScrollList newsScrollList = new NewsScrollList(this);

                            // A final copy of the loop index, for use inside the listener.
                            int index = i;
                            params.setOnStatusListener(new ICommon.OnStatusListener() {
                                @Override
                                public void onSuccess(boolean success) {


                                    // The last component in the stored list gets 100px of bottom
                                    // padding with clipping off, when its widget does not scroll
                                    // on its own. The padding is set only after it loads.
                                    if (!cm.getWidget().isScrollable() && index == homeScreenComponents.size() - 1) {
                                        newsScrollList.setPadding(0, 0, 0, 100);
                                        newsScrollList.setClipToPadding(false);
                                    }

                                    paginationSuccess = true;

                                    if (isShowTitle) txtTop.setVisibility(View.VISIBLE);
                                    if (cm.isAdv() == null)
                                        checkLoading();

                                    if (loadStatus != null) {
                                        loadStatus.setVisibility(View.GONE);
                                        loadStatus.loadStatusSuccess();
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    if (cm.isAdv() == null)
                                        checkLoading();

                                    // On search screens, the error is recorded but the status view
                                    // is not made visible.
                                    if (loadStatus != null) {
                                        if (activityType != ActivityTypes.CATEGORY_SEARCH)
                                            loadStatus.setVisibility(View.VISIBLE);
                                        loadStatus.loadStatusError(message);
                                    }
                                    txtTop.setVisibility(View.GONE);

                                    // ERROR_TYPE_1 hides the whole list block.
                                    if (message.equals(Constants.ERROR_TYPE_1))
                                        viewContainer.findViewById(R.id.llGridNewsV2).setVisibility(View.GONE);
                                }

                                @Override
                                public void onStartLoad() {

                                }
                            });

                            // The container's snap buttons are handed to the list for paging.
                            newsScrollList.setNextSnap(viewContainer.findViewById(R.id.btnNextSnap));
                            newsScrollList.setPreviousSnap(viewContainer.findViewById(R.id.btnPreviousSnap));

                            view = viewContainer;

                            if (cm.getWidget() != null) {

                                // A widget without a background colour uses the app's background
                                // colour resource.
                                String color = cm.getWidget().getBgWidgetColor() != null ? cm.getWidget().getBgWidgetColor() : getResources().getString(R.color.atv_background);

                                view.findViewById(R.id.llGridNewsV2).setBackgroundColor(Color.parseColor(color));
                            }


                            // NestedScrollView holds a single change listener, so each list
                            // replaces the previous one. Only the last news or grid list built is
                            // asked to load more.
                            if (nestedScrollView != null)
                                nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                                        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                                            if (layTabs2 != null) {
                                                // Shows layTabs2 once the main tab bar's top, minus
                                                // its height, is above the window. For example, a
                                                // top of 100 and a height of 150 give -50, so the
                                                // second bar appears.
                                                layTabs.getLocationInWindow(GlobalMethods.location);
                                                boolean visible = (GlobalMethods.location[1] - layTabsHeight < 0);
                                                layTabs2.setVisibility(visible ? View.VISIBLE : View.GONE);
                                            }

                                            // Load-more fires when less than half a screen of
                                            // scrolling remains.
                                            int halfScreenHeight = GlobalMethods.getScreenHeight(CoreNewBaseActivity.this) / 2;

                                            // For example, with content 5000px, view 2000px, no
                                            // padding and half a screen of 1000px, the threshold
                                            // is 2000, so scrollY 2001 triggers a load.
                                            if (scrollY > (v.getChildAt(0).getMeasuredHeight()
                                                    - v.getMeasuredHeight() + nestedScrollView.getPaddingBottom()) - halfScreenHeight) {
                                                if (paginationSuccess) {

                                                    paginationSuccess = false;

                                                    // The shared home flag is reasserted before loading,
                                                    // since other screens also set it.
                                                    GlobalMethods.setHomePage(activityType == ActivityTypes.HOME_SCREEN);

                                                    // The load-more call is tagged with the list size,
                                                    // an index past every component.
                                                    newsScrollList.setMapIndex(homeScreenComponents.size());
                                                    newsScrollList.onLoadMoreManually();

                                                }
                                            }
                                        });


                            // A successful load hides the not-found text and re-enables
                            // pull-to-refresh.
                            newsScrollList.setOnNewsLoadListener(new ICommon.OnNewsLoadListener() {
                                @Override
                                public void onLoad(int mapIndex) {

                                    if (txtNotFound != null)
                                        txtNotFound.setVisibility(View.GONE);

                                    if (swipeRefreshLayout != null)
                                        swipeRefreshLayout.setEnabled(true);

                                }

                                @Override
                                public void onError(int errorType) {

                                    // Error type 1 is ignored. Type 2 on the first page means the
                                    // search found nothing.
                                    switch (errorType) {
                                        case 1:

                                            break;
                                        case 2:

                                            // The message shows the searched text quoted and
                                            // coloured, followed by the not-found and try-again
                                            // strings. Pull-to-refresh is then turned off.
                                            if (newsScrollList.getmPageIndex() == 1) {

                                                txtNotFound.setVisibility(View.VISIBLE);
                                                String eq = "<font color=#005a9f>";
                                                txtNotFound.setText(Html.fromHtml("<b>" + eq + "\"" + params.getSearchText() + "\"" + "</font>" + "</b>"
                                                        + "<b>" + "<font color=#939393>" + getResources().getString(R.string.arama_icerik_bulunamadi) + "<br/>" + getResources().getString(R.string.arama_tekrar_arama) + "</font>" + "</b>"));


                                                if (swipeRefreshLayout != null)
                                                    swipeRefreshLayout.setEnabled(false);
                                            }
                                            break;
                                    }

                                }
                            });

                            // Search lists allow pull-to-refresh only while the first span shows
                            // item 0. This expects the list to use a StaggeredGridLayoutManager.
                            if (activityType == ActivityTypes.CATEGORY_SEARCH) {
                                newsScrollList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);

                                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                                        if (layoutManager != null) {
                                            if (swipeRefreshLayout != null) {
                                                // findFirstVisibleItemPositions fills one slot per
                                                // span, and only the first span's position is
                                                // checked.
                                                boolean isTop = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()])[0] == 0;
                                                swipeRefreshLayout.setEnabled(isTop);
                                            }
                                        }

                                    }
                                });
                            }

                            // Tags the list with its place in the stored component list.
                            newsScrollList.setMapIndex(i);
                            // The discover list is dropped when the cache is empty, so nothing is
                            // added; it still reports back as loaded.
                            if (cm.getWidget() != null && cm.getWidget().getType() != null && cm.getWidget().getType().equals(Constants.SIZEOZELSECTIKLERIMIZ)) {
                                if (GlobalMethods.getDiscoverCache(this).getSize() <= 0) {
                                    view = null;
                                    checkLoading();
                                } else {
                                    newsScrollList.init(params, nestedScrollView);
                                    frmGridNews.addView(newsScrollList);
                                }

                            } else {

                                // The try-again button reloads with the same Params.
                                if (loadStatus != null) {
                                    loadStatus.setOnLoadTryAgain(() -> newsScrollList.reload(params));
                                }
                                newsScrollList.init(params, nestedScrollView);

                                // A callback grid becomes the target of the ArrayList<Article>
                                // events and of onActivityResult refreshes. A later callback grid
                                // replaces an earlier one.
                                if (cm.getWidget().isCallbackGrid())
                                    newsScrollListGlobal = newsScrollList;

                                frmGridNews.addView(newsScrollList);
                            }


                            break;
                    }

                    // Views are placed on the UI thread. When getAllComponent already runs there,
                    // runOnUiThread runs the block at once, so the views are added in list order.
                    if (view != null) {

                        View finalView = view;
                        // The destination is chosen per view: the masthead frame, the top
                        // container, the tab bar or the main content.
                        runOnUiThread(() ->
                        {

                            isAddTopOfTab = cm.isAddTopOfTab() != null && cm.isAddTopOfTab();

                            // A top-of-tab banner goes into the masthead frame only when its
                            // size's show flag is on. Otherwise it is dropped and not placed
                            // anywhere.
                            if (cm.getComponentType() == ComponentType.COM_BANNER_ADS && frmMastedTopOfSlideMenu != null && isAddTopOfTab) {
                                if ((cm.getSize().equals("320x142") && showMastheadAds) || (cm.getSize().equals("300x250") && showCaseAds))
                                    frmMastedTopOfSlideMenu.addView(finalView);
                            } else if (isAddTopOfTab) {
                                // Other top-of-tab views go above the tabs, so contentViewTop must
                                // be set when such components exist.
                                contentViewTop.addView(finalView);

                            } else {
                                // The tab bar is recognised by its id. The second bar, when it
                                // exists, goes into layTabs2.
                                if (finalView.getId() == R.id.slide_menu_default) {

                                    layTabs.addView(finalView);

                                    if (layTabs2 != null && categoryTabs2 != null)
                                        layTabs2.addView(categoryTabs2);
                                } else if (contentView != null) contentView.addView(finalView);
                            }

                        });
                    }
                } catch (Exception e) {
                    Log.i(TAG, "getAllComponent: " + e.getMessage());
                    e.printStackTrace();
                    // A failing component stops building the remaining ones.
                    break;
                }
            }
        }
        // After the loop, the refresh spinner stops, the sticky ad is hidden until the next scroll
        // re-adds it, and the ads scroll listener is replaced.
        if (onRefreshingListener != null)
            onRefreshingListener.onRefreshing(false);

        if (frmSticky != null) frmSticky.setVisibility(View.GONE);
        addRemoveAds();
        // Clearing tabApiUrl limits the tab's URL to the rebuild that just ran.
        tabApiUrl = "";

        // activeTab survives rebuilds only on screens with a SwipeRefreshLayout.
        if (swipeRefreshLayout == null) {
            activeTab = "";
        }

        // Broadcast and category type are cleared, so exceptItem filtering applies only to the
        // rebuild right after a tab tap.
        catType = "";
        broadcastType = "";
        isRemoveAll = true;
    }

    /**
     * Maps activityType to an analytics event name and, for some types, sets a toolbar title with
     * a section prefix, then sends a page-view event with the title as its category. Types not
     * listed send an empty event name.
     */
    public void sendAnalytics(String title, String galleryImage, boolean callOnFire) {

        String eventName = "";
        switch (activityType) {
            case CATEGORY_NEWS:
                eventName = AnalyticsEvents.NEWS_CATEGORY.getEventName();
                // This cast requires this to be a CoreNewActivity. It happens only when callOnFire
                // is set and an image is given.
                if (callOnFire && galleryImage != null && !galleryImage.isEmpty())
                    ((CoreNewActivity) this).setGalleryToolBar(galleryImage, title, callOnFire);
                setToolbarTitle(getString(R.string.haber_title) + title);
                break;
            case CATEGORY_NEWS_SPORT:
                eventName = AnalyticsEvents.NEWS_SPORT_CATEGORY.getEventName();
                if (callOnFire && galleryImage != null && !galleryImage.isEmpty())
                    ((CoreNewActivity) this).setGalleryToolBar(galleryImage, title, callOnFire);
                setToolbarTitle(getString(R.string.haber_title) + title);
                break;
            case HOME_SCREEN:
                eventName = AnalyticsEvents.HOME_PAGE.getEventName();
                break;
            case CATEGORY_DISCOVER:
                eventName = AnalyticsEvents.DISCOVER_CATEGORY.getEventName();
                break;
            case CATEGORY_COLUMNISTS:
                eventName = AnalyticsEvents.COLUMNISTS_CATEGORY.getEventName();
                break;
            case CATEGORY_VIDEO:
                eventName = AnalyticsEvents.VIDEO_CATEGORY.getEventName();
                setToolbarTitle(getString(R.string.video_title) + title);
                break;
            case CATEGORY_TV_SERIES:
                eventName = AnalyticsEvents.TV_SERIES.getEventName();
                // The series prefix is added unless the flavor is one of the two compared here, or
                // the title already holds a "-", as in a grouped title from the tab listener.
                if ((GlobalMethods.getCurrentFlavor(this) != AllFlavors.TAKVIM && GlobalMethods.getCurrentFlavor(this) != AllFlavors.YENIASIR && !title.contains("-")))
                    setToolbarTitle(getString(R.string.tv_series_title) + title);
                else
                    setToolbarTitle(title);
                break;
            case CATEGORY_SUB_TV_SERIES:
                eventName = AnalyticsEvents.SUB_TV_SERIES.getEventName();
                if ((GlobalMethods.getCurrentFlavor(this) != AllFlavors.TAKVIM && GlobalMethods.getCurrentFlavor(this) != AllFlavors.YENIASIR && !title.contains("-")))
                    setToolbarTitle(getString(R.string.tv_series_title) + title);
                else
                    setToolbarTitle(title);
                break;
            case CATEGORY_PROGRAMS:
                eventName = AnalyticsEvents.PROGRAM_CATEGORY.getEventName();
                // Programs get the prefixed title only when the category bar is shown.
                if (isCategoryBar)
                    setToolbarTitle(getString(R.string.program_title) + title);
                break;
            case CATEGORY_SUB_PROGRAMS:
                eventName = AnalyticsEvents.PROGRAM_SUB_CATEGORY.getEventName();
                // A grouped title containing "-" is shown without the program prefix.
                setToolbarTitle((title.contains("-") ? "" : getString(R.string.program_title)) + title);
                break;

            case CATEGORY_CLIPS:
                eventName = AnalyticsEvents.CLIPS_CATEGORY.getEventName();
                setToolbarTitle(getString(R.string.clips_title));
                break;
            case CATEGORY_STREAMING:
                eventName = AnalyticsEvents.STREAMING_CATEGORY.getEventName();
                break;
            case CATEGORY_LIVE_STREAM:
                eventName = AnalyticsEvents.LIVE_STREAM.getEventName();
                break;
            case CATEGORY_SEARCH:
                eventName = AnalyticsEvents.SEARCH_PAGE.getEventName();
                break;
            case CATEGORY_MYLIST:
            case CATEGORY_MYLIST_BY_ID:
                eventName = AnalyticsEvents.MYLIST_CATEGORY.getEventName();
                break;
            case CATEGORY_BROWSER:
                eventName = AnalyticsEvents.BROWSER_PAGE.getEventName();
                break;
            case CATEGORY_KUNYE:
            case CATEGORY_GIZLILIK_BILDIRIMI:
            case CATEGORY_VERI_POLITIKASI:
                eventName = AnalyticsEvents.BROWSER_PAGE.getEventName();
                setToolbarTitle(title);
                break;
            case CATEGORY_NOTIFICATION:
                eventName = AnalyticsEvents.NOTIFY_CATEGORY.getEventName();
                break;
            case CATEGORY_NOTIFICATION_SETTINGS:
                eventName = AnalyticsEvents.NOTIFICATION_SETTINGS_PAGE.getEventName();
                break;
            case CATEGORY_GALLERY:
                eventName = AnalyticsEvents.GALLERY_CATEGORY.getEventName();
                setToolbarTitle(getString(R.string.galeri_title) + title);
                break;
            case CATEGORY_LAST_MINUTE:
                eventName = AnalyticsEvents.LAST_MINUTE.getEventName();
                break;
            case CATEGORY_TODAY:
                eventName = AnalyticsEvents.TODAY.getEventName();
                break;
        }

        // An empty title is replaced by the selected tab's title. A null title is sent as it is.
        if(title!=null && title.equals("")) {
            if (paramTabs != null && paramTabs.getSubTabs() != null && paramTabs.getSubTabs().get(0) != null)
                title= paramTabs.getSubTabs().get(selectedCategoryPosition).getTitle();
        }


        // The event is logged as a page view with the category parameter set to the final title.
        new BrivotorAnalytic(this)
                .setIsPageView(true)
                .setLoggable(true)
                .setEventName(eventName)
                .addParameter(AnalyticsParameters.CATEGORY.getParametersName(), title)
                .sendEvent();
    }

    /**
     * Sets the action bar title coloured with the toolbar icon colour from preferences, which
     * defaults to white.
     */
    private void setToolbarTitle(String title) {

        // Screens without an action bar are left untouched.
        if (getSupportActionBar() == null) return;

        // The parsed colour is written into the font tag as #RRGGBB. For example, "#ffffff"
        // becomes "<font color=#FFFFFF>".
        String eq = "<font color=" + String.format("#%06X", 0xFFFFFF & Color.parseColor(Preferences.getString(CoreNewBaseActivity.this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF"))) + ">";
        // Html.fromHtml renders the font tag, so the title text itself is read as HTML too.
        getSupportActionBar().setTitle(Html.fromHtml(eq + title + "</font>"));

    }

    /**
     * The callback grid that article events and activity results refresh. It is null until a
     * callback grid is built.
     */
    NewsScrollList newsScrollListGlobal;

    /**
     * EventBus matches events by runtime class, so any posted ArrayList reaches this handler on
     * the main thread. It replaces the callback grid's items when both the grid and its adapter
     * exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArrayList<Article> articles) {
        try {
            if (newsScrollListGlobal != null && articles != null) {
                if (newsScrollListGlobal.getmAdapter() != null) {
                    newsScrollListGlobal.getmAdapter().update(articles, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a push that arrives while the screen is open by showing a dialog. Choosing the news
     * closes the dialog and opens the push target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushDialogEvent event) {
        try {

            Log.d("Push-geldi", "uygulama açıkken");

            // The dialog is shown only while the activity is not finishing, so a push during close
            // is dropped.
            PushDialog pushDialog = new PushDialog(CoreNewBaseActivity.this);
            pushDialog.setPushModel(event.getPushModel());
            pushDialog.setOnPushDialog(new PushDialog.onPushDialog() {
                @Override
                public void openNews(PushModel pushModel) {

                    if (pushDialog.isShowing())
                        pushDialog.closeDialog();

                    Log.d("Push-açıldı", "uygulama açıkken");

                    openPush(pushModel);
                }

                @Override
                public void closeDialog() {

                }
            });

            // Exceptions from building or showing the dialog are caught and only printed.
            if (!isFinishing())
                pushDialog.showDialog();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the push as opened, then opens the screen that matches its type, using the push's
     * reference id, URL or category id.
     */
    private void openPush(PushModel pushModel) {
        if (pushModel != null) {
            // The push is recorded as opened before routing, even for types with no case below.
            GlobalMethods.setOpenedPush(activity, pushModel.getPid());
            switch (pushModel.getTypestr()) {

                case NEWS:
                    GlobalIntent.openNewsWithID(activity, ApiListEnums.DETAILS_ARTICLE.getApi(activity), pushModel.getRefid());
                    break;
                case AUTHOR:
                    GlobalIntent.openColumnistWithID(activity, ApiListEnums.DETAILS_COLUMNIST.getApi(activity), pushModel.getRefid());
                    break;
                case VIDEO:
                    GlobalIntent.openVideoDetailsWithID(activity, pushModel.getRefid(), "AD_TAG");
                    break;
                case GALLERY:
                    ShowGalleryModel gallery = new ShowGalleryModel("",
                            ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                            ApiListEnums.DETAILS_GALLERY.getApi(activity),
                            pushModel.getRefid(),
                            ApiListEnums.DETAILS_VIDEO.getApi(activity),
                            IconTypes.getIcon(getApplicationInfo().packageName));
                    GlobalIntent.openInfinityGallery(activity, gallery, ExternalTypes.ALBUM);
                    break;
                case BROWSER:
                    GlobalIntent.openInternalBrowser(activity, pushModel.getU());
                    break;
                case LIVE_STREAM:
                    // Live streams open with no article and an empty nameForUrl, using the push's
                    // URL and category id.
                    GlobalIntent.openLiveStreamWithURL(activity, null, "Canlı Yayın", pushModel.getExcurl(), "", pushModel.getCid(), true);
                    break;
                case PHOTO_NEWS:
                    ShowGalleryModel photoNewsGallery = new ShowGalleryModel("",
                            ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                            ApiListEnums.DETAILS_GALLERY.getApi(activity),
                            pushModel.getRefid(),
                            ApiListEnums.DETAILS_VIDEO.getApi(activity),
                            IconTypes.getIcon(getApplicationInfo().packageName));
                    // Photo news opens the gallery with the PHOTO_NEWS type instead of ALBUM.
                    GlobalIntent.openInfinityGallery(activity, photoNewsGallery, ExternalTypes.PHOTO_NEWS);
                    break;
                case PROGRAMME:
                    GlobalIntent.openCustomTvSeries2WithCategoryId(activity, "", pushModel.getCid(), "", "", "", null);
                    break;
                case SERIES:
                    GlobalIntent.openCustomTvSeries2WithCategoryId(activity, "", pushModel.getCid(), "", "", "", null);
                    break;
            }
        }
    }

    /**
     * Opens a push carried in the launching intent under "pushData", for pushes tapped while the
     * app was closed.
     */
    public void checkNotification() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("pushData")) {
            try {

                Log.d("Push-geldi ve açıldı", "uygulama kapalıyken");


                // For one flavor, opening waits 2000 ms on the main looper and reads the extra
                // again at that time. Other flavors open at once.
                if (GlobalMethods.getCurrentFlavor(CoreNewBaseActivity.this) == AllFlavors.ATV) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        openPush((PushModel) getIntent().getExtras().get("pushData"));
                    }, 2000);
                } else {
                    openPush((PushModel) getIntent().getExtras().get("pushData"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Resets the screen before a rebuild. It sets the home flag, destroys the ads in contentView
     * and the sticky frame, empties the masthead frame, starts the refresh spinner, clears old
     * content, zeroes the loading counters, shows progress and requests an interstitial.
     */
    private void setInit() {

        GlobalMethods.setHomePage(activityType == ActivityTypes.HOME_SCREEN);

        new Util(CoreNewBaseActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);
        if (frmMastedTopOfSlideMenu != null)
            frmMastedTopOfSlideMenu.removeAllViews();

        if (onRefreshingListener != null)
            onRefreshingListener.onRefreshing(true);

        // Old content is removed only when the last placed view was not top-of-tab, no second
        // toolbar was added, and isRemoveAll allows it.
        if (!isAddTopOfTab && !isSecondToolbarAdded) {
            if (contentView != null && isRemoveAll)
                contentView.removeAllViews();
        }

        // Both counters go back to zero, so checkLoading counts only reports from this rebuild.
        totalItems = 0;
        successOrErrorItems = 0;

        // On search, progress shows only while the tab bar is visible. Other screens always show
        // it.
        if (activityType == ActivityTypes.CATEGORY_SEARCH) {
            if (prgLoading != null && layTabs != null && layTabs.getVisibility() == View.VISIBLE)
                prgLoading.setVisibility(View.VISIBLE);
            else if (prgLoading != null)
                prgLoading.setVisibility(View.GONE);
        } else if (prgLoading != null)
            prgLoading.setVisibility(View.VISIBLE);

        // Rebuilding any screen other than home asks for an interstitial.
        if (activityType != ActivityTypes.HOME_SCREEN) {
            GlobalMethods.showInterstitialAd(CoreNewBaseActivity.this);
        }
    }


    /**
     * Adds the sticky ad into frmSticky over the scroll view, with the current category data and
     * the bottom padding values given here.
     */
    private void addSticky() {
        new Util(CoreNewBaseActivity.this)
                .setStickyParentView(nestedScrollView)
                .setStickyView(frmSticky)
                .setNameForUrl(nameForUrl)
                .setCID(currentCategoryID)
                .setActiveSticky(showStickyAds)
                .setTag(getLocalClassName())
                .setPd(0, 0, 0, 52)
                .setPd2(0, 0, 0, 105)
                .addSticky();
    }

    /**
     * Kept so the next addRemoveAds call can remove this listener before adding its own.
     */
    private android.view.ViewTreeObserver.OnScrollChangedListener adsScrollListener;

    private void addRemoveAds() {

        // Each rebuild replaces the listener of the one before.
        if (nestedScrollView != null) {
            // Removing first keeps a single ads listener across repeated rebuilds.
            nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(adsScrollListener);
            nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(adsScrollListener = () -> {
                int viewHeaderHeight = GlobalMethods.getScreenHeight(CoreNewBaseActivity.this);
                layTabsHeight = layTabs != null ? layTabs.getMeasuredHeight() : 0;
                int scrollY = nestedScrollView.getScrollY();
                // The sticky ad is added the first time scrolling passes HEIGHT_FOR_STICKY while
                // the frame is hidden. Because each rebuild hides the frame, it is added again
                // after every rebuild.
                if (frmSticky != null && frmSticky.getVisibility() == View.GONE && scrollY > Constants.HEIGHT_FOR_STICKY) {
                    addSticky();
                    frmSticky.setVisibility(View.VISIBLE);
                }

                // A new Util runs on every scroll change, adding or removing masthead and showcase
                // ads in contentView as they scroll.
                new Util(CoreNewBaseActivity.this)
                        .setParentView(contentView)
                        .setNameForUrl(nameForUrl)
                        .setCID(currentCategoryID)
                        .setActiveMasthead(showMastheadAds)
                        .setActiveShowCase(showCaseAds)
                        .setTag(getLocalClassName())
                        .setPd(0, 5, 0, 5)
                        .setPd2(0, 5, 0, 5)
                        .addRemoveAds();

                // The scroll-to-top button appears once scrolled past one screen height. For
                // example, with a 2000px screen, scrollY 2500 shows it and 1500 hides it.
                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility((scrollY <= viewHeaderHeight) ? View.GONE : View.VISIBLE);

            });
        }
    }

    /**
     * Reads the stored component list for the current activityType, using the custom variant where
     * one exists and isCustomPage is set. An empty or missing string makes Gson return null, which
     * getAllComponent treats as no components.
     */
    private ArrayList<ComponentModel> fromJson() {

        ApiListEnums enums = null;
        String componentJson = null;

        try {

            // Types not listed leave enums null, so the key passed to Preferences is null.
            if (activityType == ActivityTypes.HOME_SCREEN) {
                if (!isCustomPage)
                    enums = ApiListEnums.HOME_SCREEN_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_HOME_SCREEN_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_NEWS) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_NEWS_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_NEWS_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_NEWS_SPORT) {
                enums = ApiListEnums.CATEGORY_NEWS_SPORT_COMPONENT_JSON;
            } else if (activityType == ActivityTypes.CATEGORY_VIDEO) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_VIDEO_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_VIDEO_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_CLIPS) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_CLIPS_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_CLIPS_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_PROGRAMS) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_PROGRAMS_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_PROGRAMS_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_SUB_PROGRAMS) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_SUB_PROGRAMS_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_SUB_PROGRAMS_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_GALLERY) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_GALLERY_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_GALLERY_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_KUNYE) {
                if (!isCustomPage)
                    enums = ApiListEnums.STATIC_KUNYE_JSON;
                else enums = ApiListEnums.CUSTOM_STATIC_KUNYE_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_VERI_POLITIKASI) {
                if (!isCustomPage)
                    enums = ApiListEnums.STATIC_VERI_POLITIKASI_JSON;
                else enums = ApiListEnums.CUSTOM_STATIC_VERI_POLITIKASI_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_GIZLILIK_BILDIRIMI) {
                if (!isCustomPage)
                    enums = ApiListEnums.STATIC_GIZLILIK_BILDIRIMI_JSON;
                else enums = ApiListEnums.CUSTOM_STATIC_GIZLILIK_BILDIRIMI_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_DISCOVER) {
                enums = ApiListEnums.CATEGORY_DISCOVER_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_TV_SERIES) {
                enums = ApiListEnums.CATEGORY_TV_SERIES_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_SUB_TV_SERIES) {
                enums = ApiListEnums.CATEGORY_SUB_TV_SERIES_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_COLUMNISTS) {
                enums = ApiListEnums.CATEGORY_COLUMNISTS_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_MYLIST) {
                enums = ApiListEnums.CATEGORY_MYLIST_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_MYLIST_BY_ID) {
                enums = ApiListEnums.CATEGORY_MYLIST_BY_ID_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_STREAMING) {
                enums = ApiListEnums.CATEGORY_STREAMING_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_LIVE_STREAM) {
                enums = ApiListEnums.CATEGORY_LIVE_STREAM_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_NOTIFICATION) {
                enums = ApiListEnums.CATEGORY_NOTIFICATION_COMPONENT_JSON;

            } else if (activityType == ActivityTypes.CATEGORY_LAST_MINUTE) {
                enums = ApiListEnums.CATEGORY_LAST_MINUTE_COMPONENT_JSON;
            } else if (activityType == ActivityTypes.CATEGORY_SEARCH) {
                enums = ApiListEnums.CATEGORY_SEARCH_COMPONENT_JSON;
            } else if (activityType == ActivityTypes.CATEGORY_ALL_CLASSIC_SERIES) {
                enums = ApiListEnums.CATEGORY_ALL_CLASSIC_SERIES_COMPONENT_JSON;
            } else if (activityType == ActivityTypes.CATEGORY_TODAY) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_TODAY_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_TODAY_COMPONENT_JSON;
            } else if (activityType == ActivityTypes.CATEGORY_RELATED_NEWS) {
                if (!isCustomPage)
                    enums = ApiListEnums.CATEGORY_RELATED_NEWS_COMPONENT_JSON;
                else enums = ApiListEnums.CUSTOM_CATEGORY_RELATED_NEWS_COMPONENT_JSON;
            }

            // A failure here leaves componentJson null, and Gson returns null for a null string.
            componentJson = Preferences.getString(CoreNewBaseActivity.this, enums != null ? enums.getType() : null, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Malformed JSON is not caught here, so Gson's exception reaches the caller.
        return new Gson().fromJson(componentJson, new TypeToken<ArrayList<ComponentModel>>() {
        }.getType());
    }

    /**
     * Opens a gallery slider over the given articles' ids, starting at the tapped item.
     */
    private void openNewsListWithSlider(ArrayList<Article> articlesForSlider, int slidePosition) {
        ArrayList<String> selectedList = new ArrayList<>();
        String selectedString = articlesForSlider.get(slidePosition).getId();

        for (int i = 0; i < articlesForSlider.size(); i++) {
            if (articlesForSlider.get(i) != null)
                selectedList.add(articlesForSlider.get(i).getId());
        }

        // The start index is counted in the list without null articles. For example, articles [a,
        // null, b, c] with slidePosition 3 give ids [a, b, c] and a start of 2. An id that is not
        // found gives the list size.
        int matchCurrentPosition = 0;
        for (String value : selectedList) {
            if (value.equals(selectedString)) break;
            matchCurrentPosition++;
        }

        ShowGalleryModel gallery = new ShowGalleryModel("",
                ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                ApiListEnums.DETAILS_GALLERY.getApi(CoreNewBaseActivity.this),
                selectedList,
                ApiListEnums.DETAILS_VIDEO.getApi(this),
                IconTypes.getIcon(getApplicationInfo().packageName));
        GlobalIntent.openInfinityGalleryWithSlider(this, gallery,
                ExternalTypes.ALBUM, matchCurrentPosition, articlesForSlider);

    }

    /**
     * This listener is told true when a rebuild starts and false when it ends.
     */
    public void setOnRefreshingListener(ICommon.OnRefreshingListener onRefreshingListener) {
        this.onRefreshingListener = onRefreshingListener;
    }

    /**
     * This listener hears every tab tap, before the screen rebuilds.
     */
    public void setOnTabChangeListener(ICommon.OnTabListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * On REQUEST_CODE, the callback grid's adapter is asked to refresh after 100 ms. The adapter
     * is checked again when the delay ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == Constants.REQUEST_CODE && newsScrollListGlobal != null && newsScrollListGlobal.getmAdapter() != null)
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {

                        if (newsScrollListGlobal.getmAdapter() != null) {
                            newsScrollListGlobal.getmAdapter().notifyItem();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A top-of-tab banner is built fully: it is typed, tied to the current category, visible,
     * padded and initialised with a logging listener. Other banners return a typed view only,
     * without init.
     */
    private AdsView getAds(AdsType adsType, boolean isAddTopOfTab) {
        return isAddTopOfTab ? new AdsView(this)
                .setType(adsType)
                .setNameForUrl(nameForUrl)
                .setCID(currentCategoryID)
                .setShow(true)
                .setPd(0, 0, 0, 2)
                .setPd2(0, 0, 0, 10)
                .setAdStatusListener(new AdStatusListener() {
                    @Override
                    public void onAdsError(String message) {
                    }

                    @Override
                    public void onAdsSuccess(int type) {
                        Log.d(TAG, (type == 0 ? "masthead" : "showcase") + " reklam eklendi");
                    }
                })
                .init() :
                new AdsView(this).setType(adsType);


    }

    /**
     * The home flag is shared state that onSelect and the scroll listener also set, so resuming
     * this screen sets it back to match this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (activityType != null) {
            GlobalMethods.setHomePage(activityType == ActivityTypes.HOME_SCREEN);
        }
    }

    /**
     * Maps a search result's source type, ignoring case: "video" gives VIDEO, "galeri" gives
     * ALBUM, "yazar" gives AUTHOR, and any other non-null value gives NEWS.
     */
    private ExternalTypes getType(String currentType) {

        if (currentType != null) {
            if (currentType.equalsIgnoreCase("video"))
                return ExternalTypes.VIDEO;
            else if (currentType.equalsIgnoreCase("galeri"))
                return ExternalTypes.ALBUM;
            else if (currentType.equalsIgnoreCase("yazar"))
                return ExternalTypes.AUTHOR;
            else
                return ExternalTypes.NEWS;
        }

        // A null source type returns null, which makes open() fall back to the selected tab's
        // type.
        return null;

    }
}
