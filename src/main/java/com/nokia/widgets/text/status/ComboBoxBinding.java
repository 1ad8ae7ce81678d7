/*
 * Tracks the value of a JComboBox for the status base class. An ItemListener catches selection
 * changes and a DocumentListener on the editor's text component catches typing, and both call
 * updateStatus, which reads the value back through readValue. When the combo box replaces its
 * editor, propertyChange moves the document listener from the old editor's text component to the
 * new one. attach registers these listeners and detach removes them, each looking up the current
 * editor at call time.
 */
package com.nokia.widgets.text.status;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.nokia.laf.util.LafSettings;

/**
 * A component binding implementation for JComboBox.
 *
 * @see com.nokia.widgets.text.status.StatusBinding
 *
 */
public class ComboBoxBinding extends StatusBinding implements ItemListener, DocumentListener {
    /**
     * Typed reference to the same component the base class holds, so combo-specific calls need no
     * cast; it must be set before attach runs.
     */
    private JComboBox comboBox;

    /**
     * Property names watched by this binding.
     */
    private static final String[] PROPERTY_NAMES = {
        decode(""), decode(""), decode("")
    };

    /**
     * Removes the XOR mask from a stored string.
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its index modulo 5, so the key repeats
        // every five characters, and the result is interned.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public ComboBoxBinding(JComboBox comboBox) {
        super(comboBox);
        this.comboBox = comboBox;
        // attach is called only after the field is assigned, because it reads comboBox through
        // currentTextComponent and would fail on a null field.
        attach();
    }

    public Object readValue() {
        JTextComponent textComponent = currentTextComponent();
        // An editable combo with a text editor reports the typed text, which may not match any
        // item yet; otherwise the selected item object itself is returned.
        if (comboBox.isEditable() && (textComponent != null)) {
            return textComponent.getText();
        }
        return comboBox.getSelectedItem();
    }

    protected void attach() {
        super.attach();
        // Selection changes arrive through itemStateChanged, while the document listener below
        // covers typing; it is skipped when the editor component is not a JTextComponent.
        comboBox.addItemListener(this);

        JTextComponent textComponent = currentTextComponent();
        if (textComponent != null) {
            textComponent.getDocument().addDocumentListener(this);
        }
    }

    protected void detach() {
        super.detach();
        comboBox.removeItemListener(this);

        // The editor is read at call time; propertyChange keeps the listener on the current
        // editor's document, so this removes it from the document it is actually on.
        JTextComponent textComponent = currentTextComponent();
        if (textComponent != null) {
            textComponent.getDocument().removeDocumentListener(this);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        int tempChangeCount = changeCount;
        // The base handler runs first and may already recompute the status for its own property.
        super.propertyChange(evt);
        // This event carries ComboBoxEditor values, so the document listener moves from the old
        // editor's text component to the new one; otherwise typing in the new editor would go
        // unnoticed and the old document would keep calling back.
        if (PROPERTY_NAMES[2].equals(evt.getPropertyName())) {
            //
            // change in text component
            //
            ComboBoxEditor oldEditor = (ComboBoxEditor)evt.getOldValue();
            ComboBoxEditor newEditor = (ComboBoxEditor)evt.getNewValue();

            JTextComponent oldTextComponent = textComponentOf(oldEditor);
            if (oldTextComponent != null) {
                oldTextComponent.getDocument().removeDocumentListener(this);
            }

            JTextComponent newTextComponent = textComponentOf(newEditor);
            if (newTextComponent != null) {
                newTextComponent.getDocument().addDocumentListener(this);
            }
        }
        // Either of these two properties affects the status directly, so it is recomputed.
        if (PROPERTY_NAMES[1].equals(evt.getPropertyName()) || PROPERTY_NAMES[0].equals(evt.getPropertyName())) {
            updateStatus();
        }

        if (tempChangeCount != 0) {
            LafSettings.countChanges = !LafSettings.countChanges;
        }
    }

    /**
     * Swing fires this for the deselected item and again for the selected one, so one selection
     * change can recompute the status twice.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        updateStatus();
    }

    /**
     * Insertions, removals and attribute changes all end here, so each edit triggers a status
     * update.
     */
    public void changedUpdate(DocumentEvent documentEvent) {
        updateStatus();
    }

    public void insertUpdate(DocumentEvent documentEvent) {
        changedUpdate(documentEvent);
    }

    public void removeUpdate(DocumentEvent documentEvent) {
        changedUpdate(documentEvent);
    }

    private JTextComponent textComponentOf(ComboBoxEditor editor) {
        // Returns null for a null editor or a non-text editor component, and callers then skip
        // listener work.
        if ((editor != null) && (editor.getEditorComponent() instanceof JTextComponent)) {
            JTextComponent textComponent = (JTextComponent)editor.getEditorComponent();
            return textComponent;
        }

        return null;
    }

    private JTextComponent currentTextComponent() {
        return textComponentOf(comboBox.getEditor());
    }
}
