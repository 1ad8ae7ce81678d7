package com.nokia.widgets.text;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.PopupController;
import com.nokia.widgets.icons.ArrowIcon;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.Document;

/**
 * A text field with append able list below the text field.
 * 
 * Usage : This class can be used when the designer wants a drop down list. e.g. :
 * 
 * ListDropDownTextField listDropDownTextField = new ListDropDownTextField(); DefaultListModel dm = new DefaultListModel();
 * dm.addElement("item1"); dm.addElement("item2"); listDropDownTextField.setList(new JList(dm));
 * 
 */
public class ListDropDownTextField extends PTextField {
    private ListPopupController popupController = null;
    private JList list = null;
    private static final ArrowIcon arrowIcon = new ArrowIcon(4, 4, ColorPalette.getIconColor());
    private ArrowMouseListener arrowListener;
    protected final JPopupMenu popupMenu = new JPopupMenu() {

        @Override
        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            d.width = ListDropDownTextField.this.getWidth();
            return d;
        }
    };

    private static final String clientPropertyKey = decode("");

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField()
     */
    public ListDropDownTextField() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(int)
     */
    public ListDropDownTextField(final int columns) {
        super(columns);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(java.lang.String)
     */
    public ListDropDownTextField(final String text) {
        super(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(java.lang.String, int)
     */
    public ListDropDownTextField(final String text, final int columns) {
        super(text, columns);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(javax.swing.text.Document, java.lang.String, int)
     */
    public ListDropDownTextField(final Document doc, final String text, final int columns) {
        super(doc, text, columns);
    }

    // Restores an encoded string constant by XOR-ing each character with a repeating five-value key
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Set the component list used for showing items.
     * 
     * @param jList the component list
     */
    public void setList(final JList jList) {
        this.list = jList;
        removeMouseListener(arrowListener);
        removeMouseMotionListener(arrowListener);

        if (popupController != null) {
            popupController.uninstall();
            popupController = null;
        }

        if (hasItems()) {
            arrowListener = new ArrowMouseListener();
            configurePopup(jList);
            addMouseListener(arrowListener);
            addMouseMotionListener(arrowListener);

            popupController = new ListPopupController(this, this.list, popupMenu);
            popupController.install();
        }
        revalidate();
        repaint();
    }

    /**
     * Gets the list of items
     * 
     * @return JList of items
     */
    public JList getList() {
        return list;
    }

    /**
     * Gets the selected item.
     *
     * @return the selected item
     */
    public Object getSelectedItem() {
        return list.getSelectedValue();
    }

    private void configurePopup(final JList jList) {
        putClientProperty(clientPropertyKey, true);
        JScrollPane listScroller = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        listScroller.setBorder(null);
        jList.setFocusable(false);
        popupMenu.removeAll();
        popupMenu.add(listScroller);
        popupMenu.setFocusable(false);
        popupMenu.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Indicates whether the arrow indication and list popup is shown or not. An arrow list is needed to append the list with text field.
     * 
     * @return true, if an arrow is shown and list can be popped up, and false otherwise.
     */
    public boolean hasItems() {
        if (list == null) {
            return false;
        }
        if (list.getModel().getSize() > 0) {
            return true;
        }
        return false;
    }

    private void showPopup() {
        int size = this.list.getModel().getSize();
        if (size == 0) {
            popupMenu.setVisible(false);
            if (!TextFieldFlags.toggled) {
                return;
            }
        }
        final int DEFAULT_VISIBLE_ROW_COUNT = 8;
        this.list.setVisibleRowCount(size < DEFAULT_VISIBLE_ROW_COUNT ? size : DEFAULT_VISIBLE_ROW_COUNT);
        popupMenu.pack();

        if (!popupMenu.isShowing()) {
            popupMenu.show(this, 0, this.getHeight());
        }
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (hasItems()) {
            paintIcon(g, getArrowIcon(), getArrowLocation(arrowIcon));
        }
    }

    /**
     * Determines if the given point is within bounds of arrow
     * 
     * @param point the point
     * @return true, if is over arrow if is over arrow, and false otherwise
     */
    protected boolean isOverArrow(final Point point) {
        if (hasItems() && isEnabled() && isEditable() && !isLocked()) {
            if (point.x > getArrowLocation(arrowIcon).x - 4 && point.x < getArrowLocation(arrowIcon).x + 4) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private Point getArrowLocation(final Icon icon) {
        Dimension size = this.getSize();
        int x = 5 + 20;
        int y = (int) size.getHeight() / 2 - icon.getIconHeight() / 2;
        return new Point(x, y);
    }

    private Icon getArrowIcon() {
        return arrowIcon;
    }

    private class ArrowMouseListener extends FieldMouseAdapter {
        @Override
        public void mouseReleased(final MouseEvent e) {
            if (ListDropDownTextField.this.isOverArrow(e.getPoint())) {
                ListDropDownTextField.this.showPopup();
            }
        }

        @Override
        public void mouseMoved(final MouseEvent e) {
            if (ListDropDownTextField.this.isOverArrow(e.getPoint())) {
                ListDropDownTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                ListDropDownTextField.this.repaint();
            }
        }

    }

    private class ListPopupController extends PopupController {

        /**
         * Creates a popup controller for the given text field, list and popup menu.
         * 
         * @param aTextField - Text box the PopUp is associated with
         * @param aList - List component added to the PopUp to allow interaction with the list
         * @param aPopupMenu - Menu component the list is shown in
         */
        public ListPopupController(final PTextField aTextField, final JList aList, final JPopupMenu aPopupMenu) {
            super(aTextField, aList, aPopupMenu);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.nokia.laf.util.PopupController#createPopupListener()
         */
        @Override
        protected KeyAdapter createPopupListener() {
            popupListener = new PopupShowHandler();
            return popupListener;
        }

        /**
         * Key listener that shows this field's list popup.
         */
        protected class PopupShowHandler extends PopupKeyListener {

            protected PopupShowHandler() {
                super();
            }

            /*
             * (non-Javadoc)
             * 
             * @see com.nokia.laf.util.PopupController.PopupKeyListener#showPopup()
             */
            @Override
            protected void showPopup() {
                ListDropDownTextField.this.showPopup();
            }
        }
    }
}
