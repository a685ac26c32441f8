package com.midelor.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Invisible screen. It opens the system image picker and forwards the picked URI, with widget_id,
 * to CropPhotoActivity, then always closes.
 */
public class SelectPhotoHideActivity extends Activity {
    public int widgetId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        widgetId = intent.getIntExtra("widget_id", 0);
        Intent getIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        getIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getIntent.setType("image/*");

        boolean multipleSelect = true;
        getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleSelect);

        startActivityForResult(getIntent, requestCode);
    }

    public final int requestCode = 1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Only data.getData() is forwarded. A result without a single data URI closes the
            // screen without cropping.
            if (data == null || data.getData() == null) {
                finish();
                return;
            }
            // The picked URI goes as the one-item list that the crop screen reads, as its other
            // callers send it.
            Intent run = new Intent(this, CropPhotoActivity.class);
            run.putExtra("is_select_images_uri", new ArrayList<>(Collections.singletonList(data.getData())));
            run.putExtra("widget_id", widgetId);
            startActivity(run);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // We're done either way, so finish the handler.
        finish();
    }
}
