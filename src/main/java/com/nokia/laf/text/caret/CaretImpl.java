package com.nokia.laf.text.caret;

import javax.swing.plaf.UIResource;
import javax.swing.text.DefaultCaret;

/**
 * Caret of the look-and-feel's text area and text pane. It is a
 * {@link DefaultCaret} marked as a UI resource, so that the text delegate
 * that installed it replaces it when the look-and-feel changes, and leaves a
 * caret set by the application alone.
 */
public class CaretImpl extends DefaultCaret implements UIResource {

    /**
     * Creates the caret.
     */
    public CaretImpl() {
    }
}
