package callback;

/** A job handed to a worker thread (ClingDismissThread kind 2) that runs it once. */
public interface Action {
    void invoke();
}
