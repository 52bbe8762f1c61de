package garteto.interpolators;

public class Linear implements Interpolator {
	public static Linear obtain() {
		return new Linear();
	}

	@Override
	public float getInterpolation(float input) {
		return input;
	}

	@Override
	public Interpolator copy() {
		return obtain();
	}
}
