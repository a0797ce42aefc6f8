package com.drasavia.aicaiyi.widget;

public class URLUtil {
    public static String MY_URL = "http://www.app-host.example/app/localuser/aicaiyin/api.php?";
    public static String IMAGE_URL = "http://www.app-host.example/app/localuser/aicaiyin/";
    public static String LOGIN_URL = "http://www.app-host.example/app/localuser/aicaiyin/api.php?m=user&a=login";
}
