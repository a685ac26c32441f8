/*
 * Lists the drawer groups: a fixed all-apps entry followed by the groups stored in LauncherPrefs
 * as one semicolon-separated string with four fields per group. Tapping an editable group opens
 * AppsDrawerGroupSelectAppsActivity with request code 1001. When that returns RESULT_OK, the list
 * is rebuilt and the adapter is notified. The fixed entry cannot be edited and only shows a toast.
 */
package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import launcher.prefs.LauncherPrefs;

public class AppsDrawerGroupsActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener
{
    public final static int DEFAULT_FLAG = 0;
    
    public LayoutInflater inflater;
    public ModeAdapter adapter ;
    public ArrayList groups;
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater systemservice = LayoutInflater.from(this);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = systemservice.inflate(R.layout.activity_drawer_groups, null);
        ListView listView = (ListView) view.findViewById(R.id.groups_list);
        // Runs before the adapter is created, so the adapter starts with a filled groups list.
        loadGroups();
        adapter = new ModeAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(view);
        setTitle(R.string.drawer_groups);
    }

    // Rebuilds the group list: the fixed "all apps" entry plus the stored groups, four fields each.
    public final void loadGroups()
    {
        if(groups == null)
        {
            groups = new ArrayList();
        } else
        {
            groups.clear();
        }
        // Always at position 0 and created with editable false, so tapping it shows the toast
        // instead of opening the editor.
        groups.add(new AppGroup("APPS", getString(R.string.all_apps_button_label), 1, 1, false));
        String s = LauncherPrefs.getDrawerGroups(this);
        if(s != null && !s.isEmpty())
        {
            String[] fields = s.split(";");
            // Example: "g1;Games;0;1" splits into four fields and gives one group with id g1,
            // title Games and numbers 0 and 1. Five fields fail this test, so the whole string is
            // ignored and only the all-apps entry remains. split drops trailing empty strings, so
            // "a;b;1;" yields three fields and is ignored too.
            if(fields.length % 4 == 0)
            {
                int i=0;
                do
                {
                    if(i >= fields.length)
                        break;
                    try
                    {
                        // A record with any empty field is skipped. A non-numeric third or fourth
                        // field throws NumberFormatException, which is caught, so only that record
                        // is lost.
                        if(fields[i] != null && !fields[i].isEmpty() && fields[i + 1] != null && !fields[i + 1].isEmpty() && 
                                fields[i + 2] != null && !fields[i + 2].isEmpty() && fields[i + 3] != null && !fields[i + 3].isEmpty())
                            groups.add(new AppGroup(fields[i], fields[i + 1], Integer.parseInt(fields[i + 2]), Integer.parseInt(fields[i + 3]), true));
                    }
                    catch(NumberFormatException numberformatexception) { }
                    // Steps to the next four-field record; the length check above guarantees i + 3
                    // stays in range.
                    i+=4;
                } while(true);
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The position indexes groups directly, which matches the order loadGroups built.
        AppGroup appgroup = (AppGroup)groups.get(position);
        if(appgroup.editable)
        {
            Intent intent = new Intent(this, AppsDrawerGroupSelectAppsActivity.class);
            intent.putExtra("extra_group_id", appgroup.id);
            intent.putExtra("extra_group_name", appgroup.title);
            intent.putExtra("extra_group_is_keepapps", appgroup.keepApps);
            try
            {
                // If the plain start throws any exception, it is retried once with
                // FLAG_ACTIVITY_NEW_TASK; a second failure is not caught.
                startActivityForResult(intent, 1001);
            }
            catch(Exception exception)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1001);
            }
        } else
        {
            Toast.makeText(this, R.string.drawer_groups_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads only for a successful result of request 1001, then refreshes the list through
        // the same adapter.
        if(resultCode == RESULT_OK && requestCode == 1001 && adapter != null)
        {
            loadGroups();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
