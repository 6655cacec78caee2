/*
 * Resolves the application's folders on disk. The constructor picks a root folder and a data
 * folder from the operating system name, and falls back to the user's home when the fixed path
 * cannot be made or written. The getters derive config, cache, thumbnail and other subfolders
 * beneath the root, creating most of them on first request. The setters replace either path later,
 * and the getters always read the current value. A static helper clears the path of a file about
 * to be received by deleting, backing up or overwriting whatever is already there.
 */
package com.eldanex.base.impl;

import com.eldanex.base.service.FileService;
import com.eldanex.base.service.IVersion;
import com.eldanex.base.service.LogService;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;

public final class EldanexDirectories
{
	// --------------------------------------------------------------- //
	// Members                                                         //
	// --------------------------------------------------------------- //
	private File rootDir;
	private File dataDir;

	// --------------------------------------------------------------- //
	// Constructor                                                     //
	// --------------------------------------------------------------- //
	public EldanexDirectories()
	{
		/* Root folder */
		try
		{
			String tmpOs;
			// os.name is lowercased so the tests ignore case. A missing property throws here and
			// lands in the fallback below, as does an unrecognised system.
			if ((tmpOs = System.getProperty("os.name").toLowerCase()).contains("win"))
			{
				this.rootDir = new File("C:\\Eldanex\\binfer-system");
				// mkdirs returns false when the folder already exists, so isDirectory tells that
				// case apart from a real failure. A folder that exists but is not writable also
				// goes to the fallback.
				if ((!this.rootDir.mkdirs() && !this.rootDir.isDirectory()) || !this.rootDir.canWrite())
				{
					throw new Exception("Cannot create folder under root");
				}
			}
			else if (tmpOs.contains("linux") || tmpOs.contains("unix") || tmpOs.contains("mac") || tmpOs.contains("osx"))
			{
				this.rootDir = new File("/Eldanex/eldanex-system");
				if ((!this.rootDir.mkdirs() && !this.rootDir.isDirectory()) || !this.rootDir.canWrite())
				{
					throw new Exception("Cannot create folder under root");
				}
			}
			else
			{
				throw new Exception("Unknown platform");
			}
		}
		catch (Exception e)
		{
			// This fallback under the user's home is used for any failure above.
			this.rootDir = new File(System.getProperty("user.home"), "Eldanex");
			if (!this.rootDir.exists())
			{
				this.rootDir.mkdirs();
			}
		}

		/* Data folder */
		try
		{
			String tmpOs;
			// The platform test is repeated so the data folder falls back on its own. The root can
			// stay on the fixed path while data lands under home, or the reverse.
			if ((tmpOs = System.getProperty("os.name").toLowerCase()).contains("win"))
			{
				this.dataDir = new File("C:\\Eldanex\\binfer-data");
				if ((!this.dataDir.mkdirs() && !this.dataDir.isDirectory()) || !this.dataDir.canWrite())
				{
					throw new Exception("Cannot create folder under root");
				}
			}
			else if (tmpOs.contains("linux") || tmpOs.contains("unix") || tmpOs.contains("mac") || tmpOs.contains("osx"))
			{
				this.dataDir = new File("/Eldanex/eldanex-data");
				if ((!this.dataDir.mkdirs() && !this.dataDir.isDirectory()) || !this.dataDir.canWrite())
				{
					throw new Exception("Cannot create folder under root");
				}
			}
			else
			{
				throw new Exception("Unknown platform");
			}
		}
		catch (Exception e)
		{
			// Unlike the root fallback, the data fallback sits inside a Desktop subfolder of the
			// home.
			this.dataDir = new File(System.getProperty("user.home"), "Desktop/Eldanex");
			if (!this.dataDir.exists())
			{
				this.dataDir.mkdirs();
			}
		}
	}

	// --------------------------------------------------------------- //
	// API Public                                                      //
	// --------------------------------------------------------------- //
	// root steps
	final public File getRootDir()
	{
		// Recreates the root if it was removed after construction or replaced by the setter, so
		// every getter built on it gets an existing parent.
		if (!this.rootDir.exists())
		{
			this.rootDir.mkdirs();
		}
		return this.rootDir;
	}

	final public void setRootDir(File rootDir)
	{
		/* This forces that all bin(FE)er data stored under 'Eldanex' folder */
		if (!rootDir.getAbsolutePath().endsWith("Eldanex"))
		{
			// Only the path text is tested. /home/u becomes a subfolder of /home/u, while any path
			// whose text already ends in the fixed name is kept, even when that name is the tail
			// of a longer folder name. The folder is created on the next getRootDir call.
			this.rootDir = new File(rootDir, "Eldanex");
		}
		else
		{
			this.rootDir = rootDir;
		}
	}

	// data stuff //
	final public File getDataDir()
	{
		if (!this.dataDir.exists())
		{
			this.dataDir.mkdirs();
		}
		return this.dataDir;
	}

	final public void setDataDir(File dataDir)
	{
		// Stored as given, with no suffix rule, and not created until getDataDir is called.
		this.dataDir = dataDir;
	}

