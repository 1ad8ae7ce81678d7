/*
 * Renders tree cells like the default Swing renderer, but takes the background from UIManager
 * according to selection and focus, and flags the row whose index equals the x coordinate of a
 * Point stored as a tree client property. getTreeCellRendererComponent works out that flag and
 * remembers the tree. paintComponent then lays out the label and, through updateTooltip, sets the
 * label's own text as tooltip when its text rectangle is not wholly inside the tree's visible
 * area. A Boolean.FALSE client property on the tree or on the renderer switches the tooltip off.
 */
package com.nokia.widgets.tree;

import com.nokia.laf.util.LafSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * HighlightTreeCellRenderer works the same as
 * {@link javax.swing.tree.DefaultTreeCellRenderer DefaultTreeCellRenderer}, however it marks the row
 * which is hit by the point stored as a client property of the tree. If the text of that row does not
 * fit in the visible area of the tree, a tooltip of the label is displayed.
 * 
 * The tooltip can be disabled either via a cell renderer client property or via a tree client
 * property if different renderers are used.
 * 
 * @see javax.swing.tree.DefaultTreeCellRenderer DefaultTreeCellRenderer
 */
public class HighlightTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Recomputed on every getTreeCellRendererComponent call; true only when the row matches the
     * stored point, the tree is enabled and the shared counter read at the start of that call was
     * zero.
     */
    protected boolean isHit = false;

    /**
     * Copy of isHit that paintComponent reads to decide whether to lay out the label and update
     * its tooltip.
     */
    private boolean drawHit = false;

    /**
     * Static, so it is shared by every instance and overwritten on each paint; it holds nothing
     * between paints.
     */
    private static Rectangle iconRect;

    private static Rectangle viewRect;

    /**
     * Per instance; layoutCompoundLabel fills it in paintComponent and updateTooltip reads it
     * right after.
     */
    private Rectangle textRect = new Rectangle();

    /**
     * The tree from the most recent render call; null before the first one, which isTooltipAllowed
     * allows for.
     */
    private JTree tree;

    /**
     * Indexes 0, 2 and 3 are UIManager colour keys, 1 is the tree property holding the hit Point,
     * and 4 and 5 are the renderer and tree properties that disable the tooltip.
     */
    private static final String[] lookupKeys;

    static {
        // lookupKeys_ is published once all slots are filled; lookupKeys__ is the array each slot
        // is written through.
        String[] lookupKeys_ = new String[6];
        String[] lookupKeys__ = lookupKeys_;
        int lookupKeysIndex = 0;
        char[] lookupKeysChars = "".toCharArray();
        int lookupKeysLast = lookupKeysChars.length;
        int lookupKeysIt = 0;
        // When this starts true, the first pass skips the transform and the end of the loop clears
        // the flag, so either way each character is transformed exactly once.
        boolean lookupKeysRequiresBody = (lookupKeysLast > 1);
        int lookupKeysState = -1;
        // Decodes the lookup keys one character at a time
        while (true) {
            // One character per pass, XORed with one of five values picked by its position modulo
            // 5.
            if (!lookupKeysRequiresBody && lookupKeysIt < lookupKeysLast) {
                lookupKeysChars[lookupKeysIt] ^= (lookupKeysIt % 5) == 0 ? 104 :
                    (lookupKeysIt % 5) == 1 ? 77 :
                        (lookupKeysIt % 5) == 2 ? 8 :
                            (lookupKeysIt % 5) == 3 ? 38 : 28;
                lookupKeysIt++;
            }
            lookupKeysRequiresBody = true;
            // Once the buffer is fully processed, the interned result goes into the slot chosen by
            // the state.
            if (lookupKeysLast <= lookupKeysIt) {
                String result = new String(lookupKeysChars).intern();
                // The state starts at -1, so default fills slot 0 first; cases 0 to 3 fill slots 1
                // to 4 and load the next buffer, and case 4 fills slot 5.
                switch (lookupKeysState) {
                 case 0 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 1;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 2;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 1 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 2;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 3;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 2 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 3;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 4;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 3 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 4;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 5;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 4 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    // Assigned only after all six slots are set, so the final field is written
                    // exactly once.
                    lookupKeys = lookupKeys_;
                    break;
                 }
                 default : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 0;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 1;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                }
                // Leaves the while loop; case 4's break only leaves the switch.
                break;
            }
            // Cleared so the next pass transforms the next character.
            lookupKeysRequiresBody = false;
        }
        iconRect = new Rectangle();
        viewRect = new Rectangle();
    }

    public HighlightTreeCellRenderer() {
        super();
        // Opaque, so the background chosen per cell fills the whole label.
        setOpaque(true);
    }

    @Override
    public Component getTreeCellRendererComponent(
            JTree tree_,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

        // Read before rendering. A nonzero value forces isHit off below, and when
        // LafSettings.enabled is set, this value plus one is written back at the end.
        int stateCounter = RendererState.counter;

        super.getTreeCellRendererComponent(tree_, value, sel, expanded, leaf, row, hasFocus);

        // Kept for updateTooltip and isTooltipAllowed, which run later from paint and have no tree
        // argument.
        tree = tree_;

        Color bg = null;

        // For example, a selected cell without focus gets key 2, and any unselected cell gets key
        // 3 whatever its focus.
        if (sel) {
            if (hasFocus) {
                bg = UIManager.getColor(lookupKeys[0]);
            } else {
                bg = UIManager.getColor(lookupKeys[2]);
            }
        } else {
            bg = UIManager.getColor(lookupKeys[3]);
        }

        setBackground(bg);

        // Any non-Point value stored under this key throws ClassCastException here.
        Point hit = (Point) tree_.getClientProperty(lookupKeys[1]);

        if (hit != null) {
            // Only x is compared with the row; y is ignored. A point (4, 9) marks row 4 on an
            // enabled tree.
            isHit = row == (int) hit.getX() && tree_.isEnabled();

            if (stateCounter != 0) {
                isHit = false;
            }
        } else {
            isHit = false;
        }

        drawHit = (isHit);

        if (LafSettings.enabled) {
            stateCounter++;
            RendererState.counter = stateCounter;
        }

        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {

        // The default painting comes first; the hit branch below only computes rectangles and
        // draws nothing.
        super.paintComponent(g);

        if (drawHit) {

            Insets insets = getInsets();

            // The area inside the border: a 100x20 label with insets of 2 on every side gives (2,
            // 2, 96, 16).
            viewRect.x = insets.left;
            viewRect.y = insets.top;
            viewRect.width = getWidth() - (insets.left + insets.right);
            viewRect.height = getHeight() - (insets.top + insets.bottom);

            // Cleared so that no values from the previous paint leak into the layout.
            LafSettings.resetRect(iconRect);
            LafSettings.resetRect(textRect);

            FontMetrics fm = getFontMetrics(getFont());

            // Places the icon and text within viewRect using the label's alignments and gap;
            // textRect is the part updateTooltip tests.
            LafSettings.layoutCompoundLabel(this, fm, getText(), getIcon(), getVerticalAlignment(),
                    getHorizontalAlignment(), getVerticalTextPosition(), getHorizontalTextPosition(), viewRect,
                    iconRect, textRect, getIconTextGap(), fm.getHeight(), false);

            updateTooltip();
        }
    }

    private void updateTooltip() {
        if (!isTooltipAllowed()) {
            return;
        }

        // The text rectangle is moved into tree coordinates. If any part lies outside the visible
        // rectangle, the full text becomes the tooltip.
        if (!tree.getVisibleRect().contains(SwingUtilities.convertRectangle(this, textRect, tree))) {
            this.setToolTipText(getText());
            // The tooltip stays only while the shared counter is zero; otherwise control falls
            // through and clears it.
            if (RendererState.counter == 0) {
                return;
            }
        }

        // Reached when the text fits, or when the counter is nonzero, so no tooltip is shown.
        this.setToolTipText(null);
    }

    /**
     * Check wether the tooltip is allowed to show
     * 
     * @return the tooltip may be shown, otherwise it won't
     */
    private boolean isTooltipAllowed() {
        // Only Boolean.FALSE disables the tooltip; null or any other value allows it. The tree is
        // checked only once a render call has set it.
        if (tree != null) {
            if (Boolean.FALSE.equals(tree.getClientProperty(lookupKeys[5]))) {
                return false;
            }
        }
        if (Boolean.FALSE.equals(getClientProperty(lookupKeys[4]))) {
            return false;
        }

        return true;

    }

    /**
     * A subclass of <code>HighlightTreeCellRenderer</code> that implements
     * <code>UIResource</code>.
     */
    public static class HighlightTreeCellRendererUIResource extends HighlightTreeCellRenderer implements UIResource {
    }
}
