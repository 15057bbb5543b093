package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Registry of animation packs. A pack holds named samples (animations); a sample is a frame
 * duration and frames taken from the pack's atlas; a frame may carry script orders, handed to the
 * frame parser when the frame is reached. Samples are found as "pack@name".
 *
 * Pack format. Text, anim/&lt;pack&gt;.txt (load): one entry a line, fields split by spaces or
 * tabs, blank lines and lines starting with # skipped.
 * <pre>
 * atlas &lt;atlasName&gt;               the atlas, as named to GAssetsManager (file pack/&lt;atlasName&gt;); once, first
 * skin &lt;skinName&gt; &lt;atlasName&gt;     optional, repeatable: an atlas with the same region names used for that skin
 * sample &lt;name&gt; &lt;frameDuration&gt;   starts a sample; seconds per frame, above 0
 * frame &lt;region&gt; &lt;x&gt; &lt;y&gt;          a frame of that sample: region name, and the top-left corner of the
 *                                 region's original image relative to the pivot (the actor position), y down
 * order &lt;name&gt; [&lt;args&gt;]           a script order of the frame above; args is the rest of the line
 * </pre>
 * Binary, anim/&lt;pack&gt;.bin (loadBin): the same data as java.io.DataOutputStream writes it
 * (big-endian; strings by writeUTF):
 * <pre>
 * int 0x47414E4D ("GANM"); UTF atlas; short skins, each { UTF skin; UTF atlas };
 * short samples, each { UTF name; float frameDuration; short frames,
 *   each { UTF region; float x; float y; short orders, each { UTF name; UTF args } } }
 * </pre>
 * The play mode is not in the pack: callers pass it (libGDX Animation.PlayMode ordinals).
 */
public class GAnimationManager {

	/**
	 * Called at the end of a play (NORMAL, REVERSED) or of every cycle (the loop modes).
	 */
	public interface GAnimationCompleteListener {
		void complete(Actor animation);
	}

	/**
	 * Gets the orders of each frame an animation reaches, each order as {name, args}.
	 */
	public interface GAnimationScriptParser {
		void parse(Actor animation, String[][] orders);
	}

	/**
	 * One shared empty array for frames without orders; parse skips on length 0. It must never be
	 * written to.
	 */
	static final String[][] NO_ORDERS = new String[0][];
	private static final int MAGIC = 0x47414E4D;

	static class Frame {
		String region;
		float x, y;
		String[][] orders = NO_ORDERS;
	}

	static class Sample {
		Pack pack;
		String name;
		float frameDuration;
		Frame[] frames;
	}

	static class Pack {
		String atlas;
		final ObjectMap<String, String> skins = new ObjectMap<String, String>();
		final Array<Sample> samples = new Array<Sample>();

		/**
		 * An unknown or null skin gives the pack's own atlas.
		 */
		String atlasFor(String skin) {
			String skinAtlas = skin == null ? null : skins.get(skin);
			return skinAtlas != null ? skinAtlas : atlas;
		}
	}

	/**
	 * Both registries are static and shared by all animations. Samples are keyed "pack@name".
	 */
	private static final ObjectMap<String, Pack> packs = new ObjectMap<String, Pack>();
	private static final ObjectMap<String, Sample> samples = new ObjectMap<String, Sample>();
	private static GAnimationScriptParser frameParser;

