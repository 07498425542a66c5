/*
 * EditText that keeps the caret at the end of its text: whenever the selection collapses to a
 * single caret, the caret is moved after the last character.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.io.Serializable;

public class LastInputEditText extends AppCompatEditText implements Serializable
{

	public LastInputEditText(Context context, AttributeSet attrs, int defStyle)  
	{
		super(context, attrs, defStyle);
	}  
	  
	public LastInputEditText(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	} 
	  
	public LastInputEditText(Context context) 
	{
		super(context);
	}
	  
	@Override
	protected void onSelectionChanged(int selStart, int selEnd)
	{
		super.onSelectionChanged(selStart, selEnd);
		
		// Only a collapsed caret is moved; a range selection with start different from end is
		// kept, so text can still be selected.
		if (selStart == selEnd) 
		{
			setSelection(getText().length());
	    }
	}
}
