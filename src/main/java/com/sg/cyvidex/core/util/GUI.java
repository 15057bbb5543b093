/*
 * Builds simple scene2d widgets: a Button whose up, down, checked and disabled images come from up
 * to four texture regions, a Label in the default bitmap font, and a platform text-input prompt.
 * The methods are independent and keep no state.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GUI {

	public static Button creatButton ( TextureRegion... region ) {
		// Slot order is up, down, checked, disabled. The first region fills all four slots, later
		// ones overwrite down, checked and disabled in turn, and regions past the fourth are
		// ignored; with no regions every drawable stays null.
		TextureRegionDrawable[] rd = new TextureRegionDrawable[4];
		if ( region != null ) {
			for ( int i = 0; i < Math.min( 4, region.length ); i++ ) {
				rd[i] = new TextureRegionDrawable( region[i] );
				// the first region is the default for all states
				if ( i == 0 ) rd[3] = rd[2] = rd[1] = rd[0];
			}
		}
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = rd[0];
		buttonStyle.down = rd[1];
		buttonStyle.checked = rd[2];
		buttonStyle.disabled = rd[3];
		return new Button( buttonStyle );
	}

	public static Label creatLabel ( CharSequence text, Color color ) {
		// Each call makes a new flipped default font, which is not disposed here.
		final BitmapFont font = new BitmapFont( true);
		Label.LabelStyle labelStyle = new Label.LabelStyle( font, color );
		return new Label( text, labelStyle );
	}

	public static void input ( String title, String text ) {
		// Both callbacks are empty, so the entered text is not passed back to the caller.
		Gdx.input.getTextInput( new Input.TextInputListener() {

			@Override
			public void input ( String text ) {
			}

			@Override
			public void canceled () {
			}
		}, title, text, "hint" );
	}

}
