/*
 * Supplies one shared panel UI delegate that picks a panel's background color from a mode client
 * flag, tracks property changes on each panel, and paints opaque panels with gradient or solid
 * fills before their content. installUI loads three colors from UIManager through installDefaults,
 * registers the delegate as a property listener, then runs the color selection; propertyChange
 * repeats that selection or adjusts opacity and border when matching properties change. The static
 * initializer fills the strings table used as keys throughout, then creates the shared instance.
 * The global NokiaLookAndFeel.flag changes several branches, letting later mode checks and extra
 * solid fills run.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPanelUI;
import javax.swing.tree.TreeCellRenderer;

import com.nokia.laf.Borders.BackgroundBorder;
import com.nokia.laf.borders.PlainBorder;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.modes;
import com.nokia.widgets.util.ClientFlags;

public class NokiaPanelUI
    extends BasicPanelUI
    implements PropertyChangeListener
{
    /**
     * Default UI constructor as required by plaf
    */
    protected NokiaPanelUI()
    {
    }

    /**
     * Required UI delegate method.
     * @param component
     * @return The shared UI
    */
    public static ComponentUI createUI(JComponent component)
    {
        // Every panel receives this same instance, so the three color fields are shared by all
        // panels using the delegate.
        return sharedInstance;
    }

    /**
     * Initializes component for look and feel.
     * @param component
     */
    @Override
    public void installUI(JComponent component)
    {
        super.installUI(component);
        component.addPropertyChangeListener(this);
        // super.installUI calls installDefaults first, so the colors are already loaded when
        // updateBackground reads them.
        updateBackground(component);
    }

    /**
     * Removes properties that may have been initially set in installUI method.
     * @param component
     */
    @Override
    public void uninstallUI(JComponent component)
    {
        super.uninstallUI(component);
        component.removePropertyChangeListener(this);
    }

    /**
     * Initializes color properties from UI manager.
     * @param panel
     */
    @Override
    public void installDefaults(JPanel panel)
    {
        super.installDefaults(panel);
        fallbackColor = UIManager.getColor(strings[7]);
        hoverColor = UIManager.getColor(strings[8]);
        normalColor = UIManager.getColor(strings[6]);
        // Tree renderer panels are forced opaque; the BackgroundBorder check runs afterwards, so a
        // renderer carrying such a border ends up non-opaque.
        if (panel instanceof TreeCellRenderer) {
            panel.setOpaque(true);
        }
        if (panel.getBorder() instanceof BackgroundBorder) {
            panel.setOpaque(false);
        }
    }

    /**
     * Clears data.
     * @param panel
     */
    @Override
    public void uninstallDefaults(JPanel panel)
    {
        super.uninstallDefaults(panel);
        // These fields belong to the shared instance, so clearing them affects every panel using
        // it until installDefaults runs again.
        fallbackColor = null;
        hoverColor = null;
        normalColor = null;
    }

    /**
     * Receives and checks changes on UI related properties.
     * @param event
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        String propertyName = event.getPropertyName();
        // Either of two property names triggers the background color selection again for the
        // source panel.
        if (propertyName.equals(strings[3]) || propertyName.equals(strings[2])) {
            updateBackground((JComponent)event.getSource());
        }
        // For this property with a non-null value, a panel without a BackgroundBorder returns here
        // and skips the border check below; with one, the panel turns non-opaque and handling
        // continues only when the global flag is set.
        if (strings[1].equals(event.getPropertyName()) && event.getNewValue() != null) {
            JComponent source = (JComponent)event.getSource();
            if (!(source.getBorder() instanceof BackgroundBorder)) {
                return;
            }
            source.setOpaque(false);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        // A matching property name replaces the current border with a new PlainBorder.
        if (strings[0].equals(event.getPropertyName())) {
            ((JComponent)event.getSource()).setBorder(new PlainBorder());
        }
    }

    /**
     * Paints the background of an opaque panel, the border decoration and the content.
     * @param graphics
     * @param component
     */
    @Override
    public void update(Graphics graphics, JComponent component)
    {
        // Replaces the default update, which would fill the whole opaque area with the background
        // color; here the fill depends on client flags and only opaque panels get one.
        boolean flag = NokiaLookAndFeel.flag;
        background: {
            if (component.isOpaque()) {
                int mode = ClientFlags.getInt(component, strings[4]);
                // With this flag present, a rounded container and a shape built from 2, 1, width
                // minus 4, height minus 4 are painted; for a 100 by 40 panel that is 2, 1, 96, 36.
                // Without the global flag the remaining background steps are skipped.
                if (ClientFlags.has(component, strings[5])) {
                    GradientPainting.paintContainerRounded(component, graphics, 1);
                    GradientPainting.paintContainerShape(component, graphics, LafSettings.createRoundShape(component, 2, 1, component.getWidth() - 4, component.getHeight() - 4));
                    if (!flag) {
                        break background;
                    }
                }
                // The gradient is used only for look-and-feel supplied backgrounds on panels
                // outside a CellRendererPane whose mode is not fallback; when the global flag is
                // set, a solid fill is painted over it.
                if (component.getBackground() instanceof UIResource
                        && !(component.getParent() instanceof CellRendererPane)
                        && mode != modes.FALLBACK.intValue()) {
                    GradientPainting.paintContainerBackground(component, graphics);
                    if (flag) {
                        graphics.setColor(component.getBackground());
                        graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
                    }
                } else {
                    // Application colors, renderer panels and the fallback mode all get a plain
                    // solid fill.
                    graphics.setColor(component.getBackground());
                    graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
                }
            }
        }
        // Runs for opaque and non-opaque panels alike, after any fill, so the border's background
        // lies on top of it.
        if (component.getBorder() instanceof BackgroundBorder)
        {
            ((BackgroundBorder)component.getBorder()).paintBackground(graphics, component);
        }
        // Style is applied to the graphics before paint, which adds rendering hints and hands off
        // to the basic painting.
        LafSettings.applyStyle(graphics, component);
        paint(graphics, component);
    }

    /**
     * Initializes rendering settings and paints its component.
     * @param graphics
     * @param component
     */
    @Override
    public void paint(Graphics graphics, JComponent c)
    {
        NokiaLookAndFeel.applyRenderingHints(graphics);
        super.paint(graphics, c);
    }

    /**
     * Sets the background depending on component properties, unless an
     * application defined background is already set.
     * @param panel
     */
    private void updateBackground(JComponent panel)
    {
        boolean flag = NokiaLookAndFeel.flag;
        // The mode comes from a client flag and is compared against the modes constants below.
        Integer mode = ClientFlags.getInt(panel, strings[10]);
        Color color = panel.getBackground();
        // Colors are chosen only when the background is null or a UIResource, so a color set by
        // the application is never overwritten.
        if (color == null || color instanceof UIResource) {
            // Without the global flag the first matching mode assigns its color and leaves the
            // block; with it, each later mode check still runs and may overwrite the color.
            select: {
                if (mode.equals(modes.NORMAL)) {
                    color = normalColor;
                    if (!flag) {
                        break select;
                    }
                }
                if (mode.equals(modes.HOVER)) {
                    color = hoverColor;
                    if (!flag) {
                        break select;
                    }
                }
                if (mode.equals(modes.FALLBACK)) {
                    color = fallbackColor;
                    if (!flag) {
                        break select;
                    }
                }
                if (mode.equals(modes.AUTOMATIC)) {
                    // In automatic mode a Boolean client property picks hover for true and normal
                    // for false, but with the global flag hover always wins, and a missing or
                    // non-Boolean property also gives hover; for example Boolean.FALSE with the
                    // flag off yields normalColor.
                    Object property = panel.getClientProperty(strings[9]);
                    if (property != null && property instanceof Boolean) {
                        color = ((Boolean)property).booleanValue() ? hoverColor : normalColor;
                        if (flag) {
                            color = hoverColor;
                        }
                    } else {
                        color = hoverColor;
                    }
                }
            }
            // If no mode matched, color still holds the current background, so the same value is
            // written back.
            panel.setBackground(color);
        }
    }

    private static NokiaPanelUI sharedInstance;
    private Color fallbackColor;
    private Color hoverColor;
    private Color normalColor;
    /**
     * Lookup table of UIManager keys, property names and client flag names, read by index and
     * filled once by the static initializer.
     */
    private static final String[] strings;

    static
    {
        // string constants are stored XOR-encoded with a five character key
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        // Each character is XORed with a key chosen by its position modulo 5; position 7 gives 7 %
        // 5 = 2 and uses 115. Each result is interned so equal strings share one instance.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 44;
                    break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        // The shared delegate is created only after the table is ready.
        sharedInstance = new NokiaPanelUI();
    }
}
