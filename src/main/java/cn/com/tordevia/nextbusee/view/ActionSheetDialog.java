/*
 * Builds a full-width dialog anchored to the bottom of the screen, entirely in code: a scrolling
 * white rounded panel of items sits above a separate rounded cancel button. builder() creates the
 * views and the Dialog, and it must run before setCancelable, setCanceledOnTouchOutside or show,
 * which all use the dialog field. addSheetItem only records items; show() turns the recorded list
 * into views each time it runs.
 */
package cn.com.tordevia.nextbusee.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部操作菜单：一组可点击的条目加一个"取消"按钮，从屏幕底部弹出。
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(...).show();
 * 点击条目先关闭菜单，再回调 OnSheetItemClickListener.onClick(条目序号，从 1 开始)。
 */
public class ActionSheetDialog {

    private final Context context;
    /**
     * Created in builder() and null until then.
     */
    private Dialog dialog;
    /**
     * Holds the item rows and dividers; show() rebuilds its children from sheetItemList each time.
     */
    private LinearLayout contentLayout;
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框（必须先调用）
     */
    public ActionSheetDialog builder() {
        // All spacing is given in dp and converted for the current screen density, so this 8dp
        // margin is 16px at density 2.
        int margin = dp(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        // The ScrollView lets the items scroll when they are taller than the space the dialog
        // gets.
        ScrollView scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(roundBackground());
        scrollView.addView(contentLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel button only dismisses the dialog and fires no item callback.
        TextView cancel = createItemView(context.getString(R.string.cancel), Color.BLACK);
        cancel.setBackground(roundBackground());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down in this method, before any click can happen.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = margin;
        root.addView(cancel, cancelLp);

        dialog = new Dialog(context);
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners and margins show through,
            // in place of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with x and y at 0, plus a MATCH_PARENT width, pins the sheet to the
            // bottom edge across the full width.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加条目
     *
     * @param strItem  条目文字
     * @param color    条目颜色，null 为蓝色
     * @param listener 点击回调
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    /**
     * Clearing first means calling show() again does not duplicate rows, and items added after an
     * earlier show appear on the next one.
     */
    private void setSheetItems() {
        contentLayout.removeAllViews();
        int size = sheetItemList.size();
        for (int i = 0; i < size; i++) {
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            // A null color falls back to Blue, the only constant, whose hex string
            // Color.parseColor reads.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            TextView textView = createItemView(sheetItem.name, Color.parseColor(color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs, so a callback that opens
                    // another dialog finds this one already closing.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            // A 1px grey divider goes between rows, never before the first row.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                contentLayout.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            contentLayout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createItemView(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        // With 18sp text and a minimum height of 48dp, every row has a touch target at least 48dp
        // tall.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(dp(48));
        textView.setPadding(dp(8), dp(10), dp(8), dp(10));
        textView.setClickable(true);
        return textView;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    /**
     * applyDimension multiplies by the density and the cast truncates; for example, 8dp at density
     * 2.625 gives 21px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * An immutable record of one item's text, its optional color and its optional listener.
     */
    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * getName returns a color string, not the constant's name, and that string is passed to
     * Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
