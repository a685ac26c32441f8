/*
 * Provides a sidebar panel of five shortcut buttons that open the camera, the gallery, the clock,
 * a calculator and the calendar. The constructor inflates the layout and makes this view the
 * listener of each button. onClick compares the clicked view with the stored buttons and runs the
 * matching launch chain, where each chain tries specific targets before generic intents and
 * catches start failures in place. reset and the SurfaceHolder callbacks do nothing.
 */
package app.sidebar2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.t.kkwidget.clock.ClockView;
import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;
import com.t.slidingmenu.BaseContainer;
import com.weather.widget.LiuDigtalClock;

import util.DimenUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class PopularAppsView extends BaseContainer implements View.OnClickListener, SurfaceHolder.Callback
{
    public final Context context;
    public final LinearLayout cameraButton;
    public final LinearLayout lightButton;
    public final LinearLayout clockButton;
    public final LinearLayout calculatorButton;
    public final LinearLayout galleryButton;

    @Override
    public final void reset()
    {
    }

    @Override
    public final void onClick(View view)
    {
        // Each listed component is started in order, and the first one that launches ends the tap.
        // Only when all of them fail does the still-image camera action run, and that step is
        // skipped if LauncherConfig.interceptIntent returns true. If that last start fails, the
        // unsupported toast is shown.
        if (view == cameraButton)
        {
            // Known camera activities, tried in order before the generic camera action
            ComponentName cameraComponents[] = {
                    new ComponentName("com.android.camera", "com.android.camera.Camera"),
                    new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                    new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                    new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                    new ComponentName("com.google.android.camera", "com.android.camera.Camera"),
                    new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
                    new ComponentName("com.oplus.camera", "com.oplus.camera.Camera"),
                    new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
                    new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
                    new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"),
                    new ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
                    new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
                    new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
                    new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
                    new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"),
                    new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
                    new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
                    new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
                    new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
                    new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"),
                    new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"),
                    new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"),
                    new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"),
                    new ComponentName("com.android.camera", "com.android.camera.CameraLoading"),
                    new ComponentName("com.android.camera", "com.android.camera.CameraSplash"),
                    new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"),
                    new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
                    new ComponentName("com.miui.camera", "com.miui.camera.Camera"),
                    new ComponentName("com.oppo.camera", "com.oppo.camera.Camera"),
                    new ComponentName("com.miui.camera1", "com.miui.camera1.Camera")
            };
            // Order matters: the first component that starts wins, so on a device that has several
            // of these, an earlier entry shadows the later ones.
            int count = cameraComponents.length;
            for (int j = 0; j < count; j++)
            {
                Intent componentIntent = new Intent();
                componentIntent.setComponent(cameraComponents[j]);
                try
                {
                    context.startActivity(componentIntent);
                    return;
                }
                catch (Exception exception)
                {
                    try
                    {
                        // The retry only adds flags to the same intent, so a component that is not
                        // installed fails twice before the loop moves on.
                        componentIntent.addFlags(0x10200000);
                        context.startActivity(componentIntent);
                        return;
                    }
                    catch (Exception retryException) { }
                }
            }

            try
            {
                Intent cameraIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                cameraIntent.addFlags(0x10200000);
                if (!LauncherConfig.interceptIntent(context, cameraIntent))
                    context.startActivity(cameraIntent);
            }
            catch (Exception exception1)
            {
                Toast.makeText(context, R.string.unsupport, 0).show();
            }
        }
        if (view == galleryButton)
        {
            // When the gallery intent names a component, it is started directly. Otherwise
            // createChooser only serves as a check, and the gallery intent itself, not the
            // chooser, is started so the system resolves it. A null intent does nothing, and start
            // errors are only printed.
            Intent galleryIntent = com.bumptech.glide.d_2.galleryIntent(context.getPackageManager());
            if (galleryIntent != null)
                if (galleryIntent.getComponent() != null)
                {
                    try
                    {
                        context.startActivity(galleryIntent);
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                } else
                if (Intent.createChooser(galleryIntent, "") != null)
                {
                    try
                    {
                        context.startActivity(galleryIntent);
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
        }
        // The clock chain tries the clock widget's intent through DimenUtils first. Next comes the
        // deskclock package's launch intent, given the launcher category and flags. Next is the
        // intent from ClockView.resolveClockIntent, which returns on success. When that is null or
        // fails to start, the SET_ALARM action is used. Any exception in the try shows the
        // unsupported toast.
        if (view == clockButton)
        {
            Intent intent = LiuDigtalClock.getClockIntent(context);
            if (intent != null)
            {
                DimenUtils.startActivity(context, intent);
            } else
            {
                try
                {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
                    if (launchIntent != null)
                    {
                        launchIntent.addCategory("android.intent.category.LAUNCHER");
                        launchIntent.setFlags(0x10200000);
                    } else
                    {
                        Intent clockIntent = ClockView.resolveClockIntent(context);
                        if (clockIntent != null)
                            try
                            {
                                context.startActivity(clockIntent);
                                return;
                            }
                            catch (Exception exception1)
                            {
                                launchIntent = new Intent("android.intent.action.SET_ALARM");
                            }
                        else
                            launchIntent = new Intent("android.intent.action.SET_ALARM");
                    }
                    context.startActivity(launchIntent);
                }
                catch (Exception exception)
                {
                    Toast.makeText(context, R.string.unsupport, 0).show();
                }
            }
        }
        if (view == calculatorButton)
        {
            // Launches the first installed package whose name contains "calcul" after lower-casing
            // with the English locale, so the match does not depend on the device language;
            // com.android.calculator2, for example, matches. The order is the one
            // getInstalledPackages returns, and if nothing matches the tap does nothing.
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            try
            {
                Iterator<PackageInfo> iterator = installedPackages.iterator();
                do
                {
                    if (!iterator.hasNext())
                        break;
                    PackageInfo packageinfo = iterator.next();
                    if (!packageinfo.packageName.toLowerCase(Locale.ENGLISH).contains("calcul"))
                        continue;
                    com.bumptech.glide.d_2.launchPackage(context, packageinfo.packageName.toString());
                    break;
                } while (true);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        // This button opens the calendar app, resolved through a selector for the main action with
        // the calendar category, and starts it through DimenUtils.
        if (view == lightButton)
        {
            Intent calendarIntent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_CALENDAR");
            if (calendarIntent != null)
                DimenUtils.startActivity(context, calendarIntent);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
    }

    /**
     * The FragmentActivity becomes the context for every launch in onClick. All five buttons must
     * exist in the inflated layout, because listeners are set on them without null checks.
     */
    public PopularAppsView(FragmentActivity fragmentactivity)
    {
        super(fragmentactivity);
        LayoutInflater layoutinflater;
        context = fragmentactivity;
        layoutinflater = (LayoutInflater)fragmentactivity.getSystemService("layout_inflater");
        View view = layoutinflater.inflate(R.layout.sliding_bar_popularapp_viewpager_fragment1, this);
        cameraButton = (LinearLayout)view.findViewById(R.id.popularapp_layout_camera);
        lightButton = (LinearLayout)view.findViewById(R.id.popularapp_layout_light);
        clockButton = (LinearLayout)view.findViewById(R.id.popularapp_layout_clock);
        calculatorButton = (LinearLayout)view.findViewById(R.id.popularapp_layout_calculator);
        galleryButton = (LinearLayout)view.findViewById(R.id.popularapp_layout_gallery);
        cameraButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        clockButton.setOnClickListener(this);
        calculatorButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
    }
}
