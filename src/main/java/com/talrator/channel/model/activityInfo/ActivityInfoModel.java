/*
 * Response wrapper whose payload is a single ActivityInfoData.
 */
package com.talrator.channel.model.activityInfo;

import com.calbevik.common.net.ResultBase;

public class ActivityInfoModel extends ResultBase<ActivityInfoData> {

}
