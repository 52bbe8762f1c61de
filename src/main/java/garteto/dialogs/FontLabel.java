package garteto.dialogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import garteto.scene.LabelActor;

class FontLabel extends LabelActor {
	final BirdDialog owner;
	final float wrapWidth;

	FontLabel(BirdDialog owner, String name, BitmapFont font, String text, float wrapWidth) {
		super(name, font, text);
		this.owner = owner;
		this.wrapWidth = wrapWidth;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		font.drawWrapped(batch, text, x, y + font.getWrappedBounds(text, wrapWidth).height, wrapWidth, HAlignment.CENTER);
	}
}
