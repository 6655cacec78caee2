package com.eldanex.base.util;

import java.io.File;

/**
 * The data of a transfer event.
 */
public class Xfer {
	public String id;
	public File f;
	/**
	 * The device at the other end.
	 */
	public String d;
	public long size;
	/**
	 * Bytes moved so far.
	 */
	public long tx;
	public String type;
}
