/*
 * Per-frame 3D transform for Android's Animation framework: initialize makes a Camera, and
 * applyTransformation uses it to build each frame's matrix, then corrects its perspective for
 * screen density and shifts the pivot to the given center.
 */
package app.callshow.core;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D around its vertical axis (rotateY) or horizontal axis from fromDegrees to
 * toDegrees about (centerX, centerY). depthZ moves it away along Z: towards depthZ as the
 * animation runs when reverse, from depthZ back to 0 otherwise.
 */
public class Rotate3dAnimation extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private final boolean mRotateY;
    private final float mScale;
    private Camera mCamera;

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse, boolean rotateY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
        mRotateY = rotateY;
        // Camera distances are in dp-like units; the scale keeps the perspective the same on
        // every screen density.
        mScale = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation uses this Camera, so it must run after initialize.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation between the angles: from 0 to 90 at interpolatedTime 0.5 gives 45
        // degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save/restore keeps each frame's translate and rotate off the shared Camera, so they do
        // not pile up across frames.
        mCamera.save();
        // With depthZ 300 at time 0.25, reverse gives 75, growing toward 300, and otherwise 225,
        // shrinking toward 0.
        mCamera.translate(0f, 0f, mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1f - interpolatedTime));
        if (mRotateY) {
            mCamera.rotateY(degrees);
        } else {
            mCamera.rotateX(degrees);
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();

        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / mScale;
        values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / mScale;
        matrix.setValues(values);

        // Shifting the center to the origin before the camera matrix and back after it makes the
        // rotation turn about (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
