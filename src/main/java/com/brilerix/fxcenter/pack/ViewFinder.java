/*
 * Finds views by id in a root View or, if there is none, in an Activity, returning null when
 * neither is set. findViewInParent searches inside the parent first when parentId is positive, and
 * falls back to a search from the root if that parent is not found.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.View;

public final class ViewFinder {

    public View view;
    public Activity activity;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findViewById(int id) {
        if (view != null) return view.findViewById(id);
        if (activity != null) return activity.findViewById(id);
        return null;
    }

    public View findViewByLocator(ViewLocator locator) {
        return findViewInParent(locator.viewId, locator.parentId);
    }

    public View findViewInParent(int viewId, int parentId) {
        View parent = parentId > 0 ? findViewById(parentId) : null;
        return (parent != null) ? parent.findViewById(viewId) : findViewById(viewId);
    }

}
