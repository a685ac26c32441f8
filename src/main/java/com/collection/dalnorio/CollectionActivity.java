package com.collection.dalnorio;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.t.launcher.cool.R;

import app.widget5.CollectionAdapter;
import app.widget5.CollectionNavClickListener;
import app.widget5.CollectionPageListener;
import app.widget5.DateSelectorClickListener;
import collection.CollectionData;

/**
 * The collection (or history, by the "title" extra): one page a day of the last ten days, paged
 * with previous and next, a date list to jump to a day, and a button to collect a day's saying.
 */
public class CollectionActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public TextView dateText;
    public AlertDialog dateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        CollectionData.load(this);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : getString(R.string.collection_title));
        dateText = findViewById(R.id.date_tv);
        dateText.setOnClickListener(new DateSelectorClickListener(this));
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new CollectionAdapter(this));
        viewPager.registerOnPageChangeCallback(new CollectionPageListener(this));
        dateText.setText((CharSequence) CollectionData.dates.get(0));
        findViewById(R.id.iv_back).setOnClickListener(new CollectionNavClickListener(this, 0));
        findViewById(R.id.previous).setOnClickListener(new CollectionNavClickListener(this, 1));
        findViewById(R.id.next).setOnClickListener(new CollectionNavClickListener(this, 2));
        findViewById(R.id.done).setOnClickListener(new CollectionNavClickListener(this, 3));
    }
}
