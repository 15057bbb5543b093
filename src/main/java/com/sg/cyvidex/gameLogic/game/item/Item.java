/*
 * Base type for every inventory item: a type code, an id, a count and a flag. The static factories
 * newItem and newItems turn a type code and id into a concrete subclass. parseItem rebuilds items
 * from string rows: column 0 holds the type, column 1 the id, and each subclass's parseValue reads
 * the rest of the row. Icons are made on demand through IconInterface.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public abstract class Item implements Icon.IconInterface{

	/**
	 * newItem only handles codes 0 to 8 and 12; any other code yields null.
	 */
	public static final byte TYPE_DEFAULT = -1, TYPE_EQUIP = 0, TYPE_EXPITEM = 1, TYPE_RESOURCE = 2, 
			TYPE_ENDLESSITEM = 3, TYPE_CURRENCY = 4, TYPE_KEY = 5, TYPE_CHARACTERCHIP = 6,TYPE_TREASURE = 7 
			,TYPE_CORE = 8,TYPE_ACTIVEPOINT = 9,TYPE_CHARACTER = 10,TYPE_PHOTO = 11,TYPE_GIFT = 12;
	public static final byte QUALITY_WHITE = 0, QUALITY_GREEN = 1, QUALITY_BLUE = 2,
			QUALITY_PURPLE = 3;
	
	protected byte itemType;
	protected short id;
	protected int num = 1;
	protected int flag = -1;
	
	/**
	 * Shared instance used only by getDefaultIcon.
	 */
	private static DefaultItem defaultItem = new DefaultItem();//通用道具
	
	protected boolean  bossRankUse =false;

	
	protected static int NUM_MAX = 999999;
	
	public byte getItemType() {
		return itemType;
	}
	
	public short getId() {
		return id;
	}
	
	public void setNum(int n) {
		num = MathUtils.clamp(n, 0, NUM_MAX);
		num = n;
	}
	
	public int getNum() {
		return num;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	@Override
	public Icon getIcon(char size){

		Icon icon = new Icon(this);
		icon.setSize(size);
		return icon;
	}
	
	@Override
	public Icon getIconCopy(char size){

		return getIcon(size);
	}
	
	//显示使用
	public abstract String getName();
	public abstract String getInfo();
	public abstract int getPrice();
	public abstract byte getQuality();
	
	
	public abstract boolean add2Bag();//增加到背包中
	
	public abstract void parseValue(String[] item)throws NumberFormatException;
	public abstract String[] toStringArray();
	
	/**
	 * Sums experience only for ExpItem, Equip and Core; each element counts once whatever its num,
	 * other types add nothing, and an empty array gives 0.
	 */
	public static int getTotalExp(Array<Item> array) {
		int combatExp = 0;
		
		for (Item item : array) {
			if (item instanceof ExpItem) {
				combatExp += ((ExpItem)item).getExp();
			}else if (item instanceof Equip) {
				combatExp += ((Equip)item).getExp();
			}else if(item instanceof Core){
				combatExp += ((Core)item).getExp();
			}
		}
		
		return combatExp;
	}
	
	/**
	 * A row whose type has no subclass is skipped. A NumberFormatException in any row turns the
	 * whole result into null after the stack trace prints. Example: {{"5","1","3"}} gives one
	 * KeyItem with id 1 and num 3.
	 */
	public static Array<Item> parseItem(String[][] param){
		try {
			Array<Item> array = new Array<Item>();
			for (int i = 0; i < param.length; i++) {
				byte type = Byte.parseByte(param[i][0]);
				int id = Integer.parseInt(param[i][1]);

				Item item = newItem(type, id);
				if (item != null) {
					item.parseValue(param[i]);
					array.add(item);
				}
				
			}
			return array;
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		
		return null;
	}

	
	/**
	 * Equip and exp items become num separate objects of count 1 each, so num 0 gives an empty
	 * array. Other types become one object holding num; for an unknown type newItem returns null
	 * and setNum throws NullPointerException.
	 */
	public static Array<Item> newItems(int type, int id, int num) {
		Array<Item> items = new Array<Item>();
		switch (type) {
		case Item.TYPE_EQUIP:
		case Item.TYPE_EXPITEM:
			for (int i = 0; i < num; i++) {
				items.add(newItem(type, id));
			}
			break;
		default:
			Item item = newItem(type, id);
			item.setNum(num);
			items.add(item);
			break;
		}
		
		return items;
	}
	
	public static Item newItem(int type, int id) {
		Item item = null;
		switch (type) {
		case Item.TYPE_EQUIP:
			item = new Equip(id);
			break;
		case Item.TYPE_EXPITEM:
			item = new ExpItem(id);
			break;
		case Item.TYPE_RESOURCE:
			item = new Resource(id);
			break;
		case Item.TYPE_ENDLESSITEM:
			item = new EndlessItem(id);
			break;
		case Item.TYPE_CURRENCY:
			item = new CurrencyItem(id);
			break;
		case Item.TYPE_KEY:
			item = new KeyItem(id);
			break;
		case Item.TYPE_CHARACTERCHIP:
 			item = new CharacterChip(id);
			break;
		case Item.TYPE_TREASURE:
			item = new TreasureItem(id);
			break;
		case Item.TYPE_CORE:
			item = new Core(id);
			break;
		// Type 12 ignores the id argument and always yields CurrencyItem id 6.
		case 12:
			item = new CurrencyItem(6);
			break;
		default:
			break;
		}
		return item;
	}
	
	public static Icon getDefaultIcon(char size) {
		return defaultItem.getIconCopy(size);
	}
}
