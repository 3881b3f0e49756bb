/*
 * Abstract activity base that builds the shared frame of each screen from values stored in
 * Preferences: a bottom navigation bar, a left drawer with an expandable menu and a search field,
 * a toolbar with icons loaded over the network, and a social media bar. onCreate inflates the
 * subclass layout and then wires views in a fixed order, because later steps reuse views that
 * configurationViews looks up. Menu JSON is parsed with Gson, and each drawer or bottom-bar choice
 * becomes an IntentParam or an Intent handed to GlobalIntent, or a loader call on
 * CoreHomeActivity. onResume rebuilds the left menu every time, and EventBus registration follows
 * onStart and onPause.
 */
package brivotor.general.apps.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.apps.R;
import brivotor.general.apps.left_menu.ExpandableDrawerAdapter;
import brivotor.general.apps.left_menu.ExpandableDrawerCreate;
import brivotor.general.apps.podcast.ui.PodcastMainActivity;
import brivotor.general.apps.podcast.util.Constants;
import brivotor.general.turkuvazgeneralactivitys.CoreNewBaseActivity;
import brivotor.general.turkuvazgeneralwidgets.CategoryTabs.CategoryType;
import brivotor.general.turkuvazgeneralwidgets.GdprDialog.GdprDialog;
import brivotor.general.turkuvazgeneralwidgets.SocialBar.SocialBar;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.IntentParam;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.models.Models.ConfigBase.BottomMenu;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.ConfigBase.Search;
import brivotor.sdk.models.Models.ConfigBase.ToolbarMenu;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.ApplicationsAppRef;
import brivotor.sdk.models.Models.Enums.ApplicationsWebUrls;
import brivotor.sdk.models.Models.Enums.ExternalTypes;
import brivotor.sdk.models.Models.Enums.IconTypes;
import brivotor.sdk.models.Models.Enums.MenuActionType;
import brivotor.sdk.models.Models.InfinityGalleryModel.ShowGalleryModel;
import brivotor.sdk.models.Models.Preferences;

/**
 * Subclasses supply the layout through getContentViewId and a fallback bottom-bar item through
 * getNavigationMenuItemId. The class registers itself as both the selected and the reselected
 * listener of the bottom bar in configurationViews.
 */
