/*
 * Fragment that shows the list from its "data" argument as a four-column RecyclerView grid through
 * EmojiAdapter. The argument is read in onCreate, so the fragment needs its arguments set before
 * that runs.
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
import gallery.decoration.GridSpacingDecoration;

public class EmojiGridFragment extends Fragment {

    public List data;
    public RecyclerView recyclerView;
    public EmojiAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (List) getArguments().getSerializable("data");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate your fragment layout containing RecyclerView
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        recyclerView = view.findViewById(R.id.myrv);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        // A missing "data" entry is replaced by an empty list, so the adapter never gets null and
        // the grid simply shows nothing.
        if (data == null)
            data = new ArrayList();
        adapter = new EmojiAdapter(this, data);

        recyclerView.setLayoutManager(layoutManager);

        // Pixel dimension truncated to int for the spacing decoration, so 7.5 px becomes 7.
        float padding = getResources().getDimension(R.dimen.item_emoji_padding_bottom);
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) padding));
        recyclerView.setAdapter(adapter);

        return view;
    }

}
