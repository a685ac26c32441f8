// Stand-in for Taboola's TBLClassicPage (the Taboola SDK is not served): builds the units of one
// page and sets the listener each reports to.
package com.taboola.android;

import android.content.Context;

import com.taboola.android.listeners.TBLClassicListener;

public final class TBLClassicPage {
    public final String pageUrl;
    public final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public TBLClassicUnit build(Context context, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        TBLClassicUnit unit = new TBLClassicUnit(context, null);
        unit.listener = listener;
        return unit;
    }

    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        unit.listener = listener;
    }
}
