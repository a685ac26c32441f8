package photocrop;

/** Constants of the photo crop screens; flag is the start flag of the crop activity. */
public final class AppConstants {
    public static int flag = 0;

    private AppConstants() {
    }
}
