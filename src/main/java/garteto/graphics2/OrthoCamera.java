/*
 * Orthographic camera. update sets the projection from viewport size and zoom, runs combined
 * through Matrix4.mul and invProjectionView through Matrix4.inv, and updates the frustum last.
 */
package garteto.graphics2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthoCamera extends Camera
{

    public float zoom;
    private final Vector3 viewport = new Vector3();

    public OrthoCamera()
    {
        zoom = 1.0F;
        near = 0.0F;
    }

    // rebuilds projection, view and combined matrices
    @Override
    public void update()
    {
        // Each bound is half the viewport times zoom on either side of zero, so width 800 with
        // zoom 0.5 gives -200 to 200; near and far are passed as absolute values.
        projection.a(-(viewportWidth * zoom) / 2.0F, (viewportWidth * zoom) / 2.0F, -(viewportHeight * zoom) / 2.0F, (viewportHeight * zoom) / 2.0F, Math.abs(near), Math.abs(far));
        view.a(position, viewport.a(position).b(direction), up);
        combined.a(projection);
        Matrix4.mul(combined.b, view.b);
        invProjectionView.a(combined);
        Matrix4.inv(invProjectionView.b);
        frustum.a(combined);
    }
}
