/*
 * Holds only the separator, which is public and mutable, so callers may change it.
 */
package l9;

/**
 * Formats the size line of the partition details: the label is followed by prefix, then the
 * size.
 */
public final class SizeFormatter {
    public String prefix = ": ";
}
