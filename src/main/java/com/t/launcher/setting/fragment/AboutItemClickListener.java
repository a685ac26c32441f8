/*
 * Handles clicks on the About screen's preference rows. Each listener is bound to an
 * AboutPreFragment and an action number, and onPreferenceClick switches on that number. The
 * branches start HelpActivity with different extras, save the user-guide flag and close the
 * activity, or run the rate, share or feedback flows. Any other number hands the fragment's
 * package name to openStorePage. Only that default branch returns true; every numbered case
 * returns false.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.t.launcher.cool.R;
import com.t.launcher.util.HelpActivity;

public final class AboutItemClickListener implements Preference.OnPreferenceClickListener
{

    /**
     * Picks the branch in onPreferenceClick. Values 0 to 7 have their own cases, and any other
     * value, including a negative one, takes the default branch.
     */
    public final int action;
    public final AboutPreFragment fragment;

    public AboutItemClickListener(AboutPreFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        AboutPreFragment fragment = this.fragment;
        switch (action)
        {
            case 0:
            {
                // Cases 0 to 3 build the same HelpActivity intent and differ only in
                // switch_webview_select (202, 201, 206, 205). Case 0 starts it through the
                // fragment; the others start it through the activity.
                Intent intent = new Intent(fragment.getActivity(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 202);
                fragment.startActivity(intent);
                // Returning false lets the click go on to the preference framework's own handling
                // after this listener.
                return false;
            }
            case 1:
            {
                Context context = fragment.getActivity();
                Intent intent = new Intent(context, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 201);
                context.startActivity(intent);
                return false;
            }
            case 2:
            {
                Context context = fragment.getActivity();
                Intent intent = new Intent(context, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 206);
                context.startActivity(intent);
                return false;
            }
            case 3:
            {
                Context context = fragment.getActivity();
                Intent intent = new Intent(context, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                context.startActivity(intent);
                return false;
            }
            case 4:
            {
                // commit writes synchronously, so the flag is stored before finish() closes the
                // activity.
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                        .putBoolean("pref_user_guide", true).commit();
                fragment.getActivity().finish();
                return false;
            }
            case 5:
            {
                // "Rate Us"
                AboutPreFragment.markRated(fragment.getActivity());
                return false;
            }
            case 6:
            {
                // "share app"
                Activity a = fragment.getActivity();
                // Any exception while building or starting the share chooser is swallowed, so a
                // failed share leaves the screen as it was and still returns false.
                try
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.share_subject));
                    // The package name fills the format argument of share_message.
                    intent.putExtra(Intent.EXTRA_TEXT, a.getResources().getString(R.string.share_message, "com.t.launcher.cool"));
                    a.startActivity(Intent.createChooser(intent, a.getString(R.string.btn_share)));
                }
                catch (Exception ignored)
                {
                }
                return false;
            }
            case 7:
            {
                com.bumptech.glide.f.openFeedbackChat(fragment.getActivity());
                return false;
            }
            // Returning true tells the preference framework the click was handled, so it does no
            // further processing for this row.
            default:
                com.bumptech.glide.d_2.openStorePage(fragment.getActivity(), fragment.mContext.getPackageName());
                return true;
        }
    }
}
