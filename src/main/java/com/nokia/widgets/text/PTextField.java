package com.nokia.widgets.text;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import com.nokia.widgets.util.ComponentUtil;

/**
 * A text field that validates its text, shows a prompt while it is empty and
 * can show a clear icon at its trailing edge that empties it.
 * 
 * Validators ({@link ValidatedTextSource}) run when the field loses the focus,
 * if {@link #setValidateOnFocusLost(boolean)} is set; a failed validation is
 * shown through {@link #showError()} until the text changes again.
 */
public class PTextField extends JTextField implements ValidationAware {

	/** Colour of the frame painted while an error is shown. */
	private static final Color ERROR_COLOR = new Color(204, 0, 0);

	/** Space on each side of the clear icon. */
	private static final int ICON_GAP = 3;

	private final List<DocumentListener> documentListeners = new ArrayList<DocumentListener>();

	private final List<DocumentListener> textChangeListeners = new ArrayList<DocumentListener>();

	private final List<DocumentListener> searchListeners = new ArrayList<DocumentListener>();

	/** Passes the changes of the current document on to the listeners. */
	private final DocumentListener documentHandler = new DocumentHandler();

	private final Icon clearIcon = new ClearIcon();

	private ValidatedTextSource validator;

	private boolean validateOnFocusLost;

	private boolean errorShown;

	private boolean searchField;

	private boolean clearable;

	private String prompt;

	/** The font that size variants are derived from. */
	private Font sizeVariantBase;

	/**
	 * Creates an empty field.
	 */
	public PTextField() {
		this(null, null, 0);
	}

	/**
	 * Creates an empty field with the given number of columns.
	 * 
	 * @param columns
	 *            the number of columns used for the preferred width
	 */
	public PTextField(int columns) {
		this(null, null, columns);
	}

	/**
	 * Creates a field holding the given text.
	 * 
	 * @param text
	 *            the text to show, or null
	 */
	public PTextField(String text) {
		this(null, text, 0);
	}

	/**
	 * Creates a field holding the given text, with the given number of
	 * columns.
	 * 
	 * @param text
	 *            the text to show, or null
	 * @param columns
	 *            the number of columns used for the preferred width
	 */
	public PTextField(String text, int columns) {
		this(null, text, columns);
	}

