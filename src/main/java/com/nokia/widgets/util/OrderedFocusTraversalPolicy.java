package com.nokia.widgets.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A focus traversal policy that moves the focus through components in the
 * order in which they were added, and from the last back to the first.
 * Components that cannot take the focus now (hidden, disabled or not
 * focusable) are passed over. A component may be added more than once: the
 * focus moves on from its first place and back from its last.
 */
public class OrderedFocusTraversalPolicy extends FocusTraversalPolicy {

	private final List<Component> order = new ArrayList<Component>();

	/**
	 * Adds a component at the end of the order.
	 *
	 * @param c the component
	 */
	public void addComponent(Component c) {
		order.add(c);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getComponentAfter(Container aContainer, Component aComponent) {
		check(aContainer, aComponent);
		int index = order.indexOf(aComponent);
		return index < 0 ? getFirstComponent(aContainer) : next(index, 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getComponentBefore(Container aContainer, Component aComponent) {
		check(aContainer, aComponent);
		int index = order.lastIndexOf(aComponent);
		return index < 0 ? getLastComponent(aContainer) : next(index, -1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getFirstComponent(Container aContainer) {
		check(aContainer, aContainer);
		for (Component c : order) {
			if (accept(c)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getLastComponent(Container aContainer) {
		check(aContainer, aContainer);
		for (int i = order.size() - 1; i >= 0; i--) {
			if (accept(order.get(i))) {
				return order.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the first component of the order that can take the focus.
	 */
	@Override
	public Component getDefaultComponent(Container aContainer) {
		return getFirstComponent(aContainer);
	}

	/**
	 * Walks the order round from the place given, one step at a time, to the
	 * first component that can take the focus; where no other can, that is
	 * the component at the place given.
	 */
	private Component next(int index, int step) {
		int size = order.size();
		for (int i = 1; i <= size; i++) {
			Component c = order.get(Math.floorMod(index + i * step, size));
			if (accept(c)) {
				return c;
			}
		}
		return null;
	}

	private static boolean accept(Component c) {
		return c.isVisible() && c.isDisplayable() && c.isEnabled() && c.isFocusable();
	}

	private static void check(Container aContainer, Component aComponent) {
		if (aContainer == null || aComponent == null) {
			throw new IllegalArgumentException();
		}
	}
}
