/*
 * Tracks a text component's text for the status base class by listening to its document, so each
 * insert, remove or change can call updateStatus, which reads the text back through readValue. A
 * DocumentListener belongs to one Document, so when the component's document is replaced,
 * propertyChange moves the listener to the new document and recomputes the status. attach and
 * detach add and remove both the base property listener and the document listener.
 */
package com.nokia.widgets.text.status;

import java.beans.PropertyChangeEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A simple component binding implementation for a text component.
 *
 * @see com.nokia.widgets.text.status.StatusBinding
 *
 */
public class TextBinding extends StatusBinding implements DocumentListener {
    /**
     * Typed reference to the bound component; it must be assigned before attach, which reads its
     * document.
     */
    private JTextComponent textComponent;

    /**
     * Property names and client property keys used by this binding.
     */
    private static final String[] PROPERTY_NAMES = {
        decode(""), decode("")
    };

    /**
     * Removes the XOR mask from a stored string.
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its index modulo 5, repeating every five
        // characters, and the result is interned.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public TextBinding(JTextComponent component) {
        super(component);
        this.textComponent = component;
        // Called after the field is set, since attach dereferences textComponent.
        attach();
    }

    public void changedUpdate(DocumentEvent documentEvent) {
        // Edits update the status only while the client property under the first stored name is
        // set; otherwise they are ignored.
        if (textComponent.getClientProperty(PROPERTY_NAMES[0]) != null) {
            updateStatus();
        }
    }

    public void insertUpdate(DocumentEvent documentEvent) {
        changedUpdate(documentEvent);
    }

    public void removeUpdate(DocumentEvent documentEvent) {
        changedUpdate(documentEvent);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // The listener is added to the new document before it is removed from the old one, and a
        // null on either side is skipped. The status is then recomputed because the whole text may
        // differ, for example after switching from a document holding "12" to an empty one.
        if (PROPERTY_NAMES[1].equals(evt.getPropertyName())) {
            //
            // change in text component
            //
            Document newDocument = (Document)evt.getNewValue();
            if (newDocument != null) {
                newDocument.addDocumentListener(this);
            }
            Document oldDocument = (Document)evt.getOldValue();
            if (oldDocument != null) {
                oldDocument.removeDocumentListener(this);
            }

            updateStatus();
        }
    }

    protected void detach() {
        super.detach();
        // With no document there is no listener to remove.
        if (textComponent.getDocument() != null) {
            textComponent.getDocument().removeDocumentListener(this);
        }
    }

    protected void attach() {
        super.attach();
        if (textComponent.getDocument() != null) {
            textComponent.getDocument().addDocumentListener(this);
        }
    }

    public Object readValue() {
        // The full current text, which the base class compares against the stored last value.
        return textComponent.getText();
    }
}
