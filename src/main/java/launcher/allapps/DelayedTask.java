/*
 * Runnable whose int type picks what run does with its single target object, so the cast in each
 * branch must match the type or run throws ClassCastException. Type 0 resets a controller's swipe
 * tracker to state 1, and type 1 copies a stroke name from one provider URI to another. Type 2
 * fills o_2.g from o_2.getInstance and logs any exception. Type 3 arms a touch listener, and type
 * 10 checks a long press. Any other type treats the target as a FrameDownloadCallback: it rebuilds
 * the owning PhotoFrameView from files on disk, then hands its photo views to BackgroundExecutor.
 */
package launcher.allapps;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.wallpaper.module.o_2;
import com.lib.request.Request;
import com.t.launcher.allapps.AllAppsTransitionController;
import com.t.launcher.cool.R;
import com.dalnorio.lib.base.bean.Size;
import com.dalnorio.lib.framewidget.AddImageView;
import com.dalnorio.lib.framewidget.FrameWidgetBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import app.colorscheme.ProviderUris;
import app.freestyle2.TouchAnimationListener;
import app.widget.ActionClickListener;
import app.widget2.TaskRunner;
import frame.photo.FrameClickListener;
import frame.photo.FrameDownloadCallback;
import frame.photo.PhotoFrameView;
import app.stroke.StrokeSettingsStore;
import tasks.BackgroundExecutor;

