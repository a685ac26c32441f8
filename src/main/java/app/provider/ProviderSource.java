package app.provider;

import android.content.Context;

import app.colorscheme.ProviderUris;

/** The launcher's settings provider as a setting store reaches it: the context and its URIs. */
public final class ProviderSource {
    public final Object context;
    public final Object uris;

    public ProviderSource(Context context) {
        this.context = context.getApplicationContext();
        this.uris = new ProviderUris(context);
    }
}
