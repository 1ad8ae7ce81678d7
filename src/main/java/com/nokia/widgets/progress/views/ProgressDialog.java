package com.nokia.widgets.progress.views;

import com.nokia.widgets.progress.ProgressPresenter;
import com.nokia.widgets.progress.models.SimpleProgressModel;

import java.awt.Window;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * The window of a {@link ProgressPresenter}: a dialog that holds the view of the presenter's
 * controller and follows the presenter's {@link SimpleProgressModel}. The user may close it when
 * the model is closable.
 */
public class ProgressDialog extends JDialog implements Observer {

	/** The view that the dialog holds. */
	protected AbstractProgressView view;

	/** The settings that the dialog follows. */
	protected SimpleProgressModel model;

	/**
	 * Creates a dialog that holds the view of the presenter's controller.
	 * 
	 * @param owner the window that owns the dialog, or null
	 * @param presenter the presenter
	 */
	protected ProgressDialog(Window owner, ProgressPresenter presenter) {
		super(owner);
		view = presenter.getControllerView();
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().add(view);
		pack();
	}

	/**
	 * Follows the settings of the model.
	 * 
	 * @param model the settings
	 */
	public void setModel(SimpleProgressModel model) {
		if (this.model != null) {
			this.model.deleteObserver(this);
		}
		this.model = model;
		model.addObserver(this);
		applyModel();
	}

	/**
	 * Binds a handler to the events of the view, once.
	 * 
	 * @param handler the handler
	 */
	public void bindHandler(ProgressEventHandler handler) {
		view.addEventHandler(handler);
	}

	/**
	 * Unbinds a handler from the events of the view.
	 * 
	 * @param handler the handler
	 */
	public void unbindHandler(ProgressEventHandler handler) {
		view.removeEventHandler(handler);
	}

	/**
	 * Places the dialog over the middle of its owner, or of the screen where it has none.
	 */
	public void setDefaultLocation() {
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Stops following the settings and takes the view out of the dialog.
	 */
	public void releaseResources() {
		if (model != null) {
			model.deleteObserver(this);
		}
		getContentPane().remove(view);
	}

	/**
	 * Follows a change of the settings.
	 */
	public void update(Observable o, Object arg) {
		applyModel();
	}

	private void applyModel() {
		setDefaultCloseOperation(model.isClosable() ? WindowConstants.HIDE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
	}
}
