package garteto.engine;

import garteto.app.MyScene;
import garteto.core.Gdx;
import garteto.core.Screen;

public abstract class Game implements MyScene {
	private Screen screen;

	@Override
	public void dispose() {
		if (screen != null) screen.hide();
	}

	@Override
	public void pause() {
		if (screen != null) screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null) screen.resume();
	}

	@Override
	public void render() {
		if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	@Override
	public void setIsPreview(boolean preview) {
	}

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (screen != null) screen.show();
	}

	public Screen getScreen() {
		return screen;
	}
}
