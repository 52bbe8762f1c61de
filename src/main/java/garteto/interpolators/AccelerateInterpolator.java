package garteto.interpolators;

public class AccelerateInterpolator implements Interpolator {
	public static AccelerateInterpolator obtain() {
		return new AccelerateInterpolator();
	}

	@Override
	public float getInterpolation(float input) {
		return input * input;
	}

	@Override
	public Interpolator copy() {
		return obtain();
	}
}
