/*
 * Holds the login-reward tables plus the login-day and gift state that the reward panel reads.
 * initDengluRewards fills the per-day reward lists from data/tasks/denglu.json and must run before
 * any lookup. getDengluDayNum recomputes both day and gift state from user data on every call, so
 * values set through the setters last only until the next call.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Item;

import java.util.ArrayList;

public class DengluUtils {
    private static int day = 0;
    private static int GiftState = 1;
    private static ArrayList<ArrayList<Array<Item>>> dengluRewards = new ArrayList<>();

    public static int getDengluDayNum() {
        // A result of -1 sets gift state 2 and falls back to the stored login-day count; any other
        // result sets state 1 and is used as the day.
        day = GUserData.getUserData().checkLoginGiftDay();
        if (day == -1) {
            GiftState = 2;
            day = GUserData.getUserData().getLoginDays();
        } else {
            GiftState = 1;
        }
        return day;
    }

    public static void setDengluNum(int day) {
       DengluUtils.day = day;
    }

    public static int getGiftState() {
        return GiftState;
    }

    public static void setGiftState(int giftState) {
        GiftState = giftState;
    }

    public static void getDengluRewards(int day) {
        ArrayList<Array<Item>> rewards = getDengluRewardsByDay(day);
        for (Array<Item> reward : rewards) {
            for (Item item : reward) {
                item.add2Bag();
            }
        }
        // Only the gift state changes here; the caller advances the login day itself.
        GiftState = 2;

    }

    public static ArrayList<Array<Item>> getDengluRewardsByDay(int day) {
        // Day is 1-based, so day 1 reads index 0.
        return dengluRewards.get(day-1);
    }

    public static void initDengluRewards() {
        ArrayList<ArrayList<int[]>> awards = new ArrayList<>();

        JsonReader reader = new JsonReader();
        JsonValue datas = reader.parse(GAssetManagerImpl.reolver.resolve("data/tasks/denglu.json"));
        int i, j;
        for (i = 0; i < datas.size; i++) {
            // Element 1 of each top-level entry holds that day's rewards, each one a triple of
            // ints passed to Item.newItems.
            JsonValue reward = datas.get(i).get(1);
            awards.add(new ArrayList<int[]>());

            for (j = 0; j < reward.size; j++) {
                JsonValue tmp = reward.get(j);
                awards.get(i).add(new int[]{tmp.getInt(0), tmp.getInt(1), tmp.getInt(2)});
            }
        }

        for (i = 0; i < awards.size(); i++) {
            dengluRewards.add(new ArrayList<Array<Item>>());
            for (j = 0; j < awards.get(i).size(); j++) {
                dengluRewards.get(i).add(Item.newItems(awards.get(i).get(j)[0], awards.get(i).get(j)[1], awards.get(i).get(j)[2]));
            }
        }

    }

    public static StringBuffer getIntro(int day) {
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < getDengluRewardsByDay(day).size(); i++) {

            for (int j = 0; j < getDengluRewardsByDay(day).get(i).size; j++) {

                sb.append(getDengluRewardsByDay(day).get(i).get(j).getName()+"*"+getDengluRewardsByDay(day).get(i).get(j).getNum()+",");
            }
        }
        // Drops the trailing comma, so two items named A and B with counts 1 and 2 give "A*1,B*2";
        // at least one item is needed.
        return sb.deleteCharAt(sb.length()-1);
    }
}
