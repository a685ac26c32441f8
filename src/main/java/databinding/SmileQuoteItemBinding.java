package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.t.launcher.cool.R;

/**
 * The views of one preview cell (layout smile_quote_item) of the widget background and quote
 * template pickers: the preview image (iv, or icon for the quote templates) and the marks of the
 * chosen entry (checkMark, selectedMark).
 */
public final class SmileQuoteItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView iv;
    public final ImageView icon;
    public final ImageView checkMark;
    public final ImageView selectedMark;

    private SmileQuoteItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.iv = rootView.findViewById(R.id.iv);
        this.icon = rootView.findViewById(R.id.icon);
        this.checkMark = rootView.findViewById(R.id.check_mark);
        this.selectedMark = rootView.findViewById(R.id.selected_mark);
    }

    public static SmileQuoteItemBinding inflate(LayoutInflater inflater) {
        return new SmileQuoteItemBinding((FrameLayout) inflater.inflate(R.layout.smile_quote_item, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
