/*
 * Reserves one ad slot that is set up through chained setters and filled by init. Type, name,
 * category, paddings and listener only take effect when init runs. init does its work once, and
 * later calls return at once. The slot reports its result to the listener either way.
 */
package brivotor.general.turkuvazgeneralwidgets.Ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.I.AdStatusListener;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.AdsType;

/**
 * One ad slot. The ad network is not part of this app: init() shows a plain placeholder of the
 * slot's size (320x142, 300x250, or 320x50 for sticky) and reports it to the status listener.
 * pd is the padding kept while the slot waits, pd2 the padding once it shows.
 */
public class AdsView extends FrameLayout {
    /**
     * Slot type used when setType is never called.
     */
    private AdsType type = AdsType.ADS_300x250;
    private String nameForUrl;
    private String cid;
    /**
     * setShow changes visibility immediately and also decides the result of a later init.
     */
    private boolean show = true;
    /**
     * Set at the start of init, so later calls do nothing even when the first one reported an
     * error.
     */
    private boolean initialised;
    /**
     * Left, top, right and bottom in dp, converted to pixels in pad().
     */
    private int[] pd = new int[4];
    private int[] pd2 = new int[4];
    private AdStatusListener adStatusListener;

    public AdsView(Context context) {
        super(context);
    }

    public AdsType getType() {
        return type;
    }

    public boolean isInitialised() {
        return initialised;
    }

    public AdsView setType(AdsType type) {
        this.type = type;
        return this;
    }

    public AdsView setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
        return this;
    }

    public AdsView setCID(String cid) {
        this.cid = cid;
        return this;
    }

    public AdsView setShow(boolean show) {
        this.show = show;
        setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public AdsView setPd(int l, int t, int r, int b) {
        pd = new int[]{l, t, r, b};
        return this;
    }

    public AdsView setPd2(int l, int t, int r, int b) {
        pd2 = new int[]{l, t, r, b};
        return this;
    }

    public AdsView setAdStatusListener(AdStatusListener adStatusListener) {
        this.adStatusListener = adStatusListener;
        return this;
    }

    private void pad(int[] p) {
        Context c = getContext();
        setPadding(GlobalMethods.dpToPx(c, p[0]), GlobalMethods.dpToPx(c, p[1]), GlobalMethods.dpToPx(c, p[2]), GlobalMethods.dpToPx(c, p[3]));
    }

    /**
     * Loads the slot once. A hidden slot, or one with no zone for its category, reports an error.
     */
    public AdsView init() {
        if (initialised) return this;
        initialised = true;
        pad(pd);
        // The zone lookup uses nameForUrl, cid and type, so those setters must run before init.
        if (!show || GlobalMethods.getCategoryZone(getContext(), nameForUrl, cid, type) == null) {
            // On this path the pd padding stays and no view is added.
            if (adStatusListener != null) adStatusListener.onAdsError("no ad for " + type);
            return this;
        }
        // Sizes in dp: height 142 for the masthead type, 50 for sticky, otherwise 250. The width
        // is 320, reset to 300 only for 300x250, so any other type gets 320x250.
        int w = 320, h = type == AdsType.ADS_320x142 ? 142 : type == AdsType.ADS_STICKY ? 50 : 250;
        if (type == AdsType.ADS_300x250) w = 300;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Reklam " + w + "x" + h);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.parseColor("#ECEFF1"));
        // The placeholder is sized in dp and centred horizontally in the frame.
        LayoutParams lp = new LayoutParams(GlobalMethods.dpToPx(getContext(), w), GlobalMethods.dpToPx(getContext(), h));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(placeholder, lp);
        pad(pd2);
        setVisibility(VISIBLE);
        // The listener gets 0 for a 320x142 slot and 1 for every other type.
        if (adStatusListener != null) adStatusListener.onAdsSuccess(type == AdsType.ADS_320x142 ? 0 : 1);
        return this;
    }
}
