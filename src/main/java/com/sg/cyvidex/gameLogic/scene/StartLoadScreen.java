package com.sg.cyvidex.gameLogic.scene;

import com.sg.garrobex.HttpClient;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.test.GMapPlaneTest;
import com.sg.cyvidex.gameLogic.scene.test.GPlaneShooterTest;
import com.sg.cyvidex.gameLogic.scene.test.GShooterTest;
import com.sg.cyvidex.gameLogic.scene.test.HitDebug;

/**
 * First screen. It reads the saved user id and starts the local game server for that user (the
 * saved records are read by LoadingScreen, once the tables they restore into exist),
 * then on the first frame hands over to the test screen GMain.testType names when GMain.isTest is
 * set, or to OpenScreen.
 */
public class StartLoadScreen extends GScreen implements GStage.GUpdateService {

	@Override
	public void init() {
		// Restores NetUtil.userid, so the local server opens that user's role.
		GRecord.readUserIdRecord(99);
		// Every request goes through the local server, so it must exist before the first one.
		HttpClient.init(NetUtil.userid);
		// The sound keys of sound/list.txt, which buttons and the menus play from here on.
		LoadingScreen.loadAllSound();
		// UIFrameImpl's static tips, made when LoadingScreen first looks at UIFrameImpl, each show the p2 effect
		// xiaodiandian; the p2 effects are registered here and load when first shown.
		GData.initParticles(2);
		// The next screen is set from the stage update, not while this screen is being shown.
		GStage.registerUpdateService("startLoad", this);
	}

	@Override
	public boolean update(float delta) {
		run(delta);
		// Returning true drops the service after its single run, so the next screen is set only
		// once.
		return true;
	}

	@Override
	public void run(float delta) {
		setScreen(nextScreen());
	}

	/**
	 * TEST_PARTICLE has no screen, so it starts the game like any non-test run.
	 */
	private GScreen nextScreen() {
		// A test type with no case here falls through to OpenScreen.
		if (GMain.isTest) {
			switch (GMain.testType) {
			case GMain.TEST_CHILD_SHOOTER:
				GMain.testScreen = new GShooterTest();
				return GMain.testScreen;
			case GMain.TEST_SHOOTER_DATA:
				GMain.testScreen = new GPlaneShooterTest();
				return GMain.testScreen;
			case GMain.TEST_MAP:
				GMain.testScreen = new GMapPlaneTest();
				return GMain.testScreen;
			case GMain.TEST_HIT_DEBUG:
				GMain.testScreen = new HitDebug();
				return GMain.testScreen;
			}
		}
		return new OpenScreen();
	}

	/**
	 * Nothing to free here, because the service removed itself by returning true.
	 */
	@Override
	public void dispose() {
	}
}
