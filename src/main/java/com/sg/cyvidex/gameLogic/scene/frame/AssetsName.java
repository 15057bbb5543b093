/*
 * Collects shared constants for the UI layer: pack paths of texture atlases, each relative under
 * ui/ and ending in .pack, which can be passed as the packName argument of getTextureAtlas in
 * CommonGroup and CommonScreen, plus a URL, a timeout and one text message. The non-null Strings
 * and the int are static final with constant initializers, so they are compile-time constants:
 * classes that use them get the values inlined and must be recompiled if a value here changes.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

public class AssetsName {
	/**
	 * Set to null, so every read yields null; unlike the other fields it is not a compile-time
	 * constant.
	 */
	public static final String URL=null;
	
	/**
	 * The product 1000*2 is folded to 2000; no unit is stated here.
	 */
	public static final int TIMEOUT=1000*2;

	public static final String ATLAS_UI_MENU_BG = "ui/ui_mainbg.pack";

	public static final String ATLAS_UI_FRAME = "ui/main.pack";

	public final static String ATLAS_WAREHOUSE = "ui/ui_warehouse.pack";

	public final static String ATLAS_BLACKSHOP = "ui/ui_blackshop.pack";

	public final static String ATLAS_RANKINGS = "ui/ui_ranking.pack";

	public final static String ATLAS_ADVANCE = "ui/ui_advance.pack";

	public final static String ATLAS_ADVANCE_BG = "ui/ui_advance_bg.pack";

	public final static String ATLAS_CAST = "ui/ui_notice.pack";

	/**
	 * 经营中的 更多的按钮->账号管理信息->战机信息等主界面 ITEM 中信息详细信息
	 */
	public final static String ATLAS_MY_PLANE = "ui/ui_myplane.pack";
	
	public final static String ATLAS_MY_PLANE_BG = "ui/ui_myplane_bg.pack";

	public static final String ATLAS_BROTHERS_BG = "ui/ui_brother_bg.pack";
	/**
	 * The two brother packs use different name forms, ui_brother_bg and ui_brothers, so paths must
	 * be copied exactly and not built from a pattern.
	 */
	public static final String ATLAS_UI_BROTHERS = "ui/ui_brothers.pack";

	public static final String ATLAS_GIFT = "ui/ui_gift.pack";

	public static final String ATLAS_WORLDPK = "ui/ui_pk.pack";

	public static final String ATLAS_MAIN_MENU = "ui/menu.pack";

	public final static String ATLAS_ACCOUNT_BG = "ui/ui_account_bg.pack";

	public final static String ATLAS_TREASURE_BG = "ui/ui_treasure_bg.pack";

	public final static String ATLAS_TREASURE = "ui/ui_treasure.pack";

	public final static String ATLAS_OPTIONS = "ui/ui_options.pack";

	public final static String ATLAS_REWARD = "ui/ui_reward.pack";

	public final static String ATLAS_BLESSING = "ui/ui_blessing.pack";

	public final static String ATLAS_FIRSTBUY = "ui/ui_firstbuy.pack";

	public final static String ATLAS_VIP = "ui/vip.pack";

	public final static String ATLAS_FRIEND = "ui/friends.pack";

	/**boss 之家 的伤害排名**/
	public final static String ATLAS_BOSSRANK = "ui/bossrank.pack";

	public final static String ATLAS_ENDLESSSHOP = "ui/endlessshop.pack";

	public final static String ATLAS_OPENSCREEN = "ui/ui_openbg.pack";

	public final static String ATLAS_OPEN1 = "ui/ui_open1.pack";

	public final static String ATLAS_ACCOUNT = "ui/ui_account.pack";

	public final static String ATLAS_LOGINGOODS = "ui/ui_login.pack";

	public final static String ATLAS_PAY = "ui/ui_pay.pack";

	public final static String ATLAS_DIALOG = "ui/dialog.pack";

	public final static String ATLAS_LOADING = "ui/ui_loading.pack";

	public final static String ATLAS_UI_FRAME_BG = "ui/frame_bg.pack";
	
	public final static String ATLAS_RANK_SELECT = "ui/ui_ranselect.pack";
	
	public final static String ATLAS_RANK_INFO = "ui/ui_rankinfo.pack";
	
	public final static String ATLAS_RANKSELECT_BG = "ui/ui_rankbg.pack";
	
	public final static String ATLAS_ICON = "ui/ui_icon.pack";
	
	public final static String ATLAS_ITEMINFO = "ui/ui_iteminfo.pack";
	
	/**指导界面*/
	public final static String ATLAS_UI_TEACH = "ui/ui_jiaoxue.pack";
	
	public final static String ATLAS_EMAIL = "ui/email.pack";
	
	public final static String ATLAS_SPECIALRANK = "ui/ui_specialrank.pack";
	
	public final static String ATLAS_HELPABOUTRESPONSE = "ui/ui_helpaboutresponse.pack";
	
	/**
	 * Holds a message meaning "not yet open", not an asset path, even though it sits among the
	 * atlas names.
	 */
	public static final String NOTOPEN="暂未开启";
}
