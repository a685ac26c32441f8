/*
 * Lists the activities that handle ACTION_SET_WALLPAPER and shows their labels in a ListView built
 * in code. A tap starts the chosen activity directly.
 */
package customize;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker page of the apps that offer wallpapers (those that handle SET_WALLPAPER); a tap
 * opens the app's wallpaper chooser.
 */
public class ListAppsPage extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PackageManager pm = requireContext().getPackageManager();
        // No query flags are passed. The returned order is kept, because list positions are later
        // used as indexes into apps.
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0);
        ArrayList<String> labels = new ArrayList<>();
        for (ResolveInfo info : apps) {
            // Labels are added one per entry in the same order, so position i of the adapter is
            // apps[i].
            labels.add(info.loadLabel(pm).toString());
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ResolveInfo info = apps.get(position);
            // Naming the package and class sends the intent to exactly the tapped activity instead
            // of to any handler.
            startActivity(new Intent(Intent.ACTION_SET_WALLPAPER)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name));
        });
        // The inflater and container are not used; the view is created directly.
        return list;
    }
}
