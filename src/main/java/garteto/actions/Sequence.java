package garteto.actions;

import java.util.ArrayList;
import java.util.List;

import garteto.scene.Action;
import garteto.scene.Actor;

public class Sequence extends Action {
	static final PoolBase<Sequence> pool = new PoolBase<Sequence>(4, 100) {
		@Override
		protected Sequence newObject() {
			return new Sequence();
		}
	};
	protected final List<Action> actions = new ArrayList<Action>();
	protected int currAction;
	protected Actor target;

	public static Sequence obtain(Action... actions) {
		Sequence sequence = pool.obtain();
		sequence.actions.clear();
		for (Action action : actions) sequence.actions.add(action);
		return sequence;
	}

	@Override
	public void start(Actor target) {
		this.target = target;
		currAction = 0;
		if (actions.size() > 0) actions.get(0).start(target);
	}

	@Override
	public void update(float delta) {
		if (currAction >= actions.size()) return;
		Action action = actions.get(currAction);
		action.update(delta);
		if (action.isDone()) {
			currAction++;
			action.callActionCompletedListener();
			if (currAction < actions.size()) actions.get(currAction).start(target);
		}
	}

	@Override
	public boolean isDone() {
		return currAction >= actions.size();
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
