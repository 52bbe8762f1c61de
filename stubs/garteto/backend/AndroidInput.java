// Stands in for libGDX's AndroidInput: holds the input processor; tests hand touches to it.
package garteto.backend;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import garteto.core.Input;
import garteto.core.InputProcessor;

public class AndroidInput implements Input {
	public InputProcessor processor;

	public AndroidInput(WallpaperHost host, AndroidApplicationConfiguration config) {
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public void pause() {
	}

	public void resume() {
	}
}
