/*
 * Draws a horizontal board for one direction of a bus line: a top row of stop cells, each painting
 * a route line and a stop icon, and below it a layer of bus markers placed by left margin. Stops
 * come from AppUtil.busStopDataDown and buses from AppUtil.busDataCarDown, and both rows list the
 * stops in reverse, so the last stop in the list sits at the left edge. drawBusStopDown must run
 * before the cells are drawn, because it decodes the shared bitmaps their draw method reads.
 * coverBusData, called by drawBus, fills busStopSerial, which a bus marker's click reads back by
 * its x offset.
 */
package cn.com.tordevia.nextbusee.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.activity.VirtualMapActivity;
import cn.com.tordevia.nextbusee.common.BitmapCommon;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.entity.VirtualRunEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BoardViewDown extends LinearLayout {
    /**
     * Used by scrollToBusStop as the amount subtracted from the selected stop's offset, so the
     * stop ends up that far from the left edge rather than at it.
     */
    private int dispalyWidth=DisplayTool.getInstance().getDisplayWidthDPSize();

    private int allStopSize = 0;
    /**
     * Starts at 150 only for the field initializers; the constructor replaces it with one sixth of
     * the screen width, so six cells fill the screen.
     */
    private int busStopWidth = 150;               //每个busStop的宽
    private int busHeight = BitmapCommon.getInstanceBus().getHeight(); //公交车图标的高
    int GRAY = Color.parseColor("#626262");
    int BLACK = Color.parseColor("#000000");
    int BLUE = Color.parseColor("#359fff");

    private int busWidth;                       //公交图标的宽
    private Context mContext;

    float textSize;

    float radiusA=0;
    float moveX = 0;

    private Bitmap blueBitmap;
    private Bitmap redBitmap;
    private Bitmap startBitmap;
    private Bitmap endBitmap;

    /**
     * Maps each bus marker's x offset to the list index of the stop it belongs to; coverBusData
     * writes it and BusView clicks read it.
     */
    HashMap<Integer, Integer> busStopSerial = new HashMap<>();

    public BoardViewDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        bus.setGravity(Gravity.TOP);
        busStop.setOrientation(LinearLayout.HORIZONTAL);

        // Field initializers such as boardViewLP run before this body and saw the default width of
        // 150, so boardViewLP is rebuilt here with the real width.
        busStopWidth = DisplayTool.getInstance().getScreenWidth()/6;
        boardViewLP = new LinearLayout.LayoutParams(busStopWidth, LayoutParams.MATCH_PARENT);
        // A bus icon is a third of a cell wide; coverBusData subtracts half of this to centre an
        // icon on a point.
        busWidth = busStopWidth / 3;

        // The stop row is added first, so it sits above the bus row in this vertical layout.
        addView(busStop, busStopLP);
        addView(bus, busLP);
    }

    ViewGroup.LayoutParams boardViewLP =  new LinearLayout.LayoutParams(busStopWidth, LayoutParams.MATCH_PARENT);
    /**
     * The bus row gets twice the weight of the stop row, and its height leaves room for two bus
     * icon heights plus 10 pixels.
     */
    ViewGroup.LayoutParams busLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, busHeight * 2 + 10, 2);
    ViewGroup.LayoutParams busStopLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
    RelativeLayout bus = new RelativeLayout(getContext());
    LinearLayout busStop = new LinearLayout(getContext());

    /**
     * 自动滚动到公交车站
     *
     * @param selectStopInfo
     * @param busStopName
     * @param scollowView
     */
    int x;
    /**
     * Finds the selected stop by its number, or by name when no StopEntity is given, then scrolls
     * so that stop lies dispalyWidth to the right of the left edge. Example: index 8, busStopWidth
     * 180 and dispalyWidth 360 give x = 1440 - 360 = 1080; any negative result is clamped to 0.
     */
    public void scrollToBusStop(StopEntity selectStopInfo, String busStopName, final HorizontalScrollView scollowView) {
        int index = 0;
        if (selectStopInfo != null) {
            if (selectStopInfo.getBusstopNo() != null) {
                index = getBusStopIndex(Integer.valueOf(selectStopInfo.getBusstopNo()));
            }
        } else {
            StopEntity busStop=getBusStopByName(busStopName);
            if(busStop!=null && busStop.getBusstopNo()!=null) {
                index = getBusStopIndex(Integer.valueOf(busStop.getBusstopNo()));
            }
        }
        x=(index * busStopWidth) - dispalyWidth;
        if(x<0){
            x=0;
        }
        // The scroll is posted so it runs after the pending layout pass, when the scroll view
        // knows its content width.
        scollowView.post(new Runnable() {
            public void run() {
                scollowView.scrollTo(x, 0);
            }
        });
    }

    public void clearUI(){
        bus.removeAllViews();
        busStop.removeAllViews();
    }
    /**
     * busStop内部类
     */
    class BusStopViewDown extends AppCompatTextView{
        private int serial;                 //公交站的序列号
        private float startX_mainline = 0;
        private boolean drawBitmapStart;    //是否开始绘制起点图标
        private boolean drawBitmapEnd;      //是否开始绘制终点图标
        private int changeOrientation;      //公交车变成和当前站点的时候是上行还是下行
        private Paint mBgPaint = new Paint();
        private StopEntity busStopInfo;     //当前BusStopView所包含的站点信息

        Bitmap mBitmap = null;

        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public int getChangeOrientation() {
            return changeOrientation;
        }

        public void setChangeOrientation(int changeOrientation) {
            this.changeOrientation = changeOrientation;
        }

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public float getStartX_mainline() {
            return startX_mainline;
        }

        public void setStartX_mainline(float startX_mainline) {
            this.startX_mainline = startX_mainline;
        }

        public boolean isDrawBitmapStart() {
            return drawBitmapStart;
        }

        public void setDrawBitmapStart(boolean drawBitmapStart) {
            this.drawBitmapStart = drawBitmapStart;
        }

        public boolean isDrawBitmapEnd() {
            return drawBitmapEnd;
        }

        public void setDrawBitmapEnd(boolean drawBitmapEnd) {
            this.drawBitmapEnd = drawBitmapEnd;
        }

        public StopEntity getBusStopInfo() {
            return busStopInfo;
        }

        public void setBusStopInfo(StopEntity businessStopInfo) {
            this.busStopInfo = businessStopInfo;
        }

        /**
         * The cell's own click handler is installed by calling setOnClickListener with null, since
         * the override below ignores its argument.
         */
        public BusStopViewDown(Context context) {
            //TODO 应该将画的颜色作为参数传递
            super(context);
            mBgPaint.setColor(GRAY);
            mBgPaint.setAntiAlias(true);
            setOnClickListener(null);
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            try {
                // setLayerType is looked up by reflection; if the lookup or call fails the
                // exception is only logged and the cell keeps its default layer type, otherwise it
                // draws on a software layer.
                Method setLayerType = getClass().getMethod("setLayerType",new Class[]{int.class,Paint.class});
                if(setLayerType!=null){
                    setLayerType.invoke(this,new Object[]{View.LAYER_TYPE_SOFTWARE,null});
                }
            } catch (NoSuchMethodException e) {
                LogUtils.e("BoardViewDown", e.getMessage());
            } catch (IllegalArgumentException e) {
                LogUtils.e("BoardViewDown", e.getMessage());
            } catch (IllegalAccessException e) {
                LogUtils.e("BoardViewDown", e.getMessage());
            } catch (InvocationTargetException e) {
                LogUtils.e("BoardViewDown", e.getMessage());
            }
        }

        /**
         * Whatever listener is passed, this installs one that drops fast repeat taps, shows the
         * stop name and broadcasts ACTION_CLICK_BUS_STOP_DOWN with the stop's id as the data
         * extra.
         */
        @Override
        public void setOnClickListener(OnClickListener l) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DoubleClickUtil.isFastDoubleClick()){
                        return;
                    }
                    ToastUtils.showBottom(mContext,busStopInfo.getBusStopName());
                    Intent intent=new Intent();
                    intent.setAction("ACTION_CLICK_BUS_STOP_DOWN");
                    intent.putExtra("data",busStopInfo.getId());
                    getContext().sendBroadcast(intent);
                }
            });
        }

        @Override
        public void setOnTouchListener(OnTouchListener l) {
            super.setOnTouchListener(l);
            setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
        }

        /**
         * Does not call super, so the view's own background is never changed; the colour only goes
         * into the paint.
         */
        @Override
        public void setBackgroundColor(int color) {
            mBgPaint.setColor(color);
        }

        /**
         * 设置站点图标
         *
         * @param biBitmap 站点图标
         */
        public void setBitmap(Bitmap biBitmap) {
            mBitmap = biBitmap;
        }

        @Override
        public void draw(Canvas canvas) {
            // Needs busStopInfo, mBitmap and the outer class's bitmaps to be set, so
            // drawBusStopDown must have prepared the cell before it is drawn.
            String serial_str = String.valueOf(this.serial + 1);
            String busStopName = busStopInfo.getBusStopName();
            textSize = getTextSize();
            int temp2 = mBitmap.getHeight();
            float temp3 = textSize + 5;
            int W = this.getWidth();

            mBgPaint.setTextSize(temp3);
            canvas.setDrawFilter(pfd);
            mBgPaint.setStrokeWidth(5);

            mBgPaint.setStyle(Paint.Style.STROKE);
            mBgPaint.setColor(ContextCompat.getColor(mContext,R.color.mainline_color));
            // The route line runs at half the end icon's width from the top, and every icon is
            // centred on that line.
            float lineY = endBitmap.getWidth() / 2;
            // A cell flagged as start draws the end icon centred in the cell and the line from its
            // right edge to the cell's right edge; a cell flagged as end draws the line from the
            // left edge up to the centred start icon.
            if(drawBitmapStart) {
                mBgPaint.setStrokeWidth(1);
                canvas.drawBitmap(endBitmap, (busStopWidth-endBitmap.getWidth())/2, lineY - endBitmap.getHeight()/2 - 2, mBgPaint);
                startX_mainline = endBitmap.getWidth()+(busStopWidth-endBitmap.getWidth())/2;
                mBgPaint.setColor(ContextCompat.getColor(mContext, R.color.mainline_color));
                mBgPaint.setStrokeWidth(10);
                canvas.drawLine(startX_mainline, lineY, W, lineY, mBgPaint);
            } else if(drawBitmapEnd){
                mBgPaint.setStrokeWidth(10);
                canvas.drawLine(0, lineY, (busStopWidth-startBitmap.getWidth())/2, lineY, mBgPaint);
                canvas.drawBitmap(startBitmap, (busStopWidth-startBitmap.getWidth())/2, lineY - startBitmap.getHeight()/2 - 2, mBgPaint);
            }else {
                mBgPaint.setColor(ContextCompat.getColor(mContext,R.color.mainline_color));
                mBgPaint.setStrokeWidth(10);
                // Middle cells leave a gap the width of the blue icon, centred in the cell, and
                // draw mBitmap in it. Example: busStopWidth 180 and icon width 40 give a line from
                // 0 to 70, the icon at 70, and a line from 110 to the cell width.
                canvas.drawLine(0, lineY, (busStopWidth-blueBitmap.getWidth())/2, lineY, mBgPaint);
                canvas.drawBitmap(mBitmap, (busStopWidth-blueBitmap.getWidth())/2, lineY - temp2/2 - 2, mBgPaint);
                canvas.drawLine((busStopWidth-blueBitmap.getWidth())/2+blueBitmap.getWidth(), lineY, W, lineY, mBgPaint);
            }
            // Text is drawn last, over the line and icon, and gravity places it at the bottom
            // centre.
            super.draw(canvas);
        }
    }

    /**
     * 绘制所有车站，并标出选中的车站
     *
     * @param serialNumber 选中车站的序号
     */
    public void drawBusStopDown(int serialNumber) {
        // Rebuilds the row: removes old cells, looks up the list index of the selected stop
        // number, and decodes fresh icons.
        busStop.removeAllViewsInLayout();
        Integer busStopSerial = getBusStopIndex(serialNumber);

        createNeedBitmap();

        allStopSize = AppUtil.busStopDataDown.size();
        radiusA = mContext.getResources().getDimension(R.dimen.main_radiu);
        // Walks the list from last to first, so list index i ends up in column allStopSize - 1 -
        // i, matching the mirrored x offsets in coverBusData.
        for (int i = allStopSize - 1; i >= 0; i--) {
            StopEntity busStopInfo = AppUtil.busStopDataDown.get(i);
            BusStopViewDown busStop = new BusStopViewDown(getContext());
            busStop.setLayoutParams(busStopLP);
            busStop.setSerial(i);
            busStop.setBusStopInfo(busStopInfo);
            busStop.setTextColor(Color.WHITE);
            int backgroundColor = BLACK;
            Bitmap background=blueBitmap;
            // When the selected number is not found the index is null and every cell keeps the
            // default colour and blue icon; cells before the selected index get the black colour,
            // and the selected one gets a newly decoded red icon.
            if (busStopSerial != null) {
                if (i < busStopSerial) {
                    backgroundColor = ContextCompat.getColor(this.getContext(), R.color.black);
                } else if (i == busStopSerial) {
                    background= creatBitmap(R.drawable.vir_red_station);
                }
            }
            busStop.setBackgroundColor(backgroundColor);
            busStop.setBitmap(background);
            // With fewer than two stops no cell is added, so the row stays empty.
            if (allStopSize >= 2) {
                // The last list element becomes the leftmost cell and is flagged as start; index 0
                // becomes the rightmost and is flagged as end.
                if (i == allStopSize - 1) {  //起点站
                    boardViewLP = new LinearLayout.LayoutParams(busStopWidth, LayoutParams.MATCH_PARENT);
                    busStop.setDrawBitmapStart(true);
                } else if (i == 0) { //终点站
                    boardViewLP = new LinearLayout.LayoutParams(busStopWidth, LayoutParams.MATCH_PARENT);
                    busStop.setDrawBitmapEnd(true);
                } else { //中间站
                    boardViewLP = new LinearLayout.LayoutParams(busStopWidth, LayoutParams.MATCH_PARENT);
                    busStop.setDrawBitmapStart(false);
                    busStop.setDrawBitmapEnd(false);
                }
                this.busStop.addView(busStop, boardViewLP);
            }
        }
    }

    /**
     * 画公交车
     */
    public void drawBus() {
        // Groups the buses by x offset, then adds one marker per distinct offset, each showing
        // every bus in its group.
        clearBus();
        HashMap<Integer, List<VirtualRunEntity>> busEntities = coverBusData();
        Set<Integer> busXKey = busEntities.keySet();
        for (Integer startX : busXKey) {
            //一个车一个list,多个车放一起的list
            List<VirtualRunEntity> busEntityList = busEntities.get(startX);
            BusView busView = new BusView(getContext());
            busView.setBusX(startX);
            busView.setBusInfo(busEntityList);
            bus.addView(busView);
        }
    }

    public void clearbusStop(){
        busStop.removeAllViews();
    }
    public void clearBus(){
        bus.removeAllViews();
    }

    /**
     * 找到指定公交站的位置
     *
     * @param serialNumber 车站序号
     */
    private Integer getBusStopIndex(int serialNumber) {
        Integer allBusStopIndex;
        for (int i = 0; i < AppUtil.busStopDataDown.size(); i++) {
            StopEntity stopSingleInfo = AppUtil.busStopDataDown.get(i);
            int serialNumberFlag = Integer.valueOf(stopSingleInfo.getBusstopNo());
            if (serialNumberFlag == serialNumber) {
                allBusStopIndex = i;
                return allBusStopIndex;
            }
        }
        return null;
    }

    /**
     * Returns the first stop whose name matches ignoring case, or null.
     */
    private StopEntity getBusStopByName(String busStopName) {
        StopEntity entity=null;
        for (int i = 0; i < AppUtil.busStopDataDown.size(); i++) {
            entity = AppUtil.busStopDataDown.get(i);
            if (entity.getBusStopName().equalsIgnoreCase(busStopName)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * busData集合化
     */
    public HashMap<Integer, List<VirtualRunEntity>> coverBusData() {
        HashMap<Integer, List<VirtualRunEntity>> busEntities = new HashMap<>();

        int allSize = AppUtil.busStopDataDown.size();   //所有的站牌数
        int temp = busStopWidth;

        for (int serial = 0, busCount = AppUtil.busDataCarDown.size(); serial < busCount; serial++) {
            VirtualRunEntity busEntity = AppUtil.busDataCarDown.get(serial);
            int busStopSerial = Integer.parseInt(busEntity.getBusStopNoCur());//当前车的站牌序号

            Integer indexTemp2 = getBusStopIndex(busStopSerial);
            if (indexTemp2 != null) {
                int startX;
                // Mirrors the list index to a column, because drawBusStopDown draws the list
                // reversed.
                int index = allSize - 1 - indexTemp2;
                if (Integer.parseInt(busEntity.getInBusStop()) == 1) {
                    // A bus at a stop is centred in its column. Example: column 2, cell width 180
                    // and icon width 60 give (5 * 180 / 2) - 30 = 420.
                    startX = (((index * 2) + 1) * temp / 2) - busWidth / 2;
                } else {
                    if(index==0){   //reach end stop
                        startX =0;
                    }else {
                        // A bus between stops is centred on the left border of its column: column
                        // 2 gives 3 * 180 - 30 - 180 = 330. Column 0 is set to 0 instead, which
                        // would otherwise give -30.
                        startX = ((index + 1) * temp) - busWidth / 2 - temp;
                    }
                }

                // Buses at an equal offset share one list, and the offset's stop index is stored
                // for later click lookups.
                if (busEntities.containsKey(startX)) {
                    List<VirtualRunEntity> v = busEntities.get(startX);
                    v.add(busEntity);
                    busEntities.put(startX, v);
                    this.busStopSerial.put(startX, indexTemp2);
                } else {
                    List<VirtualRunEntity> homologyBus = new ArrayList<>();
                    homologyBus.add(busEntity);
                    busEntities.put(startX, homologyBus);
                    this.busStopSerial.put(startX, indexTemp2);
                }
            }
        }
        return busEntities;
    }

    /**
     * 每个站点下的公交信息
     */
    class BusView extends LinearLayout {
        private int busX;
        private List<VirtualRunEntity> busInfo;

        /**
         * These params are returned by getLayoutParams, so bus.addView(busView) uses them and the
         * left margin set by setBusX applies.
         */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(busWidth, busHeight * 2 + 10);

        public BusView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            mContext = context;
            iv = new ImageView(context);
            this.addView(iv);
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(10);
            this.addView(tv);
            setOnClickListener(null);
        }

        public int getBusX() {
            return busX;
        }

        public void setBusX(int busX) {
            params.leftMargin = busX;
            this.busX = busX;
        }

        public List<VirtualRunEntity> getBusInfo() {
            return busInfo;
        }

        /**
         * 避免每次setLayoutParams都LayoutParams都被覆盖
         *
         * @param params
         */
        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            this.params.bottomMargin=0;
            this.params.topMargin=0;
            super.setLayoutParams(this.params);
        }

        @Override
        public RelativeLayout.LayoutParams getLayoutParams() {
            return params;
        }

        ImageView iv = null;
        TextView tv = null;

        /**
         * The label shows the group size followed by a string resource, and the icon is chosen by
         * that size: 1, 2, 3, or 4 and more. Example: two buses give "2" plus the resource text
         * and the second icon. Null or empty lists leave the view unchanged.
         */
        public void setBusInfo(List<VirtualRunEntity> busInfo) {
            this.busInfo = busInfo;
            if (busInfo == null) {
                return;
            }
            if (busInfo.isEmpty()) {
                return;
            } else {
                VirtualRunEntity busInfoTemp1 = busInfo.get(0);
                String busStopSerial = busInfoTemp1.getBusStopSerial();        //序列号
                int flag = busInfo.size();
                tv.setText(flag + mContext.getString(R.string.liang));
                if (flag == 1) {
                    iv.setBackgroundResource(R.drawable.v1_lan_car);

                } else if(flag == 2){
                    iv.setBackgroundResource(R.drawable.v2_huang_car);

                }else if (flag == 3){
                    iv.setBackgroundResource(R.drawable.v3_ju_car);

                }else if(flag >=4){
                    iv.setBackgroundResource(R.drawable.v4_hong_car);

                }
            }
        }

        /**
         * 点击公交车时显示其运行信息
         * 
         * @param l
         */
        @Override
        public void setOnClickListener(OnClickListener l) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(busInfo == null || busInfo.size()<=0){
                        return;
                    }
                    int size = 0;
                    VirtualRunEntity t = busInfo.get(size);

                    // The first bus in the group decides the branch; "0" means it is not at a
                    // stop, and its stop index is read back from busStopSerial by this marker's x.
                    if ("0".equals(t.getInBusStop())) { // 不是到站
                        int busStopSerial = 0;
                        if (BoardViewDown.this.busStopSerial.containsKey(busX)) {
                            busStopSerial = BoardViewDown.this.busStopSerial.get(busX);
                            String currentStr;
                            String nextStr ="";
                            if (busStopSerial < AppUtil.busStopDataDown.size()) {
                                currentStr = AppUtil.busStopDataDown.get(busStopSerial).getBusStopName();
                            }
                            if(busStopSerial + 1 < AppUtil.busStopDataDown.size()){
                                nextStr  = AppUtil.busStopDataDown.get(busStopSerial + 1).getBusStopName();
                            }
                        }
                        if(busStopSerial !=  AppUtil.busStopDataDown.size() -1){
                            VirtualMapActivity.getInstance().runBusInfo(busInfo);
                        }else{
                            VirtualMapActivity.getInstance().runBusInfo(busInfo);
                        }
                    } else { // 是到站
                        int busStopSerial = BoardViewDown.this.busStopSerial.get(busX);
                        String currentStr;
                        if (busStopSerial < AppUtil.busStopDataDown.size()) {
                            currentStr = AppUtil.busStopDataDown.get(busStopSerial).getBusStopName();
                        }
                        VirtualMapActivity.getInstance().runBusInfo(busInfo);
                    }
                }
            });
        }
    }

    private Bitmap creatBitmap(int picId){
        return BitmapFactory.decodeResource(getResources(), picId);
    }

    /**
     * Skips null or already recycled bitmaps, since recycling applies only once.
     */
    private void recycleBitmap(Bitmap bitmap){
        if(bitmap!=null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * Recycles the previous set before decoding the four icons again, so repeated redraws do not
     * keep old bitmaps alive.
     */
    private void createNeedBitmap(){
        recycleBitmap(blueBitmap);
        recycleBitmap(redBitmap);
        recycleBitmap(startBitmap);
        recycleBitmap(endBitmap);
        blueBitmap = creatBitmap(R.drawable.vir_blue_station);
        redBitmap = creatBitmap(R.drawable.vir_red_station);
        startBitmap = creatBitmap(R.drawable.vir_start);
        endBitmap = creatBitmap(R.drawable.vir_end);
    }
}
