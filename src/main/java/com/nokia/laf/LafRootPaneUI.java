package com.nokia.laf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

import com.nokia.laf.rootpane.TitlePane;

/**
 * The UI of a root pane. A root pane that decorates its window (a frame or a
 * dialog whose decoration style is not {@link JRootPane#NONE}) gets a
 * {@link TitlePane} in the frame content layer of its layered pane, above the
 * menu bar and the content pane. The title pane follows the decoration style:
 * it is created when the style is set and created again when it changes.
 */
public class LafRootPaneUI extends BasicRootPaneUI {

    private JRootPane root;
    private TitlePane titlePane;
    private int titlePaneStyle = JRootPane.NONE;
    private LayoutManager savedLayout;

    /**
     * Creates the UI for a root pane.
     *
     * @param c the root pane
     * @return a new UI, one for each root pane
     */
    public static ComponentUI createUI(JComponent c) {
        return new LafRootPaneUI();
    }

    /**
     * Installs the UI, and the title pane when the root pane decorates its window.
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        root = (JRootPane) c;
        updateTitlePane();
    }

    /**
     * Removes the title pane and uninstalls the UI.
     */
    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        removeTitlePane();
        root = null;
    }

    /**
     * Handles a change of the root pane, and puts in, takes out or renews the
     * title pane when the decoration style changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        super.propertyChange(e);
        updateTitlePane();
    }

    private void updateTitlePane() {
        if (root == null) {
            return;
        }
        int style = root.getWindowDecorationStyle();
        if (style == titlePaneStyle) {
            return;
        }
        removeTitlePane();
        if (style != JRootPane.NONE) {
            titlePane = new TitlePane(root, this);
            titlePaneStyle = style;
            root.getLayeredPane().add(titlePane, JLayeredPane.FRAME_CONTENT_LAYER);
            savedLayout = root.getLayout();
            root.setLayout(new TitlePaneLayout());
        }
        root.revalidate();
        root.repaint();
    }

    private void removeTitlePane() {
        if (titlePane == null) {
            return;
        }
        Container parent = titlePane.getParent();
        if (parent != null) {
            parent.remove(titlePane);
        }
        titlePane = null;
        titlePaneStyle = JRootPane.NONE;
        if (root != null) {
            root.setLayout(savedLayout);
        }
        savedLayout = null;
    }

    /**
     * Lays out a decorated root pane: the glass pane and the layered pane fill
     * it inside its insets, and in the layered pane the title pane, the menu
     * bar and the content pane follow each other from the top.
     */
    private class TitlePaneLayout implements LayoutManager {

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            return layoutSize(parent, true);
        }

        public Dimension minimumLayoutSize(Container parent) {
            return layoutSize(parent, false);
        }

        private Dimension layoutSize(Container parent, boolean preferred) {
            JRootPane rootPane = (JRootPane) parent;
            Insets insets = rootPane.getInsets();
            int width = 0;
            int height = 0;
            Container content = rootPane.getContentPane();
            if (content != null) {
                Dimension d = preferred ? content.getPreferredSize() : content.getMinimumSize();
                width = d.width;
                height = d.height;
            }
            JMenuBar menuBar = rootPane.getJMenuBar();
            if (menuBar != null && menuBar.isVisible()) {
                Dimension d = preferred ? menuBar.getPreferredSize() : menuBar.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
            }
            if (titlePane != null) {
                Dimension d = preferred ? titlePane.getPreferredSize() : titlePane.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
            }
            return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        }

        public void layoutContainer(Container parent) {
            JRootPane rootPane = (JRootPane) parent;
            Insets insets = rootPane.getInsets();
            int w = rootPane.getWidth() - insets.left - insets.right;
            int h = rootPane.getHeight() - insets.top - insets.bottom;
            if (rootPane.getLayeredPane() != null) {
                rootPane.getLayeredPane().setBounds(insets.left, insets.top, w, h);
            }
            if (rootPane.getGlassPane() != null) {
                rootPane.getGlassPane().setBounds(insets.left, insets.top, w, h);
            }
            int y = 0;
            if (titlePane != null) {
                int titleHeight = titlePane.getPreferredSize().height;
                titlePane.setBounds(0, y, w, titleHeight);
                y += titleHeight;
            }
            JMenuBar menuBar = rootPane.getJMenuBar();
            if (menuBar != null && menuBar.isVisible()) {
                int menuHeight = menuBar.getPreferredSize().height;
                menuBar.setBounds(0, y, w, menuHeight);
                y += menuHeight;
            }
            Container content = rootPane.getContentPane();
            if (content != null) {
                content.setBounds(0, y, w, Math.max(0, h - y));
            }
        }
    }
}
