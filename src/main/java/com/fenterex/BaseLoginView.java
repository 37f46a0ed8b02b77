/*
 * Base for login screens that inflate a named layout resource into themselves and then call
 * initViews before bindListeners, so subclasses find their views before attaching listeners.
 */
package com.fenterex;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseLoginView extends LinearLayout {
    public Context context;

    public BaseLoginView(Context context, String layoutName) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceUtil2.getIdentifier(context, "layout", layoutName), this);
        initViews(context);
        bindListeners();
    }

    public abstract void initViews(Context context);

    public abstract void bindListeners();
}
