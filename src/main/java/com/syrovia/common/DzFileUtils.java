/*
 * Static helpers for files on Android: splitting path strings into name, parent, base name and
 * extension; reading and writing bytes and text; copying, moving and recursive deletion; listing a
 * directory by wildcard or extension; zip extraction; copying content Uris into temp files; and
 * opening files through FileProvider Uris. Failures are mostly reported by returning false, null
 * or -1, sometimes after logging through the shared logger, rather than by throwing. The path
 * helpers split on File.separator, and higher-level calls are built from them; for example,
 * buildFilePath joins getParentDirectory, getBaseName and getFileExtension. Two comparators order
 * names by base name, then by a numeric trailing sequence, then by extension.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.syrovia.view.ContextUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件操作功能类
 */
public class DzFileUtils {

	/**
	 * Shared logger that the failure branches below write to, under the tag DzCommon.
	 */
	public static final DzLog log = DzLog.getLogger("DzCommon");

	/**
	 * 通配符转换为正则表达式，如：*.gif 转换后为：^.*\.gif$
	 *
	 * @param exp 通配符的表达式
	 * @return 正则表达式
	 */
	public static Pattern wildcardToPattern(String exp) {
		// An empty or null wildcard becomes a pattern that matches every name.
		if (StringUtils.isEmpty(exp)) return Pattern.compile("^.*$");
		// Dots are first parked as \1 so that '?' can become '.' without being confused with
		// literal dots, and they are restored as \. only after backslashes are doubled, so the
		// escape is not doubled itself. Trace for *.gif: *\1gif, then .*\1gif, then .*\.gif,
		// giving ^.*\.gif$, matched case-insensitively.
		return Pattern.compile("^" + exp.replace('.', '\1').replace('?', '.').replace("*", ".*").replace("\\", "\\\\").replace("\1", "\\.") + "$", Pattern.CASE_INSENSITIVE
				| Pattern.DOTALL);
	}

	public static String getFileExtension(String path) {
		return getFileExtensionByungraded(path, false);
	}

	public static String getFileExtensionByungraded(String path, boolean all) {
		return parseExtension(path, all, true);
	}

	public static String parseExtension(String path, boolean all, boolean ignoreCase) {
		String s = getFileName(path);
		if (StringUtils.isEmpty(s)) return s;
		// With all set, the first dot is used, so a.tar.gz gives .tar.gz; otherwise the last dot
		// is used and gives .gz.
		int i = (all ? s.indexOf('.') : s.lastIndexOf('.'));
		if (i < 0) return "";
		String s1 = s.substring(i);
		// When ignoreCase is true the dot is kept (.gz); when false it is dropped (gz), and a name
		// ending in a dot yields "".
		return (ignoreCase ? s1 : (i + 1 < s.length() ? s.substring(i + 1) : ""));
	}

	public static String getFileName(String path) {
		if (StringUtils.isEmpty(path)) return path;
		// Only File.separator is recognised, so on Android /a/b.txt gives b.txt and a name with no
		// separator is returned whole.
		int i = path.lastIndexOf(File.separator);
		if (i < 0) return path;
		return path.substring(i + 1);
	}

	public static String getParentDirectory(String path) {
		if (StringUtils.isEmpty(path)) return path;
		int i = path.lastIndexOf(File.separator);
		if (i < 0) return "";
		// The trailing separator is kept, so /a/b.txt gives /a/, which lets callers append a file
		// name directly; a bare name gives "".
		return path.substring(0, i + 1);
	}

