/*
 * The same marker as XYMarkerView but with "%" after the value instead of "m"; the formatter
 * passed in decides how the number itself looks.
 */
package cn.com.tordevia.nextbusee.view;

import android.content.Context;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 正点/准点率柱状图的点击提示框：显示被点中柱子的百分比，数值由传入的格式化器格式化。
 */
public class XYMarkerViewZhengzhundian extends XYMarkerView {

    public XYMarkerViewZhengzhundian(Context context, IAxisValueFormatter valueFormatter) {
        super(context, valueFormatter);
    }

    @Override
    protected String unit() {
        return "%";
    }
}
