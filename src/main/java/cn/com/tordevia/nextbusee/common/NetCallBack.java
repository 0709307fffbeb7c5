/*
 * Base OkHttp string callback that shows a toast when a request fails and passes the decrypted
 * response text to subclasses through onSuccess.
 */
package cn.com.tordevia.nextbusee.common;

import android.util.Log;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

public abstract class NetCallBack extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int id) {
        // The class checks are exact matches, so a subclass of either exception goes to the last
        // branch. Timeouts get their own message, while connection failures and all other errors
        // share one.
        if (e != null && e.getClass()!=null && e.getClass().equals(SocketTimeoutException.class)){ //响应超时
            ToastUtils.show(R.string.error_timeout);
        }else if (e != null && e.getClass()!=null && e.getClass().equals(ConnectException.class)){ //连接失败
            ToastUtils.show(R.string.faile_work);
        }else { //其他错误
            Log.e("onError", "request failed", e);
            ToastUtils.show(R.string.faile_work);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Log.e("response", response);
        // A null response, or one of 20 characters or fewer, becomes an empty string without being
        // decrypted.
        if (response != null && response.length() > 20) {
            response = CryptValiUtil.decrypt3DES(response);
        } else {
            response = "";
        }
        Log.e("decrypt3DES_response", "---------------" + response);
        onSuccess(response);
    }

    /*
    响应成功
     */
    public abstract void onSuccess(String response);
}
