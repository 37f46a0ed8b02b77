package com.fenterex;

import android.os.Environment;
import android.text.TextUtils;

import com.fenterex.lib.utils.ZipString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DeviceInfoStore {
	private static String getStorageRoot() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
			try {
				if (!dir.exists() || dir.isDirectory()) {
					dir.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dir.getAbsolutePath();
		} else {
			return null;
		}
	}

	public static List<DeviceInfo> loadDevices() {
		File file = getDevInfoFile();
		List<DeviceInfo> users = null;

		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
					br = null;
				} catch (Exception ignored) { }
			}
		}
		String data = sb.toString();
		if (data.equals("")) {
			return null;
		}
		users = new ArrayList<DeviceInfo>();
		try {
			data = ZipString.zipString2Json(data);
			users = JsonBeanUtils.fromJsonArray(data, DeviceInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return users;
	}

	public static String getInfoDirectory() {
		File mkdir = new File(getStorageRoot() + "/systemgameinfo");
		if (!mkdir.exists()) {
			mkdir.mkdir();
		}
		return getStorageRoot() + "/systemgameinfo/";
	}

	public static void saveDevice(DeviceInfo device) {
		List<DeviceInfo> users = loadDevices();
		File file = getDevInfoFile();
		if (users == null || users.isEmpty() || TextUtils.isEmpty(users.get(0).getDev())) {
			List<DeviceInfo> saveUserData = new ArrayList<DeviceInfo>();
			saveUserData.add(device);
			try {
				String data = JsonBeanUtils.toJsonArray(saveUserData);
				FileWriter fw = new FileWriter(file.getAbsolutePath(), false);// 覆盖写入
				data = ZipString.json2ZipString(data);
				fw.write(data);// 写入文件之前先压缩
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static File getDevInfoFile() {
		File file = null;
		try {
			file = new File(DeviceInfoStore.getInfoDirectory() + "/devinfo.txt");
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			System.err.println("无SDCard，获取AF失败");
			e.printStackTrace();
			file = new File("");
		}
		return file;
	}
}
