package com.calbevik.common.ad.util;

import com.calbevik.common.CApplication;

/**
 * A placement may hold one id per eCPM tier ("idLow,idHigh"); the tier thresholds are NewAdData "levels"
 * ("10,50"). The level is the number of thresholds the last eCPM exceeded.
 */
public class PlacementIdUtil {

    /**
     * Picks the id for the level, capped at the last one. With "a,b", level 2 gives "b". A single
     * id is returned for every level.
     */
    public static String getPlacementId(String placementName, int level) {
        String[] ids = CApplication.getInstance().getPlacementId(placementName).split(",");
        return ids[Math.min(level, ids.length - 1)].trim();
    }

    public static String[] getLevels(String placementName) {
        CApplication app = CApplication.getInstance();
        if (app.newAdData == null || app.newAdData.getLevels() == null || app.newAdData.getLevels().isEmpty()) {
            return null;
        }
        // A placement with a single id has no tiers, so no thresholds are returned even when
        // levels are set.
        if (!app.getPlacementId(placementName).contains(",")) {
            return null;
        }
        // Entries are not trimmed, unlike the ids.
        return app.newAdData.getLevels().split(",");
    }
}
