/*
 * Holds the partition table type of the last disk read; it is empty until one is read.
 */
package config;

/**
 * Shared state of the parted viewer: the partition table type (msdos, gpt, ...) of the disk last
 * read.
 */
public final class PartedConfig {
    public static String partitionTableType = "";

    private PartedConfig() {
    }
}
