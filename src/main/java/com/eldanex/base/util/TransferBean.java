/*
 * Mutable record of one tracked transfer that TransferManager hands to its callback: file, peer
 * device, id, size, type and percent done. TransferManagerTest expects every event of one id to
 * carry the same instance, so a listener that keeps a bean sees its later changes.
 */
package com.eldanex.base.util;

import java.io.File;

public class TransferBean {
	private File file;
	private String device;
	private String id;
	private long size;
	private String type;
	/**
	 * Percent done.
	 */
	private int progress;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
