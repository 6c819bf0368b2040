package com.garnoro.text.gif.circlecolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garnoro.text.gif.R;

/**
 * A dialog with a colour circle: the hue goes round the angle (0 at 3 o'clock, clockwise) and the
 * saturation grows from white at the centre to full at the edge. Lifting a touch inside the circle
 * reports that colour and closes the dialog; a touch outside does nothing.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int size = (int) (240 * context.getResources().getDisplayMetrics().density);
		View circle = new View(context) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void onDraw(Canvas canvas) {
				float r = getWidth() / 2f;
				paint.setShader(new SweepGradient(r, r, new int[] { Color.RED, Color.YELLOW, Color.GREEN,
						Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED }, null));
				canvas.drawCircle(r, r, r, paint);
				paint.setShader(new RadialGradient(r, r, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
				canvas.drawCircle(r, r, r, paint);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				float r = getWidth() / 2f, dx = event.getX() - r, dy = event.getY() - r;
				double d = Math.hypot(dx, dy);
				if (event.getAction() == MotionEvent.ACTION_UP && d <= r) {
					float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
					listener.onColorSelected(Color.HSVToColor(new float[] { hue < 0 ? hue + 360 : hue, (float) (d / r), 1f }));
					dismiss();
				}
				return true;
			}
		};
		circle.setId(R.id.color_circle);
		setContentView(circle, new ViewGroup.LayoutParams(size, size));
	}
}
