/*
 * A TextView that draws a black rectangle along its edges after the normal text drawing.
 */
package com.ht.kdc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {
	public BorderTextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	 @Override
	 protected void onDraw(Canvas canvas)   
	    {
		    super.onDraw(canvas);
	        // A new default Paint is made on each draw. Its stroke width of 0 draws hairline
	        // (one-pixel) lines.
	        Paint paint = new Paint();
	        paint.setColor(Color.BLACK);
	        // The coordinates stop at width-1 and height-1, so the right and bottom lines fall on
	        // the last pixel column and row inside the view.
	        canvas.drawLine(0, 0, this.getWidth() - 1, 0, paint);
	        canvas.drawLine(0, 0, 0, this.getHeight() - 1, paint);
	        canvas.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1, paint);
	        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, paint);
	    }
}
