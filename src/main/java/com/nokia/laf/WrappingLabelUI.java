/*
 * Paints and sizes Swing labels whose text may hold several lines. It lays out the widest line
 * against the combined height of all lines, then draws the lines one under another. One shared
 * instance serves every label, so its rectangles and insets are scratch state that each paint or
 * preferred-size call rewrites. Per-label client properties, falling back to static defaults,
 * select three modes: wrapping (each line laid out and aligned on its own), truncating (lines
 * clipped to the text width), and a stacked mode that turns each line into a vertical column of
 * characters. Highlights, split-colour spans, icon transforms and a trailing decoration are
 * painted around the text.
 */
package com.nokia.laf;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.text.View;

import com.nokia.laf.table.TableLafUtils;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.LabelModes;
import com.nokia.widgets.labels.highlight.LabelHighlight;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.IconTransforms;
import com.nokia.widgets.util.MathUtil;

/**
 * Label delegate built on the Metal label UI; all layout goes through layoutText and all drawing
 * through the protected draw methods, so subclasses can override either step.
 */
public class WrappingLabelUI extends MetalLabelUI
{
	/**
	 * Wrap and break defaults are static, so setting one changes every label that has no client
	 * property of its own.
	 */
	private static String defaultWrapValue;
	private static String defaultBreakValue;
	private static String defaultSuffix;
	private static String defaultPrefix;
	/**
	 * The pref rectangles and scratchInsets are used only by getPreferredSize, and the rectangles
	 * are reset at the start of each call.
	 */
	private Rectangle prefTextRect = new Rectangle();
	private Rectangle prefIconRect = new Rectangle();
	private Rectangle prefLayoutRect = new Rectangle();
	private Insets scratchInsets = new Insets(0, 0, 0, 0);
	/**
	 * Scratch rectangles for paint; they are shared by every label through the single instance and
	 * hold nothing between calls.
	 */
	private Rectangle iconRect = new Rectangle();
	private Rectangle textRect = new Rectangle();
	private Rectangle contentRect = new Rectangle();
	private Insets contentInsets = new Insets(0, 0, 0, 0);
	/**
	 * Separate rectangles for per-line layout in wrapping mode, so the block-level iconRect and
	 * textRect computed first stay intact.
	 */
	private Rectangle mnemonicIconRect = new Rectangle();
	private Rectangle mnemonicTextRect = new Rectangle();
	/**
	 * Returned by createUI for every label; it is built at the end of the static block, after the
	 * string table and defaults exist.
	 */
	protected static final WrappingLabelUI sharedInstance;
	private LabelHandler propertyHandler;
	private Pattern mnemonicPattern;
	/**
	 * Created once on an empty input and reset to each line in paint to find a split-colour span
	 * when no explicit range is given.
	 */
	protected Matcher mnemonicMatcher;
	private static final String[] strings;

	static {
		final String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
		WrappingLabelUI.defaultWrapValue = decode("");
		WrappingLabelUI.defaultBreakValue = decode("");
		WrappingLabelUI.defaultSuffix = "";
		WrappingLabelUI.defaultPrefix = " ";
		// Created last because the constructor path and later calls read the string table and
		// defaults set above.
		sharedInstance = new WrappingLabelUI();
	}

	// Reverses the XOR scrambling of the string table, using a five-value repeating key.
	private static String decode(final String s) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0: {
					key = 19;
					break;
				}
				case 1: {
					key = 127;
					break;
				}
				case 2: {
					key = 98;
					break;
				}
				case 3: {
					key = 124;
					break;
				}
				default: {
					key = 8;
					break;
				}
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Every label gets the same object, so per-label state must live in client properties, not in
	 * fields.
	 */
	public static ComponentUI createUI(final JComponent jComponent) {
		return WrappingLabelUI.sharedInstance;
	}
	
	protected WrappingLabelUI() {
		super();
	}
	
	@Override
	public void installDefaults(final JLabel label) {
		super.installDefaults(label);
		// The pattern and handler are fetched and built only once for the shared instance; later
		// labels reuse them.
		if (this.mnemonicPattern == null) {
			this.mnemonicPattern = (Pattern)UIManager.get(WrappingLabelUI.strings[29]);
			// The matcher starts on an empty string and is re-pointed at real text with reset in
			// paint.
			this.mnemonicMatcher = this.mnemonicPattern.matcher("");
		}
		if (this.propertyHandler == null) {
			this.propertyHandler = new LabelHandler();
		}
	}
	
