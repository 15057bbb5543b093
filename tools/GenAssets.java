// Asset generator, run once by hand: writes the plain placeholder art, particle effects, font, sounds and the
// client's data files under src/main/assets (see the README for the command). Ids and numbers come from the local
// server's rows (src/main/rows) and XML (src/main/assets/server), so both sides agree.
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.tools.bmfont.BitmapFontWriter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * One-off generator of the placeholder assets and plain data under src/main/assets (run from the
 * project root; the command is in the README). Art: atlases in the legacy libGDX text format, one
 * solid shape per region. Particles: one small emitter per effect, written by libGDX's own
 * ParticleEffect.save. Animation packs: GAnimationManager's binary form. Data: the binary and text
 * layouts the readers in src/main/java consume, with ids and numbers taken from the local server's
 * rows (src/main/rows/static.txt, server/taskConfig, server/activeAward.xml) where both describe
 * the same thing. Font: font1.fnt made with FreeTypeFontGenerator + BitmapFontWriter from the Debian
 * CJK font (fonts-wqy-microhei); jinqiao.ttf is a copy of it. Sounds: short sine tones made with sox.
 * Writes nothing under src/main/assets/server.
 */
public class GenAssets {
	/**
	 * The font is used twice: as an AWT font for the labels drawn into the art, and by FreeType
	 * for font1. It is then copied as jinqiao.ttf. If the file is absent, main stops at once.
	 */
	static final String TTF = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";
	static final File ROOT = new File("src/main/assets");
	/**
	 * Holds every character of the text the steps write through note(), so font1.fnt holds it even
	 * where no Java literal does.
	 */
	static final TreeSet<Integer> dataChars = new TreeSet<>();
	static Font awtFont;

	/**
	 * The order of these steps matters. Every colour comes from the running colourIndex and
	 * effectIndex, so moving a step recolours all art after it. tasks() in data() writes pay.json
	 * before shopAssets() writes it anew. font() must run last, since it takes the characters
	 * every step has noted and the text files they have written.
	 */
	public static void main(String[] args) throws Exception {
		// This is loaded first because word() derives every label's font from it, so no atlas can
		// be drawn before it is set.
		awtFont = Font.createFont(Font.TRUETYPE_FONT, new File(TTF));
		atlases();
		plainPngs();
		particles();
		anims();
		data();
		tutorialAssets();
		menuExtrasAssets();
		shopAssets();
		myPlaneAssets();
		storyAssets();
		modeAssets();
		guideWingAssets();
		advancedEquipAssets();
		sounds();
		font();
	}

	// ------------------------------------------------------------------ art

	/** name|WxH|kind|text; kind P plain (default), G background, K black, O white dot, B button,
	 * D<up> pressed state of <up>, W word label, C one glyph, N<extra> digit strip "0123456789"+extra
	 * with cells of WxH. A name "n#i" is region n with index i. */
	static void atlases() throws IOException {
		atlas("ui/ui_loading", "05|22x26|C|%", "06|16x26|N", "08|320x28");
		atlas("ui/ui_openbg", "bg|480x848|G");
		atlas("ui/ui_advance_bg", "14|480x848|G");
		atlas("ui/ui_mainbg", "bg|480x848|G");
		List<String> main = new ArrayList<>(List.of("2|480x90", "03|300x120",
				"12|79x78|B|主页", "13|79x78|B|队员", "14|79x78|B|战机", "15|79x78|B|仓库", "16|79x78|B|钻石", "17|79x78|B|设置",
				"18|79x78|D12|主页", "19|79x78|D13|队员", "20|79x78|D14|战机", "21|79x78|D15|仓库", "22|79x78|D16|钻石", "23|79x78|D17|设置",
				"33|120x44|B|左", "34|120x44|B|右", "33-2|120x44|D33|左", "34-2|120x44|D34|右", "35|480x84",
				"45|440x150", "46|200x34", "47|60x60|B|公告", "48|60x60|B|任务", "49|60x60|B|VIP", "50|60x60|B|寻宝",
				"51|480x80", "52|150x14", "53|30x30|B|+", "54|12x16|N/", "55|44x18|W|MAX", "56|26x26",
				"88|40x20|W|V", "99|40x20|W|VV", "addfriend|100x44|B|加好友", "awardsbg|360x240", "black|8x8|K",
				"center|320x60", "top|480x60", "close-2|44x44|B|关闭", "deletefriend|100x44|B|删好友", "didi|480x16",
				"download1|120x44|B|下载", "download2|120x44|Ddownload1|下载", "first|44x44|W|1", "second|44x44|W|2",
				"third|44x44|W|3", "friendbg|420x640", "lvbg|60x24", "jinbishuzi|12x18|N", "zuanshishuzi|12x18|N",
				"zhanlishuzi|10x14|N:%", "loading|64x64", "retry|140x50|B|重试", "reland|140x50|B|重新登录",
				"paihangb|60x60|B|排行", "shangcheng|60x60|B|商城", "xianshi|60x60|B|限时", "sure1|140x50|B|确定",
				"sure2|140x50|Dsure1|确定", "surebg|380x220", "tip1|20x20", "tip2|20x20", "tip3|20x20",
				"tong|24x24", "yin|24x24", "jin|24x24", "huangguan|24x24", "haoyou|60x60|D48|好友"));
		for (int i = 1; i <= 6; i++) main.add("kuang" + i + "|110x110");
		for (String s : new String[] { "oudi", "tianyuan", "qianfeng", "xiaowu", "wanghan", "oudi-2", "yuhaoming-2",
				"qianfeng-2", "xiaowu-2", "wanghan-2" }) main.add(s + "|80x80");
		atlas("ui/main", main.toArray(new String[0]));
		atlas("ui/menu", "r|240x110", "l|240x110", "1|200x76|B|闯关", "1-1|200x76|D1|闯关", "2|200x76|B|特殊",
				"2-1|200x76|D2|特殊", "3|200x76|B|无尽", "3-1|200x76|D3|无尽", "4|200x76|B|BOSS", "4-1|200x76|D4|BOSS",
				"46|150x210|W|驾驶员1", "48|150x210|W|驾驶员2", "49|150x210|W|驾驶员3", "50|150x210|W|驾驶员4",
				"47|150x210|W|驾驶员5");
		atlas("ui/ui_helpaboutresponse", "1|140x50|B|确定", "01|440x640", "02|440x640|D01", "3|380x4", "14|44x44|B|关闭",
				"lingqu|440x300");
		atlas("ui/ui_jiaoxue", "6|400x120", "8|60x60", "9|120x120", "10|300x80");
		atlas("ui/ui_login", "01|440x560", "14|80x50|B|领取", "15|80x50|D14|双倍", "29|80x50", "42|80x50|W|已领取",
				"43|430x90", "44|430x90", "47|14x20|N", "49|44x44|B|关闭", "71|200x40", "72|200x40");
		List<String> gift = new ArrayList<>();
		for (int i = 1; i <= 7; i++) gift.add(i + "|400x300|W|礼包" + i);
		for (String b : new String[] { "20", "21", "22", "23", "24" }) {
			gift.add(b + "|140x50|B|领取");
			gift.add(b + "_b|140x50|D" + b + "|领取");
		}
		gift.addAll(List.of("13|140x50|B|购买", "13_b|140x50|D13|购买", "14|44x44|B|关闭", "34|140x50|B|确定",
				"34b|140x50|D34|确定", "30#1|100x40|W|1", "30#2|100x40|W|2"));
		atlas("ui/ui_gift", gift.toArray(new String[0]));
		// Item icons: the currency and key icons named in db.pak, shown by the daily login rewards.
		List<String> icons = new ArrayList<>(List.of("gold|110x110|W|金币", "diamond|110x110|W|钻石", "vitality|110x110|W|体力",
				"monthCard|110x110|W|月卡", "vipExp|110x110|W|VIP", "athleticsGold|110x110|W|竞技币",
				"activity|110x110|W|活动", "keyItem0|110x110|W|钥匙1", "keyItem1|110x110|W|钥匙2", "keyItem2|110x110|W|钥匙3",
				"baoxiang|110x110|W|宝箱", "bujibaoxiang|110x110|W|补给箱", "suipianbaoxiang|110x110|W|碎片箱", "hongbao|110x110|W|红包"));
		icons.addAll(itemIcons());
		// The icon count follows the server's rows. Putting colourIndex back to 10 past its start
		// keeps the colours of every later atlas the same, however many icons there are. For
		// example, from 40 the next atlas starts at 50, whatever the icons used.
		int next = colourIndex + 10; // the item icons' colours do not move those of the atlases after
		atlas("ui/ui_icon", icons.toArray(new String[0]));
		colourIndex = next;
		List<String> icon2 = new ArrayList<>(List.of("bgTop|110x24", "bgBottom|110x24", "lv|24x16|W|Lv", "num|12x16|N/",
				"num_green|12x16|N", "max|40x16|W|MAX"));
		for (int i = 1; i <= 4; i++) icon2.add("add" + i + "|30x30|W|+" + i);
		for (int i = 0; i <= 3; i++) icon2.add("star" + i + "|20x20");
		for (int i = 0; i <= 4; i++) icon2.add("upgrade" + i + "|40x20|W|" + i);
		atlas("ui/ui_icon2", icon2.toArray(new String[0]));
		for (String p : new String[] { "p0", "p1", "p2", "p3", "loading" }) atlas(p, "particle|16x16|O");
	}

	static int colourIndex;

	static Color colour(int i, float bright) {
		// Hues step by the golden ratio's fraction, so neighbouring indices land far apart: i = 0,
		// 1 and 2 give hues 0, 0.618 and 0.236.
		return Color.getHSBColor((i * 0.618034f) % 1f, 0.6f, bright);
	}

