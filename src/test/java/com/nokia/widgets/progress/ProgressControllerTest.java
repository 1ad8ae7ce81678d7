/*
 * Tests how a progress controller drives a ProgressModel2 and its listeners through the stop,
 * cancel, complete and close paths. Each test instance builds a fresh controller bound to a fresh
 * model, and the constructor records every observer notification in notices so a test can count
 * the model's changes. Recorder listeners log each call in order and give configurable answers, so
 * tests can check which listeners were asked and where the asking stopped.
 */
package com.nokia.widgets.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.progress.models.ProgressModel2;

class ProgressControllerTest {

	/** Records the calls it gets and answers as it is told. */
	static class Recorder implements ProgressListener {
		final List<String> calls = new ArrayList<>();
		/**
		 * Both answers default to true, so a plain Recorder agrees to stop and to complete; a test
		 * flips one of them to play a listener that holds the run up.
		 */
		boolean stopped = true;
		boolean completable = true;

		public void onCancel() {
			calls.add("cancel");
		}

		public void onStop() {
			calls.add("stop");
		}

		public boolean isStopped() {
			calls.add("isStopped");
			return stopped;
		}

		public boolean canComplete() {
			calls.add("canComplete");
			return completable;
		}

		public void onComplete() {
			calls.add("complete");
		}
	}

	private final ProgressController controller = new ProgressController();
	private final ProgressModel2 model = new ProgressModel2();
	private final List<Object> notices = new ArrayList<>();

	ProgressControllerTest() {
		controller.setModel(model);
		// The observer appends the observable itself, so List.of(model) means exactly one
		// notification was sent.
		model.addObserver((o, arg) -> notices.add(o));
	}

	/**
	 * A bare ACTION_PERFORMED event with a throwaway source, used to fire the controller's actions
	 * directly.
	 */
	private static ActionEvent click() {
		return new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, null);
	}

	@Test
	void stopActionStopsTheModelAndAsksEveryListener() {
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		controller.addListener(first);
		controller.addListener(second);

		controller.getStopAction().actionPerformed(click());

		assertEquals(ProgressModel.STATE_STOPPED, model.getState());
		assertFalse(controller.isIdle());
		assertEquals(List.of(model), notices);
		// Every listener is told to stop before any is asked whether it has stopped, so each log
		// reads stop and then isStopped.
		assertEquals(List.of("stop", "isStopped"), first.calls);
		assertEquals(List.of("stop", "isStopped"), second.calls);
		assertNotNull(model.getOnComplete());
		assertTrue(model.isAutoClose());
	}

	@Test
	void stopThatAListenerHasNotFollowedKeepsTheDialogFromClosingByItself() {
		Recorder busy = new Recorder();
		busy.stopped = false;
		Recorder after = new Recorder();
		controller.addListener(busy);
		controller.addListener(after);

		controller.getStopAction().actionPerformed(click());

		// The busy listener answers false, and the second listener is then told to stop but is
		// never asked isStopped, so the questioning ends at the first listener that has not
		// stopped.
		assertEquals(List.of("stop"), after.calls);
		// With a listener still running, no completion callback is set and auto close stays off,
		// so the dialog does not close by itself.
		assertNull(model.getOnComplete());
		assertFalse(model.isAutoClose());
	}

	@Test
	void cancelActionTellsTheListenersAndClosesTheRun() {
		Recorder listener = new Recorder();
		controller.addListener(listener);
		// Puts the model into a stopped, completed run, then clears both logs so that only the
		// cancel action's effects are checked.
		controller.stop();
		model.complete();
		listener.calls.clear();
		notices.clear();

		controller.getCancelAction().actionPerformed(click());

		assertEquals(List.of("cancel"), listener.calls);
		assertTrue(controller.isIdle());
		assertFalse(model.isPending());
		assertEquals(List.of(model), notices);
		// Cancelling leaves the completion callback that the earlier stop installed.
		assertNotNull(model.getOnComplete());
	}

	@Test
	void completeActionCompletesOnlyWhenEveryListenerAgrees() {
		Recorder willing = new Recorder();
		Recorder refusing = new Recorder();
		refusing.completable = false;
		controller.addListener(willing);
		controller.addListener(refusing);

		controller.getCompleteAction().actionPerformed(click());

		// One refusal is enough to leave the model not pending and unnotified, and the willing
		// listener is asked but never told to complete.
		assertFalse(model.isPending());
		assertTrue(notices.isEmpty());
		assertEquals(List.of("canComplete"), willing.calls);

		refusing.completable = true;
		willing.calls.clear();
		controller.getCompleteAction().actionPerformed(click());

		assertTrue(model.isPending());
		assertEquals(List.of(model), notices);
		assertEquals(List.of("canComplete", "complete"), willing.calls);
		// The refusing listener's log was not cleared, so it holds its first canComplete, the
		// second one, and then the complete that follows once every listener agrees.
		assertEquals(List.of("canComplete", "canComplete", "complete"), refusing.calls);
	}

	@Test
	void closeLeavesAnIdleModelAloneAndResetsOnlyWhenCascading() {
		// Closing an idle model, even with cascading on, sends no notification.
		controller.close(true);
		assertTrue(notices.isEmpty());

		controller.cancel();
		assertEquals(ProgressModel.STATE_CANCELLED, model.getState());
		assertEquals(1, notices.size());

		// A non-cascading close notifies the observers but keeps the cancelled state; only the
		// cascading close afterwards brings the controller back to idle.
		controller.close(false);
		assertEquals(ProgressModel.STATE_CANCELLED, model.getState());
		assertEquals(2, notices.size());

		controller.close(true);
		assertTrue(controller.isIdle());
	}

	@Test
	void removedListenerIsNoLongerTold() {
		Recorder listener = new Recorder();
		controller.addListener(listener);
		controller.removeListener(listener);

		// Neither cancel nor stop reaches a listener that was removed before them.
		controller.getCancelAction().actionPerformed(click());
		controller.getStopAction().actionPerformed(click());

		assertTrue(listener.calls.isEmpty());
	}
}
