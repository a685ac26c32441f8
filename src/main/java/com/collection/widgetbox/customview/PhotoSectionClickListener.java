/*
 * Handles the two buttons of a photo section. Type 0 asks the hosting context to open a photo
 * picker, and any other type clears the chosen photo back to its defaults. Both branches read the
 * section's MultiTypeHandler, whose primary is the widget config and whose secondary is the
 * PhotoSectionProvider, and both do nothing when that handler is null.
 */
package com.collection.widgetbox.customview;

import com.collection.dalnorio.customview.PhotoSectionView;

import android.content.Context;
import android.view.View;

import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;
import app.util2.MultiTypeHandler;
import widgetbase.WidgetConfigBase;
import app.media.picker.PickerCallbacks;
import app.dispatch3.EditWidgetConfig;
import app.widget.config.PhotoSectionProvider;

public final class PhotoSectionClickListener implements View.OnClickListener {

    public final PhotoSectionView sectionView;
    public final int type;

    public PhotoSectionClickListener(PhotoSectionView sectionView, int type) {
        this.type = type;
        this.sectionView = sectionView;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                MultiTypeHandler photoHandler = sectionView.photoListener;
                if (photoHandler != null) {
                    PhotoSectionProvider provider = (PhotoSectionProvider) photoHandler.secondary;
                    Context context = provider.context;
                    // The picker is requested only when the provider's context implements
                    // PickerCallbacks; otherwise the click has no effect. The request carries an
                    // ActionDispatcher that wraps the handler with code 22.
                    if (context instanceof PickerCallbacks) {
                        PickerCallbacks pickerCallbacks = (PickerCallbacks) context;
                        pickerCallbacks.onPickerRequest(new ActionDispatcher(photoHandler, 22));
                    }
                }
                break;
            default:
                // Reset the section to the default photo
                MultiTypeHandler handler = sectionView.photoListener;
                if (handler != null) {
                    EditWidgetConfig callback = (EditWidgetConfig) handler.primary;

                    callback.photoPath = "photo_path_def";
                    // selectedPhotoPath is static, so this reset applies to every WidgetConfigBase,
                    // not just this one.
                    WidgetConfigBase.selectedPhotoPath = "selected_photo_path_def";
                    PhotoSectionProvider provider = (PhotoSectionProvider) handler.secondary;

                    // postValue publishes the reset config through the view model's LiveData. It
                    // delivers on the main thread, and several posts made before delivery collapse
                    // into the last one.
                    provider.viewModel.getConfigData().postValue(callback);
                    PhotoSectionView photoSectionView = provider.view;
                    // These UI changes go to the provider's view: the delete button is hidden and
                    // the placeholder image returns.
                    photoSectionView.deletePhotoView.setVisibility(View.GONE);
                    photoSectionView.selectPhotoView.setImageResource(R.mipmap.selected_photo_ic);
                }
                break;
        }
    }
}
