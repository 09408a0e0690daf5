package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the SMS verification service, which can't be had here. It issues a code per phone
 * (logged under the tag SMSSDK, as no SMS is sent), checks it on submit and tells every handler:
 * a submit that passes gets a map with country and phone, any failure a Throwable.
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    private static String appKey;

    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (appKey == null) {
            tell(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("SDK未初始化"));
        } else if (phone == null || !phone.matches("\\d{11}")) {
            tell(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("手机号码格式错误"));
        } else {
            String code = String.valueOf(1000 + random.nextInt(9000));
            codes.put(country + phone, code);
            Log.i("SMSSDK", "code for " + country + phone + ": " + code);
            tell(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
        }
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code == null || !code.equals(codes.get(country + phone))) {
            tell(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        } else {
            codes.remove(country + phone);
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            tell(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    private static void tell(int event, int result, Object data) {
        for (EventHandler handler : new ArrayList<>(handlers)) {
            handler.afterEvent(event, result, data);
        }
    }
}
