package clock;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The colour choices of the launcher's clock and weather widgets: seven groups, one per colour
 * item of the widget settings, each {face or text, hour and minute hands, second hand}. A widget
 * keeps the first colour of its group (AppUtils.setWidgetColor); a first colour of 0 would clear
 * the tint. The analog faces use the three in other orders (NiceClockWidgetView tints the dial
 * with the second colour), so the three differ and no hand takes its dial's colour; a pale
 * second or third colour would vanish on a white dial.
 */
public final class ClockCache {

    public static final ArrayList<ArrayList<Integer>> colorGroups = new ArrayList<>();

    static {
        add(0xFFFFFFFF, 0xFF212121, 0xFFFF5252);
        add(0xFF212121, 0xFFFFFFFF, 0xFFFF5252);
        add(0xFFE53935, 0xFFFFFFFF, 0xFF212121);
        add(0xFFFB8C00, 0xFF212121, 0xFFFFFFFF);
        add(0xFF43A047, 0xFFFFFFFF, 0xFF212121);
        add(0xFF1E88E5, 0xFFFFFFFF, 0xFF212121);
        add(0xFF8E24AA, 0xFFFFFFFF, 0xFF212121);
    }

    private ClockCache() {
    }

    private static void add(int face, int hands, int second) {
        colorGroups.add(new ArrayList<>(Arrays.asList(face, hands, second)));
    }
}
