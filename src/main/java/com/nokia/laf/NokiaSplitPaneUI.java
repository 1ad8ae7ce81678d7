package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane delegate of the look-and-feel. It lays out and drives the split
 * pane as {@link BasicSplitPaneUI} does, with a {@link NokiaSplitPaneDivider}
 * as its divider.
 */
public class NokiaSplitPaneUI extends BasicSplitPaneUI {

    /**
     * Creates a delegate for a split pane.
     *
     * @param c the split pane
     * @return a new delegate
     */
    public static ComponentUI createUI(JComponent c) {
        return new NokiaSplitPaneUI();
    }

    /**
     * Creates the look-and-feel's divider.
     *
     * @return a new {@link NokiaSplitPaneDivider}
     */
    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        return new NokiaSplitPaneDivider(this);
    }
}
