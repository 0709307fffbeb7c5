/*
 * Lets the user whose USER_NO and TOKEN are stored set a new password: two fields must be filled
 * and equal, then the value goes to the server in an encrypted request, and the reply is shown in
 * a dialog. The two show-password checkboxes share one listener, so both fields are revealed or
 * hidden together. The reset button is wired to onViewClicked by the view binding, which validates
 * the input and calls modifyPassword; only a success reply lets the dialog close the screen.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.ClearEditText;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 功能描述：重置密码界面
 */
public class ResetPsActivity extends BaseActivity {
    private static final String TAG = ResetPsActivity.class.getName();

    /**
     * 标题
     **/
    TextView titleTv;
    Button toolbarRightBtn;
    Toolbar toolbarAll;
    ClearEditText password;
    CheckBox cbDisplay;
    ClearEditText passwordAgain;
    CheckBox cbDisplayAgain;
    Button btnResetPassword;

    private Context mContext;
    private NextBusApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_ps);
        // Fields are bound before init attaches listeners to the checkboxes.
        ButterKnife.bind(this);
        mContext = this;
        application = (NextBusApplication) getApplication();
        setTopTitle(R.string.reset);
        init();
    }

    private void init() {
        // One listener serves both boxes. Checking one also sets the other; setChecked on a box
        // already in that state does not fire its listener again, so the mirroring cannot loop.
        CompoundButton.OnCheckedChangeListener displayListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbDisplay.setChecked(isChecked);
                cbDisplayAgain.setChecked(isChecked);
                // HideReturnsTransformationMethod shows the characters as typed;
                // PasswordTransformationMethod masks them.
                if (isChecked) {
                    // 显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏密码
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        };
        cbDisplay.setOnCheckedChangeListener(displayListener);
        cbDisplayAgain.setOnCheckedChangeListener(displayListener);
    }

    /**
     * Runs when the reset button is clicked. The first empty check reads the password field and
     * the second reads passwordAgain, each with its own toast; when both are filled and equal, the
     * text of passwordAgain is sent, which is the same as the other.
     */
    public void onViewClicked() {

        String passwordStr = passwordAgain.getText().toString();
        String passwordStrAgain = password.getText().toString();
        if (TextUtils.isEmpty(passwordStrAgain)) {
            ToastUtils.show(R.string.please_center_new_password);
            return;
        }

        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.show(R.string.please_center_new_password_again);
            return;
        }

        // equals is case-sensitive and compares the whole strings, spaces included.
        if (passwordStrAgain.equals(passwordStr)) {
            modifyPassword(passwordStr);
        } else {
            ToastUtils.show(R.string.ps_notsame);
        }
    }

    /**
     * Builds an "fms_modifyPassword" request with the stored user number and token, encrypts its
     * JSON with 3DES and posts it with the same URL, headers and media type as RegionActivity.
     */
    private void modifyPassword(String newPassword) {

        String userNo = PreferencesUtils.getString(this, "USER_NO");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userNo", userNo);
        paramMap.put("cityNo", "411");
        paramMap.put("newPassword", newPassword);
        paramMap.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity paramsEntity = new ParamsEntity("fms_modifyPassword", paramMap);
        String json = new Gson().toJson(paramsEntity);
        String data_des = null;
        try {
            //加密
            data_des = CryptValiUtil.encrypt3DES(json);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, data_des remains null.
            e.printStackTrace();
        }

        LogUtils.e(TAG, "post_des:" + data_des);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(data_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Each known status picks a dialog message: N0001 success, N0002 failure,
                        // E0001 server error. E0002 goes to showarndialog, and any other code
                        // produces nothing.
                        String State = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + State);
                        if ("N0001".equals(State)) {
                            LogUtils.e(TAG, "N0001---------请求成功");
                            showDialog(getString(R.string.reset_success), State);
                        } else if ("N0002".equals(State)) {
                            LogUtils.e(TAG, "N0002---------返回数据为空");
                            showDialog(getString(R.string.reset_failed), State);
                        } else if ("E0001".equals(State)) {
                            LogUtils.e(TAG, "E0001---------服务器异常");
                            showDialog(getString(R.string.server_error), State);
                        } else if ("E0002".equals(State)) {
                            showarndialog(mContext, application);
                        }
                    }
                });
    }

    /**
     * Shows a modal message that back presses and outside touches cannot dismiss. Its only button
     * closes the activity when state is N0001; otherwise it just closes the dialog so the user can
     * try again.
     */
    private void showDialog(String message, final String state) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("N0001".equals(state)) {
                    finish();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
