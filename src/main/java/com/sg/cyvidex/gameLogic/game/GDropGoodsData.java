/*
 * Holds a level's drop configuration, a list of DropItems each with a percentage chance, and rolls
 * it in getDrops. The roll is either one weighted pick across all items or an independent roll per
 * item. A per-item droped flag records what has dropped until reset clears it. read and write move
 * the configuration through a length-prefixed binary format, and both must keep the same field
 * order.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 关卡配置掉落
 */
public class GDropGoodsData {

	/**
	 * Chooses between a single pick from consecutive percent bands (true) and independent per-item
	 * rolls (false).
	 */
	boolean justOne;

	public void setJustOne(boolean justOne) {
		this.justOne = justOne;
	}

	public boolean isJustOne() {
		return justOne;
	}

	DropItem items[];

	public void setItems(DropItem[] item) {
		this.items = item;
	}

	public DropItem[] getItems() {
		return items;
	}

	/**
	 * Only the justOne path checks the droped flag, so clearing it makes every band eligible
	 * again.
	 */
	public void reset(){
		for (DropItem item : items) {
			item.droped = false;
		}
	}

	/**
	 * One list is shared by every instance and cleared at the start of each getDrops call. A
	 * caller that keeps the result must copy it before the next call.
	 */
	private static Array<GDropGoodsData.DropItem> dropArray = new Array<DropItem>();

	public Array<DropItem> getDrops() {
		dropArray.clear();
		// One number in [0,100) is drawn, and items take consecutive bands by their percent. For
		// percents 30 and 50, the bands are [0,30) and [30,80): a roll of 45 picks the second
		// item, and 90 picks nothing. A dropped item still advances per, so its band yields
		// nothing.
		if (justOne) {
			float per = 0;
			float rand = MathUtils.random() * 100;
			for (DropItem item : items) {
				if (!item.droped && rand >= per && rand < per + item.percent) {
					dropArray.add(item);
					item.droped = true;
					break;
				}
				per += item.percent;
			}
		} else {
			// Each item is rolled on its own chance, and the droped flag is ignored here, so the
			// same item can drop on every call.
			for (int i = 0; i < items.length; i++) {
				DropItem item = items[i];
				if (item.getRandom()) {
					dropArray.add(item);
					item.droped = true;
				}
			}
		}

		return dropArray;
	}

	/**
	 * 掉落的物品
	 */
	public static class DropItem {
		//掉落物品的ID
		private int id;
		//掉落物品的数量
		private int num;
		//掉落的概率
		private float percent;
		
		private boolean droped;
		
		public DropItem() {
		}

		public DropItem(int id, int num, float percent) {
			this.id = id;
			this.num = num;
			this.percent = percent;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getNum() {
			return num;
		}

		public void setPercent(float percent) {
			this.percent = percent;
		}

		public float getPercent() {
			return percent;
		}

		//是否随机到了
		private boolean getRandom() {
			// percent is on a 0–100 scale. With percent 25, the result is true when the roll is
			// below 25, about one call in four.
			float per = MathUtils.random() * 100;
			return per < percent;
		}
		

	}
	

	/**
	 * A length of 0 returns null. Otherwise the stream holds id, num and percent for each item,
	 * then the justOne flag. droped is not stored, so it starts false.
	 */
	public static GDropGoodsData read(DataInputStream dis) throws IOException {
		GDropGoodsData ret = null;
		int len = dis.readInt();
		if (len == 0) {

		} else {
			ret = new GDropGoodsData();
			DropItem[] items = new DropItem[len];
			for (int i = 0; i < len; i++) {
				items[i] = new DropItem();
				items[i].id = dis.readInt();
				items[i].num = dis.readInt();
				items[i].percent = dis.readFloat();
			}
			ret.setItems(items);
			ret.setJustOne(dis.readBoolean());
		}
		return ret;
	}

	/**
	 * A null drop, null items or no items all write only the 0 length, which read turns back into
	 * null.
	 */
	public static void write(DataOutputStream dos, GDropGoodsData drop)
			throws IOException {
		if (drop == null || drop.items == null || drop.items.length == 0) {
			dos.writeInt(0);

		} else {

			dos.writeInt(drop.items.length);
			for (DropItem item : drop.items) {
				dos.writeInt(item.id);
				dos.writeInt(item.num);
				dos.writeFloat(item.percent);
			}
			dos.writeBoolean(drop.justOne);
		}
	}

}
