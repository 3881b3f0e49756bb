/*
 * Hosts the settings screen, built from a JSON menu stored in preferences, with a font-size slider
 * above it and an in-place notification-settings panel. Taps on list rows go through
 * RecyclerTouchListener to a ClickListener, which dispatches on each item's type string to open
 * pages or dialogs, build a contact URL, or swap panels. The toolbar title doubles as the screen
 * state: when it equals the notification-settings string, back actions save the notification
 * choices through NewSeriesList before returning to the list, and otherwise they close the
 * activity. EventBus registration is tied to onResume and onPause.
 */
package brivotor.general.turkuvazgeneralactivitys.Settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.turkuvazgeneralactivitys.CoreNewBaseActivity;
import brivotor.general.turkuvazgeneralactivitys.R;
import brivotor.general.turkuvazgeneralactivitys.Settings.Adapter.SettingsAdapter;
import brivotor.general.turkuvazgeneralwidgets.GdprDialog.GdprDialog;
import brivotor.general.turkuvazgeneralwidgets.NewSeriesList.NewSeriesList;
import brivotor.sdk.global.Analytics.BrivotorAnalytic;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.IntentParam;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.models.Models.ConfigBase.SettingsMenu;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.AnalyticsEvents;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.ApplicationsAppRef;
import brivotor.sdk.models.Models.Enums.SettingsTypes;
import brivotor.sdk.models.Models.Preferences;

/**
 * Holds the views found in onCreate, the parsed menu list shared by the adapter and the click
 * handler, and the font-size controls.
 */
public class SettingsActivity extends CoreNewBaseActivity {
    Toolbar toolbar;
    ImageView imgBack;
    TextView txtSettingsTitle;
    RelativeLayout frameSettings, frameNotifySettings;
    SwitchButton switchTumBildirim;
    View parentView;
    RelativeLayout frameNotifyList;
    RelativeLayout relLaySettings;
    private RecyclerView mRec_settingsList;
    private SettingsAdapter mAdapter;
    /**
     * Replaced by the parsed list in setMenu. The click callback reads positions from this field,
     * so it must stay the same list the adapter shows.
     */
    private ArrayList<SettingsMenu> optionMenu = new ArrayList<>();

    private TTextView mTv_fontSizeChangerTitle, mTv_fontSizeChanger;
    private SeekBar mSb_fontSizeChanger;
    ImageView img_fontSizeChangerSmall, img_fontSizeChangerBigger;
    LinearLayout ly_fontSizeChanger;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Binds views, applies toolbar colors and flavor styling, sets up the font slider, then builds
     * the menu and logs a page-view event. The slider listener is attached only after the initial
     * setProgress call, so opening the screen does not rewrite the stored sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        imgBack = findViewById(R.id.btn_backSettings);
        txtSettingsTitle = findViewById(R.id.txtSettingsTitle);
        frameSettings = findViewById(R.id.frameSettings);
        frameNotifySettings = findViewById(R.id.frameNotifySettings);
        switchTumBildirim = findViewById(R.id.switchTumBildirim);
        parentView = findViewById(R.id.linLayTumBildirim);
        frameNotifyList = findViewById(R.id.frameNotifyList);
        relLaySettings = findViewById(R.id.relLaySettings);

