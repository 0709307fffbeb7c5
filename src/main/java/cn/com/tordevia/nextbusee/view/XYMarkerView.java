/*
 * A marker shown above a tapped bar in an MPAndroidChart chart. refreshContent writes the
 * formatted y value plus a unit suffix into the marker_xy layout's text view; subclasses change
 * only the suffix, by overriding unit().
 */
package cn.com.tordevia.nextbusee.view;

import android.content.Context;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 里程柱状图的点击提示框：显示被点中柱子的里程，数值由传入的格式化器格式化（公里 → 米）。
 */
public class XYMarkerView extends MarkerView {

    private TextView tvContent;
    private IAxisValueFormatter valueFormatter;

    public XYMarkerView(Context context, IAxisValueFormatter valueFormatter) {
        super(context, R.layout.marker_xy);
        this.valueFormatter = valueFormatter;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is passed as null, so the formatter must not rely on it.
        tvContent.setText(valueFormatter.getFormattedValue(e.getY(), null) + unit());
        // The superclass call comes after the text is set, so the marker measures and lays itself
        // out with the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * 数值后面的单位
     */
    protected String unit() {
        return "m";
    }

    /**
     * 提示框水平居中、位于点的正上方
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
