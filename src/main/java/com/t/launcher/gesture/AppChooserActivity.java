/*
 * Lets the user pick what a launcher gesture does, from three tabbed lists: built-in launcher
 * actions, launchable apps, and activities that create shortcuts. The static showAppChooserAcivity
 * methods start it with a gesture code and an optional preference key as extras; when the caller
 * is a Launcher they also put its GestureDialogHelper in a static field, which onDestroy clears. A
 * choice is written either into that helper's up or down slot (codes 3 and 4) or into shared
 * preferences under the key (code 0). end() then updates the static Workspace gesture switches and
 * finishes. Shortcut picks go through startActivityForResult and come back in onActivityResult.
 */
package com.t.launcher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.wallpaper.module.o_2;
import com.welrovan.AppInfo;
import com.welrovan.GestureDialogHelper;
import com.welrovan.ItemInfo;
import com.welrovan.ItemInfo2;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherModel;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import launcher.prefs.LauncherPrefs;
import app.iconshape.PrefUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppChooserActivity extends Activity {
	
	/**
	 * Request code the shortcut tab passes to startActivityForResult; onActivityResult acts only
	 * on results carrying it.
	 */
	private static int REQUEST_CREATE_SHORTCUT = 1;
	private ListView mAppsList;
	private ListView mShortcutsList;
	private Context mContext;
	private String mPreferenceKey;
	private FrameLayout mToolbar;
	
	/**
	 * Static, so every chooser instance shares it; it holds the Launcher's helper from the launch
	 * call until some instance's onDestroy sets it back to null.
	 */
	public static GestureDialogHelper sDockGesturesInfo;
	/**
	 * Gesture code from the intent extra: 0 saves to preferences under mPreferenceKey, 3 and 4
	 * save to the up and down slots of sDockGesturesInfo, and any other value makes the item
	 * handlers save nothing.
	 */
	private int mFlingGesture;
	private static String FLING_GESTURE = "fling_gesture";
    private static String PREFERENCE_KEY = "preference_key";
    
    
	
	/**
	 * Preference route: code 0 sends every result to shared preferences under the given key.
	 */
	public static void showAppChooserAcivity(Activity activity,
			String preferenceKey) {
		showAppChooserAcivity(activity, preferenceKey, 0);
	}

	/**
	 * Dock route: with no key, setGestureSwitch returns at once, so no Workspace switch changes.
	 */
	public static void showAppChooserAcivity(Activity activity,
			int flingGesture) {
		showAppChooserAcivity(activity, null, flingGesture);
	}


	public static void showAppChooserAcivity(Activity activity,
			String preferenceKey, int flingGesture) {
		Intent intent = new Intent(activity, AppChooserActivity.class);

		intent.putExtra(FLING_GESTURE, flingGesture);
        // The key extra is omitted when null, so getStringExtra in onCreate returns null for dock
        // choosers.
        if (preferenceKey != null)
        	intent.putExtra(PREFERENCE_KEY, preferenceKey);
        // Only a Launcher caller replaces the static helper; another caller leaves whatever value
        // it already had.
        if(activity instanceof Launcher)
        	sDockGesturesInfo=((Launcher)activity).gestureDialogHelper;
		activity.startActivity(intent);
	}

	/**
	 * The Workspace switch is updated before finish(), so the launcher sees the new state once
	 * this screen closes.
	 */
	private void end(boolean realResult) {
		setGestureSwitch(realResult);
		finish();
	}
    /**
     * Turning on sets the Workspace flag shared by a key and its paired key. Turning off keeps the
     * flag on while the paired gesture still has a non-zero stored action. Example: resetting
     * swipe down while the stored swipe-up value is 6 leaves sSwipeGestureEnabled true. Double tap
     * has no pair, so it is switched off outright. Keys not listed leave every flag unchanged.
     */
    private void setGestureSwitch(boolean isOn)
    {
    	if(mPreferenceKey==null)
    		return;
		if(isOn)
		{
			if(mPreferenceKey.equals("pref_guesture_swipe_down")||mPreferenceKey.equals("pref_guesture_swipe_up")){
				Workspace.sSwipeGestureEnabled=true;
			}
			else if(mPreferenceKey.equals("pref_guesture_pinch_in")||mPreferenceKey.equals("pref_guesture_pinch_out")){
				Workspace.sPinchGestureEnabled=true;
			}
			else if(mPreferenceKey.equals("pref_guesture_desktop_double_tap")){
				Workspace.sDoubleTapGestureEnabled=true;
			}
			else if(mPreferenceKey.equals("pref_guesture_two_fingers_up")||mPreferenceKey.equals("pref_guesture_two_fingers_down")){
				Workspace.sTwoFingersSwipeGestureEnabled=true;
			}
			else if(mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")||mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")){
				Workspace.sTwoFingersRotateGestureEnabled=true;
			}
		}
		else
		{
			// A gesture was reset: keep the switch on while its paired gesture still has an action
			if(mPreferenceKey.equals("pref_guesture_swipe_down")){
				Workspace.sSwipeGestureEnabled=(LauncherPrefs.getSwipeUpGesture(mContext)!=0);
			}
			else if(mPreferenceKey.equals("pref_guesture_swipe_up")){
				Workspace.sSwipeGestureEnabled=(LauncherPrefs.getSwipeDownGesture(mContext)!=0);
			}else if(mPreferenceKey.equals("pref_guesture_pinch_in")){
				Workspace.sPinchGestureEnabled=(LauncherPrefs.getPinchOutGesture(mContext)!=0);
			}
			else if(mPreferenceKey.equals("pref_guesture_pinch_out")){
				Workspace.sPinchGestureEnabled=(LauncherPrefs.getPinchInGesture(mContext)!=0);
			}
			else if(mPreferenceKey.equals("pref_guesture_desktop_double_tap")){
				Workspace.sDoubleTapGestureEnabled=false;
			}
			else if(mPreferenceKey.equals("pref_guesture_two_fingers_up")){
				Workspace.sTwoFingersSwipeGestureEnabled=(LauncherPrefs.getTwoFingersDownGesture(mContext)!=0);
			}
			else if(mPreferenceKey.equals("pref_guesture_two_fingers_down")){
				Workspace.sTwoFingersSwipeGestureEnabled=(LauncherPrefs.getTwoFingersUpGesture(mContext)!=0);
			}
			else if(mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")){
				Workspace.sTwoFingersRotateGestureEnabled=(LauncherPrefs.getTwoFingersRotateCwGesture(mContext)!=0);
			}
			else if(mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")){
				Workspace.sTwoFingersRotateGestureEnabled=(LauncherPrefs.getTwoFingersRotateCcwGesture(mContext)!=0);
			}
		}
    }

	/**
	 * Static bridge so the anonymous listeners and onActivityResult can call the private end().
	 */
	public static void endChooser(AppChooserActivity chooser,boolean realResult)
    {
    	chooser.end(realResult);
    }
    /**
     * Writes a chosen action into the helper's up (3) or down (4) slot; other codes write nothing.
     * packagename goes into the label field and className into the intent-URI field, and each null
     * is stored as the marker text "null_string". A non-null label is shown on the slot's spinner;
     * otherwise the helper builds the text from the index.
     */
    private void saveDockGesture(GestureDialogHelper gesturesInfo,int index,String packagename,String className,CharSequence label,int mFlingGesture)
    {
    	if(gesturesInfo==null)
    		return;
    	
    	// Notify the cover widget host when the up action no longer opens the cover widget
    	if(mFlingGesture==3&&index!=14&&gesturesInfo.upActionIndex==14&&gesturesInfo.upActionIndex!=index){
            ItemInfo2 info=gesturesInfo.item;
            ComponentName component = null;
            if(info!=null&&info instanceof ItemInfo)
            	component=((ItemInfo)info).intent.getComponent();
            if(component!=null){
            	Intent intent=new Intent("com.t.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
    			intent.putExtra("extra_widget_componentname", component);
    			intent.setPackage("com.t.launcher.cool");
    			sendBroadcast(intent);
    			
    		}
        }
    	// Only 3 and 4 are handled, so any other gesture code leaves the helper untouched.
    	switch(mFlingGesture){
    	case 3:
    		gesturesInfo.upActionIndex=index;
    		if(packagename!=null)
    			gesturesInfo.upLabel=packagename;
    		else
    			gesturesInfo.upLabel = "null_string";
    		if(className!=null)
    			gesturesInfo.upIntentUri=className;
    		else
    			gesturesInfo.upIntentUri="null_string";
    		if(label!=null)
    			gesturesInfo.swipeUpSpinner.setText(label);
			else
				gesturesInfo.updateUpLabel(index);
    		break;
    	case 4:
    		gesturesInfo.downActionIndex=index;
    		
    		if(packagename!=null)
    			gesturesInfo.downLabel=packagename;
    		else
    			gesturesInfo.downLabel = "null_string";
    		if(className!=null)
    			gesturesInfo.downIntentUri=className;
    		else
    			gesturesInfo.downIntentUri="null_string";
    		if(label!=null)
    			gesturesInfo.swipeDownSpinner.setText(label);
			else
				gesturesInfo.updateDownLabel(index);
    		break;
    	}
    }
	/**
	 * Always passes a null className, so the slot's intent URI becomes "null_string". For an app
	 * pick, the "package;class;title;" string arrives as packagename and is stored in the label
	 * field.
	 */
	public static void saveDockGestureFor(AppChooserActivity chooser,GestureDialogHelper gesturesInfo,int index,String packagename,CharSequence label,int mFlingGesture)
    {
		chooser.saveDockGesture(gesturesInfo, index, packagename, null, label,mFlingGesture);
    }
    
	public static int getRequestCreateShortcut(){
		return REQUEST_CREATE_SHORTCUT;
	}
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
         if(requestCode == REQUEST_CREATE_SHORTCUT){
             if(resultCode == RESULT_OK){
            	 if(data != null){
            		 Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            		 // A result without a shortcut intent closes the chooser as a success but
            		 // saves nothing.
            		 if(intent == null){
            			 endChooser(AppChooserActivity.this, true);
            			 return;
            		 }
            		 String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            		 
            		 // The name is attached before toURI(), so it travels inside the stored URI
            		 // string.
            		 intent.putExtra("shortcut_extra_name", name);
            		 switch(mFlingGesture){
            		 case 3:
            		 case 4:
            			// Action index 7 marks a shortcut. The serialized intent goes into the
            			// slot's intent-URI field, and the shortcut name is shown on the spinner.
            			saveDockGesture(sDockGesturesInfo, 7, null, intent.toURI(), name,mFlingGesture);
            			break;
            		 case 0:
						// Code 0 stores the URI under the key plus "_shortcut_intent", then sets
						// the key itself to "7". commit() writes synchronously, so both values are
						// saved before the activity finishes.
						PreferenceManager.getDefaultSharedPreferences(mContext).edit()
								.putString(mPreferenceKey+"_shortcut_intent", intent.toURI()).commit();
						PrefUtils2.putString(mContext, mPreferenceKey, "7");
						break;
            		 }
            		 
            	 }
            	 // Also reached when data is null, so an OK result with no data still ends as a
            	 // success.
            	 endChooser(AppChooserActivity.this, true);
             }
         }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: the extras are read before the listeners that use them, all three
		// ListView fields are assigned before tryBindLists, and setContentView comes last.
		super.onCreate(savedInstanceState);
		
		
		// The platform requires requestWindowFeature before setContentView, which runs at the end
		// of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window mWindow=getWindow();
		// A status bar colour takes effect only with system-bar backgrounds drawn and the
		// translucent status flag cleared.
		mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		mWindow.setStatusBarColor(0xff354ad9);
		
		mContext = AppChooserActivity.this;
		
		mFlingGesture=getIntent().getIntExtra(FLING_GESTURE, 0);
		mPreferenceKey=getIntent().getStringExtra(PREFERENCE_KEY);
		
		View rootView=LayoutInflater.from(mContext).inflate(R.layout.dialog_app_chooser, null);
		final ViewGroup tabs = (ViewGroup) rootView.findViewById(R.id.dialog_tabs);
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		// 16dp converted to pixels for the gap between pages; at density 3.0 this is 48px.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Tab order follows the list ids: built-in actions, apps, then shortcuts.
		SimplePagedTabsHelper mTabsHelper = new SimplePagedTabsHelper(mContext, tabs, pager);
		mTabsHelper.addTab(R.string.shortcut_kk_actions, R.id.kk_shortcuts_list);
		mTabsHelper.addTab(R.string.group_applications, R.id.apps_list);
		mTabsHelper.addTab(R.string.group_shortcuts, R.id.shortcuts_list);
		
		mToolbar=(FrameLayout) rootView.findViewById(R.id.chooser_navigationIcon);
		mToolbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}});
		mKKShortcutsList=(ListView) rootView.findViewById(R.id.kk_shortcuts_list);
		mKKShortcutsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean realResult;
				int action;
				// The first row is the "default" entry
				if(id==-1&&position==0){
					realResult=false;
					action=0;
				}else{
					// Subtracts one for the default row. Example: position 2 maps to info index 1,
					// the cover-widget entry, so action is 14. An entry whose actionId is -1 is
					// ignored and the chooser stays open.
					action=getKKShortcutsAdapter(AppChooserActivity.this).getInfos().get(position-(getKKShortcutsAdapter(AppChooserActivity.this).isAllowUseDefault()?1:0)).actionId;
					if(action==-1)
						return;
					realResult=true;
				}
				switch(mFlingGesture){
				case 3:
				case 4:
					saveDockGestureFor(AppChooserActivity.this, sDockGesturesInfo, action, null, null, mFlingGesture);
					break;
				// Code 0 stores the action as decimal text, for example "14".
				case 0:
					PreferenceManager.getDefaultSharedPreferences(getActivityContext(AppChooserActivity.this)).edit()
							.putString(getPreferenceKey(AppChooserActivity.this), ""+action).commit();
					break;
				}
				endChooser(AppChooserActivity.this, realResult);
			}
		});
		mAppsList=(ListView) rootView.findViewById(R.id.apps_list);
		mAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The apps adapter has no default row, so the offset here is 0 and the position
				// maps straight to the info index.
				AppInfo info=(AppInfo) getAppsAdapter(AppChooserActivity.this).getInfos().get(position-(getAppsAdapter(AppChooserActivity.this).isAllowUseDefault()?1:0));
                // Builds "package;class;title;". Example: a Mail app gives
                // "com.example.mail;com.example.mail.Main;Mail;".
                StringBuffer sb = new StringBuffer();  
                if(info!=null) {  
                    sb.append(info.componentName.getPackageName());  
                    sb.append(";");  
                    sb.append(info.componentName.getClassName());
                    sb.append(";");  
                    sb.append(info.title);  
                    sb.append(";");
                }    
	        	
	        	final String intentUri = sb.toString();  
	            if(intentUri=="")  
	            {  
	            	Toast.makeText(getActivityContext(AppChooserActivity.this), R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
	            	return;
	            }
	            else if(intentUri != null){
	            	switch(mFlingGesture){
	        		case 3:
	        		case 4:
	        			// Action index 6 marks an app; the triple string and the app title go into
	        			// the chosen slot.
	        			saveDockGestureFor(AppChooserActivity.this, sDockGesturesInfo, 6, intentUri, info.title, mFlingGesture);
	        			break;
	        		case 0:
	        			// Code 0 stores "6" under the key and the triple string under the key plus
	        			// "_string".
	        			PreferenceManager.getDefaultSharedPreferences(getActivityContext(AppChooserActivity.this)).edit()
	        					.putString(getPreferenceKey(AppChooserActivity.this), "6").commit();
	        			LauncherPrefs.setNotificationPref(getActivityContext(AppChooserActivity.this),intentUri,getPreferenceKey(AppChooserActivity.this)+"_string");
	        			Toast.makeText(getActivityContext(AppChooserActivity.this), R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
	        			break;
	        		}
	        		
	            }
				// Every app pick ends as a success, whatever the gesture code.
				endChooser(AppChooserActivity.this, true);
				
				
			}
		});
		mShortcutsList=(ListView) rootView.findViewById(R.id.shortcuts_list);
		mShortcutsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {  
                    // getIntent copies the CREATE_SHORTCUT query intent and targets the tapped
                    // activity; its result arrives in onActivityResult. If the target refuses with
                    // a SecurityException, a toast is shown and the chooser stays open.
                    startActivityForResult(getShortcutsAdapter(AppChooserActivity.this).getIntent(position),getRequestCreateShortcut());  
                } catch (SecurityException e) {  
                    Toast.makeText(AppChooserActivity.this, "Permission denied.", Toast.LENGTH_SHORT).show();  
                    e.printStackTrace();  
                }    
				
			}});
		
		
		// Called after all three ListView fields are set; otherwise tryBindLists would build the
		// adapters but leave the lists without them.
		tryBindLists();
		setContentView(rootView);
	}
	
	@Override
	public void onDestroy() {
		// Drops the static reference to the Launcher's helper so it does not outlive this screen.
		sDockGesturesInfo=null;
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Pause and resume reports are paired with the activity lifecycle.
	    MobclickAgent.onPause(this);
	}
	    
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	/**
	 * Created together in tryBindLists and reached by the listeners through the static getters
	 * below.
	 */
	private ActivityListAdapter mAppsAdapter;
	
	private ActivityListAdapter mShortcutsAdapter;
	
	 /**
	  * Static accessors used by the anonymous listeners to read this instance's fields.
	  */
	 public static ActivityListAdapter getAppsAdapter(AppChooserActivity a){
		 return a.mAppsAdapter;
	 }
	 public static ActivityListAdapter getShortcutsAdapter(AppChooserActivity a){
		 return a.mShortcutsAdapter;
	 }
	 public static Context getActivityContext(AppChooserActivity a){
		 return a.mContext;
	 }
	 public static String getPreferenceKey(AppChooserActivity a){
		 return a.mPreferenceKey;
	 }
	 public static int getFlingGesture(AppChooserActivity a){
		 return a.mFlingGesture;
	 }
	 public static ActivityListAdapter getKKShortcutsAdapter(AppChooserActivity a){
		 return a.mKKShortcutsAdapter;
	 }
	 /**
	  * Serves one tab in one of three modes set by the constructor flags. allowUseDefault builds
	  * the built-in action list with a leading "default" row. fromLauncher copies the launcher
	  * model's loaded apps. Otherwise the adapter queries PackageManager with the given intent.
	  * With the default row, list position p maps to mInfos index p-1.
	  */
	 public class ActivityListAdapter extends BaseAdapter
	    {
	        private Intent mQueryIntent;
	        private PackageManager mPackageManager;
	        private boolean mAllowUseDefault;
	        private ArrayList<AppInfo> mInfos;
	        /**
	         * Selects the built-in row layout and sets icons directly instead of through
	         * ImageTask.
	         */
	        private boolean isKKShortcuts = false;

			public ArrayList<AppInfo> getInfos() {
				return mInfos;
			}
			public boolean isAllowUseDefault(){
				return mAllowUseDefault;
			}

	        public ActivityListAdapter(Intent queryIntent, boolean allowUseDefault,boolean fromLauncher,boolean isKKShortcuts,int type) {
	            this(queryIntent, allowUseDefault,fromLauncher,isKKShortcuts);
	        }
	        private ActivityListAdapter(Intent queryIntent, boolean allowUseDefault,boolean fromLauncher,boolean isKKShortcuts) {
	            mQueryIntent = queryIntent;
	            mPackageManager = getActivityContext(AppChooserActivity.this).getPackageManager();
	            mAllowUseDefault = allowUseDefault;
	            this.isKKShortcuts = isKKShortcuts;
	            mInfos = new ArrayList<AppInfo>();
				// allowUseDefault also selects the built-in list, so in that mode the query intent
				// and fromLauncher are not read.
				if(!mAllowUseDefault){
					if(fromLauncher){
					 // Works on a copy of the model's list, so filterAppList and the sort leave
					 // the model's own list unchanged.
					 mInfos = (ArrayList<AppInfo>) ((ArrayList<AppInfo>) LauncherAppState.getInstance(getActivityContext(AppChooserActivity.this)).model.loaderInfo.data).clone();
					 Launcher.filterAppList(getActivityContext(AppChooserActivity.this), mInfos);
					 Collections.sort(mInfos, LauncherModel.getCollator());
					 
					}else{
						List<ResolveInfo> appsx=mPackageManager.queryIntentActivities(mQueryIntent, 0);
						for(ResolveInfo app:appsx)
			            {
							final AppInfo info = new AppInfo();
							// Icons and labels load on the calling thread; the adapters are built
							// from onCreate.
							info.iconBitmap=LauncherConfig.createIconBitmap(app.loadIcon(mPackageManager), getActivityContext(AppChooserActivity.this));
							info.title=app.loadLabel(mPackageManager);
			                info.componentName=new ComponentName(app.activityInfo.packageName, app.activityInfo.name);
			                mInfos.add(info);
			            }
						Collections.sort(mInfos,new Comparator<AppInfo>() {

							@Override
							public int compare(AppInfo paramT1, AppInfo paramT2) {
								// String.compareTo is case-sensitive, so "Zoo" sorts before
								// "apple".
								return paramT1.title.toString().compareTo(paramT2.title.toString());
							}
						});
					}
						
				}else{
					initKKShortcutList();
				}
	        }
		    /**
		     * Built-in entries get an icon, title and actionId but no componentName.
		     */
		    private void add(int drawableId,final int string, int id) {
				
				AppInfo info=new AppInfo();
				Drawable drawable = getActivityContext(AppChooserActivity.this).getResources().getDrawable(drawableId);
				info.iconBitmap = LauncherConfig.createIconBitmap(drawable,getActivityContext(AppChooserActivity.this));
				info.title = getActivityContext(AppChooserActivity.this).getResources().getString(string);
				info.actionId = id;
				mInfos.add(info);
			}

		    
			/**
			 * Call order fixes the row order. With the default row first, position 1 is action 15
			 * and position 2 is action 14. The actionId values are what get stored as gesture
			 * settings.
			 */
			private void initKKShortcutList() {
				add(R.drawable.action_open_hide_app , R.string.shortcut_open_hide_apps , 15);
				add(R.drawable.action_open_cover_widget , R.string.kk_action_open_cover_widget , 14);
				add(R.drawable.action_all_app            ,   R.string.shortcut_appdrawer          ,  4);
				add(R.drawable.action_system_setting    ,    R.string.shortcut_system_settings    , 2);
				add(R.drawable.action_edit_mode         ,      R.string.shortcut_edit_mode           ,8);
				add(R.drawable.action_toggle_notification_bar,   R.string.shortcut_toggle_notificationbar , 10);
				add(R.drawable.action_expand_notification_bar ,  R.string.shortcut_expand_notificationbar     , 1);
				add(R.drawable.action_recent_apps             ,   R.string.shortcut_recent_apps                    , 9);
				add(R.drawable.action_default_screen          ,   R.string.shortcut_default_page                      , 5);
				add(R.drawable.action_search                   ,  R.string.shortcut_search                          , 11);
				add(R.drawable.action_voice                 ,     R.string.shortcut_voice                               , 12);
				add(R.drawable.action_menu                   ,    R.string.shortcut_kk_menu                     , 13);
				add(R.drawable.action_launcher_setting           ,   R.string.shortcut_settings                    , 3);
			}
			@Override
			public int getCount()
			{
				// Counts the extra default row: the 13 built-in entries give 14 rows.
				return mInfos.size()+(mAllowUseDefault?1:0);
			}

			/**
			 * Returns null for the default row; otherwise a copy of the query intent aimed at that
			 * entry's component.
			 */
			public Intent getIntent(int position) {
	            if (mAllowUseDefault && position == 0) {
	                return null;
	            }
	            return new Intent(mQueryIntent).setComponent(mInfos.get(position - (mAllowUseDefault ? 1 : 0)).componentName);
	        }

	        @Override
	        public Object getItem(int position) {
	            if (mAllowUseDefault && position == 0) {
	                return null;
	            }
	            return mInfos.get(position - (mAllowUseDefault ? 1 : 0));
	        }

	        @Override
	        public long getItemId(int position) {
	            // -1 marks the default row, and the built-in list's click handler tests for it.
	            if (mAllowUseDefault && position == 0) {
	                return -1;
	            }
	            // Built-in entries have no componentName, so hashCode throws and is caught, and
	            // the id falls back to the position: row 3 gets id 3.
	            try {
	            return mInfos.get(position - (mAllowUseDefault ? 1 : 0)).componentName.hashCode();
	            }catch (Exception e) {
				}
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // Each adapter inflates only one layout type, so a recycled view always matches
	            // that adapter's row layout.
	            if (convertView == null) {
	            	if(isKKShortcuts){
	            		convertView = LayoutInflater.from(getActivityContext(AppChooserActivity.this))
		                        .inflate(R.layout.list_item_intent_kkshortcut, parent, false);
	            	}else
	                convertView = LayoutInflater.from(getActivityContext(AppChooserActivity.this))
	                        .inflate(R.layout.list_item_intent, parent, false);
	            }

	            if (mAllowUseDefault && position == 0) {
	                ((TextView) convertView.findViewById(android.R.id.text1))
	                        .setText(getString(R.string.pref_guesture_action_default));
	                ((ImageView) convertView.findViewById(android.R.id.icon))
	                        .setImageResource(R.drawable.action_do_nothing);
	            } else {
	                final AppInfo info = mInfos.get(position - (mAllowUseDefault ? 1 : 0));
	                ((TextView) convertView.findViewById(android.R.id.text1))
	                        .setText(info.title);
	                // App and shortcut icons go through ImageTask so the bitmap work runs off the
	                // UI thread.
	                if(isKKShortcuts)
	                	((ImageView) convertView.findViewById(android.R.id.icon))
                        .setImageDrawable(new BitmapDrawable(info.iconBitmap));
	                else new ImageTask((ImageView) convertView.findViewById(android.R.id.icon)).execute(info.iconBitmap);
	            }

	            return convertView;
	        } 
	    }

	 
	private ListView mKKShortcutsList;
	private ActivityListAdapter mKKShortcutsAdapter;
	/**
	 * Builds the three adapters only when none exists yet, so repeated calls reuse them. It binds
	 * them only when all three lists have been found.
	 */
	private void tryBindLists() {
		if(mKKShortcutsAdapter==null&&mAppsAdapter==null&&mShortcutsAdapter==null){
			// No query intent, a leading default row, not from the launcher, built-in layout.
			mKKShortcutsAdapter = new ActivityListAdapter(null, true,false,true,0);
			// Apps come from the launcher model, not from a PackageManager query.
			mAppsAdapter=new ActivityListAdapter(new Intent("android.intent.action.MAIN")   
	            .addCategory("android.intent.category.LAUNCHER"), false,true,false,0);
			// Shortcut providers come from a PackageManager query for CREATE_SHORTCUT activities.
			mShortcutsAdapter=new ActivityListAdapter(new Intent("android.intent.action.CREATE_SHORTCUT")   
	            .addCategory("android.intent.category.DEFAULT"), false,false,false,0);
		}
		if(mKKShortcutsAdapter!=null)
			if(mKKShortcutsList!=null&&mAppsAdapter!=null&&mAppsList!=null&&mShortcutsAdapter!=null&&mShortcutsList!=null){
				mKKShortcutsList.setAdapter(mKKShortcutsAdapter);
				mAppsList.setAdapter(mAppsAdapter);
				mShortcutsList.setAdapter(mShortcutsAdapter);
			}
	}
	
	/**
	 * Applies o_2.resizeIcon to an icon in the background. If the call throws, the original bitmap is shown
	 * instead. A null result leaves the view unchanged.
	 */
	public static class ImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
		private ImageView iv;

		@Override
		public Bitmap doInBackground(Bitmap... params) {
			Bitmap bm=params[0];
			try {
				bm=o_2.resizeIcon(bm);
		    } catch (Exception e1) {
		    }
			if (bm != null) {
				return bm;
			}
			return null;
		}

		@Override
		public void onPostExecute(Bitmap bm) {
			super.onPostExecute(bm);
			if (bm != null) {
				iv.setImageBitmap(bm);
			}

		}

		public ImageTask(ImageView v) {
			iv = v;
		}
	}

	
}