	/**
	 * Creates a field on the given document, holding the given text, with the
	 * given number of columns.
	 * 
	 * @param doc
	 *            the document to use, or null for the default one
	 * @param text
	 *            the text to show, or null
	 * @param columns
	 *            the number of columns used for the preferred width
	 */
	public PTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		initialize();
	}

	/**
	 * Installs the listeners of the field. Each constructor calls it once;
	 * subclasses that override it call this method first.
	 */
	protected void initialize() {
		getDocument().addDocumentListener(documentHandler);
		FieldMouseAdapter mouseAdapter = new FieldMouseAdapter();
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseAdapter);
		addFocusListener(new FocusHandler());
	}

	/**
	 * Sets the document and moves the field's document, text change and search
	 * listeners to it.
	 */
	@Override
	public void setDocument(Document doc) {
		Document old = getDocument();
		super.setDocument(doc);
		// the handler is not yet set while the JTextField constructor runs
		if (documentHandler != null) {
			if (old != null) {
				old.removeDocumentListener(documentHandler);
			}
			if (getDocument() != null) {
				getDocument().addDocumentListener(documentHandler);
			}
		}
	}

	/**
	 * Sets the validator of the field, in place of the one set before.
	 * 
	 * @param validator
	 *            the validator, or null for none
	 */
	public void setValidator(ValidatedTextSource validator) {
		if (this.validator != null) {
			removeHandler(this.validator);
		}
		this.validator = validator;
		if (validator != null) {
			addHandler(validator);
		}
	}

	/**
	 * Registers a validator of the field's text.
	 * 
	 * @param handler
	 *            the validator to add
	 */
	protected void addHandler(ValidatedTextSource handler) {
		listenerList.add(ValidatedTextSource.class, handler);
	}

	/**
	 * Removes a validator registered with {@link #addHandler}.
	 * 
	 * @param handler
	 *            the validator to remove
	 */
	protected void removeHandler(ValidatedTextSource handler) {
		listenerList.remove(ValidatedTextSource.class, handler);
	}

	/**
	 * Sets whether the validators run when the field loses the focus.
	 * 
	 * @param validateOnFocusLost
	 *            true to validate on focus loss
	 */
	public void setValidateOnFocusLost(boolean validateOnFocusLost) {
		this.validateOnFocusLost = validateOnFocusLost;
	}

	/**
	 * Adds a listener told of each change of the field's document; it stays
	 * registered when the document is replaced.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addDocumentListener(DocumentListener listener) {
		documentListeners.add(listener);
	}

	/**
	 * Removes a listener added with {@link #addDocumentListener}.
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public void removeDocumentListener(DocumentListener listener) {
		documentListeners.remove(listener);
	}

	/**
	 * Adds a listener told of each change of the field's text, after the
	 * document listeners.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addTextChangeListener(DocumentListener listener) {
		textChangeListeners.add(listener);
	}

	/**
	 * Adds a listener told of each change of the search text while the field
	 * is a search field (see {@link #setSearchField(boolean)}).
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addSearchListener(DocumentListener listener) {
		searchListeners.add(listener);
	}

	/**
	 * Sets whether the field is a search field, whose changes are passed on to
	 * the search listeners.
	 * 
	 * @param searchField
	 *            true for a search field
	 */
	public void setSearchField(boolean searchField) {
		this.searchField = searchField;
	}

	/**
	 * Sets whether the field shows a clear icon at its trailing edge while it
	 * holds text; a click on the icon empties the field.
	 * 
	 * @param clearable
	 *            true to show the clear icon
	 */
	public void setClearable(boolean clearable) {
		this.clearable = clearable;
		revalidate();
		repaint();
	}

	/**
	 * Sets the prompt painted in the field while it is empty and has no focus.
	 * 
	 * @param prompt
	 *            the prompt, or null for none
	 */
	public void setPrompt(String prompt) {
		this.prompt = prompt;
		repaint();
	}

	/**
	 * Scales the field's font to the size variant of the given name, one of
	 * the size keys of {@link ComponentUtil#deriveSizeVariant}; any other name keeps the regular
	 * size.
	 * 
	 * @param variant
	 *            the name of the size variant
	 */
	public void setSizeVariant(String variant) {
		if (sizeVariantBase == null) {
			sizeVariantBase = getFont();
		}
		setFont(ComponentUtil.deriveSizeVariant(sizeVariantBase, variant));
	}

	/**
	 * Tells whether the user cannot change the field's text, because the
	 * field is disabled or not editable.
	 * 
	 * @return true if the field is locked
	 */
	public boolean isLocked() {
		return !isEnabled() || !isEditable();
	}

	/**
	 * Tells whether the point lies on the clear icon while it is shown.
	 * 
	 * @param point
	 *            a point in the field's coordinates
	 * @return true if the point is over the clear icon
	 */
	protected boolean isOverIcon(Point point) {
		return isClearIconShown() && getIconBounds().contains(point);
	}

	/**
	 * Paints an icon of the field at the given location.
	 * 
	 * @param g
	 *            the graphics to paint with
	 * @param icon
	 *            the icon to paint
	 * @param location
	 *            the top left corner of the icon
	 */
	protected void paintIcon(Graphics g, Icon icon, Point location) {
		icon.paintIcon(this, g, location.x, location.y);
	}

	/**
	 * Shows the error frame of the field until its text changes or validates.
	 */
	@Override
	public void showError() {
		errorShown = true;
		repaint();
	}

	/**
	 * Shows the error and gives the look-and-feel's error feedback.
	 */
	@Override
	public void onInvalidInput() {
		showError();
		UIManager.getLookAndFeel().provideErrorFeedback(this);
	}

	/**
	 * Tells whether the field has a validator.
	 */
	@Override
	public boolean isValidationEnabled() {
		return getListeners(ValidatedTextSource.class).length > 0;
	}

	/**
	 * Tells whether the field shows an error.
	 */
	@Override
	public boolean isValidationVisible() {
		return errorShown;
	}

	/**
	 * Adds the room of the clear icon to the trailing inset of a clearable
	 * field.
	 */
	@Override
	public Insets getInsets() {
		Insets insets = super.getInsets();
		if (clearable) {
			insets = (Insets) insets.clone();
			if (getComponentOrientation().isLeftToRight()) {
				insets.right += getIconAreaWidth();
			} else {
				insets.left += getIconAreaWidth();
			}
		}
		return insets;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (prompt != null && prompt.length() > 0 && getDocument().getLength() == 0 && !isFocusOwner()) {
			paintPrompt(g);
		}
		if (isClearIconShown()) {
			Rectangle bounds = getIconBounds();
			paintIcon(g, clearIcon, new Point(bounds.x + (bounds.width - clearIcon.getIconWidth()) / 2, bounds.y
					+ (bounds.height - clearIcon.getIconHeight()) / 2));
		}
	}

	@Override
	protected void paintBorder(Graphics g) {
		super.paintBorder(g);
		if (errorShown) {
			g.setColor(ERROR_COLOR);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
	}

	private void paintPrompt(Graphics g) {
		Graphics g2 = g.create();
		try {
			Insets insets = getInsets();
			g2.setFont(getFont());
			FontMetrics metrics = g2.getFontMetrics();
			int width = metrics.stringWidth(prompt);
			int x = getComponentOrientation().isLeftToRight() ? insets.left : getWidth() - insets.right - width;
			int y = insets.top + (getHeight() - insets.top - insets.bottom - metrics.getHeight()) / 2
					+ metrics.getAscent();
			Color color = getDisabledTextColor();
			g2.setColor(color != null ? color : getForeground());
			g2.drawString(prompt, x, y);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Runs the validators from the last registered to the first; the first
	 * that fails shows the error.
	 */
	private void validateText() {
		ValidatedTextSource[] sources = getListeners(ValidatedTextSource.class);
		ValidationRequest request = new ValidationRequest(this, getDocument());
		try {
			for (int index = sources.length - 1; index >= 0; index--) {
				sources[index].validate(request);
			}
		} catch (ValidationException ex) {
			showError();
			return;
		}
		clearError();
	}

	private void clearError() {
		if (errorShown) {
			errorShown = false;
			repaint();
		}
	}

	private boolean isClearIconShown() {
		return clearable && !isLocked() && getDocument().getLength() > 0;
	}

	private int getIconSize() {
		Font font = getFont();
		if (font == null) {
			return 8;
		}
		return Math.max(6, getFontMetrics(font).getAscent() * 2 / 3);
	}

	private int getIconAreaWidth() {
		return getIconSize() + 2 * ICON_GAP;
	}

	/** The area at the trailing edge, inside the border, that holds the clear icon. */
	private Rectangle getIconBounds() {
		Insets border = super.getInsets();
		int width = getIconAreaWidth();
		int x = getComponentOrientation().isLeftToRight() ? getWidth() - border.right - width : border.left;
		return new Rectangle(x, border.top, width, getHeight() - border.top - border.bottom);
	}

	/**
	 * Mouse and motion listener of the field: a press and release on the clear
	 * icon empties the field, and the cursor turns to an arrow over the icon.
	 */
	protected class FieldMouseAdapter extends MouseAdapter {

		private boolean pressedOnIcon;

		@Override
		public void mousePressed(MouseEvent e) {
			pressedOnIcon = isOverIcon(e.getPoint());
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (pressedOnIcon && isOverIcon(e.getPoint())) {
				setText("");
				requestFocusInWindow();
			}
			pressedOnIcon = false;
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			setCursor(Cursor.getPredefinedCursor(isOverIcon(e.getPoint()) ? Cursor.DEFAULT_CURSOR
					: Cursor.TEXT_CURSOR));
		}

	}

	/** Repaints the prompt on focus changes and validates on focus loss. */
	private class FocusHandler implements FocusListener {

		@Override
		public void focusGained(FocusEvent e) {
			repaint();
		}

		@Override
		public void focusLost(FocusEvent e) {
			repaint();
			if (validateOnFocusLost && !e.isTemporary()) {
				validateText();
			}
		}

	}

	/** Clears the error on each change and passes the change on. */
	private class DocumentHandler implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			for (DocumentListener listener : textChanged()) {
				listener.insertUpdate(e);
			}
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			for (DocumentListener listener : textChanged()) {
				listener.removeUpdate(e);
			}
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			for (DocumentListener listener : textChanged()) {
				listener.changedUpdate(e);
			}
		}

		/** Clears the error and returns the listeners to tell, in order. */
		private List<DocumentListener> textChanged() {
			clearError();
			repaint();
			List<DocumentListener> listeners = new ArrayList<DocumentListener>(documentListeners);
			listeners.addAll(textChangeListeners);
			if (searchField) {
				listeners.addAll(searchListeners);
			}
			return listeners;
		}

	}

	/** A cross drawn in the field's disabled text colour. */
	private class ClearIcon implements Icon {

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			int size = getIconSize() - 1;
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Color color = getDisabledTextColor();
				g2.setColor(color != null ? color : getForeground());
				g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2.drawLine(x, y, x + size, y + size);
				g2.drawLine(x, y + size, x + size, y);
			} finally {
				g2.dispose();
			}
		}

		@Override
		public int getIconWidth() {
			return getIconSize();
		}

		@Override
		public int getIconHeight() {
			return getIconSize();
		}

	}

}
