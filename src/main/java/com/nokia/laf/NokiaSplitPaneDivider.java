/*
 * Draws a split-pane divider with a gradient background, a centred grip icon and two small
 * one-touch arrow buttons. The first constructor loads the static colours and icons from UIManager
 * and the settings loader, and every later instance shares them. SplitLayout places the buttons
 * just past the divider's midpoint when the pane is one-touch expandable, and moves them
 * off-screen otherwise. paint draws the background and grip, then lets the superclass draw the
 * buttons on top. The static initializer must finish first, because the constructor reads its key
 * table.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;

public class NokiaSplitPaneDivider extends BasicSplitPaneDivider {
    /**
     * Nine UIManager and icon keys filled by the static initializer; the constructor reads indexes
     * 0 to 8, so the table must be complete before any divider is built.
     */
    private static final String[] resourceKeys;

    /**
     * Shared by all dividers and set once by the first constructor; the arrow buttons and paint
     * read them directly.
     */
    protected static Color highlightColor;
    protected static Color backgroundColor;
    protected static Color shadowColor;
    protected static Color borderColor;
    protected static Icon leftArrowIcon;
    protected static Icon rightArrowIcon;
    protected static Icon leftArrowIconVertical;
    protected static Icon rightArrowIconVertical;
    protected static Icon horizontalGripIcon;
    protected static Icon verticalGripIcon;
    protected static final int arrowThickness = 4;
    protected static final int arrowLength = 7;
    /**
     * Added to the divider's midpoint to place the buttons, and subtracted before halving to
     * centre the grip; on a 200-pixel-wide bar the buttons start at x = 114.
     */
    protected static final int centerOffset = 14;

    public NokiaSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
        setLayout(new SplitLayout());
        // shadowColor doubles as the loaded marker: if its key resolves to null, the next
        // constructor loads every resource again.
        if (shadowColor == null) {
            shadowColor = UIManager.getColor(resourceKeys[5]);
            borderColor = UIManager.getColor(resourceKeys[2]);
            highlightColor = UIManager.getColor(resourceKeys[6]);
            leftArrowIcon = LafSettings.loadIcon(resourceKeys[1]);
            rightArrowIcon = LafSettings.loadIcon(resourceKeys[7]);
            leftArrowIconVertical = LafSettings.loadIcon(resourceKeys[0]);
            rightArrowIconVertical = LafSettings.loadIcon(resourceKeys[3]);
            horizontalGripIcon = LafSettings.loadIcon(resourceKeys[4]);
            verticalGripIcon = LafSettings.loadIcon(resourceKeys[8]);
            // The background comes from the look-and-feel's white, not from a key in the table.
            backgroundColor = NokiaLookAndFeel.getWhite();
        }
    }

    @Override // javax.swing.plaf.basic.BasicSplitPaneDivider
    protected JButton createLeftOneTouchButton() {
        LeftArrowButton b = new LeftArrowButton();
        return b;
    }

    @Override // javax.swing.plaf.basic.BasicSplitPaneDivider
    protected JButton createRightOneTouchButton() {
        RightArrowButton b = new RightArrowButton();
        return b;
    }

    /**
     * Installed by the constructor in place of the basic layout; it only places the two one-touch
     * buttons and reports no size of its own.
     */
    protected class SplitLayout implements LayoutManager {
        protected SplitLayout() {
        }

        @Override // java.awt.LayoutManager
        public Dimension preferredLayoutSize(Container container) {
            // The divider's thickness comes from the split pane's divider size, so the layout asks
            // for no space.
            return new Dimension(0, 0);
        }

        @Override // java.awt.LayoutManager
        public Dimension minimumLayoutSize(Container container) {
            return preferredLayoutSize(container);
        }

        @Override // java.awt.LayoutManager
        public void layoutContainer(Container container) {
            boolean mirrored = NokiaLookAndFeel.flag;
            Insets insets = NokiaSplitPaneDivider.this.getInsets();
            // Nothing is laid out until both buttons exist, and only the divider that owns this
            // layout is handled.
            if (NokiaSplitPaneDivider.this.leftButton == null || NokiaSplitPaneDivider.this.rightButton == null || container != NokiaSplitPaneDivider.this) {
                return;
            }
            if (NokiaSplitPaneDivider.this.splitPane.isOneTouchExpandable()) {
                // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so the divider is a horizontal bar
                // and the buttons sit side by side along its width. Example: width 200 and divider
                // size 10 give extraPad 114 and blockSize (10-4)/2-1 = 2, so the right button goes
                // at (114,2) with size 9x4 and the left button at (123,2) with size 7x4.
                if (NokiaSplitPaneDivider.this.orientation == 0) {
                    int extraPad = (NokiaSplitPaneDivider.this.getWidth() / 2) + NokiaSplitPaneDivider.centerOffset;
                    int directionSize = NokiaSplitPaneDivider.this.getDividerSize();
                    if (insets != null) {
                        directionSize -= insets.top + insets.bottom;
                    }
                    Math.min(directionSize, 6);
                    int blockSize = (NokiaSplitPaneDivider.this.getDividerSize() - 4) / 2 - 1;
                    NokiaSplitPaneDivider.this.rightButton.setBounds(extraPad, blockSize, 9, 4);
                    NokiaSplitPaneDivider.this.leftButton.setBounds(extraPad + NokiaSplitPaneDivider.this.rightButton.getWidth(), blockSize, 7, 4);
                    // Without the look-and-feel flag the horizontal placement is final; with the
                    // flag set, execution goes on to the vertical placement and then to the
                    // off-screen step below.
                    if (!mirrored) {
                        return;
                    }
                }
                // Horizontal split: the divider is a vertical bar, so the buttons stack downward
                // from 14 pixels below its vertical midpoint, with the 4x9 left button first and
                // the 4x7 right button directly under it.
                int extraPad2 = (NokiaSplitPaneDivider.this.getHeight() / 2) + NokiaSplitPaneDivider.centerOffset;
                int directionSize2 = NokiaSplitPaneDivider.this.getDividerSize();
                if (insets != null) {
                    directionSize2 -= insets.left + insets.right;
                }
                Math.min(directionSize2, 6);
                int blockSize2 = (NokiaSplitPaneDivider.this.getDividerSize() - 4) / 2 - 1;
                NokiaSplitPaneDivider.this.leftButton.setBounds(blockSize2, extraPad2, 4, 9);
                NokiaSplitPaneDivider.this.rightButton.setBounds(blockSize2, extraPad2 + NokiaSplitPaneDivider.this.leftButton.getHeight(), 4, 7);
                if (!mirrored) {
                    return;
                }
            }
            // Reached when the pane is not one-touch expandable: 1x1 bounds at (-5,-5) keep both
            // buttons outside the visible area without removing them.
            NokiaSplitPaneDivider.this.leftButton.setBounds(-5, -5, 1, 1);
            NokiaSplitPaneDivider.this.rightButton.setBounds(-5, -5, 1, 1);
        }

        @Override // java.awt.LayoutManager
        public void addLayoutComponent(String string, Component c) {
        }

        @Override // java.awt.LayoutManager
        public void removeLayoutComponent(Component c) {
        }
    }

    @Override // javax.swing.plaf.basic.BasicSplitPaneDivider
    public void paint(Graphics g) {
        g.setColor(backgroundColor);
        Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
        Insets insets = getInsets();
        GradientPainting.paintContainerShape(this, g, r);
        Dimension size = getSize();
        Icon grip = null;
        int gripX = 0;
        int gripY = 0;
        // The grip is drawn only when insets are available, and the size is reduced by them before
        // centring.
        if (insets != null) {
            size.width -= insets.left + insets.right;
            size.height -= insets.top + insets.bottom;
            // Orientation 1 (horizontal split, vertical bar) uses the vertical grip. Example:
            // divider size 10, inner height 300 and top inset 0 give gripX (10-4)/2+1 = 4 and
            // gripY (300-14)/2 = 143.
            if (this.orientation == 1) {
                gripX = ((getDividerSize() - 4) / 2) + 1;
                gripY = gripY + insets.top + ((size.height - centerOffset) / 2);
                grip = verticalGripIcon;
            } else {
                // Vertical split: the grip is centred along the width and placed (dividerSize-4)/2
                // down, which is 3 for a divider size of 10.
                gripX = gripX + insets.left + ((size.width - centerOffset) / 2);
                gripY = (getDividerSize() - 4) / 2;
                grip = horizontalGripIcon;
            }
        }
        if (grip != null) {
            grip.paintIcon(this, g, gripX, gripY);
        }
        super.paint(g);
    }

    /**
     * Shared setup for both one-touch buttons: transparent, unfocusable and borderless, so only
     * the arrow icon painted by the subclass shows.
     */
    protected class ArrowButtonBase extends JButton {
        public ArrowButtonBase() {
            int width;
            int height;
            // The minimum size matches the arrow's footprint: 4 wide by 6 high on a vertical bar,
            // and 6x4 otherwise or when the look-and-feel flag is set.
            if (NokiaSplitPaneDivider.this.orientation == 1) {
                height = 6;
                width = 4;
                if (NokiaLookAndFeel.flag) {
                    height = 4;
                    width = 6;
                }
            } else {
                height = 4;
                width = 6;
            }
            setOpaque(false);
            setMinimumSize(new Dimension(width, height));
            setFocusPainted(false);
            setBorderPainted(false);
            setRequestFocusEnabled(false);
        }

        @Override
        public boolean isFocusable() {
            // The button is never focusable, so clicking an arrow leaves focus where it was.
            return false;
        }

        @Override // javax.swing.JComponent
        public void setBorder(Border b) {
        }
    }

    protected class LeftArrowButton extends ArrowButtonBase {
        protected LeftArrowButton() {
            super();
        }

        @Override
        public void paint(Graphics g) {
            if (NokiaSplitPaneDivider.this.splitPane != null) {
                if (NokiaSplitPaneDivider.this.orientation == 1) {
                    int w = NokiaSplitPaneDivider.leftArrowIconVertical.getIconWidth();
                    NokiaSplitPaneDivider.leftArrowIconVertical.paintIcon(this, g, getWidth() - w, 0);
                    if (!NokiaLookAndFeel.flag) {
                        return;
                    }
                }
                int h = NokiaSplitPaneDivider.leftArrowIcon.getIconHeight();
                NokiaSplitPaneDivider.leftArrowIcon.paintIcon(this, g, 0, getHeight() - h);
            }
        }
    }

    protected class RightArrowButton extends ArrowButtonBase {
        protected RightArrowButton() {
            super();
        }

        @Override
        public void paint(Graphics g) {
            if (NokiaSplitPaneDivider.this.splitPane != null) {
                if (NokiaSplitPaneDivider.this.orientation == 1) {
                    NokiaSplitPaneDivider.rightArrowIconVertical.paintIcon(this, g, 1, 0);
                    if (!NokiaLookAndFeel.flag) {
                        return;
                    }
                }
                NokiaSplitPaneDivider.rightArrowIcon.paintIcon(this, g, 0, 1);
            }
        }
    }

    // Decodes the obfuscated string table.
    static {
        // Fills the nine-slot key table. Each literal is split into characters, XORed one
        // character per pass with a key chosen by its position modulo 5, interned and stored.
        // nextStep -1 fills slot 0, steps 0 to 6 fill slots 1 to 7, and step 7 fills slot 8 and
        // publishes the table to resourceKeys.
        String[] table = new String[9];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        decode: while (true) {
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            // Any length other than one starts at the bound check, which sends the loop back to
            // the XOR phase until every character has been handled.
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int index = position;
                    while (true) {
                        char current = work[index];
                        int key;
                        // The keys repeat every five positions, so characters 0, 5, 10 and so on
                        // share one key.
                        switch (position % 5) {
                            case 0:
                                key = 104;
                                break;
                            case 1:
                                key = 50;
                                break;
                            case 2:
                                key = 108;
                                break;
                            case 3:
                                key = 61;
                                break;
                            default:
                                key = 96;
                                break;
                        }
                        work[index] = (char) (current ^ key);
                        position++;
                        // For a non-empty buffer this exits after one character; the bound check
                        // then decides whether another pass is needed.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (step) {
                        case 0:
                            target[slot] = value;
                            target = table;
                            slot = 2;
                            encoded = "";
                            nextStep = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = table;
                            slot = 3;
                            encoded = "";
                            nextStep = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = table;
                            slot = 4;
                            encoded = "";
                            nextStep = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = table;
                            slot = 5;
                            encoded = "";
                            nextStep = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            target = table;
                            slot = 6;
                            encoded = "";
                            nextStep = 5;
                            continue decode;
                        case 5:
                            target[slot] = value;
                            target = table;
                            slot = 7;
                            encoded = "";
                            nextStep = 6;
                            continue decode;
                        case 6:
                            target[slot] = value;
                            target = table;
                            slot = 8;
                            encoded = "";
                            nextStep = 7;
                            continue decode;
                        case 7:
                            target[slot] = value;
                            resourceKeys = table;
                            break decode;
                        default:
                            target[slot] = value;
                            target = table;
                            slot = 1;
                            encoded = "";
                            nextStep = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
