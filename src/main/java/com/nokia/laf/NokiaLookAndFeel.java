package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import com.nokia.laf.Borders.FocusBorder;
import com.nokia.laf.Borders.ProgressBarBorder;
import com.nokia.laf.Borders.TabBorder;
import com.nokia.laf.borders.ButtonBorder;
import com.nokia.laf.borders.MenuItemBorder;
import com.nokia.laf.borders.PanelBorder;
import com.nokia.laf.borders.ScrollPaneBorder;
import com.nokia.laf.borders.ShadowBorder;
import com.nokia.laf.borders.SpinnerBorder;
import com.nokia.laf.borders.TextFieldBorder;
import com.nokia.laf.borders.ToggleButtonBorder;
import com.nokia.laf.borders.ToolTipBorder;
import com.nokia.laf.painters.GradientPainter;
import com.nokia.laf.painters.LinePainter;
import com.nokia.laf.scrollbar.ScrollBarPainter;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.CssRegistry;
import com.nokia.widgets.icons.ArrowIcon;
import com.nokia.widgets.icons.FixedSizeIcon;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.PlaceholderIcon;
import com.nokia.widgets.icons.ScalableIcon;
import com.nokia.widgets.table.HeaderCellRenderer;
import com.nokia.widgets.text.ValidationAware;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.Highlights;
import com.nokia.widgets.util.IconTransforms;
import com.nokia.widgets.util.MathUtil;
import com.nokia.widgets.util.MessageResources;
import com.nokia.widgets.util.Resources;

/**
 * Look and feel layered on Metal. initComponentDefaults lets Metal fill the table first, then
 * overwrites or removes entries by key. Most keys and many color literals are read from strings by
 * index.
 * <p>
 * This class contains a customized implementation of the Metal look and feel. It handles
 * loading of application defaults, provides a set of colors and provides utility methods to change Swing
 * defaults such as Fonts.
 */
public class NokiaLookAndFeel extends MetalLookAndFeel implements KeyEventPostProcessor, PropertyChangeListener
{
	/**
	 * The name of this look and feel
	 */
	public static final String NAME;
	/**
	 * Holds the value last passed to setTextAntialias, and isTextAntialias returns it; it starts
	 * false until setTextAntialias is called.
	 */
	private static boolean debugEnabled;
	/**
	 * Net font size offset in points, applied on top of the installed font sizes. It is 0 when the
	 * class loads and after uninitialize, and it is the new value in the change event that
	 * firePropertyChangeValue sends.
	 */
	private static int currentValue;
	/**
	 * Created lazily by getThemeListener and kept in a static field, so every look and feel
	 * instance reuses the first listener; uninitialize removes this same object from the UIManager
	 * defaults.
	 */
	private static PropertyChangeListener defaultsListener;
	/**
	 * Created in initialize and set to null in uninitialize. While it is null, addThemeListener,
	 * removeThemeListener and firePropertyChangeValue do nothing, and listeners added before an
	 * uninitialize are dropped along with the old support object.
	 */
	private static SwingPropertyChangeSupport propertyChangeSupport;
	/**
	 * Built from a null map, so it starts with no hints. updateDesktopHints replaces its whole
	 * content from the desktop property, setTextAntialias writes a single key, and
	 * applyRenderingHints copies it into Graphics2D objects.
	 */
	private static RenderingHints desktopHints = new RenderingHints(null);
	/**
	 * Only written by setMainFrame and read by getMainFrame; nothing else in this class uses it.
	 */
	private static JFrame mainFrame;
	/**
	 * Read at the start of initComponentDefaults, to decide whether LafSettings.inverted is
	 * flipped after the defaults are installed. When set, the loops below run their first pass
	 * before checking their condition, and handling goes on after a handler that would
	 * otherwise return.
	 */
	public static boolean flag;
	/**
	 * The highest index read in this class is 1409, so this array must hold at least 1410 entries.
	 * A smaller array makes initComponentDefaults fail with ArrayIndexOutOfBoundsException before
	 * any default is installed.
	 */
	private static final String[] strings;

	static
	{
		// The strings are withheld: every entry is blank, and so is NAME.
		strings = new String[1410];
		Arrays.fill(strings, "");
		NAME = "";
	}

	/**
	 * Turns each pixel gray and maps its luminance into the range given to the constructor.
	 */
	private static class LuminanceRangeFilter extends RGBImageFilter
	{
		/**
		 * Lowest gray level the filter produces: a black input pixel maps to this value after
		 * rounding.
		 */
		private float offset;
		/**
		 * Output levels per input level. With the range 180 to 245 used by getDisabledIcon this is
		 * 65 / 255, about 0.255, so the full 0..255 input band is squeezed into 65 output levels.
		 */
		private float scale;

		/**
		 * newMin and newMax are the gray levels that black and white inputs end on. For (180,
		 * 245), offset is 180 and scale is about 0.255.
		 */
		LuminanceRangeFilter(final int newMin, final int newMax)
		{
			// filterRGB ignores x and y, so the filter may be applied once to each palette entry
			// of an indexed image instead of to every pixel.
			canFilterIndexColorModel = true;
			offset = newMin;
			scale = (newMax - newMin) / 255f;
		}

		@Override
		public int filterRGB(final int x, final int y, final int rgb)
		{
			// The three weights add up to 1.0, so white (255, 255, 255) gives 255 + 0.5 = 255.5
			// before scaling; with the 180..245 range that is 255.5 * 0.255 + 180 = 245.1,
			// truncated to 245. Black gives 0.5 * 0.255 + 180 = 180.1, truncated to 180. Math.min
			// clamps the top only, for a newMax above 255.
			final int luminance = Math.min(255, (int) ((0.2125f * ((rgb >> 16) & 0xFF) + 0.7154f * ((rgb >> 8) & 0xFF)
					+ 0.0721f * (rgb & 0xFF) + 0.5f) * scale + offset));
			// The source alpha byte is kept unchanged and the single gray level is written into
			// the red, green and blue bytes.
			return (rgb & 0xFF000000) | (luminance << 16) | (luminance << 8) | (luminance << 0);
		}
	}

