/*
 * Fragment that shows the list from its "data" argument as a four-column RecyclerView grid through
 * EmojiAdapter. onCreate reads the argument, so the fragment must be created with arguments set.
 * onCreateView copies each item's name, thumbnail and path into three lists, then wires the
 * adapter and the spacing decoration.
 */
package gallery.grid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

import emoji.adapter.EmojiAdapter;
import emoji.model.EmojiItem;
import gallery.decoration.GridSpacingDecoration;

public class EmojiRecentGridFragment extends Fragment {

    /**
     * Every element must be an EmojiItem, or the copy loop throws ClassCastException; a missing
     * "data" entry leaves this null.
     */
    public List data;
    public RecyclerView recyclerView;
    public EmojiAdapter adapter;
    /**
     * Parallel to data and rebuilt on each onCreateView: index i of names, thumbnails and paths
     * comes from item i.
     */
    public ArrayList<String> names;
    public ArrayList<String> thumbnails;
    public ArrayList<String> paths;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (List) getArguments().getSerializable("data");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate your fragment layout containing RecyclerView
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        names = new ArrayList<>();
        thumbnails = new ArrayList<>();
        paths = new ArrayList<>();
        // With null data the loop is skipped, the three lists stay empty and the adapter receives
        // null.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                EmojiItem emojiItem = (EmojiItem) data.get(i);
                String name = emojiItem.name;
                String thumbnail = emojiItem.thumbnail;
                String path = emojiItem.path;
                names.add(name);
                thumbnails.add(thumbnail);
                paths.add(path);
            }
        }

        recyclerView = view.findViewById(R.id.myrv);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        adapter = new EmojiAdapter(this, data);

        recyclerView.setLayoutManager(layoutManager);

        // getDimension gives pixels as a float, and the cast truncates, so 7.5 px of spacing
        // becomes 7.
        float padding = getResources().getDimension(R.dimen.item_emoji_padding_bottom);
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) padding));
        recyclerView.setAdapter(adapter);

        return view;
    }

}
