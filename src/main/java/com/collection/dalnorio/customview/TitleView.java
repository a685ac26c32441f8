/*
 * Section holding the title EditText. It inflates its layout into itself and attaches a kind 0
 * TextChangeWatcher, which copies each edit into the config of titleBinding. titleBinding is null
 * until set from outside, and edits made before that are not stored.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.util2.MultiTypeHandler;

import com.t.launcher.cool.R;

public class TitleView extends SectionView {

    public final EditText titleEdit;

    public MultiTypeHandler titleBinding;

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_title, this, true);
        titleEdit = findViewById(R.id.ed_title);
        titleEdit.addTextChangedListener(new TextChangeWatcher(this, 0));
    }
}
