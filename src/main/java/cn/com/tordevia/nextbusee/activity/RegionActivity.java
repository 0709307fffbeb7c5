/*
 * Shows the buses in one state as a list. The integer extra "region" picks the title and the
 * busState code, one encrypted POST asks the server for the matching buses, and the response fills
 * regionList. The network callback does not touch the views; it posts a MessageEvent that the
 * activity, registered on EventBus in onCreate, receives on the main thread in onEvent, which then
 * shows either the list or the empty stub. When "region" equals StopCar, the up and down lists are
 * merged pairwise and shown in a two-column grid with upordownLinear visible; otherwise a single
 * column is used.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.WatingAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.RegionEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：按车辆状态显示车辆列表
 */
public class RegionActivity extends BaseActivity {

    private static final String TAG = RegionActivity.class.getName();
    /**
     * Value of the "region" extra that selects the two-column up/down layout; in initView it maps
     * to the wait title and busState "6".
     */
    public static final int StopCar = 3;

    /**
     * 标题
     **/
    TextView titleTv;
    RecyclerView watingRv;
    ViewStub noDataViewstub;
    LinearLayout upordownLinear;

    /**
     * Passed to showarndialog on an E0002 reply.
     */
    private NextBusApplication application;
    /**
     * 上行
     **/
    private List<RegionEntity> regionListUp = new ArrayList<>();

    /**
     * 下行
     **/
    private List<RegionEntity> regionListDown = new ArrayList<>();

    /**
     * 合并后的数据
     **/
    private List<RegionEntity> regionList = new ArrayList<>();

