/*
 * Supplies a Swing look-and-feel delegate for option panes that builds its own message and button
 * areas on top of BasicOptionPaneUI. installDefaults reads two background colours from UIManager,
 * and createMessageArea and createButtonArea apply them, so install must run before the areas are
 * built. Buttons come either from the pane's own options or from default OptionButtonInfo entries
 * chosen by option type. The button at the initial-value index becomes the root pane's default
 * button once it joins a window. Every UIManager key and layout constraint is read by position
 * from the static strings table, which is filled once when the class loads.
 */
package com.nokia.laf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import com.nokia.widgets.layout.GroupedRowLayout;

/**
 * Option-pane delegate whose two colour fields live only between installDefaults and
 * uninstallDefaults.
 */
public class LafOptionPaneUI extends BasicOptionPaneUI
{
    /**
     * Background for the button panel; while null, the panel takes its parent's background, as AWT
     * does for a null background.
     */
    private Color buttonAreaBackground;
    /**
     * Background for the message panel; null means the parent's background is used, as with
     * buttonAreaBackground.
     */
    private Color messageAreaBackground;
    protected static final Dimension zeroSize = new Dimension(0, 0);
    /**
     * Holds 38 entries, filled in the static block at slots 0 through 37, in order. Later code
     * uses them as UIManager keys, client-property keys and layout constraints, always by index.
     */
    private static final String[] strings;
    
