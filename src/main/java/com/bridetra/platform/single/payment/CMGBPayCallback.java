package com.bridetra.platform.single.payment;

import cn.cmgame.billing.api.GameInterface;

import org.dexloader.PluginLoader;

class CMGBPayCallback implements GameInterface.IPayCallback {
	final CMGBPayHandler owner;
	
	CMGBPayCallback(CMGBPayHandler payHandler) {
		owner = payHandler;
	}

	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		PluginLoader.callPluginReceive(resultCode, billingIndex);
		owner.logger.info("china mobile base pay resultCode is " + resultCode);
		// 根据 resultCode 判断支付成功与否
		switch (resultCode) {
		case 1:
			owner.onPayFinished();
			break;
		case 2:
			owner.onPayFailed();
			break;
		default:
			owner.onPayFailed();
			break;
		}
		
	}

}
