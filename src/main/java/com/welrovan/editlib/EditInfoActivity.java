/*
 * Lets the user change a launcher icon's title and image, then reports the outcome to the app as a
 * broadcast. startEditor packs the icon's id, title, bitmaps, component and flags into an intent.
 * onCreate reads them back, shows the icon and title, and fills a four-column template grid
 * through the shared EditHolder. New images arrive through onActivityResult (request 16 with a uri
 * or bitmap, request 17 with encoded bytes); applyIcon stores a uri or bitmap in the scratch file
 * at iconFilePath, fits uri images to the icon size and shows the result. The OK button broadcasts
 * "_editinfo_action" to this package with the chosen values, and onDestroy deletes the scratch
 * file.
 */
package com.welrovan.editlib;

import app.tasks.CalendarAppOpener;
import app.tasks.DelegatingCallback;
import app.tasks.DispatchingClickListener;
import app.tasks.EditHolder;
import app.tasks.EditInfoCheckListener;
import app.tasks.EmptyActionModeCallback;
import app.tasks.IconSpanSizeLookup;
import app.tasks.TemplateAdapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.PrefsStore;

import app.iconshape.DensityHelper;

import com.bumptech.glide.d_2;
import com.welrovan.Launcher;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import util.DimenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The activity is its own listener: onClick serves both buttons, while onEditorAction and
 * onFocusChange serve only the title field, as wired at the end of onCreate.
 */
