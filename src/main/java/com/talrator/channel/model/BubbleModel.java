/*
 * Response wrapper whose payload is a list of BubbleData.
 */
package com.talrator.channel.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class BubbleModel extends ResultBase<List<BubbleData>> {
}
