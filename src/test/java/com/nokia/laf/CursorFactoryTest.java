/*
 * Checks that CursorFactory hands back one shared UIResource cursor for each supported type, keeps
 * the hand and default types, and throws IllegalArgumentException for other types such as the wait
 * cursor.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Cursor;

import javax.swing.plaf.UIResource;

import org.junit.jupiter.api.Test;

class CursorFactoryTest {

	@Test
	void sharesOneCursorPerType() {
		Cursor hand = CursorFactory.getCursor(Cursor.HAND_CURSOR);
		assertSame(hand, CursorFactory.getCursor(Cursor.HAND_CURSOR));
		assertEquals(Cursor.HAND_CURSOR, hand.getType());
		assertEquals(Cursor.DEFAULT_CURSOR, CursorFactory.getCursor(Cursor.DEFAULT_CURSOR).getType());
		assertEquals(true, hand instanceof UIResource);
	}

	@Test
	void rejectsOtherTypes() {
		assertThrows(IllegalArgumentException.class, () -> CursorFactory.getCursor(Cursor.WAIT_CURSOR));
	}
}
