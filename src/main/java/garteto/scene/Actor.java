package garteto.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import garteto.graphics2.Color;

public class Actor {
	public String name;
	public Group parent;
	public float x;
	public float y;
	public float width;
	public float height;
	public float originX;
	public float originY;
	public float scaleX = 1;
	public float scaleY = 1;
	public float rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean touchable = true;
	public boolean visible = true;
	protected final List<Action> actions = new ArrayList<Action>(4);
	private boolean toRemove;

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	protected void update(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			action.update(delta);
			if (action.isDone() && i < actions.size() && actions.get(i) == action) {
				actions.remove(i--);
				action.callActionCompletedListener();
				action.finish();
			}
		}
	}

	protected void draw(SpriteBatch batch, float parentAlpha) {
	}

	public Actor hit(float x, float y) {
		return x > 0 && y > 0 && x < width && y < height ? this : null;
	}

	protected boolean touchDown(float x, float y, int pointer) {
		return onTouchDown(x, y, pointer);
	}

	protected boolean touchUp(float x, float y, int pointer) {
		return onTouchUp(x, y, pointer);
	}

	protected boolean touchDragged(float x, float y, int pointer) {
		return onTouchDragged(x, y, pointer);
	}

	protected boolean onTouchDown(float x, float y, int pointer) {
		return false;
	}

	protected boolean onTouchUp(float x, float y, int pointer) {
		return false;
	}

	protected boolean onTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public void addAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	public void markToRemove(boolean remove) {
		toRemove = remove;
	}

	public boolean isMarkedToRemove() {
		return toRemove;
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}

	public void toLocalCoordinates(Vector2 point) {
		if (parent == null) return;
		parent.toLocalCoordinates(point);
		Group.toChildCoordinates(this, point.x, point.y, point);
	}
}
