package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.bind.Bindable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.DataBind;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetGetSetBind;

/**
 * A number drawn from an atlas strip. The strip is one row of equal cells: "0123456789" followed
 * by the extra characters, e.g. with ":%" the cells are 0-9, ':' and '%'. spacing is added between
 * glyphs (negative overlaps). The actor's size is that of the text. The anchor is a 3x3 grid index
 * 3 * h + v (h: 0 left, 1 centre, 2 right; v: 0 top, 1 middle, 2 bottom, y down), and the actor
 * position is that point of the text; origin, scale and rotation are relative to it.
 */
public class GNumSprite extends Actor implements Bindable {
	/**
	 * The glyph index of a character is its position in chars, so digit d is always cell d.
	 */
	private static final String DIGITS = "0123456789";

	private String chars = DIGITS;
	private TextureRegion[] glyphs;
	private float cellWidth;
	private float cellHeight;
	private int spacing;
	private int anchor;
	private int num;
	private String text = "";
	private DataBind bind;
	/** Rolling counter: the shown value moves towards num at speed units a second once started. */
	private int speed;
	private boolean start;
	private float rollValue;

	public GNumSprite(TextureAtlas.AtlasRegion region, int num, int spacing) {
		this(region, num, "", spacing, 0);
	}

	public GNumSprite(TextureAtlas.AtlasRegion region, int num, int spacing, byte anchor) {
		this(region, num, "", spacing, anchor);
	}

	public GNumSprite(TextureAtlas.AtlasRegion region, String text, String extraChars, int spacing, int anchor) {
		this.spacing = spacing;
		this.anchor = anchor;
		setAtlasRegion(region, extraChars);
		setNum(text);
	}

	public GNumSprite(TextureAtlas.AtlasRegion region, int num, String extraChars, int spacing, int anchor) {
		this.spacing = spacing;
		this.anchor = anchor;
		setAtlasRegion(region, extraChars);
		setNum(num);
	}

	/**
	 * A rolling counter showing from; setStart(true) rolls it towards to (or the latest setNum) at
	 * speed units a second.
	 */
	public GNumSprite(TextureAtlas.AtlasRegion region, int from, int to, int spacing, int speed) {
		this.spacing = spacing;
		setAtlasRegion(region, "");
		// setNum runs before speed is set, so with speed still 0 it shows from; num is then moved
		// to the target.
		setNum(from);
		this.speed = speed;
		rollValue = from;
		num = to;
	}

	/**
	 * Cuts the strip into 10 + extraChars.length() cells and keeps the current text.
	 */
	public void setAtlasRegion(TextureAtlas.AtlasRegion region, String extraChars) {
		chars = DIGITS + extraChars;
		int count = chars.length();
		glyphs = new TextureRegion[count];
		float u = region.getU(), u2 = region.getU2();
		for (int i = 0; i < count; i++) {
			// Set by texture coordinates, so a flipped region stays flipped.
			glyphs[i] = new TextureRegion(region);
			// Cell i spans i/count to (i + 1)/count of the strip; e.g. with 12 cells, ':' (cell
			// 10) spans 10/12 to 11/12.
			glyphs[i].setRegion(u + (u2 - u) * i / count, region.getV(), u + (u2 - u) * (i + 1) / count, region.getV2());
		}
		// Float, so a strip not divisible by the cell count still splits evenly; e.g. 120 px over
		// 12 cells gives 10 px cells.
		cellWidth = region.getRegionWidth() / (float) count;
		cellHeight = region.getRegionHeight();
		layout();
	}

	private void layout() {
		int n = text.length();
		// E.g. "12:5" with 10 px cells and spacing 2 is 4 * 10 + 3 * 2 = 46 wide; empty text gives
		// 0, not -spacing.
		setSize(n == 0 ? 0 : n * cellWidth + (n - 1) * spacing, cellHeight);
	}

	public void setNum(int num) {
		this.num = num;
		// While rolling, act drives the text, so setNum only moves the target.
		if (speed == 0) {
			showText(Integer.toString(num));
		}
	}

	/**
	 * Shows the text as it is; characters not in the strip are left as gaps.
	 */
	public void setNum(String text) {
		showText(text);
	}

	private void showText(String text) {
		// Skips the relayout when nothing changed, which is most frames while rolling.
		if (!text.equals(this.text)) {
			this.text = text;
			layout();
		}
	}

	/**
	 * The last int set (for a rolling counter, the value it rolls to).
	 */
	public int getNum() {
		return num;
	}

	/**
	 * The text shown.
	 */
	public String getText() {
		return text;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setStart(boolean start) {
		this.start = start;
	}

	/**
	 * The model's getter and setter are paired with getNum and setNum; the number follows the
	 * model every frame.
	 */
	public void bindIntValue(Object model, String getter, String setter, DataBind.Callback callback) {
		bind(new WidgetGetSetBind(this, int.class, "getNum", "setNum", model, getter, setter, callback));
	}

	public void bindStringValue(Object model, String getter, String setter, DataBind.Callback callback) {
		bind(new WidgetGetSetBind(this, String.class, "getText", "setNum", model, getter, setter, callback));
	}

	@Override
	public void bind(DataBind bind) {
		this.bind = bind;
	}

	@Override
	public void updateModel() {
		if (bind != null) {
			bind.updateModel();
		}
	}

	@Override
	public void updateWidget() {
		if (bind != null) {
			bind.updateWidget();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The bound model is read first, so the roll heads for its latest value.
		updateWidget();
		if (speed != 0 && start && rollValue != num) {
			float step = speed * delta;
			// Clamped to num, so a large step never overshoots; e.g. speed 100 at delta 0.016
			// moves 1.6.
			rollValue = rollValue < num ? Math.min(num, rollValue + step) : Math.max(num, rollValue - step);
			// The cast truncates towards zero, e.g. 4.6 shows "4" and -4.6 shows "-4".
			showText(Integer.toString((int) rollValue));
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// anchor / 3 is h: 0, 1 and 2 shift the text by 0, half and all of its width; anchor % 3
		// does the same for v and the height.
		float left = -getWidth() * (anchor / 3) / 2f;
		float top = -getHeight() * (anchor % 3) / 2f;
		for (int i = 0; i < text.length(); i++) {
			int index = chars.indexOf(text.charAt(i));
			// A missing character still keeps its cell, leaving a gap of cellWidth + spacing.
			if (index < 0) {
				continue;
			}
			// The origin is handed over minus the glyph's offset, so every glyph scales and
			// rotates about the actor's origin, not its own.
			float x = left + i * (cellWidth + spacing);
			batch.draw(glyphs[index], getX() + x, getY() + top, getOriginX() - x, getOriginY() - top, cellWidth,
					cellHeight, getScaleX(), getScaleY(), getRotation());
		}
	}
}
