/*
 * Holds friends' endless-mode ranking entries in one static list that every caller shares.
 * updateData empties that list and refills it with one entry per FriendView, and each entry copies
 * its values through update. removeFriend, friendCount and getFriend then read or change the same
 * list by position. The instance getters override GFriend, so an entry can be passed to code that
 * expects a friend, and getEquip builds an Equip from the stored slot arrays on each call.
 */
package com.sg.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.item.Equip;

public class RankingEndLessPlayer extends GFriend {

    /**
     * Sort keys in priority order: entries are compared by weekly score, and power decides only
     * when the weekly scores are equal.
     */
    private static final SortValue[] sortOrder = {SortValue.WEEKSCORE, SortValue.POWER};
    /**
     * Shared by all callers; once setCharmfrindArray replaces it, later updates and lookups act on
     * the new array.
     */
    private static Array<RankingEndLessPlayer> endLessfrindArray = new Array<>();
    private int endrank;
    private int vipLvl;
    private int iocnId;
    private int userId;//好友id
    private String name;//好友名称
    private int cap;
    private int power;//好友战力
    private short characterId;//好友角色
    private int characterLevel;//角色等级
    private byte characterStar;//角色星级
    /**
     * The three equip arrays run in parallel: slot i of equipId, equipLevel and equipStar describe
     * one item, and update fills slots 0 to 2.
     */
    private short[] equipId = new short[3];//装备id
    private int[] equipLevel = new int[3];//装备等级
    private byte[] equipStar = new byte[3];//装备星级
    private int weekScore;
    private int highScore;
    private int maxRank;
    private int goldMedal;
    private int silverMedal;
    private int bronzeMedal;

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    //更新好友列表
    public static void updateData(FriendView... friends) {
        //1.清记录
        endLessfrindArray.clear();

        //2.导入
        for (FriendView fv : friends) {
            // Each FriendView gets a fresh entry, so no entry from an earlier call is reused; with
            // no arguments the list ends up empty.
            RankingEndLessPlayer player = new RankingEndLessPlayer();
            player.update(fv);
            endLessfrindArray.add(player);
        }
    }


    //清除好友
    public static void clearFriends() {
        endLessfrindArray.clear();
    }

    public static Array<RankingEndLessPlayer> getCharmfrindArray() {
        return endLessfrindArray;
    }

    public static void setCharmfrindArray(Array<RankingEndLessPlayer> charmfrindArray) {
        RankingEndLessPlayer.endLessfrindArray = charmfrindArray;
    }

    //删除某个好友，返回被删除好友索引位置
    public static int removeFriend(int userId) {
        // Linear scan that stops at the first matching user id, so if an id appears twice only the
        // earlier entry is removed; the return value is that entry's former position, or -1 when
        // nothing matched.
        for (int i = 0; i < endLessfrindArray.size; i++) {
            RankingEndLessPlayer player = endLessfrindArray.get(i);
            if (player.getUserId() == userId) {
                endLessfrindArray.removeIndex(i);
                return i;
            }
        }
        return -1;
    }

    public static void initFriendRank() {

    }

    //好友数
    public static int friendCount() {
        return endLessfrindArray.size;
    }

    //获得好友
    public static RankingEndLessPlayer getFriend(int id) {
        // The argument is a list position from 0 to friendCount() - 1, not a user id.
        return endLessfrindArray.get(id);
    }