	/**
	 * Reads anim/name.txt. A pack already loaded is kept as it is.
	 */
	public static void load(String name) {
		// Reloading a changed pack needs unload first.
		if (packs.containsKey(name)) {
			return;
		}
		String text = GAssetManagerImpl.reolver.resolve("anim/" + name + ".txt").readString("UTF-8");
		Pack pack = new Pack();
		Sample sample = null;
		Array<Frame> frames = new Array<Frame>();
		Array<String[]> orders = new Array<String[]>();
		// Handles both \n and \r\n line endings.
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			// With limit 4, a frame line has its y in f[3]. A missing field throws here and is
			// reported below with its line.
			String[] f = line.split("[ \t]+", 4);
			try {
				if (f[0].equals("atlas")) {
					pack.atlas = f[1];
				} else if (f[0].equals("skin")) {
					pack.skins.put(f[1], f[2]);
				} else if (f[0].equals("sample")) {
					// Starting a sample first closes the previous one, along with its last frame's
					// orders.
					endSample(sample, frames, orders);
					sample = new Sample();
					sample.pack = pack;
					sample.name = f[1];
					sample.frameDuration = Float.parseFloat(f[2]);
					pack.samples.add(sample);
				} else if (f[0].equals("frame")) {
					if (sample == null) {
						throw new GdxRuntimeException("frame before any sample");
					}
					// Orders collected so far belong to the previous frame and are attached before
					// this frame is added.
					endFrame(frames, orders);
					Frame frame = new Frame();
					frame.region = f[1];
					frame.x = Float.parseFloat(f[2]);
					frame.y = Float.parseFloat(f[3]);
					frames.add(frame);
				} else if (f[0].equals("order")) {
					// Strips the keyword, then the order name, keeping the spacing inside args:
					// "order sound hit 1" gives {"sound", "hit 1"}.
					String args = line.substring(f[0].length()).trim();
					args = args.substring(f[1].length()).trim();
					orders.add(new String[] { f[1], args });
				} else {
					throw new GdxRuntimeException("unknown entry " + f[0]);
				}
			} catch (RuntimeException e) {
				// Line numbers are 1-based and count blank and comment lines.
				throw new GdxRuntimeException("anim/" + name + ".txt line " + (i + 1) + ": " + line, e);
			}
		}
		// Closes the last sample, which has no following "sample" line.
		endSample(sample, frames, orders);
		register(name, pack);
	}

	private static void endFrame(Array<Frame> frames, Array<String[]> orders) {
		if (orders.size > 0) {
			frames.peek().orders = orders.toArray(String[].class);
			orders.clear();
		}
	}

	private static void endSample(Sample sample, Array<Frame> frames, Array<String[]> orders) {
		if (sample != null) {
			endFrame(frames, orders);
			// frames and orders are reused across samples, so they are copied out and cleared.
			sample.frames = frames.toArray(Frame.class);
			frames.clear();
		}
	}

	/**
	 * Reads anim/name.bin. A pack already loaded is kept as it is.
	 */
	public static void loadBin(String name) {
		if (packs.containsKey(name)) {
			return;
		}
		String path = "anim/" + name + ".bin";
		DataInputStream in = new DataInputStream(GAssetManagerImpl.reolver.resolve(path).read(4096));
		Pack pack = new Pack();
		try {
			if (in.readInt() != MAGIC) {
				throw new GdxRuntimeException("Not an animation pack: " + path);
			}
			pack.atlas = in.readUTF();
			// Counts are signed shorts; a count read as 0 or less runs no iterations.
			for (int i = in.readShort(); i > 0; i--) {
				pack.skins.put(in.readUTF(), in.readUTF());
			}
			for (int i = in.readShort(); i > 0; i--) {
				Sample sample = new Sample();
				sample.pack = pack;
				sample.name = in.readUTF();
				sample.frameDuration = in.readFloat();
				sample.frames = new Frame[in.readShort()];
				for (int j = 0; j < sample.frames.length; j++) {
					Frame frame = new Frame();
					frame.region = in.readUTF();
					frame.x = in.readFloat();
					frame.y = in.readFloat();
					int n = in.readShort();
					// Frames with no orders keep the shared NO_ORDERS.
					if (n > 0) {
						frame.orders = new String[n][];
						for (int k = 0; k < n; k++) {
							frame.orders[k] = new String[] { in.readUTF(), in.readUTF() };
						}
					}
					sample.frames[j] = frame;
				}
				pack.samples.add(sample);
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read " + path, e);
		} finally {
			StreamUtils.closeQuietly(in);
		}
		// Registration comes only after a full read, so a pack that fails to read registers
		// nothing.
		register(name, pack);
	}

	/**
	 * Registers the samples and queues the atlases, so they load with the other queued assets.
	 */
	private static void register(String name, Pack pack) {
		if (pack.atlas == null) {
			throw new GdxRuntimeException("Animation pack without atlas: " + name);
		}
		for (Sample sample : pack.samples) {
			// A sample needs at least one frame, and a frameDuration above 0 because playback
			// divides the time by it.
			if (sample.frames.length == 0 || sample.frameDuration <= 0) {
				throw new GdxRuntimeException("Animation sample without frames or duration: " + name + '@' + sample.name);
			}
			// A sample name repeated in a pack is replaced in the lookup by the later one.
			samples.put(name + '@' + sample.name, sample);
		}
		packs.put(name, pack);
		GAssetsManager.loadTextureAtlas(pack.atlas);
		for (String atlas : pack.skins.values()) {
			GAssetsManager.loadTextureAtlas(atlas);
		}
	}

	/**
	 * Drops the pack's samples and releases its atlases.
	 */
	public static void unload(String name) {
		Pack pack = packs.remove(name);
		if (pack == null) {
			return;
		}
		for (Sample sample : pack.samples) {
			samples.remove(name + '@' + sample.name);
		}
		// Releases each atlas that register queued for this pack.
		GAssetsManager.unloadTextureAtlas(pack.atlas);
		for (String atlas : pack.skins.values()) {
			GAssetsManager.unloadTextureAtlas(atlas);
		}
	}

	/**
	 * key is "pack@name".
	 */
	public static boolean isAnimationSampleExist(String key) {
		return samples.containsKey(key);
	}

	public static void setFrameParser(GAnimationScriptParser parser) {
		frameParser = parser;
	}

	static Sample getSample(String pack, String name) {
		Sample sample = samples.get(pack + '@' + name);
		if (sample == null) {
			throw new GdxRuntimeException("No animation sample " + pack + '@' + name);
		}
		return sample;
	}

	static void parse(Actor animation, String[][] orders) {
		// Works without a parser, and frames without orders are never passed on.
		if (frameParser != null && orders.length > 0) {
			frameParser.parse(animation, orders);
		}
	}
}