	@Override
	public void installUI(final JComponent jComponent) {
		// The handler exists only after installDefaults, which the superclass installUI is
		// expected to call, hence the null check.
		super.installUI(jComponent);
		if (this.propertyHandler != null) {
			this.propertyHandler.install(jComponent);
		}
	}
	
	@Override
	public void uninstallDefaults(final JLabel label) {
		super.uninstallDefaults(label);
		if (this.propertyHandler != null) {
			this.propertyHandler.uninstall();
		}
		// Cleared so the next installDefaults builds a fresh handler.
		this.propertyHandler = null;
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
		final String propertyName = propertyChangeEvent.getPropertyName();
		// For these five properties a repaint is all that is needed; unless the shared flag is
		// set, the superclass handler is skipped entirely.
		if (propertyName.equals(WrappingLabelUI.strings[4]) || propertyName.equals(WrappingLabelUI.strings[0]) || propertyName.equals(WrappingLabelUI.strings[5]) || propertyName.equals(WrappingLabelUI.strings[7]) || propertyName.equals(WrappingLabelUI.strings[3])) {
			((JLabel)propertyChangeEvent.getSource()).repaint();
			if (!NokiaLookAndFeel.flag) {
				return;
			}
		}
		super.propertyChange(propertyChangeEvent);
		if (propertyChangeEvent.getSource() instanceof JComponent) {
			final JComponent component = (JComponent)propertyChangeEvent.getSource();
			// On this property change the handler is installed again on the component that fired
			// it.
			if (propertyName.equals(WrappingLabelUI.strings[2]) && this.propertyHandler != null) {
				this.propertyHandler.install(component);
			}
			if (propertyName.equals(WrappingLabelUI.strings[8])) {
				final Object newValue = propertyChangeEvent.getNewValue();
				// Unless the component has the strings[6] client property set to TRUE, strings[1]
				// records whether the new value is non-null with non-empty text, e.g. "" gives
				// false and "x" gives true.
				if (!Boolean.TRUE.equals(component.getClientProperty(WrappingLabelUI.strings[6]))) {
					component.putClientProperty(WrappingLabelUI.strings[1], newValue != null && !newValue.toString().isEmpty());
				}
			}
		}
	}
	
	@Override
	public void update(final Graphics graphics, final JComponent component) {
		// Non-opaque labels skip the fill and go straight to the settings background and paint.
		if (component.isOpaque()) {
			// Labels flagged as table cells get the cell background and return early, without the
			// plain fill and the settings background.
			if (ClientFlags.isSet(component, WrappingLabelUI.strings[28], false)) {
				TableLafUtils.paintCellBackground(graphics, component);
				this.paint(graphics, component);
				return;
			}
			graphics.setColor(component.getBackground());
			graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
		}
		LafSettings.paintBackground(graphics, component);
		this.paint(graphics, component);
	}
	
