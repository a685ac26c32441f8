/*
 * Shows a layout with two buttons through data binding and gives each button its own
 * TestDialogClickListener, which receives 0 for one button and 1 for the other.
 */
package com.t.launcher.setting;

import app.databinding.DialogButtonsBinding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.t.launcher.cool.R;

import app.dialog3.TestDialogClickListener;

public final class TestActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets test_layout as the content view and returns its binding object,
        // which exposes both buttons.
        DialogButtonsBinding binding = DataBindingUtil.setContentView(this, R.layout.test_layout);
        binding.alertDialogButton.setOnClickListener(new TestDialogClickListener(this, DEFAULT_STATE));
        binding.mdDialogButton.setOnClickListener(new TestDialogClickListener(this, 1));
    }
}
