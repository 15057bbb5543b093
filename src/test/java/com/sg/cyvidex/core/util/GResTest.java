package com.sg.cyvidex.core.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GResTest {
	@Test
	public void pathsFollowTheAssetLayoutAndLocalFilesComeFirst() {
		GStageTest.Host.start();
		// An empty name gives the directory alone, with no trailing slash.
		assertEquals("sound", GRes.getSoundPath(""));
		assertEquals("sound/hit.ogg", GRes.getSoundPath("hit.ogg"));
		assertEquals("data/map/12.map", GRes.getMapPath("12"));
		assertEquals("pack/ui/ui_icon2.pack", GRes.getTextureAtlasPath("ui/ui_icon2.pack"));
		// The shooter loaders key by the file name without extension, which must give the name back.
		assertEquals("boss1", GRes.openFileHandle(GRes.getChildShooterPath("boss1")).nameWithoutExtension());
		Gdx.files.local(GRes.getTaskPath("daily") + ".json").writeString("{\"local\":1}", false);
		// A file written to local storage is what readTextFile returns for that path.
		assertEquals("{\"local\":1}", GRes.readTextFile(GRes.getTaskPath("daily") + ".json"));
	}
}
