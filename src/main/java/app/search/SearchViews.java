/*
 * Looks up and holds the search screen's views from one inflated root, so callers such as
 * SearchClickListener reach them as fields without repeated lookups. All lookups happen once in
 * the constructor.
 */
package app.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.search.view.ObservableNestedScrollView;
import com.t.launcher.cool.R;

public final class SearchViews {
    public final View root;
    public final ObservableNestedScrollView homeScroll;
    public final LinearLayout cardContainer;
    /**
     * Cleared by SearchClickListener; while it holds text, clearButton is the visible control in
     * place of searchButton and settingsButton.
     */
    public final EditText inputField;
    public final ImageView searchButton;
    public final ImageView clearButton;
    public final ImageView settingsButton;
    public final View engineView;
    public final View resultView;
    public final View helperView;
    public final View darkView;

    /**
     * Any id missing from root leaves its field null, and since the fields are final they cannot
     * be filled later.
     */
    public SearchViews(View root) {
        this.root = root;
        RelativeLayout container = root.findViewById(R.id.search_container);
        this.homeScroll = root.findViewById(R.id.home);
        this.cardContainer = root.findViewById(R.id.card_container);
        LinearLayout search = root.findViewById(R.id.search_layout);
        ImageView style = root.findViewById(R.id.top_search_style);
        this.engineView = root.findViewById(R.id.search_engine);
        this.resultView = root.findViewById(R.id.search_result);
        this.inputField = root.findViewById(R.id.top_content);
        this.searchButton = root.findViewById(R.id.top_search);
        this.clearButton = root.findViewById(R.id.top_search_delete);
        this.settingsButton = root.findViewById(R.id.top_search_setting);
        this.helperView = root.findViewById(R.id.helper_view);
        this.darkView = root.findViewById(R.id.search_dark);
    }
}
