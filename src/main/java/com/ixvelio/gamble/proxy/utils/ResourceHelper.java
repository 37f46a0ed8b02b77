package com.ixvelio.gamble.proxy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

/**
 * @description 资源辅助工具类
 */
public class ResourceHelper {
    private static volatile ResourceHelper instance;
    /**
     * setContext must be called before any lookup. Only the styleable getters check for null.
     */
    private static Context mContext;

    public static void setContext(Context ctx) {
        mContext = ctx;
    }

    private ResourceHelper() {
    }

    /**
     * Double-checked locking is sound here only because instance is volatile.
     */
    public static ResourceHelper getInstance() {
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                if (instance == null) {
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    public int getIdResId(String id) {
        // getIdentifier returns 0 when the context's package has no resource of that name and
        // type.
        return mContext.getResources().getIdentifier(id, "id", mContext.getPackageName());
    }

    public int getStringResId(String name) {
        return mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
    }

    public int getLayoutResId(String name) {
        return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
    }

    public int getDrawableResId(String name) {
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    public int getColorResId(String name) {
        return mContext.getResources().getIdentifier(name, "color", mContext.getPackageName());
    }

    public int getAttrResId(String named) {
        return mContext.getResources().getIdentifier(named, "attr", mContext.getPackageName());
    }

    public int getStyleResId(String named) {
        return mContext.getResources().getIdentifier(named, "style", mContext.getPackageName());
    }

    public int getAnimResId(String named) {
        return mContext.getResources().getIdentifier(named, "anim", mContext.getPackageName());
    }

    public int getArrayResId(String named) {
        return mContext.getResources().getIdentifier(named, "array", mContext.getPackageName());
    }

    public int getDimenResId(String named) {
        return mContext.getResources().getIdentifier(named, "dimen", mContext.getPackageName());
    }

    /**
     * R$styleable is read by reflection under getPackageName(). If the application id differs from
     * the R class package, this fails and returns null.
     */
    public final int[] getStyleableArray(String attrsName) {
        try {
            if (mContext == null)
                return null;
            return (int[]) Class.forName(mContext.getPackageName() + ".R$styleable").getDeclaredField(attrsName)
                    .get(null);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return null;
    }

    /**
     * On failure this returns 0, which is also a valid styleable index.
     */
    public final int getStyleableInt(String attrsName) {
        try {
            if (mContext == null)
                return 0;
            return ((Integer) Class.forName(mContext.getPackageName() + ".R$styleable").getDeclaredField(attrsName)
                    .get(null)).intValue();
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return 0;
    }

    TypedValue typedValue = null;

    public Drawable getDrawableByName(String imageName) {
        Drawable d = null;
        try {
            // A missing name resolves to id 0, whose lookup throws; the exception is printed and
            // null is returned.
            if (Build.VERSION.SDK_INT >= 21) {
                d = mContext.getDrawable(getInstance().getDrawableResId(imageName));
            } else if (Build.VERSION.SDK_INT >= 16) {
                d = mContext.getResources().getDrawable(getInstance().getDrawableResId(imageName));
            } else {
                int defaultValue;
                // typedValue is a shared field that getValue overwrites, so the lock keeps
                // concurrent callers from reading each other's resourceId.
                synchronized (ResourceHelper.class) {
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                    }
                    Resources resources = mContext.getResources();
                    resources.getValue(getInstance().getDrawableResId(imageName), typedValue, true);
                    defaultValue = typedValue.resourceId;
                }
                d = mContext.getResources().getDrawable(defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Same version branching as getDrawableByName, but it takes an already resolved id.
     */
    public Drawable getDrawable2(int id) {
        Drawable d = null;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                d = mContext.getDrawable(id);
            } else if (Build.VERSION.SDK_INT >= 16) {
                d = mContext.getResources().getDrawable(id);
            } else {
                int defaultValue;
                synchronized (ResourceHelper.class) {
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                    }
                    Resources resources = mContext.getResources();
                    resources.getValue(id, typedValue, true);
                    defaultValue = typedValue.resourceId;
                }
                d = mContext.getResources().getDrawable(defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
