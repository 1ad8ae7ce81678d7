/*
 * Builds a bar holding a search field, next and previous buttons and a match-count label, and
 * sends navigation requests to the subclass hooks onNext and onPrevious. initComponents creates
 * the buttons and label, lays them out and then calls addButtonListeners. That method binds button
 * clicks, Enter and Shift+Enter on the field, and F3 and Shift+F3 window-wide to DirectionAction
 * instances. Subclasses keep matchCount and previousDirection up to date and call
 * updateMatchCountLabel, which picks a resource message and caps the count by maxSearchCount.
 * initComponents must run before any method that touches the buttons or label, since those fields
 * stay null until then.
 */
package com.nokia.widgets.text.search;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.ComponentBase;
import com.nokia.widgets.buttons.ActionButton;
import com.nokia.widgets.icons.NavigationIcon;
import com.nokia.widgets.layout.SpacedGridLayout;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.IconTransforms;
import com.nokia.widgets.util.MessageResources;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.text.Position;

/**
 * The SearchNavigationBar is GUI bar containing a search field with navigation buttons to iterate over search result matches.
 * 
 * 
 */
public abstract class SearchNavigationBar extends ComponentBase {

	private static final long serialVersionUID = -903692886331024597L;

	protected ActionButton previousButton;

	protected ActionButton nextButton;

	protected JLabel matchCountLabel;

	/**
	 * initComponents reassigns this field from getSearchField, so a subclass that overrides
	 * getSearchField puts its own field into the bar.
	 */
	protected PTextField searchField = new PTextField();

	protected int matchCount = 0;

	/**
	 * A value of -1 turns off the cap in updateMatchCountLabel.
	 */
	protected int maxSearchCount = 200;

	/**
	 * Stays null until setPreviousSearchDirection is called, and while it is null
	 * isDirectionChanged reports false.
	 */
	protected Position.Bias previousDirection;

	private boolean updateResultsOnModelUpdate = false;

	/**
	 * Static, so every bar in the process shares it; initComponents, updateMatchCountLabel and
	 * DirectionAction all read it.
	 */
	public static int MATCHES_FOUND_TEXT_CONTROL;

