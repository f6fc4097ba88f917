/*
 * Each onDraw paints the mask, frame and centre line again from the view's current size, using
 * colours read once from resources.
 */
package com.mining.app.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyrorel.express.R;

/**
 * 盖在预览上的取景框：框外半透明遮罩，框线和中线。
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();
	private final int maskColor;
	private final int frameColor;
	private final int lineColor;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		frameColor = resources.getColor(R.color.result_view);
		lineColor = resources.getColor(R.color.possible_result_points);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// 框宽为屏宽的3/4，高为宽的一半，居中，适合运单条码
		int left = width / 8;
		int right = width - left;
		// For an 800 x 1200 view: left 100, right 700, so the frame is 600 wide and 300 high; top
		// = (1200 - 300) / 2 = 450 and bottom = 750.
		int top = (height - (right - left) / 2) / 2;
		int bottom = height - top;

		paint.setColor(maskColor);
		// The four mask rectangles cover everything outside the frame and leave the frame itself
		// clear.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);

		paint.setColor(frameColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(left, top, right, bottom, paint);
		// Set back to FILL so the middle line, and the mask on the next draw, are filled instead
		// of outlined.
		paint.setStyle(Paint.Style.FILL);

		// 框中间一条线，对准条码
		paint.setColor(lineColor);
		int middle = (top + bottom) / 2;
		// The line is 2 pixels high, from middle - 1 to middle + 1.
		canvas.drawRect(left, middle - 1, right, middle + 1, paint);
	}

	// 重画取景框
	public void drawViewfinder() {
		invalidate();
	}
}
