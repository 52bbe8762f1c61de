package garteto.gesture;

public class MultiTouchSupport {

	private static final MultiTouchSupport instance = new MultiTouchSupport();

	public static MultiTouchSupport getInstance() {
		return instance;
	}

	public boolean isMultiTouchSupported() {
		return true;
	}
}
