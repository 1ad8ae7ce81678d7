/*
 * Checks that setState refuses the values just outside the four states, 4 and -1, and that a
 * refused call leaves the model in its initial idle state.
 */
package com.nokia.widgets.progress.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ProgressModelTest {

	@Test
	void rejectsAStateOutsideTheFour() {
		ProgressModel model = new ProgressModel();
		assertThrows(IllegalArgumentException.class, () -> model.setState(4));
		assertThrows(IllegalArgumentException.class, () -> model.setState(-1));
		assertEquals(ProgressModel.STATE_IDLE, model.getState());
	}
}
