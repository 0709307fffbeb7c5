/*
 * A scrolling wheel that keeps its position in pixels, with row i centred when scrollPos equals i
 * * itemHeight. While the finger drags, scrollPos changes directly. On release, an OverScroller
 * fling or snap animation runs, and computeScroll advances it each frame. A finished fling starts
 * a snap, and a finished snap calls finishSelect, which fires endSelect. The flinging and snapping
 * flags tell computeScroll which phase is running. setDataHP, setDefault and ACTION_DOWN stop the
 * scroller and clear both flags.
 */
package cn.com.tordevia.nextbusee.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;

import cn.com.tordevia.nextbusee.utils.AppUtil;

/**
 * 滚轮选择器：竖直滚动的一列文字，中间一行为选中项。
 * 数据是 HashMap 列表，每项 "KEY_NAME" 为显示文字、"KEY_NO" 为编号；空 HashMap 表示"无数据"。
 * 拖动或惯性滑动停止后对齐到最近的一项，并回调 OnSelectListener.endSelect(下标, 文字)；
 * 滚动中选中项变化时回调 selecting。setDataHP / setDefault 不触发回调。
 */
public class ScrollerNumberPicker extends View {

    /** 同时显示的行数（奇数，中间一行为选中行） */
    private static final int SHOW_COUNT = 5;
    /**
     * Length of the snap animation in milliseconds, passed to startScroll.
     */
    private static final int SNAP_DURATION = 250;

    /**
     * Filled by setDataHP with the caller's items copied into this list, so later adds or removes
     * on the caller's list do not reach the wheel; the maps themselves are shared.
     */
    private final ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Index of the centred row, kept in 0..size-1 through clampIndex, or 0 when there is no data.
     */
    private int selected = 0;
    /** 当前滚动位置，0 表示第 0 项在中间，selected * itemHeight 表示第 selected 项在中间 */
    private float scrollPos = 0;

    /**
     * Row height in pixels (40dp). It is also the unit that converts scrollPos to a row index, and
     * it is always positive, so the divisions by it are safe.
     */
    private float itemHeight;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Shared by flings and snaps; only one runs at a time, because snapTo and fling both restart
     * it.
     */
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastY;
    private float downY;
    /**
     * Set only once the finger has moved past touchSlop; at ACTION_UP it decides between a drag
     * and a tap.
     */
    private boolean dragging;
    /** 惯性滑动结束后还要做一次对齐 */
    private boolean flinging;
    /** 正在对齐，结束后回调 endSelect */
    private boolean snapping;

    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        normalPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        selectedPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    /**
     * 设置数据，选中项回到第 0 项。
     */
    public void setDataHP(ArrayList<HashMap<String, String>> list) {
        // Stops any running animation, so that computeScroll does not later snap or call endSelect
        // against the new data.
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selected = 0;
        scrollPos = 0;
        // Requests a new layout because onMeasure sizes the width from the widest label.
        requestLayout();
        invalidate();
    }

    /**
     * 直接选中第 index 项（超出范围时取最近的有效项），不回调监听。
     */
    public void setDefault(int index) {
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        // Out-of-range indexes are clamped; with 3 items, 7 becomes 2 and -1 becomes 0, and
        // scrollPos is then 2 * itemHeight or 0.
        selected = clampIndex(index);
        scrollPos = selected * itemHeight;
        invalidate();
    }

    public int getListSize() {
        return dataList.size();
    }

    /**
     * 当前选中项（包含 KEY_NAME、KEY_NO）。没有数据时返回空的 HashMap（不含 KEY_NAME），
     * 调用方按"没有 KEY_NAME 即未选择"处理。
     */
    public HashMap<String, String> getSelectedText() {
        // With no data, each call returns a new, empty map.
        if (dataList.isEmpty()) {
            return new HashMap<>();
        }
        // Returns the map stored in the list, so changes the caller makes to it also change what
        // the wheel shows.
        HashMap<String, String> map = dataList.get(clampIndex(selected));
        return map == null ? new HashMap<String, String>() : map;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /** 滚动停止，id 为选中下标，text 为选中项的 KEY_NAME（没有时为 ""） */
        void endSelect(int id, String text);

        /** 滚动中选中项变化 */
        void selecting(int id, String text);
    }

