/*
 * Lists the available photo frames as a three-column grid of previews. onCreate pairs each preview
 * drawable from photo_frame_bg_preview with the name at the same index in photo_frame_value and
 * stores the pairs in frameItems. It then attaches an adapter built from this activity, a spacing
 * decoration and a vertical grid. It also records the screen size in pixels, sets the cancel
 * listener and registers a photo picker launcher. A result with request code 24906 closes the
 * screen.
 */
package com.midelor.photoframe;

import app.dialog.ClickDispatcher;

import app.tasks.DelegatingCallback;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import rahmen.RahmenItem;
import rahmen.SelectRahmenHolder;
import rahmen.SpacingDecoration;

import util.DimenUtils;

import java.util.ArrayList;

public class SelectRahmenActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate, one item per preview drawable, in array order.
     */
    public final ArrayList frameItems = new ArrayList();
    public RecyclerView frameList;
    public int itemSpacing = 0;
    public int itemCount;
    public int screenWidth, screenHeight;
    public static final int unusedValue = 0;
    public ActivityResultLauncher pickLauncher;

    public SelectRahmenActivity() {
        new ArraySet<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahemn_selelct_activity);
        // 12 dp of spacing, turned into pixels with the display metrics of the current resources.
        itemSpacing = DimenUtils.dpToPx(12.0F, getResources().getDisplayMetrics());
        TypedArray sr = getResources().obtainTypedArray(R.array.photo_frame_bg_preview);
        int[] values = new int[sr.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = sr.getResourceId(i, 0);
        }
        sr.recycle();
        String[] value = getResources().getStringArray(R.array.photo_frame_value);
        // The loop is bounded by the preview array, so photo_frame_value needs at least as many
        // entries or value[i] throws.
        for (int i = 0; i < values.length; i++) {
            RahmenItem frameItem = new RahmenItem();
            frameItem.value = value[i];
            frameItem.previewResId = values[i];
            frameItems.add(frameItem);
        }
        frameList = (RecyclerView) findViewById(R.id.rahmen_rv);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new ClickDispatcher(this, 12));
        DimenUtils.setStatusBarTransparent(getWindow());
        DimenUtils.setNavBarTransparent(getWindow());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        SelectRahmenHolder adapter = new SelectRahmenHolder(this);
        frameList.setAdapter(adapter);
        // Three columns, vertical scrolling, not reversed.
        frameList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        frameList.addItemDecoration(new SpacingDecoration(this));
        // Registered in onCreate because AndroidX launchers must be registered before the activity
        // is started.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new DelegatingCallback(this, 16));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code goes only to the superclass, and the screen stays open.
        if (requestCode == 24906) {

            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
