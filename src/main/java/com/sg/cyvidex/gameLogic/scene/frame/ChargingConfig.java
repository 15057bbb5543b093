/*
 * Holds the game name and feature switches as public static fields, each with its default. They
 * are not final, so they are not inlined, and any code can change them at runtime with later
 * readers seeing the new value.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

public class ChargingConfig {
	public static String   game_name        = "雷电2015";   // 游戏名称
	public static boolean  force_charging   = false;        // 是否需要强制计费
	public static boolean  dianxin_logo     = false;        // 是否启用电信LOGO，为true时每次加载页面显示
	public static boolean  sg_logo          = true;         // 是否启用启动logo,每次启动游戏显示
	public static boolean  dianxin_about    = false;        // 是否启用关于里的电信LOGO。
	public static boolean  baidu_about      = false;        // 是否启用关于界面的百度广告位。
	public static boolean  more_game        = false;        // 是否启用更多游戏按钮。
	public static boolean  second_charging  = true;         // 是否启用计费二确
	public static boolean  bridetra_exit       = false;        // 是否启用多酷退出
	public static boolean  sound_ctrl       = false;        // 是否启用音乐控制分项
	public static boolean  wdj_ads          = false;        // 是否启用豌豆荚广告位
	public static boolean  wdj_leaderboard  = false;        // 是否启用豌豆荚排行榜
	public static boolean  xinshou_gift     = true;        // 是否启用新手礼包的页面
	public static boolean  sdk_360          = false;        // 是否启用360充值
}
