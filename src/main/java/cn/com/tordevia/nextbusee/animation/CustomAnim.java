/*
 * Animation that tilts a view about a horizontal axis through its centre, easing in and out over
 * 500 ms. The final angle is set through setRotateX. initialize records the centre once the view's
 * size is known, and applyTransformation builds each frame's matrix from a shared Camera.
 */
package cn.com.tordevia.nextbusee.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 选项卡按钮的立体倾斜动画：绕 X 轴（以 View 中心为轴心）从 0 度转到 setRotateX 给的角度，并停在那里。
 * 正角度表示选中（向前倾），负角度表示取消选中（向后倾）。
 */
public class CustomAnim extends Animation {

    private static final long DURATION = 500;

    /**
     * One Camera is reused for every frame. save and restore keep each frame's rotation from
     * adding onto the last.
     */
    private final Camera camera = new Camera();
    private float rotateX;
    private float centerX;
    private float centerY;

    public CustomAnim() {
        setDuration(DURATION);
        // Fill-after keeps the final tilt once the animation ends, instead of snapping back.
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * 设置绕 X 轴旋转的角度（度）
     */
    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Centre of the animated view. For a 200×80 view it is (100, 40).
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // The angle scales with the interpolated time. With rotateX 30 and an interpolated time of
        // 0.5, the view is tilted 15 degrees.
        camera.rotateX(rotateX * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // The Camera rotates about the origin. Shifting the centre to the origin first and back
        // afterwards makes the pivot the view's centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
