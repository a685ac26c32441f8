package com.midelor.photoframe;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Invisible screen. It opens the system image picker and forwards the picked URIs, with widget_id,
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
            // The single data URI, or else every clip data URI, is forwarded. A result without
            // any URI closes the screen without cropping.
            ArrayList<Uri> uris = new ArrayList<>();
            if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
            if (uris.isEmpty()) {
                finish();
                return;
            }
            // The picked URIs go as the list that the crop screen reads, as its other
            // callers send it.
            Intent run = new Intent(this, CropPhotoActivity.class);
            run.putExtra("is_select_images_uri", uris);
            run.putExtra("widget_id", widgetId);
            startActivity(run);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // We're done either way, so finish the handler.
        finish();
    }
}
