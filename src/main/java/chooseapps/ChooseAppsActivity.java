package chooseapps;

import androidx.appcompat.app.AppCompatActivity;

import com.midelor.compat.ComponentKey;

import java.util.ArrayList;

/**
 * An app chooser: the apps ticked so far (selectedApps) and how many may be ticked (selectLimit),
 * which AppListAdapter's rows show and change. Holds only the members that they use.
 */
public class ChooseAppsActivity extends AppCompatActivity {
    public final ArrayList<ComponentKey> selectedApps = new ArrayList<>();
    public int selectLimit = Integer.MAX_VALUE;
}