	@Override
	public void paint(final Graphics graphics, final JComponent component) {
		// Read once so every branch of this paint uses the same value.
		final boolean flag = NokiaLookAndFeel.flag;
		NokiaLookAndFeel.applyRenderingHints(graphics);
		final JLabel label = (JLabel)component;
		final LabelHighlight labelHighlight = (LabelHighlight)label.getClientProperty(WrappingLabelUI.strings[22]);
		final FontMetrics fontMetrics = graphics.getFontMetrics();
		Rectangle rectangle = null;
		// The highlight gets its own layout rectangle and is painted under everything else; the
		// same rectangle is reused for paintAbove after each line.
		if (labelHighlight != null) {
			rectangle = new Rectangle();
			LafSettings.layoutLabel(label, fontMetrics, new Rectangle(), new Rectangle(), rectangle, false);
			labelHighlight.paintBelow(graphics, label, rectangle);
		}
		final String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		// Nothing to draw without icon and text, though a highlight below may already have been
		// painted.
		if (icon == null && text == null) {
			return;
		}
		final int height = fontMetrics.getHeight();
		final int ascent = fontMetrics.getAscent();
		int lineCount = 1;
		int widestIndex = 0;
		String[] lines;
		// Finds the line with the greatest pixel width (not character count); its index drives
		// layout of the whole block. For lines "ab" (12px) and "abcd" (24px), widestIndex ends as
		// 1.
		splitText: {
			if (text != null) {
				int widestWidth = 0;
				lines = LafSettings.splitLines(text);
				lineCount = lines.length;
				int index = 0;
				boolean checkFirst = !flag;
				while (true) {
					if (checkFirst) {
						if (index >= lineCount) {
							if (flag) {
								break;
							}
							break splitText;
						}
						checkFirst = false;
					}
					else {
						final int stringWidth = SwingUtilities.computeStringWidth(fontMetrics, lines[index]);
						if (stringWidth > widestWidth) {
							widestWidth = stringWidth;
							widestIndex = index;
						}
						++index;
						checkFirst = true;
					}
				}
			}
			// Reached when text is null, so later code indexing lines[widestIndex] still has one
			// entry.
			lines = new String[] { "" };
		}
		boolean truncating = this.isTruncating(label);
		final boolean ellipsis = this.isEllipsis(label);
		final boolean wrapping = this.isWrapping(label);
		// getInsets fills the existing Insets object, so no allocation is made per paint.
		this.contentInsets = component.getInsets(this.contentInsets);
		this.contentRect.x = this.contentInsets.left;
		this.contentRect.y = this.contentInsets.top;
		this.contentRect.width = component.getWidth() - (this.contentInsets.left + this.contentInsets.right);
		this.contentRect.height = component.getHeight() - (this.contentInsets.top + this.contentInsets.bottom);
		// Reset because layout writes into these shared rectangles and values from the previous
		// label must not leak in.
		this.iconRect.x = (this.iconRect.y = (this.iconRect.width = (this.iconRect.height = 0)));
		this.textRect.x = (this.textRect.y = (this.textRect.width = (this.textRect.height = 0)));
		// Stacked mode lays out one row of column-width text whose height is one character row per
		// character of the widest line, e.g. widest line "abcd" at height 15 gives 60.
		if (ellipsis) {
			final String buildStackedText = this.buildStackedText(label, lineCount);
			// Truncation is turned off in stacked mode, so columns are never clipped.
			truncating = false;
			this.layoutText(label, fontMetrics, buildStackedText, icon, this.contentRect, this.iconRect, this.textRect, lines[widestIndex].length() * height, truncating);
			if (flag) {
				this.layoutText(label, fontMetrics, lines[widestIndex], icon, this.contentRect, this.iconRect, this.textRect, height * lineCount, truncating);
			}
		}
		else {
			// The widest line is laid out against the height of all lines, so textRect covers the
			// whole block, e.g. 3 lines at height 15 give 45.
			this.layoutText(label, fontMetrics, lines[widestIndex], icon, this.contentRect, this.iconRect, this.textRect, height * lineCount, truncating);
		}
		// Icons with zero or negative size are not painted at all.
		if (icon != null && icon.getIconHeight() > 0 && icon.getIconWidth() > 0) {
			transformIcon: {
				// The decorated icon replaces the original; unless the shared flag is set, the
				// adjust step below is skipped when decoration ran.
				if (ClientFlags.isSet(label, WrappingLabelUI.strings[21])) {
					icon = IconTransforms.decorateIcon(label, icon);
					if (!flag) {
						break transformIcon;
					}
				}
				if (ClientFlags.isSet(label, WrappingLabelUI.strings[17]) && MathUtil.isActive()) {
					icon = IconTransforms.adjustIcon(label, icon);
				}
			}
			icon.paintIcon(component, graphics, this.iconRect.x, this.iconRect.y);
		}
		paintText: {
			if (text != null) {
				int mnemonic = label.getDisplayedMnemonic();
				final int displayedMnemonicIndex = label.getDisplayedMnemonicIndex();
				int x = this.textRect.x;
				// Text is drawn at its baseline, one ascent below the top of textRect.
				int y = this.textRect.y + ascent;
				final int width = this.textRect.width;
				final View view = (View)component.getClientProperty(WrappingLabelUI.strings[23]);
				// A view stored on the label paints the whole text rectangle; unless the shared
				// flag is set, the line-by-line drawing below is skipped.
				if (view != null) {
					view.paint(graphics, this.textRect);
					if (!flag) {
						break paintText;
					}
				}
				// Stacked mode draws each line as a column: x advances by prefix width plus suffix
				// width per line, and each character sits on its own row.
				if (ellipsis) {
					final String prefix = this.getPrefix(label);
					final String suffix = this.getSuffix(label);
					final int prefixWidth = fontMetrics.stringWidth(prefix);
					final int suffixWidth = fontMetrics.stringWidth(suffix);
					final int columnWidth = prefixWidth + suffixWidth;
					final char[] value = new char[1];
					int lineIndex = 0;
					boolean checkFirst = !flag;
					while (true) {
						if (checkFirst) {
							if (lineIndex >= lineCount) {
								if (flag) {
									break;
								}
								break paintText;
							}
							checkFirst = false;
							continue;
						}
						final int length = lines[lineIndex].length();
						if (wrapping) {
							this.mnemonicIconRect.x = (this.mnemonicIconRect.y = (this.mnemonicIconRect.width = (this.mnemonicIconRect.height = 0)));
							this.mnemonicTextRect.x = (this.mnemonicTextRect.y = (this.mnemonicTextRect.width = (this.mnemonicTextRect.height = 0)));
							// In wrapping mode each column is laid out again with the prefix
							// string so its vertical position follows the label's alignment.
							this.layoutText(label, fontMetrics, prefix, icon, this.contentRect, this.mnemonicIconRect, this.mnemonicTextRect, length * height, truncating);
							y = this.mnemonicTextRect.y + ascent;
						}
						// Each character of the line is drawn on its own row, centred in the column.
						int charIndex = 0;
						int charY = y;
						boolean checkChar = !flag;
						while (true) {
							if (checkChar) {
								if (charIndex >= length) {
									break;
								}
								checkChar = false;
								continue;
							}
							value[0] = lines[lineIndex].charAt(charIndex);
							final String character = new String(value);
							// Centres the character in the suffix width, e.g. suffix width 10 and
							// character width 6 give offset 2.
							final int offset = (suffixWidth - fontMetrics.stringWidth(character)) / 2;
							drawChar: {
								if (label.isEnabled()) {
									if (!this.drawText(label, graphics, character, x + offset, charY, mnemonic, displayedMnemonicIndex)) {
										break drawChar;
									}
									// After a draw call reports true the mnemonic is set to 0, so
									// later characters and lines are drawn without it.
									mnemonic = 0;
									if (!flag) {
										break drawChar;
									}
								}
								// Disabled labels, and enabled ones when the shared flag is set,
								// are drawn in the shadow colour.
								if (this.drawShadowedText(label, graphics, character, x + offset, charY, mnemonic, displayedMnemonicIndex)) {
									mnemonic = 0;
								}
							}
							++charIndex;
							charY += height;
							checkChar = true;
						}
						++lineIndex;
						x += columnWidth;
						checkFirst = true;
					}
				}
				// Total block height, passed to each per-line layout in wrapping mode so every
				// line is placed within the same block.
				final int totalHeight = height * lineCount;
				int lineIndex = 0;
				boolean checkFirst = !flag;
				while (true) {
					if (checkFirst) {
						if (lineIndex >= lineCount) {
							break;
						}
						checkFirst = false;
					}
					else {
						String str = lines[lineIndex];
						fitLine: {
							if (wrapping) {
								this.mnemonicIconRect.x = (this.mnemonicIconRect.y = (this.mnemonicIconRect.width = (this.mnemonicIconRect.height = 0)));
								this.mnemonicTextRect.x = (this.mnemonicTextRect.y = (this.mnemonicTextRect.width = (this.mnemonicTextRect.height = 0)));
								// Wrapping lays each line out separately, taking back the fitted
								// string and that line's own x, so each line is aligned on its
								// own; y still steps by one line height.
								str = this.layoutText(label, fontMetrics, str, icon, this.contentRect, this.mnemonicIconRect, this.mnemonicTextRect, totalHeight, truncating);
								x = this.mnemonicTextRect.x;
								if (!flag) {
									break fitLine;
								}
							}
							// Truncation clips a line only when it is wider than textRect, using
							// an integer client property as the clipping option.
							if (truncating && SwingUtilities.computeStringWidth(fontMetrics, str) > width) {
								str = LafSettings.clipString(str, fontMetrics, width, ClientFlags.getInteger(label, WrappingLabelUI.strings[24]).intValue());
							}
						}
						drawLine: {
							if (label.isEnabled()) {
								if (LabelModes.SPLIT_MODE.equals(label.getClientProperty(WrappingLabelUI.strings[18]))) {
									int start = 0;
									int end = 0;
									final int[] range = (int[])label.getClientProperty(WrappingLabelUI.strings[20]);
									findRange: {
										// An explicit range is clamped to the line: start into
										// 0..length, end to at most length. A one-entry range runs
										// to the end, e.g. {2} on an 8-character line gives 2..8
										// and {2,100} also gives 2..8.
										if (range != null && range.length > 0) {
											start = Math.max(range[0], 0);
											start = Math.min(start, str.length());
											if (range.length == 1) {
												end = str.length();
												if (!flag) {
													break findRange;
												}
											}
											end = Math.min(range[1], str.length());
											if (!flag) {
												break findRange;
											}
										}
										// With no range, or when the shared flag is set, the first
										// match of the pattern in the unclipped line gives the
										// span, its end clamped to the fitted string's length.
										this.mnemonicMatcher.reset(lines[lineIndex]);
										if (this.mnemonicMatcher.find()) {
											start = this.mnemonicMatcher.start();
											end = Math.min(this.mnemonicMatcher.end(), str.length());
										}
									}
									// drawMultiColorText falls back to plain drawing when the span
									// is empty, that is when start is not less than end.
									if (!this.drawMultiColorText(label, graphics, str, x, y, mnemonic, displayedMnemonicIndex, start, end)) {
										break drawLine;
									}
									mnemonic = 0;
									if (!flag) {
										break drawLine;
									}
								}
								if (!this.drawText(label, graphics, str, x, y, mnemonic, displayedMnemonicIndex)) {
									break drawLine;
								}
								mnemonic = 0;
								if (!flag) {
									break drawLine;
								}
							}
							if (this.drawShadowedText(label, graphics, str, x, y, mnemonic, displayedMnemonicIndex)) {
								mnemonic = 0;
							}
						}
						// The highlight's top layer is repainted after each line so it stays over
						// the text just drawn.
						if (labelHighlight != null) {
							labelHighlight.paintAbove(graphics, label, rectangle);
						}
						++lineIndex;
						y += height;
						checkFirst = true;
					}
				}
			}
		}
		// The decoration is painted last, over icon and text, using the block-level content and
		// icon rectangles.
		if (ClientFlags.isSet(label, WrappingLabelUI.strings[19])) {
			LafSettings.paintDecoration(graphics, component, text, icon, label.getHorizontalTextPosition(), this.contentRect, this.iconRect, label.getIconTextGap());
		}
	}
	
