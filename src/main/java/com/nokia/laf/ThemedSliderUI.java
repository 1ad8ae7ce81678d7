/*
 * Paints and wires up a themed JSlider on top of the Metal slider delegate. Colors and icons come
 * from UIManager under keys that a static block decodes once, and the colors are cached in static
 * fields on the first installUI, so every instance shares them. The install hooks decide, for each
 * slider, whether the base drag listener and key bindings stay, based on ComponentUtil.isEmbedded
 * and a global look-and-feel flag. They also add a focus helper and a mouse adapter that records
 * press state as client properties. During painting, update fills the background, then the base
 * paint calls back into paintTrack and the tick, label and thumb hooks here, which share the
 * cached colors, tickOffset and the geometry from getThumbSize, getTrackWidth and
 * getThumbOverhang.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalSliderUI;

import com.nokia.laf.painters.ComponentPainter;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.util.ComponentUtil;

public class ThemedSliderUI extends MetalSliderUI {
    /**
     * Static, so shared by all sliders; installUI fills these together only while fillColor is
     * null, so once loaded they don't follow later UIManager changes.
     */
    protected static Color fillColor;
    protected static Color disabledTickColor;
    protected static Color tickColor;
    public static Color accentColor;
    public static Color borderColor;
    public static Color highlightColor;

    /**
     * Top of horizontal ticks and left start of mirrored vertical ticks; installUI sets it to 2.
     */
    public static int tickOffset;
    /**
     * One adapter per delegate, so uninstallListeners removes the same instance that
     * installListeners added.
     */
    protected MouseInputListener mouseListener = new SliderMouseAdapter();

    SliderFocusHelper sliderHelper = new SliderFocusHelper();

    /**
     * Holds 22 UIManager keys by position: installUI reads colors at 0 to 5, paintTrack reads
     * icons and colors at 6 to 19, and paintThumb reads icons at 20 and 21.
     */
    private static final String[] keys;

    // Decodes the UIManager keys used by this delegate.
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        // Each character is XORed with one of five masks picked by its position modulo 5, so the
        // mask cycle repeats every five characters.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 73;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    default:
                        mask = 57;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            // intern returns the canonical String instance, so equal keys share one object.
            decoded[index] = new String(chars).intern();
        }
        keys = decoded;
    }

    public static ComponentUI createUI(JComponent c) {
        // A new delegate per slider, because it keeps per-slider state such as the mouse adapter
        // and focus helper.
        return new ThemedSliderUI();
    }

    protected ThemedSliderUI() {
        super();
    }

    @Override
    protected void installKeyboardActions(JSlider slider) {
        // Embedded sliders get no key bindings, so the keyboard can't move them.
        if (ComponentUtil.isEmbedded(slider)) {
            return;
        }
        super.installKeyboardActions(slider);
    }

    @Override
    public void installUI(JComponent c) {
        // fillColor doubles as the loaded marker; if UIManager has no color for its key, all six
        // lookups repeat on the next installUI.
        if (fillColor == null) {
            fillColor = UIManager.getColor(keys[3]);
            disabledTickColor = UIManager.getColor(keys[5]);
            tickColor = UIManager.getColor(keys[0]);
            accentColor = UIManager.getColor(keys[2]);
            borderColor = UIManager.getColor(keys[4]);
            highlightColor = UIManager.getColor(keys[1]);
            tickOffset = 2;
        }
        super.installUI(c);
    }

    @Override
    protected void installListeners(JSlider s) {
        super.installListeners(s);
        // The base listeners are installed first so that the track listener exists and can be
        // taken off below.
        boolean isEmbedded = ComponentUtil.isEmbedded(s);
        if (isEmbedded) {
            // Removing the base track listener drops its click and drag handling on embedded
            // sliders.
            s.removeMouseListener(trackListener);
            s.removeMouseMotionListener(trackListener);
            // With the flag off, an embedded slider gets neither the focus helper nor the press
            // tracking.
            if (NokiaLookAndFeel.flag) {
                sliderHelper.install(s);
                s.addMouseListener(mouseListener);
            }
        } else {
            sliderHelper.install(s);
            s.addMouseListener(mouseListener);
        }
        UiRefreshListener.getInstance().install(s);
        // On embedded sliders, Tab and Shift+Tab arrive as ordinary key events instead of moving
        // focus.
        s.setFocusTraversalKeysEnabled(!isEmbedded);
    }

    @Override
    public int getTickLength() {
        // Horizontal adds 2 and vertical adds 7 to the base tick length: with tickLength 6, that
        // gives 8 and 13.
        return slider.getOrientation() == JSlider.HORIZONTAL ? tickLength + 4 - 2
                : tickLength + 4 + 3;
    }

    @Override
    protected void uninstallListeners(JSlider s) {
        // The removals run whether or not installListeners added them; removing an AWT listener
        // that isn't registered does nothing.
        super.uninstallListeners(s);
        sliderHelper.uninstall(s);
        s.removeMouseListener(mouseListener);
        UiRefreshListener.getInstance().uninstall(s);
    }

    @Override
    protected int getTrackWidth() {
        // One pixel narrower than the inherited track; getThumbOverhang and paintTrack both build
        // on this width.
        return super.getTrackWidth() - 1;
    }

    @Override
    protected Dimension getThumbSize() {
        // Fixed at 16 by 16 whatever the orientation; a new Dimension each call, so callers may
        // change it.
        Dimension size = new Dimension();
        size.width = 16;
        size.height = 16;
        return size;
    }

    @Override
    protected int getThumbOverhang() {
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            // The cast applies before the division: a track width of 7 gives (int)(16.0 - 7) = 9,
            // then 9 / 2 = 4.
            return (int) (getThumbSize().getHeight() - getTrackWidth()) / 2;
        } else {
            return (int) (getThumbSize().getWidth() - getTrackWidth()) / 2;
        }
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // A transparent slider gets no background, only paint.
        if (c.isOpaque()) {
            // A background color that is a ComponentPainter paints itself; a plain color gets the
            // gradient container background instead.
            if (c.getBackground() instanceof ComponentPainter) {
                ComponentPainter painter = (ComponentPainter) c.getBackground();
                painter.paintBackground(g, c);
                painter.paintBackgroundSized(g, c, c.getWidth(), c.getHeight());
                // With the flag on, the gradient is drawn over the painter's output.
                if (NokiaLookAndFeel.flag) {
                    GradientPainting.paintContainerBackground(c, g);
                }
            } else {
                GradientPainting.paintContainerBackground(c, g);
            }
        }
        paint(g, c);
    }

    @Override
    protected void paintHorizontalLabel(Graphics g, int labelCenter,
            Component label) {
        if (label != null) {
            // Only a UIResource foreground, one installed by a look and feel, is replaced by the
            // theme's control-info color; a color set by the application stays.
            if (label.getForeground() instanceof UIResource) {
                label.setForeground(NokiaLookAndFeel.getCurrentTheme()
                        .getControlInfo());
            }
            super.paintHorizontalLabel(g, labelCenter, label);
        }
    }

    @Override
    protected void paintVerticalLabel(Graphics g, int labelCenter,
            Component label) {
        if (label != null) {
            // Same rule as for horizontal labels.
            if (label.getForeground() instanceof UIResource) {
                label.setForeground(NokiaLookAndFeel.getCurrentTheme()
                        .getControlInfo());
            }
            super.paintVerticalLabel(g, labelCenter, label);
        }
    }

    @Override
    public void paintTrack(Graphics g) {
        boolean isAlteNokia = NokiaLookAndFeel.flag;
        boolean ltr = ComponentUtil.isMirrored((Component) slider);
        // From here on, coordinates are relative to the track's top-left corner until the matching
        // translate at the end.
        g.translate(trackRect.x, trackRect.y);

        int trackLeft = 0;
        int trackTop = 0;
        int trackRight = 0;
        int trackBottom = 0;

        // Draw the track
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            // With trackRect.height 20, overhang 4 and track width 7: trackBottom = 19 - 4 = 15
            // and trackTop = 15 - 6 = 9.
            trackBottom = (trackRect.height - 1) - getThumbOverhang();
            trackTop = trackBottom - (getTrackWidth() - 1);
            trackRight = trackRect.width - 1;
        }
        // With the flag on, a horizontal slider also runs this vertical layout, which overwrites
        // trackLeft, trackRight and trackBottom but keeps trackTop from above.
        if (slider.getOrientation() != JSlider.HORIZONTAL || isAlteNokia) {
            // When isMirrored holds, the track sits against the right edge (width 20, overhang 4,
            // track 7 gives 9 to 15) unless the flag moves it back to 4 to 10.
            if (ltr) {
                trackLeft = trackRect.width - getThumbOverhang()
                        - getTrackWidth();
                trackRight = trackRect.width - getThumbOverhang() - 1;
                if (isAlteNokia) {
                    trackLeft = getThumbOverhang();
                    trackRight = getThumbOverhang() + getTrackWidth() - 1;
                }
            } else {
                trackLeft = getThumbOverhang();
                trackRight = getThumbOverhang() + getTrackWidth() - 1;
            }
            trackBottom = (trackRect.height - 1);
        }

        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            // draw base
            ImageIcon baseLIcon = null;
            ImageIcon baseBIcon = null;
            ImageIcon baseRIcon = null;
            // Disabled or embedded sliders take the same icon set as the flag selects.
            if (slider.isEnabled() && !ComponentUtil.isEmbedded(slider)) {
                baseLIcon = (ImageIcon) UIManager.get(keys[12]);
                baseBIcon = (ImageIcon) UIManager.get(keys[17]);
                baseRIcon = (ImageIcon) UIManager.get(keys[16]);
                if (isAlteNokia) {
                    baseLIcon = (ImageIcon) UIManager.get(keys[8]);
                    baseBIcon = (ImageIcon) UIManager.get(keys[11]);
                    baseRIcon = (ImageIcon) UIManager.get(keys[6]);
                }
            } else {
                baseLIcon = (ImageIcon) UIManager.get(keys[8]);
                baseBIcon = (ImageIcon) UIManager.get(keys[11]);
                baseRIcon = (ImageIcon) UIManager.get(keys[6]);
            }

            // Stretches the first icon across the track, then draws a cap at trackLeft and one a
            // pixel inside trackRight, all 2 pixels above trackTop; the icons must exist, since
            // getImage is called on them directly.
            g.drawImage(baseLIcon.getImage(), trackLeft, trackTop - 2, trackRight
                    - trackLeft - 1, baseLIcon.getIconHeight(), null);
            g.drawImage(baseBIcon.getImage(), trackLeft, trackTop - 2, baseBIcon
                    .getIconWidth(), baseBIcon.getIconHeight(), null);
            g.drawImage(baseRIcon.getImage(), trackRight - 1, trackTop - 2,
                    baseRIcon.getIconWidth(), baseRIcon.getIconHeight(), null);
        }
        if (slider.getOrientation() != JSlider.HORIZONTAL || isAlteNokia) {
            ImageIcon baseLIcon = null;
            ImageIcon baseBIcon = null;
            ImageIcon baseRIcon = null;
            if (slider.isEnabled() && !ComponentUtil.isEmbedded(slider)) {
                baseLIcon = (ImageIcon) UIManager.get(keys[15]);
                baseBIcon = (ImageIcon) UIManager.get(keys[13]);
                baseRIcon = (ImageIcon) UIManager.get(keys[14]);
                if (isAlteNokia) {
                    baseLIcon = (ImageIcon) UIManager.get(keys[10]);
                    baseBIcon = (ImageIcon) UIManager.get(keys[19]);
                    baseRIcon = (ImageIcon) UIManager.get(keys[18]);
                }
            } else {
                baseLIcon = (ImageIcon) UIManager.get(keys[10]);
                baseBIcon = (ImageIcon) UIManager.get(keys[19]);
                baseRIcon = (ImageIcon) UIManager.get(keys[18]);
            }

            // Stretches the first icon down the track's height, then draws one cap just above
            // trackTop and one at trackBottom - 5.
            g.drawImage(baseLIcon.getImage(), trackLeft, trackTop, baseLIcon
                    .getIconWidth(), trackBottom - trackTop - 1, null);
            g.drawImage(baseBIcon.getImage(), trackLeft, trackTop - 1, baseBIcon
                    .getIconWidth(), baseBIcon.getIconHeight(), null);
            g.drawImage(baseRIcon.getImage(), trackLeft, trackBottom - 5,
                    baseRIcon.getIconWidth(), baseRIcon.getIconHeight(), null);
        }

        // Draw the filled region of the tracker
        if (filledSlider) {
            int middleOfThumb = 0;
            int fillTop = 0;
            int fillLeft = 0;
            int fillBottom = 0;
            int fillRight = 0;

            if (slider.getOrientation() == JSlider.HORIZONTAL) {
                // Thumb centre relative to the track origin: thumbRect.x 50, width 16 and
                // trackRect.x 10 give 50 + 8 - 10 = 48.
                middleOfThumb = thumbRect.x + (thumbRect.width / 2)
                        - trackRect.x;
                fillTop = slider.isEnabled() ? trackTop - 1 : trackTop;
                fillBottom = slider.isEnabled() ? trackBottom - 1
                        : trackBottom - 1;

                boolean inverted = drawInverted();
                if (!inverted) {
                    fillLeft = slider.isEnabled() ? trackLeft + 1 : trackLeft;
                    fillRight = middleOfThumb;
                }
                // With the flag on, the fill runs from the thumb to the right end even when the
                // slider is not inverted.
                if (inverted || isAlteNokia) {
                    fillLeft = middleOfThumb;
                    fillRight = slider.isEnabled() ? trackRight - 2
                            : trackRight - 1;
                }
            }
            if (slider.getOrientation() != JSlider.HORIZONTAL || isAlteNokia) {
                // For a horizontal slider with the flag on, this overwrites the horizontal fill
                // bounds with vertical ones measured on y.
                middleOfThumb = thumbRect.y + (thumbRect.height / 2)
                        - trackRect.y;
                fillLeft = slider.isEnabled() ? trackLeft : trackLeft;
                fillRight = slider.isEnabled() ? trackRight + 1 : trackRight - 1;

                // Not inverted: the fill goes from the thumb centre down to the bottom, or, with
                // the flag, from the top down to the thumb.
                if (!drawInverted()) {
                    fillTop = middleOfThumb;
                    fillBottom = slider.isEnabled() ? trackBottom
                            : trackBottom - 1;
                    if (isAlteNokia) {
                        fillTop = slider.isEnabled() ? trackTop + 1 : trackTop;
                        fillBottom = middleOfThumb;
                    }
                } else {
                    fillTop = slider.isEnabled() ? trackTop + 1 : trackTop;
                    fillBottom = middleOfThumb;
                }
            }

            // Disabled sliders get no fill at all.
            if (slider.isEnabled()) {
                g.setColor(fillColor);
                if (slider.getOrientation() == JSlider.HORIZONTAL) {
                    g.fillRect(fillLeft, fillTop, fillRight - fillLeft,
                            fillBottom - fillTop + 1);
                    // Round cap at the track start with diameter trackBottom - trackTop, 15 - 9 =
                    // 6 in the example above.
                    g.fillOval(trackLeft, trackTop, trackBottom - trackTop,
                            trackBottom - trackTop);
                    g.setColor(UIManager.getColor(keys[9]));
                    if (isAlteNokia) {
                        g.fillRect(fillLeft + 1, fillTop + 1, fillRight
                                - fillLeft, fillBottom - fillTop - 3);
                        g.fillOval(trackLeft + 2, trackBottom - 7, trackRight
                                - trackLeft, trackRight - trackLeft);
                        g.setColor(UIManager.getColor(keys[7]));
                    }
                } else {
                    // Inner layer, offset one pixel right and down and three pixels shorter than
                    // the fill, with a round cap 7 pixels above the bottom.
                    g.fillRect(fillLeft + 1, fillTop + 1, fillRight - fillLeft,
                            fillBottom - fillTop - 3);
                    g.fillOval(trackLeft + 2, trackBottom - 7, trackRight
                            - trackLeft, trackRight - trackLeft);
                    g.setColor(UIManager.getColor(keys[7]));
                }
            }
        }

        // Restores slider coordinates for the tick, label and thumb painting that follows.
        g.translate(-trackRect.x, -trackRect.y);
    }

    @Override
    public void setThumbLocation(int x, int y) {
        super.setThumbLocation(x, y);
        // Vertical sliders repaint whole, so the fill drawn by paintTrack outside the thumb's old
        // and new bounds is refreshed too.
        if (slider.getOrientation() == JSlider.VERTICAL) {
            slider.repaint();
        }
    }

    @Override
    protected void paintMinorTickForHorizSlider(Graphics g,
            Rectangle tickBounds, int x) {
        g.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        // Minor ticks are half length: with tickOffset 2 and tickLength 6 the line runs from y 2
        // to 4, while major ticks run from 2 to 7.
        g.drawLine(x, tickOffset, x, tickOffset + (tickLength / 2) - 1);
    }

    @Override
    protected void paintMajorTickForHorizSlider(Graphics g,
            Rectangle tickBounds, int x) {
        g.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        g.drawLine(x, tickOffset, x, tickOffset + (tickLength - 1));
    }

    @Override
    protected void paintMinorTickForVertSlider(Graphics g,
            Rectangle tickBounds, int y) {
        g.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        // Mirrored sliders draw from tickOffset and stop there unless the flag is on, in which
        // case the unmirrored line from x 0 is drawn as well.
        if (ComponentUtil.isMirrored((Component) slider)) {
            g.drawLine(tickOffset, y, tickOffset + (tickLength / 2) - 1, y);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        g.drawLine(0, y, tickLength / 2, y);
    }

    @Override
    protected void paintMajorTickForVertSlider(Graphics g,
            Rectangle tickBounds, int y) {
        g.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        if (ComponentUtil.isMirrored((Component) slider)) {
            g.drawLine(tickOffset, y, tickOffset + (tickLength) - 1, y);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        g.drawLine(0, y, tickLength, y);
    }

    @Override
    public void paintThumb(Graphics g) {
        // Horizontal sliders use their own thumb icon and stop there unless the flag is on;
        // vertical ones, and horizontal ones with the flag, paint the second icon at the same
        // spot.
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            UIManager.getIcon(keys[21]).paintIcon(slider, g, thumbRect.x,
                    thumbRect.y);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        UIManager.getIcon(keys[20]).paintIcon(slider, g, thumbRect.x,
                thumbRect.y);
    }

    /**
     * Inner class, so it reads the enclosing delegate's slider; it keeps pointer state in client
     * properties on that slider rather than in its own fields.
     */
    public class SliderMouseAdapter extends MouseInputAdapter {
        /**
         * Two client-property keys, decoded like the outer keys but with a different mask cycle.
         */
        private static final String[] keys;

        // Decodes the client property keys used below.
        static {
            String[] encoded = { "", "" };
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                char[] chars = encoded[index].toCharArray();
                for (int pos = 0; pos < chars.length; pos++) {
                    int mask;
                    switch (pos % 5) {
                        case 0:
                            mask = 53;
                            break;
                        case 1:
                            mask = 1;
                            break;
                        case 2:
                            mask = 117;
                            break;
                        case 3:
                            mask = 9;
                            break;
                        default:
                            mask = 108;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ mask);
                }
                decoded[index] = new String(chars).intern();
            }
            keys = decoded;
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            // Treats entering like a move, so a mouseMoved override also handles entry.
            mouseMoved(e);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // The flag is stored on the slider as a Boolean, so other code can read it through
            // getClientProperty.
            slider.putClientProperty(keys[1], true);
            slider.repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // The inherited method is empty, so only the property write has any effect.
            super.mouseReleased(e);
            slider.putClientProperty(keys[0], false);
        }
    }
}
