package com.nokia.widgets.navigation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

import com.nokia.laf.ColorPalette;

/**
 * The UI delegate of a {@link NavigationButton}: a rounded hover or pressed
 * background under the icon and text, and the button's animation label
 * placed on the top right corner of the icon.
 */
public class NavigationButtonUI extends BasicButtonUI {

    /** The diameter of the rounded corners of the background. */
    private static final int ARC = 8;

    /**
     * Creates the UI delegate of a navigation button.
     *
     * @param c the button
     * @return the UI delegate
     */
    public static ComponentUI createUI(JComponent c) {
        return new NavigationButtonUI();
    }

    /**
     * Paints the background of a hovered or pressed button, places the
     * animation label and paints the icon and text.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        if (b.isEnabled() && (model.isRollover() || model.isArmed() && model.isPressed())) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(model.isPressed() ? ColorPalette.selectionColor : ColorPalette.hoverColor);
                g2.fillRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, ARC, ARC);
            } finally {
                g2.dispose();
            }
        }
        if (c instanceof NavigationButton) {
            placeAnimation((NavigationButton) c);
        }
        super.paint(g, c);
    }

    /**
     * Moves the animation label so that it covers the top right corner of
     * the icon, or of the button where it has no icon.
     */
    private void placeAnimation(NavigationButton b) {
        Icon icon = b.getIcon();
        Insets insets = b.getInsets();
        Rectangle view = new Rectangle(insets.left, insets.top, b.getWidth() - insets.left - insets.right,
                b.getHeight() - insets.top - insets.bottom);
        Rectangle iconRect = new Rectangle();
        SwingUtilities.layoutCompoundLabel(b, b.getFontMetrics(b.getFont()), b.getText(), icon,
                b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(),
                b.getHorizontalTextPosition(), view, iconRect, new Rectangle(),
                b.getText() == null || icon == null ? 0 : b.getIconTextGap());
        Icon animation = b.getAnimationIcon();
        int width = animation != null ? animation.getIconWidth() : 0;
        int right = icon != null ? iconRect.x + iconRect.width : view.x + view.width;
        int top = icon != null ? iconRect.y : view.y;
        b.setAnimationLocation(Math.max(0, right - width), top);
    }
}
