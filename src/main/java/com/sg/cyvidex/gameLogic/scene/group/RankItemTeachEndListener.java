/*
 * Links a tutorial's end to a rank item: when the tutorial finishes, teachEnd calls that item's
 * showRankInfo.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.sg.cyvidex.gameLogic.game.Teach;

class RankItemTeachEndListener implements Teach.TeachEndListener {
	final RankSelectGroup.RankItem rankItem;

	RankItemTeachEndListener(RankSelectGroup.RankItem rankItem) {
		this.rankItem = rankItem;
	}

	@Override
	public void teachEnd() {
		rankItem.showRankInfo();
	}
}
