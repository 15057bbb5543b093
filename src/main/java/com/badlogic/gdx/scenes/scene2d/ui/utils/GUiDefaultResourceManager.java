/*
 * Lazily creates one shared texture atlas of default widget images and hands out drawables and
 * button styles built from named regions of it. The atlas is loaded once, on the first getInstance
 * call, and is kept for the life of the singleton. Each getter wraps a region in a new
 * TextureRegionDrawable, so callers get separate drawables over the same texture.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 默认的ui风格资源
 *
 */
public class GUiDefaultResourceManager {
	private TextureAtlas textureAtlas;
	private static GUiDefaultResourceManager instance;

	/**
	 * Synchronized so two threads calling first at once cannot both build an atlas; the first call
	 * must come after libGDX has set Gdx.files and a GL context exists, because the constructor
	 * loads textures.
	 */
	public static synchronized GUiDefaultResourceManager getInstance() {
		if (instance == null) {
			instance = new GUiDefaultResourceManager();
		}
		return instance;
	}

	private GUiDefaultResourceManager() {
		// The true argument flips the atlas images vertically.
		textureAtlas = new TextureAtlas(Gdx.files.classpath("com/badlogic/gdx/scenes/scene2d/ui/utils/defaultui.pack"), true);
	}

	public TextureRegionDrawable getDefautCheckOn() {
		// findRegion returns null for a name absent from the pack, so every region name used here
		// must exist in defaultui.pack.
		return new TextureRegionDrawable(textureAtlas.findRegion("check_on"));
	}

	public TextureRegionDrawable getDefautCheckOff() {
		return new TextureRegionDrawable(textureAtlas.findRegion("check_off"));
	}

	public TextureRegionDrawable getDefautTabFocusOff() {
		return new TextureRegionDrawable(textureAtlas.findRegion("focusoff"));
	}

	public TextureRegionDrawable getDefautTabFocusOn() {
		return new TextureRegionDrawable(textureAtlas.findRegion("focuson"));
	}

	public ImageButton.ImageButtonStyle getDefautLeftArrowButtonStyle() {
		// Each call builds a new style; imageUp is the resting image and imageDown the pressed
		// one, taken from separate regions.
		ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
		buttonStyle.imageDown = new TextureRegionDrawable(textureAtlas.findRegion("leftdown"));
		buttonStyle.imageUp = new TextureRegionDrawable(textureAtlas.findRegion("leftup"));
		return buttonStyle;
	}

	public ImageButton.ImageButtonStyle getDefautRightArrowButtonStyle() {
		ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
		buttonStyle.imageDown = new TextureRegionDrawable(textureAtlas.findRegion("rightdown"));
		buttonStyle.imageUp = new TextureRegionDrawable(textureAtlas.findRegion("rightup"));
		return buttonStyle;
	}

	public TextureRegionDrawable getDefautTreeMin() {
		return new TextureRegionDrawable(textureAtlas.findRegion("minus"));
	}

	public TextureRegionDrawable getDefautTreePlus() {
		return new TextureRegionDrawable(textureAtlas.findRegion("plus"));
	}

	public TextureRegionDrawable getDefautTreeSelection() {
		return new TextureRegionDrawable(textureAtlas.findRegion("selector"));
	}

	public TextureRegionDrawable getDefautScrollBarh() {
		return new TextureRegionDrawable(textureAtlas.findRegion("sliderh"));
	}

	public TextureRegionDrawable getDefautScrollBarv() {
		return new TextureRegionDrawable(textureAtlas.findRegion("slider"));
	}

	public TextureRegionDrawable getDefautScrollKnobh() {
		return new TextureRegionDrawable(textureAtlas.findRegion("sliderbarh"));
	}

	public TextureRegionDrawable getDefautScrollKnobv() {
		return new TextureRegionDrawable(textureAtlas.findRegion("sliderbar"));
	}

	public TextureRegionDrawable getDefautTextfielCursor() {
		return new TextureRegionDrawable(textureAtlas.findRegion("cursor"));
	}

	public TextureRegionDrawable getDefautButtonUp() {
		return new TextureRegionDrawable(textureAtlas.findRegion("buttonup"));
	}

	public TextureRegionDrawable getDefautButtonDown() {
		return new TextureRegionDrawable(textureAtlas.findRegion("buttondown"));
	}
}
