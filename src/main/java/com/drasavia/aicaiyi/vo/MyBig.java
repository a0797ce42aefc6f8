package com.drasavia.aicaiyi.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bgimg is static, so the value is shared by every MyBig instance and by the class itself.
 */
public class MyBig {
    private static String bgimg;
    /**
     * Stores the answer's bgimg in the shared static field; the bgimg parameter is not read.
     */
    public static void parse(String result,String bgimg) throws JSONException{

        JSONObject json = new JSONObject(result);
        if (1 == json.getInt("result")){
            MyBig.bgimg=json.optString("bgimg");

        }
    }

    public String getBgimg() {
        return bgimg;
    }

    /**
     * Writes the shared static field, so it affects every instance.
     */
    public void setBgimg(String bgimg) {
        MyBig.bgimg = bgimg;
    }
}
