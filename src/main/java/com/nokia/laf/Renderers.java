package com.nokia.laf;

import javax.swing.DefaultListCellRenderer;

/**
 * Cell renderers of the look and feel.
 */
public class Renderers {

    private Renderers() {
    }

    /**
     * The default list cell renderer; a UI resource, so that it is replaced
     * when the look and feel changes.
     */
    public static class Default extends DefaultListCellRenderer.UIResource {

        /**
         * Creates the renderer.
         */
        public Default() {
            super();
        }
    }
}