	protected static String queryColumn(Context c, Uri uri, String column, String selection, String[] selectionArgs) {
		String[] projection = {column};
		Cursor cursor = null;
		try {
			cursor = c.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			// Returns null when the provider gives no cursor or no rows; only the first row's
			// value is read.
			if (cursor == null || !cursor.moveToFirst()) return null;
			return cursor.getString(cursor.getColumnIndexOrThrow(column));

		} catch (Throwable e) {
			// Any failure, including a missing column from getColumnIndexOrThrow, is printed and
			// ends in the null return below, and the finally block still closes the cursor.
			e.printStackTrace();

		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	@SuppressLint("NewApi")
	public static String getPathFromUri(Context c, Uri uri) {
		return getPathFromUri(c, uri, false);
	}

	/**
	 * 将Uri对应的内容复制到临时目录，返回复制后的文件路径；file类型的Uri直接返回其路径
	 */
	public static String getPathFromUri(Context c, Uri uri, boolean viaUri) {
		// Falls back to the application context, so callers may pass null.
		if (c == null) c = ContextUtils.getApplicationContext();
		if (c == null || uri == null) return null;
		// A file: Uri already names a local path, so it is returned without copying.
		if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
		try {
			// The _data column, when the provider exposes it, gives a real path whose last segment
			// becomes the temp file name.
			String dataPath = queryColumn(c, uri, "_data", null, null);
			String dstPath;
			if (!StringUtils.isEmpty(dataPath)) {
				String name = dataPath.substring(dataPath.lastIndexOf(File.separator) + 1);
				if (StringUtils.isEmpty(name)) return null;
				// The copy goes into the temp directory under the same name, so a second call with
				// the same name overwrites the earlier copy.
				dstPath = DzApplication.getTempDirectory(true) + name;
				if (viaUri) {
					// viaUri chooses between reading through the Uri and copying the _data path
					// directly.
					if (!UriFiles.copyUriToFile(uri, dstPath)) return null;
				} else if (!copyFileOverwrite(dataPath, dstPath, true)) {
					return null;
				}
			} else {
				// Providers without _data are read through openInputStream and named from
				// _display_name.
				String name = queryColumn(c, uri, "_display_name", null, null);
				// 仅取名称部分，避免名称中带有路径
				name = getFileName(name);
				if (StringUtils.isEmpty(name)) return null;
				dstPath = DzApplication.getTempDirectory(true) + name;
				InputStream in = c.getContentResolver().openInputStream(uri);
				if (viaUri) {
					if (!UriFiles.copyUriToFile(uri, dstPath)) return null;
				} else if (!saveStreamToFile(in, dstPath, true)) {
					return null;
				}
			}
			return dstPath;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Uri getFileUri(Context c, File file) {
		if (c == null) c = ContextUtils.getApplicationContext();
		if (c == null || file == null) return null;
		// getUriForFile only succeeds if a FileProvider with this authority is declared in the
		// manifest and its paths cover the file; otherwise it throws.
		String authority = getFileProviderAuthority(c);
		return FileProvider.getUriForFile(c, authority, file);
	}

	public static boolean moveFile(String srcPath, String dstPath) {
		try {
			File file1 = new File(srcPath);
			if (!isFile(file1)) return false;
			File file2 = new File(dstPath);
			// Refuses to overwrite an existing destination file.
			if (isFile(file2)) return false;
			// Missing parent directories are created only for absolute destinations, that is,
			// those starting with the separator.
			if (dstPath.charAt(0) == File.separatorChar && !DzFileUtils.make(getParentDirectory(dstPath))) return false;
			// renameTo is tried first because it is cheap; when it fails, for instance across file
			// systems, the content is copied through channels and the source is deleted.
			if (file1.renameTo(file2)) return true;
			return moveByChannel(file1, file2);

		} catch (Exception e) {
			log.errorFormat("", "DzFile.move(%s, %s) failed for %s", srcPath, dstPath, e.toString());
		}
		return false;
	}

	public static boolean deleteFile(File file) {
		if (file == null) return false;
		try {
			// Passing true deletes directories together with their contents.
			return deleteRecursive(file, true);

		} catch (Exception e) {
			log.errorFormat("", "DzFile.delete(%s) failed for %s", file.getName(), e.toString());
		}
		return false;
	}

	public static boolean deletePath(String path) {
		if (StringUtils.isEmpty(path)) return false;
		try {
			return deleteFile(new File(path));

		} catch (Exception e) {
			log.errorFormat("", "DzFile.delete(%s) failed for %s", path, e.toString());
		}
		return false;
	}

	public static String buildFilePath(String path, String parent, String extension) {
		if (path == null) return null;
		// A null parent keeps the original directory; a given parent gets a separator appended so
		// the base name joins it correctly.
		if (parent == null) parent = getParentDirectory(path);
		else parent = DzFileUtils.addTrailingSeparator(parent);
		if (extension == null) extension = getFileExtension(path);
		// Example: /a/b.jpg with a null parent and .png gives /a/ + b + .png = /a/b.png; with _old
		// it gives /a/b_old. A null extension keeps the dotted extension.
		return parent + getBaseName(path) + extension;
	}

	/**
	 * 替换扩展名
	 *
	 * @param path      文件名
	 * @param extension 新的扩展名，必须包括.如 .jpg，也可以仅它扩展名，如 _old
	 * @return 新的文件名
	 */
	public static String replaceExtension(String path, String extension) {
		return buildFilePath(path, null, extension);
	}

	public static String getBaseName(String path) {
		String s = getFileName(path);
		if (StringUtils.isEmpty(s)) return s;
		// 查找最后'.'的位置
		int i = s.lastIndexOf('.');
		// 如果路径中没有包括.，则认为该路径是文件路径但没有扩展名
		if (i < 0) return s;
		// Only the last extension is removed: a.tar.gz gives a.tar.
		return s.substring(0, i);
	}

	public static long getFileSize(String path) {
		try {
			File file = new File(path);
			if (isFile(file)) return file.length();

		} catch (Exception e) {
			log.errorFormat("", "DzFile.size(%s) failed for %s", path, e.toString());
		}
		// -1 means the path is not an existing regular file or could not be checked, which keeps
		// it apart from a real size of 0.
		return -1;
	}

	public static boolean copyFileOverwrite(String srcPath, String dstPath, boolean overwrite) {
		try {
			if (!isFilePath(srcPath) || StringUtils.isEmpty(dstPath)) return false;
			// Source and destination are compared ignoring case, so paths that differ only in case
			// are refused as the same file.
			if (srcPath.equalsIgnoreCase(dstPath)) return false;
			if (!overwrite && isFilePath(dstPath)) return false;

			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(srcPath);
				out = new FileOutputStream(dstPath);
				// copyStream only flushes; both streams are closed in the finally block below,
				// whether the copy succeeds or fails.
				return copyStream(in, out);

			} catch (FileNotFoundException e) {
				log.errorFormat("", "DzFile.copy(%s, %s) failed for %s", srcPath, dstPath, e.toString());

			} finally {
				try {
					if (in != null) in.close();
					if (out != null) out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			log.errorFormat("", "DzFile.copy(%s, %s) failed for %s", srcPath, dstPath, e.toString());
		}
		return false;
	}

	public static boolean copyFile(String srcPath, String dstPath) {
		return copyFileOverwrite(srcPath, dstPath, true);
	}

	public static String getFileProviderAuthority(Context c) {
		if (c == null) c = ContextUtils.getApplicationContext();
		// Must match the authority declared for the FileProvider in the manifest for getFileUri to
		// work.
		return c.getPackageName() + ".fileprovider";
	}

	public static boolean openFileAtPath(Context c, String type, String path) {
		return openFile(c, type, new File(path), false);
	}

	public static boolean installApk(Context c, String path) {
		// Opens the APK with the package-archive MIME type so the system installer handles it.
		return openFileAtPath(c, "application/vnd.android.package-archive", path);
	}

	/**
	 * 文件为空，或前64字节中不含0~8的控制字符时返回true；读取失败返回false
	 */
	public static boolean isTextFile(File file) {
		if (file == null || !file.exists() || file.isDirectory()) return false;
		int length = 64;
		byte[] bytes = new byte[length];
		FileInputStream in = null;
		try {
			// The real size replaces the 64 default; an empty file counts as text.
			length = (int) file.length();
			if (length <= 0) return true;
			if (length > bytes.length) length = bytes.length;
			in = new FileInputStream(file);
			in.read(bytes, 0, length);
			for (int i = 0; i < length; i++) {
				// Java bytes are signed, so bytes 0x80 and above are negative and pass the check,
				// which lets multi-byte UTF-8 or GBK text through; only bytes 0 to 8 reject the
				// file.
				if (bytes[i] >= 0 && bytes[i] <= 8) {
					return false;
				}
			}
			return true;

		} catch (Throwable e) {
			e.printStackTrace();

		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
		return false;
	}

	public static boolean isTextPath(String path) {
		if (StringUtils.isEmpty(path)) return false;
		return isTextFile(new File(path));
	}

	public static boolean isFile(File file) {
		try {
			return file.exists() && file.isFile();
		} catch (Exception e) {
			log.errorFormat("", "DzFile.exists(%s) failed for %s", file.getName(), e.toString());
		}
		return false;
	}

	public static boolean isFilePath(String path) {
		if (StringUtils.isEmpty(path)) return false;
		return isFile(new File(path));
	}

	public static boolean make(String path) {
		try {
			File file = new File(path);
			// Any existing path, even a regular file, counts as success.
			if (file.exists()) return true;
			return file.mkdirs();
		} catch (Exception e) {
			log.errorFormat("", "DzFile.ensureDirExist(%s) failed for %s", path, e.toString());
		}
		return false;
	}

	public static DzArrayList<String> listFilesFiltered(String path, final StringUtils.StringFilter filter) {
		if (path == null) return null;
		try {
			File dir = new File(path);
			// Returns null for a missing path or a non-directory, but an empty list for an empty
			// directory; only names are returned, not full paths.
			if (!dir.isDirectory()) return null;
			String[] fileNames = dir.list();
			DzArrayList<String> list = new DzArrayList<String>();
			if (fileNames != null && fileNames.length > 0) {
				for (String fileName : fileNames) {
					// Any exception, such as one from a null filter, is swallowed and ends in the
					// null return.
					if (filter.isNeeded(fileName)) {
						list.add(fileName);
					}
				}
			}
			return list;
		} catch (Exception e) {
		}
		return null;
	}

	public static DzArrayList<String> listFilesWithExtensions(String path, final String... extensions) {
		if (extensions != null && extensions.length > 0) {
			return listFilesFiltered(path, new StringUtils.StringFilter() {

				@Override
				public boolean isNeeded(String fileName) {
					// The extension is compared with its leading dot, as getFileExtension returns
					// it, so callers should pass values such as .jpg.
					String extension = getFileExtension(fileName);
					for (String ext : extensions)
						if (StringUtils.equalsLoose(extension, ext))
							return true;

					return false;
				}
			});
		}
		// With no extensions given the result is null, not an empty list.
		return null;
	}

	public static DzArrayList<String> listFilesMatching(String path, String wildcard) {
		final Pattern pattern = wildcardToPattern(wildcard);
		return listFilesFiltered(path, new StringUtils.StringFilter() {

			@Override
			public boolean isNeeded(String fileName) {
				return pattern.matcher(fileName).matches();
			}
		});
	}

	public static int deleteFilesMatching(String path, String wildcard) {
		// The separator is added so that path + fileName below forms a full path.
		path = addTrailingSeparator(path);
		List<String> fileNames = listFilesMatching(path, wildcard);
		if (fileNames != null && !fileNames.isEmpty()) {
			for (String fileName : fileNames) {
				// Stops at the first failure and returns -1, leaving the earlier matches already
				// deleted; matching directories are removed with their contents.
				if (!deletePath(path + fileName)) return -1;
			}
			// Otherwise returns the number deleted, and 0 when nothing matched or the directory is
			// missing.
			return fileNames.size();
		}
		return 0;
	}

	public static byte[] readFileBytes(File file) {
		if (file == null || !file.exists() || file.isDirectory()) return null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length cast to int and filled with a single read
			// call.
			byte[] bytes = new byte[(int) file.length()];
			in.read(bytes);
			in.close();
			return bytes;
		} catch (Throwable e) {
		} finally {
			if (in != null) try {
				in.close();
			} catch (Throwable e) {
			}
		}
		return null;
	}

	public static byte[] readPathBytes(String path) {
		if (StringUtils.isEmpty(path)) return null;
		return readFileBytes(new File(path));
	}

	public static ArrayList<String> readLines(String path, boolean withBlank) {
		if (StringUtils.isEmpty(path)) return null;

		FileInputStream fr = null;
		InputStreamReader ir = null;
		BufferedReader in = null;
		try {
			fr = new FileInputStream(path);
			// Decodes with the platform default charset, unlike readFileText, which uses UTF-8.
			ir = new InputStreamReader(fr);
			in = new BufferedReader(ir);
			ArrayList<String> lines = new ArrayList<String>();
			String s;
			while ((s = in.readLine()) != null) {
				// With withBlank false, lines that are empty or only whitespace are skipped.
				if (withBlank || !s.trim().isEmpty()) lines.add(s);
			}
			return lines;
		} catch (Throwable e) {
		} finally {
			try {
				if (in != null) in.close();
				if (ir != null) ir.close();
				if (fr != null) fr.close();
			} catch (Throwable e) {
			}
		}
		return null;
	}

	public static String readFileText(File file) {
		if (file == null || !file.exists() || file.isDirectory()) return null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			in.read(bytes);
			in.close();
			return new String(bytes, "UTF-8");
		} catch (Throwable e) {
		} finally {
			if (in != null) try {
				in.close();

			} catch (Throwable e) {
			}
		}
		return null;
	}

	public static String readPathText(String path) {
		if (StringUtils.isEmpty(path)) return null;
		return readFileText(new File(path));
	}

	public static String readFileTextAutoCharset(File file) {
		if (file == null || !file.exists() || file.isDirectory()) return null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int len = (int) file.length();
			byte[] bytes = new byte[len];
			in.read(bytes);
			in.close();

			// The encoding is chosen from the byte-order mark: EF BB BF is UTF-8 and is stripped
			// before decoding.
			if (len >= 3 && bytes[0] == (byte) 0xef && bytes[1] == (byte) 0xbb && bytes[2] == (byte) 0xbf) {
				return new String(bytes, 3, len - 3, "UTF-8");
			}
			if (len >= 2 && bytes[0] == (byte) 0xff && bytes[1] == (byte) 0xfe) {
				// FF FE is little-endian UTF-16; len & ~1 drops an odd trailing byte, so 7 bytes
				// decode 4 bytes after the mark, giving 2 chars.
				return new String(bytes, 2, (len & ~1) - 2, "UTF-16LE");
			}
			if (len >= 2 && bytes[0] == (byte) 0xfe && bytes[1] == (byte) 0xff) {
				// FE FF is big-endian: each byte pair is swapped in place so the same UTF-16LE
				// decode can be reused.
				for (int i = 2; i < (len & ~1); i += 2) {
					byte c = bytes[i];
					bytes[i] = bytes[i + 1];
					bytes[i + 1] = c;
				}
				return new String(bytes, 2, (len & ~1) - 2, "UTF-16LE");
			}
			// With no byte-order mark the content is decoded as GBK.
			return new String(bytes, "GBK");

		} catch (Throwable e) {
		} finally {
			if (in != null) try {
				in.close();

			} catch (Throwable e) {
			}
		}
		return null;
	}

	/**
	 * 删除文件或文件夹。若文件不存在则返回false
	 *
	 * @param file         文件
	 * @param withFullPath 为true时递归删除文件夹下的所有内容，为false时不删除非空文件夹
	 * @return 是否删除成功
	 */
	public static boolean deleteRecursive(File file, boolean withFullPath) {
		try {
			// A missing path counts as failure, not as already deleted.
			if (!file.exists()) return false;
			if (file.isFile()) {
				return file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files == null || files.length == 0) {
					return file.delete();
				}
				// Without withFullPath, a non-empty directory is left in place and false is
				// returned.
				if (files.length > 0 && !withFullPath) return false;
				for (int i = 0; i < files.length; i++) {
					// Children are removed depth-first so that each directory is empty when it is
					// deleted; the first failure stops the walk and leaves the rest in place.
					if (!deleteRecursive(files[i], withFullPath)) return false;
				}
				return file.delete();
			}

		} catch (Exception e) {
			log.errorFormat("", "DzFile.delete(%s) failed for %s", file.getPath(), e.toString());
		}
		return false;
	}

	public static String addTrailingSeparator(String path) {
		// Null and empty paths are returned unchanged and get no separator.
		if (StringUtils.isEmpty(path)) return path;
		String separator = File.separator;
		if (path.endsWith(separator)) return path;
		return path + separator;
	}

	public static boolean writeFileBytes(String path, byte[] bytes, boolean overwrite) {
		// An empty byte array is refused, so this never creates an empty file.
		if (bytes == null || bytes.length <= 0 || StringUtils.isEmpty(path)) return false;
		if (isFilePath(path) && !overwrite) return false;
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(bytes);
			out.flush();
			return true;

		} catch (Exception e1) {
			log.errorFormat("", "DzFile.saveFile(%s) failed for %s", path, e1.toString());

		} finally {
			try {
				if (out != null) out.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean writeFileText(String path, String txt) {
		return writeFileTextOverwrite(path, txt, true);
	}

	public static boolean writeFileTextOverwrite(String path, String txt, boolean overwrite) {
		// Empty text returns false and writes nothing; otherwise the text is encoded as UTF-8.
		if (StringUtils.isEmpty(txt)) return false;
		try {
			return writeFileBytes(path, txt.getBytes("UTF-8"), overwrite);
		} catch (UnsupportedEncodingException e) {
		}
		return false;
	}

	public static boolean moveByChannel(File srcFile, File dstFile) {
		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		boolean ok = true;
		try {
			srcChannel = new FileInputStream(srcFile).getChannel();
			dstChannel = new FileOutputStream(dstFile).getChannel();
			// Copies the whole source in one transferTo call; the source is closed before the
			// recursive delete of srcFile that follows.
			srcChannel.transferTo(0, srcChannel.size(), dstChannel);
			srcChannel.close();

			deleteRecursive(srcFile, true);

		} catch (Exception e) {
			ok = false;
			log.errorFormat("", "DzFile.move(%s) failed from %s to %s", srcFile.getPath(), dstFile.getPath(), e.toString());

		} finally {
			if (srcChannel != null) {
				try {
					srcChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (dstChannel != null) {
				try {
					dstChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ok;
	}

	/**
	 * 解压文件到指定目录
	 *
	 * @param zipPath    zip文件路径
	 * @param decompPath 解压路径
	 * @return true 解压成功 ， false:解压失败
	 */
	public static boolean unzipFile(String zipPath, String decompPath) {
		return unzipFileWithPassword(zipPath, decompPath, null);
	}

	/**
	 * 解压文件到指定目录
	 *
	 * @param zipPath    zip文件路径
	 * @param decompPath 解压路径
	 * @param password   zip内文件名的字符集，为空时使用 DzApplication.getCharsetName()
	 * @return true 解压成功 ， false:解压失败
	 */
	public static boolean unzipFileWithPassword(String zipPath, String decompPath, String password) {
		boolean success = false;
		// A 1 MiB buffer is reused for every entry.
		byte[] buffer = new byte[1024 * 1024];
		ZipFile zipFile = null;
		InputStream is = null;
		OutputStream os = null;

		try {
			File file = new File(decompPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// 解压目录的规范路径，用于确保解压出的文件不超出该目录
			String destDir = addTrailingSeparator(file.getCanonicalPath());
			if (StringUtils.isEmpty(password)) {
				password = DzApplication.getCharsetName();
			}
			zipFile = new ZipFile(zipPath, password);


			Enumeration<ZipEntry> enumeration = zipFile.getEntries();
			ZipEntry zipEntry;
			while (enumeration.hasMoreElements()) {
				zipEntry = (ZipEntry) enumeration.nextElement();
				// Directory entries are skipped; the parents of each file are created on demand
				// below.
				if (zipEntry.isDirectory()) {
					continue;
				}
				is = zipFile.getInputStream(zipEntry);
				String fileName = addTrailingSeparator(decompPath) + zipEntry.getName();
				file = new File(fileName);
				// Entries whose resolved path escapes the target directory, such as ../x, are
				// skipped and not written.
				if (!file.getCanonicalPath().startsWith(destDir)) {
					is.close();
					is = null;
					continue;
				}
				if (!file.exists()) {
					File fileParent = file.getParentFile();
					if (!fileParent.exists()) fileParent.mkdirs();
					file.createNewFile();
				}
				os = new FileOutputStream(file);
				int count = 0;
				// A partially written file stays behind if reading fails; the exception skips the
				// remaining entries and success stays false.
				while ((count = is.read(buffer)) > 0) {
					os.write(buffer, 0, count);
				}
				is.close();
				is = null;
				os.close();

			}
			// Reached only when every entry has been processed without an exception.
			success = true;

		} catch (Throwable e) {
			e.printStackTrace();

		} finally {
			if (os != null) try {
				os.close();
			} catch (Throwable e) {
			}
			if (is != null) try {
				is.close();
			} catch (Throwable e) {
			}
			if (zipFile != null) try {
				zipFile.close();
			} catch (Throwable e) {
			}
		}
		return success;
	}

	public static boolean openFile(Context c, String type, File file, boolean writable) {
		if (c == null) c = ContextUtils.getApplicationContext();
		if (c == null || !isFile(file)) return false;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the context may not be an Activity, for example the
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(getFileUri(c, file), type);
			// Read access is always granted on the content Uri so the receiving app can open the
			// file; write access is added only on request.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (writable) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			c.startActivity(intent);
			// Any failure, including having no app to handle the type or a FileProvider error, is
			// swallowed and ends in the false return.
			return true;

		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * 从输入流中复制数据到输出流
	 *
	 * @param in  输入流
	 * @param out 输出流
	 * @return 是否复制成功
	 */
	public static boolean copyStream(InputStream in, OutputStream out) {
		if (in == null || out == null) return false;
		try {
			byte[] buffers = new byte[4096];
			int count;
			// The loop stops at end of stream (-1) or at a zero-length read; neither stream is
			// closed here, which is left to the caller.
			while ((count = in.read(buffers)) > 0) {
				out.write(buffers, 0, count);
			}
			out.flush();
			return true;
		} catch (IOException e1) {
			log.errorFormat("", "DzFile.copy(.., ..) failed for %s", e1.toString());
		}
		return false;
	}

	public static boolean saveStream(InputStream in, String path) {
		return saveStreamToFile(in, path, true);
	}

	public static boolean saveStreamToFile(InputStream in, String path, boolean overwrite) {
		if (in == null) return false;
		if (StringUtils.isEmpty(path)) return false;
		// With overwrite false an existing file is kept and false is returned; the input stream is
		// never closed here.
		if (!overwrite && isFilePath(path)) return false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return copyStream(in, out);

		} catch (FileNotFoundException e) {
			log.errorFormat("", "DzFile.copy(.., %s) failed for %s", path, e.toString());

		} finally {
			try {
				if (out != null) out.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 将反单引号'`'后跟字母（A~L 或 a~l）的转义序列还原为对应的特殊字符（`#\/:*?"'<>|）。
	 *
	 * @param txt 编码后的文件名
	 * @return 原文件名
	 */
	public static String decodeFileName(String txt) {
		if (StringUtils.isEmpty(txt)) return txt;
		int s = 0;
		int len = txt.length();
		String txt2 = "";
		while (s < len) {
			int p = txt.indexOf('`', s);
			// A backtick as the last character has nothing after it to decode and is copied
			// through unchanged.
			if (p < 0 || p + 1 == len) {
				txt2 += txt.substring(s);
				break;

			} else {
				txt2 += txt.substring(s, p);
				int c = txt.charAt(p + 1);
				if (c >= 'A' && c <= 'L') {
					c -= 'A';
					// The letter's distance from A indexes the 12-character table: a`Eb gives
					// index 4, which is ':', so the result is a:b. Lowercase letters are handled
					// the same way.
					txt2 += "`#\\/:*?\"'<>|".charAt(c);
					p++;
				} else if (c >= 'a' && c <= 'l') {
					c -= 'a';
					txt2 += "`#\\/:*?\"'<>|".charAt(c);
					p++;
				} else {
					// A backtick followed by any other character is kept literally, and s = p + 1
					// lets that next character be copied on the following pass.
					txt2 += '`';
				}
				s = p + 1;
			}
		}
		return txt2;
	}

	/**
	 * 将特殊字符（`#\/:*?"'<>|）替换为反单引号'`'加一个字母（A~L）的转义序列。
	 *
	 * @param txt 原文件名
	 * @return 编码后的文件名
	 */
	public static String encodeFileName(String txt) {
		if (StringUtils.isEmpty(txt)) return txt;
		int s = 0;
		int len = txt.length();
		String txt2 = "";
		while (s < len) {
			// Finds the next character from the same 12-character table that decodeFileName uses.
			int p = StringUtils.indexOfAnyFrom(txt, "`#\\/:*?\"'<>|", s);
			if (p < 0) {
				txt2 += txt.substring(s);
				break;

			} else {
				txt2 += txt.substring(s, p);
				s = p;
				p = txt.charAt(p);
				txt2 += '`';
				// The table index becomes a letter from A: ':' has index 4 and becomes `E, so a:b
				// gives a`Eb. The backtick itself becomes `A, which keeps decoding unambiguous.
				txt2 += (char) ('A' + "`#\\/:*?\"'<>|".indexOf(p));
				s++;
			}
		}
		return txt2;
	}

	public static final Comparator<String> fileNameComparator = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			if (StringUtils.isEmpty(lhs)) {
				// Empty or null names sort before all others.
				if (StringUtils.isEmpty(rhs)) return 0;
				return -1;
			}
			if (StringUtils.isEmpty(rhs)) return 1;

			FileNameKey lfn = new FileNameKey(lhs);
			FileNameKey rfn = new FileNameKey(rhs);

			int cm = lfn.baseName.compareToIgnoreCase(rfn.baseName);
			if (cm != 0) return cm;

			// Trailing numbers are compared as numbers, so img2.jpg sorts before img10.jpg, and
			// img.jpg (number -1) sorts before img1.jpg.
			if (lfn.trailingNumber > rfn.trailingNumber) {
				return 1;
			} else if (lfn.trailingNumber < rfn.trailingNumber) {
				return -1;
			}

			cm = lfn.extension.compareToIgnoreCase(rfn.extension);
			if (cm != 0) return cm;

			// The full string is the final tie-break, so names that differ in only some part, such
			// as leading zeros, still get a stable order.
			return lhs.compareToIgnoreCase(rhs);
		}
	};

	public static final Comparator<File> filePathComparator = new Comparator<File>() {

		@Override
		public int compare(File lhs, File rhs) {
			if (lhs == null) {
				if (rhs == null) return 0;
				return -1;
			}
			if (rhs == null) return 1;
			// Absolute paths are compared, so the directory is part of the base name and files are
			// grouped by folder before their numbers are compared.
			return fileNameComparator.compare(lhs.getAbsolutePath(), rhs.getAbsolutePath());
		}
	};

	public static File[] sortFilesByPath(File[] files) {
		if (files == null) return null;
		// Sorts the array in place and returns the same array.
		Arrays.sort(files, 0, files.length, filePathComparator);
		return files;
	}

	public static String findFileMatching(String path, String wildcard) {
		try {
			File dir = new File(path);
			if (!dir.isDirectory()) return null;
			Pattern pattern = wildcardToPattern(wildcard);
			String[] fileNames = dir.list();
			if (fileNames != null && fileNames.length > 0) {
				for (String fileName : fileNames) {
					// The first match in the order dir.list() returns is used, and that order is
					// not guaranteed.
					if (pattern.matcher(fileName).matches()) {
						return addTrailingSeparator(path) + fileName;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static List<String> listFileNames(String path) {
		if (StringUtils.isEmpty(path)) return null;
		// Returns null when the path is empty or FileUtils.listFiles returns null.
		File[] files = FileUtils.listFiles(path);
		if (files == null) return null;
		List<String> names = new ArrayList<>();
		for (File file : files) {
			names.add(file.getName());
		}
		return names;
	}

	/**
	 * 文件名的比较键：不含扩展名的路径、尾部序号和扩展名
	 */
	public static class FileNameKey {
		public final String baseName; // 基础文件名
		public final int trailingNumber; // 后缀数
		public final String extension; // 文件扩展名

		public FileNameKey(String fileName) {
			if (StringUtils.isEmpty(fileName)) {
				baseName = "";
				trailingNumber = -1;
				extension = "";
			} else {
				// 获取扩展名，以及不含扩展名的完整路径
				String baseName = getFileExtension(fileName);
				// Removes the extension but keeps the directory, since the empty extension passed
				// replaces it.
				String fullName = buildFilePath(fileName, null, "");

				// 文件名最后一个字符是]、}、)时，将其转移到extension
				if (fullName.length() > 0) {
					char c = fullName.charAt(fullName.length() - 1);
					// A closing bracket is moved into the extension so that a number inside it
					// still counts: a(2).txt gives extension ).txt and remaining text a(2.
					if (c == ')' || c == ']' || c == '}') {
						baseName = c + baseName;
						fullName = fullName.substring(0, fullName.length() - 1);
					}
				}

				int acount = 0;
				// At most 9 digits are taken so that parseInt stays within int range: for
				// file1234567890.txt the number is 234567890 and the base is file1.
				for (int i = 0; i < 9 && i < fullName.length() && Character.isDigit(fullName.charAt(fullName.length() - i - 1)); i++) {
					acount++;
				}

				if (acount > 0) {
					// 文件名尾部有数字表示序号
					this.baseName = fullName.substring(0, fullName.length() - acount);
					trailingNumber = Integer.parseInt(fullName.substring(fullName.length() - acount, fullName.length()));

				} else {
					// 没有序号
					this.baseName = fullName;
					trailingNumber = -1;
				}
				// The local baseName holds the extension, with any moved bracket, and is stored as
				// the extension.
				this.extension = baseName;
			}
		}

	}
}
