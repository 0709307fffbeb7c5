/*
 * Shows a four-tab monitoring screen made of a ViewPager with four fragments and four tab buttons.
 * The selected button is marked selected and plays a rotate-and-fade animation, and the previously
 * selected one plays the opposite rotation. A button touch and a page swipe both end in
 * moveViewpager through the page-change listener, and lasttab remembers which button to turn back.
 * onCreate also sizes the top button row from the screen width. It then requests the enterprise
 * and line list from the server, which fills the shared AppUtil.company_line_list.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.animation.CustomAnim;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.BaseDeptEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.BuslineFragment;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.RealmapFragment;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.RelpayFragment;
import cn.com.tordevia.nextbusee.fragment.virtualfragment.VedioFragment;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnTouchListener itself so one onTouch method serves all four tab buttons.
 */
public class MonitoringViewActivity extends BaseActivity implements View.OnTouchListener {
    private static final String TAG = MonitoringViewActivity.class.getName();
    /**
     * The buttons, pager and top row are filled by ButterKnife.bind, so they are null until
     * onCreate reaches that call.
     */
    Button vtBuslineBtn;
    Button vtRealmapBtn;
    Button vtVedioBtn;
    Button vtReplayBtn;
    ViewPager viewpager;
    LinearLayout line1top;

