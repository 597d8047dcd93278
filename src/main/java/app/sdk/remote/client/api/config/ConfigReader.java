/*
 * Looks up a string resource by its name through the GMS StringResourceValueReader. Returns null
 * when the lookup throws Resources.NotFoundException; any other exception propagates to the
 * caller.
 */
package app.sdk.remote.client.api.config;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.internal.StringResourceValueReader;

public final class ConfigReader {
    public static String getStringResource(Context context, String name) {
        try {
            return new StringResourceValueReader(context).getString(name);
        } catch (Resources.NotFoundException ignored) {
        }
        return null;
    }
}
