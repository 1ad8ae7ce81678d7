package com.nokia.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import com.nokia.widgets.util.ComponentUtil;

/**
 * A combo box that can show its value in a size variant of its font and
 * align the text of its editor. It is a {@link PropertyChangeListener}, so
 * that it can follow the properties of another component; a subclass
 * registers it where it needs to.
 */
public class PComboBox extends JComboBox<Object> implements PropertyChangeListener {

    private Font sizeVariantBase;

    private boolean packPopupWidth;

    /**
     * Creates an empty combo box.
     */
    public PComboBox() {
        super();
    }

    /**
     * Returns the component the editor edits in.
     *
     * @return the editor component, or <code>null</code> where the combo box
     *         has no editor
     */
    public Component getEditorField() {
        ComboBoxEditor editor = getEditor();
        return editor == null ? null : editor.getEditorComponent();
    }

    /**
     * Sets whether the popup takes the width of its widest item rather than
     * the combo box's width.
     *
     * @param packPopupWidth <code>true</code> to fit the popup to its items
     */
    public void setPackPopupWidth(boolean packPopupWidth) {
        this.packPopupWidth = packPopupWidth;
    }

    /**
     * Sets the UI; where {@link #setPackPopupWidth} asks so, its popup widens
     * to the widest item as it opens.
     *
     * @param ui the UI
     */
    @Override
    public void setUI(ComboBoxUI ui) {
        super.setUI(ui);
        if (ui != null && ui.getAccessibleChild(this, 0) instanceof ComboPopup popup && popup instanceof JPopupMenu menu) {
            menu.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    JComponent scroller = (JComponent) SwingUtilities.getAncestorOfClass(JScrollPane.class, popup.getList());
                    if (packPopupWidth && scroller != null) {
                        Dimension size = scroller.getPreferredSize();
                        scroller.setPreferredSize(null);
                        size.width = Math.max(size.width, scroller.getPreferredSize().width);
                        scroller.setPreferredSize(size);
                        scroller.setMaximumSize(size);
                    }
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
        }
    }

    /**
     * Scales the combo box's font to the size variant of the given name, one of the size keys of {@link ComponentUtil#deriveSizeVariant}; any other name keeps the
     * regular size.
     *
     * @param variant the name of the size variant
     */
    public void setSizeVariant(String variant) {
        if (sizeVariantBase == null) {
            sizeVariantBase = getFont();
        }
        setFont(ComponentUtil.deriveSizeVariant(sizeVariantBase, variant));
    }

    /**
     * Aligns the text of the editor, where the editor edits in a text field.
     *
     * @param alignment one of the horizontal
     *            {@link javax.swing.SwingConstants}
     */
    public void setHorizontalAlignment(int alignment) {
        Component field = getEditorField();
        if (field instanceof JTextField) {
            ((JTextField) field).setHorizontalAlignment(alignment);
        }
    }

    /**
     * Does nothing here; a subclass that registers the combo box with
     * another component handles the changes it follows.
     *
     * @param evt the event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