public abstract class CoreBaseActivity extends CoreNewBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    //Previous position for DrawerMenu
    private int lastExpandedPosition = -1;

    /**
     * Toolbar views below are public so subclasses can restyle them; setToolbarView assigns them,
     * so they stay null until onCreate has reached that step.
     */
    public AppBarLayout app_toolbarMain;
    public LinearLayout rightItems, linLayContent;
    public RelativeLayout rl_toolbar, topBarLayout, topBarLayout2, rlMenu;
    /**
     * setContentView hides this wrapper when the bottom-bar JSON fails to parse or build.
     * singleMenuActions checks its visibility to decide how to open the columnist list.
     */
    protected RelativeLayout rlBottomNavigationView;

    public ImageView imgMainLogo, imgMenu, imgSearch;
    /**
     * The drawer header's search button and text field, found in configurationViews only when the
     * layout has a nav_view. setToolbarView attaches listeners to them, so without a nav_view that
     * step throws and the rest of the toolbar setup is skipped.
     */
    ImageView imvSearchLeftMenu;
    EditText edtSearchTextLeftMenu;
    public Toolbar toolbar;

    public TTextView tvTopbarTitle;

    /**
     * setLeftMenu replaces this adapter on every onResume. childMenuActions reads children from it
     * to decide whether a tapped item has an action.
     */
    private ExpandableDrawerAdapter mMenuAdapter;
    private ExpandableListView mDrawer_expandableMenu;
    protected BottomNavigationView navigationView;
    protected DrawerLayout drawer;
    /**
     * Menu item id of the last bottom-bar selection, or 0 until onNavigationItemSelected first
     * runs. The logo click listener treats 0 as "no tab chosen yet" and navigation_home as
     * "already home".
     */
    protected int selectedNavigation = 0;

    /**
     * Parsed from BOTTOM_BAR_MENU_JSON in configurationViews. Gson returns null for an empty
     * string, so this stays null when no bottom-bar config is stored, and onNavigationItemSelected
     * checks for that before reading names and ids.
     */
    ArrayList<BottomMenu> bottomBarMenuArrayList;

    /**
     * Closes the drawer first, then brings an existing CoreHomeActivity to the front with
     * REORDER_TO_FRONT instead of stacking a new copy. NO_ANIMATION suppresses the transition.
     */
    public void goHome() {
        if (drawer != null)
            drawer.closeDrawer(Gravity.START);
        startActivity(new Intent(this, CoreHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * The View parameter matches the click-handler signature. Unlike the logo listener in
     * setToolbarView, this always forces home through GlobalIntent and does not try to switch the
     * bottom-bar tab first.
     */
    public void clickToolbarLogo(View view) {
        GlobalIntent.openForceHome(this, true);
    }

    /**
     * Scans the list for the first entry whose type equals the requested one and falls back to the
     * first entry when nothing matches. For example, types [0, 2, 3] looked up with 4 return the
     * type-0 entry. An empty list makes get(0) throw IndexOutOfBoundsException, and a null list
     * throws NullPointerException; both propagate to the caller.
     */
    public BottomMenu getMenuByType(ArrayList<BottomMenu> bottomMenus, int type) {
        for (int i = 0; i < bottomMenus.size(); i++) {
            if (bottomMenus.get(i).getType() == type) {
                return bottomMenus.get(i);
            }
        }
        return bottomMenus.get(0);
    }

    /**
     * Same scan and same first-entry fallback as getMenuByType, but returns only the display name.
     */
    public String getNameByType(ArrayList<BottomMenu> bottomMenus, int type) {
        for (int i = 0; i < bottomMenus.size(); i++) {
            if (bottomMenus.get(i).getType() == type) {
                return bottomMenus.get(i).getDisplayName();
            }
        }
        return bottomMenus.get(0).getDisplayName();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain the ids looked up below, such as bottom_nav_view,
        // rlBottomNavigationView, drawer_layout and navLeftMenu, because configurationViews
        // dereferences most of them without a null check.
        setContentView(getContentViewId());
        // Clears the custom-page flag that singleMenuActions sets for readConfig entries. onResume
        // clears it again and resets the icons when it finds the flag still set.
        Preferences.save(this, "isOpenCustomPage", false);
        // Icons are reset before any view setup, so setToolbarView's imgMainLogo gets the default
        // icon for this package rather than one left by a custom page.
        IconTypes.resetIcons();
        CoreApp.getInstance().generalControls();
        // Order matters here. configurationViews finds rlMenu, imgSearch, the drawer and the
        // drawer search views, and setToolbarView and setSearchView then use all of them.
        configurationViews();
        setToolbarView();
        setSocialMediaView();
        checkNotification();
        checkGdprKvkk();
        checkDeepLinkControl();
        setSearchView();
    }

    /**
     * Finds and styles the bottom bar, drawer, drawer header and expandable list. Only the
     * bottom-bar JSON section has its own try, so the color parsing and drawer lookups that follow
     * must succeed, or onCreate itself fails.
     */
    private void configurationViews() {
        navigationView = findViewById(R.id.bottom_nav_view);
        rlBottomNavigationView = findViewById(R.id.rlBottomNavigationView);
        navigationView.setOnNavigationItemSelectedListener(this);
        navigationView.setOnNavigationItemReselectedListener(this);
        imgSearch = findViewById(R.id.imgSearch);
        rlMenu = findViewById(R.id.rlMenu);

        imgSearch.setOnClickListener(view -> {
            GlobalIntent.openSearchActivity(this, "", "", "", "", null);
        });
        try {
            // The stored JSON array is read with a TypeToken so Gson builds ArrayList<BottomMenu>.
            // An empty string yields null, which skips the block and leaves the bar at its layout
            // visibility.
            String bottomMenu = Preferences.getString(this, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType(), "");
            bottomBarMenuArrayList = new Gson().fromJson(bottomMenu, new TypeToken<ArrayList<BottomMenu>>() {
            }.getType());

            if (bottomBarMenuArrayList != null && bottomBarMenuArrayList.size() > 0) {
                rlBottomNavigationView.setVisibility(View.VISIBLE);
                // Removes any items inflated from the XML menu so that only configured entries
                // remain.
                navigationView.getMenu().clear();
                // Each entry's type is used as an index into the navigation_ids array to get its
                // menu item id. The array order must therefore match the type numbers that
                // onNavigationItemSelected passes to getMenuByType.
                TypedArray menuNames = getResources().obtainTypedArray(R.array.navigation_ids);
                for (int i = 0; i < bottomBarMenuArrayList.size(); i++) {
                    // Inactive entries are skipped. The inner try means a failure while building
                    // one item, for example an icon name with no drawable, drops only that item
                    // and not the whole bar.
                    if (bottomBarMenuArrayList.get(i).getIsActive())
                        try {
                            // All items get order 0, so they keep list order. The icon is resolved
                            // by drawable name within this package through getIdentifier.
                            navigationView.getMenu().add(Menu.NONE, menuNames.getResourceId(bottomBarMenuArrayList.get(i).getType(), 0), 0, bottomBarMenuArrayList.get(i).getDisplayName()).setIcon(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier(bottomBarMenuArrayList.get(i).getIcon(), "drawable", getPackageName()), null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                // A TypedArray has to be recycled once its values have been read.
                menuNames.recycle();
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                    navigationView.setItemIconSize(GlobalMethods.dpToPx(this, 18));
                }
                // Badge for the notification item in the third position of the bar as shown
                if (navigationView.getMenu().size() > 2 && navigationView.getMenu().getItem(2).getItemId() == R.id.navigation_notify) {

                    // Relies on the bottom bar's first child being its menu view and on child
                    // index 2 being the third item, which matches the menu index checked above.
                    BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
                    BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);

                    View badge = LayoutInflater.from(this)
                            .inflate(R.layout.notify_icon_layout, bottomNavigationMenuView, false);

                    // The badge is inflated with its count hidden. Its text is set, but nothing in
                    // this class makes it visible.
                    TTextView tvCount = badge.findViewById(R.id.badgeCount);
                    tvCount.setText("3");
                    tvCount.setVisibility(View.GONE);
                    itemView.addView(badge);

                }
            }
        } catch (Exception e) {
            // Any failure while parsing or building the bar hides the whole bar section instead of
            // showing a partial one.
            rlBottomNavigationView.setVisibility(View.GONE);
        }

        // ColorStateList takes the first spec that matches, so selected comes first, then focused
        // plus pressed, then the empty set as the default. The first two use BOTTOM_BAR_SELECTED
        // and the default uses BOTTOM_BAR_UNSELECTED, with white as the fallback.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused, android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{Color.parseColor(Preferences.getString(this, ApiListEnums.BOTTOM_BAR_SELECTED.getType(), "#FFFFFF")), Color.parseColor(Preferences.getString(this, ApiListEnums.BOTTOM_BAR_SELECTED.getType(), "#FFFFFF")), Color.parseColor(Preferences.getString(this, ApiListEnums.BOTTOM_BAR_UNSELECTED.getType(), "#FFFFFF"))};
        ColorStateList itemColors = new ColorStateList(states, colors);
        // Color.parseColor throws IllegalArgumentException for a malformed stored value, and this
        // runs outside any try.
        navigationView.setBackgroundColor(Color.parseColor(Preferences.getString(this, ApiListEnums.BOTTOM_BAR_BACK.getType(), "#FFFFFF")));
        navigationView.setItemIconTintList(itemColors);
        navigationView.setItemTextColor(itemColors);

        drawer = findViewById(R.id.drawer_layout);
        // Only the closed callback does any work: it hides the soft keyboard that the drawer's
        // search field may have opened.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Uses the drawer view's window token, so the keyboard is dismissed even when the
                // search field is no longer focused.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // left menu and search bar
        NavigationView navigationView = findViewById(R.id.nav_view);
        // From here on, navigationView is the local drawer NavigationView, which shadows the
        // bottom-bar field. If the layout has no nav_view, the header height stays 0 and the menu
        // list below takes the full screen height.
        int ly_headerBackHomeHeight = 0;
        if (navigationView != null) {
            LinearLayout ly_headerBackHome = navigationView.getHeaderView(0).findViewById(R.id.ly_headerBackHome);
            RelativeLayout relLayLeftMenuSearch = navigationView.getHeaderView(0).findViewById(R.id.relLayLeftMenuSearch);
            RelativeLayout relLayLeftMenu = findViewById(R.id.relLayLeftMenu);
            imvSearchLeftMenu = navigationView.getHeaderView(0).findViewById(R.id.imvBtnSearch);
            edtSearchTextLeftMenu = navigationView.getHeaderView(0).findViewById(R.id.edtSearchNavBar);
            String json = Preferences.getString(this, ApiListEnums.SEARCH_SETTINGS_JSON.getType(), "");
            Search searchModel = new Gson().fromJson(json, Search.class);
            // When no search settings are stored, or leftMenu is null, the header keeps its layout
            // sizes and the search row keeps its layout visibility.
            if (searchModel != null && searchModel.getLeftMenu() != null) {
                if (searchModel.getLeftMenu()) {
                    relLayLeftMenuSearch.setVisibility(View.VISIBLE);
                } else {
                    // With drawer search switched off, the header shrinks by the search row's
                    // height and the menu list's top margin moves up to the new header height. For
                    // example, a 120 px header with a 50 px search row becomes 70 px, and the top
                    // margin becomes 70 px.
                    ly_headerBackHome.getLayoutParams().height = ly_headerBackHome.getLayoutParams().height - relLayLeftMenuSearch.getLayoutParams().height;
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) relLayLeftMenu.getLayoutParams();
                    marginParams.topMargin = ly_headerBackHome.getLayoutParams().height;
                    relLayLeftMenu.setLayoutParams(marginParams);
                    relLayLeftMenuSearch.setVisibility(View.GONE);
                }
            }
            // Read after any shrink, so the list height set at the end of the method subtracts the
            // final header height.
            ly_headerBackHomeHeight = ly_headerBackHome.getLayoutParams().height;
            TextView textView = navigationView.getHeaderView(0).findViewById(R.id.textView);

            // The header background and its text color come from separate LEFT_MENU_TOP keys, each
            // defaulting to white.
            ly_headerBackHome.setBackgroundColor(Color.parseColor(Preferences.getString(this, ApiListEnums.LEFT_MENU_TOP_BACK.getType(), "#FFFFFF")));
            ly_headerBackHome.setOnClickListener(view -> goHome());
            if (textView != null)
                textView.setTextColor(Color.parseColor(Preferences.getString(this, ApiListEnums.LEFT_MENU_TOP_ICON.getType(), "#FFFFFF")));
        }

        // Lookups from here on happen whether or not the NavigationView exists, so the layout must
        // provide navLeftMenu.
        mDrawer_expandableMenu = findViewById(R.id.navLeftMenu);
        mDrawer_expandableMenu.setBackgroundColor(Color.parseColor(Preferences.getString(this, ApiListEnums.LEFT_MENU_BACK.getType(), "#FFFFFF")));

        mDrawer_expandableMenu.setDividerHeight(0);
        // This code allows only one group to be expand at once
        mDrawer_expandableMenu.setOnGroupExpandListener(groupPosition -> {
            // For example, with group 1 open, expanding group 3 collapses 1 and records 3.
            // Expanding the group that is already recorded collapses nothing.
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                mDrawer_expandableMenu.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
        });
        // The list is sized in pixels to the screen height minus the header. For example, a 1920
        // px screen with a 120 px header gives 1800 px.
        mDrawer_expandableMenu.getLayoutParams().height = GlobalMethods.getScreenHeight(this) - ly_headerBackHomeHeight;

    }

    /**
     * Three identical colors turn the linear gradient into a flat SOCIAL_BAR_BACK fill. The whole
     * setup sits in one try, so a layout without social_bar prints the exception and skips the
     * social bar entirely.
     */
    private void setSocialMediaView() {
        try {
            SocialBar socialBar = findViewById(R.id.social_bar);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{
                    Color.parseColor(Preferences.getString(this, ApiListEnums.SOCIAL_BAR_BACK.getType(), "#FFFFFF")),
                    Color.parseColor(Preferences.getString(this, ApiListEnums.SOCIAL_BAR_BACK.getType(), "#FFFFFF")),
                    Color.parseColor(Preferences.getString(this, ApiListEnums.SOCIAL_BAR_BACK.getType(), "#FFFFFF"))});

            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            socialBar.setBackgroundDrawable(gradientDrawable);

            socialBar.setSocialMediaClickListener(new SocialBar.socialMediaClickListener() {
                @Override
                public void onClickFacebook() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String facebookUrl = getFacebookPageURL(CoreBaseActivity.this);
                        intent.setData(Uri.parse(facebookUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClickTwitter() {
                    // Tries the Twitter app scheme with the stored screen name first. If
                    // startActivity throws, for example because no app handles that scheme, the
                    // web profile URL with the same name is tried.
                    String twitterUrl = Preferences.getString(CoreBaseActivity.this, ApiListEnums.TWITTER_URL.getType(), "");
                    try {
                        Intent twitterintent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterUrl));
                        startActivity(twitterintent);
                    } catch (Exception e) {
                        try {
                            Intent twitterintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + twitterUrl));
                            startActivity(twitterintent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onClickInstagram() {
                    // The intent is pinned to the Instagram package so the _u path opens in the
                    // app. Without that app the pinned start throws, and the plain web profile URL
                    // is opened instead.
                    String instagramUrl = Preferences.getString(CoreBaseActivity.this, ApiListEnums.INSTAGRAM_URL.getType(), "");
                    Uri uri = Uri.parse("http://instagram.com/_u/" + instagramUrl);
                    Intent instagramAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    instagramAppIntent.setPackage("com.instagram.android");
                    try {
                        startActivity(instagramAppIntent);
                    } catch (Exception e) {
                        try {
                            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + instagramUrl));
                            startActivity(instagramIntent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onClickYouTube() {
                    // Builds channel URLs first, then overrides both with user URLs when
                    // YOUTUBE_USER_URL is non-empty. For example, channel "abc" with an empty user
                    // gives /channel/abc, and a user "xyz" gives /user/xyz.
                    String youtubeUrl = Preferences.getString(CoreBaseActivity.this, ApiListEnums.YOUTUBE_URL.getType(), "");
                    String webUrl = "https://www.youtube.com/channel/" + youtubeUrl;
                    String appUrl = "vnd.youtube.com/channel/" + youtubeUrl;

                    String youtubeUserUrl = Preferences.getString(CoreBaseActivity.this, ApiListEnums.YOUTUBE_USER_URL.getType(), "");
                    if (!youtubeUserUrl.equals("")) {
                        webUrl = "https://www.youtube.com/user/" + youtubeUserUrl;
                        appUrl = "vnd.youtube.com/user/" + youtubeUserUrl;
                    }
                    try {
                        // The app form is tried first. If starting it throws, the web URL is the
                        // fallback, and a second failure is only printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                    } catch (Exception e) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFacebookPageURL(Context context) {
        // Opens the page in the Facebook app if it is installed, otherwise in the browser.
        String FACEBOOK_URL = "https://www.facebook.com/";
        String FACEBOOK_PAGE_ID = Preferences.getString(this, ApiListEnums.FACEBOOK_URL.getType(), "");
        FACEBOOK_URL += FACEBOOK_PAGE_ID;
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed,
            // and the catch returns the plain web URL. Otherwise the app's version code decides
            // between the facewebmodal form, which wraps the full web URL, and the page form,
            // which uses only the stored page value.
            int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }

    /**
     * Reads the id and type extras of the launching intent. Both must be non-null and non-empty,
     * and a type the switch does not list does nothing. For example, id "123" with type "video"
     * opens the video details for 123.
     */
    private void checkDeepLinkControl() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("id")) {
                try {
                    String notification_id = getIntent().getExtras().getString("id");
                    String notification_type = getIntent().getExtras().getString("type");
                    if (notification_id != null && !notification_id.equals("") && notification_type != null && !notification_type.equals("")) {
                        switch (notification_type) {
                            case "news":
                                // News and columnist entries pass their detail API from
                                // ApiListEnums together with the id. Video passes a fixed ad tag
                                // instead of an API.
                                GlobalIntent.openNewsWithID(CoreBaseActivity.this, ApiListEnums.DETAILS_ARTICLE.getApi(this), notification_id);
                                break;
                            case "video":
                                GlobalIntent.openVideoDetailsWithID(CoreBaseActivity.this, notification_id, "AD_TAG");
                                break;
                            case "articlesource":
                                GlobalIntent.openColumnistWithID(CoreBaseActivity.this, ApiListEnums.DETAILS_COLUMNIST.getApi(this), notification_id);
                                break;
                            case "gallery":
                                // The gallery and fotohaber cases build the same ShowGalleryModel,
                                // with the domain and icon resolved from this package name, and
                                // differ only in the ExternalTypes value.
                                GlobalIntent.openInfinityGallery(CoreBaseActivity.this, new ShowGalleryModel(
                                        "",
                                        ApplicationsWebUrls.getDomain(CoreBaseActivity.this.getApplicationInfo().packageName),
                                        ApiListEnums.DETAILS_GALLERY.getApi(this),
                                        notification_id, ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(CoreBaseActivity.this.getApplicationInfo().packageName)), ExternalTypes.ALBUM);
                                break;
                            case "fotohaber":
                                GlobalIntent.openInfinityGallery(CoreBaseActivity.this, new ShowGalleryModel(
                                        "",
                                        ApplicationsWebUrls.getDomain(CoreBaseActivity.this.getApplicationInfo().packageName),
                                        ApiListEnums.DETAILS_GALLERY.getApi(this),
                                        notification_id, ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(CoreBaseActivity.this.getApplicationInfo().packageName)), ExternalTypes.PHOTO_NEWS);

                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs only when this is the home activity. The consent dialog is shown when at least one of
     * the GDPR or KVKK flags is on and a privacy-policy URL is stored. With both flags off or an
     * empty URL, nothing happens.
     */
    private void checkGdprKvkk() {
        if (this instanceof CoreHomeActivity) {

            boolean gdprIsActive = Preferences.getBoolean(this, ApiListEnums.GDPR_IS_ACTIVE.getType(), false);
            boolean kvkkIsActive = Preferences.getBoolean(this, ApiListEnums.KVKK_IS_ACTIVE.getType(), false);
            String privacyPolicyUrl = Preferences.getString(this, ApiListEnums.PRIVACY_POLICY_URL.getType(), "");
            String privacyPolicyTitle = Preferences.getString(this, ApiListEnums.PRIVACY_POLICY_TITLE.getType(), "");

            if (gdprIsActive || kvkkIsActive)
                if (privacyPolicyUrl != null && !TextUtils.isEmpty(privacyPolicyUrl)) {
                    // The app id passed to the dialog depends on the flavor. ANEWS gets one value,
                    // and every other flavor, ATV included, shares the second.
                    int appId;
                    if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ANEWS) {
                        appId = 234;
                    } else if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                        appId = 168;
                    } else {
                        appId = 168;
                    }

                    // The dialog receives the active flags as they are, so it can tell which of
                    // the two consents to present.
                    GdprDialog gdprDialog = new GdprDialog(this, String.valueOf(appId), privacyPolicyUrl, privacyPolicyTitle, 1, 1, gdprIsActive, kvkkIsActive, false);
                    if (!gdprDialog.isShowing())
                        gdprDialog.create();

                }
        }
    }

    /**
     * Parses LEFT_MENU_JSON, attaches the group and child click listeners and a new adapter, then
     * expands the default groups. Because onResume calls it, all of this is rebuilt each time the
     * screen comes back, and any exception is only printed.
     */
    private void setLeftMenu() {
        String json = Preferences.getString(this, ApiListEnums.LEFT_MENU_JSON.getType(), "");
        final ArrayList<LeftMenu> leftMenuModelArrayList;
        final ArrayList<Integer> isOpenDefaults = new ArrayList<>();
        try {
            leftMenuModelArrayList = new Gson().fromJson(json, new TypeToken<ArrayList<LeftMenu>>() {
            }.getType());
            if (leftMenuModelArrayList != null) {
                // Collects the indices of groups flagged isOpenDefault. A null flag counts as
                // false.
                for (int i = 0; i < leftMenuModelArrayList.size(); i++) {
                    if (leftMenuModelArrayList.get(i).getIsOpenDefault() != null && leftMenuModelArrayList.get(i).getIsOpenDefault()) {
                        isOpenDefaults.add(i);
                    }
                }
            }

            // A group click with a non-null type runs singleMenuActions. Returning false lets the
            // list still expand or collapse the group as usual.
            mDrawer_expandableMenu.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                if (leftMenuModelArrayList.get(groupPosition).getType() != null) {
                    singleMenuActions(leftMenuModelArrayList.get(groupPosition));
                }
                return false;
            });
            // ExpandableDrawerCreate builds the adapter from the same list the listeners capture,
            // so list positions and adapter positions describe the same entries.
            mMenuAdapter = ExpandableDrawerCreate.createLeftMenu(this, leftMenuModelArrayList, mDrawer_expandableMenu, true);
            // Returning false leaves the list's default child-click handling in place after
            // childMenuActions has run.
            mDrawer_expandableMenu.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                childMenuActions(groupPosition, childPosition, leftMenuModelArrayList);
                return false;
            });

            mDrawer_expandableMenu.setAdapter(mMenuAdapter);
            // For the ATV flavor, or whenever any group is flagged, exactly the flagged groups
            // expand, so ATV with no flags expands nothing. Otherwise group 0 opens. expandGroup
            // also fires the one-open listener, so flags on groups 2 and 4 leave only 4 expanded.
            if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV || isOpenDefaults.size() != 0) {
                for (int i = 0; i < isOpenDefaults.size(); i++) {
                    mDrawer_expandableMenu.expandGroup(isOpenDefaults.get(i));
                }
            } else {
                mDrawer_expandableMenu.expandGroup(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a drawer sub-item. It shows an interstitial, then maps the item's
     * MenuActionType to a target screen. The adapter's child decides whether to act, but the
     * values are read from leftMenuModelArrayList at the same positions. A throw anywhere skips
     * the drawer close at the end.
     */
    private void childMenuActions(int groupPosition, int childPosition, final ArrayList<LeftMenu> leftMenuModelArrayList) {
        try {
            if (mMenuAdapter.getChild(groupPosition, childPosition) != null) {
                GlobalMethods.showInterstitialAd(this);
                if (((LeftMenu) mMenuAdapter.getChild(groupPosition, childPosition)).getMenuActionType() != null) {

                    // childMenu is taken from the group's sub-links, so the group must have
                    // sub-links for any action to run. The fallbacks to the group itself below
                    // therefore only apply if getSubLinks returns null on a later call.
                    LeftMenu childMenu = leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition);
                    MenuActionType menuActionType = childMenu.getMenuActionType();
                    String title;
                    String url = childMenu.getApiUrl();
                    String iconUrl;
                    boolean isIcon;
                    String categoryId;
                    String nameForUrl;
                    String dataKey = "";
                    // categoryId, nameForUrl and title come from the sub-link when the group has
                    // sub-links, and from the group otherwise.
                    categoryId = (leftMenuModelArrayList.get(groupPosition).getSubLinks() != null
                            ? leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition) : leftMenuModelArrayList.get(groupPosition)).getCid();
                    nameForUrl = (leftMenuModelArrayList.get(groupPosition).getSubLinks() != null
                            ? leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition) : leftMenuModelArrayList.get(groupPosition)).getNameForUrl();
                    title = (leftMenuModelArrayList.get(groupPosition).getSubLinks() != null
                            ? leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition) : leftMenuModelArrayList.get(groupPosition)).getTitle();

                    // An image path is used as the icon URL only when it is non-empty and starts
                    // with http; otherwise the menu icon value is used. isIcon defaults to true
                    // when it is unset.
                    iconUrl = childMenu.getImgPath() != null && !childMenu.getImgPath().isEmpty() && childMenu.getImgPath().startsWith("http") ? childMenu.getImgPath() : childMenu.getMenuIcon();
                    isIcon = childMenu.isIcon() != null ? childMenu.isIcon() : true;

                    // Each category branch fills an IntentParam with the activity type, title,
                    // tapped position and category data, then opens it through
                    // GlobalIntent.openCoreNewActivity.
                    if (menuActionType == MenuActionType.CATEGORY_NEWS) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_NEWS.getText());
                        intentParams.setToolbarTitle(title);
                        intentParams.setPos(childPosition);
                        intentParams.setCategoryBar(true);
                        intentParams.setIcon(isIcon);
                        intentParams.setIconUrl(iconUrl);
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);
                        GlobalIntent.openCoreNewActivity(intentParams);
                    } else if (menuActionType == MenuActionType.SUB_PODCAST) {
                        // SUB_PODCAST passes the category id and the title with the LISTEN suffix.
                        // PODCAST opens the same screen with a fixed resource title and no
                        // category.
                        startActivity(new Intent(this, PodcastMainActivity.class).putExtra(Constants.PC_CID, categoryId).putExtra(Constants.PC_TITLE, title + Constants.LISTEN).putExtra(Constants.PC_SUB_LINK, true));
                    } else if (menuActionType == MenuActionType.PODCAST) {
                        startActivity(new Intent(this, PodcastMainActivity.class).putExtra(Constants.PC_TITLE, getString(R.string.listenKuran)));
                    } else if (menuActionType == MenuActionType.COLUMNIST_LIST) {
                        // Selecting the authors tab makes the bottom bar call
                        // onNavigationItemSelected, which loads the author list.
                        navigationView.setSelectedItemId(R.id.navigation_authors);
                    } else if (menuActionType == MenuActionType.CATEGORY_VIDEO) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_VIDEO.getText());
                        intentParams.setToolbarTitle(title);
                        intentParams.setPos(childPosition);
                        intentParams.setCategoryBar(true);
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);
                        GlobalIntent.openCoreNewActivity(intentParams);

                    } else if (menuActionType == MenuActionType.CATEGORY_PROGRAMS) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_PROGRAMS.getText());
                        intentParams.setToolbarTitle(title);
                        intentParams.setPos(childPosition);
                        intentParams.setCategoryBar(true);
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);
                        GlobalIntent.openCoreNewActivity(intentParams);
                    } else if (menuActionType == MenuActionType.CATEGORY_PHOTO_GALLERY) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_GALLERY.getText());
                        intentParams.setToolbarTitle(title);
                        intentParams.setPos(childPosition);
                        intentParams.setCategoryBar(true);
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);
                        GlobalIntent.openCoreNewActivity(intentParams);
                    } else if (menuActionType == MenuActionType.LIVE_STREAM) {
                        // Live stream and external links take the URL from the sub-link but the
                        // name and category id from the parent group.
                        GlobalIntent.openLiveStreamWithURL(this, null,
                                "Canlı Yayın",
                                leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition).getExternalUrl(),
                                leftMenuModelArrayList.get(groupPosition).getNameForUrl(),
                                leftMenuModelArrayList.get(groupPosition).getCid(),
                                true);
                    } else if (menuActionType == MenuActionType.EXTERNAL) {
                        GlobalIntent.openExternal(this, leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition).getExternalUrl(), leftMenuModelArrayList.get(groupPosition).getNameForUrl(), leftMenuModelArrayList.get(groupPosition).getCid());
                    } else if (menuActionType == MenuActionType.STREAMING) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        // The ATV flavor omits the toolbar title for streaming.
                        if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV)
                            intentParams.setToolbarTitle(title);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);
                        GlobalIntent.openCoreNewActivity(intentParams);
                    } else if (menuActionType == MenuActionType.CATEGORY_TV_SERIES) {
                        // dataKey prefers the sub-link's key, then the group's key, and stays
                        // empty when neither is set.
                        if (leftMenuModelArrayList.get(groupPosition).getSubLinks() != null && leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition) != null && leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition).getDataKey() != null) {
                            dataKey = leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition).getDataKey();
                        } else if (leftMenuModelArrayList.get(groupPosition) != null && leftMenuModelArrayList.get(groupPosition).getDataKey() != null) {
                            dataKey = leftMenuModelArrayList.get(groupPosition).getDataKey();
                        }
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_TV_SERIES.getText());
                        intentParams.setCategoryBar(true);
                        // Only the TAKVIM and YENIASIR flavors open on the tapped child's
                        // position. All other flavors start at position 0.
                        intentParams.setPos((GlobalMethods.getCurrentFlavor(this) == AllFlavors.TAKVIM || GlobalMethods.getCurrentFlavor(this) == AllFlavors.YENIASIR) ? childPosition : 0);
                        intentParams.setCatType(CategoryType.TV_SERIES.getText());
                        intentParams.setToolbarTitle(title);
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);
                        intentParams.setSubTabs(leftMenuModelArrayList.get(groupPosition).getSubTabs());
                        intentParams.setDataKey(dataKey);
                        GlobalIntent.openCoreNewActivity(intentParams);
                    } else if (menuActionType == MenuActionType.LIST_DIZI_BY_CATEGORY) {
                        // Uses the first sub-tab's API URL, so the group must have at least one
                        // sub-tab, or the throw is caught and nothing opens.
                        GlobalIntent.openCustomTvSeries2WithCategoryId(this, leftMenuModelArrayList.get(groupPosition).getSubTabs().get(0).getApiUrl(), categoryId, "", leftMenuModelArrayList.get(groupPosition).getSubLinks().get(childPosition).getNameForUrl(), "", leftMenuModelArrayList.get(groupPosition).getSubTabs());
                    } else if (menuActionType == MenuActionType.CONTACT_US) {
                        // Phone and tablet pids come from Preferences with 0 as the default.
                        // mGetContactUsURL chooses between them with isPhone.
                        GlobalIntent.openInternalBrowser(this, mGetContactUsURL(Preferences.getInt(this, "pidIdPhone", 0), Preferences.getInt(this, "pidIdTablet", 0)));
                    } else if (menuActionType == MenuActionType.STATIC_PAGE) {

                        // STATIC_PAGE does nothing when the sub-link has no API URL.
                        if (url != null && !TextUtils.isEmpty(url)) {
                            GlobalIntent.openInternalBrowser(this, url);
                        }
                    } else if (menuActionType == MenuActionType.CATEGORY_TODAY) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_TODAY.getText());
                        intentParams.setToolbarTitle(title);
                        intentParams.setCategoryID(categoryId);
                        intentParams.setNameForUrl(nameForUrl);

                        GlobalIntent.openCoreNewActivity(intentParams);
                    } else if (menuActionType == MenuActionType.ALL_CLASSIC_SERIES) {
                        IntentParam intentParams = new IntentParam();
                        intentParams.setContext(this);
                        intentParams.setActivityType(ActivityTypes.CATEGORY_ALL_CLASSIC_SERIES.getText());
                        intentParams.setToolbarTitle(title);
                        // ALL_CLASSIC_SERIES always passes an empty category id, whatever item was
                        // tapped.
                        intentParams.setCategoryID("");
                        intentParams.setNameForUrl(nameForUrl);

                        GlobalIntent.openCoreNewActivity(intentParams);
                    }
                }
            }
            // The drawer is closed only after the action ran without throwing. It is also closed
            // for items whose action type matched no branch.
            if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles a tap on a top-level drawer group and tests the cases in order: a type containing
     * readConfig wins over any MenuActionType, then HOME_PAGE, then the sport typeCategory, then
     * the other action types. The group listener only calls this for a non-null type. Unmatched
     * types just close the drawer.
     */
    private void singleMenuActions(LeftMenu child) {
        try {
            GlobalMethods.showInterstitialAd(this);
            String title = null;
            String iconUrl;
            boolean isIcon;
            boolean isCategoryBar;
            String categoryId;
            String nameForUrl;

            MenuActionType menuActionType = child.getMenuActionType();
            // readConfig entries store the rest of the type string as an API link, together with
            // the cid and title under custom-page keys, then swap the package icon and open
            // CoreCustomActivity. For example, type "readConfigabc" stores "abc". onCreate and
            // onResume clear the isOpenCustomPage flag again.
            if (child.getType().contains("readConfig")) {
                Preferences.save(this, "isOpenCustomPage", true);
                Preferences.save(this, "customPageApiLink", child.getType().replace("readConfig", ""));
                Preferences.save(this, "customPageCid", child.getCid());
                Preferences.save(this, "customPageTitle", child.getTitle() != null ? "a".toUpperCase() + "spor" + "_" + child.getTitle() : "");
                IconTypes.setIcon(this, this.getApplicationInfo().packageName, child.getTitle() != null ? child.getTitle() : "", R.drawable.sabahspor_toolbar_icon);
                startActivity(new Intent(this, CoreCustomActivity.class).putExtra("firstCall", true));
            } else if (menuActionType == MenuActionType.HOME_PAGE) {
                if (drawer != null && drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(Gravity.START);
                // The tab switch is posted 200 ms later on the main looper instead of running at
                // once, after closeDrawer has already been called.
                new Handler(Looper.getMainLooper()).postDelayed(() -> navigationView.setSelectedItemId(R.id.navigation_home), 200);
            } else if (child.getTypeCategory() != null && child.getTypeCategory().equals(MenuActionType.CATEGORY_NEWS_SPORT.getType())) {
                iconUrl = child.getImgPath() != null && !child.getImgPath().isEmpty() && child.getImgPath().startsWith("http") ? child.getImgPath() : child.getMenuIcon();
                isIcon = child.isIcon() != null ? child.isIcon() : true;
                // Unset icon and category-bar flags default to true, as in the CATEGORY_NEWS
                // branch below, which differs only in its activity type.
                isCategoryBar = child.isCategoryBar() != null ? child.isCategoryBar() : true;
                categoryId = child.getCid();
                nameForUrl = child.getNameForUrl();
                title = child.getTitle();

                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setActivityType(ActivityTypes.CATEGORY_NEWS_SPORT.getText());
                intentParams.setToolbarTitle(title);
                intentParams.setIconUrl(iconUrl);
                intentParams.setIcon(isIcon);
                intentParams.setCategoryBar(isCategoryBar);
                intentParams.setCategoryID(categoryId);
                intentParams.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.CATEGORY_NEWS) {
                iconUrl = child.getImgPath() != null && !child.getImgPath().isEmpty() && child.getImgPath().startsWith("http") ? child.getImgPath() : child.getMenuIcon();
                isIcon = child.isIcon() != null ? child.isIcon() : true;
                isCategoryBar = child.isCategoryBar() != null ? child.isCategoryBar() : true;
                categoryId = child.getCid();
                nameForUrl = child.getNameForUrl();
                title = child.getTitle();

                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setActivityType(ActivityTypes.CATEGORY_NEWS.getText());
                intentParams.setToolbarTitle(title);
                intentParams.setIconUrl(iconUrl);
                intentParams.setIcon(isIcon);
                intentParams.setCategoryBar(isCategoryBar);
                intentParams.setCategoryID(categoryId);
                intentParams.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.COLUMNIST_LIST) {
                // When the bottom bar is visible, the authors tab is selected. When it is hidden,
                // a columnists screen opens directly with a fixed toolbar title and the entry's
                // cid.
                if (rlBottomNavigationView.getVisibility() == View.VISIBLE) {
                    navigationView.setSelectedItemId(R.id.navigation_authors);
                } else {
                    IntentParam intentParams = new IntentParam();
                    intentParams.setContext(this);
                    intentParams.setActivityType(ActivityTypes.CATEGORY_COLUMNISTS.getText());
                    intentParams.setToolbarTitle("Yazarlar");
                    intentParams.setCategoryID(child.getCid());
                    intentParams.setNameForUrl(child.getNameForUrl());
                    GlobalIntent.openCoreNewActivity(intentParams);
                }
            } else if (menuActionType == MenuActionType.CATEGORY_VIDEO) {
                isCategoryBar = child.isCategoryBar() != null ? child.isCategoryBar() : true;
                categoryId = child.getCid();
                nameForUrl = child.getNameForUrl();
                title = child.getTitle();

                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setActivityType(ActivityTypes.CATEGORY_VIDEO.getText());
                intentParams.setToolbarTitle(title);
                intentParams.setCategoryBar(isCategoryBar);
                intentParams.setCategoryID(categoryId);
                intentParams.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.CATEGORY_CLIPS) {
                // Clips follow the video branch exactly, with only the activity type changed.
                isCategoryBar = child.isCategoryBar() != null ? child.isCategoryBar() : true;
                categoryId = child.getCid();
                nameForUrl = child.getNameForUrl();
                title = child.getTitle();

                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setActivityType(ActivityTypes.CATEGORY_CLIPS.getText());
                intentParams.setToolbarTitle(title);
                intentParams.setCategoryBar(isCategoryBar);
                intentParams.setCategoryID(categoryId);
                intentParams.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.CATEGORY_PROGRAMS) {
                categoryId = child.getCid();
                nameForUrl = child.getNameForUrl();
                title = child.getTitle();

                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setToolbarTitle(title);
                intentParams.setActivityType(ActivityTypes.CATEGORY_PROGRAMS.getText());
                intentParams.setCategoryID(categoryId);
                intentParams.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.CATEGORY_PHOTO_GALLERY) {
                isCategoryBar = child.isCategoryBar() != null ? child.isCategoryBar() : true;
                categoryId = child.getCid();
                nameForUrl = child.getNameForUrl();
                title = child.getTitle();
                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setActivityType(ActivityTypes.CATEGORY_GALLERY.getText());
                intentParams.setToolbarTitle(title);
                intentParams.setCategoryBar(isCategoryBar);
                intentParams.setCategoryID(categoryId);
                intentParams.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.STATIC_KUNYE || menuActionType == MenuActionType.STATIC_VERI_POLITIKASI || menuActionType == MenuActionType.STATIC_GIZLILIK_BILDIRIMI) {
                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                String activityText = "";
                if (menuActionType == MenuActionType.STATIC_KUNYE) {
                    activityText = ActivityTypes.CATEGORY_KUNYE.getText();
                } else if (menuActionType == MenuActionType.STATIC_VERI_POLITIKASI) {
                    activityText = ActivityTypes.CATEGORY_VERI_POLITIKASI.getText();
                } else if (menuActionType == MenuActionType.STATIC_GIZLILIK_BILDIRIMI) {
                    activityText = ActivityTypes.CATEGORY_GIZLILIK_BILDIRIMI.getText();
                }

                intentParams.setActivityType(activityText);
                intentParams.setToolbarTitle(child.getTitle());
                intentParams.setCategoryID(child.getCid());
                intentParams.setNameForUrl(child.getNameForUrl());
                intentParams.setStaticPage(true);

                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.PODCAST) {
                startActivity(new Intent(this, PodcastMainActivity.class));
            } else if (menuActionType == MenuActionType.EXTERNAL) {
                // A missing external URL is passed on as an empty string.
                GlobalIntent.openExternal(this, child.getExternalUrl() != null ? child.getExternalUrl() : "", child.getNameForUrl(), child.getCid());
            } else if (menuActionType == MenuActionType.STREAMING) {
                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                // As in the child and bottom-bar streaming paths, the ATV flavor leaves the
                // toolbar title unset.
                if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV)
                    intentParams.setToolbarTitle(child.getTitle());
                intentParams.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                intentParams.setCategoryID(child.getCid());
                intentParams.setNameForUrl(child.getNameForUrl());
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.CATEGORY_TODAY) {
                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setToolbarTitle(child.getTitle());
                intentParams.setActivityType(ActivityTypes.CATEGORY_TODAY.getText());
                intentParams.setCategoryID(child.getCid());
                intentParams.setNameForUrl(child.getNameForUrl());
                GlobalIntent.openCoreNewActivity(intentParams);
            } else if (menuActionType == MenuActionType.CATEGORY_SUB_PROGRAMS) {
                IntentParam intentParams = new IntentParam();
                intentParams.setContext(this);
                intentParams.setToolbarTitle(child.getTitle());
                intentParams.setCatType(CategoryType.PROGRAM.getText());
                intentParams.setActivityType(ActivityTypes.CATEGORY_SUB_PROGRAMS.getText());
                intentParams.setCategoryID(child.getCid());
                intentParams.setNameForUrl(child.getNameForUrl());
                GlobalIntent.openCoreNewActivity(intentParams);
            }
            if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finds the toolbar views, applies theme colors, wires the logo, the menu button and the
     * drawer search, then builds the right-side items from TOOLBAR_MENU_JSON. Everything sits in
     * one try, so a failure at any step skips all later steps, including the right items.
     * configurationViews must run first, because rlMenu, navigationView and the drawer search
     * views come from there.
     */
    public void setToolbarView() {

        try {
            rightItems = findViewById(R.id.llRightItems);
            topBarLayout = findViewById(R.id.topBarLayout);
            topBarLayout2 = findViewById(R.id.topBarLayout2);
            app_toolbarMain = findViewById(R.id.app_toolbarMain);
            toolbar = findViewById(R.id.toolbar);
            rl_toolbar = findViewById(R.id.rl_toolbar);
            imgMainLogo = findViewById(R.id.imgMainLogo);
            imgMenu = findViewById(R.id.imgMenu);
            tvTopbarTitle = findViewById(R.id.tvTopbarTitle);
            linLayContent = findViewById(R.id.linLayContent);

            // The logo resource comes from IconTypes for this package, which onCreate reset just
            // before, or which a custom page may have changed.
            imgMainLogo.setImageResource(IconTypes.getIcon(getApplicationInfo().packageName));
            // A light theme picks the black menu icon, and any other value, including the default
            // "dark", picks the white one. The SRC_IN tint below then recolors it with
            // TOOLBAR_ICON.
            imgMenu.setImageResource(Preferences.getString(this, ApiListEnums.THEME.getType(), "dark").equals("light") ? R.drawable.ic_menu_black : R.drawable.ic_menu_white);
            imgMenu.setColorFilter(Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")), android.graphics.PorterDuff.Mode.SRC_IN);
            // The ATV flavor colors topBarLayout2, hides the menu button, pins the logo left with
            // 7 dp padding, removes the app bar's elevation and makes the toolbar transparent.
            if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                topBarLayout2.setBackgroundColor(Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_BACK.getType(), "#000000")));
                rlMenu.setVisibility(View.GONE);

                imgMainLogo.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgMainLogo.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imgMainLogo.setLayoutParams(layoutParams);


                imgMainLogo.setPadding(GlobalMethods.dpToPx(this, 7), GlobalMethods.dpToPx(this, 7), GlobalMethods.dpToPx(this, 7), GlobalMethods.dpToPx(this, 7));
                imgMainLogo.setScaleType(ImageView.ScaleType.FIT_START);


                // StateListAnimator needs API 21. A single state with an empty state set always
                // matches, which holds the elevation at 0 whatever the view's state.
                if (Build.VERSION.SDK_INT >= 21) {
                    StateListAnimator stateListAnimator = new StateListAnimator();
                    stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(app_toolbarMain, "elevation", 0));
                    app_toolbarMain.setStateListAnimator(stateListAnimator);
                }


                toolbar.setBackgroundColor(Color.TRANSPARENT);

                // On the home screen the app bar loses its background. Elsewhere topBarLayout
                // takes the TOOLBAR_BACK color.
                if (this instanceof CoreHomeActivity)
                    app_toolbarMain.setBackground(null);
                else
                    topBarLayout.setBackgroundColor(Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_BACK.getType(), "#000000")));

            } else {
                topBarLayout.setBackgroundColor(Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_BACK.getType(), "#000000")));
                // Other flavors color topBarLayout and place the content below rl_toolbar by
                // adding a rule to its existing layout params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linLayContent.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, rl_toolbar.getId());
            }
            rlMenu.setOnClickListener(v -> {
                if (drawer != null && !drawer.isDrawerOpen(Gravity.START))
                    drawer.openDrawer(Gravity.START);
            });
            // A logo tap switches to the home tab when another tab is selected, and forces home
            // when no tab has been chosen yet (0). When the home tab is already selected, it does
            // nothing.
            imgMainLogo.setOnClickListener(v -> {
                if (selectedNavigation != 0 && selectedNavigation != R.id.navigation_home) {
                    navigationView.setSelectedItemId(R.id.navigation_home);
                } else {
                    if (selectedNavigation == 0)
                        GlobalIntent.openForceHome(this, true);
                }
            });
            // The keyboard's search action and the search icon both go through runSearch. Other
            // editor actions return false and keep their default behavior.
            edtSearchTextLeftMenu.setOnEditorActionListener((textView, i, keyEvent) -> {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    runSearch();
                    return true;
                }
                return false;
            });
            imvSearchLeftMenu.setOnClickListener(view -> {
                runSearch();
            });

            // RIGHT BAR
            String json = Preferences.getString(this, ApiListEnums.TOOLBAR_MENU_JSON.getType(), "");
            // An empty JSON string yields null, so no right items are added.
            ArrayList<ToolbarMenu> toolbarMenuArrayList = new Gson().fromJson(json, new TypeToken<ArrayList<ToolbarMenu>>() {
            }.getType());

            if (toolbarMenuArrayList != null) {

                for (int i = 0; i < toolbarMenuArrayList.size(); i++) {
                    // Each active item is inflated and added to rightItems at once but is set
                    // visible only after its image loads. The layout root must be an ImageView for
                    // the casts in the callback.
                    if (toolbarMenuArrayList.get(i).getIsActive()) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.top_bar_item, null, false);
                        rightItems.addView(item);

                        // A copy of i for use inside the async callbacks.
                        int index = i;
                        // submit() starts the bitmap load without a target, and only the listener
                        // reacts. onResourceReady hands the view work to the UI thread, and
                        // returning false from both callbacks leaves Glide's default handling in
                        // place.
                        Glide.with(this)
                                .asBitmap().load(toolbarMenuArrayList.get(i).getImgUrl())
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        // On a failed load the item keeps its inflated state, with
                                        // no image and no click listener.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                        runOnUiThread(() -> {
                                            try {
                                                Drawable d = new BitmapDrawable(getResources(), bitmap);
                                                ((ImageView) item).setImageDrawable(d);
                                                // The height is the configured size in dp,
                                                // defaulting to 31, converted to pixels with
                                                // rounding. For example, 31 at density 2.0 gives 31
                                                // × 2 + 0.5 = 62.5, which truncates to 62.
                                                item.getLayoutParams().height = (int) (((toolbarMenuArrayList.get(index).getSize() != null
                                                        ? toolbarMenuArrayList.get(index).getSize() : 31) * getResources().getDisplayMetrics().density + 0.5f));
                                                // The ATV flavor adds a 15 dp right margin between
                                                // items.
                                                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ATV) {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                                                    layoutParams.setMargins(0, 0, GlobalMethods.dpToPx(CoreBaseActivity.this, 15), 0);
                                                    item.setLayoutParams(layoutParams);
                                                }
                                                // Only items whose primaryColor is true get tinted
                                                // with TOOLBAR_ICON. A null counts as false.
                                                if (toolbarMenuArrayList.get(index).getPrimaryColor() != null && toolbarMenuArrayList.get(index).getPrimaryColor()) {
                                                    ((ImageView) item).setColorFilter(Color.parseColor(Preferences.getString(CoreBaseActivity.this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")), android.graphics.PorterDuff.Mode.SRC_IN);
                                                }
                                                item.setVisibility(View.VISIBLE);
                                                // The PAGE prefix is stripped so the special values
                                                // "menu" and "search" can be recognised. Any other
                                                // value opens the full, unstripped external URL. A
                                                // null external URL throws here after the item is
                                                // already visible, and the catch leaves it without a
                                                // click listener.
                                                String url = toolbarMenuArrayList.get(index).getExternalUrl().replace(ExternalTypes.PAGE.getType(), "");
                                                item.setOnClickListener(v -> {
                                                    if (url.equals("menu")) {
                                                        if (drawer != null && !drawer.isDrawerOpen(Gravity.START))
                                                            drawer.openDrawer(Gravity.START);
                                                    } else if (url.equals("search")) {
                                                        GlobalIntent.openSearchActivity(CoreBaseActivity.this, "", "", "", "", null);
                                                    } else {
                                                        GlobalIntent.openExternal(CoreBaseActivity.this, toolbarMenuArrayList.get(index).getExternalUrl(), toolbarMenuArrayList.get(index).getNameForUrl(), toolbarMenuArrayList.get(index).getCategoryId());
                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                        return false;
                                    }
                                }).submit();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the drawer search text. Empty text shows one toast, a single character shows another,
     * and two or more characters close the drawer, hide the keyboard, open search with the text
     * and clear the field. For example, "a" is rejected and "ab" searches. Whitespace counts as
     * characters, so " " is rejected and "  " searches.
     */
    private void runSearch() {
        if (edtSearchTextLeftMenu != null && edtSearchTextLeftMenu.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.arama_kelimesi_girin), Toast.LENGTH_SHORT).show();
        } else if (edtSearchTextLeftMenu != null && edtSearchTextLeftMenu.getText().toString().length() == 1) {
            Toast.makeText(this, getResources().getString(R.string.arama_kelimesi_tek_karakter), Toast.LENGTH_SHORT).show();
        } else if (edtSearchTextLeftMenu != null && !edtSearchTextLeftMenu.getText().toString().equals("")) {
            if (drawer != null) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
            }
            GlobalMethods.hideKeyboard(this, edtSearchTextLeftMenu);

            GlobalIntent.openSearchActivity(this, edtSearchTextLeftMenu.getText().toString(), "", "", "", null);
            edtSearchTextLeftMenu.setText("");
        }
    }

    /**
     * The toolbar search icon is shown and tinted only on the home activity, and only when the
     * stored search settings are active. configurationViews has already attached its click
     * listener.
     */
    private void setSearchView() {
        if (this instanceof CoreHomeActivity) {
            String json = Preferences.getString(this, ApiListEnums.SEARCH_SETTINGS_JSON.getType(), "");
            Search searchModel = new Gson().fromJson(json, Search.class);
            if (searchModel != null && searchModel.isActive()) {

                Drawable searchDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_search);

                imgSearch.setImageDrawable(searchDrawable);
                imgSearch.setVisibility(View.VISIBLE);
                imgSearch.setColorFilter(Color.parseColor(Preferences.getString(this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Maps a selected bottom-bar item to an action. Most tabs record selectedNavigation and call a
     * CoreHomeActivity loader with the nameForUrl and cid found by getMenuByType for that tab's
     * type number. On any other activity the cast throws and the catch swallows it. The method
     * always returns true, so the bar marks the item selected even when the action failed.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
            // isCategoryAdded and selectedCategoryPosition belong to the parent class. Every tab
            // except streaming clears the category flag, and every tab resets the position to 0.
            if (item.getItemId() != R.id.navigation_streaming) {
                isCategoryAdded = false;
            }
            selectedCategoryPosition = 0;

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    selectedNavigation = R.id.navigation_home;
                    // The home case looks up type 0, but only startHomeActivity uses the result of
                    // this branch.
                    getMenuByType(bottomBarMenuArrayList, 0);
                    ((CoreHomeActivity) CoreBaseActivity.this).startHomeActivity();
                    break;
                case R.id.navigation_photo_gallery:
                    selectedNavigation = R.id.navigation_photo_gallery;
                    // Type 3 identifies the photo-gallery entry. A missing type falls back to the
                    // first entry's nameForUrl and cid.
                    BottomMenu photoGallery = getMenuByType(bottomBarMenuArrayList, 3);
                    ((CoreHomeActivity) CoreBaseActivity.this).getPhotoList(bottomBarMenuArrayList != null ? photoGallery.getNameForUrl() : "", bottomBarMenuArrayList != null ? photoGallery.getCid() : "");

                    break;
                case R.id.navigation_discover:
                    selectedNavigation = R.id.navigation_discover;
                    // Type 4 is the discover entry, type 2 the video gallery, 1 the authors, 5
                    // notifications, 7 the personal list, 6 live and 8 streaming, each matched
                    // against BottomMenu.getType.
                    BottomMenu discover = getMenuByType(bottomBarMenuArrayList, 4);
                    ((CoreHomeActivity) CoreBaseActivity.this).getDiscover(bottomBarMenuArrayList != null ? discover.getNameForUrl() : "", bottomBarMenuArrayList != null ? discover.getCid() : "");

                    break;
                case R.id.navigation_video_gallery:
                    selectedNavigation = R.id.navigation_video_gallery;
                    BottomMenu videoGallery = getMenuByType(bottomBarMenuArrayList, 2);
                    ((CoreHomeActivity) CoreBaseActivity.this).getVideoList(bottomBarMenuArrayList != null ? videoGallery.getNameForUrl() : "", bottomBarMenuArrayList != null ? videoGallery.getCid() : "");

                    break;
                case R.id.navigation_authors:
                    selectedNavigation = R.id.navigation_authors;
                    BottomMenu authors = getMenuByType(bottomBarMenuArrayList, 1);
                    ((CoreHomeActivity) CoreBaseActivity.this).getAuthorList(bottomBarMenuArrayList != null ? authors.getNameForUrl() : "", bottomBarMenuArrayList != null ? authors.getCid() : "");

                    break;
                case R.id.navigation_notify:
                    selectedNavigation = R.id.navigation_notify;
                    BottomMenu notify = getMenuByType(bottomBarMenuArrayList, 5);
                    ((CoreHomeActivity) CoreBaseActivity.this).getNotifyList(bottomBarMenuArrayList != null ? notify.getNameForUrl() : "", bottomBarMenuArrayList != null ? notify.getCid() : "");

                    break;
                case R.id.navigation_mylist:
                    selectedNavigation = R.id.navigation_mylist;
                    BottomMenu myList = getMenuByType(bottomBarMenuArrayList, 7);
                    ((CoreHomeActivity) CoreBaseActivity.this).getMyList(bottomBarMenuArrayList != null ? myList.getNameForUrl() : "", bottomBarMenuArrayList != null ? myList.getCid() : "");

                    break;
                case R.id.navigation_live:
                    selectedNavigation = R.id.navigation_live;
                    BottomMenu live = getMenuByType(bottomBarMenuArrayList, 6);
                    // Live opens a stream activity, with the URL taken from LIVE_STREAM_URL and
                    // the title from resources, instead of a home tab, yet it still records
                    // selectedNavigation.
                    GlobalIntent.openLiveStreamWithURL(CoreBaseActivity.this, null,
                            getResources().getString(R.string.canli_yayin),
                            Preferences.getString(CoreBaseActivity.this, ApiListEnums.LIVE_STREAM_URL.getType(), ""), bottomBarMenuArrayList != null ? live.getNameForUrl() : "", bottomBarMenuArrayList != null ? live.getCid() : "", true);
                    break;
                case R.id.navigation_streaming:
                    // Streaming opens a separate activity. Every item is made uncheckable while it
                    // launches, so the current tab stays highlighted, and afterwards all items
                    // except streaming become checkable again, so streaming never shows as
                    // selected. selectedNavigation is left unchanged.
                    Menu menu = navigationView.getMenu();
                    for (int i = 0; i < menu.size(); i++) {
                        menu.getItem(i).setCheckable(false);
                    }
                    BottomMenu streaming = getMenuByType(bottomBarMenuArrayList, 8);
                    IntentParam intentParams = new IntentParam();
                    intentParams.setContext(this);
                    if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV)
                        intentParams.setToolbarTitle(streaming.getDisplayName());
                    intentParams.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                    intentParams.setCategoryID(bottomBarMenuArrayList != null ? streaming.getCid() : "");
                    intentParams.setNameForUrl(bottomBarMenuArrayList != null ? streaming.getNameForUrl() : "");
                    GlobalIntent.openCoreNewActivity(intentParams);
                    for (int i = 0; i < menu.size(); i++) {
                        if (menu.getItem(i).getItemId() != R.id.navigation_streaming) {
                            menu.getItem(i).setCheckable(true);
                        }
                    }

                    break;
            }
            // Cancels the activity transition for whatever the selected case started.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Layout resource that onCreate inflates. It must contain the views looked up in
     * configurationViews and setToolbarView.
     */
    protected abstract int getContentViewId();

    /**
     * Item id used by updateNavigationBarState only when the bottom bar view is null.
     */
    protected abstract int getNavigationMenuItemId();

    @Override
    protected void onStart() {
        super.onStart();
        // appIsOpen is set true in onStart and onResume, and set false in onDestroy and when back
        // leaves with the drawer closed.
        Preferences.save(this, "appIsOpen", true);
        updateNavigationBarState();
        // The isRegistered check avoids registering twice. Registration happens only here, while
        // onPause unregisters, so events are delivered from onStart until the next onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            Preferences.save(this, "appIsOpen", true);
            // Clears the custom-page flag left by a readConfig entry and restores the default
            // icons once this screen resumes.
            if (Preferences.getBoolean(this, "isOpenCustomPage", false)) {
                Preferences.save(this, "isOpenCustomPage", false);
                IconTypes.resetIcons();
            }
            // The custom page keeps its own keys until it is left.
            if (!isCustomPage)
                Preferences.removeCustomKeys(this);
            // Rebuilding the menu on each resume reads LEFT_MENU_JSON again, so a value stored
            // while the screen was away shows up here.
            setLeftMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering pairs with the registration in onStart.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        // Marks the app closed before the parent's teardown runs.
        Preferences.save(this, "appIsOpen", false);
        super.onDestroy();
    }


    /**
     * Checks the item the bar currently reports as selected again, so its checked state holds
     * after onStart. The subclass id is used only when the bar view is null.
     */
    private void updateNavigationBarState() {
        try {
            int actionId = navigationView != null ? navigationView.getSelectedItemId() : getNavigationMenuItemId();
            selectBottomNavigationBarItem(actionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectBottomNavigationBarItem(int itemId) {
        try {
            Menu menu = navigationView.getMenu();
            MenuItem item = menu.findItem(itemId);
            // findItem returns null for an id that is not in the menu. The resulting exception is
            // caught, and the selection stays as it was.
            item.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer. Only when the drawer is closed does it mark the app
        // closed and let the parent handle back.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        else {
            Preferences.save(this, "appIsOpen", false);
            super.onBackPressed();
        }
    }

    /**
     * Concatenates separator strings from resources with device and app values in a fixed order:
     * pid, operator, push token (NONE if unset), app version, model, app ref with -hms appended
     * when isHms is set, network, OS name, ANDROID_ID and screen size. For example, phone id 12
     * and tablet id 34 on a phone give pid 12.
     */
    private String mGetContactUsURL(int phoneId, int tabletId) {

        int appPid = isPhone() ? phoneId : tabletId;
        String appRef = ApplicationsAppRef.getAppRef(getApplicationInfo().packageName);
        return
                getString(R.string.contact_us_url_pid) +
                String.valueOf(appPid) +

                getString(R.string.contact_us_operator) +
                mGetOperator() +

                getString(R.string.contact_us_push_token) +
                    Preferences.getString(this, ApiListEnums.DEVICE_PUSH_TOKEN.getType(), "NONE") +

                getString(R.string.contact_us_app_version) +
                mGetAppVersion() +

                getString(R.string.contact_us_device_model) +
                Build.MODEL +
                getString(R.string.contact_us_app_ref) +
                appRef + (Preferences.getBoolean(this, "isHms", false) ? "-hms" : "") +
                getString(R.string.contact_us_internet) +
                mGetNetworkType() +
                getString(R.string.contact_us_os) +
                mGetAndroidNameOS(Build.VERSION.SDK_INT) +
                getString(R.string.contact_us_device_id) +
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) +
                getString(R.string.contact_us_screen_size) +
                mGetDeviceScreenSizes();
    }

    /**
     * When the SIM reports an empty operator name, a resource string is used instead.
     */
    private String mGetOperator() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getSimOperatorName();
        if (carrierName.equals(""))
            carrierName = getString(R.string.contact_us_operator_non);
        return carrierName;
    }

    /**
     * Prefixes the version name with "v". If the package lookup fails, the text stays "null",
     * which gives "vnull".
     */
    private String mGetAppVersion() {
        String versionName = "null";

        try {
            PackageInfo packageInfo = getPackageManager()
                                              .getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return "v" + versionName;
    }

    /**
     * Wi-Fi maps to a resource string and mobile to "unknown". Other connection types, and having
     * no active network, map to the no-internet string.
     */
    private String mGetNetworkType() {
        String result = "";
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = getString(R.string.contact_us_internet_wifi);
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = "unknown";
            } else {
                result = getString(R.string.contact_us_internet_non);
            }
        } else {
            result = getString(R.string.contact_us_internet_non);
        }

        return result;
    }

    /**
     * return user-friendly android version name (i.e. Gingerbread)
     */
    private String mGetAndroidNameOS(int sdk) {
        // SDK levels listed in the switch map to a release name, and any other level, including
        // newer ones, falls back to the SDK number. The release string is always appended, so SDK
        // 28 with release "9" gives "Pie 9" and SDK 33 with release "13" gives "33 13".
        String os;
        switch (sdk) {
            case Build.VERSION_CODES.GINGERBREAD_MR1:
                os = "Gingerbread";
                break;
            case Build.VERSION_CODES.HONEYCOMB:
            case Build.VERSION_CODES.HONEYCOMB_MR1:
            case Build.VERSION_CODES.HONEYCOMB_MR2:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                os = "Ice Cream Sandwich";
                break;
            case Build.VERSION_CODES.JELLY_BEAN:
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                os = "Jelly Bean";
                break;
            case Build.VERSION_CODES.KITKAT:
                os = "KitKat";
                break;
            case Build.VERSION_CODES.KITKAT_WATCH:
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                os = "Lollipop";
                break;
            case Build.VERSION_CODES.M:
                os = "Marshmallow";
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                os = "Nougat";
                break;
            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
                os = "Oreo";
                break;
            case Build.VERSION_CODES.P:
                os = "Pie";
                break;
            default:
                os = String.valueOf(sdk);
                break;
        }
        os = os + " " + Build.VERSION.RELEASE;
        return os;
    }

    private String mGetDeviceID() {
        PreferenceManager.getDefaultSharedPreferences(this);
        return "NONE";
    }

    private String mGetDeviceScreenSizes() {
        // Reports the default display's size in pixels as width x height, for example "1080x1920".
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        return String.valueOf(width) + "x" + String.valueOf(height);
    }

    /**
     * A device counts as a phone when it reports any phone type other than NONE, so a tablet with
     * telephony counts as a phone and gets the phone pid.
     */
    private boolean isPhone() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;

    }

}
