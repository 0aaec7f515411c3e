/*
 * Draws in two passes when an outline width is set: the layout is stroked in the outline colour,
 * then TextView's own drawing fills the text over it.
 */
package com.pantuflas.baseopengl2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn over an outline of the given colour and width.
 */
public class TextViewOutline extends TextView {
	private int outlineColor;
	private int outlineSize;

	public TextViewOutline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOutlineColor(int color) {
		this.outlineColor = color;
		this.invalidate();
	}

	public void setOutlineSize(int size) {
		this.outlineSize = size;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// No outline at width zero or below, or before a layout exists.
		if (this.outlineSize > 0 && this.getLayout() != null) {
			TextPaint paint = this.getPaint();
			paint.setColor(this.outlineColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(this.outlineSize);
			canvas.save();
			// The same offsets TextView uses for its layout, so stroke and fill line up.
			canvas.translate(this.getCompoundPaddingLeft(), this.getExtendedPaddingTop());
			this.getLayout().draw(canvas);
			canvas.restore();
			// super.onDraw reuses this paint, so leaving STROKE set would outline the text again
			// instead of filling it.
			paint.setStyle(Paint.Style.FILL);
		}

		super.onDraw(canvas);
	}
}
