package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.util.GSound;

/**
 * Listeners and a drawable for buttons: a click bound to a model method, a click sound, and a
 * tinted copy of a region drawable (e.g. a grey "down" state).
 */
public class WidgetBinds {

	/**
	 * Calls the public no-argument model method on each click, through WidgetEventBind; a disabled
	 * button does nothing.
	 */
	public static ClickListener click(Object model, String modelMethod) {
		final WidgetEventBind bind = new WidgetEventBind(model, modelMethod);
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!disabled(event)) {
					bind.updateModel();
				}
			}
		};
	}

	/**
	 * Plays the GSound sound with that key on each click of a button that is not disabled.
	 */
	public static ClickListener sound(final String soundName) {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!disabled(event)) {
					GSound.playSound(soundName);
				}
			}
		};
	}

	private static boolean disabled(InputEvent event) {
		// The listener actor is the button the listener sits on, not the child that was hit, so a
		// disabled button blocks clicks on its label or image too.
		return event.getListenerActor() instanceof Disableable && ((Disableable) event.getListenerActor()).isDisabled();
	}

	/**
	 * The same region, drawn with the batch colour multiplied by color.
	 */
	public static TextureRegionDrawable tint(TextureRegionDrawable drawable, Color color) {
		// The colour is copied so later changes to the caller's Color do not change the tint. temp
		// is reused to avoid allocating on each draw.
		final Color tint = new Color(color);
		final Color temp = new Color();
		return new TextureRegionDrawable(drawable) {
			@Override
			public void draw(Batch batch, float x, float y, float width, float height) {
				float old = batch.getPackedColor();
				// The tint multiplies the current batch colour, so the parent's alpha and colour
				// still apply.
				batch.setColor(temp.set(batch.getColor()).mul(tint));
				super.draw(batch, x, y, width, height);
				// Restoring the packed colour keeps the tint from reaching whatever is drawn next.
				batch.setPackedColor(old);
			}

			@Override
			public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height,
					float scaleX, float scaleY, float rotation) {
				float old = batch.getPackedColor();
				batch.setColor(temp.set(batch.getColor()).mul(tint));
				super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
				batch.setPackedColor(old);
			}
		};
	}
}
