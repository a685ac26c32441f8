package engine;

/** A load in progress, whose result the waiting callbacks get. */
public class LoadJob {
}
