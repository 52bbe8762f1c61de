package garteto.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LabelActor extends Actor {
	public BitmapFont font;
	public String text;
	public int align;
	public float offsetX;
	public float offsetY;

	public LabelActor(String name, BitmapFont font, String text) {
		super(name);
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		TextBounds bounds = font.getMultiLineBounds(text);
		width = bounds.width;
		height = bounds.height;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		font.drawMultiLine(batch, text, x + offsetX, y + offsetY + height, width, align == 2 ? HAlignment.CENTER : HAlignment.LEFT);
	}
}
