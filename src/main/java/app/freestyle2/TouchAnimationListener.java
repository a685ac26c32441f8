/*
 * Gives touched item views a press feedback: on ACTION_DOWN (0) while armed, the view's icon child
 * plays the down animation and armed is cleared. On ACTION_UP (1) it plays the up animation and
 * reposts resetTask 100 ms later on the decor view's handler, removing any pending post first.
 * Views without an icon child are ignored, and false is returned so the touch still reaches other
 * handlers.
 */
package app.freestyle2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.t.launcher.cool.R;
import launcher.allapps.DelayedTask;

public final class TouchAnimationListener implements View.OnTouchListener {
    public boolean armed;
    public final BaseItemAdapter owner;
    private final DelayedTask resetTask = new DelayedTask(this, 3);

    public TouchAnimationListener(BaseItemAdapter owner){
        this.owner = owner;
        this.armed = true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View icon = view.findViewById(R.id.icon);
        if (icon != null) {
            BaseItemAdapter owner = this.owner;
            if (event.getAction() == 0 && this.armed) {
                // fillAfter keeps the icon in its pressed state until the up animation replaces
                // it.
                Animation anim = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_down);
                anim.setFillAfter(true);
                icon.startAnimation(anim);
                this.armed = false;
            } else if (event.getAction() == 1) {
                Animation anim = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_up);
                anim.setFillAfter(true);
                icon.startAnimation(anim);
                ((Activity) owner.context).getWindow().getDecorView().getHandler().removeCallbacks(resetTask);
                ((Activity) owner.context).getWindow().getDecorView().getHandler().postDelayed(resetTask, 100);
            }
        }
        return false;
    }

}
