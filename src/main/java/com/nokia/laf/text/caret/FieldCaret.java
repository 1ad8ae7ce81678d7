package com.nokia.laf.text.caret;

import javax.swing.plaf.UIResource;
import javax.swing.text.DefaultCaret;

/**
 * Caret of the look-and-feel's single-line fields, such as the password
 * field. It is a {@link DefaultCaret} marked as a UI resource, so that the
 * field's delegate replaces it when the look-and-feel changes, and leaves a
 * caret set by the application alone.
 */
public class FieldCaret extends DefaultCaret implements UIResource {

    /**
     * Creates the caret.
     */
    public FieldCaret() {
    }
}
