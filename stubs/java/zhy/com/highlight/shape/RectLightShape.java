/*
 * Stand-in for the highlight library (zhy.com.highlight): a rectangular hole in the dimmed overlay over the
 * highlighted view.
 */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {
    @Override
    public void shape(Canvas canvas, Paint clearPaint, RectF rect) {
        canvas.drawRect(rect, clearPaint);
    }
}
