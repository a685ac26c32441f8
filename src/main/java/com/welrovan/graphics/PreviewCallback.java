/*
 * Ties one preview session to its provider, so that either the caller's binder dying or any
 * message arriving through the returned Messenger ends it through
 * GridCustomizationsProvider.releasePreview. The released flag is set and checked there under the
 * provider's lock, so the second trigger does nothing.
 */
package com.welrovan.graphics;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public final class PreviewCallback implements Handler.Callback, IBinder.DeathRecipient {
    public final GridCustomizationsProvider provider;
    public boolean released;
    public final PreviewRequest state;

    public PreviewCallback(GridCustomizationsProvider gridCustomizationsProvider, PreviewRequest previewRequest) {
        this.provider = gridCustomizationsProvider;
        this.released = false;
        this.state = previewRequest;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        int flags = GridCustomizationsProvider.defaultFlags;
        this.provider.releasePreview(this);
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int flags = GridCustomizationsProvider.defaultFlags;
        this.provider.releasePreview(this);
        // Returning true marks the message as handled.
        return true;
    }
}
