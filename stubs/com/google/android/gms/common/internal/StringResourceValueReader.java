package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for Play services' string resource reader: looks a string up by its name in the app's
 * resources; a missing name throws Resources.NotFoundException.
 */
public class StringResourceValueReader {
    private final Resources resources;
    private final String packageName;

    public StringResourceValueReader(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public String getString(String name) {
        return resources.getString(resources.getIdentifier(name, "string", packageName));
    }
}
