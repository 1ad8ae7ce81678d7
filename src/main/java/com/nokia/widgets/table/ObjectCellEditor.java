package com.nokia.widgets.table;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * A cell editor that edits a value through its text in a text field.
 */
public class ObjectCellEditor extends DefaultCellEditor {

    /** The border the text field shows while it edits. */
    protected Border editorBorder = new LineBorder(Color.BLACK);

    /**
     * Creates an editor.
     *
     * @param textField the text field to edit in
     */
    public ObjectCellEditor(final JTextField textField) {
        super(textField);
    }
}
