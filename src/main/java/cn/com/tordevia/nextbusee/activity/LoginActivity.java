/*
 * Shows the login screen, pre-fills the user and password boxes from preferences, and sends a
 * login request when the button is pressed. A click passes the network, fast-click and empty-field
 * checks before login() builds a parameter map, hashes the password with MD5, turns the request
 * into JSON with Gson, encrypts it with 3DES and posts it through OkHttpUtils. The callback
 * dismisses the waiting dialog and reads a state code from the reply. On success it decrypts the
 * body into a LoginEntity, stores its values in preferences and opens MainActivityNew when the
 * app-login flag is "1". A layout listener scrolls the root so the button stays above the soft
 * keyboard.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.LoginEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate. It is used as the preferences context and cast back to Activity in
     * the callbacks so they can check isFinishing before touching the dialog.
     */
    private Context mContext;//上下文

    /*用户名输入框*/
    @BindView(R.id.et_user)
    AppCompatEditText etUser;
    /*密码输入框*/
    @BindView(R.id.et_pass)
    AppCompatEditText etPass;
    /*登录提交按钮*/
    @BindView(R.id.btn_login)
    Button btnLogin;
    /*最外层布局*/
    @BindView(R.id.linearLayout_root)
    LinearLayout linearLayoutRoot;

    /**
     * Null until the first request. After that, each request's onBefore replaces it with a new
     * dialog, which is why the callbacks check it for null before dismissing.
     */
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, and Android throws if it comes
        // later. ButterKnife.bind must run after setContentView so the bound views exist before
        // etUser and etPass are filled.
        super.onCreate(savedInstanceState);
        //设置窗口无标题风格
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置窗口全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置Activity界面
        setContentView(R.layout.activity_login);
        //ButterKnife绑定
        ButterKnife.bind(this);
        //获取上下文
        mContext = this;

        //获取本地存储的用户名和密码,获取不到为null
        String userName = PreferencesUtils.getString(mContext, "USERNAME", null);
        // These are the same keys onSuccess writes after a successful login, so the boxes show the
        // last account that logged in. The null default and an empty stored string both fail the
        // isEmpty checks below, leaving the box untouched.
        String password = PreferencesUtils.getString(mContext, "PASSWORD", null);
        //有本地记录时填入输入框
        if (!TextUtils.isEmpty(userName)) {
            etUser.setText(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            etPass.setText(password);
        }

        //控制软键盘的弹出。
        controlKeyboardLayout(linearLayoutRoot, btnLogin);
    }

    /**
     * 登录按钮点击事件
     * 1、效验网络连通性
     * 2、效验用户名和密码是否为空
     * 3、执行登录
     */
    @OnClick(R.id.btn_login)
    public void onClick() {
        // Runs before any check, so the keyboard closes even when the network is down or a field
        // is empty; the layout listener can then scroll the root back to 0.
        hideKeyboard();//登录按钮点击事件隐藏键盘
        // Checks run in a fixed order and only the first failure shows a toast. For example, with
        // no network and both boxes empty, only no_network is shown; with the network up and both
        // boxes empty, only login_username is shown.
        if (NetworkUtil.isConnection()) {
            // When isFastDoubleClick returns true the click is dropped silently, with no toast and
            // no request.
            if (DoubleClickUtil.isFastDoubleClick()) {//防止快速点击

            } else {
                //效验
                if (TextUtils.isEmpty(etUser.getText())) {
                    ToastUtils.show(getString(R.string.login_username));
                } else if (TextUtils.isEmpty(etPass.getText())) {
                    ToastUtils.show(getString(R.string.login_password));
                } else {
                    login();//执行登录
                }
            }
        } else {
            ToastUtils.show(R.string.no_network);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        //隐藏软键盘
        View view = LoginActivity.this.getCurrentFocus();
        // getCurrentFocus returns null when no view in the window has focus, and then there is no
        // window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it to show;
            // otherwise it is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 控制软键盘的弹出
     *
     * @param root       最外层布局，需要调整的布局
     * @param scrollToView 被键盘遮挡的scrollToView，滚动root,使scrollToView在root可视区域的底部
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        //OnGlobalLayoutListener会在Activity布局发生改变时回调
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Registered once from onCreate and never removed, so this runs on every global
                // layout pass of the root's view tree, including the one after the keyboard opens
                // or closes.
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //调解屏幕的高度
                LogUtils.i("LoginActivity", "最外层的高度:" + root.getRootView().getHeight());
                LogUtils.i("LoginActivity", "rootInvisibleHeight:" + rootInvisibleHeight);
                //若不可视区域高度大于350，则键盘显示，其实相当于键盘的高度
                if (rootInvisibleHeight > 350) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标,location[0]，location[1]分别为在坐标轴上的坐标值
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // A value of 0 or less means the button is already fully visible. Because the
                    // window position already includes the root's scroll, a later pass after
                    // scrolling yields 0 and the current scroll is kept.
                    if (scrollHeight > 0) {
                        root.scrollTo(0, scrollHeight);
                    }
                    LogUtils.i("@@@@@@", "srollHeight:" + scrollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                    // Any invisible height of 350 or less is treated as the keyboard being closed,
                    // and the scroll offset is reset to 0.
                    LogUtils.i("----------");

                }
            }
        });
    }


    /**
     * Each call builds a fresh dialog and overwrites waitingDialog. Because it can't be cancelled
     * by back or an outside touch, only onSuccess or onError close it.
     */
    private void showWaitingDialog() {
        //5：对话框主题
        waitingDialog = new ProgressDialog(this, 5);
        waitingDialog.setMessage(getString(R.string.login_pro_wating));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * 1、请求的url与参数配置
     * 2、参数转Json
     * 3、json加密
     * 4、加密数据填充
     * 5、执行数据请求
     * 6、请求结果返回接收及处理
     */
    private void login() {
        // Repeats onClick's empty-field checks, so login() sends nothing if it is reached while
        // either box is empty.
        if (!TextUtils.isEmpty(etUser.getText()) && !TextUtils.isEmpty(etPass.getText())) {
            //获取用户名和密码
            final String username = etUser.getText().toString();
            final String password = etPass.getText().toString();
            // Only the MD5 hash goes into the request. The plain text stays in the final password
            // variable because onSuccess stores it under PASSWORD for pre-filling the box next
            // time.
            String md5_pssword = CryptValiUtil.getMD5(password);//密码加密

            //登录的参数配置
            Map<String, String> params = new HashMap<>();
            params.put("userCode", username);//账号
            params.put("password", md5_pssword);//密码
            params.put("cityNo", "411");
            //service + params
            ParamsEntity paramsEntity = new ParamsEntity("fms_userLogin", params);
            Gson gson = new Gson();

            //把请求的参数实体类转json
            String params_json = gson.toJson(paramsEntity);
            String data_des = null;//params_json的des加密
            try {
                //des加密
                data_des = CryptValiUtil.encrypt3DES(params_json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The request body is the encrypted string, not the JSON. Three headers come from
            // NextBusApplication, and execute runs asynchronously and reports through the
            // NetCallBack methods below.
            OkHttpUtils.postString()
                    .url(AppUtil.BASE_URL)
                    .addHeader("equipType", NextBusApplication.getEquipType())
                    .addHeader("version", NextBusApplication.getVersion())
                    .addHeader("productId", NextBusApplication.getProductId())
                    .content(data_des)
                    .mediaType(AppUtil.MEDIA_TYPE)
                    .build()
                    .execute(new NetCallBack() {
                        @Override
                        public void onBefore(Request request, int id) {
                            // The dialog is shown from here, so it appears once the request is
                            // about to be sent, not when the button is pressed.
                            super.onBefore(request, id);
                            //显示正在加载
                            showWaitingDialog();
                        }

                        @Override
                        public void onSuccess(String response) {
                            //onSuccess 这个地方处理成功后，的一些逻辑。如果处理失败的一些逻辑，就在onError里判断一下
                            if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            // Appending "" turns a null state into the string "null", which
                            // matches none of the codes and falls through to the final else with
                            // faile_work.
                            String State = DataParse.satePaese(response, false) + "";
                            Log.e("State", "" + State);
                            if ("N0001".equals(State)) {
                                //请求状态
                                Log.e("LoginActivity", "N0001---------请求成功");

                                try {
                                    //请求返回的json des解密+处理
                                    JSONObject object = new JSONObject((String) DataParse.parse(response));
                                    // A body with zero or one key, such as {"msg":"x"}, is treated
                                    // as a failed login and shows error_up; two or more keys are
                                    // parsed as a LoginEntity.
                                    if (object.length() > 1) {
                                        LoginEntity loginEntity = new Gson().fromJson(object.toString(), LoginEntity.class);
                                        String USER_NO = loginEntity.getUserNo();//用户ID
                                        String ROLE_NAME = loginEntity.getRoleName();//用户的职位名称
                                        String LOGIN_TOKEN = loginEntity.getToken();
                                        String UserPlace = loginEntity.getUserPlace();//所在分区
                                        String lineName = loginEntity.getLineName();
                                        String userName = loginEntity.getUserName();

                                        //存储用户名密码到本地
                                        PreferencesUtils.putString(mContext, "USER_NO", USER_NO);
                                        PreferencesUtils.putString(mContext, "ROLE_NAME", ROLE_NAME);
                                        PreferencesUtils.putString(mContext, "USERNAME", username);
                                        PreferencesUtils.putString(mContext, "PASSWORD", password);
                                        PreferencesUtils.putString(mContext, "TOKEN", LOGIN_TOKEN);
                                        PreferencesUtils.putString(mContext, "USERPLACE", UserPlace);
                                        PreferencesUtils.putString(mContext, "LINENAME", lineName);
                                        PreferencesUtils.putString(mContext, "LINENO", loginEntity.getLineNo());
                                        PreferencesUtils.putString(mContext, "LoginRetrunUsername", userName);
                                        //实时视频权限
                                        PreferencesUtils.putString(mContext, "videoAvliable", loginEntity.getVideoAvliable());
                                        String roleNo = loginEntity.getRoleNo();
                                        PreferencesUtils.putString(mContext, "ROLE_NO", roleNo);

                                        //根据AppLogin的权限来进行判断并给出提示。
                                        if (loginEntity.getAppLogin().equals("1")) {
                                            Intent intent = new Intent(LoginActivity.this, MainActivityNew.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            ToastUtils.show(getString(R.string.login_permission));
                                        }

                                    } else {
                                        ToastUtils.show(R.string.error_up);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show(R.string.error_up);
                                }

                            } else if ("N0002".equals(State)) {
                                //请求状态
                                ToastUtils.show(R.string.null_usename);
                                // N0002 shows the null_usename toast. The E0001 branch that
                                // follows only writes a log line.
                                Log.e("LoginActivity", "N0002---------返回数据为空");

                            } else if ("E0001".equals(State)) {
                                //请求状态
                                Log.e("LoginActivity", "E0001---------服务器异常");

                            } else {
                                // Reached for any state other than N0001, N0002 and E0001,
                                // including the "null" produced from a missing state.
                                ToastUtils.show(R.string.faile_work);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            //请求异常
                            if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            // The class is compared for exact equality, so only a plain
                            // SocketTimeoutException gets the timeout toast. Every other error,
                            // subclasses included, gets faile_work.
                            if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                                ToastUtils.show(R.string.error_timeout);

                            } else {
                                ToastUtils.show(R.string.faile_work);
                            }
                        }
                    });
        }
    }

}
