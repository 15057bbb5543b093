/*
 * Holds a friend's profile and converts it to and from one "$"-joined string of 34 values. The
 * values are: user id, name, photo, capacity, the teamer fields, three equipment slots, endless
 * scores and rankings, rmb, vip level and three core slots. The string constructor reads each
 * value from a fixed index, and toString writes them back in the same order, so a string made by
 * toString parses back to equal fields. Every setter assigns one field and then calls the
 * inherited update(). The getters only return the field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class FriendView extends EntityHandle
{
    /**
     * These initial values last only when the no-argument constructor is used, because the string
     * constructor assigns all 34 fields.
     */
    private String name = "def";
    private int photo = 0;
    private int capacity = 774;
    private byte teamerId = 0;
    private byte teamerLevel = 1;
    private byte teamerStat = 1;
    /**
     * Equipment slot 0 is an id/level/star triple. Slots 1 and 2 below have the same shape and sit
     * at string indices 7–9, 10–12 and 13–15.
     */
    private short equipmentId0 = -1;
    private byte level0 = 1;
    private byte star0 = 0;
    private short equipmentId1 = -1;
    private byte level1 = 1;
    private byte star1 = 0;
    private short equipmentId2 = -1;
    private byte level2 = 1;
    private byte star2 = 0;
    /**
     * The endless scores, max rank, first/second/third, endless ranking, rmb and vip level occupy
     * string indices 16 to 24 in declaration order.
     */
    private int endlessWeekScore = 0;
    private int endlessMaxScore = 0;
    private byte maxRank = 1;
    private int first = 0;
    private int second = 0;
    private int third = 0;
    private int endlessRanking = 0;
    private int rmb = 0;
    private byte vipLevel = -1;
    /**
     * Core slot 0 is an id/level/quality triple. Slots 1 and 2 follow the same shape at string
     * indices 25–27, 28–30 and 31–33.
     */
    private short coreId0 = -1;
    private byte coreLevel0 = 1;
    private byte coreQuality0 = 0;
    private short coreId1 = -1;
    private byte coreLevel1 = 1;
    private byte coreQuality1 = 0;
    private short coreId2 = -1;
    private byte coreLevel2 = 1;
    private byte coreQuality2 = 0;
    /**
     * There is no initializer, so this is 0 after the no-argument constructor. It is declared last
     * but occupies index 0 of the string form.
     */
    private int userId;
    
    public FriendView() {
    }
    
    /**
     * Reads indices 0 through 33 by fixed position, so the input needs at least 34 "$"-separated
     * parts or an ArrayIndexOutOfBoundsException is thrown. Parts beyond index 33 are ignored.
     * Byte and short fields are parsed through TypesUtils.toByte and TypesUtils.toShort.
     */
    public FriendView(final String s) {
        final String[] ss = s.split("[$]");
        this.userId = TypesUtils.toInt(ss[0]);
        // The name is copied as-is, so a name containing "$" splits into extra parts and shifts
        // every later field by one index.
        this.name = ss[1];
        this.photo = TypesUtils.toInt(ss[2]);
        this.capacity = TypesUtils.toInt(ss[3]);
        // Indices 4 to 6 are the teamer id, level and stat, each parsed as a byte.
        this.teamerId = TypesUtils.toByte(ss[4]);
        this.teamerLevel = TypesUtils.toByte(ss[5]);
        this.teamerStat = TypesUtils.toByte(ss[6]);
        // Indices 7 to 15 hold three equipment slots, each in id, level, star order.
        this.equipmentId0 = TypesUtils.toShort(ss[7]);
        this.level0 = TypesUtils.toByte(ss[8]);
        this.star0 = TypesUtils.toByte(ss[9]);
        this.equipmentId1 = TypesUtils.toShort(ss[10]);
        this.level1 = TypesUtils.toByte(ss[11]);
        this.star1 = TypesUtils.toByte(ss[12]);
        this.equipmentId2 = TypesUtils.toShort(ss[13]);
        this.level2 = TypesUtils.toByte(ss[14]);
        this.star2 = TypesUtils.toByte(ss[15]);
        // Indices 16 to 24 hold the endless and ranking values plus rmb and vip level, in the same
        // order as the field declarations.
        this.endlessWeekScore = TypesUtils.toInt(ss[16]);
        this.endlessMaxScore = TypesUtils.toInt(ss[17]);
        this.maxRank = TypesUtils.toByte(ss[18]);
        this.first = TypesUtils.toInt(ss[19]);
        this.second = TypesUtils.toInt(ss[20]);
        this.third = TypesUtils.toInt(ss[21]);
        this.endlessRanking = TypesUtils.toInt(ss[22]);
        this.rmb = TypesUtils.toInt(ss[23]);
        this.vipLevel = TypesUtils.toByte(ss[24]);
        // Indices 25 to 33 hold three core slots, each in id, level, quality order; index 33 is
        // the last one read.
        this.coreId0 = TypesUtils.toShort(ss[25]);
        this.coreLevel0 = TypesUtils.toByte(ss[26]);
        this.coreQuality0 = TypesUtils.toByte(ss[27]);
        this.coreId1 = TypesUtils.toShort(ss[28]);
        this.coreLevel1 = TypesUtils.toByte(ss[29]);
        this.coreQuality1 = TypesUtils.toByte(ss[30]);
        this.coreId2 = TypesUtils.toShort(ss[31]);
        this.coreLevel2 = TypesUtils.toByte(ss[32]);
        this.coreQuality2 = TypesUtils.toByte(ss[33]);
    }
    
    /**
     * Every setter from here on follows one pattern: assign the field, then call update(). Fields
     * filled by either constructor do not go through update().
     */
    public void setUserId(final int userId) {
        this.userId = userId;
        this.update();
    }
    
    public int getUserId() {
        return this.userId;
    }
    
    /**
     * The name is not checked here, so any "$" it contains is written unescaped by toString.
     */
    public void setName(final String name) {
        this.name = name;
        this.update();
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setPhoto(final int photo) {
        this.photo = photo;
        this.update();
    }
    
    public int getPhoto() {
        return this.photo;
    }
    
    public void setCapacity(final int capacity) {
        this.capacity = capacity;
        this.update();
    }
    
    public int getCapacity() {
        return this.capacity;
    }
    
    /**
     * The teamer setters take byte, so callers holding int values must cast, and values outside
     * -128..127 wrap during that cast.
     */
    public void setTeamerId(final byte teamerId) {
        this.teamerId = teamerId;
        this.update();
    }
    
    public byte getTeamerId() {
        return this.teamerId;
    }
    
    public void setTeamerLevel(final byte teamerLevel) {
        this.teamerLevel = teamerLevel;
        this.update();
    }
    
    public byte getTeamerLevel() {
        return this.teamerLevel;
    }
    
    public void setTeamerStat(final byte teamerStat) {
        this.teamerStat = teamerStat;
        this.update();
    }
    
    public byte getTeamerStat() {
        return this.teamerStat;
    }
    
    /**
     * The equipment setters come in id/level/star groups per slot; keep a slot's three values
     * consistent with each other when changing one.
     */
    public void setEquipmentId0(final short equipmentId0) {
        this.equipmentId0 = equipmentId0;
        this.update();
    }
    
    public short getEquipmentId0() {
        return this.equipmentId0;
    }
    
    public void setLevel0(final byte level0) {
        this.level0 = level0;
        this.update();
    }
    
    public byte getLevel0() {
        return this.level0;
    }
    
    public void setStar0(final byte star0) {
        this.star0 = star0;
        this.update();
    }
    
    public byte getStar0() {
        return this.star0;
    }
    
    public void setEquipmentId1(final short equipmentId1) {
        this.equipmentId1 = equipmentId1;
        this.update();
    }
    
    public short getEquipmentId1() {
        return this.equipmentId1;
    }
    
    public void setLevel1(final byte level1) {
        this.level1 = level1;
        this.update();
    }
    
    public byte getLevel1() {
        return this.level1;
    }
    
    public void setStar1(final byte star1) {
        this.star1 = star1;
        this.update();
    }
    
    public byte getStar1() {
        return this.star1;
    }
    
    public void setEquipmentId2(final short equipmentId2) {
        this.equipmentId2 = equipmentId2;
        this.update();
    }
    
    public short getEquipmentId2() {
        return this.equipmentId2;
    }
    
    public void setLevel2(final byte level2) {
        this.level2 = level2;
        this.update();
    }
    
    public byte getLevel2() {
        return this.level2;
    }
    
    public void setStar2(final byte star2) {
        this.star2 = star2;
        this.update();
    }
    
    public byte getStar2() {
        return this.star2;
    }
    
    /**
     * The endless and ranking setters take int, except setMaxRank, which takes a byte.
     */
    public void setEndlessWeekScore(final int endlessWeekScore) {
        this.endlessWeekScore = endlessWeekScore;
        this.update();
    }
    
    public int getEndlessWeekScore() {
        return this.endlessWeekScore;
    }
    
    public void setEndlessMaxScore(final int endlessMaxScore) {
        this.endlessMaxScore = endlessMaxScore;
        this.update();
    }
    
    public int getEndlessMaxScore() {
        return this.endlessMaxScore;
    }
    
    public void setMaxRank(final byte maxRank) {
        this.maxRank = maxRank;
        this.update();
    }
    
    public byte getMaxRank() {
        return this.maxRank;
    }
    
    public void setFirst(final int first) {
        this.first = first;
        this.update();
    }
    
    public int getFirst() {
        return this.first;
    }
    
    public void setSecond(final int second) {
        this.second = second;
        this.update();
    }
    
    public int getSecond() {
        return this.second;
    }
    
    public void setThird(final int third) {
        this.third = third;
        this.update();
    }
    
    public int getThird() {
        return this.third;
    }
    
    public void setEndlessRanking(final int endlessRanking) {
        this.endlessRanking = endlessRanking;
        this.update();
    }
    
    public int getEndlessRanking() {
        return this.endlessRanking;
    }
    
    public void setRmb(final int rmb) {
        this.rmb = rmb;
        this.update();
    }
    
    public int getRmb() {
        return this.rmb;
    }
    
    /**
     * The vip level starts at -1 in the no-argument constructor.
     */
    public void setVipLevel(final byte vipLevel) {
        this.vipLevel = vipLevel;
        this.update();
    }
    
    public byte getVipLevel() {
        return this.vipLevel;
    }
    
    /**
     * The core setters come in id/level/quality groups per slot, mirroring the equipment slots'
     * layout with quality in place of star.
     */
    public void setCoreId0(final short coreId0) {
        this.coreId0 = coreId0;
        this.update();
    }
    
    public short getCoreId0() {
        return this.coreId0;
    }
    
    public void setCoreLevel0(final byte coreLevel0) {
        this.coreLevel0 = coreLevel0;
        this.update();
    }
    
    public byte getCoreLevel0() {
        return this.coreLevel0;
    }
    
    public void setCoreQuality0(final byte coreQuality0) {
        this.coreQuality0 = coreQuality0;
        this.update();
    }
    
    public byte getCoreQuality0() {
        return this.coreQuality0;
    }
    
    public void setCoreId1(final short coreId1) {
        this.coreId1 = coreId1;
        this.update();
    }
    
    public short getCoreId1() {
        return this.coreId1;
    }
    
    public void setCoreLevel1(final byte coreLevel1) {
        this.coreLevel1 = coreLevel1;
        this.update();
    }
    
    public byte getCoreLevel1() {
        return this.coreLevel1;
    }
    
    public void setCoreQuality1(final byte coreQuality1) {
        this.coreQuality1 = coreQuality1;
        this.update();
    }
    
    public byte getCoreQuality1() {
        return this.coreQuality1;
    }
    
    public void setCoreId2(final short coreId2) {
        this.coreId2 = coreId2;
        this.update();
    }
    
    public short getCoreId2() {
        return this.coreId2;
    }
    
    public void setCoreLevel2(final byte coreLevel2) {
        this.coreLevel2 = coreLevel2;
        this.update();
    }
    
    public byte getCoreLevel2() {
        return this.coreLevel2;
    }
    
    public void setCoreQuality2(final byte coreQuality2) {
        this.coreQuality2 = coreQuality2;
        this.update();
    }
    
    public byte getCoreQuality2() {
        return this.coreQuality2;
    }
    
    @Override
    public String toString() {
        // Writes all 34 fields in the constructor's index order, each passed through the inherited
        // javaToString and joined with "$". Adding or reordering a field means changing this chain
        // and the constructor's indices together, or saved strings will load into the wrong
        // fields.
        return new StringBuffer().append(this.javaToString(this.userId)).append("$").append(this.javaToString(this.name)).append("$").append(this.javaToString(this.photo)).append("$").append(this.javaToString(this.capacity)).append("$").append(this.javaToString(this.teamerId)).append("$").append(this.javaToString(this.teamerLevel)).append("$").append(this.javaToString(this.teamerStat)).append("$").append(this.javaToString(this.equipmentId0)).append("$").append(this.javaToString(this.level0)).append("$").append(this.javaToString(this.star0)).append("$").append(this.javaToString(this.equipmentId1)).append("$").append(this.javaToString(this.level1)).append("$").append(this.javaToString(this.star1)).append("$").append(this.javaToString(this.equipmentId2)).append("$").append(this.javaToString(this.level2)).append("$").append(this.javaToString(this.star2)).append("$").append(this.javaToString(this.endlessWeekScore)).append("$").append(this.javaToString(this.endlessMaxScore)).append("$").append(this.javaToString(this.maxRank)).append("$").append(this.javaToString(this.first)).append("$").append(this.javaToString(this.second)).append("$").append(this.javaToString(this.third)).append("$").append(this.javaToString(this.endlessRanking)).append("$").append(this.javaToString(this.rmb)).append("$").append(this.javaToString(this.vipLevel)).append("$").append(this.javaToString(this.coreId0)).append("$").append(this.javaToString(this.coreLevel0)).append("$").append(this.javaToString(this.coreQuality0)).append("$").append(this.javaToString(this.coreId1)).append("$").append(this.javaToString(this.coreLevel1)).append("$").append(this.javaToString(this.coreQuality1)).append("$").append(this.javaToString(this.coreId2)).append("$").append(this.javaToString(this.coreLevel2)).append("$").append(this.javaToString(this.coreQuality2)).toString();
    }
}
