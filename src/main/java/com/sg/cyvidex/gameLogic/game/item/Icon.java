/*
 * Draws one item as a scene2d actor: its icon region, with optional count overlays and a
 * cailiaobuzu marker on top. The constructors store the item, take the "bgBottom" region from
 * ATLAS_2 and call update, which finds the icon region by the item's icon name and sizes the actor
 * to it. draw tints the icon, then, when showNum or treasureHuntShowNum is set, draws bg plus a
 * number sprite that is scaled to offset the actor's own scale. The number sprites are only
 * created by showNum(true) and showTreasureHuntNum(true), so one of those must run before its flag
 * is read by update or draw.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.group.ItemInfoGroup;

public class Icon extends Actor{
	protected Image cailiaobuzu;
	protected TextureRegion icon;
	protected GNumSprite num;
	
	protected boolean showNum;
	protected GNumSprite treasureHuntnum;
	
	

	/**
	 * ATLAS supplies the item icon regions; ATLAS_2 supplies the bg plate, the "num_green" digits
	 * and the "upgrade3" marker.
	 */
	protected final String ATLAS = "ui/"+"ui_icon.pack";
	protected final String ATLAS_2 = "ui/ui_icon2.pack";

	protected boolean isSmall = false;

	/**
	 * item must be non-null with a non-null icon name, because update reads item.getIconName()
	 * straight away.
	 */
	public Icon(Item item){
		super();
		this.item = item;	
		bg = GAssetsManager.getTextureAtlas(ATLAS_2).findRegion("bgBottom");
		
		update();
	}
	public boolean isShowNoenghCailiao() {
		return showNoenghCailiao;
	}
	public void setShowNoenghCailiao(boolean showNoenghCailiao) {
		this.showNoenghCailiao = showNoenghCailiao;
	}
	public boolean isShowNum() {
		return showNum;
	}
	public void setShowNum(boolean showNum) {
		this.showNum = showNum;
	}
	/**显示小icon**/
	public Icon(Item item, boolean isSmall){
		super();
		this.isSmall = isSmall;
		this.item = item;	
		bg = GAssetsManager.getTextureAtlas(ATLAS_2).findRegion("bgBottom");
		
		update();
	}
	
	/**
	 * Each call adds another listener, so two calls open two ItemInfoGroup layers per click.
	 */
	public void setCanShowDetail(){
		
		
		this.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GStage.addToLayer(GLayer.top, new ItemInfoGroup(item).create().setAction());
				super.clicked(event, x, y);
			}
		});
		
	}
	
	protected boolean autoColor = true;
	protected boolean treasureHuntShowNum = false;
	/**
	 * Re-reads the icon region and count from the current item and resets the tint to white; if
	 * the region is not found, the width and height keep their old values. Each call builds a
	 * fresh cailiaobuzu Image.
	 */
	public void update() {
		
		this.setColor(Color.WHITE);
		TextureAtlas ta = GAssetsManager.getTextureAtlas(ATLAS);
		
		String iconNameString = item.getIconName();
		if (iconNameString.length()>=5) {
			iconNameString.substring(0, 5);
		}
		icon = ta.findRegion(iconNameString);
		if (icon != null) {
			setWidth(icon.getRegionWidth());
			setHeight(icon.getRegionHeight());
		}
		
		if (showNum) {
			num.setNum(item.getNum());
		}
		if (treasureHuntShowNum) {
			treasureHuntnum.setNum(item.getNum());
		}
		
		
		TextureAtlas ta2 = GAssetsManager.getTextureAtlas(ATLAS_2);
		cailiaobuzu = new Image(ta2.findRegion("upgrade3"));
	}
	
	protected boolean showNoenghCailiao = false;
	protected Item item;
	protected TextureRegion bg;
	
	/**
	 * Scales the actor by a size letter. 'M' gives 780/1100 ≈ 0.709, 'S' gives ≈ 0.4545
	 * (500/1100), 'A' gives 400/1100 ≈ 0.364, and lowercase 'x' alone gives ≈ 0.545 (600/1100).
	 * Any other letter, such as 'L', gives 1.
	 */
	public void setSize(char s) {
		switch (s) {
		case 'M':
		case 'm':
			this.setScale(780f / 1100);
			break;
		case 's':
		case 'S':
			this.setScale(0.45454545454545454545454545454545f);
			break;
		case 'a':
		case 'A':
			this.setScale(400f / 1100);
			break;
		case 'x':
			this.setScale(0.54545454545454545454545454545455f );
			break;
		default:
			this.setScale(1);
			break;
		}
	}

	public void setAutoColor(boolean b) {
		autoColor = b;
	}

	public void reset() {
		this.clearActions();
		this.setPosition(0, 0);
		this.setColor(Color.WHITE);
	}
	
	/**
	 * Reports the unscaled region size whenever an icon exists, so setWidth/setHeight have no
	 * effect here.
	 */
	@Override
	public float getWidth() {
		return icon != null ? icon.getRegionWidth() : super.getWidth();
	}

	@Override
	public float getHeight() {
		return icon != null ? icon.getRegionHeight() : super.getHeight();
	}

	/**
	 * The sprite is built once and kept; passing false only clears the flag.
	 */
	public void showNum(boolean isShow){
		showNum = isShow;
		if (showNum) {
			if (num == null) {
				TextureAtlas ta = GAssetsManager.getTextureAtlas(ATLAS_2);
				
				num = new GNumSprite(ta.findRegion("num_green"), item.getNum(), -3,(byte)8);
			}
		}
	}
	public void showTreasureHuntNum(boolean isShow){
		treasureHuntShowNum = isShow;
		if (treasureHuntShowNum) {
			if (treasureHuntnum == null) {
				TextureAtlas ta = GAssetsManager.getTextureAtlas(ATLAS_2);
				
				treasureHuntnum = new GNumSprite(ta.findRegion("num_green"), item.getNum(), -3,(byte)8);
				
				float sx = Math.min(1.5f, 1.4102565f);
				float sy = Math.min(1.5f, 1.4102565f);
				// Position is fixed when the sprite is created: min(1.5, 1.41) ≈ 1.41, so the
				// offset is about (70.9, 74.5) from the actor's position at that moment. draw does
				// not move it again.
				treasureHuntnum.setPosition(getX()+100/sx, getY()+ 105/sy);

				
			}
		}
	}
	public GNumSprite getTreasureHuntnum(){
		return treasureHuntnum;
	}
	
	public int getNum() {
		return item.getNum();
	}
	
	public GNumSprite getDrawNum() {
		return num;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		// With autoColor on, a count of zero or less draws the icon gray; otherwise the actor's
		// own color is used.
		Color c = getColor();
		if (autoColor) {
			if (item.getNum() <= 0) {
				c = Color.GRAY;
			}
		}
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

		if (icon != null) {
			final float x = getX();
			final float y = getY();

			final float ox = getOriginX();
			final float oy = getOriginY();

			final float scaleX = getScaleX();
			final float scaleY = getScaleY();

			final float rotation = getRotation();

			batch.draw(icon, x , y , ox , oy ,
					icon.getRegionWidth(), icon.getRegionHeight(), scaleX,
					scaleY, rotation);
			if (showNum) {
				// The bg plate is drawn gray, shifted by (4, 74). Its origin is shifted back by
				// the same amount, so it scales and rotates about the same pivot as the icon.
				c = Color.GRAY;
				batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
				batch.draw(bg, x+4, y + 74, ox - 4, oy - 74,
						bg.getRegionWidth(), bg.getRegionHeight(), scaleX,
						scaleY, rotation);

				// The clamp keeps digits readable when the icon is shrunk. At scale 1, sx = 1, so
				// the offset is (100, 105) and the digit scale is 1. At 0.4545, 1/scale is 2.2 and
				// is clamped to 1.5, so the offset is (66.7, 70) and the digit scale is about
				// 0.68.
				float sx = Math.min(1.5f, 1 / scaleX);
				float sy = Math.min(1.5f, 1 / scaleY);
				
				num.setNum(item.getNum());
				num.setPosition(100/sx + x, 105/sy + y);
				// The negative origin puts the sprite's pivot back at the actor's x, y so that
				// rotation follows the icon.
				num.setOrigin(-100/sx , -105/sy);
				num.setScale(scaleX*sx , scaleY*sx);
				num.setRotation(rotation);

				num.draw(batch, parentAlpha);
			}
			if (treasureHuntShowNum) {
				c = Color.GRAY;
				batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
				batch.draw(bg, x+4, y + 74, ox - 4, oy - 74,
						bg.getRegionWidth(), bg.getRegionHeight(), scaleX,
						scaleY, rotation);
				
				float sx = Math.min(1.5f, 1 / scaleX);
				float sy = Math.min(1.5f, 1 / scaleY);
				
				treasureHuntnum.setNum(item.getNum());
				treasureHuntnum.setOrigin(-100/sx , -105/sy);
				treasureHuntnum.setScale(scaleX*sx , scaleY*sx);
				treasureHuntnum.setRotation(rotation);

				treasureHuntnum.draw(batch, parentAlpha);
			}
			
			
		
			// The marker is drawn in white at (x-5, y+30) and does not use the icon's scale or
			// rotation.
			if (isShowNoenghCailiao()) {
				batch.setColor(Color.WHITE);
				cailiaobuzu.setPosition(x - 5, 30+y);
				cailiaobuzu.draw(batch, parentAlpha);

			}
		}
	}

	public void setIcon(TextureRegion icon) {
		this.icon = icon;
	}

	/**
	 * Implemented by Item, which makes a new Icon for each getIcon call.
	 */
	public static interface IconInterface {

		public String getIconName();
		public Icon getIcon(char size);
		public Icon getIconCopy(char size);

	}
}
