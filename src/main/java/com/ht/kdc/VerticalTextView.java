package com.ht.kdc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VerticalTextView extends View
{
	// ===========================================================
	// Fields
	// ===========================================================
	//Number of pixels between each line
	private int lineSpacing;
	//The extra amount of pixels between each line [Defaults to 0]
	private int extraSpacing = 0;
	//Padding in pixels added to each character's height
	private int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getContext().getResources().getDisplayMetrics());
	//Height of each character in pixels
	private int charHeight;
	//The x offset of the drawn line
	private int lineOffset = 0;
	//Color of the line
	private int lineColor = -14211289;
	//The desired height and width of the view
	private int measuredHeight, measuredWidth;
	//Whether or not to draw the line
	private boolean showLine;
	//The text to display
	private CharSequence text = "";
	//The text color
	private int textColor = -14211289;
	//The text size (default is 30 using dimension scale pixels)
	private int textSize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getContext().getResources().getDisplayMetrics());
	//The separator
	private String separator = "";
	//The style flags
	private int styleFlags = 0;
	//List of wrapped lines.
	private List<String> lines = new ArrayList<String>();
	//The TextPaint object used to render the text
	private TextPaint textPaint;
	//The Paint object used to render the line
	private Paint linePaint;

	// ===========================================================
	// Constructors
	// ===========================================================

	public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//Load the custom styleable
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView, defStyle, 0);
		int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			// The raw numbers are positions in the VerticalTextView styleable array; reordering
			// its attributes changes which field each one sets.
			if(attr == 6)
				text = a.getString(attr);
			else if (attr == 7)
				textColor = a.getColor(attr, textColor);
			else if (attr == 8)
				textSize = a.getDimensionPixelSize(attr, textSize);
			else if (attr == 0)
				extraSpacing = a.getDimensionPixelSize(attr, extraSpacing);
			else if(attr == 4)
				padding = a.getDimensionPixelSize(attr, padding);
			else if(attr == 5)
				separator = a.getString(attr);
			else if(attr == 9)
				styleFlags = a.getInt(attr, styleFlags);
			else if(attr == 1)
				showLine = a.getBoolean(attr, false);
			else if(attr == 3)
				lineOffset = a.getDimensionPixelSize(attr, lineOffset);
			else if(attr == 2)
				lineColor = a.getColor(attr, lineColor);
		}
		a.recycle();
		//Set the options for the paint
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		// Bit 0 of styleFlags is fake bold, and bit 1 is a -0.25 skew for italic.
		textPaint.setFakeBoldText((styleFlags & (1 << 0)) != 0);
		textPaint.setTextSkewX((styleFlags & (1 << 1)) != 0 ? -0.25f : 0);

		//Set up the line paint
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(lineColor);

		//Calculate the line spacing
		float baseline = Math.abs(textPaint.ascent());
		float bottom = Math.abs(textPaint.descent());
		// The column width is ascent plus descent plus extraSpacing. It is fixed here from the
		// constructor's textSize.
		lineSpacing = (int) (baseline + bottom  + extraSpacing);

	}
	
	private int measureText(final String text){
		// This also sets charHeight, which wrapText divides by, so it must run before that
		// division. With padding 0 and an ascent of 28, charHeight is 28 and 10 chars measure 280.
		charHeight = (int) (padding + Math.abs(textPaint.ascent()));
		return text.length() * charHeight;
	}


	public VerticalTextView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		//Determine the height
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else {
			//set the text height to the measured value
			if(!TextUtils.isEmpty(separator)){
				// With a separator, the height is the tallest segment plus one extra padding.
				measuredHeight = 0;
				String[] lines = text.toString().split(Pattern.quote(separator));
				for(String s : lines){
					measuredHeight = Math.max(measuredHeight, measureText(s));
				}
				measuredHeight = measuredHeight + padding;
			} else {
				measuredHeight = measureText(text.toString());
			}


			//If there is an upper bound, don't exceed it.
			if (heightMode == MeasureSpec.AT_MOST && heightSize < measuredHeight) {
				measuredHeight = heightSize;
			}
		}

		// Clear the previous line buffer
		lines.clear();
		//Build the various tokens

		if(!TextUtils.isEmpty(separator)){
			String[] values = text.toString().split(Pattern.quote(separator));
			for (String s : values){
				wrapText(s);
			}
		} else {
			wrapText(text.toString());
		}

		//Calculate width
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
		} else {
			// There is one column of lineSpacing per wrapped line, after the 30px onDraw starts at.
			measuredWidth = 30 + lineSpacing * lines.size();
			if (widthMode == MeasureSpec.AT_MOST && measuredWidth > widthSize) {
				measuredWidth = widthSize;
			}
		}
		//Set the dimensions of the view
		setMeasuredDimension(measuredWidth, measuredHeight);
	}


	private void wrapText(final String str){
		// With 10 chars, charHeight 28 and height 100: 280 > 100, so 3 chars per column. The loop
		// makes 10/3 = 3 columns (chars 0-2, 3-5, 6-8), and the remainder adds char 9 as a fourth.
		// A column holds at least one char, even when the height is smaller than one.
		int height = measuredHeight - this.getPaddingTop() - this.getPaddingBottom();
		if(measureText(str) > height){
			int charPerLine = Math.max(1, height/charHeight);
			for(int i = 0; i < str.length()/charPerLine; i++)
				lines.add(str.substring(i*charPerLine, (i+1)*(charPerLine)));
			//Consume the remaining characters
			if(!(str.length() % charPerLine == 0)){
				lines.add(str.substring(((str.length() / charPerLine) * charPerLine), str.length()));
			}
		} else lines.add(str);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//Keep track of the current y offset
		float y = this.getPaddingTop();
		//Start x at a fixed offset from the left edge
		float x = 30.0f;
		for (int line = 0; line < lines.size(); line++) {
			//Advance x for every line after the first
			if (line != 0) x += lineSpacing;
			for(int i = 0; i < lines.get(line).length(); i++){
				//If this is the first character
				if(i == 0) y = (charHeight - padding) + this.getPaddingTop();
				else y += charHeight;
				canvas.drawText(lines.get(line), i, i + 1, x  , y, textPaint);
			}
			//Draw the line if enabled
			if(showLine) canvas.drawLine(x  - lineOffset, this.getPaddingTop(), x  - lineOffset, y + padding, linePaint);
		}

	}
}
