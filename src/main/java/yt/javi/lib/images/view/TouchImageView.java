/*
 * Zooms an ImageView by pinch. Every touch goes only to a ScaleGestureDetector, whose listener
 * clamps the running total zoom and scales the image matrix by the change.
 */
package yt.javi.lib.images.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that a pinch zooms between 1x and the max zoom.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float maxZoom = 1f;
	private float saveScale = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Keeps the total zoom within 1 and maxZoom; maxZoom starts at 1, so pinches do
				// nothing until setMaxZoom raises it. With saveScale 2, factor 3 and maxZoom 4,
				// scale is 4.
				float scale = Math.max(1f, Math.min(maxZoom, saveScale * detector.getScaleFactor()));
				if (getScaleType() != ScaleType.MATRIX) {
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// Posts only the ratio to the old total around the focus point, so going from 2 to
				// 4 posts a 2x scale.
				matrix.postScale(scale / saveScale, scale / saveScale, detector.getFocusX(), detector.getFocusY());
				saveScale = scale;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scaleDetector.onTouchEvent(event);
	}
}
