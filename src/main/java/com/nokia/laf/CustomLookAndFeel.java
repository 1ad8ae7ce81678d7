package com.nokia.laf;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.util.MathUtil;

/**
 * This class contains a customized implementation of the Metal look and feel. It handles
 * loading of application defaults, provides a set of colors and provides utility methods to change Swing
 * defaults such as Fonts.
 */
public class CustomLookAndFeel extends MetalLookAndFeel implements KeyEventPostProcessor, PropertyChangeListener
{

    public static final String NAME;

    private static boolean debugEnabled;
    private static int currentValue;
    private static RenderingHints desktopHints;
    private static PropertyChangeListener defaultsListener;
    private static SwingPropertyChangeSupport propertyChangeSupport;
    private static JFrame mainFrame;
    /** When set, the loops below run their first pass before checking their condition. */
    public static boolean flowFlag;
    private static final String[] strings;

    /**
     * This class maps the luminance of each pixel in an image to a gray value. The offset and scale
     * parameters of the constructor are used to adjust the brightness range of an image.
     */
    private static class LuminanceRangeFilter extends RGBImageFilter
    {
        // Weights for the luminance equation.
        private static final float RED_WEIGHT = .2125F;
        private static final float GREEN_WEIGHT = .7154F;
        private static final float BLUE_WEIGHT = .0721F;
        // Used to mask alpha and get luminance from RGB
        private static final int RGB_MASK = 0x00FFFFFF;
        private static final int LUMINANCE_MASK = 0x000000FF;

        private float offset;
        private float scale;

        /**
         * Instantiates a new Luminance range filter.
         * 
         * @param min The minimum output value for the filter
         * @param max The maximum output value for the filter
         */
        LuminanceRangeFilter(int min, int max)
        {
            // The luminance of each pixel (0..255) is scaled into the range [min..max]
            // and written back as a shade of gray.
            canFilterIndexColorModel = true;
            offset = min;
            scale = (max - min) / 255.0F;
        }

        @Override
        public int filterRGB(int x, int y, int rgb)
        {
            // The weights sum to 1.0, so luminance stays within 0..255.5 before scaling. For
            // example, with min 64 and max 192, white gives 255.5 * 128/255 + 64 = 192.25, which
            // becomes 192, and black gives 64.25, which becomes 64.
            int val = (int) ((RED_WEIGHT * ((rgb >> 16) & LUMINANCE_MASK) + GREEN_WEIGHT * ((rgb >> 8) & LUMINANCE_MASK)
                    + BLUE_WEIGHT * (rgb & LUMINANCE_MASK) + .5F) * scale + offset);

            // Caps the value at 255 so the shifts below cannot spill into a neighbouring channel.
            val = val < 255 ? val : 255;
            // Keeps the original alpha byte and writes the same gray value into red, green and
            // blue.
            return (rgb & ~RGB_MASK) | (val << 16) | (val << 8) | (val << 0);
        }

    }

