package com.nokia.widgets.buttons;

import com.nokia.widgets.icons.IconStyle;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * IconButton is a push button whose icon is read back as an
 * {@link IconStyle}, so that the caller can restyle it (colors, size).
 * Any other icon that is set on the button is still painted as it is; it
 * is read back wrapped in an {@link IconStyle} that draws it.
 * <p>
 * The button can be marked as a tool button, and it can be given a size
 * variant.
 */
public class IconButton extends JButton {

    /**
     * Control flag shared by the buttons of this package; it stays 0.
     */
    public static int sharedCount;

    private boolean toolButton;
    private String sizeVariant;

    private Icon wrappedIcon;
    private IconStyle iconView;
    private Icon disabledSource;
    private Icon derivedDisabledIcon;

    /**
     * Class constructor
     */
    public IconButton() {
        super();
    }

    /**
     * Class constructor
     *
     * @param text button label
     */
    public IconButton(String text) {
        super(text);
    }

    /**
     * Class constructor
     *
     * @param text button label
     * @param icon button icon
     */
    public IconButton(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * Class constructor
     *
     * @param icon button icon
     */
    public IconButton(Icon icon) {
        super(icon);
    }

    /**
     * Class constructor: a button for the action, showing a new
     * {@link IconStyle} of the given size.
     *
     * @param iconSize size of the icon, in pixels
     * @param action the action of the button
     */
    public IconButton(int iconSize, Action action) {
        super(action);
        IconStyle icon = new IconStyle();
        icon.setIconSize(iconSize);
        setIcon(icon);
    }

    /**
     * Marks or unmarks the button as a tool button.
     *
     * @param toolButton <code>true</code> for a tool button
     */
    public void setToolButton(boolean toolButton) {
        this.toolButton = toolButton;
        repaint();
    }

    /**
     * Returns whether the button is a tool button.
     *
     * @return <code>true</code> for a tool button
     */
    public boolean isToolButton() {
        return toolButton;
    }

    /**
     * Sets the size variant of the button.
     *
     * @param value the variant string
     */
    public void setSizeVariant(String value) {
        sizeVariant = value;
        revalidate();
        repaint();
    }

    /**
     * Returns the icon of the button. An icon that is not an
     * {@link IconStyle} is returned wrapped in one that paints it.
     *
     * @return the icon, or <code>null</code> if the button has none
     */
    @Override
    public IconStyle getIcon() {
        Icon icon = super.getIcon();
        if (icon == null || icon instanceof IconStyle) {
            return (IconStyle) icon;
        }
        if (icon != wrappedIcon) {
            wrappedIcon = icon;
            iconView = new IconView(icon);
        }
        return iconView;
    }

    /**
     * Returns the disabled icon. When none is set, it is derived by the
     * look and feel from the icon as it was set on the button.
     *
     * @return the disabled icon, or <code>null</code>
     */
    @Override
    public Icon getDisabledIcon() {
        Icon disabled = super.getDisabledIcon();
        Icon icon = super.getIcon();
        if (disabled != null || icon == null || icon instanceof IconStyle) {
            return disabled;
        }
        if (icon != disabledSource) {
            disabledSource = icon;
            derivedDisabledIcon = UIManager.getLookAndFeel().getDisabledIcon(this, icon);
        }
        return derivedDisabledIcon;
    }

    /**
     * An icon style that paints another icon as it is.
     */
    private static class IconView extends IconStyle {

        private final Icon icon;

        IconView(Icon icon) {
            this.icon = icon;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            icon.paintIcon(c, g, x, y);
        }

        @Override
        public int getIconWidth() {
            return icon.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return icon.getIconHeight();
        }
    }
}