public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public Toolbar toolbar;
    public EditText titleEdit;
    public ImageView iconView;
    public Button cancelButton;
    public Button okButton;
    /**
     * Read from "icon_id", with -1 when absent, and passed back unchanged in the result broadcast.
     */
    public long iconId;

    /**
     * Every assignment in this class sets iconBitmap and currentBitmap to the same image: in
     * onCreate, for request 17 and at the end of applyIcon.
     */
    public Bitmap iconBitmap;
    /**
     * Scratch file that applyIcon deletes, recreates, writes and decodes, and that onDestroy
     * deletes; applyIcon needs it to name a writable path before any pick is handled.
     */
    public String iconFilePath;
    public Bitmap currentBitmap;
    /**
     * Required extra, since onCreate reads its density without a null check; onClick sends it in
     * place of the shown image when a reset applies.
     */
    public Bitmap originBitmap;
    public ComponentName componentName;
    /**
     * Together with isShortcut being false, decides in onCreate whether the drawer checkbox is
     * shown.
     */
    public boolean launcherState = false;

    public CheckBox drawerCheckBox;
    /**
     * Starts false and becomes true in onCreate only when the drawer checkbox is shown
     * pre-checked; it is sent back as "isApplyInDrawer".
     */
    public boolean isApplyInDrawer = false;
    public CheckBox resetCheckBox;
    /**
     * Read by onClick: when true, the shown image may be replaced by originBitmap in the result.
     */
    public boolean isReset = false;
    public RecyclerView templateList;
    public boolean isShortcut;//是否为快捷方式的图标修改
    public boolean isRegularColor = false;
    public InputMethodManager inputMethodManager;
    public static Context context;
    public Bitmap previewBitmap;
    /**
     * Cleared whenever a picked image or a package icon replaces the shown one.
     */
    public boolean isTemplateIcon = false;
    public static String cachedTitle;
    /** Where picked icons are cropped to: the app's files dir, found once (DelegatingCallback kind 0). */
    public static String sBasePath;
    public static String sSubDir = "";
    public static String defaultTitle = "";
    public TemplateAdapter adapter;
    /**
     * Registered in onCreate, since AndroidX requires result launchers to be registered before the
     * activity is started; picks go to a DelegatingCallback of kind 0.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    public final EditHolder edithilder;

    /**
     * Built before any lifecycle call: the holder points back to this activity, has a selected
     * index of -1 and an empty item list that onCreate fills with template drawable ids.
     */
    public EditInfoActivity() {
        EditHolder h = new EditHolder();
        h.activity = this;
        h.selected = -1;
        h.items = new ArrayList<>();
        h.type = 1;
        edithilder = h;
    }
    public final EmptyActionModeCallback selectionCallback = new EmptyActionModeCallback(0);
    public final int[] presetColors = new int[]{0xFF8284F2, 0xFF58A06E, 0xFFA8BB4A, 0xFFFF9D02, 0xFFD75756,
            0xFFD76B4E, 0xFF775FE1, 0xFF3A54C1, 0xFF58A06E, 0xFF8284F2,0xFF58A06E};

    /**
     * Starts the editor from the launcher; every extra written here is read back in onCreate under
     * the same key.
     */
    public static void startEditor(Launcher launcher, long iconId, String title, Bitmap iconBitmap,
            Bitmap originBitmap, ComponentName componentName, boolean launcherState, boolean isShortcut) {
        Intent intent = new Intent(launcher, EditInfoActivity.class);
        intent.putExtra("icon_id", iconId);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", iconBitmap);
        intent.putExtra("origin_bitmap", originBitmap);
        // Written as an explicit null; onCreate reads it back into a local.
        intent.putExtra("icon_resource", (Parcelable)null);
        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", launcherState);
        intent.putExtra("is_shortcut", isShortcut);
        // This entry point always passes false, so editors opened through it get the default
        // template list in onCreate.
        intent.putExtra("is_regular_color", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }
    /**
     * When request 16 comes back without RESULT_OK, a non-null pendingUri is still handed to
     * applyIcon.
     */
    public Uri pendingUri = null;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request 16 carries an image: data.getData() supplies the uri, and applyIcon uses
            // whichever source is present.
            if (requestCode == 16) {
                if (data != null) {
                    Uri source = data.getData();
                    try {
                        // If the result has no extras, only the uri is applied. A "data" bitmap
                        // takes precedence over the uri in applyIcon.
                        Bundle extras = data.getExtras();
                        Object bitmap = extras != null ? extras.get("data") : null;
                        applyIcon(source, bitmap instanceof Bitmap ? (Bitmap) bitmap : null);
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == 17 && data != null) {
                try {
                    // A missing "package_icon" extra yields a null array, so the length read
                    // throws and the catch leaves the shown icon unchanged.
                    byte[] iconResource = data.getByteArrayExtra("package_icon");
                    iconBitmap = BitmapFactory.decodeByteArray(iconResource, 0, iconResource.length);
                    currentBitmap = iconBitmap;
                    iconView.setImageBitmap(iconBitmap);
                    isTemplateIcon = false;
                    // The reset box is unchecked whenever a new image is shown, here and in
                    // applyIcon alike.
                    if (resetCheckBox.isChecked()) {
                        resetCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                }
            }

        } else if (requestCode == 16 && pendingUri != null) {
            try {
                applyIcon(pendingUri, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for every request code and result, after any icon change.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel closes the editor without sending anything.
        if (id == R.id.edit_cancel) {
            finish();
        } else if (id == R.id.edit_ok) {
            Intent intent = new Intent();
            intent.putExtra("icon_id", iconId);
            // The title is trimmed, so "  Mail " is returned as "Mail".
            intent.putExtra("icon_title", titleEdit.getText().toString().trim());
            Bitmap bitmap = null;
            boolean useCurrentIcon = true;
            // useCurrentIcon picks between the shown image and originBitmap. It stays true unless
            // a reset is on and either no component is known or the component has no stored
            // "change_icon" entry.
            if (isReset) {
                if (componentName == null) {
                    useCurrentIcon = false;
                } else {
                    // CalendarAppOpener.instance is created on first use with the application
                    // context, and only that context is used here, to reach PrefsStore.
                    if (CalendarAppOpener.instance == null) {
                        CalendarAppOpener created = new CalendarAppOpener();
                        created.context = getApplicationContext();
                        CalendarAppOpener.instance = created;
                    }
                    CalendarAppOpener opener = CalendarAppOpener.instance;
                    // The lookup key joins package and class with an underscore, e.g.
                    // "pkg_pkg.Main", and is just the package name when the class name is null.
                    String packageName = componentName.getPackageName();
                    String className = componentName.getClassName();
                    // on reset the shown icon is only kept when a "change_icon" entry exists for this component
                    if (PrefsStore.getInstance(opener.context).getString("change_icon",
                            className != null ? packageName + "_" + className : packageName, null) == null) {
                        useCurrentIcon = false;
                    }
                }
            }
            if (useCurrentIcon) {
                Drawable drawable = iconView.getDrawable();
                // The bitmap comes from a BitmapDrawable directly, or from the current state of a
                // StateListDrawable, whose current drawable is cast to BitmapDrawable. Any other
                // drawable leaves bitmap null, so a null "icon_bitmap" is sent.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof StateListDrawable) {
                    bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                }
                // A bitmap wider or taller than 400 px, such as 512x512, is redrawn through
                // DimenUtils.drawableToBitmap before it goes into the intent; a 400x400 one passes
                // as is.
                if (bitmap != null && (bitmap.getWidth() > 400 || bitmap.getHeight() > 400)) {
                    bitmap = DimenUtils.drawableToBitmap(new BitmapDrawable(bitmap), this);
                }
                intent.putExtra("icon_bitmap", bitmap);
            } else {
                // Without a kept custom icon, the result carries the original bitmap from the
                // caller.
                intent.putExtra("icon_bitmap", originBitmap);
            }
            intent.putExtra("component_name", componentName);
            intent.putExtra("isApplyInDrawer", isApplyInDrawer);
            intent.putExtra("isReset", isReset);
            intent.putExtra("is_shortcut", isShortcut);
            intent.setAction("_editinfo_action");
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendBroadcast(intent);
            // The activity closes right after the broadcast is sent.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, not the activity, goes into the static field, so the field
        // never holds this screen.
        context = getApplicationContext();
        DimenUtils.styleWindow(this.getWindow());
        DimenUtils.styleWindowBars(this.getWindow());
        d_2.loadIconShape(this);
        setContentView(R.layout.edit_info_act);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);
        titleEdit = (EditText) this.findViewById(R.id.edit_icon_name);
        iconView = (ImageView) this.findViewById(R.id.info_icon);
        cancelButton = (Button) this.findViewById(R.id.edit_cancel);
        okButton = (Button) this.findViewById(R.id.edit_ok);
        drawerCheckBox = (CheckBox) this.findViewById(R.id.checkbox);
        resetCheckBox = (CheckBox) this.findViewById(R.id.checkbox2);
        templateList = (RecyclerView) this.findViewById(R.id.template_list);
        // Template grid with four columns; IconSpanSizeLookup decides how many columns each item
        // spans.
        GridLayoutManager glm = new GridLayoutManager(this, 4);
        glm.setSpanSizeLookup(new IconSpanSizeLookup(this));
        templateList.setLayoutManager(glm);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = this.getIntent();
        iconId = intent.getLongExtra("icon_id", -1);
        // Bitmaps and the component come back as parcelables, and a missing extra yields null.
        iconBitmap = intent.getParcelableExtra("icon_bitmap");
        originBitmap = intent.getParcelableExtra("origin_bitmap");
        String title = intent.getStringExtra("icon_title");
        componentName = intent.getParcelableExtra("component_name");

        int currentIconShape = DensityHelper.iconShape;
        // originBitmap must be present: its density is read here and passed to the DensityHelper
        // constructor below.
        int originDensity = originBitmap.getDensity();
        int density2 = originBitmap.getDensity();
        new DensityHelper(this, density2);
        launcherState = intent.getBooleanExtra("launcher_state", false);
        Intent.ShortcutIconResource resource = intent.getParcelableExtra("icon_resource");
        isShortcut = intent.getBooleanExtra("is_shortcut", false);

        isRegularColor = intent.getBooleanExtra("is_regular_color", false);

        currentBitmap = iconBitmap;
        iconView.setImageBitmap(iconBitmap);
        titleEdit.setText(title);
        // The drawer checkbox appears, already checked, only for non-shortcut icons opened with
        // launcherState true; otherwise it is hidden.
        if (launcherState && !isShortcut) {
            {
                isApplyInDrawer = true;
                drawerCheckBox.setVisibility(View.VISIBLE);
                drawerCheckBox.setChecked(true);
            }
        } else {
            drawerCheckBox.setVisibility(View.GONE);
            // -2 is LayoutParams.WRAP_CONTENT for both dimensions; with the drawer box gone, the
            // reset box gets no right margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.rightMargin = 0;
            resetCheckBox.setLayoutParams(layoutParams);
        }

        ArrayList<Integer> templateDrawables = new ArrayList<>();

        // The first three grid entries are the same in both lists. After them come 20
        // regular-color templates or 39 default ones, for 23 or 42 items in all.
        templateDrawables.add(R.drawable.template_0);
        templateDrawables.add(R.drawable.icon_pack);
        templateDrawables.add(R.drawable.select_pic);
        if (isRegularColor) {
            templateDrawables.add(R.drawable.edit_info_4);
            templateDrawables.add(R.drawable.edit_info_2);
            templateDrawables.add(R.drawable.edit_info_18);
            templateDrawables.add(R.drawable.template_5);
            templateDrawables.add(R.drawable.edit_info_17);
            templateDrawables.add(R.drawable.edit_info_34);
            templateDrawables.add(R.drawable.edit_info_20);
            templateDrawables.add(R.drawable.edit_info_3);
            templateDrawables.add(R.drawable.edit_info_7);
            templateDrawables.add(R.drawable.template_11);
            templateDrawables.add(R.drawable.template_12);
            templateDrawables.add(R.drawable.template_13);
            templateDrawables.add(R.drawable.edit_info_38);
            templateDrawables.add(R.drawable.edit_info_35);
            templateDrawables.add(R.drawable.edit_info_36);
            templateDrawables.add(R.drawable.template_peach);
            templateDrawables.add(R.drawable.template_pear);
            templateDrawables.add(R.drawable.edit_info_37);
            templateDrawables.add(R.drawable.template_shit);
            templateDrawables.add(R.drawable.edit_info_8);


        }
        else {

            templateDrawables.add(R.drawable.edit_info_1);
            templateDrawables.add(R.drawable.edit_info_2);
            templateDrawables.add(R.drawable.edit_info_3);
            templateDrawables.add(R.drawable.edit_info_4);
            templateDrawables.add(R.drawable.edit_info_5);
            templateDrawables.add(R.drawable.edit_info_6);
            templateDrawables.add(R.drawable.edit_info_7);
            templateDrawables.add(R.drawable.edit_info_8);
            templateDrawables.add(R.drawable.edit_info_9);
            templateDrawables.add(R.drawable.edit_info_10);
            templateDrawables.add(R.drawable.edit_info_11);
            templateDrawables.add(R.drawable.edit_info_12);
            templateDrawables.add(R.drawable.edit_info_13);
            templateDrawables.add(R.drawable.edit_info_14);
            templateDrawables.add(R.drawable.edit_info_15);
            templateDrawables.add(R.drawable.edit_info_16);
            templateDrawables.add(R.drawable.edit_info_17);
            templateDrawables.add(R.drawable.edit_info_18);
            templateDrawables.add(R.drawable.edit_info_19);
            templateDrawables.add(R.drawable.edit_info_20);
            templateDrawables.add(R.drawable.edit_info_21);
            templateDrawables.add(R.drawable.edit_info_22);
            templateDrawables.add(R.drawable.edit_info_23);
            templateDrawables.add(R.drawable.edit_info_24);
            templateDrawables.add(R.drawable.edit_info_25);
            templateDrawables.add(R.drawable.edit_info_26);
            templateDrawables.add(R.drawable.edit_info_27);
            templateDrawables.add(R.drawable.edit_info_28);
            templateDrawables.add(R.drawable.edit_info_29);
            templateDrawables.add(R.drawable.edit_info_30);
            templateDrawables.add(R.drawable.edit_info_31);
            templateDrawables.add(R.drawable.edit_info_32);
            templateDrawables.add(R.drawable.edit_info_33);
            templateDrawables.add(R.drawable.edit_info_34);
            templateDrawables.add(R.drawable.edit_info_35);
            templateDrawables.add(R.drawable.edit_info_36);
            templateDrawables.add(R.drawable.edit_info_37);
            templateDrawables.add(R.drawable.edit_info_38);
            templateDrawables.add(R.drawable.edit_info_39);

            // For that package, edit_info_17 moves to index 5, after template_0, icon_pack,
            // select_pic, edit_info_1 and edit_info_2. The Integer cast makes remove delete by
            // value; a plain int would remove by position.
            if ("com.welrovan.android13".equals(getPackageName())) {
                templateDrawables.remove((Integer)R.drawable.edit_info_17);
                templateDrawables.add(5, R.drawable.edit_info_17);
            }
        }

        // The holder's list is cleared and filled before the adapter is created and attached.
        edithilder.items.clear();
        edithilder.items.addAll(templateDrawables);
        adapter = new TemplateAdapter(this);
        templateList.setAdapter(adapter);

        // The toolbar's navigation click and both checkboxes get listeners from this package; the
        // drawer box uses kind 0 and the reset box kind 1.
        toolbar.setNavigationOnClickListener(new DispatchingClickListener(this, 0));
        drawerCheckBox.setOnCheckedChangeListener(new EditInfoCheckListener(this, 0));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        resetCheckBox.setOnCheckedChangeListener(new EditInfoCheckListener(this, 1));

        //相册选择器
        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                new DelegatingCallback(this, 0)
        );

        titleEdit.setOnFocusChangeListener(this);
        // Selecting all on focus lets a new name replace the old one as soon as typing starts.
        titleEdit.setSelectAllOnFocus(true); //全选内容
        titleEdit.setOnEditorActionListener(this);
        // Text selection uses selectionCallback for its action mode.
        titleEdit.setCustomSelectionActionModeCallback(selectionCallback);
        // The flags are OR-ed onto the current input type. The type set by the layout is kept,
        // while suggestions are turned off and each word starts capitalized.
        titleEdit.setInputType(titleEdit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        titleEdit.setFocusableInTouchMode(true);
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Done action is handled: the keyboard is hidden and true consumes the event;
        // other actions return false for default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        return true;
    }

    /**
     * Shows a new icon from one of three sources, tried in order: a ready bitmap, then the uri,
     * and with neither, whatever file already sits at iconFilePath. A null result shows the
     * invalid-file toast; any other result becomes the shown icon and unchecks the reset box.
     */
    public final void applyIcon(Uri uri, Bitmap bitmap) {
        File file;
        Bitmap result = null;
        // A given bitmap wins over the uri: it is saved as PNG to the scratch file and used as is,
        // without scaling to the icon size.
        if (bitmap != null) {
            try {
                file = new File(iconFilePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes
                // the stream even when compress throws.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    // the bitmap is still used when it can't be written to the file
                }
                result = bitmap;
            } catch (Exception e) {
            }
        } else if (uri != null) {
            // Target edge of the square icon in pixels, read from R.dimen.app_icon_size.
            int mIconTextureSize = (int) getResources().getDimension(R.dimen.app_icon_size);
            try {
                file = new File(iconFilePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                if (bitmap == null) {
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        is = getContentResolver().openInputStream(uri);
                        os = new FileOutputStream(file);
                        // The uri's content is copied to the scratch file in 4096-byte chunks
                        // until read returns -1 at end of stream.
                        byte[] buf = new byte[4096];
                        int count = 0;
                        while ((count = is.read(buf)) > 0) {
                            os.write(buf, 0, count);
                        }
                        os.flush();
                    } finally {
                        // The nested finally closes the input stream even when closing the output
                        // stream throws.
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                        }
                    }
                    // If the copied file can't be decoded, this yields null. The size read below
                    // then throws into the inner catch, and the fallback decode runs.
                    bitmap = BitmapFactory.decodeFile(iconFilePath);

                    try {
                        int iconWidth = bitmap.getWidth();
                        int iconHeight = bitmap.getHeight();
                        // scale so that the image covers the whole icon square
                        float ratio = mIconTextureSize / (float) iconWidth;
                        if (ratio < mIconTextureSize / (float) iconHeight) {
                            ratio = mIconTextureSize / (float) iconHeight;
                        }
                        // At a ratio of exactly 1 a square bitmap is kept as decoded; a non-square
                        // one such as 192x300 with size 192 is still cropped to the square.
                        if (ratio != 1.0f || iconWidth != iconHeight) {
                            Matrix matrix = new Matrix();
                            matrix.setScale(ratio, ratio);
                            // Offsets center the scaled image on the square, so the overflow is
                            // cropped equally from both sides. With app_icon_size 192 and a
                            // 400x300 image the ratio is 0.64, the scaled size 256x192, cropX is 32
                            // and cropY is 0: 32 px are cut from the left and from the right.
                            float cropX = ((iconWidth * ratio) - mIconTextureSize) / 2.0f;
                            float cropY = ((iconHeight * ratio) - mIconTextureSize) / 2.0f;
                            Bitmap centerBitmap = Bitmap.createBitmap(mIconTextureSize,
                                    mIconTextureSize, Bitmap.Config.ARGB_8888);
                            centerBitmap.setDensity(bitmap.getDensity());
                            Canvas mCanvas = new Canvas(centerBitmap);
                            matrix.postTranslate(-cropX, -cropY);
                            mCanvas.drawBitmap(bitmap, matrix, null);
                            bitmap = centerBitmap;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }

            // Fallback: decodes uri.getPath() directly, first reading only the bounds to pick a
            // sample size.
            if (bitmap == null) {
                try {
                    String path = uri.getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // The sample size is the larger of the two rounded side-to-icon ratios. With
                    // size 192 and a 1000x600 image, 1000/192+0.5 gives 5 and 600/192+0.5 gives 3,
                    // so 5 is requested as inSampleSize.
                    int scale = (int) ((options.outWidth / (double) mIconTextureSize) + 0.5);
                    int outHeight = (int) ((options.outHeight / (double) mIconTextureSize) + 0.5);
                    if (outHeight > scale) {
                        scale = outHeight;
                    }
                    // Images up to about one and a half times the icon size give 1 or 0; both
                    // become 1 and decode at full size.
                    if (scale <= 1) {
                        scale = 1;
                    }
                    options.inJustDecodeBounds = false;
                    try {
                        options.inSampleSize = scale;
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (OutOfMemoryError e) {
                    } catch (Exception e) {
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }

            if (bitmap != null) {
                // Every uri result, whether scaled or sampled, passes through
                // DimenUtils.drawableToBitmap before it is shown.
                bitmap = DimenUtils.drawableToBitmap(new BitmapDrawable(bitmap), this);
            }
            result = bitmap;
        } else {
            // With neither source, the image last stored at iconFilePath is decoded again; an
            // exception or OutOfMemoryError leaves result null.
            try {
                result = BitmapFactory.decodeFile(iconFilePath);
            } catch (Exception ex) {
                result = null;
            } catch (OutOfMemoryError e3) {
                result = null;
            }

        }

        // A null result leaves the shown icon, both bitmap fields and the reset box untouched.
        if (result == null) {
            Toast.makeText(this, R.string.invalid_file, Toast.LENGTH_SHORT).show();
        } else {
            iconBitmap = result;
            currentBitmap = result;
            iconView.setImageBitmap(result);
            isTemplateIcon = false;
            if (resetCheckBox.isChecked()) {
                resetCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The scratch file is removed when the screen is destroyed; an empty or null path skips
        // the deletion.
        if (!TextUtils.isEmpty(iconFilePath)) {
            File file = new File(iconFilePath);
            if (file.exists()) {
                try {
                    file.delete();
                } catch(Exception e) {}
            }
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The keyboard is shown on each focus gain.
            inputMethodManager.showSoftInput(v, 0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are paired with the activity's own pause and resume,
        // so the analytics session follows the visible screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
