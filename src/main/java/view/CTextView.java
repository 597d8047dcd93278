/*
 * TextView that, when inflated from XML, sets the regular typeface supplied by FontLoader on
 * itself.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.font.FontLoader;

public class CTextView extends TextView
{
	//******************************* CONSTRUCTORS ***********************************
	public CTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		applyFont();
	}

	public void applyFont()
	{
		if (!isInEditMode())
		{
			try
			{
				// If loading throws, the exception is caught and the widget keeps its existing
				// typeface.
				setTypeface(FontLoader.getRegularTypeface(getContext()));
			}
			catch (Exception exception) {}
		}
	}
}
