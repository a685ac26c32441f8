package com.example.emoji2.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.emoji.tasks.BackgroundTask;
import com.google.android.material.tabs.TabLayout;
import com.t.launcher.cool.R;
import emoji.model.EmojiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The emoji pages: fetches the emoji configuration from the content server (configUrl names the
 * list's address as "emoji_cfg"), sorts the emojis into six pages by their "category" and shows
 * each page as a tab. A tap on an emoji downloads its GIF, or opens it to share once it is in.
 */
public class EmojiMainActivity extends AppCompatActivity {
    /** The page of each category, in tab order. */
    public static final String[] CATEGORIES = {"all", "history", "stats", "recent", "favorite", "popular"};

    public String configUrl = "https://res.example/emoji/config.json";
    public final Settings settings = new Settings();
    public ArrayList fragments = new ArrayList();
    public final ArrayList<EmojiItem> gridData = new ArrayList<>();
    public final ArrayList<EmojiItem> historyData = new ArrayList<>();
    public final ArrayList<EmojiItem> statsData = new ArrayList<>();
    public final ArrayList<EmojiItem> recentData = new ArrayList<>();
    public final ArrayList<EmojiItem> favoriteData = new ArrayList<>();
    public final ArrayList<EmojiItem> popularData = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /** Where the emoji list is fetched from; the configuration replaces the default. */
    public static final class Settings {
        public String emojiCfgUrl = "https://res.example/emoji/emoji_cfg.json";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_main);
        viewPager = findViewById(R.id.emoji_pager);
        tabLayout = findViewById(R.id.emoji_tabs);
        new BackgroundTask(this, 0).execute();
    }

    /**
     * Reads {"emojis": [{"name", "category", "image", "thumbnail", "url"}, ...]} into the pages:
     * every emoji goes to the first page and to the page of its category. Each downloaded GIF is
     * kept as NAME.gif in the app's ".EmojiGif" folder.
     */
    public static void parseEmojiConfig(EmojiMainActivity activity, String json) throws Exception {
        JSONArray emojis = new JSONObject(json).getJSONArray("emojis");
        ArrayList[] pages = {activity.gridData, activity.historyData, activity.statsData,
                activity.recentData, activity.favoriteData, activity.popularData};
        for (ArrayList page : pages) {
            page.clear();
        }
        String folder = activity.getExternalFilesDir(null) + "/.EmojiGif/";
        for (int i = 0; i < emojis.length(); i++) {
            JSONObject o = emojis.getJSONObject(i);
            EmojiItem item = new EmojiItem();
            item.name = o.getString("name");
            item.category = o.optString("category");
            item.imageUrl = o.optString("image");
            item.thumbnail = o.optString("thumbnail", item.imageUrl);
            item.url = o.optString("url");
            item.path = folder + item.name + ".gif";
            activity.gridData.add(item);
            for (int c = 1; c < CATEGORIES.length; c++) {
                if (CATEGORIES[c].equals(item.category)) {
                    pages[c].add(item);
                }
            }
        }
    }

    /** The tab of page index: its title. */
    public View createTabView(int index) {
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.emoji_tab, null);
        tab.setText(getResources().getStringArray(R.array.emoji_tabs)[index]);
        return tab;
    }
}
