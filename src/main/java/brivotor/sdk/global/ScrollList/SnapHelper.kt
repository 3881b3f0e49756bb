/*
 * Snaps a horizontal RecyclerView so that the child nearest the start edge lines up with the
 * padded start. It also caps how far a fling may travel and reports each computed snap offset to
 * an optional listener. attachToRecyclerView creates the Scroller and keeps the Context that
 * createScroller needs. The OrientationHelper is built lazily by findSnapView or
 * calculateDistanceToFinalSnap and is then read by calculateScrollDistance.
 */
package brivotor.sdk.global.ScrollList

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import brivotor.sdk.global.ICommon

class SnapHelper : LinearSnapHelper() {
    fun setOnSnapListener(onSnapListener: ICommon.OnSnapListener) {
        snapListener = onSnapListener
    }

    fun setScrollDistance(scrollDistance: Int) {
        this.scrollDistance = scrollDistance
    }

    /**
     * Divisor of the padded width used for the fling cap, where 2 caps a fling at half the width;
     * it is read with !! and must be non-zero.
     */
    private var scrollDistance: Int? = 2

    private var scroller: Scroller? = null
    private var helper: OrientationHelper? = null
    private var snapListener: ICommon.OnSnapListener? = null
    private var context: Context? = null
    /**
     * Zero means not yet computed; it is filled on the first fling and then kept, so later
     * setScrollDistance calls do not change it.
     */
    private var maxScrollDistance = 0

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            context = recyclerView.context
            scroller = Scroller(context, DecelerateInterpolator())
        } else {
            scroller = null
            context = null
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // Always horizontal: the helper is built from the layout manager seen and reused until
        // another one is seen.
        return findFirstView(layoutManager, helper(layoutManager))
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        return intArrayOf(
            distanceToStart(targetView, helper(layoutManager)),
            0,
        )
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray? {
        val outDist = IntArray(2)
        // Reads the field rather than calling helper(), so until a snap view has been searched for
        // once this returns {0, 0}.
        val helper = helper
        if (helper != null) {
            if (maxScrollDistance == 0) {
                // Example: a padded width of 1080 px with scrollDistance 2 gives 540, so a fling
                // travels at most 540 px either way.
                val totalSpace = helper.endAfterPadding - helper.startAfterPadding

                // cap the fling distance at a fraction of the visible space
                maxScrollDistance = totalSpace / scrollDistance!!
            }
            if (scroller != null) {
            // Only X can move because both Y bounds are 0, so finalY is always 0 here.
            scroller!!.fling(
                0, 0, velocityX, velocityY,
                -maxScrollDistance, maxScrollDistance,
                0, 0,
            )
            }
            outDist[0] = if (scroller != null) scroller!!.finalX else 0
            outDist[1] = if (scroller != null) scroller!!.finalY else 0
        }
        return outDist
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        // Layout managers that cannot supply a scroll vector fall back to the base scroller;
        // without a Context from attach, no scroller is made and null is returned.
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            super.createScroller(layoutManager)
        } else {
            if (context != null) {
                object : LinearSmoothScroller(context) {
                    override fun onTargetFound(
                        targetView: View,
                        state: RecyclerView.State,
                        action: RecyclerView.SmoothScroller.Action,
                    ) {
                        val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
                        val dx = snapDistances!![0]
                        val dy = snapDistances[1]
                        // The duration is clamped to between 1 and 100 ms, so a computed 250 ms
                        // becomes 100.
                        val time = calculateTimeForDeceleration(abs(dx))
                        action.update(dx, dy, max(1, min(MAX_SCROLL_ON_FLING_DURATION_MS, time)), mDecelerateInterpolator)
                    }

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel: at 400 dpi this gives 100 / 400 = 0.25 ms per
                        // pixel.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * A positive result means the view starts after the padded start edge and the list scrolls
     * forward by that amount. The listener hears this value every time it is computed, including
     * inside the smooth scroller's onTargetFound.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        val childStart = helper.getDecoratedStart(targetView)
        val containerStart = helper.startAfterPadding
        if (snapListener != null) {
            snapListener!!.onSnapped(childStart - containerStart)
        }
        return childStart - containerStart
    }

    /**
     * Picks the attached child whose decorated start is nearest the padded start by absolute
     * distance; on a tie the earlier child wins because the comparison is strict.
     */
    private fun findFirstView(layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper): View? {
        if (layoutManager == null) {
            return null
        }
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestView: View? = null
        var closestDistance = Int.MAX_VALUE
        val containerStart = helper.startAfterPadding
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childStart = helper.getDecoratedStart(child)
            val absDistanceToStart = abs(childStart - containerStart)
            if (absDistanceToStart < closestDistance) {
                closestDistance = absDistanceToStart
                closestView = child
            }
        }
        return closestView
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager?): OrientationHelper {
        // Rebuilt only when no helper exists or a different layout manager instance is passed.
        if (helper == null || helper!!.layoutManager !== layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return helper!!
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 100f
        private const val MAX_SCROLL_ON_FLING_DURATION_MS = 100
    }
}
