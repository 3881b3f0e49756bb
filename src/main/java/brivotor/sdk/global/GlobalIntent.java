/*
 * Builds and starts every screen intent from static helpers and passes data as extras, with lists
 * and articles turned into JSON text by Gson. Most launches end in start; players go through
 * startPlayer so that a result can come back. Helpers given only an id first fetch the article in
 * the background and continue on the main thread. openExternal sends a configured link, by its
 * ExternalTypes prefix, to one of the other helpers.
 */
package brivotor.sdk.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brivotor.general.apps.base.CoreHomeActivity;
import brivotor.general.apps.global_activities.BrowserActivity;
import brivotor.general.apps.global_activities.CustomTvSeries2Activity;
import brivotor.general.apps.global_activities.DetailActivity;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralactivitys.Settings.SettingsActivity;
import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.ExternalTypes;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.InfinityGalleryModel.ShowGalleryModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every way the app opens a screen.
 */
public class GlobalIntent {
    private static final String TAG = "GlobalIntent";

    private static void start(Context context, Intent intent) {
        // Android requires the new-task flag when an activity is started from a context that is
        // not an activity, such as the application context, so the flag is added only in that
        // case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openCoreNewActivity(IntentParam param) {
        // Intent.putExtras copies every entry of the bundle built up in IntentParam into the
        // intent.
        start(param.getContext(), new Intent(param.getContext(), CoreNewActivity.class).putExtras(param.getExtras()));
    }

    public static void openCustomTvSeries2WithCategoryId(Context context, String apiUrl, String categoryId, String imageUrl, String nameForUrl, String nameForUrl2, List<LeftMenu> subTabs) {
        // The series screen gets the category id, the image and the name under these keys, and the
        // optional sub-tabs as one JSON string.
        Intent intent = new Intent(context, CustomTvSeries2Activity.class)
                .putExtra("categoryID", categoryId)
                .putExtra("primaryImage", imageUrl)
                .putExtra("nameForUrl", nameForUrl);
        // A null list leaves the extra out instead of storing the JSON text "null".
        if (subTabs != null) intent.putExtra("subTabs", new Gson().toJson(subTabs));
        start(context, intent);
    }

