/*
 * Paints and lays out a custom window title bar for a Swing root pane, choosing its buttons,
 * colors and icons by the root pane's window decoration style. The constructor builds the buttons
 * and their Actions. addNotify binds the pane to its ancestor window and registers listeners for
 * activation and property changes, which feed back into setActive and applyState. paintComponent
 * resyncs the buttons with the frame's extended state on each paint, then draws gradient bars, an
 * optional dialog icon, the clipped title and a curved title shape with an outline.
 * TitlePaneLayout right-aligns the close, restore and iconify buttons and mirrors them for
 * right-to-left windows.
 */
package com.nokia.laf.rootpane;

import com.nokia.laf.LafRootPaneUI;
import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.buttons.IconButton;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.IconStyle;
import com.nokia.widgets.icons.ScalableIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;

/**
 * Must be constructed with a root pane whose decoration style is already set, because the
 * constructor reads it to decide which buttons exist.
 */
public class TitlePane extends JComponent {
	private PropertyChangeListener propertyListener;
	private JMenuBar menuBar;
	private Action closeAction;
	private Action iconifyAction;
	private Action restoreAction;
	private Action maximizeAction;
	private JButton restoreButton;
	private JButton iconifyButton;
	private IconButton closeButton;
	private Icon maximizeIcon;
	private Icon restoreIcon;
	private WindowListener windowListener;
	private Window window;
	private JRootPane rootPane;
	/**
	 * Last extended state applied by applyState, and the base whose bits iconify, maximize and
	 * restore change; it starts at -1 so the first applyState call is not skipped as unchanged.
	 */
	private int windowState;
	/**
	 * Applied as the window's minimum size in addNotify, but only when the window has none set.
	 */
	private static final DimensionUIResource MINIMUM_SIZE = new DimensionUIResource(
			150, 55);
	private static final int MIN_ICON_WIDTH = 18;
	private static final int MIN_ICON_HEIGHT = 18;
	/**
	 * Read once per instance from UIManager; used for the title text while the window is inactive.
	 */
	private Color inactiveTextColor = UIManager.getColor(strings[5]);
	private Color activeTextColor = null;
	/**
	 * Static, so it is shared by every title pane; when true, several branches below run on into
	 * the following step instead of stopping there.
	 */
	public static boolean alternateFlag;
	/**
	 * UIManager keys and values built by the static block and addressed by index throughout the
	 * class.
	 */
	private static final String[] strings;

	static {
		// Each entry is transformed character by character by the loop below, and the results form
		// the strings table.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };
		// Each result is interned and stored at the same index its source entry had.
		String[] decoded = new String[encoded.length];
		for (int slot = 0; slot < encoded.length; slot++) {
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			// XOR with a repeating five-value key
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 74;
					break;
				default:
					key = 60;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			decoded[slot] = new String(chars).intern();
		}
		strings = decoded;
	}

	/**
	 * Order matters here: rootPane is stored first because installComponents and determineColors
	 * read its decoration style, and the layout is installed only after the buttons exist. Cursor
	 * 12 is Cursor.HAND_CURSOR.
	 */
	public TitlePane(JRootPane rootPane, LafRootPaneUI ui) {
		this.rootPane = rootPane;
		windowState = -1;
		installComponents();
		determineColors();
		installDefaults();
		setLayout(createLayout());
		setCursor(Cursor.getPredefinedCursor(12));
	}

	/**
	 * Has an effect only after addNotify has set window; the listener instances are kept so that
	 * removeListeners can detach exactly these.
	 */
	private void addListeners() {
		if (window != null) {
			windowListener = createWindowListener();
			window.addWindowListener(windowListener);

			propertyListener = createPropertyListener();
			window.addPropertyChangeListener(propertyListener);
		}
	}

	private void removeListeners() {
		if (window != null) {
			window.removeWindowListener(windowListener);
			window.removePropertyChangeListener(propertyListener);
		}
	}

	private WindowListener createWindowListener() {
		return new WindowHandler();
	}

	private PropertyChangeListener createPropertyListener() {
		return new WindowPropertyHandler();
	}

	public JRootPane getRootPane() {
		return rootPane;
	}

	private int getDecorationStyle() {
		return getRootPane().getWindowDecorationStyle();
	}

