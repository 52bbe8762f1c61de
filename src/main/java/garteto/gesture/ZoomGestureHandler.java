package garteto.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

public class ZoomGestureHandler {

	private static final ZoomGestureHandler instance = new ZoomGestureHandler();

	private boolean zooming;
	private float startDistance;
	private final RectF startRect = new RectF();

	public static ZoomGestureHandler getInstance() {
		return instance;
	}

	public boolean handleTouch(MotionEvent event, RectF imageRect, RectF baseRect, float maxZoom, float minZoom) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				zooming = true;
				startDistance = distance(event);
				startRect.set(imageRect);
			}
			return zooming;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2 && startDistance > 0) {
				float width = startRect.width() * distance(event) / startDistance;
				width = Math.max(baseRect.width() * minZoom, Math.min(baseRect.width() * maxZoom, width));
				float scale = width / startRect.width();
				float cx = startRect.centerX(), cy = startRect.centerY();
				float halfW = startRect.width() * scale / 2, halfH = startRect.height() * scale / 2;
				imageRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
			}
			return zooming;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean handled = zooming;
			zooming = false;
			return handled;
		default:
			return zooming;
		}
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
