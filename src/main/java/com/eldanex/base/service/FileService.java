package com.eldanex.base.service;

import java.io.File;

public class FileService {
	/**
	 * Deletes the file and says whether it went.
	 */
	public static boolean deleteFile(File f) {
		return f.delete();
	}
}