public final class DelayedTask
    implements Runnable
{
    public final Object target;
    public final int type;

    public DelayedTask(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    /**
     * Decodes the whole file into a Bitmap and closes the stream in finally whether decoding
     * succeeds or not, ignoring close errors. It returns null when BitmapFactory cannot decode the
     * data. A missing file throws FileNotFoundException to the caller.
     */
    private static Bitmap decodeFileStream(File file)
        throws FileNotFoundException
    {
        FileInputStream in = new FileInputStream(file);
        try
        {
            return BitmapFactory.decodeStream(in);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch(IOException ignored)
            {
            }
        }
    }

    @Override
    public final void run()
    {
        switch(type)
        {
        case 0: // '\0'
            ((AllAppsTransitionController)target).swipeTracker.setState(1);
            break;

        case 1: // '\001'
            {
                StrokeSettingsStore store = (StrokeSettingsStore)target;
                // Reads column 0 of the first row from icon_stroke_name and writes it as "name" to
                // icon_stroke_name_preview. A null cursor, an empty result or an empty name leaves
                // the preview untouched. The cursor is closed whenever one was returned.
                Cursor cursor = ((Context) store.provider.context).getContentResolver().query(((ProviderUris) store.provider.uris).getUri("icon_stroke_name"), null, null, null, null);
                if(cursor != null)
                {
                    if(cursor.getCount() > 0 && cursor.moveToFirst())
                    {
                        String strokeName = cursor.getString(0);
                        if(!TextUtils.isEmpty(strokeName))
                        {
                            ContentValues values = new ContentValues();
                            values.put("name", strokeName);
                            ((Context) store.provider.context).getContentResolver().update(((ProviderUris) store.provider.uris).getUri("icon_stroke_name_preview"), values, null, null);
                        }
                    }
                    cursor.close();
                }
            }
            return;

        case 2: // '\002'
            try
            {
                // An exception is printed and leaves o_2.g as it was.
                o_2.g = o_2.getInstance((Context)target).b;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            break;

        case 3: // '\003'
            ((TouchAnimationListener)target).armed = true;
            break;

        // Type 10: a long press held long enough.
        case 10:
            ((app.image.LongPressTouchHandler)target).checkLongPress();
            break;

        default:
            {
                PhotoFrameView frameView = ((FrameDownloadCallback)target).owner;
                FrameWidgetBean bean = frameView.frameWidgetBean;
                // Without a frameWidgetBean nothing is rebuilt.
                if(bean != null)
                {
                    String downloadUrl = bean.getDownload_url();
                    // Takes the text between the URL's last '/' and its last '.'; for example,
                    // ".../frames/rose.zip" gives "rose". A URL with no '.' after its last '/'
                    // makes substring throw.
                    String frameName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf("."));
                    Context context = frameView.context;
                    File frameDir = new File(new File(context.getExternalFilesDir(null), "res").getAbsolutePath()
                        + "/frame_widget/" + frameName);
                    RelativeLayout layout = frameView.findViewById(R.id.rl_bg2);
                    // Clears every border container first so that children of a previous frame do
                    // not remain.
                    for(int id : frameView.borderLayoutIds)
                        ((ViewGroup)frameView.findViewById(id)).removeAllViews();

                    try
                    {
                        // The preview is optional: if it is missing or cannot be decoded, the
                        // layout's background stays unchanged.
                        File previewFile = Request.Companion.findLocalFile(context, frameView.frameWidgetBean.getFrame_name(), frameView.frameWidgetBean.getFrame_preview());
                        if(previewFile != null)
                        {
                            Bitmap preview = decodeFileStream(previewFile);
                            if(preview != null)
                            {
                                layout.setBackground(new BitmapDrawable(preview));
                                layout.setVisibility(0);
                            }
                        }
                        // The border image <frame_back>.png is required. If the file is missing,
                        // the exception jumps to the catch and skips sizing, photos and the
                        // background task.
                        Bitmap border = decodeFileStream(new File(frameDir, frameView.frameWidgetBean.getFrame_back() + ".png"));
                        if(border != null)
                        {
                            View borderView = frameView.findViewById(R.id.border_photo);
                            borderView.setBackground(new BitmapDrawable(border));
                            borderView.setVisibility(0);
                        }
                        // The layout is 150 dp tall, and either 150 dp wide for a "2x2" span or
                        // 312 dp wide otherwise, using the system display density. For example, at
                        // density 2.0 this gives 300 × 300 or 624 × 300 pixels.
                        int height = (int)(150 * Resources.getSystem().getDisplayMetrics().density);
                        int width;
                        if(TextUtils.equals(frameView.frameWidgetBean.getFrame_span(), "2x2"))
                            width = height;
                        else
                            width = (int)(312 * Resources.getSystem().getDisplayMetrics().density);
                        layout.getLayoutParams().width = width;
                        layout.getLayoutParams().height = height;
                        boolean singlePhoto = com.bumptech.glide.f.isNullOrEmpty(frameView.frameWidgetBean.getSize());
                        ImageView photoView = frameView.photoView;
                        // singlePhoto chooses between the one photoView and one AddImageView for
                        // each entry of getSize().
                        if(singlePhoto)
                        {
                            photoView.setVisibility(0);
                            photoView.setImageBitmap(null);
                            // Only the first crop URI is used. Because the bitmap was cleared just
                            // above, a URI that does not decode leaves the view empty.
                            if(frameView.frameWidgetBean.getFrame_item_crop().size() > 0)
                            {
                                Uri uri = (Uri)frameView.frameWidgetBean.getFrame_item_crop().get(0);
                                if(uri != null)
                                {
                                    Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                                    if(bitmap != null)
                                        photoView.setImageBitmap(bitmap);
                                }
                            }
                            photoView.setOnClickListener(new FrameClickListener(frameView, 1));
                        } else
                        {
                            // Each Size holds fractions of the layout. For example, on a 624 × 300
                            // layout, x 0.5 and width 0.5 give a left margin of 312 and a width of
                            // 312 pixels. getFrame_item_crop() must have at least as many entries
                            // as getSize().
                            layout.removeAllViews();
                            // 8 is View.GONE.
                            photoView.setVisibility(8);
                            for(int i = 0; i < frameView.frameWidgetBean.getSize().size(); i++)
                            {
                                Size size = (Size)frameView.frameWidgetBean.getSize().get(i);
                                AddImageView addImageView = new AddImageView(context);
                                float layoutWidth = width;
                                float layoutHeight = height;
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(size.getWidth() * layoutWidth), (int)(size.getHeight() * layoutHeight));
                                addImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                Uri cropUri = (Uri)frameView.frameWidgetBean.getFrame_item_crop().get(i);
                                if(cropUri != null)
                                {
                                    Bitmap bitmap = BitmapFactory.decodeFile(cropUri.getPath());
                                    if(bitmap != null)
                                        addImageView.setImageBitmap(bitmap);
                                }
                                // Rules 10 and 9 are ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT, so
                                // the margins are measured from the top-left corner.
                                layoutParams.addRule(10);
                                layoutParams.addRule(9);
                                layoutParams.leftMargin = (int)(size.getX() * layoutWidth);
                                layoutParams.topMargin = (int)(size.getY() * layoutHeight);
                                layout.addView(addImageView, layoutParams);
                                // The slot index i goes with the click listener so that the
                                // listener knows which photo was tapped.
                                addImageView.setOnClickListener(new ActionClickListener(i, 10, frameView));
                            }
                        }
                        // Every collected photo view leaves edit mode before the views, together
                        // with rl_bg, go to a TaskRunner of kind 18 on BackgroundExecutor.
                        ArrayList photoViews = new ArrayList();
                        PhotoFrameView.collectPhotoViews(photoViews, frameView);
                        for(int i = 0; i < photoViews.size(); i++)
                            ((AddImageView)photoViews.get(i)).editMode = false;

                        View background = frameView.findViewById(R.id.rl_bg);
                        BackgroundExecutor.execute(new TaskRunner(frameView, background, 18, photoViews));
                    }
                    catch(FileNotFoundException filenotfoundexception)
                    {
                        // At this point the border containers are already cleared, and the preview
                        // may already be set, so the view stays partly rebuilt.
                        filenotfoundexception.printStackTrace();
                    }
                }
            }
            break;
        }
    }
}