	static void atlas(String name, String... specs) throws IOException {
		int n = specs.length;
		String[] names = new String[n], kinds = new String[n], texts = new String[n];
		int[] w = new int[n], h = new int[n], x = new int[n], y = new int[n], index = new int[n];
		Color[] colours = new Color[n];
		for (int i = 0; i < n; i++) {
			String[] f = specs[i].split("\\|");
			names[i] = f[0];
			index[i] = -1;
			// "30#1" is region "30" with index 1. Any other name gets index -1, which the atlas
			// file carries for a region without an index.
			if (f[0].contains("#")) {
				names[i] = f[0].substring(0, f[0].indexOf('#'));
				index[i] = Integer.parseInt(f[0].substring(f[0].indexOf('#') + 1));
			}
			String[] wh = f[1].split("x");
			w[i] = Integer.parseInt(wh[0]);
			h[i] = Integer.parseInt(wh[1]);
			// Kind and text are optional. String.split drops trailing empty fields, so
			// "01|440x560" is a plain region with no text.
			kinds[i] = f.length > 2 ? f[2] : "P";
			texts[i] = f.length > 3 ? f[3] : "";
			// A digit strip holds ten digits plus the kind's extra glyphs, each a cell of the
			// given width. "54|12x16|N/" is 12 * 11 = 132 wide, and "zhanlishuzi|10x14|N:%" is 10
			// * 12 = 120.
			if (kinds[i].startsWith("N")) w[i] *= 10 + kinds[i].length() - 1;
		}
		for (int i = 0; i < n; i++) {
			char k = kinds[i].charAt(0);
			// A pressed state takes its colour, halved, from the first region named <up> that is
			// not itself pressed. That region must come earlier in the specs: colours are set in
			// order, and an unset one gives darker() a null. Pressed states take no colour index
			// of their own.
			if (k == 'D') {
				String up = kinds[i].substring(1);
				for (int j = 0; j < n; j++) if (names[j].equals(up) && !kinds[j].startsWith("D")) colours[i] = darker(colours[j]);
			} else if (k == 'G') colours[i] = colour(colourIndex++, 0.35f);
			else if (k == 'K') colours[i] = Color.BLACK;
			else if (k == 'O') colours[i] = Color.WHITE;
			else colours[i] = colour(colourIndex++, 0.85f);
		}
		// Shelf packing, tallest first, 2 px apart.
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) order[i] = i;
		// Tallest first, so each shelf's height is set by its first region and little space is
		// wasted under the shorter ones.
		java.util.Arrays.sort(order, (a, b) -> h[b] - h[a]);
		int pageW = 16;
		for (int i = 0; i < n; i++) pageW = Math.max(pageW, w[i]);
		// The page is at least as wide as the widest region. It is widened towards the square root
		// of the total area, up to 512. Regions of 120,000 px² in all give sqrt = 346, so the page
		// is 346 wide unless a region is wider.
		pageW = Math.max(pageW, Math.min(512, totalArea(w, h) / 64));
		int cx = 0, cy = 0, rowH = 0, pageH = 0;
		for (int o : order) {
			// A region that would cross the page's right edge starts a new shelf, 2 px below the
			// tallest region of this one. Since the page is at least as wide as the widest region,
			// every region fits on a fresh shelf.
			if (cx + w[o] > pageW) {
				cx = 0;
				cy += rowH + 2;
				rowH = 0;
			}
			x[o] = cx;
			y[o] = cy;
			cx += w[o] + 2;
			rowH = Math.max(rowH, h[o]);
			// The page ends at the lowest region's bottom, with no margin below it.
			pageH = Math.max(pageH, cy + h[o]);
		}
		BufferedImage img = new BufferedImage(pageW, pageH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		for (int i = 0; i < n; i++) drawRegion(g, kinds[i], texts[i], colours[i], x[i], y[i], w[i], h[i]);
		g.dispose();
		String base = new File(name).getName();
		File dir = new File(ROOT, "pack/" + name).getParentFile();
		dir.mkdirs();
		ImageIO.write(img, "png", new File(dir, base + ".png"));
		// This is the legacy libGDX text atlas: a blank line, the page's file name and header,
		// then one entry per region.
		StringBuilder sb = new StringBuilder("\n" + base + ".png\nsize: " + pageW + "," + pageH
				+ "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
		for (int i = 0; i < n; i++) {
			sb.append(names[i]).append("\n  rotate: false\n  xy: ").append(x[i]).append(", ").append(y[i])
					.append("\n  size: ").append(w[i]).append(", ").append(h[i]).append("\n  orig: ").append(w[i])
					.append(", ").append(h[i]).append("\n  offset: 0, 0\n  index: ").append(index[i]).append("\n");
		}
		write(new File(dir, base + ".pack"), sb.toString());
	}

	static int totalArea(int[] w, int[] h) {
		int a = 0;
		for (int i = 0; i < w.length; i++) a += w[i] * h[i];
		// Returns the floor of the square root of the summed area, times 64, which atlas() divides
		// by 64 again. The sum is an int, so it holds only for atlases under about 2^31 px².
		return (int) Math.sqrt(a) * 64;
	}

	static Color darker(Color c) {
		// Each channel is halved: (200, 120, 60) gives (100, 60, 30).
		return new Color(c.getRed() / 2, c.getGreen() / 2, c.getBlue() / 2);
	}

	static Graphics2D graphics(BufferedImage img) {
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	static void drawRegion(Graphics2D g, String kind, String text, Color c, int x, int y, int w, int h) {
		g.setColor(c);
		switch (kind.charAt(0)) {
		case 'O':
			g.fillOval(x, y, w, h);
			break;
		case 'B':
		case 'D':
			// Corners are rounded by a third of the shorter side, so a 140x50 button gets 16.
			g.fillRoundRect(x, y, w, h, Math.min(w, h) / 3, Math.min(w, h) / 3);
			word(g, text, Color.WHITE, x, y, w, h);
			break;
		case 'W':
			g.fillRect(x, y, w, h);
			word(g, text, Color.WHITE, x, y, w, h);
			break;
		case 'C':
			word(g, text, c, x, y, w, h);
			break;
		case 'N':
			// The cell width comes back as w / glyph count, w being the widened strip: 132 / 11 =
			// 12.
			String glyphs = "0123456789" + kind.substring(1);
			int cw = w / glyphs.length();
			for (int i = 0; i < glyphs.length(); i++) word(g, glyphs.substring(i, i + 1), c, x + i * cw, y, cw, h);
			break;
		default:
			g.fillRect(x, y, w, h);
		}
	}

	/** Draws the text centred in the box, as large as fits. */
	static void word(Graphics2D g, String text, Color c, int x, int y, int w, int h) {
		// A region with no text gets no word, and a C region with no text stays transparent.
		if (text.isEmpty()) return;
		float size = h * 0.8f;
		FontMetrics fm;
		while (true) {
			g.setFont(awtFont.deriveFont(size));
			fm = g.getFontMetrics();
			// Shrinks a point at a time from 80% of the box's height until the word fits 90% of
			// its width. At size 6 it stops shrinking, so a long word may overflow the box.
			if (fm.stringWidth(text) <= w * 0.9f || size <= 6) break;
			size -= 1;
		}
		g.setColor(c);
		// Centres the text's ascent plus descent in the box, with the baseline one ascent below
		// that band's top.
		g.drawString(text, x + (w - fm.stringWidth(text)) / 2, y + (h - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent());
	}

	static void plainPngs() throws IOException {
		String[][] logos = { { "jihuo", "激活" }, { "shouchong", "首充" }, { "duijiang", "兑奖" } };
		for (String[] l : logos) png("particle/logo/" + l[0] + ".png", 70, 70, "B", l[1]);
	}

	/** A plain PNG of one shape, drawn as an atlas region of that kind (e.g. a button with its word). */
	static void png(String path, int w, int h, String kind, String text) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		// Takes a colour index, as an atlas region does, so a new png call shifts the colours of
		// everything after it.
		drawRegion(g, kind, text, colour(colourIndex++, 0.85f), 0, 0, w, h);
		g.dispose();
		File f = new File(ROOT, path);
		f.getParentFile().mkdirs();
		ImageIO.write(img, "png", f);
	}

	// ------------------------------------------------------------------ animation packs

	/**
	 * Packs in GAnimationManager's binary form, anim/&lt;pack&gt;.bin, each with its own atlas
	 * pack/&lt;atlas&gt;.pack. A sample is "name|frameDuration|frames|WxH|kind|text"; its frames are
	 * the regions name+a, name+b, ... of one size, each a solid shape of its own colour, drawn
	 * centred on the pivot.
	 */
	static void anims() throws IOException {
		anim("sucai", "sucai", new String[] { "buji|44x44|W|补给", "suipian|44x44|W|碎片", "treasure|44x44|W|宝箱",
				"hongbao|44x44|W|红包" }, "user6_1|0.1|2|8x24", "liaoji1_1|0.1|2|6x18", "baoshi1|0.2|2|16x16",
				"baoshi2|0.2|2|28x28", "baoshi3|0.2|2|22x22", "daoju1|0.2|2|32x32|W|盾", "daoju2|0.2|2|32x32|W|火",
				"daoju3|0.2|2|32x32|W|满", "daoju4|0.2|2|32x32|W|命");
		anim("pointlock", "anim/pointlock", new String[0], "g_0|0.3|2|60x60|W|锁", "g_1|0.15|2|60x60|W|开");
		String[] weapon = new String[6];
		for (int r = 1; r <= 6; r++) weapon[r - 1] = "fuwuqi" + r + "|0.1|2|10x20";
		anim("fuwuqi", "anim/fuwuqi", new String[0], weapon);
		anim("zhuji61", "anim/zhuji61", new String[0], "daiji|0.2|2|64x72|W|待机", "zuo1|0.1|1|60x72|W|左1",
				"zuo2|0.1|1|56x72|W|左2", "you1|0.1|1|60x72|W|右1", "you2|0.1|1|56x72|W|右2", "baozou1|0.1|2|72x80|W|暴1",
				"baozou2|0.1|2|72x80|W|暴2", "baozou3|0.1|2|72x80|W|暴3");
		anim("liaoji11", "anim/liaoji11", new String[0], "daiji|0.2|2|30x36|W|僚", "baozou1|0.1|2|34x40|W|暴1",
				"baozou2|0.1|2|34x40|W|暴2", "baozou3|0.1|2|34x40|W|暴3");
	}

	static void anim(String pack, String atlas, String[] images, String... samples) throws IOException {
		List<String> regions = new ArrayList<>(List.of(images));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0x47414E4D);
		out.writeUTF(atlas + ".pack");
		out.writeShort(0);
		out.writeShort(samples.length);
		for (String sample : samples) {
			String[] f = sample.split("\\|");
			int frames = Integer.parseInt(f[2]);
			String[] wh = f[3].split("x");
			out.writeUTF(f[0]);
			out.writeFloat(Float.parseFloat(f[1]));
			out.writeShort(frames);
			for (int i = 0; i < frames; i++) {
				// Frame regions are the sample's name without underscores, plus a, b and so on.
				// For example, user6_1's two frames are user61a and user61b. They must not clash
				// with the images' or other samples' regions in the same atlas.
				String region = f[0].replace("_", "") + (char) ('a' + i);
				// A sample without kind and text makes plain regions. One with a kind must also
				// have a text field, since f[5] is read and split drops a trailing empty field.
				regions.add(region + "|" + f[3] + (f.length > 4 ? "|" + f[4] + "|" + f[5] : ""));
				out.writeUTF(region);
				// Pivot offsets are half the frame, so the shape is drawn centred: an 8x24 frame
				// gets (-4, -12).
				out.writeFloat(-Integer.parseInt(wh[0]) / 2f);
				out.writeFloat(-Integer.parseInt(wh[1]) / 2f);
				out.writeShort(0);
			}
		}
		// The atlas holds the images first, then every frame, and takes colours in that order. It
		// is written under pack/<atlas>, the path the .bin names with ".pack".
		atlas(atlas, regions.toArray(new String[0]));
		File f = new File(ROOT, "anim/" + pack + ".bin");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes.toByteArray());
	}

	// ------------------------------------------------------------------ particles

	static final String[] P0 = { "boom_s", "boom_m", "boom_l", "boss_death", "rush", "shield", "popo_powerUp",
			"popo_powerMax", "popo_life", "popo_shield", "bulletDisappear", "bomb", "shield_bom", "hpBar", "scanLine1",
			"scanLine2", "scanLine3", "bossfire1", "daodanxiaoshi", "diji_daodan", "treasure", "face_burst", "bossJGZD01",
			"boom_zhadanbz", "BOSShudun_kaishi", "BOSShudun_daiji", "BOSShudun_beiji", "BOSShudun_jieshu",
			// the effects of the saved player's equipment (GResourceManager): zhuji61, fuwuqi1, liaoji11
			"burst61a", "burst61b", "burst61c", "user_fire61A", "user_fire61B", "user_hit6A", "user_hit6B", "fuwuqi1jz1",
			"fuwuqi1jz2", "fuwuqi1bg1", "fuwuqi1bg2", "burstWing11a", "burstWing11b", "burstWing11c", "wing_fire1A",
			"wing_fire1B", "wing_hit1A", "wing_hit1B" };
	static final String[] P1 = { "UI_all_CaiDan", "UI_all_Jia", "ui_all_DiZuo", "ui_all_Jinbi", "ui_zuanshishanguang",
			"UI_all_XunBao", "ui_VIPAnNiu", "ui_ZhuJieMianAnNiu", "ui_jiaoxue_jiantou", "ui_jiaoxuekuang1",
			"ui_jiaoxuekuang2", "ui_jiaoxuekuang3", "ui_JiangLi_DengLu", "ui_HeiShi_AnNiu", "ui_HeiShi_Kuang",
			"ui_WuJin_DaoJu_ZhuFu", "ui_WuJin_PiPei_AnNiu", "ui_XunBao_B", "ui_all_XuanKa", "ui_cangku_AnNiuHuang",
			"ui_cangku_AnNiuLv", "ui_jiashiyuanjinjie", "ui_jiashiyuanshengji", "ui_jiesuan_xing", "ui_jinjiechenggong",
			"ui_LV4M", "UI_qianghua_jiaqiang_p2", "UI_qianghua_jiaqiang_p3", "UI_qianghua_jinjie", "UI_XinXi_AnNiuChuJi",
			"UI_zhuji_Daojukuang", "UI40_MAP_ditu", "ui_xuanguan_JiHuo", "ui_xuanguan_Kuang_Lan",
			"ui_xuanguan_Kuang_Huang", "ui_xuanguan_Kuang_Hong", "ui_itemlevelup_line1", "ui_itemlevelup_line2",
			"ui_itemlevelup_line3", "ui_itemlevelup_line1R", "ui_itemlevelup_line2R", "ui_itemlevelup_line3R",
			"itemlightblue", "itemlightpurple", "maptop", "scanLine4" };
	static final String[] P2 = { "x2", "word_life", "word_powerUp", "word_shield", "word_burst", "word_treasure",
			"hitPoint", "warningline", "UI40_MAP_ring", "word_good", "word_great", "word_perfect", "cadan", "xiaodiandian",
			"zhadanyujing01", "warningline_left", "warningline_right", "word_Challengesuccess", "cdjhuodehongbao" };
	static final String[] P3 = { "warning", "countDown", "pause1", "pause2", "victory", "ui_jiaoxue_jiantou2",
			"teach_burst", "yanshi_fuwuqi", "yanshi_liaoji", "anniu13_wodezhanji", "anniu15_BOSSmoshi", "ui_AnNiu_JinJie",
			"ui_anniu2_zhanjishenji", "anniu2_chuzhan", "ui_TTXD_jiantou_L", "ui_TTXD_jiantou_R",
			"AnNiu_wodezhanji_jinjie", "AnNiu_wodezhanji_qianghua", "ui_wodezhanji_jiantou_L",
			"ui_zhujidi_anniu_BOSSxunLian", "ui_zhujidi_anniu_ChuangGuang", "ui_zhujidi_anniu_ShangRen",
			"ui_zhujidi_anniu_TeShu", "ui_zhujidi_anniu_WuJin", "ui_zhujidi_anniu_XunBao", "anniu9_zhaungbeibaohu",
			"ui_zhujidi_anniu_PaiHang", "ui_xuanguan_JiHuo3", "ui_xuanguan_JiHuo4", "ui_xuanguan_JiHuo2_BOSS",
			"ui_kaibaoxiang", "ui_kaibaoxiang_Z", "UI41_XuanGuan_saodang", "UI41_XuanGuan_saodang01",
			"UI_HongBaoTongJi01", "UI_HongBaoTongJi02" };
	/** p0 effects that stay on while their owner lasts; every other p0 and p2 effect plays once. */
	static final List<String> LASTING = List.of("rush", "shield", "hpBar", "scanLine1", "scanLine2", "scanLine3",
			"treasure", "BOSShudun_daiji", "burst61a", "burst61b", "burst61c", "burstWing11b", "hitPoint", "warningline", "UI40_MAP_ring",
			"xiaodiandian", "warningline_left", "warningline_right");
	static int effectIndex;

	static void particles() throws IOException {
		effects("p0", P0, true, false);
		effects("p1", P1, false, true);
		effects("p2", P2, false, false);
		effects("p3", P3, false, true);
		effects("jifei", new String[] { "ui_shouchonglibao", "ui_shangchenglibao" }, false, true);
		effects("loading", new String[] { "zairu1", "zairu2", "zairu3" }, false, true);
		StringBuilder list = new StringBuilder();
		for (String s : P1) list.append(s).append(".px\n");
		// Only p1 gets a list of its effects.
		write(new File(ROOT, "particle/p1/list.txt"), list.toString());
		particleImage("jifei");
	}

	static void effects(String dir, String[] names, boolean additive, boolean loop) throws IOException {
		for (String name : names) {
			Color c = colour(effectIndex++, 1f);
			ParticleEmitter e = new ParticleEmitter();
			e.setName(name);
			e.getDuration().setLow(800);
			e.setMinParticleCount(0);
			e.setMaxParticleCount(12);
			e.getEmission().setHigh(12);
			e.getLife().setHigh(500);
			e.getXScale().setHigh(12);
			e.getVelocity().setActive(true);
			e.getVelocity().setHigh(20, 60);
			e.getAngle().setActive(true);
			e.getAngle().setHigh(0, 360);
			e.getTint().setColors(new float[] { c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f });
			e.getTransparency().setHigh(1);
			// Each particle is fully opaque at birth and fades to nothing by the end of its 500 ms
			// life.
			e.getTransparency().setTimeline(new float[] { 0, 1 });
			e.getTransparency().setScaling(new float[] { 1, 0 });
			// Looping folders and the LASTING names emit continuously; all other effects play
			// their 800 ms once.
			e.setContinuous(loop || LASTING.contains(name));
			e.setAdditive(additive);
			// Every effect takes particle.png. That is either the single "particle" region of the
			// p0-p3 and loading atlases, or the file particleImage writes into the effect's
			// folder.
			e.setImagePaths(Array.with("particle.png"));
			ParticleEffect effect = new ParticleEffect();
			effect.getEmitters().add(e);
			File f = new File(ROOT, "particle/" + dir + "/" + name + ".px");
			f.getParentFile().mkdirs();
			try (FileWriter w = new FileWriter(f, StandardCharsets.UTF_8)) {
				effect.save(w);
			}
		}
	}

	// ------------------------------------------------------------------ data

	static final String[] BOSS_ANIMS = { "bigboss01", "bigboss02", "bigboss03", "bigboss04", "bigboss05", "bigboss06",
			"bigboss08", "bigboss10", "bigboss11", "bigboss12", "duohunzheB", "huanying2B", "huanyingB", "jiachongB",
			"mengqinB", "wanglingRB", "wanglingSB", "wujuB", "xiongniaoB", "xiyiB", "zhongzhuangB", "huanying7",
			"bigboss09" };
	static final String[] EQUIP_TYPES = { "主机", "副武器", "僚机" };
	static final String[] EQUIP_PACKS = { "zhuji", "fuwuqi", "liaoji" };
	static final String[] QUALITY = { "白", "绿", "蓝", "紫" };

	/** Equipment id = type * 24 + rare * 4 + quality; the start plane (0, 5, 0) is id 20. */
	static int equipId(int type, int rare, int quality) {
		// Rare 0-5 and quality 0-3 give 24 ids per type, so ids never overlap across types: (1, 0,
		// 0) is 24 and (2, 0, 1) is 49.
		return type * 24 + rare * 4 + quality;
	}

