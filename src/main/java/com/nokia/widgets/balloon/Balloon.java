package com.nokia.widgets.balloon;

import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelFactory;

import java.awt.Component;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * A message balloon: a small window, without decorations, that shows a title and a message
 * below the component it points to, and optionally a button for an action.
 * <p>
 * The type of the balloon is one of {@link JOptionPane}'s message types; an error, warning or
 * information balloon shows the matching icon beside its title.
 */
public class Balloon extends JWindow {

	private final Component anchor;

	private final JPanel content;

	private JButton actionButton;

	/**
	 * Creates a hidden balloon.
	 * 
	 * @param anchor the component the balloon points to until {@link #pointTo(Component)} is
	 *            called
	 * @param owner the window that owns the balloon, or null
	 * @param message the message
	 * @param title the title
	 * @param type the message type, such as {@link JOptionPane#WARNING_MESSAGE}
	 */
	public Balloon(Component anchor, Window owner, String message, String title, int type) {
		super(owner);
		this.anchor = anchor;
		content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.setBackground(SystemColor.info);
		content.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(SystemColor.infoText),
				BorderFactory.createEmptyBorder(4, 6, 4, 6)));
		JLabel titleLabel = LabelFactory.createTitleLabel(title);
		titleLabel.setIcon(iconOf(type));
		content.add(titleLabel);
		content.add(LabelFactory.createMessageLabel(message));
		setContentPane(content);
		pack();
	}

	private static Icon iconOf(int type) {
		switch (type) {
		case JOptionPane.ERROR_MESSAGE:
			return IconFactory.getErrorIcon();
		case JOptionPane.WARNING_MESSAGE:
			return IconFactory.getWarningIcon();
		case JOptionPane.INFORMATION_MESSAGE:
			return IconFactory.getInfoIcon();
		default:
			return null;
		}
	}

	/**
	 * Shows the balloon, pointing to its anchor where the anchor is showing.
	 */
	public void showBalloon() {
		pack();
		if (anchor.isShowing()) {
			pointTo(anchor);
		}
		setVisible(true);
	}

	/**
	 * Hides the balloon.
	 */
	public void hideBalloon() {
		setVisible(false);
	}

	/**
	 * Moves the balloon below the middle of a showing component.
	 * 
	 * @param component the component
	 */
	public void pointTo(Component component) {
		Point p = component.getLocationOnScreen();
		setLocation(p.x + component.getWidth() / 2, p.y + component.getHeight());
	}

	/**
	 * Puts a button for the action at the foot of the balloon, in place of an earlier one.
	 * 
	 * @param action the action, or null for no button
	 */
	public void setAction(Action action) {
		if (actionButton != null) {
			content.remove(actionButton);
			actionButton = null;
		}
		if (action != null) {
			actionButton = new JButton(action);
			content.add(actionButton);
		}
		pack();
	}
}
