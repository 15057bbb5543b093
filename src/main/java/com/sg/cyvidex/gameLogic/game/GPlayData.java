/*
 * Holds the state of one play session in static fields: the mode, the current rank, the score and
 * its percentage multiplier, bomb cooldown, revive and bomb counts, endless-mode box tallies and
 * bless bonuses. A run starts with one of the init*Mode methods. Each sets the mode, calls init to
 * reset counters and reload values from GUserData, then refreshes the player plane's equipment;
 * endless mode also applies a bless and item bonuses. During play, addScore, the bomb cooldown
 * methods and the attack and damage revise formulas read and update this state. At the end,
 * account picks a per-mode method that computes stars, sends the result through NetUtil.Request
 * and switches to a menu screen from the request listener.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.group.SpecialRankInfo;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.IOException;

public class GPlayData {
    public static final byte MODE_STORY = 0;//剧情模式
    public static final byte MODE_ENDLESS = 1;//无尽模式
    public static final byte MODE_BOSS = 2;//Boss模式
    public static final byte MODE_SPECIAL = 3;//活动模式
    public static final byte MODE_DEBUG = -1;//调试地图
    /**
     * Cooldown length that resetBombCD loads and runBombCD counts down, in the same units as its
     * delta argument; getBombCDPer divides by it to get the remaining fraction.
     */
    private static final int BOMB_CD = 30;//bomb冷却时间
    private static int curSpecialRankId;


    private static int curBossRankId;

    public static int getCurSpecialRankId() {
        return curSpecialRankId;
    }

    public static void setCurSpecialRankId(int roundId) {
        curSpecialRankId = roundId;
    }

    public static int getCurBossRankId() {
        return curBossRankId;
    }

    public static void setCurBossRankId(int rankId) {
        curBossRankId = rankId;
    }

    private static int standardScore;//关卡标准分数;
    private static int power;
    private static int hongbaoCount;

    public static int getHongbaoCount() {
        return hongbaoCount;
    }

    public static void setHongbaoCount(int hongbaoCount) {
        GPlayData.hongbaoCount = hongbaoCount;
    }

    private static int cboxCount;

    public static int getCboxCount() {
        return cboxCount;
    }

    public static void setCboxCount(int cboxCount) {
        GPlayData.cboxCount = cboxCount;
    }

    private static int fboxCount;

    public static int getFboxCount() {
        return fboxCount;
    }

    public static void setFboxCount(int fboxCount) {
        GPlayData.fboxCount = fboxCount;
    }

    //////////////////////////无尽模式/////////////////////////////////////////////////////////
    private static int treasureMax;//无尽模式中宝箱最大数量
    private static int treasureCount;//无尽模式宝箱拾取数量

    /*
     * 分数影响的系数（百分比）
     * */

    private static int scorePer;

    /**
     * @return 百分比
     */
    public static int getScorePer() {
        return scorePer;
    }

    public static void setScorePer(int per) {
        scorePer = per;
    }

    /**
     * Percentage, so 100 means no change; init resets it to 100, and a PROP_UP bless or the prop5
     * item in endless mode raise it.
     */
    private static int propPer = 100;

    public static int getPropPer() {
        return propPer;
    }

    /**
     * Percentage reset to 100 by init; a GOLD_UP bless adds its value1 to it.
     */
    private static int goldPer;
    /**
     * -1 means the bless grants no equipment; initEndlessMode builds an Equip only when this is 0
     * or more.
     */
    private static int blessEquipId = -1;
    private static int blessEquipStar;
    private static boolean chunjiehuodong = true;//活动开启;


    private static int star;
    private static Array<Item> rankPassAward = new Array<>();
    private static int rankPassGold;
    /**
     * Returns 0.5 for the rank ids listed and 1.0 for all others, which halves the score
     * thresholds computeStar uses on those ranks.
     */
    private static final float amend() {
        float m = 1.0f;
        if (getCurRank() == 2 || getCurRank() == 4 || getCurRank() == 5 || getCurRank() == 9 || getCurRank() == 26) {
            m = 0.5f;
        }
        return m;

    }

    /**
     * Example: score 1200 with scorePer 120 gives baseScore 1000; with standardScore 1000, per is
     * 100, which misses 110 but reaches 90, so star is 2. With amend 0.5 the thresholds drop to 55
     * and 45 and the same run earns 3. If the run is not accounted or standardScore is not
     * positive, both star and score are zeroed.
     */
    private static void computeStar(boolean isAccount) {
        if (isAccount && standardScore > 0) {
            // Divides the score multiplier back out, so stars compare unscaled points against the
            // standard score.
            int baseScore = score * 100 / scorePer;
            int per = (baseScore * 100) / standardScore;
            if (per >= (int) (amend() * 110)) {
                star = 3;
            } else if (per >= (int) (amend() * 90)) {
                star = 2;
            } else {
                star = 1;
            }
        } else {
            star = 0;
            score = 0;
        }
    }

    /**
     * Rush amounts start at 0 in init and grow through START_RUSH and END_RUSH blesses and
     * endless-mode items.
     */
    private static int endRush;
    private static int startRush;

    /**
     * Shared instance; all the data it gives access to lives in static fields.
     */
    private static GPlayData instance = new GPlayData();

    public static int getRankPassGold() {
        return rankPassGold;
    }

    public static void setRankPassGold(int gold) {
        rankPassGold = gold;
    }

    /**
     * Sets the current rank to three stars without going through computeStar, and writes its
     * RankInfo back through setRankInfo.
     */
    public static void useKillCard(int oneStar) {
        GUserData data = GUserData.getUserData();
        RankInfo rankInfo = data.getRankInfo(curRank);
        GUserData.getUserData().setRankInfo(curRank);
        star = 3;
    }


    public static Array<Item> getRankPassAward() {
        return rankPassAward;
    }

    public static void setRankPassAward(Array<Item> array) {
        rankPassAward = array;
    }

    public static int getStartRush() {
        return startRush;
    }

    public static int getEndRush() {
        return endRush;
    }

    public static int getTreasureMax() {
        // Reloads the limit from user data on each call, replacing the value initEndlessMode
        // stored.
        treasureMax = GUserData.getUserData().getEndlessBoxLimit();
        return treasureMax;
    }

    public static int getTreasureCount() {
        return treasureCount;
    }


    public static void addTreasure() {
        treasureCount++;
    }

    public static void addCboxCount() {
        cboxCount++;
    }

    public static void addhongbaoCount(int value) {
        hongbaoCount = hongbaoCount + value;
    }

    public static void addFboxCount() {
        fboxCount++;
    }


    public static int getStar() {
        return star;
    }

    public static void setStandardScore(int standardScore) {
        GPlayData.standardScore = standardScore;
    }


    /**
     * Bless entries are read by load and grouped by type; an id packs the type and the index
     * within that type as type * TYPE_GROUP + index.
     */
    public static class Bless {
        public static final byte SCORE_UP = 0;
        public static final byte PROP_UP = 1;
        public static final byte GOLD_UP = 2;
        public static final byte START_RUSH = 3;
        public static final byte END_RUSH = 4;
        public static final byte EQUIP = 5;

        /**
         * Id encoding base; for example id 3002 splits into type 3 (START_RUSH) and index 2.
         */
        private static final int TYPE_GROUP = 1000;
        private static final int TYPES = 6;

        private static Bless[][] blessData;

        private byte type;
        private String info;
        private short value1;
        private short value2;

        /**
         * Picks a type from 0 to TYPES - 1, then an entry within that type (MathUtils.random(n)
         * includes n), and returns the packed id; load must have filled blessData first.
         */
        public static int getRandomBless() {

            int type = MathUtils.random(TYPES - 1);
            int id = MathUtils.random(blessData[type].length - 1);

            return type * TYPE_GROUP + id;
        }

        /**
         * Java integer division truncates toward zero, so an id of -1 gives type 0, the same as
         * SCORE_UP.
         */
        public static int getType(int id) {
            return id / TYPE_GROUP;
        }

        /**
         * Adds value1 to the multiplier or rush count that matches the id's type; EQUIP instead
         * stores the equipment id and star from value1 and value2. Negative ids change nothing. It
         * must run after init, because init resets all of these fields.
         */
        public static void initValue(int id) {
            if (id >= 0) {
                int type = id / TYPE_GROUP;
                int blessId = id % TYPE_GROUP;
                int value1 = blessData[type][blessId].value1;
                int value2 = blessData[type][blessId].value2;
                switch (type) {
                    case SCORE_UP:
                        scorePer = scorePer + value1;
                        break;
                    case PROP_UP:
                        propPer = propPer + value1;
                        break;
                    case GOLD_UP:
                        goldPer = goldPer + value1;
                        break;
                    case START_RUSH:
                        startRush = startRush + value1;
                        break;
                    case END_RUSH:
                        endRush = endRush + value1;
                        break;
                    case EQUIP:
                        blessEquipId = value1;
                        blessEquipStar = value2;
                        break;
                }
            }

        }

        /**
         * Returns null for a negative id; otherwise returns the info text of the decoded entry.
         */
        public static String getInfo(int id) {
            String i = null;
            if (id < 0) {
            } else {
                int type = id / TYPE_GROUP;
                int blessId = id % TYPE_GROUP;
                i = blessData[type][blessId].info;
            }

            return i;
        }

        @SuppressWarnings("unused")
        public static void load(DataInputStream dis) throws IOException {
            int len = dis.readShort();
            Array<Bless>[] array = new Array[TYPES];
            for (int i = 0; i < array.length; i++) {
                array[i] = new Array<>();
            }

            for (int i = 0; i < len; i++) {
                Bless bless = new Bless();
                bless.type = dis.readByte();
                bless.value1 = dis.readShort();
                bless.value2 = dis.readShort();
                byte[] strBuff = new byte[dis.readShort()];
                dis.readFully(strBuff);
                bless.info = new String(strBuff, "UTF-8");
                array[bless.type].add(bless);
            }

            // Converts the growable lists to fixed arrays indexed [type][index], the layout that
            // getRandomBless, initValue and getInfo read.
            blessData = new Bless[TYPES][];
            for (int i = 0; i < blessData.length; i++) {
                blessData[i] = new Bless[array[i].size];
                blessData[i] = array[i].toArray(Bless.class);
            }

        }

    }

    public static GPlayData getInstance() {
        return instance;
    }

    private static byte gameMode;
    /**
     * Starts at rank 1; initStoryMode and initEndlessMode overwrite it.
     */
    private static int curRank = 1;

    public static byte getGameMode() {
        return gameMode;
    }

    public static void setCurRank(int rankId) {
        curRank = rankId;
    }

    public static int getCurRank() {
        return curRank;
    }

    /**
     * The rank and mode are set before init, and the plane's equipment is refreshed only after the
     * values are reset.
     */
    public static void initStoryMode(int rank) {
        curRank = rank;
        gameMode = MODE_STORY;
        star = 0;
        init();

        UserPlane userPlane = GScene.getUserPlane();
        userPlane.updateUserEquip();
    }

    /**
     * Does not change any rank; getAttackRevise and accountBossRank read curBossRankId, which must
     * be set through setCurBossRankId beforehand.
     */
    public static void initBossRankMode() {
        gameMode = MODE_BOSS;

        init();

        UserPlane userPlane = GScene.getUserPlane();
        userPlane.updateUserEquip();
    }

    public static void initSpecialRankMode() {
        gameMode = MODE_SPECIAL;

        init();

        UserPlane userPlane = GScene.getUserPlane();
        userPlane.updateUserEquip();
    }

    /**
     * Box counters are zeroed here rather than in init because only endless accounting reads them.
     * treasureMax is capped at 3. The bless is applied after init, because init resets the
     * multipliers and blessEquipId. Item bonuses come last, because they check the bless type.
     */
    public static void initEndlessMode() {

        GUserData data = GUserData.getUserData();

        int blessId = data.getBlessId();

        treasureCount = 0;
        cboxCount = 0;
        fboxCount = 0;
        hongbaoCount = 0;

        treasureMax = Math.min(data.getLastTreasureToday(), 3);
        curRank = 1;
        gameMode = MODE_ENDLESS;

        init();

        Bless.initValue(blessId);

        // A bless of type EQUIP equips the plane with an Equip built from the bless's id and star.
        if (blessEquipId >= 0) {
            UserPlane userPlane = GScene.getUserPlane();
            Equip equip = new Equip(blessEquipId);
            equip.setStarLevelExp(blessEquipStar, 90, 0);
            userPlane.updateUserEquip(equip);
        }

        initEndlessItem(blessId);
    }

    private static int costDiamond;

    /**
     * Diamonds promised during this run but not yet taken from the account.
     */
    public static void addCostDiamond(int val) {
        costDiamond += val;
    }

    /**
     * Example: 100 diamonds, 40 already promised and a new cost of 60 leave exactly 0, which still
     * counts as enough.
     */
    public static boolean checkDiamondEnough(int cost) {
        int diamond = GUserData.getUserData().getDiamond();
        return diamond - costDiamond - cost >= 0;
    }

    //初始化各项数值
    private static void init() {
        // scorePer comes from user data, while the prop and gold percentages always restart at
        // 100.
        GUserData data = GUserData.getUserData();
        scorePer = data.getScorePer();
        propPer = 100;
        goldPer = 100;

        endRush = 0;
        startRush = 0;
        blessEquipId = -1;
        score = 0;
        bombCD = 0;
        reviveCount = 0;
        bombCount = 0;
        curBoss = null;
        highScore = false;
        weekScore = false;
        costDiamond = 0;

        // updateValue runs before power is read.
        data.updateValue();
        power = data.getPower();

        rankPassAward.clear();
    }

    /**
     * Each item bonus is skipped when the bless has the same type, so the two do not stack. With
     * blessId -1, getType returns SCORE_UP, so none of the three checks skips.
     */
    private static void initEndlessItem(int blessId) {

        GUserData data = GUserData.getUserData();
        if (Bless.getType(blessId) != Bless.PROP_UP) {
            if (data.getProp5Num() > 0) {
                propPer += 5;
            }
        }

        if (Bless.getType(blessId) != Bless.START_RUSH) {
            if (data.getStartRushNum() > 0) {
                startRush += 6;
            }
        }

        if (Bless.getType(blessId) != Bless.END_RUSH) {
            if (data.getEndRushNum() > 0) {
                endRush += 6;
            }
        }

    }

    private static float bombCD;

    //更新cd
    public static void runBombCD(float delta) {
        // Clamps at 0 so the exact comparison in canUseBomb can become true.
        bombCD = Math.max((bombCD - delta), 0);
    }

    public static void resetBombCD() {
        bombCD = BOMB_CD;
    }

    public static void clearBombCD() {
        bombCD = 0;
    }

    /**
     * Rounds up: 12.3 becomes 13 and 12.0 stays 12, so the display shows 1 until the cooldown is
     * fully 0.
     */
    public static int getBombCD() {
        int cd = (int) bombCD;
        if (cd != bombCD) {
            cd++;
        }
        return cd;
    }

    /**
     * 1.0 right after resetBombCD and 0.0 once the bomb is ready.
     */
    public static float getBombCDPer() {
        return bombCD / BOMB_CD;
    }

    public static boolean canUseBomb() {
        return bombCD == 0;
    }

    private static int bombCount;

    public static void addBombCount() {
        bombCount++;
    }


    /**
     * 计算后的伤害
     *
     * @return
     */
    public static int getBombAttack() {
        // Base damage is 7.5 times power with integer division; for example, power 200 gives 1500
        // before getAttackRevise.
        return getAttackRevise(power * 15 / 2);
    }

    /**
     * @return 释放次数
     */
    public static int getBombCount() {
        return bombCount;
    }

    public static void setPower(int power) {
        GPlayData.power = power;
    }

    public static int getPower() {
        return power;
    }

    private static int reviveCount;

    public static void addReviveCount() {
        bombCount++;
    }

    public static int getReviveCount() {
        return reviveCount;
    }

    /**
     * Revives left is the user's limit minus those already used in this run.
     */
    public static int getReviveLast() {
        return GUserData.getUserData().getReliveMax() - reviveCount;
    }

    /**
     * 给与复活状态并复活主角。
     */

    public static void revive() {
        // The count rises before the plane is reborn, so getReviveDiamond already quotes the price
        // of the next revive. The effect is added after a one-second delay.
        reviveCount++;
        GScene.getUserPlane().reborn();
        GScene.getUserPlane().powerMax();

        GScene.getUserPlane().addAction(
                Actions.delay(1, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GScene.getUserPlane().addEffect("word_burst");
                    }
                }))
        );
    }

    public static int getReviveDiamond() {
        // 20 diamonds while no revive has been used, 40 after the first one, and so on.
        return (reviveCount + 1) * 20;
    }

    private static int score;

    static int scoreTemp = 0;

    /**
     * scoreTemp keeps raw points, while score applies the multiplier with truncation on each call;
     * for example, 50 points at scorePer 120 add 60, and 1 point at 150 adds 1.
     */
    public static void addScore(int value) {
        scoreTemp += value;
        score += value * scorePer / 100;
    }

    public static int getScore() {
        return score;
    }

    public static void setScore(int score) {
        GPlayData.score = score;
    }

    private static Boss curBoss;

    public static void setCurBoss(Boss boss) {
        curBoss = boss;
    }

    /***
     * 获得伤害修正后的数值
     * @param att
     * @return
     */
    public static int getAttackRevise(int att) {
        // Enemy power depends on the mode; boss and special rank ids are 1-based, so 1 is
        // subtracted to index the tables. A gap p below 50 leaves att unchanged; otherwise p is
        // capped at 500. Examples: p 50 gives per 325, so att is scaled by 0.675; p 100 gives 442,
        // a factor of 0.558; p 500 gives 1050, which clamps to a factor of 1/1000.
        int ePower = 0;
        switch (GPlayData.getGameMode()) {
            case MODE_BOSS:
                ePower = BossRankInfo.getEnemyPower(GPlayData.getCurBossRankId() - 1);
                RankInfo.getNodePower(BossRankInfo.getOpenRank(GPlayData.getCurBossRankId() - 1));
                break;
            case MODE_SPECIAL:
                SpecialRankInfo.getDatas();
                ePower = SpecialRankInfo.getEnemyPower(GPlayData.getCurSpecialRankId() - 1);
                break;
            case MODE_ENDLESS:
            case MODE_STORY:
            default:
                ePower = RankInfo.getEnemyPower(curRank);
                RankInfo.getNodePower(curRank);
                break;
        }

        int p = ePower - power;
        if (p >= 50) {
            p = Math.min(500, p);
            int per = (18 * (-1) * p * p + 26000 * p + 20000 * 100) / 10000;
            per = Math.max(1000 - per, 1);
            att = per * att / 1000;
        }
        return att;
    }

    /***
     * 获得伤害修正后的数值
     *
     * @param damage
     * @return
     */
    public static int getDamageRevise(int damage) {
        // Reads enemy power from the story rank table for every mode. Examples: a gap of 50 scales
        // damage by 1.1, 100 by 1.4 and the cap of 500 by 11.
        int ePower = RankInfo.getEnemyPower(curRank);
        int p = ePower - power;
        if (p >= 50) {
            p = Math.min(500, p);
            int per = (400 * p * p) / 10000;
            damage = (per + 1000) * damage / 1000;
        }
        return damage;
    }

    private static boolean highScore;
    private static boolean weekScore;

    public static boolean isHighScore() {
        return highScore;
    }

    public static boolean isWeekScore() {
        return weekScore;
    }

    public static Boss getCurBoss() {
        return curBoss;
    }


    /**
     * Modes without a case, such as MODE_DEBUG, do no accounting and change no screen.
     */
    public static void account(final boolean isAccount) {
        switch (gameMode) {
            case MODE_STORY:
                accountRank(isAccount);
                break;
            case MODE_ENDLESS:
                accountEndless(isAccount);
                break;
            case MODE_BOSS:
                accountBossRank(isAccount);
                break;
            case MODE_SPECIAL:
                accountSpecialRank(isAccount);
                break;
        }
    }

    /**
     * Stars are computed first so that star and score are sent with the request. On a 200 reply
     * with at least one star, the rank's stars are stored, and finishing the highest open rank
     * unlocks the next one. Both the success and failure paths reset the plane and open the
     * account screen.
     */
    public static void accountRank(final boolean isAccount) {

        computeStar(isAccount);

        final GUserData user = GUserData.getUserData();
        NetUtil.Request request = new NetUtil.Request();
        request.storyAccount((byte) curRank, bombCount, reviveCount, star, score);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int type) {

                if (type == 200) {
                    if (star != 0) {
                        RankInfo rankInfo = user.getRankInfo(curRank);
                        rankInfo.updateStarNum(star);
                        GUserData.getUserData().setRankInfo(curRank);
                        if (curRank == user.getMaxRank()) {
                            user.maxRankUp();
                        }
                    }

                }
                GScene.getUserPlane().resetPlane();
                GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
                super.response(type);
            }

            @Override
            public void failed(int type) {
                GScene.getUserPlane().resetPlane();
                GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
                super.failed(type);
            }
        });
    }


    /**
     * The star is computed but not sent. Only a 200 reply resets the plane and opens the boss
     * account screen.
     */
    public static void accountBossRank(final boolean isAccount) {

        computeStar(isAccount);

        final GUserData user = GUserData.getUserData();
        NetUtil.Request request = new NetUtil.Request();
        request.bossRankAccount((byte) getCurBossRankId(), bombCount, reviveCount, score);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int type) {
                if (type == 200) {
                    GScene.getUserPlane().resetPlane();
                    GMain.me.setScreen(new MainMenuScreen(MainUI.BOSSACCOUNT));
                }
                super.response(type);
            }
        });

    }

    public static void accountSpecialRank(final boolean isAccount) {

        // A standard score of 1 keeps computeStar from zeroing the score, and it makes per equal
        // to 100 times the base score, so a base score of 2 or more earns three stars.
        standardScore = 1;
        computeStar(isAccount);

        final GUserData user = GUserData.getUserData();
        NetUtil.Request request = new NetUtil.Request();
        request.specialRankAccount((byte) getCurSpecialRankId(), bombCount, reviveCount, score);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int type) {
                if (type == 200) {
                    GScene.getUserPlane().resetPlane();
                    GMain.me.setScreen(new MainMenuScreen(MainUI.SPECIALACOUNT));
                }
                super.response(type);
            }
        });

    }

    /**
     * The box array is sent in this order: treasure count, fbox count, cbox count, 1 or 0 for
     * overtaking, and hongbao count. An unaccounted run returns to the main menu and clears the
     * hongbao count without sending anything.
     */
    public static void accountEndless(final boolean isAccount) {

        int endlessbox = getTreasureCount();
        int framentbox = getFboxCount();
        int capalitbox = getCboxCount();
        int success = 0;
        if (GUserData.getUserData().isOvertake()) {
            success = success + 1;
        }

        int[] boxs = {endlessbox, framentbox, capalitbox, success, getHongbaoCount()};

        if (!isAccount) {
            GScene.getUserPlane().resetPlane();
            GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            setHongbaoCount(0);
            return;
        }
        final NetUtil.Request request = new NetUtil.Request();
        request.endlessAccount(bombCount, GUserData.getUserData().getBePursuePaiming(),
                reviveCount, isAccount ? score : 0, boxs);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int type) {

                if (type == 200) {
                    GScene.getUserPlane().resetPlane();
                    if (isAccount) {
                        GMain.me.setScreen(new MainMenuScreen(MainUI.ENDLESS_ACOUNT));
                    } else {
                        GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
                        setHongbaoCount(0);
                        return;
                    }
                }
                super.response(type);
            }
        });
    }


}
