/*
 * Binds the ResultBase type parameter to AliData as a concrete result type.
 */
package com.talrator.channel.model.alipay;

import com.calbevik.common.net.ResultBase;

public class AliModel extends ResultBase<AliData> {
}
