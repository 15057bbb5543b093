/*
 * Loads two award tables, daily-login and activity, from JSON files into static arrays, then
 * returns each entry's name and award string by index. The award string can also be parsed into
 * items through GameAward. init must run before any getter, because until then both arrays are
 * null. init also registers a handler that passes every UserActive entity received through
 * HttpClient on to the shared GUserData.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.UserActive;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Item;

//每日登陆奖，活跃奖
public class GDailyAwards{
	/**
	 * Loads both tables synchronously, then subscribes to UserActive updates so the server's
	 * activity data reaches GUserData.updateData.
	 */
	public static void init() {
		weekData = load("7_dayAward");
		activeData = load("activeAward");
		HttpClient.registUpdateEntity(UserActive.class, new HttpClient.UpdateEntity<UserActive>() {
			@Override
			public void update(UserActive t) {
				GUserData.getUserData().updateData(t);
			}
		});
	}
	/**
	 * The path comes from GRes.getTaskPath plus ".json". Each element of the top-level "day" array
	 * must have "name" and "awards" keys. An empty "day" array gives a zero-length table, so every
	 * later lookup throws.
	 */
	private static AwardsData[] load(String file){
		String path = GRes.getTaskPath(file) + ".json";
		FileHandle fileHandle = GAssetManagerImpl.reolver.resolve(path);
		JsonReader reader = new JsonReader();
		JsonValue jsons = reader.parse(fileHandle);
		JsonValue day = jsons.get("day");
		AwardsData[] datas = new AwardsData[day.size];
		for (int i = 0; i < day.size; i++) {
			JsonValue json = day.get(i);
			datas[i] = new AwardsData();
			datas[i].name = json.getString("name");
			datas[i].awards = json.getString("awards");
		}
		return datas;
	}
	public static class AwardsData {
		String name;
		String awards;
	}
	private static AwardsData[] weekData;
	private static AwardsData[] activeData;
	/**
	 * Indexes are zero-based, in the order the entries appear in the JSON file. An index out of
	 * range throws.
	 */
	public static String getWeekName(int day) {
		return weekData[day].name;
	}
	public static String getWeekAwards(int day) {
		return weekData[day].awards;
	}
	public static Array<Item> getWeekAwardsItem(int day) {
		return GameAward.parseAwards(getWeekAwards(day));
	}
	public static String getActiveName(int id) {
		return activeData[id].name;
	}
	public static String getActiveAwards(int id) {
		return activeData[id].awards;
	}
	public static Array<Item> getActiveAwardsItem(int id) {
		return GameAward.parseAwards(getActiveAwards(id));
	}
}
