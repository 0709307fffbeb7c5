/*
 * Builds a request body by wrapping the action name and parameters in a ParamsEntity, turning it
 * into JSON with Gson and encrypting the JSON with CryptValiUtil.encrypt3DES.
 */
package cn.com.tordevia.nextbusee.common;

import android.util.Log;

import cn.com.tordevia.nextbusee.activity.MainActivityNew;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/*
获取请求的信息的公共部分
 */
public class GetPostParam {
    public static String getPostParamStr(String action, HashMap<String, String> paramsMap) {
        ParamsEntity paramsEntity = new ParamsEntity(action, paramsMap);
        Gson gson = new Gson();
        String param_json = gson.toJson(paramsEntity);
        String des_param = null;
        try {
            des_param = CryptValiUtil.encrypt3DES(param_json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e(MainActivityNew.TAG, "post_des" + des_param);
        return des_param;
    }
}
