package deviceid;

/** The device's open identifiers (oaid, vaid, aaid, udid), one record each. */
public final class DeviceIds {
    private static DeviceIds instance;
    public final IdRecord oaid = new IdRecord();
    public final IdRecord vaid = new IdRecord();
    public final IdRecord aaid = new IdRecord();
    public final IdRecord udid = new IdRecord();

    public static synchronized DeviceIds getInstance() {
        if (instance == null) {
            instance = new DeviceIds();
        }
        return instance;
    }
}
