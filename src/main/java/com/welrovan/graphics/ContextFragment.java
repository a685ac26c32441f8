/*
 * Fragment whose getContext returns an assigned hostContext, and falls back to the attached
 * Activity while none is set.
 */
package com.welrovan.graphics;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public final class ContextFragment extends Fragment {
    /**
     * While this stays null, getContext returns getActivity(), which is null before the fragment
     * is attached.
     */
    public Context hostContext;

    @Override // android.app.Fragment
    public final Context getContext() {
        Context ctx = this.hostContext;
        return ctx == null ? getActivity() : ctx;
    }

    @Override // android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
