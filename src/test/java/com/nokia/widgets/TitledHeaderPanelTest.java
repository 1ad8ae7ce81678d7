/*
 * Checks that the title's text width sets the header panel's preferred size and that layout puts a
 * 22 pixel close button 6 pixels in from the top right corner.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class TitledHeaderPanelTest {

	@Test
	void titleSetsTheSizeAndTheCloseButtonSitsInTheTopRightCorner() {
		TitledHeaderPanel shortTitle = new TitledHeaderPanel("Go");
		TitledHeaderPanel longTitle = new TitledHeaderPanel("Settings of the window");
		// Child 0 supplies the font used for the title text, so these metrics measure the title
		// the way the panel does.
		FontMetrics metrics = shortTitle.getFontMetrics(shortTitle.getComponent(0).getFont());
		Dimension size = longTitle.getPreferredSize();

		// Only the title differs between the two panels, so their preferred widths differ by
		// exactly the difference in text width.
		assertEquals(metrics.stringWidth("Settings of the window") - metrics.stringWidth("Go"),
				size.width - shortTitle.getPreferredSize().width);
		// The height is built as 6 above, the 22 pixel close button, the text's line height, then
		// 4 more.
		assertEquals(6 + 22 + metrics.getHeight() + 4, size.height);

		longTitle.setSize(size);
		longTitle.doLayout();
		// After layout at its preferred size, the close button's right edge sits 6 pixels in from
		// the panel's right edge.
		assertEquals(new Rectangle(size.width - 6 - 22, 6, 22, 22), longTitle.getCloseButton().getBounds());
	}
}
