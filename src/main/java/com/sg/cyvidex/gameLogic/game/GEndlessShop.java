/*
 * Keeps the client copy of the endless shop: six goods ids, purchase flags and server timestamps,
 * filled from a UserShopEndless through update. The remaining display time and auto-refresh time
 * are measured against curTime. updateServerTime copies curTime from GTimeManager, which works
 * only because the constructor registers the object as a listener. shopShow instead sets the
 * timestamps locally from the latest server time.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.garrobex.entity.UserShopEndless;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 无尽商店项数据
 */
public class GEndlessShop implements GTimeManager.TimeListener, GTimeManager.Timer {
	/**
	 * Sizes both arrays and sets how many low bits of the server's buy status are read.
	 */
	private static final int ITEM_COUNT = 6;
	/**
	 * 刷新时间时间(6小时)
	 */
	private static final long RERESH_TIME = 6 * 60 * 60 * 1000L;
	/**
	 * 商店展示时间(24小时)
	 */
	private static final long SHOW_TIME = 24 * 60 * 60 * 1000L;

	/**
	 * Fixed to GMT so the formatted text does not depend on the device's time zone.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"H:mm:ss");
	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	/**
	 * 商店出现的时间（用于计算出现时间）
	 */
	private long appearTime;
	/**
	 * 刷新时间（用于计算刷新时间）
	 */
	private long refreshTime;
	/**
	 * 刷新次数
	 */
	public byte refreshCount;
	/**
	 * 当前时间，来自服务器
	 */
	public long curTime;
	/**
	 * 该项是否已经购买，按位取自服务器数据。
	 */
	private boolean[] buyStatus = new boolean[ITEM_COUNT];

	/**
	 * 各项Id
	 */
	private short[] goodsId = new short[ITEM_COUNT];

	/**
	 * Registers with GTimeManager. curTime stays 0 until the first server-time callback.
	 */
	public GEndlessShop() {
		GTimeManager.addTimeListener(this);
		GTimeManager.addTimer(this);
	}

	/**
	 * Bit i of the status is slot i's purchase flag, lowest bit first. For example, status 5
	 * (binary 101) marks slots 0 and 2 as bought.
	 */
	public void update(UserShopEndless data) {
		appearTime = data.getAppearTime().getTime();
		refreshTime = data.getRefreshTime().getTime();
		refreshCount = data.getRefreshCount();
		refreshCount = data.getRefreshCount();
		int status = data.getBuyStatus();
		for (int i = 0; i < ITEM_COUNT; i++) {
			buyStatus[i] = ((status & 1) == 1);
			status >>= 1;
		}
		goodsId[0] = data.getGoods0();
		goodsId[1] = data.getGoods1();
		goodsId[2] = data.getGoods2();
		goodsId[3] = data.getGoods3();
		goodsId[4] = data.getGoods4();
		goodsId[5] = data.getGoods5();
	}

	/**
	 * refreshTime is rounded down to a multiple of six hours. An appearTime of 7 h in milliseconds
	 * (25,200,000) gives 21,600,000, the 6 h mark.
	 */
	public void shopShow() {
		this.appearTime = GTimeManager.getLastTime();
		refreshTime = appearTime / RERESH_TIME * RERESH_TIME;
	}

	/**
	 * 剩余刷新次数
	 */
	public int getRefreshLeft() {
		return GUserData.getUserData().getEndLessRefreshMax() - refreshCount;
	}

	/**
	 * 是否显示
	 */
	public boolean isShow() {

		return getShowTimeLeft() > 0;
	}

	/**
	 * 获得自动刷新的剩余时间
	 */
	public long getRefreshTimeLeft() {
		// The time left is clamped at 0. With refreshTime at 6 h and curTime at 10 h, pass is 4 h,
		// so 2 h remain.
		long pass = curTime - refreshTime;
		return pass >= RERESH_TIME ? 0 : RERESH_TIME - pass;
	}

	/**
	 * 获得自动刷新的剩余时间字符串;
	 */
	public String getRefreshTimeLeftStr() {
		return GMath.toTimeString(getRefreshTimeLeft(), DATE_FORMAT);
	}

	/**
	 * 获得展示剩余时间
	 */
	public long getShowTimeLeft() {
		// Same as the refresh case but over 24 h, so isShow becomes false once a full day has
		// passed since appearTime.
		long pass = curTime - appearTime;
		return pass >= SHOW_TIME ? 0 : SHOW_TIME - pass;
	}

	/**
	 * 获得展示剩余时间字符串;
	 */
	public String getShowTimeLeftStr() {
		return GMath.toTimeString(getShowTimeLeft(), DATE_FORMAT);
	}

	/**
	 * 获得购买状态
	 */
	public boolean getBuyStatus(int id) {
		return buyStatus[id];
	}

	public short getGoodsId(int id) {
		return goodsId[id];
	}

	@Override
	public void updateServerTime() {
		curTime = GTimeManager.getLastTime();
	}

	/**
	 * Registered as a timer, but does nothing per frame. Time moves forward only through
	 * updateServerTime.
	 */
	@Override
	public void updateTimer(float delta) {
	}

}
