/*
 * Copies one database file between two locations on a worker thread, in a direction picked by the
 * first argument to execute. doInBackground builds both paths and makes sure the app-side
 * directory exists. It then passes the pair to fileCopy for a backup, or to restoreFileCopy with
 * source and target swapped for a restore. Copy errors are rethrown to doInBackground, which logs
 * them.
 */
package com.pelterel.account.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 备份恢复
 */
public class EBCBackupTask extends AsyncTask<String, Void, Integer> {

    /**
     * Public so callers can ask for a restore; the backup command is private, so callers pass its
     * literal value.
     */
    public static final String COMMAND_RESTORE = "restroeDatabase";
    private static final String COMMAND_BACKUP = "backupDatabase";
    private Context mContext;
    private String SOURCE_PATH;

    private String BACKUP_PATH;

    private String APP_PATH;


    public EBCBackupTask(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        SOURCE_PATH = FileUtils.CFG_PATH_SDCARD_DATABASE_DIR + File.separator;
        // Resolved under the external-storage database directory from FileUtils; a backup reads
        // this file and a restore overwrites it.
        File databasePath = mContext.getDatabasePath(SOURCE_PATH+FileUtils.BACKUP_FILENAME);

        /* 应用数据库目录 */
        APP_PATH = FileUtils.BACKUP_PATH;


        //判断文件夹是否存在，不存在则创建
        File file = new File(APP_PATH);
        // mkdirs also creates missing parents; its result is ignored, so a failure only surfaces
        // as an exception from createNewFile or the copy.
        if (!file.exists()) {
            file.mkdirs();
        }
        BACKUP_PATH = APP_PATH + FileUtils.BACKUP_FILENAME;
        Log.e("JALog_EBCBackupTask", "backuppath====" + BACKUP_PATH);
        File fileBackupPath = new File(BACKUP_PATH);
        // Only the first argument is read; any other command falls through to return null without
        // touching a file.
        String command = params[0];
        if (command.equals(COMMAND_BACKUP)) {
            try {
                fileBackupPath.createNewFile();
                fileCopy(databasePath, fileBackupPath);
                // The Integer result is whatever Log.d returns, on success and failure alike; the
                // callers in this package ignore it.
                return Log.d("backup", "");
            } catch (Exception e) {
                e.printStackTrace();
                return Log.d("backup", "fail");
            }
        } else if (command.equals(COMMAND_RESTORE)) {
            try {
                restoreFileCopy(fileBackupPath, databasePath);
                return Log.d("restore", "success");
            } catch (Exception e) {
                e.printStackTrace();
                return Log.d("restore", "fail");
            }
        }
        return null;
    }

    /**
     * Opening the output stream creates or truncates the target before anything is read, so an
     * empty source leaves an empty target; a 4096-byte source goes through one transferTo call
     * from offset 0.
     */
    private void fileCopy(File sourceFile, File targetFile) throws IOException {

        FileChannel in = (new FileInputStream(sourceFile)).getChannel();//得到对应的文件通道
        FileChannel out = (new FileOutputStream(targetFile)).getChannel();//得到对应的文件通道

        try {
            if (in.size() > 0) {
                in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {

            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Same copy as fileCopy; doInBackground calls it with the backup file as source and the
     * database path as target.
     */
    private void restoreFileCopy(File sourceFile, File targetFile) throws IOException {

        FileChannel in = (new FileInputStream(sourceFile)).getChannel();//得到对应的文件通道
        FileChannel out = (new FileOutputStream(targetFile)).getChannel();//得到对应的文件通道

        try {
            if (in.size() > 0) {
                in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {

            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }
}
