/*
 * Fetches a CM token over the network and, when that request fails, falls back to a uaid request a
 * limited number of times. ce just runs cf, which builds an anonymous request whose parseData
 * parses the JSON into a CMTokenResponse, passes its token to af.aa and calls Nh. The error
 * callback checks for a non-empty af.cN value and a retryCount below aFT before launching Nn. Nn
 * builds a second request that parses a UaidTokenResponse, stores a non-empty uaid with the
 * current time, and calls Nh on both success and error.
 */
package com.kwad.sdk.mobileid.a;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.network.f;
import com.kwad.sdk.core.network.l;
import com.kwad.sdk.core.network.o;
import com.kwad.sdk.core.response.model.BaseResultData;
import com.kwad.sdk.mobileid.model.CMTokenResponse;
import com.kwad.sdk.mobileid.model.UaidTokenResponse;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.af;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 extends com.kwad.sdk.mobileid.b {
    /**
     * Holds the most recent primary request; each cf call replaces it with a new one.
     */
    private l<b, CMTokenResponse> acC;
    /**
     * Only ever incremented and never reset, so fallbacks are capped per instance: counts 0, 1 and
     * 2 pass the check against aFT of 3, and 3 stops them.
     */
    private int retryCount = 0;
    private int aFT = 3;

    @Override
    public final void ce(final Context context) {
        cf(context);
    }

    public final void cf(final Context context) {
        acC = new l() {
            private static b No() {
                return new b();
            }

            @Override
            public final f createRequest() {
                return No();
            }

            private CMTokenResponse gv(String str) throws JSONException {
                CMTokenResponse cMTokenResponse = new CMTokenResponse();
                cMTokenResponse.parseJson(new JSONObject(str));
                // The token is stored here while the response is parsed, since the request
                // registered below overrides no success callback.
                af.aa(context, cMTokenResponse.mBody.mToken);
                com.kwad.sdk.mobileid.a_2.Nh();
                return cMTokenResponse;
            }

            @Override
            public final BaseResultData parseData(String str) throws JSONException {
                return gv(str);
            }
        };
        acC.request(new o() {
            @Override
            public final void onError(f fVar, int i, String str) {
                Np();
            }

            // On failure, fall back to the uaid request a limited number of times
            private void Np() {
                String storedValue = af.cN(context);
                // Both conditions must hold: an empty af.cN value blocks the fallback even when
                // retries remain.
                if (!TextUtils.isEmpty(storedValue) && retryCount < aFT) {
                    retryCount = retryCount + 1;
                    Nn();
                }
            }
        });
    }

    /**
     * Static entry point that runs Nn on the given instance.
     */
    static void access$8600(a_2 fetcher, Context context) {
        fetcher.Nn();
    }

    private void Nn() {
        new l() {
            private static c Nq() {
                return new c();
            }

            @Override
            public final f createRequest() {
                return Nq();
            }

            private static UaidTokenResponse gw(String str) throws JSONException {
                UaidTokenResponse uaidTokenResponse = new UaidTokenResponse();
                uaidTokenResponse.parseJson(new JSONObject(str));
                // The uaid and its millisecond timestamp are stored only when the response carries
                // a non-empty uaid.
                if (!TextUtils.isEmpty(uaidTokenResponse.uaid)) {
                    af.Z(ServiceProvider.Pd(), uaidTokenResponse.uaid);
                    af.e(ServiceProvider.Pd(), System.currentTimeMillis());
                }
                // The af.aa call that received the token in gv is made here with an empty string,
                // whether or not a uaid came back.
                af.aa(ServiceProvider.Pd(), "");
                return uaidTokenResponse;
            }

            @Override
            public final BaseResultData parseData(String str) throws JSONException {
                return gw(str);
            }
        }.request(new o() {
            @Override
            public final void onError(f fVar, int i, String str) {
                Nr();
            }

            @Override
            public final void onSuccess(f fVar, BaseResultData data) {
                Ns();
            }

            // Error and success both end in the same Nh call, so callers see no difference between
            // the outcomes.
            private static void Nr() {
                com.kwad.sdk.mobileid.a_2.Nh();
            }

            private static void Ns() {
                com.kwad.sdk.mobileid.a_2.Nh();
            }
        });
    }
}