    /**
     * Rebuilt on every showListView call from the current regionList.
     */
    private WatingAdapter watingAdapter;
    /**
     * Null until the ViewStub is first inflated; after that only its visibility is toggled,
     * because a ViewStub can be inflated once.
     */
    private View noDataView;
    /**
     * Status code sent to the server, set by initView; stays null for any "region" value outside 1
     * to 5.
     */
    private String busState;
    /**
     * The "region" extra, 0 when absent; decides the title, busState, adapter mode and grid width.
     */
    private int from;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wating);
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        // Orientation follows changeOrientation on the VirtualMapActivity instance: 1 forces
        // landscape, anything else portrait.
        if (VirtualMapActivity.getInstance().changeOrientation == 1) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        from = getIntent().getIntExtra("region", 0);
        mContext = this;
        // Views are bound here, so upordownLinear can only be hidden after this line.
        ButterKnife.bind(this);
        upordownLinear.setVisibility(View.GONE);
        // Registration comes before the request so that the MessageEvent posted from the response
        // callback is received.
        EventBus.getDefault().register(this);
        // initView must run first because it sets busState, which extCurrentState sends.
        initView();
        extCurrentState();
    }

    /**
     * Runs on the main thread for any MessageEvent, whatever its text, and chooses the list or the
     * empty view by regionList's size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if(regionList != null && regionList.size()>0){
            showListView();
        }else {
            showEmptyView();
        }
    }

    /**
     * Hides the list and shows the no-data view, inflating the stub only on first use.
     */
    public void showEmptyView() {
        watingRv.setVisibility(View.GONE);
        if (noDataView == null) {
            noDataView = noDataViewstub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: from 3 gives adapter mode 3, upordownLinear visible and two columns, so the merged
     * up/down entries are laid out two per row; any other value gives mode 1 and one column.
     */
    public void showListView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }

        if (from == StopCar) {
            watingAdapter = new WatingAdapter(mContext, regionList, StopCar);
        } else {
            watingAdapter = new WatingAdapter(mContext, regionList, 1);
        }

        watingRv.setVisibility(View.VISIBLE);
        if (from == StopCar) {
            upordownLinear.setVisibility(View.VISIBLE);
            watingRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            watingRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        }
        watingRv.setAdapter(watingAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps a late response from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Maps the extra to a title and a server status code: 1→"2", 2→"3", 3→"6", 4→"4", 5→"5";
        // other values leave the title and busState unset.
        switch (from) {
            case 1:
                setTopTitle(getString(R.string.repair));
                this.busState = "2";
                break;
            case 2:
                setTopTitle(getString(R.string.oil));
                this.busState = "3";
                break;
            case 3:
                setTopTitle(getString(R.string.wait));
                this.busState = "6";
                break;
            case 4:
                setTopTitle(getString(R.string.rent));
                this.busState = "4";
                break;
            case 5:
                setTopTitle(getString(R.string.stop));
                this.busState = "5";
                break;
            default:
                break;
        }
    }

    /**
     * 按 busState 查询车辆列表
     */
    private void extCurrentState() {
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        String lineNo = PreferencesUtils.getString(mContext, "LINE_NO");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userNo", userNo);
        paramMap.put("lineNo", lineNo);
        paramMap.put("busState", busState);
        paramMap.put("cityNo", "411");
        paramMap.put("token", PreferencesUtils.getString(this, "TOKEN"));
        // The request names the server method "fms_extCurrentState" and carries these parameters;
        // the JSON of the ParamsEntity is 3DES-encrypted before sending.
        ParamsEntity paramsEntity = new ParamsEntity("fms_extCurrentState", paramMap);
        String json = new Gson().toJson(paramsEntity);
        String data_des = null;
        try {
            //加密
            data_des = CryptValiUtil.encrypt3DES(json);
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the trace is printed and data_des remains null.
            e.printStackTrace();
        }

        LogUtils.e(TAG, "post_des:" + data_des);

        // The encrypted string is posted to AppUtil.BASE_URL with equipType, version and productId
        // headers; the reply arrives in onSuccess below.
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
                        // The status code is read from the response and turned into a string;
                        // N0001 is the only branch that parses data and posts the refresh event.
                        String State = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + State);
                        if ("N0001".equals(State)) {
                            LogUtils.e(TAG, "N0001---------请求成功");
                            JSONObject jsonObject;
                            try {
                                // DataParse.parse yields the payload as a string, which is then
                                // parsed as JSON.
                                jsonObject = new JSONObject((String) DataParse.parse(response));
                                LogUtils.e(TAG, "data_decrypt:" + jsonObject.toString());
                                Gson gson = new Gson();
                                if (from == StopCar) {

                                    // getJSONArray throws JSONException if either key is missing,
                                    // which lands in the catch below and still posts the refresh
                                    // event.
                                    JSONArray upArray = jsonObject.getJSONArray("upArray");
                                    JSONArray downArray = jsonObject.getJSONArray("downArray");
                                    regionListUp = gson.fromJson(upArray.toString(), new TypeToken<List<RegionEntity>>() {
                                    }.getType());
                                    regionListDown = gson.fromJson(downArray.toString(), new TypeToken<List<RegionEntity>>() {
                                    }.getType());
                                    int upSize = regionListUp.size();
                                    int downSize = regionListDown.size();
                                    // Merging happens only when the up list is non-empty and its
                                    // first entry has a bus code. Each up entry is followed by the
                                    // down entry at the same index, and a blank RegionEntity fills
                                    // a missing side, so the list alternates up, down. Example: 3
                                    // up and 1 down give up0, down0, up1, blank, up2, blank, six
                                    // items in three grid rows.
                                    if (upSize > 0 && (!TextUtils.isEmpty(regionListUp.get(0).getBusCode()))) {
                                        if (upSize >= downSize) {
                                            for (int i = 0; i < upSize; i++) {
                                                regionList.add(regionListUp.get(i));
                                                if (i < downSize) {
                                                    regionList.add(regionListDown.get(i));
                                                } else {
                                                    RegionEntity emptyUp = new RegionEntity();
                                                    regionList.add(emptyUp);
                                                }
                                            }

                                        } else {
                                            // Down is longer here, so blanks fill the up side.
                                            // Example: 1 up and 3 down give up0, down0, blank,
                                            // down1, blank, down2.
                                            for (int i = 0; i < downSize; i++) {
                                                if (i < upSize) {
                                                    regionList.add(regionListUp.get(i));
                                                } else {
                                                    RegionEntity emptyUp = new RegionEntity();
                                                    regionList.add(emptyUp);
                                                }
                                                regionList.add(regionListDown.get(i));
                                            }
                                        }
                                    } else {
                                        // Without usable up data, nothing is added when the down
                                        // list is empty or holds a single entry with no bus code;
                                        // otherwise every down entry is paired with a blank left
                                        // cell.
                                        if (downSize == 0 || (downSize == 1 && TextUtils.isEmpty(regionListDown.get(0).getBusCode()))
                                                ) {
                                            LogUtils.e("数据为空");
                                        } else {
                                            for (RegionEntity entity : regionListDown) {
                                                RegionEntity emptyUp = new RegionEntity();
                                                regionList.add(emptyUp);
                                                regionList.add(entity);
                                            }
                                        }
                                    }

                                } else {
                                    // Other states read regionArray and replace regionList only
                                    // when regionBusNum is present and parses above zero;
                                    // otherwise the list is left as it was, and onEvent shows the
                                    // empty view if it is empty.
                                    if (jsonObject.has("regionArray")) {
                                        JSONArray regionArray = jsonObject.getJSONArray("regionArray");
                                        if (jsonObject.has("regionBusNum") && Integer.valueOf(jsonObject.getString("regionBusNum")) > 0) {
                                            regionList = gson.fromJson(regionArray.toString(), new TypeToken<List<RegionEntity>>() {
                                            }.getType());
                                        }
                                    }
                                }
                                // Posting the event hands the UI update to onEvent on the main
                                // thread.
                                EventBus.getDefault().post(new MessageEvent("region"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure still posts the event, so the screen switches to
                                // whatever regionList holds at that point.
                                EventBus.getDefault().post(new MessageEvent("region"));
                            }
                        } else if ("N0002".equals(State)) {
                            // N0002 and E0001 only log; no event is posted, so onEvent does not
                            // run for these replies.
                            LogUtils.e(TAG, "N0002---------返回数据为空");
                        } else if ("E0001".equals(State)) {
                            LogUtils.e(TAG, "E0001---------服务器异常");
                        } else if ("E0002".equals(State)) {
                            // E0002 is handed to showarndialog with this context and the
                            // application.
                            showarndialog(mContext, application);
                        }
                    }
                });
    }
}
