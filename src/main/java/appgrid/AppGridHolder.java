package appgrid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pinyin.ShortcutInfo2;
import com.collection.widgetbox.customview.MultiActionClickListener;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;

import java.util.ArrayList;

/**
 * The app chooser's grid (when it does not page): one ticked or unticked cell per app; a tap
 * toggles the tick within the chooser's limit (MultiActionClickListener type 6), and dispatcher
 * (the title's count, when there is a title) is told.
 */
public final class AppGridHolder extends RecyclerView.Adapter<AppCheckHolder> {
    public LayoutInflater inflater;
    public ArrayList<ShortcutInfo2> items;
    public RecyclerView recyclerView;
    public ActionDispatcher dispatcher;

    @NonNull
    @Override
    public AppCheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppCheckHolder(inflater.inflate(R.layout.app_select_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppCheckHolder holder, int position) {
        ShortcutInfo2 info = items.get(position);
        holder.iconImage.setImageBitmap(info.icon);
        holder.titleText.setText(info.title);
        holder.checkImage.setImageResource(info.pending ? R.drawable.app_check : R.drawable.app_uncheck);
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, info, 6, holder));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
