/*
 * Groups the RecyclerView view holders used by the scroll list, where each holder looks up its
 * child views by id once, in its constructor, so binding code can set them directly. CommonHolder
 * holds the root layout, primary image, play icon and image card that the list and box rows share,
 * and HolderList and HolderBox extend it. The ad holder stands alone with a single frame. Fields
 * are package-private, so code in the same package reads them without getters. If an id is missing
 * from the inflated layout, findViewById returns null and that field stays null.
 */
package brivotor.sdk.global.ScrollList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import brivotor.general.turkuvazgeneralwidgets.R;

class BaseHolder {

    /**
     * Holder for ad rows (view type 10 in NewsAdapter), holding only the frame that ad content is
     * placed into.
     */
    public static class HolderAds extends RecyclerView.ViewHolder {

        FrameLayout frmAds;

        HolderAds(@NonNull View itemView) {
            super(itemView);

            frmAds = itemView.findViewById(R.id.frameAds);
        }
    }

    /**
     * Base for HolderList and HolderBox: its constructor runs first through super, so the four
     * shared fields are set before any subclass lookup.
     */
    public static class CommonHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlRoot;
        ImageView imgPrimary, imgPlay;
        CardView cardPrimaryImage;

        CommonHolder(@NonNull View itemView) {
            super(itemView);

            rlRoot = itemView.findViewById(R.id.rlRoot);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            imgPrimary = itemView.findViewById(R.id.imgPrimary);
            cardPrimaryImage = itemView.findViewById(R.id.cardPrimaryImage);
        }
    }

    /**
     * Holder for list rows (view type 3), built from the list row layout, whose ids must match the
     * lookups below.
     */
    public static class HolderList extends CommonHolder {

        LinearLayout llParent, llViewed;
        ImageView imgLogo, imgViewed;
        TextView txtChannelName, txtDateTop;
        RelativeLayout rlNewsTopBar, rlRightSideIcons, rlImageFrame, rlPlay;
        View viewShadow;

        ImageView imgNowTop, imgNowBottom, imgRemind;
        TextView txtDate, txtTitle, txtEpisodeName, txtEpisodeNameTop;

        HolderList(@NonNull View itemView) {
            super(itemView);

            llParent = itemView.findViewById(R.id.llParent);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            txtChannelName = itemView.findViewById(R.id.txtChannelName);
            txtDateTop = itemView.findViewById(R.id.txtDateTop);
            rlNewsTopBar = itemView.findViewById(R.id.rlNewsTopBar);
            rlRightSideIcons = itemView.findViewById(R.id.rlRightSideIcons);
            rlImageFrame = itemView.findViewById(R.id.rlImageFrame);
            viewShadow = itemView.findViewById(R.id.viewShadow);
            imgNowTop = itemView.findViewById(R.id.imgNowTop);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtEpisodeName = itemView.findViewById(R.id.txtEpisodeName);
            txtEpisodeNameTop = itemView.findViewById(R.id.txtEpisodeNameTop);
            imgNowBottom = itemView.findViewById(R.id.imgNowBottom);
            imgRemind = itemView.findViewById(R.id.imgRemind);
            imgViewed = itemView.findViewById(R.id.imgViewed);
            llViewed = itemView.findViewById(R.id.llViewed);
            rlPlay = itemView.findViewById(R.id.rlPlay);
        }
    }

    /**
     * Holder for box rows (view types 1 and 2). It declares its own viewShadow, which is looked up
     * by the same id as the one in HolderList.
     */
    public static class HolderBox extends CommonHolder {

        TextView txtCategoryName, txtMansetTitle, txtMansetEpisode;
        View viewShadow;

        RelativeLayout rlBottomItems;
        ImageView imgLike, imgShare;
        TextView txtTitle, txtEpisodeName, txtDate;
        ProgressBar progressVideo;

        HolderBox(@NonNull View itemView) {
            super(itemView);

            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            txtMansetTitle = itemView.findViewById(R.id.txtMansetTitle);
            txtMansetEpisode = itemView.findViewById(R.id.txtMansetEpisode);
            viewShadow = itemView.findViewById(R.id.viewShadow);
            rlBottomItems = itemView.findViewById(R.id.rlBottomItems);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgShare = itemView.findViewById(R.id.imgShare);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtEpisodeName = itemView.findViewById(R.id.txtEpisodeName);
            txtDate = itemView.findViewById(R.id.txtDate);
            progressVideo = itemView.findViewById(R.id.progressVideo);
        }
    }
}
