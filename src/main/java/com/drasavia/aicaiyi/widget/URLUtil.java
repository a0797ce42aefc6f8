/*
 * Holds the base addresses requests are built from: the API endpoint with its query string opened,
 * the image root, and the login call.
 */
package com.drasavia.aicaiyi.widget;

public class URLUtil {
    public static String MY_URL = "https://www.app-host.example/app/localuser/aicaiyin/api.php?";
    public static String IMAGE_URL = "https://www.app-host.example/app/localuser/aicaiyin/";
    public static String LOGIN_URL = "https://www.app-host.example/app/localuser/aicaiyin/api.php?m=user&a=login";
}
