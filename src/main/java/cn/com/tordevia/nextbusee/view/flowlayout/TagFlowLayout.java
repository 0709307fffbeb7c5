/*
 * Turns each adapter item into a tag view inside a TagView container and manages single selection
 * among them. setAdapter clears the selection and rebuilds all children. A click on a container
 * goes first to doSelect, which updates the checked state and the selected index set, and then to
 * the click listener. mSelectedView holds child indexes, which match adapter positions because
 * exactly one container is added per item, in adapter order.
 */
package cn.com.tordevia.nextbusee.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局（单选）：
 * 点击未选中的标签即选中它（原来选中的取消），再次点击已选中的标签取消选中。
 * 每次选中集合变化都回调 OnSelectListener.onSelected(选中的下标集合)，点击时回调 OnTagClickListener。
 * setAdapter 会重建全部标签并清空选中。
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Holds at most one index, since doSelect removes the old one before adding a new one.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        int defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        int count = mTagAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // A returned view that already has a parent is detached first, because a view cannot
            // be added to a second parent.
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            TagView tagViewContainer = new TagView(getContext());

            ViewGroup.LayoutParams childLp = tagView.getLayoutParams();
            MarginLayoutParams containerLp = new MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins set on the tag view move to the container, which is the actual child of this
            // layout. A tag view with no params gets 5dp on each side, and params of any other
            // type give no margin.
            if (childLp instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) childLp;
                containerLp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            } else if (childLp == null) {
                containerLp.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            }
            int width = childLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : childLp.width;
            int height = childLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : childLp.height;
            // Inside the container, the tag keeps its own width and height as FrameLayout params.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            // The tag copies the container's drawable state, such as pressed and checked, and
            // since it is not clickable, touches reach the container.
            tagView.setDuplicateParentStateEnabled(true);
            tagView.setClickable(false);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer, containerLp);

            final int position = i;
            tagViewContainer.setClickable(true);
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagView container = (TagView) v;
                    doSelect(container, position);
                    if (mOnTagClickListener != null) {
                        // The value returned by onTagClick is ignored.
                        mOnTagClickListener.onTagClick(container.getTagView(), position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Example: with tag 2 selected, tapping tag 4 unchecks and removes tag 2, then checks
            // and adds tag 4, leaving {4}.
            if (mSelectedView.size() == 1) {
                // 单选：换成新点的这个
                int pre = mSelectedView.iterator().next();
                // The stored index is also used as the child index; if that child is missing, it
                // is skipped but the index is still removed.
                TagView preView = (TagView) getChildAt(pre);
                if (preView != null) {
                    preView.setChecked(false);
                }
                mSelectedView.remove(pre);
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            // Tapping the checked tag empties the selection.
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // Listeners get a copy, so changes they make do not affect the internal set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
