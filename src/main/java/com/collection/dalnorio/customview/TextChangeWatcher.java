/*
 * Shared text watcher whose kind picks the target and the callback that acts. Kind 0 copies a
 * TitleView's text into its bound widget config after each edit. Kind 1 filters an
 * AppsSearchView's adapter and shows or hides its cancel button. Kind 2 stores a TNineAppSearch
 * query and restarts its loader, and any other kind updates a MainActivity character counter.
 * target is cast to the type its kind expects.
 */
package com.collection.dalnorio.customview;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.config.SectionBinder;
import app.dispatch3.EditWidgetConfig;
import app.util2.MultiTypeHandler;

import com.example.feedback_client.MainActivity;
import com.welrovan.AppsSearchAdapter;
import com.welrovan.AppsSearchView;
import com.welrovan.TNineAppSearch;

import java.util.Objects;

public final class TextChangeWatcher implements TextWatcher {

    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * Counter colors saved the first time the limit is passed so they can be restored later; the
     * field belongs to this watcher instance.
     */
    private ColorStateList defaultCounterColors;

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                MultiTypeHandler titleBinding = ((TitleView) target).titleBinding;
                if(titleBinding != null)
                {
                    // The text is read from titleEdit rather than from s; once the edit is done
                    // both hold the same content.
                    String title = ((TitleView) target).titleEdit.getText().toString();
                    EditWidgetConfig config = (EditWidgetConfig) titleBinding.primary;
                    // dirty is set on every edit, including when the title is cleared to empty, and
                    // has the preview show the title.
                    config.dirty = true;
                    // The same config object is updated in place and posted back to the
                    // SectionBinder's view model so observers redraw the title.
                    config.title = title;
                    ((SectionBinder) titleBinding.secondary).viewModel.getConfigLiveData().setValue(config);
                }
                break;
            case 1:
            case 2:
                break;
            default:
                final MainActivity mainActivity = (MainActivity)target;
                final TextView b = mainActivity.counterText;
                // The counter shows the current length over a limit of 1000, for example "1001 /
                // 1000".
                String len = s.length() + "";
                b.setText(len + " / 1000");
                final int length = s.length();
                // From 1001 characters the counter switches to a fixed color; at 1000 or fewer the
                // saved colors come back, which does nothing until the limit has been passed once.
                if (length >= 1001) {
                    if (defaultCounterColors == null) {
                        defaultCounterColors = mainActivity.counterText.getTextColors();
                    }
                    mainActivity.counterText.setTextColor(-65536);
                } else if (defaultCounterColors != null) {
                    mainActivity.counterText.setTextColor(defaultCounterColors);
                }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        switch (kind) {
            case 0:

                break;
            case 1:

                final AppsSearchView appsSearchView = (AppsSearchView) target;
                final AppsSearchAdapter searchAdapter = appsSearchView.searchAdapter;
                if (searchAdapter != null) {
                    // The query is trimmed, so leading or trailing spaces do not change the
                    // result; filtering goes through the adapter's Filter.
                    searchAdapter.getFilter().filter(("" + s).trim());
                    Objects.toString(s);
                }
                else {
                    new RuntimeException("must be call method setApps(...)");
                }
                // INVISIBLE keeps the button's space, so the field does not shift as text appears
                // or clears; a null button is skipped in either branch.
                if (!TextUtils.isEmpty(s)) {
                    ImageView imageView;
                    if (((AppsSearchView) target).cancelButton != null) {
                        imageView = ((AppsSearchView) target).cancelButton;
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    ImageView imageView2;
                    if (((AppsSearchView) target).cancelButton != null) {
                        imageView2 = ((AppsSearchView) target).cancelButton;
                        imageView2.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 2:

                final String i = s.toString();
                final TNineAppSearch tNineAppSearch = (TNineAppSearch) target;

                // restartLoader with id 0 discards the previous loader and asks the TNineAppSearch
                // passed as callbacks for a new one, so the query is stored first.
                tNineAppSearch.query = i;

                tNineAppSearch.loaderManager.restartLoader(0, null, tNineAppSearch);

                break;
        }
    }

    public TextChangeWatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }
}
