/*
 * Event object carrying one string that subscribers compare to choose their action.
 */
package cn.com.tordevia.nextbusee.common;

/**
 * EventBus 消息：只带一个字符串，订阅者按内容区分（如 "dataBar"、"dataLine"、"point"、"ready"）。
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
