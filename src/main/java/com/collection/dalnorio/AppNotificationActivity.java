package com.collection.dalnorio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import app.notify.AppListAdapter;

/**
 * The apps of the floating window: every installed app the floating window service listed
 * (PhotoRecord.pathCache, the chosen ones first), each with a switch that puts it on the window.
 */
public class AppNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notification);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.app_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        AppListAdapter adapter = new AppListAdapter();
        adapter.context = this;
        list.setAdapter(adapter);
    }
}
