package com.garvemex.app.myview.image;

/**
 * Receives a rotation angle together with an x, y point.
 */
interface OnRotateListener {
	/**
	 * @param angle
	 *            角度
	 */
	void onRotate(float angle, float x, float y);
}
