/*
 * Tracks the rotating shop's six goods, which of them are bought, and its show and refresh windows
 * of six hours each. The constructor registers the shop with GTimeManager, which then drives
 * curTime: updateTimer advances it by frame time and updateServerTime resets it to the server
 * clock. Remaining times are measured from that clock against appearTime and refreshTime, which
 * are set by update or shopShow.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.garrobex.entity.UserShop;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GBlackShop implements GTimeManager.TimeListener, GTimeManager.Timer
{

	private static final int	  ITEM_COUNT		   = 6;
	private static final long	  RERESH_TIME		  = 6l  * 60 * 60 * 1000;
	private static final long	  SHOW_TIME			= 6l  * 60 * 60 * 1000;
	/**
	 * GMT so that a duration in milliseconds formats as H:mm:ss without a local zone offset.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("H:mm:ss");

	private boolean[]		   buyStatus;
	private short[]				 goodsId;

	private long					curTime;
	private long					appearTime;
	private long					refreshTime;
	private byte					refreshCount;

	static
	{
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	public GBlackShop()
	{
		buyStatus = new boolean[ITEM_COUNT];
		goodsId = new short[ITEM_COUNT];

		GTimeManager.addTimeListener(this);
		GTimeManager.addTimer(this);
	}

	public void update(UserShop data)
	{
		appearTime = data.getAppearTime().getTime();
		refreshTime = data.getRefreshTime().getTime();
		refreshCount = data.getRefreshCount();

		// Bit i of the status marks slot i as bought; 5 (binary 101) marks slots 0 and 2.
		int status = data.getBuyStatus();
		for (int i = 0; i < ITEM_COUNT; i++)
		{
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

	public void shopShow()
	{
		appearTime = GTimeManager.getLastTime();
		// Floors to the last six-hour boundary: 25,000,000 ms becomes 21,600,000.
		refreshTime = appearTime / RERESH_TIME * RERESH_TIME;
	}

	/**
	 * 获取刷新剩余次数
	 * 
	 * @return
	 */
	public int getRefreshLeft()
	{
		return GUserData.getUserData().getRefreshMax() - refreshCount;
	}

	/**
	 * 当前处于黑市开启状态
	 * 
	 * @return
	 */
	public boolean isShow()
	{
		return getShowTimeLeft() > 0;
	}

	/**
	 * 获取刷新剩余毫秒数
	 * 
	 * @return
	 */
	public long getRefreshTimeLeft()
	{
		long pass = curTime - refreshTime;
		// Never negative: 0 once six hours have passed.
		return pass >= RERESH_TIME ? 0 : RERESH_TIME - pass;
	}

	/**
	 * 获取刷新剩余时间
	 * 
	 * @return "H:mm:ss"
	 */
	public String getRefreshTimeLeftStr()
	{
		return GMath.toTimeString(getRefreshTimeLeft(), DATE_FORMAT);
	}

	/**
	 * 获取黑市关闭剩余毫秒数
	 * 
	 * @return
	 */
	public long getShowTimeLeft()
	{
		long pass = curTime - appearTime;
		return pass >= SHOW_TIME ? 0 : SHOW_TIME - pass;
	}

	/**
	 * 获取黑市关闭剩余时间
	 * 
	 * @return "H:mm:ss"
	 */
	public String getShowTimeLeftStr()
	{
		return GMath.toTimeString(getShowTimeLeft(), DATE_FORMAT);
	}

	/**
	 * 指定位置商品是否已经购买
	 * 
	 * @param id
	 * @return
	 */
	public boolean getBuyStatus(int id)
	{
		return buyStatus[id];
	}

	/**
	 * 指定位置的商品ID
	 * 
	 * @param id
	 * @return
	 */
	public short getGoodsId(int id)
	{
		return goodsId[id];
	}

	@Override
	public void updateTimer(float delta)
	{
		// delta is in seconds, curTime in milliseconds.
		curTime += delta * 1000d;
	}

	@Override
	public void updateServerTime()
	{
		curTime = GTimeManager.getLastTime();
	}

}
