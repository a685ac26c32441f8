package transition;

import android.view.View;

import com.welrovan.PagedView;

/**
 * A page effect of the drawer's pages (the "transition effect" setting): while the pages scroll,
 * each page is turned, scaled, moved or faded by its progress against the screen centre (0
 * centred, -1 one page to the left, 1 one page to the right). Each page starts from its plain
 * look, so switching effects leaves nothing behind.
 */
public abstract class TransitionEffect {

    public void apply(PagedView pages, int screenCenter) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getPageAt(i);
            if (page == null) {
                continue;
            }
            float progress = pages.getScrollProgress(page, screenCenter, i);
            progress = Math.max(-1f, Math.min(1f, progress));
            page.setRotation(0f);
            page.setRotationX(0f);
            page.setRotationY(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setAlpha(1f);
            page.setVisibility(View.VISIBLE);
            page.setPivotX(page.getMeasuredWidth() / 2f);
            page.setPivotY(page.getMeasuredHeight() / 2f);
            page.setCameraDistance(6500f * pages.density);
            transform(page, progress);
        }
    }

    /** Changes page for its progress (from -1 to 1). */
    protected abstract void transform(View page, float progress);
}
