/*
 * Draws a list of exam scores as a filled area with a line along its top, one point per score.
 * setExamScores rebuilds two paths and the list of DataPoints from the view's current width and
 * height. It then hands the points to a registered PointsListener and requests a redraw, while
 * onDraw only paints the stored paths. Because sizes are read at that moment, scores should be set
 * after the view has been laid out.
 */
package com.cyriro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyriro.R;

import java.util.ArrayList;
import java.util.List;

public class ExamMetricsGraphView extends View {
    List<DataPoint> points = new ArrayList<> ();
    private Path fillPath;
    private Path strokePath;
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Ten density-independent pixels converted to device pixels; the paths start and end this far
     * outside the left and right edges.
     */
    private final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private PointsListener listener;

    public ExamMetricsGraphView(Context context) {
        super(context);
        initPaints();
    }

    public ExamMetricsGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ExamMetricsGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPath = new Path();
        strokePath = new Path();
    }

    public void setListener(PointsListener listener) {
        this.listener = listener;
    }

    public void setExamScores(List<Integer> examScores) {
        points.clear();
        fillPath.reset();
        strokePath.reset();

        // The fill begins at the bottom left, outside the view, and climbs to mid-height; the
        // stroke begins at that mid-height point, so both ends of the line rest at half height.
        PointF initPoint = new PointF(0 - padding, getHeight());
        fillPath.moveTo(initPoint.x, initPoint.y);
        fillPath.lineTo(0 - padding, getHeight() / 2);
        strokePath.moveTo(0 - padding, getHeight() / 2);

        // Each score gets an equal column: a width of 400 with four scores gives columns of 100
        // and points at x 50, 150, 250 and 350.
        float xOffset = (float) getWidth() / examScores.size();
        float position = xOffset / 2.f; // center in column (scores are placed in the middle of their column)
        for (int i = 0; i < examScores.size(); i++) {
            final int score = examScores.get(i);
            final DataPoint point = new DataPoint(position, scoreToY(score), score);
            this.points.add(point);

            fillPath.lineTo(point.x, point.y);
            strokePath.lineTo(point.x, point.y);

            position += xOffset;
        }
        fillPath.lineTo(getWidth() + padding, getHeight() / 2);
        strokePath.lineTo(getWidth() + padding, getHeight() / 2);
        // Only the fill drops back to the bottom and closes, making a solid shape below the line;
        // the stroke stays an open line.
        fillPath.lineTo(getWidth() + padding, getHeight());
        fillPath.lineTo(initPoint.x, initPoint.y);
        fillPath.close();

        // An empty score list adds no points, leaves a flat line at mid-height and skips the
        // listener.
        if (listener != null && points.size() > 0) {
            listener.onPointsChanged(this.points);
        }

        invalidate();
    }

    /**
     * Maps a percentage score to a y coordinate with 0 at the top: 100 gives 0, 75 gives a quarter
     * of the height, and 0 gives the full height.
     */
    private float scoreToY(float score) {
        float percentageGone = 1 - (score / 100);
        if (score == 100f) {
            return 0;
        } else {
            return percentageGone > 0 ? (percentageGone * getHeight()) : getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
    }

    public static class DataPoint {
        public float x, y;
        public int score;

        public DataPoint(float x, float y, int score) {
            this.x = x;
            this.y = y;
            this.score = score;
        }
    }

    /**
     * Receives the positions of the drawn points.
     */
    public interface PointsListener {
        /**
         * Invoked when the point values have changed.
         */
        void onPointsChanged(List<DataPoint> points);
    }
}
