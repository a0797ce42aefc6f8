/*
 * Stand-in for ShareSDK (third-party sign-in; not served here), written for this project from the
 * app's calls. There is no sign-in service: showUser() completes, on a worker thread, with the
 * account id set for this platform by setAccount() (a test or the start sets it); with none set
 * the user "cancels".
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private static final Map<String, String> ACCOUNTS = new HashMap<String, String>();

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	/** The account id that showUser() on a platform of this name signs in with (null: cancel). */
	public static synchronized void setAccount(String name, String userId) {
		ACCOUNTS.put(name, userId);
	}

	private static synchronized String account(String name) {
		return ACCOUNTS.get(name);
	}

	public abstract String getName();

	public boolean isValid() {
		return false;
	}

	public void removeAccount() {
		db.setUserId(null);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public PlatformDb getDb() {
		return db;
	}

	public void showUser(String account) {
		final String userId = account(getName());
		new Thread(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (userId == null) {
					listener.onCancel(Platform.this, ACTION_USER_INFOR);
				} else {
					db.setUserId(userId);
					listener.onComplete(Platform.this, ACTION_USER_INFOR,
							new HashMap<String, Object>());
				}
			}
		}).start();
	}
}
