/*
 * Callback for numbered events, split into messages and notifications, each carrying any value.
 */
package garteto.callback;

public interface EventListener {
	void onMessage(int event, Object value);
	void onNotify(int event, Object value);
}
