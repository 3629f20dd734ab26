/*
 * Immutable grid position whose equality drives pattern membership and duplicate checks in
 * LockPatternView.
 */
package com.enterprise.wxl.consult.widget;

/**
 * One dot of the 3x3 gesture grid, equal to another by row and column.
 */
public class PatternDot {
	public final int row;
	public final int column;

	public PatternDot(int row, int column) {
		this.row = row;
		this.column = column;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PatternDot)) {
			return false;
		}
		PatternDot other = (PatternDot) o;
		return row == other.row && column == other.column;
	}

	@Override
	public int hashCode() {
		// row*3+column is distinct for each of the nine cells, 0 to 8, and agrees with equals.
		return row * 3 + column;
	}
}
