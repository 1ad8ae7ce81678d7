/*
 * Places up to three arrays of buttons in one row panel and lets callers fetch them back by
 * position or by matching a button property. The constructor adds leading, filter and trailing
 * buttons in that order, each group with its own constraint from STRINGS, so the child order that
 * getButton and findButton scan follows that sequence. Both lookups read getComponents() on every
 * call, so buttons added or removed later are found too.
 */
package com.nokia.widgets;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import com.nokia.widgets.layout.GroupedRowLayout;
import com.nokia.widgets.util.ComponentUtil;

public class ButtonPanel extends ComponentBase {
    /**
     * Filled once by the static block; entries 3 to 5 serve as layout constraints and 0 to 2 as
     * getter names for the reflective lookups.
     */
    private static final String[] STRINGS;

    static {
        // strings are kept encoded and decoded once when the class loads
        String[] encoded = { "", "", "", "", "", "" };
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                // Each character is XORed with one of five masks picked by its position modulo 5,
                // so positions 0, 5 and 10 share a mask.
                switch (pos % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 6;
                    break;
                default:
                    mask = 41;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
        STRINGS = strings;
    }

    public ButtonPanel() {
        this(null, null, null);
    }

    public ButtonPanel(AbstractButton[] leadingButtons, AbstractButton[] filterButtons, AbstractButton[] trailingButtons) {
        GroupedRowLayout layout = new GroupedRowLayout();
        setLayout(layout);
        // The vertical margin is only changed when the utility asks for it; otherwise the layout
        // keeps its own setting.
        if (ComponentUtil.needsExtraMargin((Component) this)) {
            layout.setVerticalMargin(11);
        }
        addButtons(leadingButtons, STRINGS[5]);
        addButtons(filterButtons, STRINGS[4]);
        addButtons(trailingButtons, STRINGS[3]);
        setPanelType(modes.BUTTON_BAR);
        setVisibleUpperEdge(true);
        setVisibleLeadingEdge(false);
        setVisibleTrailingEdge(false);
        setVisibleLowerEdge(false);
    }

    private void addButtons(AbstractButton[] buttons, String constraint) {
        // A null or empty array adds nothing, so any of the three groups may be left out.
        if (buttons != null && buttons.length >= 1) {
            for (int i = 0; i < buttons.length; i++) {
                add(buttons[i], constraint);
            }
        }
    }

    /**
     * Position is zero-based and counts only AbstractButton children; with children label, A, B a
     * position of 1 returns B, and a negative or too large position returns null.
     */
    public AbstractButton getButton(int position) {
        int counter = 0;
        for (int i = 0; i < getComponents().length; i++) {
            Component component = getComponent(i);
            if (component instanceof AbstractButton) {
                if (counter == position) {
                    return (AbstractButton)component;
                }
                counter++;
            }
        }
        return null;
    }

    public AbstractButton findButtonByText(String text) {
        return findButton(STRINGS[0], text);
    }

    public AbstractButton findButtonByTooltip(String text) {
        return findButton(STRINGS[1], text);
    }

    public AbstractButton findButtonByIcon(Icon icon) {
        return findButton(STRINGS[2], icon);
    }

    /**
     * methodName must name a public no-argument method; it is looked up and invoked on each
     * button, and the first button whose result equals the given object wins.
     */
    private AbstractButton findButton(String methodName, Object object) {
        for (int i = 0; i < getComponents().length; i++) {
            try {
                if (getComponents()[i] instanceof AbstractButton) {
                    AbstractButton button = (AbstractButton)getComponents()[i];
                    Object obj = button.getClass().getMethod(methodName).invoke(button);
                    if (object.equals(obj)) {
                        return button;
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
