package com.sg.garrobex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 客户端工具: Java-serialized objects from the bundled assets and the local store, the request
 * encoding and the file download helpers of FileClient.
 */
public class Util {

	/**
	 * Reads a bundled object, e.g. "/static.dat" is the internal file "static.dat".
	 */
	public static Object loadObjectAsAsset(String path) {
		// substring(1) drops the leading slash, so path must start with one; internal paths are
		// relative to the assets root.
		return readObject(Gdx.files.internal(path.substring(1)));
	}

	/**
	 * Reads a saved object from the local store; null when it is absent or unreadable.
	 */
	public static Object loadObject(String name) {
		FileHandle file = Gdx.files.local(name);
		return file.exists() ? readObject(file) : null;
	}

	public static void saveObject(String name, Object object) {
		ObjectOutputStream out = null;
		try {
			// write(false) replaces any earlier save rather than appending to it.
			out = new ObjectOutputStream(Gdx.files.local(name).write(false));
			out.writeObject(object);
		} catch (IOException e) {
			// A write error is only printed; the caller gets no sign that the save failed.
			e.printStackTrace();
		} finally {
			HttpClient.closeQuietly(out);
		}
	}

	private static Object readObject(FileHandle file) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(file.read());
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			HttpClient.closeQuietly(in);
		}
	}

	/**
	 * The request line as URL-safe Base64 of its UTF-8 bytes, sent as the whole query string.
	 */
	public static String encode(String request) {
		return Base64Coder.encodeString(request, true);
	}

	public static void download(String url, DownLoadFile target) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			// getContentLength is -1 when the server sends no length; getProgress then stays 0.
			target.size = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(target.file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				// read grows per chunk, so getProgress reflects the copy so far.
				target.read += n;
			}
		} finally {
			HttpClient.closeQuietly(in);
			HttpClient.closeQuietly(out);
			connection.disconnect();
		}
	}

	/**
	 * Lower-case hex MD5 of the file.
	 */
	public static String getMD5(File file) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(file2Bytes(file));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// %02x keeps each byte's leading zero, giving 32 characters for the 16-byte digest.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public static void delete(File file) {
		// listFiles is null for a plain file, which ends the recursion; children go first because
		// a directory must be empty to be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static void unZipFiles(File zip, File dir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				String root = dir.getCanonicalPath();
				String path = file.getCanonicalPath();
				// Canonical paths resolve ".." parts, so an entry such as ../x is refused before
				// anything is written outside dir.
				if (!path.equals(root) && !path.startsWith(root + File.separator)) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parents are created here because a file's directory entry may come later or not
				// at all.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int n;
					// ZipInputStream's read stops at the end of the current entry, so this copies
					// one file.
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The whole file, or null when it cannot be read.
	 */
	public static byte[] file2Bytes(File file) {
		try {
			return new FileHandle(file).readBytes();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载进度: bytes read against the announced size.
	 */
	public static class DownLoadFile {
		private File file;
		private int size;
		private int read;

		public DownLoadFile(File file) {
			this.file = file;
		}

		public float getProgress() {
			// Zero when the size is unknown or 0, which also avoids dividing by zero; e.g. 4096
			// read of 16384 gives 0.25.
			return size <= 0 ? 0 : (float) read / size;
		}

		public int getSize() {
			return size;
		}

		public int getRead() {
			return read;
		}
	}
}
