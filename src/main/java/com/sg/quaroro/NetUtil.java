package com.sg.quaroro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.FileClient;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.FriendView;
import com.sg.garrobex.entity.StaticShopEndlessGoods;
import com.sg.garrobex.entity.StaticShopGoods;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.garrobex.entity.UserActive;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.entity.UserDepotMaterial;
import com.sg.garrobex.entity.UserDepotResource;
import com.sg.garrobex.entity.UserEndless;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserEquipment;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserFriend;
import com.sg.garrobex.entity.UserMedal;
import com.sg.garrobex.entity.UserPlaneShopStatus;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSign7;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.entity.UserStoryPattern;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.entity.UserVip;
import com.sg.garrobex.request.AddFriendRequest;
import com.sg.garrobex.request.AddFriendToMailRequest;
import com.sg.garrobex.request.BossFightRequest;
import com.sg.garrobex.request.BossResultRequest;
import com.sg.garrobex.request.BuyDiamondRequest;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuyGoldRequest;
import com.sg.garrobex.request.BuyPlaneRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.garrobex.request.BuyVitalityRequest;
import com.sg.garrobex.request.CancelOrderRequest;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.CompleteTaskRequest;
import com.sg.garrobex.request.ConfigRequest;
import com.sg.garrobex.request.CoreAdvancedRequest;
import com.sg.garrobex.request.CoreLevelUpRequest;
import com.sg.garrobex.request.CoreResRequest;
import com.sg.garrobex.request.CreateOrderRequest;
import com.sg.garrobex.request.DeleteFriendRequest;
import com.sg.garrobex.request.DepotSoldResRequest;
import com.sg.garrobex.request.DesktopVerifyRequest;
import com.sg.garrobex.request.EndlessBuyPropRequest;
import com.sg.garrobex.request.EndlessChallengeFightRequest;
import com.sg.garrobex.request.EndlessChallengeResultRequest;
import com.sg.garrobex.request.EndlessShopBuyRequest;
import com.sg.garrobex.request.EquipAdvancedRequest;
import com.sg.garrobex.request.EquipLevelUpRequest;
import com.sg.garrobex.request.EquipProtectRequest;
import com.sg.garrobex.request.EquipResRequest;
import com.sg.garrobex.request.ExchangeCodeRequest;
import com.sg.garrobex.request.ExpandDepotRequest;
import com.sg.garrobex.request.GainAwardRequest;
import com.sg.garrobex.request.GetActiveAwardRequest;
import com.sg.garrobex.request.GetFriendListRequest;
import com.sg.garrobex.request.GetMailListRequest;
import com.sg.garrobex.request.GetTeamerRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.garrobex.request.LoginRequest;
import com.sg.garrobex.request.MarketBuyRequest;
import com.sg.garrobex.request.OpenStoryRankRequest;
import com.sg.garrobex.request.RankingCapacityRequest;
import com.sg.garrobex.request.RankingEndlessRequest;
import com.sg.garrobex.request.RankingRechargeRequest;
import com.sg.garrobex.request.ReadMailRequest;
import com.sg.garrobex.request.ReceiveOrderRequest;
import com.sg.garrobex.request.ReceiveVitalityAllRequest;
import com.sg.garrobex.request.ReceiveVitalityRequest;
import com.sg.garrobex.request.RecommendFriendRequest;
import com.sg.garrobex.request.RefurbishEndlessShopRequest;
import com.sg.garrobex.request.RefurbishMarketRequest;
import com.sg.garrobex.request.ReplacePhotoRequest;
import com.sg.garrobex.request.SearchFriendRequest;
import com.sg.garrobex.request.SendVitalityToFriendRequest;
import com.sg.garrobex.request.ServerNoticeRequest;
import com.sg.garrobex.request.SignIn7Request;
import com.sg.garrobex.request.SpecialFightRequest;
import com.sg.garrobex.request.SpecialResultRequest;
import com.sg.garrobex.request.StoryFightRequest;
import com.sg.garrobex.request.StoryResultRequest;
import com.sg.garrobex.request.StoryWipeoutRequest;
import com.sg.garrobex.request.TeamerAdvancedRequest;
import com.sg.garrobex.request.TeamerFightRequest;
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.garrobex.request.VerifyMiRequest;
import com.sg.garrobex.request.VerifyRequest;
import com.sg.zalteZo.request.ResponseState;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.CharmPlayer;
import com.sg.cyvidex.gameLogic.game.GEntityManager;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GFriendexpand;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.PowerRankingPlayer;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.scene.CGScreen;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DebugTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.OtherData;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.AdvanceGroup;
import com.sg.cyvidex.gameLogic.scene.group.BlackShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.BossRankAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.EMailGroup;
import com.sg.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.group.SpecialRankAcountGroup;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;

public class NetUtil {
	/**
	 * Multiplier from a paid amount to VIP experience in addRmbUpVipLevel: an amount of 6.58
	 * becomes 65.8 and then 65 points, because the cast drops the fraction.
	 */
	private static final int VIP_RMB_TO_EXP = 10;
	private static final int VIP_LIMIT = 23;
	public static String[] gifStrings;
	/**
	 * Passed unchanged as the timeout argument of every HttpClient.sendRequest call in this class.
	 */
	public static final int timeout = 10000;
	/**
	 * Game server address; it stays null until a verify response (checkToken, checkSession or
	 * DesktopLogin) assigns it, and every game request is sent there.
	 */
	public static String urlGame;
	/**
	 * Configuration server used by checkConfig and getNotice, read from the sg.server system
	 * property when it is set, otherwise the built-in default.
	 */
	public static String urlConfig = System.getProperty("sg.server", "192.168.1.200:13300");
	/**
	 * Base version code and name handed to the config FileClient in checkConfig together with the
	 * version the server reports.
	 */
	public static int baseVersionCode = 5000;
	public static String baseVersinoName = "v1.1.0";
	/**
	 * Verification server; checkConfig replaces it with the server field of a non-maintenance
	 * config response, and the verify calls are sent here.
	 */
	public static String urlCheck = "";
	/**
	 * Session id sent with the game requests; it is 0 until a verify response stores the server's
	 * id, so any game request made before that carries 0.
	 */
	private static long session = 0;
	/**
	 * Player id: DesktopLogin sends it, setOrder passes it as text to initPay, and downloadFail
	 * overwrites it with the server's id and saves it to preferences.
	 */
	public static int userid = 10000;
	/**
	 * Preferences key under which downloadFail stores the user id.
	 */
	private static String key = "userid";
	public static int packType=0;

	public static int getPackType() {
		return packType;
	}

	public static void setPackType(int packType) {
		NetUtil.packType = packType;
	}
	public static boolean isDeskTop = false;
	
	
	
	public static boolean isTeachA=false;//是否为A系列教学
	public static boolean isTeachA() {
		return isTeachA;
	}
	/**
	 * Text for the kbzTip shown by showWeihu and by updateUI on code -100; checkConfig overwrites
	 * it with the config version name when the server reports -1.
	 */
	public static String conString = "kbz";
	public static int isContinue = -1;
    
