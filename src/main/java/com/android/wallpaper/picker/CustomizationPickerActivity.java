package com.android.wallpaper.picker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.module.o_2;
import com.t.launcher.cool.R;

import java.util.ArrayList;

import app.launcher.LauncherHelper;
import app.wallpaper4.PickerCallback;
import app.wallpaper4.CustomizationSection;
import app.wallpaper4.PickerState;
import app.wallpaper4.ToolbarHost;

/**
 * The customization picker: wallpaper, theme, colours, icon shape and shadow, dark mode.
 * pickerState is its state (activity and preview options); networkType the network type last
 * seen, so that the sections are refreshed when it changes.
 */
public class CustomizationPickerActivity extends AppCompatActivity implements ToolbarHost {
    public PickerState pickerState;
    public int networkType = -1;
    private final PickerCallback picker = new PickerCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization_picker);
        pickerState = new PickerState(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new CustomizationSection())
                    .commitNow();
        }
        LauncherHelper network = o_2.getInjector().getNetworkStatus(this);
        ((ArrayList) network.listener).add(picker);
        networkType = network.getNetworkType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ArrayList) o_2.getInjector().getNetworkStatus(this).listener).remove(picker);
    }

    @Override
    public boolean shouldShowBack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void onBackClicked() {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
