package com.nokia.widgets.progress.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProgressModelTest {

	@Test
	void valuesTheApplicationSetsReachTheObservers() {
		ProgressModel2 model = new ProgressModel2();
		List<Object> notices = new ArrayList<>();
		model.addObserver((o, arg) -> notices.add(o));

		model.setMinimum(10);
		model.setMaximum(50);
		model.setValue(30);
		model.setMessage("copying");

		assertEquals(4, notices.size());
		model.setState(ProgressModel.STATE_DISABLED);
		assertEquals(4, notices.size());
	}

	@Test
	void rejectsAStateOutsideTheFour() {
		ProgressModel model = new ProgressModel();
		assertThrows(IllegalArgumentException.class, () -> model.setState(4));
		assertThrows(IllegalArgumentException.class, () -> model.setState(-1));
		assertEquals(ProgressModel.STATE_IDLE, model.getState());
	}
}