	static void data() throws Exception {
		dbPak();
		shooterPaks();
		rankJson();
		write(new File(ROOT, "data/action/juqing.json"), "{\"event\":[]}\n");
		tasks();
		staticRows();
		String tips = String.join("%分割线%", "提升驾驶员等级，可使用更高等级的战机和战机装备。", "战机和战机装备的材料可在关卡中获得。",
				"进阶装备可大幅提升装备能力。");
		note(tips);
		write(new File(ROOT, "txt/loading.txt"), tips);
	}

	/** A table for db.pak: its rows are written into a byte buffer. */
	static class Table {
		final String name;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		Table(String name, int rows) throws IOException {
			this.name = name;
			// The row count comes first; shooterFile resets the buffer to drop it.
			out.writeShort(rows);
		}

		Table str(String s) throws IOException {
			// Noted so that font1.fnt carries every character of the table's text.
			note(s);
			// A 16-bit length, then UTF-8 bytes, not writeUTF's modified UTF-8. A string past
			// 65,535 bytes would have its length cut to 16 bits.
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			out.writeShort(b.length);
			out.write(b);
			return this;
		}

		Table i(int... v) throws IOException {
			for (int x : v) out.writeInt(x);
			return this;
		}

		Table s(int... v) throws IOException {
			// writeShort and writeByte keep only the low 16 or 8 bits. 70,000 is written as 4,464,
			// and a byte of 200 reads back as -56 if read signed.
			for (int x : v) out.writeShort(x);
			return this;
		}

		Table b(int... v) throws IOException {
			for (int x : v) out.writeByte(x);
			return this;
		}
	}

