package com.nokia.widgets.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import com.nokia.laf.ColorPalette;

/**
 * The shared icons of the look and feel and the widgets.
 * <p>
 * Icons whose look their name tells are drawn: the sort arrows, the drop mark, the clear mark and
 * the page outlines. The others have no art here; each is a blank, transparent icon of the size
 * its callers lay out, so that the room it takes stays the same. The status icons are
 * {@link ImageIcon}s, since their callers keep them as images. Each getter returns one shared
 * instance.
 */
public final class IconFactory {

	/** Side of the status and tool icons. */
	private static final int SIZE = 16;

	/** Side of the page outline icons. */
	private static final int PAGE_SIZE = 32;

	/** Side of the header indicator icon. */
	private static final int INDICATOR_SIZE = 8;

	private static final Object DROP_MARK_KEY = new Object();
	private static final Object INDICATOR_KEY = new Object();

	private static final Icon ascendingIcon = new ArrowIcon(7, 4, null, SwingConstants.NORTH);
	private static final Icon descendingIcon = new ArrowIcon(7, 4, null, SwingConstants.SOUTH);
	private static final ImageIcon dropMarkIcon = paint(new ArrowIcon(7, 4, ColorPalette.getIconColor(),
			SwingConstants.SOUTH), null);
	private static final ImageIcon indicatorIcon = blank(INDICATOR_SIZE, INDICATOR_SIZE);
	private static final ImageIcon idleIcon = blank(SIZE, SIZE);
	private static final ImageIcon busyIcon = blank(SIZE, SIZE);
	private static final ImageIcon successIcon = blank(SIZE, SIZE);
	private static final ImageIcon warningIcon = blank(SIZE, SIZE);
	private static final ImageIcon errorIcon = blank(SIZE, SIZE);
	private static final ImageIcon stoppedIcon = blank(SIZE, SIZE);
	private static final ImageIcon infoIcon = blank(SIZE, SIZE);
	private static final ImageIcon smallBusyIcon = blank(SIZE, SIZE);
	private static final ImageIcon filterIcon = blank(SIZE, SIZE);
	private static final ImageIcon searchIcon = blank(SIZE, SIZE);
	private static final Icon portraitIcon = new PageIcon(false);
	private static final Icon landscapeIcon = new PageIcon(true);
	private static final Icon clearIcon = new IconStyle();

	private IconFactory() {
	}

	/**
	 * @return a new blank 16 x 16 icon
	 */
	public static Icon createIcon() {
		return new PlaceholderIcon();
	}

	/**
	 * @return a new blank 16 x 16 icon
	 */
	public static Icon createDefaultIcon() {
		return new PlaceholderIcon();
	}

	/**
	 * @return an arrow pointing up, 7 x 4, in the foreground of the component it is painted on
	 */
	public static Icon getAscendingIcon() {
		return ascendingIcon;
	}

	/**
	 * @return an arrow pointing down, 7 x 4, in the foreground of the component it is painted on
	 */
	public static Icon getDescendingIcon() {
		return descendingIcon;
	}

	/**
	 * @return the key of the drop mark, for {@link #getIcon(JComponent, Object)}
	 */
	public static Object dropMark() {
		return DROP_MARK_KEY;
	}

	/**
	 * @return the key of the indicator icon, for {@link #getIcon(JComponent, Object)}
	 */
	public static Object getIndicatorIconKey() {
		return INDICATOR_KEY;
	}

	/**
	 * Returns the icon of a component for a key: the icon that the component holds as a client
	 * property under the key, as an ImageIcon, or else the shared icon for the key: for
	 * {@link #dropMark()} an arrow pointing down, 7 x 4, and for {@link #getIndicatorIconKey()} the
	 * indicator icon.
	 * 
	 * @param c
	 *            the component, or null for the shared icon
	 * @param key
	 *            {@link #dropMark()} or {@link #getIndicatorIconKey()}
	 * @return the icon, or null for a key that has no shared icon and that the component holds no
	 *         icon under
	 */
	public static ImageIcon getIcon(JComponent c, Object key) {
		Object own = c != null ? c.getClientProperty(key) : null;
		if (own instanceof ImageIcon) {
			return (ImageIcon) own;
		}
		if (own instanceof Icon) {
			return paint((Icon) own, c);
		}
		if (key == DROP_MARK_KEY) {
			return dropMarkIcon;
		}
		if (key == INDICATOR_KEY) {
			return indicatorIcon;
		}
		return null;
	}