	/**
	 * Old listeners are detached first because the new ancestor window may differ from the
	 * previous one. State, minimum size and activation are then taken from the new window before
	 * listening starts. Windows that are not frames get state 0 (Frame.NORMAL).
	 */
	@Override
	public void addNotify() {
		super.addNotify();

		removeListeners();

		window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			if (window instanceof Frame) {
				setState(((Frame) window).getExtendedState());
				if (alternateFlag) {
					setState(0);
				}
			} else {
				setState(0);
			}
			if (!window.isMinimumSizeSet()) {
				window.setMinimumSize(MINIMUM_SIZE);
			}
			setActive(window.isActive());
			addListeners();
		}
	}

	/**
	 * window is cleared only after removeListeners, because removeListeners needs the window to
	 * detach from.
	 */
	@Override
	public void removeNotify() {
		super.removeNotify();

		removeListeners();
		window = null;
	}

	/**
	 * Style 1 is JRootPane.FRAME and gets the menu bar plus the iconify, restore and close
	 * buttons. Styles 2 to 8 are the dialog styles and get only the close button. Style 0 (NONE)
	 * installs nothing, so closeButton stays null.
	 */
	private void installComponents() {
		int decorationStyle = getDecorationStyle();
		if (decorationStyle == 1) {
			createActions();
			menuBar = createMenuBar();
			add(menuBar);
			createComponents();
			add(iconifyButton);
			add(restoreButton);
			add(closeButton);
			if (!alternateFlag) {
				return;
			}
		}
		if ((decorationStyle == 2) || (decorationStyle == 3)
				|| (decorationStyle == 4) || (decorationStyle == 5)
				|| (decorationStyle == 6) || (decorationStyle == 7)
				|| (decorationStyle == 8)) {
			createActions();
			createComponents();
			add(closeButton);
		}
	}

	/**
	 * With alternateFlag false, each style picks one key: the default uses strings[26], FRAME uses
	 * strings[25], ERROR_DIALOG uses strings[28], the color chooser, file chooser and question
	 * dialogs use strings[24], and WARNING_DIALOG uses strings[27].
	 */
	private void determineColors() {
		boolean alternateLog = alternateFlag;
		// with alternateFlag set, each case falls through to the next one
		switch (getDecorationStyle()) {
		default:
			activeTextColor = UIManager.getColor(strings[26]);
			break;
		case 1:
			activeTextColor = UIManager.getColor(strings[25]);
			if (!alternateLog)
				break;
		case 4:
			activeTextColor = UIManager.getColor(strings[28]);
			if (!alternateLog)
				break;
		case 5:

		case 6:

		case 7:
			activeTextColor = UIManager.getColor(strings[24]);
			if (!alternateLog)
				break;
		case 8:
			activeTextColor = UIManager.getColor(strings[27]);
			if (alternateLog)
				activeTextColor = UIManager.getColor(strings[26]);
			break;
		}
	}

	private void installDefaults() {
		setFont(UIManager.getFont(strings[29], getLocale()));
	}

	/**
	 * The bar holds a single menu and is drawn as an icon by SystemMenuBar; it is not focusable,
	 * so clicking it leaves keyboard focus in the window.
	 */
	protected JMenuBar createMenuBar() {
		menuBar = new SystemMenuBar();
		menuBar.setFocusable(false);
		menuBar.setBorderPainted(true);

		menuBar.add(createMenu());
		return menuBar;
	}

	/**
	 * Dispatches WINDOW_CLOSING (201) instead of disposing the window, so the window's own close
	 * operation and listeners decide what happens.
	 */
	private void closeWindow() {
		Window w = getWindow();
		if (w != null)
			w.dispatchEvent(new WindowEvent(w, 201));
	}

	/**
	 * ORs in ICONIFIED (1) while keeping any maximize bits, so a maximized frame that is iconified
	 * comes back maximized. Example: windowState 6 becomes 7.
	 */
	private void iconifyWindow() {
		Frame frame = getFrame();
		if (frame != null)
			frame.setExtendedState(windowState | 0x1);
	}

	/**
	 * ORs in MAXIMIZED_BOTH (6); an iconified bit already present is kept.
	 */
	private void maximizeWindow() {
		Frame frame = getFrame();
		if (frame != null)
			frame.setExtendedState(windowState | 0x6);
	}

	/**
	 * Undoes one level at a time. An iconified frame loses only bit 1, so 7 becomes 6 and the
	 * frame returns to maximized. Otherwise both maximize bits are cleared, so 6 becomes 0.
	 */
	private void restoreWindow() {
		Frame frame = getFrame();
		if (frame == null) {
			return;
		}
		if ((windowState & 0x1) != 0) {
			frame.setExtendedState(windowState & 0xFFFFFFFE);
			if (!alternateFlag) {
				return;
			}
		}
		frame.setExtendedState(windowState & 0xFFFFFFF9);
	}

	/**
	 * Only frames get the iconify, restore and maximize actions, so those fields stay null for
	 * dialogs; the code that uses them first checks that the style is FRAME.
	 */
	private void createActions() {
		closeAction = new CloseAction();
		if (getDecorationStyle() == 1) {
			iconifyAction = new IconifyAction();
			restoreAction = new RestoreAction();
			maximizeAction = new MaximizeAction();
		}
	}

	private JMenu createMenu() {
		JMenu menu = new JMenu("");
		if (getDecorationStyle() == 1) {
			populateMenu();
		}
		return menu;
	}

	private void populateMenu() {
	}

	/**
	 * Title buttons neither take focus nor paint it, so a click never pulls keyboard focus from
	 * the content. They are also non-opaque, so the gradient shows through.
	 */
	private JButton createTitleButton() {
		JButton button = new JButton();
		button.setFocusPainted(false);
		button.setFocusable(false);
		button.setOpaque(false);
		return button;
	}

	/**
	 * Must run after createActions, because the buttons are bound to those Actions. The close
	 * icon's base color is the first entry of the Color array stored under the style's icon key,
	 * and error and warning dialogs also get a white overlay.
	 */
	private void createComponents() {
		closeButton = new IconButton(16, closeAction);
		IconStyle ic = closeButton.getIcon();
		closeButton.putClientProperty(strings[8], Boolean.TRUE);
		closeButton.setText(null);
		closeButton.putClientProperty(strings[13], strings[16]);
		ic.setBaseColor(((Color[]) UIManager.get(getIconKey()))[0]);

		if (getDecorationStyle() == 8) {
			ic.setOverlayColor(Color.WHITE);
		}
		if (getDecorationStyle() == 4) {
			ic.setOverlayColor(Color.WHITE);
		}
		if (getDecorationStyle() == 1) {
			maximizeIcon = UIManager.getIcon(strings[15]);
			restoreIcon = UIManager.getIcon(strings[7]);

			// The restore button starts out showing the maximize icon; applyState swaps its Action
			// and icon as the frame's maximized state changes.
			iconifyButton = createTitleButton();
			iconifyButton.setAction(iconifyAction);
			iconifyButton.setText(null);
			iconifyButton.putClientProperty(strings[10], Boolean.TRUE);
			iconifyButton.setBorder(BorderFactory.createEmptyBorder());
			iconifyButton.putClientProperty(strings[9], strings[14]);
			iconifyButton.setIcon(UIManager.getIcon(strings[18]));

			restoreButton = createTitleButton();
			restoreButton.setAction(restoreAction);
			restoreButton.putClientProperty(strings[12], Boolean.TRUE);
			restoreButton.setBorder(BorderFactory.createEmptyBorder());
			restoreButton.putClientProperty(strings[11], strings[17]);
			restoreButton.setIcon(maximizeIcon);
		}
	}

	private LayoutManager createLayout() {
		return new TitlePaneLayout();
	}

	/**
	 * Publishes the activation state to each button as a client property and repaints the whole
	 * root pane, because the title colors and outline also depend on it. It needs closeButton,
	 * which exists only for styles 1 to 8.
	 */
	private void setActive(boolean active) {
		Boolean activeB = active ? Boolean.TRUE : Boolean.FALSE;
		closeButton.putClientProperty(strings[30], activeB);
		if (getDecorationStyle() == 1) {
			iconifyButton.putClientProperty(strings[31], activeB);
			restoreButton.putClientProperty(strings[32], activeB);
		}

		getRootPane().repaint();
	}

	private void setState(int state) {
		applyState(state, false);
	}

	/**
	 * Keeps the buttons consistent with a frame's extended state, and acts only for FRAME style
	 * with a bound window. A repeated state is skipped unless updateRegardless is set, as the
	 * property listener does. For a resizable frame, a maximized state (bit 2 or 4) switches the
	 * restore button to the restore Action and icon, and any other state switches it to maximize.
	 * A non-resizable frame loses its restore button, and a window that is not a Frame loses both
	 * restore and iconify.
	 */
	private void applyState(int state, boolean updateRegardless) {
		boolean alternateLog = alternateFlag;

		if ((getWindow() == null) || (getDecorationStyle() != 1))
			return;
		if ((windowState == state) && (!updateRegardless)) {
			return;
		}
		Frame f = getFrame();

		updateButtons: {
			if (f != null) {
				JRootPane rootPane = getRootPane();

				// Drops the root pane border of a showing, maximized frame only when that border
				// is absent or was installed by the look and feel, so a border set by the
				// application is left alone.
				if (((state & 0x6) != 0)
						&& ((rootPane.getBorder() == null) || ((rootPane
								.getBorder() instanceof UIResource)))
						&& (f.isShowing())) {
					rootPane.setBorder(null);
				}

				if (f.isResizable()) {
					if ((state & 0x6) != 0) {
						updateRestoreButton(restoreAction, restoreIcon);
						maximizeAction.setEnabled(false);
						restoreAction.setEnabled(true);

						if (alternateFlag) {
							updateRestoreButton(maximizeAction, maximizeIcon);
							maximizeAction.setEnabled(true);
							restoreAction.setEnabled(false);
						}

					} else {
						updateRestoreButton(maximizeAction, maximizeIcon);
						maximizeAction.setEnabled(true);
						restoreAction.setEnabled(false);
					}

					// Buttons removed for an earlier non-resizable state are added back here,
					// followed by a relayout.
					if ((restoreButton.getParent() == null)
							|| (iconifyButton.getParent() == null)) {
						add(restoreButton);
						add(iconifyButton);
						revalidate();
						repaint();
					}
					restoreButton.setText(null);
					if (!alternateLog) {
						break updateButtons;
					}
				}

				maximizeAction.setEnabled(false);
				restoreAction.setEnabled(false);
				if (restoreButton.getParent() == null) {
					break updateButtons;
				}
				remove(restoreButton);
				revalidate();
				repaint();
				if (!alternateLog) {
					break updateButtons;
				}
			}

			maximizeAction.setEnabled(false);
			restoreAction.setEnabled(false);
			iconifyAction.setEnabled(false);
			remove(restoreButton);
			remove(iconifyButton);
			revalidate();
			repaint();
		}
		// Closing stays enabled on every path, and the state is recorded last so the next
		// identical call returns early.
		closeAction.setEnabled(true);

		windowState = state;
	}

	/**
	 * The text is cleared after setAction because setting an Action copies the Action's name into
	 * the button text.
	 */
	private void updateRestoreButton(Action action, Icon icon) {
		restoreButton.setAction(action);
		restoreButton.setIcon(icon);
		restoreButton.setText(null);
	}

	/**
	 * Returns null for dialogs and when no window is bound; callers use this to skip work that
	 * applies only to frames.
	 */
	private Frame getFrame() {
		Window window = getWindow();
		if ((window instanceof Frame)) {
			return (Frame) window;
		}

		return null;
	}

	private Window getWindow() {
		return window;
	}

	/**
	 * Returns null when no window is bound or when the window is neither a Frame nor a Dialog.
	 */
	private String getWindowTitle() {
		Window w = getWindow();
		if ((w instanceof Frame))
			return ((Frame) w).getTitle();
		if ((w instanceof Dialog)) {
			return ((Dialog) w).getTitle();
		}
		return null;
	}

	/**
	 * Re-reads the frame's extended state on every paint, so the buttons follow state changes made
	 * elsewhere; applyState returns early when nothing changed. Two horizontal bars are painted
	 * first, then the icon and title, and last the curved shape to the right of the title.
	 */
	public void paintComponent(Graphics g) {
		boolean alternateLog = alternateFlag;

		GradientPainting.paintContainerBackground(this, g);
		if (getFrame() != null) {
			setState(getFrame().getExtendedState());
		}
		String title = getTitleText();
		JRootPane rootPane = getRootPane();

		// Zero-size placeholder, so a window without an option pane draws no icon and its title
		// does not shift.
		Icon icon = new ScalableIcon(0, 0);
		Window w = getWindow();
		if (hasOptionPane()) {
			JOptionPane optionPane = getOptionPane();
			icon = getIconFor(optionPane != null ? optionPane : w);
		}

		GradientPainting.paintHorizontalBar(this, g, new Color[] { Color.white,
				Color.white }, 0, 7, getWidth(), 12);

		GradientPainting.paintHorizontalBar(this, g, new Color[] { Color.white,
				Color.decode(strings[20]) }, 0, 13, getWidth(), getHeight() - 12);

		int width = getWidth();
		int height = getHeight();

		// The title starts 13 pixels in; frames add 24 to clear the system menu bar that the
		// layout places at x 6.
		int titleStartX = 13;
		if (getDecorationStyle() == 1) {
			titleStartX += 24;
		}

		if (title != null) {
			boolean active = w == null ? true : w.isActive();

			g.setFont(rootPane.getFont().deriveFont(14.0F)
					.deriveFont(Font.BOLD));

			// Metrics come from a 16-point font while the text is drawn in 14-point bold, which
			// leaves slack in clipping and baseline. Example: a height of 30 with metrics height
			// 19 and ascent 15 gives a baseline of (30 - 19) / 2 + 15 + 3 = 23.
			FontMetrics fm = g.getFontMetrics(rootPane.getFont().deriveFont(
					16.0F));

			int baseline = (height - fm.getHeight()) / 2 + fm.getAscent() + 3;

			Rectangle iconifyButtonBounds = new Rectangle(0, 0, 0, 0);

			if ((iconifyButton != null) && (iconifyButton.getParent() != null)) {
				iconifyButtonBounds = iconifyButton.getBounds();
			}
			// Without a visible iconify button, as in dialogs, the title is clipped against a
			// point 30 pixels inside the window's right inset instead.
			if (iconifyButtonBounds.x == 0) {
				iconifyButtonBounds.x = w.getWidth() - w.getInsets().right - 30;
			}

			// The clipping width is the space from the title start to the iconify button.
			String clippedTitle = LafSettings.clipString(title, fm,
					iconifyButtonBounds.x - titleStartX);

			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
			NokiaLookAndFeel.applyRenderingHints(g);

			if (icon != null) {
				icon.paintIcon(this, g, titleStartX, baseline
						- icon.getIconHeight() + 2);
				// Only an icon with real width shifts the title, by that width plus a 6-pixel gap.
				if (icon.getIconWidth() > 0) {
					titleStartX += icon.getIconWidth() + 6;
				}
			}

			// A shadow one pixel below the title is drawn only for active windows that have no
			// option pane.
			if ((active) && (!hasOptionPane())) {
				g.setColor(ColorPalette.getTitleShadowColor());
				g.drawString(clippedTitle, titleStartX, baseline + 1);
			}

			if (!LafSettings.usesCompactTitle(rootPane)) {
				closeButton.getIcon().setOverlayColor(
						active ? null : Color.decode(strings[19]));
			}
			g.setColor(active ? activeTextColor : inactiveTextColor);
			g.drawString(clippedTitle, titleStartX, baseline);

			paintTitleBackground(g, width, titleStartX, clippedTitle, fm);
		}
		// When alternateFlag is set, this toggles the shared LafSettings.alternateMode once per
		// paint.
		if (alternateLog) {
			LafSettings.alternateMode = !LafSettings.alternateMode;
		}
	}

	/**
	 * For an option pane whose message is an Object array starting with a String, that string is
	 * the title; in every other case the window's title is used.
	 */
	protected String getTitleText() {
		if (hasOptionPane()) {
			JOptionPane op = getOptionPane();
			if ((op != null) && (op.getMessage() instanceof Object[])) {
				Object[] message = (Object[]) op.getMessage();
				if ((message.length > 0) && ((message[0] instanceof String))) {
					return message[0].toString();
				}
			}
		}
		return getWindowTitle();
	}

	/**
	 * Looks only at the first child of the content pane.
	 */
	private JOptionPane getOptionPane() {
		Container contentPane = getRootPane().getContentPane();

		if ((contentPane.getComponentCount() > 0)
				&& ((contentPane.getComponent(0) instanceof JOptionPane))) {
			return (JOptionPane) contentPane.getComponent(0);
		}

		return null;
	}

	private boolean hasOptionPane() {
		return LafSettings.hasOptionPane(getRootPane());
	}

	private boolean usesCompactTitle() {
		return LafSettings.usesCompactTitle(getRootPane());
	}

	/**
	 * An option pane uses its own icon, or the icon for its message type when it has none. A
	 * dialog uses the icon for the root pane's decoration style. Anything else, including null,
	 * yields null.
	 */
	protected Icon getIconFor(Container c) {
		if (c == null)
			return null;
		if ((c instanceof JOptionPane)) {
			JOptionPane op = (JOptionPane) c;
			Icon icon = op.getIcon();
			if (icon == null) {
				icon = getMessageIcon(op.getMessageType(), op);
			}
			return icon;
		}
		if ((c instanceof JDialog)) {
			return getDialogIcon(getDecorationStyle(), (JDialog) c);
		}
		return null;
	}

	/**
	 * Maps JOptionPane message types ERROR (0), INFORMATION (1), WARNING (2) and QUESTION (3) to
	 * UIManager keys; PLAIN (-1) and any other value return null.
	 */
	protected Icon getMessageIcon(int oType, JOptionPane op) {
		if ((oType >= 0) && (oType <= 3)) {
			String k = null;
			switch (oType) {
			case 1:
				k = strings[3];
				break;
			case 0:
				k = strings[0];
				break;
			case 3:
				k = strings[1];
				break;
			case 2:
				k = strings[2];
				break;
			}

			if (k != null) {
				return (Icon) UIManager.get(k);
			}
		}
		return null;
	}

	/**
	 * INFORMATION_DIALOG (3), ERROR_DIALOG (4) and WARNING_DIALOG (8) use IconFactory icons, and
	 * QUESTION_DIALOG (7) uses a UIManager icon; every other style returns null.
	 */
	protected Icon getDialogIcon(int windowDecorationStyle, JDialog dialog) {
		Icon icon = null;
		switch (windowDecorationStyle) {
		case 3:
			icon = IconFactory.getInformationIcon();
			break;
		case 7:
			icon = (Icon) UIManager.get(strings[6]);
			break;
		case 4:
			icon = IconFactory.getErrorIcon();
			break;
		case 8:
			icon = IconFactory.getWarningIcon();
		}

		return icon;
	}

	/**
	 * The width is the 14-point bold title width plus 55 for the buttons, a 9-pixel margin and 24
	 * for an icon; the height comes from the layout. Example: a 100-pixel title gives 188.
	 */
	public Dimension getPreferredSize() {
		String title = getTitleText();
		int marginWidth = 9;
		int iconWidth = 24;
		int titleWidth = SwingUtilities.computeStringWidth(
				getFontMetrics(getRootPane().getFont().deriveFont(14.0F)
						.deriveFont(Font.BOLD)), title);
		Dimension prefSize = super.getPreferredSize();
		return new Dimension(titleWidth + 55 + marginWidth + iconWidth,
				prefSize.height);
	}

	/**
	 * Works out where the curved title shape begins: 16 pixels past the end of the title, at least
	 * 50, and at most 66 short of the window's width. Example: a title at 37 that is 80 wide gives
	 * 133; in a 150-wide window that is capped to 84; a 10-wide title at 13 gives 39, which is
	 * raised to 50.
	 */
	private void paintTitleBackground(Graphics g, int width, int startX,
			String title, FontMetrics fm) {
		int titleWidth = fm.stringWidth(title);
		int endX = startX + titleWidth + 16;
		startX = Math.max(endX, 50);
		endX = Math.min(startX, window.getWidth() - 66);

		Shape titleShape = createTitleShape(width, endX);

		g.setColor(UIManager.getColor(strings[33]));
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Paint order builds the edge: a gradient fill, then a white copy shifted down one pixel
		// and clipped below y 8, then the style's background gradient on top. As a result, the
		// white copy can show only where it reaches past the final shape.
		GradientPainting.paintVerticalShapeGradientByKey(this, g, getIconKey(),
				titleShape);

		Shape clipShape = g.getClip();
		Rectangle clipRect = clipShape.getBounds();
		g.clipRect(0, 8, getWidth(), getHeight());
		g.translate(0, 1);
		GradientPainting.paintRoundedShape(this, g, new Color[] {
				NokiaLookAndFeel.getWhite(), NokiaLookAndFeel.getWhite() },
				titleShape);
		g.translate(0, -1);

		// Restores the saved clip before narrowing it again, so each pass is clipped on its own.
		g.setClip(clipShape);
		g.clipRect(0, 1, clipRect.width + 1, clipRect.height + 1);

		Color[] gradient = (Color[]) UIManager.get(getBackgroundKey());
		GradientPainting.paintRoundedShape(this, g, gradient, titleShape);
		g.setClip(clipShape);

		Window window = getWindow();
		boolean active = window == null ? true : window.isActive();

		// The outline is drawn only for active windows that are not in compact title mode.
		if ((active) && (!usesCompactTitle())) {
			paintOutline(g, endX);
		}
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	/**
	 * Strokes the top edge and first curve of the title shape several times, alternating gradient
	 * and white passes, each shifted up one pixel and fainter. The translations add up to (-1,
	 * -2), which the final translate(1, 2) undoes before the clip is restored.
	 */
	private void paintOutline(Graphics g, int endX) {
		Graphics2D g2D = (Graphics2D) g;
		Shape clipShape = g.getClip();
		// Limits the strokes to just past the start of the curve, so the outline ends near the
		// bottom of that curve.
		g.clipRect(0, 0, endX + 14, 100);

		GeneralPath outline = new GeneralPath();
		outline.moveTo(0.0F, 6.0F);
		outline.lineTo(endX + 2, 6.0F);
		int arcWidth = 38;
		int arcHeight = 14;

		// Same first curve as in createTitleShape, ending at endX + 19, y 20.
		outline.quadTo(endX + arcWidth / 2 - 6, 6.0F, endX + arcWidth / 2, 13
				+ arcHeight / 2);

		Point2D gradStart = new Point2D.Float(0.0F, 0.0F);
		Point2D gradEnd = new Point2D.Float(endX + 24, 0.0F);
		// The UIManager value must be a Color array with three entries, one for each stop.
		float[] stops = { 0.0F, 0.34F, 1.0F };
		Color[] gradientColors = (Color[]) UIManager.get(strings[4]);

		LinearGradientPaint linearGrad = new LinearGradientPaint(gradStart,
				gradEnd, stops, gradientColors);
		g2D.setPaint(linearGrad);
		g2D.draw(outline);

		g2D.translate(-1, -1);
		g2D.setColor(NokiaLookAndFeel.getWhite());
		g2D.draw(outline);

		// Option panes get fainter passes, using 90 and 9 in place of 130 and 14.
		int alpha1 = hasOptionPane() ? 90 : 130;
		Color[] gradientColors2 = new Color[] {
				LafSettings.deriveColor(gradientColors[0], alpha1),
				LafSettings.deriveColor(gradientColors[1], alpha1),
				LafSettings.deriveColor(gradientColors[2], alpha1) };
		linearGrad = new LinearGradientPaint(gradStart, gradEnd, stops,
				gradientColors2);
		g2D.setPaint(linearGrad);
		g2D.draw(outline);

		g2D.translate(0, -1);
		g2D.setColor(NokiaLookAndFeel.getWhite());
		g2D.draw(outline);

		int alpha2 = hasOptionPane() ? 9 : 14;
		Color[] gradientColors3 = new Color[] {
				LafSettings.deriveColor(gradientColors2[0], alpha2),
				LafSettings.deriveColor(gradientColors2[1], alpha2),
				LafSettings.deriveColor(gradientColors2[2], alpha2) };
		linearGrad = new LinearGradientPaint(gradStart, gradEnd, stops,
				gradientColors3);
		g2D.setPaint(linearGrad);
		g2D.draw(outline);

		g2D.translate(1, 2);
		g2D.setClip(clipShape);
	}

	/**
	 * Warning (8) and error (4) dialogs get their own keys; every other style shares one key.
	 */
	private String getIconKey() {
		int style = getDecorationStyle();
		String key;
		if (style == 8)
			key = strings[21];
		else if (style == 4)
			key = strings[23];
		else
			key = strings[22];
		return key;
	}

	private String getBackgroundKey() {
		int style = getDecorationStyle();
		String key;
		if (style == 8)
			key = strings[36];
		else if (style == 4)
			key = strings[34];
		else
			key = strings[35];
		return key;
	}

	/**
	 * Builds a closed path that covers the top 6 pixels left of the title end, then two quadratic
	 * curves dropping to y 27, then a band to the right edge. Example: titleEndX 133 curves
	 * through (146, 6) to (152, 20), then through (159, 29) to (171, 27), then runs to width.
	 */
	private Shape createTitleShape(int width, int titleEndX) {
		GeneralPath twoSquirls = new GeneralPath();
		twoSquirls.moveTo(-2.0F, 0.0F);

		twoSquirls.lineTo(-2.0F, 6.0F);
		twoSquirls.lineTo(titleEndX, 6.0F);

		int arcWidth = 38;
		int arcHeight = 14;

		twoSquirls.quadTo(titleEndX + arcWidth / 2 - 6, 6.0F, titleEndX
				+ arcWidth / 2, 13 + arcHeight / 2);
		twoSquirls.quadTo(titleEndX + arcWidth / 2 + 7, 13 + arcHeight + 2,
				titleEndX + arcWidth, 13 + arcHeight);

		twoSquirls.lineTo(width, 13 + arcHeight);
		twoSquirls.lineTo(width, 0.0F);
		twoSquirls.closePath();
		return twoSquirls;
	}

	/**
	 * Listens to the bound window's property changes; the names tied to frame state force
	 * applyState even when the state is unchanged.
	 */
	private class WindowPropertyHandler implements PropertyChangeListener {
		private static final String[] propertyNames;

		static {
			String[] encoded = { "", "", "", "", "" };
			String[] decoded = new String[encoded.length];
			for (int slot = 0; slot < encoded.length; slot++) {
				char[] chars = encoded[slot].toCharArray();
				int index = 0;
				while (index < chars.length) {
					int key;
					switch (index % 5) {
					case 0:
						key = 68;
						break;
					case 1:
						key = 1;
						break;
					case 2:
						key = 49;
						break;
					case 3:
						key = 110;
						break;
					default:
						key = 125;
						break;
					}
					chars[index] = (char) (chars[index] ^ key);
					index++;
				}
				decoded[slot] = new String(chars).intern();
			}
			propertyNames = decoded;
		}

		private WindowPropertyHandler() {
		}

		/**
		 * With alternateFlag false, only one branch acts. A match on propertyNames[1] or [4]
		 * reapplies the frame state, and also repaints the root pane when the name equals [2]. A
		 * match on [3] repaints this pane, and a match on [0] relayouts and repaints it.
		 */
		public void propertyChange(PropertyChangeEvent pce) {
			boolean alternateLog = alternateFlag;
			String name = pce.getPropertyName();

			if ((propertyNames[1].equals(name))
					|| (propertyNames[4].equals(name))) {
				Frame frame = getFrame();
				if (frame != null) {
					applyState(frame.getExtendedState(), true);
				}

				if (!propertyNames[2].equals(name)) {
					return;
				}
				getRootPane().repaint();
				if (!alternateLog) {
					return;
				}
			}

			if (propertyNames[3].equals(name)) {
				repaint();

				if (!alternateLog) {
					return;
				}
			}
			if (propertyNames[0].equals(name)) {
				revalidate();
				repaint();
			}
		}
	}

	/**
	 * Each Action takes its name from UIManager under its own key; getLocale resolves to the
	 * enclosing TitlePane, because AbstractAction declares no such method.
	 */
	private class RestoreAction extends AbstractAction {
		private static final String nameKey;

		static {
			char[] chars = "".toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 17;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 53;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			nameKey = new String(chars).intern();
		}

		public RestoreAction() {
			super(UIManager.getString(nameKey, getLocale()));
		}

		public void actionPerformed(ActionEvent ev) {
			restoreWindow();
		}
	}

	private class MaximizeAction extends AbstractAction {
		private static final String nameKey;

		static {
			char[] chars = "".toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 10;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			nameKey = new String(chars).intern();
		}

		public MaximizeAction() {
			super(UIManager.getString(nameKey, getLocale()));
		}

		public void actionPerformed(ActionEvent ev) {
			maximizeWindow();
		}
	}

	private class IconifyAction extends AbstractAction {
		private static final String nameKey;

		static {
			char[] chars = "".toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 90;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			nameKey = new String(chars).intern();
		}

		public IconifyAction() {
			super(UIManager.getString(nameKey, getLocale()));
		}

		public void actionPerformed(ActionEvent ev) {
			iconifyWindow();
		}
	}

	private class CloseAction extends AbstractAction {
		private static final String nameKey;

		static {
			char[] chars = "".toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 108;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			nameKey = new String(chars).intern();
		}

		public CloseAction() {
			super(UIManager.getString(nameKey, getLocale()));
		}

		public void actionPerformed(ActionEvent ev) {
			closeWindow();
		}
	}

	/**
	 * Mirrors window activation into the buttons through setActive.
	 */
	private class WindowHandler extends WindowAdapter {
		private WindowHandler() {
		}

		public void windowActivated(WindowEvent ev) {
			setActive(true);
		}

		public void windowDeactivated(WindowEvent ev) {
			setActive(false);
		}
	}

	/**
	 * Places the children by hand; the add and remove callbacks do nothing because all placement
	 * happens in layoutContainer.
	 */
	private class TitlePaneLayout implements LayoutManager {
		private TitlePaneLayout() {
		}

		public void addLayoutComponent(String name, Component c) {
		}

		public void removeLayoutComponent(Component c) {
		}

		/**
		 * Returns a square of the preferred height; TitlePane.getPreferredSize replaces the width.
		 */
		public Dimension preferredLayoutSize(Container c) {
			int h = getPreferredHeight();
			return new Dimension(h, h);
		}

		public Dimension minimumLayoutSize(Container c) {
			return preferredLayoutSize(c);
		}

		/**
		 * The root pane's font height plus 14, and at least 18 for frames. Example: a 16-pixel
		 * font height gives 30.
		 */
		private int getPreferredHeight() {
			int height = TitlePane.this.rootPane.getFontMetrics(
					TitlePane.this.rootPane.getFont()).getHeight();

			height += 14;

			int minHeight = 0;
			if (TitlePane.this.getDecorationStyle() == 1)
				minHeight = 18;
			return Math.max(height, minHeight);
		}

		/**
		 * Buttons take the close icon's size, or 18 by 18 when it has none. Left to right, with a
		 * width of 400 and 16-pixel icons: menu bar at 6, close at 400 - 5 - 16 = 379, restore at
		 * 379 - 10 - 16 = 353, iconify at 353 - 2 - 16 = 335. Right to left mirrors this: close at
		 * 5, restore at 31, iconify at 49, and the menu bar at width - 22.
		 */
		public void layoutContainer(Container c) {
			boolean alternateLog = alternateFlag;

			int w = 0;
			int h = 0;
			int y = 5;

			boolean leftToRight = TitlePane.this.window == null ? TitlePane.this
					.getRootPane().getComponentOrientation().isLeftToRight()
					: TitlePane.this.window.getComponentOrientation()
							.isLeftToRight();
			int xStart = TitlePane.this.getWidth();

			if ((TitlePane.this.closeButton != null)
					&& (TitlePane.this.closeButton.getIcon() != null)) {
				h = TitlePane.this.closeButton.getIcon().getIconHeight();
				w = TitlePane.this.closeButton.getIcon().getIconWidth();
				if (alternateFlag) {
					h = 18;
					w = 18;
				}
			} else {
				h = 18;
				w = 18;
			}

			int buttonsWidth = w;
			int buttonHeight = h;

			xStart = leftToRight ? xStart : 0;

			int xEnd = leftToRight ? 6 : TitlePane.this.getWidth()
					- buttonsWidth - 6;
			if (TitlePane.this.menuBar != null) {
				TitlePane.this.menuBar.setBounds(xEnd, y, buttonsWidth,
						buttonHeight);
			}
			xStart = leftToRight ? xStart : 0;
			xEnd = leftToRight ? xStart + -5 - buttonsWidth : 5;

			if (TitlePane.this.closeButton != null) {
				TitlePane.this.closeButton.setBounds(xEnd, y, buttonsWidth,
						buttonHeight);
			}
			if (TitlePane.this.getDecorationStyle() == 1) {
				// The restore button is placed only if the toolkit supports MAXIMIZED_BOTH (6) and
				// applyState left the button attached.
				if (Toolkit.getDefaultToolkit().isFrameStateSupported(6)) {
					if (TitlePane.this.restoreButton.getParent() != null) {
						TitlePane.this.restoreButton.setBounds(leftToRight ? xEnd - 10
								- buttonsWidth : xEnd + buttonsWidth + 10, y, buttonsWidth, buttonHeight);
						// xEnd moves by the width just set, so the iconify position depends on the
						// restore button having been laid out first.
						xEnd += leftToRight ? -(TitlePane.this.restoreButton.getWidth() + 10) : TitlePane.this.restoreButton.getWidth() + 10;
					}
				}
				if ((TitlePane.this.iconifyButton != null)
						&& (TitlePane.this.iconifyButton.getParent() != null)) {
					TitlePane.this.iconifyButton.setBounds(leftToRight ? xEnd - 2
							- buttonsWidth : xEnd + buttonsWidth + 2, y, buttonsWidth, buttonHeight);
					xEnd += leftToRight ? -(TitlePane.this.iconifyButton.getWidth() + 2) : TitlePane.this.iconifyButton.getWidth() + 2;
					if (!leftToRight)
						xStart = xEnd + buttonsWidth;
				}
			}
			// With LafSettings.alternateMode set, writes the opposite of the value read on entry
			// into the static alternateFlag that all title panes share.
			if (LafSettings.alternateMode) {
				alternateFlag = !alternateLog;
			}
		}
	}

	/**
	 * Paints a UIManager icon in place of menus and stays at least 18 by 18, matching the fallback
	 * button size in the layout.
	 */
	private class SystemMenuBar extends JMenuBar {
		private static final String nameKey;

		static {
			char[] chars = "".toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 34;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			nameKey = new String(chars).intern();
		}

		/**
		 * The background is filled only when the bar is opaque; menus added to the bar are not
		 * painted by this override.
		 */
		public void paint(Graphics g) {
			if (isOpaque()) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			Icon icon = UIManager.getIcon(nameKey);
			if (icon != null) {
				icon.paintIcon(this, g, 0, 0);
			}
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		public Dimension getPreferredSize() {
			Dimension size = super.getPreferredSize();
			return new Dimension(Math.max(18, size.width),
					Math.max(size.height, 18));
		}
	}
}
