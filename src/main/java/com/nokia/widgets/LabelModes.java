package com.nokia.widgets;

/**
 * Modes of painting the text of a label.
 */
public final class LabelModes {

	/**
	 * The label's text is painted in two colors: a range of it, taken from the label or from its
	 * mnemonic match, stands out from the rest.
	 */
	public static final Integer SPLIT_MODE = Integer.valueOf(1);

	private LabelModes() {
	}
}
