/*
 * Draws a vertical index of letters at the right edge and turns touches on it into jumps through
 * the app drawer. onSizeChanged must run first: it sets the content height, the spacing, the touch
 * area, the column centre and the effect range that touch and drawing use. onTouchEvent keeps
 * scrollY, currentOffset, touchY and releaseOffset, and onDraw reads them to shift and enlarge the
 * letters near the finger. On each move it picks a letter, finds that letter's page and cell,
 * selects them, and places a floating letter indicator. On release an animation eases the effect
 * back to rest.
 */
package com.welrovan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.AnimatorEndListener;
import com.welrovan.AppsCustomizePagedView;
import com.welrovan.AppsGridPage;
import com.welrovan.AppsListView;
import com.welrovan.DragLayer;
import com.welrovan.AppSection;
import com.welrovan.FeatureFlags;
import com.welrovan.IconCellLayout;
import com.welrovan.Launcher;
import com.welrovan.SectionedAppsAdapter;
import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;
import app.launcher.util.LongSparseMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class RulerView extends View {
    /**
     * Each character is one row of the column. An entry "1" is drawn as iconBitmap instead of
     * text.
     */
    public String letters;
    public final float fontSize;
    public final int rulerWidth;
    /**
     * Horizontal centre of the column, set in onSizeChanged. onDraw translates the canvas by it,
     * so letters are drawn around x 0.
     */
    public float centerX = 0f;
    /**
     * Height the letters need. After onSizeChanged it is never below contentHeight.
     */
    public float totalLength;
    /**
     * Vertical translation of the column. It is clamped to the range from contentHeight -
     * totalLength up to 0.
     */
    public float scrollY = 0f;
    /**
     * Finger position in column coordinates, which is content Y minus scrollY. The drawer's ruler
     * also reads it to anchor the indicator.
     */
    public float currentOffset = 0f;
    /**
     * Non-zero only while the release animation runs. onDraw uses it to pick its release formulas.
     */
    public float releaseOffset;
    /**
     * downY holds the previous event's Y for computing the drag delta. A touchY above zero tells
     * onDraw that a touch is live.
     */
    public float downY = 0f, touchY = 0f;
    /**
     * letterGap spreads leftover height evenly between rows. contentHeight is the view height
     * minus its vertical padding.
     */
    public float letterGap = 0f, contentHeight;
    public final Paint textPaint;
    /**
     * Tints the bitmap entry with the full label colour when it is inside the highlighted range.
     */
    public final PorterDuffColorFilter selectedFilter;
    /**
     * Same colour at alpha 88, so the bitmap outside the range matches the dimmed text.
     */
    public final PorterDuffColorFilter dimFilter;
    /**
     * Only when this is set does onDraw draw the lens shift, the enlargement, the circle and the
     * active colour.
     */
    public static final boolean mirrored = FeatureFlags.isRtl;
    /**
     * Distance from the finger within which letters are shifted and enlarged, set in
     * onSizeChanged.
     */
    public float effectRange;
    /**
     * Inclusive range of entries drawn at full alpha.
     */
    public int startIndex = 0, endIndex = 0;
    /**
     * Static, so it is shared by every instance. The touch handler clears it while it jumps pages,
     * so updateRange does not collapse the range during that jump.
     */
    public static boolean autoSelectEnabled = true;
    /**
     * Only an ACTION_DOWN inside this rectangle starts a gesture.
     */
    public final Rect hitRect = new Rect();
    /**
     * Target of the jumps. While it is null, touches only scroll and redraw the column.
     */
    public AppsCustomizePagedView pagedView;
    public final Bitmap iconBitmap;
    public final PaintFlagsDrawFilter drawFilter;
    /**
     * activeIndex is -1 until the first move picks a letter. activeColor ends up as the title
     * colour assigned at the end of the constructor.
     */
    public int activeIndex = -1, activeColor;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeColor = 0xFF74C255;
        drawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);

        // This label colour feeds the text paint and both colour filters.
        int bgColor = LauncherPrefs.getDrawerIconLabelColor(context);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(bgColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Alpha 88 is the resting state for letters outside the range. Highlighted letters raise
        // it to 255 and put it back after drawing.
        textPaint.setAlpha(88);

        selectedFilter = new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN);

        int filterColor;
        filterColor = Color.argb(88, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
        dimFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_IN);

        rulerWidth = FeatureFlags.dpToPx(23.0f, context.getResources().getDisplayMetrics());
        // Every alphabet variant starts with "@#", so index 1 is '#' in each of them.
        String language = Locale.getDefault().getLanguage();
        if (language.equals(Locale.KOREA.getLanguage())) {
            letters = "@#" +
                    "\u3131\u3132\u3134\u3137\u3138\u3139" + // ㄱㄲㄴㄷㄸㄹ
                    "\u3141\u3142\u3143\u3145\u3146" + // ㅁㅂㅃㅅㅆ
                    "\u3147\u3148\u3149\u314A\u314B\u314C\u314D\u314E";   // ㅇㅈㅉㅊㅋㅌㅍㅎ
        } else if (language.equals("ru")) {
            letters = "@#" +
                    "\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417" + // А-З
                    "\u0418\u0419\u041A\u041B\u041C\u041D\u041E\u041F" + // И-П
                    "\u0420\u0421\u0422\u0423\u0424\u0425\u0426" + // Р-Ц
                    "\u0427\u0428\u0429\u042A\u042B\u042C\u042D\u042E\u042F";    // Ч-Я
        } else {
            letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        // fontSize is also each row's height before letterGap is added.
        fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        // Provisional value. onSizeChanged recomputes it once the height is known.
        totalLength = letters.length() * fontSize;
        textPaint.setTextSize(fontSize);

        activeColor = IconCellLayout.getTitleColor(getContext());
    }

    /**
     * Maps the first and last titles to their indexes in letters; a title that is not found maps
     * to 1. Example with the Latin list: "c" and "f" give 4 and 7. On the active page, with
     * auto-select on, both become 4.
     */
    public final void updateRange(String minTitle, String maxTitle, boolean activePage) {
        int min = letters.indexOf(minTitle.toUpperCase());
        int max = letters.indexOf(maxTitle.toUpperCase());
        // The check compares the raw indexOf results, so it redraws only when the range actually
        // moves.
        if (min != startIndex || max != endIndex) {
            startIndex = min == -1 ? 1 : min;
            endIndex = max == -1 ? 1 : max;
            if (autoSelectEnabled && activePage) {
                endIndex = startIndex;
            }
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler consumes the event and does nothing else.
        if (!isEnabled()) {
            return true;
        }

        invalidate();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                touchY = downY;
                int x = (int) event.getX();
                int y = (int) touchY;
                // Returning false on a DOWN outside the strip means the framework sends the rest
                // of that gesture elsewhere.
                if (!hitRect.contains(x, y)) {
                    downY = 0f;
                    touchY = 0f;
                    return false;
                }
                // Clearing releaseOffset puts onDraw back on its live-touch formulas. The DOWN
                // then falls through so the first touch also selects a letter.
                releaseOffset = 0f;
                // falls through
            case MotionEvent.ACTION_MOVE:
                super.setPressed(true);
                touchY = event.getY();
                // Measured from the previous event, so the column follows the finger.
                float moveY = touchY - downY;
                downY = touchY;
                scrollY -= moveY;

                // When onSizeChanged stretched the letters to fill the height, totalLength equals
                // contentHeight and both bounds are 0, so the column cannot scroll.
                if (scrollY > 0) {
                    scrollY = 0;
                } else if (scrollY < contentHeight - totalLength) {
                    scrollY = contentHeight - totalLength;
                }

                float eventY = event.getY() - getPaddingTop();
                // Clamps the finger to the padded content area, so a finger above or below the
                // view picks the first or last reachable row.
                float currentY = eventY <= 0f ? 0f : eventY >= contentHeight ? contentHeight : eventY;

                this.currentOffset = currentY - scrollY;

                // Row is the position divided by the row pitch. Example: fontSize 30, letterGap 2,
                // currentY 100, scrollY 0 gives 100 / 32 = 3, which is 'B' in the Latin list. The
                // result is clamped to a valid index.
                int newIndex = (int) ((currentY - scrollY) / (fontSize + letterGap));
                if (newIndex < 0) {
                    newIndex = 0;
                } else if (newIndex >= letters.length()) {
                    newIndex = letters.length() - 1;
                }
                if (pagedView != null) {
                    String letter = letters.substring(newIndex, newIndex + 1);
                    activeIndex = newIndex;
                    AppsCustomizePagedView appsPagedView = (AppsCustomizePagedView) pagedView;
                    // Held false for the whole jump and restored at the end, or on the early
                    // return for a list page without a list.
                    autoSelectEnabled = false;
                    IconCellLayout cell = (IconCellLayout) appsPagedView.getPageAt(appsPagedView.currentPage);
                    if (cell != null) {
                        // Anchor of the letter indicator, taken from the drawer's ruler
                        RulerView ruler = appsPagedView.getTabHost().pageIndicator;
                        // The indicator anchor comes from the drawer's ruler: x is contentWidth
                        // minus the ruler width, and y is that ruler's currentOffset.
                        int rulerLeft = ruler.getWidth();
                        int top = (int) ruler.currentOffset;
                        rulerLeft = appsPagedView.contentWidth - rulerLeft;
                        if (FeatureFlags.isTablet) {
                            top += appsPagedView.iconPadding;
                        }
                        WidgetPreviewAnimator overlay = appsPagedView.widgetOverlay;
                        TextView label = overlay.label;
                        label.setTextColor(IconCellLayout.getTitleColor(label.getContext()));
                        int titleColor = IconCellLayout.getTitleColor(label.getContext());
                        overlay.startDrawable.setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
                        // sectionIndexMap is keyed by the current page's section title. Each value
                        // maps letters to the position of that letter's first item.
                        if (appsPagedView.sectionIndexMap != null) {
                            String section = cell.title;
                            HashMap<String, Integer> indexMap = (HashMap<String, Integer>) appsPagedView.sectionIndexMap.get(section);
                            if (indexMap != null) {
                                int firstPage = 0;
                                // Sections other than "APPS" start at the startPage of the
                                // AppSection with the same name. "APPS" starts at page 0.
                                if (!TextUtils.equals(section, "APPS")) {
                                    Iterator iterator = appsPagedView.appSections.iterator();
                                    while (iterator.hasNext()) {
                                        AppSection group = (AppSection) iterator.next();
                                        if (TextUtils.equals(section, group.name)) {
                                            firstPage = group.startPage;
                                            break;
                                        }
                                    }
                                }
                                // A grid with zero cells skips the jump, which also avoids
                                // dividing by zero below.
                                int pageSize = appsPagedView.cellCountX * appsPagedView.cellCountY;
                                // "1" is accepted even without a map entry and maps to position 0.
                                if ((indexMap.containsKey(letter) || TextUtils.equals("1", letter)) && pageSize != 0) {
                                    int maxPosition = indexMap.containsKey(letter) ? indexMap.get(letter) : 0;
                                    ArrayList<Integer> positions = new ArrayList<>(indexMap.values());
                                    Collections.sort(positions);
                                    // Span is the number of items before the next letter's
                                    // position, 5 by default. Example: positions {0, 4, 9} and
                                    // maxPosition 4 give 9 - 4 = 5. A lone position 0 gives span
                                    // 0.
                                    int span = 5;
                                    if (positions.contains(maxPosition)) {
                                        if (positions.indexOf(maxPosition) + 1 < positions.size()) {
                                            span = positions.get(positions.indexOf(maxPosition) + 1) - maxPosition;
                                        } else if (maxPosition == 0) {
                                            span = positions.get(0);
                                        }
                                    }
                                    // In the sort mode equal to the second value of that array, or
                                    // when dragging is off, the position is pushed past the
                                    // itemsIdMap entries and the recent apps. Example: 3 entries,
                                    // 2 recents and position 4 give 9.
                                    if (!TextUtils.equals("1", letter) && (TextUtils.equals(appsPagedView.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1], appsPagedView.sortMode) || !appsPagedView.dragEnabled)) {
                                        int increasedIndex = ((LongSparseMap) appsPagedView.launcher.model.dataCache.itemsIdMap).size() + maxPosition;
                                        int size = appsPagedView.recentAppItems != null ? appsPagedView.recentAppItems.size() : 0;
                                        maxPosition = size + increasedIndex;
                                    }
                                    // Example: pageSize 20, position 45 and firstPage 1 give page
                                    // 3, cell 5.
                                    int pageIndex = maxPosition / pageSize + firstPage;
                                    int finalIndex = maxPosition % pageSize;
                                    if (pageIndex != appsPagedView.currentPage) {
                                        // The flag is raised before the page changes, so the
                                        // change is marked as coming from the ruler.
                                        Launcher.rulerPageChange = true;
                                        appsPagedView.setCurrentPage(pageIndex);
                                        appsPagedView.onPageSelected(pageIndex);
                                    }
                                    IconCellLayout indexCell = (IconCellLayout) appsPagedView.getPageAt(pageIndex);
                                    if (indexCell != null) {
                                        // List pages jump through the adapter's section positions
                                        // instead of selecting a grid cell.
                                        if (indexCell instanceof AppsListView) {
                                            ListView listView = ((AppsListView) indexCell).listView;
                                            if (listView == null) {
                                                autoSelectEnabled = true;
                                                return true;
                                            }
                                            SectionedAppsAdapter appsAdapter = (SectionedAppsAdapter) listView.getAdapter();
                                            if (appsAdapter != null) {
                                                int targetPosition = -1;
                                                // With no sectionKeys the first section is used. A
                                                // letter missing from sectionKeys gives -1, and then
                                                // nothing is selected.
                                                int sectionIndex = appsAdapter.sectionKeys != null ? appsAdapter.sectionKeys.indexOf(letter) : 0;
                                                if (sectionIndex >= 0 && sectionIndex < appsAdapter.sectionPositions.length) {
                                                    targetPosition = appsAdapter.sectionPositions[sectionIndex];
                                                }
                                                if (targetPosition >= 0) {
                                                    listView.setSelection(targetPosition);
                                                }
                                            }
                                        } else {
                                            if (indexCell instanceof AppsGridPage) {
                                                if (com.bumptech.glide.f.H(appsPagedView.recentAppItems) && finalIndex >= appsPagedView.recentAppItems.size()) {
                                                    finalIndex++;
                                                }
                                                // Keeps the cell index from going negative.
                                                finalIndex = Math.max(0, finalIndex);
                                            }
                                            indexCell.selectCell(finalIndex, span);
                                            int realTextColor = LauncherPrefs.getDrawerIconLabelColor(appsPagedView.getContext());
                                            // Resets the label colour on the neighbouring pages.
                                            // Page 3 updates pages 2 and 4; page 0 updates page 1
                                            // twice.
                                            appsPagedView.setPageTextColor((int) Math.abs(1 - pageIndex), realTextColor);
                                            appsPagedView.setPageTextColor((int) (pageIndex + 1), realTextColor);
                                        }
                                    }
                                    // The indicator is rebuilt and re-added on every move event.
                                    appsPagedView.widgetOverlay.removePreview();
                                    TextView indicatorView = appsPagedView.widgetOverlay.label;
                                    indicatorView.setBackgroundDrawable(appsPagedView.widgetOverlay.endDrawable);
                                    if (TextUtils.equals("1", letter)) {
                                        indicatorView.setText("");
                                        int h = indicatorView.getHeight();
                                        Drawable drawable = appsPagedView.widgetOverlay.startDrawable;
                                        // Centres the start drawable at half the label height.
                                        // Example: h = 80 gives bounds (0, 20, 40, 60).
                                        drawable.setBounds(0, h / 4, h / 2, h / 4 * 3);
                                        indicatorView.setCompoundDrawables(null, drawable, null, null);
                                    } else {
                                        indicatorView.setText(letter);
                                        indicatorView.setCompoundDrawables(null, null, null, null);
                                    }
                                    appsPagedView.widgetOverlay.dragLayer.addView(indicatorView);
                                    DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
                                    if (FeatureFlags.isTablet) {
                                        lp.width = (int) (1.2f * appsPagedView.widgetOverlay.animationState);
                                    } else {
                                        lp.width = appsPagedView.widgetOverlay.animationState;
                                    }
                                    lp.height = appsPagedView.widgetOverlay.animationState;

                                    int layoutDirection = appsPagedView.widgetOverlay.dragLayer.getLayoutDirection();
                                    // In RTL layouts the indicator sits half its width from the
                                    // left. Otherwise it sits at the ruler's left edge: mirrored
                                    // puts it one height below the finger, and the other case
                                    // centres it on the finger.
                                    if (mirrored) {
                                        lp.x = layoutDirection == View.LAYOUT_DIRECTION_RTL ? lp.width / 2 : rulerLeft;
                                        lp.y = top + lp.height;
                                    } else {
                                        lp.x = layoutDirection == View.LAYOUT_DIRECTION_RTL ? lp.width / 2 : rulerLeft - lp.width;
                                        lp.y = top - lp.height / 2;
                                    }
                                    // Keeps the indicator's y at least half its height.
                                    lp.y = Math.max(lp.y, lp.height / 2);
                                    lp.customPosition = true;
                                    indicatorView.setLayoutParams(lp);
                                    indicatorView.setAlpha(1f);
                                    appsPagedView.widgetOverlay.animator.start();
                                }
                            }
                        }
                    }
                    autoSelectEnabled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the selection on every page before the release animation runs.
                if (pagedView != null) {
                    AppsCustomizePagedView appsPagedView = (AppsCustomizePagedView) pagedView;
                    for (int i = 0; i < appsPagedView.getChildCount(); i++) {
                        IconCellLayout cell = (IconCellLayout) appsPagedView.getPageAt(i);
                        if (cell != null) cell.clearSelection();
                    }
                }
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                // A non-zero releaseOffset switches onDraw to its release formulas. Each animation
                // frame eases releaseOffset towards zero and invalidates; touchY is cleared so the
                // letters rest once it reaches zero.
                releaseOffset = currentOffset;
                touchY = 0f;
                super.setPressed(false);
                animator.setDuration(400).addListener(new AnimatorEndListener(this, 8));
                animator.addUpdateListener(animation -> {
                    // Scales the last offset by a value falling from 1 to 0. Example:
                    // currentOffset 200 at t = 0.5 gives 100.
                    releaseOffset = currentOffset * (float) animation.getAnimatedValue();
                    invalidate();
                });
                animator.start();
                break;
            // Any other action resets the touch state without animating.
            default:
                downY = 0f;
                touchY = 0f;
                super.setPressed(false);
                break;
        }
        // An accepted gesture returns true, so its later events keep arriving.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        int right = getWidth();
        int bottom = getHeight() - getPaddingBottom();
        canvas.save();

        // Clips to the padded area and translates by centerX and scrollY. Row baselines and
        // currentOffset then share column coordinates.
        canvas.clipRect(0, top, right, bottom);
        canvas.translate(centerX, scrollY);

        Bitmap bitmap = iconBitmap;
        // Circle behind the letter under the finger
        if (mirrored && activeIndex > 0 && (releaseOffset != 0f || touchY > 0f)) {
            // Baseline of the first row, which is the ascent height below the top padding.
            float offset = -textPaint.ascent() + top;
            if (activeIndex > 0) {
                // Baseline of activeIndex, counting entry 0 as one bitmap height when it is the
                // bitmap entry (else fontSize) and each later entry as fontSize + letterGap.
                float y = letterGap + (letters.charAt(0) == '1' ? bitmap.getHeight() : fontSize) + offset;
                // Example: fontSize 30, gap 2, ascent -28, top 0, first entry '@', activeIndex 3.
                // Then y = 2 + 30 + 28 = 60 and offset = 32 × 2 + 60 = 124, which matches the loop
                // below.
                offset = (letterGap + fontSize) * (activeIndex - 1) + y;
            }
            float circleX;
            if (mirrored) {
                if (releaseOffset != 0f) {
                    // During release the shift is scaled by releaseOffset / currentOffset. Rows
                    // beyond effectRange stay at x 0.
                    if (Math.abs(currentOffset - offset) <= effectRange) {
                        float ratio = Math.min(effectRange, Math.abs(currentOffset - offset)) / effectRange;
                        float reach = centerX - fontSize / 2f;
                        circleX = releaseOffset / currentOffset * ((ratio * reach / 3f * 2f - reach) / 3f * 2f);
                    } else {
                        circleX = 0f;
                    }
                } else if (touchY > 0f) {
                    float ratio = Math.min(effectRange, Math.abs(currentOffset - offset)) / effectRange;
                    float reach = centerX - fontSize / 2f;
                    // Shift runs from -2/3 of reach at the finger to 0 at effectRange.
                    circleX = ratio * reach / 3f * 2f - reach / 3f * 2f;
                } else {
                    circleX = 0f;
                }
            } else {
                circleX = 0f;
            }
            int color = textPaint.getColor();
            textPaint.setColor(getResources().getColor(android.R.color.white));
            // White circle with radius 75, raised above the baseline by the width of "A". The
            // paint colour is restored after drawing.
            canvas.drawCircle(circleX, offset - textPaint.measureText("A"), 75.0f, textPaint);
            textPaint.setColor(color);
        }
        // The loop restarts from the first baseline and advances by the same pitch as the circle
        // computation.
        float offset = -textPaint.ascent() + top;
        float letterX = 0f;
        int next;
        for (int i = 0; i < letters.length(); i = next) {
            textPaint.setTextSize(fontSize);
            float scale = 1f;
            // Letters near the touch point are shifted aside and enlarged
            if (mirrored) {
                // Release case: at distance 0 the shift is -2/3 of reach and at the range edge
                // -2/9 of reach, both scaled by releaseOffset / currentOffset. The size reaches at
                // most 1.5 times.
                if (releaseOffset != 0f) {
                    if (Math.abs(currentOffset - offset) <= effectRange) {
                        float range = Math.min(effectRange, Math.abs(currentOffset - offset));
                        float reach = centerX - fontSize / 2f;
                        letterX = (range / effectRange * reach / 3f * 2f - reach) / 3f * 2f * (releaseOffset / currentOffset);
                        float closeness = (effectRange - Math.abs(Math.min(effectRange, Math.abs(currentOffset - offset)))) / effectRange;
                        scale = 1f + Math.abs(releaseOffset / currentOffset * closeness) / 2f;
                    }
                } else if (touchY > 0f) {
                    float range = Math.min(effectRange, Math.abs(currentOffset - offset));
                    float reach = centerX - fontSize / 2f;
                    letterX = range / effectRange * reach / 3f * 2f - reach / 3f * 2f;
                    scale = 1f + (effectRange - Math.abs(Math.min(effectRange, Math.abs(currentOffset - offset)))) / effectRange;
                }
            }
            // Only text uses this size. The bitmap is drawn at its own size, scaled by 0.8.
            textPaint.setTextSize(scale * fontSize);

            next = i + 1;
            String letter = letters.substring(i, next);
            if ("1".equals(letter)) {
                int save = canvas.save();
                // Scales the bitmap entry by 0.8 about (rulerWidth / 2, 0) and draws it with
                // bitmap filtering. The scale, the filter, the colour and the colour filter are
                // all restored afterwards.
                canvas.scale(0.8f, 0.8f, rulerWidth / 2, 0);
                DrawFilter filter = canvas.getDrawFilter();
                canvas.setDrawFilter(drawFilter);
                int color = textPaint.getColor();
                if (i >= startIndex && i <= endIndex) {
                    textPaint.setColorFilter(selectedFilter);
                    textPaint.setAlpha(255);
                    if (mirrored && i == activeIndex){
                        textPaint.setColor(activeColor);
                    }
                    canvas.drawBitmap(bitmap, letterX - bitmap.getWidth() / 2 - 5, offset - bitmap.getHeight() / 2, textPaint);
                    textPaint.setAlpha(88);
                } else {
                    textPaint.setColorFilter(dimFilter);
                    canvas.drawBitmap(bitmap, letterX - bitmap.getWidth() / 2 - 5, offset - bitmap.getHeight() / 2, textPaint);
                }
                textPaint.setColorFilter(null);
                textPaint.setColor(color);
                canvas.setDrawFilter(filter);
                canvas.restoreToCount(save);
                // Advances by the unscaled bitmap height plus the gap.
                offset += bitmap.getHeight() + letterGap;
            } else {
                if (i >= startIndex && i <= endIndex) {
                    textPaint.setAlpha(255);
                    // The colour is saved after alpha is set to 255. setColor also resets alpha,
                    // so the 88 has to be applied after the colour is restored.
                    int color = textPaint.getColor();
                    if (mirrored && i == activeIndex){
                        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        if (i == activeIndex){
                            textPaint.setColor(activeColor);
                        }
                    }
                    canvas.drawText(letter, letterX, offset, textPaint);
                    // The typeface is reset whenever the active row is drawn in range.
                    if (i == activeIndex){
                        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    textPaint.setColor(color);
                    textPaint.setAlpha(88);
                } else {
                    canvas.drawText(letter, letterX, offset, textPaint);
                }
                offset += fontSize + letterGap;
                // Resetting letterX here keeps rows outside the effect range at x 0.
                letterX = 0f;
            }
        }
        try {canvas.restore();} catch (Exception ignored) {}
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: height 900, 28 letters at fontSize 30 need 840. The gap becomes 60 / 28 ≈ 2.14
        // and totalLength becomes 900, so the column does not scroll. If the letters do not fit,
        // the gap is 0 and the column scrolls.
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        totalLength = fontSize * (float) letters.length();

        if (totalLength < contentHeight && letters.length() > 0) {
            letterGap = (contentHeight - totalLength) / letters.length();
            totalLength = contentHeight;
        } else {
            letterGap = 0;
        }
        // Full-width strip of rulerWidth at the right edge. It reaches 20 pixels past
        // contentHeight, measured from the view's top.
        hitRect.set(getWidth() - rulerWidth,
                0,
                getWidth(),
                (int) contentHeight + 20
        );
        centerX = getWidth() - rulerWidth / 2;
        // Five rows and four gaps. Example: 30 and 2 give 158.
        effectRange = fontSize * 5f + letterGap * 4;
        invalidate();
    }

    @Override
    public final void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }
}
