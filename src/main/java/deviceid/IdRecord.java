package deviceid;

/** One device identifier as last read, and when (0: to be read again). */
public final class IdRecord {
    public String value;
    public long lastUpdate;
}
