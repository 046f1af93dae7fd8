/*
 * Envelope whose data is a list of WebSiteData addresses.
 */
package com.calbevik.common.model.website;

import com.calbevik.common.net.ResultBase;
import java.util.List;

public class WebSiteModel extends ResultBase<List<WebSiteData>> {
}
