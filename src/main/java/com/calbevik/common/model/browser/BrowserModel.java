/*
 * Envelope whose data field is a list of BrowserData entries.
 */
package com.calbevik.common.model.browser;

import com.calbevik.common.net.ResultBase;
import java.util.List;

public class BrowserModel extends ResultBase<List<BrowserData>> {
}
