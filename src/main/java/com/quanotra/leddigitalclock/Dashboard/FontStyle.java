/*
 * Keeps only a style's font file name; the other constructor arguments are discarded.
 */
package com.quanotra.leddigitalclock.Dashboard;

public class FontStyle {

    public String fileName;

    public FontStyle(String font, String fileName, String title, String description) {
        this.fileName = fileName;
    }

}
