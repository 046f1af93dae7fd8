/*
 * Binds ResultBase to a list of WithdrawalHistroyData records as a concrete result type.
 */
package com.talrator.channel.model.withdarwalHistroy;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class WithdrawalHistroyModel extends ResultBase<List<WithdrawalHistroyData>> {
}
