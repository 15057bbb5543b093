/*
 * Tracks daily activity: tasks loaded from data/tasks/huoyue.json earn points from today's
 * GameCounter counts, and reward tiers unlock once the summed points reach their thresholds. Each
 * ActiveTask registers as a GameCounter listener when built, so every counter change updates its
 * clamped completion count and rechecks every ActiveExchange. Tier states are mirrored into the
 * static states array, which readState and writeState persist. loadData must run before
 * initHuoYue, which copies the saved states back into the tiers by index.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.gameLogic.game.item.Item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HuoYueUtil {
    private static ArrayList<ActiveTask> tasks = new ArrayList<>();
    private static ArrayList<ActiveExchange> rewards = new ArrayList<>();
    /**
     * Holds one slot per tier id; ActiveExchange writes states[id], so ids must lie in 0 to 4.
     */
    private static int[] states = new int[5];

    public static void initHuoYue() {
        // Needs at least five loaded tiers; calling it after readState applies the saved values.
        for (int i = 0; i < states.length; i++) {
            rewards.get(i).setState(states[i]);
        }
    }

    public static ArrayList<ActiveTask> getTasks() {
        return tasks;
    }

    public static ArrayList<ActiveExchange> getRewards() {
        return rewards;
    }

    public static void loadData() {
        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(GAssetManagerImpl.reolver.resolve("data/tasks/huoyue.json"));
        loadTask(value.get(0));
        loadRewards(value.get(1));
    }

    private static void loadTask(JsonValue value) {
        for (int i = 0; i < value.size; i++) {
            JsonValue task = value.get(i);

            // Each entry is [type, challengeMax, activePoint, intro], and constructing the task
            // also subscribes it to GameCounter.
            tasks.add(new ActiveTask(task.getInt(0), task.getInt(1), task.getInt(2), task.getString(3)));
        }
    }

    private static void loadRewards(JsonValue value) {
        for (int i = 0; i < value.size; i++) {
            JsonValue item = value.get(i);
            int id = item.getInt(0);
            int condition = item.getInt(1);
            JsonValue reward = item.get(2);
            ArrayList<Array<Item>> tmpRewards = new ArrayList<>();
            for (int j = 0; j < reward.size; j++) {
                JsonValue tmp = reward.get(j);
                // Each triple becomes one Array<Item> through Item.newItems.
                tmpRewards.add(Item.newItems(tmp.getInt(0), tmp.getInt(1), tmp.getInt(2)));
            }
            rewards.add(new ActiveExchange(id, condition, tmpRewards));
        }
    }

    /**
     * Zeroes only the array; the tier objects keep their state until setState or checkState writes
     * again.
     */
    public static void resetState() {
        for (int i = 0; i < states.length; i++) {
            states[i] = 0;
        }
    }

    public static void readState(DataInputStream dis) throws IOException {
        for (int i = 0; i < states.length; i++) {
            states[i] = dis.readInt();
        }
    }

    public static void writeState(DataOutputStream dos) throws IOException {
        for (int state : states) {
            dos.writeInt(state);
        }
    }

    public static int pointCount() {
        int num = 0;
        for (ActiveTask item : tasks) {

            // Points are the weight times the completions, so a task worth 10 and done 3 times
            // adds 30.
            num += item.getActivePoint() * item.getCurTime();
        }
        return num;
    }

    /**
     * A daily task whose completion count follows a GameCounter entry chosen by its type.
     */
    static class ActiveTask implements GameCounter.CountListener {
        private int curTime = 0;
        private int type;
        private int challengeMax;
        private int activePoint;
        private String intro;

        public ActiveTask(int type, int challengeMax, int activePoint, String intro) {
            this.type = type;
            this.challengeMax = challengeMax;
            this.activePoint = activePoint;
            this.intro = intro;
            GameCounter.getInstance().addListener(this);
            GameCounter.getInstance();

        }

        public int getCurTime() {
            return curTime;
        }

        private void setCurTime(int curTime) {
            // Caps the count at challengeMax, so a max of 5 with a count of 7 stores 5. It then
            // rechecks all tiers, since the total point sum may have changed.
            if (curTime <= challengeMax)
                this.curTime = curTime;
            else this.curTime = challengeMax;
            updateRewards();
        }

        private void updateRewards() {
            for (ActiveExchange activeExchange : rewards) {
                activeExchange.checkState();
            }
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getChallengeMax() {
            return challengeMax;
        }

        public void setChallengeMax(int challengeMax) {
            this.challengeMax = challengeMax;
        }

        public int getActivePoint() {
            return activePoint;
        }

        public void setActivePoint(int activePoint) {
            this.activePoint = activePoint;
        }

        @Override
        public void handle(int[][] count) {
            updateData(count);
        }

        private void updateData(int[][] count) {
            // Only the TODAY row is read. Type 0 follows CHUANGGUAN, 1 follows WUJIN, 2 follows
            // the sum of ZBJINJIE and ZBSHENGJI, and 3 follows ZHANQIANBUJI; any other type never
            // calls setCurTime, so curTime stays 0.
            switch (type) {
                case 0:
                    setCurTime(count[GameCounter.TODAY][GameCounter.CHUANGGUAN]);
                    break;
                case 1:
                    setCurTime(count[GameCounter.TODAY][GameCounter.WUJIN]);
                    break;
                case 2:
                    setCurTime(count[GameCounter.TODAY][GameCounter.ZBJINJIE] + count[GameCounter.TODAY][GameCounter.ZBSHENGJI]);
                    break;
                case 3:
                    setCurTime(count[GameCounter.TODAY][GameCounter.ZHANQIANBUJI]);
                    break;
            }


        }

    }

    /**
     * A reward tier that unlocks when the activity point total reaches condition.
     */
    static class ActiveExchange {
        private int state;
        private ArrayList<Array<Item>> rewards = new ArrayList<>();
        private int id;
        private int condition;

        public ActiveExchange(int id, int condition, ArrayList<Array<Item>> rewards) {
            this.id = id;
            this.condition = condition;
            this.rewards = rewards;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
            HuoYueUtil.states[id] = state;
        }

        /**
         * Below the threshold the state is forced to 0, and reaching the threshold moves 0 to 1.
         * Any other state, such as one restored through setState, is kept while the threshold is
         * met. With condition 60, totals of 30 and 60 give 0 and 1.
         */
        public void checkState() {
            if (pointCount() < condition)
                state = 0;
            if (state == 0 && pointCount() >= condition)
                state = 1;
            HuoYueUtil.states[id] = state;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public ArrayList<Array<Item>> getRewards() {
            return rewards;
        }

        public void setRewards(ArrayList<Array<Item>> rewards) {
            this.rewards = rewards;
        }

        public String getRewardInfo() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < rewards.size(); i++) {
                // The inner loop stops at the first item of type 7 in each group, so that item and
                // any after it in the group are left out of the text; addReward2Bag still adds
                // them.
                for (int j = 0; j < rewards.get(i).size && rewards.get(i).get(j).getItemType() != 7; j++) {
                    sb.append(rewards.get(i).get(j).getName() + "*" + rewards.get(i).get(j).getNum() + ",");

                }
            }
            // Drops the trailing comma, so at least one listed item is needed.
            return sb.deleteCharAt(sb.length() - 1).toString();
        }

        public void addReward2Bag() {
            for (Array<Item> array : rewards) {
                for (Item item : array) {
                    item.add2Bag();
                }
            }
        }
    }
}
