/*
 * Receives the result of the magic-finger list request that CalteZaAdapter starts. Local and
 * network data take the same path: applyLoadedItems rebuilds the list, then the loading indicator
 * is hidden. A failure only hides the indicator and keeps the current items.
 */
package app.calteza;

import com.lib.jalraro.fingerslideanim.CalteZaContainerView;
import com.lib.request.Request;

import java.util.ArrayList;

/**
 * Applies the loaded magic-finger list to the adapter and notifies its container.
 * On failure the container's loading indicator is hidden.
 */
public final class AdapterLoadCallback implements Request.Callback {

    public final CalteZaAdapter adapter;

    public AdapterLoadCallback(CalteZaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLocalData(ArrayList nodes) {
        CalteZaAdapter adapter = this.adapter;
        CalteZaAdapter.applyLoadedItems(adapter, nodes);
        int mode = CalteZaContainerView.DEFAULT_FLAG;
        adapter.container.hideLoading();
    }

    @Override
    public final void onFailure(Throwable t) {
        this.adapter.container.hideLoading();
    }

    @Override
    public final void onNetData(ArrayList nodes) {
        // A network result after local data rebuilds the shared list from scratch, so it replaces
        // the local entries rather than adding to them.
        CalteZaAdapter adapter = this.adapter;
        CalteZaAdapter.applyLoadedItems(adapter, nodes);
        int mode = CalteZaContainerView.DEFAULT_FLAG;
        adapter.container.hideLoading();
    }
}
