/*
 * Styles the support action bar of an activity from intent extras and stored colour preferences,
 * and keeps the activity registered with the default EventBus only while it is resumed. onCreate
 * reads the title, toolbar visibility and activity type from the extras, then tints the bar
 * background, up arrow and title. For the notification category it swaps the standard title for a
 * custom view whose on/off text opens the app's system settings page. setGalleryToolBar adds a
 * second toolbar row with a title and an icon to the shared contentView; onResume registers with
 * EventBus and onPause unregisters.
 */
package brivotor.general.turkuvazgeneralactivitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;

public class BaseGeneralActivity extends CoreNewBaseActivity {

    /**
     * Set from the "toolbarTitle" extra in onCreate, and only when an action bar exists;
     * CoreNewActivity reads it after super.onCreate to fill its tabs and its analytics title.
     */
    String toolbarTitle = "";
    boolean showToolbar = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All styling and all extras reading depend on an action bar; without one, toolbarTitle
        // and showToolbar keep their field defaults.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Bundle extras = getIntent().getExtras();
            // An unset title is empty.
            toolbarTitle = extras.getString("toolbarTitle", "");
            showToolbar = extras.getBoolean("showToolbar", true);
            String activityType = extras.getString("activityType", "");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Both colours come from Preferences under the TOOLBAR_BACK and TOOLBAR_ICON keys,
            // with white as the fallback; the stored strings go through Color.parseColor, so they
            // must be in a form it accepts, such as #RRGGBB.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(Preferences.getString(BaseGeneralActivity.this, ApiListEnums.TOOLBAR_BACK.getType(), "#FFFFFF"))));
            Drawable upArrow = AppCompatResources.getDrawable(BaseGeneralActivity.this, R.drawable.ic_arrow_back_24dp);
            // SRC_ATOP keeps the arrow's shape and paints its pixels in the icon colour.
            upArrow.setColorFilter(Color.parseColor(Preferences.getString(BaseGeneralActivity.this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);

            // The colour is written as #RRGGBB, so "#FFFFFF" stays #FFFFFF. The title is inserted
            // unescaped, so any markup in it is parsed.
            actionBar.setTitle(Html.fromHtml("<font color=" + String.format("#%06X", 0xFFFFFF & Color.parseColor(Preferences.getString(BaseGeneralActivity.this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF"))) + ">" + toolbarTitle + "</font>"));
            // The bar is still fully styled before it is hidden; only its visibility changes.
            if (!showToolbar)
                actionBar.hide();

            // Only the notification category gets the custom view; every other type keeps the
            // styled standard title.
            if (activityType != null && !activityType.isEmpty() && activityType.equals(ActivityTypes.CATEGORY_NOTIFICATION.getText())) {
                LayoutInflater mInflater = getLayoutInflater();
                // Inflated with no parent, so setCustomView below attaches it with the action
                // bar's default layout params.
                View mCustomView = mInflater.inflate(R.layout.notification_toolbar, null);
                TTextView tvOnOff = mCustomView.findViewById(R.id.tvOnOff);
                TTextView tvTitle = mCustomView.findViewById(R.id.tvTitle);

                tvOnOff.setTextColor(Color.parseColor(Preferences.getString(BaseGeneralActivity.this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")));
                tvTitle.setTextColor(Color.parseColor(Preferences.getString(BaseGeneralActivity.this, ApiListEnums.TOOLBAR_ICON.getType(), "#FFFFFF")));

                tvOnOff.setText(getString(R.string.on_off));
                tvTitle.setText(toolbarTitle);
                // Opens the system application details screen for this app's own package.
                tvOnOff.setOnClickListener(view -> {
                    Intent i = new Intent();
                    i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(i);
                });

                // The home icon and built-in title are turned off so the custom view's title is
                // the only one shown; up navigation stays enabled from the calls above.
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(mCustomView);
            }
        }
    }

    /**
     * Does something only when justImages is true and gelenUrl is not empty; in that case it marks
     * isSecondToolbarAdded and appends the row to contentView. The icon stays hidden unless one of
     * the three sources succeeds.
     */
    public void setGalleryToolBar(String gelenUrl, String gelenTitle, boolean justImages) {
        try {
            LayoutInflater mInflater = getLayoutInflater();
            View mCustomView = mInflater.inflate(R.layout.gallery_toolbar_with_icon, null);
            LinearLayout llGalleryNameAndIcon = mCustomView.findViewById(R.id.llGalleryNameAndIcon);
            ImageView imgIcon = mCustomView.findViewById(R.id.imgIcon);
            TextView txtTitle = mCustomView.findViewById(R.id.txtTitle);
            imgIcon.setVisibility(View.GONE);
            if (justImages) {
                if (!gelenUrl.isEmpty()) {
                    isSecondToolbarAdded = true;
                    contentView.addView(mCustomView);
                    llGalleryNameAndIcon.setVisibility(View.VISIBLE);
                    txtTitle.setText(gelenTitle);
                    // The "http" prefix also matches https URLs; Glide loads the image
                    // asynchronously for this activity, and the icon is made visible at once.
                    if (gelenUrl.startsWith("http")) {
                        Glide.with(BaseGeneralActivity.this).load(gelenUrl).into(imgIcon);
                        imgIcon.setVisibility(View.VISIBLE);
                    } else if (gelenUrl.startsWith("svg_")) {
                        try {
                            // The "svg_" prefix is stripped, so "svg_logo" looks up the drawable
                            // named "logo" in this package.
                            int resDrawable = getResources().getIdentifier(gelenUrl.replace("svg_", ""), "drawable", getPackageName());
                            imgIcon.setImageResource(resDrawable);
                            imgIcon.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            imgIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other value is treated as an asset path; try-with-resources closes
                        // the stream. A missing asset throws IOException and hides the icon, while
                        // a file that does not decode gives a null bitmap and leaves the icon
                        // hidden.
                        try (InputStream stream = getApplicationContext().getAssets().open(gelenUrl)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            if (bitmap != null) {
                                imgIcon.setImageBitmap(bitmap);
                                imgIcon.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException ex) {
                            imgIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while inflating or adding the row is only logged, and the screen goes on
            // without the second toolbar.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity rather than starting a parent, and super's result is
        // still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, since onPause unregisters. The guard is needed because
        // EventBus throws when a subscriber that is already registered is registered again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause means events reach this activity only between onResume and
        // onPause.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }
}
