/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.XAxis): adds the label position
 * (TOP by default, as in the library).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
