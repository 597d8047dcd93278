package app.sdk.remote.client.api.config;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.internal.c_2;

public final class ConfigReader {
    /**
     * Returns null when the resource lookup throws NotFoundException, so callers must handle a
     * missing value.
     */
    public static String getStringResource(Context context, String message_obj) {
        try {
            return new c_2(context).a(message_obj);
        } catch (Resources.NotFoundException localNotFoundException) {
        }
        return null;
    }
}
