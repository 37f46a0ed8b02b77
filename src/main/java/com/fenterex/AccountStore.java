package com.fenterex;

import android.os.Environment;

import com.fenterex.lib.utils.ZipString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 存储和读取账号密码
 */
public final class AccountStore {

    /**
     * Makes sure the LKSY folder and the account file exist, then returns the file. On any
     * exception it returns a File with an empty path, so a later read or write fails inside the
     * caller's own catch block.
     */
    private static File getAccountFile() {
        File userfile = null;
        try {
            final String lksyPath =  getSdcardPath() + "/LKSY";
            final File dir = new File(lksyPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            StringBuilder sb = new StringBuilder();
            // This path has a doubled slash ("/LKSY//lkfile.lk"). java.io.File collapses repeated
            // separators, so it names the same file that save and remove rewrite.
            sb.append(getSdcardPath()).append("/LKSY/").append("/lkfile.lk");
            String str = sb.toString();
            userfile = new File(str);
            if (!userfile.exists()) {
                userfile.createNewFile();
            }
        } catch (Exception e) {
            System.err.println("无SDCard，获取AF失败");
            e.printStackTrace();
            return new File("");
        }
        return userfile;
    }

    /**
     * 获取已经保存过的账号密码
     */
    public static List<UserInfo> loadAccounts() {
        //读取存到SDcard记录账号密码的文件
        File userFile = getAccountFile();
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(userFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so the stored compressed string must not
                // depend on line breaks.
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        // An empty or unreadable file gives null rather than an empty list. saveAccount and
        // removeAccount treat null as "nothing stored".
        if (sb.toString().equals("")) {
            return null;
        }
        List<UserInfo> accounts = new ArrayList<>();
        // If decompression or JSON parsing fails, the empty list is returned. A later saveAccount
        // then overwrites the file with just the new account.
        try {
            accounts = JsonBeanUtils.<UserInfo>fromJsonArray(ZipString.zipString2Json(sb.toString()), UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accounts;
    }

    /**
     * 保存一个账号密码到sd下的/LKSY/lkfile.lk文件
     */
    public static void saveAccount(UserInfo account) {
        try {
            List<UserInfo> lists = loadAccounts();
            final File userFile = getAccountFile();
            if (lists == null) {
                lists = new ArrayList<>();
                lists.add(account);
            } else {
                boolean isSave = false;
                // Entries match on account name. A match only has its password replaced, and the
                // other fields of the passed UserInfo are dropped. There is no break, so every
                // entry with that name gets the new password.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getAccount().equals(account.getAccount())) {
                        lists.get(i).setPassword(account.getPassword());
                        isSave = true;
                    }
                }
                if (!isSave) {
                    lists.add(account);
                }
            }
            final String js = JsonBeanUtils.toJsonArray(lists);
            // false truncates the file, so the whole list is written again on every save.
            final FileWriter filerWriter = new FileWriter(userFile.getAbsolutePath(), false);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            filerWriter.write(ZipString.json2ZipString(js));
            filerWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param account 删除账号密码
     */
    public static void removeAccount(String account) {
        List<UserInfo> lists = loadAccounts();
        final File userFile = getAccountFile();
        if (lists == null) {
            return;
        }
        // Keeps every entry whose name differs from the given one. Removing a name that is not
        // stored writes the same list back.
        List<UserInfo> listAccounts = new ArrayList<>();
        for (UserInfo um : lists) {
            if (!um.getAccount().equals(account)) {
                listAccounts.add(um);
            }
        }
        try {
            final String js = JsonBeanUtils.toJsonArray(listAccounts);
            //后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            FileWriter filerWriter = new FileWriter(userFile.getAbsolutePath(), false);
            filerWriter.write(ZipString.json2ZipString(js));
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when external storage is not mounted.
     */
    private static String getSdcardPath() {
        String path = null;
        //判断sd卡是否可用
        final boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            //获取跟目录
            File rootfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
            try {
                if (!rootfile.exists() || rootfile.isDirectory()) {
                    rootfile.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            path = rootfile.getAbsolutePath();
        }
        return path;
    }

}
