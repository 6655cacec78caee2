package com.eldanex.base.impl;

import com.eldanex.base.service.DownloadService;
import com.eldanex.base.service.LogService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;

/**
 * The settings behind EldanexProperties, kept in one Properties and stored in the prefs file of the
 * system folder in the Properties text format. The login extra properties live in memory only.
 */
public final class PropertyStore {
	private static final Properties props = new Properties();
	private static final Properties loginExtraProps = new Properties();
	private static volatile boolean inited = false;

	/**
	 * Asked afresh on each call, so setSystemDirectory moves the file.
	 */
	public static File getFile() {
		return DownloadService.getPrefsFile();
	}

	public static boolean isInited() {
		return inited;
	}

	public static void load() throws Exception {
		loadFromFile(getFile());
	}

	/**
	 * A missing file means no settings yet; entries of the file replace those of the same key.
	 */
	public static void loadFromFile(File f) throws Exception {
		if ( f.isFile() ) {
			try (InputStream in = new FileInputStream(f)) {
				props.load(in);
			}
		}
		inited = true;
	}

	/**
	 * A failure is logged, not thrown.
	 */
	public static void save() {
		File f = getFile();
		try {
			f.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(f)) {
				props.store(out, null);
			}
		} catch ( Exception e ) {
			LogService.log("Failed to save settings to " + f + " because " + e.getMessage(), Level.WARNING);
		}
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	public static String getProperty(String key, String def) {
		return props.getProperty(key, def);
	}

	public static boolean hasProperty(String key) {
		return props.containsKey(key);
	}

	public static boolean getBooleanProperty(String key, boolean def) {
		String val = props.getProperty(key, "").trim();
		return val.equalsIgnoreCase("true") || val.equalsIgnoreCase("false") ? Boolean.parseBoolean(val) : def;
	}

	public static int getIntegerProperty(String key, int def) {
		try {
			return Integer.parseInt(props.getProperty(key).trim());
		} catch ( Exception e ) {
			return def;
		}
	}

	public static long getLongProperty(String key, long def) {
		try {
			return Long.parseLong(props.getProperty(key).trim());
		} catch ( Exception e ) {
			return def;
		}
	}

	public static byte getByteProperty(String key, byte def) {
		try {
			return Byte.parseByte(props.getProperty(key).trim());
		} catch ( Exception e ) {
			return def;
		}
	}

	/**
	 * A null value removes the key, since Properties holds no nulls.
	 */
	public static void setProperty(String key, String val) {
		if ( val == null ) {
			props.remove(key);
		} else {
			props.setProperty(key, val);
		}
	}

	public static void loadFromArgs(Map<String, String> map) {
		for ( Map.Entry<String, String> entry : map.entrySet() ) {
			setProperty(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Each key=value argument is stored, split at the first '='; other arguments are skipped.
	 */
	public static void loadFromArgs(String[] argv) {
		for ( String arg : argv ) {
			int ix = arg.indexOf('=');
			if ( ix > 0 ) {
				props.setProperty(arg.substring(0, ix), arg.substring(ix + 1));
			}
		}
	}

	/**
	 * One key=value line per setting, sorted by key.
	 */
	public static String propertiesToString() {
		StringBuilder sb = new StringBuilder();
		for ( Map.Entry<String, String> entry : propertiesToMap().entrySet() ) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
		}
		return sb.toString();
	}

	public static Map<String, String> propertiesToMap() {
		Map<String, String> map = new TreeMap<>();
		for ( String key : props.stringPropertyNames() ) {
			map.put(key, props.getProperty(key));
		}
		return map;
	}

	public static Properties getProperties() {
		return props;
	}

	public static void setLoginExtraProperty(String k, String v) {
		loginExtraProps.setProperty(k, v);
	}

	public static Properties getLoginExtraProperties() {
		return loginExtraProps;
	}

	/**
	 * Deletes the settings file and empties the settings.
	 */
	public static void delete() {
		getFile().delete();
		props.clear();
	}
}
