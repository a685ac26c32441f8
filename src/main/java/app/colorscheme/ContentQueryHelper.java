package app.colorscheme;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/** Queries a provider with a query-args bundle (selection, its arguments and order in the bundle). */
public final class ContentQueryHelper {
    private ContentQueryHelper() {
    }

    /** The rows, or null when the provider is missing or refuses the query. */
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        try {
            return resolver.query(uri, projection, queryArgs, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
