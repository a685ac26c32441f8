package app.network.receiver;

import com.ironsource.environment.NetworkStateReceiver;
import com.ironsource.s9_2;

/**
 * A Runnable that hands the receiver's current state to its callback, if one is set.
 */
public final class NetworkReceiverTask implements Runnable {
    public final NetworkStateReceiver receiver;

    /**
     * Constructs a new NetworkReceiverTask.
     *
     * @param receiver The NetworkStateReceiver instance to trigger.
     */
    public NetworkReceiverTask(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * The callback is read once into a local, so the null check and the call always see the same
     * object.
     */
    @Override
    public void run() {
        s9_2 callback = receiver.b;
        if (callback != null) {
            callback.a(receiver.c);
        }
    }
}
