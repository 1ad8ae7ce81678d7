/*
 * Coordinates a progress model, a view and a list of ProgressListener objects. Events raised by
 * the view reach handleEvent, which maps each event name to one of three Swing actions, and those
 * actions drive complete, finishAll or abort. Each of these changes the model's state or
 * completion fields and calls every listener in turn, so listeners can veto completion through
 * canComplete or report stopping through isStopped. The model must be set before any method that
 * reads it runs, and setView registers this controller as the view's event handler, which dispose
 * undoes. ProgressPresenter's static skipFlag, read at the start of several methods, decides
 * whether a branch returns early or falls through to the next check.
 */
package com.nokia.widgets.progress;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.progress.views.AbstractProgressView;
import com.nokia.widgets.progress.views.ProgressEvent;
import com.nokia.widgets.progress.views.ProgressEventHandler;

public class ProgressController implements ProgressEventHandler
{
	protected ProgressModel model;
	protected AbstractProgressView view;

	/**
	 * Raw list of ProgressListener objects, called in insertion order; a listener added twice is
	 * kept twice and called once per copy.
	 */
	protected List listeners;

	/**
	 * Built once in the constructor and returned by the getters, so components bound to them and
	 * handleEvent share the same instances.
	 */
	protected Action completeAction;
	protected Action cancelAction;
	protected Action stopAction;