    public static void openForceHome(Context context, boolean clearTop) {
        // With clearTop, the existing home screen is reused and every screen above it is closed;
        // otherwise the existing home screen is only moved to the front and the other screens
        // stay.
        start(context, new Intent(context, CoreHomeActivity.class)
                .addFlags(clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP : Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /**
     * The search page: a category screen of type CATEGORY_SEARCH for the text.
     */
    public static void openSearchActivity(Context context, String searchText, String nameForUrl, String categoryId, String toolbarTitle, List<LeftMenu> subTabs) {
        IntentParam param = new IntentParam();
        param.setContext(context);
        param.setActivityType(ActivityTypes.CATEGORY_SEARCH.getText());
        param.setToolbarTitle(toolbarTitle);
        param.setNameForUrl(nameForUrl);
        param.setCategoryID(categoryId);
        param.setIcon(false);
        if (subTabs != null) param.setSubTabs(subTabs);
        // The search text is written straight into param's extras, which openCoreNewActivity then
        // copies into the intent.
        param.getExtras().putString("searchText", searchText);
        openCoreNewActivity(param);
    }

    // ---- players ----

    public static void openVideoWithURL(Context context, Article article, String title, String url, String nameForUrl, String articleId, String id, boolean fullScreen) {
        // The id sent is id when it is not empty, otherwise articleId; for example, id "" with
        // articleId "55" sends "55".
        Intent intent = new Intent(context, brivotor.sdk.videoslider.JWPlayer.JwPlayerActivity.class)
                .putExtra("videoUrlAddress", url)
                .putExtra("nameForUrl", nameForUrl)
                .putExtra("videoID", id != null && !id.isEmpty() ? id : articleId)
                .putExtra("fullScreen", fullScreen);
        // The article travels as Gson JSON text; a null article is left out, which is how
        // openExternal opens a stream.
        if (article != null) intent.putExtra("article", new Gson().toJson(article));
        startPlayer(context, intent);
    }

    public static void openLiveStreamWithURL(Context context, Article article, String title, String url, String nameForUrl, String categoryId, boolean fullScreen) {
        // Same as openVideoWithURL, but marked live and carrying a category id instead of a video
        // id.
        Intent intent = new Intent(context, brivotor.sdk.videoslider.JWPlayer.JwPlayerActivity.class)
                .putExtra("videoUrlAddress", url)
                .putExtra("nameForUrl", nameForUrl)
                .putExtra("categoryId", categoryId)
                .putExtra("isLive", true)
                .putExtra("fullScreen", fullScreen);
        if (article != null) intent.putExtra("article", new Gson().toJson(article));
        startPlayer(context, intent);
    }

    /**
     * The player returns to the screen that opened it, which then refreshes its rows.
     */
    private static void startPlayer(Context context, Intent intent) {
        // startActivityForResult needs an Activity; from any other context the player still opens
        // through start, but no result comes back, so no refresh follows.
        if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE);
        else start(context, intent);
    }

    private static String videoUrl(Article a) {
        // Prefers the SMIL address, then the regular one, then the mobile one; if all three are
        // null, the result is null.
        return a.getVideoSmilUrl() != null ? a.getVideoSmilUrl() : a.getVideoUrl() != null ? a.getVideoUrl() : a.getVideoMobileUrl();
    }

    /**
     * Fetches the video by id from api, then plays it.
     */
    public static void openVideoWithID(Activity activity, String videoId, String api, String nameForUrl, String categoryId, boolean fullScreen) {
        // The player opens only after the fetch succeeds, using the fetched article's own ids and
        // title; when the fetch fails the error is only logged and nothing opens.
        fetch(activity, api, videoId, a -> openVideoWithURL(activity, a, a.getTitle(), videoUrl(a), nameForUrl, a.getArticleId(), a.getId(), fullScreen));
    }

    public static void openVideoDetailsWithID(Activity activity, String id, String adTag) {
        // Looks the id up in the configured video detail API and plays it in full screen, with an
        // empty name and category.
        openVideoWithID(activity, id, ApiListEnums.DETAILS_VIDEO.getApi(activity), "", "", true);
    }

    public static void openVideoDetailPage(Activity activity, ArrayList<Article> articles, int pos, String adTag, boolean fullScreen) {
        Article a = articles.get(pos);
        // Plays the article at pos without any fetch; pos must be a valid index, or get throws.
        openVideoWithURL(activity, a, a.getTitle(), videoUrl(a), a.getNameForUrl(), a.getArticleId(), a.getId(), fullScreen);
    }

    private interface OnArticle {
        void onArticle(Article article);
    }

    private static void fetch(Activity activity, String api, String id, OnArticle onArticle) {
        // The id is the only query parameter and goes into the address unescaped because the map
        // is marked encoded; the first item picked by DetailActivity.firstItem is parsed into an
        // Article, and both callbacks run on the main thread.
        ApiClient.getClientApi(activity).create(RestInterface.class).getJsonObject(api, Collections.singletonMap("id", id))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onArticle.onArticle(new Gson().fromJson(DetailActivity.firstItem(json), Article.class)),
                        e -> Log.e(TAG, "fetch " + api + " " + id + ": " + e.getMessage()));
    }

    // ---- detail screens ----

    private static Intent detail(Context context, String api, ArrayList<Article> articles, int pos) {
        // The whole list becomes one JSON extra next to the start index; Android limits how large
        // an intent's extras can be, so very long lists can fail to start.
        return new Intent(context, DetailActivity.class)
                .putExtra(DetailActivity.API, api)
                .putExtra(DetailActivity.ARTICLES, new Gson().toJson(articles))
                .putExtra(DetailActivity.POSITION, pos);
    }

    private static Intent detail(Context context, String api, String id) {
        return new Intent(context, DetailActivity.class).putExtra(DetailActivity.API, api).putExtra(DetailActivity.ID, id);
    }

    public static void openNewsWithID(Activity activity, String api, String id) {
        start(activity, detail(activity, api, id));
    }

    public static void openColumnistWithID(Activity activity, String api, String id) {
        // Opens the detail screen the same way as openNewsWithID; only the API path passed in
        // differs.
        start(activity, detail(activity, api, id));
    }

    public static void openNewsDetailsList(Activity activity, ArrayList<Article> articles, int pos) {
        start(activity, detail(activity, ApiListEnums.DETAILS_ARTICLE.getApi(activity), articles, pos));
    }

    /**
     * The news slider: every slide list's articles, opened at the one with this id.
     */
    public static void openNewsWithSlider(Activity activity, String id) {
        ArrayList<Article> all = GlobalMethods.getAllArticles();
        int pos = 0;
        // Scans the whole list and keeps the last index whose id or article id equals id, so among
        // duplicates the later one wins; with no match or a null id the screen opens at 0.
        for (int i = 0; i < all.size(); i++) {
            if (id != null && (id.equals(all.get(i).getId()) || id.equals(all.get(i).getArticleId()))) pos = i;
        }
        // When no articles are held, the screen is opened by id alone rather than with an empty
        // list.
        start(activity, all.isEmpty() ? detail(activity, ApiListEnums.DETAILS_ARTICLE.getApi(activity), id)
                : detail(activity, ApiListEnums.DETAILS_ARTICLE.getApi(activity), all, pos));
    }

    public static void openAllColumnistWithArticle(Activity activity, ArrayList<Article> articles, int pos, boolean allArticleBtnIsShow) {
        start(activity, detail(activity, ApiListEnums.DETAILS_COLUMNIST.getApi(activity), articles, pos));
    }

    public static void openColumnistWithArticle(Activity activity, Article article, boolean allArticleBtnIsShow) {
        // Wraps one article in a mutable one-item list so the list form can be reused at position
        // 0.
        openAllColumnistWithArticle(activity, new ArrayList<>(Collections.singletonList(article)), 0, allArticleBtnIsShow);
    }

    public static void openInfinityGallery(Context context, ShowGalleryModel model, ExternalTypes mode) {
        // A gallery opens the detail screen by id from the model's gallery API, marked with the
        // GALLERY flag.
        start(context, detail(context, model.getGalleryApi(), model.getId()).putExtra(DetailActivity.GALLERY, true));
    }

    public static void openInfinityGalleryFotoHaber(Activity activity, ShowGalleryModel model, String title, String spot, String url) {
        openInfinityGallery(activity, model, ExternalTypes.PHOTO_NEWS);
    }

    public static void openInfinityGalleryWithSlider(Activity activity, ShowGalleryModel model, ExternalTypes mode, int position, ArrayList<Article> articles) {
        // The gallery version of the list form: the articles are sent as JSON and opened at
        // position.
        start(activity, detail(activity, model.getGalleryApi(), articles, position).putExtra(DetailActivity.GALLERY, true));
    }

    /**
     * The newspaper's front page.
     */
    public static void openNewsPaper(Activity activity, Article newsPaper) {
        // Sends an empty API path with a one-item list that holds the paper.
        start(activity, detail(activity, "", new ArrayList<>(Collections.singletonList(newsPaper)), 0));
    }

    /**
     * The author's articles from api (COLUMNIST_BY_SOURCE).
     */
    public static void openAuthorsArchive(Activity activity, String api, String authorId, String source, String image, String title, String nameForUrl) {
        // The archive goes under ARCHIVE_API, with the author id as the id and the source text as
        // the title.
        start(activity, new Intent(activity, DetailActivity.class).putExtra(DetailActivity.ARCHIVE_API, api)
                .putExtra(DetailActivity.ID, authorId).putExtra(DetailActivity.TITLE, source));
    }

    // ---- browsers and external links ----

    public static void openInternalBrowser(Context context, String url) {
        start(context, new Intent(context, BrowserActivity.class).putExtra(BrowserActivity.URL, url));
    }

    public static void openExternalBrowser(Activity activity, String url) {
        // Hands the address to whatever app handles a view intent; if no app does, startActivity
        // throws ActivityNotFoundException.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a configured link by its prefix: an app page (page://settings, page://search,
     * page://home), a browser address, a stream or a content id.
     */
    public static void openExternal(Context context, String externalUrl, String nameForUrl, String cid) {
        ExternalTypes type = ExternalTypes.fromExternal(externalUrl);
        // HTTP and HTTPS links keep their whole text, because the scheme is part of the address;
        // for every other type, each occurrence of the prefix is removed, so the settings page
        // link leaves just "settings".
        String value = type == ExternalTypes.HTTP || type == ExternalTypes.HTTPS ? externalUrl : externalUrl.replace(type.getType(), "");
        switch (type) {
            case PAGE:
                // A page value other than settings, search or home opens nothing.
                if (value.equals("settings")) start(context, new Intent(context, SettingsActivity.class));
                else if (value.equals("search")) openSearchActivity(context, "", "", "", "", null);
                else if (value.equals("home")) openForceHome(context, true);
                break;
            case EXTERNAL:
                // EXTERNAL links leave the app through a view intent instead of opening in the
                // internal browser.
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                break;
            case INTERNAL:
            case HTTP:
            case HTTPS:
                openInternalBrowser(context, value);
                break;
            case LIVE_STREAM:
                // No article is known here, so the stream opens without one and with an empty
                // title.
                openLiveStreamWithURL(context, null, "", value, nameForUrl, cid, true);
                break;
            case SERIES:
            case PROGRAMME:
                // Series and programme links both open the series screen, with the link value used
                // as the category id.
                openCustomTvSeries2WithCategoryId(context, "", value, "", nameForUrl, "", null);
                break;
            default:
                // Only a NEWS link opened from an activity is handled here; any other type, or a
                // NEWS link from a context that is not an activity, is only logged.
                if (context instanceof Activity && type == ExternalTypes.NEWS)
                    openNewsWithID((Activity) context, ApiListEnums.DETAILS_ARTICLE.getApi(context), value);
                else
                    Log.i(TAG, "openExternal: nothing to open for " + externalUrl);
        }
    }
}
