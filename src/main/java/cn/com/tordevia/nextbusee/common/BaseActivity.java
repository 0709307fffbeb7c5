/*
 * Base screen class that other activities extend to get a shared toolbar, keyboard dismissal and
 * dialogs. setTopTitle must run after the layout containing the toolbar is set, because it looks
 * up the toolbar, title and right-button views and stores them in fields that setRightbutton and
 * setTopNavigationIcon later use. dispatchTouchEvent hides the soft keyboard when a press lands
 * outside the focused EditText. A static forced-logout dialog and a per-instance progress dialog
 * handle blocking notices.
 */
package cn.com.tordevia.nextbusee.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.activity.LoginActivity;
import cn.com.tordevia.nextbusee.application.NextBusApplication;

public class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView textView;
    private Button rightbutton;

    private static Dialog dialog;
    private ProgressDialog waitingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
    }

    /*
  公共部分:初始化
 */

    protected void setTopTitle(int titleId) {
        toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        textView = (TextView) toolbar.findViewById(R.id.title_tv);
        rightbutton = (Button) toolbar.findViewById(R.id.toolbar_right_btn);

        toolbar.setTitle("");
        textView.setText(titleId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void setTopTitle(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        textView = (TextView) toolbar.findViewById(R.id.title_tv);
        rightbutton = (Button) toolbar.findViewById(R.id.toolbar_right_btn);
        toolbar.setTitle("");
        textView.setText(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Needs setTopTitle to run first, because rightbutton is only assigned there. The text size is
     * passed with COMPLEX_UNIT_PX because getDimensionPixelSize has already converted it to
     * pixels.
     */
    protected void setRightbutton(Context mContext, String string) {
        ViewGroup.LayoutParams layoutParams = rightbutton.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.right_height);
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.right_width);
        rightbutton.setLayoutParams(layoutParams);
        rightbutton.setVisibility(View.VISIBLE);
        rightbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.right_textsize));
        rightbutton.setText(string);
        rightbutton.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        rightbutton.setBackgroundResource(R.drawable.selector_edit_btn);
    }

    public void setTopNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item finishes the screen with a slide-out animation, while the
                // navigation click set in setTopTitle finishes it without changing the transition.
                finish();
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                return true;
            default:

                return super.onOptionsItemSelected(item);

        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* *
     * 解决软键盘遮点击控件的问题
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the first press of a gesture is checked, so a drag or a release never hides the
        // keyboard; every event is still passed on to the super call.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // 获得当前得到焦点的View

            View v = getCurrentFocus();

            if (isShouldHideKeyboard(v, ev)) {

                if (v.getWindowToken() !=  null) {

                    hideKeyboard(v.getWindowToken());

                }

            }

        }

        return super.dispatchTouchEvent(ev);

    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        try {
            // A null focused view throws here, and the catch then leads to a false return, so
            // nothing is hidden.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((v instanceof EditText) ) {
                int[] l = {0, 0};

                v.getLocationInWindow(l);

                int left = l[0],

                        top = l[1],

                        bottom = top + v.getHeight(),

                        right = left + v.getWidth();

                // The comparisons are strict, so a press exactly on an edge counts as outside: an
                // EditText at left 100 with width 200 gives right 300, so x 150 keeps the keyboard
                // and x 300 or 350 hides it. A focused view that is not an EditText returns false.
                return !(event.getX() > left && event.getX() < right

                        && event.getY() > top && event.getY() < bottom);

            }
        } catch (Exception e) {
        }
        return false;

    }

    /**

     * 获取InputMethodManager，隐藏软键盘

     */

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**

     * 显示对话框
     */
    public static void showarndialog(final Context mContext, final NextBusApplication application) {

        // mContext must be an Activity because it is cast to one. The dialog is kept in a static
        // field shared by all screens, so the button handler dismisses whichever dialog was
        // created last.
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_warn_outlogin, null);
            dialog = new AlertDialog.Builder(mContext)
                    .create();

            DisplayMetrics dm = new DisplayMetrics();
            Activity activty_locle = (Activity) mContext;
            activty_locle.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int swidth = dm.widthPixels;
            int sheight = dm.heightPixels;
            dialog = new Dialog(mContext, R.style.dialog_comment);
            // The width is the screen width divided by 2.2 and truncated: a screen 1080 pixels
            // wide gives 490.
            dialog.getWindow().setLayout((int) (swidth / 2.2), (int) (sheight / 0.7));

            dialog.setContentView(view);
            // Neither the back key nor a touch outside closes the dialog, so the button that leads
            // to the login screen is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            if (dialog != null && !activty_locle.isFinishing()) {
                dialog.show();
            }
            TextView tv_cancel = (TextView) view.findViewById(R.id.warn_btn_outlogin);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the login screen, closes the dialog, then finishes every activity
                    // recorded in the application's list and empties the list.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    if (dialog != null && !((Activity) mContext).isFinishing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                    if (application.activities_List != null) {
                        for (Activity activity : application.activities_List
                                ) {
                            activity.finish();
                        }
                        application.activities_List.clear();
                    }
                }
            });
        }

    }

    /*
    转圈控件
     */

    protected void showWaitingDialogBase(Context context, boolean is_main) {
        // Each call builds a new dialog and overwrites the field, so closeDialogBase can only
        // dismiss the latest one; is_main decides whether the back key and outside touches can
        // cancel it.
        waitingDialog = new ProgressDialog(context);
        waitingDialog.setMessage(getString(R.string.vir_pro_wating));
        waitingDialog.setCanceledOnTouchOutside(is_main);
        waitingDialog.setCancelable(is_main);
        waitingDialog.show();
    }

    protected void closeDialogBase(Context context) {
        // Dismissal is skipped while the activity is finishing; context must be an Activity
        // because it is cast.
        if (waitingDialog != null && !((Activity) context).isFinishing() && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }


}
