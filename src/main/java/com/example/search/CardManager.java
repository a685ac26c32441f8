package com.example.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarRecyclerBinding;
import app.search.CardDragCallback;
import app.search.CardItem;
import app.search.CardManagerAdapter;
import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * Lets the user reorder the search cards (drag) and show or hide each. Started with the cards as
 * the "list" extra ("name:1" shown, "name:0" hidden); returns them the same way when it closes.
 */
public class CardManager extends AppCompatActivity {
    public final ArrayList cards = new ArrayList();
    /** The card ids in the order the cards came in (AppItemComparator mode 5 sorts by it). */
    public final ArrayList<String> cardOrder = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarRecyclerBinding binding = DataBindingUtil.setContentView(this, R.layout.card_manager);
        binding.toolbar.setTitle(R.string.search_card_manage);
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        if (list != null) {
            for (String entry : list) {
                String[] parts = entry.split(":");
                CardItem item = new CardItem();
                item.id = parts[0];
                item.text = getString("top_sites".equals(item.id) ? R.string.search_top_sites : R.string.search_hot_words);
                item.shown = parts.length < 2 || !"0".equals(parts[1]);
                cards.add(item);
                cardOrder.add(item.id);
            }
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardManagerAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new CardDragCallback(this)).attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void finish() {
        ArrayList<String> list = new ArrayList<String>();
        for (Object card : cards) {
            CardItem item = (CardItem) card;
            list.add(item.id + (item.shown ? ":1" : ":0"));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", list));
        super.finish();
    }
}
