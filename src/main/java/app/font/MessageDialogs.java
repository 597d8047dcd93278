/*
 * Shows simple themed AlertDialogs. showMessageDialog has one OK button with an empty listener, so
 * tapping it only closes the dialog. In showConfirmDialog, Yes opens this app's own store page by
 * its package name. No finishes the activity only when finishOnNo is true. Both methods set a
 * title only when it is non-blank, and both print and swallow any exception while building or
 * showing the dialog.
 */
package app.font;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class MessageDialogs {
    public void showMessageDialog(final Activity activity, final String title, final String message) {
        try {

            ContextThemeWrapper contextThemeWrapper;
            // On API 11 and later a Holo light dialog theme is used; below that, the older light
            // no-title theme.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
            }
            final AlertDialog alertDialog = new AlertDialog.Builder(contextThemeWrapper).create();
            // A null, empty or whitespace-only title such as "  " leaves the dialog with no title.
            if (title != null && title.trim().length() > 0) {
                alertDialog.setTitle(title);
            }
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * finishOnNo is a boxed Boolean. A null value throws NullPointerException when unboxed inside
     * the No handler's try, so null behaves like false.
     */
    public void showConfirmDialog(final Activity activity, final String title, final String message, final Boolean finishOnNo) {
        try {
            ContextThemeWrapper contextThemeWrapper;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
            }
            final AlertDialog alertDialog = new AlertDialog.Builder(contextThemeWrapper).create();
            if (title != null && title.trim().length() > 0) {
                alertDialog.setTitle(title);
            }
            alertDialog.setMessage(message);

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The activity's own package name is used, so Yes always points at this app's
                    // store entry.
                    AppUtils.openInMarket(activity, activity.getPackageName());
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Closes the calling screen when the user declines and the caller asked
                        // for that.
                        if (finishOnNo) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
