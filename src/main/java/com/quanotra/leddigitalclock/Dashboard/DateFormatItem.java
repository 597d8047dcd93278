/*
 * Pairs a date pattern with a sample of the current time formatted by it.
 */
package com.quanotra.leddigitalclock.Dashboard;

public class DateFormatItem {

    public String sample;
    public String pattern;

    public DateFormatItem(String sample, String pattern) {
        this.sample = sample;
        this.pattern = pattern;
    }
}
