/*
 * Envelope carrying one UserVipData as its data field.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.net.ResultBase;

public class UserVipModel extends ResultBase<UserVipData> {
}
