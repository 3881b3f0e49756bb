/*
 * Holds the configuration and live state of one list or slider: API paths and ids, layout and
 * paging numbers, flags, the articles, widget display parts and the callbacks. A page fills one
 * instance through its setters and passes it to the component, which reads it back and reports
 * through the listeners it holds. Two setters turn server strings into values: setLayoutType maps
 * a view name or number to a layout number, and setClickType maps a name to a ClickViewType. The
 * rest are plain fields with defaults, and the class does no checking between them.
 */
package brivotor.sdk.global;

import android.app.Activity;

import java.util.ArrayList;

import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryTabs;
import brivotor.sdk.models.Models.ComGridNewsV2.Episode;
import brivotor.sdk.models.Models.ComGridNewsV2.Icon;
import brivotor.sdk.models.Models.ComGridNewsV2.Indicator;
import brivotor.sdk.models.Models.ComGridNewsV2.NewsCategory;
import brivotor.sdk.models.Models.ComGridNewsV2.NewsDate;
import brivotor.sdk.models.Models.ComGridNewsV2.NewsTitle;
import brivotor.sdk.models.Models.ComGridNewsV2.Widget;
import brivotor.sdk.models.Models.ComGridNewsV2.WidgetTitle;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.Enums.NewsListType;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Configuration and state of one list or slider of a page.
 */
public class Params {
    private String apiPath;
    private String apiPath2;
    private String categoryID;
    private String dataKey;
    private String queryPath;
    private String searchText;
    private String nameForUrl;
    private String customPageName;
    private String articleId;
    private String selectedItemType;
    private String surmansetType;
    /**
     * Defaults to 1, the value setLayoutType also falls back to.
     */
    private int layoutType = 1;
    private int spanCount = 1;
    private int mapIndex;
    private int selectedPosition;
    private int takeCountHeadline;
    private int takeCountCategory;
    /**
     * Starts at -1 until setLoadMoreSize gives a value.
     */
    private int loadMoreSize = -1;
    private boolean autoSlide;
    private boolean addSlideList;
    private boolean adv;
    private boolean relatedNews;
    private boolean loadMoreMode;
    private boolean firstCallForBinder;
    private boolean foundNowProgram;
    private boolean activeShowCaseAd;
    private boolean activeMastheadAd;
    /**
     * GENERAL until setClickType finds a matching name.
     */
    private ClickViewType clickType = ClickViewType.GENERAL;
    private ActivityTypes activityType;
    /**
     * Holds the activity itself, so this object keeps that activity reachable for as long as it
     * lives.
     */
    private Activity activity;
    private CategoryTabs categoryTabs;
    /**
     * Starts empty rather than null, so getArticles returns a list until setArticles passes null.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    private Widget widget;
    private WidgetTitle widgetTitle;
    private NewsTitle newsTitle;
    private Episode episode;
    private NewsDate newsDate;
    private NewsCategory newsCategory;
    private Icon icon;
    private Indicator indicator;
    /**
     * The listeners start null; a component reading them has to check before calling.
     */
    private ICommon.OnSelectedNewsListener selectedNewsListener;
    private ICommon.OnStatusListener statusListener;
    private ICommon.OnLoadMoreListener loadMoreListener;
    private ICommon.OnArticleListener onShareListener;
    private ICommon.OnArticleListener onLikeListener;

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public String getApiPath2() {
        return apiPath2;
    }

