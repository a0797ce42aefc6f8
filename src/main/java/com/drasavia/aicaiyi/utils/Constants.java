/*
 * Holds the Sina Weibo login settings as interface constants: an app key, a redirect address and
 * one comma-joined permission scope string.
 */
package com.drasavia.aicaiyi.utils;

public interface Constants {
 
	// 新浪微博
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String REDIRECT_URL = "http://www.sharesdk.cn";
    /**
     * Every permission name except the last ends with a comma, so the concatenation gives a
     * comma-separated list with no trailing comma.
     */
    public static final String SCOPE =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    +"friendships_groups_read,"
                    +"friendships_groups_write,"
                    +"statuses_to_me_read,"
                    +"follow_app_official_microblog,"
                    + "invitation_write";
}
