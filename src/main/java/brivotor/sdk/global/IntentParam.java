/*
 * Collects the extras a category screen is opened with in a Bundle, each setter writing one key.
 * The context is held apart from the extras, and getExtras hands back the Bundle itself.
 */
package brivotor.sdk.global;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.List;

import brivotor.sdk.models.Models.ConfigBase.LeftMenu;

/**
 * What GlobalIntent.openCoreNewActivity starts a category screen with. The flags that screen
 * defaults to true (icon, category bar) default to true here too.
 */
public class IntentParam {
    /**
     * Kept outside the Bundle, so it never travels as an extra.
     */
    private Context context;
    private final Bundle extras = new Bundle();

    public IntentParam() {
        // Defaults are written in the constructor, so setIcon or setCategoryBar called later
        // overrides them.
        extras.putBoolean("isIcon", true);
        extras.putBoolean("isCategoryBar", true);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The extras, under the keys CoreNewActivity and BaseGeneralActivity read.
     */
    public Bundle getExtras() {
        // Returns the Bundle itself rather than a copy, so later setter calls still change what a
        // caller already holds.
        return extras;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivityType(String activityType) {
        extras.putString("activityType", activityType);
    }

    public void setToolbarTitle(String toolbarTitle) {
        extras.putString("toolbarTitle", toolbarTitle);
    }

    public void setCategoryID(String categoryID) {
        extras.putString("categoryID", categoryID);
    }

    public void setNameForUrl(String nameForUrl) {
        extras.putString("nameForUrl", nameForUrl);
    }

    public void setCategoryBar(boolean categoryBar) {
        extras.putBoolean("isCategoryBar", categoryBar);
    }

    public void setPos(int pos) {
        // The key name differs from the setter's name, so the reading screen looks for
        // "selectedCatPos".
        extras.putInt("selectedCatPos", pos);
    }

    public void setIcon(boolean icon) {
        extras.putBoolean("isIcon", icon);
    }

    public void setIconUrl(String iconUrl) {
        extras.putString("iconUrl", iconUrl);
    }

    public void setCatType(String catType) {
        extras.putString("catType", catType);
    }

    public void setCidList(String cidList) {
        extras.putString("cidList", cidList);
    }

    public void setBaslikList(String baslikList) {
        extras.putString("baslikList", baslikList);
    }

    public void setSubTabs(List<LeftMenu> subTabs) {
        // Stored as a JSON string rather than as Parcelables, so the receiving screen must parse
        // it back with Gson into LeftMenu objects.
        extras.putString("subTabs", new Gson().toJson(subTabs));
    }

    public void setDataKey(String dataKey) {
        extras.putString("dataKey", dataKey);
    }

    public void setStaticPage(boolean staticPage) {
        extras.putBoolean("isStaticPage", staticPage);
    }
}
