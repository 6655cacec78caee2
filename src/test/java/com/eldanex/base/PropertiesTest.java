/*
 * Tests the settings on a fresh temp system folder. The checks cover the save and load round trip,
 * the typed getters' fallbacks, key=value arguments and delete.
 */
package com.eldanex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldanex.base.service.DownloadService;
import com.eldanex.base.service.EldanexProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesTest {
	@TempDir
	File tmp;

	@BeforeEach
	void pointAtTmp() {
		// The settings are static and outlive each test, so every test points at its own folder
		// and starts with none.
		DownloadService.setSystemDirectory(tmp);
		EldanexProperties.getProperties().clear();
	}

	@Test
	void savedSettingsAreInTheFileAndAFileLoadsBack() throws Exception {
		// No file exists yet, and load still marks the settings as inited.
		EldanexProperties.load();
		assertTrue(EldanexProperties.isInited());
		EldanexProperties.setProperty("NAME", "bob");
		EldanexProperties.save();
		Properties saved = new Properties();
		// The saved file is expected at Eldanex/prefs under the system folder.
		try (FileInputStream in = new FileInputStream(new File(tmp, "Eldanex/prefs"))) {
			saved.load(in);
		}
		assertEquals("bob", saved.getProperty("NAME"));

		File other = new File(tmp, "other.properties");
		saved.setProperty("NAME", "alice");
		try (FileOutputStream out = new FileOutputStream(other)) {
			saved.store(out, null);
		}
		// Loading another file replaces NAME, turning bob into alice.
		EldanexProperties.loadFromFile(other);
		assertEquals("alice", EldanexProperties.getProperty("NAME"));
	}

	@Test
	void typedGettersFallBackToTheDefault() {
		EldanexProperties.setProperty("N", "x1");
		EldanexProperties.setProperty("B", "yes");
		// "x1" does not parse as a number, so the default 7 comes back.
		assertEquals(7, EldanexProperties.getIntegerProperty("N", 7));
		assertEquals(7L, EldanexProperties.getLongProperty("missing", 7L));
		// The byte getter also falls back for "x1".
		assertEquals((byte) 7, EldanexProperties.getByteProperty("N", (byte) 7));
		// "yes" is neither true nor false, so the default is returned.
		assertTrue(EldanexProperties.getBooleanProperty("B", true));
		EldanexProperties.setProperty("N", "300");
		// 300 parses as an int, although it would be out of range for the byte getter, whose top
		// is 127.
		assertEquals(300, EldanexProperties.getIntegerProperty("N", 7));
	}

	@SuppressWarnings("deprecation")
	@Test
	void argsSplitAtTheFirstEqualsSign() throws Exception {
		// "flag" has no '=' and is skipped, and "a=b=c" splits at the first '='.
		EldanexProperties.loadFromArgs(new String[] { "a=b=c", "flag" });
		assertEquals("b=c", EldanexProperties.getProperty("a"));
		// Only one line appears, because the settings were cleared before the test.
		assertEquals("a=b=c\n", EldanexProperties.propertiesToString());
	}

	@Test
	void deleteRemovesFileAndValues() {
		EldanexProperties.setProperty("NAME", "bob");
		EldanexProperties.save();
		EldanexProperties.delete();
		// Both the file and the in-memory value must be gone.
		assertFalse(EldanexProperties.getFile().exists());
		assertNull(EldanexProperties.getProperty("NAME"));
	}
}