    public void setApiPath2(String apiPath2) {
        this.apiPath2 = apiPath2;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getQueryPath() {
        return queryPath;
    }

    public void setQueryPath(String queryPath) {
        this.queryPath = queryPath;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setCustomPageName(String customPageName) {
        this.customPageName = customPageName;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getSelectedItemType() {
        return selectedItemType;
    }

    public void setSelectedItemType(String selectedItemType) {
        this.selectedItemType = selectedItemType;
    }

    public String getSurmansetType() {
        return surmansetType;
    }

    public void setSurmansetType(String surmansetType) {
        this.surmansetType = surmansetType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * The component's view: a layout number ("1", "2", "3") or a NewsListType name. Anything else
     * keeps box rows (1).
     */
    public void setLayoutType(String view) {
        // A NewsListType name wins over a number. If fromString finds no type, the string is
        // parsed as a number, and anything not numeric, such as "abc", ends at 1.
        NewsListType type = NewsListType.fromString(view);
        if (type != null) {
            layoutType = type.getLayoutType();
        } else {
            try {
                // Any integer is taken as given; no range is checked here.
                layoutType = Integer.parseInt(view);
            } catch (NumberFormatException e) {
                // parseInt also throws NumberFormatException on null, so a null view that
                // fromString does not match ends here too.
                layoutType = 1;
            }
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * The share of the screen width a widget takes; 1 when the widget gives none.
     */
    public float getAspectRatio(Params params) {
        // Reads the Params passed in, not this one. A ratio of 0 or below counts as none: a widget
        // ratio of 0.5 is returned as 0.5, and 0 gives 1.
        return params.getWidget() != null && params.getWidget().getAspectRatio() > 0 ? params.getWidget().getAspectRatio() : 1f;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getTakeCountHeadline() {
        return takeCountHeadline;
    }

    public void setTakeCountHeadline(int takeCountHeadline) {
        this.takeCountHeadline = takeCountHeadline;
    }

    public int getTakeCountCategory() {
        return takeCountCategory;
    }

    public void setTakeCountCategory(int takeCountCategory) {
        this.takeCountCategory = takeCountCategory;
    }

    public int getLoadMoreSize() {
        return loadMoreSize;
    }

    public void setLoadMoreSize(int loadMoreSize) {
        this.loadMoreSize = loadMoreSize;
    }

    public boolean isAutoSlide() {
        return autoSlide;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public boolean isAddSlideList() {
        return addSlideList;
    }

    public void setAddSlideList(boolean addSlideList) {
        this.addSlideList = addSlideList;
    }

    public boolean isAdv() {
        return adv;
    }

    public void setAdv(boolean adv) {
        this.adv = adv;
    }

    public boolean isRelatedNews() {
        return relatedNews;
    }

    public void setRelatedNews(boolean relatedNews) {
        this.relatedNews = relatedNews;
    }

    public boolean isLoadMoreMode() {
        return loadMoreMode;
    }

    public void setLoadMoreMode(boolean loadMoreMode) {
        this.loadMoreMode = loadMoreMode;
    }

    public boolean isFirstCallForBinder() {
        return firstCallForBinder;
    }

    public void setFirstCallForBinder(boolean firstCallForBinder) {
        this.firstCallForBinder = firstCallForBinder;
    }

    public boolean isFoundNowProgram() {
        return foundNowProgram;
    }

    public void setFoundNowProgram(boolean foundNowProgram) {
        this.foundNowProgram = foundNowProgram;
    }

    public void setActiveShowCaseAd(boolean activeShowCaseAd) {
        this.activeShowCaseAd = activeShowCaseAd;
    }

    public void setActiveMastheadAd(boolean activeMastheadAd) {
        this.activeMastheadAd = activeMastheadAd;
    }

    public ClickViewType getClickType() {
        return clickType;
    }

    /**
     * The component's data name, matched to a ClickViewType name ignoring case; unknown names give
     * GENERAL.
     */
    public void setClickType(String dataName) {
        // Reset first, so a name with no match, or null, gives GENERAL rather than the value set
        // before.
        clickType = ClickViewType.GENERAL;
        for (ClickViewType type : ClickViewType.values()) {
            // Compares ignoring case, so "general" and "GENERAL" both select GENERAL; enum names
            // are unique, so at most one type matches.
            if (type.name().equalsIgnoreCase(dataName)) clickType = type;
        }
    }

    public ActivityTypes getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityTypes activityType) {
        this.activityType = activityType;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CategoryTabs getCategoryTabs() {
        return categoryTabs;
    }

    public void setCategoryTabs(CategoryTabs categoryTabs) {
        this.categoryTabs = categoryTabs;
    }

    public ArrayList<Article> getArticles() {
        // Returns the live list, so changes made by a caller change this object's articles.
        return articles;
    }

    public void setArticles(ArrayList<Article> articles) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show here.
        this.articles = articles;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public void setWidgetTitle(WidgetTitle widgetTitle) {
        this.widgetTitle = widgetTitle;
    }

    public NewsTitle getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(NewsTitle newsTitle) {
        this.newsTitle = newsTitle;
    }

    public Episode getEpisode() {
        return episode;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public NewsDate getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(NewsDate newsDate) {
        this.newsDate = newsDate;
    }

    public NewsCategory getNewsCategory() {
        return newsCategory;
    }

    public void setNewsCategory(NewsCategory newsCategory) {
        this.newsCategory = newsCategory;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public ICommon.OnSelectedNewsListener getSelectedNewsListener() {
        return selectedNewsListener;
    }

    public void setOnSelectedNewsListener(ICommon.OnSelectedNewsListener selectedNewsListener) {
        this.selectedNewsListener = selectedNewsListener;
    }

    public ICommon.OnStatusListener getStatusListener() {
        return statusListener;
    }

    public void setOnStatusListener(ICommon.OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public ICommon.OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setOnLoadMoreListener(ICommon.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnShareListener(ICommon.OnArticleListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public ICommon.OnArticleListener getOnLikeListener() {
        return onLikeListener;
    }

    public void setOnLikeListener(ICommon.OnArticleListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
