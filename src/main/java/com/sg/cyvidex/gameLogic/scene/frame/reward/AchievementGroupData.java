/*
 * Loads achievement definitions from a binary stream into a static list of groups, and each group
 * keeps its achievements in read order. AchievementGroupData.loadDb must run first, because it
 * creates the groups and sizes GUserData.achievementComplete by the group count.
 * AchieveData.loadDb then appends each achievement to the group at position groupId. nextData
 * walks a group by achievement id, so both loaders rely on ids matching list positions.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AchievementGroupData {
    /**
     * Indexed by group id; loadDb appends to it rather than replacing it, so loading twice leaves
     * duplicate groups.
     */
    private static ArrayList<AchievementGroupData> groupDatas = new ArrayList<>();
    private int groupId;
    private String title;
    private ArrayList<AchieveData> datas = new ArrayList<>();

    public static AchieveData nextData(AchieveData data) {
        // Returns null when data is the last entry of its group; e.g. in a group of 3, id 2 gives
        // null and id 1 gives the entry at position 2.
        if (data.getId() >= groupDatas.get(data.getGroupId()).getDatas().size() - 1) {
            return null;
        }
        return groupDatas.get(data.getGroupId()).getDatas().get(data.getId() + 1);
    }


    public static ArrayList<AchievementGroupData> getGroupDatas() {
        return groupDatas;
    }

    public static void setGroupDatas(ArrayList<AchievementGroupData> groupDatas) {
        AchievementGroupData.groupDatas = groupDatas;
    }

    public ArrayList<AchieveData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<AchieveData> datas) {
        this.datas = datas;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static void loadDb(DataInputStream dis) {
        try {
            // Record layout: a short count, then for each group a byte id and a UTF-8 title
            // prefixed by its length as a short.
            int len = dis.readShort();
            for (int i = 0; i < len; i++) {
                AchievementGroupData tmpData = new AchievementGroupData();
                tmpData.setGroupId(dis.readByte());
                byte[] strBuff = new byte[dis.readShort()];
                dis.readFully(strBuff);
                tmpData.setTitle(new String(strBuff,"UTF-8"));

                groupDatas.add(tmpData);
            }
            // One slot per group, allocated only after every group has been read; an IOException
            // before this point skips the allocation and leaves the groups read so far in the
            // list.
            GUserData.achievementComplete = new int[len];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class AchieveData {
        private String title;
        private int groupId;
        private int id;
        /**
         * Starts at 1 for every achievement; loadDb does not read it from the stream.
         */
        private int state = 1;
        private int rewardType;
        private int rewardNum;
        private float progress;
        private String detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Private, so instances come only from loadDb.
         */
        private AchieveData() {

        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public static void loadDb(DataInputStream dis) {
            try {
                // Per achievement: a byte group id, byte id, byte reward type and byte reward
                // number, then the detail and the title as UTF-8 prefixed by a short length;
                // readByte is signed, so these values fall between -128 and 127.
                int len = dis.readShort();
                for (int i = 0; i < len; i++) {
                    AchieveData tmpData = new AchieveData();
                    tmpData.setGroupId(dis.readByte());
                    tmpData.setId(dis.readByte());
                    tmpData.setRewardType(dis.readByte());
                    tmpData.setRewardNum(dis.readByte());
                    byte[] strBuff = new byte[dis.readShort()];
                    dis.readFully(strBuff);
                    tmpData.setDetail(new String(strBuff,"UTF-8"));
                    strBuff = new byte[dis.readShort()];
                    dis.readFully(strBuff);
                    tmpData.setTitle(new String(strBuff,"UTF-8"));

                    // The group must already be loaded at position groupId; otherwise get throws
                    // an unchecked exception that the IOException catch does not handle, and the
                    // rest of the stream is not read.
                    groupDatas.get(tmpData.getGroupId()).getDatas().add(tmpData);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

}
