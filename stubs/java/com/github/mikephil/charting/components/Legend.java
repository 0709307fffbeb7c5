/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Legend): form and text color. The charts
 * draw one row of entries (color box unless the form is NONE, then the label) at their bottom for non-empty labels.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
