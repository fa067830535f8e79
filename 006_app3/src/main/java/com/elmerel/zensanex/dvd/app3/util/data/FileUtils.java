/*
 * Resolves and manages application files under a shared data folder and opens them up to all local
 * users. getSharedPath builds that folder from the platform's common application data path plus a
 * user data folder name, and creates it on demand. On Windows the path comes from the shell API
 * through JNA; elsewhere it is a fixed directory. copy, openUserFile, fileExist and deleteUserFile
 * resolve their names against the shared folder, while the download helpers use a folder under the
 * user's home. setPermissions applies wide-open POSIX, DOS and Windows ACL settings to files and
 * folders.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import com.elmerel.zensanex.dvd.app3.Constants;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.PointerType;
import com.sun.jna.win32.W32APIFunctionMapper;
import com.sun.jna.win32.W32APITypeMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {
	private final static Logger logger = LoggerFactory
			.getLogger(FileUtils.class);

	private static final String USER_DATA_FOLDER = ".Zensanex";

	public static final String PATH_SEPARATOR = File.separator;

	public enum FILEV {
		OK, EXISTS, INVALID
	}

	private static String _applicationDataFolderPath = "";

	/**
	 * The Unicode type and function mappers make Shell32 bind to the wide-character
	 * SHGetFolderPath and pass its buffer as UTF-16 chars. This map is filled in the static block
	 * before Shell32 is first loaded from getApplicationDataFolderPath.
	 */
	private static Map<String, Object> OPTIONS = new HashMap<String, Object>();
	static {
		OPTIONS.put(Library.OPTION_TYPE_MAPPER, W32APITypeMapper.UNICODE);
		OPTIONS.put(Library.OPTION_FUNCTION_MAPPER, W32APIFunctionMapper.UNICODE);
	}

	public static String getUserDataFolder() {

		// A value set in the system property replaces the default name as given. Callers append it
		// to the application data folder or to the user home.
		String userDataFolder = System.getProperty(Constants.PROP_SHARED_FOLDER);
		if (userDataFolder != null) {
			return userDataFolder;
		}
		return USER_DATA_FOLDER;
	}

	/**
	 * Names with wildcards are rejected at once, and an existing file gives EXISTS. Otherwise the
	 * name is probed by creating and then deleting the file; a failed create or any exception
	 * gives INVALID.
	 */
	public static FILEV isValid(String filename) {
		if (filename.indexOf('*') >= 0 || filename.indexOf('?') >= 0)
			return FILEV.INVALID;
		File f = new File(filename);
		f.setReadable(true, false);
		f.setExecutable(true, false);
		f.setWritable(true, false);
		if (f.exists())
			return FILEV.EXISTS;
		try {
			boolean ok = f.createNewFile();
			if (!ok)
				return FILEV.INVALID;
			f.delete();
		} catch (Exception e) {
			return FILEV.INVALID;
		}
		return FILEV.OK;
	}

	public static void copy(String srcPath, String dstPath) throws Exception {

		// Both names are relative to the shared folder, e.g. copy("a.db", "b.db") reads and writes
		// inside getSharedPath().
		File fIn = new File(getSharedPath() + PATH_SEPARATOR + srcPath);
		File fOut = new File(getSharedPath() + PATH_SEPARATOR + dstPath);

		FileChannel in = new FileInputStream(fIn).getChannel();
		FileChannel out = new FileOutputStream(fOut).getChannel();

		// transferTo is repeated until the full length is copied.
		long pos = 0, size = fIn.length();
		while (pos < size) {
			long n = in.transferTo(pos, size - pos, out);
			// A zero or negative count stops the loop, so a stalled transfer cannot spin forever;
			// the destination may then be shorter than the source.
			if (n <= 0)
				break;
			pos += n;
		}

		in.close();
		out.close();
	}

	public static String getSharedPath() {
		Path path = Paths.get(getApplicationDataFolderPath() + PATH_SEPARATOR
				+ getUserDataFolder());
		// createDirectory creates only the last level, so the application data folder must already
		// exist. A failure is printed and the path is still returned.
		if (!Files.exists(path)) {
			try {
				Files.createDirectory(path);
				setPermissions(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path.toAbsolutePath().toString();
	}

	public static String getUserPath() {
		return System.getProperty("user.home") + PATH_SEPARATOR
				+ getUserDataFolder();
	}

	public static String getEUDownloads() {
		return System.getProperty("user.home") + PATH_SEPARATOR + "Downloads"
				+ PATH_SEPARATOR + "Zensanex";
	}

	public static String getUserDownloadedFilePath(String filename) {
		String path;

		try {
			path = getEUDownloads() + PATH_SEPARATOR + filename;
			File f = new File(getEUDownloads() + PATH_SEPARATOR + filename);
			// The full path is returned only when the file is already in the downloads folder;
			// otherwise the result is null.
			if (!f.exists()) {
				return null;
			}
			return path;

		} catch (Exception e) {
			logger.error("Can't open " + filename, e);
		}
		return null;
	}

	public static void deleteUserDownloadedFile(String filename) {
		try {
			File f = new File(getEUDownloads() + PATH_SEPARATOR + filename);
			if (f.exists()) {
				boolean result = f.delete();
				logger.info("File " + filename + " "
						+ (result ? "deleted" : "not deleted"));
			}
		} catch (Exception e) {
			logger.error("Can't delete " + filename, e);
		}
	}

	public static File openUserFile(String filename) {
		return openUserFile(filename, true);
	}

	public static void createFileIfNotExist(String filename) {
		File f = new File(getSharedPath() + PATH_SEPARATOR + filename);
		if (!f.exists()) {
			openUserFile(filename, true);
		}

	}

	public static boolean fileExist(String filename) {
		File f = new File(getSharedPath() + PATH_SEPARATOR + filename);
		return f.exists();
	}

	public static File openUserFile(String filename, boolean createIfNotExists) {
		try {
			File f = new File(getSharedPath() + PATH_SEPARATOR + filename);
			f.setReadable(true, false);
			f.setExecutable(true, false);
			f.setWritable(true, false);
			// With createIfNotExists false, a missing file is still returned as a File that does
			// not exist. Null comes only from a failed create or a failed fallback.
			if (!f.exists() && createIfNotExists) {
				if (!f.createNewFile())
					return null;
			}
			setPermissions(f);
			return f;
		} catch (Exception e) {
			logger.error("error", e);
			try {
				// The fallback prefixes the file name with the hash code of the user name, e.g.
				// "notes.txt" becomes "<hash>_notes.txt". This gives each account its own copy in
				// the same shared folder.
				String currentUserFile = System.getProperty("user.name").hashCode()
						+ "_" + filename;
				File f = new File(getSharedPath() + PATH_SEPARATOR
						+ currentUserFile);
				f.setReadable(true, false);
				f.setExecutable(true, false);
				f.setWritable(true, false);
				if (!f.exists() && createIfNotExists) {
					if (!f.createNewFile())
						return null;
				}
				setPermissions(f);
				return f;
			} catch (Exception e2) {
				logger.error("error", e2);
				return null;
			}
		}
	}

	public static void setPermissions(File file) {
		if (file != null) {
			setPermissions(file.getAbsolutePath());
		}
	}

	public static void setPermissions(String path) {
		if (path != null) {
			setPermissions(Paths.get(path));
		}
	}

	public static void setPermissions(Path path) {

		if (path != null) {
			try {
				PosixFileAttributeView view = Files.getFileAttributeView(path,
						PosixFileAttributeView.class);
				// Only file systems offering a POSIX view get rwxrwxrwx. The DOS attribute flags
				// are cleared in a separate step.
				if (view != null) {
					Set<PosixFilePermission> perms = PosixFilePermissions
							.fromString("rwxrwxrwx");
					Files.setPosixFilePermissions(path, perms);
				}

				DosFileAttributeView dosView = Files.getFileAttributeView(path,
						DosFileAttributeView.class);
				if (dosView != null) {

					dosView.setHidden(false);
					dosView.setReadOnly(false);
					dosView.setSystem(false);
					dosView.setArchive(false);
				}

				// On Windows, icacls also grants the Users group full control. The call blocks
				// until icacls exits, and its exit code is only logged.
				if (Platform.isWindows) {

					// Grant full access to the Users group; path passed as a separate argument
					ProcessBuilder processBuilder = new ProcessBuilder(
							"icacls", path.toAbsolutePath().toString(),
							"/grant", "Users:F");

					Process process = processBuilder.start();
					int exitCode = process.waitFor();

					if (exitCode == 0) {
						logger.info("File permissions changed successfully.");
					} else {
						logger.info("Failed to change file permissions.");
					}
				}
			} catch (IOException e) {
				logger.error("error", e);
			} catch (InterruptedException e) {
				logger.error("error", e);
			}
		}
	}

	public static void deleteUserFile(String filename) {
		try {
			File f = new File(getSharedPath() + PATH_SEPARATOR + filename);
			if (f.exists()) {
				boolean result = f.delete();
				logger.info("File " + filename + " "
						+ (result ? "deleted" : "not deleted"));
			}
		} catch (Exception e) {
			logger.error("Can't delete " + filename, e);
		}
	}

	interface Shell32 extends Library {
		int MAX_PATH = 260;
		int CSIDL_LOCAL_APPDATA = 0x001c;
		int CSIDL_COMMON_APPDATA = 0x0023;
		int SHGFP_TYPE_CURRENT = 0;
		int SHGFP_TYPE_DEFAULT = 1;

		int S_OK = 0;

		Shell32 INSTANCE = Native.loadLibrary("shell32",
				Shell32.class, OPTIONS);

		int SHGetFolderPath(HWND hwndOwner, int nFolder, HANDLE hToken,
				int dwFlags, char[] pszPath);
	}

	static class HANDLE extends PointerType implements NativeMapped {
	}

	static class HWND extends HANDLE {
	}

	public static List<UserPrincipal> principals = new ArrayList<>();

	public static String getApplicationDataFolderPath() {
		// Every call queries the shell again on Windows, while other systems always get
		// "/Users/Shared".
		if (Platform.isWindows) {

			HWND hwndOwner = null;
			int nFolder = Shell32.CSIDL_COMMON_APPDATA;
			HANDLE hToken = null;
			int dwFlags = Shell32.SHGFP_TYPE_CURRENT;

			// The buffer holds MAX_PATH chars and the result is cut at its first NUL. On a result
			// other than S_OK, the field keeps whatever was stored last.
			char[] pszPath = new char[Shell32.MAX_PATH];

			int hResult = Shell32.INSTANCE.SHGetFolderPath(hwndOwner, nFolder,
					hToken, dwFlags, pszPath);

			if (Shell32.S_OK == hResult) {
				String path = new String(pszPath);
				int len = path.indexOf('\0');
				path = path.substring(0, len);
				_applicationDataFolderPath = path;
			}
		} else {

			_applicationDataFolderPath = "/Users/Shared";
		}
		return _applicationDataFolderPath;
	}

	public static boolean shouldUseLocalData() {
		String useLocalData = System
				.getProperty("com.elmerel.zensanex.dvd.app.useLocalData");
		// Any value other than exactly "false" enables local data, so "FALSE" or "no" both give
		// true.
		return useLocalData != null && !useLocalData.equals("false");
	}
}
