package garteto.interpolators;

public interface Interpolator {
	float getInterpolation(float input);

	Interpolator copy();
}
