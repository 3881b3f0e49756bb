/*
 * Shows a horizontal list of channel articles loaded through the ArticleListView base and, on a
 * tap, opens the live player with the tapped channel's stream address.
 */
package brivotor.general.turkuvazgeneralwidgets.TvStream;

import android.content.Context;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.models.Models.Enums.ExternalTypes;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * The channels' live streams in a horizontal strip. A tap plays the channel's stream (its external
 * link after the live-stream prefix).
 */
public class TvStreamSlider extends ArticleListView {

    public TvStreamSlider(Context context) {
        super(context);
    }

    public void init() {
        showList(1);
        load(1, "", null);
    }

    @Override
    protected void onRowClick(int position) {
        Article channel = articles.get(position);
        // The live-stream prefix is removed from the external link, so a link made of the prefix
        // and an address plays just the address; nameForUrl and cid come from the base class, and
        // true opens the player in full screen.
        GlobalIntent.openLiveStreamWithURL(getContext(), channel, channel.getTitle(),
                channel.getExternal().replace(ExternalTypes.LIVE_STREAM.getType(), ""), nameForUrl, cid, true);
    }

    /**
     * Nothing is done after a page arrives, so hasNextPage has no effect here.
     */
    @Override
    protected void onLoaded(boolean hasNextPage) {
    }
}
