/*
 * Paints a two-position sliding switch for ToggleButton and animates its thumb between a start
 * offset of 2 pixels and the horizontal middle. A space-key or mouse release calls
 * ToggleButtonListener.startAnimation, which sets the thumb's starting position and a moving
 * state, then starts a 10 ms Swing timer. ToggleAnimationListener moves the thumb one step per
 * tick and repaints, until animateToOn or animateToOff reaches its end, sets the resting state and
 * stops the timer. update reads the shared state and thumbPosition to pick gradient keys and draw
 * the background, text and thumb. While no animation runs, model changes bring the state back in
 * line with the button's selection.
 */
package com.nokia.widgets.toggle;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button UI delegate for ToggleButton.
 */
public class ToggleButtonUI extends MetalButtonUI
{
    private static final String lookupKey;
    
    /*
     * States of animation
     */

    /** Thumb resting at the middle position */
    public static final int STATE_OFF = 0;
    
    /** Thumb moving towards the start position */
    public static final int STATE_ON = 1;
    
    /** Thumb resting at the start position (initial state) */
    public static final int STATE_TURNING_ON = 2;
    
    /** Thumb moving towards the middle position */
    public static final int STATE_TURNING_OFF = 3;
    
    /**
     * Starts in the state that update treats as thumb at the start offset; whenever no animation
     * is running, stateChanged replaces it with STATE_OFF for a selected button and
     * STATE_TURNING_ON otherwise.
     */
    private int state = STATE_TURNING_ON;
    /**
     * Divided by the thumb's travel distance in startAnimation to get the pixels per tick; it is
     * not used as a duration.
     */
    private static final double ANIMATION_LENGTH = 150;
    /**
     * Inset in pixels for the background clip; integer TOGGLE_INSET / 5 gives 2, the thumb's x at
     * the start position.
     */
    private static final int TOGGLE_INSET = 10;

    /**
     * Left x of the thumb in pixels; update resets it while idle and the animate methods move it
     * while the timer runs.
     */
    private int thumbPosition;
    /**
     * Pixels moved per timer tick; stays 0 until the first startAnimation computes it, then is
     * kept for every later animation.
     */
    private int animationStep;
    
    private Timer animationTimer;
    /**
     * Created in createButtonListener and used both as the button listener and as the key
     * listener.
     */
    private ToggleButtonListener toggleListener;
    /**
     * Increased by update only while LafSettings.debug is set; several branches in this class take
     * a different path once it is nonzero.
     */
    public static int updateCount;
    
    private final static String[] strings;
    
    static {
        lookupKey = decode("");
        // Fills the 17-entry strings table once at class load; every index from 0 to 16 is read as
        // a UIManager, border or style key by the methods below.
        final String[] decoded = new String[17];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        decoded[14] = decode("");
        decoded[15] = decode("");
        decoded[16] = decode("");
        strings = decoded;
    }

