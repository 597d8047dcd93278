/*
 * Builds two themed two-button AlertDialogs, one inviting the user to see more apps and one asking
 * for a rating. In each, the positive button hands off to AppUtils to open a store page and the
 * negative button dismisses the dialog. The methods are instance methods, so callers need an
 * object even though no state is kept. Any exception while building or showing a dialog is printed
 * and swallowed, so a dialog that cannot be shown simply does not appear.
 */
package app.font;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class AppPromptDialogs {


    public void showMoreAppsDialog(final Activity activity) {
        try {
            ContextThemeWrapper contextThemeWrapper;
            // Picks the Holo light dialog theme on API 11 and later, and the older light no-title
            // theme below that.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
            }
            // The dialog is built on the themed wrapper rather than the bare activity, so it takes
            // the theme chosen above.
            final AlertDialog alertDialog = new AlertDialog.Builder(contextThemeWrapper).create();
            alertDialog.setTitle("More Apps");
            alertDialog.setMessage("Check out our more apps in app store?");

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Tries the market app's publisher search first and falls back to the web
                    // store if no app handles it.
                    AppUtils.openPublisherPage(activity);
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is declared final so this listener can refer to it.
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
         e.printStackTrace();
        }

    }
    /**
     * appPackage is the package id whose store details page the OK button opens.
     */
    public void showRateDialog(final Activity activity,final String appPackage) {
        try {
            ContextThemeWrapper contextThemeWrapper;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
            }
            final AlertDialog alertDialog = new AlertDialog.Builder(contextThemeWrapper).create();
            alertDialog.setTitle("RATE");
            alertDialog.setMessage("Would you like to give Rate this app");

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the same market-then-web fallback as the publisher page, but targets
                    // appPackage's details page.
                    AppUtils.openInMarket(activity, appPackage);
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
