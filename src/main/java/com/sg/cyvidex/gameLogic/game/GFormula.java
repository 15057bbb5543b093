/*
 * Provides the level-experience formulas and the per-enemy stat formulas, which are loaded from a
 * binary stream. getTotalExp(level) equals the sum of getExp over levels 2 to level.
 * getEnemyFormula returns null until loadEnemyFormula has run.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

/**各种公式：
 * 经验公式
 *
 */
public class GFormula {
	
	//获取当前等级的总经验
		static public int getTotalExp(int level)
		{
			// Level 2 gives (4+74-38)×2 = 80, and level 3 gives (9+111-38)×3 = 246, which is 80
			// plus getExp(3) = 166.
			if(level>=2)
			return (level*level+level*37-38)*level;
			else return 0;
		}
		
		//获取当前等级到下1级的经验，curExp为已获取经验值
		static public int getNextExp(int curLevel, int curExp){
			// getExp is the cost of a single level. At level 1 with 30 exp, the result is
			// getExp(2) 80 − 30 = 50.
			return getExp(curLevel+1)-curExp;
		}
		
		//升下一级核心所需的经验
		static public int getCoreNextExp(int curLevel, int curExp){
			// Takes 80% of the next level's cost, truncated. At level 1 with 10 exp, 80×0.8 − 10 =
			// 54.
			return (int)(getExp(curLevel+1)*0.8f-curExp);
		}
		
		//获取当前等级经验
		static public int getExp(int level)
		{
			if(level>=2)
			return level*3*level+level*71-74;
			else return 0;
		}
		
		//升到目标等级还需的经验，已达到目标等级的返回0
		static public int getTotalExp(int curLevel, int curExp, int level)
		{
				// At level 2 with 30 exp and a target of 3, the result is 246 − 80 − 30 = 136,
				// clamped so it is never below 0.
				if(curLevel>=level) return 0;
			else if(level<2) return 0;
			else {
				int exp=getTotalExp(level)-getTotalExp(curLevel)-curExp;
				return Math.max(0, exp);
			}
		}
		
		//敌人公式
		private static EnemyFormula[] enemyFormula;
		/**
		 * Returns null when nothing is loaded. An id outside the loaded range throws.
		 */
		public static EnemyFormula getEnemyFormula(int id){
			return enemyFormula==null?null:enemyFormula[id];
		}
		public static class EnemyFormula {
			//基础等级 
			int baseLv;
			//初始攻击
			int baseAttack;
			//成长攻击1
			int deltaAttack1;
			//成长攻击2，用平方表达
			int deltaAttack2;
			//固定生命
			int baseHp;
			//成长生命1
			int deltaHp1;
			//成长生命2，用平方表达
			int deltaHp2;
			//击杀后获得的分数
			int baseScore;
			//宝石数1，小号
			short gemS;
			//宝石数2，中号
			short gemM;
			//宝石数3，大号
			short gemL;
			/**
			 * Integer division after each term. At level 15 with baseLv 10, l is 5, giving
			 * baseAttack + d1×5/10 + d2×25/10. Below baseLv, l is negative, which lowers the
			 * linear term.
			 */
			public int getAttack(int level){
				int l = level-baseLv;
				return baseAttack+(deltaAttack1*l/10)+(deltaAttack2*l*l/10);
			}
			public int getHp(int level){
				int l = level-baseLv;
				return baseHp+(deltaHp1*l/10)+(deltaHp2*l*l/10);
			}
			public int getScore(){
				return baseScore;
			}
			
			public short getGemS() {
				return gemS;
			}

			public short getGemM() {
				return gemM;
			}

			public short getGemL() {
				return gemL;
			}
			public void loadData(DataInputStream dis) throws IOException {
				baseLv = dis.readInt();
				baseAttack = dis.readInt();
				deltaAttack1= dis.readInt();
				deltaAttack2= dis.readInt();
				baseHp = dis.readInt();
				deltaHp1 = dis.readInt();
				deltaHp2 = dis.readInt();
				baseScore = dis.readInt();
				gemS = dis.readShort();
				gemM = dis.readShort();
				gemL = dis.readShort();
			}
		}
		/**
		 * Reads a short count, then that many records in loadData's field order. An IOException is
		 * silently dropped, leaving slots after the failure null.
		 */
		public static void loadEnemyFormula(DataInputStream dis) {
			try {
				int len = dis.readShort();
				enemyFormula = new EnemyFormula[len];
				for (int i = 0; i < len; i++) {
					enemyFormula[i] = new EnemyFormula();
					enemyFormula[i].loadData(dis);
				}
			} catch (IOException e) {
			}
		}
}
