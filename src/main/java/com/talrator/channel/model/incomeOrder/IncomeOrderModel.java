/*
 * Binds ResultBase to IncomeOrderData, giving a concrete result type for that payload.
 */
package com.talrator.channel.model.incomeOrder;

import com.calbevik.common.net.ResultBase;

public class IncomeOrderModel extends ResultBase<IncomeOrderData> {
}