	/**
	 * getDefaults calls this after initClassDefaults and initSystemColorDefaults, so the flag
	 * value read below may already have been inverted by initClassDefaults during the same
	 * getDefaults call.
	 */
	@Override
	protected void initComponentDefaults(final UIDefaults table)
	{
		// flag is read once, at entry, and this copy decides the flip of LafSettings.inverted at
		// the end, whatever flag holds by then.
		boolean oldFlag = flag;
		// Metal fills the table first; the putDefaults call below then replaces entries under the
		// same keys, so any key left out of uiDefaults keeps Metal's value.
		super.initComponentDefaults(table);

		// The locals built here are single objects placed under several keys, so those keys share
		// one instance; for example menuItemMargin is stored under both strings[445] and
		// strings[336], and checkMenuItemMargin under strings[807] and strings[711].
		Icon updateButtonIcon = ThemeIcons.getCheckIcon();
		// Insets are wrapped as InsetsUIResource so the Swing installers treat them as look and
		// feel values that may be replaced on the next look and feel change.
		InsetsUIResource menuItemMargin = new InsetsUIResource(3, 0, 4, 2);
		InsetsUIResource checkMenuItemMargin = new InsetsUIResource(0, 0, 0, 2);
		Border menuSeparatorBorder = Borders.getSeparatorBorder();
		Border toolbarButtonBorder = Borders.getMenuBorder();
		Border focusCycleBorder = Borders.getMarginBorderResource();
		Icon trayIcon = ThemeIcons.getFrameIcon();
		FocusBorder focusBorder = new FocusBorder();
		Border resourceBorder = Borders.getResourceBorder();
		// One 16 by 16 icon object, stored under strings[366] and strings[943].
		ScalableIcon imageIcon = new ScalableIcon(16, 16);

		// An ActiveValue is evaluated again on every lookup of its key, so each lookup of
		// strings[357] yields a new Renderers.Default rather than one shared renderer.
		UIDefaults.ActiveValue oldStyleIconStyle = new UIDefaults.ActiveValue()
		{
			@Override
			public Object createValue(final UIDefaults table)
			{
				return new Renderers.Default();
			}
		};

		// Tool tip border plus 3, 5, 2, 5 pixels of padding inside it; the same wrapped border is
		// stored under strings[1290] and strings[1165].
		BorderUIResource errorPopupToolTipBorder = new BorderUIResource(BorderFactory.createCompoundBorder(
				new ToolTipBorder(), BorderFactory.createEmptyBorder(3, 5, 2, 5)));
		// Two-stop color arrays built from color specs in the strings table. The arrays hold plain
		// parseColor results and are not wrapped as UIResource.
		Color[] specialGradient1 = { LafSettings.parseColor(strings[1335]), LafSettings.parseColor(strings[1225]) };
		Color[] specialGradient2 = { LafSettings.parseColor(strings[228]), LafSettings.parseColor(strings[865]) };
		Color[] specialGradient3 = { LafSettings.parseColor(strings[236]), LafSettings.parseColor(strings[715]) };
		Color[] specialGradient4 = { LafSettings.parseColor(strings[952]), LafSettings.parseColor(strings[930]) };
		Color[] specialGradient5 = { new ColorUIResource(238, 238, 238), new ColorUIResource(232, 232, 232) };
		// Assigned by reference, not copied: strings[355], strings[1041] and strings[218] all hold
		// one array object, so a change to its elements shows under every one of those keys.
		Color[] specialGradient6 = specialGradient5;
		ColorUIResource whiteColor = new ColorUIResource(255, 255, 255);
		Color[] specialGradient8 = { LafSettings.parseColor(strings[925]), LafSettings.parseColor(strings[941]) };
		// Also aliases: specialGradient9, specialGradient12 and specialGradient10 are the same
		// arrays as specialGradient1, specialGradient2 and specialGradient8 and end up under
		// strings[302], strings[746] and strings[1325].
		Color[] specialGradient9 = specialGradient1;
		Color[] specialGradient12 = specialGradient2;
		Color[] specialGradient10 = specialGradient8;
		// Four-stop gray gradients. The normal, normalHighlight and normalBorder sets go under
		// strings[1116], strings[462] and strings[1342]; the rollover sets under strings[247],
		// strings[364] and strings[575]; each highlight set starts with two stops of the shared
		// whiteColor.
		Color[] normalGradient = { new ColorUIResource(244, 244, 244), new ColorUIResource(234, 234, 234),
				new ColorUIResource(218, 218, 218), new ColorUIResource(213, 213, 213) };
		Color[] normalHighlightGradient = { whiteColor, whiteColor, new ColorUIResource(242, 242, 242),
				new ColorUIResource(237, 237, 237) };
		Color[] normalBorderGradient = { new ColorUIResource(204, 204, 204), new ColorUIResource(200, 200, 200),
				new ColorUIResource(180, 180, 180), new ColorUIResource(176, 176, 176) };
		Color[] rolloverGradient = { new ColorUIResource(249, 249, 249), new ColorUIResource(235, 235, 235),
				new ColorUIResource(218, 218, 218), new ColorUIResource(208, 208, 208) };
		Color[] rolloverHighlightGradient = { whiteColor, whiteColor, new ColorUIResource(242, 242, 242),
				new ColorUIResource(234, 234, 234) };
		Color[] rolloverBorderGradient = { new ColorUIResource(214, 214, 214), new ColorUIResource(200, 200, 200),
				new ColorUIResource(180, 180, 180), new ColorUIResource(174, 174, 174) };
		Color[] toolBarGradient = { new ColorUIResource(248, 248, 248), new ColorUIResource(235, 235, 235),
				new ColorUIResource(218, 218, 218), new ColorUIResource(211, 211, 211) };
		Color[] toolBarHighlightGradient = { whiteColor, whiteColor, new ColorUIResource(242, 242, 242),
				new ColorUIResource(235, 235, 235) };
		// Two-stop blue ramps, lighter stop first; selectionGradient goes under strings[1224] and
		// lightSelectionGradient under strings[1231].
		Color[] selectionGradient = { new ColorUIResource(190, 217, 253), new ColorUIResource(139, 172, 245) };
		Color[] lightSelectionGradient = { new ColorUIResource(210, 226, 248), new ColorUIResource(183, 202, 244) };
		Color[] highlightGradient = { new ColorUIResource(255, 240, 0), new ColorUIResource(253, 213, 146) };
		Color[] trackGradient = { new ColorUIResource(167, 166, 191), new ColorUIResource(254, 254, 254) };
		// Four stops from four separate calls to ColorPalette.themeColor(). This one array is
		// passed to every GradientPainter and LinePainter below.
		Color[] themeColors = { ColorPalette.themeColor(), ColorPalette.themeColor(), ColorPalette.themeColor(),
				ColorPalette.themeColor() };
		// Translucent stops with alpha 222 of 255, stored under strings[406].
		Color[] disabledGradient = { new Color(248, 248, 248, 222), new Color(205, 225, 250, 222),
				new Color(205, 225, 250, 222), new Color(205, 225, 250, 222) };
		Color[] headerGradient = { new ColorUIResource(211, 211, 223), whiteColor };
		// getResource returns null when the resource is absent, and the ImageIcon URL constructor
		// then throws, which ends this method before any entry from uiDefaults is installed.
		ImageIcon contentBorderIcon = new ImageIcon(NokiaLookAndFeel.class.getResource(strings[878]));
		InsetsUIResource menuItemBorderInsets = new InsetsUIResource(4, 5, 3, 5);
		// Stays null unless the system property names a color; the strings[597] entry then falls
		// back to getSystemTextColor().
		ColorUIResource scrollBarGripColor = null;
		try
		{
			// System.getProperty returns null for an unset property; whether parseColor then
			// returns null or throws, the catch block and the null check both leave the override
			// unset.
			Color color = LafSettings.parseColor(System.getProperty(strings[1340]));
			if (color != null)
			{
				scrollBarGripColor = new ColorUIResource(color);
			}
		}
		catch (Exception e)
		{
			// a missing or malformed property keeps the default text color
		}
		// Black with alpha starting at 6 and rising by 9 over 7 steps: 6, 15, 24, 33, 42, 51, 60.
		// Stored under strings[1388].
		Color[] selectionBorderColors = createAlphaGradient(6, 9, 7);
		// Black at alpha 4, 6 and 12, stored under strings[909].
		Color[] frameBorder = { new Color(0, 0, 0, 4), new Color(0, 0, 0, 6), new Color(0, 0, 0, 12) };
		// Parsed once and shared by strings[358] and strings[409].
		ColorUIResource focusCycleColor = new ColorUIResource(LafSettings.parseColor(strings[770]));
		// Color of the two 16, 16, 0, 16 matte borders stored under strings[1345] and
		// strings[482].
		Color selectionForeground = LafSettings.parseColor(strings[1268]);
		// One ColorUIResource shared by strings[1004], strings[217] and strings[1095].
		ColorUIResource control = new ColorUIResource(LafSettings.parseColor(strings[1208]));
		// Eight colors; the length of this array also sizes the array passed to toArray two lines
		// below.
		Color[] shadowAlphas = { LafSettings.alphaColor(5), LafSettings.alphaColor(15), LafSettings.alphaColor(26),
				LafSettings.alphaColor(37), LafSettings.alphaColor(48), LafSettings.alphaColor(60),
				LafSettings.alphaColor(75), LafSettings.alphaColor(92) };
		// Arrays.asList is backed by the array that createAlphaGradient returns, so the reverse
		// reorders it in place. Alphas 7, 16, 25, 34, 43, 52, 61, 70 become 70, 61, 52, 43, 34,
		// 25, 16, 7.
		List<Color> gradientList = Arrays.asList(createAlphaGradient(7, 9, 8));
		Collections.reverse(gradientList);
		// The list has 8 entries and the array passed in has shadowAlphas.length, also 8, so
		// toArray fills that array directly. If shadowAlphas got longer, the trailing slots would
		// be set to null.
		Color[] reversedGradient = gradientList.toArray(new Color[shadowAlphas.length]);
		// subList(4, 8) takes the last four reversed entries, alphas 34, 25, 16, 7, for
		// strings[234]; the full reversed list goes under strings[252].
		Color[] reversedGradientTail = gradientList.subList(4, gradientList.size()).toArray(new Color[4]);
		// One alpha of 185 out of 255 shared by the five desktop and internal frame colors built
		// below.
		int alpha = 185;
		Color menuBarTopBack = new Color(255, 255, 255, 170);
		Color desktopPaneBack = new Color(235, 236, 239, alpha);
		Color desktopPaneTopLine = new Color(229, 230, 232, alpha);
		Color desktopPanelBottomLine = new Color(216, 217, 219, alpha);
		Color internalFrameBack = new Color(196, 196, 199, alpha);
		Color internalFrameInnerBorder = new Color(183, 183, 186, alpha);
		// Shared by strings[528], strings[320], strings[1323], strings[189] and strings[176].
		ColorUIResource internalFrameBase = new ColorUIResource(LafSettings.parseColor(strings[1206]));
		// A falling ramp: alpha 42 minus 4 per step over 10 steps, ending at 42 - 4 * 9 = 6. The
		// same method with (32, -3, 10) gives 32 down to 5 for strings[527].
		Color[] defaultGradient = createAlphaGradient(42, -4, 10);
		// Evaluated again on every lookup, so each lookup of strings[627] builds a new
		// HeaderCellRenderer.
		UIDefaults.ActiveValue overStyle = new UIDefaults.ActiveValue()
		{
			@Override
			public Object createValue(final UIDefaults table)
			{
				return new HeaderCellRenderer();
			}
		};

		// The first color is also wrapped on its own as a ColorUIResource for strings[169]; the
		// whole array is stored under strings[536].
		Color[] drawerBorderTrackColors = { LafSettings.parseColor(strings[906]), LafSettings.parseColor(strings[476]) };
		// One ColorUIResource shared by strings[439], strings[907], strings[579], strings[826],
		// strings[1226] and strings[1309].
		ColorUIResource buttonFrameBorder = new ColorUIResource(LafSettings.parseColor(strings[369]));
		// A single PanelBorder placed under seven keys (strings[1392], strings[342],
		// strings[1037], strings[808], strings[248], strings[1334], strings[701]), so every
		// component given any of those borders paints through this one object.
		PanelBorder rootPaneBorder = new PanelBorder();
		// Black when MathUtil.isDarkMode() returns true, white otherwise; used for strings[1192],
		// strings[1077], strings[1278], strings[256] and strings[811].
		ColorUIResource contrastColor = MathUtil.isDarkMode() ? getBlack() : getWhite();

		// Alternating key, value pairs, so the array length must stay even, and a later pair with
		// the same key overrides an earlier one. putDefaults removes the key for a null value, as
		// with strings[1288], strings[437], strings[175], strings[1240] and strings[191].
		// LazyInputMap entries hold alternating keystroke and action pairs turned into an InputMap
		// on first use.
		final Object[] uiDefaults = new Object[] {
				strings[429], Borders.getDefaultBorder(),
				strings[292], 9,
				strings[980], 0,
				strings[737], Borders.getToolBarBorder(),
				strings[687], ColorPalette.textColor,
				strings[1263], ColorPalette.backgroundColor,
				strings[1045], ColorPalette.defaultFont,
				strings[1122], ColorPalette.borderColor,
				strings[647], ColorPalette.controlColor(),
				strings[244], Boolean.TRUE,
				strings[466], getFocusColor(),
				strings[314], getFocusColor(),
				strings[1096], 7,
				strings[511], ColorPalette.brandColor(),
				strings[231], ColorPalette.frameColor,
				strings[677], new ColorUIResource(LafSettings.parseColor(strings[254])),
				strings[833], new ColorUIResource(LafSettings.parseColor(strings[400])),
				strings[188], new ColorUIResource(LafSettings.parseColor(strings[1069])),
				strings[353], new ColorUIResource(LafSettings.parseColor(strings[827])),
				strings[208], new Color[] { Color.decode(strings[862]), Color.decode(strings[551]) },
				strings[543], new ColorUIResource(LafSettings.withAlpha(Color.decode(strings[849]), 116)),
				strings[762], new ColorUIResource(LafSettings.withAlpha(Color.decode(strings[1300]), 74)),
				strings[749], new ColorUIResource(LafSettings.parseColor(strings[953])),
				strings[1328], specialGradient1,
				strings[1072], specialGradient1,
				strings[689], specialGradient2,
				strings[1126], specialGradient4,
				strings[1237], new Color[] { LafSettings.parseColor(strings[1051]), LafSettings.parseColor(strings[958]) },
				strings[1191], specialGradient3,
				strings[355], specialGradient5,
				strings[218], specialGradient6,
				strings[1360], new Color[] { LafSettings.parseColor(strings[240]), LafSettings.parseColor(strings[781]) },
				strings[922], new ColorUIResource(LafSettings.parseColor(strings[755])),
				strings[955], new InsetsUIResource(6, 18, 6, 18),
				strings[522], new InsetsUIResource(9, 22, 9, 22),
				strings[1215], new InsetsUIResource(4, 13, 4, 13),
				strings[246], new InsetsUIResource(6, 8, 6, 18),
				strings[1124], new InsetsUIResource(9, 12, 9, 22),
				strings[1355], new InsetsUIResource(4, 3, 4, 12),
				strings[1267], new InsetsUIResource(7, 7, 7, 7),
				strings[1043], new InsetsUIResource(3, 3, 3, 3),
				strings[831], ColorPalette.defaultBackground(),
				strings[691], new Color[] { LafSettings.withAlpha(ColorPalette.brandColor(), 16),
						LafSettings.withAlpha(ColorPalette.brandColor(), 30),
						LafSettings.withAlpha(ColorPalette.brandColor(), 68) },
				strings[345], new Color[] { new Color(0, 0, 0, 8), new Color(0, 0, 0, 14), new Color(0, 0, 0, 37) },
				strings[370], new Color[] { new Color(0, 0, 0, 8), new Color(0, 0, 0, 28) },
				strings[707], new Color[] { new Color(0, 0, 0, 0), new Color(0, 0, 0, 20) },
				strings[380], new Color[] { LafSettings.withAlpha(ColorPalette.brandColor(), 16),
						LafSettings.withAlpha(ColorPalette.brandColor(), 55) },
				strings[1179], new Color[] { new Color(0, 0, 0, 7), new Color(0, 0, 0, 14), new Color(0, 0, 0, 28) },
				strings[1274], new Color[] { new Color(0, 0, 0, 6), new Color(0, 0, 0, 16), new Color(0, 0, 0, 32) },
				strings[1380], new Color[] { new Color(255, 255, 255, 255), LafSettings.parseColor(strings[855]) },
				strings[519], new Color[] { LafSettings.parseColor(strings[516]), LafSettings.parseColor(strings[1336]) },
				strings[1286], new ColorUIResource(LafSettings.parseColor(strings[1378])),
				strings[1349], Color.decode(strings[469]),
				strings[273], Color.decode(strings[696]),
				strings[975], Color.decode(strings[752]),
				strings[642], new Color[] { getWhite(), Color.decode(strings[775]) },
				strings[514], new Color[] { new Color(244, 117, 0, 60), new Color(244, 117, 0, 80),
						new Color(244, 117, 0, 100) },
				strings[495], new ColorUIResource(244, 244, 244),
				strings[637], new ColorUIResource(LafSettings.parseColor(strings[1291])),
				strings[940], new ColorUIResource(LafSettings.parseColor(strings[1063])),
				strings[1149], LafSettings.parseColor(strings[488]),
				strings[526], ColorPalette.brandColor(),
				strings[220], LafSettings.withAlpha(ColorPalette.brandColor(), 100),
				strings[819], LafSettings.parseColor(strings[1132]),
				strings[887], desktopPaneBack,
				strings[649], desktopPaneTopLine,
				strings[615], desktopPanelBottomLine,
				strings[491], internalFrameBack,
				strings[1327], internalFrameInnerBorder,
				strings[251], LafSettings.parseColor(strings[1216]),
				strings[1230], new Color[] { LafSettings.parseColor(strings[1251]), LafSettings.parseColor(strings[1187]),
						LafSettings.parseColor(strings[503]), LafSettings.parseColor(strings[839]),
						LafSettings.parseColor(strings[453]), LafSettings.parseColor(strings[239]) },
				strings[934], LafSettings.parseColor(strings[726]),
				strings[346], LafSettings.parseColor(strings[1024]),
				strings[564], LafSettings.parseColor(strings[267]),
				strings[219], LafSettings.parseColor(strings[265]),
				strings[732], LafSettings.parseColor(strings[329]),
				strings[1093], LafSettings.parseColor(strings[1164]),
				strings[798], LafSettings.parseColor(strings[653]),
				strings[1229], LafSettings.parseColor(strings[1023]),
				strings[1172], LafSettings.parseColor(strings[1246]),
				strings[1080], menuBarTopBack,
				strings[1224], selectionGradient,
				strings[1231], lightSelectionGradient,
				strings[517], Borders.getButtonBorder(),
				strings[663], 0,
				strings[1102], Borders.getToggleBorder(),
				strings[976], getFocusColor(),
				strings[905], getFocusColor(),
				strings[1296], new Color[] { Color.decode(strings[338]), Color.decode(strings[835]) },
				strings[1359], new InsetsUIResource(6, 19, 6, 19),
				strings[1358], new InsetsUIResource(4, 13, 4, 13),
				strings[656], new InsetsUIResource(6, 10, 6, 5),
				strings[172], new InsetsUIResource(3, 5, 3, 5),
				strings[1272], new InsetsUIResource(7, 7, 7, 7),
				strings[1353], new InsetsUIResource(3, 3, 3, 3),
				strings[477], new InsetsUIResource(6, 19, 6, 19),
				strings[988], new InsetsUIResource(3, 13, 3, 13),
				strings[1242], new InsetsUIResource(8, 8, 8, 8),
				strings[1034], new InsetsUIResource(3, 3, 3, 3),
				strings[1083], new Color[] { LafSettings.parseColor(strings[956]), LafSettings.parseColor(strings[419]) },
				strings[650], specialGradient2,
				strings[585], specialGradient3,
				strings[1029], new Color[] { LafSettings.parseColor(strings[399]), LafSettings.parseColor(strings[668]) },
				strings[1294], specialGradient4,
				strings[1041], specialGradient5,
				strings[1265], new Color[] { LafSettings.parseColor(strings[1020]), LafSettings.parseColor(strings[1217]) },
				strings[674], new Color[] { LafSettings.parseColor(strings[1317]), LafSettings.parseColor(strings[212]) },
				strings[1066], new ColorUIResource(LafSettings.parseColor(strings[420])),
				strings[1297], specialGradient3,
				strings[962], new ColorUIResource(LafSettings.parseColor(strings[404])),
				strings[378], new ColorUIResource(LafSettings.parseColor(strings[1150])),
				strings[470], 7,
				strings[756], Borders.getThemeFocusBorder(),
				strings[563], new InsetsUIResource(6, 9, 6, 10),
				strings[1105], new InsetsUIResource(2, 5, 1, 6),
				strings[515], new ColorUIResource(LafSettings.parseColor(strings[349])),
				strings[1269], new ColorUIResource(LafSettings.parseColor(strings[864])),
				strings[1090], ColorPalette.comboBackground(),
				strings[876], new ColorUIResource(LafSettings.parseColor(strings[549])),
				strings[996], new ColorUIResource(LafSettings.parseColor(strings[685])),
				strings[1137], specialGradient3,
				strings[949], new Color[] { LafSettings.parseColor(strings[1141]), LafSettings.parseColor(strings[375]) },
				strings[340], new ColorUIResource(LafSettings.parseColor(strings[1197])),
				strings[306], new ColorUIResource(LafSettings.parseColor(strings[242])),
				strings[384], new ColorUIResource(LafSettings.parseColor(strings[1227])),
				strings[582], new ColorUIResource(LafSettings.parseColor(strings[593])),
				strings[1375], new Color[] { LafSettings.parseColor(strings[1007]), LafSettings.parseColor(strings[886]) },
				strings[1127], new Color[] { LafSettings.parseColor(strings[731]), LafSettings.parseColor(strings[550]) },
				strings[447], new Color[] { LafSettings.parseColor(strings[249]), LafSettings.parseColor(strings[287]) },
				strings[1232], new Color[] { LafSettings.parseColor(strings[513]), LafSettings.parseColor(strings[1343]) },
				strings[805], ColorPalette.gradientStartColor,
				strings[795], ColorPalette.gradientEndColor,
				strings[860], new ColorUIResource(LafSettings.parseColor(strings[1284])),
				strings[891], new Color[] { LafSettings.parseColor(strings[1280]), LafSettings.parseColor(strings[1019]) },
				strings[869], specialGradient2,
				strings[562], new Dimension(24, 24),
				strings[937], ThemeIcons.getLargeIcon(),
				strings[1212], ColorPalette.highlightColor,
				strings[347], Color.decode(strings[413]),
				strings[1013], Color.decode(strings[725]),
				strings[900], Color.WHITE,
				strings[1106], BorderFactory.createEmptyBorder(1, 2, 1, 2),
				strings[729], getBlack(),
				strings[684], 8,
				strings[904], ThemeIcons.getOpenIcon(),
				strings[825], ThemeIcons.getClosedIcon(),
				strings[459], new BorderUIResource.CompoundBorderUIResource(new MenuItemBorder(),
						new BasicBorders.MarginBorder()),
				strings[445], menuItemMargin,
				strings[807], checkMenuItemMargin,
				strings[1288], null,
				strings[598], 10,
				strings[578], updateButtonIcon,
				strings[1073], ThemeIcons.getArrowIcon(),
				strings[432], new BorderUIResource.CompoundBorderUIResource(new MenuItemBorder(),
						new BasicBorders.MarginBorder()),
				strings[336], menuItemMargin,
				strings[711], checkMenuItemMargin,
				strings[1266], new EmptyBorder(4, 4, 2, 0)
				{
					// The padding insets stay 4, 4, 2, 0, but painting ignores the given bounds
					// and fills the whole current clip with the background color.
					@Override
					public void paintBorder(final Component component, final Graphics graphics, final int x,
							final int y, final int width, final int height)
					{
						// The fill covers the Graphics clip, which can be larger than the border
						// strips passed in as x, y, width and height.
						NokiaLookAndFeel.paintBackground(graphics);
					}
				},
				strings[581], new FontUIResource(ColorPalette.baseFont.deriveFont(16.0F)),
				strings[266], ColorPalette.defaultFont,
				strings[548], new FontUIResource(ColorPalette.baseFont.deriveFont(20.0F)),
				strings[743], ColorPalette.titleColor,
				strings[363], new Color[] { getWhite(), new Color(255, 255, 255, 89) },
				strings[577], new Color[] { LafSettings.parseColor(strings[734]), new Color(255, 255, 255) },
				strings[362], new Color[] { getWhite(), Color.decode(strings[903]) },
				strings[437], null,
				strings[175], null,
				strings[1324], false,
				strings[237], 4,
				strings[1256], ColorPalette.borderColor,
				strings[728], ColorPalette.lightBorderColor,
				strings[961], ColorPalette.lightBorderColor,
				strings[829], ColorPalette.backgroundColor,
				strings[341], ColorPalette.inactiveTextColor,
				strings[512], ColorPalette.textColor,
				strings[463], new BorderUIResource.EmptyBorderUIResource(20, 20, 20, 20),
				strings[460], 17,
				strings[626], new ColorUIResource(LafSettings.parseColor(strings[621])),
				strings[226], new ColorUIResource(LafSettings.parseColor(strings[315])),
				strings[295], new Color[] { LafSettings.parseColor(strings[842]), LafSettings.parseColor(strings[790]) },
				strings[468], new Color[] { LafSettings.parseColor(strings[750]), LafSettings.parseColor(strings[1279]) },
				strings[836], new Color[] { LafSettings.parseColor(strings[1308]), LafSettings.parseColor(strings[1209]) },
				strings[532], ColorPalette.controlColor(),
				strings[1125], ColorPalette.separatorColor,
				strings[946], getWhite(),
				strings[318], getControlShadow(),
				strings[541], ColorPalette.controlColor(),
				strings[1387], ColorPalette.backgroundColor,
				strings[631], ColorPalette.textColor,
				strings[1260], LafSettings.parseColor(strings[675]),
				strings[209], LafSettings.parseColor(strings[391]),
				strings[920], new ColorUIResource(LafSettings.parseColor(strings[350])),
				strings[788], new ColorUIResource(LafSettings.parseColor(strings[1386])),
				strings[444], new DimensionUIResource(12, 12),
				strings[358], focusCycleColor,
				strings[268], getControl(),
				strings[792], ColorPalette.lightColor,
				strings[1299], ColorPalette.backgroundColor,
				strings[1156], ColorPalette.textColor,
				strings[580], getFocusColor(),
				strings[230], ColorPalette.controlColor(),
				strings[1058], new ColorUIResource(LafSettings.parseColor(strings[713])),
				strings[1283], ColorPalette.shadeColor(),
				strings[824], ColorPalette.shadowColor,
				strings[284], ColorPalette.shadeColor(),
				strings[409], focusCycleColor,
				strings[1254], new Color[] { LafSettings.parseColor(strings[529]), LafSettings.parseColor(strings[1270]) },
				strings[1189], ColorPalette.lightBorderColor,
				strings[1372], ColorPalette.backgroundColor,
				strings[594], ColorPalette.shadeColor(),
				strings[441], ColorPalette.textColor,
				strings[1116], normalGradient,
				strings[462], normalHighlightGradient,
				strings[1342], normalBorderGradient,
				strings[247], rolloverGradient,
				strings[364], rolloverHighlightGradient,
				strings[575], rolloverBorderGradient,
				strings[1182], new Color[] { LafSettings.parseColor(strings[1371]), LafSettings.parseColor(strings[1223]) },
				strings[678], 4,
				strings[923], 4,
				strings[186], Boolean.FALSE,
				strings[1086], LafSettings.parseColor(strings[167]),
				strings[1313], new Color[] { new Color(255, 255, 255, 255), LafSettings.parseColor(strings[1032]) },
				strings[1094], Boolean.TRUE,
				strings[1144], new ScrollPaneBorder(),
				strings[525], new ScrollBarPainter(),
				strings[281], new BorderUIResource(BorderFactory.createEmptyBorder()),
				strings[607], new Color[] { LafSettings.parseColor(strings[643]), LafSettings.parseColor(strings[1276]) },
				strings[274], LafSettings.parseColor(strings[945]),
				strings[751], LafSettings.parseColor(strings[1241]),
				strings[1322], createAlphaGradient(10, 16, 4),
				strings[291], new Color[] { LafSettings.parseColor(strings[863]), LafSettings.parseColor(strings[596]) },
				strings[627], overStyle,
				strings[333], Borders.getTableCellBorder(),
				strings[1081], shadowAlphas,
				strings[252], reversedGradient,
				strings[234], reversedGradientTail,
				strings[528], internalFrameBase,
				strings[1039], LafSettings.parseColor(strings[259]),
				strings[1320], getWhite(),
				strings[320], internalFrameBase,
				strings[367], 8,
				strings[1199], focusCycleBorder,
				strings[475], getControlTextFont(),
				strings[1112], menuItemBorderInsets,
				strings[168], ColorPalette.baseFont,
				strings[851], new ColorUIResource(Color.decode(strings[929])),
				strings[777], new ColorUIResource(Color.decode(strings[986])),
				strings[1315], "+",
				strings[1166], getWhite(),
				strings[786], new ColorUIResource(141, 174, 245),
				strings[800], new ColorUIResource(LafSettings.parseColor(strings[979])),
				strings[814], new ColorUIResource(123, 165, 225),
				strings[335], new ColorUIResource(19, 43, 78),
				strings[960], new ColorUIResource(123, 165, 225),
				strings[1287], new ColorUIResource(LafSettings.parseColor(strings[657])),
				strings[366], imageIcon,
				strings[1323], internalFrameBase,
				strings[1384], 8,
				strings[1030], getWhite(),
				strings[1022], trayIcon,
				strings[296], focusCycleBorder,
				strings[1114], getControlTextFont(),
				strings[337], menuItemBorderInsets,
				strings[973], ColorPalette.defaultFont,
				strings[785], ColorPalette.defaultFont,
				strings[189], internalFrameBase,
				strings[783], 8,
				strings[834], getWhite(),
				strings[992], ThemeIcons.getDialogIcon(),
				strings[911], focusCycleBorder,
				strings[1078], getControlTextFont(),
				strings[843], menuItemBorderInsets,
				strings[868], ColorPalette.defaultFont,
				strings[1248], ColorPalette.defaultFont,
				strings[176], internalFrameBase,
				strings[871], Borders.getInternalFrameBorder(),
				strings[796], new InsetsUIResource(4, 3, 3, 3),
				strings[999], -1,
				strings[652], 0,
				strings[764], -5,
				strings[605], Boolean.TRUE,
				strings[544], getControlTextFont(),
				strings[943], imageIcon,
				strings[716], ThemeIcons.getSelectedIcon(),
				strings[846], ColorPalette.brandColor(),
				strings[793], getWhite(),
				strings[698], getWhite(),
				strings[430], Borders.getMenuBarBorder(),
				strings[1047], ColorPalette.controlColor(),
				strings[704], ColorPalette.hoverColor,
				strings[508], LafSettings.parseColor(strings[1239]),
				strings[970], getWhite(),
				strings[169], new ColorUIResource(drawerBorderTrackColors[0]),
				strings[927], Borders.getEmptyBorder(),
				strings[1159], new DimensionUIResource(19, 6),
				strings[1060], Boolean.TRUE,
				strings[206], new ColorUIResource(245, 240, 171),
				strings[1004], control,
				strings[816], new ColorUIResource(LafSettings.parseColor(strings[304])),
				strings[414], menuSeparatorBorder,
				strings[644], new InsetsUIResource(4, 6, 4, 8),
				strings[446], new InsetsUIResource(1, 3, 1, 3),
				strings[901], new InsetsUIResource(0, 3, 1, 6),
				strings[877], new ColorUIResource(LafSettings.parseColor(strings[639])),
				strings[612], new ColorUIResource(LafSettings.parseColor(strings[552])),
				strings[1195], ColorPalette.textColor,
				strings[651], new ColorUIResource(LafSettings.parseColor(strings[261])),
				strings[485], ColorPalette.highlightColor,
				strings[1303], new ColorUIResource(LafSettings.parseColor(strings[442])),
				strings[457], new ColorUIResource(LafSettings.parseColor(strings[844])),
				strings[505], new Color[] { LafSettings.parseColor(strings[1003]), LafSettings.parseColor(strings[1082]) },
				strings[1143], new ColorUIResource(LafSettings.parseColor(strings[913])),
				strings[398], Boolean.FALSE,
				strings[539], new IconUIResource(contentBorderIcon),
				strings[1338], highlightGradient,
				strings[850], getFocusColor(),
				strings[1262], new ColorUIResource(LafSettings.parseColor(strings[567])),
				strings[1184], new ColorUIResource(LafSettings.parseColor(strings[1027])),
				strings[307], new UIDefaults.LazyInputMap(new Object[] { strings[1146], strings[1049], strings[359],
						strings[1382], strings[510], strings[1001], strings[1329], strings[193], strings[545],
						strings[931], strings[561], strings[712], strings[898], strings[223], strings[1014],
						strings[1332], strings[854], strings[916], strings[1275], strings[1337], strings[379],
						strings[471], strings[782], strings[1155], strings[817], strings[620], strings[1057],
						strings[1255], strings[1346], strings[286], strings[321], strings[679], strings[1180],
						strings[187], strings[640], strings[938], strings[950], strings[200], strings[747],
						strings[1173], strings[659], strings[1031], strings[290], strings[1379], strings[436],
						strings[1123], strings[910], strings[1252], strings[1202], strings[1097], strings[504],
						strings[699], strings[171], strings[1257], strings[680], strings[1177] }),
				strings[822], new Color[] { LafSettings.parseColor(strings[1088]) },
				strings[361], new Color[] { LafSettings.parseColor(strings[560]) },
				strings[1361], new ColorUIResource(LafSettings.parseColor(strings[410])),
				strings[583], new ColorUIResource(LafSettings.parseColor(strings[1135])),
				strings[461], new InsetsUIResource(3, 6, 4, 6),
				strings[487], new ColorUIResource(LafSettings.parseColor(strings[1347])),
				strings[455], toolbarButtonBorder,
				strings[1289], new InsetsUIResource(3, 6, 4, 6),
				strings[754], new InsetsUIResource(0, 3, 1, 6),
				strings[1121], menuSeparatorBorder,
				strings[618], ColorPalette.disabledTextColor,
				strings[1021], ColorPalette.textColor,
				strings[407], getFocusColor(),
				strings[217], control,
				strings[506], new TextFieldBorder(),
				strings[984], Boolean.TRUE,
				strings[890], getFocusColor(),
				strings[959], new ColorUIResource(LafSettings.parseColor(strings[794])),
				strings[895], new InsetsUIResource(1, 0, 3, 2),
				strings[748], ColorPalette.backgroundColor,
				strings[285], true,
				strings[166], new ColorUIResource(Color.decode(strings[1228])),
				strings[450], new ColorUIResource(Color.decode(strings[1128])),
				strings[458], new ColorUIResource(Color.decode(strings[610])),
				strings[1160], ColorPalette.warningColor,
				strings[1344], ColorPalette.errorColor,
				strings[702], LafSettings.parseColor(strings[745]),
				strings[1087], LafSettings.parseColor(strings[203]),
				strings[933], LafSettings.parseColor(strings[1107]),
				strings[1192], contrastColor,
				strings[772], new CompoundBorder(new ButtonBorder(), new BasicBorders.MarginBorder()),
				strings[576], new CompoundBorder(new ShadowBorder(8, 8, 8, 8), null),
				strings[1330], new com.nokia.laf.scrollbar.ScrollPaneBorder(),
				strings[190], new Insets(0, 1, 0, 4),
				strings[302], specialGradient9,
				strings[746], specialGradient12,
				strings[1325], specialGradient10,
				strings[709], new Color[] { new Color(0, 0, 0, 8), new Color(0, 0, 0, 23), new Color(0, 0, 0, 40) },
				strings[360], BorderFactory.createEmptyBorder(5, 3, 5, 11),
				strings[669], BorderFactory.createEmptyBorder(5, 3, 5, 26),
				strings[573], BorderFactory.createEmptyBorder(1, 4, 2, 19),
				strings[1377], BorderFactory.createEmptyBorder(5, 3, 5, 0),
				strings[224], BorderFactory.createEmptyBorder(1, 5, 2, 4),
				strings[694], BorderFactory.createEmptyBorder(0, 2, 0, 0),
				strings[300], BorderFactory.createEmptyBorder(1, 5, 1, 24),
				strings[1170], BorderFactory.createEmptyBorder(5, 10, 5, 4),
				strings[213], BorderFactory.createEmptyBorder(3, 5, 3, 4),
				strings[939], BorderFactory.createEmptyBorder(3, 2, 3, 3),
				strings[181], BorderFactory.createEmptyBorder(3, 1, 3, 16),
				strings[173], BorderFactory.createEmptyBorder(3, 5, 3, 5),
				strings[1306], BorderFactory.createEmptyBorder(5, 3, 5, 16),
				strings[1138], BorderFactory.createEmptyBorder(0, 3, 0, 16),
				strings[496], new ColorUIResource(LafSettings.parseColor(strings[1234])),
				strings[1176], ColorPalette.panelColor,
				strings[1005], ColorPalette.backgroundColor,
				strings[681], ColorPalette.textColor,
				strings[613], ColorPalette.backgroundColor,
				strings[1292], ColorPalette.borderColor,
				strings[1148], new GradientPainter(themeColors),
				strings[875], new CompoundBorder(new ButtonBorder(), new BasicBorders.MarginBorder()),
				strings[767], ThemeIcons.getNormalIcon(),
				strings[670], ThemeIcons.getPressedIcon(),
				strings[368], ThemeIcons.getDisabledIcon(),
				strings[571], 3,
				strings[1186], 0,
				strings[932], new ColorUIResource(LafSettings.parseColor(strings[1133])),
				strings[494], new Insets(0, 0, 0, 12),
				strings[832], new Insets(1, 0, 0, 1),
				strings[478], Borders.getFieldBorder(),
				strings[706], BorderFactory.createEmptyBorder(),
				strings[310], new ShadowBorder(),
				strings[830], new ColorUIResource(172, 172, 172),
				strings[840], new ColorUIResource(LafSettings.parseColor(strings[995])),
				strings[499], new ColorUIResource(LafSettings.parseColor(strings[289])),
				strings[1077], contrastColor,
				strings[1036], ColorPalette.borderColor,
				strings[293], ColorPalette.textColor,
				strings[502], ColorPalette.shadowColor,
				strings[1249], resourceBorder,
				strings[1314], ColorPalette.controlColor(),
				strings[584], new ColorUIResource(new Color(255, 255, 255)),
				strings[1383], new ColorUIResource(new Color(245, 245, 245)),
				strings[1295], new ColorUIResource(LafSettings.parseColor(strings[225])),
				strings[553], new ColorUIResource(128, 128, 128),
				strings[305], getCurrentTheme().getControlTextFont(),
				strings[673], new Color[] { LafSettings.parseColor(strings[856]), LafSettings.parseColor(strings[283]) },
				strings[183], Color.decode(strings[654]),
				strings[509], new ColorUIResource(LafSettings.parseColor(strings[1134])),
				strings[1245], defaultGradient,
				strings[527], createAlphaGradient(32, -3, 10),
				strings[428], ColorPalette.linkColor,
				strings[1200], ColorPalette.selectionColor,
				strings[1167], new FontUIResource(ColorPalette.baseFont.deriveFont(1)),
				strings[981], Color.decode(strings[1140]),
				strings[518], ColorPalette.defaultFont,
				strings[597], scrollBarGripColor != null ? scrollBarGripColor : getSystemTextColor(),
				strings[662], ColorPalette.mutedTextColor,
				strings[574], new ColorUIResource(LafSettings.parseColor(strings[1012])),
				strings[1390], new FontUIResource(ColorPalette.baseFont.deriveFont(40.0F)),
				strings[348], new FontUIResource(ColorPalette.headingFont.deriveFont(21.0F)),
				strings[372], new FontUIResource(ColorPalette.baseFont.deriveFont(18.0F)),
				strings[250], new FontUIResource(ColorPalette.baseFont.deriveFont(14.0F)),
				strings[297], new FontUIResource(ColorPalette.baseFont),
				strings[1333], new FontUIResource(ColorPalette.headingFont.deriveFont(12.0F)),
				strings[1367], new FontUIResource(ColorPalette.baseFont.deriveFont(12.0F).deriveFont(1)),
				strings[498], ColorPalette.defaultFont,
				strings[861], Pattern.compile(strings[473]),
				strings[1025], ColorPalette.controlColor(),
				strings[1365], new ColorUIResource(LafSettings.parseColor(strings[1188])),
				strings[1089], getBlack(),
				strings[199], getWhite(),
				strings[774], getBlack(),
				strings[1207], Borders.getFrameBorder(),
				strings[917], ThemeIcons.getSortAscendingIcon(),
				strings[377], ThemeIcons.getSortDescendingIcon(),
				strings[1362], new ColorUIResource(121, 121, 121),
				strings[823], new Color[] { LafSettings.parseColor(strings[1059]), LafSettings.parseColor(strings[1171]) },
				strings[255], new ColorUIResource(LafSettings.parseColor(strings[1277])),
				strings[385], new ColorUIResource(LafSettings.parseColor(strings[590])),
				strings[1018], new ColorUIResource(LafSettings.parseColor(strings[820])),
				strings[866], new Color[] { Color.WHITE, Color.decode(strings[1244]) },
				strings[537], Color.decode(strings[1002]),
				strings[530], Boolean.TRUE,
				strings[753], Boolean.FALSE,
				strings[837], getCurrentTheme().getControlTextFont(),
				strings[1062], ColorPalette.baseFont,
				strings[354], Borders.getPanelBorder(),
				strings[740], ColorPalette.selectionColor,
				strings[1109], new Color[] { LafSettings.parseColor(strings[1113]), LafSettings.parseColor(strings[965]) },
				strings[207], new ColorUIResource(new Color(0, 0, 0, 90)),
				strings[810], new ColorUIResource(new Color(0, 0, 0, 30)),
				strings[534], new ColorUIResource(46, 186, 24),
				strings[303], new Color(255, 255, 255, 190),
				strings[936], 30,
				strings[954], 8010,
				strings[1061], Borders.getBlackBorder(),
				strings[1326], BorderFactory.createEmptyBorder(),
				strings[489], new Color[] { ColorPalette.themeColor().darker(),
						MathUtil.isDarkMode() ? ColorPalette.themeColor().brighter() : Color.decode(strings[492]) },
				strings[1129], new ColorUIResource(LafSettings.parseColor(strings[994])),
				strings[282], new Color[] { new Color(0, 0, 0, 6), new Color(0, 0, 0, 13), new Color(0, 0, 0, 27),
						new Color(0, 0, 0, 52) },
				strings[1120], ColorPalette.mutedTextColor,
				strings[507], new ColorUIResource(LafSettings.parseColor(strings[1220])),
				strings[1136], ColorPalette.mutedTextColor,
				strings[1152], ColorPalette.defaultFont,
				strings[451], ColorPalette.selectionColor,
				strings[1290], errorPopupToolTipBorder,
				strings[1174], new ColorUIResource(LafSettings.parseColor(strings[665])),
				strings[1165], errorPopupToolTipBorder,
				strings[392], ColorPalette.shadowColor,
				strings[330], new BorderUIResource(CssRegistry.getBorder()),
				strings[1381], resourceBorder,
				strings[603], new FontUIResource(ColorPalette.baseFont.deriveFont(14.0F)),
				strings[395], getSystemTextColor(),
				strings[671], new IconUIResource(IconFactory.getWarningIcon()),
				strings[884], new IconUIResource(IconFactory.getErrorIcon()),
				strings[569], new IconUIResource(IconFactory.getInfoIcon()),
				strings[697], getControlInfo(),
				strings[1271], getControlInfo(),
				strings[1115], getControlInfo(),
				strings[1240], null,
				strings[768], getBlack(),
				strings[813], new BorderUIResource(BorderFactory.createEmptyBorder(3, 3, 2, 3)),
				strings[632], 6,
				strings[227], 7,
				strings[271], getCurrentTheme().getControlInfo(),
				strings[688], getWhite(),
				strings[319], new ColorUIResource(146, 145, 140),
				strings[914], ColorPalette.shadeColor(),
				strings[1100], ColorPalette.controlColor(),
				strings[1050], ThemeIcons.getHorizontalThumbIcon(),
				strings[885], ThemeIcons.getVerticalThumbIcon(),
				strings[883], new Dimension(200, 21),
				strings[997], new Dimension(21, 200),
				strings[646], new ColorUIResource(166, 202, 240),
				strings[641], new ColorUIResource(68, 144, 223),
				strings[1301], new ColorUIResource(56, 128, 224),
				strings[417], ColorPalette.themeColor(),
				strings[411], new ImageIcon(ThemeIcons.class.getResource(strings[1348])),
				strings[1193], new ImageIcon(ThemeIcons.class.getResource(strings[275])),
				strings[322], new ImageIcon(ThemeIcons.class.getResource(strings[873])),
				strings[601], new ImageIcon(ThemeIcons.class.getResource(strings[1070])),
				strings[599], new ImageIcon(ThemeIcons.class.getResource(strings[1318])),
				strings[730], new ImageIcon(ThemeIcons.class.getResource(strings[733])),
				strings[326], new ImageIcon(ThemeIcons.class.getResource(strings[892])),
				strings[1293], new ImageIcon(ThemeIcons.class.getResource(strings[1235])),
				strings[963], new ImageIcon(ThemeIcons.class.getResource(strings[902])),
				strings[243], new ImageIcon(ThemeIcons.class.getResource(strings[1131])),
				strings[1130], new ImageIcon(ThemeIcons.class.getResource(strings[403])),
				strings[874], new ImageIcon(ThemeIcons.class.getResource(strings[602])),
				strings[204], Color.decode(strings[1104]),
				strings[351], Color.decode(strings[655]),
				strings[1108], ColorPalette.overlayColor(),
				strings[690], LafSettings.withAlpha(ColorPalette.overlayColor(), 160),
				strings[520], Color.decode(strings[666]),
				strings[718], ColorPalette.borderColor,
				strings[1119], new Color[] { Color.decode(strings[1103]), Color.decode(strings[558]) },
				strings[327], new Color[] { Color.decode(strings[967]), Color.decode(strings[1214]) },
				strings[313], new Color[] { LafSettings.parseColor(strings[983]), LafSettings.parseColor(strings[1356]) },
				strings[1158], new Color[] { LafSettings.parseColor(strings[547]), LafSettings.parseColor(strings[524]) },
				strings[280], ColorPalette.lightBorderColor,
				strings[1011], ColorPalette.textColor,
				strings[1038], ColorPalette.lightColor,
				strings[278], new Color[] { new Color(0, 0, 0, 6), new Color(0, 0, 0, 17), new Color(0, 0, 0, 28) },
				strings[1185], Color.decode(strings[263]),
				strings[1221], LafSettings.parseColor(strings[848]),
				strings[202], ColorPalette.baseFont,
				strings[1052], Boolean.TRUE,
				strings[211], new InsetsUIResource(0, 0, 0, 0),
				strings[1065], getFocusColor(),
				strings[371], new InsetsUIResource(4, 10, 0, 10),
				strings[804], new ColorUIResource(LafSettings.parseColor(strings[778])),
				strings[978], new InsetsUIResource(1, 10, 1, 9),
				strings[763], new InsetsUIResource(1, 1, 0, 1),
				strings[1233], new InsetsUIResource(3, 0, 3, 0),
				strings[611], new InsetsUIResource(3, 0, 0, 4),
				strings[279], ColorPalette.borderColor,
				strings[614], new InsetsUIResource(3, 3, 5, 4),
				strings[479], new ColorUIResource(233, 233, 233),
				strings[449], toolBarGradient,
				strings[1055], toolBarHighlightGradient,
				strings[1053], Borders.getCompoundEmptyBorder(),
				strings[1068], new UIDefaults.LazyInputMap(new Object[] { strings[467], strings[1162], strings[257],
						strings[1117], strings[710], strings[309], strings[195], strings[1147], strings[1285],
						strings[600], strings[568], strings[566], strings[1054], strings[201], strings[570],
						strings[1310], strings[974], strings[533], strings[705], strings[720], strings[791],
						strings[1374], strings[693], strings[381], strings[405], strings[908] }),
				strings[389], new Color[] { LafSettings.parseColor(strings[870]), LafSettings.parseColor(strings[741]) },
				strings[661], new Color[] { LafSettings.parseColor(strings[1042]), LafSettings.parseColor(strings[170]) },
				strings[408], new Color(0, 0, 0, 5),
				strings[216], new ColorUIResource(LafSettings.parseColor(strings[253])),
				strings[672], new ColorUIResource(LafSettings.parseColor(strings[565])),
				strings[1169], getControlInfo(),
				strings[439], buttonFrameBorder,
				strings[969], Color.decode(strings[1391]),
				strings[907], buttonFrameBorder,
				strings[481], ColorPalette.panelColor,
				strings[260], ColorPalette.textColor,
				strings[1110], new ColorUIResource(LafSettings.parseColor(strings[312])),
				strings[624], new ColorUIResource(LafSettings.parseColor(strings[806])),
				strings[579], buttonFrameBorder,
				strings[826], buttonFrameBorder,
				strings[535], LafSettings.parseColor(strings[542]),
				strings[1157], new ColorUIResource(LafSettings.withAlpha(Color.decode(strings[374]), 180)),
				strings[501], Color.decode(strings[229]),
				strings[258], new ColorUIResource(230, 230, 230),
				strings[332], new ColorUIResource(Color.decode(strings[383])),
				strings[1226], buttonFrameBorder,
				strings[735], getCurrentTheme().getControlInfo(),
				strings[1302], new Color(0, 0, 0, 13),
				strings[951], focusBorder,
				strings[1198], focusBorder,
				strings[595], getCurrentTheme().getControlInfo(),
				strings[1076], ColorPalette.backgroundColor,
				strings[1190], ColorPalette.borderColor,
				strings[1278], contrastColor,
				strings[990], ColorPalette.themeColor(),
				strings[971], ColorPalette.themeColor(),
				strings[443], new ColorUIResource(238, 238, 238),
				strings[1312], new ColorUIResource(230, 230, 230),
				strings[872], new ColorUIResource(LafSettings.parseColor(strings[1178])),
				strings[288], new ColorUIResource(LafSettings.parseColor(strings[617])),
				strings[222], Color.decode(strings[1111]),
				strings[1074], new ColorUIResource(LafSettings.parseColor(strings[972])),
				strings[812], new ColorUIResource(LafSettings.parseColor(strings[776])),
				strings[540], ColorPalette.gridColor,
				strings[317], new BorderUIResource(new EmptyBorder(0, 0, 0, 13)),
				strings[803], new ColorUIResource(LafSettings.parseColor(strings[769])),
				strings[915], ColorPalette.separatorColor,
				strings[185], ColorPalette.backgroundColor,
				strings[1236], new GradientPainter.Vertical(themeColors),
				strings[464], new BorderUIResource.CompoundBorderUIResource(new ToggleButtonBorder(),
						new BasicBorders.MarginBorder()),
				strings[452], Color.decode(strings[1151]),
				strings[1194], new ColorUIResource(LafSettings.parseColor(strings[1331])),
				strings[784], new ColorUIResource(Color.decode(strings[724])),
				strings[1181], Color.decode(strings[645]),
				strings[434], new ColorUIResource(Color.decode(strings[325])),
				strings[893], new ColorUIResource(Color.decode(strings[238])),
				strings[894], Borders.getSeparatorResourceBorder(),
				strings[555], ColorPalette.defaultFont,
				strings[1238], ColorPalette.borderColor,
				strings[1205], new Color[] { LafSettings.parseColor(strings[821]), LafSettings.parseColor(strings[416]) },
				strings[588], ColorPalette.panelColor,
				strings[301], ColorPalette.backgroundColor,
				strings[235], getBlack(),
				strings[1028], ColorPalette.separatorColor,
				strings[606], new ProgressBarBorder(),
				strings[1161], focusBorder,
				strings[1201], ColorPalette.backgroundColor,
				strings[205], ColorPalette.selectionColor,
				strings[1016], ColorPalette.backgroundColor,
				strings[1357], new SpinnerBorder(),
				strings[484], Borders.getTabButtonBorder(),
				strings[1145], new LinePainter.Horizontal(themeColors),
				strings[625], getFocusColor(),
				strings[692], ColorPalette.borderColor,
				strings[1389], Resources.load(strings[723]),
				strings[1040], new LinePainter.Horizontal(themeColors),
				strings[924], new LinePainter.Horizontal(themeColors),
				strings[406], disabledGradient,
				strings[909], frameBorder,
				strings[845], new Color[] { new Color(0, 0, 0, 5), new Color(0, 0, 0, 9), new Color(0, 0, 0, 18) },
				strings[1307], new ColorUIResource(LafSettings.parseColor(strings[592])),
				strings[272], Color.decode(strings[1393]),
				strings[192], Color.decode(strings[695]),
				strings[847], new ColorUIResource(LafSettings.parseColor(strings[422])),
				strings[1033], 7,
				strings[1026], false,
				strings[1309], buttonFrameBorder,
				strings[388], 4,
				strings[1213], 25,
				strings[331], 19,
				strings[424], new BorderUIResource.LineBorderUIResource(new Color(141, 174, 245)),
				strings[609], new UIDefaults.LazyValue()
				{
					// A LazyValue is created on first lookup and then stored in the table, so
					// these three icon entries each build their icon once.
					@Override
					public Object createValue(final UIDefaults table)
					{
						return ThemeIcons.createTreeIcon(true);
					}
				},
				strings[766], new UIDefaults.LazyValue()
				{
					@Override
					public Object createValue(final UIDefaults table)
					{
						return ThemeIcons.createTreeIcon(false);
					}
				},
				strings[556], new UIDefaults.LazyValue()
				{
					@Override
					public Object createValue(final UIDefaults table)
					{
						return ThemeIcons.createLeafIcon();
					}
				},
				strings[1264], new IconUIResource(new ScalableIcon(0, 0)),
				strings[178], new IconUIResource(new ScalableIcon(0, 0)),
				strings[682], getBlack(),
				strings[919], false,
				strings[957], new ColorUIResource(198, 216, 252),
				strings[591], new ColorUIResource(198, 216, 252),
				strings[1316], new InsetsUIResource(0, 2, 0, 0),
				strings[1154], new Color(ColorPalette.themeColor().getRGB()),
				strings[1319], new Color(ColorPalette.themeColor().getRGB()),
				strings[256], contrastColor,
				strings[853], ColorPalette.themeColor(),
				strings[799], new BorderUIResource(BorderFactory.createEmptyBorder(1, 6, 0, 4)),
				strings[880], LafSettings.parseColor(strings[1010]),
				strings[1282], LafSettings.parseColor(strings[394]),
				strings[1273], Borders.getThinBorder(),
				strings[198], new TabBorder(),
				strings[1243], new TabBorder(),
				strings[357], oldStyleIconStyle,
				strings[918], new GradientPainter.Vertical(themeColors),
				strings[811], contrastColor,
				strings[334], new BorderUIResource(BorderFactory.createEmptyBorder()),
				strings[1211], new ColorUIResource(LafSettings.parseColor(strings[1247])),
				strings[264], new ColorUIResource(LafSettings.parseColor(strings[928])),
				strings[1341], LafSettings.parseColor(strings[179]),
				strings[859], 83,
				strings[397], new UIDefaults.LazyInputMap(new Object[] { strings[589], strings[1376], strings[277],
						strings[623], strings[586], strings[636], strings[757], strings[554] }),
				strings[269], 79,
				strings[779], new FixedSizeIcon(18, 18, LafSettings.loadIcon(strings[472]), 0),
				strings[815], new FixedSizeIcon(18, 18, LafSettings.loadIcon(strings[771]), 0),
				strings[727], new FixedSizeIcon(18, 18, IconFactory.getSearchIcon(), 0),
				strings[1370], new FixedSizeIcon(18, 18, LafSettings.loadIcon(strings[802]), 0),
				strings[797], new FixedSizeIcon(18, 18, LafSettings.loadIcon(strings[245]), 0),
				strings[634], new IconUIResource(IconFactory.getClearIcon()),
				strings[686], makeIcon(getClass(), strings[616]),
				strings[897], makeIcon(getClass(), strings[758]),
				strings[1139], new FixedSizeIcon(16, 16, LafSettings.loadIcon(strings[991]), 0),
				strings[465], makeIcon(getClass(), strings[1101]),
				strings[708], new Color(0, 0, 0, 3),
				strings[722], menuSeparatorBorder,
				strings[982], new InsetsUIResource(6, 6, 5, 6),
				strings[1163], new InsetsUIResource(1, 6, 2, 6),
				strings[1168], ColorPalette.disabledTextColor,
				strings[867], ColorPalette.textColor,
				strings[1095], control,
				strings[1298], ThemeIcons.createStateIcon(strings[1048], strings[356], strings[1000], strings[761]),
				strings[1046], ThemeIcons.createStateIcon(strings[1079], strings[1281], strings[765], strings[393]),
				strings[789], ThemeIcons.createStateIcon(strings[197], strings[373], strings[387], strings[1219]),
				strings[1305], ThemeIcons.createStateIcon(strings[454], strings[683], strings[490], strings[739]),
				strings[344], new ColorUIResource(213, 213, 218),
				strings[1253], ColorPalette.shadeColor(),
				strings[328], Boolean.FALSE,
				strings[1142], 160,
				strings[426], trackGradient,
				strings[184], headerGradient,
				strings[944], Borders.getCompoundEmptyBorder(),
				strings[215], ColorPalette.highlightColor,
				strings[888], Boolean.FALSE,
				strings[780], Boolean.FALSE,
				strings[180], Boolean.FALSE,
				strings[1008], Boolean.FALSE,
				strings[858], new PlaceholderIcon(),
				strings[1261], makeIcon(getClass(), strings[926]),
				strings[622], makeIcon(getClass(), strings[660]),
				strings[500], makeIcon(getClass(), strings[1321]),
				strings[401], ColorPalette.highlightColor,
				strings[1098], ColorPalette.highlightColor,
				strings[721], new Color[] { LafSettings.parseColor(strings[486]), LafSettings.parseColor(strings[425]) },
				strings[1388], selectionBorderColors,
				strings[431], ColorPalette.borderColor,
				strings[352], new Color[] { LafSettings.parseColor(strings[633]), LafSettings.parseColor(strings[390]) },
				strings[196], new Color[] { LafSettings.parseColor(strings[1099]), LafSettings.parseColor(strings[412]) },
				strings[1304], new Color[] { LafSettings.parseColor(strings[423]), LafSettings.parseColor(strings[316]) },
				strings[1015], Color.decode(strings[700]),
				strings[262], new Color[] { ColorPalette.themeColor(), ColorPalette.themeColor().brighter(),
						Color.decode(strings[214]) },
				strings[497], getCurrentTheme().getControlTextFont().deriveFont(14.0F),
				strings[1345], new BorderUIResource.MatteBorderUIResource(16, 16, 0, 16, selectionForeground),
				strings[1392], rootPaneBorder,
				strings[342], rootPaneBorder,
				strings[1037], rootPaneBorder,
				strings[808], rootPaneBorder,
				strings[248], rootPaneBorder,
				strings[1334], rootPaneBorder,
				strings[701], rootPaneBorder,
				strings[482], new BorderUIResource.MatteBorderUIResource(16, 16, 0, 16, selectionForeground),
				strings[308], new Color[] { new Color(0, 0, 0, 3), new Color(0, 0, 0, 8), new Color(0, 0, 0, 15),
						new Color(0, 0, 0, 24), new Color(0, 0, 0, 34), new Color(0, 0, 0, 42), new Color(0, 0, 0, 52),
						new Color(0, 0, 0, 62), new Color(0, 0, 0, 74), new Color(0, 0, 0, 86) },
				strings[421], new Color[] { LafSettings.parseColor(strings[382]), LafSettings.parseColor(strings[474]) },
				strings[1350], new Color[] { LafSettings.parseColor(strings[1092]), LafSettings.parseColor(strings[703]) },
				strings[587], new Color[] { LafSettings.parseColor(strings[402]), LafSettings.parseColor(strings[1311]) },
				strings[438], new Color[] { new Color(216, 140, 125), new Color(216, 140, 125) },
				strings[760], new Color[] { LafSettings.parseColor(strings[638]), LafSettings.parseColor(strings[427]) },
				strings[559], new Color[] { LafSettings.parseColor(strings[1218]), LafSettings.parseColor(strings[1354]) },
				strings[299], new ColorUIResource(LafSettings.parseColor(strings[270])),
				strings[536], drawerBorderTrackColors,
				strings[1250], Boolean.TRUE,
				strings[736], Boolean.TRUE,
				strings[1075], Color.decode(strings[717]),
				strings[1175], Color.decode(strings[648]),
				strings[635], new Color[] { Color.decode(strings[787]), Color.decode(strings[1006]) },
				strings[1351], new Color[] { Color.decode(strings[1196]), Color.decode(strings[1204]) },
				strings[738], 22,
				strings[1009], 5,
				strings[191], null,
				strings[221], Color.decode(strings[714]),
				strings[538], Color.decode(strings[676]),
				strings[987], new Color[] { LafSettings.parseColor(strings[557]), LafSettings.parseColor(strings[194]),
						Color.decode(strings[619]) },
				strings[889], new Color[] { LafSettings.parseColor(strings[658]), LafSettings.parseColor(strings[174]),
						Color.decode(strings[604]) },
				strings[440], new UIDefaults.LazyInputMap(new Object[] { strings[418], strings[912], strings[376],
						strings[241], strings[448], strings[935], strings[1153], strings[1085], strings[177],
						strings[1064], strings[1222], strings[881], strings[989], strings[324], strings[899],
						strings[433], strings[1210], strings[1369], strings[667], strings[1258], strings[386],
						strings[232], strings[1363], strings[993], strings[1352], strings[882], strings[879],
						strings[1067], strings[838], strings[948], strings[841], strings[630], strings[276],
						strings[801], strings[828], strings[396], strings[818], strings[323], strings[966],
						strings[483], strings[744], strings[921], strings[546], strings[521], strings[1056],
						strings[773], strings[1339], strings[339], strings[852], strings[947], strings[523],
						strings[1091], strings[977], strings[1118], strings[719], strings[233], strings[572],
						strings[608], strings[857], strings[294], strings[664], strings[809], strings[998],
						strings[480], strings[493], strings[298], strings[435], strings[1203], strings[968],
						strings[1385], strings[1373], strings[896], strings[415], strings[182], strings[1366],
						strings[210], strings[964], strings[1368], strings[1035], strings[942], strings[1394],
						strings[1259], strings[1364], strings[742], strings[628], strings[365], strings[456],
						strings[343], strings[531], strings[1017], strings[311], strings[629], strings[1183],
						strings[1071], strings[759], strings[985], strings[1044], strings[1084] }) };

		// Nothing from the array above reaches the table until this call, so an exception while
		// building any value leaves only Metal's entries.
		table.putDefaults(uiDefaults);
		// Runs after the main putDefaults, so each key in the dark set overrides the same key set
		// just above.
		if (MathUtil.isDarkMode())
		{
			applyDarkDefaults(table);
		}
		// Uses the copy taken at entry; each getDefaults call made while that copy is true flips
		// LafSettings.inverted once more, so two such calls restore it.
		if (oldFlag)
		{
			LafSettings.inverted = !LafSettings.inverted;
		}
	}

