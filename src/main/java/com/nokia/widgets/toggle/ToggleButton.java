package com.nokia.widgets.toggle;

import javax.swing.JToggleButton;

/**
 * A switch: a toggle button painted as a track with a thumb that slides
 * between off and on, by {@link ToggleButtonUI}.
 */
public class ToggleButton extends JToggleButton {

    private static final long serialVersionUID = 1L;

    private boolean alternateStyle;

    /**
     * Creates a switch that is off.
     */
    public ToggleButton() {
        super();
    }

    /**
     * Installs the switch's own UI delegate.
     */
    @Override
    public void updateUI() {
        setUI(ToggleButtonUI.createUI(this));
    }

    /**
     * @return true if the switch is painted in the alternate style
     */
    public boolean isAlternateStyle() {
        return alternateStyle;
    }

    /**
     * Sets whether the switch is painted in the alternate style.
     *
     * @param alternateStyle true for the alternate style
     */
    public void setAlternateStyle(boolean alternateStyle) {
        this.alternateStyle = alternateStyle;
        repaint();
    }
}
