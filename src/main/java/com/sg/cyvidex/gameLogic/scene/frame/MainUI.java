package com.sg.cyvidex.gameLogic.scene.frame;

/**
 * 主界面上的所有UI
 */
public enum MainUI {
    /**
     * Adding or reordering constants changes their ordinal() values wherever those values are
     * stored or compared.
     */
    MAINMENU,
    MYPLANE,     // 我的飞机
    RANKSELECT,
    ACCOUNT,
    ADVANCE,
    CHARACTORS,
    WAREHOUSE,
    UPGRADE,
    COREUPGRADE,  // 核心升级
    COREADVANCE,  // 核心进阶
    REWARD,       // 领取奖励
    BLACKSHOP,    // 黑市商店
    ENDLESS,      // 无尽界面
    WORLDPK,      // 世界PK
    SPECIALRANK,
    BOSSRANK,     // 挑战boss模式排名
    WEAPONRANK,
    PLANERANK,
    SWINGRANK,    // 摇一摇排名
    BLESSGROUP,
    FRIEND,       // 好友系统
    ENDLESS_ACOUNT,     // 无尽模式结算
    BOSSACCOUNT,        // 挑战Boss结算
    SPECIALACOUNT,
    RANKINGMAIN,
    PLAYERHEAD,
    ENDLESSSHOP,
    LOGINREWARD;
}
