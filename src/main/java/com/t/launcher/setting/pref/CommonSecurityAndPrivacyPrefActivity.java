package com.t.launcher.setting.pref;

import android.app.Fragment;

import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.AppearancePreFragment;

/**
 * The security and privacy settings (app lock, hidden apps, unlock pattern) in their own screen, opened once the pattern was confirmed.
 */
public class CommonSecurityAndPrivacyPrefActivity extends SinglePrefActivity {
    public CommonSecurityAndPrivacyPrefActivity() {
        super(R.string.pref_common_security_and_privacy_title);
    }

    @Override
    protected Fragment createFragment() {
        return new AppearancePreFragment();
    }
}
