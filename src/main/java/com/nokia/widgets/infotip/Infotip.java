package com.nokia.widgets.infotip;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * A small tip that shows a message in a popup near its owner component, in a
 * box with an arrow on its top edge that points up at the owner.
 * 
 * By default the tip shows while the mouse is over the owner; see
 * {@link #setDisplayStrategy(int)} to leave showing and hiding to the caller
 * ({@link #show()}, {@link #setVisible(boolean)}).
 */
public class Infotip {

	/** The display strategy that shows the tip while the mouse is over the owner. */
	private static final int SHOW_ON_HOVER = 0;

	/** The height of the arrow on the top edge of the box. */
	private static final int ARROW_SIZE = 6;

	/** The component the tip belongs to. */
	private final Component owner;

	/** The box painted in the popup. */
	private final TipPanel panel = new TipPanel();

	/** Shows and hides the tip while the mouse enters and leaves the owner. */
	private final MouseAdapter hoverListener = new MouseAdapter() {

		@Override
		public void mouseEntered(MouseEvent e) {
			show();
		}

		@Override
		public void mouseExited(MouseEvent e) {
			setVisible(false);
		}

	};

	private boolean hoverListenerInstalled;

	/** The popup while the tip is shown, otherwise null. */
	private Popup popup;

	/** The top left corner of the tip in the owner's coordinates, or null. */
	private Point preferredLocation;

	/** The x of the arrow's point in the owner's coordinates, or -1. */
	private int arrowXLocation = -1;

	/**
	 * Creates a tip for the owner, shown while the mouse is over the owner.
	 * 
	 * @param owner
	 *            the component the tip belongs to
	 * @param text
	 *            the message of the tip
	 */
	public Infotip(Component owner, String text) {
		this.owner = owner;
		setTipContent(text);
		setDisplayStrategy(SHOW_ON_HOVER);
	}

	/**
	 * Sets the message of the tip.
	 * 
	 * @param text
	 *            the message
	 */
	public void setTipContent(String text) {
		panel.label.setText(text);
		if (popup != null) {
			show();
		}
	}

	/**
	 * Sets when the tip shows: 0, the default, shows it while the mouse is
	 * over the owner; any other value (the text validators use 3) leaves
	 * showing and hiding it to the caller.
	 * 
	 * @param strategy
	 *            the display strategy
	 */
	public void setDisplayStrategy(int strategy) {
		boolean hover = strategy == SHOW_ON_HOVER;
		if (hover && !hoverListenerInstalled) {
			owner.addMouseListener(hoverListener);
		} else if (!hover && hoverListenerInstalled) {
			owner.removeMouseListener(hoverListener);
		}
		hoverListenerInstalled = hover;
	}

	/**
	 * Sets where the tip shows: its top left corner in the owner's
	 * coordinates. Until it is set, the tip shows under the owner's left
	 * edge.
	 * 
	 * @param location
	 *            the top left corner of the tip, or null for the default
	 */
	public void setPreferredLocation(Point location) {
		preferredLocation = location == null ? null : new Point(location);
	}

	/**
	 * Sets where the arrow of the tip points: an x in the owner's
	 * coordinates. Until it is set, the arrow sits near the tip's left edge.
	 * 
	 * @param x
	 *            the x of the arrow's point
	 */
	public void setArrowXLocation(int x) {
		arrowXLocation = x;
	}

	/**
	 * Returns the insets of the tip's box around its message.
	 * 
	 * @return the insets
	 */
	public Insets getInsets() {
		return panel.getInsets();
	}

	/**
	 * Returns the size the tip takes when shown.
	 * 
	 * @return the preferred size
	 */
	public Dimension getPreferredSize() {
		return panel.getPreferredSize();
	}

	/**
	 * Shows the tip at its location while the owner is showing on the screen;
	 * does nothing otherwise.
	 */
	public void show() {
		hidePopup();
		if (!owner.isShowing()) {
			return;
		}
		Point location = preferredLocation != null ? new Point(preferredLocation) : new Point(0, owner.getHeight());
		int arrowX = arrowXLocation >= 0 ? arrowXLocation - location.x : ARROW_SIZE * 2;
		panel.arrowX = Math.max(ARROW_SIZE, Math.min(panel.getPreferredSize().width - ARROW_SIZE - 1, arrowX));
		Point screen = owner.getLocationOnScreen();
		popup = PopupFactory.getSharedInstance().getPopup(owner, panel, screen.x + location.x, screen.y + location.y);
		popup.show();
	}

	/**
	 * Shows the tip, as {@link #show()} does, or hides it.
	 * 
	 * @param visible
	 *            true to show the tip, false to hide it
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			show();
		} else {
			hidePopup();
		}
	}

	/**
	 * Tells whether the tip is shown.
	 * 
	 * @return true while the tip is shown
	 */
	public boolean isVisible() {
		return popup != null;
	}

	/**
	 * Hides the tip and stops showing it while the mouse is over the owner.
	 */
	public void uninstall() {
		hidePopup();
		setDisplayStrategy(-1);
	}

	private void hidePopup() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}

	/**
	 * The box of the tip: the message in a label, over a filled box with an
	 * arrow on its top edge.
	 */
	private static class TipPanel extends JComponent {

		private static final long serialVersionUID = 1L;

		final JLabel label = new JLabel();

		/** The x of the arrow's point in the panel's coordinates. */
		int arrowX = ARROW_SIZE * 2;

		TipPanel() {
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(ARROW_SIZE + 4, 6, 4, 6));
			label.setForeground(SystemColor.infoText);
			add(label, BorderLayout.CENTER);
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int width = getWidth() - 1;
				int height = getHeight() - 1;
				Polygon shape = new Polygon();
				shape.addPoint(0, ARROW_SIZE);
				shape.addPoint(arrowX - ARROW_SIZE, ARROW_SIZE);
				shape.addPoint(arrowX, 0);
				shape.addPoint(arrowX + ARROW_SIZE, ARROW_SIZE);
				shape.addPoint(width, ARROW_SIZE);
				shape.addPoint(width, height);
				shape.addPoint(0, height);
				g2.setColor(SystemColor.info);
				g2.fillPolygon(shape);
				g2.setColor(SystemColor.infoText);
				g2.drawPolygon(shape);
			} finally {
				g2.dispose();
			}
		}

	}

}
