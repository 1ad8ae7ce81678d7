package com.nokia.laf;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * The colors, fonts and corner sizes of the light theme. The look and feel installs an instance as
 * Metal's current theme, so Metal's own defaults take their colors and fonts from here, and the
 * look and feel's delegates, borders and painters read the static values directly.
 */
public class ColorPalette extends MetalTheme
{
	/** Radius of rounded corners, in pixels. */
	private static final int CORNER_RADIUS = 4;

	/** Diameter of the corner arcs of buttons, bars and popups, in pixels. */
	private static final int ARC = 2 * CORNER_RADIUS;

	/** Diameter of the corner arcs of small components, in pixels. */
	private static final int SMALL_ARC = CORNER_RADIUS;

	/** The plain font that the other fonts derive from. */
	public static final FontUIResource baseFont = new FontUIResource(Font.DIALOG, Font.PLAIN, 12);

	/** The font of ordinary text in controls. */
	public static final FontUIResource defaultFont = baseFont;

	/** The font of headings. */
	public static final FontUIResource headingFont = new FontUIResource(baseFont.deriveFont(Font.BOLD));

	/** Ordinary text. */
	public static final ColorUIResource textColor = new ColorUIResource(51, 51, 51);

	/** Text of titles. */
	public static final ColorUIResource titleColor = new ColorUIResource(34, 34, 34);

	/** Text of inactive windows and components. */
	public static final ColorUIResource inactiveTextColor = new ColorUIResource(128, 128, 128);

	/** Text of disabled components. */
	public static final ColorUIResource disabledTextColor = new ColorUIResource(153, 153, 153);

	/** Secondary, less prominent text. */
	public static final ColorUIResource mutedTextColor = new ColorUIResource(110, 110, 110);

	/** Text that stands out on an accent-colored background. */
	public static final ColorUIResource poppingTextColor = new ColorUIResource(255, 255, 255);

	/** Links. */
	public static final ColorUIResource linkColor = new ColorUIResource(0, 102, 204);

	/** Background of text, lists, tables and trees. */
	public static final ColorUIResource backgroundColor = new ColorUIResource(255, 255, 255);

	/** Background of windows. */
	public static final ColorUIResource background = new ColorUIResource(245, 245, 245);

	/** Background of panels. */
	public static final ColorUIResource panelColor = new ColorUIResource(240, 240, 240);

	/** Background of controls. */
	public static final ColorUIResource controlBackground = new ColorUIResource(250, 250, 250);

	/** Background of the menus of editable combo boxes. */
	public static final ColorUIResource altEditComboMenuBackground = new ColorUIResource(255, 255, 255);

	/** Background of even menu bar rows. */
	public static final ColorUIResource menuBarEvenBackground = new ColorUIResource(248, 248, 248);

	/** Background of odd menu bar rows. */
	public static final ColorUIResource menuBarOddBackground = new ColorUIResource(240, 240, 240);

	/** Background of highlighted items. */
	public static final ColorUIResource highlightBackground = new ColorUIResource(232, 242, 254);

	/** Highlighted areas. */
	public static final ColorUIResource highlightColor = new ColorUIResource(220, 235, 252);

	/** Background under the mouse. */
	public static final ColorUIResource hoverColor = new ColorUIResource(229, 241, 251);

	/** Background of selected items. */
	public static final ColorUIResource selectionColor = new ColorUIResource(173, 206, 245);

	/** Filled part of bars. */
	public static final ColorUIResource barColor = new ColorUIResource(0, 120, 215);

	/** Borders of components. */
	public static final ColorUIResource borderColor = new ColorUIResource(170, 170, 170);

	/** Light borders and dividers. */
	public static final ColorUIResource lightBorderColor = new ColorUIResource(210, 210, 210);

	/** Frames around windows and groups. */
	public static final ColorUIResource frameColor = new ColorUIResource(160, 160, 160);

	/** The lit edge of a frame. */
	public static final ColorUIResource frameHighlight = new ColorUIResource(255, 255, 255);

	/** The shaded edge of a frame. */
	public static final ColorUIResource frameShadow = new ColorUIResource(128, 128, 128);

