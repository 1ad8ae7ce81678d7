package com.nokia.widgets.labels.highlight;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Highlighted ranges of a label's text. A label's UI paints each range as a colored box behind
 * the characters, then outlines it in a darker shade over them.
 * <p>
 * Ranges are character offsets into the label's text, start inclusive and end exclusive; the
 * boxes are placed on the first line of text, as the label's font measures it.
 */
public class LabelHighlight {

	private final List<Range> ranges = new ArrayList<Range>();

	/**
	 * Creates a highlight with no ranges.
	 */
	public LabelHighlight() {
	}

	/**
	 * Adds a highlighted range.
	 * 
	 * @param start
	 *            the offset of the first highlighted character
	 * @param end
	 *            the offset after the last highlighted character
	 * @param color
	 *            the color of the box
	 */
	public void add(int start, int end, Color color) {
		if (end > start && color != null) {
			ranges.add(new Range(start, end, color));
		}
	}

	/**
	 * Removes all ranges.
	 */
	public void clear() {
		ranges.clear();
	}

	/**
	 * Fills the box of each range, before the text is painted.
	 * 
	 * @param g
	 *            the graphics to paint with
	 * @param label
	 *            the label
	 * @param textRect
	 *            the bounds of the label's text
	 */
	public void paintBelow(Graphics g, JLabel label, Rectangle textRect) {
		Color old = g.getColor();
		for (Range range : ranges) {
			Rectangle box = box(label, textRect, range);
			if (box != null) {
				g.setColor(range.color);
				g.fillRect(box.x, box.y, box.width, box.height);
			}
		}
		g.setColor(old);
	}

	/**
	 * Outlines the box of each range in a darker shade of its color, after the text is painted.
	 * 
	 * @param g
	 *            the graphics to paint with
	 * @param label
	 *            the label
	 * @param textRect
	 *            the bounds of the label's text
	 */
	public void paintAbove(Graphics g, JLabel label, Rectangle textRect) {
		Color old = g.getColor();
		for (Range range : ranges) {
			Rectangle box = box(label, textRect, range);
			if (box != null) {
				g.setColor(range.color.darker());
				g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
			}
		}
		g.setColor(old);
	}

	/**
	 * The box around the characters of a range, or null when the label shows none of them.
	 */
	private static Rectangle box(JLabel label, Rectangle textRect, Range range) {
		String text = label.getText();
		if (text == null || textRect == null) {
			return null;
		}
		int start = Math.max(0, Math.min(range.start, text.length()));
		int end = Math.max(start, Math.min(range.end, text.length()));
		if (end == start) {
			return null;
		}
		FontMetrics fm = label.getFontMetrics(label.getFont());
		int x = textRect.x + fm.stringWidth(text.substring(0, start));
		int width = fm.stringWidth(text.substring(start, end));
		int height = Math.min(fm.getHeight(), textRect.height > 0 ? textRect.height : fm.getHeight());
		return new Rectangle(x, textRect.y, width, height);
	}

	private static final class Range {
		final int start;
		final int end;
		final Color color;

		Range(int start, int end, Color color) {
			this.start = start;
			this.end = end;
			this.color = color;
		}
	}
}
