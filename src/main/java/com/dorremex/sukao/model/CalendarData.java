package com.dorremex.sukao.model;

import org.litepal.crud.LitePalSupport;

/**
 * A day of the study calendar: date is "yyyy年MM月", day the day of month, examination 1 when an
 * exam was taken that day.
 */
public class CalendarData extends LitePalSupport {
    private String date;
    private String day;
    /**
     * Stays 0 when never set, meaning no exam that day.
     */
    private int examination;

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setExamination(int examination) {
        this.examination = examination;
    }
}