	/** Separator lines. */
	public static final ColorUIResource separatorColor = new ColorUIResource(204, 204, 204);

	/** Grid lines of tables and calendars. */
	public static final ColorUIResource gridColor = new ColorUIResource(224, 224, 224);

	/** The base color of shadows; painters give it their own alpha. */
	public static final ColorUIResource shadowColor = new ColorUIResource(90, 90, 90);

	/** A soft shadow next to a lit edge. */
	public static final ColorUIResource lightShadow = new ColorUIResource(200, 200, 200);

	/** The lightest shade of controls. */
	public static final ColorUIResource lightColor = new ColorUIResource(250, 250, 250);

	/** Top of background gradients. */
	public static final ColorUIResource gradientStartColor = new ColorUIResource(252, 252, 252);

	/** Bottom of background gradients. */
	public static final ColorUIResource gradientEndColor = new ColorUIResource(232, 232, 232);

	/** Warnings. */
	public static final ColorUIResource warningColor = new ColorUIResource(230, 140, 0);

	/** Errors. */
	public static final ColorUIResource errorColor = new ColorUIResource(204, 0, 0);

	private static final ColorUIResource brand = new ColorUIResource(0, 102, 204);
	private static final ColorUIResource accent = new ColorUIResource(0, 120, 215);
	private static final ColorUIResource theme = new ColorUIResource(52, 120, 200);
	private static final ColorUIResource control = new ColorUIResource(238, 238, 238);
	private static final ColorUIResource defaultBack = new ColorUIResource(242, 242, 242);
	private static final ColorUIResource comboBack = new ColorUIResource(255, 255, 255);
	private static final ColorUIResource shade = new ColorUIResource(224, 224, 224);
	private static final ColorUIResource overlay = new ColorUIResource(0, 0, 0);
	private static final ColorUIResource activeFrame = new ColorUIResource(100, 150, 210);
	private static final ColorUIResource inactiveFrame = new ColorUIResource(200, 200, 200);
	private static final ColorUIResource buttonBorder = new ColorUIResource(255, 255, 255);
	private static final ColorUIResource rollover = new ColorUIResource(120, 170, 230);
	private static final ColorUIResource rolloverForeground = new ColorUIResource(0, 84, 166);
	private static final ColorUIResource hoverBackground = new ColorUIResource(70, 130, 200);
	private static final ColorUIResource disabled = new ColorUIResource(200, 200, 200);
	private static final ColorUIResource disabledLine = new ColorUIResource(215, 215, 215);
	private static final ColorUIResource disabledBackground = new ColorUIResource(245, 245, 245);
	private static final ColorUIResource iconColor = new ColorUIResource(80, 80, 80);
	private static final ColorUIResource titleShadow = new ColorUIResource(255, 255, 255);
	private static final ColorUIResource primary1 = new ColorUIResource(0, 84, 166);
	private static final FontUIResource subTextFont = new FontUIResource(baseFont.deriveFont(10.0F));

	/**
	 * Creates the theme that the look and feel hands to Metal.
	 */
	public ColorPalette()
	{
	}

	/**
	 * @return the accent color of highlighted controls
	 */
	public static ColorUIResource accentColor()
	{
		return accent;
	}

	/**
	 * @return the brand color, used for selected and focused controls
	 */
	public static ColorUIResource brandColor()
	{
		return brand;
	}

	/**
	 * @return the theme color, used for bars and painted stripes
	 */
	public static ColorUIResource themeColor()
	{
		return theme;
	}

	/**
	 * @return the background of controls
	 */
	public static ColorUIResource controlColor()
	{
		return control;
	}

	/**
	 * @return the default background of components
	 */
	public static ColorUIResource defaultBackground()
	{
		return defaultBack;
	}

	/**
	 * @return the background of combo boxes
	 */
	public static ColorUIResource comboBackground()
	{
		return comboBack;
	}

	/**
	 * @return the shade of pressed or recessed areas
	 */
	public static ColorUIResource shadeColor()
	{
		return shade;
	}

	/**
	 * @return the color laid over content that is covered, such as a window behind a modal sheet
	 */
	public static ColorUIResource overlayColor()
	{
		return overlay;
	}

