/*
 * Single no-argument callback named for a privacy-policy action.
 */
package com.calbevik.common.myinterface;

public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
