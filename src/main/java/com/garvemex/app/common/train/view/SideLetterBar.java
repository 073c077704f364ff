/*
 * Splits its height into equal slots, one per key, and draws each key centred in its slot. A
 * finger down or move maps its y position to a slot and reports that key once each time the slot
 * changes. Lifting or cancelling the finger resets the choice. Subclasses pass their own key list
 * through the protected constructor.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条: draws its letters top to bottom, and a touch reports the letter under
 * the finger to the OnLetterChangedListener.
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private String[] letters;
    /**
     * -1 means no slot is held. This value makes repeated moves inside one slot report only once,
     * and the reset lets the next touch report even the same key again.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, LETTERS);
    }

    protected SideLetterBar(Context context, AttributeSet attrs, String[] letters) {
        super(context, attrs);
        this.letters = letters;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Each baseline sits three quarters down its slot. With a height of 560 and 28 keys a
            // slot is 20 px, so key 0 sits at 15 and key 1 at 35.
            canvas.drawText(letters[i], getWidth() / 2f, singleHeight * (i + 1) - singleHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast truncates toward zero. With 28 keys, y 45 of 560 gives 2.25, so slot 2, "A"; y
        // 570 gives 28, which the range check ignores.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(letters[index]);
                    }
                }
                break;
            default:
                choose = -1;
                break;
        }
        // Always returns true, so the view keeps receiving the move and up events of a gesture it
        // started.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
