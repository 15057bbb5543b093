package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.quaroro.DownLoadView;
import com.sg.quaroro.NetUtil;
import com.sg.quaroro.kbzGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

/**
 * Title and login. It loads the atlases later screens use without loading, checks the config
 * (maintenance, notice and config download, version gate), then logs in with the local user id and
 * hands over to LoadingScreen.
 */
public class OpenScreen extends GScreen implements GStage.GUpdateService {
	/**
	 * Billing UI variant. 0 asks for a price confirmation before every purchase.
	 */
	public static int isCaseA;
	public static int opencase5;
	/**
	 * Non-zero once the title is up, so the back key may open the exit dialog.
	 */
	public static int canExit;
	/**
	 * 2 offers the Alipay/WeChat choice on the Jinli channel.
	 */
	public static int isPayWay;
	public static int mPayMethod;
	/**
	 * Set by a successful login, so LoadingScreen saves the user id for the next start.
	 */
	public static boolean isAuto;
	/**
	 * True while the config download started by this screen may still succeed. DownLoadView
	 * clears it on failure.
	 */
	public static boolean isFirst;

	private static final byte ST_CONFIG = 0;
	private static final byte ST_DOWNLOAD = 1;
	private static final byte ST_LOGIN = 2;
	private byte state;

	@Override
	public void init() {
		// ui/main.pack must be in before the first request: NetView takes the public atlas from it.
		GAssetsManager.loadTextureAtlas("ui/main.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_openbg.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_loading.pack");
		GAssetsManager.loadTextureAtlas("ui/ui_helpaboutresponse.pack");
		// Blocks until all four atlases are loaded, so the background below can be looked up at
		// once.
		GAssetsManager.finishLoading();
		GStage.addToLayer(GLayer.bottom, new Image(GAssetsManager.getTextureAtlas("ui/ui_openbg.pack").findRegion("bg")));
		canExit = 1;
		// Set before the config request is sent, since a failed download clears it.
		isFirst = true;
		state = ST_CONFIG;
		NetUtil.initNet();
		NetUtil.Request request = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				// Maintenance (-100) also ends here; its tip stays and the login never starts.
				if (code == 200) {
					state = ST_DOWNLOAD;
				}
			}
		});
		request.checkConfig();
		// update always returns false, so the service keeps running every frame until dispose
		// removes it.
		GStage.registerUpdateService("openScreen", this);
	}

	@Override
	public boolean update(float delta) {
		run(delta);
		return false;
	}

	@Override
	public void run(float delta) {
		// Checked every frame until the config response has arrived and no download or version
		// view holds the top layer.
		if (state == ST_DOWNLOAD && !isUpdating()) {
			// The state moves on before the login request, so the login is sent only once.
			state = ST_LOGIN;
			login();
		}
	}

	/**
	 * A download in progress holds the login, and so does an out-of-date version (kbzGroup), which
	 * only lets the player go and update. A failed download lets the game start with the config it
	 * has.
	 */
	private boolean isUpdating() {
		for (Actor actor : GLayer.top.getGroup().getChildren()) {
			// && binds tighter than ||, so a kbzGroup always holds the login, and a DownLoadView
			// holds it only while isFirst is set.
			if (actor instanceof kbzGroup || actor instanceof DownLoadView && isFirst) {
				return true;
			}
		}
		return false;
	}

	private void login() {
		NetUtil.Request request = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				if (code == 200) {
					isAuto = true;
					NetUtil.loginCustomSever();
				}
			}
		});
		request.DesktopLogin();
	}

	@Override
	public void dispose() {
		GStage.removeUpdateService("openScreen");
	}
}
