/*
 * A single callback that receives an integer answer result.
 */
package com.dorremex.sukao.myinterface;

public interface SetAnswerListener {
    void setResult(int result);
}
