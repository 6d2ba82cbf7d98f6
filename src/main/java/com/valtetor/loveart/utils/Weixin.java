/*
 * Holds one static BaseResp slot shared across the app for any code that sets or reads it.
 */
package com.valtetor.loveart.utils;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class Weixin {
    public static BaseResp resp;
}
