/*
 * Answers where the application keeps its files by forwarding each lookup to EldanexDirectories.
 * getZipFile is the only method that composes a path itself, under the cache directory.
 */
package com.eldanex.base.service;

import com.eldanex.base.impl.EldanexDirectories;

import java.io.File;
import java.net.URLEncoder;

/**
 * Static facade over one EldanexDirectories instance shared by every caller, so setSystemDirectory
 * and setDataDirectory affect all later lookups.
 */
public class DownloadService {
	private static EldanexDirectories dirs = new EldanexDirectories();

	public static File getSystemDirectory() {
		return dirs.getRootDir();
	}

	public static void setSystemDirectory(File dir) {
		dirs.setRootDir(dir);
	}

	public static void setDataDirectory(File dir) {
		dirs.setDataDir(dir);
	}

	public static File getDataDir() {
		return dirs.getDataDir();
	}

	public static File getCacheDir() {
		return dirs.getCacheDir();
	}

	public static File getConfDir() {
		return dirs.getConfDir();
	}

	public static File getThumbnailsDir() {
		return dirs.getThumbnailDir();
	}

	public static File getThumbnailFile(File f) {
		return dirs.getThumbnailFile(f);
	}

	public static File getPCAccessFilesDir() {
		return dirs.getPrivateCloudDir();
	}

	public static File getPrefsFile() {
		return dirs.getPrefsDir();
	}

	public static File getSendRulesFile() {
		return dirs.getSendRulesFile();
	}

	public static File getSendRulesBackupFile() {
		return dirs.getSendRulesBackupFile();
	}

	public static File getDatabaseDir(String name) {
		return dirs.getDataSubdir(name);
	}

	public static File getProfilePicFile(String username) {
		return dirs.getCacheImageFile(username);
	}

	/**
	 * The boolean comes unchanged from EldanexDirectories.applyFileExistPolicy.
	 */
	public static boolean applyVersionControlPolicy(File localFile, IVersion.RECEIVEFILEEXISTPOLICY policy) {

		return EldanexDirectories.applyFileExistPolicy(localFile, policy);

	}

	/**
	 * The name is URL-encoded into one path component, so "my report/a.txt" becomes
	 * "my+report%2Fa.txt.zip", inside a per-user folder of the cache directory; the result of
	 * mkdirs is not checked, and the zip file itself is not created.
	 */
	public static File getZipFile(String username, String filename) throws Exception {
		String zipName = URLEncoder.encode(filename, "UTF-8") + ".zip";
		File tempdir = new File(getCacheDir(), username);
		tempdir.mkdirs();
		return new File(tempdir, zipName);
	}

}
