package com.nokia.laf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.IconUIResource;

import com.nokia.widgets.icons.ArrowIcon;
import com.nokia.widgets.icons.ScalableIcon;

/**
 * The icons of the look and feel. Images are loaded from resources beside this class, by the
 * names the look and feel passes in.
 * <p>
 * Icons whose look their name tells are drawn: the menu and sort arrows, the check mark and the
 * slider thumbs. The others have no art here; each is a blank icon of the size its component lays
 * out, and an image that is missing or cannot be read leaves a blank 16 x 16 icon in its place.
 * All icons are UI resources, so installing another look and feel replaces them.
 */
public final class ThemeIcons
{
	/** Side of the ordinary icons. */
	private static final int SIZE = 16;

	/** Side of the large icons. */
	private static final int LARGE_SIZE = 32;

	/** Side of the check mark. */
	private static final int CHECK_SIZE = 12;

	private ThemeIcons()
	{
	}

	/**
	 * Creates an icon that shows one of three images by the state of the button it is painted on:
	 * the pressed image while the button is pressed, the rollover image while the mouse is over
	 * it, and the normal image otherwise and on any other component. A missing image falls back
	 * to the normal one.
	 * 
	 * @param normal
	 *            the name of the normal image
	 * @param rollover
	 *            the name of the image under the mouse
	 * @param pressed
	 *            the name of the pressed image
	 * @return the icon
	 */
	public static Icon create(String normal, String rollover, String pressed)
	{
		return new IconUIResource(new StateIcon(false, load(normal), load(rollover), load(pressed), null));
	}

	/**
	 * Creates an icon that shows one of four images by the state of the button it is painted on:
	 * selected or not, enabled or not. A missing image falls back to the normal one.
	 * 
	 * @param normal
	 *            the name of the image of an enabled button that is not selected
	 * @param selected
	 *            the name of the image of an enabled, selected button
	 * @param disabled
	 *            the name of the image of a disabled button that is not selected
	 * @param disabledSelected
	 *            the name of the image of a disabled, selected button
	 * @return the icon
	 */
	public static Icon createStateIcon(String normal, String selected, String disabled, String disabledSelected)
	{
		return new IconUIResource(new StateIcon(true, load(normal), load(selected), load(disabled),
				load(disabledSelected)));
	}

	/**
	 * Creates the blank 16 x 16 icon of an expanded or a collapsed tree node.
	 * 
	 * @param expanded
	 *            true for an expanded node
	 * @return the icon
	 */
	public static Icon createTreeIcon(boolean expanded)
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of a tree leaf
	 */
	public static Icon createLeafIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return a 4 x 8 arrow pointing right, in the foreground of the component it is painted on
	 */
	public static Icon getArrowIcon()
	{
		return new IconUIResource(new ArrowIcon(8, 4, null, SwingConstants.EAST));
	}

	/**
	 * @return a 12 x 12 check mark in the foreground of the component it is painted on; on a
	 *         toggle button or a check or radio menu item it is painted only while the item is
	 *         selected
	 */
	public static Icon getCheckIcon()
	{
		return new IconUIResource(new CheckIcon());
	}

