/*
 * Runs a horizontal pager whose scroll position is driven by one shared Scroller and a small touch
 * state machine. A sideways drag past the slop switches touchState to scrolling, and moves then
 * scroll the view directly. Release, cancel or a snap call picks a target page, stores it in
 * nextPage and starts the Scroller through onChildScrollSettling and scrollToPage. Each
 * computeScroll then steps scrollTo, which clamps to 0..maxScrollX and fires onPageScroll and
 * animatePages; once the Scroller finishes, computeScrollHelper turns nextPage into currentPage,
 * notifies the indicator and hooks, and binds the neighbouring pages. onLayout must run before
 * scrolling, since it sets maxScrollX and the first page scroll. invalidatePageData rebuilds the
 * pages and marks each one dirty in dirtyPageContent, and loadAssociatedPages clears those flags
 * as it binds pages.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A horizontal row of full-size pages, scrolled one page at a time. The children are the pages;
 * a horizontal drag past the touch slop scrolls them and a release snaps to the nearest page (or
 * the next one on a fling). Subclasses fill pages lazily through syncPageItems/bindPage and hear
 * about scrolling through the on... hooks, which do nothing here.
 */
public abstract class PagedView extends ViewGroup {
    /** No page is being scrolled to. */
    public static final int INVALID_PAGE = -1;
    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Snap length in milliseconds, handed to Scroller.startScroll for a normal snap.
     */
    public static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    /**
     * In dp per second; the constructor scales it by density, so on a density-2 screen a release
     * needs more than 500 px/s to count as a fling.
     */
    public static final int MIN_FLING_VELOCITY = 250;

    /**
     * currentPage is the settled page; nextPage is the target of a running snap, and
     * computeScrollHelper commits it to currentPage when the Scroller stops.
     */
    public int currentPage;
    public int nextPage = INVALID_PAGE;
    /** 0 at rest, 1 while the pages follow the finger. */
    public int touchState = TOUCH_STATE_REST;
    /**
     * touchSlop gates the fling test and the grab of a running snap; pagingTouchSlop starts a drag
     * while usePagingTouchSlop is set.
     */
    public int touchSlop;
    public int pagingTouchSlop;
    public boolean usePagingTouchSlop = true;
    /**
     * Upper bound passed to computeCurrentVelocity, so the release velocity never exceeds the
     * system fling maximum.
     */
    public int maximumVelocity;
    public int minFlingVelocity;
    public Scroller scroller;
    public VelocityTracker velocityTracker;
    public int activePointerId = -1;
    /**
     * downMotionX and downMotionY are the positions at ACTION_DOWN (used for the release delta);
     * lastMotionX is the x of the last move already turned into scroll.
     */
    public float downMotionX;
    public float downMotionY;
    public float lastMotionX;
    /**
     * scrollTo sets touchX and currentScrollX to the requested x before clamping and sets
     * smoothingTime to the current time in seconds.
     */
    public float touchX;
    public float currentScrollX;
    public float smoothingTime;
    public boolean deferScrollUpdate;
    /**
     * Set again on every ACTION_DOWN; cancelCurrentPageLongPress clears it, so the current page's
     * long press is cancelled at most once per gesture.
     */
    public boolean allowLongPress = true;
    /**
     * When false, scrollTo still clamps at the edges but does not call onOverScroll.
     */
    public boolean allowOverScroll = true;
    /**
     * Both flags are set and cleared together by pageBeginMoving and pageEndMoving.
     */
    public boolean isPageMoving;
    public boolean pageMoving;
    public boolean forceDrawAllChildrenNextFrame;
    /**
     * onLayout centres a page shorter than the content height within it; when this is false, pages
     * sit at the top inset.
     */
    public boolean centerPagesVertically = true;
    public boolean circularScroll;
    public boolean folderMode;
    public boolean hasMultiplePages;
    public boolean contentIsRefreshable = true;
    /**
     * False until the first layout, which then clamps currentPage and puts the scroll on that
     * page.
     */
    public boolean layoutInitialized;
    public boolean dataReady;
    public boolean isDataReady;
    public boolean isDragEnabled = true;
    public int pageMode;
    public float density;
    /**
     * Gap in pixels added after every page's width, both in getChildOffset and in onLayout.
     */
    public int mPageSpacing;
    public int cellCountX;
    public int cellCountY;
    public int pageLayoutPaddingLeft;
    public int pageLayoutPaddingTop;
    public int pageLayoutPaddingRight;
    public int pageLayoutPaddingBottom;
    /**
     * Scroll x of the last page, set in onLayout; until the first layout it is 0, so scrollTo
     * clamps any positive x to 0.
     */
    public int maxScrollX;
    /**
     * Shared scratch array: each getFirstVisiblePage or getLastVisiblePage call overwrites what
     * the previous one stored.
     */
    public final int[] tempVisiblePagesRange = new int[2];
    /** The same array as tempVisiblePagesRange, under the name the page-removal code reads. */
    public final int[] mTempVisiblePagesRange = tempVisiblePagesRange;
    public boolean mDeferringForDelete;
    public int mRemoveAnimationDuration = 200;
    public int reorderDuration = 300;
    /** The page being dragged in a page reorder, and its index before the drag. */
    public View dragView;
    /**
     * -1 when no page is being reordered.
     */
    public int dragPageIndex = -1;
    /**
     * Kept in step with the page count and active page on add, remove and page switch.
     */
    public PageIndicator pageIndicator;
    public HotseatPageIndicator hotseatPageIndicator;
    /** One flag per page: true while the page's content still has to be loaded. */
    public final ArrayList<Boolean> dirtyPageContent = new ArrayList<>();
    /** Room kept around the pages (edit mode keeps its colour bar's height on top). */
    public final Rect pageInsets = new Rect();

