/*
 * Lazily created singleton that holds no data of its own; getSingleton is synchronized, so
 * concurrent first calls get one instance.
 */
package cn.com.tordevia.nextbusee.view.picker;

/**
 * 选择器的编码工具单例。公司/线路/车辆的名称和编号都放在 ScrollerNumberPicker 的
 * HashMap（KEY_NAME / KEY_NO）里，这里没有需要保存的状态。
 */
public class CitycodeUtil {

    private static CitycodeUtil model;

    private CitycodeUtil() {
    }

    public static synchronized CitycodeUtil getSingleton() {
        if (model == null) {
            model = new CitycodeUtil();
        }
        return model;
    }
}
