/*
 * Builds a white header with a title label, an icon and a close button in one grid-bag row and
 * paints a gradient strip and a filled shape behind them. The constructor creates the three
 * children and adds them left to right with one constraints object that is changed between adds.
 * paintComponent sizes its shape from titleLabel's laid-out width. The panel attaches no listener
 * to the close button, so callers reach it through getCloseButton.
 */
package com.nokia.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.geom.GeneralPath;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;

import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.icons.IconStyle;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.FrameLayoutConstraints;
import com.nokia.widgets.util.MessageResources;

public class TitledHeaderPanel extends ComponentBase {
    private JLabel titleLabel;
    private JLabel iconLabel;
    private JButton closeButton;
    private static final String[] STRINGS;

    static {
        // strings are kept encoded and decoded once when the class loads
        String[] encoded = { "", "", "" };
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 5) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 20;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
        STRINGS = strings;
    }

    public TitledHeaderPanel(String title) {
        super();
        setLayout(new GridBagLayout());
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 6));

        // title
        titleLabel = LabelFactory.createHeaderLabel(title);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(22, 0, 4, 12));

        // icon
        iconLabel = new JLabel(MessageResources.getIcon(STRINGS[1]));
        iconLabel.setBorder(BorderFactory.createEmptyBorder(6, 64, 2, 12));

        // close button
        IconStyle style = new IconStyle();
        style.setType(2);
        closeButton = new JButton(style);
        closeButton.setFocusable(false);
        closeButton.putClientProperty(STRINGS[0], true);
        closeButton.setPreferredSize(new Dimension(22, 22));

        FrameLayoutConstraints constraints = new FrameLayoutConstraints();
        // Title and icon get horizontal weight 1.0 and the close button 0.0, so spare width goes
        // to the first two columns.
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.setAnchor(FrameLayoutConstraints.EAST);
        constraints.startRow();

        // Weight 1.0 from here on lets the row take the extra height.
        constraints.weighty = 1.0;
        constraints.setAnchor(FrameLayoutConstraints.WEST);
        add(titleLabel, constraints);
        constraints.nextColumn();

        constraints.setAnchor(FrameLayoutConstraints.EAST);
        add(iconLabel, constraints);
        constraints.nextColumn();

        // Anchored to the top of its cell; with weightx 0 it takes no share of spare width.
        constraints.anchor = FrameLayoutConstraints.NORTH;
        constraints.weightx = 0.0;
        add(closeButton, constraints);
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The superclass paints first, so the gradient from light gray to white over the top 24
        // pixels and the shape are drawn over it.
        super.paintComponent(g);

        // paint gradient
        GradientPainting.paintHorizontalBar(this, g, new Color[] {
            new Color( 230, 230, 230),
            new Color( 255, 255, 255),
        }, 0, 0, getWidth(), 24);

        // Settings are saved here and restored after the fill so changes made for the path do not
        // carry into later painting of the children.
        Object reset = LafSettings.save(g);

        // The width is the larger of the title width and half the panel minus 10, e.g. a 400-pixel
        // panel with a 150-pixel title gives max(150, 190) = 190; the height is the panel height
        // minus the same 24 used for the gradient.
        GeneralPath path = LafSettings.createPath(g, this,
                Math.max(titleLabel.getWidth(), getWidth() / 2 - 10), getHeight() - 24);

        // fill the path
        g.setColor(UIManager.getColor(STRINGS[2]));
        ((Graphics2D)g).fill(path);

        LafSettings.restore(g, reset);
    }
}
