/*
 * Gives the rest of the program static access to settings by forwarding every call, unchanged, to
 * PropertyStore. It holds no state of its own, so defaults, parsing, persistence and load order
 * are all decided there.
 */
package com.eldanex.base.service;

import com.eldanex.base.impl.PropertyStore;

import java.io.File;
import java.util.Map;
import java.util.Properties;

public class EldanexProperties {
	/**
	 * The getters that take a default pass it to PropertyStore; NetworkDetector reads
	 * ROUTE_PROBE_HOST with its fallback host this way.
	 */
	public static String getProperty(String key, String def) {
		return PropertyStore.getProperty(key, def);
	}

	public static boolean getBooleanProperty(String key, boolean def) {
		return PropertyStore.getBooleanProperty(key, def);
	}

	public static int getIntegerProperty(String key, int def) {
		return PropertyStore.getIntegerProperty(key, def);
	}

	/**
	 * No default is passed here; NetworkDetector treats a null or empty result as no stored device
	 * id.
	 */
	public static String getProperty(String key) {
		return PropertyStore.getProperty(key);
	}

	/**
	 * NetworkDetector records a newly derived device id through this call.
	 */
	public static void setProperty(String key, String val) {
		PropertyStore.setProperty(key, val);
	}

	public static void load() throws Exception {
		PropertyStore.load();
	}

	public static void save() {
		PropertyStore.save();
	}

	public static void loadFromArgs(final Map<String, String> map) throws Exception {
		PropertyStore.loadFromArgs(map);
	}

	/**
	 * Marked deprecated; callers should prefer loadFromArgs(Map).
	 */
	@Deprecated
	public static void loadFromArgs(String[] argv) throws Exception {
		PropertyStore.loadFromArgs(argv);
	}

	public static String propertiesToString() {
		return PropertyStore.propertiesToString();
	}

	public static Map<String, String> propertiesToMap() {
		return PropertyStore.propertiesToMap();
	}

	public static Properties getProperties() {
		return PropertyStore.getProperties();
	}

	public static void setLoginExtraProperty(String k, String v) {
		PropertyStore.setLoginExtraProperty(k, v);
	}

	public static Properties getLoginExtraProperties() {
		return PropertyStore.getLoginExtraProperties();
	}

	public static void delete() {
		PropertyStore.delete();
	}

	public static File getFile() {
		return PropertyStore.getFile();
	}

	public static boolean isInited() {
		return PropertyStore.isInited();
	}

	public static boolean hasProperty(String key) {
		return PropertyStore.hasProperty(key);
	}

	public static long getLongProperty(String key, long def) {
		return PropertyStore.getLongProperty(key, def);
	}

	public static byte getByteProperty(String key, byte def) {
		return PropertyStore.getByteProperty(key, def);
	}

	public static void loadFromFile(File f) throws Exception {
		PropertyStore.loadFromFile(f);
	}
}
