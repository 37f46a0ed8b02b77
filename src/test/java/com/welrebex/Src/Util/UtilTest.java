package com.welrebex.Src.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dipAndPxConvertByTheDensityAtXxhdpi() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(30, Util.dip2px(context, 10));
        assertEquals(10, Util.px2dip(context, 30));
    }

    @Test
    public void anArchiveUnzipsNextToItselfAndACutOneReportsTheFailure() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("js/main.js"));
            byte[] script = new byte[20000];
            new Random(1).nextBytes(script);
            zip.write(script);
        }
        File whole = folder.newFolder("whole");
        Files.write(new File(whole, "res.zip").toPath(), bytes.toByteArray());
        assertTrue(ZipUtil.decompression(new File(whole, "res.zip")));
        assertEquals(20000, new File(whole, "js/main.js").length());

        File cut = folder.newFolder("cut");
        Files.write(new File(cut, "res.zip").toPath(), Arrays.copyOf(bytes.toByteArray(), 5000));
        assertFalse(ZipUtil.decompression(new File(cut, "res.zip")));
    }
}