    public PagedView(Context context) {
        this(context, null, 0);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the system slops and fling maximum, which are already scaled for the screen, and
     * converts the dp fling minimum to pixels.
     */
    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        density = getResources().getDisplayMetrics().density;
        minFlingVelocity = (int) (MIN_FLING_VELOCITY * density);
        // The decelerating interpolator makes every snap slow down as it approaches its page.
        scroller = new Scroller(context, new DecelerateInterpolator());
        setHapticFeedbackEnabled(false);
    }

    /** A pager that was handed no indicator takes the page_indicator beside it (edit mode's panel has one). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only fills an unset indicator, searching the parent's view tree by id once the pager is
        // attached.
        if (pageIndicator == null && getParent() instanceof ViewGroup) {
            pageIndicator = (PageIndicator) ((ViewGroup) getParent()).findViewById(com.t.launcher.cool.R.id.page_indicator);
        }
    }

    // ---- pages ----

    public int getPageCount() {
        // Every child is a page, GONE ones included.
        return getChildCount();
    }

    /** The page at index, through getChildIndex (edit mode's list keeps its pages in reverse child order). */
    public View getPageAt(int index) {
        // getChildIndex is the identity here, so page order equals child order unless a subclass
        // overrides it.
        return getChildAt(getChildIndex(index));
    }

    public View getPageView(int page) {
        return getPageAt(page);
    }

    public int getChildIndex(int page) {
        return page;
    }

