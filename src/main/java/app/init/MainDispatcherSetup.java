package app.init;

import coroutine.main.Dispatchers;
import coroutine.main.MainDispatchers;
import db.MainDispatcher;
import dispatcher.CoroutineDispatcher;

// Reads the "kotlinx.coroutines.main.delay" system property; when it is set,
// the main dispatcher is checked for Delay support.
public abstract class MainDispatcherSetup {
    public static final int NO_DELAY = 0;

    static {
        int objRefA = Dispatchers.INSTANCE;
        String flagValue = null;
        // A SecurityException from a sandboxed environment is treated as "no override".
        try {
            flagValue = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        // Boolean.parseBoolean is true only for "true" in any letter case, so any other set value
        // behaves like an unset property.
        if (flagValue != null && Boolean.parseBoolean(flagValue)) {
            CoroutineDispatcher listener = PrefClickListener.instance;
            MainDispatcher dispatcher = MainDispatchers.dispatcher;
            MainDispatcher delegate = dispatcher.delegate;
            // The Delay check looks only at the outer dispatcher, not at its delegate.
            if (!(dispatcher instanceof Delay)) {
                Unconfined u = Unconfined.instance;
            }
        } else {
            Unconfined u = Unconfined.instance;
        }
    }
}
