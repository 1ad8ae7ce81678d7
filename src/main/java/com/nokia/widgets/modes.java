package com.nokia.widgets;

/**
 * Mode values and client-property keys shared by the look and feel and the widgets.
 * <p>
 * Modes are Integers, compared with {@code equals} or {@code intValue()}. {@link #UNSET} and
 * {@link #DEFAULT} are -1, the mode of a component that has none of its own, and no other mode
 * is. Keys are plain objects: a component holds the value under the very object that this class
 * hands out.
 */
public final class modes {

	/** No mode is set: the component keeps its own setting. */
	public static final Integer UNSET = Integer.valueOf(-1);

	/** The component's default: no mode of its own overrides it. */
	public static final Integer DEFAULT = UNSET;

	/** A panel painted with its normal background. */
	public static final Integer NORMAL = Integer.valueOf(0);

	/** A panel painted with the background of a hovered area. */
	public static final Integer HOVER = Integer.valueOf(1);

	/** A panel painted plainly with its own background color, without the themed painting. */
	public static final Integer FALLBACK = Integer.valueOf(2);

	/** A panel whose background follows whether it is hovered. */
	public static final Integer AUTOMATIC = Integer.valueOf(3);

	/** A view filled with its own background color, without the themed gradient. */
	public static final Integer SOLID = Integer.valueOf(4);

	/** Key of the client property that marks a component as part of a menu bar (Boolean.TRUE). */
	public static final Object MENU_BAR = new Object();

	/** Key of the client property that marks a panel as a button bar (Boolean.TRUE). */
	public static final Object BUTTON_BAR = new Object();

	/** Key of the client property that holds a component's value Comparator. */
	public static final Object COMPARATOR_KEY = new Object();

	private modes() {
	}
}
