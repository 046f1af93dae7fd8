// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): impression info of a locally served ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String format;
    private final String placementId;

    public ATAdInfo(String format, String placementId) { this.format = format; this.placementId = placementId; }

    /**
     * Always 0 here; the SDK gives the served ad's eCPM.
     */
    public double getEcpm() { return 0; }

    public Double getPublisherRevenue() { return 0d; }

    public String getFormat() { return format; }

    public String getNetworkName() { return "Local"; }

    @Override
    public String toString() { return "ATAdInfo{network=Local, format=" + format + ", placement=" + placementId + ", ecpm=0, revenue=0}"; }
}
