package com.welrebex.Src;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import cdn.CdnServer;
import com.mt.yhg.main.R;
import com.welrebex.Src.HotUpdate.HotUpdateMgr;
import com.welrebex.Src.Sdk.Enum.SdkType;
import com.welrebex.Src.Sdk.SdkMgr;
import com.welrebex.Src.View.MaskView;
import com.welrebex.Src.View.SplashView;
import com.welrebex.Src.View.TipsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The game's part for the shell: a game Activity with a FrameLayout root shows the splash, runs the
 * hot update against the stand-in CDN, shows the mask and drives SdkMgr, printing every callback.
 * -Dexample.cdn is the folder the CDN publishes (default: one with a new js/main.js) and
 * -Dexample.version its version; -Dexample.download=yes|no answers the download question,
 * -Dexample.sdk=Mt|My picks the channel and -Dexample.exit=yes|no answers its exit question.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellExample {

    public static class GameActivity extends Activity {
        FrameLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            root = new FrameLayout(this);
            setContentView(root);
        }
    }

    private boolean updated = false;

    @Test
    public void run() throws Exception {
        File folder = new File(System.getProperty("example.cdn", ""));
        if (!folder.isDirectory()) {
            folder = Files.createTempDirectory("cdn").toFile();
            new File(folder, "js").mkdirs();
            Files.write(new File(folder, "js/main.js").toPath(), "console.log('hot update');".getBytes());
        }
        CdnServer cdn = new CdnServer(folder, Long.parseLong(System.getProperty("example.version", "1001")));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        SplashView splash = new SplashView(activity);
        activity.root.addView(splash);
        HotUpdateMgr.run(activity, cdn.getUrl(), activity.getFilesDir() + "/preload", (code, value) -> {
            System.out.println("HotUpdate " + code + ": " + value);
            if (code == 0) {
                TipsView tips = new TipsView(activity, "更新资源 " + value + "？", download -> {
                    System.out.println("Tips answer: " + download);
                    if (download) {
                        HotUpdateMgr.downLoad();
                    } else {
                        updated = true;
                    }
                });
                activity.root.addView(tips);
                tap(tips.findViewById("yes".equals(System.getProperty("example.download", "yes")) ? R.id.btn2 : R.id.btn1));
            } else if (code == 1) {
                splash.setProgress((int) Float.parseFloat(value));
            } else if (code == 2) {
                splash.setText(value);
            } else {
                updated = true;
            }
        });
        for (long end = SystemClock.uptimeMillis() + 30000; !updated && SystemClock.uptimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        splash.close();
        cdn.stop();

        MaskView mask = new MaskView(activity);
        activity.root.addView(mask);
        mask.mask(1);

        Configure.SDK_TYPE = SdkType.valueOf(System.getProperty("example.sdk", "Mt"));
        SdkMgr sdk = SdkMgr.getInstance();
        sdk.onCreate(null, activity, (event, value) -> System.out.println("SdkEvent " + event + ": " + value));
        sdk.init();
        sdk.login();
        sdk.pay("60 gold", "gold_60", "60 gold", "60 gold coins", 600, 60, "role-1", "Hero", "s1", "Server 1", 10, "order-1", null, null);
        sdk.report(1, "role-1", "Hero", "s1", "Server 1", "10");
        sdk.exit();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Exit dialog shown: " + dialog.isShowing());
        dialog.getButton("yes".equals(System.getProperty("example.exit", "yes")) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(android.view.View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
