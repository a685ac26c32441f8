package app.init;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Unconfined;
import kotlinx.coroutines.internal.MainDispatcherLoader;

// Reads the "kotlinx.coroutines.main.delay" system property; when it is set,
// the main dispatcher is checked for Delay support.
public abstract class MainDispatcherSetup {
    public static final int NO_DELAY = 0;

    static {
        Dispatchers objRefA = Dispatchers.INSTANCE;
        String flagValue = null;
        // A SecurityException from a sandboxed environment is treated as "no override".
        try {
            flagValue = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        // Boolean.parseBoolean is true only for "true" in any letter case, so any other set value
        // behaves like an unset property.
        if (flagValue != null && Boolean.parseBoolean(flagValue)) {
            CoroutineDispatcher listener = Dispatchers.getMain();
            MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
            MainCoroutineDispatcher delegate = dispatcher.getImmediate();
            // The Delay check looks only at the outer dispatcher, not at its delegate.
            if (!(dispatcher instanceof Delay)) {
                Unconfined u = Unconfined.INSTANCE;
            }
        } else {
            Unconfined u = Unconfined.INSTANCE;
        }
    }
}
