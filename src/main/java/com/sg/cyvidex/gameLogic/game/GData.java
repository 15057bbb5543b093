/*
 * Acts as a static registry that queues game data, animations, particle effects, action scripts,
 * shooter patterns, map data and decoration data with GAssetsManager, and keeps lookup tables for
 * what has been loaded. Most resource kinds follow a load, init or get, unload pattern: a
 * GDataAssetLoad callback parses the file when the asset manager runs it, and the public methods
 * queue, fetch or release it by a path built through GRes. The pack files db.pak, shooter.pak and
 * childShooter.pak are all read through openPack, which fills the static files and offsetArray
 * tables; the caller reads them and then nulls them, so two pack reads must not overlap. Particle
 * systems are found through particalMap, which maps a short effect name to the .px path the system
 * is looked up by, and equipment resources are tracked by equip id in equipRes.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.CurrencyItem;
import com.sg.cyvidex.gameLogic.game.item.EndlessItem;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.ExpItem;
import com.sg.cyvidex.gameLogic.game.item.KeyItem;
import com.sg.cyvidex.gameLogic.game.item.Resource;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so the class is used only through its static methods and the shared
 * tables they fill.
 */
public class GData {
	public static final int P0 = 0;
	public static final int P1 = 1;
	public static final int P2 = 2;
	public static final int P3 = 3;
	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_IMAGE = 2;
	public static final byte TYPE_PARTICAL = 1;

