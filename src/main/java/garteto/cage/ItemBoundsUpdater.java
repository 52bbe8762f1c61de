/*
 * On each timer tick, sums hunger, happiness and max value over birds whose stage is not 1, and
 * sets the hunger and happiness bars to each sum divided by the max-value sum. The last shown sums
 * are kept so a bar is pushed only when its sum has moved.
 */
package garteto.cage;

import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.ui.AnimalActor;

class ItemBoundsUpdater implements TimerListener {
    final CageScreen scene;
    float lastHeightSum;
	float lastWidthSum;

    ItemBoundsUpdater(final CageScreen scene) {
        this.scene = scene;
        // Float.MAX_VALUE makes the first difference huge, so both bars are set on the first tick.
        this.lastHeightSum = Float.MAX_VALUE;
        this.lastWidthSum = Float.MAX_VALUE;
    }
    
	@Override
	public void onTimerFired(final Timer timer) {
		float heightSum = 0.0f;
        float scaleSum = 0.0f;
		float widthSum = 0.0f;
        for (int i = 0; i < this.scene.birds.size(); ++i) {
            final AnimalActor animalActor = this.scene.birds.get(i);
            // Birds at stage 1 count toward neither the sums nor the scale.
            if (animalActor.characterInfo.stage != 1) {
                heightSum += animalActor.characterInfo.hunger;
				widthSum += animalActor.characterInfo.happiness;
                scaleSum += animalActor.characterInfo.maxValue;
            }
        }
		// Only refresh the bars when the sums changed noticeably
		if (Math.abs(heightSum - this.lastHeightSum) > 2.0f) {
            // Example: hunger 30 and 50 with max 100 each gives 80 / 200 = 0.4.
            this.scene.setHungerBar(heightSum / scaleSum);
            // Stored only when the bar updates, so small steps add up until they differ from the
            // last shown sum by more than 2.0, e.g. 80, then 81.5, then 82.5 updates.
            this.lastHeightSum = heightSum;
        }
		if (Math.abs(widthSum - this.lastWidthSum) > 2.0f) {
            this.scene.setHappyBar(widthSum / scaleSum);
            this.lastWidthSum = widthSum;
        }
	}
}
