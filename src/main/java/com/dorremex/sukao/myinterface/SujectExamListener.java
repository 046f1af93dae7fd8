/*
 * Two no-argument callbacks: cancleListener and enterListener.
 */
package com.dorremex.sukao.myinterface;

public interface SujectExamListener {
    void cancleListener();
    void enterListener();
}