	/**
	 * Decoded once at class load. Indices 3, 6 and 4 are matched against event names in
	 * handleEvent, 7, 2 and 5 become action command strings, and 0 and 1 are stored as the model's
	 * on-complete value by abort and finishAll.
	 */
	private static final String[] strings = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	/**
	 * Decodes a string constant of this class.
	 */
	private static String decode(String s)
	{
		// Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
		// uses 7 % 5 = 2, the third key. Running the same pass twice gives back the input, and the
		// result is interned.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 118;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 95;
					break;
				default:
					key = 69;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	public ProgressController()
	{
            if (LafSettings.flag)
                ProgressPresenter.skipFlag = !ProgressPresenter.skipFlag;
		listeners = new ArrayList();

		completeAction = new CompleteAction();
		cancelAction = new CancelAction();
		stopAction = new StopAction();
	}

	public void close(boolean invisibleCascade)
	{
		// Closing a model already in state 0, the state isIdle tests for, does nothing, so a
		// second call returns at once.
		if (model.getState() == 0){
            return;}
                
		model.close();
		// Without the cascade flag the model is closed but keeps its state, so isIdle stays false
		// afterwards.
		if (invisibleCascade)
		{
			model.setState(0);
		}
	}

	/**
	 * Same as close(true): closes and resets the state.
	 */
	public void closeDefault()
	{
		close(true);
	}

	/**
	 * Sets the stopped state and notifies the model.
	 */
	public void stop()
	{
		// fireChange is called after setState so any notification it sends carries the new state;
		// cancel follows the same order.
		model.setState(1);
		model.fireChange();
	}

	public void cancel()
	{
		model.setState(3);
		model.fireChange();
	}

	/**
	 * Releases the view and detaches this controller from it.
	 */
	public void dispose()
	{
		// Requires setView to have run; the view is released before this controller is removed
		// from its handlers.
		view.release();
		view.removeEventHandler(this);
	}

	/**
	 * True if the model is in the idle state.
	 */
	public boolean isIdle()
	{
		return model.getState() == 0;
	}

	public void addListener(ProgressListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(ProgressListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Order relative to setView does not matter: whichever of the two runs second hands the model
	 * to the view.
	 */
	public void setModel(ProgressModel model)
	{
		this.model = model;
		if (view != null)
			view.setModel(this.model);
	}

	public ProgressModel getModel()
	{
		return model;
	}

	public void setView(AbstractProgressView view)
	{
		this.view = view;
		this.view.addEventHandler(this);
		if (this.model != null)
			this.view.setModel(this.model);
	}

	public AbstractProgressView getView()
	{
		return view;
	}

	public void handleEvent(ProgressEvent evt)
	{
            // The flag is read once so one event is handled consistently. When it is false, the
            // first matching name returns; when it is true, the later names are still checked.
            boolean flag = ProgressPresenter.skipFlag;
            if (evt.getName().equals(strings[3]))
            {
                // Ids 0, 1 and 2 tell the three actions' events apart, and the view is given as
                // the event source.
                completeAction.actionPerformed(new ActionEvent(view, 0, strings[7]));
                if (!flag) return;
            }
            if (evt.getName().equals(strings[6]))
            {
                cancelAction.actionPerformed(new ActionEvent(view, 1, strings[2]));
                if (!flag) return;
            }
            if (evt.getName().equals(strings[4]))
            {
                stopAction.actionPerformed(new ActionEvent(view, 2, strings[5]));
            }
	}

	protected class CompleteAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent evt)
		{
			complete();
		}
	}

	protected class CancelAction extends AbstractAction
	{
		private static final long serialVersionUID = -4518372576402677182L;

		public void actionPerformed(ActionEvent evt)
		{
			finishAll();
		}
	}

	protected class StopAction extends AbstractAction
	{
		private static final long serialVersionUID = 5360156452895168929L;

		public void actionPerformed(ActionEvent evt)
		{
			abort();
		}
	}

	public Action getCompleteAction()
	{
		return completeAction;
	}

	public Action getCancelAction()
	{
		return cancelAction;
	}

	public Action getStopAction()
	{
		return stopAction;
	}

	protected void abort()
	{
            boolean flag = ProgressPresenter.skipFlag;
            stop();

            // Every listener gets onStop before any is asked isStopped, so each can react to the
            // stop before answering.
            Iterator iter = listeners.iterator();
            // with the flag set the first listener is called without a hasNext() check
            if (flag)
            {
                LafSettings.flag = !LafSettings.flag;
                ((ProgressListener)iter.next()).onStop();
            }
            while (iter.hasNext())
                ((ProgressListener)iter.next()).onStop();

            // abortedProg starts true, so an empty list counts as stopped. With the flag unset,
            // the loop breaks at the first listener that is not stopped; with it set, it keeps the
            // last answer. For example, answers true, false, true give false without the flag and
            // true with it.
            boolean abortedProg = true;
            Iterator stopIter = listeners.iterator();
            boolean first = flag;
            while (first || stopIter.hasNext())
            {
                first = false;
                abortedProg = ((ProgressListener)stopIter.next()).isStopped();
                if (!abortedProg && !flag) break;
            }

            // If stopped, the on-complete value is set and auto-close is left alone; otherwise
            // auto-close is turned off. With the flag set, both happen.
            if (abortedProg)
            {
                model.setOnComplete(strings[0]);
                if (!flag)
                    return;
            }
            model.setAutoClose(false);
	}

	protected void finishAll()
	{
            boolean flag = ProgressPresenter.skipFlag;
            // onCancel reaches every listener before closeDefault, so listeners see the model
            // before it is closed and reset.
            Iterator iter = listeners.iterator();
            if (flag)
                ((ProgressListener)iter.next()).onCancel();
            while (iter.hasNext())
                ((ProgressListener)iter.next()).onCancel();

            closeDefault();

            // The on-complete value is written after closing, making it the last change to the
            // model.
            model.setOnComplete(strings[1]);
	}

	protected void complete()
	{
            boolean flag = ProgressPresenter.skipFlag;
            // A single veto from canComplete skips everything; otherwise model.complete runs
            // before the listeners are told.
            if (allDone())
            {
                model.complete();

                Iterator iter = listeners.iterator();
                if (flag)
                    ((ProgressListener)iter.next()).onComplete();
                while (iter.hasNext())
                    ((ProgressListener)iter.next()).onComplete();
            }
	}

	protected boolean allDone()
	{
            boolean flag = ProgressPresenter.skipFlag;
            // res starts true, so with no listeners allDone returns true. Without the flag, the
            // loop stops at the first listener returning false.
            boolean res = true;
            Iterator iter = listeners.iterator();
            boolean first = flag;
            while (first || iter.hasNext())
            {
                first = false;
                if (!((ProgressListener)iter.next()).canComplete())
                {
                    res = false;
                    if (!flag) break;
                }
            }
            return res;
	}

	/**
	 * Returns the live list, so changes made by callers affect who is notified.
	 */
	public List getListeners()
	{
		return listeners;
	}
}
