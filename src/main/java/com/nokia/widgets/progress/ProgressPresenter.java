/*
 * Ties a SimpleProgressModel and its ProgressDialog to a ProgressController. It observes the
 * controller's progress model, so update reacts when the state moves from 0 to 1 by marking the
 * simple model active and, after an optional delay on a separate thread, posting an event back
 * through handleEvent on the Swing event thread. handleEvent also receives events from the dialog
 * and the controller's view and maps them to closing, completing or relayout. The DialogAdapter
 * registered in the constructor copies controller outcomes into the simple model's active flag.
 * The public static skipFlag, shared with ProgressController, decides whether branches return
 * early or fall through.
 */
package com.nokia.widgets.progress;

import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.progress.models.SimpleProgressModel;
import com.nokia.widgets.progress.views.AbstractProgressView;
import com.nokia.widgets.progress.views.ProgressDialog;
import com.nokia.widgets.progress.views.ProgressDialogListener;
import com.nokia.widgets.progress.views.ProgressEvent;
import com.nokia.widgets.progress.views.ProgressEventHandler;

import java.awt.EventQueue;
import java.util.Observable;
import java.util.Observer;

public class ProgressPresenter implements ProgressEventHandler, Observer
{
	protected SimpleProgressModel model;
	protected ProgressDialog dialog;
	protected ProgressController controller;

	/**
	 * Starting at 1 means the first notification alone cannot count as a 0-to-1 transition; a
	 * state of 0 must be seen first.
	 */
	protected int previousState = 1;

	protected ProgressDialogListener dialogListener;

    /**
     * Shared by every presenter and controller and read at each call, so changing it alters
     * branching everywhere at once.
     */
    public static boolean skipFlag = false;

