/*
 * Desktop LWJGL3 application that, on startup, prepares a test user and sends a purchase request
 * through HttpClient, printing whatever comes back. create initializes HttpClient for user 0,
 * gives the cached session 9999 diamonds and registers a printer for Card awards with
 * AwardDataManager. It then builds two purchase requests and sends the super one to a fixed
 * gateway with a 10 second timeout. Rendering only clears the screen.
 */
package com.sg;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.DalvoVia;
import com.sg.fenrato.data.Card;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.db.entity.UserData;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;

public class MainGame extends ApplicationAdapter {	
	public MainGame() {
		
	}
	public static void main(String[] args) {
		new Lwjgl3Application(new MainGame(), new Lwjgl3ApplicationConfiguration());
	}
	public static int WIDTH = 480;
	public static int HEIGHT = 854;
	 boolean isUnzipped;
	String url = "192.168.1.202:8082";
	int timeout = 10000;
	@Override
	public void create () {
		int userId = 0;
		HttpClient.init(userId);
		UserSession session = SessionManager.getSession(0L);
		session.getEntity(UserData.class).setDiamond(9999);
		// Registered against Card.class; awardHandle only prints the card it receives.
		AwardDataManager.registDalvoVia(Card.class, new DalvoVia<Card>() {

			@Override
			public void awardHandle(Card data) {
				System.out.println(data);
			}
		});
		// Each responseHandle prints the award strings as an array, then the user data string.
		BuyExpCoreRequest buyCardRequest = new BuyExpCoreRequest(10000) {
			
			@Override
			public void responseHandle(String[] awards, String userDataEntity) {
				System.out.println(Arrays.toString(awards));
				System.out.println(userDataEntity);
			}
		};
		
		BuySuperExpCoreRequest buySuperCardRequest = new BuySuperExpCoreRequest(10000) {
			
			@Override
			public void responseHandle(String[] awards, String userDataEntity) {
				System.out.println(Arrays.toString(awards));
				System.out.println(userDataEntity);
			}
		};

		HttpClient.sendRequest(buySuperCardRequest, "192.168.1.104:8082", 10000);
		
		
	}

	@Override
	public void render () {
		// Clears the color buffer to opaque white every frame; nothing else is drawn.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
	public void dispose () {
	}
}
