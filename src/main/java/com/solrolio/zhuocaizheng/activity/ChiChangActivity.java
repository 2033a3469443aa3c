/*
 * Shows RulerView, declared here with the attribute constructor that layout inflation uses. Its
 * ticks are spaced from the display's reported dots per inch, so on-screen millimetres match real
 * ones as closely as those values do.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.databinding.ActivityChichangBinding;

/**
 * A ruler at the screen's real size.
 */
public class ChiChangActivity extends BaseActivity<ActivityChichangBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chichang;
    }

    /**
     * Along the left edge: a tick each millimetre, longer ones each half centimetre and centimetre, and the
     * centimetres numbered, spaced by the display's real pixel density.
     */
    public static class RulerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RulerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // xdpi and ydpi are physical dots per inch, and dividing by 25.4 mm per inch gives
            // pixels per millimetre. For example, 420 dpi gives about 16.5 px per mm.
            float pixelsPerMillimetreX = metrics.xdpi / 25.4f;
            float pixelsPerMillimetreY = metrics.ydpi / 25.4f;
            // Ticks run down from the top until they would pass the view's height.
            for (int mm = 0; mm * pixelsPerMillimetreY <= getHeight(); mm++) {
                float y = mm * pixelsPerMillimetreY;
                // Lengths are in millimetres. For example, mm 15 gives 4.5, mm 20 gives 6 and mm
                // 13 gives 3, each then scaled by the horizontal pixels per millimetre.
                float length = mm % 10 == 0 ? 6 : mm % 5 == 0 ? 4.5f : 3;
                canvas.drawLine(0, y, length * pixelsPerMillimetreX, y, paint);
                if (mm % 10 == 0) {
                    // The label sits 7 mm from the edge, just past the longest 6 mm tick, with its
                    // baseline on the tick.
                    canvas.drawText(String.valueOf(mm / 10), 7 * pixelsPerMillimetreX, y, paint);
                }
            }
        }
    }
}
