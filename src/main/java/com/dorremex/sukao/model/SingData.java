package com.dorremex.sukao.model;

/**
 * A picture of getPictureList (sign or police gesture): its name and image URL.
 */
public class SingData {
    /**
     * No setters: values arrive only by deserializing a SingModel response.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
