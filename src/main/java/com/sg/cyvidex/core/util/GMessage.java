/*
 * Runs the in-app purchase flow and applies its results. send stores the chosen pay index, then
 * either calls GMain.crossInterface.pay directly or, for one channel and pay-way setting, first
 * shows an overlay with two payment buttons. sendSuccess waits briefly on the stage, requests the
 * award list for that index, and on a 200 response applies follow-ups: VIP progress through
 * addRmb, plane changes, and callbacks queued by other groups. sendFail may retry once; otherwise
 * it shows a failure toast and runs pending callbacks. All state is static: payIndex carries the
 * purchase from send to the result handlers, comefrom and buyFirst steer branches, and two
 * runnable arrays hold deferred work.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.db.entity.UserVip;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.LoginGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.gameTest.Test;
import com.sg.jalriro.db.cache.SessionManager;
import com.badlogic.gdx.utils.Align;

public class GMessage {
    public static final int CHANNAL_YINGYONGBAO = 0;//应用宝
    public static final int CHANNAL_YOUXIZHONGXIN = 1;//游戏中心
    public static final int CHANNAL_YINGYONGSHICHANG = 2;//应用市场
    public static final int CHANNAL_QQLIULANQI = 3;//QQ浏览器
    public static final int CHANNAL_OPPO = 4;//oppo
    public static final int CHANNAL_LESHIYINGYONG = 5;//乐视应用
    public static final int CHANNAL_MEIZU = 6;//魅族
    public static final int CHANNAL_MUZHIWAN = 7;//拇指玩
    public static final int CHANNAL_WANDOUJIA = 8;//豌豆荚
    public static final int CHANNAL_DANGLE = 9;//当乐
    public static final int CHANNAL_WIFI = 10;//wifi
    public static final int CHANNAL_91SJZHUSHOU = 11;//91手机助手
    public static final int CHANNAL_BAIDUTIEBA = 12;//百度贴吧
    public static final int CHANNAL_BRIDETRA = 13;//多酷
    public static final int CHANNAL_BAIDUSHOUJIZHUSHOU = 14;//百度手机助手
    public static final int CHANNAL_UC = 15;//uc
    public static final int CHANNAL_4399 = 16;//4399
    public static final int CHANNAL_ANZHI = 17;//安智
    public static final int CHANNAL_YINGYONGHUI = 18;//应用汇
    public static final int CHANNAL_ZHUOYISHICHANG = 19;//卓易市场
    public static final int CHANNAL_SOUHUSHIPIN = 20;//搜狐视频
    public static final int CHANNAL_360 = 21;//360
    public static final int CHANNAL_PPTV = 22;//pptv
    public static final int CHANNAL_HUAWEI = 23;//华为
    public static final int CHANNAL_JINLIAORUAN = 24;
    public static final int CHANNAL_JINLIYOUXIDATING = 25;//金立游戏大厅
    public static final int CHANNAL_KUGOU = 26;//酷狗
    public static final int CHANNAL_SANXING = 27;//三星
    public static final int CHANNAL_SOUGOU = 28;//搜狗
    public static final int CHANNAL_XIAOMI = 29;//小米
    public static final int CHANNAL_LIANXIANGLESHANGDIAN = 30;//联想乐商店
    public static final int CHANNAL_LIANXIANGYOUXIZHONGXIN = 31;//联想游戏中心
    public static final int CHANNAL_MEITU = 32;//美图
    public static final int CHANNAL_BUBUGAO = 34;//步步高
    public static final int CHANNAL_IQIYI = 35;//爱奇艺
    public static final int CHANNAL_YOUKU = 36;//优酷
    public static final int CHANNAL_KUPAI = 37;//酷派
    public static final int CHANNAL_ALI = 38;//阿里
    public static final int CHANNAL_SHIPINBAN = 39;//视频版
    /**
     * Compared against CHANNAL_JINLIYOUXIDATING in send to choose the overlay path, and against
     * CHANNAL_UC to pick shorter stage delays in sendSuccess and sendFail.
     */
    public static int channalID = CHANNAL_YINGYONGBAO;
    /**
     * Pay indices index BUY_NAME, BUY_PRICE and nameString, and choose the award case in
     * sendSuccess. PAY_Diamonds1200_200 and PAY_Diamonds2800_600 hold 12 and 13, the same values
     * as the two revive gifts, so those indices reach the revive branches.
     */
    public static final int PAY_Diamonds600 = 0;
    public static final int PAY_Diamonds1200_50 = 1;
    public static final int PAY_Diamonds2800_200 = 2;
    public static final int PAY_Diamonds6000 = 3;
    public static final int PAY_Diamonds12000 = 4;
    public static final int PAY_Gifts_15Yuan = 5;
    public static final int PAY_Gifts_30Yuan = 6;
    public static final int PAY_Gifts_10Yuan = 7;
    public static final int PAY_Gifts_Greenhand = 8;
    public static final int PAY_Gifts_Revive = 9;
    public static final int PAY_VIP = 10;
    public static final int PAY_BOOM = 11;
    public static final int PAY_Gifts_1MRevive = 12;
    public static final int PAY_Gifts_2YRevive = 13;
    public static final int PAY_Diamonds1200_200 = 12;
    public static final int PAY_Diamonds2800_600 = 13;

    /**
     * Indexed by payIndex; sendSuccess passes the entry to Test.gameBuyClick. Entries 3 and 4 are
     * empty strings, so those purchases are reported with an empty name.
     */
    public static final String[] BUY_NAME = {
            //钻石
            "600钻石", "1200钻石", "2800钻石",
            "", "",
            //礼包
            "超值礼包", "土豪礼包", "闯关礼包", "新手礼包", "复活礼包","VIP礼包","超值礼包","首次复活礼包","","","",""

    };

    public static final double[] BUY_isTrueDiamonds = {60, 100, 315,1060,2160,
            100, 3660, 7260, 14480};

    /**
     * Parallel to BUY_NAME by pay index, with "0" at indices 3 and 4.
     */
    public static String[] nameString = {
            "TOOL3",
            "TOOL4",
            "TOOL5",
            "0",
            "0",
            "TOOL1",
            "TOOL2",
            "TOOL8",
            "TOOL6",
            "TOOL7",
            "TOOL9",
            "TOOL1",
            "TOOL10"
    };

    /**
     * addRmb parses BUY_PRICE[payIndex] with Double.valueOf, so every entry must be a numeric
     * string. For example, index 6 gives "30", which becomes 30.0. An index above 13 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] BUY_PRICE = {"6", "12", "28",
    		"60","120",
    		"15","30","10","0","8","6","15","0","0"};

    public static final String[] BUY_PRICE_TEST = {
            "1", "1", "1",
            "1","1",
            "1","1","1","1"
    };
    /**
     * Written by send and by the overlay buttons, and read later by sendSuccess, sendFail and
     * addRmb. Because it is a single static field, calling send again before a result arrives
     * changes which purchase the result is applied to.
     */
    public static int payIndex;
    /**
     * Holds at most one runnable, because addChangeIcon clears the array before adding.
     */
    private static Array<Runnable> runnables = new Array<Runnable>();

    public static Array<Runnable> getRunnables() {
        return runnables;
    }

    /**
     * Replaces any earlier runnable instead of queueing it, and always returns true.
     */
    public static boolean addChangeIcon(Runnable runnable) {
        runnables.clear();
        runnables.add(runnable);
        return true;
    }

    /**
     * Returns the first runnable without removing it. A libGDX Array throws
     * IndexOutOfBoundsException when empty, so callers check size first, as sendSuccess(String)
     * does.
     */
    public static Runnable popChangeIcon() {
        return runnables.get(0);
    }

    /**
     * Records the spend for the current payIndex. It reports the price to NetUtil, adds it to the
     * daily total truncated to int (20 plus 8.0 gives 28), copies VIP exp and level into the
     * session's UserVip entity, and saves record 0.
     */
    public static void addRmb() {
        double rmb = Double.valueOf(BUY_PRICE[payIndex]);
        NetUtil.addRmbUpVipLevel(rmb);
        GUserData.getUserData().setAddRmbOneDay((int) (GUserData.getUserData().getAddRmbOneDay()+rmb));
        UserVip data = (UserVip) SessionManager.getSession(0L).getEntity(UserVip.class);
        data.setVipExp(GUserData.getUserData().getVipExp());
        // The old level has to be captured before the next assignment overwrites it. isLevel2
        // reaches 2 only when the level was exactly 1 before and exactly 2 after; a jump from 1 to
        // 3 does not trigger the story-pattern update.
        int isLevel2 = 0;
        if(data.getVipLevel()==1){
        	isLevel2 = 1;
        }
        // The VIP level is narrowed to byte to fit the entity field.
        data.setVipLevel((byte) GUserData.getUserData().getVipLv());
        if(isLevel2 ==1 &&data.getVipLevel()==2){
        	isLevel2 = 2;
        }
        if(isLevel2 ==2){
        	GUserData.getUserData().updateDateUserStroyPattern();
        }
        GRecord.writeRecorddata(0);
    }

  //商城相关的标志 
    static byte comefrom = 0;  //标志从那边进去
    /**
     * 0 means the single automatic retry in sendFail is still available; it is set to 1 before the
     * retry and back to 0 once sendFail gives up.
     */
    static byte buyFirst = 0;  //标志是否是第一次购买
    /**
     * Stores id in payIndex, then either starts payment immediately or shows a method-choice
     * overlay. The overlay appears only when the channel is CHANNAL_JINLIYOUXIDATING and
     * OpenScreen.isPayWay is 2.
     */
    public static void send(int id) {
        payIndex = id;
        if(GMessage.channalID == GMessage.CHANNAL_JINLIYOUXIDATING && OpenScreen.isPayWay == 2){
        	// The overlay group holds a background, two clickable buttons and three plain images.
        	// Removing the group closes the whole dialog.
        	ManageGroup simp = new ManageGroup();
        	TextureAtlas textureAtlas = GAssetsManager.getTextureAtlas("ui/ui_pay.pack");
        	TextureRegionDrawable drawable = new TextureRegionDrawable(textureAtlas.findRegion("new_qdkz"));
        	Image bgImage = new Image(drawable);
        	simp.addActor(bgImage);
            // Every element is placed relative to the screen centre: buttons at x ±100 and y +50,
            // their labels at y -30, and the choice image at y -75.
            bgImage.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2, Align.center);
            
        	TextureRegion drawablecancle = new TextureRegion(textureAtlas.findRegion("new_ico_zhifubao"));
        	// Only onClick does anything. It records payment method 1, closes the overlay and
        	// starts payment.
        	Image cancleImage = new SimpleButton(drawablecancle).create().setListener(new BtnClickListener() {
                @Override
                public void onUp(InputEvent event) {
                }

                @Override
                public void onDown(InputEvent event) {
                }

                @Override
                public void onClick(InputEvent event) {
                	// 调用支付宝支付接口
                	OpenScreen.mPayMethod = 1;
            		simp.remove();
                	// Reassigns payIndex from the captured id, so this overlay pays for its own
                	// item even if another send changed the static field while it was open.
                	payIndex = id;
                	GMain.crossInterface.pay(payIndex);
                }
            });
        	simp.addActor(cancleImage);
        	cancleImage.setPosition(GMain.gameWidth()/2-100, GMain.gameHeight()/2+50, Align.center);
        	
        	TextureRegion choice = new TextureRegion(textureAtlas.findRegion("new_xuanze"));
        	Image choiceImage = new Image(choice);
        	choiceImage.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2-75, Align.center);
        	simp.addActor(choiceImage);
        	
        	TextureRegion zuo = new TextureRegion(textureAtlas.findRegion("new_ico_zhifubao2"));
        	Image zuoimage = new Image(zuo);
        	zuoimage.setPosition(GMain.gameWidth()/2-100, GMain.gameHeight()/2-30, Align.center);
        	simp.addActor(zuoimage);
        	
        	TextureRegion you = new TextureRegion(textureAtlas.findRegion("new_ico_weixin2"));
        	Image youimage = new Image(you);
        	youimage.setPosition(GMain.gameWidth()/2+100, GMain.gameHeight()/2-30, Align.center);
        	simp.addActor(youimage);
        	
        	TextureRegion drawablebuy = new TextureRegion(textureAtlas.findRegion("new_ico_weixin"));
        	// Same as the other button, but records payment method 2 and calls pay before removing
        	// the overlay.
        	Image buyImage = new SimpleButton(drawablebuy).create().setListener(new BtnClickListener() {
                @Override
                public void onUp(InputEvent event) {
                }

                @Override
                public void onDown(InputEvent event) {
                }

                @Override
                public void onClick(InputEvent event) {
                	// 调用微信
                	OpenScreen.mPayMethod = 2;
                	payIndex = id;
                    GMain.crossInterface.pay(payIndex);
                    simp.remove();
                }
            });
        	simp.addActor(buyImage);
        	buyImage.setPosition(GMain.gameWidth()/2+100, GMain.gameHeight()/2+50, Align.center);
        	
        	// Adding the overlay to the top layer is the only effect of this branch; no payment
        	// starts until a button is clicked.
        	GStage.addToLayer(GLayer.top, simp);
        	
        } else {
        	GMain.crossInterface.pay(payIndex);
        }
    }

    /**
     * Marks the user as having bought something and reports the item name with the user's max
     * rank. The award request and its effects then run after a short stage delay.
     */
    public static void sendSuccess() {
    	GUserData.getUserData().setGoumaiguomeiyou(1);
    	String iapId = BUY_NAME[payIndex];
		 Test.gameBuyClick(iapId ,GUserData.getUserData().getMaxRank());
    	//礼包类购买
    	boolean giftPack = !(payIndex!=10&&payIndex!=8&&payIndex!=9&&payIndex!=6&&payIndex!=5&&payIndex!=12&&payIndex!=13);
    	// The delay is 0.1 s on the UC channel and 0.6 s otherwise. payIndex is read when the
    	// runnable runs, not when it is scheduled.
    	GStage.getStage().addAction(Actions.delay(channalID == GMessage.CHANNAL_UC? 0.1f : 0.6f, Actions.run(new Runnable( ) {
            @Override
   		 public void run( ) {
            	NetUtil.Request request = new NetUtil.Request();
            	 String[] string=null;
            	 // Maps the pay index to an award descriptor list. Indices without a case, such as
            	 // 11, leave string null.
            	 switch (GMessage.payIndex) {
				case 0:
					string = new String[]{"Diamond@600"};
					break;
				case 1:
					string = new String[]{"Diamond@1200","Diamond@50"};
					break;
				case 2:
					string = new String[]{"Diamond@2800","Diamond@200"};
					break;
				case 3:
					string = new String[]{"Diamond@6000","Diamond@1500"};
					break;
				case 4:
					string = new String[]{"Diamond@12000","Diamond@3600"};
					break;
				// Cases 5 and 6 share a block; only 5 also sets teach flag 1.
				case 5:
				case 6:
					if(payIndex==5){
						string = new String[]{"Diamond@1000","Gold@40000","EndlessGoods@04@5","Card@5"};
						GUserData.getUserData().setTeach1(1);
					}else{
						string = new String[]{"Diamond@2450","Gold@80000","EndlessGoods@04@10","Card@10"};
					}
					break;
				case 7:
					string = new String[]{"EndlessGoods@04@15","Card@10"};
					break;
				case 8:
					string = new String[]{"Diamond@288","Gold@01000","EndlessGoods@04@1","Material@10@-1"};
					break;
				case 9:
					string = new String[]{"Gold@40000","EndlessGoods@04@3","Card@2"};
					break;
				case 10:
					string = new String[]{"Diamond@100","Gold@10000","Equipment@18@-1@1","EndlessGoods@04@5"};
					break;
				case 12:
					if(payIndex==12){
						string = new String[]{"Gold@5000","EndlessGoods@04@1"};
						break;
					}
					string = new String[]{"Diamond@1200","Diamond@200"};
					break;
				case 13:
					if(payIndex==13){
						string = new String[]{"Gold@15000","EndlessGoods@04@1","Card@1"};
						break;
					}
					string = new String[]{"Diamond@2800","Diamond@600"};
					break;
				default:
					break;
				}
            	 NetUtil.Request.getAward(string);
                 request.addListener(new NetUtil.RequestListener() {
                     @Override
                     public void response(int code) {
                         // On success, the branch depends on payIndex. Index 6 goes to the plane
                         // branch unless the current plane property is 1, in which case it falls
                         // through to the general else. Indices 8 and 10 have their own branches,
                         // and everything else takes the general path.
                         if (code == 200) {
                         	if(GMessage.payIndex==6&&GUserData.getUserData().getCurPlaneProperty()!=1){
                         		addRmb();
                         		DialogManager.updateLvlUp();
                         	// With property 0 and comefrom 2, the property is set to 1 and saved
                         	// at once. Otherwise the follow-up is only queued in orderRunnables
                         	// through addOrderScuess and is not run here.
                         	if(	GUserData.getUserData().getCurPlaneProperty()==0&&getComefrom() == 2){
                         		GUserData.getUserData().setCurPlaneProperty(1);
                         		GRecord.writeRecorddata(0);
                         	}else{
                         		addOrderScuess(new Runnable() {
               					     @Override
               					     public void run() {
               					    	 	 // Property 0 is simply set to 1. Property 2 awards
               					    	 	 // equipment 23 and equips it; if slot 0 held
               					    	 	 // equipment 8, that item is also sold.
               					    	 	 switch (GUserData.getUserData().getCurPlaneProperty()) {
		                             		case 0:
		                             			GUserData.getUserData().setCurPlaneProperty(1);
		                             			GRecord.writeRecorddata(0);
		                             			break;
	                             			case 2:
	                             				NetUtil.Request request = new NetUtil.Request();
	                                		 	if(GUserData.getUserData().getEquip((byte) 0).getId() == 8){
		                             		 	 	 String[] stringEquip = new String[] {"Equipment@23@-1@9"};
		                                    		 NetUtil.Request.getAward(stringEquip);
		                                    		 request.addListener(new NetUtil.RequestListener() {
		                                    		 @Override
		                                    		 public void response(int code) {
		                                    		 		if (code == 200) {
		                                    		 			Equip tempEquip = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 23);
		                                    		 			int flag = tempEquip.getFlag();
			                                    		 		NetUtil.Request request = new NetUtil.Request();
			                                    		 		request.equip(flag);
			                                    					request.addListener(new NetUtil.RequestListener() {
			                                    		 			@Override
			                                    		 			public void response(int code) {
			                                    		 			if (code == 200) {
			                                    		 				// Gold is captured before the sell request so the
			                                    		 				// sell response can compute the change. For example,
			                                    		 				// 5000 before and 5400 after gives usedGOld -400,
			                                    		 				// which is sent as "Gold@-400" through addGold.
			                                    		 				int goldnum = GUserData.getUserData().getGold();
			                                    		 				NetUtil.Request request = new NetUtil.Request();
			                                        					int[] increments = {GUserData.getUserData().getBagPlaneItemFlag(0, (byte) 8)};
			                                        					request.sell(0, increments);
							    		                             	request.addListener(new NetUtil.RequestListener() {
							    		 									@Override
							    		 									public void response(int code) {
								    		 									NetUtil.Request request = new NetUtil.Request();
								    		 									int lastnum = GUserData.getUserData().getGold();
								    		 									int usedGOld = goldnum-lastnum; 
								    		 									String[] increments = new String[]{"Gold@"+usedGOld};
			                                            						request.addGold(increments);
			                                            						request.addListener(new NetUtil.RequestListener() {
								    		 									@Override
								    		 									public void response(int code) {
								    		 									super.response(code);
								    		 									}
			                                            						});
								    		 								}
							    		 							});
			                                        					
			                                    		 				// Runs as soon as the equip request succeeds,
			                                    		 				// without waiting for the sell and addGold chain.
			                                    		 				GScene.getUserPlane().updateUserEquip();
			                                    		 			}
			                                    		 			super.response(code);
			                                    		 		 }
			                                    		 		});
		                                    		 		}
		                                    		 	super.response(code);
		                                    		 	}
		                                 			});
	                             		 	}else{
		                             		 	 String[] stringEquip = new String[] {"Equipment@23@-1@9"};
		                                		 NetUtil.Request.getAward(stringEquip);
		                                		 request.addListener(new NetUtil.RequestListener() {
		                                		 @Override
		                                		 public void response(int code) {
		                                		 		if (code == 200) {
		                                		 			Equip tempEquip = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 23);
		                                		 			int flag = tempEquip.getFlag();
		                                		 		NetUtil.Request request = new NetUtil.Request();
		                                				request.equip(flag);
		                                				request.addListener(new NetUtil.RequestListener() {
		                                		 			@Override
		                                		 			public void response(int code) {
		                                		 			if (code == 200) {
								    		 						GUserData.getUserData().getGold();
			                        								GScene.getUserPlane().updateUserEquip();
		                                		 				}
		                                		 			super.response(code);
		                                		 			}
		                                		 		});
		                                		 		}
		                                		 	super.response(code);
		                                		 	}
		                                			});
		                             		 	 }
	                             				break;
                             				}
               					    	 	 	// Runs after the switch for every property value, so
               					    	 	 	// the property always ends at 1 and is saved. The
               					    	 	 	// rank-select queue's first callback runs, and is
               					    	 	 	// removed, only when comefrom is 0 and that queue is
               					    	 	 	// not empty.
               					    	 	 	GUserData.getUserData().setCurPlaneProperty(1);
                             	     		GRecord.writeRecorddata(0);
               					    	 	 	if(getComefrom() == 0 && RankSelectGroup.getOrderRunnables().size>0){
               					    	 	 		RankSelectGroup.getOrderRunnables().get(0).run();
               					    	 	 		RankSelectGroup.getOrderRunnables().removeIndex(0);
               					    	 	 	}
                             	         }
                         		});
                         		}
                         	}else if(GMessage.payIndex==8){
                         		// Index 8 is delayed again (0.2 s on UC, 1 s otherwise) before
                         		// setting the new-buy flags and recording the spend.
                         		GStage.getStage().addAction(Actions.delay(channalID == GMessage.CHANNAL_UC? 0.2f : 1f, Actions.run(new Runnable( ) {
                         			@Override
                         			public void run( ) {
                         				GUserData.getUserData().setNewBuy(1);
                         				GUserData.getUserData().setBuyCurstu(1);
                         				addRmb();
                         				DialogManager.updateLvlUp();
                         			}}
                         		)));
                         	}else if(GMessage.payIndex==10){
                         		// For index 10, nothing is recorded unless LoginGroup has a queued
                         		// callback. In that case the first callback runs, the whole queue
                         		// is cleared, double reward is enabled and the spend is recorded.
                         		if(LoginGroup.getOrderRunnables().size>0){
                         			LoginGroup.getOrderRunnables().get(0).run();
                         			LoginGroup.getOrderRunnables().clear();
                         			GUserData.getUserData().setDoubleReward(1);
                         			addRmb();
                           		 	DialogManager.updateLvlUp();
                         		}
                         	}else {
                         		addRmb();
                 				// getComfrom here is read from the user data and is separate from
                 				// GMessage.comefrom. A gift purchase made while it is 3 sets the
                 				// rank gift flag.
                 				if(giftPack && GUserData.getUserData().getComfrom() == 3 ){
                 					GUserData.getUserData().setBcdfRankGift(1);
                 					GRecord.writeRecorddata(0);
                 				}
                           		 	DialogManager.updateLvlUp();
                           		 	// Index 12 also grants one extra die count and saves it.
                           		 	if(GMessage.payIndex==12){
                                		 GUserData.getUserData().setDieNum(GUserData.getUserData().getDieNum()+1);
                                		 GRecord.writeRecorddata(0);
                                	}
                         	}
                         } else {
                        	 // Any non-200 response only shows the failure toast; nothing is
                        	 // recorded.
                        	 CommonUtils.toast("购买失败", Color.WHITE, 1);
                         }
                     }
                 });
            	}
    	 	})));
    }

    /**
     * Confirms the order with the server. On 200 it runs the stored change-icon runnable if one
     * exists, and popChangeIcon leaves that runnable in place.
     */
    public static void sendSuccess(String appOrderId) {
    	NetUtil.Request request = new NetUtil.Request();
    	request.orderScuess();
         request.addListener(new NetUtil.RequestListener() {
             @Override
             public void response(int code) {
                 if (code == 200) {
                	 if (GMessage.getRunnables().size > 0) {
                         GMessage.popChangeIcon().run();
                     }
                 } else {
                	 CommonUtils.toast("购买失败", Color.WHITE, 1);
                 }
             }
         });
    }

	public static byte getComefrom() {
		return comefrom;
	}

	public static void setComefrom(byte comefrom) {
		GMessage.comefrom = comefrom;
	}
	
	/**
	 * The first failure resends the same payIndex when buyFirst is 0, operatorId is 0 and isCaseA
	 * is 1; a second failure then takes the else path. newLibao is computed before scheduling, so
	 * the delayed runnable uses its value from that moment.
	 */
	public static void sendFail() {
		if (buyFirst == 0 && GMain.crossInterface.operatorId() == 0 && OpenScreen.isCaseA == 1) {
			buyFirst = 1;
			send(payIndex);
		} else {
		boolean newLibao = GUserData.getUserData().getCurRank() == 1 &&  OpenScreen.isCaseA != 0;
		buyFirst = 0;
    	CommonUtils.toast("购买失败", Color.WHITE, 1);
    	// Only a failed index-6 purchase entered with comefrom 0 and with rank-select callbacks
    	// queued schedules this work. The delay is 0 on UC and 0.5 s otherwise.
    	if (payIndex == 6&&comefrom == 0&&RankSelectGroup.getOrderRunnables().size>0) {
	    	GStage.getStage().addAction(Actions.delay(channalID == GMessage.CHANNAL_UC ? 0 : 0.5f, Actions.run(new Runnable() {
	            @Override
	            public void run() {
	            	 // The plane is swapped only at max rank 4, when newLibao is false and
	            	 // isChangePlane is not 1.
	            	 if (GUserData.getUserData().getMaxRank() == 4) {
	            		 if (!newLibao) {
	            			 if (GUserData.getUserData().getIsChangePlane() !=1) {
			            		// If slot 0 holds equipment 23, the code awards and equips
			            		// equipment 8, sells the old item, returns the gold difference,
			            		// and removes the old item from the local bag. Otherwise it only
			            		// removes item 23 from the bag. Both branches set isChangePlane 1
			            		// and property 2 and save immediately, without waiting for any
			            		// server response.
			            		if (GUserData.getUserData().getEquip((byte) 0).getId() == 23) {
			            			NetUtil.Request request = new NetUtil.Request();
			        		 		String[] stringEquip =new String[]{"Equipment@8@-1@1"};
			        		 		NetUtil.Request.getAward(stringEquip );
			        		 		request.addListener(new NetUtil.RequestListener() {
			        					@Override
			        					public void response(int code) {
			        						if (code == 200) {
			        							// The slot-0 id is captured before the equip request
			        							// so the item that was replaced can be sold and
			        							// removed afterwards.
			        							int tempId = GUserData.getUserData().getEquip((byte) 0).getId();
			        							Equip tempEquip = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 8);
			        							int flag = tempEquip.getFlag();
			        							NetUtil.Request request = new NetUtil.Request();
			        							request.equip(flag);
			        							request.addListener(new NetUtil.RequestListener() {
			        								@Override
			        								public void response(int code) {
			        									if (code == 200) {
			        										int goldnum = GUserData.getUserData().getGold();
			        										NetUtil.Request request = new NetUtil.Request();
			        										int[] increments = {GUserData.getUserData().getBagPlaneItemFlag(0, (byte) tempId)};
			        										request.sell(0, increments);
						    		                       	   	request.addListener(new NetUtil.RequestListener() {
						    		 									@Override
						    		 									public void response(int code) {
						    		 										NetUtil.Request request = new NetUtil.Request();
						    		 										int lastnum = GUserData.getUserData().getGold();
						    		 										int usedGOld = goldnum-lastnum; 
						    		 										String[] increments = new String[]{"Gold@"+usedGOld};
						    		 										request.addGold(increments);
						    		 										request.addListener(new NetUtil.RequestListener() {
														    		 			@Override
														    		 			public void response(int code) {
				    		 												GUserData.getUserData().removeBagPlaneItem(0, (byte) tempId);
				    		 												super.response(code);
														    		 			}
														    		 		});
						    		 									}
						    		 								});
			        										GScene.getUserPlane().updateUserEquip();
			        									}
			        									super.response(code);
			        								}
			        							});
			        				 		}
			        					super.response(code);
			        				 	}
			        				});
			            			GUserData.getUserData().setIsChangePlane(1);
			            			GUserData.getUserData().setCurPlaneProperty(2);
			            			GRecord.writeRecorddata(0);
			            		} else {
			            			GUserData.getUserData().removeBagPlaneItem(0, (byte) 23);
			            			GUserData.getUserData().setIsChangePlane(1);
			            			GUserData.getUserData().setCurPlaneProperty(2);
			            			GRecord.writeRecorddata(0);
			            		}
	            			  }
	            		 }
	            	 }
	            	 // Runs after the swap logic whether or not a swap happened, consuming one
	            	 // queued rank-select callback.
	            	 if (RankSelectGroup.getOrderRunnables().size>0) {
	            		 RankSelectGroup.getOrderRunnables().get(0).run();
	            		 RankSelectGroup.getOrderRunnables().removeIndex(0);
					}
	            }
    		})));
    	}
    	// Reset after the comefrom check above, so that check still sees the value from the
    	// purchase.
    	comefrom = 0;
    	// Revive-type indices 9, 12 and 13 run the GPlayUI callback at index 1 after a delay, then
    	// clear that queue.
    	if(payIndex==9||payIndex==12||payIndex==13){
    		if(GPlayUI.getOrderRunnables().size>0){
    			GStage.getStage().addAction(Actions.delay(channalID == GMessage.CHANNAL_UC? 0 : 0.5f, Actions.run(new Runnable() {
    				@Override
    				public void run() {
    					GPlayUI.getOrderRunnables().get(1).run();
    					GPlayUI.clearOrderRunnable();
    				}
    			})));
    		}
    	}
    	else if(payIndex==5){
    		GScene.pauseGame(false);
    	}
		}
    }
	
	/**
	 * Filled by addOrderScuess from the sendSuccess plane branch. The initial capacity is 1, but
	 * the array grows, and no code in this class runs its entries.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	/**
	 * Appends without clearing, so several callbacks can build up; always returns true.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
	    return true;
	}

	public static void clearOrderRunnable(){
		orderRunnables.clear();
	}
 }
