/*
 * A notification popup shown inside a window's layered pane, anchored to its bottom-right corner,
 * with a title, a close button, a message and an optional hyperlink action. Showing it starts a
 * fade-in timer and a one-shot dismiss timer; when the dismiss timer fires, the fade-out timer
 * lowers the shared alpha until the popup hides itself. paint draws the frame into an off-screen
 * buffer and composites that buffer with the current alpha. Hovering cancels dismissal and
 * restores full opacity, dragging moves the popup, and a resize listener on the layered pane keeps
 * the popup in its corner.
 */
package com.nokia.widgets.notification;

import com.nokia.laf.LafInternalFrameUI;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.hyperlink.HyperlinkButton;
import com.nokia.widgets.icons.IconStyle;
import com.nokia.widgets.infotip.InfotipBorder;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.FrameLayoutConstraints;
import com.nokia.widgets.util.IconTransforms;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Internal frame used as a floating notification rather than a regular window; it reports no focus
 * owner and never counts as selected.
 */
public class NotificationPopup extends JInternalFrame {

    public static final int POSITION_TOP      = 0;

    public static final int POSITION_BOTTOM   = 1;

    public static final int POSITION_CENTER   = 2;

    /** Default delay time in milliseconds before dismissing the notification popup. */
    public static final int  DEFAULT_DISMISS_DELAY = 9000;

    private Timer           dismissTimer;
    private Timer           fadeInTimer, fadeOutTimer;
    private Action          action;
    private int             type;
    private String          title;
    private String          message;

    /**
     * Opacity shared by paint and the fade timers; paint clamps it to the range 0 to 1.
     */
    private float           alpha       = 1f;
    /**
     * Off-screen image reused between paints and replaced only when the popup's size changes.
     */
    private BufferedImage   buffer;
    /**
     * Set by the first drag and not cleared in this class, after which leaving the popup no longer
     * restarts the dismiss countdown.
     */
    private boolean         dragged     = false;
    private Component       parent;
    private ComponentListener     resizeListener;
    private static final int MARGIN = 16;

    public NotificationPopup(Component parent, String title, String message) {
        this(parent, title, message, POSITION_TOP);
    }

    public NotificationPopup(Component parent, String title, String message, int type) {
        this(parent, title, message, type, null);
    }