    static { 
        // Each chunk's characters are XORed with a mask that cycles through five values by
        // character position. The result is interned, and the key switch stores it at the current
        // index. The array is published to strings only after the last slot is written.
        String[] decoded = new String[38];
        String[] target = decoded;
        int index = 0;
        String chunk = ""; 
        // Starting at -1 sends the first chunk to the default case, so it lands in slot 0. Each
        // case k then stores into slot k+1 and prepares slot k+2.
        int nextKey = -1;
        decode:
        while (true) {
            int key = nextKey;
            char[] chars = chunk.toCharArray();
            int len = chars.length;
            char[] buffer = chars; 
            // pos counts characters already XORed. It is both the index of the next character and
            // the input to the mask cycle.
            int pos = 0; 
            int end = len;
            boolean hasNext = len != 1;
            while (true) {
                if (!hasNext) {
                    int idx = pos;
                    char[] buf = buffer;
                    while (true) {
                        char ch = buf[idx];
                        int mask;
                        // The mask depends only on pos % 5, so the cycle restarts every five
                        // characters. For example, position 7 gives 7 % 5 = 2, so mask 0x1f is
                        // used.
                        switch (pos  % 5) {
                            case 0: mask = 0x5b;  break;   // 91
                            case 1: mask = 0x76;  break;   // 118
                            case 2: mask = 0x1f;  break;   // 31
                            case 3: mask = 0x73;  break;   // 115
                            default: mask = 0x1a; break;   // 26
                        }
                        buf[idx] = (char)(ch ^ mask);
                        // Each pass through this loop handles one character and then leaves, so
                        // the bound check below runs again before the next character.
                        pos++;
                        if (end != 0) {
                            hasNext = true;
                            break;
                        }
                        buf = buffer;
                        idx = end; 
                    }
                    continue;
                }
    
                // Once every character of the chunk has been XORed, the decoded text is stored and
                // the switch moves on to the next slot and key.
                if (end <= pos) {
                    String decodedChunk = new String(buffer).intern();
                    int last = end;
                    // Trace: key -1 fills slot 0 and sets key 0; key 0 fills slot 1 and sets key
                    // 1; and so on, until key 36 fills slot 37 and ends the loop.
                    switch (key) {
                        case 0 : target[index] = decodedChunk; target = decoded; index = 2; chunk = ""; nextKey = 1; continue decode;
                        case 1 : target[index] = decodedChunk; target = decoded; index = 3; chunk = ""; nextKey = 2; continue decode;
                        case 2 : target[index] = decodedChunk; target = decoded; index = 4; chunk = ""; nextKey = 3; continue decode;
                        case 3 : target[index] = decodedChunk; target = decoded; index = 5; chunk = ""; nextKey = 4; continue decode;
                        case 4 : target[index] = decodedChunk; target = decoded; index = 6; chunk = ""; nextKey = 5; continue decode;
                        case 5 : target[index] = decodedChunk; target = decoded; index = 7; chunk = ""; nextKey = 6; continue decode;
                        case 6 : target[index] = decodedChunk; target = decoded; index = 8; chunk = ""; nextKey = 7; continue decode;
                        case 7 : target[index] = decodedChunk; target = decoded; index = 9; chunk = ""; nextKey = 8; continue decode;
                        case 8 : target[index] = decodedChunk; target = decoded; index = 10; chunk = ""; nextKey = 9; continue decode;
                        case 9 : target[index] = decodedChunk; target = decoded; index = 11; chunk = ""; nextKey = 10; continue decode;
                        case 10 : target[index] = decodedChunk; target = decoded; index = 12; chunk = ""; nextKey = 11; continue decode;
                        case 11 : target[index] = decodedChunk; target = decoded; index = 13; chunk = ""; nextKey = 12; continue decode;
                        case 12 : target[index] = decodedChunk; target = decoded; index = 14; chunk = ""; nextKey = 13; continue decode;
                        case 13 : target[index] = decodedChunk; target = decoded; index = 15; chunk = ""; nextKey = 14; continue decode;
                        case 14 : target[index] = decodedChunk; target = decoded; index = 16; chunk = ""; nextKey = 15; continue decode;
                        case 15 : target[index] = decodedChunk; target = decoded; index = 17; chunk = ""; nextKey = 16; continue decode;
                        case 16 : target[index] = decodedChunk; target = decoded; index = 18; chunk = ""; nextKey = 17; continue decode;
                        case 17 : target[index] = decodedChunk; target = decoded; index = 19; chunk = ""; nextKey = 18; continue decode;
                        case 18 : target[index] = decodedChunk; target = decoded; index = 20; chunk = ""; nextKey = 19; continue decode;
                        case 19 : target[index] = decodedChunk; target = decoded; index = 21; chunk = ""; nextKey = 20; continue decode;
                        case 20 : target[index] = decodedChunk; target = decoded; index = 22; chunk = ""; nextKey = 21; continue decode;
                        case 21 : target[index] = decodedChunk; target = decoded; index = 23; chunk = ""; nextKey = 22; continue decode;
                        case 22 : target[index] = decodedChunk; target = decoded; index = 24; chunk = ""; nextKey = 23; continue decode;
                        case 23 : target[index] = decodedChunk; target = decoded; index = 25; chunk = ""; nextKey = 24; continue decode;
                        case 24 : target[index] = decodedChunk; target = decoded; index = 26; chunk = ""; nextKey = 25; continue decode;
                        case 25 : target[index] = decodedChunk; target = decoded; index = 27; chunk = ""; nextKey = 26; continue decode;
                        case 26 : target[index] = decodedChunk; target = decoded; index = 28; chunk = ""; nextKey = 27; continue decode;
                        case 27 : target[index] = decodedChunk; target = decoded; index = 29; chunk = ""; nextKey = 28; continue decode;
                        case 28 : target[index] = decodedChunk; target = decoded; index = 30; chunk = ""; nextKey = 29; continue decode;
                        case 29 : target[index] = decodedChunk; target = decoded; index = 31; chunk = ""; nextKey = 30; continue decode;
                        case 30 : target[index] = decodedChunk; target = decoded; index = 32; chunk = ""; nextKey = 31; continue decode;
                        case 31 : target[index] = decodedChunk; target = decoded; index = 33; chunk = ""; nextKey = 32; continue decode;
                        case 32 : target[index] = decodedChunk; target = decoded; index = 34; chunk = ""; nextKey = 33; continue decode;
                        case 33 : target[index] = decodedChunk; target = decoded; index = 35; chunk = ""; nextKey = 34; continue decode;
                        case 34 : target[index] = decodedChunk; target = decoded; index = 36; chunk = ""; nextKey = 35; continue decode;
                        case 35 : target[index] = decodedChunk; target = decoded; index = 37; chunk = ""; nextKey = 36; continue decode;
                        // Last slot: assigning the final field here, and nowhere else, makes
                        // strings visible only when all 38 entries are filled.
                        case 36 : target[index] = decodedChunk; strings = decoded; break decode;
                        default : target[index] = decodedChunk; target = decoded; index = 1; chunk = ""; nextKey = 0; continue decode;
                    }
                }
                // Not finished yet, so the next pass takes the XOR branch for the character at
                // pos.
                hasNext = false;
            }
        }
    }

