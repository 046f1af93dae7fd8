/*
 * Response wrapper whose payload is a single PhoneData.
 */
package com.dorremex.sukao.model.phone;

import com.calbevik.common.net.ResultBase;

public class PhoneModel extends ResultBase<PhoneData> {
}
