/*
 * Binds ResultBase to a list of WechatUrlData as a concrete result type.
 */
package com.talrator.channel.model.wechatData;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class WechatUrlModel extends ResultBase<List<WechatUrlData>> {
}
