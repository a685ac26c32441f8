/*
 * When Back is pressed, the name is committed through folder before the input method handles the
 * key, and normal key handling then continues. folder must be set by then, and both the down and
 * the up event of Back commit.
 */
package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {
    public Folder folder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) this.folder.commitRename();

        return super.onKeyPreIme(keyCode, event);
    }
}
