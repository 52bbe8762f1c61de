package garteto.actions;

import com.badlogic.gdx.utils.Pool;

import garteto.scene.Action;

public abstract class PoolBase<T extends Action> extends Pool<T> {
	public PoolBase(int initialCapacity, int max) {
		super(initialCapacity, max);
	}

	@Override
	public T obtain() {
		T action = super.obtain();
		action.reset();
		return action;
	}
}
