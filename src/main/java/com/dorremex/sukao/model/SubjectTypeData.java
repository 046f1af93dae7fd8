/*
 * Immutable grid tile holding an icon resource id and a label, as built by KeFragment's grid
 * helper.
 */
package com.dorremex.sukao.model;

public class SubjectTypeData {
    private final int imageId;
    private final String name;

    public SubjectTypeData(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