	/**
	 * Indices 0, 1 and 2 are event names matched in handleEvent; 3 and 4 are compared in
	 * refreshState.
	 */
	private static final String[] strings = {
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
		// Same XOR scheme as the other classes, with this class's five keys cycled by index modulo
		// 5.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 41;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 108;
					break;
				default:
					key = 14;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	public ProgressPresenter(ProgressController controller)
	{
		this.controller = controller;
		// From here on, the controller's listener list holds at least this adapter.
		this.controller.addListener(new DialogAdapter());
	}

	public ProgressController getController()
	{
		return controller;
	}

	/**
	 * true = Open dialog, false = close dialog
	 * @param state true = Open dialog, false = close dialog
	 */
	public void display(boolean state)
	{
		if (state)
		{
            openDialog();
            // When skipFlag is set, a true state both opens and then hides.
            if (!skipFlag) return;
		}
            hide();
	}

	public void open(boolean visibleCascade)
	{
		// A running controller is closed before reopening, and refreshState runs first so the
		// pending and active flags match the completion mode.
		if (!controller.isIdle())
		{
            refreshState();
            getController().close(visibleCascade);
		}
		// An active model shows the dialog at once; otherwise showing is deferred to the event
		// thread. With skipFlag set, both happen.
		if (model.isActive())
		{
			dialog.setVisible(true);
			if (!skipFlag) return;
		}
		EventQueue.invokeLater(new ShowDialogRunnable(this));
	}

	public void openDialog()
	{
		open(true);
	}

	public void hide()
	{
		EventQueue.invokeLater(new HideDialogRunnable(this));
	}

	/**
	 * Destroys presenter so it can be released to garbage collection. Kills associated dialog and controller and
	 * excludes them from further use.
	 */
	public void dispose()
	{
		// The controller goes first; the dialog is null if setDialog was never called.
		controller.dispose();

		if (dialog != null)
		{
			dialog.releaseResources();
			dialog.unbindHandler(this);//drops relation to presenter
			dialog.dispose();//drops relation to UI
		}
	}

	public void setDialogListener(ProgressDialogListener dialogListener)
	{
		this.dialogListener = dialogListener;
	}

	public void setModel(SimpleProgressModel model)
	{
		this.model = model;
		// java.util.Observable ignores an observer that is already registered, so calling both
		// setModel and setDialog does not double notifications.
		controller.getModel().addObserver(this);
		if (dialog != null)
			dialog.setModel(model);
	}

	public SimpleProgressModel getModel()
	{
		return model;
	}

	public void setDialog(ProgressDialog dialog)
	{
		this.dialog = dialog;
		this.dialog.bindHandler(this);
		if (model != null)
		{
			this.dialog.setModel(model);
		}
		controller.getModel().addObserver(this);
		// Requires the controller's view to be set, as the factory methods do before creating a
		// presenter.
		controller.getView().addEventHandler(this);
	}

	public ProgressDialog getDialog()
	{
		return dialog;
	}

	public ProgressModel getProgressModel()
	{
		return controller.getModel();
	}

	public void setProgressModel(ProgressModel model)
	{
		controller.setModel(model);
	}

	public AbstractProgressView getControllerView()
	{
		return controller.getView();
	}

	public void setControllerView(AbstractProgressView view)
	{
		controller.setView(view);
	}

	public void handleEvent(ProgressEvent evt){ 
            boolean flag = skipFlag;
		if (evt.getName().equals(strings[2]))
		{
		if (dialogListener != null)
		{
			dialogListener.onClose();
                    if (!flag) return;
		}
		// Disposal happens only when the simple model is both closable and dispose-on-close.
		if (!model.isClosable() || !model.isDisposeOnClose())
			return;
		dispose();
		if (!flag) return;
	}
	if (evt.getName().equals(strings[0]))
		{
		controller.complete();
            if (!flag) return;
		}
	if (evt.getName().equals(strings[1]))
		{
		refreshState();
		// Pack runs first so the dialog has its new size before setDefaultLocation places it.
		dialog.pack();
		dialog.setDefaultLocation();
		
			}
		}

	/**
	 * Resets the pending or active flag depending on the completion modes of both models.
	 */
	protected void refreshState()
	{
		com.nokia.widgets.progress.models.ProgressModel progMod = getController().getModel();
		// Acts only when the progress model is pending and its on-complete value matches
		// strings[4]. A matching completion mode clears pending; otherwise the simple model is
		// deactivated.
		if ((progMod.isPending()) && (strings[4].equals(progMod.getOnComplete())))
		{
			if (strings[3].equals(model.getCompletionMode()))
			{
				progMod.setPending(false);
                    if (!skipFlag)return;
			}

			model.setActive(false);
		}
	}

	public void update(Observable o, Object arg)
	{
		// Synchronized so reading and updating previousState stay atomic when notifications arrive
		// from different threads.
		synchronized(this)
		{
			com.nokia.widgets.progress.models.ProgressModel progMod = (com.nokia.widgets.progress.models.ProgressModel)o;

			if ((previousState == 0) && (progMod.getState() == 1))
			{
				if ((progMod.isPending()) && (progMod.isAutoClose()))
				{
					progMod.setAutoClose(false);
				}
				model.setActive(true);
				// The delay is in milliseconds, as Thread.sleep takes it; with 500, the event is
				// posted about half a second later, and with 0 no thread starts.
				if (model.getDelay() > 0)
				{
					new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								// An interrupt only ends the wait early; the event is still
								// posted.
								Thread.sleep(model.getDelay());
							}
							catch (InterruptedException e)
							{
								//it allows it to be waken up any time
							}
							// invokeLater makes handleEvent run on the Swing event thread rather
							// than on this worker thread.
							EventQueue.invokeLater(new Runnable()
							{
								private final String eventName = decode("");

								private String decode(String s)
								{
									char[] cs = s.toCharArray();
									for (int i = 0; i < cs.length; i++)
									{
										int key;
										switch (i % 5)
										{
											case 0:
												key = 126;
												break;
											case 1:
												key = 107;
												break;
											case 2:
												key = 82;
												break;
											case 3:
												key = 106;
												break;
											default:
												key = 23;
												break;
										}
										cs[i] = (char) (cs[i] ^ key);
									}
									return new String(cs).intern();
								}

								public void run()
								{
									handleEvent(new ProgressEvent(eventName));
								}
							});
						}
					}).start();
				}
			}
			// Stored on every notification, so only a state of 0 followed by 1 triggers the block
			// above.
			previousState = progMod.getState();
		}
	}

	/**
	 * Handles connection between UI elements in ProgressDialog and ProgressModel
	 */
	protected class DialogAdapter implements ProgressListener
	{
		public void onCancel()
		{
			// Cancel deactivates the simple model, while stop and complete activate it.
			model.setActive(false);
		}

		public void onStop()
		{
			model.setActive(true);
		}

		/**
		 * This adapter never vetoes: it always reports stopped and always allows completion.
		 */
		public boolean isStopped()
		{
			return true;
		}

		public boolean canComplete()
		{
			return true;
		}

		public void onComplete()
		{
			model.setActive(true);
		}
	}
}
