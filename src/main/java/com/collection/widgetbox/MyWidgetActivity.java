/*
 * Shows the activity_my_widget layout and adds no behaviour beyond that of AppCompatActivity.
 */
package com.collection.widgetbox;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

public class MyWidgetActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_widget);

    }

}