	/**
	 * @return the base color of shadows, the same as {@link #shadowColor}
	 */
	public static ColorUIResource shadowColor()
	{
		return shadowColor;
	}

	/**
	 * @return the background of selected items, the same as {@link #selectionColor}
	 */
	public static ColorUIResource selectionColor()
	{
		return selectionColor;
	}

	/**
	 * @return the lightest shade of controls, the same as {@link #lightColor}
	 */
	public static ColorUIResource lightColor()
	{
		return lightColor;
	}

	/**
	 * @return the color of grid lines, the same as {@link #gridColor}
	 */
	public static ColorUIResource gridColor()
	{
		return gridColor;
	}

	/**
	 * @return the default color, the default background of components
	 */
	public static ColorUIResource getDefault()
	{
		return defaultBack;
	}

	/**
	 * @return the frame color of an active window's title
	 */
	public static ColorUIResource getActiveFrameColor()
	{
		return activeFrame;
	}

	/**
	 * @return the frame color of an inactive window's title
	 */
	public static ColorUIResource getInactiveFrameColor()
	{
		return inactiveFrame;
	}

	/**
	 * @return the color of frames, the same as {@link #frameColor}
	 */
	public static ColorUIResource getFrameColor()
	{
		return frameColor;
	}

	/**
	 * @return the color of borders, the same as {@link #borderColor}
	 */
	public static ColorUIResource getBorderColor()
	{
		return borderColor;
	}

	/**
	 * @return the inner border around the lightest part of a button
	 */
	public static ColorUIResource getButtonBorderColor()
	{
		return buttonBorder;
	}

	/**
	 * @return the edge color of a control under the mouse
	 */
	public static ColorUIResource getRolloverColor()
	{
		return rollover;
	}

	/**
	 * @return the text color of a control under the mouse
	 */
	public static ColorUIResource getRolloverForeground()
	{
		return rolloverForeground;
	}

	/**
	 * @return the text color of a control that is not highlighted
	 */
	public static ColorUIResource getHighlightForeground()
	{
		return textColor;
	}

	/**
	 * @return the color of marks and lines that the mouse is over
	 */
	public static ColorUIResource getHoverBackground()
	{
		return hoverBackground;
	}

	/**
	 * @return the edge color of disabled controls
	 */
	public static ColorUIResource getDisabledColor()
	{
		return disabled;
	}

	/**
	 * @return the divider line of disabled controls
	 */
	public static ColorUIResource getDisabledLineColor()
	{
		return disabledLine;
	}

	/**
	 * @return the background of disabled components
	 */
	public static ColorUIResource getDisabledBackground()
	{
		return disabledBackground;
	}

	/**
	 * @return the color of painted icons
	 */
	public static ColorUIResource getIconColor()
	{
		return iconColor;
	}

	/**
	 * @return the background of selected items, the same as {@link #selectionColor}
	 */
	public static ColorUIResource getSelectionBackground()
	{
		return selectionColor;
	}

	/**
	 * @return the background of selected items, the same as {@link #selectionColor}
	 */
	public static ColorUIResource getSelectionColor()
	{
		return selectionColor;
	}

	/**
	 * @return the color of separator lines, the same as {@link #separatorColor}
	 */
	public static ColorUIResource getSeparatorColor()
	{
		return separatorColor;
	}

	/**
	 * @return the base color of shadows, the same as {@link #shadowColor}
	 */
	public static ColorUIResource getShadowColor()
	{
		return shadowColor;
	}

	/**
	 * @return the color of ordinary text, the same as {@link #textColor}
	 */
	public static ColorUIResource getTextColor()
	{
		return textColor;
	}

	/**
	 * @return the color of the shadow drawn under an active window's title
	 */
	public static ColorUIResource getTitleShadowColor()
	{
		return titleShadow;
	}

	/**
	 * @return the radius of rounded corners
	 */
	public static int cornerRadius()
	{
		return CORNER_RADIUS;
	}

	/**
	 * @return the radius of rounded corners
	 */
	public static int getCornerRadius()
	{
		return CORNER_RADIUS;
	}

