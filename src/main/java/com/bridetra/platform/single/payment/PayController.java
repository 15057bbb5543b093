package com.bridetra.platform.single.payment;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.control.ViewType;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.manager.SdkManager;
import com.bridetra.platform.single.protocol.ProtocolBuilder;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PreferenceUtils;
import com.bridetra.platform.single.util.ResourceUtils;
import com.bridetra.platform.single.view.dialog.DkDialogFactory;

public class PayController implements PayDispatcher {
	private WoShopView woShopView;
	private SmsView smsView;
	private AlipayView alipayView;
	private TencentMMView tencentView;
	private TencentPayView tencentPayView;
	private YeeCardView yeeCardView;
	private GameCardView gameCardView;
	private WoReaderView woReaderView;
	private CMMMView cmmmView;
	private CMGBPayHandler cmgbPayHandler;
	private PayView payView;
	IDKSDKCallBack callback = null;
	Dialog tipDialog;
	private PreferenceUtils preferences;
	private int payCode = 0;

	public PayController() {

		smsView = new SmsView();
		woShopView=new WoShopView();
	}


	@Override
	public void reset() {

	}
	@Override
	public void startPay(int payCode, IDKSDKCallBack callback) {

		this.payCode = payCode;
		this.callback = callback;
		SdkManager.getInstance().getController().showPayView();
	}

	@Override
	public void onRechargeResult(int code, DKOrderInfoData dKOrderInfoData) {
		if (callback != null) {
			if((dKOrderInfoData!=null && dKOrderInfoData.getDkOrderPayChannel()==DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP)||
					(dKOrderInfoData!=null && dKOrderInfoData.getDkOrderPayChannel()==DKOrderPayChannelData.DK_ORDER_CHANNEL_CM_GB)||
					code==3010||code==3014){
				Logger.getLogger(PayController.class.getName()).info("onPlatformRechargeResult DKOrderInfoData:" + dKOrderInfoData + " code:" + code);
				if(dKOrderInfoData!=null){
					boolean isPaySuccess =dKOrderInfoData.getDkOrderStatus() != null && dKOrderInfoData.getDkOrderStatus() == DKOrderStatus.DK_ORDER_STATUS_SUCCESS;
					PreferenceUtils.getInstance(SdkManager.getInstance().getController().getActivity()).savePayResult(dKOrderInfoData.getDkOrderId(), dKOrderInfoData.getPayChannelString(), isPaySuccess);
				}else{
					PreferenceUtils.getInstance(SdkManager.getInstance().getController().getActivity()).savePayResult("","",false);
				}
				String returnCode = ProtocolBuilder.getInstance().buildPayResult(code, dKOrderInfoData);
				callback.onResponse(returnCode);
			} else {
				final Activity act=SdkManager.getInstance().getController().getActivity();
				if(act!=null && !act.isFinishing()){
					SdkManager.getInstance().getController().getActivity().hideProgress();
					tipDialog = DkDialogFactory.from(act).createConfirm("\u6e29\u99a8\u63d0\u793a",
							"\n\u8d2d\u4e70\u672a\u6210\u529f,\u8bf7\u8fd4\u56de\u6e38\u620f\u91cd\u65b0\u8d2d\u4e70\n",
							"\u8fd4\u56de\u6e38\u620f", new PayFailDialogListener(this, dKOrderInfoData, code, act), false,
							"DKPayController.onPlatformRechargeResult").show();
					tipDialog.findViewById(ResourceUtils.getId(act, "dkMainHeadBack")).setVisibility(View.GONE);
					((TextView) tipDialog.findViewById(ResourceUtils.getId(act, "dk_dialog_tv_main"))).setGravity(Gravity.CENTER);
				}
			}
		}
	}

	@Override
	public void dispatchEvent(ViewType from, EventType type, Object msg, int delay) {
		switch (type) {

		case ET_ConfirmSendSMS:
			if (smsView == null) {
				smsView = new SmsView();
			}
			smsView.sendSms(msg, delay);
			break;
		case ET_GOAlipayView:
			if (alipayView == null) {
				alipayView = new AlipayView();
			}
			alipayView.startAlipay(msg, delay);
			break;
		case ET_GOWoReaderView:
			if (woReaderView == null) {
				woReaderView = new WoReaderView();
			}
			woReaderView.startWoReaderPay(msg);
			break;			
		case ET_GOCPWoShopView:
			if (woShopView == null) {
				woShopView = new WoShopView();
			}
			woShopView.startWoShopPay(msg);
			break;
		case ET_UploadYeeCardPay:
			if (yeeCardView == null) {
				yeeCardView = new YeeCardView();
			}
			yeeCardView.onYeeCardEvent(from, type, msg, delay);
			break;

		case ET_UploadEndPay:
			SdkManager.getInstance().getController().handleEvent(type, msg, delay);
			break;
		case ET_StartYeeCardPay:
			if (yeeCardView == null) {
				yeeCardView = new YeeCardView();
			}
			yeeCardView.onYeeCardEvent(from, type, msg, delay);
			break;
		case ET_EndYeeCardPay:
			SdkManager.getInstance().getController().handleEvent(type, msg, delay);
			break;
		case ET_UploadGameCardPay:
			if (gameCardView == null) {
				gameCardView = new GameCardView();
			}
			gameCardView.onGameCardEvent(from, type, msg, delay);
			break;
		case ET_UploadGameCardPayEnd:
			SdkManager.getInstance().getController().handleEvent(type, msg, delay);
			break;
		case ET_StartGameCardPay:
			if (gameCardView == null) {
				gameCardView = new GameCardView();
			}
			gameCardView.onGameCardEvent(from, type, msg, delay);
			break;
		case ET_EndGameCardPay:
			SdkManager.getInstance().getController().handleEvent(type, msg, delay);
			break;
		case ET_GOCMMMView:
			if (cmmmView == null) {
				cmmmView = CMMMView.getInstance();
			}
			cmmmView.startCmmmPay(msg);
			break;
		case ET_GOCMGBView:
			cmgbPayHandler = CMGBPayHandler.getInstance(SdkManager.getInstance().getController().getActivity());
			cmgbPayHandler.onOrderIntent(msg);
			break;
		case ET_GOTencentMMView: {

			PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(SdkManager.getInstance().getController().getActivity());
			int tencentpayType = preferenceUtils.getInt("tencentpay_type", 0);
			if (1 == tencentpayType) {
				if (tencentPayView == null) {
					tencentPayView = new TencentPayView();
				}
				tencentPayView.startTencentPay(msg);
			} else {
				if (tencentView == null) {
					tencentView = new TencentMMView();
				}
				tencentView.startTencentMMPay(msg);
			}
			break;
		}
		case ET_CM_YBK_VIEW: {
			CMYBKView ybkView = new CMYBKView();
			ybkView.startYbkPay(msg);

			break;
		}
		default:
			break;
		}
	}

	public IDKSDKCallBack getCallBack(){
		return callback;
	}
}
