package garteto.scene;

public interface Listener {
	void onActionCompleted(Action action);
}
