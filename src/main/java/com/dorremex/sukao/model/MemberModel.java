/*
 * Response wrapper whose payload is a list of MemberData.
 */
package com.dorremex.sukao.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class MemberModel extends ResultBase<List<MemberData>> {
}
