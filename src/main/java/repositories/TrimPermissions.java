/*
 * Holds which of the four mount points exist. TrimRepository.updatePermissions builds it and posts
 * it through LiveData. Its final fields never change after construction.
 */
package repositories;

/**
 * Which partitions fstrim can be run on: those whose mount point exists.
 */
public final class TrimPermissions {
    public final boolean cacheAvailable;
    public final boolean dataAvailable;
    public final boolean sdext2Available;
    public final boolean systemAvailable;

    public TrimPermissions(boolean cacheAvailable, boolean dataAvailable, boolean sdext2Available, boolean systemAvailable) {
        this.cacheAvailable = cacheAvailable;
        this.dataAvailable = dataAvailable;
        this.sdext2Available = sdext2Available;
        this.systemAvailable = systemAvailable;
    }
}
