/*
 * Turns touches on the letter strip into jumps in the app list. The y of each touch picks a letter
 * of the AutoExpandTextView, which is highlighted and shown on fastScrollerHandle. The letter's
 * position in sectionIndex then scrolls recyclerView or snaps pager. Within this class,
 * sectionLabels reach the strip only through refreshSections, so it must run after they change.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * A letter strip beside an app list: touching a letter moves the list to the first entry of that
 * section (sectionIndex), scrolling recyclerView or, for a paged list, showing the page of that
 * entry (itemsPerPage entries a page); fastScrollerHandle shows the letter while touched.
 */
public class BaseRecyclerViewScrubber extends FrameLayout {
    public AutoExpandTextView textView;
    public TextView fastScrollerHandle;
    public com.welrovan.PagedView pager;
    public int itemsPerPage;
    public RecyclerView recyclerView;
    public String[] sectionLabels = new String[0];
    /**
     * Maps a section label to the list position of its first entry; a missing label or a
     * non-Integer value leaves the list where it is.
     */
    public HashMap sectionIndex = new HashMap();

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoExpandTextView(context, null);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the current sections. */
    public void refreshSections() {
        // A null label array shows an empty strip; the selection is cleared because old indices
        // may point at other letters.
        textView.letters = sectionLabels == null ? new String[0] : sectionLabels;
        textView.selected = -1;
        textView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Lifting or cancelling ends the scrub: the highlight and the handle go away, but the list
        // stays where the last letter put it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            textView.selected = -1;
            textView.invalidate();
            if (fastScrollerHandle != null) {
                fastScrollerHandle.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Every other action, down and move alike, is treated as a pick; e.g. with 26 letters on a
        // 260 px strip, y = 35 gives index 3.
        int index = textView.letterAt(event.getY());
        if (index < 0) {
            return true;
        }
        String letter = textView.letters[index];
        textView.selected = index;
        textView.invalidate();
        if (fastScrollerHandle != null) {
            fastScrollerHandle.setText(letter);
            fastScrollerHandle.setVisibility(View.VISIBLE);
        }
        Object position = sectionIndex.get(letter);
        if (position instanceof Integer) {
            int target = (Integer) position;
            // A RecyclerView with a linear manager wins over the pager; the position is scrolled
            // to the top with offset 0.
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
            } else if (pager != null && itemsPerPage > 0) {
                // For pages, target 13 with 12 entries a page gives page 1.
                pager.snapToPage(target / itemsPerPage);
            }
        }
        // Consumed even off the letters, so the strip keeps getting the rest of the gesture.
        return true;
    }
}
