/*
 * Base activity for the account screens. It hides the title bar and overrides getResources to
 * reset a non-default font scale to the default configuration. It saves the game code into the
 * instance state so the account utility can be set up again on restore. Options menus are turned
 * off.
 */
package com.pelterel.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.pelterel.account.util.JoloAccoutUtil;

public abstract class JLSDKRootActivity extends Activity {

    public JLSDKRootActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any setContentView, so subclasses have to call
        // super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getResources is called for its side effect of resetting the configuration; its return
        // value is unused.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    /**
     *  Hook Up Resources
     */
    @SuppressLint("NewApi")
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            // Replaces the whole configuration with defaults, so a font scale of 1.3 becomes 1.0.
            // On N and above this goes through createConfigurationContext; below N the existing
            // Resources are updated in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                createConfigurationContext(newConfig);
            } else {
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }


    protected void onSaveInstanceState(Bundle bundle) {
        // Written before super so it is part of the saved bundle.
        bundle.putString("gamecode", JoloAccoutUtil.getGameCode());
        super.onSaveInstanceState(bundle);
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        String gameCode = bundle.getString("gamecode");
        // Reinitialises only when the utility reports that it has not been initialised, using the
        // game code saved earlier.
        if (! JoloAccoutUtil.isHasInit()) {
            JoloAccoutUtil.initJoloAccountUtil(this, gameCode);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from showing.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

}