	/**
	 * Shows the same tip updateUI shows for code -100, built from the current conString; being an
	 * instance method, it needs a NetUtil object to be called.
	 */
	public void showWeihu() {
		kbzTip kbz = new kbzTip(conString);
		GStage.addToLayer(GLayer.top,kbz);
	}
	
	public static String[] getGifStrings() {
		return gifStrings;
	}

	public static void setGifStrings(String[] _gifStrings) {
		gifStrings = _gifStrings;
	}
	/**
	 * Besides registering award handling, this installs the failure handler; only that handler
	 * copies failure codes into netCode and sets over, so it has to be in place before requests
	 * can fail.
	 */
	public static void initNet() {
		GameAward.registDalvoVia();
		Request.initFailHandle();
	}

	public static void setUrlCheck(String urll) {
		urlCheck = urll;
	}

	public static void setUserid(int userid) {
		NetUtil.userid = userid;
	}

	public static String getDownLoadPath() {
		return Gdx.files.getLocalStoragePath();
	}

	public static void closeNet() {
		HttpClient.close();
	}
	
	/**
	 * Only switches to a new LoadingScreen.
	 */
	public static void loginCustomSever() {
		{
			GMain.me.setScreen(new LoadingScreen());
		}
	}
	// 跳转页面，根据不同的用户跳转到不同界面
	public static void jump() {
		// The tutorial-A flow keys off the highest rank reached: rank 1 goes to the CG screen;
		// otherwise menu music starts and a screen is chosen, e.g. rank 2 without tutorial 1 done
		// opens UPGRADE, rank 3 with tutorial 3 done and tutorial 4 not yet done opens MYPLANE,
		// and anything else opens the main menu.
		int rank = GUserData.getUserData().getMaxRank();
		if(isTeachA()){
			if(rank==1){
				GMain.me.setScreen(new CGScreen());
			}else{
				GSound.initMusic(GSound.MUSIC_MENU);
				GSound.playMusic();
				if((rank==2&&isTeachA()&&!UITeach.hasTeach(1))||(!isTeachA()&&!UITeach.hasTeach(11)))
					GMain.me.setScreen(new MainMenuScreen(MainUI.UPGRADE));// 装备引导
				else if(rank==3&&((isTeachA()&&UITeach.hasTeach(3)&&!UITeach.hasTeach(4))||(!isTeachA()&&UITeach.hasTeach(16)&&!UITeach.hasTeach(17))))
					GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));//战机教学
				else
					GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));//主界面
			}
		}else{
		// Other flow: the first unfinished step, checked in the order CG, tutorials 9, 11, 12, 15,
		// 16, 17, 18, 19, picks the screen; with every step done the main menu opens.
		if (!GUserData.getUserData().passCG())
			GMain.me.setScreen(new CGScreen());//剧情CG
		else if(!UITeach.hasTeach(9))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));//主界面教学
		else if(!UITeach.hasTeach(11))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));//战机教学
		else if(!UITeach.hasTeach(12))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));//主界面教学
		else if(!UITeach.hasTeach(15))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));//主界面教学
		else if(!UITeach.hasTeach(16))
			GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
		else if(!UITeach.hasTeach(17))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));//战机教学
		else if(!UITeach.hasTeach(18))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		else if(!UITeach.hasTeach(19))
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		else
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));//主界面
		// Menu music starts only after the CG was passed, so the CGScreen branch above starts
		// without it.
		if(GUserData.getUserData().passCG()){
			GSound.initMusic(GSound.MUSIC_MENU);
			GSound.playMusic();
		}
		}
	}
	/**
	 * This is only as good as netDeviceCheck.
	 */
	public static boolean isHttpConnect() {
		// As netDeviceCheck is initialized below, this returns true on every call unless the field
		// is replaced.
		return netDeviceCheck.check();
	}
	
	public static void checkEmailList(RequestListener l) {
		// Mail is fetched only after the tutorial has ended; attaching the listener after the send
		// still works because the result is delivered later by the update service registered in
		// the Request constructor, not inside getMailList.
		if(GUserData.teachend&&isHttpConnect()){
			NetUtil.Request request=new Request();
			request.getMailList();
			request.addListener(l);
		}
	}
	/**
	 * Asks HttpClient to resend; updateUI uses this for codes 400 to 499.
	 */
	public static void reTry() {
		HttpClient.retryRequest();
	}
	public static void buyExpandDepot(final int code) {
		// The purchase dialog appears only for the depot-full code and while the bag limit is
		// below 400; at 400 or more only the toast further down is shown.
		if (code == ResponseState.DEPOT_FULL.getCode()&& GUserData.getUserData().getBagMax()<400) {
			final DialogManager.SimpleDialog dialog=DialogManager.getInstance().CreateSimpleDialog();
			final Label label=CommonUtils.getTextBitmap("仓库已满", Color.WHITE, 1f);
			dialog.addActor(label);
			CoordTools.centerTo(dialog, label);
			label.moveBy(0, -50);
			dialog.setTxt("是否花费▲[YELLOW]X50[]扩充10点仓库上限？");
			dialog.getTxt().moveBy(0, 30);
			dialog.getBtnBuy().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					// The diamond balance is checked locally first; with fewer than 50 the
					// not-enough dialog opens and no request is sent.
					if (GUserData.getUserData().getDiamond()<50) {
						DialogManager.getInstance().CreateDiamondldNotEnough();
					}else {
						label.remove();
						NetUtil.Request request=new Request();
						request.addListener(new RequestListener() {
							@Override
							public void response(int code) {
								if (code==200) {
									// On success the 50 diamonds are subtracted locally, then
									// records are written around the success toast before the
									// dialog closes.
									GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-50);
									GRecord.writeRecorddata(0);
									CommonUtils.toast("扩充上限成功！", Color.WHITE, 1f);
									GRecord.writeRecord(0);
									dialog.exitAction();
								}
								
								super.response(code);
							}
						});
						// Sent after the listener is attached; the result comes back through
						// updateUI, which calls this listener's response with 200 or, for codes
						// 300 to 399, its failed method.
						request.expandDepot();
					}
				}
			});
			dialog.getBtnCancle().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					label.remove();
					dialog.exitAction();
				}
			});
			
		}
		// Checked independently of the code argument, so any call while the limit is 400 or more
		// shows this toast.
		if (GUserData.getUserData().getBagMax()>=400) {
			CommonUtils.toast("仓库已满！请清理仓库。", Color.WHITE, 1f);
		}
		
	}
	
	/**
	 * Queue of award runnables filled by orderScuess; it starts empty with capacity 1 and is
	 * cleared at the start of each orderScuess response.
	 */
	private static Array<Runnable> orderRunnables=new Array<Runnable>(1);
	public static String[] awards_temp2 = new String[1];
	/**
	 * Returns the live queue rather than a copy, so callers can run and remove the runnables
	 * orderScuess left pending.
	 */
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	/**
	 * Appends without any check and returns true in every case; orderScuess runs the first queued
	 * runnable and the rest wait for callers of getOrderRunnables.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	/**
	 * Adds the experience to the stored total, then scans the static VIP table: for each index i
	 * it looks at entry i+1, stops at the first non-null entry that needs more than the total, and
	 * otherwise records i as the level. With a total of 150, entry 1 needing 100 and entry 2
	 * needing 200, the loop sets 0 and then stops, so the level becomes 0. Null entries are
	 * skipped without stopping the scan, and if the first non-null entry already needs more the
	 * current level is kept.
	 */
	public static boolean addExpUpVipLevel(int experience)
	{
		int curLevel = GUserData.getUserData().getVipLv();
		
		int curExp = GUserData.getUserData().getVipExp();
		curExp += experience;
		GUserData.getUserData().setVipExp(curExp);
		//获取新等级
		for (int i = 0; i < CommonUtils.getStaticVipLevel().length - 1; i++)
		{
			StaticVipLevel vipLevel = CommonUtils.getStaticVipLevel()[i + 1];
			if(vipLevel != null) {
				if(vipLevel.getNeedExp() > curExp) break;
				curLevel = i;
			}

		}
		GUserData.getUserData().setVipLv(curLevel);
		return false;
	}
	
	public static boolean addRmbUpVipLevel(double rmb)
	{

		// The cast truncates toward zero: 6.58 gives 65.8 and then 65 experience.
		int experience = (int) (rmb*VIP_RMB_TO_EXP);
		return addExpUpVipLevel(experience);
	}
	
	/**
	 * Hook run by the Request update service after a request finishes with code 200, while it is
	 * the registered teach listener.
	 */
	public static abstract class TeachListener{
		public void doSomthing() {
		}
	}
	
	
	
	
	/**
	 * Per-call request object: each instance method sends one request, and the outcome is reported
	 * through the static over and netCode pair watched by the update service the constructor
	 * registers. A new Request is needed for each call, since the constructor is what resets over
	 * and registers the watcher.
	 */
	public static class Request {

		/**
		 * Static, so one teach listener serves every Request; it fires after each 200 completion
		 * until addTeachListener is called again.
		 */
		private static TeachListener tListener;
		private RequestListener listener;
		/**
		 * Completion flag and result code shared by all Request instances: response handlers set
		 * netCode to 200 and over to true, the failure handler copies the failure code, and each
		 * constructor resets over to false.
		 */
		private static boolean over = false;
		private static int netCode;
		private GUserData userData = GUserData.getUserData();
		private OtherData otherData = OtherData.instance();

		public Request() {
			GStage.registerUpdateService("net", new GStage.GUpdateService() {
				@Override
				public boolean update(float delta) {
					// Once a response or failure has set over, the code is dispatched through
					// updateUI and the teach hook fires only when the code is 200.
					if (over) {
						updateUI(netCode);
						DebugTools.timeEnd();
						if(tListener != null && netCode == 200) {
							tListener.doSomthing();
						}
					}
					return over;
				}
			});
			// over is reset here so a true left by an earlier request is not taken as this
			// request's result; updateUI(-200) then shows the connecting view, and since listener
			// is still null at this point no callback runs.
			DebugTools.timeBegin();
			over = false;
			updateUI(-200);
		}
		public static void addTeachListener(TeachListener tl) {
			tListener=tl;
		}

		/**
		 * Failures for any request class end up here; only the code is kept, so updateUI decides
		 * the reaction purely from its value.
		 */
		public static void initFailHandle() {
			HttpClient.setFailedHandle(new HttpFailedHandle() {
				
				@Override
				public void handle(Class<? extends ClientBaseRequest> requestClass,
						int code) {
					netCode = code;
					over = true;
				}
			});
		}
		/**
		 * Static variant of GainAward that also toasts the collected award items before flagging
		 * completion; being static, it registers no watcher itself.
		 */
		public static void getAward(String[] awards) {
			HttpClient.sendRequest(new GainAwardRequest(session,awards) {

				@Override
				public void responseHandle(String[] awards) {
					GameAward.addAward(awards);
					CommonUtils.toastAward(GameAward.getAwardItems());
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Codes are checked in this order: -100 maintenance tip, -200 connecting view, exactly 200
		 * success, 100 to 199 back to OpenScreen, 201 to 299 toast and login again, 300 to 399
		 * toast and listener.failed, 400 to 499 toast and retry. The ranged branches return early,
		 * so only -100, -200, 200 and codes outside every range, such as 500, reach
		 * listener.response at the end.
		 */
		public void updateUI(int code) {// 按网络请求结果显示连接状态
			NetView instance = NetView.getInstance();
			if (code == -100) {// 维护
				instance.remove();
				
				kbzTip kbz = new kbzTip(NetUtil.conString);
				
				GStage.addToLayer(GLayer.top,kbz);
				
			} else if (code == -200) {// 开始连接
				instance.show(0);
			} else if (code == 200) {// 连接成功
				instance.remove();
			} else if (code < 200 && code >= 100) {
				// 弹出提示，返回登录界面
				instance.remove();
				GMain.me.setScreen(new OpenScreen());
				CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1);
				return;
			} else if (code < 300 && code >= 200) {
				// 弹出提示，重新登录
				instance.remove();
				CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1);
				login();
				return;
			} else if (code < 400 && code >= 300) {
				instance.remove();
				// The depot-full and vitality codes skip the generic toast because each opens its
				// own purchase flow below.
				if (code!=ResponseState.DEPOT_FULL.getCode()&&code!=ResponseState.VITALITY_ENOUGH.getCode()) {
					CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1);
				}
				
				if (listener != null) {
					// failed receives the shared netCode, which equals code when updateUI is
					// called from the update service.
					listener.failed(netCode);
				}
				if (code==ResponseState.DEPOT_FULL.getCode()) {
					// Passing the same code lets buyExpandDepot take its dialog branch when the
					// bag limit is under 400.
					buyExpandDepot(code);
				}
				if (code == ResponseState.VITALITY_ENOUGH.getCode()) {
					UIFrameImpl.buyEnergy();
				}
				return;
			} else if (code < 500 && code >= 400) {// 重试请求
				instance.remove();
				CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1);
				// The listener is not notified for these codes; the request is retried instead.
				reTry();
				return;
			}
			// Reached by -100, -200, 200 and any code outside the handled ranges; the listener
			// receives the static netCode rather than the code argument.
			if (listener != null) {
				listener.response(netCode);
			}
		}

		/**
		 * Only one listener is kept, so a second call replaces the first; it may be set after the
		 * send call because it is read only when updateUI runs.
		 */
		public void addListener(RequestListener l) {
			listener = l;
		}
		/**
		 * Full login that rebuilds local state from the server: tasks are reset first, each entity
		 * string or array is pushed into GEntityManager, the friends ranking and mail go to
		 * OtherData, and the returned user id is stored in preferences under key before completion
		 * is flagged.
		 */
		public void downloadFail() {
			final Preferences user = CommonUtils.getPrefbs();
			user.getInteger(key, -1);
			HttpClient.sendRequest(new LoginRequest(session) {
				@Override
				public void responseHandle(int userId,
						String[] userTaskProgressesEntity,
						String[] userDepotEquipmentEntity,
						String[] userDepotResourceEntity,
						String[] userDepotMaterialEntity,
						String[] userStoryPatternEntity,
						String[] userTeamerEntity,
						String[] userMailEntity,
						String userPlaneShopStatusEntity,
						String userDayStatisticsEntity,
						String userEndlessGoodsEntity,
						String userEquipmentEntity,
						String userEndlessEntity,
						String userSign25Entity,
						String userSign7Entity,
						String userStoryEntity,
						String userDataEntity,
						String userVipEntity,
						String	userActiveEntity,
						String  userShopEntity,
						String  userMedalEntity
						,int friendsRanking) {
					GTask.resetTask();
					GEntityManager.update(UserTaskProgress[].class, userTaskProgressesEntity);
					GEntityManager.update(UserDepotEquipment[].class, userDepotEquipmentEntity);
					GEntityManager.update(UserDepotResource[].class, userDepotResourceEntity);
					GEntityManager.update(UserDepotMaterial[].class, userDepotMaterialEntity);
					GEntityManager.update(UserVip.class, userVipEntity);
					GEntityManager.update(UserStoryPattern[].class, userStoryPatternEntity);
					GEntityManager.update(UserTeamer[].class, userTeamerEntity);
					GEntityManager.update(UserPlaneShopStatus.class, userPlaneShopStatusEntity);

					GEntityManager.update(UserDayStatistics.class, userDayStatisticsEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					GEntityManager.update(UserEquipment.class, userEquipmentEntity);
					GEntityManager.update(UserEndless.class, userEndlessEntity);
					GEntityManager.update(UserSign7.class, userSign7Entity);
					GEntityManager.update(UserStory.class, userStoryEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserActive.class, userActiveEntity);
					GEntityManager.update(UserShop.class, userShopEntity);
					GEntityManager.update(UserMedal.class, userMedalEntity);
					otherData.initWeekRanking(friendsRanking);
					otherData.initMessageDatas(userMailEntity);
					userid = userId;
					// flush writes the preferences to storage so the stored id persists.
					user.putInteger(key, userid);
					user.flush();
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		/**
		 * Sends the same login request as downloadFail but applies none of the returned entities
		 * and only flags success; updateUI calls it for codes 201 to 299.
		 */
		public void login() {
			final Preferences user = CommonUtils.getPrefbs();
			user.getInteger(key, -1);
			HttpClient.sendRequest(new LoginRequest(session) {
				@Override
				public void responseHandle(int userId,
						String[] userTaskProgressesEntity,
						String[] userDepotEquipmentEntity,
						String[] userDepotResourceEntity,
						String[] userDepotMaterialEntity,
						String[] userStoryPatternEntity,
						String[] userTeamerEntity,
						String[] userMailEntity,
						String userPlaneShopStatusEntity,
						String userDayStatisticsEntity,
						String userEndlessGoodsEntity,
						String userEquipmentEntity,
						String userEndlessEntity,
						String userSign25Entity,
						String userSign7Entity,
						String userStoryEntity,
						String userDataEntity,
						String userVipEntity,
						String	userActiveEntity,
						String  userShopEntity,
						String  userMedalEntity
						,int friendsRanking) {
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}

		/**
		 * Order id from the last setOrder response; orderScuess and orderFail both send it, so
		 * they refer to the most recently created order.
		 */
		private static long orderId;
		public static void setOrderId(long order) {
			orderId = order;
		}

		public static long getOrderId() {
			return orderId;
		}

		private String urString;
		public void setUrString(String url) {
			urString = url;
		}

		public String getUrString() {
			return urString;
		}
		/**
		 * The order id and URL are stored before initPay reads them back; the product id is sent
		 * as a string with a leading zero, so product 5 becomes "05", and the user id is passed as
		 * text.
		 */
		public void setOrder(final short productId) {// 创建订单
			HttpClient.sendRequest(new CreateOrderRequest(session, 0, productId) {
				@Override
				public void responseHandle(String url, long orderId) {
					setOrderId(orderId);
					setUrString(url);
					netCode = 200;
					over = true;
					GMain.crossInterface.initPay("0"+productId, getUrString(), Long.toString(getOrderId())
							, Integer.toString(userid));
				}
			}, urlGame, timeout);
		}

		/**
		 * Queues up to two runnables, one for normal awards and one for gift awards, each also
		 * applying the returned UserData. Only the first queued runnable runs here: with both
		 * arrays non-empty the gift runnable stays in orderRunnables for a later caller of
		 * getOrderRunnables, and empty arrays queue nothing.
		 */
		public void orderScuess() {
			HttpClient.sendRequest(new ReceiveOrderRequest(session,orderId) {
				@Override
				public void responseHandle(final String[] awards,final String[] gifAwards,final String userDataEntity) {
					
					// Clearing first drops runnables left from an earlier order before this
					// order's ones are queued.
					clearOrderRunnable();
					if(awards.length!=0){
						addOrderScuess(new Runnable() {
							@Override
							public void run() {
								GameAward.addAward(awards);
								CommonUtils.toastAward(GameAward.getAwardItems());
								GEntityManager.update(UserData.class, userDataEntity);
							}
						});
					}
					if(gifAwards.length!=0){
						addOrderScuess(new Runnable() {
							@Override
							public void run() {
								GameAward.addAward(gifAwards);
								CommonUtils.toastAward(GameAward.getAwardItems());
								GEntityManager.update(UserData.class, userDataEntity);
							}
						});
					}
					
					if (getOrderRunnables().size>0) {
						getOrderRunnables().get(0).run();
						getOrderRunnables().removeIndex(0);
					}
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Cancels the order stored by setOrder; nothing local changes.
		 */
		public void orderFail() {
			HttpClient.sendRequest(new CancelOrderRequest(session,orderId) {
				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
	}

		/**
		 * Called from the depot-full dialog; the returned UserData replaces the local copy.
		 */
		public void expandDepot() {
			HttpClient.sendRequest(new ExpandDepotRequest(session) {
				@Override
				public void responseHandle(String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
	
		/**
		 * Unlike equip, the core entity is built here and handed to GUserData.updateData instead
		 * of going through GEntityManager.
		 */
		public void equipCore(final int increment) {
			HttpClient.sendRequest(new CoreResRequest(session, increment) {

				@Override
				public void responseHandle(final String userCoreEntity) {
					UserEquipmentCore core = new UserEquipmentCore(userCoreEntity);
					GUserData.getUserData().updateData(core);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void equip(final int increment) {
			HttpClient.sendRequest(new EquipResRequest(session, increment) {

				@Override
				public void responseHandle(final String userEquipmentEntity) {
					GEntityManager.update(UserEquipment.class, userEquipmentEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Only completion is flagged; the protection flag is not mirrored into local data here.
		 */
		public void equipmentProtect(final int increment,final boolean isProtected) {
			HttpClient.sendRequest(new EquipProtectRequest(session, increment,isProtected) {

				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * type is narrowed to a byte for the request, so only values from -128 to 127 are sent
		 * unchanged.
		 */
		public void sell(final int type, final int[] increments) {
			HttpClient.sendRequest(new DepotSoldResRequest(session, (byte) type, increments) {

				@Override
				public void responseHandle(final String userDataEntity) {
					netCode = 200;
					over = true;
					GEntityManager.update(UserData.class, userDataEntity);
				}
			}, urlGame, timeout);
		}
		
		/**
		 * Unlike GainAward, this sends session 0 and does not add the returned awards locally.
		 */
		public void addGold(final String[] awards) {
			HttpClient.sendRequest(new GainAwardRequest( 0,awards) {

				@Override
				public void responseHandle(final String[] awards) {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Core and equipment level-ups both hand the returned depot entry and user data to
		 * AdvanceGroup.initUpgradeEntity.
		 */
		public void corementLevelup(final int increment, final int[] equipUpNeedRes) {
			HttpClient.sendRequest(new CoreLevelUpRequest(session, increment, equipUpNeedRes) {
				@Override
				public void responseHandle(final String userDepotEquipmentEntity,final String userDataEntity) {
					AdvanceGroup.initUpgradeEntity(userDepotEquipmentEntity, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void equipmentLevelup(final int increment, final int[] equipUpNeedRes) {
			HttpClient.sendRequest(new EquipLevelUpRequest(session, increment, equipUpNeedRes) {
				@Override
				public void responseHandle(final String userDepotEquipmentEntity,final String userDataEntity) {
					AdvanceGroup.initUpgradeEntity(userDepotEquipmentEntity,userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Before the returned depot entry and user data are applied, the upgrade resources
		 * attached to the bag equipment with this increment are removed locally.
		 */
		public void equipmentAdvance(final int increment, final int[] equipAdvancedNeedRes) {
			HttpClient.sendRequest(new EquipAdvancedRequest(session, increment, equipAdvancedNeedRes) {
				@Override
				public void responseHandle(final String userDepotEquipmentEntity,final String userDataEntity) {
					GUserData.getUserData().getBagEquipByFlag(increment).removeUpgradeResource();
					GEntityManager.update(UserDepotEquipment.class, userDepotEquipmentEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Besides removing the upgrade resources, the core itself is removed from the bag before
		 * the returned core entity and user data are applied.
		 */
		public void coreequipmentAdvance(final int increment, final int[] equipAdvancedNeedRes) {
			HttpClient.sendRequest(new CoreAdvancedRequest(session, increment, equipAdvancedNeedRes) {
				@Override
				public void responseHandle(final String userDepotCoreEntity,final String userDataEntity) {
					GUserData.getUserData().getBagCoreByFlag(increment).removeUpgradeResource();
					GUserData.getUserData().removeFromBag(increment);
					GEntityManager.update(UserDepotCore.class, userDepotCoreEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
	
		/**
		 * Static, so this call registers no update service itself; its completion is seen only by
		 * a watcher registered through a Request constructor.
		 */
		public static void buyDiamond(final int itemID) {
			HttpClient.sendRequest(new BuyDiamondRequest(session,itemID) {
				@Override
				public void responseHandle(final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The single and ten-draw variants differ only in the request class; both add the returned
		 * awards and apply UserData.
		 */
		public void treasureHunt1() {
			HttpClient.sendRequest(new BuyExpCoreRequest(session) {
				@Override
				public void responseHandle(final String[] awards,final String userDataEntity) {
					GameAward.addAward(awards);
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void treasureHunt10() {
			HttpClient.sendRequest(new BuySuperExpCoreRequest(session) {
				@Override
				public void responseHandle(final String[] awards,final String userDataEntity) {
					GameAward.addAward(awards);
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		/**
		 * Only the returned UserData is applied for the purchase.
		 */
		public void buyGold(final byte itemID) {
			HttpClient.sendRequest(new BuyGoldRequest(session, itemID) {
				@Override
				public void responseHandle(final String userDataEntity) {
					if(!Test.closeTalkingdata){
						String[] goodsNames = {"金币800","金币4800","金币10000","金币60000","金币128000","金币300000"};
						double[] pays = {10.0d,50.0d,100.0d,500.0d,1000.0d,2000.0d};
					}
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The plane award is added through GameAward before the user data is replaced.
		 */
		public void buyPlane(final byte planeShopId) {
			HttpClient.sendRequest(new BuyPlaneRequest(session, planeShopId) {
				@Override
				public void responseHandle(final String award, final String userDataEntity) {
					if(!Test.closeTalkingdata){
						String[] goodsNames = {"","幻影煞星","烈刃猛禽","电掣旋风"};
						double[] pays = {0.0d,480.0d,680.0d,880.0d};
					}
					GameAward.addAward(award);
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void buyEnergy() {
			HttpClient.sendRequest(new BuyVitalityRequest(session) {
				@Override
				public void responseHandle(final String userDataEntity,final String userDayStatistics) {
					GEntityManager.update(UserDayStatistics.class, userDayStatistics);
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The endless prop purchase and the endless fight both return endless goods and user data
		 * and apply both.
		 */
		public void endlessProp(final short resID) {
			HttpClient.sendRequest(new EndlessBuyPropRequest(session, resID) {
				@Override
				public void responseHandle(final String userEndlessGoodsEntity,final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void endlessAttack(final int enemyId) {
			HttpClient.sendRequest(new EndlessChallengeFightRequest(session, enemyId) {
				@Override
				public void responseHandle(final String userEndlessGoodsEntity,final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The request constructor takes enemyId before consumeInsurance, the reverse of this
		 * method's parameter order. Awards are added, then user, endless, endless goods and day
		 * statistics entities are applied, and the returned gold count is stored in GPlayData.
		 */
		public void endlessAccount(final int consumeInsurance,final int enemyId,final int resurrectTime,final int endLessRankScore,final int[] boxType) {
			HttpClient.sendRequest(new EndlessChallengeResultRequest(session, enemyId,consumeInsurance,
					resurrectTime,endLessRankScore,boxType) {
				@Override
				public void responseHandle(final String[] awards,  final int getGoldCount, final String userDataEntity,final String userEndlessGoodsEntity
						,final String userEndlessEntity, final String userDayStatistics) {
					String[] ss = new String[awards.length];
					GameAward.addAward(awards);

					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndless.class, userEndlessEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);

					GEntityManager.update(UserDayStatistics.class, userDayStatistics);
					
					GPlayData.setRankPassGold(getGoldCount);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void buyCharacter(final byte id) {
			HttpClient.sendRequest(new GetTeamerRequest(session, id) {
				@Override
				public void responseHandle(final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					if(!Test.closeTalkingdata){
						String[] ss = {"","巴特利","薇拉","奈亚","琉璃"};
						double[] ds = {0,1000,2000,3000,4000};
					}
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void openChapter(final byte chapter) {// 开放，解锁地图
			HttpClient.sendRequest(new OpenStoryRankRequest(session, chapter) {
				@Override
				public void responseHandle(final String userStoryEntity,final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserStory.class, userStoryEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * over is set after the awards are added, so completion is flagged only once all local
		 * changes are made.
		 */
		public void buyBlackGood(final int blackGoodsId) {
			HttpClient.sendRequest(new MarketBuyRequest(session, blackGoodsId) {
				@Override
				public void responseHandle(final String[] awards,final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					GameAward.addAward(awards);
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Each returned goods string is wrapped in StaticShopGoods and the whole list replaces the
		 * black shop's sell data; an empty array gives an empty list.
		 */
		public void refreshBlackShop(final byte isRefresh) {
			HttpClient.sendRequest(new RefurbishMarketRequest(session, isRefresh) {
				@Override
				public void responseHandle(final String[] staticShopGoodsEntity, final String userShopEntity, final String userDataEntity) {
					GEntityManager.update(UserShop.class, userShopEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					ArrayList<StaticShopGoods> tmpEntitys = new ArrayList<StaticShopGoods>();
					for (int i = 0; i < staticShopGoodsEntity.length; i++) {
						tmpEntitys.add(new StaticShopGoods(staticShopGoodsEntity[i]));
					}
					BlackShopGroup.SellItemDataUtil.initData(tmpEntitys);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void refreshWujing(final byte isRefresh) {//刷新无尽商店
			HttpClient.sendRequest(new RefurbishEndlessShopRequest(session, isRefresh) {
				@Override
				public void responseHandle(final String[] staticShopEndlessGoodsEntity, final String userShopEndlessEntity,final String userDataEntity) {
					GEntityManager.update(UserShopEndless.class, userShopEndlessEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					// Same wrapping as refreshBlackShop, but into StaticShopEndlessGoods for the
					// endless shop.
					ArrayList<StaticShopEndlessGoods> tmpEntitys = new ArrayList<StaticShopEndlessGoods>();
					for (int i = 0; i < staticShopEndlessGoodsEntity.length; i++) {
						tmpEntitys.add(new StaticShopEndlessGoods(staticShopEndlessGoodsEntity[i]));
					}
					
					EndLessShopGroup.SellItemDataUtil.initData(tmpEntitys);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The extended user data is applied here instead of UserData.
		 */
		public void buyWujingGood(final int GoodsId) {
			HttpClient.sendRequest(new EndlessShopBuyRequest(session, GoodsId) {
				@Override
				public void responseHandle(final String[] awards, String userDataExtendEntity) {
					GameAward.addAward(awards);
					GEntityManager.update(UserDataExtend.class, userDataExtendEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Adds the awards exactly as the server returned them.
		 */
		public void land7() {
			HttpClient.sendRequest(new SignIn7Request(session) {
				@Override
				public void responseHandle(final String[] awards, String userSign7Entity) {
					GameAward.addAward(awards);
					GEntityManager.update(UserSign7.class, userSign7Entity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Sends the same sign-in request as land7 but ignores the returned awards and grants a
		 * fixed list chosen by login day 1 to 7; for day 4 that list is a single "Diamond@400"
		 * entry. Any other day count leaves the list null when it is passed to addAward.
		 */
		public void doubleLand7() {
			HttpClient.sendRequest(new SignIn7Request(session) {
				@Override
				public void responseHandle(final String[] awards, String userSign7Entity) {
					GEntityManager.update(UserSign7.class, userSign7Entity);
					String[] string = null;
					switch (GUserData.getUserData().getLoginDays()) {
					case 1:string = new String[] {"Gold@4000"};break;
					case 2:string = new String[] {"Fragment@2@20"};break;
					case 3:string = new String[] {"Equipment@2@-1@1","Equipment@2@-1@1","Fragment@2@20"};break;
					case 4:string = new String[] {"Diamond@400"};break;
					case 5:string = new String[] {"Gold@4000","Equipment@51@-1@1","Equipment@51@-1@1"};break;
					case 6:string = new String[] {"Fragment@2@40"};break;
					case 7:string = new String[] {"Gold@576","Equipment@3@-1@1","Equipment@3@-1@1"};break;
					}
					GameAward.addAward(string);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The fight-start calls for story, boss and special ranks apply the same pair of returned
		 * entities, endless goods and user data, and differ only in request class.
		 */
		public void storyAttack(final byte rankid) {
			HttpClient.sendRequest(new StoryFightRequest(session, rankid) {
				@Override
				public void responseHandle(final String userEndlessGoodsEntity, final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void bossRankAttack(final byte rankid) {
			HttpClient.sendRequest(new BossFightRequest(session, rankid) {
				@Override
				public void responseHandle(int probability, final String userEndlessGoodsEntity, final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void specialRankAttack(final byte rankid) {
			HttpClient.sendRequest(new SpecialFightRequest(session, rankid) {
				@Override
				public void responseHandle(final String userEndlessGoodsEntity, final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		/**
		 * Awards are added first and the resulting GameAward.getAwardItems is then stored in
		 * GPlayData with the gold count, before the user and endless goods entities are applied.
		 */
		public void storyAccount(final byte rankId,final int consumeInsurance,final int resurrectTime ,final int rankStar ,final int rankScore) {
			
			HttpClient.sendRequest(new StoryResultRequest(session, rankId,consumeInsurance,resurrectTime,rankStar,rankScore) {
				@Override
				public void responseHandle(final String[] awards, final int getGoldCount, final String userEndlessGoodsEntity
						, final String userDataEntity) {
					GameAward.addAward(awards);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(getGoldCount);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		public void bossRankAccount(final byte rankId,final int consumeInsurance,final int resurrectTime ,final int rankScore) {
			HttpClient.sendRequest(new BossResultRequest(session, rankId,consumeInsurance,resurrectTime,rankScore) {
				@Override
				public void responseHandle(final String[] awards, final int getGoldCount, final String userEndlessGoodsEntity
						, final String userDataEntity) {
					// The boss result counts as a success only when the server returned at least
					// one award.
					BossRankAcountGroup.setSuccees(awards.length!=0);
					GameAward.addAward(awards);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(getGoldCount);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		public void specialRankAccount(final byte rankId,final int consumeInsurance,final int resurrectTime ,final int rankScore) {
			HttpClient.sendRequest(new SpecialResultRequest(session, rankId,consumeInsurance,resurrectTime,rankScore) {
				@Override
				public void responseHandle(final String[] awards, final int getGoldCount, final String userEndlessGoodsEntity
						, final String userDataEntity) {
					// Same rule as the boss settlement: an empty award array counts as failure.
					SpecialRankAcountGroup.setSuccees(awards.length!=0);
					GameAward.addAward(awards);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(getGoldCount);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}

		/**
		 * After the entities are applied, the static rank selection group refreshes its key count
		 * display.
		 */
		public void storyWipeout(final byte rankid) {
			HttpClient.sendRequest(new StoryWipeoutRequest(session, rankid) {
				@Override
				public void responseHandle(final String[] awards, final int getGoldCount, final String userDataEntity, final String userStoryEntity) {
					
					GameAward.addAward(awards);
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserStory.class, userStoryEntity);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(getGoldCount);
					
					RankSelectGroup.rsGroup.updatekeyNumUI();
					
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}

		public void characterAdvance(final byte id) {
			HttpClient.sendRequest(new TeamerAdvancedRequest(session, id) {

				@Override
				public void responseHandle(final String userTeamerEntity) {
					GEntityManager.update(UserTeamer.class, userTeamerEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void characterLaunch(final byte id) {
			HttpClient.sendRequest(new TeamerFightRequest(session, id) {

				@Override
				public void responseHandle(final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void characterTrain(final byte id) {
			HttpClient.sendRequest(new TeamerTrainRequest(session, id) {
				@Override
				public void responseHandle(final String userTeamerEntity,final String userDataEntity) {
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserTeamer.class, userTeamerEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * The early exit reports a successful completion when isHttpConnect says there is no
		 * connection, so listeners still receive 200; with the check as initialized this path is
		 * not taken.
		 */
		public void getFriendList() {
			if (!isHttpConnect()) {
				netCode = 200;
				over = true;
				return;
			}
			HttpClient.sendRequest(new GetFriendListRequest(session) {

				@Override
				public void responseHandle(final String[] friendViews, final String[] userFriendEntity) {
					
					GFriend.clearFriends();// 初始化
					
					GEntityManager.update(FriendView[].class, friendViews);
					// 用于装载UserFriend
					
					UserFriend[] friendView = new UserFriend[userFriendEntity.length];
					// Each raw friend string becomes a UserFriend and the whole array goes to
					// GFriendexpand, while the view strings are loaded through GEntityManager.
					for (int i = 0; i < userFriendEntity.length; i++)
					{
						friendView[i] = new UserFriend(userFriendEntity[i]);
					}
					
					GFriendexpand.updateData(friendView);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * The charm, power and endless rankings follow one pattern: clear the list, store the
		 * player's own rank, wrap each string in FriendView and hand the array over.
		 */
		public void getCharmPlayerList() {
			HttpClient.sendRequest(new RankingRechargeRequest(session) {

				@Override
				public void responseHandle(final String[] friendViews, final int selfRank) {
					
					CharmPlayer.clearFriends();
					
					GUserData.getUserData().setCharmRankNum(selfRank);
					
					FriendView[] friendView = new FriendView[friendViews.length];
					for (int i = 0; i < friendViews.length; i++)
					{
						friendView[i] = new FriendView(friendViews[i]);
					}
					
					CharmPlayer.updateData(friendView);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void getPowerRankingList() {
			HttpClient.sendRequest(new RankingCapacityRequest(session) {

				@Override
				public void responseHandle(final String[] friendViews, final int selfRank) {
					
					PowerRankingPlayer.clearFriends();
					
					GUserData.getUserData().setPowerRankNum(selfRank);
					
					FriendView[] friendView = new FriendView[friendViews.length];
					for (int i = 0; i < friendViews.length; i++)
					{
						friendView[i] = new FriendView(friendViews[i]);
					}
					
					PowerRankingPlayer.updateData(friendView);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Same handling as getFriendList, without the connection check.
		 */
		public void getFriendListLeader() {
			HttpClient.sendRequest(new GetFriendListRequest(session) {

				@Override
				public void responseHandle(final String[] friendViews, final String[] userFriendEntity) {
					
					GFriend.clearFriends();// 画面初始化
					
					GEntityManager.update(FriendView[].class, friendViews);
					// 用于装载UserFriend
					UserFriend[] friendView = new UserFriend[userFriendEntity.length];
					for (int i = 0; i < userFriendEntity.length; i++)
					{
						friendView[i] = new UserFriend(userFriendEntity[i]);
					}
					
					GFriendexpand.updateData(friendView);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		
		public void getEndLessListLeader() {
			HttpClient.sendRequest(new RankingEndlessRequest(session) {

				@Override
				public void responseHandle(final String[] friendViews, final int selfRank) {
					
					RankingEndLessPlayer.clearFriends();
					
					GUserData.getUserData().setEndLessRankNum(selfRank);
					
					FriendView[] friendView = new FriendView[friendViews.length];
					for (int i = 0; i < friendViews.length; i++)
					{
						friendView[i] = new FriendView(friendViews[i]);
					}
					
					RankingEndLessPlayer.updateData(friendView);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Recommendations replace the list held by GFriend; only views are returned, no UserFriend
		 * records.
		 */
		public void recommendFriends() {
			HttpClient.sendRequest(new RecommendFriendRequest(session) {
				@Override
				public void responseHandle(final String[] friendViews) {
					GFriend.clearFriends();// 初始化
					
					GEntityManager.update(FriendView[].class, friendViews);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Only the single returned friend record is refreshed in GFriendexpand.
		 */
		public void sendVitality(final int id) {
			HttpClient.sendRequest(new SendVitalityToFriendRequest(session,id) {
				@Override
				public void responseHandle(final String friend) {
					// 用于装载UserFriend
					UserFriend userFriend = new UserFriend(friend);
					
					GFriendexpand.updateData(userFriend);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * The search result is one view string, loaded into the cleared friend list through the
		 * array entity type.
		 */
		public void searchName(final int parseInt) {
			HttpClient.sendRequest(new SearchFriendRequest(session,parseInt) {
				@Override
				public void responseHandle(final String friend) {
					
					GFriend.clearFriends();// 初始化
					
					GEntityManager.update(FriendView[].class, friend);
					
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void deleteFriend(final int id) {
			HttpClient.sendRequest(new DeleteFriendRequest(session,id) {
				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void addFriend(final int id) {
			HttpClient.sendRequest(new AddFriendRequest(session,id) {
				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Mail data goes to EMailGroup; checkEmailList sends this request.
		 */
		public void getMailList() {
			HttpClient.sendRequest(new GetMailListRequest(session) {
				@Override
				public void responseHandle(final String[] mails) {
					EMailGroup.initMessageData(mails);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * After the awards are added, EMailGroup.updateOne refreshes the mail view.
		 */
		public void getMailReward(final long mailID) {
			HttpClient.sendRequest(new ReadMailRequest(session, mailID) {
				@Override
				public void responseHandle(final String[] awards) {
					GameAward.addAward(awards);
					netCode = 200;
					EMailGroup.updateOne();
					over = true;
				}
			}, urlGame, timeout);
		}
		public void getMailAddFriend(final long mailID) {
			HttpClient.sendRequest(new AddFriendToMailRequest(session, mailID) {
				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Awards are always added; when mails come back, the first award string is split at its
		 * first "@" and everything after it is toasted as the vitality gain, so "Gold@4000" shows
		 * "4000" and "Fragment@2@20" shows "2@20".
		 */
		public void getMailItem_yijian() {
			HttpClient.sendRequest(new ReceiveVitalityAllRequest(session) {
				@Override
				public void responseHandle(final String[] awards,final String[] userMailView,int errorCode) {
					GameAward.addAward(awards);
					netCode = 200;
					over = true;
					if(userMailView.length != 0){
						String mString=awards[0].split("@")[0];
						String mString2=awards[0].substring(mString.length()+1, awards[0].length());
						CommonUtils.toast("体力 +"+mString2, Color.CYAN, 1);
						EMailGroup.updateSrengthList(userMailView);
					}
					
				}
			}, urlGame, timeout);
		}
		/**
		 * The errorCode is mapped to a ResponseState and any state other than OK is toasted, while
		 * the request itself still completes with 200; returned mails are turned into ids through
		 * OtherDataUtil to update the message list.
		 */
		public void getFriendReward(final long mailID) {
			HttpClient.sendRequest(new ReceiveVitalityRequest(session, mailID) {
				@Override
				public void responseHandle(final String[] awards,final String[] userMailView,int errorCode) {
					GameAward.addAward(awards);
					netCode = 200;
					over = true;
					ResponseState state = ResponseState.get(errorCode);
					if (state!=ResponseState.OK) {	
						CommonUtils.toast(state.getMessage(), Color.WHITE, 1f);
					}
					EMailGroup.updateOne();
					if(errorCode==ResponseState.FRIEND_ADD_SUCCESS.getCode()){
					}
					if(userMailView.length != 0){
						EMailGroup.changeMessageData(OtherData.OtherDataUtil.getMessageDataID(userMailView));
					}
						
				}
			}, urlGame, timeout);
		}
		
		public void GainAward(final String[] awards) {//直接获得该awards
			HttpClient.sendRequest(new GainAwardRequest(session,awards) {

				@Override
				public void responseHandle(final String[] awards) {
					GameAward.addAward(awards);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * The statistics hook runs with the task id before the awards are added; CompleteActive
		 * tags the same hook as an activity task.
		 */
		public void CompleteTask(final int id) {
			HttpClient.sendRequest(new CompleteTaskRequest(session, id) {
				@Override
				public void responseHandle(final String[] awards) {
					Test.gameTaskCompleteGetRewordStatistical(id);
					GameAward.addAward(awards);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void CompleteActive(final int id) {
			HttpClient.sendRequest(new GetActiveAwardRequest(session, id) {
				@Override
				public void responseHandle(final String[] awards, final String userActiveEntity) {
					Test.gameTaskCompleteGetRewordStatistical(id,"活跃");
					GameAward.addAward(awards);
					GEntityManager.update(UserActive.class, userActiveEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Static array passed as the third argument of every exchange-code request; it starts
		 * empty.
		 */
		public static String[] ExchangeCode=new String[0];
		public void getAwardsByCode(final String code) {
			HttpClient.sendRequest(new ExchangeCodeRequest(session, code,ExchangeCode) {
				@Override
				public void responseHandle(final String[] awards) {
					GameAward.addAward(awards);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		/**
		 * Verification path sent to urlCheck with session 0: it stores the game server and session
		 * id used by all game requests and passes the user info JSON to GMain.crossInterface.
		 */
		public void checkToken(String token) {
			HttpClient.sendRequest(new VerifyRequest(0, token) {
				@Override
				public void responseHandle(String server, long sessionId,String userInfoJson) {
					NetUtil.urlGame = server;
					NetUtil.session = sessionId;
					GMain.crossInterface.setUserInfo(userInfoJson);
					netCode = 200;
					over = true;
				}
			}, urlCheck, timeout);
		}
		
		/**
		 * Variant that takes a uid and an external session string, with 1 as the first request
		 * argument; it stores server and session the same way but receives no user info.
		 */
		public void checkSession(long uid, String miSession) {
			HttpClient.sendRequest(new VerifyMiRequest(1, uid, miSession) {
				@Override
				public void responseHandle(String server, long sessionId) {
					NetUtil.urlGame = server;
					NetUtil.session = sessionId;
					netCode = 200;
					over = true;
				}
			}, urlCheck, timeout);
		}
		/**
		 * Desktop variant that identifies the player by NetUtil.userid and stores server and
		 * session like the other verify calls.
		 */
		public void DesktopLogin() {
			HttpClient.sendRequest(new DesktopVerifyRequest(0, NetUtil.userid) {
				@Override
				public void responseHandle(String server, long sessionId) {
					NetUtil.urlGame = server;
					NetUtil.session = sessionId;
					netCode = 200;
					over = true;
				}
			}, urlCheck, timeout);
		}
		
		public void headPhoto(int headId) {
			HttpClient.sendRequest(new ReplacePhotoRequest(session, headId) {
				@Override
				public void responseHandle(String userDataExtendEntity) {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * Sent to urlConfig rather than the game server; only completion is flagged.
		 */
		public static void getNotice() {
			HttpClient.sendRequest(new ServerNoticeRequest(0) {
				@Override
				public void responseHandle(String notice) {
					netCode = 200;
					over = true;
				}
			}, urlConfig, timeout);
		}

		// 启动时调用后，显示升级，显示维护，未升级正常登录
		public void checkConfig() {
			HttpClient.sendRequest(new ConfigRequest() {
				@Override
				public void responseHandle(int configVersionCode, String configVersionName, String configUrl, String md5, 
						String server,int noticeVersionCode, String noticeVersionName,String noticeUrl) {
					// A version code of -1 marks maintenance: the version name becomes the tip
					// text, code -100 makes updateUI show that tip, and the listener then receives
					// -100.
					if (configVersionCode == -1) {
						final String name = configVersionName;
						conString = name;
						netCode = -100;
						over = true;
					} else {	
						// Otherwise two FileClients are built, one for the notice file and one for
						// the config file with its md5 and both base and new versions, a
						// DownLoadView takes them, and the returned server becomes urlCheck for
						// the verify calls.
						FileClient broadcastClient = new FileClient(noticeUrl, getDownLoadPath(), "daydayup_notice", noticeVersionName,
								noticeVersionCode);
						FileClient configClient = new FileClient(configUrl, md5, getDownLoadPath(), "daydayup",
								baseVersionCode, baseVersinoName, configVersionCode, configVersionName);
						DownLoadView dview=new DownLoadView(broadcastClient,configClient);
						GStage.addToLayer(GLayer.top,dview);
						urlCheck = server;
						netCode = 200;
						over = true;
					}
				}
			}, urlConfig, timeout);
		}

	}
		
	/**
	 * Decides isHttpConnect(): the game may send, as HttpClient's own check says.
	 */
	static HttpClient.NetDeviceCheck netDeviceCheck = new HttpClient.NetDeviceCheck() {
		@Override
		public boolean check() {
			// No device test is made; every call reports a connection.
			return true;
		}
	};

	/**
	 * Callbacks invoked from updateUI: response gets 200, -100 and codes outside the handled
	 * ranges, failed gets codes 300 to 399; both do nothing by default, so subclasses override
	 * only what they need.
	 */
	public static abstract class RequestListener {
		public void response(int code) {
		}

		public void failed(int code) {
		}
	}
}
