/*
 * A single callback that carries the chosen subject number.
 */
package com.dorremex.sukao.myinterface;

public interface CheckSubjectListener {
    void checkListener(int subject);
}
