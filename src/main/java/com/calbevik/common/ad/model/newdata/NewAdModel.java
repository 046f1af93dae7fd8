/*
 * Response wrapper whose data payload is a NewAdData.
 */
package com.calbevik.common.ad.model.newdata;

import com.calbevik.common.net.ResultBase;

public class NewAdModel extends ResultBase<NewAdData> {
}