        // Toolbar colors come from stored color strings with a white default. Color.parseColor
        // throws on a malformed string, and none of this styling runs when there is no support
        // action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            toolbar.setBackgroundColor(Color.parseColor(Preferences.getString(this,
                    ApiListEnums.TOOLBAR_BACK.getType(), "#FFFFFF")));
            imgBack.setColorFilter(Color.parseColor(Preferences.getString(this,
                    ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
            txtSettingsTitle.setTextColor(Color.parseColor(Preferences.getString(this,
                    ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")));

            // For this flavor the title gets a bold asset font and is uppercased once here.
            // showNotifySettings later sets the notification title without uppercasing, so the
            // title comparisons in the back handlers still match.
            if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/overpass_bold.ttf");

                txtSettingsTitle.setTypeface(fontBold);
                txtSettingsTitle.setText(txtSettingsTitle.getText().toString().toUpperCase());
            }
        }

        // Same decision as onBackPressed: from the notification panel, back saves and then returns
        // to the list, and otherwise it finishes the activity.
        imgBack.setOnClickListener(v -> {
            if (txtSettingsTitle.getText().toString().equals(getResources().getString(R.string.bildirim_ayarlari))) {
                sendNotifySettings();
            } else {
                finish();
            }
        });

        mRec_settingsList = findViewById(R.id.rec_settings);
        mTv_fontSizeChangerTitle = findViewById(R.id.tv_settingsFontSizeTitle);
        mTv_fontSizeChanger = findViewById(R.id.tv_settingsFontSize);
        mSb_fontSizeChanger = findViewById(R.id.sb_settingsFontSizeChanger);
        img_fontSizeChangerSmall = findViewById(R.id.img_fontSizeChangerSmall);
        img_fontSizeChangerBigger = findViewById(R.id.img_fontSizeChangerBigger);
        ly_fontSizeChanger = findViewById(R.id.ly_fontSizeChanger);

        // The slider is offset by 14 from the stored web-view size. The default size of 16 puts
        // the slider at progress 2, and a stored 20 puts it at 6.
        mTv_fontSizeChanger.setTextSize(Preferences.getInt(this, SettingsTypes.NEWS_WEBVIEW_FONT_SIZE.getType(), 16));
        mSb_fontSizeChanger.setProgress(Preferences.getInt(this, SettingsTypes.NEWS_WEBVIEW_FONT_SIZE.getType(), 16) - 14);

        // Restyles the screen for this flavor, hides the font-size row, and gives the list 10dp
        // margins and a bordered background.
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            relLaySettings.setBackgroundColor(getResources().getColor(R.color.atv_background));
            mTv_fontSizeChangerTitle.setTextColor(getResources().getColor(R.color.beyaz));
            mTv_fontSizeChanger.setTextColor(getResources().getColor(R.color.beyaz));
            mSb_fontSizeChanger.getProgressDrawable().setColorFilter(getResources().getColor(R.color.atv_aktif_alanlar),
                    PorterDuff.Mode.SRC_IN);
            mSb_fontSizeChanger.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            img_fontSizeChangerSmall.setColorFilter(getResources().getColor(R.color.beyaz), PorterDuff.Mode.SRC_ATOP);
            img_fontSizeChangerBigger.setColorFilter(getResources().getColor(R.color.beyaz), PorterDuff.Mode.SRC_ATOP);

            ly_fontSizeChanger.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params
                    = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(GlobalMethods.dpToPx(this, 10), GlobalMethods.dpToPx(this, 10), GlobalMethods.dpToPx(this, 10), GlobalMethods.dpToPx(this, 10));
            mRec_settingsList.setLayoutParams(params);
            mRec_settingsList.setBackground(AppCompatResources.getDrawable(this, R.drawable.settings_border));
        }

        // Every progress change, from the user or not, saves three related sizes with fixed
        // offsets. Progress 4 stores 18 for the web view, 23 for the spot and 28 for the title,
        // and the preview text is redrawn at 18.
        mSb_fontSizeChanger.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Preferences.save(SettingsActivity.this, SettingsTypes.NEWS_WEBVIEW_FONT_SIZE.getType(), 14 + progress);
                Preferences.save(SettingsActivity.this, SettingsTypes.NEWS_SPOT_FONT_SIZE.getType(), 19 + progress);
                Preferences.save(SettingsActivity.this, SettingsTypes.NEWS_TITLE_FONT_SIZE.getType(), 24 + progress);

                mTv_fontSizeChanger.setTextSize(14 + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        setMenu();

        new BrivotorAnalytic(this)
                .setIsPageView(true)
                .setLoggable(true)
                .setEventName(AnalyticsEvents.SETTINGS_PAGE.getEventName())
                .sendEvent();
    }

    /**
     * Parses the stored menu JSON, attaches the adapter and a touch listener, and dispatches each
     * click by the item's type. Any failure while parsing or wiring is caught and printed, which
     * leaves the list without an adapter or click handling.
     */
    private void setMenu() {
        String jsonMenu = Preferences.getString(this, ApiListEnums.SETTINGS_MENU_JSON.getType(), "");
        try {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise drop, so Gson builds SettingsMenu objects instead of generic maps.
            Type settingsMenuListType = new TypeToken<ArrayList<SettingsMenu>>() {
            }.getType();
            optionMenu = fromJson(jsonMenu, settingsMenuListType);
            mAdapter = new SettingsAdapter(optionMenu, this);
            mRec_settingsList.setLayoutManager(new LinearLayoutManager(this));
            mRec_settingsList.setAdapter(mAdapter);

            // The touch listener receives adapter positions. A position that is out of range, such
            // as NO_POSITION, throws inside get and is swallowed by the catch below.
            mRec_settingsList.addOnItemTouchListener(new RecyclerTouchListener(this, mRec_settingsList, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    try {
                        // Static pages open in the internal browser only when their API path is
                        // non-empty. Every other type is matched against the settings type
                        // constants in the else branch, and a type that matches none of them does
                        // nothing.
                        if (optionMenu.get(position).getType().equals(SettingsTypes.STATIC_PAGE.getType())) {
                            if (optionMenu.get(position).getApiPath() != null &&
                                    !TextUtils.isEmpty(optionMenu.get(position).getApiPath())) {
                                GlobalIntent.openInternalBrowser(SettingsActivity.this, optionMenu.get(position).getApiPath());
                            }
                        } else {
                            // Both privacy-policy types log their own page-view event before the
                            // consent check runs.
                            if (optionMenu.get(position).getType().equals(SettingsTypes.CHANGE_PRAVICY_POLICY_SETTING.getType()) ||
                                    optionMenu.get(position).getType().equals(SettingsTypes.CHANGE_PRAVICY_POLICY_SETTING2.getType())) {
                                new BrivotorAnalytic(SettingsActivity.this)
                                        .setIsPageView(true)
                                        .setLoggable(true)
                                        .setEventName(AnalyticsEvents.PRIVACY_POLICY_SETTINGS.getEventName())
                                        .sendEvent();

                                checkGdprKvkk();

                            } else if (optionMenu.get(position).getType().equals(SettingsTypes.CONTACT_US.getType())) {
                                // The contact URL chooses the phone or tablet id from the item's
                                // pids, depending on isPhone.
                                GlobalIntent.openInternalBrowser(SettingsActivity.this,
                                        mGetContactUsURL(optionMenu.get(position).getPids().getPhone(),
                                                optionMenu.get(position).getPids().getTablet()));
                            } else if (optionMenu.get(position).getType().equals(SettingsTypes.NOTIFICATION.getType())) {
                                IntentParam intentParam = new IntentParam();
                                intentParam.setContext(SettingsActivity.this);
                                intentParam.setActivityType(ActivityTypes.CATEGORY_NOTIFICATION.getText());
                                intentParam.setToolbarTitle(optionMenu.get(position).getTitle());
                                intentParam.setCategoryID(optionMenu.get(position).getCategoryId());
                                intentParam.setNameForUrl(optionMenu.get(position).getNameForUrl());
                                GlobalIntent.openCoreNewActivity(intentParam);
                            } else if (optionMenu.get(position).getType().equals(SettingsTypes.NOTIFICATION_SETTINGS.getType())) {
                                showNotifySettings();
                            } else if (optionMenu.get(position).getType().equals(SettingsTypes.NOTIFICATION_TOGGLE.getType())) {
                                // Opens the system app-details screen for this package, where the
                                // user can change notification permissions outside the app.
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);

                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns from the notification panel to the main list and restores the uppercased settings
     * title. After this the back handlers finish the activity again, because the title no longer
     * matches.
     */
    private void goToBackScreen() {
        frameSettings.setVisibility(View.VISIBLE);
        frameNotifySettings.setVisibility(View.GONE);
        txtSettingsTitle.setText(getResources().getString(R.string.ayarlar));
        txtSettingsTitle.setText(txtSettingsTitle.getText().toString().toUpperCase());
    }

    /**
     * Hands the panel's master switch to a fresh NewSeriesList and sends the settings. Both
     * outcomes dismiss the supplied progress dialog if it is showing, go back to the list and show
     * a toast, so the user never stays on the panel after a save attempt.
     */
    private void sendNotifySettings() {
        NewSeriesList newSeriesList = new NewSeriesList(this);
        newSeriesList.setSwitchTumBildirim(switchTumBildirim);
        newSeriesList.init();

        newSeriesList.setOnStatusListener(new NewSeriesList.onStatusListener() {
            @Override
            public void onSuccess(ProgressDialog progress) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

                goToBackScreen();
                Toast.makeText(SettingsActivity.this, "Ayarlar Başarıyla Kaydedildi", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg, ProgressDialog progress) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

                goToBackScreen();
                Toast.makeText(SettingsActivity.this, "Ayarlar Kaydedilirken Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });

        // The listener is registered before this call so that the success and error callbacks can
        // reach it.
        newSeriesList.sendNotifySettings(true, this);
    }

    /**
     * Sets the inherited activity type before sending analytics, then swaps to the notification
     * panel. Changing the title here is what switches the back handlers into save mode.
     */
    private void showNotifySettings() {
        activityType = ActivityTypes.CATEGORY_NOTIFICATION_SETTINGS;
        sendAnalytics("", null, false);

        frameSettings.setVisibility(View.GONE);
        frameNotifySettings.setVisibility(View.VISIBLE);
        txtSettingsTitle.setText(getResources().getString(R.string.bildirim_ayarlari));

        // The master switch starts checked when the allSeriesNotify preference has never been
        // written.
        switchTumBildirim.setChecked(Preferences.getBoolean(this, "allSeriesNotify", true));

        NewSeriesList newSeriesList = new NewSeriesList(this);
        newSeriesList.setSwitchTumBildirim(switchTumBildirim);
        newSeriesList.init();
        newSeriesList.showNotifySettings(true);
        // Clears any earlier list so that opening the panel again does not stack a second
        // NewSeriesList view.
        frameNotifyList.removeAllViews();
        frameNotifyList.addView(newSeriesList);
    }

    /**
     * Callback for rows picked out by RecyclerTouchListener. The position is the adapter position
     * of the view under the touch.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Gson returns null for empty JSON, so with no stored menu optionMenu becomes null.
     */
    private ArrayList<SettingsMenu> fromJson(String json, Type listType) {
        Gson gson = new Gson();
        return gson.fromJson(json, listType);
    }

    /**
     * Closes the screen on the toolbar home item and still passes every item on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns raw touches on the RecyclerView into row clicks and long presses, using a
     * GestureDetector.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private SettingsActivity.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final SettingsActivity.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true for the up
                    // event of a single tap, which is the signal onInterceptTouchEvent uses to
                    // fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are resolved through the same row lookup as taps. The
                    // activity's onLongClick is empty, so these currently have no effect.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event is fed to the detector, but a click fires only when a child is under the
            // touch and the detector confirms a tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never steals the gesture, so scrolling and the row views' own touch
            // handling still work.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Loading dialog shown while the consent dialog is created. It is passed into
     * GdprDialog.create.
     */
    ProgressDialog progressKvkk;

    /**
     * Reads which consent regimes are active and the privacy URL and title. With neither regime
     * active it only shows a toast, and with an empty URL it does nothing.
     */
    private void checkGdprKvkk() {
        boolean isGdprActive = Preferences.getBoolean(this, ApiListEnums.GDPR_IS_ACTIVE.getType(), false);
        boolean isKvkkActive = Preferences.getBoolean(this, ApiListEnums.KVKK_IS_ACTIVE.getType(), false);

        String urlKVKK = Preferences.getString(this,
                ApiListEnums.PRIVACY_POLICY_URL.getType(), "");
        String titleKVKK = Preferences.getString(this,
                ApiListEnums.PRIVACY_POLICY_TITLE.getType(), "");

        if (!isGdprActive && !isKvkkActive) {
            Toast.makeText(this, getResources().getString(R.string.ayarlar_kullanilmiyor), Toast.LENGTH_SHORT).show();
        } else {
            if (urlKVKK != null && !TextUtils.isEmpty(urlKVKK)) {
                // The second argument depends on the flavor, and the flags that follow pass
                // through both active states.
                GdprDialog gdprDialog = new GdprDialog(this,
                        (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ANEWS) ? "234"
                                : "168",
                        urlKVKK,
                        titleKVKK,
                        1,
                        1,
                        isGdprActive,
                        isKvkkActive,
                        true);

                progressKvkk = new ProgressDialog(this);
                progressKvkk.setMessage(getResources().getString(R.string.yukleniyor));
                progressKvkk.setCancelable(false);
                // The loading dialog is shown first and then handed to create, so that the dialog
                // code receives a visible progress indicator.
                if (!gdprDialog.isShowing() && !progressKvkk.isShowing()) {
                    progressKvkk.show();
                    gdprDialog.create(progressKvkk);
                }
            }
        }
    }

    /**
     * Builds a support URL by joining each string-resource label with its value, in a fixed order.
     * The labels come from resources, so the exact keys and separators live there. The push token
     * falls back to "NONE", and the app ref gets "-hms" added when the isHms preference is true.
     */
    private String mGetContactUsURL(int PhonePID, int TabletPID) {
        int PID;

        // isPhone picks the id: a device reporting any phone type uses PhonePID, and a device with
        // PHONE_TYPE_NONE uses TabletPID.
        if (isPhone()) {
            PID = PhonePID;
        } else {
            PID = TabletPID;
        }

        return getString(R.string.contact_us_url_pid)
                + String.valueOf(PID)
                + getString(R.string.contact_us_operator)
                + mGetOperator()
                + getString(R.string.contact_us_push_token)
                + Preferences.getString(this, ApiListEnums.DEVICE_PUSH_TOKEN.getType(), "NONE")
                + getString(R.string.contact_us_app_version)
                + mGetAppVersion()
                + getString(R.string.contact_us_device_model)
                + Build.MODEL
                + getString(R.string.contact_us_app_ref)
                + ApplicationsAppRef.getAppRef(getApplicationInfo().packageName)
                + (Preferences.getBoolean(this, "isHms", false) ? "-hms" : "")
                + getString(R.string.contact_us_internet)
                + mGetNetworkType()
                + getString(R.string.contact_us_os)
                + mGetAndroidNameOS(Build.VERSION.SDK_INT)
                + getString(R.string.contact_us_device_id)
                + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)
                + getString(R.string.contact_us_screen_size)
                + mGetDeviceScreenSizes();
    }

    /**
     * An empty SIM operator name, as on a device without a SIM, is replaced by a resource
     * placeholder.
     */
    private String mGetOperator() {
        String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        if (operator.equals("")) {
            operator = getString(R.string.contact_us_operator_non);
        }
        return operator;
    }

    /**
     * Prefixes the version name with "v". If the package lookup fails, the result is "vnull".
     */
    private String mGetAppVersion() {
        String result = "null";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            result = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v" + result;
    }

    /**
     * Uses the older NetworkInfo API. Wi-Fi maps to a resource label, mobile data to the literal
     * "unknown", and any other type, or no active network, to the no-connection label.
     */
    @SuppressWarnings("deprecation")
    private String mGetNetworkType() {
        String networkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = "unknown";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = getString(R.string.contact_us_internet_wifi);
            } else {
                networkType = getString(R.string.contact_us_internet_non);
            }
        } else {
            networkType = getString(R.string.contact_us_internet_non);
        }

        return networkType;
    }

    /**
     * Maps an SDK level to a release name and appends Build.VERSION.RELEASE. For example, SDK 28
     * with release "9" gives "Pie 9", while a level outside the listed cases falls to the default,
     * so SDK 33 with release "13" gives "33 13".
     */
    private String mGetAndroidNameOS(final int androidVersion) {
        String osName;

        switch (androidVersion) {
            case 28:
                osName = "Pie";
                break;
            case 27:
            case 26:
                osName = "Oreo";
                break;
            case 25:
            case 24:
                osName = "Nougat";
                break;
            case 23:
                osName = "Marshmallow";
                break;
            case 22:
            case 21:
            case 20:
                osName = "Lollipop";
                break;
            case 19:
                osName = "KitKat";
                break;
            case 18:
            case 17:
            case 16:
                osName = "Jelly Bean";
                break;
            case 15:
            case 14:
            case 13:
            case 12:
            case 11:
                osName = "Ice Cream Sandwich";
                break;
            case 10:
                osName = "Gingerbread";
                break;
            default:
                osName = "" + androidVersion;
        }

        osName = osName + " " + Build.VERSION.RELEASE;

        return osName;
    }

    private String mGetDeviceID() {
        String deviceUniqueIdentifier = "NONE";

        PreferenceManager.getDefaultSharedPreferences(this);

        return deviceUniqueIdentifier;
    }

    /**
     * Reports the default display size in pixels as width x height, for example "1080x1920".
     */
    private String mGetDeviceScreenSizes() {
        Display mdisp = getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        int maxX = mdispSize.x;
        int maxY = mdispSize.y;

        return String.valueOf(maxX) + "x" + String.valueOf(maxY);
    }

    /**
     * Treats any device whose TelephonyManager reports a phone type other than NONE as a phone,
     * which decides which pid the contact URL uses.
     */
    private boolean isPhone() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        return manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Compares the title text to detect the notification panel. Changing how the title is set in
     * showNotifySettings or goToBackScreen changes which branch runs here.
     */
    @Override
    public void onBackPressed() {
        if (txtSettingsTitle.getText().toString().equals(getResources().getString(R.string.bildirim_ayarlari))) {
            sendNotifySettings();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Unregisters only when registered, and sets the exit transition to the left_to_right
     * animation with no enter animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        overridePendingTransition(0, R.anim.left_to_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume and removal in onPause. The isRegistered checks keep
        // repeated lifecycle calls from registering twice or unregistering when not registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true without inflating anything, so no option items are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
