/*
 * The constructor builds four equal-width text buttons. Each tap is routed by the button's
 * position to the matching listener method, and taps are ignored while no listener is set.
 */
package brivotor.general.turkuvazgeneralwidgets.SocialBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.R;

/**
 * The social media bar: Facebook, Twitter, Instagram and YouTube, each tap told to the listener.
 */
public class SocialBar extends LinearLayout {

    public interface socialMediaClickListener {
        void onClickFacebook();

        void onClickTwitter();

        void onClickInstagram();

        void onClickYouTube();
    }

    private socialMediaClickListener listener;

    public SocialBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This order fixes the indexes that click maps: 0 Facebook, 1 Twitter, 2 Instagram, 3
        // YouTube. Changing the order here without changing click sends taps to the wrong method.
        int[] names = {R.string.facebook, R.string.twitter, R.string.instagram, R.string.youtube};
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            // A final copy of i for the lambda to capture.
            int which = i;
            item.setOnClickListener(v -> click(which));
            // Width 0 with weight 1 splits the bar into equal quarters.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void click(int which) {
        if (listener == null) return;
        if (which == 0) listener.onClickFacebook();
        else if (which == 1) listener.onClickTwitter();
        else if (which == 2) listener.onClickInstagram();
        else listener.onClickYouTube();
    }

    public void setSocialMediaClickListener(socialMediaClickListener listener) {
        this.listener = listener;
    }
}
