/*
 * Draws a needle bitmap scaled to 172 by 181 dp, shifted by (44, 13.5) dp and turned about the
 * pivot (130, 126.5) dp. onSizeChanged decodes the bitmap, works out the scale and sets a -60
 * degree start, and setPercentNow rebuilds the same matrix with its value used directly as the
 * rotation angle in degrees, clockwise when positive. setPercentNow and onDraw rely on
 * onSizeChanged having run, since the scale factors and the bitmap come from it.
 */
package junk.cleaner.junthree.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;


public class NeedleView extends View {
	private float viewWidth;
	private float viewHeight;
	
	private Bitmap needleBitmap;
	private Paint paint;
	private float percentNow;
	private Matrix matrix;
	private float scaleX;
	private float scaleY;
	
	public NeedleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		matrix = new Matrix();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}
	
	public float getPercentNow() {
		return percentNow;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(needleBitmap, matrix, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		
		needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.li);
		scaleX = DensityUtils.dpToPx(172) / needleBitmap.getWidth();
		scaleY = DensityUtils.dpToPx(181) / needleBitmap.getHeight();
		matrix.setScale(scaleX, scaleY);
		// postTranslate keeps the scale just applied, so the bitmap is drawn at its scaled size.
		matrix.postTranslate(DensityUtils.dpToPx(44), DensityUtils.dpToPx(13.5f));
		matrix.postRotate(-60, DensityUtils.dpToPx(130), DensityUtils.dpToPx(126.5f));
	}
	
	public void setPercentNow(float percentNow) {
		this.percentNow = percentNow;
		// Rebuilt from identity each time so rotations never pile up; post order means scale, then
		// translate, then rotate in view coordinates.
		matrix.reset();
		matrix.postScale(scaleX, scaleY);
		matrix.postTranslate(DensityUtils.dpToPx(44), DensityUtils.dpToPx(13.5f));
		
		matrix.postRotate(percentNow, DensityUtils.dpToPx(130), DensityUtils.dpToPx(126.5f));
		invalidate();
	}
}