	// config step
	final public File getConfDir()
	{
		// Going through getRootDir ensures the root exists before the subfolder is made.
		File confDir = new File(getRootDir(), "Conf");
		if (!confDir.exists())
		{
			confDir.mkdirs();
		}
		return confDir;
	}

	// cache step
	final public File getCacheDir()
	{
		File cacheDir = new File(getRootDir(), "Cache");
		if (!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	/**
	 * All eldanex owned thumbnails are stored inside in this dir
	 */
	final public File getThumbnailDir()
	{
		File thumbnailDir = new File(getRootDir(), "tn");
		if (!thumbnailDir.exists())
		{
			thumbnailDir.mkdirs();
		}
		return thumbnailDir;
	}

	/**
	 * This method returns the targeted file pointer for a thumbnail original file.
	 * This method is using the current operational thumbnail directory
	 * 
	 * @param originalTarget File pointer for the original file
	 * @return File pointer for the requested thumbnail original
	 */
	final public File getThumbnailFile(File originalTarget)
	{
		// Only the file name is kept, so originals with the same name in different folders map to
		// the same thumbnail.
		return new File(getThumbnailDir(), originalTarget.getName());
	}

	/**
	 * Private cloud file-store
	 */
	final public File getPrivateCloudDir()
	{
		File fileDir = new File(getRootDir(), "PrivateCloudAccessFiles");
		if (!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		return fileDir;
	}

	// preferences step
	final public File getPrefsDir()
	{
		// Unlike the other getters, this one does not create the folder.
		File prefsFile = new File(getRootDir(), "prefs");
		return prefsFile;
	}

	final public File getSendRulesFile()
	{
		File sendRulesFile = new File(getConfDir(), "sendrules.xml");
		return sendRulesFile;
	}

	final public File getSendRulesBackupFile()
	{
		Calendar now = Calendar.getInstance();
		// The fields are not zero-padded and the month is its English long name. Two calls within
		// the same minute return the same file.
		String timeSig = "sendrules-bak-" + now.get(Calendar.DAY_OF_MONTH) + "-"
				+ now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + "-"
				+ now.get(Calendar.YEAR) + "-" + now.get(Calendar.HOUR_OF_DAY) + "-" + now.get(Calendar.MINUTE)
				+ ".xml";

		File sendRulesBckFile = new File(getConfDir(), timeSig);
		return sendRulesBckFile;
	}

	final public File getCacheImageFile(String tmpHash64)
	{
		String tmpFileName = tmpHash64 + ".jpg";
		return new File(getCacheDir(), tmpFileName);
	}

	// data files stuff
	final public File getDataSubdir(String subName)
	{
		// Resolved under the root, not the data folder. If subName contains separators, mkdirs
		// creates every level.
		File subDir = new File(getRootDir(), subName);

		if (!subDir.exists())
		{
			subDir.mkdirs();
		}

		return subDir;
	}

	// --------------------------------------------------------------- //
	// API Statics                                                     //
	// --------------------------------------------------------------- //
	// Returns false when the existing file is still in place because the policy failed, as when
	// the BACKUP rename fails; the caller must not write over it then.
	public static boolean applyFileExistPolicy(File receiveFile, IVersion.RECEIVEFILEEXISTPOLICY fileExistPolicy)
	{
		/* Validation */
		if (receiveFile == null)
		{
			// Nothing to clear here: a null, missing or directory path counts as success.
			return true;
		}

		else if (!receiveFile.isFile())
		{
			return true;
		}

		try
		{
			// An empty file is deleted whatever the policy, and true is returned without checking
			// the delete result.
			if (receiveFile.length() == 0l)
			{
				FileService.deleteFile(receiveFile);
				return true;
			}

			final long timestamp = receiveFile.lastModified();

			switch (fileExistPolicy)
			{

				case BACKUP:
				{
					String fName = receiveFile.getName();
					String newName;

					// Only the last dot counts. With T as the timestamp, archive.tar.gz becomes
					// archive.tar.T.bak.gz and README becomes README.bak.T. A name like .bashrc
					// has its dot at index 0, so it becomes .T.bak.bashrc.
					int sepIx = fName.lastIndexOf(".");

					try
					{
						if (sepIx == -1)
						{
							/* No extension */
							newName = fName + ".bak." + timestamp;
						}
						else
						{
							String primary = fName.substring(0, sepIx);
							String extension = fName.substring(sepIx + 1, fName.length());

							newName = primary + "." + timestamp + ".bak";
							newName = newName + "." + extension;
						}
					}
					catch (Exception e)
					{
						newName = fName;
					}
					File backupFile = new File(receiveFile.getParentFile(), newName);

					return receiveFile.renameTo(backupFile);
				}
				case OVERWRITE:
				{
					if (receiveFile.exists())
					{
						boolean res = FileService.deleteFile(receiveFile);

						// The logged delete result is the only record of whether the overwrite
						// cleared the path.
						LogService.log(">> version control.delete?" + res + ", because of overwrite policy, file:"
								+ receiveFile.getAbsolutePath() + ", size:" + receiveFile.length(), Level.WARNING);
					}

					break;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including a null policy reaching the switch, reports failure.
			return false;
		}
		// Any policy other than BACKUP or OVERWRITE leaves the file untouched and ends here.
		return true;
	}

}
