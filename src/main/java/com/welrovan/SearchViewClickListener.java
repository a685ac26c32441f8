/*
 * Handles clicks for the apps search view, with the behavior fixed by the action code passed to
 * the constructor. The two search actions read the current text. Any exception while starting them
 * is printed and answered with a short toast using the no_google_play_toast string.
 */
package com.welrovan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.t.launcher.cool.R;

/**
 * Action 0 clears the search text and hides the clicked view. Action 1 and any other value pass
 * the text to d_2.searchStore or d_2.searchWeb.
 */
public final class SearchViewClickListener implements View.OnClickListener {
    public final int action;
    public final AppsSearchView view;

    public SearchViewClickListener(AppsSearchView searchView, int action) {
        this.action = action;
        this.view = searchView;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                AppsSearchView appsSearchView = this.view;
                TextView searchEdit = appsSearchView.searchEdit;
                // Without an edit field the text is left alone, but the clicked view is still
                // hidden.
                if(searchEdit != null) {
                    searchEdit.setText("");
                }

                // view here is the clicked View parameter, which shadows the field, so the clicked
                // view becomes INVISIBLE, not the search view.
                view.setVisibility(4);
                break;
            case 1:
                AppsSearchView playSearchView = this.view;
                try {
                    // Concatenation turns the edit text's CharSequence into a String. A null
                    // searchEdit throws inside the try and shows the toast.
                    com.bumptech.glide.d_2.searchStore(playSearchView.context, "" + playSearchView.searchEdit.getText());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Context context = playSearchView.context;
                    Toast.makeText(context, context.getString(R.string.no_google_play_toast), 0).show();
                }
                break;
            default:
                AppsSearchView webSearchView = this.view;
                try {
                    // The web path shows the same toast when it fails.
                    com.bumptech.glide.d_2.searchWeb(webSearchView.context, "" + webSearchView.searchEdit.getText());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Context context = webSearchView.context;
                    Toast.makeText(context, context.getString(R.string.no_google_play_toast), 0).show();
                }
        }

    }
}
