/*
 * Cuts the largest centred square out of a bitmap and paints it as a circle, through a bitmap
 * shader, onto a new transparent bitmap; Picasso caches the result under the key "circle".
 */
package com.garvemex.app.myview.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation cutting the centre square of an image into a circle.
 */
public class CircleTransform implements Transformation {

	public CircleTransform(Context context) {
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// The offsets centre the square: a 400 by 300 image gives size 300, taken from x 50 and y
		// 0.
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
		// createBitmap can hand back the source itself, so the source is recycled only when a new
		// bitmap was made, since Picasso expects a replaced source to be recycled.
		if (squared != source) {
			source.recycle();
		}
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The square has already been drawn into result and is no longer needed.
		squared.recycle();
		return result;
	}

	@Override
	public String key() {
		return "circle";
	}
}
