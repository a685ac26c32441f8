package app.loader;

import com.t.launcher.locker.ActionDispatcher;

import lb.i0;
import lb.j_2;

import n1.q_2;
import n1.r_2;
import n1.y_2;

/**
 * The type chooses the delegate. 1 uses n1.c_2, 2 uses ActionDispatcher, and any other value uses
 * the shared HTTP client with type reset to 0.
 */
public final class LoaderFactory implements r_2 {
    public static volatile i0 sharedClient;
    public int type;
    public final Object delegate;

    public LoaderFactory(int type) {
        this.type = type;
        switch (type) {
            case 1:
                delegate = new n1.c_2(3);
                return;
            case 2:
                delegate = new ActionDispatcher(26);
                return;
            default:
                // Double-checked locking over the volatile field. Every factory built with a
                // default type shares one client.
                if (sharedClient == null) {
                    synchronized (LoaderFactory.class) {
                        if (sharedClient == null) {
                            sharedClient = new i0();
                        }
                    }
                }
                // Any other type falls back to the shared client loader
                this.type = 0;
                this.delegate = sharedClient;
        }
    }

    @Override
    public final q_2 a(y_2 multiFactory) {
        switch (type) {
            case 0:
                return new MultiModelLoader((j_2) delegate, 0);
            case 1:
                // Factory type 1 maps to loader type 2, the data:image string case.
                return new MultiModelLoader((n1.c_2) delegate, 2);
            default:
                return new o1.a_2((ActionDispatcher) delegate);
        }
    }

    /**
     * Uses the given client instead of the shared one.
     */
    public LoaderFactory(i0 client) {
        this.type = 0;
        this.delegate = client;
    }
}
