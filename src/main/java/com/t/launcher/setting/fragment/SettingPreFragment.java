/*
 * Base preference fragment that the sidebar and theme screens extend. Its onCreate fills isCharge,
 * mContext and mProfile before any subclass code runs, since each subclass shown calls
 * super.onCreate first. The device profile is taken from the launcher's shared dispatcher when one
 * exists, and is otherwise built from the default display's real size and metrics. onPause and
 * onResume report to the Umeng analytics agent as a pair, and both onCreateView and onResume set
 * the list's dividers to one pixel.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrovan.DeviceProfile;
import com.welrovan.LauncherAppState;
import com.bumptech.glide.d_2;
import app.ui.TaggedDispatcher;
import com.umeng.analytics.MobclickAgent;

public class SettingPreFragment extends BasePreFragment {
    /**
     * Result of d_2.T on the hosting activity. The subclasses give certain preferences the premium
     * layout only while this is false.
     */
    protected boolean isCharge = false;
    /**
     * Profile resolved in onCreate; it is null until then.
     */
    protected DeviceProfile mProfile = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isCharge = d_2.T(getActivity());
        LauncherAppState instance = LauncherAppState.getInstance(getActivity());
        TaggedDispatcher taggedDispatcher = instance.dispatcher;
        // The application context is stored before createProfile below, which receives it, and
        // subclasses read it for shared preferences.
        this.mContext = getActivity().getApplicationContext();
        DeviceProfile profile;
        // Reuses the profile already held by the app-wide dispatcher, casting its target to
        // DeviceProfile. A new profile is built only when there is no dispatcher.
        if (taggedDispatcher != null) {
            profile = (DeviceProfile) taggedDispatcher.target;
        } else {
            Point point = new Point();
            Point point2 = new Point();
            Point point3 = new Point();
            // The first two points are fixed, so the Math.min calls below pass 1 and 1000: min(1,
            // 1) is 1 and min(1000, 1000) is 1000.
            point.x = 1;
            point.y = 1;
            point2.x = 1000;
            point2.y = 1000;
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            // getRealSize fills point3 with the full display size, including system decorations.
            // getMetrics below supplies widthPixels and heightPixels, and both pairs go to
            // createProfile.
            defaultDisplay.getRealSize(point3);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            profile = instance.createProfile(this.mContext, Math.min(point.x, point.y), Math.min(point2.x, point2.y), point3.x, point3.y, displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        this.mProfile = profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base class builds the view, and it may be null, so the list lookup is guarded.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (onCreateView != null) {
            ListView listView = (ListView) onCreateView.findViewById(android.R.id.list);
            if (listView != null) {
                // setDividerHeight takes pixels, so the dividers are one pixel thick on any screen
                // density.
                listView.setDividerHeight(1);
            }
        }
        return onCreateView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics agent sees each visit
        // to this screen both start and end.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // getView is null before onCreateView and after the view is destroyed, hence the check.
        // The divider height is applied here as well as in onCreateView.
        View view = getView();
        if (view != null) {
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setDividerHeight(1);
            }
        }
    }
}
