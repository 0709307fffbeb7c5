/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview). No swiping: the adapter's row views are wrapped so that
 * each row shows its menu's items (made by the SwipeMenuCreator) as buttons to the right of the row; a button click
 * calls OnMenuItemClickListener.onMenuItemClick(position, menu, index). The row wrappers follow the adapter's
 * notifyDataSetChanged.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private MenuAdapter menuAdapter;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (menuAdapter != null) menuAdapter.detach();
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void detach() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View innerConvert = null;
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() > 0
                    && convertView.getTag() == MenuAdapter.this) {
                innerConvert = ((LinearLayout) convertView).getChildAt(0);
            }
            View content = inner.getView(position, innerConvert, parent);
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setTag(MenuAdapter.this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu(context);
                menuCreator.create(menu);
                for (int i = 0; i < menu.items.size(); i++) {
                    row.addView(button(context, menu, menu.items.get(i), position, i));
                }
            }
            return row;
        }

        private View button(Context context, final SwipeMenu menu, SwipeMenuItem item, final int position,
                            final int index) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            if (item.title != null) button.setText(item.title);
            if (item.titleSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            if (item.background != null) button.setBackground(item.background.getConstantState() != null
                    ? item.background.getConstantState().newDrawable() : item.background);
            button.setFocusable(false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener's boolean result is ignored here. In the library, false closes
                    // the swiped-open menu and true keeps it open, but this stub never hides its
                    // buttons.
                    if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(position, menu, index);
                }
            });
            int width = item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            button.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            return button;
        }
    }
}
