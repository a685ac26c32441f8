/*
 * Binds a list of emoji items into RecyclerView rows. Each row loads the item's imageUrl with
 * Glide and shows a play icon when a GIF named after the item is already stored in the app's
 * external files folder, otherwise a download icon. Row clicks go to an ActionClickListener built
 * from code 1, this adapter and the row's holder.
 */
package emoji.adapter;

import app.click.ActionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.t.launcher.cool.R;

import emoji.model.EmojiItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class EmojiAdapter extends RecyclerView.Adapter {
    public final Fragment fragment;
    public final List<EmojiItem> items;

    // True when a matching .gif/.GIF file exists in the app's ".EmojiGif" folder.
    public final boolean isDownloaded(String name) {
        ArrayList<String> fileNames;
        // A detached fragment has no activity, so the check reports the item as not downloaded.
        Context context = fragment.getActivity();
        if (null == context) {
            return false;
        }
        File externalFilesDir = context.getExternalFilesDir(null);
        if (null == externalFilesDir) {
            fileNames = null;
        } else {
            ArrayList<String> names = null;
            // The folder is listed again on every call. listFiles gives null when the folder is
            // missing or unreadable, which leaves fileNames null and the result false.
            File[] listFiles = new File(externalFilesDir.getPath() + "/.EmojiGif/").listFiles();
            if (null != listFiles) {
                names = new ArrayList<>();
                for (int i = 0; i < listFiles.length; i++) {
                    names.add(listFiles[i].getName());
                }
            }
            fileNames = names;
        }
        if (null != fileNames) {
            for (String fileName : fileNames) {
                // Only the exact lowercase and uppercase extensions match: for the name smile,
                // smile.gif and smile.GIF count, but smile.Gif does not.
                if ((name + ".GIF").equals(fileName) || (name + ".gif").equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public EmojiAdapter(Fragment fragment, List<EmojiItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) viewHolder;
        Glide.with(emojiViewHolder.emojiImage).load(this.items.get(position).imageUrl).into(emojiViewHolder.emojiImage);
        // Both icons are set on every bind so a recycled row never keeps the previous item's
        // state, and INVISIBLE keeps each icon's layout space.
        if (isDownloaded(this.items.get(position).name)) {
            emojiViewHolder.playImage.setVisibility(View.VISIBLE);
            emojiViewHolder.downloadImage.setVisibility(View.INVISIBLE);
            return;
        }
        emojiViewHolder.downloadImage.setVisibility(View.VISIBLE);
        emojiViewHolder.playImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        EmojiViewHolder emojiViewHolder = new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoji, null));
        // The listener is attached once when the holder is created, so rebinding the row does not
        // register it again.
        emojiViewHolder.root.setOnClickListener(new ActionClickListener(1, this, emojiViewHolder));
        return emojiViewHolder;
    }
}