    private Context mContext;
    private NextBusApplication application;
    /**
     * Index 0-3 of the tab whose button is currently selected; starts at 0 to match vtBuslineBtn
     * being selected in onCreate.
     */
    private int lasttab = 0;
    /**
     * Lets the pre-draw listener read the button height on the first frame only, although the
     * listener stays registered for every frame.
     */
    boolean hasMeasured = false;
    /**
     * Rotation given to the newly selected button; roateXmin is its opposite and turns the
     * previously selected button back.
     */
    private float roateX = 2;
    private float roateXmin = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring_view);
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        ButterKnife.bind(this);
        mContext = this;
        setTopTitle(R.string.title_2);
        //设置动态布局
        int padding = DisplayTool.getInstance().getDisplayWidthDPSize();
        int virtualPx = getResources().getDimensionPixelSize(R.dimen.virtul_padding);
        int virtualPy = getResources().getDimensionPixelSize(R.dimen.virtul_padding_ly);
        // Column width in dp is the screen width less three virtul_padding and two
        // virtul_padding_ly, split four ways; for example 360 dp with paddings of 8 dp and 6 dp
        // gives (360 - 24 - 12) / 4 = 81 dp.
        float virtualP1 = (padding - DisplayTool.getInstance().convertPX2DP(virtualPx) * 3 - DisplayTool.getInstance().convertPX2DP(virtualPy) * 2) / 4;
        // The row height is that width in pixels times 13/9, multiplied before the integer
        // division: if 81 dp converts to 243 px, the height is 243 * 13 / 9 = 351 px.
        int newHeight = DisplayTool.getInstance().convertDP2PX(virtualP1) * 13 / 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.height = newHeight;
        line1top.setLayoutParams(params);
        /**
         * 在这里确保能首先获得组件的高度。
         */
        ViewTreeObserver viewTreeObserver = vtVedioBtn.getViewTreeObserver();
        // View sizes are zero until layout has run, so the height is read in a pre-draw callback
        // rather than here.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                    int height1 = vtVedioBtn.getHeight();
                    vtVedioBtn.getWidth();
                    LogUtils.e("》》》》》》》》》》》》》需要隐藏的布局高度", height1 + "" + ",height1:");

                }
                // Returning true lets the frame draw; false would cancel it.
                return true;
            }

        });
        vtBuslineBtn.setSelected(true);
        //注册监听
        vtBuslineBtn.setOnTouchListener(this);
        vtRealmapBtn.setOnTouchListener(this);
        vtVedioBtn.setOnTouchListener(this);
        vtReplayBtn.setOnTouchListener(this);
        // The adapter and listener are attached before setCurrentItem, and the first button's
        // selected animation is started directly on the next line.
        viewpager.setAdapter(new MyFragmentPagerAdaper(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
        btnAnim(vtBuslineBtn, roateX);
        //加载企业——线路
        baseDept();
    }

    /**
     * 选中状态的动画旋转
     */
    public void btnAnim(View view, float roateX) {
        // CustomAnim takes the rotation and runs with a 500 ms fade from 0.8 to 1.0 alpha in one
        // set that shares its interpolator; setFillAfter keeps the end state, so a button stays
        // turned until its next animation.
        CustomAnim mAnim = new CustomAnim();
        mAnim.setRotateX(roateX);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        mAlphaAnimation.setDuration(500);
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(mAnim);
        mAnimationSet.addAnimation(mAlphaAnimation);
        mAnimationSet.setFillAfter(true);
        view.startAnimation(mAnimationSet);
    }

    /**
     * Runs for each page selection. It first plays roateXmin on the button of lasttab, then
     * selects only the button for position, animates it with roateX and stores position. Going
     * from tab 0 to tab 2 turns vtBuslineBtn back with -2 and vtVedioBtn forward with 2. A
     * position outside 0-3 turns the old button back but selects none and keeps lasttab.
     */
    private void moveViewpager(int position) {
        if (lasttab == 0) {
            btnAnim(vtBuslineBtn, roateXmin);
        } else if (lasttab == 1) {
            btnAnim(vtRealmapBtn, roateXmin);
        } else if (lasttab == 2) {
            btnAnim(vtVedioBtn, roateXmin);
        } else if (lasttab == 3) {
            btnAnim(vtReplayBtn, roateXmin);
        }
        if (position == 0) {
            vtBuslineBtn.setSelected(true);
            vtRealmapBtn.setSelected(false);
            vtVedioBtn.setSelected(false);
            vtReplayBtn.setSelected(false);
            btnAnim(vtBuslineBtn, roateX);
            lasttab = 0;
        } else if (position == 1) {
            vtBuslineBtn.setSelected(false);
            vtRealmapBtn.setSelected(true);
            vtVedioBtn.setSelected(false);
            vtReplayBtn.setSelected(false);
            btnAnim(vtRealmapBtn,roateX);
            lasttab = 1;
        } else if (position == 2) {
            vtBuslineBtn.setSelected(false);
            vtRealmapBtn.setSelected(false);
            vtVedioBtn.setSelected(true);
            vtReplayBtn.setSelected(false);
            btnAnim(vtVedioBtn, roateX);
            lasttab = 2;
        } else if (position == 3) {
            vtBuslineBtn.setSelected(false);
            vtRealmapBtn.setSelected(false);
            vtVedioBtn.setSelected(false);
            vtReplayBtn.setSelected(true);
            btnAnim(vtReplayBtn, roateX);
            lasttab = 3;
        }

    }

    /**
     * Builds one fragment per tab in button order; FragmentPagerAdapter calls getItem only for
     * positions it has not yet created in the fragment manager.
     */
    private class MyFragmentPagerAdaper extends FragmentPagerAdapter {

        public MyFragmentPagerAdaper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Null would come only for positions outside 0-3, which getCount excludes.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = new BuslineFragment();
                    break;
                case 1:
                    f = new RealmapFragment();
                    break;
                case 2:
                    f = new VedioFragment();
                    break;
                case 3:
                    f = new RelpayFragment();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            moveViewpager(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Scrolls smoothly; the buttons are updated by the resulting onPageSelected, not here.
     */
    private void changeView(int desTab) {
        viewpager.setCurrentItem(desTab, true);
    }

    /**
     * Any touch event on a tab button, not only a tap, switches to its page, and returning true
     * consumes the event so the button's own click handling does not run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.vt_buslineBtn:
                changeView(0);
                break;
            case R.id.vt_realmapBtn:
                changeView(1);
                break;
            case R.id.vt_vedioBtn:
                changeView(2);
                break;
            case R.id.vt_replayBtn:
                changeView(3);
                break;

            default:
                break;
        }
        return true;
    }


    /**
     * 获取企业和线路信息
     */
    private void baseDept() {
        // User number, role number and token come from preferences; with the fixed cityNo they
        // form the data of a ParamsEntity named fms_baseDept, which is Gson-serialized, encrypted
        // by encrypt3DES and posted as the string body.
        String userNo = PreferencesUtils.getString(this, "USER_NO");//获取用户账号
        String roleNo = PreferencesUtils.getString(this, "ROLE_NO");//用户权限Code
        HashMap<String, String> data = new HashMap<>();
        data.put("userNo", userNo);
        data.put("roleNo", roleNo);
        data.put("cityNo", "411");
        String token = PreferencesUtils.getString(this, "TOKEN");
        data.put("token", token);
        ParamsEntity baseDeptParam = new ParamsEntity("fms_baseDept", data);
        String post_param = new Gson().toJson(baseDeptParam);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // satePaese extracts the status code; the switch handles four codes and
                        // ignores any other.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        switch (state) {
                            case "N0001":
                                Log.e("LoginActivity", "N0001---------请求成功");
                                // For N0001 the payload string from DataParse.parse is read as a
                                // JSON array of BaseDeptEntity.
                                String respons = (String) DataParse.parse(response);
                                try {
                                    JSONArray jsonArray = new JSONArray(respons);
                                    Log.e("data_decrypt", jsonArray.toString());
                                    // An empty array leaves the shared list as it was; otherwise
                                    // its contents are replaced, so other screens reading
                                    // AppUtil.company_line_list see the latest result.
                                    if (jsonArray.length() > 0) {
                                        Gson gson = new Gson();
                                        List<BaseDeptEntity> baseDeptEntityList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BaseDeptEntity>>() {
                                        }.getType());
                                        if (AppUtil.company_line_list != null){
                                            AppUtil.company_line_list.clear();
                                        }
                                        AppUtil.company_line_list.addAll(baseDeptEntityList);
                                        Log.e("company_line_list",baseDeptEntityList.toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "N0002":
                                Log.e(TAG, "N0002---------返回数据为空");
                                break;
                            case "E0001":
                                Log.e(TAG, "E0001---------服务器异常");
                                break;
                            case "E0002":
                                // E0002 is passed to showarndialog from BaseActivity.
                                showarndialog(mContext, application);
                                break;
                        }
                    }

                });
    }
}
