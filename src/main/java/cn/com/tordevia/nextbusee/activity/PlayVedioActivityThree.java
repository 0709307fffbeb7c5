/*
 * Plays live video from a bus recorder's cameras on a single SurfaceView, one chosen channel at a
 * time, and sends that channel's audio to an AudioTrack when asked. Once the storage permission is
 * settled, onCreate sends two encrypted POSTs: extTerminalState gets the device serial and logs in
 * through the static DvrNet, and videoMappingRelation fetches channel names and numbers, which
 * initData turns into per-slot name-to-channel maps before opening the chooser dialog. Confirming
 * a choice runs stopFirstf on the thread pool to stop every other playing channel, then handler
 * message 1 starts the chosen one with startPlay. mSuccessPlaySA is the shared per-channel state
 * (1 ready, 0 playing) that every start and stop method checks. Tapping the surface enlarges it
 * and enables sound, and back either shrinks it again or stops all channels and finishes.
 */
package cn.com.tordevia.nextbusee.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ExtTerminalStateEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.VideoMappingRelation;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ThreadPoolUtil;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.utils.Utils;

import com.bumptech.glide.Glide;
import com.dvr.avstream.AVStream;
import com.dvr.avstream.AudioTrackInterface;
import com.dvr.avstream.RealPlayInterface;
import com.dvr.net.AccInfo;
import com.dvr.net.AccelInfo;
import com.dvr.net.DvrNet;
import com.dvr.net.IOInfo;
import com.dvr.net.IRegisterIOTCListener;
import com.dvr.net.MultiplaybackInterface;
import com.dvr.net.OBDInfo;
import com.dvr.net.PBInfo;
import com.dvr.net.PluseInfo;
import com.dvr.net.PunchCardInfo;
import com.dvr.net.SensorInfo;
import com.dvr.net.SimpleGPSInfo;
import com.dvr.net.StateInfo;
import com.dvr.net.X6Info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdvr.BlackBox.BlackBoxAccelFrame;
import com.mdvr.BlackBox.BlackBoxAlarmFrame;
import com.mdvr.BlackBox.BlackBoxGpsFrame;
import com.mdvr.BlackBox.BlackBoxStateFrame;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVedioActivityThree extends BaseActivity implements MultiplaybackInterface, IRegisterIOTCListener {

    private static final String TAG = PlayVedioActivityThree.class.getName();
    /**
     * Static, so one device connection is shared by every instance of this activity. loginVedio
     * closes any previous handle before it makes a new one, onDestroy closes and clears it, and
     * goOnKeyDown uses its nullness to choose between stop-then-finish and an immediate finish.
     */
    public static DvrNet mDvrNet = null;
    private static final int REQUECT_CODE_SDCARD = 2;
    /**
     * Sizes every per-channel array below. Channel indices are the server's channel numbers minus
     * one, so those numbers must lie from 1 to 32.
     */
    private static final int MAX_CHANNEL_COUNT = 32;
    /**
     * One flag per cell of the 22-by-18 grid, which drawGrid reads as mMDArray[row * 22 + column];
     * 22 × 18 = 396.
     */
    private static final int MAX_MD_COUNT = 396;  //移动侦测22×18
    private static final String[] ANDROID_VERSIONS = {
            "视频1", "视频2", "视频3", "Froyo",
            "Gingerbread", "Honeycomb", "Ice Cream Sandwich", "Jelly Bean", "KitKat", "Lollipop", "Marshmallow"
    };

    /**
     * The single permission that hasCompleteLOCATION checks before the network requests are
     * allowed to start.
     */
    private static final String[] locationPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Audio is 8000 samples per second, mono, 16-bit PCM, so one second of sound is 8000 × 2 =
     * 16000 bytes. bufferSize is the platform's minimum AudioTrack buffer for exactly these
     * settings and sizes trackplayer.
     */
    private static final int sampleRateInHz = 8000;
    private static final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;//单声道
    private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//量化位数：采样精度
    private static final int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    LinearLayout Ly1;
    TextView channelTv1;
    RelativeLayout previewVideoParent;
    TextView whichtitleTv;
    Toolbar toolbarAll;
    TextView titleTv;
    Button toolbarRightBtn;
    ImageView gifIv;
    /**
     * Set when the loading animation is shown after a choice. The first usable frame clears it and
     * hides gifIv, so the hide is posted to the UI thread only once per choice.
     */
    private boolean isshowLoading;
    private NextBusApplication application;
    private String busNo;
    /**
     * Result of the last loginVedio; the toolbar's right button refuses to open the channel
     * chooser while this is false.
     */
    private boolean hasSuccessLogin;
    /**
     * Number of usable chooser slots: the server's channel count capped at selected.length (7). It
     * bounds the stop loops and stays 0 until initData runs.
     */
    private int openChannelNum = 0;
    /**
     * Play state per zero-based device channel: 1 means known and not playing, 0 means StartPlay
     * succeeded. SparseIntArray.get returns 0 for a missing key, which is why the stop and volume
     * checks test indexOfKey first.
     */
    private SparseIntArray mSuccessPlaySA = new SparseIntArray();
    /**
     * Whether audio is wanted for a channel; InputAudioData writes samples only while the entry
     * for mapWhich is true.
     */
    private Map<Integer, Boolean> isPlayVolum = new HashMap();
    /**
     * Per-channel stream, bitmap and RGB_565 pixel buffer, all indexed by the zero-based device
     * channel.
     */
    public AVStream[] mAVStream = new AVStream[MAX_CHANNEL_COUNT];
    public Bitmap[] VideoBlt = new Bitmap[MAX_CHANNEL_COUNT];
    public byte[][] mPixel = new byte[MAX_CHANNEL_COUNT][];
    /**
     * Size of the most recent frame from any channel. SimpleDraw sizes bitmaps and scaling by
     * these, not by its own width and height arguments.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    public SurfaceView mSurfaceView1;
    /**
     * One flag per chooser item. singleChoice clears the others on each tap, so at most one is
     * true and the handler starts at most one channel.
     */
    private boolean[] selected = {false, false, false, false, false, false, false};
    /**
     * Display names per slot. Only the first seven appear in the chooser, and slots the server
     * didn't fill keep the empty strings set in onCreate.
     */
    private String[] selectedChannelName = new String[12];
    /**
     * Views over mPixel that copyPixelsFromBuffer reads. Each is wrapped again whenever its mPixel
     * array is replaced, so it always covers the latest frame data.
     */
    public ByteBuffer[] bytebuffer = new ByteBuffer[MAX_CHANNEL_COUNT];
    public Paint mbgPaint;
    public Paint mfgPaint;
    /**
     * Boxed flags that start out null. drawGrid draws an inset green cell where a flag is true and
     * a gray outline where it is false.
     */
    public Boolean[] mMDArray = new Boolean[MAX_MD_COUNT];
    private String channel1;
    private String channel2;
    private String channel3;
    private String channel4;
    private String channel5;
    private String channel6;
    private String channel7;
    // 0 是channel1,
    private int mapWhich = -1;
    /**
     * One map per chooser slot, from the slot's name to its zero-based device channel as a string.
     * onCreate fills 12 placeholders, and initData rebuilds exactly openChannelNum entries.
     */
    private List<HashMap<String, String>> listVideoMap = new ArrayList<HashMap<String, String>>();
    /**
     * True while the surface is enlarged after a tap. Frame callbacks then draw only the channel
     * in mapWhich, and back first returns to the normal layout.
     */
    private boolean hasFirstClickSV = false;
    private List<VideoMappingRelation> videoMappingRelationList = new ArrayList<>();
    /**
     * Blocking stream shutdown runs on this pool so the UI thread stays responsive while the
     * waiting dialog shows.
     */
    private ExecutorService service = ThreadPoolUtil.getThreadPool();
    private Context mContext;
    /**
     * Becomes true only after a rotation to landscape while enlarged; goOnKeyDown ignores back in
     * that state.
     */
    private boolean isFullscreen = false;
    /**
     * One params object reused for the surface; every layout change mutates it and applies it
     * again with setLayoutParams.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /*屏幕宽、高*/
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Login parameters passed to GetDeviceHandle; serial is replaced by the device id from
     * extTerminalState before loginVedio runs.
     */
    private String regserverip = Utils.getContext().getString(R.string.dvr_server_ip);
    private int regserverport = 5556;
    private String transserverip = Utils.getContext().getString(R.string.dvr_server_ip);
    private int transserverport = 17891;
    private int nLinkType = 124;//登录类型
    private String serial = "0088001253";
    private String username = "admin";
    private String password = "YOUR_DVR_PASSWORD";
    private TextView tvState;
    private ProgressDialog waitingDialog;
    private int marignInt = 0;
    /**
     * Prefix for the waiting dialog's title, to which stopPlay appends "(k/n)" progress.
     */
    private String isClosingStr = "";
    /**
     * Item preselected when the chooser reopens; -1 shows nothing checked.
     */
    private int checkItem = -1;
    //视频画面回调
    public RealPlayInterface mRealPlayInterface = new RealPlayInterface() {

        @Override
        public void RealPlayRGBFrame(int nChannel, byte[] pImageBuffer, int nWidth, int nHeight) {

            // A zero dimension would make a zero-sized bitmap in SimpleDraw, so such frames are
            // dropped.
            if (null == pImageBuffer || nWidth == 0 || nHeight == 0) {
                LogUtils.i(TAG, "[RealPlayInterface] nWidth = " + nWidth + "nHeight =" + nHeight);
                return;
            }

            // RGB_565 uses 2 bytes per pixel, so a 704 × 576 frame needs 704 × 576 × 2 = 810,816
            // bytes. The buffer is replaced only when it is too small, so a later smaller frame
            // reuses the larger array.
            int length = nWidth * nHeight * 2;
            if (mPixel[nChannel] == null) {
                mPixel[nChannel] = new byte[length];
                bytebuffer[nChannel] = ByteBuffer.wrap(mPixel[nChannel]);
            } else if (mPixel[nChannel].length < length) {
                mPixel[nChannel] = new byte[length];
                bytebuffer[nChannel] = ByteBuffer.wrap(mPixel[nChannel]);
            }

            // These fields are shared across channels, so the last frame from any channel decides
            // the bitmap size SimpleDraw uses.
            if (mWidth != nWidth || mHeight != nHeight) {
                mWidth = nWidth;
                mHeight = nHeight;
            }

            if (pImageBuffer.length == 0) {
                return;
            }

            //隐藏gif
            if (isshowLoading) {
                // Cleared before posting so that later frames, which arrive on the stream's
                // thread, don't post the same view change again; view changes must run on the UI
                // thread.
                isshowLoading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gifIv.setVisibility(View.GONE);
                    }
                });
            }

            // If the incoming array is shorter than width × height × 2, arraycopy throws before
            // copying anything. The sizes are logged, and the buffer's previous contents are
            // drawn.
            try {
                System.arraycopy(pImageBuffer, 0, mPixel[nChannel], 0, length);
            } catch (IndexOutOfBoundsException e) {
                LogUtils.i(TAG, "[RealPlayInterface] nWidth = " + nWidth + "nHeight =" + nHeight);
                LogUtils.i(TAG, "[RealPlayInterface] data.length = " + pImageBuffer.length + "mPixel.length = " + mPixel.length);
            }
            // Enlarged mode draws only the chosen channel; otherwise every channel that sends
            // frames draws onto the same surface.
            if (hasFirstClickSV) {
                LogUtils.i(TAG, "---------------[RealPlayInterface]" + nChannel + "nWidth = " + nWidth + "nHeight =" + nHeight);
                if (nChannel < MAX_CHANNEL_COUNT) {
                    if (mapWhich == nChannel) {
                        startTask(mSurfaceView1, nChannel, nWidth, nHeight, mPixel[mapWhich]);
                    }
                }
            } else {        //两个以上画面
                LogUtils.i(TAG, "[RealPlayInterface]" + nChannel + "nWidth = " + nWidth + "nHeight =" + nHeight);
                if (nChannel < MAX_CHANNEL_COUNT) {
                    startTask(mSurfaceView1, nChannel, nWidth, nHeight, mPixel[nChannel]);
                }
            }
        }
    };
    //声音数据回调
    public AudioTrackInterface mAudioTrackInterface = new AudioTrackInterface() {

        @Override
        public void InputAudioData(int nChannel, byte[] pBuff, int nLength) {
            // Drops audio until trackplayer exists and is initialized, and drops empty chunks.
            if (null == pBuff || nLength == 0 || null == trackplayer) {
                return;
            }

            if (trackplayer.getState() != AudioTrack.STATE_INITIALIZED) {
                return;
            }

            // containsKey is checked first so that get never returns null for unboxing. With
            // mapWhich at -1 or muted, nothing is written.
            if (null == isPlayVolum || !isPlayVolum.containsKey(mapWhich) || !isPlayVolum.get(mapWhich)) {
                return;
            }
            // Only the chosen channel's samples reach the speaker, written to the track in stream
            // mode.
            if (nChannel == mapWhich) {
                trackplayer.write(pBuff, 0, nLength);
            }
        }
    };

    /**
     * A single output shared by all channels; startPlay calls play(), and onDestroy stops and
     * releases it.
     */
    private AudioTrack trackplayer = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
            audioFormat, bufferSize, AudioTrack.MODE_STREAM);

    /**
     * Created with the constructing thread's looper, so handleMessage runs on the UI thread.
     * stopFirstf sends message 1 from the pool once its stops are done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {    //弹窗消失
                // The isFinishing check keeps the dialog from being touched while the activity is
                // going away.
                if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) (PlayVedioActivityThree.this.mContext)).isFinishing()) {
                    waitingDialog.dismiss();
                }
                for (int i = 0; i < selected.length; i++) {
                    // The empty-name test runs before listVideoMap.get. Slots beyond
                    // openChannelNum have empty names, so they never index the list, which holds
                    // only openChannelNum entries.
                    if (selected[i] && !TextUtils.isEmpty(selectedChannelName[i])) {
                        HashMap<String, String> listHashMap = listVideoMap.get(i);
                        String channel = listHashMap.get(selectedChannelName[i]);
                        if (!TextUtils.isEmpty(channel)) {
                            // The stored value is already zero-based; for example, server channel
                            // number "3" was stored as "2" by initData.
                            int nchannel = Integer.valueOf(channel);
                            startPlay(nchannel);
                        }
                    }
                }

            }
        }
    };

    //=================以下是生命周期=====================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vedio_new_three);
        // Drops the window's background drawable, so only the layout's own backgrounds are
        // painted.
        getWindow().setBackgroundDrawable(null);
        application = (NextBusApplication) getApplication();
        // Registers this activity in the application-wide activity list.
        application.activities_List.add(this);
        ButterKnife.bind(this);
        mContext = this;
        // Portrait stays locked until the surface is enlarged, when goOneSurfaceView switches to
        // sensor orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定为竖向
        busNo = PreferencesUtils.getString(PlayVedioActivityThree.this, "BUS_NO");
        // The total horizontal margin is six times the dimension resource; it is subtracted from
        // the screen width below.
        marignInt = (int) (getResources().getDimension(R.dimen.vedio_space_margin) * 6);

        //设置title、工具栏
        intiToorbar();

        mSurfaceView1 = (SurfaceView) findViewById(R.id.surfaceview1);
        // The channel label row and title stay hidden until a channel is confirmed in the chooser.
        Ly1.setVisibility(View.INVISIBLE);
        whichtitleTv.setVisibility(View.INVISIBLE);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String companyLinePlate = bundle.getString("companyLinePlate");
            whichtitleTv.setText(companyLinePlate);
        }
        // The closed-state icon; startPlay switches to the open icon once StartPlay returns 0.
        drawIconLeft(R.drawable.vedio_close, channelTv1);
        channelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));

        gifIv.setVisibility(View.GONE);     //隐藏gif图标

        // Screen size is read once here, in portrait, and onConfigurationChanged later swaps it
        // for landscape.
        screenWidth = DisplayTool.getInstance().getScreenWidth();
        screenHeight = DisplayTool.getInstance().getScreenHeight();

        // A 16:9 box inside the margins. On a 1080 px wide screen with a 10 px margin dimension,
        // width = 1080 − 60 = 1020 and height = 1020 × 9 / 16 = 573 after integer division.
        layoutParams.width = screenWidth - marignInt;
        layoutParams.height = layoutParams.width * 9 / 16;
        layoutParams.gravity = Gravity.CENTER;
        mSurfaceView1.setOnClickListener(new ONclickListen());
        mSurfaceView1.setClickable(true);
        // Puts the surface above the window so other views don't cover the video.
        mSurfaceView1.setZOrderOnTop(true);                    //防止重叠
        mSurfaceView1.setLayoutParams(layoutParams);

        channel1 = getString(R.string.channel11);
        channel2 = getString(R.string.channel21);
        channel3 = getString(R.string.channel31);
        channel4 = getString(R.string.channel41);
        channel5 = getString(R.string.channel51);
        channel6 = getString(R.string.channel61);
        channel7 = getString(R.string.channel71);
        // Seven empty names, one per chooser item, until initData fills them from the server.
        selectedChannelName[0] = "";
        selectedChannelName[1] = "";
        selectedChannelName[2] = "";
        selectedChannelName[3] = "";
        selectedChannelName[4] = "";
        selectedChannelName[5] = "";
        selectedChannelName[6] = "";
        // Loops over all 12 slots. Slots 7 to 11 are still null, and HashMap accepts a null key,
        // so each slot maps its name to its own index as a placeholder.
        for (int i = 0; i < selectedChannelName.length; i++) {
            String s = selectedChannelName[i];
            HashMap<String, String> map = new HashMap<>();
            map.put(s, String.valueOf(i));
            listVideoMap.add(map);
        }

        // Below Android 6.0 permissions are granted at install, so both requests start at once;
        // otherwise they wait for the storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            extTerminalState();
            videoMappingRelation(busNo);
        } else {
            if (!hasCompleteLOCATION()) {
                getPermisson();
            } else {
                extTerminalState();
                videoMappingRelation(busNo);
            }
        }
    }

    /**
     * Shows the permission dialog for external storage, and closing it shows the dialog again.
     * Only onFinish starts the two network requests, so nothing loads until the user has gone
     * through the request.
     */
    private void getPermisson() {
        List<PermissionItem> list = new ArrayList<>();
        list.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_storage), R.drawable.permission_ic_storage));

        HiPermission.create(mContext)
                .title(this.getString(R.string.mypermission_title))
                .permissions(list)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.permissionColorGreen, getTheme()))
                .msg(this.getString(R.string.mypermission_msg))
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {

                    @Override
                    public void onClose() {
                        Log.i(TAG, "onClose");
                        getPermisson();
                    }

                    @Override
                    public void onFinish() {
                        extTerminalState();
                        videoMappingRelation(busNo);
                    }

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

    //初始化Toolbar
    private void intiToorbar() {
        // Sets the title and a 30 dp square right button. Its listener ignores rapid repeat taps
        // and opens the chooser only after a successful login with a non-empty channel list;
        // otherwise it shows a toast. The navigation icon goes through goOnKeyDown, like the
        // hardware back key.
        setTopTitle(R.string.vedio_title);
        ViewGroup.LayoutParams params = toolbarRightBtn.getLayoutParams();
        params.height = DisplayTool.getInstance().convertDP2PX(30);
        params.width = DisplayTool.getInstance().convertDP2PX(30);
        toolbarRightBtn.setLayoutParams(params);
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_vedio_right);
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (hasSuccessLogin) {
                    if (null == videoMappingRelationList || videoMappingRelationList.size() <= 0) {
                        ToastUtils.show(R.string.play_message);
                    } else {
                        singleChoice();
                    }
                } else {
                    ToastUtils.show(R.string.vedio_login_failed);
                }
            }
        });
        toolbarAll.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOnKeyDown();
            }
        });
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
     * set to its minimum size.
     */
    private void drawIconLeft(int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shows the seven slot names as a single-choice list, and empty names appear as blank rows
     * that can still be picked. Back and outside taps don't close it. Tapping an item only updates
     * selected and checkItem, and those changes stay even if the dialog is cancelled.
     */
    private void singleChoice() {
        final String[] items = {selectedChannelName[0], selectedChannelName[1], selectedChannelName[2],
                selectedChannelName[3], selectedChannelName[4], selectedChannelName[5], selectedChannelName[6]};
        AlertDialog.Builder singleDialog = new AlertDialog.Builder(this);
        singleDialog.setTitle(R.string.vedio_select);
        singleDialog.setIcon(R.mipmap.appicon);
        singleDialog.setCancelable(false);      //点击外面不会取消弹窗
        singleDialog.setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //0 是channel1
                for (int i = 0; i < selected.length; i++) {
                    if (i != which)
                        selected[i] = false;
                }
                selected[which] = true;
                checkItem = which;
            }
        });
        singleDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming shows the label row, maps the selected slot's name to its zero-based
                // channel as mapWhich and puts the name in the label. A slot with an empty name
                // leaves mapWhich unchanged.
                Ly1.setVisibility(View.VISIBLE);
                whichtitleTv.setVisibility(View.VISIBLE);
                isClosingStr = getString(R.string.play_pro_wait_close);
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        String stringVal = items[i];
                        if (!TextUtils.isEmpty(stringVal)) {
                            HashMap<String, String> listHashMap = listVideoMap.get(i);
                            if (listHashMap.containsKey(stringVal)) {
                                String channel = listHashMap.get(stringVal);
                                if (!TextUtils.isEmpty(channel)) {
                                    int nchannel = Integer.valueOf(channel);
                                    mapWhich = nchannel;
                                    channelTv1.setText(stringVal);
                                }
                            } else continue;
                        }
                    }
                }

                // The loading animation stays until the first frame reaches RealPlayRGBFrame.
                // closeBeforeOpen then stops the other channels and starts this one.
                gifIv.setVisibility(View.VISIBLE);
                isshowLoading = true;
                Glide.with(mContext).load(R.drawable.loading).into(gifIv);

                closeBeforeOpen();
            }
        });

        singleDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = singleDialog.create();
        alertDialog.show();

    }

    //检查权限
    private boolean hasCompleteLOCATION() {
        // Returns false at the first permission that isn't granted, and true when every entry in
        // locationPermission is granted.
        PackageManager pm = mContext.getPackageManager();
        for (String locationPermission : locationPermission) {
            boolean hasPermission = (pm.checkPermission(locationPermission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {   //只要有其中一个权限没有通过
                return false;
            }
        }

        return true;
    }

    /**
     * Logs in, then marks slots 0 to openChannelNum − 1 as ready. Both network requests run at the
     * same time, so openChannelNum may still be 0 here and the loop adds nothing; initData marks
     * each mapped channel ready on its own.
     */
    public void requestSdcardSuccess() {
        loginVedio();
        for (int i = 0; i < openChannelNum; i++) {
            mSuccessPlaySA.append(i, 1);
        }
        if (!hasSuccessLogin) {
            LogUtils.e(TAG, "------------requestSdcardSuccess：登录失败--------------");
        }
    }

    /**
     * Builds the request envelope: the parameters are wrapped with the service name in
     * ParamsEntity, turned into JSON by Gson, 3DES-encrypted by CryptValiUtil and posted as the
     * body. The session token and user number come from preferences.
     */
    private void extTerminalState() {
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> param = new HashMap<>();
        param.put("userNo", userNo);
        param.put("busNo", busNo);
        param.put("cityNo", "411");
        param.put("token", PreferencesUtils.getString(this, "TOKEN"));

        ParamsEntity paramsEntity = new ParamsEntity("fms_extTerminalState", param);                //传递的是对象
        String post_param = new Gson().toJson(paramsEntity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "extCurrentStateVirtual----post_des:" + post_des);

        OkHttpUtils.postString()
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
                        String s = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + s);
                        String data_decrypt;
                        // "N0001" means success. DataParse.parse decrypts the data, and its prdtid
                        // becomes the serial used by loginVedio. A null id shows a toast and skips
                        // login.
                        if ("N0001".equals(s)) {
                            LogUtils.e(TAG, "N0001---------请求成功");
                            JSONObject jsonObject;
                            try {
                                data_decrypt = (String) DataParse.parse(response);
                                jsonObject = new JSONObject(data_decrypt);
                                LogUtils.e(TAG, "-------------data_decrypt:" + jsonObject.toString());
                                Gson gson = new Gson();
                                ExtTerminalStateEntity mCurrentStateEntity = gson.fromJson(jsonObject.toString(), ExtTerminalStateEntity.class);
                                serial = mCurrentStateEntity.getPrdtid();
                                if (null != serial) {
                                    requestSdcardSuccess();
                                } else {
                                    ToastUtils.show(R.string.vir_vedioid);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("E0002".equals(s)) {
                            showarndialog(mContext, application);
                        }
                    }
                });
    }


    /**
     * Shows an untitled waiting dialog on the UI thread, then stops the other channels on the
     * pool. stopFirstf's message 1 later dismisses the dialog and starts the chosen channel.
     */
    private void closeBeforeOpen() {
        showWaitingDialogButNOTitle();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                stopFirstf();

            }
        };

        service.submit(runnable);
    }

    //手机端的返回键
    private void goOnKeyDown() {
        // Shared by the toolbar navigation icon and the hardware back key, with rapid repeats
        // ignored. If enlarged in portrait, it shrinks back and mutes the chosen channel. If
        // enlarged in landscape, it does nothing, so the user must rotate back first. Otherwise it
        // stops playback and finishes.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        //如果仍然是竖屏
        if (hasFirstClickSV && !isFullscreen) {
            returnLayout(0);
            closeVolumn(mapWhich);
            hasFirstClickSV = false;
        } else if (isFullscreen && hasFirstClickSV) {       //全屏时不处理

        } //竖直方向
        else {
            // With a device connection, every selected flag is cleared first, because stopPlay
            // skips selected slots. The stops then run on the pool, and the activity finishes on
            // the UI thread once they return.
            if (null != mDvrNet) {
                isClosingStr = getString(R.string.play_pro_close);
                showWaitingDialog();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < openChannelNum; i++) {
                            selected[i] = false;
                        }
                        stopPlay();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) (PlayVedioActivityThree.this.mContext)).isFinishing()) {
                                    waitingDialog.dismiss();
                                }
                                finish();
                            }
                        });
                    }
                };
                service.submit(runnable);
            } else {        //急速返回
                finish();
            }
        }
    }

    /**
     * Creates a new titled, indeterminate dialog that back can cancel but an outside tap can't.
     * Any previous dialog object is only dereferenced here. stopPlay later rewrites the title with
     * progress.
     */
    private void showWaitingDialog() {
        if (waitingDialog != null && !((Activity) (PlayVedioActivityThree.this.mContext)).isFinishing()) {
            waitingDialog = null;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle(R.string.play_pro_wait_close);
        waitingDialog.setMessage(getString(R.string.play_pro_wating));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(true);
        waitingDialog.show();
    }

    /**
     * The same dialog without a title, shown by closeBeforeOpen and dismissed by handler message
     * 1.
     */
    private void showWaitingDialogButNOTitle() {
        if (waitingDialog != null && !((Activity) (PlayVedioActivityThree.this.mContext)).isFinishing()) {
            waitingDialog = null;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setMessage(getString(R.string.play_pro_wating));
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(true);
        waitingDialog.show();
    }

    /**
     * Undoes goOneSurfaceView: portrait lock, the margin-inset 16:9 size from onCreate, dark
     * label, colored toolbar with its right button. It also clears hasFirstClickSV, so the next
     * tap on the surface enlarges it again.
     */
    private void returnLayout(int nChannel) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定为竖向
        layoutParams.width = screenWidth - marignInt;
        layoutParams.height = layoutParams.width * 9 / 16;
        mSurfaceView1.setLayoutParams(layoutParams);
        channelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        toolbarAll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        toolbarRightBtn.setVisibility(View.VISIBLE);
        hasFirstClickSV = false;
        previewVideoParent.setGravity(Gravity.CENTER);
        previewVideoParent.setBackgroundResource(R.color.page_background);
        whichtitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Enlarges the surface to the full screen width at 16:9 (a 1080 px width gives 1080 × 9 / 16 =
     * 607 px height) on a dark background, and lets the sensor rotate the screen, which leads to
     * onConfigurationChanged. The right button is hidden so the chooser can't open while enlarged.
     */
    private void goOneSurfaceView(int nChannel) {
        hasFirstClickSV = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); //跟随传感器方向
        layoutParams.width = screenWidth;
        layoutParams.height = layoutParams.width * 9 / 16;
        mSurfaceView1.setLayoutParams(layoutParams);
        channelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        toolbarAll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        toolbarRightBtn.setVisibility(View.INVISIBLE);
        previewVideoParent.setGravity(Gravity.CENTER);
        previewVideoParent.setBackgroundResource(R.color.black);
        whichtitleTv.setVisibility(View.INVISIBLE);

    }

    /**
     * Acts only while enlarged. Landscape swaps the portrait screen sizes read in onCreate, so a
     * 1080 × 1920 screen gives a 1920 × 1080 surface; it also hides the status bar and toolbar and
     * sets isFullscreen. Portrait restores the full-width 16:9 size and the toolbar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            if (hasFirstClickSV) {
                isFullscreen = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                layoutParams.width = screenWidth;
                layoutParams.height = layoutParams.width * 9 / 16;
                toolbarAll.setVisibility(View.VISIBLE);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            if (hasFirstClickSV) {
                isFullscreen = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏
                layoutParams.width = screenHeight;
                layoutParams.height = screenWidth;
                layoutParams.gravity = Gravity.CENTER;
                toolbarAll.setVisibility(View.GONE);
            }
        }
        if (hasFirstClickSV)
            mSurfaceView1.setLayoutParams(layoutParams);

    }

    //1打开声音
    private void setVolumn(int nChannel) {
        // Enables sound only for a channel in state 0 (playing). indexOfKey guards against the
        // default 0 that get returns for an unknown key, such as mapWhich at -1.
        if (mSuccessPlaySA.indexOfKey(nChannel) >= 0 && mSuccessPlaySA.get(nChannel) == 0) {
            LogUtils.e("----------", "播放声音");
            isPlayVolum.put(nChannel, true);
        }

    }

    //2关闭声音
    private void closeVolumn(int nChannel) {
        // Mutes unconditionally, adding the entry if it is absent.
        LogUtils.e("----------", "停止声音");
        isPlayVolum.put(nChannel, false);
    }

    /**
     * Draws the frame once right away and returns a runnable that repeats the same draw with the
     * same arguments when run.
     */
    private Runnable startDrawSurfaceView(final SurfaceView surfaceview, final int nChannel, final int nWidth, final int nHeight, final byte[] data) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SimpleDraw(surfaceview, nChannel, nWidth, nHeight, data);
            }
        };
        SimpleDraw(surfaceview, nChannel, nWidth, nHeight, data);
        return runnable;
    }

    /**
     * Draws on the caller's thread, which for frame callbacks is the stream's thread; a
     * SurfaceHolder canvas may be locked off the UI thread.
     */
    private void startTask(SurfaceView surfaceview, final int nChannel, final int nWidth, final int nHeight, final byte[] data) {
        SimpleDraw(surfaceview, nChannel, nWidth, nHeight, data);
    }

    /**
     * Playback frames: only channel 0 is handled, into slot 0's buffers, with the same sizing as
     * RealPlayRGBFrame (width × height × 2 bytes). It is drawn only when at least one mapped slot
     * exists, since 0 < openChannelNum must hold.
     */
    @Override
    public void MultiplayCallback(int nUserID, int nChannel, int nFrameType, byte[] data, int nWidth, int nHeight, int nFrameRate) {
        LogUtils.i(TAG, "MultiplayCallback: nChannel = " + nChannel + " nFrameType =" + nFrameType);
        if (nChannel != 0) {        //多路回放，只显示一路
            return;
        }
        if (null == data || nWidth == 0 || nHeight == 0) {
            LogUtils.i(TAG, "MultiplayCallback: nWidth = " + nWidth + "nHeight =" + nHeight);
            return;
        }
        int length = nWidth * nHeight * 2;
        if (mPixel[0] == null) {
            mPixel[0] = new byte[length];
            bytebuffer[0] = ByteBuffer.wrap(mPixel[0]);
        } else if (mPixel[0].length < length) {
            mPixel[0] = new byte[length];
            bytebuffer[0] = ByteBuffer.wrap(mPixel[0]);
        }
        if (mWidth != nWidth || mHeight != nHeight) {
            mWidth = nWidth;
            mHeight = nHeight;
        }
        if (data.length == 0) {
            return;
        }
        try {
            System.arraycopy(data, 0, mPixel[0], 0, length);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.i(TAG, "MultiplayCallback: nWidth = " + nWidth + "nHeight =" + nHeight);
            LogUtils.i(TAG, "MultiplayCallback: data.length = " + data.length + "mPixel.length = " + mPixel.length);
        }
        if (nChannel < openChannelNum) {
            startTask(mSurfaceView1, nChannel, nWidth, nHeight, mPixel[nChannel]);
        }
    }

    /**
     * Synchronized on the activity, so frames from different channel threads draw one at a time
     * into the shared bitmaps and surface. The bitmap is recreated when mWidth or mHeight change,
     * then filled from the channel's buffer.
     */
    private synchronized void SimpleDraw(SurfaceView surfaceview, int nChannel, int nWidth, int nHeight, byte[] data) {
        Log.v(TAG, "[SimpleDraw]nWidth = " + nWidth + "nHeight =" + nHeight);

        if (VideoBlt[nChannel] == null) {
            VideoBlt[nChannel] = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        } else {
            if (VideoBlt[nChannel].getWidth() != mWidth || VideoBlt[nChannel].getHeight() != mHeight) {
                VideoBlt[nChannel] = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            }
        }

        if (bytebuffer == null) {
            bytebuffer[nChannel] = ByteBuffer.wrap(data);
        }

        if (VideoBlt != null) {
            // copyPixelsFromBuffer advances the buffer's position, so without the rewind the next
            // frame would start reading at the end of the buffer.
            bytebuffer[nChannel].rewind();
            VideoBlt[nChannel].copyPixelsFromBuffer(bytebuffer[nChannel]);
        }

        //调整屏幕尺寸以合适的尺寸显示
        float scaleratio = 1;
        float offsetXpixel = 0;
        Matrix matrix = new Matrix();
        // A surface wider than it is tall is fitted to its height and centred horizontally. A 1020
        // × 573 surface and a 704 × 576 frame give scale 573 / 576 ≈ 0.995, a scaled width of ≈
        // 700 and an offset of (1020 − 700) / 2 ≈ 160 px. Otherwise the frame is scaled to the
        // surface width.
        if (surfaceview.getHeight() < surfaceview.getWidth()) {
            scaleratio = (float) surfaceview.getHeight() / (float) mHeight;
            offsetXpixel = (surfaceview.getWidth() - mWidth * scaleratio) / 2;
        } else {
            scaleratio = (float) surfaceview.getWidth() / (float) mWidth;
            offsetXpixel = (surfaceview.getHeight() - mHeight * scaleratio) / 2;
        }
        matrix.postScale(scaleratio, scaleratio);
        matrix.postTranslate(offsetXpixel, 0);
        matrix.postScale(1, 1);

        //利用Canvas显示图形
        Canvas canvas = surfaceview.getHolder().lockCanvas();
        // The canvas is cleared first so the margins beside the scaled frame don't keep old
        // pixels. lockCanvas returns null while the surface isn't ready, and then nothing is drawn
        // or posted.
        if (VideoBlt != null && canvas != null) {
            canvas.drawColor(-16777216);
            canvas.drawBitmap(VideoBlt[nChannel], matrix, null);
        }
        if (canvas != null) {
            surfaceview.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    //主要解决还没有播放到第一帧时用背景色刷新屏幕
    private void drawSur_whenvedioisnnull(SurfaceView surfaceview) {
        //调整屏幕尺寸以合适的尺寸显示
        float scaleratio = 1;
        // Clears the surface without drawing a frame. stopFirstf posts it to the UI thread after
        // stopping a channel, so that channel's last frame disappears.
        float offsetXpixel = 0;
        Matrix matrix = new Matrix();
        if (surfaceview.getHeight() < surfaceview.getWidth()) {
            scaleratio = (float) surfaceview.getHeight() / (float) mHeight;
            offsetXpixel = (surfaceview.getWidth() - mWidth * scaleratio) / 2;
        } else {
            scaleratio = (float) surfaceview.getWidth() / (float) mWidth;
            offsetXpixel = (surfaceview.getHeight() - mHeight * scaleratio) / 2;
        }
        matrix.postScale(scaleratio, scaleratio);
        matrix.postTranslate(offsetXpixel, 0);
        matrix.postScale(1, 1);

        //利用Canvas显示图形
        Canvas canvas = surfaceview.getHolder().lockCanvas();
        if (VideoBlt != null && canvas != null) {
            canvas.drawColor(-16777216);
        }
        if (canvas != null) {
            surfaceview.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    //绘制网格
    public void drawGrid(Canvas canvas) {
        // The paints are created once and reused on every call.
        if (mbgPaint == null) {
            mbgPaint = new Paint();
            mbgPaint.setColor(Color.DKGRAY);
            mbgPaint.setStyle(Paint.Style.STROKE);
            mbgPaint.setStrokeWidth(2);
        }

        if (mfgPaint == null) {
            mfgPaint = new Paint();
            mfgPaint.setColor(Color.GREEN);
            mfgPaint.setStyle(Paint.Style.STROKE);
            mfgPaint.setStrokeWidth(1);
        }
        //计算显示区域尺寸
        int scanWidth = mSurfaceView1.getWidth();
        // Cell sizes are rounded up so that 22 columns and 18 rows cover the whole surface. A
        // width of 1020 gives (1020 + 21) / 22 = 47 px per column, and 22 × 47 = 1034 ≥ 1020; a
        // height of 573 gives (573 + 17) / 18 = 32 px per row.
        int fgWidth = scanWidth + 21;
        fgWidth /= 22;

        int scanHeight = mSurfaceView1.getHeight();
        int fgHeight = scanHeight + 17;
        fgHeight /= 18;

        for (int i = 0; i < 18; i++) {
            for (int j = 0; j < 22; j++) {
                RectF rt = new RectF((float) j * fgWidth, (float) i * fgHeight,
                        (float) (j + 1) * fgWidth, (float) (i + 1) * fgHeight);

                if (mMDArray[i * 22 + j] == false) {
                    canvas.drawRect(rt, mbgPaint);
                } else {
                    // Set cells shrink by 2 px on each side, so the green box sits inside the gray
                    // cell border.
                    rt.left += 2;
                    rt.right -= 2;
                    rt.top += 2;
                    rt.bottom -= 2;
                    canvas.drawRect(rt, mfgPaint);
                }
            }
        }
    }

    /**
     * Always builds a fresh DvrNet, closing any previous one, and registers this activity as its
     * listener before connecting. A non-null map from GetDeviceHandle counts as a successful
     * login; a null one shows a failure toast.
     */
    private void loginVedio() {
        if (null != mDvrNet) {
            mDvrNet.CloseDeviceHandle();
            mDvrNet = null;
        }
        if (null == mDvrNet) {
            mDvrNet = new DvrNet();
        }
        mDvrNet.registerIOTCListener(this);

        Map strMap = mDvrNet.GetDeviceHandle(regserverip, regserverport, transserverip, transserverport, nLinkType, serial, username, password);
        if (strMap != null) {
            hasSuccessLogin = true;
            LogUtils.e(TAG, "strMap = " + strMap.size());
            LogUtils.e(TAG, "------登录成功-----------");
        } else {
            LogUtils.e(TAG, "------登录失败-----------");
            hasSuccessLogin = false;
            ToastUtils.show(R.string.vedio_login_failed);
        }
    }

    /**
     * Acts only on a channel in state 1. The first time, it creates the AVStream, sets the audio
     * callback, starts trackplayer, opens the stream for the channel, sets the video callback and
     * calls StartPlay. A 0 result marks the channel playing (state 0) and shows the open icon; any
     * other result keeps it at 1. Either way, the stream is then attached to the device connection
     * and live transfer starts.
     */
    private void startPlay(int nChannel) {
        if (mDvrNet == null) {
            return;
        }
        if (mSuccessPlaySA.get(nChannel) == 1) {
            if (mAVStream[nChannel] == null) {
                mAVStream[nChannel] = new AVStream();
                mAVStream[nChannel].SetAudioInterface(mAudioTrackInterface);
                trackplayer.play();
                mAVStream[nChannel].GetHandle(nChannel);
                mAVStream[nChannel].SetVideoInterface(mRealPlayInterface);
                int ret = mAVStream[nChannel].StartPlay();
                if (ret == 0) {
                    LogUtils.e(TAG, "------开始播放-----------");
                    drawIconLeft(R.drawable.vedio_open, channelTv1);
                    mSuccessPlaySA.append(nChannel, ret);
                } else {
                    mSuccessPlaySA.append(nChannel, 1);
                }
            }
            mDvrNet.SetAVStream(nChannel, mAVStream[nChannel]);
            mDvrNet.StartRealAv(nChannel, 0);
        }
    }

    /**
     * Stops every slot that is playing and not selected, in slot order; goOnKeyDown clears
     * selected first so that this stops them all. Each stop marks the channel ready again (1),
     * closes its stream, updates the waiting dialog title (slot index 2 of 5 shows "(3/5)") and
     * detaches the stream from the device connection.
     */
    private void stopPlay() {
        if (null == mDvrNet) {
            return;
        }
        for (int i = 0; i < openChannelNum; i++) {
            HashMap<String, String> listHashMap = listVideoMap.get(i);
            String channel = listHashMap.get(selectedChannelName[i]);
            if (TextUtils.isEmpty(channel))
                continue;
            int nchannel = Integer.valueOf(channel);
            if (mSuccessPlaySA.indexOfKey(nchannel) >= 0 && mSuccessPlaySA.get(nchannel) == 0 && !selected[i]) {
                progress = i;
                mSuccessPlaySA.append(nchannel, 1);
                if (mAVStream[nchannel] != null) {
                    mAVStream[nchannel].StopPlay();
                    mAVStream[nchannel].CloseHandle();
                    mAVStream[nchannel] = null;
                    //添加等待提示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String isClosing = isClosingStr;
                            String progressStr = String.valueOf(progress + 1);
                            int numStr = openChannelNum;
                            waitingDialog.setTitle(isClosing + "(" + progressStr + "/" + numStr + ")");
                        }
                    });
                }
                if (mDvrNet != null) {
                    mDvrNet.StopRealAv(nchannel);
                    mDvrNet.SetAVStream(nchannel, null);
                }
            }
        }
    }

    /**
     * Slot index of the channel being stopped, read on the UI thread to build the dialog title.
     */
    private int progress;

    //打开前关闭所有未选中的通道
    private void stopFirstf() {
        // Runs on the pool and stops each playing channel except the selected one. Re-confirming
        // the channel that is already playing leaves it running, because selected slots are
        // skipped and startPlay ignores state 0. For each closed stream, the icon and surface are
        // reset on the UI thread.
        if (null != mDvrNet) {
            for (int i = 0; i < openChannelNum; i++) {
                HashMap<String, String> listHashMap = listVideoMap.get(i);
                String channel = listHashMap.get(selectedChannelName[i]);
                if (TextUtils.isEmpty(channel))
                    continue;
                int nChannel = Integer.valueOf(channel);
                if (selected[i]) {
                    continue;
                }
                if (mSuccessPlaySA.indexOfKey(nChannel) >= 0 && mSuccessPlaySA.get(nChannel) == 0) {
                    progress = i;
                    mSuccessPlaySA.append(nChannel, 1);
                    if (mAVStream[nChannel] != null) {
                        mAVStream[nChannel].StopPlay();
                        mAVStream[nChannel].CloseHandle();
                        mAVStream[nChannel] = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                drawIconLeft(R.drawable.vedio_close, channelTv1);
                                drawSur_whenvedioisnnull(mSurfaceView1);
                            }
                        });
                    }
                    if (mDvrNet != null) {
                        mDvrNet.StopRealAv(nChannel);
                        mDvrNet.SetAVStream(nChannel, null);
                    }
                }
            }
        }
        // Sent even without a device connection, so the waiting dialog is always dismissed and the
        // start of the selected channel is always attempted.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Single-channel stop without UI updates, which onDestroy calls for all 32 indices. indexOfKey
     * keeps unknown channels, which get would report as 0, from being treated as playing.
     */
    private void stopPlay(int nChannel) {
        if (null == mDvrNet) {
            return;
        }
        if (mSuccessPlaySA.indexOfKey(nChannel) >= 0 && mSuccessPlaySA.get(nChannel) == 0) {
            mSuccessPlaySA.append(nChannel, 1);
            if (mAVStream[nChannel] != null) {
                mAVStream[nChannel].StopPlay();
                mAVStream[nChannel].CloseHandle();
                mAVStream[nChannel] = null;
            }
            if (mDvrNet != null) {
                mDvrNet.StopRealAv(nChannel);
                mDvrNet.SetAVStream(nChannel, null);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops all channels, then audio, then the connection. stop() throws IllegalStateException
        // on an uninitialized AudioTrack, hence the state check, while release() frees the track
        // in either case.
        super.onDestroy();
        for (int i = 0; i < MAX_CHANNEL_COUNT; i++) {
            stopPlay(i);
        }
        if (trackplayer.getState() == AudioTrack.STATE_INITIALIZED) {
            trackplayer.stop();
        }
        trackplayer.release();
        // Closes and drops the shared static connection so no later activity reuses it.
        if (null != mDvrNet) {
            mDvrNet.CloseDeviceHandle();
            mDvrNet.unregisterIOTCListener(this);
            mDvrNet = null;
        }
        if (null != videoMappingRelationList) {
            videoMappingRelationList.clear();
        }
    }


    private void videoMappingRelation(final String busNo) {
        // Returns with a toast when offline; otherwise it posts the same encrypted envelope as
        // extTerminalState. A network error still opens the chooser with whatever names are in
        // place.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        String userNo = PreferencesUtils.getString(PlayVedioActivityThree.this, "USER_NO");
        HashMap<String, String> param = new HashMap<>();
        param.put("userNo", userNo);
        param.put("cityNo", "411");
        param.put("busNo", busNo);
        param.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity paramsEntity = new ParamsEntity("fms_videoMappingRelation", param);
        String post_param = new Gson().toJson(paramsEntity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);

        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        singleChoice();
                    }

                    @Override
                    public void onSuccess(String response) {
                        String s = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", s);
                        Log.e("response", response);
                        String data_decrypt;
                        // On success the decrypted data is a JSON array of VideoMappingRelation. A
                        // non-empty list goes to initData and an empty one shows a toast; "N0002"
                        // and "E0001" are only logged, and "E0002" opens showarndialog.
                        if ("N0001".equals(s)) {
                            Log.e(TAG, "N0001---------请求成功");

                            JSONArray jsonObject;
                            try {
                                data_decrypt = (String) DataParse.parse(response);
                                jsonObject = new JSONArray(data_decrypt);
                                Log.e(TAG, "data_decrypt" + jsonObject.toString());
                                Gson gson = new Gson();
                                videoMappingRelationList = gson.fromJson(jsonObject.toString(), new TypeToken<List<VideoMappingRelation>>() {
                                }.getType());
                                if (null != videoMappingRelationList && videoMappingRelationList.size() > 0) {
                                    initData();

                                } else {
                                    ToastUtils.show(R.string.play_message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(s)) {
                            Log.e(TAG, "getChaosuAlarmInfo====N0002---------返回数据为空");
                        } else if ("E0001".equals(s)) {
                            Log.e(TAG, "getChaosuAlarmInfo====E0001---------服务器异常");
                        } else if ("E0002".equals(s)) {
                            showarndialog(mContext, application);
                        }

                    }
                });
    }

    private void initData() {
        // Rebuilds slot state from at most seven server entries. It resets selected and adds one
        // map per slot, even for a null entry, so list indices stay aligned with slots. It then
        // stores each name and maps it to the zero-based channel: a name "Front" with
        // videoChannelNo "3" maps to "2" and marks channel 2 ready. Finally it opens the chooser.
        openChannelNum = Math.min(videoMappingRelationList.size(), selected.length);
        if (null != listVideoMap)
            listVideoMap.clear();
        if (null != mSuccessPlaySA) {
            mSuccessPlaySA.clear();
        }
        for (int i = 0; i < openChannelNum; i++) {
            selected[i] = false;
            HashMap<String, String> map = new HashMap<>();
            listVideoMap.add(map);
            VideoMappingRelation videoMappingRelation = videoMappingRelationList.get(i);
            if (null == videoMappingRelation)
                continue;
            String videoClassName = videoMappingRelation.getVideoClassName();
            selectedChannelName[i] = videoClassName;
            String videoChannelNo = videoMappingRelation.getVideoChannelNo();
            if (TextUtils.isEmpty(videoChannelNo))
                continue;
            int videoclassid = Integer.valueOf(videoChannelNo);

            map.put(videoClassName, String.valueOf(videoclassid - 1));
            mSuccessPlaySA.append(videoclassid - 1, 1);
        }

        singleChoice();
    }

    //back按键的的点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to goOnKeyDown. super.onKeyDown is never called, and false is returned for
        // every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goOnKeyDown();
                break;
        }
        return false;
    }

    //简单点击的类
    private class ONclickListen implements View.OnClickListener {

        /**
         * The first tap on the surface enlarges it and enables sound for the chosen channel; later
         * taps do nothing until returnLayout clears hasFirstClickSV.
         */
        @Override
        public void onClick(View view) {

            //第一次点击之后执行
            if (!hasFirstClickSV) {
                goOneSurfaceView(0);
                setVolumn(mapWhich);
            }
        }

    }

    /**
     * Toggles between locked landscape and locked portrait and keeps isFullscreen in step. With
     * any other requested orientation, such as the sensor mode set by goOneSurfaceView, it does
     * nothing.
     */
    private class onClickToorbar implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.toolbar_right_btn) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏变竖屏
                    isFullscreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定为竖向
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏变横屏
                    isFullscreen = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //锁定为横向
                }
            }

        }
    }

    /**
     * The listener callbacks from here down deliver device data this activity doesn't use; each
     * returns 0 without acting.
     */
    @Override
    public int receiveTransData(byte[] bytes, int i) {
        return 0;
    }

    @Override
    public int receiveHearbeatInfo(int i) {
        return 0;
    }

    @Override
    public int receiveSessionInfo(int i, int i1, String s) {
        return 0;
    }

    @Override
    public int receiveFrameData(int i, int i1, int i2, int i3, int i4, long l) {
        return 0;
    }

    @Override
    public int receiveUploadInfo(String jsonUploadString) {
        return 0;
    }

    @Override
    public int receiveMediaTaskStop(String taskId) {
        return 0;
    }

    @Override
    public int receiveIOStatusInfo(IOInfo[] ioInfos, AccInfo accInfo, PluseInfo pluseInfo) {
        return 0;
    }

    @Override
    public int receiveParameter(String msgType, String msgCode) {
        return 0;
    }

    @Override
    public int receiveProxyMsgData(byte[] bytes, int i) {
        return 0;
    }

    @Override
    public int receiveChnConfigInfo(int i, String[] strings) {
        return 0;
    }

    @Override
    public int receiveEventStatusInfo(int i, int i1, int i2) {
        return 0;
    }

    @Override
    public int receivePlaybackInfo(String msgType, int nTotalTime, String cTimeInfo) {
        return 0;
    }

    @Override
    public int receiveStateInfo(StateInfo stateInfo) {
        return 0;
    }

    @Override
    public int receiveGPSInfo(SimpleGPSInfo gpsInfo) {
        return 0;
    }

    @Override
    public int receiveAccelerateInfo(AccelInfo accelInfo) {
        return 0;
    }

    @Override
    public int receiveOBDInfo(OBDInfo obdInfo) {
        return 0;
    }

    @Override
    public int receiveSensorInfo(SensorInfo sensorInfo) {
        return 0;
    }

    @Override
    public int receivePunchCardInfo(PunchCardInfo punchCardInfo) {
        return 0;
    }

    @Override
    public int receiveX6Info(X6Info x6Info) {
        return 0;
    }

    @Override
    public int receivePBInfo(PBInfo pbInfo) {
        return 0;
    }

    @Override
    public int receiveBlackBoxStateFrame(int i, BlackBoxStateFrame[] blackBoxStateFrames) {
        return 0;
    }

    @Override
    public int receiveBlackBoxAlarmFrame(int i, BlackBoxAlarmFrame[] blackBoxAlarmFrames) {
        return 0;
    }

    @Override
    public int receiveBlackBoxGpsFrame(int i, BlackBoxGpsFrame[] blackBoxGpsFrames) {
        return 0;
    }

    @Override
    public int receiveBlackBoxAccelFrame(int i, BlackBoxAccelFrame[] blackBoxAccelFrames) {
        return 0;
    }
}
