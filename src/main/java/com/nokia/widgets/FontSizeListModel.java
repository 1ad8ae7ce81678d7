/*
 * Read-only list model over a Vector of size strings, held by reference; populateSizes builds a
 * new Vector and model each time.
 */
package com.nokia.widgets;

import java.util.Vector;

import javax.swing.AbstractListModel;

class FontSizeListModel extends AbstractListModel {

    private final Vector fontSizes;

    FontSizeListModel(Vector fontSizeList) {
        fontSizes = fontSizeList;
    }

    public int getSize() {
        return fontSizes.size();
    }

    public Object getElementAt(int index) {
        return fontSizes.elementAt(index);
    }


}