	@Override
	public Dimension getPreferredSize(final JComponent component) {
		final boolean flag = NokiaLookAndFeel.flag;
		final JLabel label = (JLabel)component;
		final String text = label.getText();
		final Icon icon = label.getIcon();
		final Insets insets = label.getInsets(this.scratchInsets);
		final Font font = label.getFont();
		final int left = insets.left + insets.right;
		final int insetHeight = insets.top + insets.bottom;
		// With no icon, and either no text or no font, the size is just the insets.
		if (icon == null && (text == null || (text != null && font == null))) {
			return new Dimension(left, insetHeight);
		}
		// Here an icon is known to exist, so with no text or no font the size is the icon plus
		// insets.
		if (text == null || (icon != null && font == null)) {
			return new Dimension(icon.getIconWidth() + left, icon.getIconHeight() + insetHeight);
		}
		final FontMetrics fontMetrics = label.getFontMetrics(label.getFont());
		final int height = fontMetrics.getHeight();
		final String[] lines = LafSettings.splitLines(text);
		final int length = lines.length;
		String widestLine = "";
		int widestWidth = 0;
		final boolean truncating = this.isTruncating(label);
		final boolean ellipsis = this.isEllipsis(label);
		int index = 0;
		boolean checkFirst = !flag;
		// Same widest-line search as in paint, but it keeps the string itself and uses plain
		// stringWidth.
		while (true) {
			if (checkFirst) {
				if (index >= length) {
					break;
				}
				checkFirst = false;
				continue;
			}
			final int stringWidth = fontMetrics.stringWidth(lines[index]);
			if (stringWidth > widestWidth) {
				widestLine = lines[index];
				widestWidth = stringWidth;
			}
			++index;
			checkFirst = true;
		}
		this.prefTextRect.x = (this.prefTextRect.y = (this.prefTextRect.width = (this.prefTextRect.height = 0)));
		this.prefIconRect.x = (this.prefIconRect.y = (this.prefIconRect.width = (this.prefIconRect.height = 0)));
		this.prefLayoutRect.x = left;
		this.prefLayoutRect.y = insetHeight;
		// A very large layout area, so the size reflects the content alone and nothing is clipped.
		this.prefLayoutRect.height = 32767;
		this.prefLayoutRect.width = 32767;
		if (ellipsis) {
			final String buildStackedText = this.buildStackedText(label, length);
			// Stacked mode is measured with truncation off, matching paint.
			this.layoutText(label, fontMetrics, buildStackedText, icon, this.prefLayoutRect, this.prefTextRect, this.prefIconRect, widestLine.length() * height, false);
		}
		else {
			this.layoutText(label, fontMetrics, widestLine, icon, this.prefLayoutRect, this.prefTextRect, this.prefIconRect, length * height, truncating);
		}
		// The preferred size is the bounding box around both rectangles, so the order in which
		// they are passed does not change it. For example, text x 20 to 60 and icon x 0 to 16 give
		// width 60 before insets are added.
		final int min = Math.min(this.prefTextRect.x, this.prefIconRect.x);
		final int max = Math.max(this.prefTextRect.x + this.prefTextRect.width, this.prefIconRect.x + this.prefIconRect.width);
		final int min2 = Math.min(this.prefTextRect.y, this.prefIconRect.y);
		final int max2 = Math.max(this.prefTextRect.y + this.prefTextRect.height, this.prefIconRect.y + this.prefIconRect.height);
		final Dimension dimension = new Dimension(max - min, max2 - min2);
		dimension.width += left;
		dimension.height += insetHeight;
		return dimension;
	}
	
