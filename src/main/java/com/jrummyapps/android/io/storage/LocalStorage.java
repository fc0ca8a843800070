/*
 * A value object that holds one storage volume's type, state and path. Equality and hashing cover
 * all three fields, and toString gives only the path.
 */
package com.jrummyapps.android.io.storage;

public class LocalStorage implements StorageDevice {

    private Type type;
    private String state;
    private String path;

    public LocalStorage(Type type, String state, String path) {
        this.type = type;
        this.state = state;
        this.path = path;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an instance of a subclass is never equal to a
        // LocalStorage, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        LocalStorage that = (LocalStorage) o;

        // Type is compared by reference, so both objects must hold the same instance.
        if (type != that.type) return false;
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so objects with null fields still hash without error.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    /**
     * A LocalStorage counts as its own parent, so walking up from it always stops at the same
     * object.
     */
    public LocalStorage getParent() {
        return this;
    }

    public boolean isVariant() {
        return false;
    }
}
