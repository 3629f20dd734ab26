/*
 * Turns touches into an ordered list of grid dots and paints it, reporting each stage to a
 * PatternListener. A down touch clears the old pattern and a move adds each newly hit dot once. An
 * up touch completes the gesture and a cancel clears it. The first dot added starts a gesture and
 * fires onPatternStart. The listener receives the view's own pattern list, which changes on the
 * next gesture. patternToString and stringToPattern convert between dots and the digit string, and
 * setDisplayMode recolours the result.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a gesture is drawn by touch. A pattern is stored as the string of
 * its dots' numbers, 1 to 9 row by row.
 */
public class LockPatternView extends View {

	private final List<PatternDot> pattern = new ArrayList<PatternDot>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * True from the first hit dot of a gesture until up or a clear; it prevents a second
	 * onPatternStart and any onPatternComplete for a gesture that hit no dot.
	 */
	private boolean inProgress;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The line width is 6 density-independent pixels, converted to pixels for this screen.
		linePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * Also resets the display mode to Correct, so a pattern shown as Wrong goes back to the normal
	 * colour on the next touch.
	 */
	public void clearPattern() {
		pattern.clear();
		inProgress = false;
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	/**
	 * Sets the flag that onTouchEvent checks before anything else; input starts enabled.
	 */
	public void enableInput() {
		inputEnabled = true;
	}

	public String patternToString(List<PatternDot> dots) {
		StringBuilder sb = new StringBuilder();
		for (PatternDot dot : dots) {
			// The dot at row 1, column 2 becomes 1*3+2+1 = 6, and the string lists dots in the
			// order they were drawn.
			sb.append(dot.row * 3 + dot.column + 1);
		}
		return sb.toString();
	}

	public List<PatternDot> stringToPattern(String text) {
		List<PatternDot> dots = new ArrayList<PatternDot>();
		for (int i = 0; i < text.length(); i++) {
			// Digit '6' gives n = 5, so row 5/3 = 1 and column 5%3 = 2, the inverse of
			// patternToString.
			int n = text.charAt(i) - '1';
			dots.add(new PatternDot(n / 3, n % 3));
		}
		return dots;
	}

	/** The path a LockIndicator shows, in the same numbering. */
	public String toIndicatorPath(List<PatternDot> dots) {
		return patternToString(dots);
	}

	/**
	 * Finds the cell the point falls in, then accepts the dot only within 35% of the smaller cell
	 * side from the cell centre, so touches in the gaps between dots hit nothing.
	 */
	private PatternDot hit(float x, float y) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		int column = (int) (x / cellW);
		int row = (int) (y / cellH);
		// Touches past the right or bottom edge give an index of 3 or more and are dropped here.
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		float dx = x - (column + 0.5f) * cellW;
		float dy = y - (row + 0.5f) * cellH;
		float r = Math.min(cellW, cellH) * 0.35f;
		// Example: a 300x300 view has 100px cells and a radius of 35; a touch at (160,140) is 10
		// and -10 from the centre of row 1, column 1, and 200 <= 1225, so it hits.
		return dx * dx + dy * dy <= r * r ? new PatternDot(row, column) : null;
	}

	private void addHit(float x, float y) {
		PatternDot dot = hit(x, y);
		// Dots already in the pattern are skipped by PatternDot equality, so crossing a dot again
		// does not add it twice.
		if (dot != null && !pattern.contains(dot)) {
			if (!inProgress) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart(pattern);
				}
			}
			pattern.add(dot);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled also declines the down event, so the view gets no later
		// events of that gesture.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new gesture starts from an empty pattern, and the listener hears
			// onPatternCleared before any onPatternStart.
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			addHit(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			// Batched historical points are replayed first so a fast swipe cannot skip a dot that
			// only an intermediate sample touched.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addHit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addHit(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			// An up with no hit dot reports nothing; a finished pattern stays drawn until the next
			// down or clearPattern.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternComplete(pattern);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCancelled();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		// Dots are drawn at 20% of the smaller cell side, smaller than the 35% hit radius, so a
		// touch need not land on the painted dot.
		float r = Math.min(cellW, cellH) * 0.2f;
		int active = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2a, 0x9d, 0xf4);
		linePaint.setColor(active);
		// Lines are drawn first so the dots paint over their ends; a one-dot pattern draws no
		// line.
		for (int i = 1; i < pattern.size(); i++) {
			PatternDot a = pattern.get(i - 1);
			PatternDot b = pattern.get(i);
			canvas.drawLine((a.column + 0.5f) * cellW, (a.row + 0.5f) * cellH,
					(b.column + 0.5f) * cellW, (b.row + 0.5f) * cellH, linePaint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// A new PatternDot is made per cell only to test membership through equals.
				dotPaint.setColor(pattern.contains(new PatternDot(row, column)) ? active : Color.LTGRAY);
				canvas.drawCircle((column + 0.5f) * cellW, (row + 0.5f) * cellH, r, dotPaint);
			}
		}
	}
}
