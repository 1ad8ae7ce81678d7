/*
 * Provides a Swing button delegate, built on the Metal button UI, that paints buttons with
 * state-dependent vertical gradients, shadowed text and highlighted icons, and keeps a root pane's
 * default button in step with a client property. createUI gives every ordinary button the same
 * shared instance, so the key fields and the two lazily created listeners are shared by all
 * buttons using it. The install hooks set defaults and attach listeners, but skip mouse, focus and
 * keyboard wiring for inactive buttons. update picks a background from toolbar membership, enabled
 * state, rollover, selection and focus, then calls paint, which draws icon, text and pressed state
 * through the overridden hooks. Property names and paint keys come from a string table built in
 * the static initializer, and a shared global flag makes several branches go on to later painting
 * instead of returning.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalButtonUI;

import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.IconTransforms;
import com.nokia.widgets.util.MathUtil;

public class RolloverButtonUI extends MetalButtonUI {

    /**
     * Table of property names and paint keys, indexed by position throughout the class. It is
     * filled once in the static initializer.
     */
    private static final String[] strings;

    /**
     * The single delegate returned by createUI for every button that does not ask for the theme
     * delegate.
     */
    private final static RolloverButtonUI sharedInstance;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Each table entry is passed through decode in order, so decoded[i] always corresponds
            // to encoded[i].
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        // This must stay after strings is assigned: the instance field initializers below index
        // strings, and constructing the instance earlier would find the table still null.
        sharedInstance = new RolloverButtonUI();
    }

    /**
     * Paint keys passed to the gradient painter for each button state; getTextKey, update and
     * paintButtonPressed choose among them. Because they are protected instance fields, a subclass
     * can assign different keys.
     */
    protected String plainTextKey = strings[26];
    protected String pressedBackgroundKey = strings[25];
    protected String rolloverBackgroundKey = strings[24];
    protected String focusedKey = strings[27];
    protected String focusedRolloverKey = strings[22];
    protected String disabledKey = strings[29];
    protected String selectedKey = strings[28];
    protected String selectedDisabledKey = strings[23];

    /**
     * Created lazily in installListeners and then reused. Since the delegate is shared, one
     * listener object ends up registered on every installed button.
     */
    protected DefaultButtonHandler propertyListener;
    protected MarginChangeListener marginListener;

    /**
     * Reverses the XOR masking of a string constant.
     */
    private static String decode(String value) {
        // The mask cycles with period five by position (index % 5), so index 7 uses the third
        // mask, 90. XOR with the same mask sequence is its own inverse. An empty input skips the
        // loop.
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 111;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 124;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    public static ComponentUI createUI(JComponent c) {
        // A button whose client property is Boolean.TRUE gets the theme delegate; a null or false
        // value falls back to the shared instance.
        if (Boolean.TRUE.equals(c.getClientProperty(strings[14]))) {
            return ThemeButtonUI.createUI(c);
        }
        return sharedInstance;
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        LafSettings.initButton(b);

        // installProperty only applies the value when the client has not set that property
        // explicitly, so an application's own setting survives.
        LookAndFeel.installProperty(b, strings[5], 7);
        b.setRolloverEnabled(true);
        // Non-opaque, so update's opaque background fill is skipped and the button paints its own
        // shape over the parent's background.
        b.setOpaque(false);

        // Install default button
        if (Boolean.TRUE.equals(b.getClientProperty(strings[7]))) {
            LookAndFeel.installBorder(b, getPropertyPrefix() + strings[6]);
            LookAndFeel.installColors(b, strings[3], getPropertyPrefix()
                    + strings[4]);
            b.setFocusable(false);
        }
        // Runs last, after the Metal defaults and the flagged-button settings are in place.
        LafSettings.installPrefixedDefaults(b, getPropertyPrefix());
    }

    protected void installListeners(AbstractButton b) {
        BasicButtonListener listener = createButtonListener(b);
        if (listener != null) {
            // With isTextShiftEnabled returning true, this reduces to the button not being
            // inactive: inactive buttons get no mouse, motion or focus handling. A subclass
            // returning false attaches them in every case.
            if (!ComponentUtil.isInactive(b) || !isTextShiftEnabled(b)) {
                b.addMouseListener(listener);
                b.addMouseMotionListener(listener);
                b.addFocusListener(listener);
            }
            // Property and change listeners are attached regardless of the inactive state, so
            // model changes still trigger repaints.
            b.addPropertyChangeListener(listener);
            b.addChangeListener(listener);
        }
        if (propertyListener == null) {
            propertyListener = createPropertyListener();
        }
        // The same handler instance is added to each button. It reacts only to changes of this one
        // property.
        b.addPropertyChangeListener(strings[15], propertyListener);

        if (marginListener == null) {
            marginListener = createMarginListener();
        }
        b.addPropertyChangeListener(strings[16], marginListener);

        // Registers the button with the shared refresh listener. uninstallListeners removes it
        // again.
        UiRefreshListener.getInstance().install(b);
    }

    /**
     * Installs keyboard actions for this component on its input map. This
     * method is called by {@code installUI}.
     *
     * @param b The button UI delegate wants to work with
     */
    protected void installKeyboardActions(AbstractButton b) {
        // Inactive buttons get no key bindings. The check runs only at install time, so a button
        // that later stops being inactive keeps none until its UI is reinstalled.
        if (!ComponentUtil.isInactive(b)) {
            super.installKeyboardActions(b);
        }
    }

    protected void uninstallListeners(AbstractButton b) {
        super.uninstallListeners(b);
        b.removePropertyChangeListener(strings[13], propertyListener);
        b.removePropertyChangeListener(strings[12], marginListener);
        UiRefreshListener.getInstance().uninstall(b);
    }

    protected DefaultButtonHandler createPropertyListener() {
        return new DefaultButtonHandler();
    }

    protected MarginChangeListener createMarginListener() {
        return new MarginChangeListener();
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        // The rollover hook is skipped while the button is pressed, and also when this client
        // property is set to any non-null value.
        if (model.isRollover() && !model.isPressed()
                && b.getClientProperty(strings[8]) == null) {
            paintRollover(b, g);
        }
    }

    protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
        AbstractButton b = (AbstractButton) c;
        Icon icon = b.getIcon();
        // Uses the button's default icon for both the check and the highlight, not the
        // state-specific icon that the superclass would pick.
        if (hasFocusIcon(b, icon) && MathUtil.isIconHighlightEnabled()) {
            Icon sunIcon = IconTransforms.createHighlightedIcon(c, icon);
            // The highlighted copy is painted at the icon rectangle's top-left corner.
            sunIcon.paintIcon(b, g, iconRect.x, iconRect.y);
        } else {
            super.paintIcon(g, b, iconRect);
        }
    }

    protected boolean hasFocusIcon(AbstractButton b, Icon icon) {
        // A null icon never counts. Otherwise a focus-owning button with focus painting on, or a
        // button in the selected state, qualifies.
        if (icon != null) {
            if ((b.isFocusOwner() && b.isFocusPainted())
                    || isSelectedState(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        return LafSettings.getPreferredSize(b, b.getIconTextGap());
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getMaximumSize(JComponent c) {
        Dimension maxSize = super.getMaximumSize(c);
        final AbstractButton ab = ((AbstractButton) c);

        // Applies to buttons carrying this client flag or sitting directly in a toolbar, and only
        // when their border is a UIResource. For example, insets of top 3 and bottom 3 give 16 + 3
        // + 3 = 22, so a maximum height of 20 is raised to 22; a larger maximum is left unchanged.
        if (ClientFlags.isSet(c, strings[17]) || c.getParent() instanceof JToolBar) {
            if (ab.getBorder() instanceof UIResource) {
                final Insets border = ab.getInsets();
                final int growenHeight = 16 + border.top + border.bottom;

                if (maxSize.height < growenHeight) {
                    maxSize.height = growenHeight;
                }
            }
        }
        return maxSize;
    }

    protected void paintRollover(AbstractButton b, Graphics g) {
    }

    /**
     * An empty override, so the Metal focus rectangle is never drawn by this delegate.
     */
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
            Rectangle textRect, Rectangle iconRect) {
    }

    protected void paintButtonPressed(Graphics g, AbstractButton b) {

        if (b.isContentAreaFilled()) {
            // The pressed key is used unless the button is in the selected state, in which case
            // the selected key is used. Both are painted over the same shape getButtonShape gives
            // update.
            String key = pressedBackgroundKey;
            if (isSelectedState(b)) {
                key = selectedKey;
            }
            GradientPainting.paintVerticalShapeGradientByKey(b, g, key, getButtonShape((JComponent) b));
            if (NokiaLookAndFeel.flag) {
                super.paintButtonPressed(g, b);
            }


        } else {
            // Buttons that do not fill their content area get the Metal pressed fill.
            super.paintButtonPressed(g, b);
        }
        // Sets the text shift to the default offset, which paintText adds to both x and baseline
        // while the button is pressed.
        setTextShiftOffset();
    }

    protected void paintText(Graphics g, JComponent c, Rectangle textRect,
                             String text) {
        final boolean f = NokiaLookAndFeel.flag;
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        FontMetrics fm = g.getFontMetrics();
        int mnemIndex = b.getDisplayedMnemonicIndex();

        Color highlightColor = b.getForeground();
        Color shadowColor = ColorPalette.getShadowColor();
        int shadowOffsetMultiplier = 1;

        // Selected buttons draw white text when the foreground is a UIResource and keep a custom
        // foreground otherwise. They take the shadow color from UIManager and flip the sign of the
        // shadow offset multiplier to -1.
        boolean selected = isSelectedState(b);

        // When this client flag is set, null is passed as the shadow color.
        boolean noShadow = ClientFlags.isSet(b, strings[0]);
        if (selected) {
            highlightColor = (b.getForeground() instanceof UIResource) ? NokiaLookAndFeel.getWhite() : b.getForeground();
            shadowColor = UIManager.getColor(strings[1]);
            shadowOffsetMultiplier = -1;
        }

        if (model.isEnabled()) {
            g.setColor(b.getForeground());
            // The baseline is the rectangle top plus the font ascent plus the shift. For example,
            // textRect.y 4, ascent 12 and shift 1 put the baseline at 17.
            LafSettings.drawText(g, text, mnemIndex, textRect.x
                    + getTextShiftOffset(), textRect.y
                    + fm.getAscent() + getTextShiftOffset(),
                    highlightColor, noShadow ? null : shadowColor, shadowOffsetMultiplier);
            // With the global flag off, enabled text is drawn once. With it on, the method
            // continues and also draws the disabled text over it.
            if (!f) {
                return;
            }
        }

        Color disabledColor = null;
        // Selected buttons take their disabled color from UIManager, unless the flag is on, in
        // which case they use the Metal disabled text color like unselected buttons.
        if (selected) {
            disabledColor = UIManager.getColor(strings[2]);
            if (f) {
                disabledColor = getDisabledTextColor();
            }
        } else {
            disabledColor = getDisabledTextColor();
        }

        // The disabled pass passes mnemonic index -1 and no shadow color.
        LafSettings.drawText(g, text, -1, textRect.x
                + getTextShiftOffset(), textRect.y
                + fm.getAscent() + getTextShiftOffset(),
                disabledColor, null, shadowOffsetMultiplier);

    }

    /**
     * When true, inactive buttons get no mouse and focus listeners.
     *
     * @param b button
     * @return always true here
     */
    protected boolean isTextShiftEnabled(AbstractButton b) {
        return true;
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        // The listener is built with the property prefix, so subclasses with a different prefix
        // get matching behavior.
        return new ButtonEventListener(b, getPropertyPrefix());
    }

    public void update(Graphics g, JComponent c) {

        final boolean f = NokiaLookAndFeel.flag;
        // Opaque buttons first get a background. A UIResource color gets the container gradient,
        // and with the flag on also a flat fill. A custom color gets a flat fill only.
        if (c.isOpaque()) {
            if (c.getBackground() instanceof UIResource) {
                GradientPainting.paintContainerBackground(c, g);
                if (f) {
                    g.setColor(c.getBackground());
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            } else {
                g.setColor(c.getBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
        }

        NokiaLookAndFeel.applyRenderingHints(g);

        final AbstractButton b = (AbstractButton) c;
        final ButtonModel model = b.getModel();
        final Color background = b.getBackground();

        // A button counts as a toolbar button if this client property is Boolean.TRUE or its
        // direct parent is a JToolBar.
        boolean atoolBarButton = Boolean.TRUE.equals(b
                .getClientProperty(strings[18]))
                || b.getParent() instanceof JToolBar;


        // Toolbar rollover returns early. It paints the rollover gradient (the focused variant
        // when the button owns focus) over the default shape rather than getButtonShape, and only
        // when the content area is filled.
        if (atoolBarButton && model.isRollover()) {
            // rollover background
            if (b.isContentAreaFilled()) {
                GradientPainting.paintVerticalShapeGradientByKey(c, g, b.isFocusOwner()
                        ? focusedRolloverKey
                        : rolloverBackgroundKey, LafSettings.createDefaultShape(c));
            }
            //text
            paint(g, c);
            return;
        }

        final Shape buttonShape = getButtonShape(c);

        // Disabled or inactive non-toolbar buttons get the container background and then a flat
        // fill of the button shape in a UIManager color, but only when paintsInactiveFill allows
        // it. The method returns right after painting the content.
        if (!atoolBarButton && (!b.isEnabled() || ComponentUtil.isInactive(b))
                && LafSettings.paintsInactiveFill((JComponent) b)) {

            GradientPainting.paintContainerBackground(c, g);
            g.setColor(UIManager.getColor(strings[19]));
            ((Graphics2D) g).fill(buttonShape);
            paint(g, c);
            return;

        } else if (model.isRollover() && !isSelectedState(b) && b.isContentAreaFilled()) {

            // The current color is saved before the fill and paint so it can be restored
            // afterward, leaving later painting unaffected.
            final Color gColor = g.getColor();
            // A UIResource background gets the rollover gradient, and with the flag on also a
            // white fill over the whole bounds. A custom background gets only the white fill.
            if (background instanceof UIResource) {
                GradientPainting.paintVerticalShapeGradientByKey(c, g, rolloverBackgroundKey,
                        buttonShape);
                if (f) {
                    g.setColor(NokiaLookAndFeel.getWhite());
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            } else {
                g.setColor(NokiaLookAndFeel.getWhite());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
            paint(g, c);
            g.setColor(gColor);

            // With the flag off, rollover painting ends here. With it on, the button is painted
            // again by the steps below.
            if (!f) {
                return;
            }
        }
        // For a UIResource background, the gradient key comes from getTextKey. A toolbar button in
        // the plain state gets no gradient, so it shows through to the toolbar behind it.
        if (background instanceof UIResource) {
            final Color gColor = g.getColor();

            String textKey = getTextKey(b, atoolBarButton);
            if (!atoolBarButton || !textKey.equals(plainTextKey)) {
                if (b.isContentAreaFilled()) {
                    GradientPainting.paintVerticalShapeGradientByKey(c, g, textKey, buttonShape);
                }
            }
            // text
            paint(g, c);

            g.setColor(gColor);
            if (!f) {
                return;
            }
        }
        // Reached with the flag off only when the background is not a UIResource and none of the
        // branches above returned. With the flag on it is always reached.
        super.update(g, b);
    }

    /**
     * Get the paint key according to the button state
     */
    private String getTextKey(AbstractButton b, boolean atoolBarButton) {
        final boolean f = NokiaLookAndFeel.flag;
        ButtonModel model = b.getModel();

        String textKey = plainTextKey;
        final boolean pressed = isPressedAndArmed(b);
        final boolean selection = isSelectedState(b);

        // The labelled block lets break skip the remaining state checks while still reaching the
        // focus override below. With the flag off, the first matching check wins, in this order:
        // disabled or inactive (non-toolbar), pressed and not selected, selected. With the flag
        // on, each check falls through, so later matches overwrite earlier ones.
        stateKey: {
            if ((!b.isEnabled() || ComponentUtil.isInactive(b)) && !atoolBarButton) {
                textKey = selection ? selectedDisabledKey : disabledKey;
                if (!f) {
                    break stateKey;
                }
            }

            if (pressed && !selection) {
                textKey = pressedBackgroundKey;
                if (!f) {
                    break stateKey;
                }
            }

            // For example, an enabled, selected button that is not pressed and is under the mouse
            // without focus gets strings[21]. Selected and pressed with the flag off gets the
            // selected key.
            if (selection) {
                if (pressed) {
                    textKey = selectedKey;
                    if (f) {
                        textKey = model.isRollover()
                                ? strings[21]
                                : focusedKey;
                    }
                } else {
                    textKey = model.isRollover()
                            ? strings[21]
                            : focusedKey;
                }
            }
        }

        // Focus overrides every state above. Enabled focus owners get strings[20] on rollover and
        // the focused key otherwise; disabled focus owners get the selected-disabled key.
        if (b.isFocusOwner()) {
            textKey = b.isEnabled()
                    ? (model.isRollover() ? strings[20] : focusedKey)
                    : selectedDisabledKey;
        }

        return textKey;
    }

    /**
     * Check if button is pressed and armed
     */
    protected boolean isPressedAndArmed(AbstractButton b) {
        ButtonModel model = b.getModel();
        // Both flags are required. Swing clears armed when the mouse is dragged off a held button,
        // so the pressed look ends as the pointer leaves.
        return (model.isPressed() && model.isArmed());
    }

    /**
     * Get shape - may be overridden in subclasses
     */
    protected Shape getButtonShape(JComponent c) {
        // The flags are checked in order and the first set one wins. For a 100x30 button, the
        // first two give a 97x27 shape at (2,1) with trailing arguments 14,5 and 14,1. The third
        // gives 99x29 at (0,0) with 26 (height minus 4) and 7. With no flag set, the default shape
        // is used.
        if (ClientFlags.isSet(c, strings[9])) {
            return LafSettings.createRoundedShape(c, 2, 1, c.getWidth() - 3,
                    c.getHeight() - 3, 14, 5);
        } else if (ClientFlags.isSet(c, strings[10])) {
            return LafSettings.createRoundedShape(c, 2, 1, c.getWidth() - 3,
                    c.getHeight() - 3, 14, 1);
        } else if (ClientFlags.isSet(c, strings[11])) {
            return LafSettings.createRoundedShape(c, 0, 0, c.getWidth() - 1,
                    c.getHeight() - 1, c.getHeight() - 4, 7);
        } else {
            return LafSettings.createDefaultShape(c);
        }
    }

    protected boolean isSelectedState(AbstractButton b) {
        return LafSettings.isSelectedButton(b);
    }

    /**
     * Updates the root pane's default button when the watched property
     * changes or the button moves in the hierarchy.
     */
    protected static class DefaultButtonHandler implements
            PropertyChangeListener, HierarchyListener {

        /**
         * Property and key names used by this handler, built the same way as the outer table but
         * with its own masks.
         */
        private static final String[] strings;

        static {
            String[] encoded = { "", "", "", "", "", "" };
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                decoded[index] = decode(encoded[index]);
            }
            strings = decoded;
        }

        /**
         * Reverses the XOR masking of a string constant.
         */
        private static String decode(String value) {
            char[] chars = value.toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 30;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            }
            return new String(chars).intern();
        }

        public void propertyChange(PropertyChangeEvent e) {
            final boolean f = NokiaLookAndFeel.flag;
            JComponent comp = (JComponent) e.getSource();

            // Only the watched property is handled. Its new value must be Boolean.TRUE to make the
            // button default, and any other value releases it.
            if (strings[3].equals(e.getPropertyName())) {
                boolean isDefault = Boolean.TRUE.equals(e.getNewValue());
                JRootPane rootPane = SwingUtilities.getRootPane(comp);
                if (isDefault) {
                    // With no root pane yet, nothing is set now. The hierarchy listener added
                    // below lets hierarchyChanged do it once the button joins a window.
                    if (rootPane != null) {

                        // if foreign (previous) default button exists:
                        // reset previous highlight
                        JComponent curComp = (JComponent) rootPane.getClientProperty(strings[4]);
                        // Clears a client property on the component the root pane last recorded,
                        // unless that component is this one.
                        if (curComp != null && curComp != comp) {
                            curComp.putClientProperty(strings[2], null);
                        }
                        final JButton oldDefaultButton = rootPane.getDefaultButton();
                        // If another default button currently owns focus, this component is only
                        // recorded in a root pane client property instead of taking over, and with
                        // the flag on it also becomes the default. Otherwise it becomes the
                        // default immediately.
                        if (oldDefaultButton != null && oldDefaultButton != comp
                                && oldDefaultButton.isFocusOwner()) {
                            rootPane.putClientProperty(strings[5], comp);
                            if (f) {
                                rootPane.setDefaultButton((JButton) comp);
                            }
                        } else {
                            rootPane.setDefaultButton((JButton) comp);
                        }
                    }
                    // Checking for an existing registration keeps repeated true values from adding
                    // this handler twice.
                    if (ComponentUtil.hasListener(comp, HierarchyListener.class, this)) {
                        return;
                    }
                    comp.addHierarchyListener(this);
                    if (!f) {
                        return;
                    }
                }

                // Releasing applies only to the root pane's current default. If another button is
                // default, nothing changes.
                if (rootPane != null) {
                    if (rootPane.getDefaultButton() != comp) {
                        return;
                    }
                    rootPane.setDefaultButton(null);
                    if (!f) {
                        return;
                    }
                }
                // Listens for hierarchy changes even after release, so later moves are still
                // tracked.
                if (!ComponentUtil.hasListener(comp, HierarchyListener.class, this)) {
                    comp.addHierarchyListener(this);
                }
            }
        }

        public void hierarchyChanged(HierarchyEvent e) {
            // Only parent changes matter. The event source is cast to JButton, and a button with
            // no root pane after the move is ignored.
            if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
                final JButton defaultButton = (JButton) e.getComponent();
                final JRootPane rootPane = SwingUtilities.getRootPane(defaultButton);
                if (rootPane == null) {
                    return;
                }

                // A flagged button takes over as default after clearing a client property on the
                // previous default button. Otherwise, if it was the default it is released, so an
                // unflagged button does not stay default after moving.
                if (ClientFlags.isSet(defaultButton, strings[0])) {
                    // get and reset previous default button first
                    final JButton oldDefaultButton = rootPane.getDefaultButton();
                    if (oldDefaultButton != null && oldDefaultButton != defaultButton) {
                        oldDefaultButton.putClientProperty(strings[1], null);
                    }
                    rootPane.setDefaultButton(defaultButton);
                    if (!NokiaLookAndFeel.flag) {
                        return;
                    }
                }
                if (rootPane.getDefaultButton() == defaultButton) {
                    rootPane.setDefaultButton(null);
                }
            }
        }
    }

    protected static class MarginChangeListener implements PropertyChangeListener {

        private static final String[] strings;

        static {
            String[] encoded = { "", "" };
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                decoded[index] = decode(encoded[index]);
            }
            strings = decoded;
        }

        /**
         * Reverses the XOR masking of a string constant.
         */
        private static String decode(String value) {
            char[] chars = value.toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 117;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    default:
                        mask = 27;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            }
            return new String(chars).intern();
        }

        /**
         * Margin is deviated to Insets(0,xx,1,xx)
         */
        public void propertyChange(PropertyChangeEvent e) {
            final AbstractButton b = (AbstractButton) e.getSource();
            // Acts only on this property and only for buttons with this client flag. It keeps the
            // left and right margins and forces top to 0 and bottom to 1, so (2,14,2,14) becomes
            // (0,14,1,14).
            if (strings[1].equals(e.getPropertyName())
                    && ClientFlags.isSet(b, strings[0])) {
                final Insets margin = b.getMargin();
                b.setMargin(new Insets(0, margin.left, 1, margin.right));
                // revalidate is needed because the new margin changes the preferred size; repaint
                // redraws the content in its new position.
                b.revalidate();
                b.repaint();
            }
        }
    }
}