    /**
     * Swing's UI factory entry point. Each option pane gets its own instance, because the instance
     * holds per-pane colours.
     */
    public static ComponentUI createUI(JComponent component)
    { return new LafOptionPaneUI(); }

    public void installDefaults()
    {
        // The superclass sets up its defaults first; then the two area backgrounds are looked up
        // under table keys 5 and 6.
        super.installDefaults();
        messageAreaBackground = UIManager.getColor(strings[5]);
        buttonAreaBackground = UIManager.getColor(strings[6]);
    }

    public void uninstallDefaults()
    {
        // Clearing the colours lets a later install pick up new UIManager values rather than stale
        // ones.
        super.uninstallDefaults();
        messageAreaBackground = null;
        buttonAreaBackground = null;
    }

    /**
     * Builds the message area: the icon on one side and the message components inside nested
     * BorderLayout panels. It uses messageAreaBackground, so installDefaults must have run.
     */
    protected Container createMessageArea()
    {
        JPanel top = new JPanel();
        top.setBorder(UIManager.getBorder(strings[12]));
        top.setLayout(new BorderLayout());

        JPanel body = new JPanel();
        // body sits inside realBody so the GridBag content keeps its place within realBody's
        // BorderLayout rather than stretching the whole top panel.
        JPanel realBody = new JPanel();
        realBody.setLayout(new BorderLayout());
        realBody.add(body, strings[10]);

        body.setLayout(new GridBagLayout());
        GridBagConstraints cons=new GridBagConstraints();
        cons.gridy = 0;
        cons.gridx = 0;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.anchor = GridBagConstraints.LINE_START;
        // A 4-pixel left inset keeps each message line clear of the icon column.
        cons.insets = new Insets(0, 4, 0, 0);
        int maxll = getMaxCharactersPerLineCount();

        Object message = getMessage();
        if (message != null && (message instanceof Object[])) 
        {
            Object[] messages = (Object[])message;
            // An array whose first element is a String drops that first element before layout. For
            // example, {"Heading", c1, c2} becomes {c1, c2}. A single-element array is left as it
            // is.
            if (messages.length > 1 && messages[0] instanceof String)
            {
                Object[] newmess = new Object[messages.length - 1];
                System.arraycopy(messages, 1, newmess, 0, newmess.length);
                message = newmess;
            }
        }
        // Calls the superclass renderer, passing the line-length limit.
        addMessageComponents(body, cons, message, maxll, false);
        
        top.add(realBody, strings[11]);
        addIcon(top);

        top.setBackground(messageAreaBackground);
        // This empty border replaces the UIManager border set earlier, leaving a final padding of
        // 18 top, 14 left, 24 bottom and 20 right.
        top.setBorder(BorderFactory.createEmptyBorder(18, 14, 24, 20));

        return top;
    }
   
    /**
     * Builds the button row. A null or empty button list yields an empty panel with zero preferred
     * size, so no space is reserved.
     */
    protected Container createButtonArea()
    {
        Object[] buttons = getButtons();
        JPanel buttonArea = new JPanel();
        buttonArea.setBorder(UIManager.getBorder(strings[4]));

        if ((buttons == null) || (buttons.length == 0)) {
            // Set 0 size to the button area
            buttonArea.setPreferredSize(new Dimension(0, 0));
            return buttonArea;
        }

        // The GroupedRowLayout settings are passed as constants; the layout itself decides how the
        // grouped rows are arranged.
        GroupedRowLayout layout = new GroupedRowLayout(new Dimension(24, 24), null, true);
        layout.setAlignment(0);
        buttonArea.setLayout(layout);

        // Buttons are added after the layout is set, so each button's constraint from
        // addButtonComponent reaches GroupedRowLayout.
        addButtonComponents(buttonArea, buttons, getInitialValueIndex());
        buttonArea.setBackground(buttonAreaBackground);
        return buttonArea;
    }

