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

import garteto.action.BaseAction;
import garteto.action.MoveAction;
import garteto.actions.Move;
import garteto.actions.ParallelGroup;
import garteto.actions.Scale;
import garteto.actions.SequenceGroup;
import garteto.interpolators.Linear;
import garteto.interpolators.Smooth;
import garteto.scene.SceneActor;

public class FlyingObstacle extends SceneActor {

	public static final Rectangle bounds = new Rectangle();

	WallpaperGameScene scene;

	public FlyingObstacle(com.badlogic.gdx.graphics.g2d.n skin, WallpaperGameScene scene) {
		super("", skin);

		this.scene = scene;
	}

	public void launch() {
		posX = FlyingObstacle.bounds.x + MathUtils.random( 0.0f, FlyingObstacle.bounds.width );
		posY = FlyingObstacle.bounds.y + MathUtils.random( 0.0f, FlyingObstacle.bounds.height / 3 );


		MoveAction moveAction = Move.create(posX, FlyingObstacle.bounds.y + FlyingObstacle.bounds.height, 1f).setInterpolation(Linear.create());
		sprite.i = 0.1f;
		ParallelGroup scaleAction = ParallelGroup.create(Scale.create(1f, 0.5f).setInterpolation(Linear.create()),
				Scale.create(0.1f, 0.5f).setInterpolation(Smooth.create()));
		BaseAction sequence = SequenceGroup.create(moveAction, scaleAction);

		sequence.setListener(new FlyingObstacleCallback(this));

		addAction(sequence);
	}
}
