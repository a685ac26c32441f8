package app.launcher.controller;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import com.android.customization.model.grid.GridOption;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

import app.colorscheme.ProviderUris;

/**
 * Several small holders under one name; the constructor picks what the fields hold:
 * getInstance (kind 0) watches the music volume for the widgets (context and target the
 * application, source its ContentChangeObserver of kind 12, holder the AppHolder that reloads the
 * widgets); kind 14 holds the grid options' preview renderer in delegate and reads the options
 * from the grid provider (target its ProviderUris, source the options read); kind 5 keeps the image
 * views a quote widget tints; bind gives the title bar of an editor layout (imgBack, tvTitle).
 */
public final class AnimatorHolder {
    public static AnimatorHolder instance;

    public final int kind;
    public Object context;
    public Object target;
    public Object source;
    public Object holder;
    public Object delegate;
    public ArrayList<View> imageViews;
    public View root;
    public Object imgBack;
    public Object tvTitle;
    // Read by the animations, corner and switch code that hand such a holder in.
    public Object dispatcher;
    public Object animatorSet;
    public Object drawableDispatcher;
    public Object animatorDispatcher;
    public Handler uiHandler;

    public AnimatorHolder(Context context, int kind) {
        this.kind = kind;
        if (kind != 14) {
            this.context = context.getApplicationContext();
            this.target = this.context;
        } else {
            this.context = context;
            this.target = new ProviderUris(context);
        }
    }

    /**
     * Kind 14: the grid options the grid provider lists ("list_options", one row per grid: name,
     * is_default), read once and again when reload is set. No provider answering gives none.
     */
    @SuppressWarnings("unchecked")
    public List<GridOption> loadItems(boolean reload) {
        if (source == null || reload) {
            ArrayList<GridOption> options = new ArrayList<>();
            ProviderUris uris = (ProviderUris) target;
            if (uris.uri != null) {
                try (Cursor cursor = ((Context) context).getContentResolver()
                        .query(uris.getUri("list_options"), null, null, null, null)) {
                    while (cursor != null && cursor.moveToNext()) {
                        options.add(new GridOption(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                                Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_default")))));
                    }
                }
            }
            source = options;
        }
        return (List<GridOption>) source;
    }

    public AnimatorHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /** The one volume watcher of the process. */
    public static synchronized AnimatorHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AnimatorHolder(context, 0);
        }
        return instance;
    }

    /** The title bar included in an editor layout: its back button and its title. */
    public static AnimatorHolder bind(View view) {
        AnimatorHolder binding = new AnimatorHolder(1, false);
        binding.root = view;
        binding.imgBack = view.findViewById(R.id.img_back);
        binding.tvTitle = view.findViewById(R.id.tv_title);
        return binding;
    }
}
