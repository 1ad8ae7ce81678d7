/*
 * Checks every public static no-argument getter of Borders by reflection: each returned border is
 * painted onto an image and its insets are read. Two more tests check single borders: the table
 * cell border returns a fresh Insets on each call, and the fade border leaves the Graphics
 * transform as it found it. OWNERS and BLANK are keyed by getter name and steer the reflective
 * test. OWNERS picks the component a border is given, and BLANK lists the getters whose border
 * must paint no pixel.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.junit.jupiter.api.Test;

class BordersTest {

	/** Borders that cast their component, with the component each is built for. */
	private static final Map<String, JComponent> OWNERS = Map.of("getInternalFrameBorder", new JInternalFrame(),
			"getProgressBarBorder", new JProgressBar(), "getTextFieldBorder", new JMenu(), "getTableCellBorder",
			new JTable(2, 2));

	/** Borders that only make room, or draw nothing for an unselected component. */
	private static final Set<String> BLANK = Set.of("getEmptyBorder", "getCompoundEmptyBorder",
			"getMarginBorderResource", "getTabButtonBorder", "getTextFieldBorder", "getProgressBarBorder");

	/**
	 * The 60x30 ARGB image starts with every pixel at 0. Any pixel whose packed ARGB int is no
	 * longer 0 counts as painted, so a result of 0 means the border drew nothing.
	 */
	private static int paintedPixels(Border border, JComponent c) {
		BufferedImage image = new BufferedImage(60, 30, BufferedImage.TYPE_INT_ARGB);
		border.paintBorder(c, image.getGraphics(), 0, 0, 60, 30);
		int count = 0;
		for (int pixel : image.getRGB(0, 0, 60, 30, null, 0, 60)) {
			count += pixel != 0 ? 1 : 0;
		}
		return count;
	}

	@Test
	void everyGetterGivesABorderWithInsetsThatPaints() throws Exception {
		int getters = 0;
		// getMethods returns only public methods, inherited ones included. The filter keeps
		// static, parameterless methods whose return type is Border or a subtype.
		for (Method getter : Borders.class.getMethods()) {
			if (!Modifier.isStatic(getter.getModifiers()) || getter.getParameterCount() != 0
					|| !Border.class.isAssignableFrom(getter.getReturnType())) {
				continue;
			}
			getters++;
			// A getter not listed in OWNERS gets a JButton labelled "x". The size matches the
			// 60x30 area that paintedPixels paints.
			JComponent owner = OWNERS.getOrDefault(getter.getName(), new JButton("x"));
			owner.setSize(60, 30);
			new JPanel().add(owner);
			Border border = (Border) getter.invoke(null);
			Insets insets = border.getBorderInsets(owner);
			assertTrue(insets.top >= 0 && insets.left >= 0 && insets.bottom >= 0 && insets.right >= 0, getter.getName());
			// A getter in BLANK must paint zero pixels, and any other getter must paint at least
			// one. The getter name serves as the failure message.
			assertEquals(!BLANK.contains(getter.getName()), paintedPixels(border, owner) > 0, getter.getName());
		}
		// The lower bound makes the test fail if the filter matches only a few getters or none,
		// for example if they stop being static.
		assertTrue(getters >= 20);
	}

	@Test
	void tableCellInsetsAreNotShared() {
		JTable table = new JTable(2, 2);
		Border border = Borders.getTableCellBorder();
		Insets first = border.getBorderInsets(table);
		Insets second = border.getBorderInsets(table);
		// Each call must return its own Insets. Setting first.left to 99 must therefore not show
		// up in a later call, which is compared by value against second.
		assertNotSame(first, second);
		first.left = 99;
		assertEquals(second, border.getBorderInsets(table));
	}

	@Test
	void fadeBorderLeavesTheGraphicsWhereItFoundThem() {
		Graphics2D g = new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB).createGraphics();
		AffineTransform before = g.getTransform();
		JPanel panel = new JPanel();
		panel.setSize(60, 30);
		// The border is painted at offset (5,5) inside an 80x40 image. Afterwards the transform
		// must equal the one read before painting.
		Borders.getFadeBorder().paintBorder(panel, g, 5, 5, 60, 30);
		assertEquals(before, g.getTransform());
	}
}
