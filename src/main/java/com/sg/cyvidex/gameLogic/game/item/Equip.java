/*
 * Models one piece of equipment whose static attributes (type, rare, quality, name, icon, skill)
 * come from a shared table loaded by EquipData.load and indexed by id, while star, level and
 * curExp are per instance. Every mutator funnels into update(), which derives levelMax, power,
 * price and exp in that order, so the level is clamped before anything depends on it. Levelling
 * and upgrading first build a preview copy (getLevelUpEquip, getUpgradeEquip), then copy its
 * fields back after gold and materials are taken from the GUserData singleton. checkUpgrade stores
 * a status code that the nested EquipIcon and the sort also read. toStringArray and parseValue
 * round-trip the saved fields.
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

public class Equip extends Item {
	/**
	 * Static attribute table filled by EquipData.load; every getter that reads datas[id] fails
	 * until it has been loaded.
	 */
	private static EquipData[] datas;
	private byte star;
	/**
	 * Starts at 1, so a fresh item begins at level 1; computeLevelMax clamps it to levelMax.
	 */
	private int level=1;
	private int levelMax;
	/**
	 * Derived, not stored: update recomputes it from level and curExp, so assigning it directly
	 * has no lasting effect.
	 */
	private int exp;// 已经填入经验
	private int curExp;// 当前等级内, 已经填入经验
	private int power;
	private int price;
	private boolean locked;
	/**
	 * Last code returned by checkUpgrade: 0 ready, 1 below level cap, 2 short of gold, 3 short of
	 * materials, 4 already at the top.
	 */
	private byte upgradeStatus;

	public final static byte TYPE_PLANE = 0;
	public final static byte TYPE_WEAPON = 1;
	public final static byte TYPE_WING = 2;
	public final static byte TYPE_COUNT = 3;
	public final static int LVMAX_WHITE = 25;
	public final static int LVMAX_GREEN = 30;
	public final static int LVMAX_BLUE0 = 60;
	public final static int LVMAX_BLUE3 = 75;
	public final static int LVMAX_PURPLE0 = 75;
	public final static int LVMAX_PURPLE3 = 90;

	/**
	 * Resolves id from the attribute triple via findId; if no table entry matches, id keeps its
	 * default of 0.
	 */
	public Equip(byte type, int rare, byte quality, int star, int level) {
		this.itemType = 0;
		this.star = (byte) star;
		this.level = level;
		findId(type, rare, quality);
		update();
	}

	public Equip(int id) {
		this.itemType = 0;
		this.id = (short) id;
		update();
	}
	
	public Equip(int id,boolean bossRankUse){
		this.itemType = 0;
		this.id = (short) id;
		this.bossRankUse = bossRankUse;
		update();
	}

	/**
	 * Copies id, flag, star and level only; curExp, locked and bossRankUse start fresh on the
	 * copy.
	 */
	public Equip(Equip e) {
		this.itemType = 0;
		this.id = e.id;
		this.flag = e.flag;
		this.star = e.star;
		this.level = e.level;
		update();
	}

	public Equip() {
		this(0);
		NUM_MAX = 1;
	}

	public void update() {
		computeLevelMax();
		computePower();
		computePrice();
		// Example: with a total of 1000 for the level, curExp 200 gives (1000+200+500)*0.8 = 1360,
		// truncated by the int cast.
		exp = (int) ((GFormula.getTotalExp(level) + curExp + 500) * 0.8f);
		// 已经填入经验, = (之前等级的总经验+当前经验+500)*0.8f
	}

	/**
	 * Linear scan that takes the first matching entry, so table order decides which id wins when
	 * entries share a triple.
	 */
	private void findId(byte _type, int _rare, byte _quality) {
		for (short i = 0; i < datas.length; i++) {
			EquipData e = datas[i];
			if (e.type == _type && e.rare == _rare && e.quality == _quality) {
				id = i;
				break;
			}
		}
	}

	private void computeLevelMax() {
		int quality = getQuality();
		switch (quality) {
		case 0:
			levelMax = LVMAX_WHITE;
			break;
		case 1:
			levelMax = LVMAX_GREEN;
			break;
		case 2:
			// Each star adds 5 levels, capped: blue star 0 gives 60, star 2 gives 70, star 3 and
			// above 75; purple runs 75 to 90 the same way.
			levelMax = Math.min(star * 5 + LVMAX_BLUE0, LVMAX_BLUE3);
			break;
		case 3:
			levelMax = Math.min(star * 5 + LVMAX_PURPLE0, LVMAX_PURPLE3);
			break;
		}
		// Runs before power and price so both use the clamped level; a quality outside 0 to 3
		// leaves levelMax unchanged.
		level = Math.min(level, levelMax);
		// At the cap no exp is kept, so a maxed item always has curExp 0.
		if (level == levelMax) {
			curExp = 0;
		}
	}

	private void computePower() {
		power = computePower(level);
	}

	/**
	 * Power grows piecewise-linearly: level 1 is worth a, and each level inside segment i of
	 * lvRange adds a*(i+2)/40, so later segments climb faster. Working is done in twentieths and
	 * divided at the end to limit truncation. Example quality 0, rare 0, star 0: a=180, t=3600; to
	 * level 30 adds 24*180 + 5*180*3/2 = 4320+1350, giving 9270/20 = 463.
	 */
	private int computePower(int _level) {
		final int quality = getQuality(), rare = getRare();
		int a = quality * 20 + 180 + rare * 10 + star * 5;
		int t = a * 20;

		final int[] lvRange = new int[] { 1, 25, 30, 60, 65, 70, 75,
				80, 85, 90 };
		int lv;
		// Stops at the first boundary the level does not exceed, so only the segments reached
		// contribute.
		for (int i = 0; i < lvRange.length - 1 && _level > lvRange[i]; i++) {
			lv = Math.min(lvRange[i + 1] - lvRange[i], _level - lvRange[i]);
			t += lv * a * (i + 2) / 2;
		}
		return t / 20;
	}

	/**
	 * Piecewise by level and quality; the higher tiers restart from a base, e.g. purple level 45
	 * costs (45-30)*10+250 = 400.
	 */
	private void computePrice() {
		final int quality = getQuality();
		switch (quality) {
		case 0:
			price = level * 2 + 40;
			break;
		case 1:
			price = level * 3 + 60;
			break;
		case 2:
			if (level <= 30) {
				price = level * 4 + 80;
			} else {
				price = (level-30) * 8 + 200;
			}
			break;
		case 3:
			if (level <= 30) {
				price = level * 5 + 100;
			} else if (level <= 60) {
				price = (level-30) * 10 + 250;
			} else {
				price = (level-60) * 15 + 550;
			}
			break;
		}
	}

	public void setId(int _id) {
		id = (short) _id;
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

	@Override
	public boolean add2Bag() {
		GUserData.getUserData().addBagItem(this);
		return true;
	}

	/**
	 * Any partial exp is dropped so the new level starts empty.
	 */
	public void setLevel(int _level) {
		level = _level;
		curExp = 0;
		update();
	}

	public void setStar(int _star) {
		star = (byte) _star;
		update();
	}

	public void setCurExp(int _exp) {
		curExp = _exp;
		update();
	}

	/**
	 * Sets all three before a single update, so levelMax is derived from the new star before the
	 * new level is clamped.
	 */
	public void setStarLevelExp(int _star, int _level, int _exp) {
		star = (byte) _star;
		level = _level;
		curExp = _exp;
		update();
	}

	public int getExp() {
		return exp;
	}

	public byte getType() {
		return datas[id].type;
	}

	public String getTypeName() {
		return GStrRes.valueOf("equipType" + getType()).get();
	}

	@Override
	public byte getQuality() {
		return datas[id].quality;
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

	/**
	 * Evaluates the same power formula at levelMax without changing the item.
	 */
	public int getMaxPower() {
		return computePower(levelMax);
	}

	public boolean isLocked() {
		return locked;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	public String getSkill() {
		return datas[id].getSkillName();
	}

	public String getSkillWithLv() {
		return datas[id].getSkillName();
	}

	/**
	 * Returns a preview of the item after one upgrade step, or null when purple has 3 stars. The
	 * copy is built from id alone, so its star starts at 0 unless set below. White and green move
	 * to the next table entry (id+1) at their old cap; blue and purple below 3 stars gain a star
	 * and start at their old cap, e.g. blue star 1 moves to star 2 at level 65. The levelMax
	 * values assigned here are replaced when update recomputes them from the new quality and star.
	 */
	public Equip getUpgradeEquip() {
		Equip e = new Equip(id);
		int quality = getQuality();
		switch (quality) {
		case 0:
			e.level = LVMAX_WHITE;
			e.levelMax = LVMAX_GREEN;
			e.id += 1;
			break;
		case 1:
			e.level = LVMAX_GREEN;
			e.levelMax = LVMAX_BLUE0;
			e.id += 1;
			break;
		case 2:
			if (star < 3) {
				e.star = (byte) (star + 1);
				e.level = star * 5 + LVMAX_BLUE0;
				e.levelMax = e.level + 5;
			} else {
				e.level = LVMAX_BLUE3;
				e.levelMax = LVMAX_BLUE3;
				e.id += 1;
			}
			break;
		case 3:
			if (star < 3) {
				e.star = (byte) (star + 1);
				e.level = star * 5 + LVMAX_PURPLE0;
				e.levelMax = e.level + 5;
			} else {
				e = null;
			}
			break;
		}
		if (e != null) {
			e.update();
		}
		return e;
	}

	public int getScorePer() {
		return level - 1;
	}

	/**
	 * Delegates to GFormula with the current level, partial exp and cap.
	 */
	public int get2LevelMaxExp() {
		return GFormula.getTotalExp(level, curExp, levelMax);
	}

	/**
	 * 如果已满级, 返回0
	 */
	public int getNextExp() {
		return level >= levelMax ? 0 : GFormula.getNextExp(level, curExp);
	}

	public Equip getLevelUpEquip(Array<Item> aid) {
		int exp = Item.getTotalExp(aid);
		return getLevelUpEquip(exp);
	}

	/**
	 * Simulates adding exp to a copy without touching this item. GFormula.getNextExp is treated as
	 * the exp still needed; a value of zero or less means the level is complete and its negation
	 * is carried into the next level. Reaching levelMax zeroes curExp and stops, so any surplus
	 * beyond the cap is lost.
	 */
	public Equip getLevelUpEquip(int exp) {
		Equip e = new Equip(id);
		e.star = star;
		e.level = level;
		e.levelMax = levelMax;
		e.curExp = curExp + exp;

		int next = GFormula.getNextExp(e.level, e.curExp);
		while (next <= 0) {
			e.curExp = -next;
			e.level = Math.min(e.level + 1, e.levelMax);
			if (e.level == e.levelMax) {
				e.curExp = 0;
				break;
			}
			next = GFormula.getNextExp(e.level, e.curExp);
		}
		e.update();
		return e;
	}

	/**
	 * 不考虑满级, 返回最高升级费用
	 */
	public int getLevelUpGold(Array<Item> aid) {
		// Per material item: below 30 costs level+20, below 60 costs 2*level-10, otherwise
		// 3*level-70; e.g. level 40 with 3 materials costs 70*3 = 210.
		int cost = level < 30 ? (level + 20) * aid.size : level < 60 ? (level * 2 - 10)
				* aid.size
				: (level * 3 - 70) * aid.size;
		return cost;
	}

	/**
	 * 材料&金币判断
	 */
	public boolean checkLevelUp(Array<Item> aid) {
		// Only checks that materials exist and the gold suffices; it does not check whether the
		// item is already at its cap.
		boolean res = false;
		if (aid == null || aid.size == 0) {
		} else {
			GUserData user = GUserData.getUserData();
			int gold = getLevelUpGold(aid);
			if (gold > user.getGold()) {
			} else {
				res = true;
			}
		}
		return res;
	}

	/**
	 * Gold is deducted first, then the preview is computed, then the materials leave the bag, and
	 * finally level and curExp are copied back.
	 */
	public boolean levelUp(Array<Item> aid) {
		GUserData user = GUserData.getUserData();
		int gold = getLevelUpGold(aid);
		if (gold > user.getGold()) {
			return false;
		} else {
			user.addGold(-gold);
		}

		Equip e = getLevelUpEquip(aid);
		for (Item a : aid) {
			user.removeBagItem(a);
		}
		level = e.level;
		curExp = e.curExp;
		update();
		return true;
	}

	/**
	 * Applies exp directly with no gold or material cost and always reports success.
	 */
	public boolean levelUp(int exp) {
		Equip e = getLevelUpEquip(exp);
		level = e.level;
		curExp = e.curExp;
		update();
		return true;
	}

	/**
	 * A purple item with 3 stars falls through with 0, matching checkUpgrade reporting it as not
	 * upgradable.
	 */
	public int getUpgradeGold() {
		int gold = 0;
		final byte quality = getQuality();
		switch (quality) {
		case 0:
			gold = 500;
			break;
		case 1:
			gold = 1000;
			break;
		case 2:
			if (star == 3) {
				gold = 10000;
			} else {
				gold = (star + 1) * 50;
			}
			break;
		case 3:
			if (star != 3) {
				gold = (star + 1) * 500;
			}
			break;
		}
		return gold;
	}

	/**
	 * 金币&资源&装备判断
	 */
	public int checkUpgrade() {
		int gold = getUpgradeGold();
		GUserData user = GUserData.getUserData();
		boolean success = false;
		final byte type = getType();
		final byte quality = getQuality();
		final byte rare = getRare();
		if (quality == 3 && star >= 3) {
			upgradeStatus = 4;// 不可进阶;
		} else if (level < getLevelMax()) {
			upgradeStatus = 1;// 未满级,不可进阶;
		} else {
			if (gold > user.getGold()) {
				upgradeStatus = 2;// 金币不足;
			} else {
				switch (quality) {
				case 0:
					success = user.checkResourceNum(0, 1);
					break;
				case 1:
					success = user.checkResourceNum(1, 1);
					break;
				case 2:
					if (star >= 3) {
						success = user.checkResourceNum(2, 1);
					} else {
						// Star upgrades consume bag equipment of the same type, rare and quality:
						// star+1 pieces are needed, e.g. three for a two-star item.
						int count = user.getBagEquipCount(type, rare,
								(byte) 2, 0, this);
						if (count >= star + 1) {
							success = true;
						}
					}
					break;
				case 3:
					if (star < 3) {
						int count = user.getBagEquipCount(type, rare,
								(byte) 3, 0, this);
						if (count >= star + 1) {
							success = true;
						}
					}
					break;
				}
				if (!success) {
					upgradeStatus = 3;// 资源不可升级;
				} else {
					upgradeStatus = 0;
				}
			}
		}
		return upgradeStatus;
	}

	/**
	 * Relies on switch fall-through: blue with 3 stars drops into case 3, fails its star test
	 * there and ends in default with an empty array.
	 */
	public Array<Equip> getUpgradeCostEquip() {
		GUserData user = GUserData.getUserData();
		final byte type = getType(), quality = getQuality(), rare = getRare();
		final Array<Equip> aid;
		switch (quality) {
		case 2:
			if (star < 3) {
				aid = user
						.getBagEquip(type, rare, (byte) 2, 0, this);
				if (aid.size > star + 1) {
					// Array.removeRange removes both ends inclusive, so this keeps exactly star+1
					// items; e.g. star 1 with five items removes indices 2 to 4.
					aid.removeRange(star + 1, aid.size - 1);
				}
				break;
			}
		case 3:
			if (star < 3) {
				aid = user.getBagEquip(type, rare, (byte) 3, 0, this);
				if (aid.size > star + 1) {
					aid.removeRange(star + 1, aid.size - 1);
				}
				break;
			}
		default:
			aid = new Array<Equip>();
			break;
		}
		return aid;
	}

	/**
	 * Must run while id and star still describe the current item, because it selects what to
	 * remove by quality and star.
	 */
	public void removeUpgradeResource() {
		GUserData user = GUserData.getUserData();
		final byte quality = getQuality();
		switch (quality) {
		case 0:
			// Each quality tier spends its own block of four resource indices: 0 to 3, 4 to 7, or
			// 8 to 11.
			for (int i = 0; i < 4; i++) {
				user.reduceResource(i);
			}
			break;
		case 1:
			for (int i = 4; i < 8; i++) {
				user.reduceResource(i);
			}
			break;
		case 2:
		case 3:
			if (star >= 3) {
				for (int i = 8; i < 12; i++) {
					user.reduceResource(i);
				}
			} else {
				Array<Equip> aid = getUpgradeCostEquip();
				user.removeBagItems(aid);
			}
			break;
		}
	}

	/**
	 * Builds the icons for the material slots, greying any slot the player cannot fill.
	 */
	public Array<Icon> getUpgradeResourceIcon() {
		GUserData user = GUserData.getUserData();
		Array<Icon> aid = new Array<Icon>();
		final byte type = getType(), quality = getQuality(), rare = getRare();
		Icon icon;
		int count;
		switch (quality) {
		case 0:
			for (int i = 0; i < 4; i++) {
				count = user.getResource(i).getNum();
				icon = new Resource(i).getIcon('M');
				if (count == 0) {
					icon.setColor(Color.GRAY);
				}
				aid.add(icon);
			}
			break;
		case 1:
			for (int i = 0; i < 4; i++) {
				count = user.getResource(i + 4).getNum();
				icon = new Resource(i + 4).getIcon('M');
				if (count == 0) {
					icon.setColor(Color.GRAY);
				}
				aid.add(icon);
			}
			break;
		case 2:
			if (star >= 3) {
				for (int i = 0; i < 4; i++) {
					count = user.getResource(i + 8).getNum();
					icon = new Resource(i + 8).getIcon('M');
					if (count == 0) {
						icon.setColor(Color.GRAY);
					}
					aid.add(icon);
				}
			} else {
				Array<Equip> as = user.getBagEquip(type, rare, (byte) 2, 0,
						this);
				// Always produces star+1 icons: real bag items first, then grey placeholders built
				// as star 0, level 1 items of the same attributes.
				for (int i = 0; aid.size < star + 1; i++) {
					if (i < as.size) {
						icon = as.get(i).getIconCopy('M');
					} else {
						icon = new Equip(type, rare, (byte) 2, 0, 1)
								.getIcon('M');
						icon.setColor(Color.GRAY);
					}
					aid.add(icon);
				}
			}
			break;
		case 3:
			if (star < 3) {
				// This call does not pass this, so the loop below skips this item itself; continue
				// still advances i, so the loop moves past it.
				Array<Equip> as = user.getBagEquip(type, rare, (byte) 3, 0);
				for (int i = 0; aid.size < star + 1; i++) {
					if (i < as.size) {
						Equip e = as.get(i);
						if (e != this) {
							icon = e.getIconCopy('M');
						} else {
							continue;
						}
					} else {
						icon = new Equip(type, rare, (byte) 3, 0, 1)
								.getIcon('M');
						icon.setColor(Color.GRAY);
					}
					aid.add(icon);
				}
			}
			break;
		}
		return aid;
	}

	public byte getUpgradeStatus() {
		return upgradeStatus;
	}

	/**
	 * Spends gold and materials only after checkUpgrade returns 0, and removes materials before
	 * the upgrade preview is applied.
	 */
	public boolean upgrade() {
		boolean res;
		if (checkUpgrade() != 0) {
			res = false;
		} else {
			GUserData user = GUserData.getUserData();
			user.addGold(-getUpgradeGold());
			removeUpgradeResource();
			Equip e = getUpgradeEquip();
			id = e.id;
			star = e.star;
			level = e.level;
			levelMax = e.levelMax;
			curExp = e.curExp;
			update();
			res = true;
		}
		return res;
	}

	@Override
	public EquipIcon getIcon(char size) {
		EquipIcon icon;
		// Items flagged bossRankUse get the icon built with the shrink option.
		if(bossRankUse){
			icon = new EquipIcon(true);
		}else {
			icon = new EquipIcon();
		}
		icon.setSize(size);
		icon.setPosition(0, 0);
		return icon;
	}

	/**
	 * Returns a fresh icon on every call, the same as getIcon.
	 */
	@Override
	public EquipIcon getIconCopy(char s) {
		return getIcon(s);
	}
	
	public EquipIcon getIcon(){
		return getIcon('L');
	}

	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	/**
	 * Compares by identity against the three equip slots, so an equal copy of an equipped item
	 * reports false.
	 */
	public boolean isEquiped() {
		boolean equiped = false;
		for (byte i = 0; i < 3; i++) {
			Equip e = GUserData.getUserData().getEquip(i);
			if (e == this) {
				equiped = true;
				break;
			}
		}
		return equiped;
	}

	/**
	 * Stable bubble sort on a list of keys: the first key where two items differ decides, and
	 * items swap only on a strict difference. Most keys put larger values first; TYPE and UPGRADE
	 * read their values swapped, so lower values come first, and LOCKED maps locked to 0 so
	 * unlocked items lead. Example with keys QUARITY then LEVEL: a purple level 10 item precedes a
	 * blue level 80 one, and within one quality the higher level leads. EQUIPED scans the slots on
	 * every comparison.
	 */
	public static void sort(Array<Equip> aid, SortEquipEnum... se) {
		Equip e1, e2;
		for (int i = 0; i < aid.size; i++) {
			for (int j = 0; j < aid.size - i - 1; j++) {
				e1 = aid.get(j);
				e2 = aid.get(j + 1);
				int v1, v2;
				for (int k = 0; k < se.length; k++) {
					v1 = v2 = 0;
					switch (se[k]) {
					case TYPE:
						v1 = e2.getType();
						v2 = e1.getType();
						break;
					case RARE:
						v1 = e1.getRare();
						v2 = e2.getRare();
						break;
					case QUARITY:
						v1 = e1.getQuality();
						v2 = e2.getQuality();
						break;
					case STAR:
						v1 = e1.star;
						v2 = e2.star;
						break;
					case LEVEL:
						v1 = e1.level;
						v2 = e2.level;
						break;
					case CUREXP:
						v1 = e1.curExp;
						v2 = e2.curExp;
						break;
					case EXP:
						v1 = e1.exp;
						v2 = e2.exp;
						break;
					case LOCKED:
						v1 = e1.locked ? 0 : 1;
						v2 = e2.locked ? 0 : 1;
						break;
					case POWER:
						v1 = e1.power;
						v2 = e2.power;
						break;
					case LEVELMAX:
						v1 = e1.levelMax;
						v2 = e2.levelMax;
						break;
					case EQUIPED:
						v1 = e1.isEquiped() ? 1 : 0;
						v2 = e2.isEquiped() ? 1 : 0;
						break;
					case UPGRADE:
						v1 = e2.upgradeStatus;
						v2 = e1.upgradeStatus;
						break;
					}
					if (v1 < v2) {
						aid.swap(j, j + 1);
						break;
					} else if (v1 > v2) {
						break;
					}
				}
			}
		}
	}
	
	public static enum SortEquipEnum {
		TYPE, RARE, QUARITY, STAR, LEVEL, CUREXP, EXP, LOCKED, POWER, LEVELMAX, EQUIPED,UPGRADE
	}

	/**
	 * Maps quality to 1 to 5, with blue and purple gaining one step once they have any star; other
	 * qualities give 0.
	 */
	private int getSkillLevel() {
		byte quality = getQuality();
		switch (quality) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			if (star > 0)
				return 4;
			return 3;
		case 3:
			if (star > 0)
				return 5;
			return 4;
		}
		return 0;
	}
	
	/**
	 * Icon that overlays star badge, upgrade status and level text on the base item icon.
	 */
	public class EquipIcon extends Icon{
		private TextureRegion level_1,level_2,level_3,bgTop,bgBottom,starIcon,lv,max,upgrade;
		private boolean showStar = true,showLevel = true,showUpgrade;
		private GNumSprite num;
		boolean isKbz = true;
		public EquipIcon(){
			super(Equip.this);
		}
		public EquipIcon(boolean isShrink){
			super(Equip.this,isShrink);
		}
		@Override
		public void update(){
			super.update();
			TextureAtlas amAtlas = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
			level_1 = amAtlas.findRegion("add1");
			level_2 = amAtlas.findRegion("add2");
			level_3 = amAtlas.findRegion("add3");
			bgTop = amAtlas.findRegion("bgTop");
			bgBottom = amAtlas.findRegion("bgBottom");
			starIcon = amAtlas.findRegion("star"+getQuality());
			lv = amAtlas.findRegion("lv");
			TextureAtlas.AtlasRegion atlasRegion = amAtlas.findRegion("num");
			String info = level+"/"+levelMax;
			if(num == null){
				num = new GNumSprite(atlasRegion, info, "/", -5, 6);
			}else {
				num.setAtlasRegion(atlasRegion, "/");
				num.setNum(info);
			}
			max = amAtlas.findRegion("max");
			upgrade = amAtlas.findRegion("upgrade"+upgradeStatus);
		}
		@Override
		public void showNum(boolean isShow){
			// Always hides the base count, since the level text replaces it.
			super.showNum(false);
		}
		
		public void showStar(boolean isShow){
			showStar = isShow;
		}
		
		public void showLevel(boolean isShow){
			showLevel = isShow;
		}
		
		public void showUpgrade(boolean isShow){
			showUpgrade = isShow;
		}
		@Override
		public void reset(){
			// Hides all overlays, though a newly built icon shows star and level by default.
			super.reset();
			showUpgrade = false;
			showLevel = false;
			showStar = false;
		}
		@Override
		public void draw(Batch batch, float parentAlpha){
			super.draw(batch, parentAlpha);
			float ox,oy,rotation,x,y;
			float scaleX,scaleY;
			x = getX();
			y = getY();
			ox = getOriginX();
			oy = getOriginY();
			scaleX = getScaleX();
			scaleY = getScaleY();
			rotation = getRotation();
			if(showStar){
				// Each overlay subtracts its offset from the origin as well, so scaling and
				// rotation pivot around the icon's own origin.
				batch.draw(bgTop, x + 4, y + 4, ox - 4, oy - 4, bgTop.getRegionWidth(), bgTop.getRegionHeight(), scaleX, scaleY, rotation);
				int kx,ky,kbzX,kbzY;
				kx = (int) ((getWidth()/2 + 15) * scaleX);
				ky = 5;
				kbzX = 0;
				kbzY = 0;
				// Only stars 1 to 3 have a badge; star 0 draws just the background strip.
				if(star == 1){
					batch.draw(level_1, x + kx +kbzX, y + ky+kbzY, ox - 4, oy - 4, level_1.getRegionWidth(), level_1.getRegionHeight(), scaleX, scaleY, rotation);
				}else if(star == 2){
					batch.draw(level_2, x + kx +kbzX, y + ky+kbzY, ox - 4, oy - 4, level_2.getRegionWidth(), level_2.getRegionHeight(), scaleX, scaleY, rotation);
				}else if(star == 3){
					batch.draw(level_3, x + kx + kbzX, y + ky+kbzY, ox - 4, oy - 4, level_3.getRegionWidth(), level_3.getRegionHeight(), scaleX, scaleY, rotation);
				}
			}
			if(showUpgrade){
				batch.draw(upgrade, x + 32, y + 67, ox - 32, oy - 67, upgrade.getRegionWidth(), upgrade.getRegionHeight(), scaleX, scaleY, rotation);
			}
			if(showLevel){
				// At level 90 or above a max badge replaces the level text.
				if(level>=90){
					batch.draw(max, x + 65, y + 88, ox - 65, oy - 88, max.getRegionWidth(), max.getRegionHeight(), scaleX, scaleY, rotation);
				}else {
					int i = 0;
					// Single-digit levels shift the level label 9 pixels right to sit near the
					// shorter number.
					if(level<10){
						i = 9;
					}
					batch.draw(bgBottom, x + 4, y + 74, ox - 4, oy - 74, bgBottom.getRegionWidth(), bgBottom.getRegionHeight(), scaleX, scaleY, rotation);
					batch.draw(lv, x + i + 30, y + 87, ox - 30-i, oy - 87, lv.getRegionWidth(), lv.getRegionHeight(), scaleX, scaleY, rotation);
					num.setPosition(getX() + 70 + 35, getY()+87);
					num.setScale(scaleX,scaleY);
					num.setOrigin(getOriginX() - 70 - 35, getOriginY() - 87-0);
					num.setRotation(rotation);
					num.draw(batch, parentAlpha);
				}
				
			}
		}
	}

	@Override
	public void parseValue(String[] info) throws NumberFormatException {
		id=Short.parseShort(info[1]);
		flag=Integer.parseInt(info[2]);
		locked=Integer.parseInt(info[3])==1;
		level=Integer.parseInt(info[4]);
		curExp=Integer.parseInt(info[5]);
		star=Byte.parseByte(info[6]);
		update();
	}

	@Override
	public String[] toStringArray() {
		return new String[]{
				(int)itemType+"",
				(int)id+"",
				flag+"",
				(locked?"1":"0"),
				level+"",
				curExp+"",
				(int)star+""
		};
	}
	public static class EquipData {
		private String name;
		private byte type;
		private byte quality;
		private byte rare;
		private byte skillId;
		private String info;
		private String icon;

		private static String[] skills;

		/**
		 * Record layout: a short count, then per entry a byte type, byte rare, length-prefixed
		 * UTF-8 name, byte quality, byte skillId, and length-prefixed UTF-8 info and icon.
		 * Replaces the whole table, so existing ids are read against the new entries.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			datas = new EquipData[len];
			for (int i = 0; i < len; i++) {
				EquipData data = new EquipData();
				data.type = dis.readByte();
				data.rare = dis.readByte();
				byte[] temp = new byte[dis.readShort()];
				dis.readFully(temp);

				data.name = new String(temp, "UTF-8");
				data.quality = dis.readByte();
				data.skillId = dis.readByte();
				temp = new byte[dis.readShort()];
				dis.readFully(temp);
				data.info = new String(temp, "UTF-8");
				temp = new byte[dis.readShort()];
				dis.readFully(temp);
				data.icon = new String(temp, "UTF-8");
				datas[i] = data;
			}
		}

		/**
		 * A short count then length-prefixed UTF-8 names; each entry's skillId indexes this array.
		 */
		public static void loadSkill(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			skills = new String[len];
			for (int i = 0; i < len; i++) {
				byte[] temp = new byte[dis.readShort()];
				dis.readFully(temp);
				skills[i] = new String(temp, "UTF-8");
			}
		}

		/**
		 * Loops because one read may return fewer bytes than requested.
		 */
		public static void read(DataInputStream dis, byte[] res)
				throws IOException {
			int total = res.length;
			int index = 0;
			while (index < total) {
				index += dis.read(res, index, total - index);
			}
		}

		public String getSkillName() {
			return skills[skillId];
		}

	}
}