	/**
	 * Paints the background color of this look and feel over the clip of the given Graphics.
	 *
	 * @param g The Graphics to paint into
	 */
	public static void paintBackground(Graphics g)
	{
		// A null clip means the Graphics has no clip set; this method then paints nothing at all
		// instead of an unbounded area.
		Rectangle clip = g.getClipBounds();
		if (clip == null)
		{
			return;
		}
		// ColorPalette.backgroundColor is read on each call, so a changed palette color shows on
		// the next repaint.
		g.setColor(ColorPalette.backgroundColor);
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
	}

	/**
	 * Called only from initComponentDefaults when MathUtil.isDarkMode() is true, after the main
	 * set has been put, so every key here overrides the light value.
	 */
	private void applyDarkDefaults(UIDefaults table) {
		// Key, value pairs whose keys come from strings[124] to strings[165]. The accent stops use
		// alpha 0x10, 0x1E and 0x44, that is 16, 30 and 68, the same alphas the main table applies
		// to the brand color under strings[691]; the shadow color gets alpha 0xAA, 170.
		Object[] dallo = new Object[] { strings[154], new Color(255, 0xA4, 0x27), strings[130], new Color(0xF2, 0x91, 0x30),
				strings[157], new Color[] { LafSettings.parseColor(strings[160]), LafSettings.parseColor(strings[164]) },
	    strings[126],
				new Color[] { new Color(110, 110, 110), Highlights.highlightColor() }, strings[142], 17, strings[125], 8, strings[146],
			 	strings[163], 
				strings[151],
				new Color[] { new Color((int) 244, (int) 117, (int) 0, (int) 15), new Color((int) 244, (int) 117, (int) 0, (int) 40),
					new Color((int) 244, (int) 117, (int) 0, (int) 80) }, strings[141],
				LafSettings.parseColor(strings[140]),
				strings[158], LafSettings.parseColor(strings[143]),
				strings[133], ColorPalette.barColor, strings[161],
				getBlack(), strings[165],
				new Color[] { LafSettings.parseColor(strings[136]), LafSettings.parseColor(strings[134]) },
				strings[129], new ColorUIResource(LafSettings.parseColor(strings[155])),
				strings[139], LafSettings.withAlpha(LafSettings.parseColor(strings[138]), 0x29),
				strings[150],
				new Color[] { Color.decode(strings[145]), Color.decode(strings[148]) },
				strings[144], new ColorUIResource(255, 130, 0),
				strings[135], new ColorUIResource(LafSettings.parseColor(strings[124])),
				strings[128], new ColorUIResource(LafSettings.parseColor(strings[153])), strings[159],
				new Color[] { Highlights.gradientTop(), Highlights.gradientMiddle(), Highlights.gradientBottom() }, strings[147],
				new Color[] { LafSettings.parseColor(strings[131]), LafSettings.parseColor(strings[152]) }, strings[156],
				new Color[] { LafSettings.parseColor(strings[132]), LafSettings.parseColor(strings[149]) }, strings[162],
				LafSettings.withAlpha(ColorPalette.shadowColor(), 0xAA), strings[137],
				new Color[] { LafSettings.withAlpha(ColorPalette.accentColor(), 0x10), LafSettings.withAlpha(ColorPalette.accentColor(), 0x1E),
					LafSettings.withAlpha(ColorPalette.accentColor(), 0x44) }, strings[127], getWhite() };

		table.putDefaults(dallo);
	}

