package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * The UI of an internal frame: the basic internal frame UI, with a
 * {@link NokiaTitlePane} as its title pane.
 */
public class LafInternalFrameUI extends BasicInternalFrameUI {

    /**
     * Creates the UI for an internal frame.
     *
     * @param c the internal frame
     * @return a new UI for the frame
     */
    public static ComponentUI createUI(JComponent c) {
        return new LafInternalFrameUI((JInternalFrame) c);
    }

    /**
     * Creates the UI for the given internal frame.
     *
     * @param frame the internal frame
     */
    public LafInternalFrameUI(JInternalFrame frame) {
        super(frame);
    }

    /**
     * Creates the title pane shown at the top of the frame.
     *
     * @param w the internal frame
     * @return a new {@link NokiaTitlePane} for the frame
     */
    @Override
    protected JComponent createNorthPane(JInternalFrame w) {
        return new NokiaTitlePane(w);
    }
}
