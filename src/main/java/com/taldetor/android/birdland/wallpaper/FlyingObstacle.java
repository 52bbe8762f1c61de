/*
 * Pooled sprite actor that each launch sends across the shared bounds. It starts at a random x
 * inside the bounds and a random y in the third nearest bounds.y. It then moves linearly to the
 * far edge, bounds.y + height, over one time unit, and afterwards runs two Scale actions in
 * parallel. When the sequence completes, FlyingObstacleCallback recycles it and returns it to the
 * scene's pool. The bounds rectangle is static, so every obstacle shares one launch area that has
 * to be filled before launching.
 */
package com.taldetor.android.birdland.wallpaper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import garteto.scene.Action;
import garteto.scene.TimedAction;
import garteto.actions.MoveTo;
import garteto.actions.FadeTo;
import garteto.actions.Sequence;
import garteto.interpolators.Linear;
import garteto.interpolators.Smooth;
import garteto.scene.SceneActor;

public class FlyingObstacle extends SceneActor {

	public static final Rectangle bounds = new Rectangle();

	WallpaperGameScene scene;

	public FlyingObstacle(com.badlogic.gdx.graphics.g2d.TextureRegion skin, WallpaperGameScene scene) {
		super("", skin);

		this.scene = scene;
	}

	public void launch() {
		x = FlyingObstacle.bounds.x + MathUtils.random( 0.0f, FlyingObstacle.bounds.width );
		y = FlyingObstacle.bounds.y + MathUtils.random( 0.0f, FlyingObstacle.bounds.height / 3 );


		TimedAction moveAction = MoveTo.obtain(x, FlyingObstacle.bounds.y + FlyingObstacle.bounds.height, 1f).setInterpolator(Linear.obtain());
		color.a = 0.1f;
		Sequence scaleAction = Sequence.obtain(FadeTo.obtain(1f, 0.5f).setInterpolator(Linear.obtain()),
				FadeTo.obtain(0.1f, 0.5f).setInterpolator(Smooth.obtain()));
		Action sequence = Sequence.obtain(moveAction, scaleAction);

		sequence.setCompletionListener(new FlyingObstacleCallback(this));

		addAction(sequence);
	}
}
