package com.nokia.laf;

import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * Popup menu delegate of the look-and-feel. Popups with their own delegate,
 * such as the search combo box popup, extend it and install their own
 * defaults on top.
 */
public class LafPopupMenuUI extends BasicPopupMenuUI {

    /**
     * Creates the delegate.
     */
    public LafPopupMenuUI() {
    }
}
