package openid;

import android.os.IBinder;

/**
 * The open-ID service in another process: calls go over its binder (remote).
 */
public final class OpenIdProxy implements IOpenId {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
