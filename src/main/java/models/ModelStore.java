/*
 * Mutable holder of two untyped slots. Callers cast and fill them, and both start null.
 */
package models;

/**
 * Models of the later main screen's tools, created by the first fragment that needs them.
 */
public final class ModelStore {
    public Object deviceInfoModel;
    public Object deviceInfoRepository;
}
