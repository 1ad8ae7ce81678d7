package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.icons.ArrowIcon;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.text.ValidationAware;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.Highlights;
import com.nokia.widgets.util.IconTransforms;
import com.nokia.widgets.util.MathUtil;
import com.nokia.widgets.util.MessageResources;

public class NokiaLookAndFeel extends MetalLookAndFeel implements KeyEventPostProcessor, PropertyChangeListener {
	/**
	 * The name of this look and feel
	 */
	public static final String NAME;

	private static boolean debugEnabled;

	private static int currentValue;

	private static PropertyChangeListener defaultsListener;
	private static SwingPropertyChangeSupport propertyChangeSupport;

	private static RenderingHints desktopHints;

	private static JFrame frame;

	// when set, handling goes on after a handler that would otherwise return
	public static boolean fallThrough;

	private static final String[] strings;

	private void putColorDefaults(UIDefaults table) {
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
		table.put(strings[7], MathUtil.prefersBlack() ? getBlack() : getWhite());
		table.put(strings[20], getCurrentTheme().getControlInfo());
		table.put(strings[5], new ColorUIResource(LafSettings.parseColor(strings[16])));
	}

	protected void putIconDefaults() {
		Object[] dallo = new Object[] {
				strings[1404], new ArrowIcon(16, 6, getFocusColor(), 7), strings[1405],
				new ArrowIcon(16, 6, getFocusColor(), 3), strings[1400], IconFactory.createIcon(),
				strings[1396], ThemeIcons.create(strings[1399], strings[1409], strings[1406]),
				strings[1397], LafSettings.loadIcon(strings[1407]),
				strings[1401], makeIcon(getClass(), strings[1403]),
				strings[1408], makeIcon(getClass(), strings[1402]),
				strings[1398], IconFactory.createDefaultIcon(), };

		UIDefaults table = UIManager.getDefaults();
		if (table != null) table.putDefaults(dallo);
	}

	
	protected PropertyChangeListener getThemeListener() {
		if (defaultsListener == null) defaultsListener = new ThemeListener();
		return defaultsListener;
	}

	public static void addThemeListener(PropertyChangeListener listener) {
		if (propertyChangeSupport != null) propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public static void removeThemeListener(PropertyChangeListener listener) {
		if (propertyChangeSupport != null) propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public static Color[] createAlphaGradient(int a0, int da, int len) {
		Color[] gr = new Color[len];
		for (int i = 0; i < gr.length; i++)
			gr[i] = new Color(0, 0, 0, a0 + i * da);
		return gr;
	}

	@Override
	public Icon getDisabledSelectedIcon(JComponent arg0, Icon arg1) {
		return getDisabledIcon(arg0, arg1);
	}

	@Override
	public Icon getDisabledIcon(JComponent c, Icon icon) {
		if (icon == null) return null;
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		if (height <= 0 || width <= 0) return icon;
		final Image img;
		if (icon instanceof ImageIcon) img = ((ImageIcon) icon).getImage();
		else img = IconTransforms.toImage(c, icon);

		ImageProducer prod = new FilteredImageSource(img.getSource(), new LuminanceRangeFilter(180, 245));
		return new IconUIResource(new ImageIcon(Toolkit.getDefaultToolkit().createImage(prod)));
	}
	private static class LuminanceRangeFilter extends RGBImageFilter {
		private float scale, offset;

		LuminanceRangeFilter(int from, int to) {
			canFilterIndexColorModel = true;
			offset = from;
			scale = (to - from) / 255f;
		}

		public int filterRGB(int x, int y, int rgb) {
			final float gray = 0.2125f * ((rgb >> 16) & 0xff) + 0.7154f * ((rgb >> 8) & 0xff) + 0.0721f * (rgb & 0xff);
			final int value = Math.min(255, (int) (offset + scale * (gray + 0.5f)));
			return (rgb & 0xff000000) | (value << 16) | (value << 8) | (value << 0);
		}
	};



	@Override
	public void provideErrorFeedback(Component component) {
		if (component instanceof ValidationAware) {
			((ValidationAware) component).showError();
			Toolkit.getDefaultToolkit().beep();
			if (!fallThrough) return;
		}
		if (component instanceof JSpinner) {
			JSpinner spinner = (JSpinner) component;
			if (!(spinner.getEditor() instanceof JSpinner.DefaultEditor)) return;
			JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
			if (!(editor.getTextField() instanceof ValidationAware)) return;
			((ValidationAware) editor.getTextField()).showError();
			Toolkit.getDefaultToolkit().beep();
			if (!fallThrough) return;
		}
		super.provideErrorFeedback(component);
	}

	// forwards key events of an editing table to its combo box or spinner editor
	@Override
	public boolean postProcessKeyEvent(KeyEvent ke) {
		if ( (!ke.isConsumed()) && ke.getSource() instanceof JTable) {
			JTable table = (JTable) ke.getSource();
			if (table.isVisible() && table.isEditing() && table.isFocusOwner() && (!Boolean.FALSE.equals(table.getClientProperty(strings[31])))) {
				JComponent comp = (JComponent) table.getEditorComponent();
				if (comp instanceof JComboBox) {
					JComboBox combo = (JComboBox) comp;
					if (!combo.isEditable())
						return false;
					Component editorComp = combo.getEditor().getEditorComponent();
					if (editorComp == null)
						return false;
					KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(editorComp, ke);
				}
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
		return false;
	}


	/**
	 * Applies the font size offset when this look and feel is installed and
	 * updates the desktop rendering hints.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (strings[120].equals(e.getPropertyName()) && e.getNewValue() == this) {
			try {
				String def =  System.getProperty(strings[121]);
				if (def != null) setFontSizeOffset(Integer.valueOf(def).intValue());	
				return;
			} catch (Exception ex) {
				if (!fallThrough) return;
			}
		}
		if (strings[122].equals(e.getPropertyName())) updateDesktopHints();
	}

	private static void updateDesktopHints() {
		final Object o = Toolkit.getDefaultToolkit().getDesktopProperty(strings[1395]);
		if (o instanceof Map && MathUtil.useDesktopHints()) {
			desktopHints.clear();
			desktopHints.putAll((Map) o);
		}
	}

	private static class NokiaFocusPolicy extends LayoutFocusTraversalPolicy {
		private boolean inDefaultLookup = false;
		private static final String[] strings;
		static {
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
			inDefaultLookup = true;
			final Component comp;
			comp = super.getDefaultComponent(c);
			inDefaultLookup = false;
			return comp;
		}

		@Override
		protected boolean accept(Component c) {
			if (c instanceof JComponent) {
				final JComponent jc = (JComponent) c;
				if (Boolean.FALSE.equals(jc.getClientProperty(strings[1]))) return false;
				if (ComponentUtil.isExcluded(jc)) return false;
				if (inDefaultLookup && Boolean.TRUE.equals(jc.getClientProperty(strings[0]))) return false;
			}
			return super.accept(c);
		}
	}

	private static void firePropertyChangeValue(int value) {
		if (propertyChangeSupport != null) propertyChangeSupport.firePropertyChange(strings[30],value,currentValue);
	}

	protected class ThemeListener implements PropertyChangeListener {
		private final static String themeKey;
		static {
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
			if (UIManager.get(themeKey) instanceof UIResource) return;
			putIconDefaults();
		}
	}

	private void loadProperties()  {
		try {
			InputStream is = MessageResources.class.getResourceAsStream(strings[28]);
			Properties pr = new Properties();
			pr.load(is);
			is.close();
			MessageResources.setProperties(pr);
		} catch (IOException iex) {
			iex.printStackTrace();
		}
	}
}
