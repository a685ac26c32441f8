package misc;

/** A mode number with one flag byte, fixed when made. */
public final class ModeHolder {

    public final int mode;
    public final byte flag;

    public ModeHolder(int mode, byte flag) {
        this.mode = mode;
        this.flag = flag;
    }
}
