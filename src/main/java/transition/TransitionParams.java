package transition;

/** The strength of an effect (0 none, 1 full). */
public final class TransitionParams {
    public float amount;
}