	/**
	 * @return the blank 16 x 16 icon of a window frame
	 */
	public static Icon getFrameIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return a blank 32 x 32 icon
	 */
	public static Icon getLargeIcon()
	{
		return blank(LARGE_SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of an open folder
	 */
	public static Icon getOpenIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of a closed folder
	 */
	public static Icon getClosedIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of a dialog
	 */
	public static Icon getDialogIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of a selected item
	 */
	public static Icon getSelectedIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of an item in its normal state
	 */
	public static Icon getNormalIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of a pressed item
	 */
	public static Icon getPressedIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return the blank 16 x 16 icon of a disabled item
	 */
	public static Icon getDisabledIcon()
	{
		return blank(SIZE);
	}

	/**
	 * @return a 7 x 4 arrow pointing up, in the foreground of the component it is painted on
	 */
	public static Icon getSortAscendingIcon()
	{
		return new IconUIResource(new ArrowIcon(7, 4, null, SwingConstants.NORTH));
	}

	/**
	 * @return a 7 x 4 arrow pointing down, in the foreground of the component it is painted on
	 */
	public static Icon getSortDescendingIcon()
	{
		return new IconUIResource(new ArrowIcon(7, 4, null, SwingConstants.SOUTH));
	}

	/**
	 * @return the 16 x 16 round thumb of a horizontal slider
	 */
	public static Icon getHorizontalThumbIcon()
	{
		return new IconUIResource(new ThumbIcon());
	}

	/**
	 * @return the 16 x 16 round thumb of a vertical slider
	 */
	public static Icon getVerticalThumbIcon()
	{
		return new IconUIResource(new ThumbIcon());
	}

	private static Icon blank(int size)
	{
		return new IconUIResource(new ScalableIcon(size, size));
	}

	/**
	 * Reads the image of the given name beside this class.
	 * 
	 * @return the image, or null when the name is empty or the image is missing or unreadable
	 */
	private static Image load(String name)
	{
		if (name == null || name.isEmpty())
		{
			return null;
		}
		URL url = ThemeIcons.class.getResource(name);
		if (url == null)
		{
			return null;
		}
		try
		{
			return ImageIO.read(url);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * An icon that shows the image of its button's state.
	 */
	private static final class StateIcon implements Icon
	{
		private final boolean bySelection;
		private final Image normal;
		private final Image first;
		private final Image second;
		private final Image third;
		private final int width;
		private final int height;

		/**
		 * @param bySelection
		 *            true to choose by selection and enabled state (normal, selected, disabled,
		 *            disabled selected), false to choose by press and rollover (normal, rollover,
		 *            pressed)
		 */
		StateIcon(boolean bySelection, Image normal, Image first, Image second, Image third)
		{
			this.bySelection = bySelection;
			this.normal = normal;
			this.first = first;
			this.second = second;
			this.third = third;
			int w = 0;
			int h = 0;
			Image sized = normal != null ? normal : first != null ? first : second != null ? second : third;
			if (sized != null)
			{
				w = sized.getWidth(null);
				h = sized.getHeight(null);
			}
			this.width = w > 0 ? w : SIZE;
			this.height = h > 0 ? h : SIZE;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			Image image = choose(c);
			if (image == null)
			{
				image = normal;
			}
			if (image != null)
			{
				g.drawImage(image, x, y, null);
			}
		}

		private Image choose(Component c)
		{
			if (!(c instanceof AbstractButton))
			{
				return normal;
			}
			ButtonModel model = ((AbstractButton) c).getModel();
			if (bySelection)
			{
				if (model.isEnabled())
				{
					return model.isSelected() ? first : normal;
				}
				return model.isSelected() ? third : second;
			}
			if (model.isPressed() && model.isArmed())
			{
				return second;
			}
			if (model.isRollover())
			{
				return first;
			}
			return normal;
		}

		@Override
		public int getIconWidth()
		{
			return width;
		}

		@Override
		public int getIconHeight()
		{
			return height;
		}
	}

	/**
	 * A check mark: a short stroke down and a long stroke up.
	 */
	private static final class CheckIcon implements Icon
	{
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			if (isToggle(c) && !((AbstractButton) c).getModel().isSelected())
			{
				return;
			}
			Color color = c != null ? c.getForeground() : ColorPalette.getIconColor();
			Graphics2D g2 = (Graphics2D) g.create();
			try
			{
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2.setColor(color);
				Path2D.Float mark = new Path2D.Float();
				mark.moveTo(x + 2f, y + CHECK_SIZE / 2f);
				mark.lineTo(x + CHECK_SIZE * 5 / 12f, y + CHECK_SIZE - 3f);
				mark.lineTo(x + CHECK_SIZE - 2f, y + 2.5f);
				g2.draw(mark);
			}
			finally
			{
				g2.dispose();
			}
		}

		private static boolean isToggle(Component c)
		{
			return c instanceof JToggleButton || c instanceof JCheckBoxMenuItem || c instanceof JRadioButtonMenuItem;
		}

		@Override
		public int getIconWidth()
		{
			return CHECK_SIZE;
		}

		@Override
		public int getIconHeight()
		{
			return CHECK_SIZE;
		}
	}

	/**
	 * The round thumb of a slider: a disc in the control color with a border, paler while the
	 * slider is disabled.
	 */
	private static final class ThumbIcon implements Icon
	{
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			boolean enabled = c == null || c.isEnabled();
			Graphics2D g2 = (Graphics2D) g.create();
			try
			{
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Ellipse2D.Float disc = new Ellipse2D.Float(x + 0.5f, y + 0.5f, SIZE - 1f, SIZE - 1f);
				g2.setColor(enabled ? ColorPalette.controlBackground : ColorPalette.getDisabledBackground());
				g2.fill(disc);
				g2.setColor(enabled ? ColorPalette.borderColor : ColorPalette.getDisabledColor());
				g2.draw(disc);
			}
			finally
			{
				g2.dispose();
			}
		}

		@Override
		public int getIconWidth()
		{
			return SIZE;
		}

		@Override
		public int getIconHeight()
		{
			return SIZE;
		}
	}
}
