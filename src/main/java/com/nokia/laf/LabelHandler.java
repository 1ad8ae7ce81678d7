package com.nokia.laf;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

/**
 * Size listener of the wrapping label delegate. A wrapping label breaks its
 * text into lines by its width, so its preferred height depends on its
 * width: when a label it watches changes width, the handler revalidates and
 * repaints it. Labels are held weakly, as the delegate is shared.
 */
public class LabelHandler extends ComponentAdapter {

    private final Map<Component, Integer> widths = new WeakHashMap<Component, Integer>();

    /**
     * Creates a handler that watches no label yet.
     */
    public LabelHandler() {
    }

    /**
     * Starts watching a label. A label already watched is watched once.
     *
     * @param c the label
     */
    public void install(JComponent c) {
        if (c == null || widths.containsKey(c)) {
            return;
        }
        widths.put(c, Integer.valueOf(c.getWidth()));
        c.addComponentListener(this);
    }

    /**
     * Stops watching every label this handler watches.
     */
    public void uninstall() {
        for (Component c : new ArrayList<Component>(widths.keySet())) {
            if (c != null) {
                c.removeComponentListener(this);
            }
        }
        widths.clear();
    }

    /**
     * Revalidates and repaints a watched label whose width changed.
     *
     * @param e the component event
     */
    @Override
    public void componentResized(ComponentEvent e) {
        Component c = e.getComponent();
        Integer oldWidth = widths.get(c);
        if (oldWidth == null) {
            return;
        }
        int width = c.getWidth();
        if (oldWidth.intValue() != width) {
            widths.put(c, Integer.valueOf(width));
            c.revalidate();
            c.repaint();
        }
    }
}
