/*
 * Extends the home page so that its first build waits for a configuration fetched from a stored
 * page link, then builds through the parent. The link, category id and toolbar icon are read from
 * preferences on the first startHomeActivity call. loaded records that the fetch finished, so
 * later calls go straight to the parent.
 */
package brivotor.general.apps.base;

import android.view.Gravity;

import brivotor.general.apps.R;
import brivotor.sdk.api.ConfigLoader;
import brivotor.sdk.models.Models.Enums.IconTypes;
import brivotor.sdk.models.Models.Preferences;

/**
 * The custom page a "readConfig" left-menu entry opens: a home page built from the configuration
 * loaded from customPageApiLink into the CUSTOM_ keys. Back returns to the main home page, whose
 * resume drops those keys.
 */
public class CoreCustomActivity extends CoreHomeActivity {
    private String apiLink;
    private boolean loaded;

    {
        isCustomPage = true;
    }

    @Override
    protected void startHomeActivity() {
        // apiLink also marks the first call: it is null only until this block has run once.
        if (apiLink == null) {
            apiLink = Preferences.getString(this, "customPageApiLink", "");
            currentCategoryID = Preferences.getString(this, "customPageCid", "");
            String title = Preferences.getString(this, "customPageTitle", "");
            // The part of the title after the first '_' is passed on, e.g. "a_b" gives "b"; with
            // no '_' indexOf returns -1 and the whole title is used.
            IconTypes.setIcon(this, getApplicationInfo().packageName, title.substring(title.indexOf('_') + 1), R.drawable.sabahspor_toolbar_icon);
        }
        // Only an intent flagged firstCall triggers the fetch; any other build uses what is
        // already stored.
        if (loaded || !getIntent().getBooleanExtra("firstCall", false)) {
            super.startHomeActivity();
            return;
        }
        // A leading '/' is dropped, so "/x" and "x" load the same path. The build is skipped if
        // the activity finished while waiting.
        ConfigLoader.load(this, apiLink.startsWith("/") ? apiLink.substring(1) : apiLink, true, success -> {
            loaded = true;
            if (!isFinishing()) super.startHomeActivity();
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and otherwise finishes this page without the parent's
        // back handling.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) drawer.closeDrawer(Gravity.START);
        else finish();
    }
}
