/*
 * Backs up or restores the app database file jladb.db by copying it between the database location
 * and FileUtils.BACKUP_PATH on a background task. doDataBackUp stores the listener and starts
 * BackUpTask with a command string. doInBackground resolves the paths, copies the file and returns
 * a status code, and onPostExecute maps that code to MessageShow callbacks on the main thread. The
 * path fields are set during each task run and kept on the instance.
 */
package com.pelterel.account.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DataBaseUtils {
    private String SOURCE_PATH;
    private String DB_BACKUP_PATH;
    private String DB_PATH;
    private String APP_PATH;
    private Context context;
    /**
     * Status codes: positive values mean success and negative ones failure. onSuccess receives
     * BACKUP_OK or RECOVER_OK so the caller can tell the two operations apart.
     */
    private final int BACKUP_OK = 1;
    private final int BACKUP_FAIL = -1;
    private final int RECOVER_OK = 2;
    private final int RECOVER_FAIL = -2;
    private MessageShow ms;
    private static final String COMMAND_BACKUP = "backupDatabase";
    public static final String COMMAND_RESTORE = "restroeDatabase";

    public DataBaseUtils(Context c) {
        context = c;
    }


    /**
     * Each call starts a new task. The listener is stored on the instance, so any task still
     * running reports to the most recently passed listener.
     */
    public void doDataBackUp(String command, MessageShow ms) {
        this.ms = ms;
        new BackUpTask().execute(command);
    }


    @TargetApi(3)
	class BackUpTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (ms != null) {
                ms.onPepare();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            SOURCE_PATH = FileUtils.CFG_PATH_SDCARD_DATABASE_DIR + File.separator;
            // The live database file is resolved through the context from the configured directory
            // plus "jladb.db".
            File dbFile = context.getDatabasePath(SOURCE_PATH + "jladb.db");
            APP_PATH = FileUtils.BACKUP_PATH;
            File dataPath = new File(APP_PATH);
            // The backup directory is created if it is missing. mkdirs' result is not checked; if
            // the directory cannot be made, the copy throws and yields a failure code.
            if (!dataPath.exists()) {
                dataPath.mkdirs();
            }
            // Joined without a separator, so BACKUP_PATH must end with one for the copy to land
            // inside that directory, e.g. BACKUP_PATH + "jladb.db".
            DB_BACKUP_PATH = APP_PATH + dbFile.getName();
            File exportFile = new File(DB_BACKUP_PATH);
            int flag;
            String command = params[0];
            if (command.equals(COMMAND_BACKUP)) {


                try {
                    // createNewFile does nothing if the backup already exists; opening the output
                    // stream truncates it, so a backup replaces the previous one.
                    exportFile.createNewFile();
                    fileCopy(dbFile, exportFile);
                    flag = BACKUP_OK;
                    Log.d("backup", "ok");
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = BACKUP_FAIL;
                    Log.d("backup", "fail");
                }
            } else if (command.equals(COMMAND_RESTORE)) {
                try {
                    // Restore writes the backup over the live database; a missing backup file
                    // throws and gives RECOVER_FAIL.
                    fileCopy(exportFile, dbFile);
                    flag = RECOVER_OK;
                    Log.d("restore", "success");
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = RECOVER_FAIL;
                    Log.d("restore", "fail");
                }
            } else {
                // An unrecognised command copies nothing and returns null, which onPostExecute
                // treats as "no callback".
                return null;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // unknown command: nothing was done
            if (result == null) {
                return;
            }
            // Both failure codes call the same onFail, so the listener cannot tell which operation
            // failed.
            switch (result) {
                case BACKUP_OK:
                    if (ms != null) {
                        ms.onSuccess(BACKUP_OK);
                    }
                    break;
                case BACKUP_FAIL:
                    if (ms != null) {
                        ms.onFail();
                    }
                    break;
                case RECOVER_OK:
                    if (ms != null) {
                        ms.onSuccess(RECOVER_OK);
                    }
                    break;
                case RECOVER_FAIL:
                    if (ms != null) {
                        ms.onFail();
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Copies the whole source in one transferTo call from position 0 and closes both channels in
     * finally, on success or failure. A copy error is logged and rethrown to the task.
     */
    private void fileCopy(File source, File dest) throws IOException {
        FileChannel inChannel = new FileInputStream(source).getChannel();
        FileChannel outChannel = new FileOutputStream(dest).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            Log.e("fileCopy_error", e.getMessage());
            throw e;
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Callbacks run on the main thread: onPepare before the copy, then either onSuccess with a
     * status code or onFail.
     */
    public interface MessageShow {
        public void onPepare();

        public void onSuccess(int msg);

        public void onFail();
    }


}
