/*
 * Shows either an author's article archive or swipeable detail pages, chosen by whether the
 * ARCHIVE_API extra is present. In pager mode each page is first filled from the article passed in
 * the ARTICLES JSON, if any. It is then refilled by a request to the API path with that article's
 * id, or with the ID extra when no articles were passed. All requests sit in one
 * CompositeDisposable that onDestroy disposes. Text sizes are read from preferences each time a
 * page is bound.
 */
package brivotor.general.apps.global_activities;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import brivotor.general.apps.R;
import brivotor.general.turkuvazgeneralwidgets.AuthorList.AuthorList;
import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.SettingsTypes;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.Preferences;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The detail screen of news, columnists' articles, galleries and newspapers: the given articles
 * with a swipe between them, or one item fetched by id. Each page shows the title, spot, body and
 * images, the item's full text fetched by id from the detail API, in the font sizes the settings
 * keep. With ARCHIVE_API it lists an author's articles instead.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared with the callers that open this screen.
     */
    public static final String API = "api", ARTICLES = "articles", POSITION = "position", ID = "id",
            GALLERY = "gallery", ARCHIVE_API = "archiveApi", TITLE = "title";
    /**
     * Holds the pending request of every page, so they can all be cancelled together.
     */
    private final CompositeDisposable loads = new CompositeDisposable();
    /**
     * API path for per-item requests; when it is empty, pages show only the passed article data.
     */
    private String api;
    private boolean gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // The screen must be started with extras. The archive mode returns before any pager is
        // built.
        if (extras.containsKey(ARCHIVE_API)) {
            setTitle(extras.getString(TITLE));
            AuthorList list = new AuthorList(this);
            list.setApiPath(extras.getString(ARCHIVE_API));
            list.setmCategoryID("");
            // Tapping an archive entry opens the columnist flow at the tapped article; the Params
            // variant does nothing.
            list.setOnSelectedNewsListener(new brivotor.sdk.global.ICommon.OnSelectedNewsListener() {
                @Override
                public void onSelect(brivotor.sdk.global.Params params) {
                }

                @Override
                public void onSelect(ArrayList<Article> articles, int pos, brivotor.sdk.models.Models.Enums.ClickViewType clickType) {
                    GlobalIntent.openAllColumnistWithArticle(DetailActivity.this, articles, pos, false);
                }
            });
            // The API path, category id and author id are set before init, which starts the list.
            list.setAuthorsID(extras.getString(ID));
            list.init();
            // The list is wrapped in a ScrollView so a long archive can scroll.
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            setContentView(scroll);
            return;
        }
        api = extras.getString(API, "");
        gallery = extras.getBoolean(GALLERY, false);
        // Without ARTICLES the pager gets one null entry: a single page filled only from the ID
        // request, e.g. extras {api, id} give a count of 1.
        ArrayList<Article> articles = extras.containsKey(ARTICLES)
                ? new Gson().fromJson(extras.getString(ARTICLES), new TypeToken<ArrayList<Article>>() {
        }.getType()) : new ArrayList<>(Collections.singletonList((Article) null));
        ViewPager pager = new ViewPager(this);
        // A ViewPager needs a view id to save and restore its state, so one is generated.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return articles.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is inflated fresh and destroyItem removes it, so a page's views never
                // serve another position.
                View page = LayoutInflater.from(DetailActivity.this).inflate(R.layout.detail_page, container, false);
                Article article = articles.get(position);
                // The Article is turned into a JsonObject so that passed articles and API replies
                // go through the same bind by key.
                if (article != null) bind(page, new Gson().toJsonTree(article).getAsJsonObject());
                // Every instantiation sends a request, so swiping back to a page the pager had
                // destroyed loads it again.
                load(page, article != null ? article.getId() : extras.getString(ID));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // POSITION picks the starting page, 0 when it is absent.
        pager.setCurrentItem(extras.getInt(POSITION, 0));
        setContentView(pager);
    }

    /**
     * The first item of a list reply.
     */
    public static JsonObject firstItem(JsonObject json) {
        // Walks data.articles.response and takes element 0, so the reply must hold a non-empty
        // response array.
        return json.getAsJsonObject("data").getAsJsonObject("articles").getAsJsonArray("response").get(0).getAsJsonObject();
    }

    private void load(View page, String id) {
        // No request is sent without an API path or an id; the page keeps whatever bind already
        // put there, possibly nothing.
        if (api.isEmpty() || id == null) return;
        // The id is sent as the only query parameter. The call runs on the io scheduler and binds
        // on the main thread, because bind touches views.
        loads.add(ApiClient.getClientApi(this).create(RestInterface.class).getJsonObject(api, Collections.singletonMap("id", id))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> bind(page, firstItem(json)), Throwable::printStackTrace));
    }

    private static String text(JsonObject item, String key) {
        JsonElement e = item.get(key);
        // Missing and JSON-null keys both give "", so bind never sets null text; a number comes
        // back in its string form.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Runs up to twice per page, first with the passed article and then with the API reply, whose
     * texts and primary image overwrite the first.
     */
    private void bind(View page, JsonObject item) {
        setText(page, R.id.detailTitle, text(item, "Title"), SettingsTypes.NEWS_TITLE_FONT_SIZE, 26);
        setText(page, R.id.detailSpot, text(item, "Spot"), SettingsTypes.NEWS_SPOT_FONT_SIZE, 21);
        setText(page, R.id.detailBody, text(item, "Body"), SettingsTypes.NEWS_WEBVIEW_FONT_SIZE, 16);
        Glide.with(this).load(text(item, "PrimaryImage")).into((ImageView) page.findViewById(R.id.detailImage));
        LinearLayout images = page.findViewById(R.id.detailImages);
        // The child-count check stops the second bind from adding the gallery images again.
        if (gallery && item.has("Images") && images.getChildCount() == 0) {
            for (JsonElement url : item.getAsJsonArray("Images")) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                images.addView(image);
                Glide.with(this).load(url.getAsString()).into(image);
            }
        }
    }

    /**
     * Text is parsed as HTML, and the size in sp comes from that setting's preference or the
     * default, e.g. 26 sp for the title when nothing is stored.
     */
    private void setText(View page, int id, String html, SettingsTypes size, int defaultSize) {
        TextView view = page.findViewById(id);
        view.setText(Html.fromHtml(html));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Preferences.getInt(this, size.getType(), defaultSize));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests, so no reply is bound into destroyed pages.
        loads.dispose();
        super.onDestroy();
    }
}
