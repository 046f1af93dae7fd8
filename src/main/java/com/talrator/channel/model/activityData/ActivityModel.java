/*
 * Response wrapper whose payload is a list of ActivityData.
 */
package com.talrator.channel.model.activityData;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class ActivityModel extends ResultBase<List<ActivityData>> {
}
