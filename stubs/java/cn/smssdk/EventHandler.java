/*
 * Stand-in for SMSSDK (SMS verification codes; not served here), written for this project from the
 * app's calls: what the app overrides to hear how a request ended.
 */
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
