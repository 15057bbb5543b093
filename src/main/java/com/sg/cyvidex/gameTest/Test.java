/*
 * Collects game event statistics such as rank at start, win and loss, gold and diamond amounts,
 * item, chest, upgrade, task and menu events. Each public method turns its event into a key and a
 * text value and passes them to initMap. When closeTalkingdata is false, initMap replaces the
 * shared static map with a new one holding just that pair. Rank events depend on order:
 * gameStartStatistical must run first to set stringRank, or the loss and win events are skipped.
 */
package com.sg.cyvidex.gameTest;

import java.util.HashMap;
import java.util.Map;

public class Test {
	
	public static int rank;//记录段位信息
	static String stringGold;
	public static boolean closeTalkingdata=false;
	/**
	 * Null until gameStartStatistical runs; the loss and win events check it.
	 */
	private static String stringRank;
	public static String endlessOrConfirm;//无尽模式--闯关
	/**
	 * Holds only the last recorded pair; each call to initMap replaces it.
	 */
	static Map<String, Object> map;

	/**
	 * 游戏开始统计段位
	 */
	public static void gameStartStatistical(){
		stringRank=String.valueOf(rank);
		initMap("开始游戏", "rank",stringRank);
	}
	/**
	 * 游戏失败统计段位
	 */
	public static void gameFailStatistical(){
		// A loss is skipped when endlessOrConfirm equals the endless-mode value.
		if(stringRank!=null&&!"无尽".equals(endlessOrConfirm)){
			initMap("游戏失败", "rank",stringRank);
		}
		
	}
	/**
	 * 游戏胜利统计段位
	 */
	public static void gameSuccessStatistical(){
		if(stringRank!=null){
			initMap("游戏胜利","rank",stringRank);
		}
		
	}
	/**
	 * 金币与钻石统计
	 */
	public static void gameSuccessStatistical(int throughnum,String type){
		 // The type string picks the key and how throughnum is shown: stage and endless gold are
		 // turned into ranges, and shop amounts are written into a purchase text. Any other type
		 // records nothing, and a null type throws NullPointerException.
		 if(type.equals("闯关金币")){
			initMap(type,"gold", choiceEndlessAndThrough(1,throughnum));
		}else if(type.equals("无尽金币")){
			initMap(type,"gold", choiceEndlessAndThrough(2,throughnum));
		}else if(type.equals("商店金币")){
			initMap(type,"gold", "购买"+String.valueOf(throughnum)+"金币");
		}else if(type.equals("商店钻石")){
			initMap(type,"diamonds", "购买"+String.valueOf(throughnum)+"钻石");
		}
	}
	/**
	 * 祝福道具统计
	 */
	public static void gameBlessGroupStatistical(String name){
		initMap(name,"name", name);
	}
	
	public static void gameBlessGroupStatistical(String name,String typeString){
		
		initMap(name,"name", typeString);
	}
	/**
	 * 无尽/闯关统计
	 */
	public static void gameEndlessOrComfirm(String name){
		if(endlessOrConfirm!=null){
			initMap(name,"name", endlessOrConfirm);
		}
	}
	/**
	 * 宝箱统计
	 */
	public static void gameTreasureHunt(String TreasureHunt){
		initMap(TreasureHunt,"name", TreasureHunt);
	}
	/**
	 * 各个技能树升级统计
	 */
	public static void gameUpgradeByNameStatistical(String upgradename,String upgradebranch){
		initMap(upgradename,"name", upgradebranch);
	}
	/**
	 * 领取每日任务/成就奖励
	 */
	public static void gameTaskCompleteGetRewordStatistical(int taskInt){
		initMap("任务奖励","name", "任务="+String.valueOf(taskInt));
	}
	/**
	 * 领取每日任务/成就奖励
	 */
	public static void gameTaskCompleteGetRewordStatistical(int taskInt,String type){
		initMap("任务奖励","name", type.concat("任务=")+String.valueOf(taskInt));
	}
	
	public static void gameMenuClick(String alltalkingdataString){
		initMap(alltalkingdataString,"name", alltalkingdataString);
	}
	/**
	 * 购买统计
	 */
	public static void gameBuyClick(String boughtString,int goodid){
		initMap(boughtString,"name", String.valueOf(goodid));
	}
	
	
	/**
	 * Only keyString and keyStringvalue go into the map; when closeTalkingdata is true, nothing
	 * changes and the previous map stays.
	 */
	public static void initMap(String valueString,String keyString,String keyStringvalue){
		if(!closeTalkingdata){
			map= new HashMap<String, Object>();
			map.put(keyString, keyStringvalue);
		}
		
		
	}
	
	/**
	 * Maps an amount to a range label: type 1 uses stage ranges and type 2 uses endless ranges.
	 * For example, type 1 with 45 gives "31-50", and type 2 with 1200 gives "1101-1300". It
	 * returns null for a negative amount or any other type. The label is also stored in
	 * stringGold.
	 */
	public static String choiceEndlessAndThrough(int choicetype,int choicegold){
		switch (choicetype) {
		case 1:
			if(choicegold>=0&&choicegold<=30){
				stringGold="0-30";
				return stringGold;
			}else if(choicegold>30&&choicegold<=50){
				stringGold="31-50";
				return stringGold;
			}else if(choicegold>50&&choicegold<=80){
				stringGold="51-80";
				return stringGold;
			}else if(choicegold>80&&choicegold<=110){
				stringGold="81-110";
				return stringGold;
			}else if(choicegold>110&&choicegold<=130){
				stringGold="111-130";
				return stringGold;
			}else if(choicegold>130&&choicegold<=160){
				stringGold="131-160";
				return stringGold;
			}else if(choicegold>160&&choicegold<=190){
				stringGold="161-190";
				return stringGold;
			}else if(choicegold>190){
				stringGold=">190";
				return stringGold;
				}
			// Reached only for negative amounts, which fall through to the null return.
			break;
		case 2:
			if(choicegold>=0&&choicegold<=100){
				stringGold="0-100";
				return stringGold;
			}else if(choicegold>100&&choicegold<=300){
				stringGold="101-300";
				return stringGold;
			}else if(choicegold>300&&choicegold<=500){
				stringGold="301-500";
				return stringGold;
			}else if(choicegold>500&&choicegold<=700){
				stringGold="501-700";
				return stringGold;
			}else if(choicegold>700&&choicegold<=900){
				stringGold="701-900";
				return stringGold;
			}else if(choicegold>900&&choicegold<=1100){
				stringGold="901-1100";
				return stringGold;
			}else if(choicegold>1100&&choicegold<=1300){
				stringGold="1101-1300";
				return stringGold;
			}else if(choicegold>1300&&choicegold<=1500){
				stringGold="1301-1500";
				return stringGold;
			}else if(choicegold>1500&&choicegold<=1700){
				stringGold="1501-1700";
				return stringGold;
			}else if(choicegold>1700&&choicegold<=1900){
				stringGold="1701-1900";
				return stringGold;
			}else if(choicegold>1900){
				stringGold=">1900";
				return stringGold;
				}
			break;
		default:break;
		}
		return null;
	}
	
}