    /**
     * Turns each option into a component. A JComponent is used as it is and gets no listener.
     * Anything else is wrapped in a JButton that gets a name, a multi-click threshold and the
     * index-specific listener from the superclass.
     */
    protected void addButtonComponents(Container container, Object[] buttons, int initialIndex)
    {
        for (int counter = 0, maxCounter = buttons.length; counter < maxCounter; counter++) {
            Object button = buttons[counter];
            JComponent aButton;
            if (button instanceof JComponent) {
                aButton = (JComponent)button;
                // Marks the pane as holding caller-supplied components, for the superclass logic
                // that reads this flag.
                this.hasCustomComponents = true;
            }
            else {
                if (button instanceof OptionButtonInfo) {
                    aButton = ((OptionButtonInfo)button).createButton();
                }
                else if (button instanceof Icon) {
                    aButton = new JButton((Icon)button);
                }
                else if (button instanceof Action) {
                    Action action = (Action)button;
                    aButton = new JButton(action);
                    // Copies one of the Action's values onto the button as a client property, so
                    // later code can read it from the button alone.
                    aButton.putClientProperty(strings[7], action.getValue(strings[8]));
                }
                else {
                    aButton = new JButton(button.toString());
                }

                // Every non-JComponent branch above creates a JButton, so these casts hold. The
                // button's name is set to its text.
                aButton.setName(((JButton)aButton).getText());
                ((JButton)aButton).setMultiClickThreshhold(UIManager.getInt(strings[9]));
                // The counter is passed in so the listener reports this option's index. A null
                // listener is skipped.
                ActionListener buttonListener = createButtonActionListener(counter);

                if (buttonListener != null) {
                    ((JButton)aButton).addActionListener(buttonListener);
                }
            }
            addButtonComponent(container, aButton);
            // Only the button at the initial-value index gets focus and default-button treatment;
            // an index outside the range matches no button.
            if (counter == initialIndex) {
                initialFocusComponent = aButton;
                if (initialFocusComponent instanceof JButton) {
                    ((JButton)initialFocusComponent).addAncestorListener(new AncestorListener() {
                        public void ancestorAdded(AncestorEvent event)
                        {
                            // This runs when the button joins a hierarchy. If there is no root
                            // pane yet, nothing happens and the default button is not set on that
                            // event.
                            JButton button = (JButton)(event.getComponent());
                            JRootPane rootPane = SwingUtilities.getRootPane(button);
                            if (rootPane != null)
                                rootPane.setDefaultButton(button);
                        }
    
                        public void ancestorRemoved(AncestorEvent event) {}
                        public void ancestorMoved(AncestorEvent event) {}
                    });
                }
            }
        }
    }

    /**
     * Chooses the layout constraint. If either of two Boolean client properties is TRUE, the
     * button gets constraint 3. If both are missing or not TRUE, it gets constraint 1.
     */
    protected void addButtonComponent(Container container, JComponent button)
    {
        if (Boolean.TRUE.equals(button.getClientProperty(strings[2]))
                || Boolean.TRUE.equals(button.getClientProperty(strings[0]))) {
            container.add(button, strings[3]);
        }
        else {
            container.add(button, strings[1]);
        }
    }

