package b5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in (MPAndroidChart is not served): BarLineChartBase, a chart with a left axis; d() is
 * notifyDataSetChanged. Draws the shown data sets as points and the left axis' limit lines.
 */
public class a_2 extends b_2 {
    private final c5.a_2 axisLeft = new c5.a_2();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a_2(Context context) {
        super(context);
    }

    public c5.a_2 getAxisLeft() {
        return axisLeft;
    }

    public void d() {
        data.a();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float xSpan = Math.max(data.xMax - data.xMin, 1f), ySpan = Math.max(data.yMax - data.yMin, 1f);
        for (Object o : axisLeft.q) {
            float y = h - (((c5.g_2) o).limit - data.yMin) / ySpan * h;
            paint.setColor(0xffff0000);
            canvas.drawLine(0, y, w, y, paint);
        }
        for (Object o : data.i) {
            d5.e_2 set = (d5.e_2) o;
            if (!set.n) continue;
            paint.setColor(set.a != null && !set.a.isEmpty() ? set.a.get(0) : 0xff2196f3);
            for (Object e : set.o) {
                d5.c_2 entry = (d5.c_2) e;
                canvas.drawCircle((entry.k - data.xMin) / xSpan * w, h - (entry.m - data.yMin) / ySpan * h, 4f, paint);
            }
        }
    }
}
