/*
 * Declares the operations the shared game code calls on a platform-side implementation. These
 * cover SDK setup, identifiers, login and logout, exit, lifecycle hooks, ads, payment, platform
 * checks and score upload. The game code sees only these signatures, so an implementation decides
 * what each call actually does.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.sg.cyvidex.gameLogic.scene.group.FriendGroup;

public interface CrossInterface {

    void test();

    /**
     * 初始化sdk
     */
    void initSDK();

    /**
     * 获取渠道参数
     */
    int qudaoId();
    int operatorId();
    int[] abcdef();
    void setUserInfo(String info);
    String visionNameString();

    /**
     * 进行登录操作
     */
    void login(boolean autoLogin);
    void logOut();

    /**
     * 退出游戏
     */
    void exit();
    /**
     * 周期方法
     */
    void onResume();

    void onPause();

    void toGameOpen();

    void addAd();
    void getSerachName(FriendGroup.FriendSearch f);

    void toNet();

    void toTextActivity();

    /**
     * 支付相关
     */
    void initPay(String extraParam, String pandoraBoxId, String shoppingItemId, String privateData);

    void pay(int payId);

    /**
     * jinli
     */
    boolean isJinli();
    boolean isBaidu();

    boolean isLetv();
    boolean isQihu();

    boolean exitGameShow();
    boolean showmoreGame();
    // 更多游戏
    void moreGame();

    // 百度
    void loginBaidu();

    boolean useJIDI();

    void closeOrOpenTalking();

    /**
     * 第三方上传数据
     */
    void uploadEndlessAccount(int rank, String rankName);
}
