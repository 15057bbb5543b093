package com.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonJson;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Skeleton read from spine/name.json with its atlas spine/name.atlas. The atlas stays with the
 * asset manager, which unloads it (GMainScene drops newCG2 that way).
 */
public class SimpleSkeletonActor extends AbsSkeletonActor {

	public SimpleSkeletonActor(String name, float scale) {
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("spine/" + name + ".atlas");
		// The y-down flip is done by the skeleton's negative y scale, so the regions must not be
		// flipped as well.
		for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
			// The regions belong to the atlas held by the asset manager, so the flip stays;
			// checking first keeps a second actor on the same atlas from flipping them back.
			if (region.isFlipY()) {
				region.flip(false, true);
			}
		}
		SkeletonJson json = new SkeletonJson(atlas);
		initSkeleton(json.readSkeletonData(GAssetManagerImpl.reolver.resolve("spine/" + name + ".json")), scale);
	}
}
