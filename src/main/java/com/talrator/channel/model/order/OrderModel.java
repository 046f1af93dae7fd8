/*
 * Binds ResultBase to a list of OrderData as a concrete result type.
 */
package com.talrator.channel.model.order;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class OrderModel extends ResultBase<List<OrderData>> {
}
