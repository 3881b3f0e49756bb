/*
 * Wraps the support ViewPager to add wrap-around swipes and a switch that turns off touch paging.
 * onTouchEvent records where a touch starts and checks the distance when it ends. On the last page
 * a long left swipe jumps to page 0, and on page 0 a long right swipe jumps to the last page.
 * Every other touch goes to the normal pager.
 */
package brivotor.sdk.global.Slider.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The slider's pager: a swipe past the last page comes back to the first, and the first to the
 * last. With paging off it takes no swipe, while setCurrentItem still works.
 */
public class LoopViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    /**
     * X position of the latest ACTION_DOWN, compared against on ACTION_UP.
     */
    private float downX;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting stops the pager from taking swipes away from its children while paging
        // is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) return false;
        // Recorded on every down event, even ones that end in an ordinary swipe, so the value
        // always belongs to the current gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // Needs at least two pages; with one page the wrap would land on the page already shown.
        if (ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null && getAdapter().getCount() > 1) {
            int last = getAdapter().getCount() - 1;
            float dx = ev.getX() - downX;
            // The threshold is a quarter of the width: on a 1080 px pager, lifting the finger more
            // than 270 px left of where it went down on the last page jumps to page 0 without
            // animation.
            if (getCurrentItem() == last && dx < -getWidth() / 4f) {
                setCurrentItem(0, false);
                // Returning true consumes the up event, so the pager does not also settle the
                // swipe itself.
                return true;
            }
            if (getCurrentItem() == 0 && dx > getWidth() / 4f) {
                setCurrentItem(last, false);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