	private static final String[] TEXTS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode("") };

	// Restores an encoded string constant by XOR-ing each character with a repeating five-value key
	private static String decode(final String encoded) {
		// XORs each character with a key chosen by index modulo 5, so index 7 uses the key from
		// case 2; the result is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 90;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Installs key bindings and adds action listeners to the next and previous buttons.
	 */
	protected void addButtonListeners() {
		// Each call adds a further listener to both buttons, so calling this twice makes one click
		// run the hook twice.
		installKeyBindings();
		nextButton.addActionListener(new DirectionAction(Position.Bias.Forward));
		previousButton.addActionListener(new DirectionAction(Position.Bias.Backward));
	}

	private void installKeyBindings() {
		// Swing finds the action through the name the input map stores for a keystroke, so each
		// input-map name must equal the action-map name registered for it.
		KeyStroke shiftEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
		getSearchField().getInputMap(JComponent.WHEN_FOCUSED).put(shiftEnter, TEXTS[11]);
		getSearchField().getActionMap().put(TEXTS[14], new DirectionAction(Position.Bias.Backward));

		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		getSearchField().getInputMap(JComponent.WHEN_FOCUSED).put(enter, TEXTS[13]);
		getSearchField().getActionMap().put(TEXTS[9], new DirectionAction(Position.Bias.Forward));

		// WHEN_IN_FOCUSED_WINDOW lets F3 fire while any component in the window has focus, not
		// only the buttons.
		KeyStroke forward = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
		KeyStroke backward = KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK);
		nextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(forward, TEXTS[8]);
		nextButton.getActionMap().put(TEXTS[12], new DirectionAction(Position.Bias.Forward));
		previousButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(backward, TEXTS[7]);
		previousButton.getActionMap().put(TEXTS[10], new DirectionAction(Position.Bias.Backward));
	}

	/**
	 * Visual component init
	 */
	protected void initComponents() {
		// The static flag is read once here, so a change made while this method runs has no effect
		// on the check at the end.
		int textControl = MATCHES_FOUND_TEXT_CONTROL;
		searchField = getSearchField();
		searchField.setSearchField(true);
		searchField.setColumns(10);

		matchCountLabel = new JLabel();
		matchCountLabel.setName(TEXTS[4]);

		nextButton = new ActionButton(new ImageIcon(IconTransforms.createNextImage(null, new NavigationIcon())));
		nextButton.putClientProperty(TEXTS[6], true);

		previousButton = new ActionButton(new ImageIcon(IconTransforms.createPreviousImage(null, new NavigationIcon())));
		previousButton.putClientProperty(TEXTS[5], true);

		// This must follow the creation of both buttons, because setButtonsEnabled dereferences
		// them; both start disabled.
		setButtonsEnabled(false);

		previousButton.setName(TEXTS[0]);
		nextButton.setName(TEXTS[1]);

		nextButton.setToolTipText(MessageResources.getString(TEXTS[3]));
		previousButton.setToolTipText(MessageResources.getString(TEXTS[2]));

		// Children are added left to right: field, gap of 10, next, gap of 5, previous, gap of 10,
		// label.
		setLayout(new SpacedGridLayout(2, 0, 0, 0));
		setBorder(BorderFactory.createEmptyBorder());

		setAccessibleNames();

		add(searchField);
		add(Box.createHorizontalStrut(10));
		add(nextButton);
		add(Box.createHorizontalStrut(5));
		add(previousButton);
		add(Box.createHorizontalStrut(10));
		add(matchCountLabel);

		// Placed after the buttons are built, because the listeners and key bindings are attached
		// directly to them.
		addButtonListeners();
		if (textControl != 0) {
			LafSettings.toggled = !LafSettings.toggled;
		}
	}

	/**
	 * Sets accessible names and description
	 */
	protected void setAccessibleNames() {
		searchField.getAccessibleContext().setAccessibleName(MessageResources.getString(TEXTS[16]));
		searchField.getAccessibleContext().setAccessibleDescription(MessageResources.getString(TEXTS[15]));
	}

	/**
	 * Turns on or off the matches found text visibility
	 * 
	 * @param visible true if visible and false when invisible
	 */
	public void setMatchCountVisible(final boolean visible) {
		matchCountLabel.setVisible(visible);
	}

	/**
	 * clears the search field
	 */
	public void clearSearchField() {
		searchField.setText("");
	}

	/**
	 * Get search field
	 * 
	 * @return search field
	 */
	protected PTextField getSearchField() {
		return searchField;
	}

	public int getMaxSearchCount() {
		return maxSearchCount;
	}

	/**
	 * Method invoked by Forward action
	 * 
	 * @param e the action event
	 */
	protected abstract void onNext(ActionEvent e);

	/**
	 * Method invoked by Backward action
	 * 
	 * @param e the action event
	 */
	protected abstract void onPrevious(ActionEvent e);

	/**
	 * With Forward stored and Backward passed, this returns true; with the same bias, or with
	 * nothing stored yet, it returns false.
	 */
	protected boolean isDirectionChanged(final Position.Bias currDir) {
		if (previousDirection != null && !previousDirection.equals(currDir)) {
			return true;
		}
		return false;
	}

	public void setMaxSearchCount(final int maxSearchCount) {
		this.maxSearchCount = maxSearchCount;
	}

	protected void setButtonsEnabled(final boolean enabled) {
		nextButton.setEnabled(enabled);
		previousButton.setEnabled(enabled);
	}

	protected void updateMatchCountLabel() {
		boolean turnOnTestCoverage = (MATCHES_FOUND_TEXT_CONTROL == 0);

		// Empty or null text clears the label and skips the count logic entirely.
		if (searchField.getText() == null || searchField.getText().isEmpty()) {
			matchCountLabel.setText("");
			return;
		}
		String message = TEXTS[19];
		if (matchCount == 0) {
			message = TEXTS[18];
			if (turnOnTestCoverage) {
				String nationalizedString = MessageResources.getString(message);
				nationalizedString = MessageFormat.format(nationalizedString, String.valueOf(matchCount));
				matchCountLabel.setText(nationalizedString);
				return;
			}
		}
		if (matchCount == 1) {
			message = TEXTS[20];
			if (turnOnTestCoverage) {
				String nationalizedString = MessageResources.getString(message);
				nationalizedString = MessageFormat.format(nationalizedString, String.valueOf(matchCount));
				matchCountLabel.setText(nationalizedString);
				return;
			}
		}
		// Example: with matchCount 250 and maxSearchCount 200, the over-limit message is chosen
		// and 200 is shown.
		if (maxSearchCount !=-1 && matchCount > maxSearchCount) {
			message = TEXTS[17];
			// This overwrites the field itself, so later reads of matchCount see the capped value.
			matchCount = maxSearchCount;
		}

		// match count
		String nationalizedString = MessageResources.getString(message);
		// The resource pattern's argument 0 is filled with the count as text.
		nationalizedString = MessageFormat.format(nationalizedString, String.valueOf(matchCount));
		matchCountLabel.setText(nationalizedString);
	}

	public void setPreviousSearchDirection(final Position.Bias previousDirection) {
		this.previousDirection = previousDirection;
	}

	public boolean isUpdateResultsOnModelUpdate() {
		return updateResultsOnModelUpdate;
	}

	public void setUpdateSearchResultsOnModelUpdate(final boolean updateResultsOnModelUpdate) {
		this.updateResultsOnModelUpdate = updateResultsOnModelUpdate;
	}

	private final class DirectionAction extends AbstractAction {

		private static final long serialVersionUID = -6418527707824896942L;

		private Position.Bias direction;

		public DirectionAction(final Position.Bias direction) {
			this.direction = direction;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// A bias of Forward runs onNext and a bias of Backward runs onPrevious.
			if (direction == Position.Bias.Forward) {
				onNext(e);
				if (MATCHES_FOUND_TEXT_CONTROL == 0) {
					return;
				}
			}
			if (direction == Position.Bias.Backward) {
				onPrevious(e);
			}
		}
	}
}
