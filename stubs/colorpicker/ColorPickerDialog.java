/*
 * A tap on row i reports COLORS[i], so NAMES and COLORS must stay in step; an initial colour not
 * in COLORS leaves no row checked.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * Stand-in for the colour picker library's dialog: a list of named colours, the initial one
 * checked; a tap reports the colour and closes the dialog.
 */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    static final String[] NAMES = {"Red", "Orange", "Yellow", "Green", "Cyan", "Blue", "Purple",
            "Magenta", "White", "Grey", "Black", "Transparent"};
    static final int[] COLORS = {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, 0xFF9C27B0, Color.MAGENTA, Color.WHITE, Color.GRAY, Color.BLACK, Color.TRANSPARENT};

    private final AlertDialog.Builder builder;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == initialColor) {
                checked = i;
            }
        }
        builder = new AlertDialog.Builder(context).setTitle("Pick a colour")
                .setSingleChoiceItems(NAMES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onColorSelected(COLORS[which]);
                        dialog.dismiss();
                    }
                });
    }

    public void show() {
        builder.show();
    }
}
