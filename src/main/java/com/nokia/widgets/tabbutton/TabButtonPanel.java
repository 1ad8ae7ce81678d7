/*
 * Arranges toggle buttons side by side as tabs in a grid with no gaps, and can join them into one
 * ButtonGroup so at most one is selected. Each add or remove rewrites Swing client properties on
 * the buttons at the ends of the row. The keys and values come from a string table decoded once
 * when the class loads. The buttons list mirrors the panel's children, and edge marking, bulk
 * enabling, size variants and hover lookup all walk it in that order. A public static flag makes
 * each loop take its first element without checking hasNext, and addButton also reads and toggles
 * it.
 */
package com.nokia.widgets.tabbutton;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.layout.SpacedGridLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * TabButtonPanel lays out toggle buttons as a row of tabs.
 */
public class TabButtonPanel extends JPanel {

    /**
     * Buttons in insertion order; index 0 is the first tab and the last index is the one added
     * most recently.
     */
    private List<JToggleButton> buttons;
    private ButtonGroup buttonGroup;

    /**
     * Defaults to true. The two-argument constructor sets it after this() but before addButtons,
     * so the chosen value decides group membership for every initial button.
     */
    private boolean grouped = true;
    private static final String[] strings;

    public TabButtonPanel() {
        boolean swapped = TabButtonPanel.swapped;
        // Zero horizontal gap, vertical gap and inset, so the buttons sit edge to edge.
        SpacedGridLayout layout = new SpacedGridLayout();
        layout.setHorizontalGap(0);
        layout.setVerticalGap(0);
        layout.setInset(0);
        setLayout(layout);
        buttons = new ArrayList<JToggleButton>();
        buttonGroup = new ButtonGroup();
        if (swapped) {
            LafSettings.swapped = !LafSettings.swapped;
        }
    }

    public TabButtonPanel(List<JToggleButton> buttons) {
        this();
        addButtons(buttons);
    }

    public TabButtonPanel(List<JToggleButton> buttons, boolean grouped) {
        this();
        this.grouped = grouped;
        addButtons(buttons);
    }

    /**
     * The first button gets strings[0] set to strings[2]. Each later button first has the current
     * last button re-marked by updateEdges, then gets strings[3] set to strings[1]. Example:
     * adding A, B, C marks A with [0]=[2]. B re-marks A through the one-button case and gets
     * [3]=[1]. C re-marks B through the last-button case and gets [3]=[1].
     */
    public void addButton(JToggleButton button) {

        boolean swapped = TabButtonPanel.swapped;
        if (buttons.isEmpty()) {
            button.putClientProperty(strings[0], strings[2]);

            if (swapped) {
                updateEdges();
                button.putClientProperty(strings[3], strings[1]);
            }
        } else {
            updateEdges();
            button.putClientProperty(strings[3], strings[1]);
        }

        // updateEdges must run before the list grows so that it still sees the previous last
        // button.
        buttons.add(button);
        if (grouped) {
            buttonGroup.add(button);
        }
        add(button);
        // When LafSettings.swapped is set, the static flag becomes the inverse of the value read
        // on entry.
        if (LafSettings.swapped) {
            TabButtonPanel.swapped = !swapped;
        }

    }

    /**
     * Adds each element through addButton so edge marking runs per button. With the static flag
     * set, the first element is taken before hasNext is checked, and then the local copy is
     * cleared.
     */
    public void addButtons(List<JToggleButton> buttons) {

        boolean swapped = TabButtonPanel.swapped;
        Iterator<JToggleButton> buttonIterator = buttons.iterator();
        while (swapped || buttonIterator.hasNext()) {
            addButton(buttonIterator.next());
            swapped = false;
        }

    }

    /**
     * Called before a new button is appended. With exactly one button, that button gets
     * strings[6]=strings[4], and the method stops unless the static flag is set. Otherwise the
     * current last button gets strings[7]=strings[5].
     */
    private void updateEdges() {
        if (buttons.size() == 1) {
            buttons.get(0).putClientProperty(strings[6], strings[4]);
            if (!swapped) {
                return;
            }
        }
        buttons.get(buttons.size() - 1).putClientProperty(strings[7], strings[5]);
    }

    /**
     * Removes the button from the panel, then the group, then the list. Edges are recomputed only
     * from the remaining buttons; the removed button keeps the properties it had.
     */
    public void removeButton(JToggleButton button) {
        remove(button);
        if (grouped) {
            buttonGroup.remove(button);
        }
        buttons.remove(button);
        updateEdgesAfterRemove();
    }

    public void removeButtons(List<JToggleButton> buttons) {
        boolean swapped = TabButtonPanel.swapped;
        Iterator<JToggleButton> buttonIterator = buttons.iterator();
        while (swapped || buttonIterator.hasNext()) {
            removeButton(buttonIterator.next());
            swapped = false;
        }
    }

    /**
     * With one button left, it gets strings[9]=strings[14]. With two or more, the first gets
     * strings[10]=strings[13] and the last gets strings[12]=strings[11], so both ends are
     * re-marked whichever end lost a button.
     */
    private void updateEdgesAfterRemove() {
        // nothing left to mark once the last button is gone
        if (buttons.isEmpty()) {
            return;
        }
        if (buttons.size() == 1) {
            buttons.get(0).putClientProperty(strings[9], strings[14]);
            if (!swapped) {
                return;
            }
        }
        buttons.get(0).putClientProperty(strings[10], strings[13]);
        buttons.get(buttons.size() - 1).putClientProperty(strings[12], strings[11]);
    }

    /**
     * Sets strings[8] to the variant on the current buttons only; buttons added later do not
     * receive it.
     */
    public void setSizeVariant(String variant) {
        boolean swapped = TabButtonPanel.swapped;
        Iterator<JToggleButton> buttonIterator = buttons.iterator();
        while (swapped || buttonIterator.hasNext()) {
            buttonIterator.next().putClientProperty(strings[8], variant);
            swapped = false;
        }
    }

    /**
     * Forwards the state to each listed button; this override leaves the panel's own enabled state
     * as it is.
     */
    @Override
    public void setEnabled(boolean enabled) {
        boolean swapped = TabButtonPanel.swapped;
        Iterator<JToggleButton> buttonIterator = buttons.iterator();
        while (swapped || buttonIterator.hasNext()) {
            buttonIterator.next().setEnabled(enabled);
            swapped = false;
        }
    }

    /**
     * True only when the button is in the list, is not the last, and the next button's model
     * reports rollover. Matching is by identity. A button that is absent or last yields false.
     */
    public boolean isNextHovered(JToggleButton button) {

        boolean swapped = TabButtonPanel.swapped;
        Iterator<JToggleButton> buttonIterator = buttons.iterator();
        while (swapped || buttonIterator.hasNext()) {
            JToggleButton testedButton = buttonIterator.next();
            int buttonIndex = buttons.indexOf(testedButton);
            if (button == testedButton) {
                if (buttonIndex != buttons.size() - 1) {
                    if (buttons.get(buttonIndex + 1).getModel().isRollover()) {
                        return true;
                    }
                }
            }
            swapped = false;
        }
        return false;
    }

    /** Decodes an XOR-encoded string constant. */
    private static String decode(String encoded) {
        // XORs each character with one of five keys chosen by its index modulo 5, so position 7
        // uses the key for remainder 2. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Each entry is decoded once here; the indices used above are positions in this array.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /** Control flag; when set, loops skip their first bounds check. */
    public static boolean swapped;

}
