/*
 * Shows the detail screen for one TV series category. It reads the category ID and related values
 * from the launching intent, then fills a header with the series image, title and HTML summary,
 * and decides which ad slots may appear. Header data come from a category map parsed from a stored
 * JSON preference, and that map overrides the image and broadcast type passed in the intent. The
 * summary collapses to four lines behind a toggle, and a button shows or hides the cast frame. It
 * then configures the category tabs, logs analytics and calls the base class's getAllComponent();
 * without extras or a category ID the screen closes at once.
 */
package brivotor.general.apps.global_activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.turkuvazgeneralactivitys.CoreNewBaseActivity;
import brivotor.general.turkuvazgeneralwidgets.Ads.Util;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryType;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.ParamTabs;
import brivotor.general.turkuvazgeneralwidgets.SuccessOrErrorBar.LoadStatus;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.Analytics.BrivotorAnalytic;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.AdsType;
import brivotor.sdk.models.Models.Enums.AnalyticsEvents;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.Preferences;

public class CustomTvSeries2Activity extends CoreNewBaseActivity {


    /**
     * Header views. imvDiziLogo holds the series image, and imgBtnIsLiked is a badge pinned to
     * that image's bottom-right corner.
     */
    ImageView imvDiziLogo,imgBack,imgBtnIsLiked;
    TTextView tvDiziBaslik,tvDiziAltBaslik,tvDahaFazlaGoster;
    ImageButton btnOyuncular;
    FrameLayout frameLayout,frameLayoutOyuncular;
    FrameLayout frmMasthead;

    LinearLayout rlNavigationView;
    RelativeLayout relLayImage;
    /**
     * Set after the summary's first measured pre-draw, so its line count is read and clamped only
     * once.
     */
    boolean showMoreIsShow;
    private LoadStatus mLoadStatus;
    private RestInterface mRestInterface;
    LinearLayout llHomeAllContent;

    /**
     * These fields are static, so every instance of this activity shares them and the latest
     * onCreate overwrites them for all.
     */
    private static String categoryID = "", nameForUrl="";
    private  static String primaryImage,toolbarTitle;
    private static List<LeftMenu> subTabs;

    /**
     * Each flag is true only when its ad zone exists and both its global switch and its TV-series
     * switch are on.
     */
    private boolean showMastheadAds = false, showCaseAds= false,showStickyAd = false;

    int lineCountAltBaslik=0; //Dizi alt başlığının kısaltılmadan önceki satır sayısı; "daha fazla göster" ile açarken kullanılır.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_tv_series_activity);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);

        tvDiziBaslik = findViewById(R.id.tvDiziBaslik);
        tvDiziAltBaslik = findViewById(R.id.tvDiziAltBaslik);
        tvDahaFazlaGoster = findViewById(R.id.tvDahaFazlaGoster);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags. The cast button is
        // also looked up on this line.
        tvDahaFazlaGoster.setPaintFlags(tvDahaFazlaGoster.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);        btnOyuncular = findViewById(R.id.btnOyuncular);
        imvDiziLogo = findViewById(R.id.imvSeriesImage);
        imgBtnIsLiked = findViewById(R.id.imgBtnIsLiked);
        relLayImage = findViewById(R.id.relLayImage);
        frmMasthead = findViewById(R.id.frame_mastheadAds);
        frmSticky = findViewById(R.id.frameSticky);
        frmMastedTopOfSlideMenu = findViewById(R.id.frmMastedTopOfSlideMenu);
        contentView = findViewById(R.id.frameContent);

        frameLayoutOyuncular = findViewById(R.id.frameLayoutOyuncular);
        // Runs 2000 ms later, by which time layTabs has been looked up below. If the tab strip
        // still reports zero height, 45 dp is used instead. Example: a 1920 px screen with a 150
        // px tab strip gives a minimum content height of 1770.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            int screenHeight = GlobalMethods.getScreenHeight(this);
            int tabLayoutHeight = 0;
            if (layTabs.getHeight() > 0)
                tabLayoutHeight = layTabs.getHeight() ;
            else  tabLayoutHeight = GlobalMethods.dpToPx(this,45);


