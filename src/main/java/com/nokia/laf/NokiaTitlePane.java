package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

import com.nokia.laf.util.GradientPainting;
import com.nokia.widgets.util.ComponentUtil;

/**
 * Simple class that provides a Title Bar for a window.
 */
public class NokiaTitlePane extends BasicInternalFrameTitlePane {
	/**
	 * Creates a new NokiaTitlePane.
	 * @param title	JInternalFrame.
	 */
	public NokiaTitlePane(JInternalFrame title) {
		super(title);
		setBorder(new FrameBorder());
	}
	/**
	 * Creates the base layoutManager.
	 * 
	 * @return	LayoutManager used to layout this TitlePane.
	 */
	protected LayoutManager createLayout() {
		return new TitlePaneLayout(super.createLayout());
	}
	private class TitlePaneLayout implements LayoutManager {
		LayoutManager delegate;
		public TitlePaneLayout(LayoutManager delegate) {
			this.delegate = delegate;
		}
		
		/* forward other functions to delegate layout manager */
		// forward
		public void addLayoutComponent(String name, Component c) {
			delegate.addLayoutComponent(name, c);
		}
		// forward
		public void removeLayoutComponent(Component c) {
			delegate.removeLayoutComponent(c);
		}
		/**
		 * Calculate and returns the preferred size.
		 * 
		 * @param c 	Container to layout when sizing.
		 * @return		Preferred size which fits together the components.  
		 */
		public Dimension preferredLayoutSize(Container c) {
			return minimumLayoutSize(c);
		}
		
		/**
		 * Calculate and returns the minimum size.
		 * 
		 * @param c 	Container to layout when sizing.
		 * @return		Minimum size which fits together the components.  
		 */
		public Dimension minimumLayoutSize(Container c) {
			// calculate from delegate
			Dimension d = delegate.minimumLayoutSize(c);
			// frame icon
			Icon icon = frame.getFrameIcon();
			// default height, as derived from font
			int defHeight = frame.getFontMetrics(getFont()).getHeight();
			// icon height
			int iconHeight = 0;
			if (icon != null) {
				int iconHeightFromTitle = Math.min(icon.getIconHeight(), 13);
				iconHeight = iconHeightFromTitle;
			}
			d.height = Math.max(defHeight, iconHeight);
			/* we need to include the border */
			if (getBorder()!=null) {
				Insets insets = getBorder().getBorderInsets(c);
				d.height += insets.top + insets.bottom;
				d.width += insets.left + insets.right;
			}
			return d;
		}
		/**
		 * Calculate and execute layout.
		 * 
		 * @param c 	Container to layout.
		 */
		public void layoutContainer(Container c) {
			boolean leftToRight = !ComponentUtil.isRightToLeft(
					(Component)frame);
			int w = getWidth();
			int h = getHeight();
			int buttonHeight = closeButton.getIcon().getIconHeight();
			int buttonWidth = closeButton.getIcon().getIconWidth();
			int y;
			int x;
			menuBar.setBounds(- 1,-1,0,0);
			x = leftToRight ? w-buttonWidth-3 : 3;
			y = ((h - buttonHeight) / 2) + 1;
			if (frame.isIcon()) {
				y -= 1;
			}
			if (frame.isClosable()) {
				closeButton.setBounds(x, y, buttonWidth, buttonHeight);
				x += leftToRight ? - (buttonWidth + 2) : buttonWidth + 2;
				
			}
			if (frame.isMaximizable() ) {
				maxButton.setBounds(x, y, buttonWidth, buttonHeight);
				x += leftToRight ? - (buttonWidth + 2) : buttonWidth + 2;
			}
			if (frame.isIconifiable()) {
				iconButton.setBounds(x, y, buttonWidth, buttonHeight); 
			}
		}
	}
	/**
	 * Paints the background.
	 */
	protected void paintTitleBackground(Graphics g) {
		String gradKey = frame.isSelected() ? 
				titleStrings[5] : 
					titleStrings[4];
		GradientPainting.paintHorizontalBarByKey(this, g, gradKey, 0, 1, getWidth(), getHeight() - 2);
	}
	/**
	 * Border drawn around the title pane.
	 */
	private class FrameBorder extends AbstractBorder implements UIResource  {
		/**
		 * Get the Border insets for this NokiaTitlePane.
		 * 
		 * @param c		JComponent border is intended for.
		 * @param insets    Insets to fill in.
		 * @return		Border insets.
		 */
		public Insets getBorderInsets(Component c, Insets insets) {
			insets.right = 1;
			insets.left = 1;
			insets.bottom = 1;
			insets.top = 1;
			if (frame.isIcon()) {
				insets.bottom = 2;
			}
			return insets;
		}
		
