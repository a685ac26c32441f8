/*
 * Slides the pages between fromIndex and toIndex into place, then puts the paged view's dragView
 * back in at fromIndex. It then clears dragPageIndex and refreshes any page indicators with the
 * new count and the current page.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public final class PageReorderRunnable implements Runnable {

    public final PagedView pagedView;

    public final int fromIndex;

    public final int toIndex;

    @Override
    public final void run() {
        PagedView pagedView = this.pagedView;
        // The current page and the reinsertion index are both fromIndex.
        int i = this.fromIndex;
        pagedView.setCurrentPage(i);
        int start = i;
        int end = start;
        int direction = 1;
        // Moving back slides pages toIndex+1 through fromIndex with direction -1; moving forward
        // slides fromIndex through toIndex-1 with direction 1. When the two indexes are equal, the
        // loop still animates page fromIndex once.
        if (toIndex < i) {
            start = toIndex + 1;
            direction = -1;
        }
        if (toIndex > i) {
            end = toIndex - 1;
        }
        // Slide the pages between the old and new position into their new places
        while (start <= end) {
            View childAtCurrentPage = pagedView.getChildAt(start);
            int viewportOffset = pagedView.getViewportOffset();
            int childOffset = pagedView.getChildOffset(start) + viewportOffset;
            int viewportOffset2 = pagedView.getViewportOffset();
            // Each page starts at childOffset(k) - childOffset(k + direction) and animates to 0
            // over reorderDuration; with pages W apart this is -W for direction 1 and +W for
            // direction -1.
            childAtCurrentPage.setTranslationX((float) (childOffset - (pagedView.getChildOffset(start + direction) + viewportOffset2)));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration((long) pagedView.reorderDuration);
            animatorSet.playTogether(ObjectAnimator.ofFloat(childAtCurrentPage, "translationX", 0.0f));
            animatorSet.start();
            start++;
        }
        // dragView is reset and re-added at fromIndex only after the slide animations have
        // started.
        pagedView.removeView(pagedView.dragView);
        pagedView.resetPageView(pagedView.dragView, false);
        pagedView.addView(pagedView.dragView, i);
        pagedView.dragPageIndex = -1;
        PageIndicator pageIndicator = pagedView.pageIndicator;
        if (pageIndicator != null) {
            int pageCount = pagedView.getPageCount();
            int currentPage = pagedView.currentPage;
            BitmapDrawable bitmapDrawable = Launcher.sharedBitmapDrawable;
            // The page count and active page are stored on the indicator before it redraws.
            pageIndicator.pageCount = pageCount;
            pageIndicator.activePage = currentPage;
            pageIndicator.updatePages(pageCount, currentPage, false);
        }
        HotseatPageIndicator hotseatPageIndicator = pagedView.hotseatPageIndicator;
        if (hotseatPageIndicator != null) {
            hotseatPageIndicator.updatePages(hotseatPageIndicator.pageCount = pagedView.getPageCount(), false);
        }
    }

    public PageReorderRunnable(PagedView pagedView, int fromIndex, int toIndex) {
        this.pagedView = pagedView;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
