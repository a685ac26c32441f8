/*
 * Serves as the base class for the settings fragments. It stores the host activity as mContext in
 * onCreate, supplies the list layout and offers shared change and click listeners to subclasses.
 * Clicks on preferences that name a fragment go to the host activity when the activity implements
 * OnPreferenceStartFragmentCallback. getTitle falls back to the app name when no title argument
 * was passed.
 */
package com.t.launcher.setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.t.launcher.cool.R;

public class BasePreFragment extends PreferenceFragment
{

    /**
     * This is null until onCreate runs, so subclasses must call super.onCreate before reading it,
     * as MainSettingFragment does.
     */
    public Context mContext;

    protected final Preference.OnPreferenceChangeListener changeListener = new com.solririo.preferencelib.fragments.PreferenceChangeListener(1);

    protected Preference.OnPreferenceClickListener clickListener = new com.solririo.preferencelib.fragments.PreferenceClickListener(1);

    public String getTitle()
    {
        Bundle args = getArguments();
        if (args != null)
        {
            // A missing or empty title argument falls through to the app name below.
            String titleName = args.getString(PreferenceActivity.EXTRA_SHOW_FRAGMENT_TITLE);
            if (!TextUtils.isEmpty(titleName))
            {
                return titleName;
            }
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The inflated layout must hold a ListView with id android.R.id.list, which
        // PreferenceFragment binds to and MainSettingFragment looks up in onViewCreated.
        return inflater.inflate(R.layout.pref_layout_list_fragment_material, container, false);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
    {
        // intercept the preference select action
        if (preference.getFragment() != null && getActivity() instanceof OnPreferenceStartFragmentCallback)
        {
            // Only preferences with a fragment set are handed to the host, and its return value
            // becomes the click result. All other clicks take the default handling below.
            return ((OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference);
        }
        else
        {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }
}
