/*
 * Response wrapper whose payload is a list of QuestionData.
 */
package com.dorremex.sukao.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class QuestionModel extends ResultBase<List<QuestionData>> {
}
