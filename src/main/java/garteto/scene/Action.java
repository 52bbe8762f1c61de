package garteto.scene;

public abstract class Action {
	protected Listener listener;

	public abstract void start(Actor target);

	public abstract void update(float delta);

	public abstract boolean isDone();

	public abstract Actor getTarget();

	public abstract Action copy();

	public void finish() {
	}

	public void callActionCompletedListener() {
		Listener l = listener;
		listener = null;
		if (l != null) l.onActionCompleted(this);
	}

	public Action setCompletionListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public Listener getCompletionListener() {
		return listener;
	}

	public void reset() {
		listener = null;
	}
}
