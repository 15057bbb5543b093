/*
 * Base scene2d Group that counts instances in a static counter, incremented on construction and
 * decremented in finalize when the object is collected, and lets subclasses fetch atlases by pack
 * name.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.util.GAssetsManager;

public abstract class CommonGroup extends Group{
	boolean isAdd = true;
	private static int count;
	public CommonGroup(){
		count++;
	}
	
	protected void finalize() {
		count--;
	}
	
	public TextureAtlas getTextureAtlas(String packName){
		return GAssetsManager.getTextureAtlas(packName);
	}

	/**
	 * The first call only clears isAdd and detaches; whenRemove runs on the second and later
	 * calls.
	 */
	public boolean remove() {
		if(isAdd){
			isAdd = false;
			return super.remove();
		}else{
			whenRemove();
			return super.remove();
		}
	}
	/**
	 * 当我remove的时候我要去干什么
	 */
	public abstract void whenRemove();
}
