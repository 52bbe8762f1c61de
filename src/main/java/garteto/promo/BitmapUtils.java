package garteto.promo;

import android.graphics.Bitmap;

public class BitmapUtils {

	public static Bitmap decodeScaled(String path, int sampleWidth, int sampleHeight, int width, int height, int rotation) {
		Bitmap bitmap = ImageUtil.decodeSampledBitmap(path, sampleWidth, sampleHeight, rotation);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
