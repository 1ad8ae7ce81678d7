package com.nokia.widgets.tree;

/**
 * Flow flag shared by the tree cell renderers.
 */
public class RendererState {

    /** Renderer flow counter; 0 unless something sets it. */
    public static int counter;

    private RendererState() {
    }
}
