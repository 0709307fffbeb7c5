/*
 * Builds a fixed set of request parameters, serializes them with Gson, encrypts the JSON with
 * CryptValiUtil.encrypt3DES and posts the ciphertext to AppUtil.BASE_URL; the reply is then
 * checked for a status code and its decoded data is written to the log. Each private method
 * repeats this whole pipeline for one service name with hard-coded values. Between methods, only
 * the service name, the map entries and the JSON type used to print the reply change. Every
 * request carries the same three headers read from NextBusApplication. The HTTP call is
 * asynchronous, so each reply is handled in a NetCallBack after its method has already returned,
 * and onCreate starts only the bus-stop request.
 */
package cn.com.tordevia.nextbusee.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose job on creation is to fire one debug request and log both sides of the exchange.
 * It has no fields, so the request methods share nothing except the static helpers they call, and
 * any of them can run alone or in any order.
 */
public class HttpDebug extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before setContentView so the AppCompat base class is initialised
        // before the layout is inflated into it.
        super.onCreate(savedInstanceState);
        // The layout only gives the activity a screen; none of the request methods reads from or
        // writes to its views.
        setContentView(R.layout.activity_http_debug);
        // Only this request is sent when the screen opens. Each of the other private methods is
        // self-contained and can be called here the same way. Calling several sends independent
        // asynchronous requests whose replies can reach the log in any order.
        baseLineBusStop();
    }

    /**
     * Requests the fms_baseDept service with user, role and city values. The reply data is printed
     * through JSONArray, so this service's payload is expected to be a JSON list.
     */
    private void baseDept() {
        // The map is typed String to String, so numeric-looking values such as the user number are
        // written by Gson as quoted JSON strings, not numbers.
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        baseDept.put("roleNo", "1");
        baseDept.put("cityNo", "411");
        // The first argument names the remote service. Every method posts to the same
        // AppUtil.BASE_URL, so this name and the map contents are the only parts of the request
        // that differ between methods.
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseDept", baseDept);
        // Gson writes the HashMap entries in the map's iteration order, which is not guaranteed to
        // match the order of the put calls above.
        String apiParam = new Gson().toJson(paramsEntity);
        // Starts as null and stays null if encryption throws; in that case the null value flows on
        // into the logging and the request body below.
        String desParam = null;
        try {
            // UnsupportedEncodingException is the only checked exception caught around
            // encrypt3DES. Any other failure from it is unchecked and leaves the method before the
            // request is built.
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            // The exception is only printed; execution continues with desParam still null.
            e.printStackTrace();
        }
        // The plain JSON is logged first and the encrypted body second, so each ciphertext in the
        // log sits right after the text that produced it.
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        // Builds an OkHttpUtils string post. The encrypted text is the entire body, tagged with
        // AppUtil.MEDIA_TYPE, plus three headers taken from NextBusApplication on every call.
        // execute queues the call and returns at once, so this method ends before any reply
        // exists.
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    // Only the success path is overridden in this class. The raw reply body
                    // arrives here as one string.
                    @Override
                    public void onSuccess(String response) {
                        // DataParse.satePaese, called with false, yields the value compared
                        // against the status literals below. String.valueOf turns it into text so
                        // the equals checks work on it directly.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        // Only N0001 leads to decoding the data. N0002 and E0001 each log a fixed
                        // message. Any other value is visible only in the State line logged just
                        // above.
                        if ("N0001".equals(state)) {
                            // The Chinese texts for the three codes read request succeeded,
                            // returned data is empty, and server exception. They are logged under
                            // the LoginActivity tag even though this is a different activity.
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                // DataParse.parse yields the decoded data of the reply. The cast
                                // assumes it is a String; any other type would throw
                                // ClassCastException, which the JSONException handler below does
                                // not catch.
                                datacb = (String) DataParse.parse(response);
                                // new JSONArray throws JSONException if the text is not a JSON
                                // array, for example an object or empty text. On success, toString
                                // logs the parsed array in compact form.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Sends exactly the same user, role and city entries as baseDept, but to fms_baseLine. The
     * service name alone decides what comes back, and the reply is again read as a JSON array.
     */
    private void baseLine() {
        HashMap<String, String> baseLine = new HashMap<>();
        baseLine.put("userNo", "2");
        baseLine.put("roleNo", "1");
        baseLine.put("cityNo", "411");
        // Only this service name differs from baseDept's request; the headers, encryption and
        // endpoint are identical.
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseLine", baseLine);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // The array parse mirrors baseDept, so an object-shaped reply from
                                // this service would land in the JSONException handler.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_baseDeptLine. It drops the role entry and adds a department entry alongside the
     * user and city, and it reads the reply as an array.
     */
    private void baseDeptLine() {
        // The local map keeps the name baseDept here and in every later method. It is a fresh
        // HashMap on each call, so no entries carry over between requests.
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        // The department value is passed as text like every other entry. No local check limits
        // which department numbers are allowed.
        baseDept.put("deptNo", "0");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseDeptLine", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Array parsing again; the first three base services are the only
                                // base calls in this class that expect lists.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * The request onCreate actually sends: fms_baseLineBusStop for one line. Unlike the three base
     * methods above, the reply is read as a single JSON object.
     */
    private void baseLineBusStop() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        // The line number is a hard-coded text value. Changing the line to inspect means editing
        // this literal; nothing on screen feeds it.
        baseDept.put("lineNo", "7");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseLineBusStop", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Status handling is identical to the other methods, so only the object
                        // parse below distinguishes this reply path.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // new JSONObject throws JSONException if the data is a JSON list
                                // or otherwise not an object, so an array reply from this service
                                // would only print a stack trace.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extCurrentStateVirtual with a user, a line and the city, and reads the reply as an
     * object.
     */
    private void extCurrentStateVirtual() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        baseDept.put("lineNo", "10103");
        baseDept.put("cityNo", "411");
        // extCurrentStateActual sends exactly the same map entries, so these two requests differ
        // only in this service name.
        ParamsEntity paramsEntity = new ParamsEntity("fms_extCurrentStateVirtual", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Object parse, the same as the paired Actual request below.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extCurrentStateActual with the same user, line and city literals as the Virtual
     * request above. Comparing the two logged replies is the only difference this pair exposes.
     */
    private void extCurrentStateActual() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        baseDept.put("lineNo", "10103");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_extCurrentStateActual", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // An object is expected here too; a list-shaped reply goes to the
                                // handler below and is not logged as data.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_busNumReport with just a user and the city. onLineReport and busStateReport send
     * the same two entries under different service names.
     */
    private void busNumReport() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        baseDept.put("cityNo", "411");
        // The map has no line or bus entry, so the server receives only user and city scope for
        // this report.
        ParamsEntity paramsEntity = new ParamsEntity("fms_busNumReport", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Report replies from this service are read as a single object,
                                // not a list.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extTerminalState for one bus, keyed by a bus number instead of a line number, and
     * reads the reply as an object.
     */
    private void extTerminalState() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        // The bus number is text, so Gson sends it quoted like every other value in the map.
        baseDept.put("busNo", "1010");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_extTerminalState", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Object parse; a reply holding several terminals as a JSON list
                                // would fall into the JSONException handler.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extHistory for one bus over a start and end time, and reads the reply as an array
     * of records.
     */
    private void extHistory() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        baseDept.put("busNo", "1010");
        // Both times are plain strings in a year-month-day hour-minute-second layout. They are
        // sent verbatim with no local parsing, validation or ordering check, so the accepted
        // format is whatever the server parses.
        baseDept.put("startTime", "2016-10-12 12:34:00");
        baseDept.put("endTime", "2016-10-12 13:00:00");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_extHistory", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // History data is read as a JSON list; an object-shaped reply
                                // would fail the parse and only print a stack trace.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extPackSendQueue with a user, a single start time and the city. It has no end
     * time, unlike extHistory, and the reply is read as an array.
     */
    private void extPackSendQueue() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        // This time string uses unpadded month and hour fields, unlike the padded ones in
        // extHistory. It is still sent exactly as written.
        baseDept.put("startTime", "2017-1-07 4:00:00");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_extPackSendQueue", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Queue contents are read as a JSON list.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extLineGis for one line and reads the reply as a single JSON object.
     */
    private void extLineGis() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        // This line literal differs from those used by the current-state and terminal requests, so
        // each method targets its own line.
        baseDept.put("lineNo", "10102");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_extLineGis", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Object parse; the whole reply data must be one JSON object for
                                // it to reach the log as data.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_sysParam with only the city entry and no user. It is the smallest request map in
     * the class, and the reply is read as an array.
     */
    private void sysParam() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("cityNo", "411");
        // With a one-entry map, the serialized body carries just the service name and the city.
        ParamsEntity paramsEntity = new ParamsEntity("fms_sysParam", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // System parameters are read as a JSON list.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_planBusShiftBus with five entries: user, bus, line, a plan date and the city. The
     * reply is read as an array.
     */
    private void planBusShiftBus() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        baseDept.put("busNo", "1010114");
        baseDept.put("lineNo", "10101");
        // The plan date is a date-only string with no time part, sent as written with no local
        // validation.
        baseDept.put("planDate", "2016-3-15");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_planBusShiftBus", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Shift data is read as a list; an object here would go to the
                                // JSONException handler.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_onLineReport with the same user and city entries as busNumReport, and reads the
     * reply as an object.
     */
    private void onLineReport() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_onLineReport", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Object parse, matching busNumReport and busStateReport.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_busStateReport with only user and city, and reads the reply as a single object.
     */
    private void busStateReport() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_busStateReport", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // A list-shaped reply would fail this parse, as in the other
                                // report requests except busTaskReport.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_busTaskReport with the same two entries as the other reports. It is the only
     * report request whose reply is read as a JSON array.
     */
    private void busTaskReport() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "2");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_busTaskReport", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // The array parse sets this report apart from the three
                                // object-returning reports above.
                                Log.e("data_decrypt", new JSONArray(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_getCurVersion with no user entry. The body carries its own device-type and version
     * literals alongside the city.
     */
    private void getCurVersion() {
        HashMap<String, String> baseDept = new HashMap<>();
        // These body entries are hard-coded and separate from the equipType and version headers,
        // which come from NextBusApplication. The two copies can therefore hold different values
        // in one request.
        baseDept.put("equipType", "1");
        baseDept.put("version", "1.1.1");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_getCurVersion", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // The version reply is read as a single JSON object.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_baseLineTerminal for one line with a user and the city, and reads the reply as an
     * object.
     */
    private void baseLineTerminal() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        // This is the same line literal used by planBusShiftBus and extCurrentState.
        baseDept.put("lineNo", "10101");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseLineTerminal", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Object parse; terminal data returned as a list would end in the
                                // JSONException handler.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }

    /**
     * Calls fms_extCurrentState with user, line and city plus a busState entry. That entry is the
     * only extra filter among the current-state requests, and the reply is read as an object.
     */
    private void extCurrentState() {
        HashMap<String, String> baseDept = new HashMap<>();
        baseDept.put("userNo", "1");
        baseDept.put("lineNo", "10101");
        // The busState value is sent as text like every other entry; nothing here restricts it to
        // a set of allowed states.
        baseDept.put("busState", "5");
        baseDept.put("cityNo", "411");
        ParamsEntity paramsEntity = new ParamsEntity("fms_extCurrentState", baseDept);
        String apiParam = new Gson().toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(apiParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_param", apiParam);
        Log.e("post_des", desParam);

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            Log.e("LoginActivity", "N0001---------请求成功");
                            String datacb;
                            try {
                                datacb = (String) DataParse.parse(response);
                                // Object parse, the same as the Virtual and Actual current-state
                                // requests.
                                Log.e("data_decrypt", new JSONObject(datacb).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("LoginActivity", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e("LoginActivity", "E0001---------服务器异常");
                        }
                    }
                });
    }
}
