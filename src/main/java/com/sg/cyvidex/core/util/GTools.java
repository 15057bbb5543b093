/*
 * Static helpers for a libGDX scene: anchor-relative position offsets, a stage visibility test, an
 * actor's position summed through its parents, the corner vertices of a scaled and rotated
 * rectangle, conversion of JSON arrays to Java arrays, string splitting, ARGB colour packing and
 * unpacking, preference lookup, and string writing and reading on data streams. The methods keep
 * no shared state and work only on their arguments, except that isDraw reads the stage size from
 * GStage and getPreferences goes through Gdx.app. readString turns the empty string that
 * writeString writes for null back into null.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GTools {

	/**
	 * Anchor codes used by getX, getY and isDraw to say which point of a box the given coordinates
	 * refer to.
	 */
	public final static byte ANCHOR_LEFT_TOP = 0;// 左上
	public final static byte ANCHOR_LEFT_BOTTOM = 1;// 左下
	public final static byte ANCHOR_RIGHT_TOP = 2;// 右上
	public final static byte ANCHOR_RIGHT_BOTTOM = 3;// 右下
	public final static byte ANCHOR_CENTER = 4;// 中心

	/**
	 * Turns an anchored x into the box's left edge: right anchors subtract the full width, the
	 * centre subtracts half, and every other code, unknown ones included, leaves x unchanged; e.g.
	 * x=100, w=40, ANCHOR_CENTER gives 80.
	 */
	public static float getX(float x, float w, int anchor) {
		switch (anchor) {
		case ANCHOR_RIGHT_TOP:
		case ANCHOR_RIGHT_BOTTOM:
			x -= w;
			break;
		case ANCHOR_CENTER:
			x -= w / 2;
			break;
		}
		return x;
	}

	/**
	 * Same rule on the vertical axis: bottom anchors subtract the full height and the centre half,
	 * so y=50, h=20, ANCHOR_LEFT_BOTTOM gives 30.
	 */
	public static float getY(float y, float h, int anchor) {
		switch (anchor) {
		case ANCHOR_LEFT_BOTTOM:
		case ANCHOR_RIGHT_BOTTOM:
			y -= h;
			break;
		case ANCHOR_CENTER:
			y -= h / 2;
			break;
		}
		return y;
	}

	/**
	 * 此方法是用来判断是不是在屏幕中的。
	 */
	public static final boolean isDraw(float dx, float dy, float dw, float dh, int anchor) {
		boolean isOutside = false;
		float w = GStage.getStageWidth(), h = GStage.getStageHeight();
		// Only the left-top and left-bottom anchors are tested; any other anchor falls through to
		// true.
		switch (anchor) {
		case ANCHOR_LEFT_TOP:
			if (!(dx > -dw && dx < w) && (dy > -dh && dy < h))
				return isOutside;
			break;
		case ANCHOR_LEFT_BOTTOM:
			if (!(dx > -dw && dx < w) && (dy > 0 && dy < h + dh))
				return isOutside;
			break;
		}
		return true;
	}

	/**
	 * 获取actor所在的屏幕坐标
	 *
	 * @param actor
	 * @return float[]{x, y}, 基本上绝大部分情况下屏幕坐标等价于舞台坐标
	 */
	public float[] toScreenPoint(Actor actor) {
		// Adds each ancestor Group's x and y to the actor's own position; parent scale and
		// rotation are not applied, so the sum matches stage coordinates only while no ancestor is
		// scaled or rotated.
		float[] point = {actor.getX(), actor.getY()};
		Actor temp = actor.getParent();
		while (temp != null) {
			if (temp instanceof Group) {
				point[0] += temp.getX();
				point[1] += temp.getY();
			}
			temp = temp.getParent();
		}
		return point;
	}


	/**
	 * Writes the four corners of a width by height rectangle at x,y, scaled and then rotated by
	 * rotation degrees about x+originX, y+originY, into vertices[0..7] as x,y pairs, and returns
	 * the same array, which needs at least eight slots. With x=10, y=20, width=4, height=2, origin
	 * 0, scale 1 and rotation 0 the result is (10,20), (10,22), (14,22), (14,20).
	 */
	static public float[] getVertices(float[] vertices, float x, float y, float width, float height, float originX, float originY, float rotation, float scaleX, float scaleY) {
		final float worldOriginX = x + originX;
		final float worldOriginY = y + originY;
		// Corner offsets are taken relative to the origin, so scaling and rotation happen about
		// the origin rather than about x,y.
		float fx = -originX;
		float fy = -originY;
		float fx2 = width - originX;
		float fy2 = height - originY;

		// scale
		if (scaleX != 1 || scaleY != 1) {
			fx *= scaleX;
			fy *= scaleY;
			fx2 *= scaleX;
			fy2 *= scaleY;
		}

		// construct corner points, start from top left and go counter clockwise
		final float p1x = fx;
		final float p1y = fy;
		final float p2x = fx;
		final float p2y = fy2;
		final float p3x = fx2;
		final float p3y = fy2;
		final float p4x = fx2;
		final float p4y = fy;

		float x1;
		float y1;
		float x2;
		float y2;
		float x3;
		float y3;
		float x4;
		float y4;

		// rotate
		if (rotation != 0) {
			final float cos = MathUtils.cosDeg(rotation);
			final float sin = MathUtils.sinDeg(rotation);

			final float cx1 = cos * p1x;
			final float cx2 = cos * p2x;
			final float cx3 = cos * p3x;
			final float cx4 = cos * p4x;

			final float sx1 = sin * p1x;
			final float sx2 = sin * p2x;
			final float sx3 = sin * p3x;
			final float sx4 = sin * p4x;

			final float cy1 = cos * p1y;
			final float cy2 = cos * p2y;
			final float cy3 = cos * p3y;
			final float cy4 = cos * p4y;

			final float sy1 = sin * p1y;
			final float sy2 = sin * p2y;
			final float sy3 = sin * p3y;
			final float sy4 = sin * p4y;

			x1 = cx1 - sy1 + worldOriginX;
			y1 = sx1 + cy1 + worldOriginY;
			x2 = cx2 - sy2 + worldOriginX;
			y2 = sx2 + cy2 + worldOriginY;
			x3 = cx3 - sy3 + worldOriginX;
			y3 = sx3 + cy3 + worldOriginY;
			// The fourth corner is found as x1+x3-x2 and y1+y3-y2, completing the parallelogram
			// from the other three corners instead of rotating p4.
			x4 = x1 + x3 - x2;
			y4 = y3 - (y2 - y1);

		} else {
			x1 = p1x + worldOriginX;
			y1 = p1y + worldOriginY;
			x2 = p2x + worldOriginX;
			y2 = p2y + worldOriginY;
			x3 = p3x + worldOriginX;
			y3 = p3y + worldOriginY;
			x4 = p4x + worldOriginX;
			y4 = p4y + worldOriginY;
		}

		vertices[0] = x1;
		vertices[1] = y1;

		vertices[2] = x2;
		vertices[3] = y2;

		vertices[4] = x3;
		vertices[5] = y3;

		vertices[6] = x4;
		vertices[7] = y4;
		return vertices;
	}

	public static String[] jsonValueToStringArray ( JsonValue jsonValue ) {
		// Returns null for a missing or non-array value and a zero-length array for an empty one;
		// elements are copied in order through JsonValue's indexed getters.
		if ( jsonValue == null || !jsonValue.isArray() ) return null;
		String[] strings = new String[jsonValue.size];
		for ( int i = 0; i < strings.length; i++ ) {
			strings[i] = jsonValue.getString( i );
		}
		return strings;
	}

	public static float[] jsonValueToFloatArray ( JsonValue jsonValue ) {
		// Same null and empty rules as jsonValueToStringArray, reading each element as a float.
		if ( jsonValue == null || !jsonValue.isArray() ) return null;
		float[] floats = new float[jsonValue.size];
		for ( int i = 0; i < floats.length; i++ ) {
			floats[i] = jsonValue.getFloat( i );
		}
		return floats;
	}

	public static int[] jsonValueToIntArray ( JsonValue jsonValue ) {
		// Same null and empty rules, reading each element as an int.
		if ( jsonValue == null || !jsonValue.isArray() ) return null;
		int[] ints = new int[jsonValue.size];
		for ( int i = 0; i < ints.length; i++ ) {
			ints[i] = jsonValue.getInt( i );
		}
		return ints;
	}

	/**
	 * Splits src on every occurrence of key, trims each piece and drops empty ones, so repeated
	 * separators and blank lines vanish; null src gives null. A '\r' just before a separator is
	 * cut too, so "a\r\nb" split on "\n" gives ["a", "b"].
	 */
	public static String[] splitString ( String src, String key ) {
		if ( src == null ) return null;
		Array<String> buff = new Array<>();
		int w = 0;
		boolean end = false;
		while ( !end ) {
			int pos = src.indexOf( key, w );
			// With no further separator the rest of the string becomes the last piece and the loop
			// ends.
			if ( pos == -1 ) {
				pos = src.length();
				end = true;
			}
			int endIndex = pos;
			if ( pos > 0 && src.charAt( pos - 1 ) == '\r' ) endIndex--;
			String s = src.substring( w, endIndex ).trim();
			if ( !s.equals( "" ) ) buff.add( s );
			w = pos + key.length();
		}
		return buff.toArray( String.class );
	}

	/**
	 * Packs the colour as 0xAARRGGBB, scaling each 0 to 1 channel by 255 and truncating; opaque
	 * red (1,0,0,1) gives 0xFFFF0000.
	 */
	public static int colorToIntBits ( Color c ) {
		int color = ( (int)( 255 * c.a ) ) << 24 | ( (int)( 255 * c.r ) ) << 16 | ( (int)( 255 * c.g ) ) << 8
				| ( (int)( 255 * c.b ) );
		return color;
	}

	public static void setColorFromARGB ( Color color, int argb ) {
		// The unsigned shift keeps alpha positive when its top bit is set; each byte is divided by
		// 255, so 0x80 becomes about 0.502.
		float a = ( ( argb & 0xff000000 ) >>> 24 ) / 255f;
		float r = ( ( argb & 0x00ff0000 ) >>> 16 ) / 255f;
		float g = ( ( argb & 0x0000ff00 ) >>> 8 ) / 255f;
		float b = ( ( argb & 0x000000ff ) ) / 255f;
		color.set( r, g, b, a );
	}

	/**
	 * 这个方法是专门用来获取偏好的，比如说属性等等。
	 */
	public static Preferences getPreferences(String name) {
		return  Gdx.app.getPreferences(name);
	}

	/**
	 * 这个方法是用来把{@code String}写入流中，当接收的
	 * {@code String}为{@code null}的时候一律按照空字符串写入。
	 * 
	 * @param dos
	 *            要写入的流。
	 * @param str
	 *            要写入流的{@code String}。
	 * @throws IOException
	 *             当流的写入发生问题的时候。
	 */
	public static void writeString(DataOutputStream dos, String str) throws IOException {
		// null is written as the empty string, so readString returns null for both null and empty
		// inputs; writeUTF throws if the encoded string is longer than 65535 bytes.
		if (str == null)
			dos.writeUTF("");
		else
			dos.writeUTF(str);
	}

	/**
	 * 这个方法是用来从流中获取{@code String}的，当接收的
	 * {@code String}为{@code ""}的时候，本方法将会返回{@code null}。
	 * 
	 * @param dis
	 *            要从中获取{@code String}的输入流。
	 * @return 从输入流中获取的{@code String}，而且不等于{@code ""}。
	 * @throws IOException
	 *             当流的读取发生问题的时候。
	 */
	public static String readString(DataInputStream dis) throws IOException {
		String str = dis.readUTF();
		if (str.equals(""))
			str = null;
		return str;
	}
}
