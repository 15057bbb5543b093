package com.bridetra.platform.single.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.control.ViewType;
import com.bridetra.platform.single.data.DiscountStore;
import com.bridetra.platform.single.data.PayRecordStore;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.manager.ChannelConfig;
import com.bridetra.platform.single.manager.SdkManager;
import com.bridetra.platform.single.net.HttpRequester;
import com.bridetra.platform.single.net.NetworkUtils;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.protocol.ProtocolBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.IdGenerator;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PreferenceUtils;
import com.bridetra.platform.single.util.RandomUtils;
import com.bridetra.platform.single.util.ResourceUtils;
import com.bridetra.platform.single.util.StringUtils;
import com.bridetra.platform.single.util.WeixinUtils;
import com.bridetra.platform.single.view.channel.InitParams;

import org.dexloader.PluginLoader;

/**
 * 中国移动单机支付接入
 */
public class CMGBPayHandler {
	
	private static CMGBPayHandler instance;
	
	static Activity activity;
	
	Logger logger = Logger.getLogger(CMGBPayHandler.class.getSimpleName());
	
	private PayOrder order;
	
	PayOrder propsOrder ;
	
	private DKCMGBData cmgbData;
	
	private CMGBPayHandler(Activity activity) {
		if (CMGBPayHandler.activity == null) {
			CMGBPayHandler.activity = activity;
		}
	}
	
	public static CMGBPayHandler getInstance(Activity activity) {
		CMGBPayHandler.activity = activity;
		if (null == instance) {
			instance = new CMGBPayHandler(activity);
		}
		
		return instance;
	}
	
	private void requestOrder(String orderId, boolean needPrice) {
		String request = "";
		if (needPrice) {
			request = ProtocolBuilder.getInstance().buildPayResultRequest(
					order.payChannel, orderId, order.getPrice(),
					order.productId, "",
					order.productName, order.userData);
		} else {
			request = ProtocolBuilder.getInstance().buildOrderRequest(
					order.payChannel, orderId, order.getPrice(),
					order.productId, "",
					order.productName, order.userData);
		}
		
		HttpRequester.getInstance().post("http://sdk.example/standalone/makeOrder", 3,
				request, null);
	}
	
	/**
	 * 弹出中国移动支付计费点，进行支付
	 */
	private void doBilling() {
		int propsType = cmgbData.getPropsType();//计费方式
		if (!cmgbData.isRepeated()) {
			PluginLoader.callPluginBilling();
			GameInterface.doBilling(activity, cmgbData.isUserSms(), false,
					cmgbData.getBillingIndex(), cmgbData.getCpParam(), payCallback);
		} else {
			if (2 == propsType
					|| 1 == propsType
					|| 4 == propsType) {
				PluginLoader.callPluginBilling();
				GameInterface.doBilling(activity,
						2, propsType, cmgbData.getBillingIndex(), cmgbData.getCpParam(),
						payCallback);
			} else {
				PluginLoader.callPluginBilling();
				GameInterface.doBilling(activity, cmgbData.isUserSms(),
						cmgbData.isRepeated(), cmgbData.getBillingIndex(), cmgbData.getCpParam(),
						payCallback);
			}
		}
	}
	
	/**
	 * 中国移动单机支付回调方法
	 */
	private GameInterface.IPayCallback payCallback = new CMGBPayCallback(this);
	
	public void onOrderIntent(Object... obj) {
		Intent intent = (Intent) obj[0];
		order = (PayOrder) intent.getSerializableExtra("order");
		cmgbData = ((InitParams) intent.getSerializableExtra("channel_view_value")).getCmgbData();
		// 生成订单号
		String orderId = RandomUtils.randomString(15
				);
		
		order.setOrderId(orderId);
		order.setPayChannel("gb_sdk");
		
		if(NetworkUtils.isConnected()) {
			requestOrder(orderId, false);
		}
		
		PayRecordStore.getInstance(activity).saveOrder(order);
		doBilling();
	}
	
	/**
	 * 初始化计费SDK
	 */
	public void initSdk(String... params) {
		try {
			if (null != params && params.length == 3) {
				if(params[0] != null) {
					PluginLoader.callPluginInit(activity);
					GameInterface.initializeApp(activity, params[0], params[1], params[2], null, null);
				} else {
					PluginLoader.callPluginInit(activity);
					GameInterface.initializeApp(activity);
				}
			} else {
				PluginLoader.callPluginInit(activity);
				GameInterface.initializeApp(activity);
			}
		} catch (Exception e) {
		}
		
		DKSingleSDKSettings.GAMEBASE_SDK_INIT_IS_OK = true;
	}
	
