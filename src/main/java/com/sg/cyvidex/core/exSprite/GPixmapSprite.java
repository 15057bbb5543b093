/*
 * Shows an image as a scene2d Actor whose pixels can be edited at runtime. The pixmap comes from
 * GAssetsManager, and a texture built from it backs the drawn region. setPixel changes only the
 * pixmap and marks it dirty. The next draw uploads the pixmap to the texture before drawing.
 * dispose frees the texture and hands the pixmap back to the manager, so it should come after the
 * last draw.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.sg.cyvidex.core.util.GAssetsManager;

public class GPixmapSprite extends Actor implements Disposable{

    private TextureRegion region;
    private Pixmap pixmap;
    private boolean flipX;
    private boolean flipY;
    private boolean isUpdate = false;

    public GPixmapSprite(String textureName){
        pixmap = GAssetsManager.getPixmap(textureName);
        setSize(pixmap.getWidth(), pixmap.getHeight());
        region = new TextureRegion(new Texture(pixmap));
        // flipX still holds its default false here, so the region is flipped only vertically.
        region.flip(flipX, true);
    }

    /**
     * Gets the given pixel as a RGBA8888 encoded int.
     */
    public int getPixel(int x, int y){
        return pixmap.getPixel(x, y);
    }

    /**
     * Sets the color of the given pixel using RGBA8888 encoding.
     */
    public void setPixel(int x, int y, int color){
        pixmap.drawPixel(x, y, color);
        isUpdate = true;
    }

    private void updateTexture() {
        // Uploading only when dirty means any number of setPixel calls between two frames cost one
        // texture upload.
        if(isUpdate) {
            region.getTexture().draw(pixmap, 0, 0);
            isUpdate = false;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        updateTexture();

        Color color = getColor();
        // Alpha is scaled by the parent's alpha, e.g. 0.5 with parentAlpha 0.5 draws at 0.25.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float x = getX();
        float y = getY();
        float w = getWidth();
        float h = getHeight();
        float ox = getOriginX();
        float oy = getOriginY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();
        batch.draw(region, x, y, ox, oy, w, h, scaleX, scaleY, rotation);

    }

    @Override
    public void dispose() {

        // The texture was created by this actor, so it is released here, while the pixmap goes
        // back through the manager that supplied it.
        region.getTexture().dispose();
        GAssetsManager.unload(pixmap);
    }
}
