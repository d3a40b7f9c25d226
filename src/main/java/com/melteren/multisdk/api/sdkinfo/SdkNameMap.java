/*
 * Static table mapping SDK identifiers to their display names, filled once when the class loads.
 */
package com.melteren.multisdk.api.sdkinfo;

import java.util.HashMap;

/**
 * 此类用于描述类名字段
 */
public class SdkNameMap {

    public static final HashMap<String, String> sdkNames = new HashMap<String, String>() {{
        put("hwIDOpenSDK", "华为帐号");
        put("HiAnalytics", "华为统计");
        put("HuaweiPaySDK", "华为支付");
    }};
}
