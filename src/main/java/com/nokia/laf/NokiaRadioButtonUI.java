/*
 * Paints radio buttons for the Nokia look and feel by extending the Metal radio button delegate.
 * One shared instance serves every button: createUI returns it, installDefaults and
 * installListeners attach per-button settings, a status binding and listeners, and the uninstall
 * methods detach them. When painting, update fills the background (gradient, ComponentPainter or
 * flat colour) and then calls paint, which lays out icon and text and hands the rectangles to
 * paintIcon and paintText. Resource keys are resolved under getPropertyPrefix, so a subclass that
 * overrides it reads its own UIManager entries. NokiaLookAndFeel.flag makes several steps continue
 * past points where they would otherwise return.
 */
package com.nokia.laf;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalRadioButtonUI;
import javax.swing.text.View;

import com.nokia.laf.painters.ComponentPainter;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.text.status.StatusBinding;
import com.nokia.widgets.util.ComponentUtil;

/**
 * Nokia RadioButtonUI implementation.
 * 
 */
public class NokiaRadioButtonUI extends MetalRadioButtonUI {

    /**
     * Returned by createUI for every button, so per-button data is kept in client properties
     * rather than in fields.
     */
    private static final NokiaRadioButtonUI sharedInstance = new NokiaRadioButtonUI();

    // UI resource and client property keys
    private static final String DEFAULT_ICON_KEY = decode(""); //$NON-NLS-1$
    /**
     * Suffixes appended to getPropertyPrefix() for UIManager lookups, or used directly as client
     * property names; each is built by decode when the class loads.
     */
    private static final String COMPACT_ICON_KEY = decode(""); //$NON-NLS-1$
    private static final String COMPACT_PAINT_ICON_KEY = decode(""); //$NON-NLS-1$
    private static final String STATUS_SUPPORT_KEY = decode(""); //$NON-NLS-1$
    private static final String STATUS_CLEAR_KEY = decode(""); //$NON-NLS-1$
    private static final String COMPACT_SIZE_ICON_KEY = decode(""); //$NON-NLS-1$
    private static final String DEFAULT_SIZE_ICON_KEY = decode(""); //$NON-NLS-1$
    private static final String STATUS_INSTALL_KEY = decode(""); //$NON-NLS-1$
    private static final String ICON_GAP_KEY = decode(""); //$NON-NLS-1$
    private static final String VIEW_CLIENT_KEY = decode(""); //$NON-NLS-1$

    /**
     * Decodes an encoded string constant of this class.
     */
    private static String decode(String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // The five XOR values repeat in a cycle along the string; the decoded string is
            // interned before it is returned.
            switch (i % 5) {
                case 0:
                    ch ^= 9;
                    break;
                case 1:
                    ch ^= 76;
                    break;
                case 2:
                    ch ^= 127;
                    break;
                case 3:
                    ch ^= 40;
                    break;
                default:
                    ch ^= 85;
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }

    /**
     * Get the UI object, which this instance supports
     *
     * @param c Component to UI delegate for
     * @return shared UI delegate for all swing components
     */
    public static ComponentUI createUI(JComponent c) {
        // The component argument is ignored.
        return sharedInstance;
    }

    /**
     * Install defaults
     *
     * @param b AbstractButton to install defaults for
     */
    public void installDefaults(AbstractButton b) {
        // Superclass defaults come first, so the rollover, button defaults and icon-text gap set
        // below replace them rather than being replaced.
        super.installDefaults(b);
        b.setRolloverEnabled(true);
        LafSettings.applyButtonDefaults(b);
        // UIManager.getInt returns 0 when the key is missing, which leaves no gap between icon and
        // text.
        b.setIconTextGap(UIManager.getInt(getPropertyPrefix() + ICON_GAP_KEY));
        LafSettings.applyIconPrefix(b, getPropertyPrefix());

        // Add status text support
        b.putClientProperty(STATUS_INSTALL_KEY, StatusBinding.forButton(b));
    }

    /**
     * Remove defaults from button
     * @param b AbstractButton to remove defaults from
     */
    protected void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);

