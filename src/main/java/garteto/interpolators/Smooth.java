package garteto.interpolators;

public class Smooth implements Interpolator {
	public static Smooth obtain() {
		return new Smooth();
	}

	@Override
	public float getInterpolation(float input) {
		return (float) (Math.cos((input + 1) * Math.PI) / 2) + 0.5f;
	}

	@Override
	public Interpolator copy() {
		return obtain();
	}
}
