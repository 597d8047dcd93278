/*
 * TextView that, when inflated from XML, sets the bold typeface supplied by FontLoader on itself.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.font.FontLoader;

public class CBTextView extends TextView
{
	//******************************* CONSTRUCTORS ***********************************
	public CBTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		applyFont();
	}

	public void applyFont()
	{
		// Skipped in the layout editor preview, so the font loader is not called there.
		if (!isInEditMode())
		{
			try
			{
				setTypeface(FontLoader.getBoldTypeface(getContext()));
			}
			catch (Exception exception) {}
		}
	}
}
