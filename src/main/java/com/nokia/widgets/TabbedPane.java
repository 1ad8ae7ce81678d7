package com.nokia.widgets;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the widgets' dialogs.
 */
public class TabbedPane extends JTabbedPane {

    /**
     * Creates an empty tabbed pane with its tabs at the top.
     */
    public TabbedPane() {
        super();
    }
}
