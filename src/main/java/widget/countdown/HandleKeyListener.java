package widget.countdown;

import java.util.Date;

/**
 * The countdown widget's helpers: the gradients of its theme 1 background (start colour, end
 * colour; the widget's "theme" picks one) and the whole days between two dates.
 */
public final class HandleKeyListener {

    public static final int[][] gradientColors = {
            {0xFFFF8A65, 0xFFFF5252},
            {0xFF4FC3F7, 0xFF3F51B5},
            {0xFF81C784, 0xFF009688},
            {0xFFBA68C8, 0xFF673AB7},
            {0xFFFFD54F, 0xFFFF9800},
            {0xFF90A4AE, 0xFF455A64},
    };

    private HandleKeyListener() {
    }

    /** Days from start to end (negative when end is earlier), rounded across daylight-saving shifts. */
    public static int daysBetween(Date start, Date end) {
        return (int) Math.round((end.getTime() - start.getTime()) / 86400000d);
    }
}
