/*
 * Binds ResultBase to UserData, giving a concrete result type for that payload.
 */
package com.talrator.channel.model.user;

import com.calbevik.common.net.ResultBase;

public class UserModel extends ResultBase<UserData> {
}
