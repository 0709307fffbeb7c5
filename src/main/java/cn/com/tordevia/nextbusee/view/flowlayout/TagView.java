/*
 * Wraps one tag view in a FrameLayout that can be checked. setChecked stores the flag, mirrors it
 * to the view's selected state and refreshes the drawable state. onCreateDrawableState then adds
 * state_checked, so a background selector can react to either state.
 */
package cn.com.tordevia.nextbusee.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * TagFlowLayout 里包住每个标签的外壳：可选中（checked/selected），
 * 内部标签 View 复制外壳的状态，背景选择器可用 state_checked 或 state_selected。
 */
class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean isChecked;

    TagView(Context context) {
        super(context);
    }

    View getTagView() {
        return getChildAt(0);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for the checked state;
        // without it the array could be too short to hold it.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE_SET);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the work when the state is unchanged, so repeated calls do not refresh the
        // drawable state again.
        if (isChecked != checked) {
            isChecked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
