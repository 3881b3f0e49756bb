/*
 * Configures ad placement for one page through chained setters, then starts the AdsView slots
 * already in the page's view tree, fills a separate sticky frame, or strips the ads out. Each
 * operation reads only fields set before it, so the setters must come first. The three active
 * flags decide which slot kinds may show: masthead for 320x142, showcase for 300x250, sticky for
 * the frame.
 */
package brivotor.general.turkuvazgeneralwidgets.Ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.AdsType;

/**
 * Places a page's ads. Each call builds a new Util; it keeps no state between calls.
 */
public class Util {
    private final Activity activity;
    /**
     * Root that addRemoveAds searches and destroyAds clears.
     */
    private ViewGroup parentView;
    /**
     * Frame that holds the sticky ad; it is emptied on each addSticky and on destroy.
     */
    private FrameLayout stickyView;
    /**
     * Scroll view whose bottom padding leaves room for the sticky ad.
     */
    private NestedScrollView stickyParentView;
    private String nameForUrl;
    private String cid;
    private String tag;
    private boolean activeSticky, activeMasthead, activeShowCase;
    /**
     * Paddings in dp passed to each slot: pd while it waits, pd2 once it shows. addSticky also
     * uses the bottom value of pd2 for the scroll view.
     */
    private int[] pd = new int[4];
    private int[] pd2 = new int[4];

    public Util(Activity activity) {
        this.activity = activity;
    }

    public Util setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        return this;
    }

    public Util setStickyView(FrameLayout stickyView) {
        this.stickyView = stickyView;
        return this;
    }

    public Util setStickyParentView(NestedScrollView stickyParentView) {
        this.stickyParentView = stickyParentView;
        return this;
    }

    public Util setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
        return this;
    }

    public Util setCID(String cid) {
        this.cid = cid;
        return this;
    }

    public Util setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Util setActiveSticky(boolean activeSticky) {
        this.activeSticky = activeSticky;
        return this;
    }

    public Util setActiveMasthead(boolean activeMasthead) {
        this.activeMasthead = activeMasthead;
        return this;
    }

    public Util setActiveShowCase(boolean activeShowCase) {
        this.activeShowCase = activeShowCase;
        return this;
    }

    public Util setPd(int l, int t, int r, int b) {
        pd = new int[]{l, t, r, b};
        return this;
    }

    public Util setPd2(int l, int t, int r, int b) {
        pd2 = new int[]{l, t, r, b};
        return this;
    }

    /**
     * Removes the page's ad views and empties the sticky frame.
     */
    public void destroyAds(boolean destroy) {
        // A false argument makes the call do nothing.
        if (!destroy) return;
        Log.d(tag != null ? tag : "Util", "destroyAds");
        if (parentView != null) {
            // Counts down so that removing a child does not shift the indices still to visit. Only
            // direct children are removed; ads nested in sub-groups stay.
            for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
                if (parentView.getChildAt(i) instanceof AdsView) parentView.removeViewAt(i);
            }
        }
        if (stickyView != null) {
            stickyView.removeAllViews();
            // The sticky frame is hidden as well as emptied.
            stickyView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the sticky frame when the page may show a sticky ad, and keeps the scroll content
     * clear of it with the bottom padding pd2.
     */
    public void addSticky() {
        if (!activeSticky || stickyView == null) return;
        // Clearing first keeps repeated calls from stacking sticky ads.
        stickyView.removeAllViews();
        // The sticky slot is given pd only, so its own pd2 stays all zeros once it shows.
        stickyView.addView(new AdsView(activity).setType(AdsType.ADS_STICKY).setNameForUrl(nameForUrl).setCID(cid)
                .setPd(pd[0], pd[1], pd[2], pd[3]).init());
        // For example, setPd2(0, 0, 0, 60) gives the scroll content 60 dp of bottom padding; the
        // other pd2 values are not used here.
        if (stickyParentView != null)
            stickyParentView.setPadding(0, 0, 0, GlobalMethods.dpToPx(activity, pd2[3]));
    }

    /**
     * Starts the page's waiting masthead and showcase slots that its flags allow, and hides the
     * others.
     */
    public void addRemoveAds() {
        if (parentView != null) addRemoveAds(parentView);
    }

    private void addRemoveAds(ViewGroup group) {
        // Walks the whole tree depth first, so slots inside nested layouts are found.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AdsView) {
                AdsView ad = (AdsView) child;
                // 320x142 slots follow activeMasthead, 300x250 slots follow activeShowCase, and
                // any other type is always allowed; e.g. a sticky slot in the tree passes even
                // with all flags off.
                boolean allowed = ad.getType() == AdsType.ADS_320x142 ? activeMasthead : ad.getType() != AdsType.ADS_300x250 || activeShowCase;
                // A disallowed slot is hidden even if it already showed. An allowed slot that was
                // initialised before is left as it is, so calling again does not reload it.
                if (!allowed) ad.setShow(false);
                else if (!ad.isInitialised())
                    ad.setNameForUrl(nameForUrl).setCID(cid).setPd(pd[0], pd[1], pd[2], pd[3]).setPd2(pd2[0], pd2[1], pd2[2], pd2[3]).init();
            } else if (child instanceof ViewGroup) {
                addRemoveAds((ViewGroup) child);
            }
        }
    }
}
