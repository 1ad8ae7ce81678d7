package com.nokia.widgets.progress.views;

import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.progress.ProgressController;
import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.progress.models.ProgressModel2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The base of the progress views: a panel that shows the model of a {@link ProgressController},
 * follows the model as its observer and sends its events to its handlers.
 * <p>
 * {@link #setModel(ProgressModel)} builds the view: {@link #buildView()} makes the shared
 * components ({@link #initPanels()}) and lays them out ({@link #initLayout()}, through the
 * {@link #buildLayout()} hook). A change of the model queues {@link #scheduleUpdate()} and
 * {@link #relayout()}. The view builds itself again when a property changes whose name is one of
 * its {@link #registeredKeys}, and calls {@link #onHide()} when it stops showing.
 */
public abstract class AbstractProgressView extends JPanel implements Observer, ActionListener {

	/** Read by the views' build and refresh code. Starts 0. */
	protected static int controlFlag;

	/** The controller of the view. */
	protected ProgressController controller;

	/** Where the view takes its model from when it builds: the controller. */
	protected ProgressController modelSource;

	/** The model that the view observes. */
	private ProgressModel observed;

	/** Names of the properties on whose change the view builds itself again. */
	protected List registeredKeys;

	/** The handlers of the view's events. */
	protected List handlers;

	protected JLabel captionLabel;

	protected JLabel statusLabel;

	protected JProgressBar progressBar;

	protected JLabel progressLabel;

	protected JLabel busyIndicator;

	protected JLabel iconLabel;

	protected Icon enabledIcon;

	protected Icon disabledIcon;

	protected JLabel primaryLabel;

	protected JLabel primaryValue;

	protected JLabel secondaryLabel;

	protected JLabel secondaryValue;

	/** The button of the model's action. */
	protected JButton actionComponent;

	/**
	 * Creates a view that is not built yet.
	 * 
	 * @param controller the controller of the view
	 */
	protected AbstractProgressView(ProgressController controller) {
		this.controller = controller;
		modelSource = controller;
		registeredKeys = new ArrayList();
		handlers = new ArrayList();
		enabledIcon = IconFactory.getBusyIcon();
		disabledIcon = new ImageIcon(GrayFilter.createDisabledImage(IconFactory.getBusyIcon().getImage()));
		addPropertyChangeListener(evt -> {
			if (registeredKeys.contains(evt.getPropertyName())) {
				buildView();
			}
		});
		addHierarchyListener(evt -> {
			if ((evt.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !isShowing()) {
				onHide();
			}
		});
	}

	/**
	 * Observes the model and builds the view for it.
	 * 
	 * @param model the model
	 */
	public void setModel(ProgressModel model) {
		if (observed != null) {
			observed.deleteObserver(this);
		}
		observed = model;
		model.addObserver(this);
		buildView();
	}

	/**
	 * Stops observing the model and takes the components out of the view.
	 */
	public void release() {
		if (observed != null) {
			observed.deleteObserver(this);
		}
		removeAll();
	}

	/**
	 * Adds a handler of the view's events, once.
	 * 
	 * @param handler the handler
	 */
	public void addEventHandler(ProgressEventHandler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	/**
	 * @param handler the handler to remove
	 */
	public void removeEventHandler(ProgressEventHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * Sends an event to the handlers.
	 * 
	 * @param evt the event
	 */
	protected void fireViewEvent(ProgressEvent evt) {
		Iterator it = new ArrayList(handlers).iterator();
		while (it.hasNext()) {
			((ProgressEventHandler) it.next()).handleEvent(evt);
		}
	}

	/**
	 * Builds the view: makes the components and lays them out.
	 */
	protected void buildView() {
		initPanels();
		initLayout();
	}

	/**
	 * Makes the shared components.
	 */
	protected void initPanels() {
		captionLabel = LabelFactory.create();
		statusLabel = LabelFactory.create();
		progressBar = new JProgressBar();
		progressLabel = LabelFactory.create();
		busyIndicator = new JLabel(IconFactory.getBusyIcon());
		iconLabel = new JLabel();
		primaryLabel = LabelFactory.create();
		primaryValue = LabelFactory.create();
		secondaryLabel = LabelFactory.create();
		secondaryValue = LabelFactory.create();
		actionComponent = new JButton();
		actionComponent.addActionListener(this);
	}

	/**
	 * Takes the components out of the view and lays it out again.
	 */
	protected void initLayout() {
		removeAll();
		buildLayout();
	}

	/**
	 * Lays out the components. Does nothing here.
	 */
	protected void buildLayout() {
	}

	/**
	 * Gives the icon label the icon of the view's enabled state.
	 */
	protected void prepareIconLabel() {
		iconLabel.setIcon(isEnabled() ? enabledIcon : disabledIcon);
	}

	/**
	 * Gives the action button the name and enabled state of the model's action.
	 */
	protected void initActionComponent() {
		Action action = ((ProgressModel2) controller.getModel()).getAction();
		actionComponent.setText((String) action.getValue(Action.NAME));
		actionComponent.setEnabled(action.isEnabled());
	}

	/**
	 * Ends the building of the view: brings the components in line with the model.
	 */
	protected void finishLayout() {
		updateStatus();
	}

	/**
	 * Brings the shared bar in line with the controller's model: the bar is indeterminate and the
	 * busy indicator shows while the state is {@link ProgressModel#STATE_IDLE}, the bar is full
	 * when it is {@link ProgressModel#STATE_STOPPED} and empty otherwise, and the label beside it
	 * shows the percentage. A {@link ProgressModel2} is shown by a view that drives its own bar,
	 * so the shared bar is left alone for it.
	 */
	protected void refreshState() {
		ProgressModel model = controller.getModel();
		if (model == null || model instanceof ProgressModel2) {
			return;
		}
		int state = model.getState();
		progressBar.setIndeterminate(state == ProgressModel.STATE_IDLE);
		progressBar.setValue(state == ProgressModel.STATE_STOPPED ? progressBar.getMaximum() : progressBar.getMinimum());
		busyIndicator.setVisible(state == ProgressModel.STATE_IDLE);
		progressLabel.setText(progressBar.isIndeterminate() ? null : NumberFormat.getPercentInstance().format(progressBar.getPercentComplete()));
	}

	/**
	 * Brings the shared components in line with the controller's model: the state and, for a
	 * {@link ProgressModel2}, the details.
	 */
	protected void updateStatus() {
		refreshState();
		ProgressModel model = controller.getModel();
		if (model instanceof ProgressModel2) {
			ProgressModel2 m = (ProgressModel2) model;
			primaryLabel.setText(m.getPrimaryDetailName());
			primaryValue.setText(m.getPrimaryDetailValue());
			secondaryLabel.setText(m.getSecondaryDetailName());
			secondaryValue.setText(m.getSecondaryDetailValue());
		}
	}

	/**
	 * Queues the update of the components on the event dispatch thread.
	 */
	protected void scheduleUpdate() {
		EventQueue.invokeLater(this::updateStatus);
	}

	/**
	 * Lays the view out again.
	 */
	protected void relayout() {
		revalidate();
		repaint();
	}

	/**
	 * Called when the view stops showing. Does nothing here.
	 */
	protected void onHide() {
	}

	/**
	 * Follows a change of the model.
	 */
	public void update(Observable o, Object arg) {
		scheduleUpdate();
		relayout();
	}

	/**
	 * Runs the model's action, where it has one.
	 */
	public void actionPerformed(ActionEvent e) {
		ProgressModel model = controller.getModel();
		if (model instanceof ProgressModel2 && ((ProgressModel2) model).hasAction()) {
			((ProgressModel2) model).getAction().actionPerformed(e);
		}
	}

	@Override
	public AccessibleContext getAccessibleContext() {
		if (accessibleContext == null) {
			accessibleContext = new AccessibleAbstractProgressView();
		}
		return accessibleContext;
	}

	/**
	 * The accessible context of a progress view: a progress monitor.
	 */
	protected class AccessibleAbstractProgressView extends AccessibleJPanel {

		protected AccessibleAbstractProgressView() {
			super();
		}

		@Override
		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.PROGRESS_MONITOR;
		}
	}
}
