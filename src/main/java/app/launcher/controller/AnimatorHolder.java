package app.launcher.controller;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.colorscheme.ProviderUris;

import com.android.customization.model.grid.GridOption;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Several small holders under one name; the constructor picks what the fields hold:
 * getInstance (kind 0) watches the music volume for the widgets (context and target the
 * application, source its ContentChangeObserver of kind 12, holder the AppHolder that reloads the
 * widgets); kind 14 holds the grid options' preview renderer in delegate; kind 5 keeps the image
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
    /** A widget's views (SmileQuoteView kind 5): its root, its text and, in imageViews, its icons. */
    public View rootView;
    public android.widget.TextView textView;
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
            this.source = new com.android.customization.model.color.ContentChangeObserver(this, new Handler(), 12);
            this.context = context.getApplicationContext();
            this.target = this.context;
        } else {
            this.context = context;
        }
    }

    public AnimatorHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Kind 5: the quote widget's image views (its smile icons), as image views. */
    public List<ImageView> getIconViews() {
        List<ImageView> icons = new ArrayList<>();
        for (View view : imageViews) {
            icons.add((ImageView) view);
        }
        return icons;
    }

    /** The one volume watcher of the process. */
    public static synchronized AnimatorHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AnimatorHolder(context, 0);
        }
        return instance;
    }

    /**
     * Kind 14: the grid options the app's grid provider lists (its list_options: name, is_default),
     * read once and kept in target; reload reads them again. Empty when the provider lists none.
     */
    public List<GridOption> loadItems(boolean reload) {
        if (target == null || reload) {
            ArrayList<GridOption> options = new ArrayList<>();
            Context ctx = (Context) context;
            try (Cursor cursor = ctx.getContentResolver().query(new ProviderUris(ctx).getUri("list_options"), null, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    options.add(new GridOption(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) == 1));
                }
            } catch (RuntimeException e) {
                // no provider or no such columns: no options
            }
            target = options;
        }
        return (List<GridOption>) target;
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