    /**
     * Install look and feel.
     */
    public static void installLookAndFeel()
    {
        try
        {
            // The class is instantiated by name, so it needs a public no-argument constructor. A
            // failure is only printed, and the previous look and feel stays active.
            UIManager.setLookAndFeel(CustomLookAndFeel.class.getName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the main application frame.
     * 
     * @param frame The main frame
     */
    public static void setMainFrame(JFrame frame)
    {
        mainFrame = frame;
    }

    /**
     * Gets the main application frame.
     * 
     * @return The main frame
     */
    public static JFrame getMainFrame()
    {
        return mainFrame;
    }

    /**
     * Initialize.
     * 
     * @see javax.swing.plaf.basic.BasicLookAndFeel#initialize()
     */
    @SuppressWarnings( { "unchecked", "serial" })
    public void initialize()
    {
        super.initialize();

        // load properties when enabled.
        if (MathUtil.isLoadingEnabled())
        {
            loadProperties();
        }

        // This only affects dialogs created after this call.
        JDialog.setDefaultLookAndFeelDecorated(true);
        propertyChangeSupport = new SwingPropertyChangeSupport(this);
        // The theme is set before the look and feel defaults are built, so Metal's colors come
        // from ColorPalette.
        setCurrentTheme(new ColorPalette());
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
        if (UIManager.getDefaults() != null)
        {
            UIManager.getDefaults().addPropertyChangeListener(getThemeListener());
        }
        UIManager.addPropertyChangeListener(this);
        updateDesktopHints();
        Toolkit.getDefaultToolkit().addPropertyChangeListener(strings[27], this);

        // Set a dismiss time of 5 seconds for tool tips
        ToolTipManager.sharedInstance().setDismissDelay(5000);

        // Set a shorter wait to display tool tips
        ToolTipManager.sharedInstance().setInitialDelay(500);
        //Set the default focus policy to the custom one
        KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalPolicy(new CustomFocusPolicy());
        // Put the custom policy back whenever a plain layout policy replaces it
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(strings[26], new PropertyChangeListener(){
        	public void propertyChange(PropertyChangeEvent event)
        	{
        		// Setting the policy here fires this listener again. The CustomFocusPolicy check
        		// keeps that second event from replacing the policy once more.
        		if (event.getNewValue() instanceof LayoutFocusTraversalPolicy && !(event.getNewValue() instanceof CustomFocusPolicy)){
        			KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalPolicy(new CustomFocusPolicy());
        		}
        	}});
    }

    /**
     * Cleanup.
     * 
     * @see javax.swing.plaf.basic.BasicLookAndFeel#uninitialize()
     */
    public void uninitialize()
    {
        super.uninitialize();
        // The offset is cleared without rescaling the font defaults, so a later install counts
        // from 0 again.
        propertyChangeSupport = null;
        currentValue = 0;
        // The Metal theme is shared by every MetalLookAndFeel, so the default theme is restored
        // for whichever one follows.
        setCurrentTheme(new DefaultMetalTheme());
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
        UIDefaults defaults = UIManager.getDefaults();
        if (defaults != null)
        {
        	defaults.removePropertyChangeListener(defaultsListener);
        }
        UIManager.removePropertyChangeListener(this);
        Toolkit.getDefaultToolkit().removePropertyChangeListener(strings[123], this);
    }

    /**
     * Gets the name of this look and feel.
     * 
     * @return Returns the name of this look and feel.
     * @see javax.swing.LookAndFeel#getName()
     */
    public String getName()
    {
        return strings[29];
    }

    /**
     * An ID string that can be used instead to identify a look and feel when more than one version is available--for example, two
     * versions of a "Kunststoff" look and feel for different audiences.
     * 
     * @return Returns the ID string for this look and feel.
     * @see javax.swing.LookAndFeel#getID()
     */
    public String getID()
    {
        return strings[32];
    }

    /**
     * This is not a native look and feel.
     * 
     * @return Returns false
     */
    public boolean isNativeLookAndFeel()
    {
        return false;
    }

    /**
     * Allow this L&F to provide window decorations.
     * 
     * @return  Returns true
     * @see javax.swing.LookAndFeel#getSupportsWindowDecorations()
     */
    public boolean getSupportsWindowDecorations()
    {
        return true;
    }

    /**
     * Gets a description of this L&F.
     * 
     * @return Returns an explanatory text describing the look and feel.
     */
    public String getDescription()
    {
        return strings[0];
    }

    /**
     * Tell Swing that is a supported Look & Feel.
     * 
     * @return Returns true for this Look and Feel
     */
    public boolean isSupportedLookAndFeel()
    {
        return true;
    }

    /**
     * Gets whether antialiasing is used in text rendering.
     * 
     * @return Returns <b>true</b> if Swing text should be rendered with antialiasing enabled.
     */
    public static boolean isTextAntialias()
    {
        return debugEnabled;
    }

    /**
     * Sets whether text should be rendered with antialiasing enabled.
     * 
     * @param on Whether text should be antialiased
     */
    public static void setTextAntialias(boolean on)
    {
        CustomLookAndFeel.debugEnabled = on;
        // When the text hint is fixed, the flag still changes but the rendering hints do not.
        if (!MathUtil.isTextHintFixed())
        {
            desktopHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
    }

    /**
     * Adjusts the font sizes used by Swing. The font offset adjustment applies globally and changes
     * all the Font usages on components within all the GUI windows.
     * 
     * @param offset The number of points to increase or decrease font size.
     */
    public static void adjustFontSize(int offset)
    {
        // Relative change: from offset 2, a call with -1 leaves offset 1 and shrinks each font by
        // 1 point. The previous offset is passed on with the change event.
        int temp = currentValue;
        currentValue += offset;
        scaleFontDefaults(offset);
        firePropertyChangeValue(temp);
    }

    /**
     * Sets an offset value for font size adjustment. The font offset adjustment applies globally and
     * changes all the Font usages on components within all the GUI windows.
     *
     * @param offset The number of points to increase or decrease all Font sizes from the normal size. 
     *        For example, 2 means 2 points larger and -1 means 1 point smaller.
     */
    public static void setFontSizeOffset(int offset)
    {
        int temp = currentValue;
        currentValue = offset;
        // Only the difference is applied to the fonts. Going from 3 to 1 scales every font by -2.
        scaleFontDefaults(currentValue - temp);
        firePropertyChangeValue(temp);
    }

    /**
     * Gets the font size offset. This value is the number of points larger or smaller from the default
     * font sizes are in use. A value of 1 would mean that one point is being
     * added to all the default font sizes. A value of -1 means one point is being taken off all the
     * sizes.
     *
     * @return The number of points being added to or subtracted from all default font sizes  
     */
    public static int getFontSizeOffset()
    {
        return CustomLookAndFeel.currentValue;
    }

    /**
     * Reset the font size to default values by setting the offset to zero.
     */
    public static void resetFontSize()
    {
        setFontSizeOffset(0);
    }

    /**
     * Gets the default font size used by L&F defaults. 
     * 
     * @return An <b>int</b> value specifying the font size in points.
     */
    public static int getDefaultFontSize()
    {
    	// The key must map to a Font in the current defaults, otherwise UIManager returns null and
    	// this call fails.
    	return UIManager.getFont(strings[25]).getSize(); 
    }

    /**
     * Apply the requested change in font size to defaults for fonts that can be changed.
     * 
     * @param offset The number of points larger (or smaller) to make the fonts.
     */
    private static void scaleFontDefaults(int offset)
    {
		boolean temp = flowFlag;
        // A zero offset returns before any window is refreshed.
        if (offset == 0)
        {
            return;
        }
        // Only the look and feel table is changed. Values put directly into UIManager's defaults
        // are left untouched and still take precedence.
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        Set keys = defaults.keySet();
        // If the key ends with strings[1] and the value is a FontUIResource, change it
        for (Iterator<?> iter = keys.iterator(); temp || iter.hasNext(); temp = false)
        {
            Object key = iter.next();
            // Keys are lower-cased first, so this suffix only matches if strings[1] is itself
            // lower case.
            String s = key.toString().toLowerCase();
            if (s.endsWith(strings[1]))
            {
                Object v = defaults.get(key);
                // Plain Font values set by the application are not scaled.
                if (v instanceof FontUIResource)
                {
                    // Create a new UIResource for all these but lose the subclass
                    Font font = (Font) v;
                    // For example, a 12 point font with offset 2 becomes 14 points.
                    int newSize = font.getSize() + offset;
                    // The float cast matters, since deriveFont(int) would change the style instead
                    // of the size. Wrapping the result in a FontUIResource keeps it replaceable
                    // when the component tree UI is updated.
                    defaults.put(key, new FontUIResource(font.deriveFont((float) newSize))); 
                }
            }
        }
        // Windows are refreshed once, after every font key has been updated.
        updateAllWindows();
    }

    /**
     * Update all windows with the new defaults.
     */
    public static void updateAllWindows()
    {
		boolean tempf = flowFlag;
        Frame[] appFrames = Frame.getFrames();
        for (int i = 0; tempf || i < appFrames.length; i++, tempf = false)
        {
            updateWindowTree(appFrames[i]);
        }
    }

    /**
     * Update all components in this window and all owned windows
     * 
     * @param window The window to update and pass down.
     */
    private static void updateWindowTree(Window  window)
    {
		boolean temp = flowFlag;
        // Each window is updated before the windows it owns, following the ownership chain down.
        SwingUtilities.updateComponentTreeUI(window);
        Window[] owned = window.getOwnedWindows();
        for (int i = 0; temp || i < owned.length; i++, temp = false)
        {
            updateWindowTree(owned[i]);
        }
    }

    /**
     * Applies a set of rendering hints to a Graphics context.
     *
     * @param g The Graphics context to apply the desktop rendering hints to.
     * @see CustomLookAndFeel#updateDesktopHints()
     */
    public static void applyRenderingHints(Graphics g)
    {
        // Contexts that are not Graphics2D are left unchanged.
        if (g instanceof Graphics2D)
        {
            ((Graphics2D) g).addRenderingHints(desktopHints);
        }
    }

    /**
     * Init class defaults.
     * 
     * @param table The UI Defaults to init
     * @see javax.swing.plaf.metal.MetalLookAndFeel#initClassDefaults(javax.swing.UIDefaults)
     */
    protected void initClassDefaults(UIDefaults table)
    {
		boolean temp = flowFlag;
        // The superclass runs first so that entries from this table replace Metal's UI classes for
        // the same keys.
        super.initClassDefaults(table);
        // Let the L&F know who the UI classes are
        String nmsp = strings[51];
        // Keys and values alternate for putDefaults, so the array length must stay even. There are
        // 86 entries here, making 43 pairs.
        Object[] uiDefaults = {
                strings[104], strings[75], strings[53],
                strings[56], strings[110], strings[58],
                strings[83], strings[118], strings[94],
                strings[88], strings[65], strings[81],
                strings[37], strings[77], strings[60],
                strings[102], strings[85], strings[67],
                strings[74], strings[70], strings[100],
                strings[46], strings[40], strings[115],
                strings[99], strings[61], strings[97],
                strings[87], strings[92], strings[90],
                strings[89], strings[84], strings[78],
                strings[72], strings[73], strings[49],
                strings[68], strings[98], strings[54],
                strings[39], strings[47], strings[63],
                strings[42], strings[66], strings[113],
                strings[103], strings[48], strings[112],
                strings[64], strings[107], strings[108],
                strings[62], strings[114], strings[55],
                strings[116], strings[82], strings[38],
                strings[45], strings[105], strings[106],
                strings[52], strings[35], strings[117],
                strings[101], strings[76], strings[95],
                strings[36], strings[57], strings[34],
                strings[111], strings[71], strings[91],
                strings[119], strings[50], strings[109],
                strings[93], strings[80], strings[69],
                strings[33], strings[41], strings[43],
                strings[79], strings[44], strings[86],
                strings[96], strings[59] };
        table.putDefaults(uiDefaults);
        if (LafSettings.invertFlow) flowFlag = !temp;
    }

}
