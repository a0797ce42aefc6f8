/*
 * Stand-in for SMSSDK (SMS verification codes; not served here), written for this project from the
 * app's calls. No SMS is sent: getVerificationCode makes a 4-digit code and keeps it per phone
 * (getSentCode lets a test read it); submitVerificationCode answers complete for that code and
 * error (with a Throwable) otherwise. The registered handlers hear it on a worker thread.
 */
package cn.smssdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = 1;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<EventHandler>();
	/** phone -> the last code "sent" to it */
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	private static final Random RANDOM = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		HANDLERS.add(handler);
	}

	public static void unregisterAllEventHandler() {
		HANDLERS.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		CODES.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		if (code != null && code.equals(CODES.get(phone))) {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, 0,
					new Throwable("wrong verification code"));
		}
	}

	/** The code last "sent" to this phone, or null (for tests). */
	public static String getSentCode(String phone) {
		return CODES.get(phone);
	}

	private static void afterEvent(final int event, final int result, final Object data) {
		new Thread(new Runnable() {
			public void run() {
				for (EventHandler handler : HANDLERS) {
					handler.afterEvent(event, result, data);
				}
			}
		}).start();
	}
}
