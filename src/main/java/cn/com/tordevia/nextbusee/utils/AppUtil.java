/*
 * Holds app-wide constants and shared mutable state: the server base URL, the service names sent
 * to it, result codes, preference and intent keys, and static lists and counters that screens fill
 * and read. SERVER and RESOURCE are taken from the application context when the class is first
 * loaded, so Utils.getContext() must already return a usable context at that point. The static
 * lists and counters are plain public fields with no locking, so whichever code writes them last
 * decides what readers see. writeLog is the only method, and it replaces a file's content with the
 * given text.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.res.Resources;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.entity.BaseDeptEntity;
import cn.com.tordevia.nextbusee.entity.BusEntity;
import cn.com.tordevia.nextbusee.entity.BusTaskEntity;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.entity.VirtualRunEntity;
import cn.com.tordevia.nextbusee.entity.ZhengZhunPointEntity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class AppUtil {


    public static final String CITY_NO = "411";
    /**
     * 线上URL
     */

    //服务器地址(res/values的server_address)
    public static final String SERVER = Utils.getContext().getString(R.string.server_address);

    /**
     * Built once from SERVER. For a server value S the result is S followed by the fixed proxy
     * path, ending in a slash.
     */
    public static final String BASE_URL = SERVER + "/PiseAppWebService/service/serviceProxy/";  // 线上地址

    public static final String userDriver = "2";
    /**
     * JSON media type with a UTF-8 charset, in the form okhttp3 uses for request bodies.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    //自定义接口
    public static final String userLogin = "fms_userLogin";// 登录
    public static final String dataQueryAnalysisReport = "fms_dataQueryAnalysisReport";// 数据查询分析报表
    public static final String onLineReport = "fms_onLineReport";// 在线统计报表
    public static final String onLineBusList = "fms_onLineBusList";// 自定义发车统计报表
    public static final String busNumReport = "fms_busNumReport";// 车辆数量情况报表
    public static final String busNumReportDetail = "fms_busNumReportDetail";// 车辆数量情况报表详情
    public static final String busStateReport = "fms_busStateReport";// 车辆状态情况报表
    public static final String driverNumReport = "fms_driverNumReport";// 司机数量报表
    public static final String vehicleScheduleDetail = "fms_vehicleScheduleDetail";// 车辆排班明细
    public static final String vehicleSchedule = "fms_vehicleSchedule";// 车辆排班信息
    public static final String busTaskReport = "fms_busTaskReport";// 车辆任务情况报表
    public static final String busTaskReportDetail = "fms_busTaskReportDetail";// 车辆任务情况报表详情
    public static final String zhengzhunPointReport = "fms_zhengzhunPointReport";// 车辆正点/准点率报表
    public static final String zhengzhunPointReportDetail = "fms_zhengzhunPointReportDetail";// 车辆正点/准点率报表详情
    public static final String modifyPassword = "fms_modifyPassword";// 修改密码
    public static final String getChaosuAlarmInfo = "fms_alarmDetailReport";//查询报警报表详情
    public static final String getAlarmNum = "fms_alarmNumReport";//查询报警报
    public static final String getCurVersion = "fms_getCurVersion";//版本更新
    public static final String extCurrentState = "fms_extCurrentState";// 车辆状态
    public static final String deleteReadMsg = "fms_deleteReadMsg";
    public static final String extCurrentStateActual = "fms_extCurrentStateActual";// 车辆状态(实时)
    public static final String extCurrentStateVirtual = "fms_extCurrentStateVirtual";// 车辆状态(回报)
    public static final String getEmployeeInfo = "fms_baseEmployee";//获取司机
    public static final String getEmployeeUpdate = "fms_employeeUpdate";//获取司机信息是否更新
    public static final String queryInfo = "fms_queryInfo";// 公告/告警信息
    public static final String queryInfoUpdate = "fms_queryInfoUpdate";// 公告/告警是否更新
    public static final String planBusShiftBus = "fms_planBusShiftBus";//司机历史行驶里程
    public static final String extLineGis = "fms_extLineGis";// 线路GIS(一个自定义模块对象中是一条线路的GIS，包括正线及支线)
    public static final String extHistory = "fms_extHistory";// 实时原始报文接口
    public static final String sysParam = "fms_sysParam";//获取系统参数（人脸识别开启不开启，人脸识别相似度，iccid是否为null）
    public static final String extPackSendQueue = "fms_extPackSendQueue";// 终端信息下发(适用于413需要编辑具体命令的信息下发)
    public static final String extTerminalState = "fms_extTerminalState";// 获取终端下发的结果状态
    public static final String sendMessage = "fms_extAppMsgWriteback";//调度对司机发送消息
    public static final String extAppMsgSendQueue = "fms_extAppMsgSendQueue";//向终端发送文本指令
    public static final String runBusInfo = "fms_runBusInfo";//车辆任务查询统计（车辆任务查询统计）
    public static final String driverWorkPlan = "fms_driverWorkPlan";//司机驾驶时长-报班
    public static final String driverWorkCompletion = "fms_driverWorkCompletion";//司机驾驶时长-出勤
    public static final String driverWorkUnCompletion = "fms_driverWorkUnCompletion";//司机驾驶时长-缺勤
    public static final String baseLine = "fms_baseLine";//重要按钮-线路查询
    public static final String baseDept = "fms_baseDept";//重要按钮-线路查询

    //请求失败提示语
    public static final String ACTION_OK = "N0001";//请求成功
    public static final String ACTION_ERROR = "E0001";//请求失败
    public static final String TOKEN_STATE = "E0002";//TOKEN过期
    public static final String ACTION_NO_RESULT = "N0002";//请求无结果
    /**
     * Also read during class loading, from the same context as SERVER.
     */
    public static final Resources RESOURCE = Utils.getContext().getResources();

    public static final Object NULL = null;
    public static final String baseDeptLine = "fms_baseDeptLine";//查询公司和线路信息


    public static final String INTENTTAG = "ACTIVITYTAG";//轨迹回放传参
    public static final String INTENTTAG_VALUE1 = "ADD_ACTIVITYTAG";//轨迹跟踪界面传参
    public static final String INTENTTAG_VALUE2 = "MAIN_ACTIVITYTAG";//轨迹回放传参
    public static final String baseLineBusStop = "fms_baseLineBusStop";//上下行站点
    public static final String baseLineTerminal = "fms_baseLineTerminal";//重要按钮-线路查询(获取所有线路的终端信息)
    public static final int DEFAULT_SP_SPEED = 10000;//SharedPreferences的默认Int值
    /**
     * Not final, so any code can replace this company name at run time.
     */
    public static String FitCar_COMPANYNAME = "";//公司名


    //SharedPreferences相关的Key
    public static final String ModifyTime = "ModifyTime";
    public static final String TOKEN = "TOKEN";
    public static final String USERNAME = "USERNAME";
    public static final String SCREEN_DENSITY = "SCREEN_DENSITY";
    public static final String SP_SPEED = "SP_SPEED";
    public static final String PASSWORD = "PASSWORD";
    public static final String LoginRetrunUsername = "LoginRetrunUsername";
    public static final String WHICH_FRAGMENT = "WHICH_FRAGMENT";
    public static final String LINENO = "LINENO";
    public static final String LINENAME = "LINENAME";
    public static final String USERPLACE = "USERPLACE";
    /**
     * VERSION holds a version value rather than a key, even though it sits among the keys.
     */
    public static final String VERSION = "1.1.1";
    /**
     * These five keys are non-final fields and can be reassigned, unlike the constants around
     * them.
     */
    public static String ISMUSTUPDATE = "ISMUSTUPDATE";
    public static String CURVERSION = "CURVERSION";
    public static String ISUPDATE = "ISUPDATE";
    public static String APK_PATH = "APK_PATH";
    public static String HAS_KNOW = "HAS_KNOW";
    public static final String ROLE_NAME = "ROLE_NAME";//角色名称
    public static final String ROLE_NO = "ROLE_NO";//角色编号
    public static final String USER_NO = "USER_NO";//登录人编号
    public static final String LINE_NO_0 = "LINE_NO_0";//不带线路
    public static final String LINE_NO_1 = "LINE_NO_1";//线路1
    public static final String LINE_NO_2 = "LINE_NO_2";//线路2
    public static final String LINE_NO_3 = "LINE_NO_3";//线路3
    /**
     * VedioFragment writes the chosen line and bus numbers under LINE_NO and BUS_NO.
     */
    public static final String LINE_NO = "LINE_NO";//线路号
    public static final String BUS_NO = "BUS_NO";//车辆号
    /**
     * Map keys for reading a picker selection: KEY_NAME gives the displayed name and KEY_NO gives
     * the number that gets stored.
     */
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_NO = "KEY_NO";
    public static final String videoMappingRelation="fms_videoMappingRelation";
    /**
     * Preference key for the video permission flag that VedioFragment reads; a stored value of "0"
     * blocks playback there.
     */
    public static final String videoAvliable="videoAvliable";
    /**
     * Company data read by VedioFragment, whose picker opens only when this list is non-empty. It
     * starts empty, and because it is public and non-final it can be replaced as well as filled.
     */
    public static List<BaseDeptEntity> company_line_list = new ArrayList<>();
    public static final String DATA_STATE = "state";

    public static final String DATA_RESULT = "result";

    //写日志的方法
    public static void writeLog(String url, String strContent) {
        FileWriter writer = null;
        BufferedWriter bw = null;

        try {
            File log = new File(url);
            // A failure to create the file is swallowed here. The FileWriter below then either
            // creates the file itself or throws into the outer catch.
            if (log.exists() == false) {
                try {
                    log.createNewFile();
                } catch (Exception e) {

                }
            } else {
                // An existing file is deleted and recreated, so the append-mode writer below
                // starts from an empty file and any earlier content is lost.
                log.delete();
                log.createNewFile();
            }

            writer = new FileWriter(log, true);
            bw = new BufferedWriter(writer);
            bw.write(strContent);
            // flush pushes the buffered text through to the file before the streams are closed.
            bw.flush();
            writer.close();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (writer != null) {
                    writer.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shared static lists for bus, stop and run data. They start empty and keep whatever was last
     * written to them.
     */
    public static List<BusEntity> bus_list = new ArrayList<>();

    public static List<VirtualRunEntity> busDataCarUp = new ArrayList<>();//上行车辆数据

    public static List<VirtualRunEntity> busDataCarDown = new ArrayList<>();//下行车辆数据

    public static List<StopEntity> busStopDataUp = new ArrayList<>();//上行站点数据

    public static List<StopEntity> busStopDataDown = new ArrayList<>();//下行站点数据


    /**
     * Public and non-final, so any code can change this value for every reader.
     */
    public static int Marign = 5;

    public static List<BusTaskEntity> busTaskList = new ArrayList<>();//车辆任务
    /**
     * Report counters start at zero, and nothing in this class resets them.
     */
    public static int planNum = 0;//计划排班车辆数
    public static int noPlanNum = 0;//未排班车辆数
    public static int onLineBus = 0;//在线车辆数
    public static int offLineBus = 0;//离线车辆数
    public static int maxOnlineBus = 0;//最大在线车辆数
    public static int run = 0;//运营
    public static int repair = 0;//维修
    public static int oil = 0;//加油
    public static int rent = 0;//租赁
    public static int stop = 0;//停运
    public static int wait = 0;//待命
    public static int zhengPointRate = 0;//正点率
    public static int zhunPointRate = 0;//准点率
    public static int allDriver = 0;// 总司机数
    public static int planDriver = 0;// 计划排班司机数
    public static int signDriver = 0;//签到司机数
    public static int runDriver = 0;//出车司机数
    public static List<ZhengZhunPointEntity> zhengZhunPointList = new ArrayList<>();//正点/准点率

}
