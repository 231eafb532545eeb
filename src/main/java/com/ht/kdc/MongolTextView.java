/*
 * TextView that lays out text as usual in the Menk2 asset font, then draws it transposed so lines
 * become columns and characters run downward.
 */
package com.ht.kdc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MongolTextView extends TextView
{
	private TextPaint paint;
	public MongolTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Menk2.ttf");  
        setTypeface(tf);  
	}
	public MongolTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Menk2.ttf");  
        setTypeface(tf);  
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		paint = this.getPaint();

		paint.setColor(this.getCurrentTextColor());
		paint.drawableState = getDrawableState();
		canvas.save();

		
	    // Read from last to first, these steps map a layout point (x, y) to screen (y, x), so the
	    // padding offset is transposed too.
	    canvas.translate(getWidth(), 0);
	    canvas.rotate(90);
	    canvas.translate(0, getWidth());
	    canvas.scale(1, -1);
	    canvas.translate(this.getCompoundPaddingLeft(), this.getExtendedPaddingTop());
	    this.getLayout().draw(canvas);
	    canvas.restore();

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	    // Measured with width and height swapped, so line length is bounded by the view's height,
	    // and the result is swapped back.
	    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
	    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

}
