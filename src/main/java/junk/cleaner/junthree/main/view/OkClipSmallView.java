/*
 * Reveals a bitmap from left to right: onSizeChanged stretches it to the full view size, and
 * onDraw cuts away everything right of nowPercent times the width before drawing, so setNowPercent
 * with a 0 to 1 value sets how much shows.
 */
package junk.cleaner.junthree.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

public class OkClipSmallView extends View {
	private Bitmap bitmap;
	private float viewWidth;
	private float viewHeight;
	private Matrix matrix;
	private Paint paint;
	private float nowPercent;
	private float clipX;
	private Path clipPath;
	
	public OkClipSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		
		clipPath = new Path();
	}
	
	public float getNowPercent() {
		return nowPercent;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// E.g. width 200 and nowPercent 0.25 give clipX 50: the rectangle from x 50 to 200 is
		// subtracted, so only columns 0 to 50 draw; at 0 nothing shows, at 1 the whole image does.
		clipX = nowPercent * viewWidth;
		clipPath.reset();
		clipPath.moveTo(clipX, 0);
		clipPath.lineTo(clipX, viewHeight);
		clipPath.lineTo(viewWidth, viewHeight);
		clipPath.lineTo(viewWidth, 0);
		canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		canvas.drawBitmap(bitmap, matrix, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.io);
		// Separate x and y factors fill the view exactly without keeping the bitmap's aspect
		// ratio.
		float scaleX = viewWidth / bitmap.getWidth();
		float scaleY = viewHeight / bitmap.getHeight();
		matrix.setScale(scaleX, scaleY);
	}
	
	public void setNowPercent(float nowPercent) {
		this.nowPercent = nowPercent;
		invalidate();
	}
}
