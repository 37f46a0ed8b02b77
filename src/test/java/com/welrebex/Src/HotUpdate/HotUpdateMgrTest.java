package com.welrebex.Src.HotUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cdn.CdnServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateMgrTest {

    @Test
    public void changedFileIsFetchedAndTheNewVersionWritten() throws Exception {
        Path folder = Files.createTempDirectory("cdn");
        Files.createDirectories(folder.resolve("resource/Fonts"));
        Files.copy(Paths.get("src/main/assets/game/resource/Fonts/simkai.ttf"), folder.resolve("resource/Fonts/simkai.ttf"));
        Files.createDirectories(folder.resolve("js"));
        Files.write(folder.resolve("js/main.js"), "main();".getBytes());
        CdnServer cdn = new CdnServer(folder.toFile(), 1001);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String preload = activity.getFilesDir() + "/preload";
        List<String> calls = new ArrayList<>();
        HotUpdateMgr.run(activity, cdn.getUrl(), preload, (code, value) -> {
            calls.add(code + " " + value);
            if (code == 0) {
                HotUpdateMgr.downLoad();
            }
        });
        for (int i = 0; i < 1000 && !calls.contains("3 null"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        cdn.stop();

        assertEquals(Arrays.asList("0 0.01KB", "1 100.0", "2 0.01KB/0.01KB", "3 null"), calls);
        assertEquals("main();", new String(Files.readAllBytes(Paths.get(preload, "js/main.js"))));
        assertFalse(new File(preload, "resource/Fonts/simkai.ttf").exists());
        assertEquals("1001", new JSONObject(new String(Files.readAllBytes(Paths.get(preload, "linkversion.json")))).getString("version"));
    }

    @Test
    public void aCdnThatCannotBeReachedEndsTheUpdate() throws Exception {
        CdnServer cdn = new CdnServer(Files.createTempDirectory("cdn").toFile(), 1001);
        cdn.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        HotUpdateMgr.run(activity, cdn.getUrl(), activity.getFilesDir() + "/preload", (code, value) -> calls.add(code + " " + value));
        for (int i = 0; i < 1000 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Arrays.asList("3 null"), calls);
    }
}