	/**
	 * Passes the name to GAnimationManager.load, which keeps the parsed animation; the value
	 * returned to the asset manager only marks the asset as handled.
	 */
	static final GAssetManagerImpl.GDataAssetLoad animationAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GAnimationManager.load(fileName);
			return true;
		}
	};
	/**
	 * Binary counterpart of animationAssetLoad: GAnimationManager.loadBin holds the result, and
	 * unloadAnimation later releases it by the same name.
	 */
	static final GAssetManagerImpl.GDataAssetLoad animationBinAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GAnimationManager.loadBin(fileName);
			return false;
		}
	};
	/**
	 * Parses db.pak, a pack of named sections, and sends each section to the static loader of the
	 * matching data class.
	 */
	private static GAssetManagerImpl.GDataAssetLoad dbAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			DataInputStream d = null;
			try {
				d = new DataInputStream(file.read());
				// After openPack the stream sits at the first section, and files and offsetArray
				// list the sections in stream order.
				openPack(d);
				// 加载各db文件。
				for (int i = 0; i < files.length; i++) {
					if (files[i].equals("bless")) {
						GPlayData.Bless.load(d);
					} else if (files[i].equals("boss")) {
						EquipRankGroup.BossInfo.loadDb(d);
						// The boss rank table is built right after BossInfo has read its section,
						// so it can rely on that data being present.
						EquipRankGroup.BossrankInfo.bossRankLoadDb();
					} else if (files[i].equals("chapter")) {
						RankInfo.RankData.loadKeys(d);
					} else if (files[i].equals("character")) {
						GCharacter.GCharacterData.load(d);
					} else if (files[i].equals("charaSkill")) {
						GCharacter.GCharacterData.loadSkill(d);
					} else if (files[i].equals("currencyItem")) {
						CurrencyItem.CurrencyItemData.load(d);
					} else if (files[i].equals("endlessItem")) {
						EndlessItem.EndlessItemData.load(d);
					} else if (files[i].equals("equip")) {
						Equip.EquipData.load(d);
					} else if (files[i].equals("core")) {
						Core.CoreData.load(d);
					} else if (files[i].equals("equipSkill")) {
						Equip.EquipData.loadSkill(d);
					} else if (files[i].equals("expItem")) {
						ExpItem.ExpItemData.load(d);
					} else if (files[i].equals("formula")) {
						GFormula.loadEnemyFormula(d);
					} else if (files[i].equals("goldExchange")) {
						GoldExchangeData.load(d);
					} else if (files[i].equals("keyItem")) {
						KeyItem.KeyItemData.load(d);
					} else if (files[i].equals("planeShop")) {
						GShopPlaneData.load(d);
					} else if (files[i].equals("rank")) {
						RankInfo.RankData.load(d);
					} else if (files[i].equals("resource")) {
						Resource.ResourceData.load(d);
					} else {
						// Offsets are cumulative end positions, so a section's size is its offset
						// minus the previous one; with offsets {120, 300}, an unknown second
						// section skips 300 - 120 = 180 bytes, and an unknown first one skips 120.
						int start = i == 0 ? 0 : offsetArray[i - 1];
						int skip = offsetArray[i] - start;
						d.skipBytes(skip);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(d);
			}
			// The shared pack tables are cleared so the next openPack caller starts fresh.
			files = null;
			offsetArray = null;
			return true;
		}
	};
	/**
	 * files and offsetArray are shared by every pack reader and stay valid only between openPack
	 * and the end of that reader.
	 */
	static String[] files, animationsGame;
	static int[] offsetArray;

	/**
	 * Maps an action-script file name without its last five characters to its parsed script; it is
	 * filled by initActionScript and emptied by unloadActionScript.
	 */
	private static HashMap<String, GActionScript> actionMap = new HashMap<String, GActionScript>();
	private static GAssetManagerImpl.GDataAssetLoad actionAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return new GActionScript(file);
		}
	};

	/**
	 * Maps a short effect name to the .px path under which its GParticleSystem is looked up; if a
	 * name is registered twice, the later path replaces the earlier one.
	 */
	public static HashMap<String, String> particalMap = new HashMap<String, String>();
	/**
	 * particleDir, particleAtlas, particleAdditive and particleDat are parallel arrays indexed by
	 * particle group 0 to 3: group i reads from directory particleDir[i] and atlas
	 * particleAtlas[i] + ".pack".
	 */
	private static final String[] particleDir = { "p0", "p1", "p2", "p3" },
			particleAtlas = { "p0", "p1", "p2", "p3" };
	private static final boolean[] particleAdditive = { true, false, false, false };
	/**
	 * Each row alternates an effect name with an Integer pool size; row 1 is replaced at run time
	 * by loadParticles from the directory listing.
	 */
	private static final Object[][] particleDat = {
			// p0
			{ "boom_s", 10, "boom_m", 5, "boom_l", 3, "boss_death", 1, "rush", 1, "shield", 1, "popo_powerUp", 3,
					"popo_powerMax", 1, "popo_life", 1, "popo_shield", 1, "bulletDisappear", 50, "bomb", 1, "shield_bom",
					1, "hpBar", 1, "scanLine1", 1, "scanLine2", 1, "scanLine3", 1, "bossfire1", 10, "daodanxiaoshi", 4,
					"diji_daodan", 4, "treasure", 1, "face_burst", 1,"bossJGZD01", 1, "boom_zhadanbz", 1, "BOSShudun_kaishi", 1, "BOSShudun_daiji", 1, "BOSShudun_beiji", 1, "BOSShudun_jieshu",1 },
			// p1
			{ "battle_faxianmubiao_tip", 1, },
			// p2
			{ "x2", 5, "word_life", 1, "word_powerUp", 2, "word_shield", 1, "word_burst", 1, "word_treasure", 1,
					"hitPoint", 1, "warningline", 4, "UI40_MAP_ring", 1, "word_good", 1, "word_great", 1,
					"word_perfect", 1, "cadan", 3, "xiaodiandian", 5,	"zhadanyujing01", 1,
					"warningline_left", 1, "warningline_right", 1, "word_Challengesuccess", 1 ,"cdjhuodehongbao",1},
			// p3
			{ "warning", 1, "countDown", 1, "pause1", 1, "pause2", 1, "victory", 1, "ui_jiaoxue_jiantou2", 1,
					"teach_burst", 1, "yanshi_fuwuqi", 1, "yanshi_liaoji", 1, "anniu13_wodezhanji", 1, "anniu15_BOSSmoshi",
					1, "ui_AnNiu_JinJie", 1, "ui_anniu2_zhanjishenji", 1, "anniu2_chuzhan", 1, "ui_TTXD_jiantou_L", 1,
					"ui_TTXD_jiantou_R", 1, "AnNiu_wodezhanji_jinjie", 1, "AnNiu_wodezhanji_qianghua", 1,
					"ui_wodezhanji_jiantou_L", 1, "ui_zhujidi_anniu_BOSSxunLian", 1, "ui_zhujidi_anniu_ChuangGuang", 1,
					"ui_zhujidi_anniu_ShangRen", 1, "ui_zhujidi_anniu_TeShu", 1, "ui_zhujidi_anniu_WuJin", 1,
					"ui_zhujidi_anniu_XunBao", 1, "anniu9_zhaungbeibaohu", 1, "ui_zhujidi_anniu_PaiHang", 1,
					"ui_xuanguan_JiHuo3", 4, "ui_xuanguan_JiHuo4", 2, "ui_xuanguan_JiHuo2_BOSS", 2,
					"ui_kaibaoxiang", 1, "ui_kaibaoxiang_Z", 1, "UI41_XuanGuan_saodang",1,"UI41_XuanGuan_saodang01",1,
					"UI_HongBaoTongJi01",1,"UI_HongBaoTongJi02",1}};
	/**
	 * Collects file handles for loadUIParticles and getPX; nothing in this class clears it.
	 */
	private static List<FileHandle> uiParticlefileList = new ArrayList<FileHandle>();

	/**
	 * Reads listPath/list.txt line by line and returns the non-blank trimmed entries in file
	 * order; with extension false, each entry loses everything from its last dot, e.g. "boom_s.px"
	 * becomes "boom_s". Returns null if reading fails.
	 */
	public static String[] loadList(String listPath, boolean extension) {
		String s;
		String[] ss;
		BufferedReader reader = null;
		InputStream is = null;
		try {
			FileHandle file = GRes.openFileHandle(listPath + "/" + "list.txt");
			is = file.read();
			reader = new BufferedReader(new InputStreamReader(is), 512);
			Array<String> array = new Array<String>();
			while ((s = reader.readLine()) != null) {
				s = s.trim();
				if (!extension) {
					int i = s.lastIndexOf(".");
					if (i >= 0)
						s = s.substring(0, i);
				}
				// Blank lines are dropped, and so are lines that were only an extension, such as
				// ".px" when extension is false.
				if (!s.equals("")) {
					array.add(s);
				}
			}
			ss = array.toArray(String.class);
		} catch (IOException e) {
			e.printStackTrace();
			ss = null;
		} finally {
			// Closing the underlying stream also releases the reader that wraps it.
			StreamUtils.closeQuietly(is);
		}
		return ss;
	}

	public static String[] loadList(String listPath) {
		return loadList(listPath, true);
	}

	/** 加载公共动画。 */
	public static void loadAnimation(String... list) {
		for (String a : list) {
			// Names that are already loaded are skipped, so repeated calls queue nothing new; the
			// call only queues the load, and the data is ready after the asset manager has run it.
			if (!GAssetsManager.isLoaded(a)) {
				GAssetsManager.loadCustomData(a, animationAssetLoad);
			}
		}
	}

	public static void loadAnimationBin(String... list) {
		for (String a : list) {
			if (!GAssetsManager.isLoaded(a)) {
				GAssetsManager.loadCustomData(a, animationBinAssetLoad);
			}
		}
	}

	public static void unloadAnimation(String... list) {
		for (String a : list) {
			// Only loaded names are released: GAnimationManager drops its copy first, then the
			// asset manager entry is removed so a later load queues again.
			if (GAssetsManager.isLoaded(a)) {
				GAnimationManager.unload(a);
				GAssetsManager.unload(a);
			}
		}
	}

	/**
	 * Queues db.pak; its sections are parsed by dbAssetLoad when the asset manager processes the
	 * queue.
	 */
	public static void loadDB() {
		GAssetsManager.loadCustomData(GRes.getDataPath("db.pak"), dbAssetLoad);
	}

	/**
	 * 打开pack文件并读取文件列表。
	 */
	public static int openPack(java.io.DataInputStream d) throws Exception {
		int n;
		int m;
		// Pack layout: a short that must equal 'A', a short entry count n, then n names each
		// stored as a one-byte length and UTF-8 bytes, then n int offsets.
		m = d.readShort();
		// On a wrong marker it returns -1 and leaves files and offsetArray as they were.
		if ((char) m != 'A')
			return -1;
		n = d.readShort();
		files = new String[n];
		offsetArray = new int[n];
		// 读文件名和偏移量
		for (int i = 0; i < n; i++) {
			// The length comes from a single unsigned byte, so a name is at most 255 bytes of
			// UTF-8.
			int len1 = d.read();
			byte[] con = new byte[len1];
			d.readFully(con);
			String fname;
			fname = new String(con, "UTF-8");
			files[i] = fname;
		}
		// All offsets follow all names, so on return the stream is at the first section's data.
		for (int i = 0; i < n; i++) {
			offsetArray[i] = d.readInt();
		}
		return n;
	}

	public static void loadActionScript(String file) {
		String fullName = GRes.getActionPath(file);
		GAssetsManager.loadCustomData(fullName, actionAssetLoad);
	}

	/**
	 * Takes the script the asset manager loaded for this file (call loadActionScript and let
	 * loading finish first) and stores it under the name without its last five characters.
	 */
	public static void initActionScript(String file) {
		GActionScript actionScript = (GActionScript) GAssetsManager
				.getCustomData(GRes.getActionPath(file), actionAssetLoad);
		// A file name "abcdefgh" is stored as "abc"; getAction, getActionList and
		// unloadActionScript must be given that shortened key.
		actionMap.put(file.substring(0, file.length() - 5), actionScript);
	}

	public static Action getAction(String file, String key) {
		GActionScript actionScript = actionMap.get(file);
		// Returns null when the script is not registered; otherwise the result is whatever the
		// script gives for the key.
		return actionScript != null ? actionScript.getAction(key) : null;
	}

	public static String[] getActionList(String file) {
		GActionScript actionScript = actionMap.get(file);
		return actionScript != null ? actionScript.getKeys() : null;
	}

	public static void unloadActionScript(String file) {
		GActionScript actionScript = actionMap.get(file);
		// Does nothing for an unknown key, so a repeated unload is harmless.
		if (actionScript != null) {
			GAssetsManager.unload(actionScript);
			actionMap.remove(file);
		}
	}

	/**
	 * Loads and registers the three loading-screen effects one at a time, blocking on
	 * finishLoading before each system is built, so they can be used at once.
	 */
	public static void initLoadingPartical() {
		GAssetsManager.getTextureAtlas("loading.pack");
		for (int i = 1; i <= 3; i++) {
			String name = "zairu" + i;
			GAssetsManager.loadParticleEffectAsTextureAtlas("loading/" + name + ".px", "loading.pack");
			GAssetsManager.finishLoading();
			// Registered names are skipped, so a repeat call creates no second system; auto-free
			// is turned off on each new system.
			if (getParticleSystem(name) == null) {
				particalMap.put(name, "loading/" + name + ".px");
				new GParticleSystem("loading/" + name + ".px", "loading.pack", 1, 1).setAutoFree(false);
			}
		}
	}

	/**
	 * Rebuilds row 1 of particleDat from the p1 directory listing, then queues every group's
	 * effects; initParticles must run after loading finishes to create the systems.
	 */
	public static void loadParticles() {
		int i;
		// 动态读取
		String[] p1List = loadList(GRes.getParticlePath("p1"));
		particleDat[1] = new Object[p1List.length * 2];
		for (i = 0; i < p1List.length; i++) {
			// Each entry keeps its extension from loadList, so its last three characters are
			// dropped, e.g. "tip.px" becomes "tip", and each gets a pool size of 1.
			particleDat[1][i * 2] = p1List[i].substring(0, p1List[i].length() - 3);
			particleDat[1][i * 2 + 1] = 1;
		}
		for (i = 0; i < particleDir.length; i++) {
			loadParticles(i);
		}
	}

	public static void initParticles() {
		for (int i = 0; i < particleDir.length; i++) {
			initParticles(i);
		}
	}

	/**
	 * Queues every effect of group id from its directory and atlas, skipping paths that are
	 * already loaded.
	 */
	public static void loadParticles(int id) {
		String dir = particleDir[id];
		Object[] list = particleDat[id];
		String atlasName = particleAtlas[id] + ".pack";
		for (int i = 0; i < list.length; i += 2) {
			String name = dir + "/" + list[i].toString() + ".px";
			if (!GAssetsManager.isLoaded(GRes.getParticlePath(name)))
				GAssetsManager.loadParticleEffectAsTextureAtlas(name, atlasName);
		}
	}

	/**
	 * Creates one GParticleSystem for each name and pool-size pair in group id and registers its
	 * path in particalMap.
	 */
	public static void initParticles(int id) {
		String dir = particleDir[id];
		Object[] list = particleDat[id];
		String atlasName = particleAtlas[id] + ".pack";
		boolean isAdditive = particleAdditive[id];
		for (int i = 0; i < list.length; i += 2) {
			String name = list[i].toString();
			// For example the pair "boom_s", 10 in group 0 gives path "p0/boom_s.px", atlas
			// "p0.pack", both pool sizes 10, and the additive group, because only group 0 is
			// additive.
			int max = (Integer) list[i + 1];
			String path = dir + "/" + name + ".px";
			particalMap.put(name, path);
			GParticleSystem ps = new GParticleSystem(path, atlasName, max, max);
			ps.setToAdditiveGroup(isAdditive);
		}
	}

	/**
	 * Releases every effect in group id through unloadParticleSystem, which also removes its
	 * particalMap entry.
	 */
	public static void unloadParticles(int id) {
		Object[] list = particleDat[id];
		for (int i = 0; i < list.length; i += 2) {
			unloadParticleSystem(list[i].toString());
		}
	}

	/**
	 * Queues the effects that GResourceManager lists for an animation, each from its own directory
	 * and that directory's .pack atlas; an animation with no entry queues nothing.
	 */
	public static void loadAnimationParticles(String animationName) {
		GResourceManager.AnimationEffect ae = GResourceManager.getAnimationEffect(animationName);
		if (ae != null) {
			for (GResourceManager.EffectInfo info : ae.getEffects()) {
				GAssetsManager.loadParticleEffectAsTextureAtlas(info.getDir() + "/" + info.getName() + ".px",
						info.getDir() + ".pack");
			}
		}
	}

	public static void initAnimationParticles(String animationName) {
		GResourceManager.AnimationEffect ae = GResourceManager.getAnimationEffect(animationName);
		if (ae != null) {
			for (GResourceManager.EffectInfo info : ae.getEffects()) {
				String name = info.getName();
				// Names already registered are skipped, so effects shared by several animations
				// are built only once.
				if (getParticleSystem(name) == null) {
					String dir = info.getDir();
					String path = dir + "/" + name + ".px";
					String atlas = dir + ".pack";
					int max = info.getMax();
					particalMap.put(name, path);
					GParticleSystem ps = new GParticleSystem(path, atlas, max, max);
					// As with the static groups, only effects from directory "p0" go to the
					// additive group.
					if ("p0".equals(dir)) {
						ps.setToAdditiveGroup(true);
					}
				}
			}
		}
	}

	public static void unloadAnimationParticles(String animationName) {
		GResourceManager.AnimationEffect ae = GResourceManager.getAnimationEffect(animationName);
		if (ae != null) {
			for (GResourceManager.EffectInfo info : ae.getEffects()) {
				// Effects with no system are skipped; for the others the system is disposed and
				// its name removed.
				GParticleSystem ps = getParticleSystem(info.getName());
				if (ps != null) {
					ps.dispose();
					particalMap.remove(info.getName());
				}
			}
		}
	}

	// 加载UI特效
	public static void loadUIParticles(String dir, boolean isAdditive, int Max) {
		GParticleSystem ps;
		String path;
		String name;
		String[] paths = loadList("particle/p1", true);
		for (int i = 0; i < paths.length; i++) {
			uiParticlefileList.add(GAssetManagerImpl.reolver.resolve(paths[i]));
		}
		for (FileHandle uiFile : uiParticlefileList) {
			String ATLASName = dir.substring(1) + ".pack";
			// The effect name is the file name up to its first dot, so "a.b.px" is registered as
			// "a".
			name = uiFile.name().substring(0, uiFile.name().indexOf('.'));
			path = dir.substring(1) + "/" + uiFile.name();
			particalMap.put(name, path);
			ps = new GParticleSystem(path, ATLASName, Max, Max);
			ps.setToAdditiveGroup(isAdditive);
			GAssetsManager.loadParticleEffectAsTextureAtlas(path, ATLASName);
		}
	}

	/**
	 * Walks the directory tree depth first and appends every regular file beneath it to
	 * uiParticlefileList.
	 */
	private static void getPX(FileHandle file) {
		FileHandle[] tmpList = file.list();
		for (FileHandle tmpfile : tmpList) {
			if (tmpfile.isDirectory()) {
				getPX(tmpfile);
			} else {
				uiParticlefileList.add(tmpfile);
			}
		}
	}

	/**
	 * Registers each name with path name + ".px" and a system of pool size 5 in the additive
	 * group, using the constructor that takes no atlas name.
	 */
	public static void initParticle(String... names) {
		for (String name : names) {
			String path = name + ".px";
			particalMap.put(name, path);
			new GParticleSystem(path, 5, 5).setToAdditiveGroup(true);
		}
	}

	/**
	 * Two lookups: effect name to path in particalMap, then path to system; returns null when
	 * either is missing.
	 */
	public static GParticleSystem getParticleSystem(String name) {
		String key = particalMap.get(name);
		return key == null ? null : GParticleSystem.getGParticleSystem(key);
	}

	/**
	 * Returns null for an unknown effect; otherwise a sprite from the system's create() with
	 * transform turned off.
	 */
	public static GParticleSprite getParticleSprite(String name) {
		GParticleSprite sprite;
		GParticleSystem ps = getParticleSystem(name);
		if (ps != null) {
			sprite = ps.create();
			sprite.setTransform(false);
		} else {
			sprite = null;
		}
		return sprite;
	}

	/**
	 * The asset is unloaded whenever a path is registered, but the name stays in particalMap if no
	 * system is found for that path.
	 */
	public static void unloadParticleSystem(String name) {
		String key = particalMap.get(name);
		if (key != null) {
			GParticleSystem ps = GParticleSystem.getGParticleSystem(key);
			GAssetsManager.unloadParticleEffect(key);
			if (ps != null) {
				particalMap.remove(name);
				ps.dispose();
			}
		}
	}

	/**
	 * Like getParticleSprite, but it obtains the sprite through the system's getNewObject().
	 */
	public static GParticleSprite getNewParticleSprite(String name) {
		GParticleSprite newObject;
		GParticleSystem ps = getParticleSystem(name);
		if (ps != null) {
			newObject = ps.getNewObject();
			newObject.setTransform(false);
		} else {
			newObject = null;
		}
		return newObject;
	}

	/**
	 * Maps a shooter file name to its ChildShooter array; filled from single files or from
	 * childShooter.pak.
	 */
	private static HashMap<String, ChildShooter[]> childShooterMap = new HashMap<String, ChildShooter[]>();

	public static ChildShooter[] getChildShooter(String name) {
		return childShooterMap.get(name);
	}

	/**
	 * Parses a single child-shooter file and registers it under the file name without extension.
	 */
	static final GAssetManagerImpl.GDataAssetLoad childShooterAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			ChildShooter[] cs = ChildShooter.readFile(file);
			childShooterMap.put(file.nameWithoutExtension(), cs);
			return cs;
		}
	};
	static final String CSPAK_PATH = GRes.getDataPath("childShooter.pak");

	public static void loadChildShooter(String... files) {
		for (String file : files) {
			String fullName = GRes.getChildShooterPath(file);
			GAssetsManager.loadCustomData(fullName, childShooterAssetLoad);
		}
	}

	/**
	 * Unloads each asset by its GRes path and removes the map entry under the given name, so the
	 * names must match the keys that were registered.
	 */
	public static void unloadChildShooter(String... files) {
		for (String file : files) {
			String fullName = GRes.getChildShooterPath(file);
			GAssetsManager.unload(fullName);
			childShooterMap.remove(file);
		}
	}

	/**
	 * Unloads each registered name's single-file asset if it is loaded, then the pack, then
	 * empties the map; entries that came from the pack have no single-file asset and are skipped
	 * by the isLoaded check.
	 */
	public static void unloadChildShooter() {
		for (String name : childShooterMap.keySet()) {
			String fullName = GRes.getChildShooterPath(name);
			if (GAssetsManager.isLoaded(fullName)) {
				GAssetsManager.unload(fullName);
			}
		}
		if (GAssetsManager.isLoaded(CSPAK_PATH)) {
			GAssetsManager.unload(CSPAK_PATH);
		}
		childShooterMap.clear();
	}

	static final GAssetManagerImpl.GDataAssetLoad childShooterPakAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			readChildShooterPak(file);
			return true;
		}
	};

	public static void loadChildShooterPak() {
		GAssetsManager.loadCustomData(CSPAK_PATH, childShooterPakAssetLoad);
	}

	/**
	 * Reads the childShooter.pak sections one after another with ChildShooter.readFile, so each
	 * read must consume exactly one section; offsets are not used, and a failure leaves the
	 * earlier entries registered.
	 */
	public static void readChildShooterPak(FileHandle file) {
		DataInputStream d = null;
		try {
			d = new DataInputStream(file.read());
			GData.openPack(d);
			for (String name : files) {
				ChildShooter[] cs = ChildShooter.readFile(d);
				childShooterMap.put(name, cs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(d);
		}
		files = null;
		offsetArray = null;
	}

	public static void putChildShooter(String name, ChildShooter[] childShooter) {
		childShooterMap.put(name, childShooter);
	}

	public static boolean removeChildShooter(String name) {
		return childShooterMap.remove(name) != null;
	}

	/**
	 * Maps a shooter file name to its ShooterData array; filled from single files or from
	 * shooter.pak.
	 */
	private static HashMap<String, Shooter.ShooterData[]> shooterMap = new HashMap<String, Shooter.ShooterData[]>();

	public static void loadShooter(String... files) {
		for (String file : files) {
			String fullName = GRes.getShooterPath(file);
			GAssetsManager.loadCustomData(fullName, shooterAssetLoad);
		}
	}

	public static void unloadShooter(String... files) {
		for (String file : files) {
			String fullName = GRes.getShooterPath(file);
			GAssetsManager.unload(fullName);
			shooterMap.remove(file);
		}
	}

	static final GAssetManagerImpl.GDataAssetLoad shooterAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			Shooter.ShooterData[] sd = Shooter.ShooterData.readFile(file);
			shooterMap.put(file.nameWithoutExtension(), sd);
			return sd;
		}
	};
	static final String SHOOTERPAK_PATH = GRes.getDataPath("shooter.pak");

	public static Shooter.ShooterData[] getShooter(String name) {
		return shooterMap.get(name);
	}

	/**
	 * Same order as the child-shooter version: single files that are loaded, then the pack, then
	 * the map is emptied.
	 */
	public static void unloadShooter() {
		for (String name : shooterMap.keySet()) {
			String fullName = GRes.getShooterPath(name);
			if (GAssetsManager.isLoaded(fullName)) {
				GAssetsManager.unload(fullName);
			}
		}
		if (GAssetsManager.isLoaded(SHOOTERPAK_PATH)) {
			GAssetsManager.unload(SHOOTERPAK_PATH);
		}
		shooterMap.clear();
	}

	static final GAssetManagerImpl.GDataAssetLoad shooterPakAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			readShooterPak(file);
			return true;
		}
	};

	public static void loadShooterPak() {
		GAssetsManager.loadCustomData(SHOOTERPAK_PATH, shooterPakAssetLoad);
	}

	/**
	 * Like readChildShooterPak, each ShooterData read must end exactly where the next section
	 * starts.
	 */
	public static void readShooterPak(FileHandle file) {
		DataInputStream d = null;
		try {
			d = new DataInputStream(file.read());
			GData.openPack(d);
			for (String name : files) {
				Shooter.ShooterData[] sd = Shooter.ShooterData.readFile(d);
				shooterMap.put(name, sd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(d);
		}
		files = null;
		offsetArray = null;
	}

	/**
	 * Map data is kept only by the asset manager under its path; getMapData reads it back through
	 * this loader.
	 */
	public static GAssetManagerImpl.GDataAssetLoad mapAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return GMapPlaneData.readFile(file);
		}
	};

	public static void loadMapData(String name) {
		String path = GRes.getMapPath(name);
		GAssetsManager.loadCustomData(path, mapAssetLoad);
	}

	public static GMapPlaneData[] getMapData(String name) {
		String path = GRes.getMapPath(name);
		return (GMapPlaneData[]) GAssetsManager.getCustomData(path, mapAssetLoad);
	}

	public static void unloadMapData(String name) {
		String path = GRes.getMapPath(name);
		GAssetsManager.unload(path);
	}

	/**
	 * Shares the map path with mapAssetLoad, and its result is read back through getMapData as the
	 * same GMapPlaneData array.
	 */
	public static GAssetManagerImpl.GDataAssetLoad mapResAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return GMapPlaneData.loadWithRes(file);
		}
	};

	public static void loadMapDataWithRes(String name) {
		String path = GRes.getMapPath(name);
		GAssetsManager.loadCustomData(path, mapResAssetLoad);
	}

	public static void unloadMapDataWithRes(String name) {
		String path = GRes.getMapPath(name);
		// The resources are released first, while the asset is still registered, because
		// getMapData reads the data from the asset manager.
		GMapPlaneData.unloadRes(GData.getMapData(name));
		GAssetsManager.unload(path);
	}

	private static GAssetManagerImpl.GDataAssetLoad decAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return GMap.MapDec.loadDecData(file);
		}
	};

	public static void loadDecData(int id, char side) {
		// The path key is the id, a dash and the side character: id 3 and side 'L' give
		// GRes.getDecPath("3-L").
		String path = GRes.getDecPath(id + "-" + side);
		GAssetsManager.loadCustomData(path, decAssetLoad);
	}

	public static GMap.MapDec getDecData(int id, char side) {
		String path = GRes.getDecPath(id + "-" + side);
		return (GMap.MapDec) GAssetsManager.getCustomData(path, decAssetLoad);
	}

	public static void unloadDecData(int id, char side) {
		String path = GRes.getDecPath(id + "-" + side);
		GAssetsManager.unload(path);
	}

	/**
	 * Maps an equip id to the resource name chosen for it, so each id is loaded once and can be
	 * released without the equip.
	 */
	private static HashMap<Integer, String> equipRes = new HashMap<Integer, String>();

	public static void loadEquipRes(Equip... equips) {
		for (Equip equip : equips) {
			if (equip != null) {
				int id = equip.getId();
				if (equipRes.get(id) == null) {
					String name = "";
					// Rare and quality are shifted up by one and appended as decimal text: type 0
					// with rare 1 and quality 2 gives "zhuji" + "2" + "3" = "zhuji23".
					int a = equip.getRare() + 1;
					int b = equip.getQuality() + 1;
					switch (equip.getType()) {
					case 0:
						name = "zhuji" + a + b;
						GData.loadAnimationBin(name);
						break;
					case 1:
						// Type 1 uses only rare, loads no animation and initialises only that
						// name's particles.
						name = "fuwuqi" + a;
						break;
					case 2:
						name = "liaoji" + a + b;
						GData.loadAnimationBin(name);
						break;
					}
					GData.initAnimationParticles(name);
					equipRes.put(id, name);
				}
			}
		}
		// Blocks until every queued asset has loaded, so the equip animations can be used right
		// after the call.
		GAssetsManager.finishLoading();
	}

	/**
	 * The name is rebuilt from the equip's current type, rare and quality, so these must be the
	 * same as when it was loaded or the wrong resources are released.
	 */
	public static void unloadEquipRes(Equip... equips) {
		for (Equip equip : equips) {
			if (equip != null) {
				int id = equip.getId();
				if (equipRes.get(id) != null) {
					String name = "";
					int a = equip.getRare() + 1;
					int b = equip.getQuality() + 1;
					switch (equip.getType()) {
					case 0:
						name = "zhuji" + a + b;
						GData.unloadAnimation(name);
						break;
					case 1:
						name = "fuwuqi" + a;
						break;
					case 2:
						name = "liaoji" + a + b;
						GData.unloadAnimation(name);
						break;
					}
					GData.unloadAnimationParticles(name);
					equipRes.remove(id);
				}
			}
		}
	}

	/**
	 * Uses the stored names, so it needs no Equip objects, and it releases every tracked equip
	 * resource.
	 */
	public static void clearEquipRes() {
		for (String name : equipRes.values()) {
			GData.unloadAnimation(name);
			GData.unloadAnimationParticles(name);
		}
		equipRes.clear();
	}

	// 初始化所有音效
	public static void initSound() {
		// Lists the sound directory with extensions kept and passes each entry to
		// GSound.initSound.
		String[] list = loadList(GRes.getSoundPath(""));
		for (String name : list) {
			GSound.initSound(name);
		}
	}

	// 加载Boss动画
	static String[] animationsBoss = { "bigboss01", "bigboss02", "bigboss03", "bigboss04", "bigboss05",
			"bigboss06", "bigboss08", "bigboss10", "bigboss11", "bigboss12", "duohunzheB", "huanying2B", "huanyingB",
			"jiachongB", "mengqinB", "wanglingRB", "wanglingSB", "wujuB", "xiongniaoB", "xiyiB", "zhongzhuangB","huanying7","bigboss09" };

	/**
	 * Queues only the boss animations; their particles are handled by loadBossParticles and
	 * initBossParticles.
	 */
	public static void loadBossAnim() {
		loadAnimationBin(animationsBoss);
	}

	/**
	 * Releases the boss animations and any of their effects that were built.
	 */
	public static void unLoadBossAnim() {
		unloadAnimation(GData.animationsBoss);
		for (String s : GData.animationsBoss) {
			unloadAnimationParticles(s);
		}
	}

	// 加载UI动画
	static String[] animationsUI = { "pointlock", "fuwuqi", "sucai" };

	public static void loadUIAnim() {
		loadAnimationBin(animationsUI);
	}

	public static void unloadUIAnim() {
		unloadAnimation(animationsUI);
	}

	// 加载Game动画
	static {
		animationsGame = new String[] { "baoshifeiji", "duohunzhe", "huanying", "huanying2", "jiachong2", "mengqin",
				"pointlock", "wanglingL", "wanglingR", "wanglingS", "xiongniao", "xiongniao2", "xiyi", "xiyi2", "yunshi",
				"zhongzhuang", "dijiall", "wangling2", "jiachong", "wujuB", "duohunzheC" };
	}

	public static void loadGameAnim() {
		loadAnimationBin(animationsGame);
	}

	public static void unloadGameAnim() {
		unloadAnimation(animationsGame);
	}

	// 加载Boss特效
	public static void loadBossParticles() {
		// Queues each boss animation's effects; initBossParticles should run once loading
		// finishes.
		for (String s : GData.animationsBoss) {
			loadAnimationParticles(s);
		}
	}

	public static void initBossParticles() {
		for (String s : GData.animationsBoss) {
			initAnimationParticles(s);
		}
	}
}
