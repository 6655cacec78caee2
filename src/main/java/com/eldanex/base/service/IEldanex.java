/*
 * Collects constants shared across the program: release numbering, switches derived from the debug
 * flag, setting and field key names, install types and fixed limits.
 */
package com.eldanex.base.service;

import java.util.UUID;
import java.util.logging.Level;

public interface IEldanex {

	public enum CLIENT_TYPE {}

	/**
	 * Several other constants read this flag, so switching it changes SQL debugging, the default
	 * log level, the default domain, the support user and sqlDebugLevel together; as a
	 * compile-time constant it is inlined, so classes that use it must be recompiled.
	 */
	public static final boolean debug = false;

	public static final String build = "031824.1228";
	public static final double version = 6.0;
	public static final double rev = 9.9;
	/**
	 * Doubles print with one decimal here, so release is "6.0.9.9." followed by build.
	 */
	public static final String release = version + "." + rev + "." + build;
	public static final boolean sqlDebug = debug;
	public static final boolean sqlDebugPerf = debug;
	public static final Level defaultLevel = debug ? Level.ALL : Level.WARNING;
	public static final String domaindefault = debug ? "localhost:8080" : "www.acme.example";

	public static final String BIN_VER = "BIN_VER";
	public static final String BIN_REV = "BIN_REV";
	public static final String BIN_BUILD = "BIN_BUILD";
	public static final String MODIFIED = "MODIFIED";
	public static final String TIMETAKEN = "TIMETAKEN";

	/**
	 * This value also names the preferences node under which NetworkDetector stores the device id.
	 */
	public static final String eldanexSystemUser = "Eldanex";
	/**
	 * The same name-based UUID is derived from "Eldanex" on every install, so this id is the same
	 * everywhere.
	 */
	public static final String eldanexSystemDeviceId = UUID.nameUUIDFromBytes(eldanexSystemUser.getBytes()).toString();

	public static final String eldanexSupportUser = debug ? "admin" : "support@acme.example";

	public static final String OPT_MESSAGEFOLDER = "OPT_MESSAGEFOLDER";
	public static final String UID = "UID";
	public static final String UID_SHORT = "UID_SHORT";
	public static final String NAME = "NAME";
	public static final String STATUS_FLOW = "STATUS_FLOW";
	public static final String STATUS = "STATUS";
	public static final String TYPE = "TYPE";
	public static final String INDEX = "IDX";

	public static final int sqlDebugLevel = debug ? 3 : 1;
	public static final int SQL_LONG_QUERY_LOG_MS = 5000;

	/**
	 * valueOf on INSTALL_TYPE is case-sensitive and needs the exact constant name, such as
	 * CLIENT_LITE.
	 */
	public static enum INSTALL_TYPE {
		SERVER, CLIENT, ENDPOINT, SERVER_MANAGED, CLIENT_LITE, PORTABLE, DESKTOP, CLIENT_MOBILE_CHAT, SERVER_MOBILE_CHAT, CLIENT_MOBILE_SYNC, SERVER_MOBILE_SYNC
	}

	public static final String options = "options";
	public static final String device = "device";
	public final static boolean DELETE_INACTIVE_DEVICES = true;
	public final static int maxRecipientsPerMessage = 4;
	public final static long floodGuardLoginDelay = 30000;
	public final static long maxProfilePicSize = 100000;
	public final static String defaultAccountId = "";
	public final static String loggername = "eldanex";
	public final static String PATCH_TRANSFER_NAME = "Patch-Update";
}
