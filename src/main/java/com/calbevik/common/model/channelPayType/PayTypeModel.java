/*
 * Envelope whose data is a single PayTypeData object, not a list.
 */
package com.calbevik.common.model.channelPayType;

import com.calbevik.common.net.ResultBase;

public class PayTypeModel extends ResultBase<PayTypeData> {
}
