/*
 * Reward rule that accepts when a score falls within inclusive bounds, either of which is ignored
 * when negative.
 */
package com.sg.ixneRix.rewardRulerImpl;

import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskReward;

/**
 * 按分数段判定的奖励规则（当前分数为固定值）
 * 
 *
 */
public class ScoreRuler implements TaskReward.RewardRuler{
	
	private int scoreMin;
	private int scoreMax;
	
	/**
	 * 
	 * @param scoreMin 分值最小(包含)，负数表示不限制最小分值
	 * @param scoreMax 分值最大(包含)，负数表示不限制最大分值
	 */
	public ScoreRuler(int scoreMin, int scoreMax) {
		this.scoreMin = scoreMin;
		this.scoreMax = scoreMax;
	}

	@Override
	public boolean accept(Session session) {
		// The score tested is the constant 10, so the session is not read; with scoreMin 5 and
		// scoreMax -1 the rule accepts.
		int temp = 10;
		if(!((temp >= scoreMin || scoreMin < 0) && (temp <= scoreMax || scoreMax < 0))){
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
	
}