	@Override
	protected void initSystemColorDefaults(UIDefaults table) {
		// Metal's system colors are installed first and the puts below replace individual keys;
		// getDefaults runs this before initComponentDefaults, so these colors are in place when
		// the component defaults are built.
		super.initSystemColorDefaults(table);
		table.put(strings[13], new ColorUIResource(LafSettings.parseColor(strings[18])));
		table.put(strings[8], getCurrentTheme().getControlInfo());
		table.put(strings[10], ColorPalette.background);
		table.put(strings[4], getWhite());
		table.put(strings[9], getControlInfo());
		table.put(strings[17], new ColorUIResource(Color.decode(strings[23])));
		table.put(strings[19], ColorPalette.menuBarEvenBackground);
		table.put(strings[2], ColorPalette.accentColor());
		table.put(strings[21], ColorPalette.poppingTextColor);
		table.put(strings[22], ColorPalette.highlightBackground);
		table.put(strings[3], ColorPalette.selectionColor());
		table.put(strings[15], getWhite());
		table.put(strings[24], ColorPalette.menuBarOddBackground);
		table.put(strings[6], ColorPalette.lightColor());
		table.put(strings[12], ColorPalette.controlBackground);
		table.put(strings[14], ColorPalette.altEditComboMenuBackground);
		table.put(strings[11], ColorPalette.shadowColor());
		// Black when MathUtil.prefersBlack() returns true, white otherwise.
		table.put(strings[7], MathUtil.prefersBlack() ? getBlack() : getWhite());
		table.put(strings[20], getCurrentTheme().getControlInfo());
		table.put(strings[5], new ColorUIResource(LafSettings.parseColor(strings[16])));
	}

