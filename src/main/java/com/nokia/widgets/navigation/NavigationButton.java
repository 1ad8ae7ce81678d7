/*
 * A Swing button for navigation that builds its text, icon, name and mnemonic from a supplied
 * Action and forwards clicks to that Action through an inner wrapper. It uses no layout manager,
 * so an optional animation label can sit anywhere on it: setAnimationIcon and setAnimationEnabled
 * attach or detach that label, and setAnimationLocation moves it. A showText flag hides the text
 * by making getText return an empty string while the real text stays stored. Property keys and the
 * UI class ID come from string tables that a static initializer fills through decrypt.
 */
package com.nokia.widgets.navigation;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.buttons.BaseButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Button whose appearance is set up once by configure and whose painting is delegated to
 * NavigationButtonUI.
 */
public class NavigationButton extends BaseButton {

    /*
     * Animation support
     */
    protected boolean  animationEnabled = true;
    private JLabel     animationLabel   = new JLabel();
    /**
     * Tracks whether animationLabel is currently a child of this button, so add and remove are
     * never repeated.
     */
    private boolean    animationAdded   = false;
    private boolean    showText         = true;
    private static String uiClassId;

    /**
     * Reads the label, icon and name from the given action under keys held in strings; a value of
     * another type under those keys makes the casts throw ClassCastException.
     */
    public NavigationButton(Action action) {
        super((String) action.getValue(strings[0]),
                (Icon) action.getValue(strings[2]), false);
        // A null layout leaves child bounds to the code, so the animation label keeps the size and
        // location set on it.
        setLayout(null);
        setIconTextGap(5);
        setName((String) action.getValue(strings[3]));
        // The button gets a wrapper action rather than the given one; the wrapper copies this
        // button's current text and icon and forwards each click.
        setAction(new DelegatingAction(action));

        // Handle the mnemonics
        if ((Integer) action.getValue(strings[5]) != null) {
            // The mnemonic is applied only when the action holds a non-null Integer under the
            // tested key.
            setMnemonic(((Integer) action.getValue(strings[4])).intValue());
        }
        if ((Integer) action.getValue(strings[6]) != null) {
            setDisplayedMnemonicIndex((Integer) action.getValue(strings[1]));
        }
        configure();
    }

    /**
     * Attaches or detaches the animation label so that animationAdded matches the new flag; only
     * detaching repaints, to clear the label's pixels.
     */
    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        if (animationAdded && !animationEnabled) {
            remove(animationLabel);
            animationAdded = false;
            repaint();
        }

        if (!animationAdded && animationEnabled) {
            add(animationLabel);
            animationAdded = true;

        }
    }

    public boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    /**
     * Any existing attachment is dropped first, then a non-null icon reattaches the label sized to
     * it, for example 24 by 24 for a 24 by 24 icon; a null icon leaves it detached.
     */
    public void setAnimationIcon(Icon icon) {
        animationLabel.setIcon(icon);
        if (icon == null || this.animationAdded) {
            remove(animationLabel);
            animationAdded = false;
        }
        if (icon != null) {
            animationLabel.setSize(icon.getIconWidth(), icon.getIconHeight());
            add(animationLabel);
            animationAdded = true;
        }
    }

    public Icon getAnimationIcon() {
        return animationLabel.getIcon();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        repaint();

    }
    public boolean isShowText(){
        return this.showText;
    }

    /**
     * Painting code that asks for the text gets an empty string while showText is false, but super
     * still holds the real text.
     */
    @Override
    public String getText() {
        if (showText)
            return super.getText();
        return "";
    }
    @Override
    public String getUIClassID() {
        return uiClassId;
    }

    @Override
    public void updateUI() {
        setUI(NavigationButtonUI.createUI(this));

        setBackground(NokiaLookAndFeel.getWhite());
    }

    protected void setAnimationLocation(int x, int y) {
        animationLabel.setLocation(x, y);
    }

    /**
     * Keys used in the constructor to read the action's values; filled once by the static block
     * below.
     */
    private static final String[] strings;

    static {
        strings = new String[] { decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
                decrypt("") };
        uiClassId = decrypt("");
    }

    /**
     * Makes the button transparent with rollover, text centred below the icon, no focus and no
     * painted border.
     */
    protected void configure(){
        setOpaque(false);
        setRolloverEnabled(true);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setFocusable(false);

        setBackground(NokiaLookAndFeel.getWhite());
        setBorderPainted(false);
    }

    class DelegatingAction extends AbstractAction {

        private Action delegate;

        private static final String[] strings;

        static {
            strings = new String[] { decrypt(""), decrypt("") };
        }

        DelegatingAction(Action delegate) {
            this.delegate = delegate;
            // getText and getIcon here are the enclosing button's, so the wrapper copies what the
            // button shows at construction time.
            putValue(strings[0], getText());
            putValue(strings[1], getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            delegate.actionPerformed(e);
        }

        // Strings are stored XOR-encoded with a repeating five-value key
        private static String decrypt(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // Character i takes key position i % 5, so the sixth character (i = 5) reuses the
                // first key.
                switch (i % 5) {
                    case 0:
                        key = 16;
                        break;
                    case 1:
                        key = 85;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 83;
                        break;
                    default:
                        key = 105;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // The result is interned, so equal decoded strings are the same instance.
            return new String(chars).intern();
        }

    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same cycling scheme as the inner class, with its own five key values.
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
