/*
 * Stand-in for the outside touch listener that the text sticker uses (com.c.a.a): the view
 * follows the finger.
 */
package com.c.a;

import android.view.MotionEvent;
import android.view.View;

public class a implements View.OnTouchListener {
    private float offsetX, offsetY;

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                return true;
            default:
                return false;
        }
    }
}
