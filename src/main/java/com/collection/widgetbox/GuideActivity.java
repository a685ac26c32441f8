/*
 * Shows the activity_guide layout and sends clicks on the back image to a ClickDispatcher built
 * with this activity and code 15.
 */
package com.collection.widgetbox;

import app.dialog.ClickDispatcher;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

public class GuideActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new ClickDispatcher(this, 15));
    }

}
