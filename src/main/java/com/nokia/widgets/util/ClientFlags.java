package com.nokia.widgets.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import com.nokia.widgets.modes;

/**
 * Reads flags and numbers that are kept as client properties of a component.
 * The key of each property is given by the caller.
 * <p>
 * A flag is a {@link Boolean} value; a number is any {@link Number} value. A
 * property that is absent, or that holds a value of another type, reads as
 * the default.
 */
public final class ClientFlags {

	private ClientFlags() {
	}

	/**
	 * Returns whether the flag under the key is set to <code>true</code>.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> only if the property is {@link Boolean#TRUE}
	 */
	public static boolean getBoolean(JComponent c, Object key) {
		return getBoolean(c, key, false);
	}

	/**
	 * Returns the flag under the key, or the default where the component
	 * holds no flag under it.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @param defaultValue the value returned where no flag is set
	 * @return the flag, or <code>defaultValue</code>
	 */
	public static boolean getBoolean(JComponent c, Object key, boolean defaultValue) {
		Object value = c.getClientProperty(key);
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : defaultValue;
	}

	/**
	 * Returns whether the flag under the key is set to <code>true</code>.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> only if the property is {@link Boolean#TRUE}
	 */
	public static boolean isSet(JComponent c, Object key) {
		return getBoolean(c, key, false);
	}

	/**
	 * Returns the flag under the key, or the default where the component
	 * holds no flag under it.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @param defaultValue the value returned where no flag is set
	 * @return the flag, or <code>defaultValue</code>
	 */
	public static boolean isSet(JComponent c, Object key, boolean defaultValue) {
		return getBoolean(c, key, defaultValue);
	}

	/**
	 * Returns whether the flag under the key is set to <code>true</code>.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> only if the property is {@link Boolean#TRUE}
	 */
	public static boolean hasFlag(JComponent c, Object key) {
		return getBoolean(c, key, false);
	}

	/**
	 * Returns whether the flag under the key is set to <code>true</code>.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> only if the property is {@link Boolean#TRUE}
	 */
	public static boolean isFlagSet(JComponent c, Object key) {
		return getBoolean(c, key, false);
	}

	/**
	 * Returns the flag under the key, or the default where the component
	 * holds no flag under it.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @param defaultValue the value returned where no flag is set
	 * @return the flag, or <code>defaultValue</code>
	 */
	public static boolean isFlagSet(JComponent c, Object key, boolean defaultValue) {
		return getBoolean(c, key, defaultValue);
	}

	/**
	 * Returns whether the flag under the key is set to <code>true</code>.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> only if the property is {@link Boolean#TRUE}
	 */
	public static boolean isTrue(JComponent c, Object key) {
		return getBoolean(c, key, false);
	}

	/**
	 * Returns the flag under the key, or the default where the component
	 * holds no flag under it.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @param defaultValue the value returned where no flag is set
	 * @return the flag, or <code>defaultValue</code>
	 */
	public static boolean getFlag(JComponent c, Object key, boolean defaultValue) {
		return getBoolean(c, key, defaultValue);
	}

	/**
	 * Returns whether the component holds any value under the key.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> if the property is not <code>null</code>
	 */
	public static boolean has(JComponent c, Object key) {
		return c.getClientProperty(key) != null;
	}

	/**
	 * Returns whether the component holds any value under the key.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return <code>true</code> if the property is not <code>null</code>
	 */
	public static boolean hasProperty(JComponent c, Object key) {
		return c.getClientProperty(key) != null;
	}

	/**
	 * Returns the number under the key as an Integer.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return the number, or {@link modes#UNSET} where none is set
	 */
	public static Integer getInt(JComponent c, Object key) {
		return getInteger(c, key, modes.UNSET);
	}

	/**
	 * Returns the number under the key, or the default where the component
	 * holds no number under it.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @param defaultValue the value returned where no number is set
	 * @return the number, or <code>defaultValue</code>
	 */
	public static int getInt(JComponent c, Object key, int defaultValue) {
		Object value = c.getClientProperty(key);
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	/**
	 * Returns the number under the key as an Integer.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @return the number, or {@link modes#UNSET} where none is set
	 */
	public static Integer getInteger(JComponent c, Object key) {
		return getInteger(c, key, modes.UNSET);
	}

	/**
	 * Returns the number under the key as an Integer, or the default where
	 * the component holds no number under it.
	 *
	 * @param c the component holding the property
	 * @param key the key of the property
	 * @param defaultValue the value returned where no number is set
	 * @return the number, or <code>defaultValue</code>
	 */
	public static Integer getInteger(JComponent c, Object key, Integer defaultValue) {
		Object value = c.getClientProperty(key);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : defaultValue;
	}

	/**
	 * Makes the component lay itself out and repaint whenever the client
	 * property under the key changes. Registering a key twice has no further
	 * effect.
	 *
	 * @param c the component
	 * @param key the key of the property to follow
	 */
	public static void register(JComponent c, Object key) {
		String name = String.valueOf(key);
		for (PropertyChangeListener listener : c.getPropertyChangeListeners(name)) {
			if (listener instanceof RefreshListener) {
				return;
			}
		}
		c.addPropertyChangeListener(name, new RefreshListener());
	}

	/**
	 * Revalidates and repaints the component whose followed property changed.
	 */
	private static final class RefreshListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getSource() instanceof JComponent) {
				JComponent c = (JComponent) e.getSource();
				c.revalidate();
				c.repaint();
			}
		}
	}
}
