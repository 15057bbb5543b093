/*
 * Downloads a zip archive to rootPath/fileName.zip, unpacks it into the directory
 * rootPath/fileName/, and records the installed version code and name in
 * rootPath/fileName_version.dat. The constructor reads that record and builds the job. update()
 * runs the job on a new thread while callers poll getState() and the progress getters. The first
 * constructor's job range-checks the version and verifies the MD5, and the second constructor's
 * job does neither. Every job that gets past the range check ends in success() or fail(), and both
 * rewrite the version record.
 */
package com.sg.garrobex;

import com.badlogic.gdx.files.FileHandle;
import com.sg.garrobex.entity.Entity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

public class FileClient {
	private String fileUrl;

	private String MD5;

	private File localFile;

	private String rootPath;

	private String fileName;

	private Util.DownLoadFile downLoadFile;

	private Runnable runnable;

	private int baseVersionCode;
	
	private String baseVersionName;
	
	private int versionCode;
	
	private String versionName;

	private int curVersionCode;

	private String curVersionName;

	public static enum LoadState {
		init, loading, checkMD5, unzip, success, fail, outOfDate
	}

	private LoadState state = LoadState.init;

	private static final String VERSION_FILE_NAME = "version.dat";

	private static final int VERSION_OFFSET = 1000;