	/** The local server's static rows (src/main/rows/static.txt): entity name to its rows' fields. */
	static java.util.Map<String, List<String[]>> serverRows() throws IOException {
		java.util.Map<String, List<String[]>> rows = new java.util.HashMap<>();
		for (String line : Files.readAllLines(Paths.get("src/main/rows/static.txt"), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			// Lines starting with # and lines with no '=' are skipped. The name ends at the first
			// '=', so later fields may contain one.
			if (line.startsWith("#") || eq < 0) continue;
			// The -1 keeps trailing empty fields, so every row keeps its full field count: "a$$"
			// gives three fields.
			rows.computeIfAbsent(line.substring(0, eq), k -> new ArrayList<>()).add(line.substring(eq + 1).split("[$]", -1));
		}
		// An entity absent from the file gives null from rows.get, and the callers then throw.
		return rows;
	}

	static int n(String s) {
		// Throws on an empty or non-numeric field; surrounding spaces are allowed.
		return Integer.parseInt(s.trim());
	}

	/**
	 * Where the client table and the server's static table describe the same thing, the ids and
	 * numbers come from the server's rows (equipment, cores, materials, story ranks, chapter keys,
	 * pilots, gold exchange, plane shop, endless goods, blessings); names are the client's own.
	 */
	static void dbPak() throws IOException {
		java.util.Map<String, List<String[]>> rows = serverRows();
		List<Table> t = new ArrayList<>();
		// A copy, so the two added rows do not change the list serverRows returned.
		List<String[]> blessRows = new ArrayList<>(rows.get("StaticBless"));
		// Adds two rows, one first and one last. Field 1 is the type (an index into blessInfo,
		// 0-5), field 3 the level and field 4 the value. The last row adds type 5 with equipment
		// 21, which is (0, 5, 1) by equipId.
		blessRows.add(0, new String[] { "0", "0", "0", "1", "10", "", "" });
		blessRows.add(new String[] { "5000", "5", "0", "1", "21", "", "" });
		String[] blessInfo = { "分数提升", "战力提升", "金币提升", "开局冲刺", "结束冲刺", "装备助战" };
		Table bless = new Table("bless", blessRows.size());
		// type, value1 = value (for type 5 an equipment id), value2 = level (the star for type 5)
		for (String[] r : blessRows) bless.b(n(r[1])).s(n(r[4]), n(r[3])).str(blessInfo[n(r[1])] + r[4]);
		t.add(bless);
		java.util.Map<Integer, Integer> keys = new java.util.HashMap<>();
		for (String[] r : rows.get("StaticStoryChapterLock")) keys.put(n(r[0]), n(r[1]));
		Table chapter = new Table("chapter", 12);
		// A chapter not in StaticStoryChapterLock gets 8 * (c - 1), so chapter 3 gets 16.
		for (int c = 1; c <= 12; c++) chapter.s(keys.getOrDefault(c, 8 * (c - 1)));
		t.add(chapter);
		List<String[]> teamers = rows.get("StaticTeamer");
		Table character = new Table("character", teamers.size());
		for (String[] r : teamers) {
			character.str("驾驶员" + (n(r[0]) + 1));
			// Ten ints from fields 2 to 11, so each teamer row needs at least 12 fields.
			for (int k = 2; k <= 11; k++) character.i(n(r[k]));
			character.str("驾驶员" + (n(r[0]) + 1) + "的介绍").str("jiashiyuan" + r[0]);
		}
		t.add(character);
		Table skill = new Table("charaSkill", teamers.size() * 5); // a skill level for each of the 5 stars
		for (int c = 0; c < teamers.size(); c++)
			for (int k = 1; k <= 5; k++) skill.s(c).b(k).str("技能" + (c + 1) + "-" + k).str("技能" + (c + 1) + "-" + k + "的说明");
		t.add(skill);
		String[][] currency = { { "金币", "gold" }, { "钻石", "diamond" }, { "体力", "vitality" }, { "月卡", "monthCard" },
				{ "VIP经验", "vipExp" }, { "竞技币", "athleticsGold" }, { "活动道具", "activity" } };
		Table cur = new Table("currencyItem", currency.length);
		for (String[] c : currency) cur.str(c[0]).str(c[1]);
		t.add(cur);
		List<String[]> goods = rows.get("StaticEndlessGoodsInfo");
		Table endless = new Table("endlessItem", goods.size());
		for (String[] r : goods) endless.str("无尽道具" + (n(r[0]) + 1)).str("无尽模式道具").str("endlessItem" + r[0]).s(n(r[4])).i(n(r[5]));
		t.add(endless);
		List<String[]> equips = rows.get("StaticEquipmentInfo");
		// Sorted in place, so rows are written in id order whatever order the file has.
		equips.sort((x, y) -> n(x[0]) - n(y[0]));
		Table equip = new Table("equip", equips.size());
		for (String[] r : equips) {
			int type = n(r[1]), rare = n(r[3]), q = n(r[4]);
			// The last string is the icon name, type pack + (rare + 1) + (quality + 1), which
			// itemIcons builds the same way.
			equip.b(type, rare).str(EQUIP_TYPES[type] + (rare + 1) + "型·" + QUALITY[q]).b(q, n(r[5]))
					.str(EQUIP_TYPES[type] + (rare + 1) + "型").str(EQUIP_PACKS[type] + (rare + 1) + (q + 1));
		}
		t.add(equip);
		Table equipSkill = new Table("equipSkill", 6);
		for (int k = 0; k < 6; k++) equipSkill.str("装备技能" + (k + 1));
		t.add(equipSkill);
		List<String[]> cores = rows.get("StaticCoreInfo");
		cores.sort((x, y) -> n(x[0]) - n(y[0]));
		Table core = new Table("core", cores.size());
		// The icon name core<field 2><field 3> must match the one itemIcons gives the same row.
		for (String[] r : cores) core.b(n(r[2]), n(r[3])).str("核心" + (n(r[2]) + 1) + "-" + (n(r[3]) + 1)).str("核心说明").str("core" + r[2] + r[3]);
		t.add(core);
		List<String[]> materials = rows.get("StaticMaterialInfo");
		materials.sort((x, y) -> n(x[0]) - n(y[0]));
		Table exp = new Table("expItem", materials.size());
		for (String[] r : materials) exp.str("经验材料" + (n(r[0]) + 1)).b(n(r[2])).i(n(r[3]), n(r[6])).str("提供经验").str("expItem" + r[0]);
		t.add(exp);
		// The 25 rows below plus 2 make 27; the count written must match the rows that follow.
		Table formula = new Table("formula", 27);
		// Row f of the first 25: f = 3 gives 1, 13, 2, 1, 130, 10, 5, 100 and the shorts 1, 2, 3.
		for (int f = 0; f < 25; f++) formula.i(1, 10 + f, 2, 1, 100 + 10 * f, 10, 5, 100).s(1, 2, 3);
		// The endless planes' models (GMap: 25 the rank stages' medium planes, 26 the others and the bonus planes) at
		// the run's levels, 100 a round from 100: the first round as tough as the story's first ranks, each round
		// 100 hp and 10 attack more.
		for (int f = 0; f < 2; f++) formula.i(100, 10 + f, 1, 0, 100 + 10 * f, 10, 0, 100).s(1, 2, 3);
		t.add(formula);
		List<String[]> exchange = rows.get("StaticGoldExchange");
		exchange.sort((x, y) -> n(x[0]) - n(y[0]));
		Table gold = new Table("goldExchange", exchange.size());
		for (String[] r : exchange) gold.i(n(r[2]), n(r[1]));
		t.add(gold);
		Table key = new Table("keyItem", 3);
		for (int k = 0; k < 3; k++) key.str("钥匙" + (k + 1)).str("开启章节所需").str("keyItem" + k);
		t.add(key);
		List<String[]> planes = rows.get("StaticPlanShop");
		planes.sort((x, y) -> n(x[0]) - n(y[0]));
		Table shop = new Table("planeShop", planes.size());
		for (String[] r : planes) shop.s(n(r[1]), n(r[2])).i(n(r[3]));
		t.add(shop);
		java.util.Map<Integer, String[]> story = new java.util.HashMap<>();
		for (String[] r : rows.get("StaticStoryInfo")) story.put(n(r[0]), r);
		Table rank = new Table("rank", 97);
		// 97 rows, ranks 0-96, matching the count given the table. A server row must have at least
		// 17 fields, since fields up to 16 are read.
		for (int r = 0; r <= 96; r++) {
			String[] s = story.get(r);
			if (s == null) // ranks the server does not list: rank 0 (the tutorial) and those past its last one
				s = new String[] { "" + r, "", "" + 1000 * r, "0", "1", "" + Math.max(r, 1), "2", "" + Math.max(r, 1),
						"" + (r == 0 ? List.of(BOSS_ANIMS).indexOf("bigboss12") : r % 8 == 0 ? r / 8 : 0), "" + (r == 0 ? -1 : r % 12), "" + r % 4, "", "", "", "100", "10", "1" };
			// A boss index of 0 is written as -1. Rank 0's default names bigboss12's index in
			// BOSS_ANIMS (9). Another rank the server lacks gets r / 8 on multiples of 8, else 0:
			// rank 48 gets boss 6 and rank 49 none.
			int boss = n(s[8]);
			rank.str(r == 0 ? "教学关" : "第" + r + "关").i(n(s[2])).s(n(s[3]), n(s[4])).i(n(s[5])).s(n(s[6])).i(n(s[7]))
					.s(boss == 0 ? -1 : boss, n(s[9]), n(s[10])).str("").i(n(s[14]), n(s[15]), n(s[16]));
		}
		t.add(rank);
		Table resource = new Table("resource", 12);
		// Resources come in three groups of four: r / 4 gives 0, 1 or 2.
		for (int r = 0; r < 12; r++) resource.str("资源" + (r + 1)).b(r / 4).str("进阶所需资源").str("resource" + r);
		t.add(resource);
		Table boss = new Table("boss", BOSS_ANIMS.length);
		// Row b names BOSS_ANIMS[b], so a rank's boss index and this table agree.
		for (int b = 0; b < BOSS_ANIMS.length; b++) boss.b(b).str(BOSS_ANIMS[b]).str("首领" + (b + 1));
		t.add(boss);
		pak(new File(ROOT, "data/db.pak"), t);
	}

	/** The pack layout of GData.openPack: 'A', count, names, cumulative end offsets, entries. */
	static void pak(File f, List<Table> tables) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort('A');
		out.writeShort(tables.size());
		for (Table t : tables) {
			byte[] b = t.name.getBytes(StandardCharsets.UTF_8);
			// Each name is prefixed by one byte, so a name must stay under 256 UTF-8 bytes.
			out.writeByte(b.length);
			out.write(b);
		}
		int end = 0;
		// Each table's end offset within the data that follows: tables of 10, 20 and 5 bytes give
		// 10, 30 and 35.
		for (Table t : tables) out.writeInt(end += t.bytes.size());
		// The table data follows all the offsets, in the same order as the names.
		for (Table t : tables) out.write(t.bytes.toByteArray());
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes.toByteArray());
	}

	/**
	 * The shooters of the saved player's plane (equipment 20: shooter user6_1), weapon (24:
	 * fuwuqi1_1) and wings (48: liaoji1_1; the first hunt's 49: liaoji1_2). Each has one record per fire level 0-4, firing the child
	 * shooter <name>_p<level>: level+1 straight streams (one for the weapon) of a looping bullet
	 * animation.
	 */
	static void shooterPaks() throws IOException {
		List<Table> shooters = new ArrayList<>(), children = new ArrayList<>();
		shooter(shooters, children, "user6_1", -30, true, "sucai", "user6_1", 900, 0.12f, "user_hit6A");
		shooter(shooters, children, "fuwuqi1_1", -20, false, "fuwuqi", "fuwuqi1", 600, 0.4f, "fuwuqi1bg1");
		shooter(shooters, children, "liaoji1_1", -20, false, "sucai", "liaoji1_1", 800, 0.25f, "wing_hit1A");
		shooter(shooters, children, "liaoji1_2", -20, false, "sucai", "liaoji1_1", 800, 0.25f, "wing_hit1A");
		enemyShooters(shooters, children);
		String[] shopHits = { "user_hit1", "user_hit2", "user_hit3", "user_hit41", "user_hit5A" };
		for (int r = 1; r <= 5; r++) shooter(shooters, children, "user" + r + "_1", -30, true, "sucai", "user6_1", 900, 0.12f, shopHits[r - 1]);
		// What advancing (quality 2-4) and the bosses' drops (weapons and wings of rarity 1-3) equip
		String[] planeHits = { "user_hit1", "user_hit2", "user_hit3", "user_hit41", "user_hit5A", "user_hit6A" };
		String[] weaponHits = { "fuwuqi1bg1", "fuwuqiCJDbz1", "fuwuqiSDQjz" }, wingHits = { "wing_hit1A", "wing_hit2A", "wing_hit5A" };
		// This loop skips exactly what is written above: planes of quality 1, weapon 1 of quality
		// 1, and wing 1 of qualities 1 and 2. Each shooter name is therefore written once.
		for (int q = 1; q <= 4; q++) {
			for (int r = 1; r <= 6; r++)
				if (q > 1) shooter(shooters, children, "user" + r + "_" + q, -30, true, "sucai", "user6_1", 900, 0.12f, planeHits[r - 1]);
			for (int r = 1; r <= 3; r++) {
				if (r > 1 || q > 1) shooter(shooters, children, "fuwuqi" + r + "_" + q, -20, false, "fuwuqi", "fuwuqi" + r, 600, 0.4f, weaponHits[r - 1]);
				if (r > 1 || q > 2) shooter(shooters, children, "liaoji" + r + "_" + q, -20, false, "sucai", "liaoji1_1", 800, 0.25f, wingHits[r - 1]);
			}
		}
		pak(new File(ROOT, "data/shooter.pak"), shooters);
		pak(new File(ROOT, "data/childShooter.pak"), children);
	}

	static void shooter(List<Table> shooters, List<Table> children, String name, int y, boolean spread, String pack,
			String sample, int speed, float wait, String hitEffect) throws IOException {
		// Five records, one per fire level 0-4, each naming its child shooter <name>_p<level>.
		Table sd = shooterFile(name, "sd", 5);
		DataOutputStream o = sd.out;
		for (int level = 0; level < 5; level++) {
			o.writeUTF("p" + level);
			o.writeByte(0); o.writeUTF(name + "_p" + level);
			o.writeByte(1); o.writeInt(0); o.writeInt(y);
			o.writeByte(2); o.writeBoolean(false);
			o.writeByte(3); o.writeInt(100);
			o.writeByte(4); o.writeByte(0);
			o.writeByte(5); o.writeUTF("");
			o.writeByte(6); o.writeFloat(0);
			o.writeByte(7); o.writeInt(100);
			o.writeByte(8); o.writeBoolean(false);
			// -1 ends a record's tagged fields.
			o.writeByte(-1);

			// Plane shooters widen with the level, firing level + 1 streams; weapons and wings
			// fire one.
			int streams = spread ? level + 1 : 1;
			Table cs = shooterFile(name + "_p" + level, "cs", streams);
			DataOutputStream c = cs.out;
			for (int s = 0; s < streams; s++) {
				// Streams sit symmetrically round 0. Three streams give -2, 0, 2, so x offsets
				// -14, 0, 14 and angles 86, 90, 94. Two streams give -1, 1, so x -7, 7 and angles
				// 88, 92.
				int side = s * 2 - (streams - 1);
				c.writeUTF("s" + s);
				c.writeByte(0); c.writeByte(0); // bulletType common
				c.writeByte(1); c.writeByte(0); // drawType animation
				c.writeByte(2); c.writeUTF(pack); c.writeUTF(sample);
				c.writeByte(3); c.writeByte(2); // loop
				c.writeByte(5); c.writeInt(side * 7); c.writeInt(0);
				c.writeByte(6); c.writeInt(0); c.writeInt(0); c.writeInt(0); c.writeInt(0);
				c.writeByte(7); c.writeInt(speed); c.writeInt(0); c.writeInt(0);
				c.writeByte(9); c.writeBoolean(false);
				c.writeByte(10); c.writeInt(-1); c.writeInt(-1); // unlimited
				c.writeByte(11); c.writeFloat(wait); c.writeFloat(0);
				c.writeByte(12); c.writeFloat(0);
				c.writeByte(13); c.writeFloat(0);
				c.writeByte(14); c.writeFloat(0);
				c.writeByte(15); c.writeUTF(hitEffect);
				c.writeByte(16); c.writeFloat(90 + side * 2); c.writeFloat(0); c.writeFloat(0);
				c.writeByte(18); c.writeUTF("");
				c.writeByte(19); c.writeFloat(0);
				c.writeByte(60); c.writeFloat(0);
				c.writeByte(61); c.writeInt(-4); c.writeInt(-12); c.writeInt(8); c.writeInt(24);
				c.writeByte(62); c.writeByte(6);
				for (boolean flag : new boolean[] { false, false, false, true, false, false }) c.writeBoolean(flag);
				for (int tag = 63; tag <= 71; tag++) {
					c.writeByte(tag);
					c.writeBoolean(false);
				}
				c.writeByte(-1);
			}
			children.add(cs);
		}
		shooters.add(sd);
	}

	/** A shooter ("sd") or child shooter ("cs") file for the paks: its magic, version 1 and its record count. */
	static Table shooterFile(String name, String magic, int records) throws IOException {
		// Built on Table for its name and buffer. reset drops the row count the constructor wrote,
		// since these files start with their magic.
		Table t = new Table(name, 0);
		t.bytes.reset();
		// writeChars writes two bytes per char, so "sd" takes four bytes.
		t.out.writeChars(magic);
		t.out.writeInt(1);
		// The count must match the records written afterwards; callers pass it before writing
		// them.
		t.out.writeInt(records);
		return t;
	}

	/**
	 * The enemies' shooters: each record is "child|num|spread|every|speed|aim", firing from the plane's centre
	 * one group of num bullets (dijiall@bullet) spread degrees apart every few seconds, aimed at the player or
	 * straight down, until stopped.
	 */
	static void enemyShooters(List<Table> shooters, List<Table> children) throws IOException {
		String[][] files = { { "diji1", "diji1_a|1|0|1.8|260|true" }, { "diji2", "diji2_a|3|20|2.2|240|false" },
				{ "bigboss12", "bigboss12_a|7|15|1.6|220|false", "bigboss12_b|3|8|2.4|300|true" } };
		for (String[] file : files) {
			// One record per shooter line after the file's name.
			Table sd = shooterFile(file[0], "sd", file.length - 1);
			for (int r = 1; r < file.length; r++) {
				String[] f = file[r].split("\\|");
				int num = n(f[1]);
				float spread = Float.parseFloat(f[2]);
				boolean aim = Boolean.parseBoolean(f[5]);
				DataOutputStream o = sd.out;
				o.writeUTF("s" + r);
				o.writeByte(0); o.writeUTF(f[0]);
				o.writeByte(3); o.writeInt(100);
				o.writeByte(-1);
				Table cs = shooterFile(f[0], "cs", 1);
				DataOutputStream c = cs.out;
				c.writeUTF("c");
				c.writeByte(2); c.writeUTF("dijiall"); c.writeUTF("bullet");
				c.writeByte(3); c.writeByte(2); // loop
				c.writeByte(7); c.writeInt(n(f[4])); c.writeInt(0); c.writeInt(0);
				c.writeByte(9); c.writeBoolean(aim);
				c.writeByte(10); c.writeInt(-1); c.writeInt(num); // groups without end
				c.writeByte(11); c.writeFloat(0); c.writeFloat(Float.parseFloat(f[3]));
				c.writeByte(12); c.writeFloat(0.3f);
				// The group is centred on its direction, with bullets spread degrees apart.
				// diji2's 3 bullets, 20 apart and not aimed, fly at 250, 270 and 290.
				// bigboss12_a's 7 bullets, 15 apart, fly at 225 to 315.
				c.writeByte(16); c.writeFloat((aim ? 0 : 270) - spread * (num - 1) / 2); c.writeFloat(spread); c.writeFloat(0);
				c.writeByte(61); c.writeInt(-6); c.writeInt(-6); c.writeInt(12); c.writeInt(12);
				c.writeByte(62); c.writeByte(6);
				for (boolean flag : new boolean[] { false, false, false, true, false, false }) c.writeBoolean(flag);
				c.writeByte(-1);
				children.add(cs);
			}
			shooters.add(sd);
		}
	}

	/** Ids 100-105: the six stars; 500-595: the 96 rank points; 600-611: the twelve chapter names. */
	static void rankJson() throws IOException {
		StringBuilder sb = new StringBuilder("{\"id\":1,\"data\":[\n");
		// Stars climb the map: x 60, 130, ..., 410 and y 200, 500, ..., 1700.
		for (int i = 0; i < 6; i++) sb.append(String.format("{\"id\":%d,\"x\":%d,\"y\":%d},\n", 100 + i, 60 + 70 * i, 200 + 300 * i));
		for (int i = 0; i < 96; i++)
			sb.append(String.format("{\"id\":%d,\"x\":%d,\"y\":%d},\n", 500 + i, i % 2 == 0 ? 140 : 300, 4900 - 50 * i));
		for (int i = 0; i < 12; i++)
			sb.append(String.format("{\"id\":%d,\"x\":%d,\"y\":%d}%s\n", 600 + i, 180, 4800 - 400 * i, i < 11 ? "," : ""));
		sb.append("]}\n");
		write(new File(ROOT, "data/rankMap/rank.json"), sb.toString());
	}

	/**
	 * The client's task lists mirror the local server's server/taskConfig/<file>.xml (same ids,
	 * counts, goal targets and awards, "Name@a@b" per award), and activeAward.json mirrors
	 * server/activeAward.xml; 7_dayAward has no server file and gets plain gold.
	 */
	static void tasks() throws Exception {
		String[] files = { "daily", "achievement", "temp", "liveness", "teach", "login", "vip", "recharge", "firstrecharge",
				"vipGift", "pay" };
		javax.xml.parsers.DocumentBuilder xml = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
		for (String file : files) {
			File src = new File(ROOT, "server/taskConfig/" + file + ".xml");
			StringBuilder sb = new StringBuilder("[");
			// A list without its server file comes out as an empty array.
			org.w3c.dom.NodeList tasks = src.exists() ? xml.parse(src).getElementsByTagName("task") : null;
			for (int i = 0; tasks != null && i < tasks.getLength(); i++) {
				org.w3c.dom.Element task = (org.w3c.dom.Element) tasks.item(i);
				org.w3c.dom.NodeList goals = task.getElementsByTagName("goal");
				if (goals.getLength() == 0) continue; // a timed event (triggers only) is no task the player sees
				StringBuilder g = new StringBuilder();
				for (int j = 0; j < goals.getLength(); j++) {
					org.w3c.dom.Element goal = (org.w3c.dom.Element) goals.item(j);
					String[] params = goal.getAttribute("params").split(",");
					String last = params[params.length - 1].trim();
					// The goal's target is its last param when that is all digits, else 1: "5,20"
					// gives 20 and "boss" gives 1.
					int max = last.matches("\\d+") ? Integer.parseInt(last) : 1;
					String title = task.getAttribute("title");
					String discription = "目标 " + max;
					note(title + discription);
					// Titles and awards go into the JSON as they are, so they must hold no double
					// quote or backslash.
					g.append(j > 0 ? "," : "").append(String.format(
							"{\"awards\":\"%s\",\"title\":\"%s\",\"discription\":\"%s\",\"max\":%d}",
							awards(goal), title, discription, max));
				}
				sb.append(sb.length() > 1 ? ",\n" : "\n").append(String.format("{\"id\":%s,\"count\":%s,\"goal\":[%s]}",
						task.getAttribute("id"), task.getAttribute("count"), g));
			}
			write(new File(ROOT, "data/tasks/" + file + ".json"), sb.append("\n]\n").toString());
		}
		// The first-recharge gift has no local server task (the game server sends its progress), but the menu's
		// first-purchase tip and FirstBuyGroup read the first task of the list: one plain task.
		String first = String.format("{\"awards\":\"[Diamond@60]\",\"title\":\"%s\",\"discription\":\"%s\",\"max\":1}",
				"首充礼包", "首次充值任意金额");
		note(first);
		// This is written after the loop, so it replaces the firstrecharge.json the loop just
		// wrote from the server's file.
		write(new File(ROOT, "data/tasks/firstrecharge.json"), "[\n{\"id\":8001,\"count\":1,\"goal\":[" + first + "]}\n]\n");
		for (String file : new String[] { "7_dayAward", "activeAward" }) {
			StringBuilder days = new StringBuilder("{\"day\":[");
			// Both files are parsed without an exists() check, so an absent one stops the run.
			org.w3c.dom.NodeList list = xml.parse(new File(ROOT, "server/" + file + ".xml")).getElementsByTagName("day");
			for (int d = 0; d < list.getLength(); d++) {
				org.w3c.dom.Element day = (org.w3c.dom.Element) list.item(d);
				note(day.getAttribute("name"));
				days.append(d > 0 ? "," : "").append(String.format("{\"name\":\"%s\",\"awards\":\"%s\"}",
						day.getAttribute("name"), awards(day)));
			}
			write(new File(ROOT, "data/tasks/" + file + ".json"), days.append("]}\n").toString());
		}
	}

	/** The award children of an element as "[Name@a@b|...]". */
	static String awards(org.w3c.dom.Element e) {
		// Takes award elements at any depth below e, not only direct children.
		org.w3c.dom.NodeList list = e.getElementsByTagName("award");
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.getLength(); i++) {
			org.w3c.dom.Element a = (org.w3c.dom.Element) list.item(i);
			String params = a.getAttribute("params").trim();
			// Commas in params become @: name Diamond with params "30,5" gives Diamond@30@5, and
			// empty params give the name alone.
			sb.append(i > 0 ? "|" : "").append(a.getAttribute("name")).append(params.isEmpty() ? "" : "@" + params.replace(",", "@"));
		}
		return sb.append("]").toString();
	}

	/** The client's copies of the server's StaticBossInfo and StaticVipLimitUp rows (vip -1 first). */
	static void staticRows() throws IOException {
		staticRows(new String[][] { { "StaticBossInfo", "static_boss_info.data" },
				{ "StaticVipLimitUp", "static_vip_limit_up.data" }, { "StaticSpecialInfo", "static_special_info.data" } });
	}

	/** data/&lt;file&gt;: the server's rows of each entity, in id order, one a line. */
	static void staticRows(String[][] entities) throws IOException {
		java.util.Map<String, List<String[]>> rows = serverRows();
		for (String[] e : entities) {
			List<String[]> list = rows.get(e[0]);
			// Sorted in place by id. Rows are written one per line, joined by $, with no newline
			// after the last.
			list.sort((x, y) -> n(x[0]) - n(y[0]));
			StringBuilder sb = new StringBuilder();
			for (String[] r : list) {
				note(String.join("", r));
				sb.append(sb.length() > 0 ? "\n" : "").append(String.join("$", r));
			}
			write(new File(ROOT, "data/" + e[1]), sb.toString());
		}
	}

	// ------------------------------------------------------------------ a new player: intro CG and tutorial

	/**
	 * What a new player meets before the main menu (NetUtil.jump): the intro CG (CGScreen) and the
	 * tutorial battle, story rank 0 (GMainScene with Teach).
	 */
	static void tutorialAssets() throws Exception {
		// The CG: three Spine skeletons (spine-libgdx 4.0 JSON), each one picture on one bone with one
		// looping animation and the event "sound"; newCG2's atlas also holds the pilots' pictures.
		String[] scenes = { "地球遭到入侵", "雷电X出击", "决战开始" };
		for (int n = 1; n <= 3; n++) {
			List<String> regions = new ArrayList<>(List.of("cg" + n + "|400x300|W|" + scenes[n - 1]));
			if (n == 2) {
				String[] pilots = { "girl1", "boy2", "girl3", "boy1", "girl2" };
				for (int i = 0; i < pilots.length; i++) regions.add(pilots[i] + "|180x260|W|驾驶员" + (i + 1));
			}
			atlas("spine/newCG" + n, regions.toArray(new String[0]));
			File pack = new File(ROOT, "pack/spine/newCG" + n + ".pack");
			// Renamed to .atlas. The .pack that atlas() wrote is gone afterwards, and an older
			// newCG<n>.atlas is replaced.
			Files.move(pack.toPath(), new File(pack.getParentFile(), "newCG" + n + ".atlas").toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			// %1$d puts the scene number into every place in the skeleton, so scene 2 shows region
			// cg2.
			write(new File(ROOT, "spine/newCG" + n + ".json"), String.format("{\"skeleton\":{\"spine\":\"4.0.64\","
					+ "\"width\":400,\"height\":300},\n\"bones\":[{\"name\":\"root\"}],\n"
					+ "\"slots\":[{\"name\":\"picture\",\"bone\":\"root\",\"attachment\":\"cg%1$d\"}],\n"
					+ "\"skins\":[{\"name\":\"default\",\"attachments\":{\"picture\":{\"cg%1$d\":{\"width\":400,\"height\":300}}}}],\n"
					+ "\"events\":{\"sound\":{}},\n\"animations\":{\"play\":{\"bones\":{\"root\":{\"scale\":[{\"x\":0.9,\"y\":0.9},"
					+ "{\"time\":3,\"x\":1.1,\"y\":1.1}]}},\"events\":[{\"time\":0.5,\"name\":\"sound\"}]}}}\n", n));
		}
		png("particle/logo/ldan/skip.png", 90, 40, "B", "跳过");
		sox("music/dayday1.mp3", "3", "330");
		// The CG's boss, also the tutorial's.
		anim("bigboss12", "anim/bigboss12", new String[0], "stand1|0.2|2|200x160|W|首领", "stand2|0.2|2|200x160|W|首领!");
		effects("p0", new String[] { "boss12ef01", "boss12ef02", "boss12ef03", "boss12ef04", "boss12ef05", "boss12efstand1",
				"boss12efstand2", "bossfireCSZL01" }, true, false);

		// The battle's common art: the 21 game packs GData.loadGameAnim loads (pointlock is the UI pack), each
		// enemy pack with one looping animation "fly" (dijiall also the enemy bullet "bullet"), and the HUD.
		String[][] enemies = { { "baoshifeiji", "48x48", "宝石机" }, { "duohunzhe", "80x72", "夺魂者" },
				{ "huanying", "80x72", "幻影" }, { "huanying2", "80x72", "幻影2" }, { "jiachong2", "80x72", "甲虫2" },
				{ "mengqin", "80x72", "猛禽" }, { "wanglingL", "80x72", "亡灵L" }, { "wanglingR", "80x72", "亡灵R" },
				{ "wanglingS", "80x72", "亡灵S" }, { "xiongniao", "80x72", "雄鸟" }, { "xiongniao2", "80x72", "雄鸟2" },
				{ "xiyi", "80x72", "蜥蜴" }, { "xiyi2", "80x72", "蜥蜴2" }, { "yunshi", "60x60", "陨石" },
				{ "zhongzhuang", "120x100", "重装" }, { "dijiall", "48x48", "敌机" }, { "wangling2", "80x72", "亡灵2" },
				{ "jiachong", "80x72", "甲虫" }, { "wujuB", "120x100", "巫居" }, { "duohunzheC", "120x100", "夺魂者C" } };
		for (String[] e : enemies) {
			List<String> samples = new ArrayList<>(List.of("fly|0.2|2|" + e[1] + "|W|" + e[2]));
			// The text is a single space, not empty. split would drop an empty last field, and
			// anim() would then read past the end of the sample.
			if (e[0].equals("dijiall")) samples.add("bullet|0.1|2|14x14|O| ");
			if (e[0].equals("xiyi")) samples.add("xiyiS|0.2|2|80x72|W|蜥蜴S");
			anim(e[0], "anim/" + e[0], new String[0], samples.toArray(new String[0]));
		}
		List<String> play = new ArrayList<>(List.of("001|60x60|B|炸弹", "001_b|60x60", "002|200x60", "003|150x12",
				"004|400x50", "005|380x14", "012|380x14", "007|40x40|B|暂停", "008|480x60", "009|12x16|N", "019|14x20|N",
				"023|14x20|N", "24|12x16|N", "32|12x16|N", "33|12x16|N", "9|100x100", "15|200x20", "15-2|196x14", "23|100x40",
				"26|40x40|W|宝", "27|80x40|W|超越", "28|200x40", "30|400x60", "38|100x40", "back|140x50|B|返回",
				"continue|140x50|B|继续", "continue_bg|300x80", "exit|140x50|B|退出", "exit_bg|300x80",
				"revive|140x50|B|复活", "revive_bg|400x300", "num_brown|12x16|N", "num_yellow|12x16|N", "hp_m|60x6",
				"hp_m_bg|64x8", "hp_l|100x8", "hp_l_bg|104x10"));
		for (int i = 0; i <= 4; i++) {
			play.add("face" + i + "|60x60|W|驾驶员" + (i + 1));
			play.add("face" + i + "b|60x60|W|暴走" + (i + 1));
		}
		atlas("ui/play", play.toArray(new String[0]));
		atlas("ui/supply", "1|300x200|W|补给");
		atlas("ui/pause", "1|300x200|W|暂停");
		sox("music/fight.ogg", "3", "392");
		sox("music/boss3.ogg", "3", "196");

		// The tutorial: its panels (Teach) with the plane they show, rank 0's scene (map 0, side b) and its data.
		atlas("ui/teach", "item|312x330", "ok|100x44|B|确定", "bg_m|374x176", "hitWord|200x30|W|打击点", "bg_s|400x130",
				"next|30x20|W|▼", "name_bg|120x30", "jiaoxue#10|250x300|W|指挥官", "face0|100x100|W|飞行员");
		atlas("scene/bg0", "bg|480x848|G");
		atlas("scene/fg0_b", "fg|40x424");
		atlas("scene/dec0_b", "1|90x90|W|岛", "2|60x120|W|礁");
		write(new File(ROOT, "data/dec/0-b.json"), "{\"data\":[{\"id\":1,\"x\":300,\"y\":400,\"transMode\":0,\"rotation\":0,"
				+ "\"exDat\":\"\"},\n{\"id\":2,\"x\":80,\"y\":1600,\"transMode\":0,\"rotation\":0,\"exDat\":\"\"}]}\n");
		// Waves fly in, fire and fly off (events of 0.json), their way's end below the screen freeing them (finish
		// true); type 6 entries run Teach; the boss is the one rank 0's row names (bigboss12). Drops: 0 power up, 2 shield, 3 life.
		int[] small = { -22, -22, 44, 44 };
		map("0", new MapEntry("teach1", false, 6, 0.5f).action("0", "teach1"),
				new MapEntry("wave1", true, 0, 1).at(120, -40, 3, 120, 0.4f).plane("dijiall", "diji1", 0, small).action("0", "fly"),
				new MapEntry("wave2", true, 0, 1).at(90, -40, 2, 100, 0.3f).plane("dijiall", "diji1", 0, small).action("0", "fly").drop(0),
				new MapEntry("wave2b", false, 0, 0).at(290, -40, 2, 100, 0.3f).plane("dijiall", "diji1", 0, small).action("0", "fly").drop(3),
				new MapEntry("teach2", true, 6, 1).action("0", "teach2"),
				new MapEntry("wave3", true, 1, 1).at(240, -60, 1, 0, 0).plane("xiyi", "diji2", 0, new int[] { -36, -32, 72, 64 }).action("0", "fly2").drop(2),
				new MapEntry("wave4", true, 0, 1).at(60, -40, 5, 90, 0.2f).plane("dijiall", "diji1", 0, small).action("0", "fly"),
				new MapEntry("teach3", false, 6, 1.5f).action("0", "teach3"),
				new MapEntry("boss", true, 3, 1).at(240, -120, 1, 0, 0).plane("bigboss12", "bigboss12", 2, new int[] { -90, -60, 180, 120 }).anim("stand1").action("0", "boss"));
		// Chapter 1's random waves (story ranks 1-8; rank 0 loads only their events).
		map("longtao1", new MapEntry("random1", true, 0, 0).at(100, -40, 3, 140, 0.3f).plane("dijiall", "diji1", 0, small).action("longtao1", "fly"),
				new MapEntry("random2", true, 0, 0).at(380, -40, 3, -140, 0.3f).plane("dijiall", "diji1", 0, small).action("longtao1", "fly"));
		String fly = "\". moveBy 0,320,1.6,8\", \". shoot 0\", \". delay 2.5\", \". moveBy 0,700,3.5,7\", \". finish true\"";
		actions("longtao1", "fly|" + fly);
		actions("0", "fly|" + fly,
				"fly2|\". moveBy 0,280,2,8\", \". shoot 0\", \". delay 5\", \". moveBy 0,800,4,7\", \". finish true\"",
				"boss|\". moveBy 0,330,3,8\", \". userBullet true\", \". bossAI ai1\"",
				"ai1|\". shootAll 0\", \". loop true\", \". moveBy -120,0,2,15\", \". moveBy 240,0,4,15\", \". moveBy -120,0,2,15\", \". endLoop 0\"",
				"teach1|\". flyIn 0\", \". talk 0,1,指挥官,欢迎加入雷电X部队！这是你的第一次实战训练。\", "
						+ "\". talk 0,1,指挥官,按住屏幕拖动就能移动战机，战机会自动射击。\", \". teach 0\", \". talk 0,0,飞行员,明白！\"",
				"teach2|\". talk 0,1,指挥官,击落敌机会掉落道具，靠近就能拾取。\", \". teach 1\"",
				"teach3|\". talk 0,1,指挥官,敌机太多了！点击炸弹按钮消灭全部敌机。\", \". teach 5\", "
						+ "\". talk 0,1,指挥官,干得好！小心，敌方首领正在接近！\"");
	}

	// ------------------------------------------------------------------ boss, special and endless modes; test screens

	/**
	 * The modes the main menu's Boss, Special and Endless buttons open, and the developer test screens: their
	 * screens' atlases, the boss packs of BOSS_ANIMS with their p0 effects (GResourceManager), the maps and action
	 * scripts GMap names for each mode, endless.ogg, crossline.pack and 58.json.
	 */
	static void modeAssets() throws Exception {
		java.util.Map<String, List<String[]>> rows = serverRows();
		atlas("ui/bossrank", "02|440x170|W|武器首领", "03|440x170|W|战机首领", "05|440x170|W|僚机首领", "09|80x30|W|未通关",
				"10|80x30|W|已通关", "34|80x30|W|未开启", "11|60x30|W|简单", "12|60x30|W|普通", "13|60x30|W|困难", "15|300x50",
				"16|84x40", "18|14x20|Nx", "19|12x18|N", "21|474x200", "22|150x60|B|挑战", "23|150x60|D22|挑战", "27|300x200",
				"28|200x150", "29|150x120", "35|80x60|B|返回", "36|120x24|W|每日刷新", "37|30x30|W|券", "38|20x20|W|×",
				"39|12x18|N", "97|50x80|B|>", "98|50x80|B|<");
		String[] special = { "02|440x230|W|资源关卡", "03|440x230|W|经验关卡", "04|130x40|B|挑战", "17|440x200|W|敬请期待",
				"18|12x16|N/", "21|130x40|W|未开启", "22|100x24|W|剩余次数", "23|100x24|W|开放日" };
		List<String> specialRank = new ArrayList<>(List.of(special));
		String[] difficulty = { "简单", "普通", "困难" };
		for (int i = 0; i < 3; i++) {
			specialRank.add(String.format("%02d|66x40|B|%s", 5 + i, difficulty[i]));
			specialRank.add(String.format("%02d|66x40|D%02d|%s", 8 + i, 5 + i, difficulty[i]));
			specialRank.add(String.format("%02d|66x40|B|%s", 11 + i, difficulty[i]));
			specialRank.add(String.format("%02d|66x40|D%02d|%s", 14 + i, 11 + i, difficulty[i]));
		}
		atlas("ui/ui_specialrank", specialRank.toArray(new String[0]));
		atlas("ui/ui_blessing", "01|200x50|W|无尽祝福", "02|330x40", "04|30x24", "05|12x16|N", "11|440x86",
				"12|220x60|W|神圣祝福", "13|220x60|W|道具2", "14|220x60|W|道具3", "15|220x60|W|道具4",
				"21|220x60|W|道具6", "07|90x44|B|祈福", "08|90x44|B|购买", "09|90x44|B|购买", "10|90x44|B|购买",
				"22|90x44|B|购买", "17|110x50|B|返回", "18|110x50|D17|返回", "19|110x50|B|出击", "20|110x50|D19|出击");
		atlas("ui/endlessshop", "01|200x50|W|无尽商店", "02|150x200|W|商人", "03|120x40", "04|100x40|B|刷新", "05|12x16|N:",
				"08|100x36|B|兑换", "09|140x170", "10|12x16|N", "11|100x36|W|已兑换", "4|220x80", "6|440x20",
				"8|80x40|B|返回", "7|80x40|D8|返回");
		atlas("ui/ui_pk", "08|440x150|W|礼包1", "09|440x150|W|礼包2", "10|440x150|W|礼包3", "11|440x150|W|礼包4",
				"12|12x16|N", "13|12x16|N");
		atlas("crossline", "0|8x8|O");
		sox("music/endless.ogg", "3", "294");

		// The boss packs the story does not write (bigboss12 and wujuB come with the tutorial and the game packs),
		// each with the animations the menus show (stand1, stand2), and their effects.
		for (String b : BOSS_ANIMS)
			if (!List.of("bigboss12", "wujuB", "bigboss02", "bigboss03", "bigboss04", "bigboss05", "bigboss06").contains(b))
				anim(b, "anim/" + b, new String[0], "stand1|0.2|2|200x160|W|" + b, "stand2|0.2|2|200x160|W|" + b + "!");
		List<String> bossEffects = new ArrayList<>(List.of("bossfireCSZL02s", "boss1efstand1", "boss1efstand2",
				"boss10efstand1", "boss10efstand2", "bossS1stand", "bossS2stand", "bossS03ef01", "bossS03ef02", "bossS03stand",
				"bossS05ef01", "bossS05ef02", "bossS05stand", "bossS08stand", "bossS09ef01", "bossS09stand", "boss08efstand1",
				"boss08efstand2"));
		for (int i = 1; i <= 6; i++) bossEffects.addAll(List.of("boss1ef0" + i, "boss08ef0" + i));
		for (int i = 1; i <= 3; i++) bossEffects.addAll(List.of("boss10ef0" + i, "bossS1ef0" + i, "bossS2ef0" + i, "bossS08ef0" + i));
		effects("p0", bossEffects.toArray(new String[0]), true, false);

		// Enemies fly in, fire and fly off; a boss comes in and moves side to side firing; missiles and stones fall.
		// Whatever leaves goes past the 200 px round the screen beyond which GScene frees it. A boss waits out of the
		// player's bullets' reach, 300 px past the top, through its warning; the endless ones come down to the line
		// the plane rushes on (UserPlane.rush, y 300).
		int[] small = { -22, -22, 44, 44 }, bossHit = { -90, -60, 180, 120 };
		String fly = "fly|\". moveBy 0,320,1.6,8\", \". shoot 0\", \". delay 2.5\", \". stopAll 0\", \". moveBy 0,900,4,7\"";
		String boss = "boss|\". moveBy 0,510,3,8\", \". userBullet true\", \". bossAI ai1\"";
		String ai = "ai1|\". shootAll 0\", \". loop true\", \". moveBy -120,0,2,15\", \". moveBy 240,0,4,15\", "
				+ "\". moveBy -120,0,2,15\", \". endLoop 0\"";
		String fall = "fall|\". moveBy 0,1200,3,0\"";
		// Boss challenge: bossmoshi<type>-<page> has a wave, then the boss its StaticBossInfo row names (row id
		// (type - 1) * 3 + page); bosslongtao<type> its random waves; plane and wing bosses add missiles and stones.
		java.util.Map<Integer, String[]> bossRows = new java.util.HashMap<>();
		for (String[] r : rows.get("StaticBossInfo")) bossRows.put(n(r[0]), r);
		for (int t = 1; t <= 3; t++) {
			for (int p = 1; p <= 3; p++)
				map("bossmoshi" + t + "-" + p,
						new MapEntry("wave", true, 0, 1).at(120, -40, 3, 120, 0.4f).plane("dijiall", "diji1", 0, small).action("bosstiaozhanmoshi", "fly"),
						new MapEntry("boss", true, 3, 1).at(240, -300, 1, 0, 0).plane(BOSS_ANIMS[n(bossRows.get((t - 1) * 3 + p)[8])],
								"bigboss12", 0, bossHit).anim("stand1").action("bosstiaozhanmoshi", "boss"));
			map("bosslongtao" + t, new MapEntry("random", true, 0, 0).at(100, -40, 2, 280, 0.5f).plane("dijiall", "diji1", 0, small).action("bosslongtao" + t, "fly"));
			actions("bosslongtao" + t, "fly|\". moveBy 0,1200,6,0\"");
		}
		actions("bosstiaozhanmoshi", fly, boss, ai);
		map("wujindaodan", new MapEntry("missile", true, 0, 0).at(0, -60, 1, 0, 0).plane("dijiall", "diji1", 0, small).action("wujindaodan", "fall"));
		actions("wujindaodan", fall);
		map("wujinyunshi", new MapEntry("stone", true, 0, 0).at(0, -60, 1, 0, 0).plane("yunshi", "diji1", 0, new int[] { -26, -26, 52, 52 }).action("wujinyunshi", "fall"));
		actions("wujinyunshi", fall);
		// Special stages: eventyunshi<n> (resource, ids 1-3) and eventdaodan<n> (exp, ids 4-6): a wave, then the
		// boss of the StaticSpecialInfo row.
		java.util.Map<Integer, String[]> specialRows = new java.util.HashMap<>();
		for (String[] r : rows.get("StaticSpecialInfo")) specialRows.put(n(r[0]), r);
		// (id - 1) % 3 + 1 numbers each kind 1-3, so id 5 is eventdaodan2.
		for (int id = 1; id <= 6; id++)
			map((id <= 3 ? "eventyunshi" : "eventdaodan") + ((id - 1) % 3 + 1),
					new MapEntry("wave", true, id <= 3 ? 1 : 0, 1).at(140, -40, 2, 200, 0.3f).plane(id <= 3 ? "yunshi" : "dijiall", "diji1", 0, small).action("event", "fly"),
					new MapEntry("boss", true, 3, 1).at(240, -300, 1, 0, 0).plane(BOSS_ANIMS[n(specialRows.get(id)[12])], "bigboss12", 0, bossHit)
							.anim("stand1").action("event", "boss"));
		actions("event", fly, boss, ai);
		// Endless: rank stages wujin1-15, bosses boss1-40 and bonus stages wujinjiangli1-4 (four waves of bonus planes;
		// a rush counts the waves it passes in a stage) take turns.
		for (int i = 1; i <= 15; i++) {
			// Waves start at x 60 + 20 * (i % 5): wujin5 at 60 and wujin4 at 140.
			map("wujin" + i, new MapEntry("wave", true, 0, 0.5f).at(60 + 20 * (i % 5), -40, 3, 130, 0.4f).plane("dijiall", "diji1", 0, small).action("wujin" + i, "fly"));
			actions("wujin" + i, fly);
		}
		for (int i = 1; i <= 40; i++) {
			// Bosses cycle through all 23 packs, so boss24 takes BOSS_ANIMS[0] again.
			map("boss" + i, new MapEntry("boss", true, 3, 0.5f).at(240, -300, 1, 0, 0).plane(BOSS_ANIMS[(i - 1) % BOSS_ANIMS.length], "bigboss12", 0, bossHit)
					.anim("stand1").action("boss" + i, "boss"));
			// The endless bosses come 40 px lower than the other modes' 510, to 550.
			actions("boss" + i, boss.replace("0,510", "0,550"), ai);
		}
		for (int i = 1; i <= 4; i++) {
			MapEntry[] waves = new MapEntry[4];
			// Each bonus wave starts at x 60 + 40 * ((i + w) % 4 + 1), between 100 and 220; stage
			// 1's first wave starts at 140.
			for (int w = 0; w < waves.length; w++)
				waves[w] = new MapEntry("bonus" + (w + 1), true, 0, 0).at(60 + 40 * ((i + w) % 4 + 1), -40, 4, 60, 0.3f).plane("baoshifeiji", "diji1", 26, small).action("wujinjiangli", "fly");
			map("wujinjiangli" + i, waves);
		}
		actions("wujinjiangli", "fly|\". moveBy 0,1200,5,0\"");

		// HitDebug's script file (it is only loaded).
		actions("58", fly);
		// The endless run's hint at the player it chases (GPlayUI's BepurseGroup).
		effects("bepurse", new String[] { "battle_faxianmubiao_tip" }, false, false);
		particleImage("bepurse");
	}

	// ------------------------------------------------------------------ story mode

	/** The story ranks the shipped chapters offer: the local server's StaticStoryInfo rows (8 a chapter). */
	static final int STORY_RANKS = 40;
	/** Small and mid-sized enemies of the story waves, taken in turn by rank (the game packs' "fly"). */
	static final String[] STORY_SMALL = { "dijiall", "wanglingL", "wanglingR", "wanglingS", "xiongniao", "xiongniao2",
			"jiachong", "jiachong2", "huanying", "baoshifeiji" };
	static final String[] STORY_MID = { "xiyi", "xiyi2", "mengqin", "duohunzhe", "huanying2", "wangling2", "zhongzhuang",
			"duohunzheC", "wujuB", "yunshi" };

	/**
	 * Story mode: the chapter map (RankSelectGroup), a stage's panel (RankInfoGroup), its battle (every rank's
	 * map, action script and scene), its result (AcountGroup), the dialogs they open (DialogManager) and the
	 * bosses the ranks name (the server's bossId, an index into db.pak's boss table).
	 */
	static void storyAssets() throws Exception {
		List<String> select = new ArrayList<>(List.of("1|18x18|W|★", "4|44x44|W|首领", "28|40x40|W|大", "29|36x36|W|关",
				"6|64x64", "7|64x64", "8|72x72", "11|60x20", "12|60x20", "44|100x40|W|钥匙", "45|12x16|N", "46|400x200|W|开启章节",
				"46-2|400x200|W|钥匙不足", "47|140x50|B|取消", "48|140x50|B|确定", "60|10x14|N", "100|100x40", "101|100x40|B|强化",
				"102|400x200|W|战力不足", "111|60x60", "114|50x50", "115|40x40", "200|60x60", "201|480x100|G", "1112|8x4|O",
				"chuangguan|70x70|B|闯关礼包", "close-2|44x44|B|关闭"));
		String[] chapters = { "62", "63", "64", "65", "66", "67", "72", "73", "69", "68", "74", "75" };
		for (int c = 0; c < chapters.length; c++) select.add(chapters[c] + "|200x50|W|第" + (c + 1) + "章");
		atlas("ui/ui_ranselect", select.toArray(new String[0]));
		atlas("ui/ui_rankbg", "1|480x2048|G");
		atlas("ui/ui_rankinfo", "4|380x330|G", "3|380x330|G", "5|440x460|G", "001|44x44|B|关闭", "002|44x44|B|关闭",
				"003|44x44|B|关闭", "2|22x22|W|★", "10|60x24|W|新", "11|140x50|B|出击", "12|140x50|D11|出击", "23|100x44|B|扫荡",
				"22|100x44|D23|扫荡", "sanxing|80x24");
		atlas("ui/ui_account", "2|440x150|G", "3|60x60|W|★", "5|60x60|W|★", "4|60x60|W|★", "6|380x120|G", "7|440x200|G",
				"9|200x60|B|继续", "10|12x16|N", "11|14x20|N", "12|14x20|N", "15|440x200|G", "16|380x120|W|失败",
				"18|12x16|N", "19|12x16|N", "20|200x40", "22|12x16|N", "100|120x50|B|返回", "101|120x50|B|我的战机",
				"102|120x50|B|百宝阁", "103|120x50|B|队员");
		atlas("ui/ui_account_bg", "1|480x848|G");
		effects("activityTip", new String[] { "UI_server_light" }, false, true);
		particleImage("activityTip");

		// The bosses the ranks name: each chapter's even ranks its own boss (server bossId c = boss table entry c).
		int[] effectsOf = { 5, 5, 6, 5, 6 };
		// Boss c is BOSS_ANIMS[c], bigboss02 to bigboss06. Its effects are named boss2... for c =
		// 1 and boss0<c+1>... after that, e.g. boss04ef01-06 for c = 3.
		for (int c = 1; c <= 5; c++) {
			String boss = BOSS_ANIMS[c];
			anim(boss, "anim/" + boss, new String[0], "stand1|0.2|2|200x160|W|首领" + c, "stand2|0.2|2|200x160|W|首领" + c + "!");
			String prefix = c == 1 ? "boss2" : "boss0" + (c + 1);
			List<String> names = new ArrayList<>();
			for (int i = 1; i <= effectsOf[c - 1]; i++) names.add(prefix + "ef0" + i);
			names.addAll(c == 1 ? List.of("boss2stand1", "boss2stand2") : List.of(prefix + "efstand1", prefix + "efstand2"));
			if (c == 3) names.add("bossfireCSZL01s");
			effects("p0", names.toArray(new String[0]), true, false);
		}

		// Scenes: map m = ((rank - 1) / 2) % 5, side b on even ranks; rank 0's (0, b) comes with the tutorial.
		for (int m = 0; m <= 4; m++) {
			if (m > 0) atlas("scene/bg" + m, "bg|480x848|G");
			for (char side : new char[] { 'a', 'b' }) {
				if (m == 0 && side == 'b') continue;
				atlas("scene/fg" + m + "_" + side, "fg|40x424");
				atlas("scene/dec" + m + "_" + side, "1|90x90|W|岛" + m, "2|60x120|W|礁" + m);
				// Decorations sit at a sixth and two thirds of the loop: 500 and 2000 for 3000,
				// and 133 and 533 for map 4's 800.
				int loop = m == 4 ? 800 : 3000;
				write(new File(ROOT, "data/dec/" + m + "-" + side + ".json"), String.format("{\"data\":[{\"id\":1,\"x\":%d,"
						+ "\"y\":%d,\"transMode\":0,\"rotation\":0,\"exDat\":\"\"},\n{\"id\":2,\"x\":%d,\"y\":%d,\"transMode\":%d,"
						+ "\"rotation\":0,\"exDat\":\"\"}]}\n", side == 'a' ? 100 : 320, loop / 6, side == 'a' ? 360 : 70, loop * 2 / 3, 1));
			}
		}

		// Every story rank: a wave of small planes, a mid-sized one, and on even ranks the chapter's boss (waiting
		// out of the player's bullets' reach, 200 px past the top, through its warning); the chapters' random waves
		// (longtao<k>, rank 1-8's from the tutorial).
		int[] small = { -22, -22, 44, 44 }, mid = { -36, -32, 72, 64 }, big = { -90, -60, 180, 120 };
		String fly = "\". moveBy 0,320,1.6,8\", \". shoot 0\", \". delay 2.5\", \". moveBy 0,700,3.5,7\", \". finish true\"";
		for (int r = 1; r <= STORY_RANKS; r++) {
			String file = "" + r;
			List<MapEntry> entries = new ArrayList<>(List.of(
					new MapEntry("wave1", true, 0, 0.5f).at(120, -40, 3, 120, 0.4f).plane(STORY_SMALL[(r - 1) % STORY_SMALL.length], "diji1", 0, small).action(file, "fly"),
					new MapEntry("wave2", true, 1, 1).at(240, -60, 1, 0, 0).plane(STORY_MID[(r - 1) % STORY_MID.length], "diji2", 0, mid).action(file, "fly2")));
			// Only even ranks have a boss, BOSS_ANIMS[(r + 7) / 8]. Ranks 2-8 get 1, 10-16 get 2,
			// and so on up to 40, which gets 5; these are the packs written above.
			if (r % 2 == 0)
				entries.add(new MapEntry("boss", true, 3, 1).at(240, -300, 1, 0, 0).plane(BOSS_ANIMS[(r + 7) / 8], "bigboss12", 2, big).anim("stand1").action(file, "boss"));
			map(file, entries.toArray(new MapEntry[0]));
			actions(file, "fly|" + fly, "fly2|\". moveBy 0,280,2,8\", \". shoot 0\", \". delay 5\", \". moveBy 0,800,4,7\", \". finish true\"",
					"boss|\". moveBy 0,480,3,8\", \". userBullet true\", \". bossAI ai1\"",
					"ai1|\". shootAll 0\", \". loop true\", \". moveBy -120,0,2,15\", \". moveBy 240,0,4,15\", \". moveBy -120,0,2,15\", \". endLoop 0\"");
		}
		// Chapters 2 to (40 + 7) / 8 = 5; chapter 1's longtao1 is the tutorial's.
		for (int k = 2; k <= (STORY_RANKS + 7) / 8; k++) {
			String pack = STORY_SMALL[k % STORY_SMALL.length];
			map("longtao" + k, new MapEntry("random1", true, 0, 0).at(100, -40, 3, 140, 0.3f).plane(pack, "diji1", 0, small).action("longtao" + k, "fly"),
					new MapEntry("random2", true, 0, 0).at(380, -40, 3, -140, 0.3f).plane(pack, "diji1", 0, small).action("longtao" + k, "fly"));
			actions("longtao" + k, "fly|" + fly);
		}
	}

	/** One entry of a map file (GMapPlaneData.readData): a wave of enemies, a boss or a Teach script. */
	static class MapEntry {
		final String name;
		final boolean newWave;
		final int type;
		final float delay;
		/**
		 * num defaults to 1 for entries that never call at().
		 */
		int x, y, num = 1, offX, model;
		float waitTime;
		int[] hit;
		/**
		 * anim defaults to "fly", the sample every enemy pack here has.
		 */
		String pack, anim = "fly", shooter, actionFile, actionName;
		/**
		 * -1 means no drop field is written.
		 */
		int drop = -1;

		MapEntry(String name, boolean newWave, int type, float delay) {
			this.name = name;
			this.newWave = newWave;
			this.type = type;
			this.delay = delay;
		}

		MapEntry at(int x, int y, int num, int offX, float waitTime) {
			this.x = x;
			this.y = y;
			this.num = num;
			this.offX = offX;
			this.waitTime = waitTime;
			return this;
		}

		MapEntry plane(String pack, String shooter, int model, int[] hit) {
			this.pack = pack;
			this.shooter = shooter;
			this.model = model;
			this.hit = hit;
			return this;
		}

		MapEntry anim(String anim) {
			this.anim = anim;
			return this;
		}

		MapEntry action(String file, String name) {
			actionFile = file;
			actionName = name;
			return this;
		}

		/** Each plane of the wave drops one goods of this id. */
		MapEntry drop(int id) {
			drop = id;
			return this;
		}
	}

	/** data/map/name.map: "map", version 0 (the 480x848 design), the entries in tagged fields. */
	static void map(String name, MapEntry... entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		o.writeChars("map");
		o.writeInt(0);
		o.writeInt(entries.length);
		for (MapEntry e : entries) {
			o.writeUTF(e.name);
			o.writeByte(0); o.writeBoolean(e.newWave);
			o.writeByte(1); o.writeByte(e.type);
			o.writeByte(8); o.writeFloat(e.delay);
			// Field 13 is written for every entry, so every entry needs action(); writeUTF throws
			// on a null name.
			o.writeByte(13); o.writeUTF(e.actionFile); o.writeUTF(e.actionName);
			// Teach entries, which have no plane(), carry only fields 0, 1, 8 and 13.
			if (e.pack != null) {
				o.writeByte(2); o.writeInt(e.x); o.writeInt(e.y);
				o.writeByte(3); o.writeInt(1);
				o.writeByte(4); o.writeInt(e.model);
				o.writeByte(5); o.writeUTF(e.shooter);
				o.writeByte(6); o.writeUTF(e.pack);
				o.writeByte(7); o.writeUTF(e.anim);
				o.writeByte(9); o.writeBoolean(false);
				o.writeByte(10); o.writeInt(e.num);
				o.writeByte(11); o.writeFloat(e.waitTime);
				o.writeByte(12); o.writeInt(e.offX); o.writeInt(0);
				o.writeByte(16); o.writeInt(1);
				// After a count of 1, the four ints of hit, e.g. -22, -22, 44, 44 for a small
				// plane.
				for (int v : e.hit) o.writeInt(v);
			}
			if (e.drop >= 0) {
				// One drop: its id, then 1, 100 and false, the same for every drop.
				o.writeByte(15); o.writeInt(1); o.writeInt(e.drop); o.writeInt(1); o.writeFloat(100); o.writeBoolean(false);
			}
			o.writeByte(-1);
		}
		File f = new File(ROOT, "data/map/" + name + ".map");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes.toByteArray());
	}

	/** data/action/file.json; an event is "eventID|script lines as JSON strings" (no info substitutions). */
	static void actions(String file, String... events) throws IOException {
		StringBuilder sb = new StringBuilder("{\"event\":[");
		for (int i = 0; i < events.length; i++) {
			// Split on the first '|' only, so a script may hold more. The script goes in as
			// written and must already be JSON strings.
			String[] e = events[i].split("\\|", 2);
			note(e[1]);
			sb.append(i > 0 ? ",\n" : "\n").append(String.format("{\"eventID\":\"%s\",\"name\":\"%s\",\"info\":\"\",\"script\":[%s]}",
					e[0], e[0], e[1]));
		}
		write(new File(ROOT, "data/action/" + file + ".json"), sb.append("\n]}\n").toString());
	}

	// ------------------------------------------------------------------ tasks, events, rankings, friends, mail, options

	/**
	 * The atlases of the task and event panels, rankings, mail, notice and options (the dialogs they open are
	 * shopAssets'); the options' help text; the VIP levels the event panel reads (the server's
	 * StaticVipLevel rows).
	 */
	static void menuExtrasAssets() throws IOException {
		atlas("ui/ui_reward", "16|486x677", "15|44x44|B|关闭", "57-X|44x44|B|X", "02|150x50|B|日常", "03|150x50|D02|日常",
				"06|150x50|B|成就", "07|150x50|D06|成就", "2|150x50|B|登录", "1|150x50|D2|登录", "12|150x50|B|VIP",
				"11|150x50|D12|VIP", "4|150x50|B|充值", "3|150x50|D4|充值", "5|430x120", "6|110x50|W|已领取",
				"8|110x50|B|领取", "14|110x50|B|领取", "17|110x50|W|已领取", "18|80x40|W|今日已领", "74|90x40|W|已完成",
				"gorank|110x50|B|前往", "10|430x90", "13|430x90", "27|14x20|N", "30|10x14|N", "num|10x14|N%",
				"28|250x14", "33|8x14|W|/", "vip|300x40|W|VIP", "jindutiao1|60x60", "jindutiao2|60x60|O");
		atlas("ui/ui_ranking", "1|200x50|W|无尽排行", "3|100x50|B|商店", "4|100x50|D3|商店", "5|110x50|B|挑战",
				"6|110x50|D5|挑战", "7|440x120", "51|430x90", "8|14x20|N", "50|430x90", "88|40x20|W|V", "99|40x20|W|VV", "rank#1|150x50|B|魅力",
				"rank#2|150x50|W|魅力", "rank#3|150x50|B|战力", "rank#4|150x50|W|战力", "rank#5|110x50|W|排行",
				"rank#7|20x20|W|+", "rank#10|40x40|W|1", "rank#11|40x40|W|2", "rank#12|40x40|W|3", "rank#13|40x40|W|1",
				"rank#14|40x40|W|2", "rank#15|40x40|W|3", "rank#20|430x120|W|战力排行", "rank#21|430x120|W|魅力排行");
		atlas("ui/email", "01|440x640", "02|44x44|B|关闭", "03|414x90", "06|100x44|B|加好友", "14|100x44|B|领取",
				"1|120x44|B|体力", "2|120x44|D1|体力", "3|120x44|B|系统", "4|120x44|D3|系统", "5|120x44|B|一键领取");
		atlas("ui/ui_notice", "1|140x50|B|确定", "2|440x640", "3|380x4");
		atlas("ui/ui_options", "02|440x560", "03|60x40|W|开", "04|90x44|B|更多", "05|90x44|B|帮助", "06|90x44|B|反馈",
				"07|90x44|B|关于", "08|150x50|B|切换账号", "09|150x50|B|兑换码", "14|44x44|B|关闭");
		String help = String.join("%翻页%", String.join("%分割线%", "拖动战机移动，战机自动开火。", "击落敌机可获得金币和材料。"),
				String.join("%分割线%", "完成任务可领取奖励，每日凌晨3点更新。", "好友每天可互赠体力。"));
		note(help);
		write(new File(ROOT, "txt/help.txt"), help);
		staticRows(new String[][] { { "StaticVipLevel", "static_vip_level.data" } });
	}

	// ------------------------------------------------------------------ shops, purchases and VIP

	/**
	 * The shops' dialogs (dialog, also the SimpleDialog of every screen), the pay chooser, VIP, treasure hunt and
	 * black market atlases, the VIP effects, the gift pop-ups' plain images, the pay list's task and payInfo.dat:
	 * GMessage's pay ids 0-13 with their names and prices, and the China Mobile billing index of each.
	 */
	static void shopAssets() throws IOException {
		atlas("ui/dialog", "16|472x706", "2|400x140|W|金币商店", "17|400x140|W|钻石商店", "02|44x44|B|关闭",
				"104|120x50|B|金币", "105|120x50|D104|金币", "106|120x50|B|钻石", "107|120x50|D106|钻石",
				"03|392x64", "04|100x56|B|购买", "05|100x56|B|购买", "06|14x20|N", "101|420x44|B|充值钻石",
				"102|24x24|W|▼", "103|420x44|B|更多钻石", "108|420x140|B|超值礼包", "109|420x140|B|土豪礼包",
				"110|60x30|W|送", "111|110x44|B|购买", "07|374x178", "08|130x56|B|取消", "09|130x56|B|购买",
				"10|130x56|B|确定", "lvupback|300x120|W|VIP升级");
		atlas("ui/ui_pay", "new_qdkz|360x240", "new_ico_zhifubao|120x50|B|支付宝", "new_ico_zhifubao2|60x60|W|支",
				"new_xuanze|200x30|W|选择支付方式", "new_ico_weixin|120x50|B|微信", "new_ico_weixin2|60x60|W|微");
		List<String> vip = new ArrayList<>(List.of("25|460x640", "24|44x44|B|关闭", "01|120x120|W|VIP0",
				"02|120x120|W|VIP", "13|40x60|B|<", "14|40x60|B|>", "29|16x24|N", "26|120x30|W|已满级", "16|12x18|N",
				"30|12x18|N", "50|12x18|W|/", "20|200x30|W|特权", "28|200x14", "22|110x44|B|充值",
				"VIPanniu|80x80|W|VIP", "17|12x18|N", "27|100x40|W|已领取", "23|100x44|B|领取", "21|100x100"));
		String[] titles = { "03", "04", "05", "06", "07", "33" };
		for (int i = 0; i < titles.length; i++) vip.add(titles[i] + "|100x36|W|VIP" + (i + 1));
		String[] next = { "91", "09", "10", "11", "12", "31", "32" };
		for (int i = 0; i < next.length; i++) vip.add(next[i] + "|160x30|W|升级VIP" + i);
		for (String t : new String[] { "0-1", "1-1", "1-2", "2-1", "2-2", "3-1", "3-2", "4-1", "4-2", "5-1", "5-2",
				"5-3", "6-2" }) vip.add("VIP" + t + "|60x60|W|特权" + t);
		atlas("ui/vip", vip.toArray(new String[0]));
		effects("vip", new String[] { "UI42_VIP_levelup", "UI42_VIP_V00", "UI42_VIP_V01", "UI42_VIP_BG" }, false, true);
		particleImage("vip");
		atlas("ui/ui_treasure", "16|472x706", "17|472x60|W|寻宝", "14|50x50|B|关闭", "3|400x180|W|敬请期待",
				"9|400x180", "5|150x150", "6|120x30|W|黑市商人", "4|180x60|W|进入黑市",
				"02|400x180", "03|150x150", "04|100x100|W|晶体", "05|120x30|W|强化晶体", "01|180x60|W|寻宝1次 288钻石",
				"11|400x180", "09|150x150", "10|100x100|W|超级", "12|120x30|W|超级强化晶体", "08|180x60|W|寻宝10次 3000钻石");
		atlas("ui/ui_treasure_bg", "bg|480x848|G");
		atlas("ui/ui_blackshop", "16|480x600|G", "01|200x50|W|黑市", "02|120x160|W|商人", "04|120x50|B|刷新",
				"05|14x20|N:", "14|300x40", "09|150x210", "06|24x24|W|金", "07|24x24|W|钻", "10|12x18|N",
				"08|110x44|B|购买", "11|110x44|W|已购买");
		png("particle/logo/gou.png", 70, 70, "B", "购买");
		png("particle/logo/cha.png", 44, 44, "B", "关闭");
		png("particle/logo/canren.png", 140, 50, "B", "残忍拒绝");
		png("particle/logo/lingqu.png", 140, 50, "B", "领取");
		// The pay list (GTask type 10) has no local server task (its events come from the game server), but the shop
		// dialog reads its first task: one plain task, the monthly card, its award as MonthlyCardAward writes it.
		String card = String.format("{\"awards\":\"[MonthlyCard@30@null]\",\"title\":\"%s\",\"discription\":\"%s\",\"max\":1}",
				"月卡", "购买月卡");
		note(card);
		write(new File(ROOT, "data/tasks/pay.json"), "[\n{\"id\":10001,\"count\":1,\"goal\":[" + card + "]}\n]\n");
		// payInfo.dat in GPayData's layout: the config records -1 (appKey, cpId) and -2 (app ids), then pay ids 0-13
		// as GMessage numbers them (BUY_NAME, BUY_PRICE); each operator's code is the billing index 001-014.
		String[] names = { "600钻石", "1200钻石", "2800钻石", "6000钻石", "12000钻石", "超值礼包", "土豪礼包", "闯关礼包", "新手礼包",
				"复活礼包", "VIP礼包", "超值礼包", "首次复活礼包", "复活礼包" };
		int[] prices = { 6, 12, 28, 60, 120, 15, 30, 10, 0, 8, 6, 15, 0, 0 };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(names.length + 2);
		// Ids -2 and -1 are the config records, then pay ids 0-13 follow; the count written is
		// names.length + 2 = 16.
		for (int id = -2; id < names.length; id++) {
			out.writeInt(id);
			// Pay id 0 gets "001" and 13 gets "014"; the config records do not use theirs.
			String code = String.format("%03d", id + 1);
			String[] f = id == -1 ? new String[] { "", "", "", "appKey", "cpId", "" }
					: id == -2 ? new String[] { "", "", "", "appIdCMCC", "appIdCUCC", "" }
							: new String[] { names[id], names[id], code, code, code, code };
			// Each string is a 16-bit byte length, then UTF-8.
			for (String x : f) {
				byte[] b = x.getBytes(StandardCharsets.UTF_8);
				out.writeShort(b.length);
				out.write(b);
			}
			out.writeBoolean(true);
			// Config records cost 0; prices needs an entry for every name.
			out.writeInt(id < 0 ? 0 : prices[id]);
		}
		Files.write(new File(ROOT, "payInfo.dat").toPath(), bytes.toByteArray());
	}

	// ------------------------------------------------------------------ my plane, upgrade, pilots, warehouse

	/** Item icons named by the db.pak tables (equip, core, expItem, resource, endlessItem) and the pilots' icons and chips. */
	static List<String> itemIcons() throws IOException {
		java.util.Map<String, List<String[]>> rows = serverRows();
		List<String> icons = new ArrayList<>();
		for (String[] r : rows.get("StaticEquipmentInfo")) {
			int type = n(r[1]), rare = n(r[3]), q = n(r[4]);
			// These icon names must match those dbPak writes for the same rows. Equipment (type 0,
			// rare 5, quality 0) is zhuji61 in both.
			icons.add(EQUIP_PACKS[type] + (rare + 1) + (q + 1) + "|110x110|W|" + EQUIP_TYPES[type] + (rare + 1) + QUALITY[q]);
		}
		for (String[] r : rows.get("StaticCoreInfo")) icons.add("core" + r[2] + r[3] + "|110x110|W|核心" + (n(r[2]) + 1) + "-" + (n(r[3]) + 1));
		for (String[] r : rows.get("StaticMaterialInfo")) icons.add("expItem" + r[0] + "|110x110|W|经验" + (n(r[0]) + 1));
		for (int r = 0; r < 12; r++) icons.add("resource" + r + "|110x110|W|资源" + (r + 1));
		for (String[] r : rows.get("StaticEndlessGoodsInfo")) icons.add("endlessItem" + r[0] + "|110x110|W|道具" + (n(r[0]) + 1));
		for (String[] r : rows.get("StaticTeamer")) {
			icons.add("jiashiyuan" + r[0] + "|110x110|W|驾驶员" + (n(r[0]) + 1));
			icons.add("clip" + r[0] + "|110x110|W|碎片" + (n(r[0]) + 1));
		}
		return icons;
	}

	/**
	 * My plane (ui_myplane, ui_myplane_bg, the shop planes' packs), upgrade and advance (ui_advance), the pilots
	 * (ui_brothers, ui_brother_bg, chuji; their figures are in newCG2's atlas, tutorialAssets) and the warehouse
	 * (ui_warehouse, ui_iteminfo); the dialogs they open are shopAssets'.
	 */
	static void myPlaneAssets() throws IOException {
		atlas("ui/ui_myplane", "1|200x40|W|我的战机", "2|90x100", "8|220x14", "9|220x14", "10|50x80|B|<", "11|50x80|B|>",
				"12|140x50|B|寻宝", "13|140x50|D12|寻宝", "14|140x50|B|购买", "15|140x50|D14|购买", "16|26x26|W|金",
				"17|14x20|N", "19|26x26|W|钻", "22|90x100|B|切换", "23|90x100", "31|417x388|G", "32|417x388|G",
				"33|417x388|G", "34|417x388|G", "35|417x388|G", "jinjie1|110x50|B|进阶", "jinjie2|110x50|Djinjie1|进阶",
				"shengji1|110x50|B|升级", "shengji2|110x50|Dshengji1|升级", "kuang4|480x230", "kuang5|480x230", "name|90x24");
		atlas("ui/ui_myplane_bg", "1|480x848|G", "2|480x848|G");
		String[] planes = { "幻影", "猛禽", "旋风", "雷霆", "烈焰" };
		for (int r = 1; r <= 5; r++)
			anim("zhuji" + r + "1", "anim/zhuji" + r + "1", new String[0], "daiji|0.2|2|64x72|W|" + planes[r - 1],
					"zuo1|0.1|1|60x72|W|左1", "zuo2|0.1|1|56x72|W|左2", "you1|0.1|1|60x72|W|右1", "you2|0.1|1|56x72|W|右2",
					"baozou1|0.1|2|72x80|W|暴1", "baozou2|0.1|2|72x80|W|暴2", "baozou3|0.1|2|72x80|W|暴3");
		atlas("ui/ui_advance", "1|300x200", "6|200x40|W|自动选择", "10|200x40|W|强化", "12|200x16", "18|480x520",
				"20|20x16|W|>", "23|160x56|B|升级", "27|160x56|D23|升级", "24|160x56|B|进阶", "28|160x56|D24|进阶",
				"30|480x520", "32|480x560|G", "jinjie1|100x46|B|进阶", "jinjie2|100x46|Djinjie1|进阶",
				"shengji1|100x46|B|强化", "shengji2|100x46|Dshengji1|强化");
		List<String> house = new ArrayList<>(List.of("1-1|80x46|W|装备", "1-2|80x46|W|材料", "1-3|80x46|W|资源",
				"2|80x46|W|核心", "3|80x46|W|全部", "5|44x44|B|关闭", "6|24x24", "7|24x24|W|√", "8|40x24|W|装备",
				"17|130x170", "18|130x60", "19|130x60", "20|120x50|B|取消", "21|120x50|D20|取消", "22|120x50|B|扩充",
				"23|120x50|D22|扩充", "24|120x50|B|出售", "25|120x50|D24|出售", "26|120x50|B|确定", "27|120x50|D26|确定",
				"28|460x800", "33|100x100", "34|124x150", "34-2|96x96", "52|80x46|B|核心", "53|80x46|B|全部",
				"61|80x46|B|装备", "62|80x46|B|材料", "63|80x46|B|资源", "65|12x16|N", "66|30x30|W|锁", "67|420x150",
				"68|420x150", "69|420x150", "70|120x50|B|装备", "71|120x50|D70|装备"));
		String[] tabs = { "核心", "主机核", "副武核", "僚机核", "经验", "装备", "材料", "主机", "副武", "僚机" };
		// Tabs 80-99 come in pairs, the even one a button and the odd one a label with the same
		// word: 80 and 81 share tabs[0], and 98 and 99 share tabs[9].
		for (int i = 80; i <= 99; i++) house.add(i + "|80x46|" + (i % 2 == 0 ? "B" : "W") + "|" + tabs[(i - 80) / 2]);
		atlas("ui/ui_warehouse", house.toArray(new String[0]));
		atlas("ui/ui_iteminfo", "001|44x44|B|关闭", "2|360x420", "3|120x44", "5|120x44|B|使用", "8|30x30|W|锁",
				"9|120x44|B|锁定", "10|120x44|D9|锁定", "11|120x44|B|解锁", "12|120x44|D11|解锁", "16|360x480", "17|360x420");
		List<String> brothers = new ArrayList<>(List.of("01|200x40|W|驾驶员", "02|440x150", "2|24x24", "09|14x20|Nx",
				"10|140x48|B|出战", "11|50x40|B|>", "12|50x40|B|<", "21|20x16|W|>", "22|140x50|B|购买", "26|140x50|D22|购买",
				"23|140x50|B|训练", "27|140x50|D23|训练", "24|140x50|B|进阶", "28|140x50|D24|进阶", "46|140x48|W|出战中",
				"56|200x16", "57|200x16", "58|440x220", "jinjie1|52x40|B|进阶", "jinjie2|52x40|Djinjie1|进阶",
				"shengji1|52x40|B|训练", "shengji2|52x40|Dshengji1|训练", "zhanliup01|300x60|W|战力提升",
				"zhanliup02|16x24|N", "zhanliup03|300x80"));
		String[] ids = { "05", "59", "06", "03", "07" }, icons = { "50", "53", "52", "51", "54" };
		for (int c = 0; c < 5; c++) {
			brothers.add(ids[c] + "|120x30|W|驾驶员" + (c + 1));
			brothers.add(icons[c] + "|80x80|W|" + (c + 1));
		}
		atlas("ui/ui_brothers", brothers.toArray(new String[0]));
		atlas("ui/ui_brother_bg", "1|480x848|G");
		// the shop planes' effects (GResourceManager): zhuji11, zhuji21, zhuji31, zhuji41, zhuji51
		effects("p0", new String[] { "burst11a", "burst11b", "burst11c", "user_fire1A", "user_fire1B", "user_hit1",
				"burst21a", "burst21b", "burst21c", "user_fire2A", "user_fire2B", "user_hit2", "burst31a", "burst31b",
				"burst31c", "user_fire31A", "user_fire31B", "user_hit3", "burst41a", "burst41b", "burst41c", "user_fire41A",
				"user_fire41B", "user_hit41", "user_hit42", "user_hit43", "user_hit44", "burst51a", "burst51b", "burst51c",
				"user_fire51A", "user_fire51B", "user_hit5A", "user_hit5B" }, true, false);
		effects("chuji", new String[] { "UI_newchuji" }, false, false);
		particleImage("chuji");
	}

	/** The wing of the first treasure hunt (equipment 49), which the equip guide equips: liaoji12. */
	static void guideWingAssets() throws IOException {
		anim("liaoji12", "anim/liaoji12", new String[0], "daiji|0.2|2|30x36|W|僚2", "baozou1|0.1|2|34x40|W|暴1",
				"baozou2|0.1|2|34x40|W|暴2", "baozou3|0.1|2|34x40|W|暴3");
		effects("p0", new String[] { "burstWing12a", "burstWing12b", "burstWing12c" }, true, false);
	}

	/**
	 * What advancing (quality 2-4 of every plane and of the wings and weapons below) and the bosses' drops
	 * (StaticProbabilityBoss: weapons and wings of rarity 1-3) equip: the planes' packs zhuji<r><q> and wings'
	 * liaoji<r><q> with the effects GResourceManager lists for them, and the weapons' effects fuwuqi2 and fuwuqi3.
	 */
	static void advancedEquipAssets() throws IOException {
		String[] planes = { "幻影", "猛禽", "旋风", "雷霆", "烈焰", "主机" };
		List<String> effects = new ArrayList<>(List.of("fuwuqiCJDbz1", "fuwuqiCJDbz2", "fuwuqiCJDbz3", "fuwuqiCJDbz4",
				"fuwuqiCJDjz1", "fuwuqiSDQ", "fuwuqiSDQjz", "wing_fire2A", "wing_fire2B", "wing_hit2A", "wing_hit2B",
				"wing_fire3A", "wing_fire3B", "wing_hit5A", "wing_hit5B"));
		for (int r = 1; r <= 6; r++)
			for (int q = 2; q <= 4; q++) {
				anim("zhuji" + r + q, "anim/zhuji" + r + q, new String[0], "daiji|0.2|2|64x72|W|" + planes[r - 1] + QUALITY[q - 1],
						"zuo1|0.1|1|60x72|W|左1", "zuo2|0.1|1|56x72|W|左2", "you1|0.1|1|60x72|W|右1", "you2|0.1|1|56x72|W|右2",
						"baozou1|0.1|2|72x80|W|暴1", "baozou2|0.1|2|72x80|W|暴2", "baozou3|0.1|2|72x80|W|暴3");
				for (char c = 'a'; c <= 'c'; c++) effects.add("burst" + r + q + c);
				// Only planes 3-6 get their own fire effects for each quality.
				if (r > 2) effects.addAll(List.of("user_fire" + r + q + "A", "user_fire" + r + q + "B"));
			}
		for (int r = 1; r <= 3; r++)
			for (int q = 1; q <= 4; q++) {
				// Wing 1 of qualities 1 and 2 (liaoji11, liaoji12) is written by anims() and
				// guideWingAssets().
				if (r == 1 && q < 3) continue;
				anim("liaoji" + r + q, "anim/liaoji" + r + q, new String[0], "daiji|0.2|2|30x36|W|僚" + r + QUALITY[q - 1],
						"baozou1|0.1|2|34x40|W|暴1", "baozou2|0.1|2|34x40|W|暴2", "baozou3|0.1|2|34x40|W|暴3");
				for (char c = 'a'; c <= 'c'; c++) effects.add("burstWing" + r + q + c);
			}
		effects("p0", effects.toArray(new String[0]), true, false);
	}

	/** Effects loaded without an atlas take their image from their own folder. */
	static void particleImage(String dir) throws IOException {
		BufferedImage dot = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(dot);
		drawRegion(g, "O", "", Color.WHITE, 0, 0, 16, 16);
		g.dispose();
		// Writes into particle/<dir>, which effects() creates, so call it after the effects of
		// that folder.
		ImageIO.write(dot, "png", new File(ROOT, "particle/" + dir + "/particle.png"));
	}

	// ------------------------------------------------------------------ sound

	static final String[] SOUNDS = { "back", "boom_l", "boom_m", "boom_s", "boom_user", "button", "entry", "gem",
			"jinjie", "life", "luck", "lvup", "powerMax1", "powerMax2", "powerUp", "saodang", "select", "sg", "shield",
			"sure", "warning" };

	static void sounds() throws Exception {
		new File(ROOT, "sound").mkdirs();
		new File(ROOT, "music").mkdirs();
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < SOUNDS.length; i++) {
			list.append(SOUNDS[i]).append(".ogg\n");
			// Pitch rises 40 Hz per sound: back is at 300 Hz, and warning, the 21st, at 1100.
			sox("sound/" + SOUNDS[i] + ".ogg", "0.2", "" + (300 + 40 * i));
		}
		write(new File(ROOT, "sound/list.txt"), list.toString());
		sox("music/bgm_menu.ogg", "2", "262");
	}

	static void sox(String out, String seconds, String freq) throws Exception {
		// Needs sox on the PATH, able to write the format the extension names (.ogg, and .mp3 for
		// dayday1). A non-zero exit stops the run.
		Process p = new ProcessBuilder("sox", "-n", "-r", "22050", "-c", "1", "-C", "0", new File(ROOT, out).getPath(),
				"synth", seconds, "sine", freq, "vol", "0.5", "fade", "0.01", seconds, "0.05").inheritIO().start();
		if (p.waitFor() != 0) throw new IOException("sox failed for " + out);
	}

	// ------------------------------------------------------------------ font

	/**
	 * font1.fnt holds ASCII, every non-ASCII character of the string and char literals in
	 * src/main/java, and every character of the text files under src/main/assets (the data written
	 * above and the server's files).
	 */
	static void font() throws Exception {
		TreeSet<Integer> chars = new TreeSet<>(dataChars);
		// Printable ASCII, 32-126, is always included.
		for (int c = 32; c < 127; c++) chars.add(c);
		for (String root : new String[] { "src/main/java", "stubs/main/java" }) {
			try (Stream<Path> s = Files.walk(Paths.get(root))) {
				for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".java"))::iterator) literals(Files.readString(p), chars);
			}
		}
		try (Stream<Path> s = Files.walk(ROOT.toPath())) {
			// Only text formats are read; a character found only in .pack or .px files is not
			// added.
			for (Path p : (Iterable<Path>) s.filter(p -> p.toString().matches(".*\\.(json|txt|data|xml)$"))::iterator)
				Files.readString(p).codePoints().filter(c -> c > 127).forEach(chars::add);
		}
		// Drops control characters, surrogate halves and the byte order mark. literals() adds a
		// character outside the BMP as two halves, so such a character only gets in from the data
		// files.
		chars.removeIf(c -> c < 32 || (c >= 0xD800 && c <= 0xDFFF) || c == 0xFEFF);
		StringBuilder sb = new StringBuilder();
		for (int c : chars) sb.appendCodePoint(c);

		GdxNativesLoader.load();
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(new FileHandle(TTF));
		// Pages are 1024x1024 with 1 px padding. More glyphs than one page holds give more pages,
		// all named in font1.fnt.
		PixmapPacker packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false);
		FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
		p.size = 20;
		p.characters = sb.toString();
		p.packer = packer;
		FreeTypeFontGenerator.FreeTypeBitmapFontData data = gen.generateData(p);
		FileHandle dir = new FileHandle(new File(ROOT, "font"));
		dir.mkdirs();
		String[] pages = BitmapFontWriter.writePixmaps(packer.getPages(), dir, "font1");
		BitmapFontWriter.FontInfo info = new BitmapFontWriter.FontInfo("WenQuanYi Micro Hei", p.size);
		BitmapFontWriter.writeFont(data, pages, dir.child("font1.fnt"), info, 1024, 1024);
		gen.dispose();
		Files.copy(Paths.get(TTF), new File(ROOT, "font/jinqiao.ttf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		System.out.println("font1: " + chars.size() + " characters, " + pages.length + " page(s)");
	}

	/** Adds the characters of every string and char literal in a Java source (comments skipped). */
	static void literals(String src, TreeSet<Integer> chars) {
		int i = 0, n = src.length();
		while (i < n) {
			char c = src.charAt(i);
			if (c == '/' && i + 1 < n && src.charAt(i + 1) == '/') {
				while (i < n && src.charAt(i) != '\n') i++;
			} else if (c == '/' && i + 1 < n && src.charAt(i + 1) == '*') {
				int e = src.indexOf("*/", i + 2);
				i = e < 0 ? n : e + 2;
			} else if (c == '"' || c == '\'') {
				i++;
				// A literal ends at its closing quote or at the end of the line.
				while (i < n && src.charAt(i) != c && src.charAt(i) != '\n') {
					char d = src.charAt(i);
					if (d == '\\' && i + 1 < n) {
						char e = src.charAt(i + 1);
						if (e == 'u') {
							int j = i + 1;
							while (src.charAt(j) == 'u') j++;
							chars.add(Integer.parseInt(src.substring(j, j + 4), 16));
							i = j + 4;
							continue;
						}
						// Any other escape is skipped along with its character; those are all
						// ASCII.
						i += 2;
						continue;
					}
					// Only characters above 127 are added; ASCII is in the set already.
					if (d > 127) chars.add((int) d);
					i++;
				}
				i++;
			} else {
				i++;
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	static void note(String s) {
		s.codePoints().forEach(dataChars::add);
	}

	static void write(File f, String s) throws IOException {
		f.getParentFile().mkdirs();
		// Always UTF-8, creating the folders first.
		Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
	}
}
