/*
 * Binds ResultBase to a list of ContentData, giving a concrete result type.
 */
package com.talrator.channel.model.content;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class ContentModel extends ResultBase<List<ContentData>> {
}
