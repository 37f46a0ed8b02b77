package com.welrebex.Src.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    public static boolean decompression(File file) {
        String dirPath = file.getParent() + "/";
        FileInputStream fIn;
        try {
            fIn = new FileInputStream(file.getAbsolutePath());
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fIn));
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                try {
                    byte data[] = new byte[4096];

                    // get the name of the file to create
                    String fileEntryName = entry.getName();
                    File saveFile = new File(dirPath + fileEntryName);

                    // skip entries that would end up outside the target directory
                    if (!saveFile.getCanonicalPath().startsWith(new File(dirPath).getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    if (fileEntryName.endsWith("/")) {
                        saveFile.mkdirs();
                        continue;
                    }

                    // create a directory before writing the file
                    // you have to check that the directory exists otherwise you
                    // might have problems with directories appearing after files
                    File fileDirectory = new File(saveFile.getParent());
                    if (!fileDirectory.exists()) {
                        fileDirectory.mkdirs();
                    }

                    FileOutputStream out = new FileOutputStream(saveFile);
                    BufferedOutputStream buffOut = new BufferedOutputStream(out, 4096);
                    int count;
                    while ((count = zin.read(data, 0, 4096)) != -1) {
                        buffOut.write(data, 0, count);
                    }
                    buffOut.flush();
                    buffOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            zin.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
