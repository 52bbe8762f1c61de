package garteto.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import garteto.core.Gdx;
import garteto.core.InputProcessor;

public class Stage implements InputProcessor {
	protected float width;
	protected float height;
	protected final Group root;
	protected final SpriteBatch batch;
	private final Vector2 coords = new Vector2();
	private final Vector2 point = new Vector2();

	public Stage(float width, float height, boolean stretch) {
		root = new Group("root");
		batch = new SpriteBatch();
		setViewport(width, height, stretch);
	}

	public void setViewport(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		if (stretch) return;
		float gw = Gdx.graphics.getWidth(), gh = Gdx.graphics.getHeight();
		if (gw / gh > width / height) this.width = height * gw / gh;
		else this.height = width * gh / gw;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return width / 2;
	}

	public float getCenterY() {
		return height / 2;
	}

	public Group getRoot() {
		return root;
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public void act(float delta) {
		root.update(delta);
	}

	public void draw() {
		batch.begin();
		if (root.visible) root.draw(batch, 1);
		batch.end();
	}

	public void dispose() {
		batch.dispose();
	}

	public void toStageCoordinates(int x, int y, Vector2 out) {
		out.x = x * width / Gdx.graphics.getWidth();
		out.y = (Gdx.graphics.getHeight() - 1 - y) * height / Gdx.graphics.getHeight();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		toStageCoordinates(x, y, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		return root.touchDown(point.x, point.y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		toStageCoordinates(x, y, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		return root.touchUp(point.x, point.y, pointer);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		toStageCoordinates(x, y, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		return root.touchDragged(point.x, point.y, pointer);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
}
