package com.fentevik.lggcb.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan
{

	public CenterAlignImageSpan(Bitmap bitmap)
	{
		super(bitmap);
	}

	public CenterAlignImageSpan(Drawable drawable)
	{
		super(drawable);
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint)
	{
	      Drawable b = getDrawable();
	        //计算y方向的位移
	        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
	        // Midpoint of the text line minus half the drawable height, taking bounds.bottom as
	        // the height. E.g. y=100, ascent=-40, descent=10, bottom=30: (110+60)/2-15 = 70.
	        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);

	        // save/restore keeps the translate from affecting later drawing.
	        canvas.save();
	        canvas.translate(x, transY);//绘制图片位移一段距离
	        b.draw(canvas);
	        canvas.restore();

	}
}
