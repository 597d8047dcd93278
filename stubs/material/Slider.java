package material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the material widget library's slider, handed on to the framework's SeekBar: the
 * value and the position are both the SeekBar's progress.
 */
public class Slider extends SeekBar {

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, float oldPosition, float newPosition, int oldValue, int newValue);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float max) {
        setMax((int) max);
    }

    /** Sets the value; the framework's SeekBar has no animated form. */
    public void setValue(float value, boolean animate) {
        setProgress((int) value);
    }

    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            private int position = getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress != position) {
                    listener.onPositionChanged(Slider.this, position, progress, position, progress);
                    position = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