        // Remove status text support
        StatusBinding statusBinding = (StatusBinding) b
                .getClientProperty(STATUS_SUPPORT_KEY);
        // The binding is read under STATUS_SUPPORT_KEY, and release runs only when one is found.
        if (statusBinding != null) {
            statusBinding.release(b);
        }
        // Putting null removes this client property from the button.
        b.putClientProperty(STATUS_CLEAR_KEY, null);
    }

    /**
     * Get preferred size for radio button
     * @param c JComponent to get the size for
     * @return Preferred dimensions for radiobutton
     */
    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        String text = b.getText();
        // Buttons with text or child components take the Metal size; only icon-only buttons get
        // the tighter size computed below.
        if (c.getComponentCount() > 0 || (text != null && text.length() > 0)) {
            return super.getPreferredSize(c);
        }

        Icon icon = b.getIcon();
        if (icon == null) {
            // A button with no icon of its own is measured by the look-and-feel icon, using the
            // compact variant when ComponentUtil reports a compact layout.
            final String iconKey = ComponentUtil
                    .isCompactLayout(b) ? COMPACT_SIZE_ICON_KEY
                    : DEFAULT_SIZE_ICON_KEY;
            icon = UIManager.getIcon(getPropertyPrefix() + iconKey);
        }
        // Falls back to the Metal size when neither the button nor the defaults supply an icon.
        if (icon == null) {
            return super.getPreferredSize(c);
        }

        Dimension size = new Dimension();
        int iw = icon.getIconWidth();
        int ih = icon.getIconHeight();
        Insets insets = b.getInsets();
        // Example: a 13x13 icon with insets of 2 on every side gives 17x17; no icon-text gap is
        // added because there is no text.
        size.width = iw + insets.left + insets.right;
        size.height = ih + insets.top + insets.bottom;

        return size;
    }

    /**
     * Update the UI delegate
     * @param g Graphics context for component.
     * @param c component
     */
    public void update(Graphics g, JComponent c) {
        // Read once, so the whole update pass uses a single value of the flag.
        final boolean don = NokiaLookAndFeel.flag;
        if (c.isOpaque()) {
            Object parent = c.getParent();
            // Buttons inside a CellRendererPane, as used by renderers, get the Metal update
            // unchanged.
            if (parent instanceof CellRendererPane) {
                // Use the default update for radio buttons inside cell renderers
                super.update(g, c);
                return;
            } else if (c.getBackground() instanceof UIResource) {
                GradientPainting.paintContainerBackground(c, g);
                // A background supplied by the look and feel gets the container gradient and
                // painting normally stops there; with the flag set, it continues to the fills
                // below.
                if (!don) {
                    paint(g, c);
                    return;
                }
                // fall-thru
            }

            // A background colour that is also a ComponentPainter paints itself, first unsized and
            // then at the full component size; with the flag set, the same colour is then filled
            // over the whole area.
            if (c.getBackground() instanceof ComponentPainter) {
                ComponentPainter painter = (ComponentPainter) c.getBackground();
                painter.paintBackground(g, c);
                painter.paintBackgroundSized(g, c, c.getWidth(), c
                        .getHeight());
                if (don) {
                    g.setColor(c.getBackground());
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            } else {
                // Any other colour is a plain fill of the full bounds.
                g.setColor(c.getBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
        }

        // Non-opaque buttons skip all background work and only paint their content.
        paint(g, c);
    }

    /**
     * Install listeners
     * @param b button to install listeners for
     */
    protected void installListeners(AbstractButton b) {
        BasicButtonListener listener = createButtonListener(b);
        if (listener != null) {
            // In compact mode the mouse, motion and focus listeners are not added, so such buttons
            // get no mouse or focus handling from this listener; property and change listeners are
            // added in both modes.
            if (!ComponentUtil.isCompactMode(b)) {
                b.addMouseListener(listener);
                b.addMouseMotionListener(listener);
                b.addFocusListener(listener);
            }
            b.addPropertyChangeListener(listener);
            b.addChangeListener(listener);
        }
        // Registered per button and removed again in uninstallListeners.
        UiRefreshListener.getInstance().install(b);
    }

    /**
     * Uninstall listeners
     * @param b AbstractButton to uninstall for
     */
    protected void uninstallListeners(AbstractButton b) {
        super.uninstallListeners(b);
        UiRefreshListener.getInstance().uninstall(b);
    }

    /**
     * Paint radiobutton
     * @param g Graphics context 
     * @param c JComponent to paint
     */
    public synchronized void paint(Graphics g, JComponent c) {
        // paint is synchronized on the shared delegate, so paint calls for every button using it
        // run one at a time.
        NokiaLookAndFeel.applyRenderingHints(g);
        AbstractButton button = (AbstractButton) c;
        button.setFocusPainted(false);

        Dimension size = c.getSize();
        int w = size.width;
        int h = size.height;

        g.setFont(c.getFont());
        FontMetrics fm = g.getFontMetrics();

        Rectangle textRect = new Rectangle(w, h);
        Rectangle iconRect = new Rectangle();
        Rectangle viewRect = new Rectangle();

        Insets insets = c.getInsets();
        textRect.x += insets.left;
        textRect.y += insets.top;
        // Example: a 100x20 button with insets left 4, right 2, top 1 and bottom 1 gives x=4, y=1,
        // width 100-(2+4)=94 and height 20-(1+1)=18.
        textRect.width -= insets.right + textRect.x;
        textRect.height -= insets.bottom + textRect.y;

        Icon altIcon = button.getIcon();

        Icon defaultIcon = null;
        // Compact layouts use the compact icon key, except that with the flag set the default icon
        // replaces it.
        if (ComponentUtil.isCompactLayout(button)) {
            defaultIcon = UIManager.getIcon(getPropertyPrefix()
                    + COMPACT_ICON_KEY);
            if (NokiaLookAndFeel.flag) {
                defaultIcon = UIManager.getIcon(getPropertyPrefix()
                        + DEFAULT_ICON_KEY); // fall-thru
            }
        } else {
            defaultIcon = UIManager.getIcon(getPropertyPrefix()
                    + DEFAULT_ICON_KEY);
        }

        // This icon only sizes the layout; paintIcon chooses the icon it actually draws.
        final Icon icon = (altIcon != null) ? altIcon : defaultIcon;
        // textRect is passed as the available view area and viewRect receives the text bounds; the
        // returned text is clipped with an ellipsis when it does not fit.
        final String text = SwingUtilities.layoutCompoundLabel(c, fm, button
                .getText(), icon, button.getVerticalAlignment(), button
                .getHorizontalAlignment(), button.getVerticalTextPosition(),
                button.getHorizontalTextPosition(), textRect, iconRect,
                viewRect, button.getIconTextGap());

        // paint the icon
        paintIcon(g, button, iconRect);

        // paint the text
        paintText(g, button, text, viewRect, fm, iconRect);
    }

    /**
     * Paint icon
     * @param g Graphics 
     * @param b AbstractButton to paint
     * @param iconRect icon rectangle
     */
    protected void paintIcon(Graphics g, AbstractButton b, Rectangle iconRect) {
        final boolean don = NokiaLookAndFeel.flag;
        ButtonModel model = b.getModel();
        Icon icon = b.getIcon();
        // The state-specific variant is chosen inside the labeled block, and each break ends the
        // search; with the flag set, most breaks are skipped, so later states can override earlier
        // choices.
        if (icon != null) {
            selectIcon: {
                // A disabled button takes the disabled-selected icon when selected, otherwise the
                // disabled icon.
                if (!model.isEnabled()) {
                    if (model.isSelected()) {
                        icon = b.getDisabledSelectedIcon();
                        if (!don)
                            break selectIcon;
                    }
                    icon = b.getDisabledIcon();
                    if (!don)
                        break selectIcon;
                }
                // Pressed and armed prefers the pressed icon, then the selected icon.
                if (model.isPressed() && model.isArmed()) {
                    icon = b.getPressedIcon();
                    if (icon != null)
                        break selectIcon;
                    icon = b.getSelectedIcon();
                    if (!don)
                        break selectIcon;
                }
                // Selected with rollover prefers the rollover-selected icon, then the selected
                // icon.
                if (model.isSelected()) {
                    if (b.isRolloverEnabled() && model.isRollover()) {
                        icon = b.getRolloverSelectedIcon();
                        if (icon != null)
                            break selectIcon;
                        icon = b.getSelectedIcon();
                        if (!don)
                            break selectIcon;
                    }
                    icon = b.getSelectedIcon();
                    if (!don)
                        break selectIcon;
                }
                if (b.isRolloverEnabled() && model.isRollover()) {
                    icon = b.getRolloverIcon();
                }
            }
            // A null variant falls back to the plain button icon, which is non-null on this path.
            if (icon == null)
                icon = b.getIcon();
            icon.paintIcon(b, g, iconRect.x, iconRect.y);

            if (!don) {
                return;
            }
            // fall-thru
        }
        // With no button icon, compact layouts paint the COMPACT_PAINT_ICON_KEY icon;
        // UIManager.getIcon returns null for a missing key, so that entry has to be defined.
        if (ComponentUtil.isCompactLayout(b)) {
            // Get and paint default icon for compact layout
            final String iconKey = COMPACT_PAINT_ICON_KEY;
            Icon defaultIcon = UIManager.getIcon(getPropertyPrefix()
                    + iconKey);
            defaultIcon.paintIcon(b, g, iconRect.x, iconRect.y);

            if (!don) {
                return;
            }
            // fall-thru
        }
        // Otherwise the default radio icon from the Metal delegate is painted at the laid-out
        // position.
        getDefaultIcon().paintIcon(b, g, iconRect.x, iconRect.y);
    }

    /**
     * Paint the text
     * @param g Graphics context
     * @param b AbstractButton to paint the text for
     * @param text the text to be painted
     * @param textRect text rectangle
     * @param fm  font metrics
     * @param iconRect icon rectangle for object
     */
    protected void paintText(Graphics g, AbstractButton b, String text,
            Rectangle textRect, FontMetrics fm, Rectangle iconRect) {
        final boolean don = NokiaLookAndFeel.flag;

        // Nothing is painted, focus outline included, when text is null.
        if (text != null) {
            // A View stored on the button renders the text itself; plain drawing is then skipped
            // unless the flag is set.
            View v = (View) b.getClientProperty(VIEW_CLIENT_KEY);
            if (v != null) {
                v.paint(g, textRect);
                if (!don) {
                    return;
                }
                // fall-thru
            }
            // An index of -1 draws no underline, so disabled buttons never underline the mnemonic.
            int mnemonicIndex = b.isEnabled() ? b.getDisplayedMnemonicIndex()
                    : -1;
            final ButtonModel model = b.getModel();
            if (model.isEnabled()) {
                // *** paint the text normally
                g.setColor(b.getForeground());
                // The baseline is the top of the text rectangle plus the font ascent.
                BasicGraphicsUtils.drawStringUnderlineCharAt(g, text,
                        mnemonicIndex, textRect.x, textRect.y + fm.getAscent());

                // With the flag set, the same text is drawn again in the disabled colour over the
                // enabled text.
                if (don) {
                    g.setColor(getDisabledTextColor());
                    BasicGraphicsUtils.drawStringUnderlineCharAt(g,
                            text, mnemonicIndex, textRect.x, textRect.y
                                    + fm.getAscent());
                }
                // fall-thru
            } else {
                // *** paint the text disabled
                g.setColor(getDisabledTextColor());
                BasicGraphicsUtils.drawStringUnderlineCharAt(g, text,
                        mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
                // fall-thru
            }
            if (b.hasFocus() && b.isFocusPainted()) {
                paintFocusRect(g, b, textRect, iconRect);
            }
        }
    }

    private void paintFocusRect(Graphics g, AbstractButton button,
            Rectangle textRect, Rectangle iconRect) {
        // With an empty text rectangle, the outline surrounds the icon, one pixel outside on each
        // side.
        if (textRect.width <= 0 || textRect.height <= 0) {
            LafSettings.paintFocusOutline(g, iconRect.x - 1, iconRect.y - 1,
                    iconRect.width + 2, iconRect.height + 2);
            return;
        }
        // Make focus rectangle overlap with label only by a few pixels
        final int borderPadding = 3;
        // Example: text at x=20, y=2, 40x14 gives a focus rectangle at x=17, y=2, 45x15.
        Rectangle focusRect = new Rectangle(textRect.x - borderPadding,
                textRect.y, textRect.width + 2 + borderPadding, textRect.height + 1);

        // Make sure that focus rectangle is in button bounds
        Rectangle bounds = button.getBounds();
        // getBounds is in parent coordinates; zeroing x and y turns it into the button's own area
        // for clipping.
        bounds.y = 0;
        bounds.x = 0;
        focusRect = focusRect.intersection(bounds);

        // Add focus outline
        LafSettings.paintFocusOutline(g, focusRect.x, focusRect.y,
                focusRect.width, focusRect.height);
        // With the flag set, the icon also gets its own outline.
        if (!NokiaLookAndFeel.flag) {
            return;
        }
        LafSettings.paintFocusOutline(g, iconRect.x - 1, iconRect.y - 1,
                iconRect.width + 2, iconRect.height + 2);
    }

}