    /**
     * Reverses the XOR scrambling of a string literal of this class.
     */
    private static String decode(final String scrambled) {
        // Each character is XORed with one of five constants chosen by its index modulo 5, so
        // index 7 gives 7 % 5 = 2 and uses the third case; XOR is its own inverse, and the result
        // is interned.
        final char[] chars = scrambled.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            switch (index % 5) {
            case 0:
                key = 24;
                break;
            case 1:
                key = 124;
                break;
            case 2:
                key = 124;
                break;
            case 3:
                key = 84;
                break;
            default:
                key = 107;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Returns the UI class.
     * 
     * @param c
     *            the Toggle button component to be painted.
     * @see javax.swing.plaf.ComponentUI#createUI
     * @return the ComponentUI class.
     */
    public static ComponentUI createUI(JComponent c) {
        // A new instance per component is needed because state, thumb position and the timer are
        // instance fields.
        return new ToggleButtonUI();
    }

    @Override
    public void installDefaults(final AbstractButton b) {
        super.installDefaults(b);
        
        // properties from styling
        LafSettings.applyDefaults(b);
        // Marked non-opaque so Swing paints the parent beneath the button before update draws its
        // rounded shapes.
        b.setRolloverEnabled(true);
        b.setOpaque(false);
        LookAndFeel.installBorder(b, strings[15]);
        LafSettings.applyStyle(b, strings[16]);
        
        // The timer is only created here; startAnimation starts it and the animate methods stop
        // it. Coalescing is off so late ticks are not merged, and each tick moves the thumb one
        // full step.
        animationTimer = new Timer(10, new ToggleAnimationListener(b));
        animationTimer.setCoalesce(false);
    }
    
    @Override
    public void installListeners(AbstractButton b) {
        // BasicButtonUI.installListeners calls createButtonListener, so super must run first or
        // toggleListener would still be null when added as a key listener.
        super.installListeners(b);
        b.addKeyListener(toggleListener);
    }
    
    @Override
    public void uninstallListeners(AbstractButton b) {
        super.uninstallListeners(b);
        b.removeKeyListener(toggleListener);
    }

    /**
     * Set the new state of current Button
     * @param state
     */
    public void setState(int state) {
        // Only assigns; nothing is notified or repainted, so callers must trigger repaints
        // themselves.
        if (this.state != state) {
            this.state = state;
        }
    }
    
    /**
     * Return the state of toggle button.
     * @return state
     */
    public int getState() {
        return state;
    }

    @Override
    protected void paintFocus(final Graphics g, final AbstractButton b, 
            final Rectangle viewRect, final Rectangle textRect, final Rectangle iconRect) {
        /* we do not want to paint focus */
    }

    @Override
    protected void paintButtonPressed(final Graphics g, final AbstractButton b) {
        // pressed state is not painted
    }

    @Override
    protected void paintText(final Graphics g, final JComponent c, final Rectangle textRect, final String text) {
        
        final AbstractButton b = (AbstractButton) c;
        final ButtonModel model = b.getModel();
        final FontMetrics fm = g.getFontMetrics();
        final int mnemonicIndex = b.getDisplayedMnemonicIndex();
        
        final ColorUIResource foreground = ColorPalette.getTextColor();
        final Color shadowColor = UIManager.getColor(strings[13]);
        final int noColor = -1;
        
        // The enabled branch draws with the palette text color and shadow; when updateCount is
        // zero it returns here, so the draw below runs only for disabled buttons.
        if (model.isEnabled()) {            
            g.setColor(b.getForeground());
            final int x = textRect.x + getTextShiftOffset();
            final int y = textRect.y + fm.getAscent() + getTextShiftOffset();
            LafSettings.drawText(g, text, mnemonicIndex, x, y, foreground, shadowColor, noColor);            
            if (ToggleButtonUI.updateCount == 0) {
                return;
            }
        }
        // disabled state
        final Color disabledText = UIManager.getColor(strings[14]);
        // Same position as the enabled text, but drawn in the disabled color with no shadow.
        final int disabledX = textRect.x + getTextShiftOffset();
        final int disabledY = textRect.y + fm.getAscent() + getTextShiftOffset();
        LafSettings.drawText(g, text, mnemonicIndex, disabledX, disabledY, disabledText, null, noColor);
    }
    
    @Override
    protected BasicButtonListener createButtonListener(AbstractButton b) {
        toggleListener = new ToggleButtonListener(b, strings[12]);
        return toggleListener;
    }

    @Override
    public void update(final Graphics g, final JComponent c) {
        NokiaLookAndFeel.applyRenderingHints(g);
        final AbstractButton b = (AbstractButton) c;
        final ButtonModel model = b.getModel();
        final ToggleButton tb = (ToggleButton) c;
        final boolean enabled = model.isEnabled();
        final boolean turningOn = state == STATE_TURNING_ON;
        final boolean turningOff = state == STATE_TURNING_OFF;

        // save current clip
        final Shape clip = g.getClip();
        
        // Only while idle does update place the thumb and clip the background; during animation
        // the timer owns thumbPosition and no clip is set. Example: width 80 in STATE_TURNING_ON
        // clips x 10 to 80 and puts the thumb at 2; any other state clips x 0 to 70 and puts the
        // thumb at 40.
        if (!animationTimer.isRunning()) {
            // toggle filler position based on state
            final int xCoordinate = turningOn ? TOGGLE_INSET : 0;
            final int width = c.getWidth() - TOGGLE_INSET;
            g.clipRect(xCoordinate, 0, width, c.getHeight());
            
            // thumb position based on state
            thumbPosition = turningOn ? TOGGLE_INSET / 5 : c.getWidth() / 2;
        }

        String key;
        // The background key is a table prefix plus a suffix: alternate style and enabled uses
        // entry 0 with 10 or 2, alternate and disabled uses 6 with 1 or 3, and other buttons use 9
        // with 11 or 5. With updateCount zero, each labeled break stops at the first match.
        keySelection: {
            if (tb.isAlternateStyle()) {
                if (enabled) {
                    key = new StringBuilder().append(strings[0]).append(
                        turningOn || turningOff ? strings[10] : strings[2]).toString();
                    if (ToggleButtonUI.updateCount == 0) {
                        break keySelection;
                    }
                }
                
                key = new StringBuilder().append(strings[6]).append(
                        turningOn ? strings[1] : strings[3]).toString();
                if (ToggleButtonUI.updateCount == 0) {
                    break keySelection;
                }
            }
            key = new StringBuilder().append(strings[9]).append(
                enabled ? strings[11] : strings[5]).toString();
        }
        GradientPainting.paintRoundedShapeByKey(c, g, key, LafSettings.getComponentArea(c));
        
        // delegate regular painting with text to MetalButtonUI
        paint(g, c);
            
        // finally restore clip and paint the thumb on top
        g.setClip(clip);
        
        // The thumb key is entry 8 followed by 4 while pressed or 7 otherwise. Because the clip is
        // restored first, the background clip never cuts the thumb, which sits at y 1, is half the
        // width minus 2 wide and is 4 pixels shorter than the button; in the middle of an 80-pixel
        // button it spans x 40 to 78.
        final String switchKey = new StringBuilder().append(strings[8]).append(
            model.isPressed() ? strings[4] : strings[7]).toString();
        GradientPainting.paintRoundedShapeByKey(c, g, switchKey, LafSettings.getArea((Component) b, thumbPosition, 1, 
            c.getWidth() / 2 - 2, c.getHeight() - 4));
        
        if (LafSettings.debug) {
            updateCount++;
        }
    }

    protected int getThumbPosition() {
        return thumbPosition;
    }

    protected void setThumbPosition(final int thumbPosition) {
        this.thumbPosition = thumbPosition;
    }

    private int getAnimationStep() {
        return animationStep;
    }

    private void setAnimationStep(final int animationStep) {
        this.animationStep = animationStep;
    }

    /**
     * Return Animation timer instance.
     * @return animationTimer
     */
    public Timer getAnimationTimer() {
        return animationTimer;
    }

    private void animateToOff() {
        // Moves the thumb left one step and clamps it at 2; the tick after it reaches 2 sets
        // STATE_TURNING_ON and stops the timer.
        if (thumbPosition <= TOGGLE_INSET / 5) {
            setState(STATE_TURNING_ON);
            animationTimer.stop();
            return;
        }
        thumbPosition -= animationStep;
        if (thumbPosition < TOGGLE_INSET / 5) {
            thumbPosition = TOGGLE_INSET / 5;
        }
    }

    /**
     * Mirror of animateToOff toward width / 2. Example: width 100 and step 4 take the thumb from 2
     * to 50 in 12 ticks; the 13th tick sets STATE_OFF and stops the timer.
     */
    private void animateToOn(final ToggleButton b) {
        int centralPlace = b.getWidth() / 2;
        if (thumbPosition >= centralPlace) {
            setState(STATE_OFF);
            animationTimer.stop();
            return;
        }
        thumbPosition += animationStep;
        if (thumbPosition > centralPlace) {
            thumbPosition = centralPlace;
        }
    }

    /**
     * All events implementation to support animation, and basic button event listening
     */
    protected static class ToggleButtonListener extends BasicButtonListener implements KeyListener {
        
        private String styleName;
        private ToggleButton button;
        
        private static final String propertyKey;
        
        static {
            // Builds propertyKey with the same cycling XOR as decode, using five other constants.
            final char[] chars = "".toCharArray();
            int index = 0;
            while (index < chars.length) {
                final int key;
                switch (index % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 54;
                    break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            propertyKey = new String(chars).intern();
        }
        
        /**
         * Constructor of inner class
         */
        public ToggleButtonListener(AbstractButton b, String styleName ) {
            super(b);
            this.button = (ToggleButton) b;
            this.styleName = styleName;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent e) {
            super.propertyChange(e);
            JComponent c = (JComponent) e.getSource();
            String propName = e.getPropertyName();

            // Only the property named by propertyKey re-applies the style; every property change
            // still revalidates and repaints, so the event source must be a JComponent.
            if (propertyKey.equals(propName) && c instanceof AbstractButton) {
                LafSettings.applyStyle((AbstractButton) c, styleName);
            }

            c.revalidate();
            c.repaint();
        }

        @Override
        public void stateChanged(final ChangeEvent e) {
            // While the timer runs, model state changes are ignored so they cannot cut the
            // animation short; once idle the state follows selection, where selected means
            // STATE_OFF with the thumb in the middle.
            ToggleButtonUI ui = (ToggleButtonUI) button.getUI();
            if (!ui.getAnimationTimer().isRunning()) {
                ui.setState(button.isSelected() ? STATE_OFF : STATE_TURNING_ON);
            }
            super.stateChanged(e);
        }

        public void keyTyped(final KeyEvent e) {
        }

        public void keyPressed(final KeyEvent e) {
        }

        public void keyReleased(final KeyEvent e) {
            // Only a space release starts the animation; keyTyped and keyPressed do nothing.
            if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                startAnimation();
            }
        }
        
        @Override
        public void mouseReleased(final MouseEvent e) {
            final AbstractButton b = (AbstractButton) e.getSource();
            final ButtonModel model = b.getModel();
            
            // Does not call super. With Swing's default button models, clearing pressed while
            // still armed is what fires the action, so setPressed must come before setArmed.
            // Starting the animation first means the stateChanged that follows sees a running
            // timer and leaves the animation state alone.
            if (model.isArmed()) {
                startAnimation();
                model.setPressed(false);
                model.setArmed(false);
                if (ToggleButtonUI.updateCount == 0) {
                    return;
                }
            }
            model.setPressed(false);
        }
        
        /**
         * Triggers the animation to ON or OFF
         */
        public void startAnimation() {
            ToggleButtonUI ui = (ToggleButtonUI) button.getUI();
            Timer animationTimer = ui.getAnimationTimer();
            // don't allow multiple click processing if animation is ongoing.
            if (animationTimer.isRunning() || !button.isEnabled()) {
                return;
            }

            // From STATE_TURNING_ON the thumb is placed at 2 and moves right in STATE_TURNING_OFF;
            // from STATE_OFF it is placed at the middle and moves left in STATE_ON. With
            // updateCount zero, each case breaks out to start the timer, and a button already in a
            // moving state returns.
            switch (ui.getState()) {
            case STATE_TURNING_ON:
                ui.setThumbPosition(TOGGLE_INSET / 5);
                ui.setState(STATE_TURNING_OFF);
                if (ToggleButtonUI.updateCount == 0) {
                    break;
                }
                // fall through
            case STATE_OFF:
                ui.setThumbPosition(button.getWidth() / 2);
                ui.setState(STATE_ON);
                if (ToggleButtonUI.updateCount != 0) {
                    return;
                }
                break;
            default:
                return;
            }

            // calculate animation step only first time
            if (ui.getAnimationStep() == 0) {
                // Example: width 100 gives 150 / (50 - 2) = 3.125, rounded up to 4 pixels per
                // tick; later width changes do not change the step.
                ui.setAnimationStep((int) Math.ceil(ANIMATION_LENGTH
                        / (button.getWidth() / 2.0 - TOGGLE_INSET / 5.0)));
            }
            animationTimer.start();
        }
    
    }
    
    /**
     * Animation timer listener
     */
    protected static class ToggleAnimationListener implements ActionListener {
        
        private ToggleButton button;

        /**
         * Constructor of inner class
         */
        public ToggleAnimationListener(AbstractButton b) {
            this.button = (ToggleButton) b;
        }
        
        public void actionPerformed(ActionEvent e) {
            // Looks up the current UI on every tick. STATE_TURNING_OFF moves the thumb toward the
            // middle and STATE_ON toward the start; with updateCount zero, each of these repaints
            // once and returns. Resting states do nothing.
            ToggleButtonUI ui = (ToggleButtonUI) button.getUI();
            switch (ui.getState()) {
            case STATE_TURNING_OFF:
                ui.animateToOn(button);
                if (ToggleButtonUI.updateCount == 0) {
                    button.repaint();
                    return;
                }
                // fall through
            case STATE_ON:
                ui.animateToOff();
                if (ToggleButtonUI.updateCount != 0) {
                    return;
                }
                button.repaint();
                break;
            }
        }   
    }
}
