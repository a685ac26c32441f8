/*
 * Handles two kinds of click on the search screen, chosen by the action code. Code 0 opens
 * CardManager with the current card list and logs an analytics event. Any other code clears the
 * search input and puts the toolbar buttons back to their empty-input state.
 */
package app.search;

import android.content.Intent;
import android.view.View;

import com.example.search.CardManager;
import com.example.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity searchActivity = this.activity;
        switch (this.action) {
            case 0:
                Pattern pattern = SearchActivity.pattern;
                Intent intent = new Intent(searchActivity, (Class<?>) CardManager.class);
                intent.putStringArrayListExtra("list", searchActivity.cardList);
                // Request code 1 lets SearchActivity pick out the CardManager result in
                // onActivityResult.
                searchActivity.startActivityForResult(intent, 1);
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_cardmanage");
                return;
            default:
                searchActivity.searchViews.inputField.setText("");
                // 0 is VISIBLE and 8 is GONE: the search and settings buttons reappear and the
                // clear button hides once the text is empty.
                searchActivity.searchViews.searchButton.setVisibility(0);
                searchActivity.searchViews.settingsButton.setVisibility(0);
                searchActivity.searchViews.clearButton.setVisibility(8);
                return;
        }
    }
}
