/*
 * Stand-in for ShareSDK (third-party sign-in; not served here), written for this project from the
 * app's calls: the signed-in account of a platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private String userId;

	void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userId;
	}

	public String getUserIcon() {
		return "";
	}
}
