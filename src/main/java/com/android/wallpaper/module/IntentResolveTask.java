/*
 * Runs a package manager query off the main thread to learn whether the URI can be viewed, and
 * records the answer in the holder's shared map keyed by URI. Back on the main thread, it writes
 * the label and the intent into a link entry and then runs an optional follow-up.
 */
package com.android.wallpaper.module;

import app.click.TaggedHolder;
import app.launcher.PrefClickListener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.HashMap;

import app.wallpaper4.LinkEntry;

// Looks up whether any activity can view the URI, caches the answer and hands it to the listener.
public final class IntentResolveTask extends AsyncTask {
    public final TaggedHolder holder;
    public final Context context;
    public final Uri uri;
    public final PrefClickListener listener;

    public IntentResolveTask(TaggedHolder holder, Context context, Uri uri, PrefClickListener listener) {
        this.holder = holder;
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Intent intent = new Intent("android.intent.action.VIEW", this.uri);
        if (this.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            // A URI that nothing can open is stored as null rather than skipped, so the map also
            // remembers negative answers.
            intent = null;
        }

        ((HashMap)this.holder.second).put(this.uri, intent);
        return intent;
    }

    @Override
    public final void onPostExecute(Object result) {
        Intent intent = (Intent)result;
        PrefClickListener outer = this.listener;
        // The listener nests two pairs: outer.first holds the entry and the runnable, and
        // outer.second holds the label.
        PrefClickListener inner = (PrefClickListener)outer.first;
        LinkEntry entry = (LinkEntry)inner.first;
        entry.label = (CharSequence)outer.second;
        entry.intent = intent;
        Runnable callback = (Runnable)inner.second;
        if (callback != null) {
            callback.run();
        }

    }
}
