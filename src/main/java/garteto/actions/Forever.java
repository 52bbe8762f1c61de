package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;

public class Forever extends Action {
	static final PoolBase<Forever> pool = new PoolBase<Forever>(4, 100) {
		@Override
		protected Forever newObject() {
			return new Forever();
		}
	};
	protected Action action;
	protected Actor target;

	public static Forever obtain(Action action) {
		Forever forever = pool.obtain();
		forever.action = action;
		return forever;
	}

	@Override
	public void start(Actor target) {
		this.target = target;
		action.start(target);
	}

	@Override
	public void update(float delta) {
		action.update(delta);
		if (action.isDone()) {
			Action done = action;
			action = action.copy();
			done.callActionCompletedListener();
			done.finish();
			action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void finish() {
		action.finish();
		super.finish();
		pool.free(this);
	}

	@Override
	public Actor getTarget() {
		return target;
	}

	@Override
	public Action copy() {
		return obtain(action.copy());
	}
}
