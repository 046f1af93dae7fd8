/*
 * Response wrapper whose data payload has no fixed type (Object).
 */
package com.calbevik.common.model;

import com.calbevik.common.net.ResultBase;

public class PublicData extends ResultBase<Object> {
}