	/**
	 * Writes into the global UIManager defaults rather than into a table handed in, so it also
	 * works outside getDefaults; ThemeListener calls it when those defaults change. Keys and icon
	 * resources come from strings[1396] to strings[1409].
	 */
	protected void putIconDefaults() {
		Object[] dallo = new Object[] {
				strings[1404], new ArrowIcon(16, 6, getFocusColor(), 7), strings[1405],
				new ArrowIcon(16, 6, getFocusColor(), 3), strings[1400], IconFactory.createIcon(),
				strings[1396], ThemeIcons.create(strings[1399], strings[1409], strings[1406]),
				strings[1397], LafSettings.loadIcon(strings[1407]),
				strings[1401], makeIcon(getClass(), strings[1403]),
				strings[1408], makeIcon(getClass(), strings[1402]),
				strings[1398], IconFactory.createDefaultIcon(), };

		// The null check skips the whole put when the UIManager has no defaults table.
		UIDefaults table = UIManager.getDefaults();
		if (table != null) table.putDefaults(dallo);
	}

	
	/**
	 * ThemeListener is an inner class, so the one listener kept in the static field stays bound to
	 * the instance that first created it, and its putIconDefaults calls go to that instance.
	 */
	protected PropertyChangeListener getThemeListener() {
		if (defaultsListener == null) defaultsListener = new ThemeListener();
		return defaultsListener;
	}

