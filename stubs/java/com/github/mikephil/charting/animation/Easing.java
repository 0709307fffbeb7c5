/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.Easing).
 * Only the easing name the app passes to animateY; the stand-in charts do not animate, so it carries no curve.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
