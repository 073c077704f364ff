package com.garvemex.app.myview;

/**
* 跑马灯接口
*/
public interface IMarqueeItem {
	/** 需要跑马灯展示的消息 */
	CharSequence marqueeMessage();
}
