/*
 * The app's launch screen: it gets runtime permissions, gets acceptance of the service terms, and
 * then either signs in again with saved credentials or sends the user to the manual login screen.
 * On API 23 and above, onCreate checks the two permissions first; the permission dialog's finish
 * callback and the terms dialog's accept button both lead back into requestSdcardSuccess, which is
 * the single entry to the login path. That method waits two seconds, then, when a network
 * connection exists, starts getCurVersion and login side by side. Both requests send an encrypted
 * JSON envelope to the same base URL and keep their results in preferences. Every login outcome
 * ends by starting MainActivityNew or LoginActivity and finishing this activity.
 */
package cn.com.tordevia.nextbusee.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.LoginEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every helper reads mContext, so it must be set in onCreate before any of them runs.
 */
public class WelcomeActivity extends AppCompatActivity {

    // 加载画面显示时长
    private static final long delay_time = 2000;
    private static final String TAG = WelcomeActivity.class.getName();
    /**
     * 上下文
     */
    private Context mContext;
    // WRITE_EXTERNAL_STORAGE permission is included
    private static final String[] needPermission = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only if every entry of needPermission is granted to this package, checked
     * through PackageManager. It returns false at the first one that is not granted, so with both
     * missing the loop stops after the first check.
     */
    private boolean hasCompleteLOCATION() {
        PackageManager pm = getPackageManager();
        for (String location : needPermission) {
            if (pm.checkPermission(location, getPackageName()) != PackageManager.PERMISSION_GRANTED) {// 排除授权状态
                return false;
            }
        }
        return true;
    }

