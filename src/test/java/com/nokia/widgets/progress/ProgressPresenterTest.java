/*
 * Tests a presenter that listens to a ProgressController and switches the active flag of a
 * SimpleProgressModel that stands for the dialog. The constructor first binds the controller to
 * its progress model, then creates the presenter on that controller and hands it the settings
 * model. Tests fire the controller's actions or methods and read only the settings flag and the
 * model's auto-close flag.
 */
package com.nokia.widgets.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.progress.models.ProgressModel2;
import com.nokia.widgets.progress.models.SimpleProgressModel;

class ProgressPresenterTest {

	private final ProgressController controller = new ProgressController();
	private final ProgressModel2 progress = new ProgressModel2();
	private final SimpleProgressModel settings = new SimpleProgressModel();
	private final ProgressPresenter presenter;

	ProgressPresenterTest() {
		controller.setModel(progress);
		presenter = new ProgressPresenter(controller);
		presenter.setModel(settings);
	}

	private static ActionEvent click() {
		return new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, null);
	}

	@Test
	void controllerActionsSwitchTheDialogOnAndOff() {
		// Creating the presenter registered exactly one listener with the controller.
		assertEquals(1, controller.getListeners().size());

		controller.getStopAction().actionPerformed(click());
		assertTrue(settings.isActive());

		controller.getCancelAction().actionPerformed(click());
		assertFalse(settings.isActive());

		controller.getCompleteAction().actionPerformed(click());
		assertTrue(settings.isActive());
	}

	@Test
	void goingFromIdleToStoppedActivatesTheDialogAndStopsAutoCloseOfAPendingRun() {
		// Setting a value and completing gives a pending run with auto close on, while the dialog
		// is still inactive.
		progress.setValue(10);
		progress.complete();
		assertFalse(settings.isActive());
		assertTrue(progress.isAutoClose());

		controller.stop();

		assertTrue(settings.isActive());
		assertFalse(progress.isAutoClose());
	}

	@Test
	void stoppedStateReachedFromAnotherStateLeavesTheDialogAlone() {
		// Cancelling first means the first stop starts from the cancelled state and the second
		// from the stopped state, so neither starts from idle and neither activates the dialog.
		controller.cancel();
		controller.stop();
		assertFalse(settings.isActive());

		controller.stop();
		assertFalse(settings.isActive());
	}
}
