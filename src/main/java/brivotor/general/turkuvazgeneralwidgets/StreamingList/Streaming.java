/*
 * The setters must run before init. init builds seven day labels, optionally adds a sticky ad
 * below them, and selects day 0. Each selection clears the articles and reloads with the day
 * offset sent as the "day" query parameter. onLoaded posts the article list on the default
 * EventBus instead of showing rows itself.
 */
package brivotor.general.turkuvazgeneralwidgets.StreamingList;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import brivotor.general.turkuvazgeneralwidgets.Ads.AdsView;
import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.general.turkuvazgeneralwidgets.MyInterfaces;
import brivotor.sdk.models.Models.Enums.AdsType;

/**
 * The broadcast schedule: a day choice (today and the six days after it) in the top frame it is
 * given, under which the chosen day's programmes are loaded and posted on the EventBus for the
 * page's schedule list. Each load is reported once to the status listener.
 */
public class Streaming extends ArticleListView {
    public static final String SCHEDULE_PATH = "v1/list/programme";
    private ViewGroup frameContentTop;
    private MyInterfaces.OnStatusListener onStatusListener;
    private boolean showStickyAds;
    private int day;

    public Streaming(Context context) {
        super(context);
    }

    public void setShowStickyAds(boolean showStickyAds) {
        this.showStickyAds = showStickyAds;
    }

    public void setFrameContentTop(ViewGroup frameContentTop) {
        this.frameContentTop = frameContentTop;
    }

    public void setOnStatusListener(MyInterfaces.OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void init() {
        setApiPath(SCHEDULE_PATH);
        LinearLayout days = new LinearLayout(getContext());
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            TextView dayView = new TextView(getContext());
            // The calendar moves forward one day per label, so label i shows today plus i days.
            // Its index i is the offset sent as day.
            dayView.setText(new SimpleDateFormat("EEE d", new Locale("tr")).format(calendar.getTime()));
            dayView.setPadding(20, 16, 20, 16);
            int d = i;
            dayView.setOnClickListener(v -> select(days, d));
            days.addView(dayView);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Without a top frame, the day row and the ad are added to this view itself.
        ViewGroup top = frameContentTop != null ? frameContentTop : this;
        top.addView(days);
        // Uses the inherited nameForUrl and cid, so they must be set before init.
        if (showStickyAds) top.addView(new AdsView(getContext()).setType(AdsType.ADS_STICKY).setNameForUrl(nameForUrl).setCID(cid).init());
        select(days, 0);
    }

    private void select(LinearLayout days, int d) {
        day = d;
        for (int i = 0; i < days.getChildCount(); i++)
            ((TextView) days.getChildAt(i)).setTextColor(i == d ? Color.parseColor("#F4A261") : Color.WHITE);
        // Clearing first keeps the previous day's programmes out of both the new list and the
        // posted event.
        articles.clear();
        load(1, "", Collections.singletonMap("day", String.valueOf(d)));
    }

    @Override
    protected void onRowClick(int position) {
    }

    @Override
    protected void onLoaded(boolean hasNextPage) {
        // The posted object is the same list instance that the next select clears. Success is
        // reported once for each completed load.
        EventBus.getDefault().post(articles);
        if (onStatusListener != null) onStatusListener.onSuccess();
    }

    @Override
    protected void onFailed(String message) {
        if (onStatusListener != null) onStatusListener.onError(message);
    }
}