    /**
     * Both fade timers tick every 90 ms; the dismiss timer must exist before layoutContent or
     * setVisible runs, since both paths rely on it.
     */
    public NotificationPopup(Component parent, String title, String message, int type, Action action) {
        super();
        this.title = title;
        this.message = message;
        this.type = type;
        this.parent = parent;
        this.action = action;
        fadeInTimer = new Timer(90, new FadeListener(false));
        fadeOutTimer = new Timer(90, new FadeListener(true));
        resizeListener = new ResizeListener();
        setDismissDelay(DEFAULT_DISMISS_DELAY);
        setOpaque(false);
        setClosable(false);
        setBorder(new InfotipBorder());
        MouseHandler mouseHandler = new MouseHandler();
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        layoutContent();

        // instanceCount changes here only while LafSettings.isTestEnabled is set.
        if (LafSettings.isTestEnabled) {
            instanceCount++;
        }
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void restoreSubcomponentFocus() {
    }

    @Override
    public Component getFocusOwner() {
        return null;
    }

    @Override
    public Component getMostRecentFocusOwner() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setVisible(boolean b) {
        // Calls that do not change visibility skip straight to the superclass.
        if (b != isVisible()) {
            if (b) {
                pack();
                RootPaneContainer rpc = null;
                // The parent itself or its nearest RootPaneContainer ancestor provides the layered
                // pane; without one the popup is only made visible and no timers start.
                if (parent instanceof RootPaneContainer) {
                    rpc = (RootPaneContainer) parent;
                } else {
                    rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(
                            RootPaneContainer.class, parent);
                }
                if (rpc == null) {
                    super.setVisible(b);
                    return;
                }
                JLayeredPane layeredPane = rpc.getLayeredPane();
                // Bottom-right placement with MARGIN pixels clear: a 300 by 100 popup in an 800 by
                // 600 layered pane goes to (484, 484).
                int x = (layeredPane.getWidth() - getWidth()) - MARGIN;
                int y = layeredPane.getHeight() - getHeight() - MARGIN;
                setLocation(x, y);
                layeredPane.add(this);
                // The resize listener is registered on the layered pane here and removed from the
                // parent in the hide branch below.
                layeredPane.addComponentListener(resizeListener);
                toFront();
                // Alpha starts at zero so the fade-in begins fully transparent, while the dismiss
                // countdown runs at the same time.
                alpha = 0f;
                fadeInTimer.start();
                dismissTimer.start();
                if (instanceCount == 0) {
                    super.setVisible(b);
                    return;
                }
            }
            // Hide path: the popup is detached from its container and the container is laid out
            // and repainted so no stale pixels remain.
            Container parent = getParent();
            if (parent != null) {
                parent.remove(this);
                ((JComponent) parent).revalidate();
                ((JComponent) parent).repaint();
                parent.removeComponentListener(resizeListener);
            }
        }
        super.setVisible(b);
    }

    /**
     * Set a delay time before the notification popup is dismissed after opening
     * it.
     */
    public void setDismissDelay(int delay) {
        // previous stays -1 when the timer is newly created while instanceCount is zero, and that
        // value is reported as the old value in the property change.
        int previous = -1;
        if (dismissTimer == null) {
            // The timer is one-shot, so the popup dismisses once per countdown; setInitialDelay on
            // later calls changes the delay used by the next start or restart.
            dismissTimer = new Timer(delay, new DismissAction());
            dismissTimer.setRepeats(false);
            if (instanceCount != 0) {
                previous = dismissTimer.getInitialDelay();
                dismissTimer.setInitialDelay(delay);
            }
        } else {
            previous = dismissTimer.getInitialDelay();
            dismissTimer.setInitialDelay(delay);
        }
        firePropertyChange(strings[2], previous, delay);
        
    }

    @Override
    public void updateUI() {
        // NotificationUI creates no title bar, so only the border and content show.
        setUI(new NotificationUI(this));
    }

    @Override
    public void paint(Graphics g) {
        // A new buffer is allocated only on the first paint or after a resize, and the old one is
        // flushed first.
        if (buffer == null || buffer.getWidth() != getWidth()
                || buffer.getHeight() != getHeight()) {
            if (buffer != null) {
                buffer.flush();
            }
            buffer = IconTransforms.createImage(getWidth(), getHeight());
        }
        Graphics2D h = buffer.createGraphics();

        if (alpha > 1f) {
            alpha = 1f;
        }
        if (alpha < 0f) {
            alpha = 0f;
        }
        // Clearing with the Clear composite makes the reused buffer fully transparent before the
        // frame is painted into it with normal blending.
        h.setComposite(AlphaComposite.Clear);
        h.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
        h.setComposite(AlphaComposite.SrcOver);
        super.paint(h);
        h.dispose();
        Graphics2D f = (Graphics2D) g.create();
        // The whole frame is blended at one alpha, so children fade together with the background.
        f.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        f.drawImage(buffer, 0, 0, null);
        f.dispose();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets insets = getInsets();
        RectangularShape r = LafSettings.getComponentShape(this);
        // The shape is framed inside the insets and grown by one pixel: a 200-wide shape with
        // 5-pixel left and right insets becomes 191 wide.
        r.setFrame(insets.left, insets.top,
                r.getWidth() - (insets.left + insets.right) + 1, r.getHeight()
                        - (insets.top + insets.bottom) + 1);
        GradientPainting.paintRoundedShapeByKey(this, g, strings[0], r);
    }

    protected void layoutContent() {
        Container container = getContentPane();
        FrameLayoutConstraints constraints = new FrameLayoutConstraints();
        // Title and close button share the first row; the message goes on the next row with a
        // 10-pixel top and 4-pixel bottom inset.
        constraints.insets = new Insets(11, 15, 0, 5);

        ((JComponent) container).setOpaque(false);
        container.setLayout(new GridBagLayout());
        container.add(LabelFactory.create(title), constraints);

        // Handle the close button
        constraints.nextColumn();
        // The close button shows the same IconStyle for normal and rollover states, without fill,
        // border or focus.
        JButton internalCloseButton = new JButton(new CloseAction());
        internalCloseButton.setContentAreaFilled(false);
        IconStyle iconStyle = new IconStyle();
        iconStyle.setAntialiasing(true);
        iconStyle.setIconSize(16);
        iconStyle.setInset(5);
        iconStyle.setStrokeWidth(2);
        internalCloseButton.setIcon(iconStyle);
        internalCloseButton.setRolloverIcon(iconStyle);
        internalCloseButton.setMargin(new Insets(0, 0, 0, 2));// <-- icon margin
        internalCloseButton.putClientProperty(strings[1], java.lang.Boolean.TRUE);
        internalCloseButton.setFocusable(false);
        internalCloseButton.setContentAreaFilled(false);
        internalCloseButton.setBorderPainted(false);
        container.add(internalCloseButton, constraints);

        // Display the message
        constraints.nextRow();
        LabelFactory message = LabelFactory.create(this.message);
        constraints.setTopInset(10);
        constraints.setBottomInset(4);
        container.add(message, constraints);

        // A hyperlink button for the action is added on its own line only when an action was
        // given.
        if (action != null) {
            constraints.newLine();
            container.add(new HyperlinkButton(action), constraints);
        }
        
        if (instanceCount != 0) {
            LafSettings.isTestEnabled = !LafSettings.isTestEnabled;
        }
    }

    private class CloseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Closing hides at once without the fade-out.
            setVisible(false);
        }
    }

    private class DismissAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Stopping the fade-in first prevents both timers from changing alpha at the same
            // time.
            fadeInTimer.stop();
            fadeOutTimer.restart();
        }
    }

    private static class NotificationUI extends LafInternalFrameUI {
        public NotificationUI(JInternalFrame frame) {
            super(frame);
        }

        @Override
        protected JComponent createNorthPane(JInternalFrame w) {
            // Returning no north pane removes the internal frame's title bar.
            return null;
        }

    }

    private final class FadeListener implements ActionListener {

        private boolean fadingOut; // False is fading in
        /**
         * Alpha change per 90 ms tick: from 0 the fade-in reaches 0.98 after 14 ticks and is set
         * to 1 on the next, about 1.35 seconds.
         */
        private static final float FADE_STEP = 0.07f;

        public FadeListener(boolean fadingOut) {
            this.fadingOut = fadingOut;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (fadingOut) {
                // While instanceCount is zero, each tick above 0.05 lowers alpha by FADE_STEP and
                // repaints; from 1 it takes 14 ticks to reach about 0.02, and the next tick hides
                // the popup.
                if (alpha > 0.05) {
                    alpha -= FADE_STEP;
                    if (instanceCount == 0) {
                        repaint();
                        return;
                    }
                }
                alpha = 0f;
                fadeOutTimer.stop();
                setVisible(false);
                if (instanceCount == 0) {
                    repaint();
                    return;
                }
            }
            // Fade-in keeps stepping until alpha reaches 0.95, then pins it at 1 and stops its
            // timer.
            if (alpha < 0.95F) {
                alpha += FADE_STEP;
                if (instanceCount != 0) {
                    alpha = 1f;
                    fadeInTimer.stop();
                }
            } else {
                alpha = 1f;
                fadeInTimer.stop();
            }
            repaint();
        }
    }

    private class MouseHandler extends MouseAdapter implements MouseMotionListener {

        private Point pressPoint;

        /**
         * Hovering cancels both the pending dismissal and any fade-out in progress and shows the
         * popup at full opacity.
         */
        public void mouseEntered(MouseEvent e) {
            fadeOutTimer.stop();
            dismissTimer.stop();
            alpha = 1f;
            repaint();
        }

        public void mouseExited(MouseEvent e) {
            if (dragged) {
                return;
            } else {
                // restart runs a new full dismiss delay from the moment the pointer leaves.
                dismissTimer.restart();
            }
            repaint();
        }

        public void mouseReleased(MouseEvent e) {
            pressPoint = null;
        }

        public void mousePressed(MouseEvent e) {
            pressPoint = e.getPoint();
        }

        public void mouseDragged(MouseEvent e) {
            dragged = true;
            fadeOutTimer.stop();
            // The new position keeps the grabbed point under the cursor: pressed at (10, 5),
            // dragged to (30, 12) with the popup at (100, 200), it moves to (120, 207).
            int x = (int) ((e.getX() - pressPoint.getX()) + getX());
            int y = (int) ((e.getY() - pressPoint.getY()) + getY());
            setLocation(x, y);
            repaint();
        }

        public void mouseMoved(MouseEvent e) {
        }

    }

    private class ResizeListener extends ComponentAdapter {
        @Override
        public void componentResized(ComponentEvent e) {
            // Re-anchors the popup to the bottom-right corner with the same MARGIN whenever the
            // layered pane changes size.
            RootPaneContainer rpc = (RootPaneContainer) SwingUtilities
                    .getAncestorOfClass(RootPaneContainer.class, NotificationPopup.this);
            if (rpc != null) {
                JLayeredPane layeredPane = rpc.getLayeredPane();
                setLocation((layeredPane.getWidth() - getWidth()) - MARGIN,
                        layeredPane.getHeight() - getHeight() - MARGIN);
                repaint();
            }
        }
    }

    /**
     * Counter checked by several paths here; nonzero values change how setVisible,
     * setDismissDelay, layoutContent and fade-in behave.
     */
    public static int  instanceCount;

    private static final String[] strings;

    static {
        // Keys for the painting style, the close button's client property and the dismiss-delay
        // property change.
        strings = new String[] { decrypt(""), decrypt(""), decrypt("") };
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each character is XORed with key position i % 5, so applying the same method to its
            // output restores the input.
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