	/**
	 * 文件服务器下载地址
	 * @param url
	 * @param MD5
	 * @param rootPath 目录
	 * @param fileName
	 * @param baseVersionCode
	 * @param baseVersinoName
	 * @param versionCode
	 * @param versionName
	 */
	public FileClient(String url, String MD5, String rootPath,
			String fileName, int baseVersionCode, String baseVersinoName, int versionCode,
			String versionName) {
		init(url, fileName, MD5, rootPath, baseVersionCode, baseVersinoName, versionCode, versionName);
		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// With baseVersionCode 1000, versionCode 1000 to 1999 gives offset 0 to 999
					// and proceeds; 2000 gives 1000 and 999 gives -1, and both end as outOfDate
					// without touching the version record.
					int offset = versionCode - baseVersionCode;
					if (offset < 0 || offset >= VERSION_OFFSET) {
						state = LoadState.outOfDate;
						return;
					}

					// When the recorded version matches and the archive exists, the download is
					// skipped, but the archive is still hashed below, so a damaged local copy ends
					// in fail().
					if (curVersionCode != versionCode || !localFile.exists()) {
						state = LoadState.loading;
						downLoadFile = new Util.DownLoadFile(localFile);
						Util.download(url, downLoadFile);						
					}

					state = LoadState.checkMD5;
					String tempMD5 = Util.getMD5(localFile);
					if (tempMD5.equals(MD5)) {
						state = LoadState.unzip;
						File pathFile = new File(rootPath + "/" + fileName + "/");
						// The target directory is emptied first so no file from an earlier unpack
						// outlives the new archive's contents.
						Util.delete(pathFile);
						Util.unZipFiles(localFile, pathFile);	
						success();
					} else {
						fail();
					}
				} catch (Exception e) {
					fail();
					e.printStackTrace();
				}

			}
		};
	}

	private void init(String url, String fileName, String MD5, String rootPath,
			int baseVersionCode, String baseVersinoName, int versionCode,
			String versionName) {
		this.fileUrl = url;
		this.localFile = new File(rootPath + "/" + fileName + ".zip");
		this.MD5 = MD5;
		this.rootPath = rootPath;
		this.fileName = fileName;
		this.baseVersionCode = baseVersionCode;
		this.baseVersionName = baseVersinoName;
		this.versionCode = versionCode;
		this.versionName = versionName;
		// The current version starts at the base, and readVersion() replaces it from the record
		// file when one exists.
		this.curVersionCode = baseVersionCode;
		this.curVersionName = baseVersinoName;
		readVersion();
	}
	
	public FileClient(String url, String rootPah, String fileName, String versionName, int versionCode) {
		this(url, "", rootPah, fileName, 0,
				"", versionCode, versionName);
		// Replaces the job set by the delegated constructor; this one neither range-checks nor
		// hashes, and finishes at success at once when the recorded version matches and the
		// archive exists.
		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					if(curVersionCode == versionCode && localFile.exists()) {
						state = LoadState.success;
						return;
					} 
					
					state = LoadState.loading;
					downLoadFile = new Util.DownLoadFile(localFile);
					Util.download(url, downLoadFile);
					state = LoadState.unzip;
					File pathFile = new File(rootPah + "/" + fileName + "/");
					Util.delete(pathFile);
					Util.unZipFiles(localFile, pathFile);
					success();
				} catch (Exception e) {
					fail();
					e.printStackTrace();
				}

			}
		};
	}

	public void update() {
		// Reset first so a poller does not see the previous run's final state; each call starts
		// another thread.
		this.state = LoadState.init;
		new Thread(runnable).start();
	}

	/**
	 * Falling back to the base version means that, unless versionCode equals baseVersionCode, the
	 * next run sees a mismatch and downloads again.
	 */
	private void fail() {
		this.curVersionCode = baseVersionCode;
		this.curVersionName = baseVersionName;
		writeVersion();
		this.state = LoadState.fail;
	}
	
	private void success() {
		this.curVersionCode = versionCode;
		this.curVersionName = versionName;
		writeVersion();
		this.state = LoadState.success;
	}

	public LoadState getState() {
		return state;
	}

	public float getProgress() {
		// Stays 0 until a job has started a download, including runs that reuse the existing
		// archive.
		return downLoadFile == null ? 0 : downLoadFile.getProgress();
	}

	public float getSize() {
		return downLoadFile == null ? 0 : downLoadFile.getSize();
	}

	public float getRead() {
		return downLoadFile == null ? 0 : downLoadFile.getRead();
	}
	
	public String getVersionName() {
		return curVersionName;
	}

	/**
	 * Returns null when the file is absent or any line fails to build an entity; the error is only
	 * printed.
	 */
	public static <T extends Entity> T[] getData(Class<T> clazz, File file) {
		Entity[] entitys = null;
		if (file.exists()) {
			byte[] array = Util.file2Bytes(file);
			try {
				entitys = getData(clazz, array);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (T[]) entitys;
	}
	
	public static <T extends Entity> T[] getData(Class<T> clazz, FileHandle file) {
		Entity[] entitys = null;
		if (file.exists()) {
			byte[] array = file.readBytes();
			try {
				entitys = getData(clazz, array);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (T[]) entitys;
	}

	/**
	 * Builds one entity per UTF-8 line through the class's public String constructor; split drops
	 * trailing empty pieces, so "a\nb\n" gives two entities while "a\n\nb" gives three.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Entity> T[] getData(Class<T> clazz, byte[] bytes)
			throws Exception {
		T[] a;
		String str = new String(bytes, "UTF-8");
		String[] temp = str.split("\n");

		a = (T[]) Array.newInstance(clazz, temp.length);
		Constructor<T> construct = clazz.getConstructor(String.class);
		for (int i = 0; i < temp.length; i++) {
			a[i] = (T) construct.newInstance(temp[i]);
		}
		return a;
	}

	/**
	 * Expects an int code followed by a modified-UTF name, the layout writeVersion() produces; a
	 * read error keeps the values set in init().
	 */
	private void readVersion() {
		File file = new File(rootPath + "/" + fileName + "_"
				+ VERSION_FILE_NAME);
		if (file.exists()) {
			FileInputStream fis = null;
			DataInputStream dis = null;
			try {
				fis = new FileInputStream(file);
				dis = new DataInputStream(fis);
				curVersionCode = dis.readInt();
				curVersionName = dis.readUTF();
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				try {
					fis.close();
					dis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public int getCurVersionCode() {
		return curVersionCode;
	}
	
	public String getCurVersionName() {
		return curVersionName;
	}

	private void writeVersion() {
		File file = new File(rootPath + "/" + fileName + "_"
				+ VERSION_FILE_NAME);
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			fos = new FileOutputStream(file);
			dos = new DataOutputStream(fos);
			dos.writeInt(curVersionCode);
			dos.writeUTF(curVersionName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