    /**
     * In-place bubble sort in descending order: each pass walks adjacent pairs and moves the
     * lower-ranked entry toward the end.
     */
    private static void sort() {
        for (int i = 0; i < endLessfrindArray.size; i++) {
            for (int j = 0; j < endLessfrindArray.size - i - 1; j++) {
                RankingEndLessPlayer friend1 = endLessfrindArray.get(j);
                RankingEndLessPlayer friend2 = endLessfrindArray.get(j + 1);
                // Keys are tried in sortOrder until one differs; e.g. weekly scores 50 and 50 tie,
                // so power 900 against 1200 decides and the pair is swapped.
                for (int k = 0; k < sortOrder.length; k++) {
                    int value1 = 0, value2 = 0;
                    switch (sortOrder[k]) {
                        case WEEKSCORE:
                            value1 = friend1.getWeekScore();
                            value2 = friend2.getWeekScore();
                            break;
                        case HIGHSCORE:
                            value1 = friend1.getHighScore();
                            value2 = friend2.getHighScore();
                            break;
                        case POWER:
                            value1 = friend1.getPower();
                            value2 = friend2.getPower();
                            break;
                        case MAXRANK:
                            value1 = friend1.getMaxRank();
                            value2 = friend2.getMaxRank();
                            break;
                        case USERID:
                            // For USERID the operands are reversed, so this key orders by user id
                            // ascending while the others order descending.
                            value1 = friend2.getUserId();
                            value2 = friend1.getUserId();
                            break;
                    }

                    // A swap or a strict win ends the key loop for this pair; only a tie falls
                    // through to the next key, and a tie on every key leaves the pair in place.
                    if (value1 < value2) {
                        endLessfrindArray.swap(j, j + 1);
                        break;
                    } else if (value1 > value2) {
                        break;
                    }
                }
            }
        }
    }


    //更新人物数据
    private void update(FriendView friend) {
        userId = friend.getUserId();
        name = friend.getName();
        // Power and cap are both copied from the capacity value, so they start out equal.
        power = friend.getCapacity();
        characterId = (short) friend.getTeamerId();
        characterLevel = friend.getTeamerLevel();
        characterStar = friend.getTeamerStat();
        equipId[0] = friend.getEquipmentId0();
        equipLevel[0] = friend.getLevel0();
        equipStar[0] = friend.getStar0();
        equipId[1] = friend.getEquipmentId1();
        equipLevel[1] = friend.getLevel1();
        equipStar[1] = friend.getStar1();
        equipId[2] = friend.getEquipmentId2();
        equipLevel[2] = friend.getLevel2();
        equipStar[2] = friend.getStar2();
        weekScore = friend.getEndlessWeekScore();
        highScore = friend.getEndlessMaxScore();
        maxRank = friend.getMaxRank();
        goldMedal = friend.getFirst();
        silverMedal = friend.getSecond();
        bronzeMedal = friend.getThird();
        cap = friend.getCapacity();
        vipLvl = friend.getVipLevel();
        iocnId = friend.getPhoto();
        endrank = friend.getEndlessRanking();
    }

    public int getEndrank() {
        return endrank;
    }

    public void setEndrank(int endrank) {
        this.endrank = endrank;
    }

    @Override
    public int getVipLvl() {
        return vipLvl;
    }

    @Override
    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public int getIocnId() {
        return iocnId;
    }

    public void setIocnId(int iocnId) {
        this.iocnId = iocnId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    public short getCharacterId() {
        return characterId;
    }

    @Override
    public int getCharacterLevel() {
        return characterLevel;
    }

    @Override
    public byte getCharacterStar() {
        return characterStar;
    }

    @Override
    public Equip getEquip(byte type) {
        // type indexes the slot arrays and must be 0, 1 or 2; a new Equip with experience 0 is
        // built on every call, so changes to it cannot alter this entry's arrays.
        Equip equip = new Equip(equipId[type]);
        equip.setStarLevelExp(equipStar[type], equipLevel[type], 0);
        return equip;
    }

    @Override
    public int getWeekScore() {
        return weekScore;
    }

    @Override
    public int getHighScore() {
        return highScore;
    }

    @Override
    public int getMaxRank() {
        return maxRank;
    }
    @Override
    public int getGoldMedal() {
        return goldMedal;
    }

    @Override
    public int getSilverMedal() {
        return silverMedal;
    }

    @Override
    public int getBronzeMedal() {
        return bronzeMedal;
    }
    public enum SortValue {WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID}
}
