// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.control;

public enum EventType {
	ET_BackToLastView, ET_ConfirmSendSMS, ET_GOAlipayView, ET_GOWoReaderView, ET_GOCPWoShopView,
	ET_UploadYeeCardPay, ET_UploadEndPay, ET_StartYeeCardPay, ET_EndYeeCardPay, ET_UploadGameCardPay,
	ET_UploadGameCardPayEnd, ET_StartGameCardPay, ET_EndGameCardPay, ET_GOCMMMView, ET_GOCMGBView,
	ET_GOTencentMMView, ET_CM_YBK_VIEW
}
