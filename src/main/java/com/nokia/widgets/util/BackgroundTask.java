package com.nokia.widgets.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * A task that computes its result away from the event dispatch thread and
 * then finishes on it, as a {@link javax.swing.SwingWorker} does.
 * <p>
 * {@link #start()} runs {@link #compute()} on a background thread. Once the
 * computation has ended, whether it returned, threw or was cancelled,
 * {@link #finish()} runs on the event dispatch thread, where {@link #get()}
 * hands over the result without waiting. A task runs at most once.
 *
 * @param <T> the type of the result
 */
public abstract class BackgroundTask<T> {

	/** Runs the computations, on daemon threads that end when idle. */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		return thread;
	});

	private final FutureTask<T> future;

	/**
	 * Creates a task that has not started.
	 */
	protected BackgroundTask() {
		future = new FutureTask<T>(this::compute) {
			@Override
			protected void done() {
				SwingUtilities.invokeLater(BackgroundTask.this::finish);
			}
		};
	}

	/**
	 * Computes the result. Runs on a background thread.
	 *
	 * @return the result
	 * @throws Exception if the result cannot be computed
	 */
	protected abstract T compute() throws Exception;

	/**
	 * Finishes the task once the computation has ended. Runs on the event
	 * dispatch thread. Does nothing here.
	 */
	protected void finish() {
	}

	/**
	 * Starts the computation on a background thread. A task that has started,
	 * ended or been cancelled does not run again.
	 */
	public void start() {
		EXECUTOR.execute(future);
	}

	/**
	 * Returns the result, waiting for the computation to end.
	 *
	 * @return the result
	 * @throws InterruptedException if the waiting thread was interrupted
	 * @throws ExecutionException if the computation threw
	 * @throws java.util.concurrent.CancellationException if the task was
	 *             cancelled
	 */
	public T get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	/**
	 * Cancels the task.
	 *
	 * @param mayInterruptIfRunning whether the thread computing the result is
	 *            interrupted
	 * @return <code>false</code> if the task had already ended
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}
}
