/*
 * Builds timestamped file paths inside two app folders on external storage, and measures or
 * empties those folders. The static block creates the temp and log folders only when external
 * storage is mounted. Otherwise tempDir and logDir stay null, and each method that needs one
 * returns null or 0, or does nothing. Names carry a timestamp precise to the second, so two calls
 * within the same second yield the same path. getRecordImgFile stores its result, and
 * getRecordImgPath then reuses it.
 */
package com.daltarel.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 路径工具类
 *
 */
public class PathUtils {
	private static final String TAG = "PathUtils";
	public static final String FOLDER_FEEDBACK = "brandapp/app/feedback";
	public static final String FOLDER_AVATAR = "brandapp/app/PhotoHead";
	public static final String FOLDER_MEDIAAVATAR = "brandapp/app/media";
	public static final String FOLDER_COMPANYPIC = "brandapp/app/company";
	public static final String FOLDER_IDNUMBER = "brandapp/app/idcard";
	public static final String FOLDER_LOG = "brandapp/app/log";
	public static final String FOLDER_SPREADPIC = "brandapp/app/spread";
	public static final String FOLDER_LOGOPIC = "brandapp/app/spread/logo";
	private static final String APPNAME = "appdemo";
	private static final String DIR_TEMP = APPNAME + "/" + "temp";
	private static final String DIR_LOG = APPNAME + "/" + "log";
	private static File tempDir;
	public static File logDir;
	private static File recordImgFile;
	static {
		// Runs once at class load; storage mounted later is not picked up, because the folders are
		// never set up again.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//外部存储可用
			tempDir = new File(Environment.getExternalStorageDirectory(), DIR_TEMP);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			
			logDir = new File(Environment.getExternalStorageDirectory(), DIR_LOG);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
		}
	}
	
	/**
	 * 获取本地图片路径
	 * @return 本地图片路径
	 */
	public static String getLocalImgPath() {
		if (tempDir == null) {
			return null;
		}
		// The pattern gives 14 digits from year to second, producing names of the form appdemo_<14
		// digits>.jpg inside tempDir.
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return new File(tempDir, "appdemo" + "_" + strDate + ".jpg").getPath();
	}
	
	/**
	 * 获取录制图片File
	 * @return 图片File
	 */
	public static File getRecordImgFile() {
		if (tempDir == null) {
			return null;
		}
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Stored in recordImgFile so that later getRecordImgPath calls return this same file
		// instead of a new name.
		recordImgFile = new File(tempDir, "appdemo" + "_" + strDate + ".png");
		return recordImgFile;
	}
	
	/**
	 * 获取录制图片路径
	 * @return 录制图片路径
	 */
	public static String getRecordImgPath() {
		// Returns the path of the last recorded image file, or a new one if none was recorded yet.
		File file = recordImgFile != null ? recordImgFile : getRecordImgFile();
		return file == null ? null : file.getPath();
	}
	
	/**
	 * 获取裁剪图片路径
	 * @return 裁剪图片路径
	 */
	public static String getTailorImgPath() {
		if (tempDir == null) {
			return null;
		}
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return new File(tempDir, "appdemo" + "_" + strDate + ".jpg").getPath();
	}
	
	/**
	 * 获取心电数据文件名称
	 * @return 文件名称
	 */
	public static String getEcgDataFileName() {
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Returns only a file name, not a path, so it does not depend on storage being mounted and
		// never returns null.
		return strDate + ".appdemo";
	}
	
	/**
	 * 获取日志文件数组
	 * @return 日志文件数组
	 */
	public static File[] getLogFiles() {
		if (logDir == null) {
			return null;
		}
		// listFiles itself returns null if the folder is missing or cannot be read.
		return logDir.listFiles();
	}
	
	/**
	 * 获取日志文件路径
	 * @return 日志文件路径
	 */
	public static String getLogPath() {
		if (logDir == null) {
			return null;
		}
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return new File(logDir, "appdemo" + "_" + strDate + ".log").getPath();
	}
	
	/**
	 * 获取apk路径
	 * @return apk路径
	 */
	public static String getApkPath() {
		if (tempDir == null) {
			return null;
		}
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return new File(tempDir, "appdemo" + "_" + strDate + ".apk").getPath();
	}
	
	/**
	 * 获取数据路径
	 * @return 数据路径
	 */
	public static String getDataPath() {
		if (tempDir == null) {
			return null;
		}
		String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return new File(tempDir, "appdemo" + "_" + strDate + ".txt").getPath();
	}
	
	public static String getUploadFilePath(String fileName) {
		String extName, destFileName;
		int lastIndex;
		// The extension keeps its dot, and only the text after the last dot counts, so "a.tar.gz"
		// yields a random UUID followed by ".gz".
		if (!TextUtils.isEmpty(fileName) && (lastIndex = fileName.lastIndexOf(".")) != -1) {
			extName = fileName.substring(lastIndex, fileName.length());
		}
		else {
			extName = null;
		}
		destFileName = UUID.randomUUID().toString() + extName;
		return destFileName;
	}
	
	/**
	 * 获取缓存大小
	 * @return 缓存大小
	 */
	public static long getCacheSize() {
		return getFolderLength(tempDir) + getFolderLength(logDir);
	}
	
	/**
	 * 获取文件夹总长度
	 * @param folder 文件夹
	 * @return 文件夹总长度
	 */
	public static long getFolderLength(File folder) {
		// Sums only the direct children; a null or missing folder gives 0.
		int length = 0;
		if (folder != null && folder.exists()) {
			File[] files = folder.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					length += files[i].length();
				}
			}
		}
		return length;
	}
	
	/**
	 * 清空缓存
	 */
	public static void clearCache() {
		// Deletes the files in both folders but keeps the folders themselves.
		clearFolder(tempDir);
		clearFolder(logDir);
	}
	
	/**
	 * 清空文件夹缓存
	 * @param folder
	 */
	public static void clearFolder(File folder) {
		if (folder == null || !folder.exists()) {
			return;
		}
		File[] files = folder.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Delete results are ignored, and File.delete does not remove a non-empty
				// subdirectory, so nested content survives.
				files[i].delete();
			}
		}
	}
}