	/**
	 * Static setters change the default for every label that has no client property of its own.
	 */
	public static void setDefaultWrapValue(final String defaultWrapValue) {
		WrappingLabelUI.defaultWrapValue = defaultWrapValue;
	}
	
	public static void setDefaultBreakValue(final String defaultBreakValue) {
		WrappingLabelUI.defaultBreakValue = defaultBreakValue;
	}
	
	public static void setDefaultPrefix(final String defaultPrefix) {
		WrappingLabelUI.defaultPrefix = defaultPrefix;
	}
	
	public static void setDefaultSuffix(final String defaultSuffix) {
		WrappingLabelUI.defaultSuffix = defaultSuffix;
	}
	
	/**
	 * A label's own client property decides; otherwise the static default is compared with
	 * strings[16].
	 */
	protected boolean isWrapping(final JLabel label) {
		final String s = (String)label.getClientProperty(WrappingLabelUI.strings[15]);
		boolean equals;
		if (s != null) {
			equals = s.equals(WrappingLabelUI.strings[14]);
		}
		else {
			equals = WrappingLabelUI.defaultWrapValue.equals(WrappingLabelUI.strings[16]);
		}
		return equals;
	}
	
	protected boolean isTruncating(final JLabel label) {
		final String s = (String)label.getClientProperty(WrappingLabelUI.strings[11]);
		boolean equals;
		if (s != null) {
			equals = s.equals(WrappingLabelUI.strings[13]);
		}
		else {
			equals = WrappingLabelUI.defaultBreakValue.equals(WrappingLabelUI.strings[12]);
		}
		return equals;
	}
	
