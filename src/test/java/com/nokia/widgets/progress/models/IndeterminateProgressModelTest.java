/*
 * Tests the item tree of IndeterminateProgressModel. Items are held in one flat list in
 * depth-first order, children are looked up by their parent's id, and every successful add
 * notifies the observers. An item whose parent is not in the model, or a type the item refuses, is
 * rejected without changing anything.
 */
package com.nokia.widgets.progress.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IndeterminateProgressModelTest {

	@Test
	void itemsStandAfterTheirParentsDescendantsAndTellTheObservers() {
		IndeterminateProgressModel model = new IndeterminateProgressModel();
		List<Object> notices = new ArrayList<>();
		model.addObserver((o, arg) -> notices.add(o));
		ProgressItem copy = new ProgressItem("copy", "Copy", null);
		ProgressItem check = new ProgressItem("check", "Check", null);
		model.addItem(copy);
		model.addItem(check);
		// This child is added after the sibling check, so it lands right after its parent copy
		// rather than at the end of the list.
		ProgressItem first = new ProgressItem("a", "a.txt", copy);
		model.addItem(first);
		ProgressItem nested = new ProgressItem("a1", "part", first);
		model.addItem(nested);
		ProgressItem second = new ProgressItem("b", "b.txt", copy);
		model.addItem(second);

		// Traced: copy, check; adding first gives copy, first, check; nested goes after first;
		// second goes after copy's last descendant, nested, giving copy, first, nested, second,
		// check.
		assertEquals(List.of(copy, first, nested, second, check), model.getItems());
		// Only direct children are returned, so nested is not among copy's children.
		assertEquals(List.of(first, second), model.getChildren("copy"));
		assertTrue(copy.hasChildren());
		assertFalse(check.hasChildren());
		assertTrue(model.getChildren("none").isEmpty());
		// One notice for each of the five adds.
		assertEquals(5, notices.size());
	}

	@Test
	void rejectsAnItemWhoseParentIsNotInTheModelAndATypeWithoutAnIcon() {
		IndeterminateProgressModel model = new IndeterminateProgressModel();
		ProgressItem stray = new ProgressItem("stray", "Stray", null);
		// The failed add leaves the item list empty.
		assertThrows(IllegalArgumentException.class, () -> model.addItem(new ProgressItem("c", "child", stray)));
		assertTrue(model.getItems().isEmpty());

		ProgressItem item = new ProgressItem("i", "Item", null);
		// Type 6 is accepted, while 7 and -1 throw, and a rejected setType leaves the earlier type
		// and its icon index as they were.
		item.setType(6);
		assertEquals(6, model.getIconIndex(item));
		assertThrows(IllegalArgumentException.class, () -> item.setType(7));
		assertThrows(IllegalArgumentException.class, () -> item.setType(-1));
		assertEquals(6, model.getIconIndex(item));
	}
}
