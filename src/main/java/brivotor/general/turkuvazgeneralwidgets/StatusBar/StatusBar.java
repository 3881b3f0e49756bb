/*
 * All the work happens in the constructor. It sets up the path, the list, the actions and the
 * optional all link. The items then come either from jsonData, with no request, or from page 1 of
 * apiPath. selectedIndex is fixed for the bar's lifetime and drives both the row highlight and the
 * scroll position.
 */
package brivotor.general.turkuvazgeneralwidgets.StatusBar;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * A bar of items: those of the JSON list it is given, or else those loaded from apiPath, with the
 * item at selectedIndex selected and in view (-1 selects none). Its actions follow as buttons, and
 * apiPath2, when given, is an "all" link for the in-app browser. A tap opens the item.
 */
public class StatusBar extends ArticleListView {
    private final int selectedIndex;

    public StatusBar(Context context, String apiPath, String apiPath2, String jsonData, int selectedIndex, List<LeftMenu> subActions) {
        super(context);
        this.selectedIndex = selectedIndex;
        setApiPath(apiPath);
        showList(1);
        addActions(subActions);
        if (apiPath2 != null && !apiPath2.isEmpty()) {
            TextView all = new TextView(context);
            all.setText(R.string.tumu);
            all.setTextColor(getResources().getColor(R.color.atv_aktif_alanlar));
            all.setOnClickListener(v -> GlobalIntent.openInternalBrowser(context, apiPath2));
            addView(all);
        }
        // jsonData must not be null; an empty string means load from apiPath. If Gson reads the
        // text as JSON null, the result is null and the bar also falls back to loading.
        List<Article> given = jsonData.isEmpty() ? null : new Gson().fromJson(jsonData, new TypeToken<ArrayList<Article>>() {
        }.getType());
        if (given != null) {
            articles.addAll(given);
            // Calling onLoaded directly makes given items refresh the list and scroll the same way
            // a loaded page does. The false argument means there is no next page.
            onLoaded(false);
        } else {
            load(1, "", null);
        }
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedIndex;
    }

    @Override
    protected void onRowClick(int position) {
        if (getContext() instanceof Activity)
            GlobalIntent.openNewsDetailsList((Activity) getContext(), articles, position);
    }

    @Override
    protected void onLoaded(boolean hasNextPage) {
        list.getAdapter().notifyDataSetChanged();
        // The range check skips scrolling for -1 or for an index past the end. For example, index
        // 7 with 5 items does not scroll.
        if (selectedIndex >= 0 && selectedIndex < articles.size()) list.scrollToPosition(selectedIndex);
    }
}