	/**
	 * Has no effect before initialize or after uninitialize, when the change support is null;
	 * listeners have to be added again after each new initialize.
	 */
	public static void addThemeListener(PropertyChangeListener listener) {
		if (propertyChangeSupport != null) propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Does nothing while the change support is null.
	 */
	public static void removeThemeListener(PropertyChangeListener listener) {
		if (propertyChangeSupport != null) propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Builds len black colors whose alpha runs from a0 in steps of da; for (10, 16, 4) that gives
	 * 10, 26, 42, 58. len 0 gives an empty array, a negative len throws
	 * NegativeArraySizeException, and any alpha outside 0..255 makes the Color constructor throw
	 * IllegalArgumentException.
	 */
	public static Color[] createAlphaGradient(int a0, int da, int len) {
		Color[] gr = new Color[len];
		for (int i = 0; i < gr.length; i++)
			gr[i] = new Color(0, 0, 0, a0 + i * da);
		return gr;
	}

	/**
	 * Selected and unselected disabled icons get the same gray treatment.
	 */
	@Override
	public Icon getDisabledSelectedIcon(JComponent arg0, Icon arg1) {
		return getDisabledIcon(arg0, arg1);
	}

	/**
	 * Builds a new image on every call; no result is cached.
	 */
	@Override
	public Icon getDisabledIcon(JComponent c, Icon icon) {
		// A null icon gives null, and an icon with zero or negative width or height is returned
		// unchanged, since there is nothing to filter.
		if (icon == null) return null;
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		if (height <= 0 || width <= 0) return icon;
		final Image img;
		// An ImageIcon's image is used directly; any other icon is first rendered to an image by
		// IconTransforms.toImage against the component.
		if (icon instanceof ImageIcon) img = ((ImageIcon) icon).getImage();
		else img = IconTransforms.toImage(c, icon);

		// The filter maps luminance into 180..245: black parts become gray 180 and white parts
		// gray 245, with alpha kept, so the icon turns into a light, low-contrast gray.
		ImageProducer prod = new FilteredImageSource(img.getSource(), new LuminanceRangeFilter(180, 245));
		return new IconUIResource(new ImageIcon(Toolkit.getDefaultToolkit().createImage(prod)));
	}



	@Override
	public void provideErrorFeedback(Component component) {
		// A ValidationAware component shows its own error state and beeps; with flag clear,
		// Metal's default feedback is skipped.
		if (component instanceof ValidationAware) {
			((ValidationAware) component).showError();
			Toolkit.getDefaultToolkit().beep();
			if (!flag) return;
		}
		// A spinner reaches this branch only when it is not itself ValidationAware, or when flag
		// is set.
		if (component instanceof JSpinner) {
			JSpinner spinner = (JSpinner) component;
			// Returns without showError, beep or the default feedback when the spinner's editor is
			// not a DefaultEditor or its text field is not ValidationAware.
			if (!(spinner.getEditor() instanceof JSpinner.DefaultEditor)) return;
			JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
			if (!(editor.getTextField() instanceof ValidationAware)) return;
			((ValidationAware) editor.getTextField()).showError();
			Toolkit.getDefaultToolkit().beep();
			if (!flag) return;
		}
		// Reached for components that match neither branch, and after either branch when flag is
		// set.
		super.provideErrorFeedback(component);
	}

	// forwards key events of an editing table to its combo box or spinner editor
	@Override
	public boolean postProcessKeyEvent(KeyEvent ke) {
		// The KeyboardFocusManager calls this after normal dispatch. Only events still unconsumed
		// whose source is a JTable are forwarded.
		if ( (!ke.isConsumed()) && ke.getSource() instanceof JTable) {
			JTable table = (JTable) ke.getSource();
			// All four must hold: visible, editing, focused, and the table's client property
			// strings[31] not Boolean.FALSE. An absent property counts as enabled, so only an
			// explicit FALSE turns forwarding off for that table.
			if (table.isVisible() && table.isEditing() && table.isFocusOwner() && (!Boolean.FALSE.equals(table.getClientProperty(strings[31])))) {
				JComponent comp = (JComponent) table.getEditorComponent();
				if (comp instanceof JComboBox) {
					JComboBox combo = (JComboBox) comp;
					// Non-editable combos and combos without an editor component get nothing, and
					// the method ends here with false.
					if (!combo.isEditable())
						return false;
					Component editorComp = combo.getEditor().getEditorComponent();
					if (editorComp == null)
						return false;
					// redispatchEvent sends the same event to the combo's editor field without
					// passing it through the post processors again.
					KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(editorComp, ke);
				}
				// A DefaultEditor sends the event to its inner text field; an editor that is
				// itself a JTextField gets the event directly.
				if (comp instanceof JSpinner) {
					JComponent editor = ((JSpinner) comp).getEditor();
					if (editor instanceof JSpinner.DefaultEditor) {
						JSpinner.DefaultEditor nsEd = (JSpinner.DefaultEditor) editor;
						KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(nsEd.getTextField(), ke);
					}
					if(editor instanceof JTextField){
						KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent((JTextField) editor, ke);
					}
				}
			}
		}
		// false lets the other post processors run after this one, whether or not the event was
		// forwarded.
		return false;
	}


	/**
	 * Applies the font size offset when this look and feel is installed and
	 * updates the desktop rendering hints.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Receives UIManager property events and, through the Toolkit listener added in
		// initialize, desktop property events. The font offset branch runs only when the event's
		// new value is this very instance, so installing another look and feel does not trigger
		// it.
		if (strings[120].equals(e.getPropertyName()) && e.getNewValue() == this) {
			try {
				// An unset property leaves the current offset; a value such as "2" calls
				// setFontSizeOffset(2), growing every FontUIResource default by 2 points from a
				// zero offset.
				String def =  System.getProperty(strings[121]);
				// A value that is not an integer makes Integer.valueOf throw
				// NumberFormatException, caught below, and no offset is applied.
				if (def != null) setFontSizeOffset(Integer.valueOf(def).intValue());	
				return;
			} catch (Exception ex) {
				// With flag clear the exception ends handling here; with flag set the event still
				// goes on to the desktop hint check.
				if (!flag) return;
			}
		}
		// Any event of name strings[122], from either source, reloads the desktop hints.
		if (strings[122].equals(e.getPropertyName())) updateDesktopHints();
	}

	private static void updateDesktopHints() {
		// Reads the desktop property named by strings[1395] from the default Toolkit each time
		// this runs.
		final Object o = Toolkit.getDefaultToolkit().getDesktopProperty(strings[1395]);
		// When the property is not a Map or MathUtil.useDesktopHints() returns false, the current
		// hints are left as they are.
		if (o instanceof Map && MathUtil.useDesktopHints()) {
			// Clearing first drops keys the new map lacks, including a text antialias hint set by
			// setTextAntialias, so the desktop map replaces the hints rather than merging with
			// them.
			desktopHints.clear();
			desktopHints.putAll((Map) o);
		}
	}

	/**
	 * Focus traversal policy that initialize makes the default; it rejects components marked by
	 * client properties or by ComponentUtil.isExcluded before the layout ordering of its parent
	 * applies.
	 */
	private static class NokiaFocusPolicy extends LayoutFocusTraversalPolicy {
		/**
		 * True only while getDefaultComponent runs, so accept can apply an extra rule to the
		 * default component choice that normal traversal does not use.
		 */
		private boolean inDefaultLookup = false;
		/**
		 * Hides the outer strings table inside this class: strings[0] and strings[1] in accept
		 * refer to this two-entry array, not the outer table's first two entries.
		 */
		private static final String[] strings;
		static {
			// Each character is XORed with one of five keys picked by its position modulo 5 (11,
			// 112, 68, 51, 39), and the result is interned. A string of length 0 has check true at
			// the start and leaves the loop without touching any character.
			String[] encoded = { "", "" };
			String[] decoded = new String[2];
			for (int n = 0; n < encoded.length; n++) {
				char[] chars = encoded[n].toCharArray();
				int length = chars.length;
				int index = 0;
				// a one-character string is decoded once before the length is checked
				boolean check = length != 1;
				while (true) {
					if (check && index >= length) break;
					int key;
					switch (index % 5) {
					case 0:
						key = 11;
						break;
					case 1:
						key = 112;
						break;
					case 2:
						key = 68;
						break;
					case 3:
						key = 51;
						break;
					default:
						key = 39;
						break;
					}
					// XOR with the same key twice gives the original character back, so the loop
					// turns input into output and back by the same step.
					chars[index] = (char) (chars[index] ^ key);
					index++;
					check = true;
				}
				decoded[n] = new String(chars).intern();
			}
			strings = decoded;
		}

		@Override
		public Component getDefaultComponent(Container c) {
			// The flag is set around the call to the parent's getDefaultComponent so the accept
			// calls made inside it see it as true.
			inDefaultLookup = true;
			final Component comp;
			comp = super.getDefaultComponent(c);
			// Reset after the lookup so later traversal calls no longer apply the
			// default-component rule.
			inDefaultLookup = false;
			return comp;
		}

		@Override
		protected boolean accept(Component c) {
			if (c instanceof JComponent) {
				final JComponent jc = (JComponent) c;
				// A client property strings[1] set to Boolean.FALSE removes the component from
				// traversal; an absent property leaves it eligible.
				if (Boolean.FALSE.equals(jc.getClientProperty(strings[1]))) return false;
				if (ComponentUtil.isExcluded(jc)) return false;
				// Components with client property strings[0] set to Boolean.TRUE can still be
				// reached by tabbing but are never chosen as the default component.
				if (inDefaultLookup && Boolean.TRUE.equals(jc.getClientProperty(strings[0]))) return false;
			}
			// Components passing these checks still have to meet the parent policy's own rules.
			return super.accept(c);
		}
	}

	/**
	 * value is the offset before the change and currentValue the offset after it.
	 * PropertyChangeSupport does not fire when old and new are equal, so setFontSizeOffset with
	 * the current offset notifies nobody.
	 */
	private static void firePropertyChangeValue(int value) {
		if (propertyChangeSupport != null) propertyChangeSupport.firePropertyChange(strings[30],value,currentValue);
	}

	/**
	 * Added to the UIManager defaults in initialize; on each change it puts the icon defaults back
	 * unless the entry under themeKey holds a UIResource.
	 */
	protected class ThemeListener implements PropertyChangeListener {
		private final static String themeKey;
		static {
			// Same XOR scheme as the focus policy, with the five keys 113, 116, 47, 11 and 77
			// chosen by position modulo 5.
			char[] chars = "".toCharArray();
			int length = chars.length;
			int index = 0;
			// a one-character string is decoded once before the length is checked
			boolean check = length != 1;
			while (true) {
				if (check && index >= length) break;
				int key;
				switch (index % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 77;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
				check = true;
			}
			themeKey = new String(chars).intern();
		}

		@Override
		public void propertyChange(PropertyChangeEvent e) {
			// UIManager.get returns null for an absent key, which is not a UIResource, so the
			// icons are put back in that case too.
			if (UIManager.get(themeKey) instanceof UIResource) return;
			putIconDefaults();
		}
	}

	private void loadProperties()  {
		try {
			// The resource name strings[28] is resolved relative to MessageResources. A missing
			// resource gives a null stream, and Properties.load then throws NullPointerException,
			// which the IOException catch does not handle.
			InputStream is = MessageResources.class.getResourceAsStream(strings[28]);
			Properties pr = new Properties();
			pr.load(is);
			is.close();
			// The loaded properties are handed over whole; nothing here merges them with earlier
			// ones.
			MessageResources.setProperties(pr);
		} catch (IOException iex) {
			// A read failure is printed and initialization goes on without the properties.
			iex.printStackTrace();
		}
	}

    /**
     * Install look and feel.
     */
    public static void installLookAndFeel()
    {
        try
        {
            // UIManager creates the instance by reflection through the public no-argument
            // constructor, then runs initialize before getDefaults.
            UIManager.setLookAndFeel(NokiaLookAndFeel.class.getName());
        }
        catch (Exception e)
        {
            // On failure the previous look and feel stays installed and the exception is only
            // printed.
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
        // Stored only in the static field; nothing else in this class reads it.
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
        // Metal's initialize runs first, before the theme and the listeners below are set up.
        super.initialize();

        // load properties when enabled.
        if (MathUtil.isLoadingEnabled())
        {
            // MathUtil.isLoadingEnabled() decides whether the message properties are loaded at
            // all.
            loadProperties();
        }

        // New JDialogs will ask this look and feel to draw their window decorations, which
        // getSupportsWindowDecorations allows.
        JDialog.setDefaultLookAndFeelDecorated(true);
        // A fresh support object each time, so listeners added before an earlier uninitialize are
        // not carried over.
        propertyChangeSupport = new SwingPropertyChangeSupport(this);
        // Must be set here, before UIManager calls getDefaults, because the defaults code reads
        // the theme through getCurrentTheme and getControlInfo.
        setCurrentTheme(new ColorPalette());
        // Registers postProcessKeyEvent; uninitialize removes it again.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
        if (UIManager.getDefaults() != null)
        {
            // getThemeListener hands back the shared listener, so uninitialize can remove the same
            // object from the defaults.
            UIManager.getDefaults().addPropertyChangeListener(getThemeListener());
        }
        // Lets propertyChange receive UIManager events, including the one sent once this look and
        // feel has been installed.
        UIManager.addPropertyChangeListener(this);
        // Loads the hints right away so applyRenderingHints has them before any desktop change
        // event arrives.
        updateDesktopHints();
        // Desktop property events for strings[27] reach propertyChange, which reloads the hints
        // for events named strings[122].
        Toolkit.getDefaultToolkit().addPropertyChangeListener(strings[27], this);

        // Set a dismiss time of 5 seconds for tool tips
        ToolTipManager.sharedInstance().setDismissDelay(5000);

        // Set a shorter wait to display tool tips
        ToolTipManager.sharedInstance().setInitialDelay(500);
        //Set the default focus policy to the custom one
        KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalPolicy(new NokiaFocusPolicy());
        // Put the custom policy back whenever a plain layout policy replaces it
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(strings[26], new PropertyChangeListener(){
        	public void propertyChange(PropertyChangeEvent event)
        	{
        		// Setting the policy here fires this listener again. The NokiaFocusPolicy check
        		// keeps that second event from replacing the policy once more.
        		if (event.getNewValue() instanceof LayoutFocusTraversalPolicy && !(event.getNewValue() instanceof NokiaFocusPolicy)){
        			KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalPolicy(new NokiaFocusPolicy());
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
        // Metal's cleanup runs first, then the state and registrations set up by initialize are
        // undone.
        super.uninitialize();
        // Drops every listener added through addThemeListener; the change methods do nothing until
        // the next initialize.
        propertyChangeSupport = null;
        // The offset goes back to 0 without rescaling any fonts, so the next install starts from
        // unscaled sizes.
        currentValue = 0;
        // Restores Metal's stock theme so a later Metal install does not keep ColorPalette.
        setCurrentTheme(new DefaultMetalTheme());
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
        UIDefaults defaults = UIManager.getDefaults();
        if (defaults != null)
        {
        	// Removes the shared listener that initialize added; it is the same static object
        	// getThemeListener returns.
        	defaults.removePropertyChangeListener(defaultsListener);
        }
        UIManager.removePropertyChangeListener(this);
        // Toolkit listener removal uses the property name strings[123].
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
        // Reports the stored setting only; it does not read the hints.
        return debugEnabled;
    }

    /**
     * Sets whether text should be rendered with antialiasing enabled.
     * 
     * @param on Whether text should be antialiased
     */
    public static void setTextAntialias(boolean on)
    {
        // The setting is stored even when the hint is left unchanged.
        NokiaLookAndFeel.debugEnabled = on;
        // When MathUtil.isTextHintFixed() returns true, only the stored setting changes and the
        // hints keep their antialias value.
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
        // Relative change: from offset 0, adjustFontSize(2) makes the offset 2, grows each font
        // default by 2 points and fires old 0, new 2. adjustFontSize(0) changes nothing and, as
        // old and new are equal, fires nothing.
        int temp = currentValue;
        currentValue += offset;
        scaleFontDefaults(offset);
        // Fired after the fonts and windows are updated, so listeners see the new sizes already in
        // place.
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
        // Absolute change: from offset 2, setFontSizeOffset(-1) scales fonts by -1 - 2 = -3
        // points, so a 14-point font becomes 11, and fires old 2, new -1.
        int temp = currentValue;
        currentValue = offset;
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
        return NokiaLookAndFeel.currentValue;
    }

    /**
     * Reset the font size to default values by setting the offset to zero.
     */
    public static void resetFontSize()
    {
        // Scales the fonts back by minus the current offset; at offset 0 nothing changes and no
        // event is fired.
        setFontSizeOffset(0);
    }

    /**
     * Gets the default font size used by L&F defaults. 
     * 
     * @return An <b>int</b> value specifying the font size in points.
     */
    public static int getDefaultFontSize()
    {
    	// UIManager.getFont returns null when strings[25] holds no font, and the getSize call then
    	// throws NullPointerException.
    	return UIManager.getFont(strings[25]).getSize(); 
    }

    /**
     * Apply the requested change in font size to defaults for fonts that can be changed.
     * 
     * @param offset The number of points larger (or smaller) to make the fonts.
     */
    private static void scaleFontDefaults(int offset)
    {
		boolean temp = flag;
        // A zero offset returns before any font or window is touched, so updateAllWindows is
        // skipped too.
        if (offset == 0)
        {
            return;
        }
        // Works on the look and feel table itself, not on values put into the UIManager directly
        // by the application.
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        Set keys = defaults.keySet();
        // If the key ends with strings[1] and the value is a FontUIResource, change it
        for (Iterator<?> iter = keys.iterator(); temp || iter.hasNext(); temp = false)
        {
            Object key = iter.next();
            // Keys are lowercased before the suffix test, so keys of any case ending in strings[1]
            // match.
            String s = key.toString().toLowerCase();
            if (s.endsWith(strings[1]))
            {
                Object v = defaults.get(key);
                // Fonts that are not FontUIResource are left at their size, so fonts set as plain
                // Font objects are not scaled.
                if (v instanceof FontUIResource)
                {
                    // Create a new UIResource for all these but lose the subclass
                    Font font = (Font) v;
                    // Sizes grow from their current value, so offsets add up: +2 then -2 brings a
                    // 12-point font back to 12.
                    int newSize = font.getSize() + offset;
                    // Replacing the value of a key already in the table does not change the
                    // table's structure, so the iteration over its key set can go on after this
                    // put.
                    defaults.put(key, new FontUIResource(font.deriveFont((float) newSize))); 
                }
            }
        }
        // Components keep the fonts they installed until their UI is refreshed, so every window is
        // updated after the table changes.
        updateAllWindows();
    }

    /**
     * Update all windows with the new defaults.
     */
    public static void updateAllWindows()
    {
		boolean tempf = flag;
        // Frame.getFrames returns every Frame the application has created, visible or not, so
        // hidden frames are refreshed as well.
        Frame[] appFrames = Frame.getFrames();
        for (int i = 0; tempf || i < appFrames.length; i++, tempf = false)
        {
            // Each frame is refreshed together with every window it owns.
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
		boolean temp = flag;
        // The window's own components are refreshed before its owned windows, so the tree is
        // walked depth first, parent first.
        SwingUtilities.updateComponentTreeUI(window);
        // Windows owned by an owned window are reached by the recursive call, not by this array.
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
     * @see NokiaLookAndFeel#updateDesktopHints()
     */
    public static void applyRenderingHints(Graphics g)
    {
        // Plain Graphics objects are left untouched; addRenderingHints merges the desktop hints in
        // and keeps the other hints already set on the Graphics2D.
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
		// flag is read before Metal's class defaults are installed, and that value is what the
		// inversion at the end uses.
		boolean temp = flag;
        super.initClassDefaults(table);
        // Let the L&F know who the UI classes are
        String nmsp = strings[51];
        // Pairs of UI class ID and UI delegate class name, in the form initClassDefaults uses;
        // each ID given here replaces Metal's delegate for that component type.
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
        // Replaces Metal's class entries for the listed IDs; IDs not listed keep Metal's delegate.
        table.putDefaults(uiDefaults);
        // With LafSettings.invertFlow set, flag becomes the inverse of its value at entry.
        // getDefaults calls this before initComponentDefaults, so a flag that was false turns
        // true, and initComponentDefaults then flips LafSettings.inverted.
        if (LafSettings.invertFlow) flag = !temp;
    }

}
