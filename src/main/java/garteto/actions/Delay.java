package garteto.actions;

import garteto.scene.Action;
import garteto.scene.Actor;

public class Delay extends Action {
	static final PoolBase<Delay> pool = new PoolBase<Delay>(4, 100) {
		@Override
		protected Delay newObject() {
			return new Delay();
		}
	};
	protected Action action;
	protected float duration;
	protected float taken;
	protected Actor target;

	public static Delay obtain(Action action, float duration) {
		Delay delay = pool.obtain();
		delay.action = action;
		delay.duration = duration;
		return delay;
	}

	@Override
	public void start(Actor target) {
		this.target = target;
		taken = 0;
		action.start(target);
	}

	@Override
	public void update(float delta) {
		taken += delta;
		if (taken > duration) {
			action.update(delta);
			if (action.isDone()) action.callActionCompletedListener();
		}
	}

	@Override
	public boolean isDone() {
		return taken > duration && action.isDone();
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
		return obtain(action.copy(), duration);
	}
}