    public int getReversedChildIndex(int i) {
        return i;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        // While a snap runs this is its destination, so the indicator and the indicator text show
        // where the pager is going rather than where it was.
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    public boolean isLayoutDirectionRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public boolean isRtlLayout() {
        return isLayoutDirectionRtl();
    }

    public boolean isPageMoving() {
        return isPageMoving;
    }

    public int getViewportOffsetX() {
        return getPaddingLeft();
    }

    public int getViewportOffset() {
        return getViewportOffsetX();
    }

    public int getViewportWidth() {
        // For example, a measured width of 1080 with 20 px padding on each side gives 1040.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Left edge of page index in scroll coordinates. */
    public int getChildOffset(int index) {
        // Sums the widths and spacing of the pages before index; with 20 px padding, 1040 px pages
        // and 16 px spacing, page 2 starts at 20 + 2 * 1056 = 2132.
        int offset = getViewportOffsetX();
        for (int i = 0; i < index && i < getChildCount(); i++) {
            offset += getPageAt(i).getMeasuredWidth() + mPageSpacing;
        }
        return offset;
    }

    public int getPageOffset(int page) {
        return getChildOffset(page) - getViewportOffsetX();
    }

    /** The scroll x at which page index fills the viewport. */
    public int getScrollForPage(int index) {
        // An index outside the pages gives 0, the first page's scroll, so a snap on an empty pager
        // goes to x 0.
        if (index < 0 || index >= getChildCount()) {
            return 0;
        }
        // Not getPageOffset: the drawer answers that with 0 for its pages.
        return getChildOffset(index) - getViewportOffsetX();
    }

    public int getLastPageIndex(int index) {
        // The last page's index, or 0 with no pages; the argument does not enter the result.
        return Math.max(0, getChildCount() - 1);
    }

    public void setCurrentPage(int page) {
        setCurrentPage(page, false);
    }

    /** Jumps to page without animation; notify asks the page hooks to run. */
    public void setCurrentPage(int page, boolean notify) {
        // A running snap would otherwise keep moving the view after the jump.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // With no pages only the number is kept; the first layout clamps it to the last page that
        // exists.
        if (getChildCount() == 0) {
            currentPage = Math.max(0, page);
            return;
        }
        int old = currentPage;
        // Clamped to the pages that exist: asking for page 7 of 5 gives page 4.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        // Clearing the target stops computeScrollHelper from committing an older snap over this
        // jump.
        nextPage = INVALID_PAGE;
        updateCurrentPageScroll();
        if (notify || old != currentPage) {
            notifyPageSwitched();
        }
        invalidate();
    }

    public void updateCurrentPageScroll() {
        int x = getScrollForPage(currentPage);
        scrollTo(x, 0);
        // Puts the Scroller's final x on the page as well, so onInterceptTouchEvent's distance
        // test sees no snap still to run.
        scroller.setFinalX(x);
        currentScrollX = x;
        touchX = x;
    }

    public void setNextPage(int page) {
        // Only records the target; with the Scroller idle, the next computeScroll commits it and
        // runs the page hooks.
        nextPage = Math.max(0, Math.min(page, getPageCount() - 1));
    }

    /**
     * Shows page of the content built again for what the pager holds now (EditModeTabHost.showTab
     * calls it once it set the content type).
     */
    public void showPage(int page, boolean animate) {
        invalidatePageData(page, false);
        // invalidatePageData already jumped to the page, so the snap here covers zero pixels but
        // still runs the move hooks and, when it finishes, the settle hooks.
        if (animate) {
            snapToPage(page);
        }
    }

    public void setCurrentPageAnimated(int index) {
        snapToPageAnimated(index);
    }

    public void snapToPageAnimated(int index) {
        snapToPage(index);
    }

    public void snapToPageImmediately(int page) {
        // Immediate snaps skip onChildScrollSettling and apply their zero-length scroll at once.
        snapToPage(page, 0, true);
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int page, int duration) {
        snapToPage(page, duration, false);
    }

    public void snapToPage(int page, int duration, boolean immediate) {
        // With no pages, min(page, -1) then max(0, ...) gives 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int delta = getScrollForPage(page) - getScrollX();
        if (immediate) {
            scrollToPage(page, delta, duration, true);
        } else {
            // Normal snaps go through the overridable hook, which starts the scroll here.
            onChildScrollSettling(page, delta, duration);
        }
    }

    /** Starts the scroll of delta pixels that ends on whichPage. */
    public void scrollToPage(int whichPage, int delta, int duration, boolean immediate) {
        // Set before the scroll starts; computeScrollHelper commits it to currentPage once the
        // Scroller stops.
        nextPage = whichPage;
        if (!isPageMoving) {
            pageBeginMoving();
        }
        awakenScrollBars(duration);
        if (immediate) {
            duration = 0;
        } else if (duration == 0) {
            duration = Math.abs(delta);
        }
        // Aborting first makes the new scroll start from where the view is now.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        onStartScroll();
        // With a zero duration the first computeScrollOffset reaches the end and scrolls there
        // now; the page is committed on the following computeScroll, which the invalidate below
        // schedules.
        if (immediate) {
            computeScroll();
        }
        forceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    public void scrollToCurrentPage() {
        snapToPage(getPageNearestToCenterOfScreen());
    }

    public int getPageNearestToCenterOfScreen() {
        // Compares each page centre with the viewport centre: with scroll x 1500 the centre is
        // 1500 + 20 + 520 = 2040; page 1's centre (1596) is 444 away and page 2's (2652) is 612
        // away, so page 1 wins. On a tie the earlier page wins, because the test is strict.
        int screenCenter = getScrollX() + getViewportOffsetX() + getViewportWidth() / 2;
        int nearest = 0;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            int pageCenter = getChildOffset(i) + page.getMeasuredWidth() / 2;
            int distance = Math.abs(pageCenter - screenCenter);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    /** Fills range with the first and last page that are at least partly on screen. */
    public void getVisiblePages(int[] range) {
        // A page counts as visible if it overlaps the viewport by at least one pixel; with no
        // pages both ends are -1.
        int count = getChildCount();
        range[0] = -1;
        range[1] = -1;
        if (count == 0) {
            return;
        }
        int left = getScrollX() + getViewportOffsetX();
        int right = left + getViewportWidth();
        for (int i = 0; i < count; i++) {
            int pageLeft = getChildOffset(i);
            int pageRight = pageLeft + getPageAt(i).getMeasuredWidth();
            if (pageRight > left && pageLeft < right) {
                if (range[0] < 0) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
        // If no page overlaps, for example before any layout, both ends fall back to currentPage.
        if (range[0] < 0) {
            range[0] = range[1] = currentPage;
        }
    }

    /**
     * The argument is not used; the answer comes from the shared scratch array.
     */
    public int getFirstVisiblePage(int page) {
        getVisiblePages(tempVisiblePagesRange);
        return tempVisiblePagesRange[0];
    }

    public int getLastVisiblePage(int page) {
        getVisiblePages(tempVisiblePagesRange);
        return tempVisiblePagesRange[1];
    }

    public boolean shouldDrawChild(View child) {
        return child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    /** Progress of page against the screen centre: 0 centred, -1 one page left, 1 one page right. */
    public float getScrollProgress(View page, int screenCenter, int index) {
        // Positive when the screen centre is right of the page's rest position: with half-width
        // 520 and a 1056 px page step, page 1 (scroll 1056) at screen centre 2104 gives 528 / 1056
        // = 0.5. The result is clamped to -1..1, and a zero-width page gives 0.
        int halfScreen = getViewportWidth() / 2;
        int totalDistance = page.getMeasuredWidth() + mPageSpacing;
        if (totalDistance == 0) {
            return 0;
        }
        int delta = screenCenter - (getScrollForPage(index) + halfScreen);
        float progress = delta / (float) totalDistance;
        return Math.max(-1f, Math.min(1f, progress));
    }

    // ---- data ----

    /** Drops the pages' contents and rebuilds them, showing page (or the current one if -1). */
    public void invalidatePageData(int page, boolean immediate) {
        if (!isDataReady && !dataReady && getChildCount() > 0) {
            // nothing bound yet; the pages are rebuilt when the data arrives
        }
        // The page rebuild must not run under an old snap that would later commit a stale
        // nextPage.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        rebuildPages();
        // Every page starts dirty, so loadAssociatedPages binds the current page and its
        // neighbours below; pages beyond the flag list are bound each time.
        dirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            dirtyPageContent.add(Boolean.TRUE);
        }
        syncPages();
        onPagesUpdated();
        if (page >= 0) {
            // With no pages, Math.min gives -1, and setCurrentPage then stores 0.
            setCurrentPage(Math.min(getPageCount() - 1, page));
        } else {
            setCurrentPage(Math.min(getPageCount() - 1, currentPage));
        }
        loadAssociatedPages(currentPage, immediate);
        requestLayout();
    }

    public void reloadPages(int page, boolean immediate) {
        invalidatePageData(page, immediate);
    }

    public void refreshPages(int page, boolean immediate) {
        // Binds only the still-dirty pages around page, without rebuilding them.
        loadAssociatedPages(page, immediate);
    }

    public void refreshPage(int page, boolean immediate) {
        invalidatePageData(page, immediate);
    }

    public void refreshVisiblePages() {
        loadAssociatedPages(currentPage, false);
    }

    /** Fills the current page and its neighbours. */
    public void loadAssociatedPages(int page, boolean immediate) {
        // While off, nothing is bound and the dirty flags stay set, so the pages load once binding
        // is turned back on.
        if (!contentIsRefreshable) {
            return;
        }
        int count = getPageCount();
        // Page 0 of 5 loads pages 0 and 1, and page 4 loads pages 3 and 4; only the centre page
        // may load immediately.
        for (int i = Math.max(0, page - 1); i <= Math.min(count - 1, page + 1); i++) {
            // A page is bound again only once marked dirty (invalidatePageData, cancelled loads).
            if (i < dirtyPageContent.size() && !dirtyPageContent.get(i)) {
                continue;
            }
            loadPage(i, i == page && immediate);
            if (i < dirtyPageContent.size()) {
                dirtyPageContent.set(i, Boolean.FALSE);
            }
        }
    }

    /** Binds the items of page; a page that is not there (yet) has nothing to bind. */
    public void loadPage(int page, boolean immediate) {
        // getPageAt returns null for an index beyond the children, so such a page is skipped.
        if (getPageAt(page) != null) {
            syncPageItems(page, immediate);
        }
    }

    public void syncPageItems(int page, boolean immediate) {
        bindPage(page, immediate);
    }

    public void bindPage(int index, boolean immediate) {
    }

    public void syncPages() {
    }

    public void rebuildPages() {
    }

    public void onPagesUpdated() {
    }

    public void setupChildView(View child, boolean immediate) {
    }

    public void prepareChildView(View child, boolean immediate) {
        setupChildView(child, immediate);
    }

    public void resetPageView(View page, boolean animate) {
        // Undoes every translation, scale and alpha a transition effect may have left on the page.
        page.setTranslationX(0);
        page.setTranslationY(0);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
    }

    public void onPageViewAdded(View child, boolean immediate) {
        if (pageIndicator != null) {
            pageIndicator.updatePages(getPageCount(), currentPage, false);
        }
    }

    public void onRemoveView(View view, boolean deleteFromDb) {
        // The removeView override already updates the indicator, so the count below is the one
        // after removal.
        removeView(view);
        if (pageIndicator != null) {
            pageIndicator.updatePages(getPageCount(), currentPage, false);
        }
    }

    public void onRemoveViewAnimationCompleted() {
    }

    public String getPageIndicatorText() {
        // Pages are shown 1-based: target page 2 of 5 gives "3 / 5".
        return String.format("%d / %d", getNextPage() + 1, getPageCount());
    }

    public String getCurrentPageDescription() {
        return getPageIndicatorText();
    }

    public void showSectionPage(int page) {
        // After the jump, the neighbours of the new page are bound.
        setCurrentPage(page);
        loadAssociatedPages(currentPage, false);
    }

    // ---- hooks for subclasses ----

    public void onStartScroll() {
    }

    public void onScrollReset() {
    }

    public void onPageBeginMoving() {
    }

    public void onPageEndMoving() {
    }

    public void onPageEndTransition() {
    }

    public void onPageChanged(int page) {
    }

    public void onPageSelected(int page) {
    }

    public void onPageSettled(int page) {
    }

    public void onPageHidden() {
    }

    public void onShowContent() {
    }

    /** The snap to whichPage: starts its scroll (EditModePagedView also re-ranks its preview loads). */
    public void onChildScrollSettling(int whichPage, int delta, int duration) {
        scrollToPage(whichPage, delta, duration, false);
    }

    public void onPageScroll(int indexInView, int offsetInPixels, int pageWidth) {
    }

    /** The pager's own part of a scroll step (none here); a subclass's onPageScroll hands on to it. */
    public void onPageScrollInternal(int indexInView, int offsetInPixels, int pageWidth, boolean fromUser) {
    }

    public void onScrollProgress(float progress) {
    }

    public void setScrollProgress(float amount) {
        onScrollProgress(amount);
    }

    public void onScrollOffset(float amount) {
    }

    public void animatePages(int pageToSnapTo) {
    }

    public void prepareHardwareLayers() {
    }

    public void releaseHardwareLayers() {
    }

    public void disableLayers() {
        releaseHardwareLayers();
    }

    public void syncTabHost() {
    }

    public void OnFling(int direction) {
    }

    public void onPointerCancel(MotionEvent ev) {
    }

    /** Overscroll past the first or last page by amount (a fraction of the page width). */
    public void onOverScroll(int oldX, boolean right) {
    }

    public void acceleratedOverScroll(float amount) {
        // Stretch is capped at 14% of the viewport width: with width 1040 and amount -520, f is
        // -0.5 and the view moves to round(-72.8) = -73. A positive amount moves it the same
        // distance past maxScrollX.
        int width = getViewportWidth();
        float f = Math.max(-1f, Math.min(1f, amount / width));
        int overScroll = Math.round(0.14f * f * width);
        if (amount < 0) {
            // super.scrollTo skips this class's clamp so the view can sit past the edge.
            super.scrollTo(overScroll, getScrollY());
        } else {
            super.scrollTo(maxScrollX + overScroll, getScrollY());
        }
        invalidate();
    }

    public void pageBeginMoving() {
        // The guard makes onPageBeginMoving fire once per movement, however many drags and snaps
        // start it.
        if (!isPageMoving) {
            isPageMoving = true;
            pageMoving = true;
            onPageBeginMoving();
        }
    }

    public void pageEndMoving() {
        if (isPageMoving) {
            isPageMoving = false;
            pageMoving = false;
            onPageEndMoving();
        }
    }

    public void notifyPageSwitched() {
        if (pageIndicator != null) {
            // The indicator gets the destination page, while onPageChanged gets the committed one.
            pageIndicator.setActivePage(getNextPage());
        }
        onPageChanged(currentPage);
        syncTabHost();
    }

    // ---- scrolling ----

    @Override
    public void scrollTo(int x, int y) {
        touchX = x;
        currentScrollX = x;
        smoothingTime = System.nanoTime() / 1.0E9f;
        // Requests before the first page pin the view at 0 and pass the negative x to
        // onOverScroll; those past the last page pin it at maxScrollX and pass the excess.
        if (x < 0) {
            super.scrollTo(0, y);
            if (allowOverScroll) {
                onOverScroll(x, false);
            }
        } else if (x > maxScrollX) {
            super.scrollTo(maxScrollX, y);
            if (allowOverScroll) {
                onOverScroll(x - maxScrollX, true);
            }
        } else {
            super.scrollTo(x, y);
        }
        // Splits the scroll into a page index and offset: with a 1056 px step and scroll x 1584
        // this gives page 1 with an offset of 528.
        int width = getViewportWidth() + mPageSpacing;
        if (width > 0) {
            int index = Math.max(0, Math.min(getScrollX() / width, getChildCount() - 1));
            onPageScroll(index, getScrollX() - index * width, width);
        }
        // The pages take their transition effect for where the screen's centre now is.
        animatePages(getScrollX() + getViewportWidth() / 2);
    }

    /** Moves the scroll on; returns true while the scroller still runs or just settled a page. */
    public boolean computeScrollHelper() {
        if (scroller.computeScrollOffset()) {
            // Moves only when the Scroller's position differs, avoiding a redundant scrollTo and
            // hook calls on frames without movement.
            if (getScrollX() != scroller.getCurrX() || getScrollY() != scroller.getCurrY()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            invalidate();
            return true;
        } else if (nextPage != INVALID_PAGE) {
            int old = currentPage;
            // nextPage is cleared before notifying, so getNextPage already reports the new page to
            // the indicator.
            currentPage = Math.max(0, Math.min(nextPage, getPageCount() - 1));
            nextPage = INVALID_PAGE;
            notifyPageSwitched();
            if (old != currentPage) {
                onPageSelected(currentPage);
            }
            // While a finger holds the pages (a touch that caught a snap), the move is not ended
            // and the settle hooks wait for the release snap.
            if (touchState == TOUCH_STATE_REST) {
                pageEndMoving();
                onPageSettled(currentPage);
                onPageEndTransition();
            }
            loadAssociatedPages(currentPage, false);
            return true;
        }
        // false means there was neither a scroll to step nor a page to commit.
        return false;
    }

    @Override
    public void computeScroll() {
        computeScrollHelper();
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from the specs whatever their mode; every page gets the viewport width
        // exactly.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        // Page height excludes the paddings and the top inset; Math.max below keeps the specs
        // non-negative when padding exceeds the size.
        int childHeight = height - getPaddingTop() - getPaddingBottom() - pageInsets.top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int wSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
            // Pages that wrap their height may be shorter than the content area and are then
            // centred by onLayout.
            int hSpec = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
            child.measure(wSpec, hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            maxScrollX = 0;
            return;
        }
        // Places the pages side by side in page order, starting after the left padding.
        int childLeft = getViewportOffsetX();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - pageInsets.top;
        for (int i = 0; i < count; i++) {
            View child = getPageAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = getPaddingTop() + pageInsets.top;
            if (centerPagesVertically) {
                // For example, 1600 px of content and a 1400 px page puts the page 100 px lower.
                childTop += Math.max(0, (contentHeight - child.getMeasuredHeight()) / 2);
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth() + mPageSpacing;
        }
        // The scroll of the last page is the furthest scrollTo will go without overscroll.
        maxScrollX = getScrollForPage(count - 1);
        hasMultiplePages = count > 1;
        // On the first layout or a size change, the view returns to the current page's scroll
        // unless a snap is running or pending, which would move it there itself.
        if (!layoutInitialized || changed) {
            layoutInitialized = true;
            if (currentPage >= count) {
                currentPage = count - 1;
            }
            if (scroller.isFinished() && nextPage == INVALID_PAGE) {
                updateCurrentPageScroll();
            }
        }
    }

    public void onChildViewAdded(View parent, View child) {
        if (pageIndicator != null) {
            pageIndicator.updatePages(getPageCount(), currentPage, false);
        }
        // A new page must be drawn even if it is off screen, for the transition effects.
        forceDrawAllChildrenNextFrame = true;
    }

    public void onChildViewRemoved(View parent, View child) {
        if (pageIndicator != null) {
            // The active page is clamped, since removal may have taken the current last page.
            pageIndicator.updatePages(getPageCount(), Math.min(currentPage, Math.max(0, getPageCount() - 1)), false);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's shorter addView forms all route here, so every new page updates the
        // indicator.
        super.addView(child, index, params);
        onChildViewAdded(this, child);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        onChildViewRemoved(this, view);
    }

    @Override
    public void removeViewAt(int index) {
        // The child is fetched before removal so the listener still receives it.
        View child = getChildAt(index);
        super.removeViewAt(index);
        onChildViewRemoved(this, child);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event feeds the tracker, so the release velocity covers the part of the gesture
        // seen while intercepting.
        acquireVelocityTracker(ev);
        if (getChildCount() <= 0) {
            return false;
        }
        int action = ev.getActionMasked();
        // Once the pager is scrolling, it keeps every move without testing the slop again.
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downMotionX = lastMotionX = ev.getX();
                downMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                allowLongPress = true;
                // A touch near the end of a snap (say 12 px left with a 16 px slop) stops it and
                // lets children take the touch; farther away, the pager keeps the gesture and the
                // finger catches the moving pages.
                boolean finished = scroller.isFinished()
                        || Math.abs(scroller.getFinalX() - scroller.getCurrX()) < touchSlop;
                if (finished) {
                    touchState = TOUCH_STATE_REST;
                    scroller.abortAnimation();
                } else {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (activePointerId != -1) {
                    handlePointerMove(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel runs the hook, then shares the reset with ACTION_UP.
                onPointerCancel(ev);
                // fall through
            case MotionEvent.ACTION_UP:
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // true takes the gesture from the children.
        return touchState != TOUCH_STATE_REST;
    }

    /** Starts scrolling when the pointer has moved sideways past the slop. */
    public void handlePointerMove(MotionEvent ev) {
        dispatchTouch(ev, 1.0f);
    }

    /** Starts paging when the move is sideways past the touch slop times slopScale. */
    public void dispatchTouch(MotionEvent ev, float slopScale) {
        int index = ev.findPointerIndex(activePointerId);
        if (index == -1) {
            return;
        }
        float x = ev.getX(index);
        // Sideways distance is measured from lastMotionX, which stays at the down position until
        // scrolling starts; vertical distance is measured from the down position.
        int xDiff = (int) Math.abs(x - lastMotionX);
        int yDiff = (int) Math.abs(ev.getY(index) - downMotionY);
        int slop = Math.round((usePagingTouchSlop ? pagingTouchSlop : touchSlop) * slopScale);
        // The move must pass the slop and be more sideways than vertical: with a slop of 16, xDiff
        // 20 and yDiff 8 start paging, while xDiff 20 and yDiff 25 do not.
        if (xDiff > slop && xDiff > yDiff) {
            touchState = TOUCH_STATE_SCROLLING;
            // Scroll starts counting from here, so the pages do not jump by the slop distance.
            lastMotionX = x;
            touchX = getScrollX();
            smoothingTime = System.nanoTime() / 1.0E9f;
            pageBeginMoving();
            cancelCurrentPageLongPress();
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps ancestors from taking the gesture away once paging has begun.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public void cancelCurrentPageLongPress() {
        // Stops the page under the finger from firing its long press once the drag has started.
        if (allowLongPress) {
            allowLongPress = false;
            View page = getPageAt(currentPage);
            if (page != null) {
                page.cancelLongPress();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            // Without pages the touch gets the default view handling.
            return super.onTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands on the pager itself stops any running snap where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downMotionX = lastMotionX = ev.getX();
                downMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                if (touchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    int index = ev.findPointerIndex(activePointerId);
                    if (index == -1) {
                        break;
                    }
                    float x = ev.getX(index);
                    // Carries the fraction forward: a deltaX of 10.6 scrolls 10 px and keeps 0.6
                    // in lastMotionX for the next move. A finger moving left gives a positive
                    // deltaX and scrolls towards later pages.
                    float deltaX = lastMotionX - x;
                    lastMotionX = x + deltaX - (int) deltaX;
                    scrollBy((int) deltaX, 0);
                } else {
                    handlePointerMove(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Falls back to the first pointer if the active one is not in this event.
                    int index = Math.max(0, ev.findPointerIndex(activePointerId));
                    float x = ev.getX(index);
                    int deltaX = (int) (x - downMotionX);
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                    int pageWidth = getViewportWidth();
                    // With a 1040 px viewport, a move of more than 416 px counts as significant; a
                    // fling needs both more than the touch slop and more than the scaled minimum
                    // velocity.
                    boolean significantMove = Math.abs(deltaX) > pageWidth * 0.4f;
                    boolean fling = Math.abs(deltaX) > touchSlop && Math.abs(velocityX) > minFlingVelocity;
                    int finalPage = getPageNearestToCenterOfScreen();
                    // The velocity must not oppose the drag; the target is at most one page from
                    // currentPage and stays within the pages, and otherwise the nearest page is
                    // used.
                    if ((significantMove || fling) && deltaX > 0 && velocityX >= 0 && currentPage > 0) {
                        finalPage = currentPage - 1;
                        OnFling(1);
                    } else if ((significantMove || fling) && deltaX < 0 && velocityX <= 0
                            && currentPage < getChildCount() - 1) {
                        finalPage = currentPage + 1;
                        OnFling(2);
                    }
                    snapToPage(finalPage);
                } else {
                    // A touch that never became a scroll goes to the tap hook.
                    onUnhandledTap(ev);
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                onPointerCancel(ev);
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag still settles on a whole page.
                    snapToPage(getPageNearestToCenterOfScreen());
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // Once the pager has pages, it consumes every event it receives.
        return true;
    }

    public void onUnhandledTap(MotionEvent ev) {
    }

    public void resetTouchState() {
        if (velocityTracker != null) {
            // The tracker goes back to its pool; the null makes the next event obtain a fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
        touchState = TOUCH_STATE_REST;
        activePointerId = -1;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        // Only the active pointer's lift matters: control passes to pointer 0 or 1, whichever
        // stays down.
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            int newIndex = pointerIndex == 0 ? 1 : 0;
            // Shifting the stored positions by the gap between the two pointers (for example +200
            // px from 300 to 500) lets the drag continue without a jump.
            float shiftX = ev.getX(newIndex) - ev.getX(pointerIndex);
            downMotionX += shiftX;
            lastMotionX += shiftX;
            downMotionY += ev.getY(newIndex) - ev.getY(pointerIndex);
            activePointerId = ev.getPointerId(newIndex);
            if (velocityTracker != null) {
                // Old samples belong to the lifted pointer, so the velocity restarts from the new
                // one.
                velocityTracker.clear();
            }
        }
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        // Obtained lazily and released by resetTouchState at the end of each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }
}
