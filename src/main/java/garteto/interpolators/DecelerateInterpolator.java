package garteto.interpolators;

public class DecelerateInterpolator implements Interpolator {
	public static DecelerateInterpolator obtain() {
		return new DecelerateInterpolator();
	}

	@Override
	public float getInterpolation(float input) {
		return 1 - (1 - input) * (1 - input);
	}

	@Override
	public Interpolator copy() {
		return obtain();
	}
}
