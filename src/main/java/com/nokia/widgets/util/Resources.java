package com.nokia.widgets.util;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the images that lie beside this class.
 */
public final class Resources {

	private Resources() {
	}

	/**
	 * Loads an image resource as an icon.
	 *
	 * @param name the resource name, resolved beside this class
	 * @return the icon, or <code>null</code> where there is no such resource
	 */
	public static ImageIcon load(String name) {
		URL url = Resources.class.getResource(name);
		return url != null ? new ImageIcon(url) : null;
	}
}
