package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {
	/**
	 * The bundles the game also downloads (NetUtil's config and notice); a copy shipped in the
	 * internal files is unpacked the same way, "name.zip" into the local folder "name/".
	 */
	private static final String[] BUNDLES = { "daydayup_notice", "daydayup" };
	private static final String VERSION_FILE = "unzip_version.txt";

	/**
	 * Runs once per app version: when the version recorded in local storage differs, each bundled
	 * zip that exists replaces its local folder, and the version is recorded. Since
	 * GAssetManagerImpl.reolver looks in local storage first, the unpacked files then win over the
	 * internal ones.
	 */
	public static void unzipToLocal(String version) {
		FileHandle versionFile = Gdx.files.local(VERSION_FILE);
		// When the version is the same, the unpacked files stay as they are, even if they were
		// deleted or changed since.
		if (versionFile.exists() && versionFile.readString("UTF-8").equals(version)) {
			return;
		}
		for (String name : BUNDLES) {
			FileHandle zip = Gdx.files.internal(name + ".zip");
			if (zip.exists()) {
				FileHandle dir = Gdx.files.local(name);
				// The old folder is deleted first, so files left out of the new zip do not stay
				// behind.
				dir.deleteDirectory();
				unzip(zip, dir);
			}
		}
		// Recorded only after every bundle has been unpacked. A failed unzip throws before this
		// point, so the next start tries again.
		versionFile.writeString(version, false, "UTF-8");
	}

	private static void unzip(FileHandle zip, FileHandle dir) {
		ZipInputStream in = new ZipInputStream(zip.read());
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				FileHandle target = dir.child(entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// FileHandle.write makes the parent folders, so a file entry works even when the
				// zip has no entry for its directory.
				OutputStream out = target.write(false);
				try {
					int n;
					// This reads only the current entry's bytes and returns -1 at the entry's end.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					StreamUtils.closeQuietly(out);
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot unzip " + zip, e);
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}
}
