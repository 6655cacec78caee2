/*
 * Checks the folder layout that DownloadService derives from the system folder, and the
 * receive-file-exist policies, all inside a JUnit temp folder. The write helper fixes each file's
 * last-modified time at 1700000000000 ms, because backup names carry that stamp. With the stamp
 * fixed, the expected names are known in advance.
 */
package com.eldanex.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldanex.base.service.DownloadService;
import com.eldanex.base.service.IVersion.RECEIVEFILEEXISTPOLICY;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloadServiceTest {
	@TempDir
	File tmp;

	@Test
	void foldersLieUnderTheSystemFolder() throws Exception {
		// A folder not named Eldanex gets an Eldanex subfolder as the system folder.
		DownloadService.setSystemDirectory(tmp);
		File sys = new File(tmp, "Eldanex");
		assertEquals(sys, DownloadService.getSystemDirectory());
		assertEquals(new File(sys, "Conf"), DownloadService.getConfDir());
		assertEquals(new File(sys, "Cache"), DownloadService.getCacheDir());
		// Asking for a database folder is expected to create it.
		assertTrue(DownloadService.getDatabaseDir("db").isDirectory());
		assertEquals(new File(sys, "db"), DownloadService.getDatabaseDir("db"));
		assertTrue(DownloadService.getConfDir().isDirectory() && DownloadService.getCacheDir().isDirectory());
		// The name is URL-encoded, so "a b/c.txt" becomes a+b%2Fc.txt with ".zip" added, and the
		// slash makes no subfolder.
		assertEquals(new File(sys, "Cache/bob/a+b%2Fc.txt.zip"), DownloadService.getZipFile("bob", "a b/c.txt"));

		// A folder already named Eldanex is kept as it is, not nested a second time.
		DownloadService.setSystemDirectory(sys);
		assertEquals(sys, DownloadService.getSystemDirectory());
		DownloadService.setDataDirectory(new File(tmp, "data"));
		assertEquals(new File(tmp, "data"), DownloadService.getDataDir());
	}

	@Test
	void backupKeepsTheFileUnderAStampedName() throws Exception {
		File a = write("a.txt", "content");
		File noDot = write("README", "x");
		assertTrue(DownloadService.applyVersionControlPolicy(a, RECEIVEFILEEXISTPOLICY.BACKUP));
		DownloadService.applyVersionControlPolicy(noDot, RECEIVEFILEEXISTPOLICY.BACKUP);
		assertFalse(a.exists());
		// The stamp and ".bak" go before the last extension: a.txt becomes
		// a.1700000000000.bak.txt.
		assertEquals("content", Files.readString(new File(tmp, "a.1700000000000.bak.txt").toPath()));
		// With no dot in the name, ".bak" and then the stamp are appended.
		assertTrue(new File(tmp, "README.bak.1700000000000").isFile());

		// A folder in the way of the backup name makes the rename fail.
		File b = write("b.txt", "content");
		// A folder in the way of the backup name makes the rename fail.
		new File(tmp, "b.1700000000000.bak.txt").mkdir();
		// On that failure the call returns false and leaves the original file where it was.
		assertFalse(DownloadService.applyVersionControlPolicy(b, RECEIVEFILEEXISTPOLICY.BACKUP));
		assertTrue(b.isFile());
	}

	@Test
	void overwriteAndEmptyFilesAreDeletedAndMissingOnesLeft() throws Exception {
		File b = write("b.txt", "content");
		File empty = write("empty.txt", "");
		DownloadService.applyVersionControlPolicy(b, RECEIVEFILEEXISTPOLICY.OVERWRITE);
		// An empty file is deleted even under BACKUP, and a missing one is passed over, so the
		// folder ends up empty.
		DownloadService.applyVersionControlPolicy(empty, RECEIVEFILEEXISTPOLICY.BACKUP);
		DownloadService.applyVersionControlPolicy(new File(tmp, "missing.txt"), RECEIVEFILEEXISTPOLICY.BACKUP);
		assertArrayEquals(new String[0], tmp.list());
	}

	private File write(String name, String content) throws Exception {
		File f = new File(tmp, name);
		Files.writeString(f.toPath(), content);
		// Setting the time after writing keeps the writeString call from moving it.
		f.setLastModified(1700000000000L);
		return f;
	}
}
