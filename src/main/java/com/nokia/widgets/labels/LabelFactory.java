package com.nokia.widgets.labels;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.nokia.laf.ColorPalette;

/**
 * A label, with factories for the kinds of label that dialogs and panels use: ordinary labels and
 * field values, titles, headers and sections in bold, secondary text in the muted color.
 * <p>
 * The factories style the label from its own font, so a label follows the size of the font the
 * look and feel gives it. Colors are taken from the palette as plain colors, so that installing
 * the look and feel again does not reset them.
 */
public class LabelFactory extends JLabel {

	/** Points added to the font of header labels. */
	private static final float HEADER_GROWTH = 4f;

	/**
	 * Creates an empty label.
	 */
	public LabelFactory() {
		super();
	}

	/**
	 * Creates a label with text.
	 * 
	 * @param text
	 *            the text
	 * @param horizontalAlignment
	 *            a SwingConstants alignment: LEFT, CENTER, RIGHT, LEADING or TRAILING
	 */
	public LabelFactory(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	/**
	 * Creates a label with an icon.
	 * 
	 * @param icon
	 *            the icon, or null
	 */
	public LabelFactory(Icon icon) {
		super(icon);
	}

	/**
	 * @return a new empty label
	 */
	public static LabelFactory create() {
		return new LabelFactory();
	}

	/**
	 * @param text
	 *            the text
	 * @return a new label with the text, aligned to the leading edge
	 */
	public static LabelFactory create(String text) {
		return new LabelFactory(text, LEADING);
	}

	/**
	 * @param text
	 *            the text
	 * @return a new ordinary label
	 */
	public static LabelFactory createLabel(String text) {
		return create(text);
	}

	/**
	 * @param text
	 *            the value shown
	 * @return a new label that shows the value of a field beside the field's name
	 */
	public static LabelFactory createFieldLabel(String text) {
		return create(text);
	}

	/**
	 * @param text
	 *            the message
	 * @return a new label that shows a message
	 */
	public static LabelFactory createMessageLabel(String text) {
		return create(text);
	}

	/**
	 * @param text
	 *            the text
	 * @return a new label for the value of a spinner, aligned to the trailing edge next to it
	 */
	public static LabelFactory createSpinnerLabel(String text) {
		return new LabelFactory(text, TRAILING);
	}

	/**
	 * @param text
	 *            the text
	 * @return a new label in the muted color of secondary text
	 */
	public static LabelFactory createSecondaryLabel(String text) {
		LabelFactory label = create(text);
		label.setForeground(new Color(ColorPalette.mutedTextColor.getRGB()));
		return label;
	}

	/**
	 * @param text
	 *            the title
	 * @return a new bold label
	 */
	public static LabelFactory createTitleLabel(String text) {
		LabelFactory label = create(text);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		return label;
	}

	/**
	 * @param text
	 *            the section name
	 * @return a new bold label that heads a section of a dialog
	 */
	public static LabelFactory createSectionLabel(String text) {
		return createTitleLabel(text);
	}

	/**
	 * @param text
	 *            the header
	 * @return a new bold label, four points larger than an ordinary one, in the title color
	 */
	public static LabelFactory createHeaderLabel(String text) {
		LabelFactory label = create(text);
		Font font = label.getFont();
		label.setFont(font.deriveFont(Font.BOLD, font.getSize2D() + HEADER_GROWTH));
		label.setForeground(new Color(ColorPalette.titleColor.getRGB()));
		return label;
	}

	/**
	 * @return a new empty bold label that shows a count
	 */
	public static LabelFactory createCountLabel() {
		LabelFactory label = create();
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		return label;
	}
}
