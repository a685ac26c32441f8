package paging;

import java.util.Optional;

import com.android.customization.model.color.ColorSectionController;
import com.android.wallpaper.widget.PageIndicator;
import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager;

/**
 * Page listener of one colour options grid: keeps the page count and the current page on the
 * tab's indicator and remembers the page in the controller's pagePositions slot.
 */
public final class PageChangeCallback implements PageGridLayoutManager.PageListener {
    public final ColorSectionController controller;
    public final int tabIndex;
    public final PageIndicator indicator;

    public PageChangeCallback(ColorSectionController controller, int tabIndex, PageIndicator indicator) {
        this.controller = controller;
        this.tabIndex = tabIndex;
        this.indicator = indicator;
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        if (indicator != null) {
            indicator.setPageCount(pageSize);
        }
    }

    @Override
    public void onPageSelect(int pageIndex) {
        if (indicator != null) {
            indicator.setLocation(pageIndex);
        }
        if (controller != null && tabIndex >= 0 && tabIndex < controller.getPagePositions().length) {
            controller.getPagePositions()[tabIndex] = Optional.of(pageIndex);
        }
    }
}
