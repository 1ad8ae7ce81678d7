package com.nokia.widgets.text;

import javax.swing.ToolTipManager;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A helper class that can be used directly to provide fast validation for
 * required fields as well as component specific field types.
 * 
 */
public class ComponentValidator {

	/**
	 * The component which holds the validated document and is treated as the
	 * source of the validation request.
	 */
	private JTextComponent component;

	private TipHoverListener tooltip;

	private static final String[] strings;

	/**
	 * Creates a new {@link ComponentValidator} built from the
	 * {@link JTextComponent} holding the document to be verified.
	 * 
	 * @param component
	 *            the component associated with validation requests
	 */
	public ComponentValidator(JTextComponent component) {
		this.component = component;
	}

	/**
	 * Validates the component's document against each
	 * {@link ValidatedTextSource} registered on the component.
	 */
	public void validateComponent() {

		// Sources are processed from the last to the first; the first invalid
		// source stops processing.

		ValidatedTextSource[] sources = component
				.getListeners(ValidatedTextSource.class);

		try {
			Document document = component.getDocument();

			ValidationRequest req = new ValidationRequest(this, document);

			for (int nIndex = sources.length - 1; nIndex >= 0; nIndex--) {
				sources[nIndex].validate(req);
			}

			// everything validated, signal a clean field.
			component.putClientProperty(strings[2], Boolean.FALSE);

		} catch (ValidationException ex) {

			// validation failed, flag the field.
			component.putClientProperty(strings[0], Boolean.TRUE);

			if (ex.getMessage() != null) {

				if (tooltip == null) {

					/**
					 * We have no tooltip associated with the component, so we
					 * assign this component a corresponding tip hover handler.
					 */
					ToolTipManager.sharedInstance()
							.registerComponent(component);
					tooltip = new TipHoverListener(component, ex.getMessage());

					component.addMouseListener(tooltip);
					component.addMouseMotionListener(tooltip);
				} else {

					/**
					 * The component already has a tip hover listener associated
					 * with it, so we simply assign the specific message to it.
					 */
					tooltip.setTipText(ex.getMessage());
				}
			}
		}

		ValidationAware aware = (ValidationAware) component;
		component.putClientProperty(strings[1], aware.isValidationEnabled()
				&& aware.isValidationVisible());

	}

	/**
	 * Decodes an entry of the string table by XOR with a rotating key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ keyAt(index));
			index++;
		}
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 4;
		case 1:
			return 124;
		case 2:
			return 85;
		case 3:
			return 122;
		default:
			return 11;
		}
	}

	static {
		strings = new String[] { decode(""), decode(""), decode("") };
	}

}
