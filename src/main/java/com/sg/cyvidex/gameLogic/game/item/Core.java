/*
 * Models an upgradable core item as a row of the static CoreData table, picked by id, plus its own
 * star, level, experience and lock flag. From these update() derives the level cap, power, sale
 * price and the experience the core gives when it is consumed. Every setter and most constructors
 * end with update(), so derived fields must be recomputed after star, level or curExp change.
 * Leveling runs experience through a scratch copy from getLevelUpCore and copies back level and
 * curExp. Star upgrades go through checkUpgrade, then gold and duplicate-core removal via
 * GUserData, then getUpgradeCore. CoreData.load must fill the shared table before any id lookup;
 * CoreIcon draws star, level and upgrade badges from the outer core's fields.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.GFormula;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class Core extends Item {
	public static final byte TYPE_WEAPONCORE = 1;
	public static final byte TYPE_WINGCORE = 2;
	public static final byte TYPE_PLANECORE = 0;
	public static final byte TYPE_COUNT = 3;

	/**
	 * Level caps per star as computed in computeLevelMax (star*20+20, so star 0 gives 20 and star
	 * 4 gives 100); getCorePower also uses them as the boundaries of its growth bands.
	 */
	public static final int LVMAX_STAR0 = 20;
	public static final int LVMAX_STAR1 = 40;
	public static final int LVMAX_STAR2 = 60;
	public static final int LVMAX_STAR3 = 80;
	public static final int LVMAX_STAR4 = 100;

	private int level = 1;
	private byte star;
	private int exp;// 吞噬返回的经验
	private int curExp;
	private int levelMax;
	private int power;
	private int price;
	private boolean locked;
	/**
	 * Result code of the last checkUpgrade: 0 ready, 1 below level cap, 2 short of gold, 3 short
	 * of duplicate cores, 4 already at star 4. It also picks the "upgrade"+status icon region and
	 * is a sort key, and it is not saved by toStringArray.
	 */
	private byte upgradeStatus;

	/**
	 * update() clamps level to the cap of the given star, and then level is overwritten with
	 * levelMax-20, the bottom of that star's band (star 2: levelMax 60, level 40). Power, price
	 * and exp keep the values computed from the passed level because update() is not called again.
	 * If no row matches type and rare, findId leaves id at its default.
	 */
	public Core(byte type, int rare, int star, int level) {
		itemType = 8;
		this.star = (byte) star;
		this.level = level;
		findId(type, rare);
		update();
		this.level = levelMax - 20;
	}

	public Core(int equipNo) {
		super();
		itemType = 8;
		this.id = (short) equipNo;
		update();
	}

	public Core(int equipNo, boolean bossRankUse) {
		super();
		itemType = 8;
		this.id = (short) equipNo;
		this.bossRankUse = bossRankUse;
		update();
	}

	/**
	 * Copies only id, flag, star and level; curExp and locked start at their defaults and the
	 * derived fields are recomputed.
	 */
	public Core(Core core) {
		super();
		itemType = 8;
		this.id = core.id;
		this.flag = core.flag;
		this.star = core.star;
		this.level = core.level;
		update();
	}

	public Core() {
		this(0);
		NUM_MAX = 1;
	}

	/**
	 * computeLevelMax must run first because it clamps level, which power and price read. exp adds
	 * 400 to the total experience of the level and curExp and keeps 80%, truncated: if
	 * GFormula.getTotalExp gave 1000 and curExp were 100, exp would be (1000+100+400)*0.8 = 1200.
	 */
	public void update() {
		computeLevelMax();
		computePower();
		computePrice();
		exp = (int) ((GFormula.getTotalExp(level) + curExp + 20 * 20) * 0.8f);
	}

	/**
	 * Linear scan; the first row with matching type and rarity wins, and with no match id is left
	 * unchanged.
	 */
	private void findId(byte type, int rare) {
		for (short i = 0; i < datas.length; i++) {
			CoreData data = datas[i];
			if (data.type == type && data.rare == rare) {
				this.id = i;
				break;
			}
		}
	}

	private void computeLevelMax() {
		// Star 3 gives 80; any star above 4 is capped at 100. A level above the cap is pulled
		// down, and at the cap curExp is cleared so no partial progress is kept.
		levelMax = Math.min(star * 20 + 20, 100);
		level = Math.min(level, levelMax);
		if (level == levelMax) {
			curExp = 0;
		}
	}

	private void computePower() {
		power = getCorePower(getStar(), level, getRare());
	}

	/**
	 * quality is the star and indexes baseAdds, so it must be 0 to 4. base = 120 + rarity*40 +
	 * baseAdds[star], and each 20-level band adds base*levels*rate/100 at 5, 7.5, 10, 12.5 and 15
	 * percent. Rarity 1, star 0, level 25: base 160, first band 160*19*5/100 = 152, then
	 * 160*5*7.5/100 = 60, total 372, times 0.8 gives 297.
	 */
	public static int getCorePower(int quality, int level, int rarity) {
		int base = 120 + rarity * 40;
		int add = baseAdds[quality];
		base += add;
		float power = base;
		int start = 1;
		float percent = 5;
		// With start and min both 1 this term is zero; growth below level 20 comes only from the
		// final line.
		power += comp(base, start, 1, percent);
		if (level >= 20) {
			start = LVMAX_STAR0;
			power += comp(base, start, 1, percent);
			percent = 7.5f;
		}
		if (level >= 40) {
			start = LVMAX_STAR1;
			power += comp(base, start, LVMAX_STAR0, percent);
			percent = 10;
		}
		if (level >= 60) {
			start = LVMAX_STAR2;
			power += comp(base, start, LVMAX_STAR1, percent);
			percent = 12.5f;
		}
		if (level >= 80) {
			start = LVMAX_STAR3;
			power += comp(base, start, LVMAX_STAR2, percent);
			percent = 15;
		}
		// Adds the partial band from the last boundary reached up to the current level, at the
		// rate set by that boundary.
		power += base * (level - start) * percent / 100;
		return (int) (power * 0.8); // 飞机战力下调
	}

	private static float comp(int base, int start, int min, float percent) {
		return base * ((start - min) * percent / 100);
	}

	/**
	 * pinjiecan is star+1, and each 20-level boundary passed adds another
	 * (level-boundary)*(star+2) term. Star 1, level 25: 2+20+1+40 = 63, plus 24*3 = 72, plus 5*3 =
	 * 15, giving 150.
	 */
	private void computePrice() {
		int pinjiecan = getStar() + 1;
		if (getLevel() < 20) {
			price = pinjiecan + 20 + 1 + pinjiecan*20 + (level-1)*(pinjiecan+1);
		}else if (getLevel()>=20 && getLevel()<40) {
			price = pinjiecan + 20 + 1 + pinjiecan*20 + (level-1)*(pinjiecan+1) + (level-20)*(pinjiecan+1);
		}else if (getLevel()>=40 && getLevel()<60) {
			price = pinjiecan + 20 + 1 + pinjiecan*20 + (level-1)*(pinjiecan+1) + (level-20)*(pinjiecan+1) + (level-40)*(pinjiecan+1);
		}else if (getLevel()>=60 && getLevel()<80) {
			price = pinjiecan + 20 + 1 + pinjiecan*20 + (level-1)*(pinjiecan+1) + (level-20)*(pinjiecan+1) + (level-40)*(pinjiecan+1)
					+ (level-60)*(pinjiecan+1);
		}else if (getLevel()>=80) {
			price = pinjiecan + 20 + 1 + pinjiecan*20 + (level-1)*(pinjiecan+1) + (level-20)*(pinjiecan+1) + (level-40)*(pinjiecan+1)
					+ (level-60)*(pinjiecan+1) + (level-80)*(pinjiecan+1);
		}
		
	}

	public void setId(int equipNo) {
		this.id = (short) equipNo;
		update();
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	@Override
	public String getInfo() {
		return datas[id].info;
	}

	@Override
	public int getPrice() {
		return price;
	}

	/**
	 * The item is handed to the user's bag and success is reported unconditionally.
	 */
	@Override
	public boolean add2Bag() {
		GUserData.getUserData().addBagItem(this);
		return true;
	}

	/**
	 * Clears curExp before update(), which also clamps the new level to levelMax.
	 */
	public void setLevel(int level) {
		this.level = level;
		curExp = 0;
		update();
	}

	public void setStar(int star) {
		this.star = (byte) star;
		update();
	}

	public void setCurExp(int exp) {
		this.curExp = exp;
		update();
	}

	public void setStarLevelExp(int star, int level, int exp) {
		this.star = (byte) star;
			this.level = level;
			this.curExp = exp;
		update();
	}

	public int getExp() {
		return (int) (exp);
	}

	public byte getType() {
		return datas[id].type;
	}

	public String getTypeName() {
		// Builds the resource key from the type number, for example "coreType1" for type 1.
		return GStrRes.valueOf("coreType" + getType()).get();
	}

	public byte getRare() {
		return datas[id].rare;
	}

	public byte getStar() {
		return star;
	}

	public int getLevel() {
		return level;
	}

	public int getCurExp() {
		return curExp;
	}

	public int getLevelMax() {
		return levelMax;
	}

	public int getPower() {
		return power;
	}

	public int getMaxPower() {
		return getCorePower(getStar(), levelMax, getRare());
	}

	public boolean isLocked() {
		return locked;
	}

	public void lock() {
		this.locked = true;
	}

	public void unlock() {
		this.locked = false;
	}

	/**
	 * new Core(id) carries only the table row. The new star's level starts at the old cap
	 * (star*20+20 with the old star), so star 1 becomes star 2 at level 40 with levelMax 60.
	 * curExp, flag and locked are not carried over, and at star 4 the result is null.
	 */
	public Core getUpgradeCore() {
		Core core = new Core(id);
		if (star < 4) {
			core.star = (byte) (star + 1);
			core.level = star * 20 + 20;
			core.levelMax = core.level + 20;
		}else {
			core = null;
		}
		if (core != null) {
			core.update();
		}
		return core;
	}

	public int getScorePer() {
		return level - 1;
	}

	public int get2LevelMaxExp() {
		// Experience still needed to reach levelMax from the current level and curExp, scaled to
		// 80%.
		return (int) (GFormula.getTotalExp(level, curExp, levelMax) * 0.8f);
	}

	public int getNextExp() {
		return level >= levelMax ? 0 : GFormula.getCoreNextExp(level, curExp);
	}

	public Core getLevelUpCore(Array<Item> bagItems) {
		int exp = Item.getTotalExp(bagItems);
		return getLevelUpCore(exp);
	}

	/**
	 * Works on a scratch copy so the caller can preview the result. The loop treats a non-positive
	 * GFormula.getCoreNextExp result as a paid-for level and its negation as carried-over
	 * experience; a result of -30 gives curExp 30 at the next level. Reaching levelMax stops the
	 * loop and discards leftovers.
	 */
	public Core getLevelUpCore(int exp) {
		Core core = new Core(id);
		core.star = star;
		core.level = level;
		core.levelMax = levelMax;
		core.curExp = curExp + exp;
		for (int next = GFormula.getCoreNextExp(level, core.curExp); next <= 0; next = GFormula.getCoreNextExp(
				core.level, core.curExp)) {
			core.curExp = -next;
			core.level = Math.min(core.level + 1, levelMax);
			if (core.level == levelMax) {
				core.curExp = 0;
				break;
			}
		}
		core.update();
		return core;
	}

	/**
	 * Gold per consumed item by level tier: level 10 costs 30 each, level 45 costs 80 each, level
	 * 70 costs 140 each. An empty list costs 0.
	 */
	public int getLevelUpGold(Array<Item> costEquips) {
		return level < 30 ? (20 + level) * costEquips.size : level < 60 ? (2 * level - 10)
				* costEquips.size
				: (3 * level - 70) * costEquips.size;
	}

	public int getUpgradeGold() {
		// Star 0 costs 500, star 1 costs 1000, star 2 costs 5000, star 3 costs 10000, and star 4
		// costs 0 because it cannot upgrade.
		return getStar() < 1 ? 500 : getStar() < 2 ? 1000
				: getStar() < 3 ? 5000 : getStar() < 4 ? 10000 : 0;
	}

	/**
	 * Rejects a null or empty list and insufficient gold; the level cap is not checked here.
	 */
	public boolean checkLevelUp(Array<Item> costCores) {

		if (costCores == null || costCores.size == 0) {
			return false;
		}
		GUserData userData = GUserData.getUserData();
		int upgradeGold = getLevelUpGold(costCores);
		if (upgradeGold > userData.getGold()) {
			return false;
		}
		return true;
	}

	/**
	 * Only gold is rechecked here; the empty-list guard is in checkLevelUp. Gold is deducted, and
	 * experience from costCores is read before those items leave the bag.
	 */
	public boolean levelUp(Array<Item> costCores) {
		GUserData userData = GUserData.getUserData();
		int upgradeGold = getLevelUpGold(costCores);
		if (upgradeGold > userData.getGold()) {
			return false;
		}
		userData.addGold(-upgradeGold);
		Core newCore = getLevelUpCore(costCores);
		for (Item useEquip : costCores) {
			userData.removeBagItem(useEquip);
		}
		level = newCore.level;
		curExp = newCore.curExp;
		update();
		return true;
	}

	/**
	 * Applies experience with no gold or item cost.
	 */
	public boolean levelUp(int exp) {
		Core newCore = getLevelUpCore(exp);
		level = newCore.level;
		curExp = newCore.curExp;
		update();
		return true;
	}

	/**
	 * 检查强化条件
	 * 
	 * @return
	 */
	public int checkUpgrade() {
		int gold = getUpgradeGold();
		GUserData userData = GUserData.getUserData();
		boolean resourceEnough = false;
		byte needWeaponType = getType();
		byte needWeaponRealrity = getRare();
		if (star >= 4) {
			// 已满星
			upgradeStatus = 4;
			return upgradeStatus;
		}
		if (level < levelMax) {
			// 未满级
			upgradeStatus = 1;
			return upgradeStatus;
		}
		if (gold > userData.getGold()) {
			// 金币不足
			upgradeStatus = 2;
			return upgradeStatus;
		}
		if (star < 4) {
			resourceEnough = userData.getBagCoreCount(needWeaponType,
					needWeaponRealrity, getStar(), this) >= star + 1;
		}
		upgradeStatus = (byte) (resourceEnough ? 0 : 3);
		return upgradeStatus;
	}

	/**
	 * The cores chosen depend on the current star and levelMax, so this must run before the star
	 * changes. removeRange in libGDX includes its end index, so with star 1 and five matches
	 * removeRange(2, 4) keeps the first two.
	 */
	public Array<Core> getUpgradeCostEquip() {
		GUserData userData = GUserData.getUserData();
		byte type = getType();
		byte realrity = getRare();
		Array<Core> resources;
		if (star < 4) {
			resources = userData.getBagCore(type, realrity, getStar(), this,
					levelMax);
			if (resources.size > star + 1)
				resources.removeRange(star + 1, resources.size - 1);
		}else {
			resources = new Array<Core>();
		}
		return resources;
	}

	public void removeUpgradeResource() {
		GUserData userData = GUserData.getUserData();
		userData.removeBagItems(getUpgradeCostEquip());
	}

	/**
	 * Fills star+1 slots from the matching bag cores. Meeting this core still advances costIndex
	 * without filling a slot. Missing slots get gray placeholder icons of new level-1 cores with
	 * the same type, rarity and star.
	 */
	public Array<Icon> getUpgradeResourceIcon() {
		GUserData userData = GUserData.getUserData();
		Array<Icon> resourceIcon = new Array<Icon>();
		byte type = getType();
		byte realrity = getRare();
		Array<Core> costCores = userData.getBagCore(type, realrity, getStar(),
				levelMax);
		int costIndex = 0;
		while (resourceIcon.size < (getStar() + 1)) {
			if (costIndex < costCores.size) {
				Core costCore = costCores.get(costIndex);
				if (costCore != this) {
					resourceIcon
							.add(costCore.getIconCopy('M'));
				}
			} else {
				Core equip = new Core(type, realrity, getStar(), 1);
				CoreIcon eqIcon = equip.getIcon('M');
				eqIcon.setColor(Color.GRAY);
				resourceIcon.add(eqIcon);
			}
			costIndex++;
		}
		return resourceIcon;
	}

	public byte getUpgradeStatus() {
		return upgradeStatus;
	}

	/**
	 * Order matters: gold and duplicates are taken while the core still has its old star, because
	 * getUpgradeCostEquip selects by it. Only then is the upgraded copy built and its fields
	 * copied onto this instance.
	 */
	public boolean upgrade() {
		if (checkUpgrade() != 0) {
			return false;
		}
		GUserData userData = GUserData.getUserData();
		userData.addGold(-getUpgradeGold());
		removeUpgradeResource();
		Core upgradeCore = getUpgradeCore();
		id = upgradeCore.id;
		star = upgradeCore.star;
		level = upgradeCore.level;
		levelMax = upgradeCore.levelMax;
		curExp = upgradeCore.curExp;
		update();
		return true;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public CoreIcon getIcon(char size) {
		CoreIcon icon =  bossRankUse?new CoreIcon(true):new CoreIcon();
		icon.setSize(size);
		icon.setPosition(0, 0);
		return icon;
	}

	@Override
	public CoreIcon getIconCopy(char size) {
		return getIcon(size);
	}
	public CoreIcon getIcon() {
		return getIcon('L');
	}

	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	/** Whether this core is one of the user's equipped cores. */
	public boolean isCoreed() {
		// Checks identity against equipped slots 0 to 2, so an equal but different Core instance
		// does not count.
		for (byte i = 0; i < 3; i++) {
			Core core = GUserData.getUserData().getCore(i);
			if (core == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the outer core's star, level, levelMax and upgradeStatus when it updates and draws, so
	 * it should be refreshed after the core changes. The number sprite is created once and then
	 * reused with new text.
	 */
	public class CoreIcon extends Icon {
		private TextureRegion bgTop;
		private TextureRegion bgBottom;
		private GNumSprite num;
		boolean isKbz = true;
		public TextureRegion level_1;
		public TextureRegion level_2;
		public TextureRegion level_3;
		public TextureRegion level_4;
		private TextureRegion lv;
		private TextureRegion max;
		private TextureRegion starIcon;
		private TextureRegion upgrade;
		private boolean showStar = true;
		private boolean showLevel = true;
		private boolean showUpgrade;

		public CoreIcon() {
			super(Core.this);
		}
		public CoreIcon(boolean isSmall) {
			super(Core.this, isSmall);
		}

		@Override
		public void update() {
			super.update();
			TextureAtlas defaultAtlas = GAssetsManager
					.getTextureAtlas("ui/ui_icon2.pack");
			level_1 = defaultAtlas.findRegion("add1");
			level_2 = defaultAtlas.findRegion("add2");
			level_3 = defaultAtlas.findRegion("add3");
			level_4 = defaultAtlas.findRegion("add4");
			bgTop = defaultAtlas.findRegion("bgTop");
			bgBottom = defaultAtlas.findRegion("bgBottom");
			lv = defaultAtlas.findRegion("lv");
			TextureAtlas.AtlasRegion numRegion = defaultAtlas.findRegion("num");
			// Text such as "35/40" for level 35 with levelMax 40.
			String content = Core.this.level + "/" + Core.this.levelMax;
			if (num == null) {
				num = new GNumSprite(numRegion, content, "/", -5, 6);
			} else {
				num.setAtlasRegion(numRegion, "/");
				num.setNum(content);
			}
			max = defaultAtlas.findRegion("max");
			// Picks the badge for the last checkUpgrade result, for example "upgrade2" when gold
			// was short.
			upgrade = defaultAtlas.findRegion("upgrade" + Core.this.upgradeStatus);
		}

		@Override
		public void showNum(boolean isShow) {
			super.showNum(false);
		}

		public void showStar(boolean isShow) {
			this.showStar = isShow;
		}

		public void showLevel(boolean isShow) {
			this.showLevel = isShow;
		}

		public void showUpgrade(boolean isShow) {
			this.showUpgrade = isShow;
		}

		@Override
		public void reset() {
			super.reset();
			showUpgrade = false;
			showLevel = false;
			showStar = false;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			float x = getX();
			float y = getY();
			float ox = getOriginX();
			float oy = getOriginY();
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			float rotation = getRotation();
			if (showStar) {
				batch.draw(bgTop, x + 4, y + 4, ox - 4, oy - 4,
						bgTop.getRegionWidth(), bgTop.getRegionHeight(),
						scaleX, scaleY, rotation);
				int kx = (int) ((getWidth() / 2 + 15) * scaleX);
				int ky = 5;
				int kbzX = 0;
				int kbzY = 0;
				if (Core.this.star == 1) {
					batch.draw(level_1, kx + x + kbzX, ky + y + kbzY, ox - 4,
							oy - 4, level_1.getRegionWidth(),
							level_1.getRegionHeight(), scaleX, scaleY, rotation);
				} else if (Core.this.star == 2) {
					batch.draw(level_2, kx + x + kbzX, ky + y + kbzY, ox - 4,
							oy - 4, level_2.getRegionWidth(),
							level_2.getRegionHeight(), scaleX, scaleY, rotation);
				} else if (Core.this.star == 3) {
					batch.draw(level_3, kx + x + kbzX, ky + y + kbzY, ox - 4,
							oy - 4, level_3.getRegionWidth(),
							level_3.getRegionHeight(), scaleX, scaleY, rotation);
				} else if (Core.this.star == 4) {
					batch.draw(level_4, kx + x + kbzX, ky + y + kbzY, ox - 4,
							oy - 4, level_4.getRegionWidth(),
							level_4.getRegionHeight(), scaleX, scaleY, rotation);
				}
			}
			if (showUpgrade) {
				batch.draw(upgrade, x + 32, y + 67, ox - 32, oy - 67,
						upgrade.getRegionWidth(), upgrade.getRegionHeight(),
						scaleX, scaleY, rotation);
			}
			if (showLevel) {
				// Level 100 and above shows the "max" region instead of the level background,
				// label and number.
				if (Core.this.level >= 100) {
					batch.draw(max, x + 65, y + 88, ox - 65, oy - 88,
							max.getRegionWidth(), max.getRegionHeight(),
							scaleX, scaleY, rotation);
				} else {
					int i = 0;
					// Single-digit levels shift the "lv" label 9 units to the right.
					if (Core.this.level < 10) {
						i = 9;
					}
					batch.draw(bgBottom, x + 4, y + 74, ox - 4, oy - 74,
							bgBottom.getRegionWidth(),
							bgBottom.getRegionHeight(), scaleX, scaleY,
							rotation);

					batch.draw(lv, x + 30 + i, y + 87, ox - 30 - i, oy - 87,
							lv.getRegionWidth(), lv.getRegionHeight(), scaleX,
							scaleY, rotation);
					int numX = 105;
					num.setPosition(getX() + numX, getY() + 87);
					num.setScale(scaleX, scaleY);
					num.setOrigin(getOriginX() - numX, getOriginY() - 87);
					num.setRotation(rotation);
					num.draw(batch, parentAlpha);
				}
			}
		}

	}



	// ///////////////////////静态数据///////////////////////////////
	private static CoreData[] datas;
	/**
	 * Extra base power by star, indexed 0 to 4 in getCorePower.
	 */
	private static int[] baseAdds = new int[] { 0, 40, 50, 60, 70 };

	public static enum SortEquipEnum {
		TYPE, RARE, QUARITY, STAR, LEVEL, CUREXP, EXP, LOCKED, POWER, LEVELMAX, EQUIPED, UPGRADE
	}

	/**
	 * Bubble sort where keys are compared in the order given and the first key that differs
	 * decides. Most keys sort high values first; TYPE and UPGRADE swap operands and so sort
	 * ascending. LOCKED puts unlocked first, EQUIPED puts equipped first, and QUARITY has no case,
	 * so it ties and the next key decides. With sort(list, STAR, LEVEL), star 2 at level 10 comes
	 * before star 1 at level 40.
	 */
	public static void sort(Array<Core> equips, SortEquipEnum... sortEnum) {
		for (int i = 0; i < equips.size; i++) {
			for (int j = 0; j < equips.size - i - 1; j++) {
				Core equip = equips.get(j);
				Core equip2 = equips.get(j + 1);
				for (int e = 0; e < sortEnum.length; e++) {
					int equipValue = 0;
					int equipValue2 = 0;
					switch (sortEnum[e]) {
					case TYPE:
						equipValue = equip2.getType();
						equipValue2 = equip.getType();
						break;
					case RARE:
						equipValue = equip.getRare();
						equipValue2 = equip2.getRare();
						break;
					case STAR:
						equipValue = equip.star;
						equipValue2 = equip2.star;
						break;
					case LEVEL:
						equipValue = equip.level;
						equipValue2 = equip2.level;
						break;
					case CUREXP:
						equipValue = equip.curExp;
						equipValue2 = equip2.curExp;
						break;
					case EXP:
						equipValue = equip.exp;
						equipValue2 = equip2.exp;
						break;
					case LOCKED:
						equipValue = equip.locked ? 0 : 1;
						equipValue2 = equip2.locked ? 0 : 1;
						break;
					case POWER:
						equipValue = equip.power;
						equipValue2 = equip2.power;
						break;
					case LEVELMAX:
						equipValue = equip.levelMax;
						equipValue2 = equip2.levelMax;
						break;
					case EQUIPED:
						equipValue = equip.isCoreed() ? 1 : 0;
						equipValue2 = equip2.isCoreed() ? 1 : 0;
						break;
					case UPGRADE:
						equipValue = equip2.upgradeStatus;
						equipValue2 = equip.upgradeStatus;
						break;
					default:
						break;
					}
					if (equipValue < equipValue2) {
						equips.swap(j, j + 1);
						break;
					} else if (equipValue > equipValue2) {
						break;
					}
				}
			}
		}
	}

	@Override
	public void parseValue(String[] strValues) throws NumberFormatException {
		id = Short.parseShort(strValues[1]);
		flag = Integer.parseInt(strValues[2]);
		locked = Integer.parseInt(strValues[3]) == 1;
		level = Integer.parseInt(strValues[4]);
		curExp = Integer.parseInt(strValues[5]);
		star = Byte.parseByte(strValues[6]);
		update();
	}

	@Override
	public String[] toStringArray() {
		String[] values = new String[] { itemType + "", id + "", flag + "",
				locked ? "1" : "0", level + "", curExp + "", star + "" };
		return values;
	}

	/**
	 * 核心静态数据表
	 */
	public static class CoreData {
		private byte type;// 类型
		private byte rare;// 稀有度
		private byte skillId;
		private String name;
		private String info;
		@SuppressWarnings("unused")
		private byte quality;
		private String icon;
		private static String[] skills;

		public String getSkillName() {
			return skills[skillId];
		}

		/**
		 * Record layout: a short count, then for each core a byte type, a byte rarity, and three
		 * short-length-prefixed UTF-8 strings for name, info and icon. The table is replaced
		 * completely; skillId and quality are not read and stay 0.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			datas = new CoreData[len];
			for (int i = 0; i < len; i++) {
				CoreData core = new CoreData();
				core.type = dis.readByte();
				core.rare = dis.readByte();
				byte[] strBuff = new byte[dis.readShort()];
				read(dis, strBuff);
				core.name = new String(strBuff, "UTF-8");
				strBuff = new byte[dis.readShort()];
				read(dis, strBuff);
				core.info = new String(strBuff, "UTF-8");
				strBuff = new byte[dis.readShort()];
				read(dis, strBuff);
				core.icon = new String(strBuff, "UTF-8");
				datas[i] = core;
			}
		}

		/**
		 * Reads a short count followed by the same length-prefixed UTF-8 strings, filling the
		 * skill name table.
		 */
		public static void loadSkill(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			skills = new String[len];
			for (int i = 0; i < len; i++) {
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				skills[i] = new String(strBuff, "UTF-8");
			}
		}

		/**
		 * Loops because DataInputStream.read may return fewer bytes than asked for; it keeps
		 * reading until the buffer is full.
		 */
		public static void read(DataInputStream dis, byte[] strBuff)
				throws IOException {
			int len = strBuff.length;
			for (int readLen = 0; readLen < len; readLen += dis.read(strBuff,
					readLen, len - readLen))
				;
		}
	}

}
