package holders;

/**
 * Holds the delay, in milliseconds, that a decoration waits before it shows.
 */
public final class DecorationViewHolder {
    public final long delay;

    public DecorationViewHolder(long delay) {
        this.delay = delay;
    }
}
