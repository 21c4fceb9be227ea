/*
 * Pairs a device-info group id with an optional title string resource.
 */
package items;

/**
 * A device-info group: its id (1 Android, 2 core, 3 network, 4 battery, 5 system files,
 * 6 services, 7 Java, 8 Samsung, 9 HTC) and its title, or null where the title is a name.
 */
public final class InfoGroup {
    public final int id;
    /**
     * Boxed so that null can mark a group without a resource title.
     */
    public final Integer titleRes;

    public InfoGroup(int id, Integer titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }
}