    /**
     * Adds the pane's icon, if any, as a top-aligned label with a 4-pixel top and 14-pixel right
     * gap. With no icon, the message fills the panel.
     */
    protected void addIcon(Container top)
    {
        Icon sideIcon = getIcon();
        if (sideIcon != null) {
            JLabel iconLabel = new JLabel(sideIcon);
            iconLabel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 14));
            iconLabel.setVerticalAlignment(SwingConstants.TOP);
            top.add(iconLabel, strings[13]);
        }
    }
    
    /**
     * Returns the pane's own options unchanged when it has them. Otherwise it builds localized
     * default buttons for the option type. Returns null when no pane is installed, which
     * createButtonArea treats as no buttons.
     */
    protected Object[] getButtons()
    {
        if (optionPane != null) {
            Object[] suppliedOptions = optionPane.getOptions();
            if (suppliedOptions == null) {
                // Text, icons and mnemonics are resolved for the pane's locale, so each pane can
                // show its own language.
                int type = optionPane.getOptionType();
                Locale l = optionPane.getLocale();

                OptionButtonInfo[] buttonsInfo = null;
                if (type == JOptionPane.YES_NO_CANCEL_OPTION) {
                    buttonsInfo = new OptionButtonInfo[3];
                    buttonsInfo[0] = new OptionButtonInfo(UIManager.getString(strings[24], l),
                                                      getIntFromUI(strings[17], l),
                                                      UIManager.getIcon(strings[31]));
                    buttonsInfo[1] = new OptionButtonInfo(UIManager.getString(strings[27], l),
                                                      getIntFromUI(strings[29], l),
                                                      UIManager.getIcon(strings[32]));
                    buttonsInfo[2] = new OptionButtonInfo(UIManager.getString(strings[25], l),
                                                          getIntFromUI(strings[35], l),
                                                          UIManager.getIcon(strings[34]));
                } 
                else if (type == JOptionPane.OK_CANCEL_OPTION) {
                    buttonsInfo = new OptionButtonInfo[2];
                    buttonsInfo[0] = new OptionButtonInfo(UIManager.getString(strings[28], l),
                                                      getIntFromUI(strings[16], l),
                                                      UIManager.getIcon(strings[15]));
                    buttonsInfo[1] = new OptionButtonInfo(UIManager.getString(strings[33], l),
                                                          getIntFromUI(strings[18], l),
                                                          UIManager.getIcon(strings[36]));
                } 
                else if (type == JOptionPane.YES_NO_OPTION) {
                    buttonsInfo = new OptionButtonInfo[2];
                    buttonsInfo[0] = new OptionButtonInfo(UIManager.getString(strings[21], l),
                            getIntFromUI(strings[37], l),
                            UIManager.getIcon(strings[19]));
                    buttonsInfo[1] = new OptionButtonInfo(UIManager.getString(strings[20], l),
                            getIntFromUI(strings[30], l),
                            UIManager.getIcon(strings[23]));
                }
                else {
                    // Any other type, including DEFAULT_OPTION, gets a single button.
                    buttonsInfo = new OptionButtonInfo[1];
                    buttonsInfo[0] = new OptionButtonInfo(UIManager.getString(strings[14], l),
                            getIntFromUI(strings[26], l),
                            UIManager.getIcon(strings[22]));
                }

                return buttonsInfo;
            }

            return suppliedOptions;

        }

        return null;
    }

    /**
     * Reads a locale-specific mnemonic stored as text. For example, "65" gives 65, while a missing
     * or non-numeric value gives 0.
     */
    private int getIntFromUI(String property, Locale l)
    {
        String mnemonic = (String)UIManager.get(property, l);

        if (mnemonic == null) {
            return 0;
        }

        try {
            // 0 is the shared "no mnemonic" value that OptionButtonInfo.createButton skips.
            return Integer.parseInt(mnemonic);
        }
        catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Describes one default button: text, mnemonic and optional icon. createButton turns it into a
     * JButton only when the button area is built.
     */
    private static class OptionButtonInfo
    {
        private Icon icon;
        private String text;
        private int mnemonic;

        OptionButtonInfo(String text, int mnemonic, Icon icon)
        {
            this.text = text;
            this.mnemonic = mnemonic;
            this.icon = icon;
        }

        /**
         * A null icon leaves a text-only button, and a mnemonic of 0 leaves the button with no
         * mnemonic.
         */
        JButton createButton()
        {
            JButton button = new JButton(text);
            if (icon != null) {
                button.setIcon(icon);
            }
            if (mnemonic != 0) {
                button.setMnemonic(mnemonic);
            }
            return button;
        }
    }

}
