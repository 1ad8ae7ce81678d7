package com.nokia.widgets.slidingpanel;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A panel that slides open and closed: its preferred height grows from
 * nothing to the height its content needs, in steps, when it opens, and
 * shrinks back when it closes. A closed panel is hidden. A new panel is
 * closed.
 */
public class SlidingPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Steps from closed to open. */
    private static final int STEPS = 8;

    /** Milliseconds between steps. */
    private static final int STEP_DELAY = 20;

    private boolean open;

    /** How far the panel is open, from 0 (closed) to {@link #STEPS}. */
    private int step;

    private final Timer timer = new Timer(STEP_DELAY, e -> slide());

    /**
     * Creates a closed panel.
     */
    public SlidingPanel() {
        super();
        setVisible(false);
    }

    /**
     * Slides the panel open.
     */
    public void open() {
        if (!open) {
            open = true;
            setVisible(true);
            timer.start();
        }
    }

    /**
     * Slides the panel closed; once closed it is hidden.
     */
    public void close() {
        if (open) {
            open = false;
            timer.start();
        }
    }

    /**
     * @return true from {@link #open()} until {@link #close()}, while the
     *         panel slides open and while it stays open
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * Returns the preferred size of the content, its height cut to how far
     * the panel is open.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.height = size.height * step / STEPS;
        return size;
    }

    private void slide() {
        step = Math.max(0, Math.min(STEPS, step + (open ? 1 : -1)));
        if (step == (open ? STEPS : 0)) {
            timer.stop();
            if (!open) {
                setVisible(false);
            }
        }
        revalidate();
        repaint();
    }
}
