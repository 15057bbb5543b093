package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * The asset manager behind GAssetsManager. Every path goes through reolver, and custom data is
 * loaded by the GDataAssetLoad handed in with it and kept under its own name.
 */
public class GAssetManagerImpl extends AssetManager {

	/**
	 * Turns a file into the object kept for it. The result must not be null.
	 */
	public interface GDataAssetLoad {
		Object load(String fileName, FileHandle file);
	}

	/**
	 * Local storage first (where downloaded and unpacked files land), then the internal files.
	 */
	public static FileHandleResolver reolver = new FileHandleResolver() {
		@Override
		public FileHandle resolve(String fileName) {
			FileHandle local = Gdx.files.local(fileName);
			// A local file shadows the internal one of the same path.
			return local.exists() ? local : Gdx.files.internal(fileName);
		}
	};

	static class GDataParameter extends AssetLoaderParameters<Object> {
		final GDataAssetLoad loader;

		GDataParameter(GDataAssetLoad loader) {
			this.loader = loader;
		}
	}

	public GAssetManagerImpl() {
		super(reolver);
		// Kept under Object.class, so custom data of any type is read back with get(name,
		// Object.class).
		setLoader(Object.class, new SynchronousAssetLoader<Object, GDataParameter>(reolver) {
			@Override
			public Object load(AssetManager manager, String fileName, FileHandle file, GDataParameter parameter) {
				Object data = parameter.loader.load(fileName, file);
				// The asset manager would retry a null result forever.
				if (data == null) {
					throw new GdxRuntimeException("Custom data loaded nothing: " + fileName);
				}
				return data;
			}

			@Override
			public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GDataParameter parameter) {
				// No dependencies to load first.
				return null;
			}
		});
	}

	public void loadCustomData(String name, GDataAssetLoad loader) {
		// The name is both the key and the path reolver resolves for the loader.
		load(name, Object.class, new GDataParameter(loader));
	}
}
