package app.widgetbase;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.drawable.RoundedDrawable;

/**
 * In-app view of a widget (the editor's preview of the battery widgets): a content frame
 * (contentView, also named container) that the subclass inflates its layout into, the tile's
 * colours, and the hooks the editor calls to change background, theme and font colour.
 */
public class ContentWidgetBase extends FrameLayout {

    public final FrameLayout contentView;
    public final FrameLayout container;
    /** The tile's colour as the subclass sets it up, and the colour to go back to. */
    public int backgroundColor;
    public int defaultBackgroundColor;
    /** The tile's background and accent colours that refreshColors applies. */
    public int primaryColor;
    public int secondaryColor;
    /** The tile background built from primaryColor; cleared to be built again with new colours. */
    public Drawable cachedBackground;

    public ContentWidgetBase(Context context) {
        super(context);
        contentView = new FrameLayout(context);
        container = contentView;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Paints the content in the background colour the subclass set up, once its layout is in
     * (subclasses call it under the names setupContent, applyColors and initContainer too).
     */
    public void initContent() {
        primaryColor = backgroundColor;
        cachedBackground = null;
        refreshColors();
    }

    public void setupContent() {
        initContent();
    }

    public void applyColors() {
        initContent();
    }

    public void initContainer() {
        initContent();
    }

    public String getTitle() {
        return "";
    }

    public String getWidgetName() {
        return getTitle();
    }

    public void refresh() {
        refreshContent();
    }

    public void refreshContent() {
        invalidate();
    }

    /** Applies primaryColor to the tile. */
    public void refreshColors() {
        if (cachedBackground == null) {
            cachedBackground = new ColorDrawable(primaryColor);
        }
        contentView.setBackground(cachedBackground);
        refreshContent();
    }

    /** A background picture for the tile (rounded to its corners). */
    public void applyBackground(RoundedDrawable background) {
        contentView.setBackground(background);
    }

    /** Shows the wallpaper through the tile, with the given picture behind the content if any. */
    public void applyWallpaper(RoundedDrawable drawable) {
        Drawable background = drawable;
        contentView.setBackground(background);
    }

    public void applyDarkTheme() {
        backgroundColor = defaultBackgroundColor;
    }

    public void clearBackground() {
        contentView.setBackground(null);
    }

    /** The font colour the user picked, handed to whichever text hook the subclass overrides. */
    public void applyFontColor(int color) {
        setLevelTextColor(color);
        setTextColorLevel(color);
        setTextColor(color);
        applyTextColor(color);
    }

    public void setLevelTextColor(int color) {
    }

    public void setTextColorLevel(int color) {
    }

    public void setTextColor(int color) {
    }

    public void applyTextColor(int color) {
    }

    public int horizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    public int verticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int getHorizontalPadding() {
        return horizontalPadding();
    }

    public int getVerticalPadding() {
        return verticalPadding();
    }

    public int horizontalInset() {
        return horizontalPadding();
    }

    public int verticalInset() {
        return verticalPadding();
    }
}