	/**
	 * 支付成功回调
	 */
	final void onPayFinished() {
		if(NetworkUtils.isConnected()) {
			requestOrder(order.orderId, true);
		}
		
		String requestId = IdGenerator.generateRequestId();
		// 计费点为基地的计费点的时候统计
		if (ChannelConfig.getInstance().isGameBaseBilling()) {
			PayRecordStore.getInstance(activity).recordPay(requestId, "game_base", 
					order.getPrice(), false);
		}
		// 统计移动支付成功情况
		PayRecordStore.getInstance(activity).recordChannelPay(requestId, DKSingleSDKSettings.PHONE_MNC, 
				order.payChannel, order.getPrice(), false);
		DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
		dkOrderInfoData.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CM_GB);
		dkOrderInfoData.setDkOrderPrice(order.getPrice());
		dkOrderInfoData.setDkOrderProductId(order.productId);
		dkOrderInfoData.setDkOrderId(order.orderId);
		dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
		dkOrderInfoData.setPayChannelString(order.payChannel);
		SdkManager.getInstance().getController().getPayDispatcher().onRechargeResult(3010,dkOrderInfoData);
		SdkManager.getInstance().getController().getActivity().finish();
	}

	String price;
	boolean discounted;

	public void loadPayConfig() {
		price = DiscountStore.getInstance(activity).getDiscount();
		if(!"1.00".equals(price) && StringUtils.haveContent(price)) {
			discounted = true;
		}
		startTencentPay();
	}
	
	private void startTencentPay() {
		GamePropsInfo info = (GamePropsInfo) activity.getIntent().
				getSerializableExtra("cp_to_bridetra_data");
		setPropsInfo(info);
		String payName = PreferenceUtils.getInstance(activity).
				getString("tencentpay_name", "tencentmm");
		propsOrder.setPayChannel(payName);
		PayOrder tempOrder = new PayOrder(activity);
		tempOrder.setPayChannel(propsOrder.payChannel);
		tempOrder.setOrderId(propsOrder.orderId);
		tempOrder.setProductId(propsOrder.productId);
		tempOrder.subject = propsOrder.subject;
		tempOrder.setProductName(propsOrder.productName);
		tempOrder.userData = propsOrder.userData;
		tempOrder.setPrice(propsOrder.price);
		tempOrder.setOriginalPrice(propsOrder.getPrice());
		if(discounted) {
			tempOrder.setPrice(StringUtils.discoutPrice(tempOrder.getPrice(), price));
		}
		if(!"1.00".equals(price) && StringUtils.haveContent(price)) {
			tempOrder.discountTag = "DK" + price.substring(price.indexOf(".") +1) + "DK";
		}
		SdkManager.getInstance().getController().getActivity().postEvent(ViewType.VT_PayMainBaseView, EventType.ET_GOTencentMMView, tempOrder, 1);	
	}
	
	public void onPayFailed() {
		DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
		dkOrderInfoData.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CM_GB);
		dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
		dkOrderInfoData.setDkOrderId(order.orderId);
		dkOrderInfoData.setDkOrderPrice(order.getPrice());
		dkOrderInfoData.setDkOrderProductId(order.productId);
		dkOrderInfoData.setPayChannelString(order.payChannel);
		if(activity.getIntent().getBooleanExtra("need_weinxin_show", false)) {
			WeixinUtils.showWeixinPay();
			return;
		} else if(SdkManager.getInstance().getController().getActivity().getIntent().getBooleanExtra("need_cashier_desk_show", false)) {
			Toast.makeText(activity, ResourceUtils.getString(activity, "dk_payment_order_failed_choice_other"), 
					Toast.LENGTH_SHORT).show();
			SdkManager.getInstance().getController().getActivity().getIntent().putExtra("need_cashier_desk_show", false);
			return;
		} 
		SdkManager.getInstance().getController().getPayDispatcher().onRechargeResult(3011, dkOrderInfoData);
		Toast.makeText(activity, ResourceUtils.getString(activity, "dk_payment_order_failed"), 
				Toast.LENGTH_LONG).show();
		SdkManager.getInstance().getController().getActivity().finish();
	}
	
	public void setPropsInfo(GamePropsInfo propsInfo) {
		propsOrder = new PayOrder(activity);
		propsOrder.setPrice(propsInfo.getPrice());
		propsOrder.setProductName(propsInfo.getTitle());
		propsOrder.setProductId(propsInfo.getPropsId());
		propsOrder.subject = propsInfo.getTitle();
		propsOrder.userData = propsInfo.getUserdata();
		propsOrder.setStatus("0");
		propsOrder.createTime = System.currentTimeMillis();
	}
}
