package rounded.corners.roundcorner.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The screen's rounded corners, drawn over everything: each enabled corner (preference
 * "pref_corner_selected", "true,false,..." for top-left, top-right, bottom-left, bottom-right)
 * is filled outside a quarter circle of "pref_corner_radius" dp in "pref_corner_color".
 */
public class RoundCornerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RoundCornerView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        float radius = prefs.getInt("pref_corner_radius", 20) * getResources().getDisplayMetrics().density;
        paint.setColor(prefs.getInt("pref_corner_color", 0xFF000000));
        String[] flags = prefs.getString("pref_corner_selected", "true,true,true,true,").split(",");
        int width = getWidth();
        int height = getHeight();
        for (int corner = 0; corner < 4; corner++) {
            if (corner < flags.length && !Boolean.parseBoolean(flags[corner])) {
                continue;
            }
            float x = (corner % 2 == 0) ? 0 : width - radius;
            float y = (corner < 2) ? 0 : height - radius;
            // The corner square less the circle of the radius centred on its inner corner.
            float cx = (corner % 2 == 0) ? x + radius : x;
            float cy = (corner < 2) ? y + radius : y;
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(x, y, x + radius, y + radius, Path.Direction.CW);
            path.addOval(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), Path.Direction.CW);
            canvas.save();
            canvas.clipRect(x, y, x + radius, y + radius);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
