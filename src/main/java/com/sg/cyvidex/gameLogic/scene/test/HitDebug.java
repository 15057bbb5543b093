/*
 * A hit-detection debug screen: it turns on the debug flag, gives a bullet and an enemy plane
 * rectangular hit areas, and animates the enemy along a scripted path. The enemy moves down into
 * view and then loops along arcs, so its hit area can be watched as it moves.
 */
package com.sg.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.GActionList;
import com.sg.cyvidex.core.action.exAction.GArcMoveToAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.CommonBullet;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;

public class HitDebug extends GScreen{

	@Override
	public void init() {
		GMain.isDebug = true;
		CommonBullet bullet = new CommonBullet();
		EnemyPlane enemy = new EnemyPlane(){

			@Override
			public void act(float delta) {
				super.act(delta);
			}
			
		};
		// The animation data and action script are loaded before initAnimation reads them.
		GData.loadAnimationBin("xiyi");
		GData.initActionScript("58.json");
		// A thin, very tall hit area, 11 wide and 1800 high, centred on the bullet.
		bullet.setHitArea(new int[][]{{-6,-900,11,900,0,0}});
		enemy.setHitArea(new int[][]{{-25,-15,50,44,0,0}});
		enemy.initAnimation("xiyi", "xiyiS", (byte) 2);
		GMath.getR(bullet.getHitArea()[0]);
		GMath.getR(enemy.getHitArea()[0]);
		bullet.setPosition(239, 650);
		// Starts above the visible area; the first action brings it 250 units into view.
		enemy.setPosition(160, -50);
		GStage.addToLayer(GLayer.top, enemy);
		SequenceAction action = Actions.sequence();
		// Eases over 0.8 seconds using the curve at index 5 of GActionList.list.
		action.addAction(Actions.moveBy(0, 250, 0.8f, GActionList.list[5]));
		Actions.sequence();
		
		// Four two-second arc moves follow in order, alternating between two arc shapes.
		action.addAction(GArcMoveToAction.arcMoveTo(320, 200, 240,280, 2, null));
		action.addAction(GArcMoveToAction.arcMoveTo(160, 200, 240,120, 2, null));
		action.addAction(GArcMoveToAction.arcMoveTo(320, 200, 240,280, 2, null));
		action.addAction(GArcMoveToAction.arcMoveTo(160, 200, 240,120, 2, null));
		enemy.addAction(action);
		
	}

	@Deprecated
	@Override
	public void run(float delta) {
		
	}

	@Override
	public void dispose() {
		
	}

}
