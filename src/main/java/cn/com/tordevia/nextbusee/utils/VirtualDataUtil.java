/*
 * Formats kilometre distances for the virtual route map, switching from metres to kilometres at 1
 * km.
 */
package cn.com.tordevia.nextbusee.utils;

import java.text.DecimalFormat;

/**
 * 虚拟线路图的数据显示格式。
 */
public class VirtualDataUtil {

    private VirtualDataUtil() {
    }

    /**
     * 距离显示：服务端给的单位是公里（如 "0.28"、"9.15"）。
     * 不足 1 公里显示米（"280m"），否则保留两位小数显示公里（"9.15km"）。
     */
    public static String getDistance(float km) {
        if (km < 1) {
            return Math.round(km * 1000) + "m";
        }
        // DecimalFormat rounds half-even by default, so 9.125 shows as 9.12km.
        return new DecimalFormat("0.00").format(km) + "km";
    }
}
