/*
 * Shows a sliding banner holding an icon, a title, a message component and an optional close
 * button on a fixed light background. Each setter stores its value and calls updateLayout, which
 * discards and rebuilds all children, so the fields are the only lasting state and changes made
 * directly to old children are lost. The constructors resolve the message and icon and pass them
 * to initialize, and showing or hiding is handed to the sliding panel's open and close.
 */
package com.nokia.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.nokia.widgets.icons.IconStyle;
import com.nokia.widgets.infotip.Infotip;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.SpacedGridLayout2;
import com.nokia.widgets.slidingpanel.SlidingPanel;
import com.nokia.widgets.util.MessageResources;

public class InfoBanner extends SlidingPanel {
    public static final int TYPE_INFO = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ERROR = 2;

    protected String title;
    protected JComponent messageComponent;
    protected Icon icon;
    protected Infotip infotip;

    /**
     * Read only inside updateLayout, so the listener given to setCloseVisible is attached to a
     * newly built button on every rebuild.
     */
    private boolean closeVisible;
    private ActionListener closeListener;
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
                switch (pos % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 30;
                    break;
                default:
                    mask = 27;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
        STRINGS = strings;
    }

    public InfoBanner(String title, String message, int type) {
        super();
        initialize(title, LabelFactory.createMessageLabel(message), iconForType(type));
    }

    public InfoBanner(String title, String message, Icon icon) {
        super();
        initialize(title, LabelFactory.createMessageLabel(message), icon);
    }

    public InfoBanner(String title, JComponent messageComponent, int type) {
        super();
        initialize(title, messageComponent, iconForType(type));
    }

    public InfoBanner(String title, JComponent messageComponent, Icon icon) {
        super();
        initialize(title, messageComponent, icon);
    }

    /**
     * The tip is created once with empty content and then given the text, so repeated calls reuse
     * the same Infotip.
     */
    public void setInfotipText(String text) {
        if (infotip == null) {
            infotip = new Infotip(this, "");
        }
        infotip.setTipContent(text);
    }

    /**
     * The old tip is uninstalled before being replaced; the new one is stored as given, and null
     * just clears the field.
     */
    public void setInfotip(Infotip infotip) {
        if (this.infotip != null) {
            this.infotip.uninstall();
        }
        this.infotip = infotip;
    }

    /**
     * Passing false drops the close button at the next rebuild; the listener is still stored but
     * only attached while the button exists.
     */
    public void setCloseVisible(boolean show, ActionListener listener) {
        closeVisible = show;
        closeListener = listener;
        updateLayout();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        updateLayout();
    }

    /**
     * Only a message component that is a LabelFactory yields text; a custom component from a
     * constructor or setMessageComponent gives null.
     */
    public String getMessageText() {
        if (messageComponent instanceof LabelFactory) {
            return ((LabelFactory)messageComponent).getText();
        }
        return null;
    }

    public JComponent getMessageComponent() {
        return messageComponent;
    }

    /**
     * Replaces any custom message component with a new label, so a component obtained earlier from
     * getMessageComponent is no longer shown.
     */
    public void setMessageText(String messageText) {
        this.messageComponent = LabelFactory.createMessageLabel(messageText);
        updateLayout();
    }

    public void setMessageComponent(JComponent messageComponent) {
        this.messageComponent = messageComponent;
        updateLayout();
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        updateLayout();
    }

    public void showBanner() {
        open();
    }

    public void hideBanner() {
        close();
    }

    public boolean isBannerVisible() {
        return isOpen();
    }

    protected void initialize(String title, JComponent messageComponent, Icon icon) {
        this.title = title;
        this.messageComponent = messageComponent;
        this.icon = icon;
        updateLayout();
    }

    /**
     * Only 0 and 2 are tested; 1 and any other number, including values out of range, fall through
     * to STRINGS[4].
     */
    protected Icon iconForType(int type) {
        if (type == TYPE_INFO) {
            return MessageResources.getIcon(STRINGS[3]);
        } else if (type == TYPE_ERROR) {
            return MessageResources.getIcon(STRINGS[5]);
        } else {
            return MessageResources.getIcon(STRINGS[4]);
        }
    }

    protected void updateLayout() {
        // Runs after every property change, so old children must go first or each call would stack
        // another panel.
        removeAll();
        setLayout(new BorderLayout());

        JPanel panel = new JPanel(new SpacedGridLayout2(2, 6, 6, 6, 6));
        panel.setBackground(new Color(255, 245, 201));

        panel.add(new LabelFactory(icon));
        panel.add(LabelFactory.createTitleLabel(title));

        // The empty label is a placeholder that makes the message the fourth cell, after icon and
        // title.
        panel.add(new LabelFactory());
        panel.add(messageComponent);

        add(panel, STRINGS[2]);

        if (closeVisible) {
            IconStyle style = new IconStyle();
            JButton closeButton = new JButton(style);

            closeButton.putClientProperty(STRINGS[1], Boolean.TRUE);
            // The button is made non-default, unfocusable, margin-free and unfilled so only its
            // icon shows and it never takes keyboard focus.
            closeButton.setDefaultCapable(false);
            closeButton.setFocusable(false);
            closeButton.setMargin(new Insets(0, 0, 0, 0));
            closeButton.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 1));
            closeButton.setAlignmentY(JComponent.TOP_ALIGNMENT);
            closeButton.setFocusPainted(false);
            closeButton.setContentAreaFilled(false);
            // The banner's own close action is registered first and the caller's listener, when
            // present, second; both receive each click.
            closeButton.addActionListener(new InfoBannerCloseAction(this));
            if (closeListener != null) {
                closeButton.addActionListener(closeListener);
            }
            JPanel panel2 = new JPanel();
            panel2.add(closeButton);
            panel2.setBackground(new Color(255, 245, 201));
            add(panel2, STRINGS[0]);
        }

        // Children changed after the banner may already be on screen, and layout and painting are
        // not refreshed without these calls.
        revalidate();
        repaint();
    }
}
