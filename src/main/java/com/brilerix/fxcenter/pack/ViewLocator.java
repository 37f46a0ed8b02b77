/*
 * A value key pairing a view id with a parent id for ViewFinder. Both fields drive equality and
 * the hash, so (5, 2) hashes to 5 * 31 + 2 = 157.
 */
package com.brilerix.fxcenter.pack;

public final class ViewLocator {

    public int viewId, parentId;

    @Override public int hashCode() { return viewId * 31 + parentId; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;
        ViewLocator that = (ViewLocator) obj;
        if (viewId != that.viewId) return false;
        if (parentId != that.parentId) return false;
        return true;
    }

}
