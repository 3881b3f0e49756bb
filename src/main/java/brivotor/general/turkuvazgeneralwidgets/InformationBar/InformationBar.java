/*
 * Builds the whole box in its constructor, so callers never call an init method. The constructor
 * sets the background for the mode, points the inherited list at apiPath, shows the list, adds the
 * action buttons and starts loading page 1. Rows and taps are shaped by overriding the row and
 * click hooks of ArticleListView.
 */
package brivotor.general.turkuvazgeneralwidgets.InformationBar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * An information box: the items loaded from apiPath with their spots, dark or light, then its
 * actions as buttons. apiPath2, when given, is the address a tap opens in the in-app browser;
 * otherwise a tap opens the item.
 */
public class InformationBar extends ArticleListView {
    private final boolean darkMode;
    private final String apiPath2;

    public InformationBar(Context context, boolean isDarkMode, String apiPath, String apiPath2, List<LeftMenu> subActions) {
        super(context);
        this.darkMode = isDarkMode;
        this.apiPath2 = apiPath2;
        setBackgroundColor(isDarkMode ? Color.parseColor("#0D1B2A") : Color.parseColor("#ECEFF1"));
        setApiPath(apiPath);
        showList(0);
        addActions(subActions);
        load(1, "", null);
    }

    @Override
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        title.setText(article.getTitle());
        title.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        sub.setText(article.getSpot());
        image.setVisibility(GONE);
    }

    @Override
    protected void onRowClick(int position) {
        // A non-empty apiPath2 takes precedence over the item, so every row opens that same
        // address. With a null or empty apiPath2 the tap opens the item instead, which needs an
        // Activity context; in any other context the tap does nothing.
        if (apiPath2 != null && !apiPath2.isEmpty())
            GlobalIntent.openInternalBrowser(getContext(), apiPath2);
        else if (getContext() instanceof Activity)
            GlobalIntent.openNewsDetailsList((Activity) getContext(), articles, position);
    }

    /**
     * Left empty, so this box does nothing extra after a load.
     */
    @Override
    protected void onLoaded(boolean hasNextPage) {
    }
}
