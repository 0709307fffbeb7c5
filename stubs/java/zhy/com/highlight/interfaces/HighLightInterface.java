/*
 * Stand-in for the highlight library (zhy.com.highlight): the click callback of the guide overlay.
 */
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    interface OnClickCallback {
        void onClick();
    }
}
