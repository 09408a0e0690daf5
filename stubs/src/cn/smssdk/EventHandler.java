package cn.smssdk;

/**
 * Stand-in for the SMS verification SDK's callback (see SMSSDK).
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
