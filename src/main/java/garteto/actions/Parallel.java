package garteto.actions;

import java.util.ArrayList;
import java.util.List;

import garteto.scene.Action;
import garteto.scene.Actor;

public class Parallel extends Action {
	static final PoolBase<Parallel> pool = new PoolBase<Parallel>(4, 100) {
		@Override
		protected Parallel newObject() {
			return new Parallel();
		}
	};
	protected final List<Action> actions = new ArrayList<Action>();
	protected boolean[] finished;
	protected Actor target;

	public static Parallel obtain(Action... actions) {
		Parallel parallel = pool.obtain();
		parallel.actions.clear();
		for (Action action : actions) parallel.actions.add(action);
		parallel.finished = new boolean[actions.length];
		return parallel;
	}

	@Override
	public void start(Actor target) {
		this.target = target;
		for (int i = 0; i < actions.size(); i++) {
			finished[i] = false;
			actions.get(i).start(target);
		}
	}

	@Override
	public void update(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			if (finished[i]) continue;
			Action action = actions.get(i);
			action.update(delta);
			if (action.isDone()) {
				finished[i] = true;
				action.callActionCompletedListener();
			}
		}
	}

	@Override
	public boolean isDone() {
		for (boolean f : finished) if (!f) return false;
		return true;
	}

	@Override
	public void finish() {
		for (Action action : actions) action.finish();
		super.finish();
		pool.free(this);
	}

	@Override
	public Actor getTarget() {
		return target;
	}

	@Override
	public Action copy() {
		Action[] copies = new Action[actions.size()];
		for (int i = 0; i < copies.length; i++) copies[i] = actions.get(i).copy();
		return obtain(copies);
	}
}