    /**
     * Returns 0 on empty data, so callers never get -1; with 5 items, -2 gives 0 and 9 gives 4.
     */
    private int clampIndex(int index) {
        if (dataList.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, dataList.size() - 1));
    }

    private float maxScroll() {
        // Returns 0 when the list is empty, where (size - 1) would be negative; with 5 items it is
        // 4 * itemHeight.
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    private String labelAt(int index) {
        // Rows outside the data, null maps and a missing name all give "", so drawing and
        // callbacks never get null.
        if (index < 0 || index >= dataList.size()) {
            return "";
        }
        HashMap<String, String> map = dataList.get(index);
        String name = map == null ? null : map.get(AppUtil.KEY_NAME);
        return name == null ? "" : name;
    }

    /** 根据滚动位置更新选中项，变化时回调 selecting */
    private void updateSelected() {
        // Rounds to the nearest row: 1.4 rows gives row 1 and 1.6 gives row 2. selecting fires
        // only when the row actually changes.
        int index = clampIndex(Math.round(scrollPos / itemHeight));
        if (index != selected) {
            selected = index;
            if (onSelectListener != null) {
                onSelectListener.selecting(selected, labelAt(selected));
            }
        }
    }

    private void snapTo(int index) {
        index = clampIndex(index);
        // The scroller works in whole pixels, so the target and start are truncated to int.
        int target = (int) (index * itemHeight);
        int start = (int) scrollPos;
        // Set before the early return as well; finishSelect clears it.
        snapping = true;
        flinging = false;
        // Already aligned: endSelect is called right away, within this call, and no animation
        // runs.
        if (start == target) {
            scrollPos = target;
            finishSelect();
            return;
        }
        scroller.startScroll(0, start, 0, target - start, SNAP_DURATION);
        // Schedules a frame; drawing it calls computeScroll, which moves the animation on.
        postInvalidateOnAnimation();
    }

    private void finishSelect() {
        snapping = false;
        updateSelected();
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.endSelect(selected, labelAt(selected));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Keeps the animated position within 0..maxScroll.
            scrollPos = Math.max(0, Math.min(scroller.getCurrY(), maxScroll()));
            updateSelected();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            snapTo(Math.round(scrollPos / itemHeight));
        } else if (snapping) {
            finishSelect();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data or when disabled, touches get the default View handling and the wheel does
        // not move.
        if (dataList.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops any fling or snap, so the pending endSelect from it never
                // fires.
                scroller.forceFinished(true);
                flinging = false;
                snapping = false;
                dragging = false;
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down lowers scrollPos, bringing earlier rows in; at
                    // scrollPos 80 a 30-pixel move down gives 50, clamped to 0..maxScroll.
                    scrollPos = Math.max(0, Math.min(scrollPos - (y - lastY), maxScroll()));
                    updateSelected();
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Computes the velocity in pixels per second, capped at the system's maximum
                    // fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        flinging = true;
                        snapping = false;
                        // The velocity is negated because scrollPos grows as the finger moves up.
                        // The fling is bounded to 0..maxScroll, and when it ends computeScroll
                        // snaps to a row.
                        scroller.fling(0, (int) scrollPos, 0, -velocity, 0, 0, 0, (int) maxScroll());
                        postInvalidateOnAnimation();
                    } else {
                        snapTo(Math.round(scrollPos / itemHeight));
                    }
                } else {
                    // 点击：选中被点的那一行
                    float offset = event.getY() - getHeight() / 2f;
                    // A tap 40dp below the centre gives an offset of one itemHeight, so on an
                    // aligned wheel it selects selected + 1; with clamping, a tap past the ends
                    // stays on the first or last row.
                    snapTo(Math.round((scrollPos + offset) / itemHeight));
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest row, so the wheel is not left
                // between rows.
                snapTo(Math.round(scrollPos / itemHeight));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < dataList.size(); i++) {
            // Measured with the larger selected paint, so the widest label still fits when it is
            // centred.
            textWidth = Math.max(textWidth, selectedPaint.measureText(labelAt(i)));
        }
        int wantWidth = (int) textWidth + getPaddingLeft() + getPaddingRight()
                + (int) (itemHeight / 2);
        // Room for SHOW_COUNT rows, 5 * itemHeight, plus padding.
        int wantHeight = (int) (itemHeight * SHOW_COUNT) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 选中区域上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        if (dataList.isEmpty()) {
            return;
        }
        // Rows that could be visible, plus one extra on each side. At scrollPos 0 with centerY at
        // 2.5 rows, first is -4 (clamped to 0 below) and last is 4.
        int first = (int) Math.floor((scrollPos - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((scrollPos + centerY) / itemHeight) + 1;
        // SHOW_COUNT / 2 is integer division (2), so this is 3 * itemHeight.
        float halfVisible = itemHeight * (SHOW_COUNT / 2 + 1);
        for (int i = Math.max(0, first); i <= Math.min(dataList.size() - 1, last); i++) {
            float itemCenter = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(itemCenter - centerY);
            Paint paint = i == selected ? selectedPaint : normalPaint;
            // Fades with distance: a row one itemHeight away gets 255 * 2/3 = 170, and rows 2.4 or
            // more rows away stay at the 0.2 floor, 51.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / halfVisible));
            paint.setAlpha(alpha);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline by half of ascent plus descent, which centres the glyphs
            // vertically on itemCenter.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(labelAt(i), centerX, baseline, paint);
        }
        // The paints are shared fields, so their alpha is restored to full after the per-row
        // changes above.
        selectedPaint.setAlpha(255);
        normalPaint.setAlpha(255);
    }
}
