package com.nokia.widgets.util;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Holds the texts, mnemonics and icon names of the widgets. They are read
 * from the properties handed to {@link #setProperties(Properties)}; the look
 * and feel loads them from a resource that lies beside this class, and icon
 * names are resolved beside it too.
 * <p>
 * A key that has no entry yields the key itself as its text, so a text is
 * never <code>null</code>.
 */
public final class MessageResources {

	private static volatile Properties properties = new Properties();

	private static volatile boolean fed;

	private MessageResources() {
	}

	/**
	 * Replaces the texts with the given properties.
	 *
	 * @param newProperties the texts by key; <code>null</code> leaves none
	 */
	public static void setProperties(Properties newProperties) {
		properties = newProperties != null ? newProperties : new Properties();
		fed = true;
	}

	/**
	 * Returns the text under the key.
	 *
	 * @param key the key of the text
	 * @return the text, or the key itself where there is none
	 */
	public static String get(String key) {
		String value = properties.getProperty(key);
		return value != null ? value : key;
	}

	/**
	 * Returns the text under the key.
	 *
	 * @param key the key of the text
	 * @return the text, or the key itself where there is none
	 */
	public static String getString(String key) {
		return get(key);
	}

	/**
	 * Returns the message pattern under the key, ready for
	 * {@link java.text.MessageFormat}.
	 *
	 * @param key the key of the message
	 * @return the message, or the key itself where there is none
	 */
	public static String getMessage(String key) {
		return get(key);
	}

	/**
	 * Returns the mnemonic under the key: the key code of the first character
	 * of its entry.
	 *
	 * @param key the key of the mnemonic
	 * @return the key code, or {@link KeyEvent#VK_UNDEFINED} where the entry
	 *         is missing or empty
	 */
	public static int getMnemonic(String key) {
		String value = properties.getProperty(key);
		if (value == null || value.isEmpty()) {
			return KeyEvent.VK_UNDEFINED;
		}
		return KeyEvent.getExtendedKeyCodeForChar(value.charAt(0));
	}

	/**
	 * Returns the icon whose resource name is the entry under the key. The
	 * name is resolved beside this class.
	 *
	 * @param key the key of the icon's resource name
	 * @return the icon, or <code>null</code> where there is no entry or no
	 *         such resource
	 */
	public static ImageIcon getIcon(String key) {
		String name = properties.getProperty(key);
		if (name == null) {
			return null;
		}
		URL url = MessageResources.class.getResource(name);
		return url != null ? new ImageIcon(url) : null;
	}

	/**
	 * Tells whether properties have been handed over yet.
	 */
	static boolean isFed() {
		return fed;
	}
}
