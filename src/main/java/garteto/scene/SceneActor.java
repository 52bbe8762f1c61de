package garteto.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SceneActor extends Actor {
	public TextureRegion region;

	public SceneActor(String name, TextureRegion region) {
		super(name);
		this.region = region;
		width = Math.abs(region.getRegionWidth());
		height = Math.abs(region.getRegionHeight());
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		if (region.getTexture() == null) return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (scaleX == 1 && scaleY == 1 && rotation == 0) batch.draw(region, x, y, width, height);
		else batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	protected boolean onTouchDown(float x, float y, int pointer) {
		return x > 0 && y > 0 && x < width && y < height;
	}
}