            contentView.setMinimumHeight(screenHeight- tabLayoutHeight);
        },2000);

        mLoadStatus = findViewById(R.id.loadStatus);
        layTabs = findViewById(R.id.ly_categorySlideMenu);
        layTabs2 = findViewById(R.id.ly_categorySlideMenu2);
        nestedScrollView = findViewById(R.id.nestedCustomTvSeries);


        
        // The toolbar icon colour preference defaults to white when unset.
        imgBack.setColorFilter(Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_ICON.getType(),"#FFFFFF")), android.graphics.PorterDuff.Mode.SRC_IN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.atv_diziler_status_bar));
        }

        imgBack.setOnClickListener(v -> finish());
        Bundle extras = getIntent().getExtras();

        // Both a missing extras bundle and a missing "categoryID" key end in finish(), so nothing
        // below runs without a category.
        if (extras != null) {
            if (extras.containsKey("categoryID")) {
                categoryID = extras.getString("categoryID", "");
                currentCategoryID = categoryID;

                toolbarTitle = extras.getString("toolbarTitle", "");
                primaryImage = extras.getString("primaryImage", "");
                nameForUrl = extras.getString("nameForUrl", "");
                selectedCategoryPosition = 0;
                // Masthead ads need three things: a zone article for the 320x142 size, the global
                // masthead switch, and the TV-series masthead switch. If the zone is null, the
                // category switch is not even read and counts as false.
                Article adsMasthead = GlobalMethods.getCategoryZone(this,nameForUrl,categoryID,AdsType.ADS_320x142);
                boolean isActiveMastheadAds = Preferences.getBoolean(this,ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType());
                boolean isActiveCategoryZoneMastheadAds = (adsMasthead != null)? Preferences.getBoolean(this,ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_MASTHEAD_IS_ACTIVE.getType()): false ;
                showMastheadAds = (adsMasthead!=null && isActiveMastheadAds && isActiveCategoryZoneMastheadAds);

                Article adsShowcase = GlobalMethods.getCategoryZone(this, nameForUrl,categoryID, AdsType.ADS_300x250);
                boolean isActiveShowcaseAds = (adsShowcase != null)? Preferences.getBoolean(this,ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType()): false ;
                boolean isActiveCategoryZoneShowcaseAds = (adsShowcase!=null)? Preferences.getBoolean(this,ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_SHOWCASE_IS_ACTIVE.getType()): false ;
                showCaseAds = (adsShowcase!=null && isActiveShowcaseAds && isActiveCategoryZoneShowcaseAds);

                Article adsSticky = GlobalMethods.getCategoryZone(this, nameForUrl,categoryID,AdsType.ADS_STICKY);
                boolean isActiveStickyAds = (adsSticky != null)? Preferences.getBoolean(this,ApiListEnums.SETTINGS_STICKY_IS_ACTIVE.getType()) : false ;
                boolean isActiveCategoryZoneStickyAds = (adsSticky!=null)? Preferences.getBoolean(this,ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_STICKY_IS_ACTIVE.getType()): false ;
                showStickyAds = (adsSticky != null && isActiveStickyAds && isActiveCategoryZoneStickyAds);

                String json = Preferences.getString(this,ApiListEnums.ALL_CATEGORIES_JSON.getType(),"");
                // Replaces the shared category map. An empty stored string makes Gson return null,
                // which is why every later lookup checks allCategory for null first.
                GlobalMethods.allCategory = new Gson().fromJson(json, new TypeToken<HashMap<String, Article>>() {
                }.getType());

                ImageView imvSeriesImage = findViewById(R.id.imvSeriesImage);

                // Any exception in the header setup is printed and skipped. The tabs, analytics
                // and content loading after this block still run.
                try {

                    // An image from the category map takes precedence over the one passed in the
                    // extras, when it has one.
                    if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(categoryID) != null && GlobalMethods.allCategory.get(categoryID).getPrimaryImage() != null) {
                        primaryImage = GlobalMethods.allCategory.get(categoryID).getPrimaryImage();
                    }

                    // An empty string skips the image load, leaving the layout's default image.
                    if(!primaryImage.equals("")) {
                        // submit() loads the bitmap without a view target, so the result arrives
                        // only through this listener. Returning false from both callbacks leaves
                        // Glide's normal handling in place.
                        Glide.with(this).asBitmap().load(primaryImage).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Switches to the UI thread before touching views, because the
                                // listener's callback thread is not tied to the view hierarchy.
                                runOnUiThread(() -> {

                                    try {
                                        imvDiziLogo.setImageBitmap(resource);
                                        // This listener is never removed, so the badge is
                                        // repositioned on every layout pass. It is shown only when
                                        // the cached data mark this category as liked. Its centre
                                        // sits on the logo's right edge and its bottom on the
                                        // logo's bottom edge. Example: right 300 and badge width
                                        // 40 give x = 280.
                                        imvDiziLogo.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                                            if (GlobalMethods.getCached(CustomTvSeries2Activity.this) != null && GlobalMethods.getCached(CustomTvSeries2Activity.this).isLiked(CustomTvSeries2Activity.this.currentCategoryID)) {

                                                imgBtnIsLiked.setVisibility(View.VISIBLE);
                                                imgBtnIsLiked.setX(imvDiziLogo.getRight() - (imgBtnIsLiked.getWidth() / 2));
                                                imgBtnIsLiked.setY(imvDiziLogo.getBottom() - imgBtnIsLiked.getHeight());
                                            }
                                        });

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                });
                                return false;
                            }
                        }).submit();
                    }


                    if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(categoryID) != null && GlobalMethods.allCategory.get(categoryID).getBroadcastType()!=null && !GlobalMethods.allCategory.get(categoryID).getBroadcastType().equals("")){
                        broadcastType = GlobalMethods.allCategory.get(categoryID).getBroadcastType();
                    }
                    // For these two broadcast types the cast toggle is hidden, though its click
                    // listener is still attached below.
                    if (broadcastType.equalsIgnoreCase("program") || broadcastType.equalsIgnoreCase("atvhaber")){
                        btnOyuncular.setVisibility(View.GONE);
                    }

                    if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(categoryID) != null)
                        if (GlobalMethods.allCategory.get(categoryID).getName() != null)
                            tvDiziBaslik.setText(GlobalMethods.allCategory.get(categoryID).getName());
                    if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(categoryID) != null)
                        if (GlobalMethods.allCategory.get(categoryID).getBroadcastSummary() != null)
                            tvDiziAltBaslik.setText(Html.fromHtml(GlobalMethods.allCategory.get(categoryID).getBroadcastSummary()));

                    // Measures the summary after layout but before drawing, when getLayout() can
                    // first return real line counts. If the layout is still null, lineCount stays
                    // 0 and the flag is set anyway, so no clamp happens. Returning true lets the
                    // frame draw.
                    tvDiziAltBaslik.getViewTreeObserver().addOnPreDrawListener(() -> {

                        if (!showMoreIsShow)
                        {
                            int lineCount= 0;
                            try {
                                if (tvDiziAltBaslik!=null && tvDiziAltBaslik.getLayout()!=null && tvDiziAltBaslik.getLayout().getLineCount()!=0)
                                {
                                    lineCount = tvDiziAltBaslik.getLayout().getLineCount();
                                    lineCountAltBaslik = lineCount;
                                }
                                // Example: a seven-line summary is cut to four lines with an
                                // ellipsis, the "show more" link appears, and 7 is kept in
                                // lineCountAltBaslik for expanding.
                                if (lineCount>4)
                                {
                                    tvDiziAltBaslik.setMaxLines(4);
                                    tvDiziAltBaslik.setEllipsize(TextUtils.TruncateAt.END);
                                    tvDahaFazlaGoster.setVisibility(View.VISIBLE);
                                    tvDahaFazlaGoster.setText(getString(R.string.daha_fazla_goster));
                                }

                                showMoreIsShow = true;

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        return true;
                    });

                    // The link's current state is read from its text, so it must match the
                    // daha_az_goster string resource exactly. Expanding restores the saved full
                    // line count; collapsing returns to four lines with an ellipsis.
                    tvDahaFazlaGoster.setOnClickListener(v -> {
                        if (tvDahaFazlaGoster.getText().toString().equals(getString(R.string.daha_az_goster)))
                        {
                            tvDiziAltBaslik.setEllipsize(TextUtils.TruncateAt.END);
                            tvDiziAltBaslik.setMaxLines(4);
                            tvDahaFazlaGoster.setText(getString(R.string.daha_fazla_goster));
                        }
                        else {
                            tvDiziAltBaslik.setEllipsize(null);
                            tvDiziAltBaslik.setMaxLines(lineCountAltBaslik);
                            tvDahaFazlaGoster.setText(getString(R.string.daha_az_goster));
                        }
                    });


                    // State is kept in the button's tag as "acik" or "kapali". The tag must
                    // already be set before the first tap, because getTag().toString() throws on a
                    // null tag.
                    btnOyuncular.setOnClickListener(v -> {

                        if (btnOyuncular.getTag().toString().equals("acik"))
                        {
                            btnOyuncular.setImageResource(R.drawable.oyuncular_icon_kapali);
                            btnOyuncular.setTag("kapali");
                            frameLayoutOyuncular.setVisibility(View.GONE);
                        }
                        else
                        {
                            btnOyuncular.setImageResource(R.drawable.oyuncular_icon_acik);
                            btnOyuncular.setTag("acik");
                            frameLayoutOyuncular.setVisibility(View.VISIBLE);
                        }
                    });



                } catch (Exception ex) {
                    ex.printStackTrace();
                }



                Gson gson = new Gson();
                // A missing "subTabs" extra gives an empty string and thus a null list. The title
                // below reads subTabs.get(0), so at least one entry is required.
                String subTabsString = extras.getString("subTabs","");
                subTabs = gson.fromJson(subTabsString, new TypeToken<ArrayList<LeftMenu>>() {
                }.getType());

                paramTabs = new ParamTabs();
                paramTabs.setCatType(CategoryType.SERIES_DETAIL_ATV);
                paramTabs.setContext(this);
                paramTabs.setCid(categoryID);
                if (getSupportActionBar() != null) {
                    // Masking with 0xFFFFFF drops the alpha byte before formatting the colour for
                    // the HTML font tag. Example: "#80FF0000" parses to 0x80FF0000 and becomes
                    // "#FF0000". The title is the series title, a dash, then the first sub-tab's
                    // title.
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=" + String.format("#%06X", 0xFFFFFF & Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_ICON.getType(),"#FFFFFF"))) + ">" + toolbarTitle + " - " + subTabs.get(0).getTitle() + "</font>"));
                }
                BrivotorAnalytic analytic = new BrivotorAnalytic(this).setIsPageView(true).setLoggable(true).setEventName(AnalyticsEvents.TV_SERIES.getEventName());
                analytic.sendEvent();

                // Both activityType and contentViewTop are assigned before getAllComponent() is
                // called, so they are already in place when that base-class call runs.
                activityType = ActivityTypes.CATEGORY_TV_SERIES;
                contentViewTop = frameLayoutOyuncular;
                getAllComponent();
                sendAnalytics("", null,false);
            } else {
                finish();
            }
        } else {
            finish();
        }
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
        // Clears the masthead container, then lets Util tear down the ads attached to the content
        // and sticky views, all before the base class's own teardown.
        frmMasthead.removeAllViews();
        new Util(this).setParentView(contentView).setStickyView(frmSticky).destroyAds(true);
        super.onDestroy();
    }


}