	/**
	 * @return the blank 8 x 8 indicator icon
	 */
	public static Icon getIndicatorIcon() {
		return indicatorIcon;
	}

	/**
	 * @return the blank 16 x 16 icon of an idle task
	 */
	public static ImageIcon getIdleIcon() {
		return idleIcon;
	}

	/**
	 * @return the blank 16 x 16 icon of a busy task
	 */
	public static ImageIcon getBusyIcon() {
		return busyIcon;
	}

	/**
	 * @return the blank 16 x 16 icon of a task that succeeded
	 */
	public static ImageIcon getSuccessIcon() {
		return successIcon;
	}

	/**
	 * @return the blank 16 x 16 warning icon
	 */
	public static ImageIcon getWarningIcon() {
		return warningIcon;
	}

	/**
	 * @return the blank 16 x 16 error icon
	 */
	public static ImageIcon getErrorIcon() {
		return errorIcon;
	}

	/**
	 * @return the blank 16 x 16 icon of a stopped task
	 */
	public static ImageIcon getStoppedIcon() {
		return stoppedIcon;
	}

	/**
	 * @return the blank 16 x 16 information icon
	 */
	public static ImageIcon getInfoIcon() {
		return infoIcon;
	}

	/**
	 * @return the blank 16 x 16 information icon, the same as {@link #getInfoIcon()}
	 */
	public static ImageIcon getInformationIcon() {
		return infoIcon;
	}

	/**
	 * @return the blank 16 x 16 busy icon of small progress bars
	 */
	public static Icon getSmallBusyIcon() {
		return smallBusyIcon;
	}

	/**
	 * @return the blank 16 x 16 icon of an active filter
	 */
	public static Icon getFilterIcon() {
		return filterIcon;
	}

	/**
	 * @return the blank 16 x 16 search icon
	 */
	public static Icon getSearchIcon() {
		return searchIcon;
	}

	/**
	 * @return a 16 x 16 close mark, for the button that clears a field
	 */
	public static Icon getClearIcon() {
		return clearIcon;
	}

	/**
	 * @return the outline of an upright page, in a 32 x 32 icon
	 */
	public static Icon getPortraitIcon() {
		return portraitIcon;
	}

	/**
	 * @return the outline of a page on its side, in a 32 x 32 icon
	 */
	public static Icon getLandscapeIcon() {
		return landscapeIcon;
	}

	/**
	 * A transparent image icon.
	 */
	private static ImageIcon blank(int width, int height) {
		return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}

	/**
	 * Paints an icon into a transparent image of its size.
	 */
	private static ImageIcon paint(Icon icon, Component c) {
		int width = Math.max(1, icon.getIconWidth());
		int height = Math.max(1, icon.getIconHeight());
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			icon.paintIcon(c, g, 0, 0);
		} finally {
			g.dispose();
		}
		return new ImageIcon(image);
	}

	/**
	 * The outline of a sheet of paper, upright or on its side, centered in a square icon. The
	 * sheet is filled white and outlined in the foreground of the component it is painted on.
	 */
	private static final class PageIcon implements Icon {

		private final boolean landscape;

		PageIcon(boolean landscape) {
			this.landscape = landscape;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			int longSide = PAGE_SIZE - 4;
			int shortSide = longSide * 5 / 7;
			int width = landscape ? longSide : shortSide;
			int height = landscape ? shortSide : longSide;
			int left = x + (PAGE_SIZE - width) / 2;
			int top = y + (PAGE_SIZE - height) / 2;
			Graphics g2 = g.create();
			try {
				g2.setColor(Color.WHITE);
				g2.fillRect(left, top, width, height);
				g2.setColor(c != null ? c.getForeground() : ColorPalette.getIconColor());
				g2.drawRect(left, top, width - 1, height - 1);
			} finally {
				g2.dispose();
			}
		}

		@Override
		public int getIconWidth() {
			return PAGE_SIZE;
		}

		@Override
		public int getIconHeight() {
			return PAGE_SIZE;
		}
	}
}
