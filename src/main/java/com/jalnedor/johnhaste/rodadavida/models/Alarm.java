package com.jalnedor.johnhaste.rodadavida.models;

/**
 * A weekday reminder: the day name (SUNDAY to SATURDAY) and its time, stored as "H:M", or "0"
 * when off.
 */
public class Alarm {

    private String dayOfWeek;
    private String timeOfDay;

    public Alarm() {
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getTimeOfDay() {
        return timeOfDay;
    }

    public void setTimeOfDay(String timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * Zero-pads a stored time, for example "7" and "5" give "07:05".
     */
    public static String returnFormattedTime(String hour, String minute) {
        return String.format("%02d:%02d", Integer.parseInt(hour), Integer.parseInt(minute));
    }
}
