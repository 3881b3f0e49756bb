/*
 * Feeds an ExpandableListView with the left-menu entries as groups and each entry's sub-links as
 * children. Every row is a plain TextView built or reused in row(), with more left padding and
 * smaller text for children. The list passed in is kept as given, not copied.
 */
package brivotor.general.apps.left_menu;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;

/**
 * The left menu: its entries as groups and their sub-links as children, in the configured text
 * colour.
 */
public class ExpandableDrawerAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final List<LeftMenu> groups;
    private final boolean showArrows;

    public ExpandableDrawerAdapter(Activity activity, List<LeftMenu> groups, boolean showArrows) {
        this.activity = activity;
        this.groups = groups;
        this.showArrows = showArrows;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as an empty menu; the other methods index groups directly.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sub-link list counts as no children, which also suppresses the arrow.
        List<LeftMenu> subLinks = groups.get(groupPosition).getSubLinks();
        return subLinks == null ? 0 : subLinks.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getSubLinks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private TextView row(View convertView, String text, int paddingLeft, float size) {
        // A recycled view is reused when it is a TextView. Text, size, colour and padding are all
        // reset, so nothing carries over from its previous position.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        // The colour is read from preferences for every row. The stored value must parse as a
        // colour string; white is the default.
        view.setTextColor(Color.parseColor(Preferences.getString(activity, ApiListEnums.LEFT_MENU_TOP_ICON.getType(), "#FFFFFF")));
        view.setPadding(paddingLeft, 24, 24, 24);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LeftMenu group = groups.get(groupPosition);
        // The arrow is added only when showArrows is set and there is at least one child: the up
        // arrow when expanded, the down arrow when collapsed. For example, a collapsed entry with
        // two sub-links shows its title followed by the down arrow.
        String arrow = showArrows && getChildrenCount(groupPosition) > 0 ? (isExpanded ? "  ▴" : "  ▾") : "";
        return row(convertView, group.getTitle() + arrow, 40, 17);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children are indented 80 px against 40 px for groups, with text sizes of 15 against 17.
        return row(convertView, ((LeftMenu) getChild(groupPosition, childPosition)).getTitle(), 80, 15);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
