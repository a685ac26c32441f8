package cache;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.HashSet;

import app.observer.ChangeCallback;
import app.service.PrefsStore;

/**
 * The network state of the app (a PrefsStore of kind 5): keeps the networks that are up (the
 * store's set) and tells the store's listeners (ChangeCallback) whenever one comes or goes.
 */
public final class CacheListener extends ConnectivityManager.NetworkCallback {
    public final PrefsStore owner;

    public CacheListener(PrefsStore owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        synchronized (owner) {
            ((HashSet) owner.context).add(network);
        }
        notifyListeners();
    }

    @Override
    public void onLost(Network network) {
        synchronized (owner) {
            ((HashSet) owner.context).remove(network);
        }
        notifyListeners();
    }

    void notifyListeners() {
        ArrayList listeners;
        synchronized (owner) {
            listeners = new ArrayList((ArrayList) owner.cache);
        }
        for (Object listener : listeners) {
            ((ChangeCallback) listener).onChange();
        }
    }
}
