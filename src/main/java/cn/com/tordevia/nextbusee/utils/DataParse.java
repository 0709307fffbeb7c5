/*
 * Reads a server reply shaped like {"state":...,"result":...}. satePaese does the parsing and
 * returns either the state code or the result part, and parse turns the result into text.
 */
package cn.com.tordevia.nextbusee.utils;

import org.json.JSONObject;

/**
 * 解析服务器返回: {"state":"N0001","result":...}
 */
public class DataParse {

    /**
     * 返回状态码 N0001/N0002/E0001/E0002，无法解析时返回null
     *
     * @param isResult 为true时返回result部分
     */
    public static Object satePaese(String json, boolean isResult) {
        try {
            JSONObject object = new JSONObject(json);
            return isResult ? object.opt(AppUtil.DATA_RESULT) : object.optString(AppUtil.DATA_STATE, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回result部分的字符串
     */
    public static Object parse(String json) {
        Object result = satePaese(json, true);
        // A parse failure or a missing result gives an empty string, not null.
        return result == null ? "" : result.toString();
    }
}