	/**
	 * @return the radius of the rounded areas inside scroll panes
	 */
	public static int getDefaultArcRadius()
	{
		return CORNER_RADIUS;
	}

	/**
	 * @return the diameter of the corner arcs of bars
	 */
	public static int getArc()
	{
		return ARC;
	}

	/**
	 * @return the diameter of the corner arcs of small bars
	 */
	public static int getSmallArc()
	{
		return SMALL_ARC;
	}

	/**
	 * @return the diameter of corner arcs
	 */
	public static int getArcSize()
	{
		return ARC;
	}

	/**
	 * Returns the diameter of the corner arcs of a component: the usual arc, but no more than the
	 * component's height, so that a low component is not rounded past its middle.
	 * 
	 * @param c
	 *            the component
	 * @return the arc diameter
	 */
	public static int getArcSize(Component c)
	{
		return fit(ARC, c);
	}

	/**
	 * Returns the radius of the corners of a popup, no more than half its height.
	 * 
	 * @param popup
	 *            the popup
	 * @return the corner radius
	 */
	public static int getArcRadius(JComponent popup)
	{
		return fit(2 * CORNER_RADIUS, popup) / 2;
	}

	/**
	 * Returns the width that the rounded ends of a combo box take up: a divider painted across the
	 * combo box keeps half of it clear at each end.
	 * 
	 * @param comboBox
	 *            the combo box
	 * @return the arc diameter of the combo box's corners
	 */
	public static int getDividerIndicatorWidth(JComboBox<?> comboBox)
	{
		return getArcSize(comboBox);
	}

	/**
	 * Returns the arc diameter of the top corners of a scroll pane, where a table header or the top
	 * of a table meets the frame, no more than the scroll pane's height.
	 * 
	 * @param scrollPane
	 *            the scroll pane
	 * @return the arc diameter
	 */
	public static int headerArc(JScrollPane scrollPane)
	{
		return fit(2 * CORNER_RADIUS, scrollPane);
	}

	private static int fit(int arc, Component c)
	{
		if (c == null || c.getHeight() <= 0)
		{
			return arc;
		}
		return Math.min(arc, c.getHeight());
	}

	/**
	 * @return the name of this theme, its class name
	 */
	@Override
	public String getName()
	{
		return getClass().getSimpleName();
	}

	/**
	 * @return the darkest primary color: dark edges of selected and focused controls
	 */
	@Override
	protected ColorUIResource getPrimary1()
	{
		return primary1;
	}

	/**
	 * @return the middle primary color: focus and selected controls
	 */
	@Override
	protected ColorUIResource getPrimary2()
	{
		return theme;
	}

	/**
	 * @return the lightest primary color: selected text and items
	 */
	@Override
	protected ColorUIResource getPrimary3()
	{
		return selectionColor;
	}

	/**
	 * @return the darkest secondary color: control borders
	 */
	@Override
	protected ColorUIResource getSecondary1()
	{
		return borderColor;
	}

	/**
	 * @return the middle secondary color: control shadows and inactive areas
	 */
	@Override
	protected ColorUIResource getSecondary2()
	{
		return lightBorderColor;
	}

	/**
	 * @return the lightest secondary color: control and panel backgrounds
	 */
	@Override
	protected ColorUIResource getSecondary3()
	{
		return panelColor;
	}

	/**
	 * @return the font of controls
	 */
	@Override
	public FontUIResource getControlTextFont()
	{
		return defaultFont;
	}

	/**
	 * @return the font of system text, such as tree and tool tip text
	 */
	@Override
	public FontUIResource getSystemTextFont()
	{
		return defaultFont;
	}

	/**
	 * @return the font of text that the user enters
	 */
	@Override
	public FontUIResource getUserTextFont()
	{
		return defaultFont;
	}

	/**
	 * @return the font of menus
	 */
	@Override
	public FontUIResource getMenuTextFont()
	{
		return defaultFont;
	}

	/**
	 * @return the font of window titles
	 */
	@Override
	public FontUIResource getWindowTitleFont()
	{
		return headingFont;
	}

	/**
	 * @return the small font of secondary text, such as accelerators
	 */
	@Override
	public FontUIResource getSubTextFont()
	{
		return subTextFont;
	}
}
