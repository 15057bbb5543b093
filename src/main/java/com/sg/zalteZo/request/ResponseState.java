package com.sg.zalteZo.request;

/**
 * Each constant carries the numeric code sent back and a display message. Codes are not in
 * declaration order and must stay unique, since get returns the first constant whose code matches.
 */
public enum ResponseState {

	/** 成功_200 */
	OK(200, "成功"),
	/** 服务器_161 */
	SERVER_ERROR(161, "服务器错误"),
	/** 继续_162 */
	CONTINUE(162, "Continue"),
	/** 方法_163 */
	METHOD_NOT_ALLOWED(163, "Http方法不允许"),
	/** 请求_164 */
	REQUEST_COMMAND_ERROR(164, "错误的请求命令"),
	/** 请求_165 */
	DO_REQUEST_ERROR(165, "请求执行错误"),
	/** base64_166 */
	BASE64_ERROR(166, "Base64编码错误"),
	/** rmi_167 */
	RMI_ERROR(167, "RMI服务错误"),
	/** 没有_168 */
	NOT_ENOUGH_DB_CONNECTION(168, "没有足够的数据库连接"),
	/** 创建_169 */
	CREATE_NEW_USER_ERROR(169, "创建新用户失败"),
	/** 登陆_170 */
	LOGIN_FAILED(170, "登陆失败"),
	/** 用户_171 */
	USER_NOT_EXIST(171, "用户不存在"),
	/** 服务器_500 */
	SERVER_NOT_EXIST(500, "服务器不存在"),
	/** Http_400 */
	NOT_HTTP_REQUEST(400, "不是Http请求"),
	/** 请求_201 */
	REQUEST_PARAMS_ERROR(201, "请求参数错误"),
	/** 验证_175 */
	VERFY_FAILED(175, "验证失败"),
	/** 登录_176 */
	RE_LOGION(176, "请重新登录"),
	/** 异常_401 */
	UNKNOWN_ERROR(401, "网络异常"),
	
	/** 资源_300 */
	RAW_NOT_ENOUGH(300, "资源不足"),
	/** 钻石_301 */
	DIAMOND_NOT_ENOUGH(301, "钻石不足"),
	/** 金币_302 */
	GOLD_NOT_ENOUGH(302, "金币不足"),
	/** 力_303 */
	VITALITY_ENOUGH(303, "体力不足"),
	/** 星级_304 */
	STAR_ENOUGH(304, "星级不足"),
	/** 碎片_305 */
	CHIP_ENOUGH(305, "碎片不足"),
	/** 等级_306 */
	LEVEL_MAX(306, "等级已达上限"),
	/** 等级_307 */
	LEVEL_SHORTAGE(307, "等级不够"),
	/** 锁定_308 */
	LOCKED(308, "已锁定"),
	/** 仓库_309 */
	DEPOT_FULL(309, "仓库已满"),
	/** 上限_310 */
	ALREADY_LIMIT(310, "已达上限"),
	/** 购买_311 */
	ALREADY_BOUGHT(311, "已经购买"),
	/** 未开启_312 */
	RANK_UNTAPPED(312, "关卡未开启"),
	/** 章节_313 */
	CHAPTER_UNLOCK(313, "章节未解锁"),
	/** 次数_314 */
	COUNT_USED_UP(314, "次数用完"),
	/** 解锁_315 */
	CHAPTER_BEFORE_UNLOCK(315, "解锁条件不足"),

	/** 已签到_331 */
	ALREADY_SIGNIN(331, "已签到"),
	/** 无法完成_332 */
	CAN_NOT_COMPLETE(332, "无法完成"),
	/** 好友_333 */
	FRIEND_NOT_EXIST(333, "好友不存在"),
	/** 好友_334 */
	FRIEND_IS_EXIST(334, "好友已存在"),
	/** 好友_335 */
	FRIEND_IS_DELETED(335, "好友已删除"),
	/** 好友_336 */
	FRIEND_IS_SELF(336, "好友不能是自己"),
	/** 邮件_337 */
	MAIL_NOT_EXIST(337, "邮件不存在"),
	/** 活力_338 */
	ACTIVE_NOT_ENOUGH(338, "活力不足"),
	/** 活力_339 */
	ACTIVE_GOT(339, "活力奖励已领取"),
	/** 好友_340 */
	NOT_FRIEND(340, "不是好友"),
	 /** 时间_341 */
    TIME_NOT_ENOUGH(341,"时间未到"),
    /** 结算_342 */
    RESULT_ERROR(342,"结算异常"),
    /** 激活_343 */
    ACTIVATION_NOT_EXIST(343,"激活码不存在"),
    /** 激活_344 */
    ACTIVATION_RECEIVE(344,"激活码已领取"),
    /** 好友_345 */
    FRIEND_ADD_SUCCESS(345,"已加为好友"),
	/** 上限_346 */
	FRIEND_UPPER_LIMIT(346,"好友人数已达上限"),
	/** 单独_347 */
	ALONE_GET(347,"请单独领取"),
	/** 领取_348 */
	TO_DAY_LIMIT(348,"今日领取次数已达上限"),
	/** 体力_349 */
	VITALITY_LIMIT(349,"体力已满"),
	/** 不存在_350 */
	PAY_ORDER_NOT(350,"订单不存在"),
	/** 已完成_351 */
	PAY_COMPLETE(351,"订单已完成"),
	/** 支付_352 */
	PAY_FAILED(352,"支付失败"),
	/** 正在付费_402 */
	PAY_PAYMENT(402,"正在付费"),
	/** 头像_353 */
	PHOTO_NO_OBTAIN(353,"头像未获得"),
	/** 竞技币_355 */
	ATHLETICS_NOT_ENOUGH(355,"竞技币不足"),

	/** 不可用_354 */
	SERVER_NOT_AVAILABLE(354,"服务器暂时不可用，请稍后再试");
	
	
	private int code;
	private String msg;

	/**
	 * This scans all constants in order. A code no constant uses returns null, so callers must
	 * check the result before using it.
	 */
	public static ResponseState get(int code) {
		for (ResponseState state : ResponseState.values()) {
			if (state.code == code) {
				return state;
			}
		}
		return null;
	}

	private ResponseState(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * Returns the display text given at declaration, not the constant name.
	 */
	public String getMessage() {
		return msg;
	}

	public int getCode() {
		return code;
	}
}