	/**
	 * Unlike wrapping and truncating there is no static default, so a label without the property
	 * is never stacked.
	 */
	protected boolean isEllipsis(final JLabel label) {
		final String s = (String)label.getClientProperty(WrappingLabelUI.strings[9]);
		boolean equals = false;
		if (s != null) {
			equals = s.equals(WrappingLabelUI.strings[10]);
		}
		return equals;
	}
	
	/**
	 * The prefix is used in stacked mode, both as the separator inside buildStackedText and to
	 * widen each column in paint.
	 */
	protected String getPrefix(final JLabel label) {
		final String s = (String)label.getClientProperty(WrappingLabelUI.strings[26]);
		String defaultPrefix;
		if (s != null) {
			defaultPrefix = s;
		}
		else {
			defaultPrefix = WrappingLabelUI.defaultPrefix;
		}
		return defaultPrefix;
	}
	
	protected String getSuffix(final JLabel label) {
		final String s = (String)label.getClientProperty(WrappingLabelUI.strings[27]);
		String defaultSuffix;
		if (s != null) {
			defaultSuffix = s;
		}
		else {
			defaultSuffix = WrappingLabelUI.defaultSuffix;
		}
		return defaultSuffix;
	}
	
	/**
	 * Passes the label's alignments, text positions and icon-text gap to the compound layout; n is
	 * the height the caller wants the text block to have and b is the truncating flag. The
	 * returned string is the fitted text, which wrapping mode draws in place of the raw line.
	 */
	protected String layoutText(final JLabel label, final FontMetrics fontMetrics, final String s, final Icon icon, final Rectangle rectangle, final Rectangle rectangle2, final Rectangle rectangle3, final int n, final boolean b) {
		return LafSettings.layoutCompoundLabel(label, fontMetrics, s, icon, label.getVerticalAlignment(), label.getHorizontalAlignment(), label.getVerticalTextPosition(), label.getHorizontalTextPosition(), rectangle, rectangle2, rectangle3, label.getIconTextGap(), n, b);
	}
	
