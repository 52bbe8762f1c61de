package garteto.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();
	protected final Actor[] focusedActor = new Actor[20];
	private final Vector2 point = new Vector2();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			child.update(delta);
			if (child.isMarkedToRemove()) {
				child.markToRemove(false);
				removeActor(child);
				i--;
			}
		}
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= color.a;
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			if (!child.visible) continue;
			child.x += x;
			child.y += y;
			child.draw(batch, parentAlpha);
			child.x -= x;
			child.y -= y;
		}
	}

	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible) continue;
			toChildCoordinates(child, x, y, point);
			Actor hit = child.hit(point.x, point.y);
			if (hit != null) return hit;
		}
		return x > 0 && x < width && y > 0 && y < height ? this : null;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		return route(0, x, y, pointer);
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return route(1, x, y, pointer);
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return route(2, x, y, pointer);
	}

	// Sends a touch (0 down, 1 up, 2 dragged) to the focused actor, else to the top-most child that takes it.
	private boolean route(int kind, float x, float y, int pointer) {
		if (!touchable) return false;
		if (focusedActor[pointer] != null) {
			point.set(x, y);
			focusedActor[pointer].toLocalCoordinates(point);
			send(focusedActor[pointer], kind, pointer);
			return true;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			if (i >= children.size()) continue;
			Actor child = children.get(i);
			if (!child.touchable || !child.visible) continue;
			toChildCoordinates(child, x, y, point);
			if (send(child, kind, pointer)) return true;
		}
		return false;
	}

	private boolean send(Actor actor, int kind, int pointer) {
		return kind == 0 ? actor.touchDown(point.x, point.y, pointer) : kind == 1 ? actor.touchUp(point.x, point.y, pointer) : actor.touchDragged(point.x, point.y, pointer);
	}

	public void focus(Actor actor, int pointer) {
		focusedActor[pointer] = actor;
		if (parent != null) parent.focus(actor, pointer);
	}

	public void addActor(Actor actor) {
		actor.remove();
		children.add(actor);
		actor.parent = this;
	}

	public void addActorAt(int index, Actor actor) {
		actor.remove();
		children.add(Math.min(index, children.size()), actor);
		actor.parent = this;
	}

	public void addActorBefore(Actor actorBefore, Actor actor) {
		actor.remove();
		int index = children.indexOf(actorBefore);
		children.add(index < 0 ? children.size() : index, actor);
		actor.parent = this;
	}

	public void addActorAfter(Actor actorAfter, Actor actor) {
		actor.remove();
		int index = children.indexOf(actorAfter);
		children.add(index < 0 ? children.size() : index + 1, actor);
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor)) {
			actor.parent = null;
			for (int i = 0; i < focusedActor.length; i++)
				if (focusedActor[i] == actor) focus(null, i);
		}
	}

	public List<Actor> getActors() {
		return children;
	}

	public static void toChildCoordinates(Actor child, float x, float y, Vector2 out) {
		float wx = child.x + child.originX, wy = child.y + child.originY;
		float tx = x - wx, ty = y - wy;
		if (child.rotation != 0) {
			float cos = MathUtils.cosDeg(child.rotation), sin = MathUtils.sinDeg(child.rotation);
			float rx = tx * cos + ty * sin;
			ty = -tx * sin + ty * cos;
			tx = rx;
		}
		out.x = tx / child.scaleX + child.originX;
		out.y = ty / child.scaleY + child.originY;
	}
}
