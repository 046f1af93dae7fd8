package com.dorremex.sukao.model;

/**
 * A lesson video of subject 2 or 3 (assets/lessons.json): title, video address and description.
 */
public class VideoData {
    /**
     * subject is 2 or 3 and decides which KeFragment lists the lesson.
     */
    private int subject;
    private String title;
    private String addr;
    private String desc;

    public int getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getDesc() {
        return desc;
    }
}
