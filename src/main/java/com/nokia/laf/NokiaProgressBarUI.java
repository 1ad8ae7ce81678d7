/*
 * A Swing UI delegate for JProgressBar that paints a rounded bar with a gradient fill, optional
 * progress text and a percent label. For indeterminate bars it paints a sliding indicator that a
 * Swing Timer moves along. installUI stores the bar, pulls colours, insets and border from
 * UIManager, attaches listeners and starts the indeterminate animation when needed; uninstallUI
 * undoes this in the reverse order. ModelListener caches the whole-number percent, PropertyHandler
 * switches indeterminate mode, icon mode and size key, and HierarchyHandler starts or stops the
 * timer as the bar becomes displayable or not. Animation state (segmentCount, animationIndex,
 * trackBounds, progressFraction) is set up by startIndeterminate and read by getIndicatorRect,
 * both while painting and while computing repaint regions. Many branches test
 * NokiaLookAndFeel.flag: when it is false they return early, and when it is true they fall through
 * into later branches as well.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ProgressBarUI;
import javax.swing.plaf.UIResource;

import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.MathUtil;

public class NokiaProgressBarUI extends ProgressBarUI {

    /**
     * Pixels subtracted from the indicator's x position. computeAnimationEnd sets it to two thirds
     * of the track width, so at index 0 the indicator begins mostly left of the track.
     */
    private int segmentOffset = 0;
    
    /**
     * Fixed indicator sizes used by getPreferredSize. The regular sizes are 15 pixels thick and
     * the thin ones 10, picked by comparing sizeKey with entries of the strings table.
     */
    private static final Dimension horizontalSize = new Dimension(146, 15);
    private static final Dimension verticalSize = new Dimension(15, 146);
    private static final Dimension horizontalThinSize = new Dimension(146, 10);
    private static final Dimension verticalThinSize = new Dimension(10, 146);

    /**
     * percent is the whole-number percent cached by ModelListener and shown by paintBarText. The
     * two insets come from UIManager and are returned by their getters only when no progress
     * string is painted.
     */
    private int percent, horizontalInset, verticalInset;
    private Color primaryColor, secondaryColor;
    /**
     * Mirrors progressBar.isIndeterminate(); set in installUI and PropertyHandler, and read by
     * paint and uninstallUI to pick the painting path and decide whether to stop the animation.
     */
    private boolean indeterminate = false;
    private AnimationTimer animator;
    private PropertyChangeListener propertyListener;
    protected JProgressBar progressBar;
    protected ChangeListener changeListener;
    protected HierarchyHandler hierarchyListener;
    /**
     * animationIndex counts steps from 0 up to segmentCount/2 - 1 and then wraps. segmentCount is
     * totalLength / segmentLength, both fixed by loadSegmentConfig.
     */
    private int animationIndex = 0, segmentCount, segmentLength, totalLength;
    /**
     * When true, the timer fires once per start and actionPerformed restarts it with a
     * drift-corrected delay.
     */
    private static boolean useCustomTimer = true;
    /**
     * Allocated in startIndeterminate and nulled in stopIndeterminate. trackBounds holds the bar's
     * inner area, and previousBounds holds the value it had before the last isBoundsChanged call.
     */
    private Rectangle thumbRect, dirtyRect, trackBounds, previousBounds;
    /**
     * Pixels moved per animation step, recomputed together with animationEnd whenever either is
     * zero or the bounds change.
     */
    private double progressFraction = 0;
    private int animationEnd = 0;
    /**
     * Set by enableIconMode and never cleared in this class; while set, paint draws an icon and
     * the preferred size becomes 37x37 plus insets.
     */
    private boolean iconMode = false;
    /**
     * Starts as a table entry and is later replaced by a client property in PropertyHandler. Only
     * an exact match with the table entries selects the 15-pixel sizes.
     */
    private String sizeKey = strings[22];
    /**
     * Shared by every bar, loaded once in the static initializer.
     */
    private static Icon barIcon, altBarIcon;


    public NokiaProgressBarUI() {
    }

    /**
     * Returns a new instance for each component because the delegate holds per-bar state such as
     * the animator and the cached rectangles.
     */
    public static ComponentUI createUI(JComponent progressBar) {
        return new NokiaProgressBarUI();
    }

    /**
     * progressBar must be assigned first because installDefaults and installListeners dereference
     * it. installListeners must also run before startIndeterminate, which registers the
     * hierarchyListener it creates.
     */
    public void installUI(JComponent c) {
        progressBar = (JProgressBar)c;
        installDefaults();
        installListeners();
        indeterminate = progressBar.isIndeterminate();
        if (indeterminate) {
            startIndeterminate();
            // The icon-mode client property is checked here only for bars that are indeterminate
            // at install time; later changes go through PropertyHandler. A value that is not a
            // Boolean makes the cast throw ClassCastException.
            Boolean clientProp = (Boolean)progressBar.getClientProperty(strings[21]);
            if (clientProp != null && clientProp) {
                enableIconMode();
            }
        }
    }


    /**
     * Stops the animation while progressBar is still assigned, since stopIndeterminate calls
     * methods on it; the field is cleared only at the end.
     */
    public void uninstallUI(JComponent c) {
        if (indeterminate) {
            stopIndeterminate();
        }
        uninstallDefaults();
        uninstallListeners();
        animator = null;
        progressBar = null;
    }

    /**
     * Makes the bar opaque, installs border, colours and font from UIManager keys, reads insets
     * and fill colours, registers two client flags and then revalidates, because the border and
     * insets change the preferred size.
     */
    protected void installDefaults() {
        progressBar.setOpaque(true);
        LookAndFeel.installBorder(progressBar, strings[11]);
        LookAndFeel.installColorsAndFont(progressBar,
                                         strings[10],
                                         strings[19],
                                         strings[18]);
        horizontalInset = UIManager.getInt(strings[15]);
        verticalInset = UIManager.getInt(strings[17]);
        primaryColor = UIManager.getColor(strings[13]);
        secondaryColor = UIManager.getColor(strings[16]);
        ClientFlags.register((JComponent)progressBar, (Object)strings[14]);
        ClientFlags.register((JComponent)progressBar, (Object)strings[12]);
        revalidateAndRepaint();
    }

    /**
     * After this the getters return null, so paintStringArea would set a null colour on an enabled
     * bar until defaults are installed again.
     */
    protected void uninstallDefaults() {
        LookAndFeel.uninstallBorder(progressBar);
        primaryColor = null;
        secondaryColor = null;
    }

    /**
     * The hierarchy listener is created here but added to the bar only in startIndeterminate, so
     * bars that are not indeterminate never receive hierarchy events.
     */
    protected void installListeners() {
        changeListener = new ModelListener();
        progressBar.addChangeListener(changeListener);
        propertyListener = new PropertyHandler();
        progressBar.addPropertyChangeListener(propertyListener);
        hierarchyListener = new HierarchyHandler();
    }

    /**
     * Removing the hierarchy listener when it was never added has no effect, because AWT ignores
     * listeners that are not registered.
     */
    protected void uninstallListeners() {
        progressBar.removePropertyChangeListener(propertyListener);
        propertyListener = null;
        progressBar.removeChangeListener(changeListener);
        changeListener = null;
        progressBar.removeHierarchyListener(hierarchyListener);
        hierarchyListener = null;
    }

    /**
     * Indeterminate bars paint the icon (in icon mode) or the animated bar and then return;
     * paintDeterminate runs for determinate bars, or for every bar when the flag is true.
     */
    public void paint(Graphics g, JComponent c) {
        boolean checkingArcs = NokiaLookAndFeel.flag;
        if (indeterminate) {
            if (iconMode) {
                paintIndeterminateIcon(g, c);
                if (!checkingArcs) {
                    return;
                }
            }
            paintIndeterminateBar(g, c);
            if (!checkingArcs) {
                return;
            }
        }
        this.paintDeterminate(g, c);
    }

    /**
     * Small bars get the busy icon from IconFactory and other bars the icon from UIManager; both
     * are drawn unscaled at the top-left corner.
     */
    private void paintIndeterminateIcon(Graphics g, JComponent c) {
        if (ComponentUtil.isSmall(progressBar)) {
            altBarIcon.paintIcon(c,g,0,0);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        barIcon.paintIcon(c,g,0,0);
    }

    /**
     * Draws background, inner shading lines and border, then the moving indicator clipped to the
     * rounded body, then any text. Painting is skipped for a non-2D Graphics because the rounded
     * shapes need Graphics2D.
     */
    public void paintIndeterminateBar(Graphics g, JComponent c) {
        boolean checkingArcs = NokiaLookAndFeel.flag;
        if (!(g instanceof Graphics2D)) {
            return;
        }
        Insets b = progressBar.getInsets(); // area for border
        int barRectWidth = progressBar.getWidth() - (b.left + b.right);
        int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);
        // Amount of progress to draw.
        int amountFull = getFilledLength(b, barRectWidth, barRectHeight);
        // Passing null makes getIndicatorRect allocate a new rectangle, so the cached thumbRect
        // and dirtyRect are left untouched.
        Rectangle r = getIndicatorRect(null);
        boolean isLeftToRight = ComponentUtil.isLeftToRight(c);
        // Paint the indicator
        int horizontalArc = ComponentUtil.isSmall(c) ? ColorPalette.getSmallArc() : ColorPalette.getArc();
        if (isHorizontal()) {
            // Fills the rounded body from b.top down, then draws two one-pixel shading lines just
            // below the top edge, inset two pixels at each side.
            g.setColor(UIManager.getColor(strings[1])); //inner rectangle background
            ((Graphics2D)g).fillRoundRect(0, b.top, c.getWidth()-1, c.getHeight()-1 - b.top, horizontalArc, horizontalArc);

            g.setColor(UIManager.getColor(strings[0]));
            g.drawLine(2, b.top+1, c.getWidth()-3, b.top+1);
            g.setColor(UIManager.getColor(strings[2]));
            g.drawLine(2, b.top+2, c.getWidth()-3, b.top+2);

            // paint bar border
            if (progressBar.isEnabled()) {
                // Enabled bars get a gradient border around the body; disabled bars get a plain
                // rounded outline around the whole component instead.
                GradientPainting.paintBorder(c, g, strings[4],
                                   new RoundRectangle2D.Double(0, b.top, c.getWidth()-1, c.getHeight()-1 - b.top, horizontalArc, horizontalArc));
                if (checkingArcs) {
                    ((Graphics2D)g).drawRoundRect(0, 0, c.getWidth()-1, c.getHeight()-1, horizontalArc, horizontalArc);
                }
            } else {
                ((Graphics2D)g).drawRoundRect(0, 0, c.getWidth()-1, c.getHeight()-1, horizontalArc, horizontalArc);
            }

            // The indicator strip spans the full bar height at r.x; intersecting it with the
            // rounded body keeps the ends rounded when the strip reaches the edge.
            Area barArea = new Area(new Rectangle(r.x, b.top, r.width, barRectHeight+1));
            Area clipArea = new Area(new RoundRectangle2D.Double(0, b.top, c.getWidth(), c.getHeight()-b.top, horizontalArc, horizontalArc));
            clipArea.intersect(barArea);
            GradientPainting.paintVerticalShapeGradientByKey(progressBar, g, strings[5], clipArea);

            // paint highlight
            paintHighlight(g, r.x, 0, r.width, clipArea);

            if (checkingArcs) {
                GradientPainting.paintStatefulGradientByKey(progressBar, g, strings[3],
                                   true, isLeftToRight, false, b.left, r.y, barRectWidth, r.height);
            }
        } else { //vertical
            // Vertical bars skip the clipped shape and fill a stateful gradient across the bar
            // width at the indicator's y and height.
            GradientPainting.paintStatefulGradientByKey(progressBar, g, strings[3],
                               true, isLeftToRight, false, b.left, r.y, barRectWidth, r.height);
        }
        // Deal with possible text painting
        paintStringArea(g, b, barRectWidth, barRectHeight, amountFull);
    }

    /**
     * Starts from the fixed indicator size and grows it for the progress string; the result always
     * includes the border insets. Example: horizontal, regular size, no string, insets of 1 on
     * every side gives 148x17. With a string, the width becomes at least the string width; if the
     * grow flag is set and the font size exceeds height - 3 (font 14 against 15 - 3 = 12), the
     * height becomes 18 before the insets are added.
     */
    public Dimension getPreferredSize(JComponent c) {
        boolean checkingArcs = NokiaLookAndFeel.flag;
        Dimension d;
        Insets b = progressBar.getInsets(); // area for border
        int biefSize = progressBar.getFont().getSize();
        FontMetrics fm = progressBar.getFontMetrics(progressBar.getFont());

        // Icon mode uses a fixed 37x37 area; when the flag is true it falls through to the size
        // computed from orientation instead.
        if (iconMode) {
            d = new Dimension(37, 37);
            if (!checkingArcs) {
                d.width += b.left + b.right;
                d.height += b.top + b.bottom;
                return d;
            }
        }
        if (isHorizontal()) {
            d = new Dimension(getHorizontalIndicatorSize());
            boolean grow = ClientFlags.isSet(progressBar,strings[6]);

            if (progressBar.isStringPainted()) {
                int strLen = fm.stringWidth(progressBar.getString());
                if (strLen > d.width) {
                    d.width = strLen;
                }
                // The else branch returns at once, so the checks below only run after the height
                // has been grown.
                if (grow && biefSize > (d.height -3)) {
                    d.height =  biefSize + 4;
                } else {
                    d.width += b.left + b.right;
                    d.height += b.top + b.bottom;
                    return d;
                }
                if (!checkingArcs) {
                    d.width += b.left + b.right;
                    d.height += b.top + b.bottom;
                    return d;
                }
            } else {
                d.width += b.left + b.right;
                d.height += b.top + b.bottom;
                return d;
            }
        }
        // Vertical bars, and horizontal bars that fall through when the flag is true, start from
        // the vertical size: the width is at least the font size and the height at least the
        // string width.
        d = new Dimension(getVerticalIndicatorSize());
        if (progressBar.isStringPainted()) {
            String str = progressBar.getString();
            if (biefSize > d.width) {
                d.width = biefSize;
            }
            int strLen = fm.stringWidth(str);
            if (strLen > d.height) {
                d.height = strLen;
            }
        }
        d.width += b.left + b.right;
        d.height += b.top + b.bottom;
        return d;
    }

    /**
     * Keeps the preferred thickness and lets the length shrink to 10 pixels; when the flag is true
     * both dimensions become 10.
     */
    public Dimension getMinimumSize(JComponent c) {
        Dimension d = getPreferredSize(progressBar);
        if(progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            d.width = 10;
            if (!NokiaLookAndFeel.flag) {
                return d;
            }
        }
        d.height = 10;
        return d;

    }

    /**
     * Keeps the preferred thickness and allows the length up to 32767 (Short.MAX_VALUE); when the
     * flag is true both dimensions are opened up.
     */
    public Dimension getMaximumSize(JComponent c) {
        Dimension d = getPreferredSize(progressBar);
        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            d.width = 32767;
            if (!NokiaLookAndFeel.flag) {
                return d;
            }
        }
        d.height = 32767;
        return d;
    }

    /**
     * The timer object is created lazily and reused; its delay in milliseconds is the segment
     * length loaded by loadSegmentConfig.
     */
    protected void startAnimation() {
        if (animator == null) {
            animator = new AnimationTimer();
        }
        animator.start(getSegmentLength());
    }

    protected void stopAnimation() {
        if (animator != null) {
            animator.stop();
        }
    }


    /**
     * A sizeKey of null, or any value other than the matching table entry, selects the 10-pixel
     * thin size; calling equals on the table entry keeps a null sizeKey from throwing.
     */
    protected Dimension getHorizontalIndicatorSize() {
        if (strings[7].equals(sizeKey)) {
            return horizontalSize;
        }
        return horizontalThinSize;
    }

    protected Dimension getVerticalIndicatorSize() {
        if (strings[40].equals(sizeKey)) {
            return verticalSize;
        }
        return verticalThinSize;
    }

    protected Color getPrimaryColor () {
        return primaryColor;
    }

    protected Color getSecondaryColor() {
        return secondaryColor;
    }

    /**
     * A painted progress string forces small insets (1 horizontally, 0 vertically) so the text has
     * room; otherwise the UIManager values are returned.
     */
    protected int getHorizontalInset() {
        if (progressBar.isStringPainted())
            return 1;
        else
            return horizontalInset;
    }

    protected void setHorizontalInset(int inset) {
        this.horizontalInset = inset;
    }

    protected int getVerticalInset() {
        if (progressBar.isStringPainted())
            return 0;
        else
            return verticalInset;
    }

    protected void setVerticalInset(int inset) {
        this.verticalInset = inset;
    }

    /**
     * Scales the bar length by getPercentComplete, which is (value - min) / (max - min), and
     * rounds. Example: width 140 at 50 % gives 70. A zero-width model range yields 0 instead of
     * dividing by zero. When the flag is true the height is used even for horizontal bars.
     */
    protected int getFilledLength(Insets b, int barRectWidth, int barRectHeight) {
        int amountFull = 0;
        BoundedRangeModel model = progressBar.getModel();

        if (model.getMaximum() - model.getMinimum() != 0) {
            if (isHorizontal()) {
                amountFull = (int)Math.round(barRectWidth * progressBar.getPercentComplete());
                if (!NokiaLookAndFeel.flag) {
                    return amountFull;
                }
            }
            amountFull = (int)Math.round(barRectHeight * progressBar.getPercentComplete());
        }
        return amountFull;
    }

    /**
     * Returns the indicator rectangle for the current animation index, reusing bounds when given.
     * Calling isBoundsChanged here also refreshes trackBounds, so the position always follows the
     * bar's current size. It returns null when segmentCount is below 2 or the scaled size is
     * negative.
     */
    protected Rectangle getIndicatorRect(Rectangle bounds) {
        Rectangle r = bounds;

        int loc = getAnimationIndex();
        int amount = segmentCount / 2;

        if (isBoundsChanged() || MathUtil.nearlyEqual(progressFraction,0) || MathUtil.nearlyEqual(animationEnd,0)) {
            computeAnimationEnd();
        }

        r = computeIndicatorRect(r);

        if (r != null && amount > 0) {
            // Example: track x 2, width 142 gives segmentOffset round(94.67) = 95 and animationEnd
            // 239; with segmentCount 20, progressFraction is 23.9. At index 5, units =
            // round(119.5) = 120 and x = 2 + 120 - 95 = 27.
            int units = (int)Math.round(progressFraction * loc);

            if (isHorizontal()) {
                r.x = (int)(trackBounds.x + units) - segmentOffset;
                if (!NokiaLookAndFeel.flag) {
                    return r;
                }
            }
            // Vertical movement is measured up from the bottom of the track, so a growing index
            // moves the indicator upward.
            r.y = (int)(trackBounds.y +  (trackBounds.height - units));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Paints background, outline and the filled part for the current value, then restores the
     * original clip before painting text so the text is not cut to the bar shape. Small bars use
     * an 8-pixel arc and others 10.
     */
    protected void paintDeterminate(Graphics g, JComponent c) {
        if (!(g instanceof Graphics2D)) {
            return;
        }

        Insets b = progressBar.getInsets();
        int barRectWidth = progressBar.getWidth() - (b.left + b.right);
        int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);
        // Amount of progress to draw.
        int amountFull = getFilledLength(b, barRectWidth, barRectHeight);

        Shape clip = g.getClip();
        int arc = ComponentUtil.isSmall(c) ? 8 : 10;
        // inner rectangle background
        if (progressBar.isEnabled()) {
            g.setColor(UIManager.getColor(strings[31]));
            ((Graphics2D)g).fillRoundRect(0, b.top, c.getWidth()-1, c.getHeight()-1 - b.top, arc, arc);

            g.setColor(UIManager.getColor(strings[28]));
            g.drawLine(2, b.top+1, c.getWidth()-3, b.top+1);
            g.setColor(UIManager.getColor(strings[30]));
            g.drawLine(2, b.top+2, c.getWidth()-3, b.top+2);
        }
        paintOutline(g, c, arc);

        if (isHorizontal()) {
            // The filled strip starts at the left inset and is intersected with the rounded body,
            // so a short fill near the left end keeps the rounded corner.
            Area barArea = new Area(new Rectangle(b.left, b.top, amountFull+b.left, barRectHeight));
            Area clipArea = new Area(new RoundRectangle2D.Double(0, b.top, c.getWidth(), c.getHeight()-b.top, arc, arc));
            clipArea.intersect(barArea);
            GradientPainting.paintVerticalShapeGradientByKey(progressBar, g, strings[27],clipArea);

            // paint highlight
            paintHighlight(g, b.left, b.top, amountFull, clipArea);

            if (!NokiaLookAndFeel.flag) {
                g.setClip(clip);
                paintStringArea(g, b, barRectWidth, barRectHeight, amountFull);
                return;
            }
        }
        // Vertical fill starts at b.top + barRectHeight - amountFull and is barRectHeight tall, so
        // it grows from the bottom and the clip cuts off what extends below. Example: height 100
        // at 30 % starts 70 pixels down.
        g.setClip(new RoundRectangle2D.Double(0, 0, c.getWidth(), c.getHeight(), arc, arc));
        GradientPainting.paintStatefulGradientByKey(progressBar, g, strings[29],
                           true, false, true,
                           b.left,
                           b.top + (barRectHeight - amountFull)-0,
                           barRectWidth,
                           barRectHeight+0);
        g.setClip(clip);
        // Deal with possible text painting
        paintStringArea(g, b, barRectWidth, barRectHeight, amountFull);
    }

    /**
     * Draws two one-pixel highlight lines at y and y + 1, running from one pixel left of x to two
     * pixels past the fill width. The clip trims them to the fill shape, and the caller's clip is
     * restored afterwards.
     */
    private void paintHighlight(Graphics g, int x, int y, int width, Shape clip) {
        Shape origClip = g.getClip();
        g.setClip(clip);

        g.setColor(UIManager.getColor(strings[9]));
        g.drawLine(x-1, y, x + width + 2, y);
        g.setColor(UIManager.getColor(strings[8]));
        g.drawLine(x-1, y+1, x + width + 2, y+1);

        g.setClip(origClip);
    }

    /**
     * Enabled bars get a gradient border. Disabled bars, and all bars when the flag is true, get
     * an antialiased solid outline in the palette border colour; colour and antialiasing hint are
     * restored afterwards.
     */
    private void paintOutline(Graphics g, JComponent c, int arc) {
        Insets b = c.getInsets();

        if (progressBar.isEnabled()) {
            GradientPainting.paintBorder(c, g, strings[20],
                               new RoundRectangle2D.Double(0, b.top, c.getWidth()-1, c.getHeight()-1 -b.top, arc, arc));
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        Object antiAliasingHint = LafSettings.setAntialiasing(g);
        Color origColor = g.getColor();
        g.setColor(ColorPalette.getBorderColor());
        ((Graphics2D)g).drawRoundRect(0, b.top, c.getWidth()-1, c.getHeight()-1 -b.top, arc, arc);
        g.setColor(origColor);
        LafSettings.restoreAntialiasing(g,antiAliasingHint);
    }

    /**
     * The colour set here is used only by paintBarText, because paintStringText sets its own
     * colours. The percent label is drawn only for horizontal bars with a client flag set, and the
     * caller's colour is restored at the end.
     */
    private void paintStringArea(Graphics g, Insets b, int barRectWidth, int barRectHeight, int amountFull) {
        Color orgColor = g.getColor();
        g.setColor(progressBar.isEnabled() ?
                   this.getSecondaryColor() : UIManager.getColor(strings[23]));
        if(progressBar.isStringPainted()) {
            paintStringBar(g, b.left, b.top, barRectWidth, barRectHeight, amountFull, b);
        }
        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL &&
            ClientFlags.isSet(progressBar, strings[24])) {
            paintBarText(g, b.left, b.top, barRectHeight);
        }
        g.setColor(orgColor);
    }


    /**
     * Picks the span of the bar whose text is recoloured: from the left edge for a left-to-right
     * fill, from the right edge for right-to-left, the indicator rectangle for indeterminate bars,
     * and from the bottom up for vertical bars.
     */
    protected void paintStringBar(Graphics g,
                                  int x, int y, int width, int height,
                                  int amountFull, Insets b) {
        boolean checkingArcs = NokiaLookAndFeel.flag;
        if(isHorizontal()) {
            if (ComponentUtil.isLeftToRight(progressBar)) {
                if (progressBar.isIndeterminate()) {
                    thumbRect = getIndicatorRect(thumbRect);
                    paintStringText(g, x, y, width, height,
                                    thumbRect.x,
                                    thumbRect.width);
                    if (!checkingArcs) {
                        return;
                    }
                }
                paintStringText(g, x, y, width, height, x, amountFull);
                if (!checkingArcs) {
                    return;
                }
            }
            paintStringText(g, x, y, width, height, x + width - amountFull, amountFull);
            if (!checkingArcs) {
                return;
            }
        }
        if (progressBar.isIndeterminate()) {
            thumbRect = getIndicatorRect(thumbRect);
            paintStringText(g, x, y, width, height,
                            thumbRect.y,
                            thumbRect.height);
            if (!checkingArcs) {
                return;
            }
        }
        paintStringText(g, x, y, width, height, y + height - amountFull, amountFull);
    }

    /**
     * Measures with the bar's own font rather than the font set on g. The baseline is centred as y
     * + (height + ascent - leading - descent) / 2; for example height 15, ascent 11, leading 0 and
     * descent 3 give y + 11. With the float flag the text is centred horizontally, otherwise it
     * starts at x; vertical text is centred along the height.
     */
    protected Point getStringLocation(Graphics g, String progressString, int x, int y, int width, int height) {
        FontMetrics fm = progressBar.getFontMetrics(progressBar.getFont());
        int     textWidth = fm.stringWidth(progressString);
        boolean     textFloat = ClientFlags.isSet(progressBar, strings[26]);

        Point theLocation = null;
        if (isHorizontal()) {
            if (textFloat) {
                theLocation =  new Point(
                                      x+Math.round(width / 2.0f
                                                   - textWidth / 2.0f),
                                      y+(height + fm.getAscent() - fm.getLeading()
                                         - fm.getDescent()) / 2);
            } else {
                theLocation =  new Point(
                                      x,
                                      y+(height + fm.getAscent() - fm.getLeading()
                                         - fm.getDescent()) / 2);
            }
        } else {
            theLocation =  new Point(
                                  x + (width - fm.getAscent() + fm.getLeading()
                                       + fm.getDescent())/2 + 1,
                                  y+ Math.round(height / 2.0f
                                                - textWidth / 2.0f));
        }
        return theLocation;
    }

    protected int getAnimationIndex() {
        return animationIndex;
    }

    /**
     * Repaints only what moved. With unchanged bounds, the old indicator rectangle goes into
     * dirtyRect before the index changes and the new one into thumbRect after, and their union is
     * repainted. With changed bounds, the cached end and fraction are zeroed so the next
     * getIndicatorRect recomputes them, and the whole bar is repainted.
     */
    protected void setAnimationIndex(int newIndex) {
        boolean checkingArcs = NokiaLookAndFeel.flag;
        if (animationIndex != newIndex) {
            if (isBoundsChanged()) {
                // The component is in an unknown state so
                // just store the new index and repaint whole bar.
                animationIndex = newIndex;
                animationEnd = 0;
                progressFraction = 0;
                progressBar.repaint();
            } else {
                // Only need to worry about updating the changed areas
                dirtyRect = getIndicatorRect(dirtyRect);
                animationIndex = newIndex;
                if (dirtyRect != null) {
                    thumbRect  = getIndicatorRect(thumbRect);
                    if (thumbRect != null) {
                        dirtyRect.add(thumbRect);
                        // When the flag is true and both rectangles exist, the method returns here
                        // without requesting any repaint.
                        if (checkingArcs) {
                            return;
                        }
                    }
                }
                if (dirtyRect != null) {
                    progressBar.repaint(dirtyRect);
                    if (!checkingArcs) {
                        return;
                    }
                }
                progressBar.repaint();
            }
        }
    }

    /**
     * Steps the index and wraps at segmentCount / 2. Example: segmentCount 20 cycles 0 to 9 and
     * back to 0; with segmentCount below 2 the index stays at 0.
     */
    protected void advanceAnimation() {
        int newIndex = getAnimationIndex() + 1;

        setAnimationIndex(newIndex < segmentCount / 2 ? newIndex : 0);
    }

    private int getPercent() {
        return percent;
    }

    private void setPercent(int n) {
        percent = n;
    }

    /**
     * The travel distance is the track length plus two thirds of it, so the indicator can enter
     * from off-track and leave fully. progressFraction spreads that distance over segmentCount / 2
     * steps; with segmentCount 0 the double division yields Infinity, but getIndicatorRect returns
     * null in that case.
     */
    private void computeAnimationEnd() {
        if (isHorizontal()) {
            //start from left
            segmentOffset = scaleLength(trackBounds.width);
            animationEnd = trackBounds.x + trackBounds.width + segmentOffset;
            if (NokiaLookAndFeel.flag ) {//from down up
                segmentOffset = scaleLength(trackBounds.height);
                animationEnd = trackBounds.y + trackBounds.height + segmentOffset;
            }
        } else {
            segmentOffset = scaleLength(trackBounds.height);
            animationEnd = trackBounds.y + trackBounds.height + segmentOffset;
        }
        progressFraction = 2.0 * animationEnd / segmentCount;
    }


    /**
     * Reuses the caller's rectangle or allocates one. The indicator is two thirds of the track
     * length and spans the full track thickness; only the position along the track is left for
     * getIndicatorRect to set.
     */
    private Rectangle computeIndicatorRect(Rectangle bounds) {
        Rectangle r = bounds;
        if (r == null) {
            r = new Rectangle();
        }
        if (isHorizontal()) {
            int boxWidth = scaleLength(trackBounds.width);

            if (boxWidth < 0) {
                return null;
            }
            r.width = boxWidth;
            r.height = trackBounds.height;
            r.y = trackBounds.y;
            if (!NokiaLookAndFeel.flag) {
                return r;
            }
        }
        int boxHeight = scaleLength(trackBounds.height);
        if (boxHeight < 0) {
            return null;
        }
        r.height = boxHeight;
        r.width = trackBounds.width;
        r.x = trackBounds.x;
        return r;
    }





    //scaling down the bar
    private int scaleLength(int l) {
        // Scales by 1 / 1.5 and rounds, for example 142 to 95 and 15 to 10.
        return (int)Math.round((l) * (new Double(1)/new Double(1.5)));
    }



    /**
     * Draws the progress string in the current colour scheme. For UIResource fonts, vertical bars
     * and bars with a client flag set use a font from UIManager instead. boxLoc and boxDimension
     * mark the span along the bar where the text is redrawn in white.
     */
    private void paintStringText(Graphics g,
                                 int x, int y, int width, int height,
                                 int boxLoc, int boxDimension) {
        boolean checkingArcs = NokiaLookAndFeel.flag;
        if (!(g instanceof Graphics2D)) {
            return;
        }
        NokiaLookAndFeel.applyRenderingHints(g);
        Graphics2D g2 = (Graphics2D)g;
        String progressString = progressBar.getString();
        Font f = progressBar.getFont();
        if (f instanceof UIResource) {
            if (!isHorizontal() ||
                ClientFlags.isSet(progressBar, strings[38])) {
                f = UIManager.getFont(strings[34]);
            }
        }
        g2.setFont(f);
        Point percentPos = getStringLocation(g2, progressString, x, y, width, height);
        g2.setColor(progressBar.isEnabled() ?
                UIManager.getColor(strings[35]) :
                UIManager.getColor(strings[37]));
        if (isHorizontal()) {
            // With this flag the string is drawn normally, then redrawn in white with the clip
            // narrowed to the box span, so the part over the fill turns white; the clip is
            // restored afterwards.
            if (ClientFlags.isSet(progressBar,strings[36])) {
                g2.drawString(progressString, percentPos.x, percentPos.y);
                Shape origClip = g.getClip();
                g.clipRect(boxLoc, y, boxDimension, height);//draw white over the box area
                g.setColor(NokiaLookAndFeel.getWhite());
                g2.drawString(progressString, percentPos.x, percentPos.y);
                g.setClip(origClip);
                if (!checkingArcs) {
                    return;
                }
            }
            // Without the flag the string is drawn one font height plus 2 pixels higher, in
            // another UIManager colour; the translation and colour are undone so later painting is
            // not shifted.
            int stringHeight = g2.getFontMetrics().getHeight();
            Color stringColor = g2.getColor();
            g2.setColor(UIManager.getColor(strings[39]));
            g2.translate(0,-stringHeight-2);
            g2.drawString(progressString, percentPos.x, percentPos.y);
            g2.translate(0,stringHeight+2);
            g2.setColor(stringColor);
            if (!checkingArcs) {
                return;
            }
        }
        //do the vertical direction
        g2.setFont(f.deriveFont(
                           AffineTransform.getRotateInstance(Math.PI / 2)));
        percentPos = getStringLocation(g2, progressString, x, y, width, height);
        g2.drawString(progressString, percentPos.x, percentPos.y);
    }


    /**
     * Draws the cached percent as plain digits in the colour set by paintStringArea. With a client
     * flag set, the text is placed at the bar's width minus the width of a reference string and
     * centred vertically; otherwise it goes below the bar, one font height under its bottom edge.
     */
    private void paintBarText(Graphics g, int x, int y, int height) {
        FontMetrics    fm = progressBar.getFontMetrics(progressBar.getFont());
        g.setFont(progressBar.getFont());
        int fontHeight = fm.getHeight();
        String value = getPercent() + "";

        if (ClientFlags.isSet(progressBar, strings[32])) {
            g.drawString(value,
                         progressBar.getWidth() - fm.stringWidth(strings[33]),
                         y + (height - fontHeight)/2 + fm.getAscent());
           if (!NokiaLookAndFeel.flag) {
               return;
           }
        }
        g.drawString(value, x, y + height + fm.getHeight());
    }


    /**
     * Has a side effect: it copies trackBounds into previousBounds and recomputes trackBounds in
     * place from the bar's inner area, so a second call with no resize in between returns false.
     * It returns true whenever either rectangle is null, which is the case outside indeterminate
     * mode.
     */
    private  boolean isBoundsChanged() {
        if (previousBounds != null && trackBounds != null) {
            previousBounds.setRect(trackBounds);
            trackBounds = SwingUtilities.calculateInnerArea(progressBar, trackBounds);
            return !previousBounds.equals(trackBounds);
        } else {
            return true;
        }
    }


    private int getSegmentLength() {
        return segmentLength;
    }

    /**
     * UIManager.getInt returns 0 for a missing key, which loadSegmentConfig then replaces with
     * 100.
     */
    private int loadSegmentLength() {
        segmentLength = UIManager.getInt(strings[41]);
        return segmentLength;
    }

    private int loadTotalLength() {
        totalLength = UIManager.getInt(strings[25]);
        return totalLength;
    }

    /**
     * Makes totalLength a whole even number of segments. Example: segment 100 and total 1250 give
     * ceil(1250 / 200) = 7, so total becomes 1400 and segmentCount 14. When the segment is longer
     * than the total (total 0, for example), total becomes 20 segments, 2000, and when the flag is
     * false the rounding step is skipped.
     */
    private void loadSegmentConfig() {
        loadSegmentLength();
        loadTotalLength();
        if (segmentLength <= 0) {
            segmentLength = 100;
        }
        if (segmentLength > totalLength) {
            totalLength = segmentLength * 20;
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        /*
          Calculate the smallest integer multiple of segmentLength
          needed to cover or surpass the total length from the UIDefaults,
          then double it for a whole animation cycle
        */
        int segmentPerTotalLength = (int) Math.ceil(totalLength / (segmentLength * 2.0));
        // total length in 'time'
        totalLength = (segmentLength * segmentPerTotalLength ) * 2;
    }


    /**
     * Configuration must load before segmentCount is derived. resetAnimation runs while the
     * rectangles are still null, so a changed index takes the full-repaint path. The timer starts
     * now only if the bar is displayable; otherwise the hierarchy listener starts it later.
     */
    private void startIndeterminate() {

        loadSegmentConfig();
        segmentCount = totalLength / segmentLength;

        resetAnimation();
        thumbRect = new Rectangle();
        dirtyRect = new Rectangle();
        trackBounds = new Rectangle();
        previousBounds = new Rectangle();
        progressBar.addHierarchyListener(hierarchyListener);
        if (progressBar.isDisplayable()) {
            startAnimation();
        }
    }


    /**
     * Clears all animation state and nulls the rectangles, so isBoundsChanged reports a change and
     * the next start rebuilds the geometry from scratch.
     */
    private void stopIndeterminate() {
        if (progressBar.isDisplayable()) {
            stopAnimation();
        }

        segmentLength = 0;
        totalLength = 0;
        animationIndex = 0;
        segmentCount = 0;
        animationEnd = 0;
        progressFraction =  0;
        dirtyRect = null;
        thumbRect = null;
        previousBounds = null;
        trackBounds = null;
        progressBar.removeHierarchyListener(hierarchyListener);
    }

    private boolean isHorizontal() {
        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Horizontal bars start at index 0. Vertical bars, or all bars when the flag is true, are set
     * to segmentCount, which the first advanceAnimation wraps to 0.
     */
    private void resetAnimation() {
        if (isHorizontal()) {
            setAnimationIndex(0);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        setAnimationIndex(segmentCount);
    }

    private void revalidateAndRepaint() {
        progressBar.revalidate();
        progressBar.repaint();
    }

    /**
     * Icon mode drops opacity and the border, so the icon paints over the parent and the insets
     * from the border go away.
     */
    private void enableIconMode() {
        progressBar.setOpaque(false);
        LookAndFeel.uninstallBorder(progressBar);
        iconMode = true;
    }



    /**
     * Starts or stops the timer only when displayability changes on an indeterminate bar; when the
     * flag is true it starts and then immediately stops it.
     */
    private class HierarchyHandler implements HierarchyListener {
        public void hierarchyChanged(HierarchyEvent e) {
            if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
                if (progressBar.isIndeterminate()) {
                    if (progressBar.isDisplayable()) {
                        startAnimation();
                        if (!NokiaLookAndFeel.flag) {
                            return;
                        }
                    }
                    stopAnimation();
                }
            }
        }
    }


    /**
     * Lookup table of UIManager keys, client-property names and flag names, indexed by position
     * throughout the class.
     */
    private static final String[] strings;

    static {
        // Each entry is rebuilt character by character, XOR-ing with a mask chosen by the
        // character's position modulo 5, and interned.
        String[] obfuscatedStrings = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "",
        };
        final String[] decoded = new String[obfuscatedStrings.length];
        String obfuscatedString;
        for (int i = 0, n = obfuscatedStrings.length; i < n; i++) {
            obfuscatedString = obfuscatedStrings[i];
            final char[] obfuscatedChars = obfuscatedString.toCharArray();
            final int obfuscatedCharsLength = obfuscatedChars.length;
            for (int j = 0; j < obfuscatedCharsLength; j++) {
                char c = obfuscatedChars[j];
                switch (j % 5) {
                case 0:
                    c = (char) (c ^ 94);
                    break;
                case 1:
                    c = (char) (c ^ 26);
                    break;
                case 2:
                    c = (char) (c ^ 94);
                    break;
                case 3:
                    c = (char) (c ^ 119);
                    break;
                default:
                    c = (char) (c ^ 96);
                    break;
                }
                obfuscatedChars[j] = c;
            }
            obfuscatedString = new String(obfuscatedChars);
            obfuscatedString = obfuscatedString.intern();
            decoded[i] = obfuscatedString;
        }
        strings = decoded;

        // The icon key is rebuilt the same way. Both icons are static, so they are loaded once
        // when the class initialises and shared by every bar.
        final char[] iconKeyChars = "".toCharArray();
        for (int j = 0; j < iconKeyChars.length; j++) {
            char c = iconKeyChars[j];
            switch (j % 5) {
            case 0:
                c = (char) (c ^ 94);
                break;
            case 1:
                c = (char) (c ^ 26);
                break;
            case 2:
                c = (char) (c ^ 94);
                break;
            case 3:
                c = (char) (c ^ 119);
                break;
            default:
                c = (char) (c ^ 96);
                break;
            }
            iconKeyChars[j] = c;
        }
        barIcon = UIManager.getIcon(new String(iconKeyChars).intern());
        altBarIcon = IconFactory.getSmallBusyIcon();
    }

    /**
     * Opaque bars with a UIResource background get the container's gradient background instead of
     * a flat fill; otherwise ComponentUI.update fills with the background colour before calling
     * paint.
     */
    public void update(Graphics g, JComponent c) {
        if (c.isOpaque() && c.getBackground() instanceof UIResource) {
            GradientPainting.paintContainerBackground(c, g);
            paint(g, c);
        } else {
            super.update(g,c);
        }
    }


    /**
     * Drives advanceAnimation from a Swing Timer on the event thread; delay and elapsed are in
     * milliseconds.
     */
    private class AnimationTimer implements ActionListener {
        private Timer timer;
        private long delay, elapsed;
        private int minDelay = 5;

        /**
         * The Timer is created on the first start and reused afterwards. In custom mode it fires
         * once and does not coalesce, so each tick reschedules the next.
         */
        private void start(int delay) {
            this.delay = delay;
            this.elapsed = 0;
            if (timer == null) {
                timer = new Timer(delay, this);
                if (NokiaLookAndFeel.flag ) {
                    timer.setDelay(delay);
                }
            } else {
                timer.setDelay(delay);
            }
            if (useCustomTimer) {
                timer.setRepeats(false);
                timer.setCoalesce(false);
            }
            timer.start();
        }

        /**
         * timer is non-null here because animator is created only in startAnimation, which calls
         * start right away.
         */
        private void stop() {
            timer.stop();
        }

        /**
         * Corrects drift by subtracting the real gap since the last tick: nextDelay = delay - (now
         * - elapsed) + segmentLength, floored at minDelay. Example: delay 100, segment 100, ticks
         * 120 ms apart gives 80. The first tick, with elapsed 0, skips the correction. The timer
         * is restarted before advanceAnimation so painting time does not add to the interval.
         */
        public void actionPerformed(ActionEvent e) {
            if (useCustomTimer) {
                long now = System.currentTimeMillis();
                if (elapsed > 0) {
                    int nextDelay = (int) (delay - now + elapsed + getSegmentLength());
                    nextDelay = (nextDelay < minDelay ? minDelay : nextDelay);
                    timer.setInitialDelay(nextDelay);
                    delay = nextDelay;
                }
                timer.start();
                elapsed = now;
            }
            advanceAnimation();
        }
    }

    /**
     * Reacts to named property changes from its own table: it toggles indeterminate mode,
     * revalidates for two names, enables icon mode when a Boolean client property is true, and
     * reloads sizeKey. When the flag is false each matched branch returns, and when it is true
     * later names are checked too.
     */
    private class PropertyHandler implements PropertyChangeListener {
        private static final String[] handlerStrings;

        public void propertyChange(PropertyChangeEvent e) {
            boolean checkingArcs = NokiaLookAndFeel.flag;
            String propertyName = e.getPropertyName();
            if (handlerStrings[5].equals(propertyName)) {
                indeterminate = progressBar.isIndeterminate();
                // When the flag is true the animation is started and then stopped again at once.
                if(indeterminate) {
                    startIndeterminate();
                    if (checkingArcs) {
                        stopIndeterminate();
                    }
                } else {
                    stopIndeterminate();
                }
                progressBar.repaint();
                if (!checkingArcs) {
                    return;
                }
            }
            if (handlerStrings[2].equals(propertyName)) {
                revalidateAndRepaint();
                if (!checkingArcs) {
                    return;
                }
            }
            if (handlerStrings[6].equals(propertyName)) {
                revalidateAndRepaint();
                if (!checkingArcs) {
                    return;
                }
            }
            if (handlerStrings[1].equals(propertyName)) {
                Boolean clientProp = (Boolean)progressBar.getClientProperty(handlerStrings[0]);
                if (clientProp != null && clientProp) {
                    enableIconMode();
                    if (!checkingArcs) {
                        return;
                    }
                }
            }
            if(handlerStrings[3].equals(propertyName)){
                // A missing client property makes sizeKey null, which selects the thin sizes; a
                // non-String value throws ClassCastException.
                sizeKey = (String)progressBar.getClientProperty(handlerStrings[4]);
                revalidateAndRepaint();
            }
        }

        static {
            // Built the same way as the outer table but with a different set of five masks.
            String[] obfuscatedStrings = {
                "", "", "", "", "", "", "",
            };
            final String[] decoded = new String[obfuscatedStrings.length];
            String obfuscatedString;
            for (int i = 0, n = obfuscatedStrings.length; i < n; i++) {
                obfuscatedString = obfuscatedStrings[i];
                final char[] obfuscatedChars = obfuscatedString.toCharArray();
                final int obfuscatedCharsLength = obfuscatedChars.length;
                for (int j = 0; j < obfuscatedCharsLength; j++) {
                    char c = obfuscatedChars[j];
                    switch (j % 5) {
                    case 0:
                        c = (char) (c ^ 104);
                        break;
                    case 1:
                        c = (char) (c ^ 48);
                        break;
                    case 2:
                        c = (char) (c ^ 23);
                        break;
                    case 3:
                        c = (char) (c ^ 27);
                        break;
                    default:
                        c = (char) (c ^ 103);
                        break;
                    }
                    obfuscatedChars[j] = c;
                }
                obfuscatedString = new String(obfuscatedChars);
                obfuscatedString = obfuscatedString.intern();
                decoded[i] = obfuscatedString;
            }

            handlerStrings = decoded;
        }

    }

    /**
     * Recomputes the whole percent with long arithmetic so that (value - min) * 100 cannot
     * overflow int. Example: min 0, max 200, value 50 gives 25. An empty or inverted range gives
     * 0, and when the flag is true the percent is forced to 0. The bar is repainted only when the
     * whole percent changes, so small value steps inside the same percent cause no repaint.
     */
    public class ModelListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            BoundedRangeModel mainModel = progressBar.getModel();
            int range = mainModel.getMaximum() - mainModel.getMinimum();
            int  currentPercent = NokiaProgressBarUI.this.getPercent();
            int percent = 0;
            if (range > 0) {
                percent = (int)(100L * ((long)mainModel.getValue() - mainModel.getMinimum()) / (long)range);
                if (NokiaLookAndFeel.flag ) {
                    percent = 0;
                }
            }
            if (percent != currentPercent) {
                NokiaProgressBarUI.this.setPercent(percent);
                progressBar.repaint();
            }
        }
    }
}