    /**
     * 登录
     */
    public void requestSdcardSuccess() {
        // Comparing from the constant side means any stored value other than "1", including a
        // missing one, counts as terms not yet accepted.
        boolean isFir = "1".equals(PreferencesUtils.getString(mContext, "isFirstIn"));
        if (!isFir) {
            // showService returns at once; the flow resumes only when the user taps accept, whose
            // listener stores the flag and calls this method again.
            showService();
        } else {

            // 使用Handler使程序在指定时间后关闭启动画面，并同时转移到登录画面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no connection, the version check and auto-login are both skipped and
                    // the user goes straight to manual login.
                    if (!NetworkUtil.isConnection()) {
                        ToastUtils.show(R.string.no_network);
                        startActivity(new Intent(WelcomeActivity.this,
                                LoginActivity.class));
                        WelcomeActivity.this.finish();
                    } else {
                        // The version check runs asynchronously and only writes update flags to
                        // preferences; it does not hold back the login below. It runs before
                        // login, so the TOKEN it sends is whatever an earlier session stored.
                        getCurVersion();
                        String username = PreferencesUtils.getString(mContext, "USERNAME", "");
                        String password = PreferencesUtils.getString(mContext, "PASSWORD", "");
                        // Both stored credentials must be non-empty; if either is empty,
                        // auto-login is skipped.
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            // login owns navigation from here: each of its success and error
                            // branches starts another activity and finishes this one.
                            login(username, password);
                        } else {
                            startActivity(new Intent(WelcomeActivity.this,
                                    LoginActivity.class));
                            WelcomeActivity.this.finish();
                        }

                    }
                }
            }, delay_time);
        }

    }

    /**
     * Builds the service-terms dialog. show() is called before setContentView on its window,
     * because AlertDialog installs its own layout while it is being shown and would replace
     * anything set earlier.
     */
    private void showService() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                WelcomeActivity.this).create();
        alertDialog.show();
        // Together with the back-key listener below, this leaves the two buttons as the only ways
        // out of the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.service_alertdialog);
        WebView webViewService = ((WebView) window.findViewById(R.id.dio_service));
        // A page whose certificate check fails is cancelled rather than displayed.
        webViewService.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        WebSettings webSettings = webViewService.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // The terms text is a page bundled in the app's assets, so showing it needs no network.
        webViewService.loadUrl("file:///android_asset/service.html");
        ((Button) window.findViewById(R.id.service_yes))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The flag is stored before re-entering requestSdcardSuccess, so the
                        // second pass takes the delayed-login branch instead of showing this
                        // dialog again.
                        alertDialog.dismiss();
                        PreferencesUtils.putString(mContext, "isFirstIn", "1");
                        requestSdcardSuccess();
                    }
                });
        ((Button) window.findViewById(R.id.service_no))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Declining the terms ends the whole process, not just this activity.
                        System.exit(0);
                    }
                });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed with a reminder toast, so the dialog cannot be dismissed that
                // way. Every other key returns false and keeps its default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        ToastUtils.show("请接受条款");
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because requestSdcardSuccess and the permission helpers all read mContext.
        mContext = this;
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        // Runtime permission checks apply only from API 23 (M). On older releases the permissions
        // are granted at install, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasCompleteLOCATION()) {
                getPermisson();
            } else {
                requestSdcardSuccess();
            }
        } else {
            requestSdcardSuccess();
        }
    }

    /**
     * 权限设置
     */
    private void getPermisson() {
        // These are the same two permissions hasCompleteLOCATION checks, each paired with a label
        // and icon for the HiPermission dialog.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_storage), R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.mypermission_phonestr), R.drawable.permission_ic_phone));
        HiPermission.create(mContext)
                .title(getString(R.string.mypermission_title))
                .permissions(permissionItems)
                .filterColor(ResourcesCompat.getColor(getResources(),R.color.permissionColorGreen, getTheme()))//图标的颜色
                .msg(getString(R.string.mypermission_msg))
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {
                    // Closing the permission dialog reopens it, so the flow cannot continue until
                    // the library reports finish.
                    @Override
                    public void onClose() {
                        Log.i(TAG, "onClose");
                        getPermisson();
                    }

                    // onFinish is the only callback here that moves on to the terms and login
                    // path.
                    @Override
                    public void onFinish() {
                        requestSdcardSuccess();
                    }

                    // onDeny and onGuarantee only log; they do not change the flow.
                    @Override
                    public void onDeny(String permission, int position) {
                        Log.e(TAG, "onDeny");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.e(TAG, "onGuarantee");
                    }
                });
    }

    /**
     * Sends the automatic login request. The password is hashed with getMD5, and the parameters
     * are wrapped in a ParamsEntity named "fms_userLogin". The entity is serialised with Gson and
     * encrypted with encrypt3DES, and the ciphertext is posted as the raw body to BASE_URL, with
     * the equipment type, app version and product id sent as headers.
     */
    private void login(String userCode, String password) {
        // The caller passes the password as read from preferences; hashing happens only here, just
        // before sending.
        password = CryptValiUtil.getMD5(password);
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", userCode);
        params.put("password", password);
        // The city number is a fixed value, the same one getCurVersion sends.
        params.put("cityNo", "411");
        ParamsEntity userParams = new ParamsEntity("fms_userLogin", params);
        String userJson = new Gson().toJson(userParams);
        String sign = null;
        try {
            sign = CryptValiUtil.encrypt3DES(userJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("post_des", sign);

        // The version header carries the installed versionName from getVersion, which may be an
        // empty string if the lookup failed.
        OkHttpUtils.postString().url(AppUtil.BASE_URL).addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(sign)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // String.valueOf turns the parsed state into text for the comparisons
                        // below. Any code other than the three handled ones, including no code at
                        // all, falls through to the final else branch.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {// 请求成功
                            Log.e(TAG, "N0001---------请求成功");
                            try {
                                String result = (String) DataParse.parse(response);
                                JSONObject object = new JSONObject(result);
                                // A success reply must decrypt to an object with more than one
                                // key. For example, a body like {"msg":"x"} has length 1 and is
                                // treated as an error reply.
                                if (object.length() > 1) {
                                    LoginEntity loginEntity = new Gson().fromJson(object.toString(), LoginEntity.class);
                                    String userNo = loginEntity.getUserNo();
                                    String roldId = loginEntity.getRoleName();
                                    String token = loginEntity.getToken();
                                    String userPlace = loginEntity.getUserPlace();
                                    String lineName = loginEntity.getLineName();
                                    String userName = loginEntity.getUserName();
                                    // These preference keys hold the session; getCurVersion later
                                    // reads TOKEN from here and sends it with its request.
                                    PreferencesUtils.putString(mContext, "USER_NO", userNo);
                                    PreferencesUtils.putString(mContext, "ROLE_NAME", roldId);
                                    PreferencesUtils.putString(mContext, "TOKEN", token);
                                    PreferencesUtils.putString(mContext, "USERPLACE", userPlace);
                                    PreferencesUtils.putString(mContext, "LINENAME", lineName);
                                    PreferencesUtils.putString(mContext, "LINENO", loginEntity.getLineNo());
                                    PreferencesUtils.putString(mContext, "LoginRetrunUsername", userName);
                                    PreferencesUtils.putString(mContext, "videoAvliable", loginEntity.getVideoAvliable());
                                    String roleNo = loginEntity.getRoleNo();
                                    PreferencesUtils.putString(mContext, "ROLE_NO", roleNo);

                                    // Only an appLogin value of exactly "1" opens the main screen;
                                    // any other value shows the no-permission toast and returns to
                                    // manual login.
                                    if (loginEntity.getAppLogin().equals("1")) {
                                        startActivity(new Intent(WelcomeActivity.this,
                                                MainActivityNew.class));
                                        WelcomeActivity.this.finish();
                                    } else {
                                        ToastUtils.show(getString(R.string.login_permission));
                                        startActivity(new Intent(WelcomeActivity.this,
                                                LoginActivity.class));
                                        WelcomeActivity.this.finish();
                                    }
                                } else {
                                    ToastUtils.show(R.string.error_up);
                                    startActivity(new Intent(
                                            WelcomeActivity.this,
                                            LoginActivity.class));
                                    WelcomeActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(R.string.error_up);
                                startActivity(new Intent(WelcomeActivity.this,
                                        LoginActivity.class));
                                WelcomeActivity.this.finish();
                            }
                        } else if ("N0002".equals(state)) {// 请求成功，返回数据为空
                            ToastUtils.show(R.string.null_usename);
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                            startActivity(new Intent(WelcomeActivity.this,
                                    LoginActivity.class));
                            WelcomeActivity.this.finish();
                        } else if ("E0001".equals(state)) {// 服务器异常
                            Log.e("LoginActivity", "E0001---------服务器异常");
                            startActivity(new Intent(WelcomeActivity.this,
                                    LoginActivity.class));
                            WelcomeActivity.this.finish();
                        } else {
                            ToastUtils.show(R.string.faile_work);
                            startActivity(new Intent(WelcomeActivity.this,
                                    LoginActivity.class));
                            WelcomeActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The check compares the exact class, so only a plain
                        // SocketTimeoutException gets the timeout message. A subclass of it, or
                        // any other exception, shows the generic network failure text.
                        if(null!=e && null!=e.getClass() && e.getClass().equals(SocketTimeoutException.class)){
                            ToastUtils.show(R.string.error_timeout);
                        }else {
                            ToastUtils.show(R.string.faile_work);
                        }
                        // Even on a network error the app still leaves for manual login, so the
                        // launch screen never stays waiting.
                        startActivity(new Intent(WelcomeActivity.this,
                                LoginActivity.class));
                        WelcomeActivity.this.finish();
                    }
                });
    }

    /**
     * 获取当前版本名称
     */
    public String getVersion() {
        // Returns the installed versionName, or an empty string if the package lookup throws. An
        // empty result stops getCurVersion from recording any update.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks the server for the latest version and records whether an update is offered. Both update
     * flags are reset to "0" first, so a failed request, a malformed reply or a matching version
     * all leave no update pending from an earlier launch.
     */
    private void getCurVersion() {
        PreferencesUtils.putString(mContext, AppUtil.ISMUSTUPDATE, "0");
        PreferencesUtils.putString(mContext, AppUtil.ISUPDATE, "0");
        HashMap<String, String> params = new HashMap<>();
        NextBusApplication mApp = (NextBusApplication) getApplication();
        // equipType is a fixed parameter here. The version parameter carries the real versionName,
        // while the header below always sends "1.0".
        params.put("equipType", "1");
        params.put("version", getVersion());
        params.put("cityNo", "411");
        params.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity busMsgParams = new ParamsEntity("fms_getCurVersion",
                params);
        String busMsgJson = new Gson().toJson(busMsgParams);
        String busMsgSign = null;
        try {
            busMsgSign = CryptValiUtil.encrypt3DES(busMsgJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "baseLineBusStop----post_param:" + busMsgJson);
        LogUtils.e(TAG, "baseLineBusStop----post_des:" + busMsgSign);

        OkHttpUtils.postString().url(AppUtil.BASE_URL).addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", "1.0")
                .addHeader("productId", NextBusApplication.getProductId())
                .content(busMsgSign)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + state);
                        if ("N0001".equals(state)) {// 请求成功
                            LogUtils.e(TAG, "N0001---------请求成功");
                            try {
                                String result = (String) DataParse.parse(response);
                                // Each field defaults to an empty string when the key is absent,
                                // so a reply without curVersion never triggers the update branch.
                                JSONObject object = new JSONObject(result);
                                LogUtils.e(TAG, "data_decrypt:" + object.toString());
                                String isMustUpdate = "", isUpdate = "", curVersion = "", downloadAddress = "";
                                if (object.has("isMustUpdate")) {
                                    isMustUpdate = object.getString("isMustUpdate");
                                }
                                if (object.has("isUpdate")) {
                                    isUpdate = object.getString("isUpdate");
                                }
                                if (object.has("curVersion")) {
                                    curVersion = object.getString("curVersion");
                                }
                                if (object.has("downloadAddress")) {
                                    downloadAddress = object.getString("downloadAddress");
                                }
                                Log.i("downloadAddress>>>>>>", downloadAddress);
                                String currentVersion = getVersion();
                                // An update is recorded only when the installed version string
                                // does not contain the server's version. For example, installed
                                // "2.1.3" with server "2.1" counts as current, while installed
                                // "2.1.3" with server "2.2" stores the flags.
                                if (!TextUtils.isEmpty(curVersion)
                                        && !TextUtils.isEmpty(currentVersion)
                                        && !currentVersion
                                        .contains(curVersion)) {
                                    // The server values overwrite the "0" defaults only in this
                                    // branch; every other path keeps them at "0".
                                    PreferencesUtils.putString(mContext, AppUtil.ISMUSTUPDATE, isMustUpdate);
                                    PreferencesUtils.putString(mContext, AppUtil.ISUPDATE, isUpdate);
                                    PreferencesUtils.putString(mContext, AppUtil.CURVERSION, curVersion);
                                    PreferencesUtils.putString(mContext, AppUtil.APK_PATH, downloadAddress);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON leaves the flags at the "0" written before the
                                // request.
                                e.printStackTrace();
                            }
                        }
                    }

                    // This error path only shows a toast and does not navigate; leaving the screen
                    // is left to login's callbacks. Since both requests run at once, a network
                    // failure can show two toasts.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if(null!=e && null!=e.getClass() && e.getClass().equals(SocketTimeoutException.class)){
                            ToastUtils.show(R.string.error_timeout);
                        }else {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });
    }


}
