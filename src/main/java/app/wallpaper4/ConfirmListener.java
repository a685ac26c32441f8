package app.wallpaper4;

/** A fragment that opens a ConfirmDialogFragment and hears its answer (see ConfirmTarget). */
public interface ConfirmListener {
}
