/*
 * Immutable holder for one app-op entry, keeping the parsed op name, the owning package and the
 * line as listed.
 */
package model;

/**
 * One app-op of a package as `appops get` lists it: the op's name and the whole line.
 */
public final class OperationItem {
    public final String operationName;
    public final String packageName;
    /**
     * Kept exactly as listed, next to the parsed name.
     */
    public final String rawLine;

    public OperationItem(String operationName, String packageName, String rawLine) {
        this.operationName = operationName;
        this.packageName = packageName;
        this.rawLine = rawLine;
    }
}
