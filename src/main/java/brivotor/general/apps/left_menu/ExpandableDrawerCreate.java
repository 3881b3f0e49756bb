/*
 * Builds the left-menu adapter after turning off the list's built-in group indicator, since the
 * adapter draws its own arrows when showArrows is set. The list view must not be null, and the
 * caller attaches the returned adapter.
 */
package brivotor.general.apps.left_menu;

import android.app.Activity;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import brivotor.sdk.models.Models.ConfigBase.LeftMenu;

public class ExpandableDrawerCreate {

    /**
     * The adapter of the left menu; showArrows marks the entries that have sub-links. The caller
     * sets it on the list.
     */
    public static ExpandableDrawerAdapter createLeftMenu(Activity activity, ArrayList<LeftMenu> menu, ExpandableListView listView, boolean showArrows) {
        listView.setGroupIndicator(null);
        return new ExpandableDrawerAdapter(activity, menu, showArrows);
    }
}
