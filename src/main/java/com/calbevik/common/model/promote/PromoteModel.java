/*
 * Envelope whose data is one PromoteWebData with its list and switches.
 */
package com.calbevik.common.model.promote;

import com.calbevik.common.net.ResultBase;

public class PromoteModel extends ResultBase<PromoteWebData> {
}
