package com.nokia.widgets.tristatecheckbox;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicRadioButtonUI;
import com.nokia.widgets.util.ComponentUtil;

/**
 * A check box with a third, pending state, shown as a dash across the box:
 * it stands for a mixed value, as for a column of cells some of which are
 * checked. A read-only check box ignores the user's mouse and keys.
 */
public class TriStateCheckBox extends JCheckBox {

    private boolean pending;

    private boolean readOnly;

    private Font sizeVariantBase;

    /**
     * Creates a check box that is neither selected nor pending.
     */
    public TriStateCheckBox() {
        super();
    }

    /**
     * Sets whether the check box shows the pending state.
     *
     * @param pending <code>true</code> to show the mixed value
     */
    public void setPending(boolean pending) {
        if (this.pending != pending) {
            this.pending = pending;
            repaint();
        }
    }

    /**
     * Sets whether the check box ignores the user's mouse and keys.
     *
     * @param readOnly <code>true</code> to make it read-only
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * @return <code>true</code> if the check box ignores the user's mouse and
     *         keys
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Scales the check box's font to the size variant of the given name, one of the size keys of {@link ComponentUtil#deriveSizeVariant}; any other name keeps the
     * regular size.
     *
     * @param variant the name of the size variant
     */
    public void setSizeVariant(String variant) {
        if (sizeVariantBase == null) {
            sizeVariantBase = getFont();
        }
        setFont(ComponentUtil.deriveSizeVariant(sizeVariantBase, variant));
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (readOnly && e.getID() != MouseEvent.MOUSE_ENTERED && e.getID() != MouseEvent.MOUSE_EXITED) {
            return;
        }
        super.processMouseEvent(e);
    }

    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        return !readOnly && super.processKeyBinding(ks, e, condition, pressed);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!pending) {
            return;
        }
        Icon icon = getIcon();
        if (icon == null && getUI() instanceof BasicRadioButtonUI) {
            icon = ((BasicRadioButtonUI) getUI()).getDefaultIcon();
        }
        if (icon == null) {
            return;
        }
        Insets insets = getInsets();
        Rectangle view = new Rectangle(insets.left, insets.top, getWidth() - insets.left - insets.right,
                getHeight() - insets.top - insets.bottom);
        Rectangle iconRect = new Rectangle();
        Rectangle textRect = new Rectangle();
        SwingUtilities.layoutCompoundLabel(this, getFontMetrics(getFont()), getText(), icon,
                getVerticalAlignment(), getHorizontalAlignment(), getVerticalTextPosition(),
                getHorizontalTextPosition(), view, iconRect, textRect, getIconTextGap());
        int dashWidth = Math.max(2, iconRect.width / 2);
        g.setColor(getForeground());
        g.fillRect(iconRect.x + (iconRect.width - dashWidth) / 2, iconRect.y + iconRect.height / 2 - 1, dashWidth, 2);
    }
}