	protected boolean drawText(final JLabel label, final Graphics graphics, final String s, final int x, final int y, final int mnemonic, final int mnemonicIndex) {
		return LafSettings.drawString(label, graphics, s, x, y, mnemonic, mnemonicIndex);
	}
	
	protected boolean drawMultiColorText(final JLabel jLabel, final Graphics graphics, final String s, final int x, final int y, final int mnemonic, final int mnemonicIndex, final int start, final int end) {
		// The foreground colour is set before either path, so both the plain and the highlighted
		// draw start from it.
		graphics.setColor(jLabel.getForeground());
		if (start >= end) {
			return this.drawText(jLabel, graphics, s, x, y, mnemonic, mnemonicIndex);
		}
		return LafSettings.drawHighlightedString(graphics, s, x, y, mnemonicIndex, start, end);
	}
	
	/**
	 * Draws in the UI manager colour under strings[25], passing the mnemonic and -1 to the drawing
	 * helper; the label's displayed mnemonic index is not forwarded.
	 */
	protected boolean drawShadowedText(final JLabel label, final Graphics graphics, final String s, final int x, final int y, final int mnemonic, final int mnemonicIndex) {
		graphics.setColor(UIManager.getColor(WrappingLabelUI.strings[25]));
		return LafSettings.drawStringWithMnemonic(graphics, s, mnemonic, x, y, -1);
	}
	
	/**
	 * Builds one row standing for n columns: each column is the suffix, with a prefix between
	 * neighbours. For suffix "ab", prefix " " and n 3 the result is "ab ab ab"; for n 0 the array
	 * is empty and an empty string is returned.
	 */
	protected String buildStackedText(final JLabel label, final int n) {
		final boolean flag = NokiaLookAndFeel.flag;
		final char[] charArray = this.getPrefix(label).toCharArray();
		final int length = charArray.length;
		final char[] charArray2 = this.getSuffix(label).toCharArray();
		final int length2 = charArray2.length;
		// n suffixes separated by n - 1 prefixes
		final char[] value = new char[length2 * n + length * Math.max(n - 1, 0)];
		int i = 0;
		boolean checkFirst = !flag;
		while (true) {
			if (checkFirst) {
				if (i >= n) {
					return new String(value);
				}
				checkFirst = false;
				continue;
			}
			// Column i starts at i times the prefix length plus the suffix length; its separator
			// follows the suffix, except after the last column.
			System.arraycopy(charArray2, 0, value, i * (length + length2), length2);
			if (i != n - 1) {
				System.arraycopy(charArray, 0, value, i * (length + length2) + length2, length);
			}
			++i;
			checkFirst = true;
		}
	}
}
