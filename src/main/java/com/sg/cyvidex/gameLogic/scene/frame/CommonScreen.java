/*
 * Concrete GScreen with empty init, dispose and run bodies. It adds two helpers: one fetches an
 * atlas by pack name from GAssetsManager, and one places an actor on a given GLayer through
 * GStage.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

public class CommonScreen extends GScreen{

	@Override
	public void init() {
	}

	public TextureAtlas getTextureAtlas(String packName){
		return GAssetsManager.getTextureAtlas(packName);
	}
	
	public void addToLayer(GLayer layer,Actor actor){
		GStage.addToLayer(layer, actor);
	}
	@Override
	public void dispose() {
	}

	@Override
	public void run(float delta) {
	}

}
