/*
 * Models a playable character as an inventory Item whose stats come from a static per-id table of
 * GCharacterData loaded from a binary stream. Construction and every level or star change go
 * through update(), which clamps star to 1..5 and level to 1..90 and recomputes hp and the three
 * power values from the table. Star level doubles as skill level; each character id 0 to 5 owns
 * one skill bit, and the skill getters turn the star into a percentage or amount. Levelling spends
 * gold and diamonds, and starring up spends chips held in the inherited num field.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.IOException;

public class GCharacter extends Item
{

	public static final int	 RESIST_KILL_HIT	 = 1 << 0;
	public static final int	 DAMAGE_REDUCE	   = 1 << 1;
	public static final int	 HITED_POWER_UP	   = 1 << 2;
	public static final int	 EXTRA_SCORE		  = 1 << 3;
	public static final int	 RECOVER_HP		   = 1 << 4;
	public static final int	 BURST_SHIELD		 = 1 << 5;

	private static final byte   STAR_MAX			= 5;
	private static final int	LEVEL_MAX		   = 90;

	private static GCharacterData[] charaDatas;

	// 当前页面显示用的Icon
	private Icon				icon;

	private boolean			 lock			  = true;
	private byte				star;
	private int				 level;
	private int				 skillCode;
	private int				 hp;
	private int				 userPower;
	private int				 weaponPower;
	private int				 wingPower;
	private int				 scorePer;

	public GCharacter(int id, int level, int star)
	{
		itemType = 6;
		this.id = (short) id;
		this.star = (byte) star;
		this.level = level;

		update();

		// 技能
		initSkillCode();
	}

	public GCharacter()
	{
		this(0);
	}

	public GCharacter(int id)
	{
		this(id, 1, 1);
	}

	private void initSkillCode()
	{
		// Ids outside 0 to 5 leave skillCode unchanged, so a new character with such an id keeps 0
		// and has no skill.
		switch (id)
		{
			case 0 :
				skillCode = DAMAGE_REDUCE;
				break;
			case 1 :
				skillCode = RESIST_KILL_HIT;
				break;
			case 2 :
				skillCode = HITED_POWER_UP;
				break;
			case 3 :
				skillCode = EXTRA_SCORE;
				break;
			case 4 :
				skillCode = RECOVER_HP;
				break;
			case 5 :
				skillCode = BURST_SHIELD;
				break;
		}
	}

	@Override
	public String getName()
	{
		return charaDatas[id].name;
	}

	@Override
	public int getPrice()
	{
		return charaDatas[id].price;
	}
	
	@Override
	public byte getQuality()
	{
		return 0;
	}

	@Override
	public boolean add2Bag()
	{
		return false;
	}

	/**
	 * 锁定状态时不可使用
	 * 
	 * @return
	 */
	public boolean isLock()
	{
		return lock;
	}

	/**
	 * 解锁
	 */
	public void unlock()
	{
		lock = false;
	}

	public void setLock(boolean lock)
	{
		this.lock = lock;
	}

	public int getLevel()
	{
		return level;
	}

	public byte getStar()
	{
		return star;
	}

	public int getHp()
	{
		return hp;
	}

	public int getUserPower()
	{
		return userPower;
	}

	public int getWeaponPower()
	{
		return weaponPower;
	}

	public int getWingPower()
	{
		return wingPower;
	}

	public int getScorePer()
	{
		return scorePer;
	}

	@Override
	public String getInfo()
	{
		return charaDatas[id].info;
	}

	public void update()
	{
		// Clamping happens before the table lookup, so out-of-range values passed to the
		// constructor or setLevelStar are corrected silently.
		star = (byte) MathUtils.clamp(star, 1, STAR_MAX);
		level = MathUtils.clamp(level, 1, LEVEL_MAX);

		GCharacterData data = charaDatas[id];
		hp = data.getHp(level, star);
		userPower = data.getPlanePower(level, star);
		weaponPower = data.getWeaponPower(level, star);
		wingPower = data.getWingPower(level, star);
		scorePer = data.getScorePer(level);
	}

	public String getSkill()
	{
		// Builds the resource key from the id, e.g. "skill13" for id 3, and strips the level
		// placeholder.
		return GStrRes.valueOf("skill1" + id).get().replace("[%lv%]", "");
	}

	public String getSkillWithLv()
	{
		// Indexes by star minus one, so loadSkill must have filled at least as many entries as the
		// current star.
		return charaDatas[id].skillName[getSkillLevel() - 1];
	}

	public String getSkillInfo()
	{
		return charaDatas[id].skillInfo[getSkillLevel() - 1];
	}

	public int getChip()
	{
		return num;
	}

	public void setChip(int chip)
	{
		num = chip;
	}

	public void addChip()
	{
		num++;
	}

	public void addChip(int num)
	{
		this.num += num;
	}

	public int getLevelUpGold()
	{
		// Base 1000 plus steps at levels 30, 50, 70 and 80; level 75 costs 2000 + 1000 + 1000 +
		// 1000 = 5000, and level 85 costs 7000.
		return level / 30 * 1000 + 1000 + level / 50 * 1000 + level / 70 * 1000 + level / 80 * 2000;
	}

	public int getLevelUpDiamond()
	{
		return 20;
	}

	public int checkLevelUp()
	{
		GUserData user = GUserData.getUserData();
		// Returns 3 at the level cap, 2 when either gold or diamonds fall short, otherwise 0;
		// levelUp acts only on 0.
		return level >= LEVEL_MAX ? 3
				: user.getGold() < getLevelUpGold() || user.getDiamond() < getLevelUpDiamond() ? 2 : 0;
	}

	/**
	 * 升级后的副本 不存在返回null
	 * 
	 * @return
	 */
	public GCharacter getLevelUpCharacter()
	{
		return level < LEVEL_MAX ? new GCharacter(id, level + 1, star) : null;
	}

	public void setLevelStar(int level, int star)
	{
		this.level = level;
		this.star = (byte) star;
		update();
	}

	public void levelUp()
	{
		if (checkLevelUp() == 0)
		{
			GUserData user = GUserData.getUserData();
			user.addDiamond(-getLevelUpDiamond());
			user.addGold(-getLevelUpGold());
			level++;
			update();
		}
	}

	public static int getLevelMax()
	{
		return LEVEL_MAX;
	}

	public int getUpgradeChip()
	{
		// Chips needed grow by ten per star: 30 to go from star 3 to 4, and 0 once at the cap.
		return star < STAR_MAX ? star * 10 : 0;
	}

	public int checkUpgrade()
	{
		// Returns 2 at the star cap, 1 when chips are short, otherwise 0; upgrade acts only on 0.
		return star >= STAR_MAX ? 2 : num < getUpgradeChip() ? 1 : 0;
	}

	/**
	 * 升星后的副本 不存在返回null
	 * 
	 * @return
	 */
	public GCharacter getUpgradeCharacter()
	{
		return star < STAR_MAX ? new GCharacter(id, level, star + 1) : null;
	}

	public void upgrade()
	{
		if (checkUpgrade() == 0)
		{
			num -= getUpgradeChip();
			star++;
			update();
		}
	}

	public int getSkillLevel()
	{
		return star;
	}

	public boolean checkSkill(int skill)
	{
		return (skillCode & skill) != 0;
	}

	public int getResistKillHitHpPer()
	{
		// Without the skill this returns 200; with it, 100 - (star - 1) * 10, so star 5 gives 60.
		return (skillCode & RESIST_KILL_HIT) == 0 ? 200 : 100 - (getSkillLevel() - 1) * 10;
	}

	public int getDamageReducePer()
	{
		// Star 1 gives 10 and star 5 gives 30.
		return (skillCode & DAMAGE_REDUCE) == 0 ? 0 : getSkillLevel() * 5 + 5;
	}

	public int getHitedPowerUpPer()
	{
		return (skillCode & HITED_POWER_UP) == 0 ? 0 : getSkillLevel() * 10;
	}

	public int getExtraScore()
	{
		return (skillCode & EXTRA_SCORE) == 0 ? 0 : getSkillLevel();
	}

	public int getRecoverHp()
	{
		// Per-mille of hp: hp 2000 at star 5 recovers 2000 * 20 / 1000 = 40.
		return (skillCode & RECOVER_HP) == 0 ? 0 : hp * (getSkillLevel() * 2 + 10) / 1000;
	}

	public int getBurstShieldPer()
	{
		return (skillCode & BURST_SHIELD) == 0 ? 0 : getSkillLevel() * 10;
	}

	/**
	 * Applies only when the current character has the resist-kill-hit skill. True once the hp percent reaches 100 - (lv
	 * - 1) * 10, e.g. 80 at star 3. Uses integer percent, so getHpMax must be non-zero.
	 */
	public static boolean checkResistKillHit()
	{
		boolean b = false;
		// Reads the plane held by GScene; a plane with no character returns false.
		UserPlane user = GScene.getUserPlane();
		GCharacter character = user.getCharacter();
		if (character != null && character.checkSkill(RESIST_KILL_HIT))
		{
			int hpPer = user.getHp() * 100 / user.getHpMax();
			int lv = character.getSkillLevel();
			b = hpPer >= 100 - (lv - 1) * 10;
		}
		return b;
	}

	@Override
	@Deprecated
	public String getIconName()
	{
		return charaDatas[id].icon;
	}

	@Override
	@Deprecated
	public Icon getIcon(char size)
	{
		// Reuses one cached Icon and refreshes it on later calls, so every caller shares and
		// resizes the same object.
		if (icon == null)
		{
			icon = new Icon(this);
		} else
		{
			icon.update();
		}
		icon.setSize(size);
		return icon;
	}

	@Override
	@Deprecated
	public Icon getIconCopy(char size)
	{
		// Always returns a fresh Icon; the first copy also becomes the cache if none exists yet.
		Icon ico = new Icon(this);
		if (icon == null)
		{
			icon = ico;
		}
		ico.setSize(size);
		return ico;
	}

	@Override
	@Deprecated
	public void parseValue(String item[]) throws NumberFormatException
	{
		// Reads fields 1 to 4 as id, count, level and star, skipping the type in field 0; hp and
		// the powers keep their previous values until update() runs.
		id = Short.parseShort(item[1]);
		// Cleared first so that an id outside 0 to 5 ends with no skill instead of the previous
		// id's skill.
		skillCode = 0;
		initSkillCode();
		num = Integer.parseInt(item[2]);
		level = Integer.parseInt(item[3]);
		star = Byte.parseByte(item[4]);
	}

	@Override
	@Deprecated
	public String[] toStringArray()
	{
		return new String[] { itemType + "", id + "", num + "", level + "", star + "" };
	}

	public static class GCharacterData
	{

		private String		  name;
		private int			 price;
		private int			 scoreDelta;
		private int			 baseHp;
		private int			 hpA;
		private int			 basePlane;
		private int			 planeA;
		private int			 baseWeapon;
		private int			 weaponA;
		private int			 baseWing;
		private int			 wingA;
		private String		  info;
		private String		  icon;
		private String[]		skillName;
		private String[]		skillInfo;

		public int getScorePer(int level)
		{
			// Integer division: level 51 with scoreDelta 30 gives 50 * 30 / 100 = 15.
			return (level - 1) * scoreDelta / 100;
		}

		/**
		 * 通过等级和星级获取HP
		 * 
		 * @param level
		 * @param star
		 * @return
		 */
		public int getHp(int level, byte star)
		{
			int i = level - 1;
			// With i = level - 1, hpA 10, level 11, star 2 and baseHp 100 this is 10*100*2/250 =
			// 8, plus 200, plus 5, plus 100, giving 313.
			return hpA * i * i * star / 250 + i * 20 + (star - 1) * 5 + baseHp;
		}

		public int getPlanePower(int level, byte star)
		{
			int i = level - 1;
			// Quadratic level term plus a quarter of the base per extra star: planeA 500, level
			// 11, star 2 and basePlane 40 give 20 + 10 + 10 + 40 = 80; the weapon and wing
			// formulas have the same shape.
			return planeA * i * i * star / 5000 + i + (star - 1) * basePlane / 4 + basePlane;
		}

		public int getWeaponPower(int level, byte star)
		{
			int i = level - 1;
			return weaponA * i * i * star / 5000 + i + (star - 1) * baseWeapon / 4 + baseWeapon;
		}

		public int getWingPower(int level, byte star)
		{
			int i = level - 1;
			return wingA * i * i * star / 5000 + i + (star - 1) * baseWing / 4 + baseWing;
		}

		/**
		 * The stream holds a short entry count, then for each entry a UTF-8 name prefixed by a
		 * short length, ten ints in the order the fields are assigned, and two more prefixed UTF-8
		 * strings; the array index becomes the character id.
		 */
		public static void load(DataInputStream dis) throws IOException
		{
			byte[] strBuff;
			int len = dis.readShort();
			charaDatas = new GCharacterData[len];
			for (int i = 0; i < len; i++)
			{
				GCharacterData data = new GCharacterData();

				// name, price, scoreDelta, baseHp, hpA, basePlane, planeA,
				// baseWeapon, weaponA, baseWing, wingA, info, icon

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.name = new String(strBuff, "UTF-8");
				data.price = dis.readInt();
				data.scoreDelta = dis.readInt();
				data.baseHp = dis.readInt();
				data.hpA = dis.readInt();
				data.basePlane = dis.readInt();
				data.planeA = dis.readInt();
				data.baseWeapon = dis.readInt();
				data.weaponA = dis.readInt();
				data.baseWing = dis.readInt();
				data.wingA = dis.readInt();
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.info = new String(strBuff, "UTF-8");
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.icon = new String(strBuff, "UTF-8");

				charaDatas[i] = data;
			}
		}

		public static void loadSkill(DataInputStream dis) throws IOException
		{
			byte[] strBuff;
			int len = dis.readShort();
			// Assumes an equal number of skill records per character, e.g. 30 records over 6
			// characters give 5 levels each; load must have run first and filled a non-empty
			// table.
			int skLen = len / charaDatas.length;
			for (GCharacterData data : charaDatas)
			{
				data.skillName = new String[skLen];
				data.skillInfo = new String[skLen];
			}

			for (int i = 0; i < len; i++)
			{
				int id = dis.readShort();
				// Skill levels in the stream start at 1, while the arrays are zero-based.
				int skId = dis.readByte() - 1;

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				charaDatas[id].skillName[skId] = new String(strBuff, "UTF-8");
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				charaDatas[id].skillInfo[skId] = new String(strBuff, "UTF-8");
			}
		}

	}
}
