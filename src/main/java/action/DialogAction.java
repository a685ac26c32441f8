package action;

/** What the user did in a wallpaper action dialog. */
public enum DialogAction {
    APPLY,
    DELETE
}