		/**
		 * Get the Border insets for this NokiaTitlePane.
		 * 
		 * @param c		JComponent border is intended for.
		 * @return		Border insets.
		 */
		public Insets getBorderInsets(Component c) {
			return getBorderInsets(c, new Insets(0, 0, 0, 0));
		}
		
		/**
		 * Paints border.
		 * 
		 * @param c		JComponent to paint border for.
		 * @param g		Graphics to paint with.
		 * @param x		X position to paint to.
		 * @param y		Y position to paint to.
		 * @param w		Width of component.
		 * @param h		Height of component.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			ColorUIResource color = (frame.isSelected() && frame.isEnabled()) ? ColorPalette.getActiveFrameColor() : ColorPalette.getInactiveFrameColor();
			g.translate(x, y);
			Borders.getColorBorder(color).
			paintBorder(c, g, 0, 0, w, h);			
			Color savedColor = g.getColor();
			g.setColor(color);
			if (!frame.isIcon()) {
				g.drawLine( 0, h-1, 0, h-1 );
				g.drawLine( w-1, h-1, w-1, h-1 );
				g.setColor(UIManager.getColor(borderStrings[1]));
				g.drawLine( 1, h-1, w-2, h-1 );
				if (NokiaLookAndFeel.flag) {
					g.setColor(UIManager.getColor(borderStrings[0]));
					g.drawLine( 1, h-2, w-2, h-2 );
				}
			} else {
				g.setColor(UIManager.getColor(borderStrings[0]));
				g.drawLine( 1, h-2, w-2, h-2 );
			}
			g.setColor(savedColor);
			g.translate(-x, -y);
		}
		private static final String[] borderStrings;
		// XOR-decodes the encoded strings
		static {
			String[] strings = { "", "" };
			for (int n = 0; n < strings.length; n++) {
				char[] chars = strings[n].toCharArray();
				int i = 0;
				while (i < chars.length) {
					int target;
					switch (i % 5) {
					case 0:
						target = 26;
						break;
					case 1:
						target = 25;
						break;
					case 2:
						target = 119;
						break;
					case 3:
						target = 40;
						break;
					default:
						target = 126;
						break;
					}
					chars[i] = (char) (chars[i] ^ target);
					i++;
				}
				strings[n] = new String(chars).intern();
			}
			borderStrings = strings;
		}
	}
	/**
	 * Returns the internal frame this title pane belongs to.
	 * 
	 * @return 	Frame of this title pane.
	 */
	public JInternalFrame getFrame() {
		return frame;
	}
	/**
	 * Paint the TitlePane.
	 * 
	 * @param g		Graphics to paint with.
	 */
	public void paintComponent(Graphics g) {
		boolean symbian = NokiaLookAndFeel.flag;
		NokiaLookAndFeel.applyRenderingHints(g);
		paintTitleBackground(g);
		// Then the title
		if (frame.getTitle() != null) {
			boolean isSelected = frame.isSelected();
			Font f = g.getFont();
			g.setFont(getFont());
			if (isSelected) {
				g.setColor(selectedTextColor);
				if (symbian) {
					g.setColor(notSelectedTextColor);
				}
			} else {
				g.setColor(notSelectedTextColor);
			}
			// Center text vertically.
			FontMetrics fm = frame.getFontMetrics(g.getFont());
			int baseline = (getHeight() + fm.getAscent() - fm.getLeading() - fm.getDescent()) / 2;
			int titleW;
			Rectangle lastIcon = new Rectangle(0, 0, 0, 0);
			findLastIcon: {
				if (frame.isIconifiable()) {
					lastIcon = iconButton.getBounds();
					if (!symbian) {
						break findLastIcon;
					}
				}
				if (frame.isMaximizable()) {
					lastIcon = maxButton.getBounds();
					if (!symbian) {
						break findLastIcon;
					}
				}
				if (frame.isClosable()) {
					lastIcon = closeButton.getBounds();
				}
			}
			String title = frame.getTitle();
			boolean leftToRight = !ComponentUtil.isRightToLeft((Component)frame);
			if (leftToRight) {
				if (lastIcon.x == 0) {
					lastIcon.x = frame.getWidth() - frame.getInsets().right;
				}
				int leftPos = menuBar.getX() + menuBar.getWidth() + 7;
				int rightPos = lastIcon.x - 3;
				int totalWidth = rightPos - leftPos;
				title = getTitle(frame.getTitle(), fm, totalWidth);
				titleW = symbian ? menuBar.getX() - 2 - fm
						.stringWidth(title) : leftPos;
			} else {
				titleW = menuBar.getX() - 2 - fm.stringWidth(title);
			}
			g.drawString(title, titleW, baseline);
			g.setFont(f);
		}
	}
	/**
	 * Set the button icons.
	 */
	protected void setButtonIcons() {
		boolean symbian = NokiaLookAndFeel.flag;
		super.setButtonIcons();
		/* set the pressed icons to a special icon */
		if (frame.isIcon()) {
			iconButton.setPressedIcon(UIManager.getIcon(titleStrings[3]));
			if (symbian) {
				iconButton.setPressedIcon(UIManager.getIcon(titleStrings[2]));
			}
		} else {
			iconButton.setPressedIcon(UIManager.getIcon(titleStrings[2]));	
		}
		if (frame.isMaximum()) {
			maxButton.setPressedIcon(UIManager.getIcon(titleStrings[1]));
			if (symbian) {
				maxButton.setPressedIcon(UIManager.getIcon(titleStrings[0]));
			}
		} else {
			maxButton.setPressedIcon(UIManager.getIcon(titleStrings[0]));
		}
	}
	/**
	 * Add items to the system menu.
	 */
	protected void addSystemMenuItems(JMenu menu) {
	}
	/**
	 * Create buttons.
	 */
	protected void createButtons() {
		super.createButtons();
		maxButton.putClientProperty(titleStrings[6], Boolean.TRUE);
		maxButton.setPressedIcon(UIManager.getIcon(titleStrings[9]));
		maxButton.setContentAreaFilled(false);
		iconButton.putClientProperty(titleStrings[10], Boolean.TRUE);
		iconButton.setPressedIcon(UIManager.getIcon(titleStrings[11]));
		iconButton.setContentAreaFilled(false);
		closeButton.putClientProperty(titleStrings[7], Boolean.TRUE);
		closeButton.setPressedIcon(UIManager.getIcon(titleStrings[8]));
		closeButton.setContentAreaFilled(false);
		Border emptyBorder = BorderFactory.createEmptyBorder();
		closeButton.setBorder(emptyBorder);
		maxButton.setBorder(emptyBorder);
		iconButton.setBorder(emptyBorder);
	}
	private static final String[] titleStrings;
	// XOR-decodes the encoded strings
	static {
		String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int n = 0; n < strings.length; n++) {
			char[] chars = strings[n].toCharArray();
			int i = 0;
			while (i < chars.length) {
				int target;
				switch (i % 5) {
				case 0:
					target = 18;
					break;
				case 1:
					target = 22;
					break;
				case 2:
					target = 8;
					break;
				case 3:
					target = 37;
					break;
				default:
					target = 60;
					break;
				}
				chars[i] = (char) (chars[i] ^ target);
				i++;
			}
			strings[n] = new String(chars).intern();
		}
		titleStrings = strings;
	}
}
