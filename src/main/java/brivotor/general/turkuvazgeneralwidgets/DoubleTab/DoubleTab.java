/*
 * Two-tab widget built by init: two equal-width tabs above a content frame, with the live tab
 * selected first. Each switch recolours the tabs and replaces the frame's contents with a single
 * card. The live card opens the stream with the stored URL, name and category id. The schedule
 * card opens the CATEGORY_STREAMING screen. The setters' values are read when a card is tapped, so
 * they can still change after init.
 */
package brivotor.general.turkuvazgeneralwidgets.DoubleTab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.IntentParam;
import brivotor.sdk.models.Models.Enums.ActivityTypes;

/**
 * Two tabs: the live stream given by its address, whose card plays it, and the broadcast
 * schedule, whose card opens the schedule screen.
 */
public class DoubleTab extends LinearLayout {
    private String liveStreamUrl;
    private String nameForUrl;
    private String categoryId;
    /**
     * Emptied and refilled with one card on every tab switch.
     */
    private final FrameLayout content;

    public DoubleTab(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
    }

    public void setLiveStreamUrl(String liveStreamUrl) {
        this.liveStreamUrl = liveStreamUrl;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void init() {
        LinearLayout tabs = new LinearLayout(getContext());
        TextView live = tab(R.string.canli_yayin);
        TextView schedule = tab(R.string.yayin_akisi);
        // A width of 0 with weight 1 gives each tab exactly half of the row.
        tabs.addView(live, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(schedule, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tabs);
        addView(content);
        live.setOnClickListener(v -> show(live, schedule, true));
        schedule.setOnClickListener(v -> show(schedule, live, false));
        // Starts on the live tab.
        show(live, schedule, true);
    }

    private TextView tab(int text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, not dp.
        tab.setPadding(0, 20, 0, 20);
        return tab;
    }

    private void show(TextView selected, TextView other, boolean liveTab) {
        selected.setTextColor(Color.parseColor("#F4A261"));
        other.setTextColor(Color.WHITE);
        // Old cards are removed first, so the frame always holds just one.
        content.removeAllViews();
        TextView card = new TextView(getContext());
        card.setText(liveTab ? R.string.canli_izle : R.string.yayin_akisini_ac);
        card.setGravity(Gravity.CENTER);
        card.setTextColor(Color.WHITE);
        card.setBackgroundColor(Color.parseColor(liveTab ? "#B71C1C" : "#283593"));
        card.setPadding(0, 60, 0, 60);
        card.setOnClickListener(v -> {
            if (liveTab) {
                // Reads liveStreamUrl, nameForUrl and categoryId at tap time.
                GlobalIntent.openLiveStreamWithURL(getContext(), null, getContext().getString(R.string.canli_yayin), liveStreamUrl, nameForUrl, categoryId, true);
            } else {
                // The schedule screen is opened through the SDK's generic activity parameters,
                // with its toolbar titled as the schedule.
                IntentParam param = new IntentParam();
                param.setContext(getContext());
                param.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                param.setToolbarTitle(getContext().getString(R.string.yayin_akisi));
                GlobalIntent.openCoreNewActivity(param);
            }
        });
        content.addView(card);
    }
}
