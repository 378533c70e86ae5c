/*
 * Builds a page URL from a type code, appends any optional parameters as URI-encoded query pairs,
 * and always ends with a fixed type pair.
 */
package com.zenvavex.daixiaoer.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Set;

public class WebPathUtil {

    public static String getWebPath(int type){
        return getWebPath(type,null);
    }

    public static String getWebPath(int type, HashMap<String,String> params){
        //0: 注册协议；1：隐私协议；2：帮助链接
        String url = "";
        // Any other type leaves url empty, so the result starts with "&".
        switch (type){
            case 0:
                url = "https://www.lender.example/Api/Agreement/reg.html?";
                break;
            case 1:
                url = "https://www.lender.example/Api/Agreement/privacy.html?";
                break;
            case 2:
                url = "https://www.lender.example/ShopV2/Strategy/cardTool.html?";
                break;
        }

        if (params != null) {
            Set<String> keys = params.keySet();
            // HashMap iteration order is unspecified, so pair order may vary; only values are
            // encoded, not keys.
            for (String key : keys){
                String value = params.get(key);
                // Base URLs end in "?", so the first pair yields "?&key=value".
                url += "&" + key + "=" + Uri.encode(value);
            }
        }
        url += "&type=leitd";

        return url;
    }
}
