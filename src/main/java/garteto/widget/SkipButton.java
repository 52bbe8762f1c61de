package garteto.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.graphics.Texture;
import garteto.scene.Actor;

public class SkipButton extends Actor {
	public TextureRegion unpressedRegion;
	public TextureRegion pressedRegion;
	public ButtonClickListener clickListener;
	public boolean pressed;

	public SkipButton(String name, TextureRegion region) {
		this(name, region, region);
	}

	public SkipButton(String name, TextureRegion unpressedRegion, TextureRegion pressedRegion) {
		super(name);
		width = Math.abs(unpressedRegion.getRegionWidth());
		height = Math.abs(unpressedRegion.getRegionHeight());
		this.unpressedRegion = unpressedRegion;
		this.pressedRegion = pressedRegion;
	}

	public SkipButton(String name, Texture texture) {
		this(name, new TextureRegion(texture));
		originX = width / 2;
		originY = height / 2;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		TextureRegion region = pressed ? pressedRegion : unpressedRegion;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (region.getTexture() == null) return;
		if (scaleX == 1 && scaleY == 1 && rotation == 0) batch.draw(region, x, y, width, height);
		else batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	protected boolean onTouchDown(float x, float y, int pointer) {
		pressed = x > 0 && y > 0 && x < width && y < height;
		if (pressed && parent != null) parent.focus(this, pointer);
		return pressed;
	}

	@Override
	protected boolean onTouchUp(float x, float y, int pointer) {
		if (!pressed) return false;
		if (parent != null) parent.focus(null, pointer);
		pressed = false;
		if (clickListener != null) clickListener.onClick(this);
		return true;
	}

	@Override
	protected boolean onTouchDragged(float x, float y, int pointer) {
		if (!pressed) return false;
		pressed = x > 0 && y > 0 && x < width && y < height;
		return true;
	}
}
