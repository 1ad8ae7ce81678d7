/*
 * Builds a Swing progress view from the ProgressModel2 that modelSource supplies. It uses either a
 * compact layout (status label, a small bar or an icon, and an optional detail grid) or a full
 * layout (a bar with an optional action component above a two-column detail block). buildView
 * rebuilds the children, moves one client property from any previous bar onto the new one, sets
 * accessible names, and then queues a ProgressUpdateTask that copies model values into the
 * widgets. refreshState and setEnabled keep the bar, labels and icon in step with the model's
 * state codes; state 2 disables the view.
 */
package com.nokia.widgets.progress.views;

import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.PaddingLayout;
import com.nokia.widgets.layout.SpacedGridLayout2;
import com.nokia.widgets.progress.ProgressController;
import com.nokia.widgets.progress.models.ProgressModel2;
import com.nokia.widgets.util.MessageResources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBarPanel extends AbstractProgressView implements ActionListener {
  protected JProgressBar progressBar;
  protected JLabel statusLabel;
  protected ProgressModel2 model;
  /**
   * Strings used as client property keys, layout constraints, resource keys and one registered
   * key, each unmasked once when the class loads.
   */
  private static final String[] keys = {
    unmask(""), unmask(""), unmask(""), unmask(""),
    unmask(""), unmask(""), unmask(""), unmask("")
  };

  /** Removes the XOR mask from an entry of the string table. */
  private static String unmask(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask depends only on i mod 5, so index 5 reuses the mask of index 0. Because XOR is
      // its own inverse, the same loop both masks and unmasks.
      switch (i % 5) {
        case 0:
          mask = 11;
          break;
        case 1:
          mask = 18;
          break;
        case 2:
          mask = 8;
          break;
        case 3:
          mask = 15;
          break;
        default:
          mask = 31;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // Interned so that equal keys share one instance.
    return new String(chars).intern();
  }

  public ProgressBarPanel(ProgressController controller) {
    super(controller);
    registeredKeys.add(keys[4]);
  }

  @Override
  protected void buildView() {
    // TRUE is used when no bar exists yet. The old bar's property must be read before
    // super.buildView and the panel builders replace the bar; it is written back to the new bar
    // under keys[1].
    Object originalAnimationKeyValue = Boolean.TRUE;
    if (progressBar != null) originalAnimationKeyValue = progressBar.getClientProperty(keys[0]);
    super.buildView();
    // Kept in the field because setEnabled, refreshState and ProgressUpdateTask read it. The local
    // variable shadows the field.
    ProgressModel2 model = (ProgressModel2) modelSource.getModel();
    this.model = model;

    setLayout(new BorderLayout());

    // controlFlag is normally 0, so only one of the two panels is built
    build: {
      if (model.isCompact()) {
        prepareIconLabel();

        createLabelPanel();
        if (AbstractProgressView.controlFlag == 0) break build;
      }

      createTrackPanel();
      if (progressBar != null) {
        // Only the track path reapplies the saved value. The compact bar keeps the settings
        // createLabelPanel gives it.
        progressBar.putClientProperty(keys[1], originalAnimationKeyValue);
      }
    }
    // A compact model with no details gets no bar, so the bar can be null here.
    if (progressBar != null) {
      applyAccessibleNames();
    }

    finishLayout();

    // The update runs later on the event thread, after this rebuild; revalidate lays out the new
    // children.
    scheduleUpdate();
    revalidate();
  }

  /**
   * Precondition: buildView must already have created a bar.
   */
  public void setStringPaintedOnTrack(boolean isVisible) {
    progressBar.putClientProperty(keys[5], isVisible);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Returns early when nothing changes, so the repeated calls from ProgressUpdateTask do no
    // work.
    if (super.isEnabled() == enabled) {
      return;
    }
    super.setEnabled(enabled);

    if (progressBar != null) progressBar.setEnabled(enabled);
    if (secondaryLabel != null) secondaryLabel.setEnabled(enabled);
    if (secondaryValue != null) secondaryValue.setEnabled(enabled);
    if (primaryLabel != null) primaryLabel.setEnabled(enabled);
    if (primaryValue != null) primaryValue.setEnabled(enabled);

    // In compact mode the icon switches between disabledIcon and enabledIcon; when controlFlag is
    // 0, the return keeps the disabled icon.
    if (model.isCompact()) {
      if (!enabled) {
        iconLabel.setIcon(disabledIcon);
        if (AbstractProgressView.controlFlag == 0) return;
      }
      iconLabel.setIcon(enabledIcon);
    }
  }

  protected void createTrackPanel()
  {
    Box bar_box = Box.createHorizontalBox();
    this.progressBar = new JProgressBar();
    bar_box.add(this.progressBar);

    // The action component follows a 12-pixel strut and is initialised after it is added.
    if (this.model.hasAction()) {
      bar_box.add(Box.createHorizontalStrut(12));
      bar_box.add(this.actionComponent);
      initActionComponent();
    }

    Box label_box = Box.createVerticalBox();
    Box value_box = Box.createVerticalBox();
    Box details_box = Box.createHorizontalBox();
    if (this.model.hasPrimaryDetail()) {
      label_box.add(this.primaryLabel);
      value_box.add(this.primaryValue);
    }
    if (this.model.hasSecondaryDetail()) {
      // The 6-pixel gap goes into both columns, and only when both details exist, so label and
      // value rows stay aligned.
      if (this.model.hasPrimaryDetail()) {
        label_box.add(Box.createRigidArea(new Dimension(0, 6)));
        value_box.add(Box.createRigidArea(new Dimension(0, 6)));
      }
      label_box.add(this.secondaryLabel);
      value_box.add(this.secondaryValue);
    }
    // Vertical glue pushes the rows to the top of their columns.
    label_box.add(Box.createVerticalGlue());
    value_box.add(Box.createVerticalGlue());
    details_box.add(label_box);
    details_box.add(Box.createHorizontalStrut(6));
    details_box.add(value_box);
    details_box.add(Box.createHorizontalGlue());

    Box main_box = Box.createVerticalBox();
    main_box.add(bar_box);
    main_box.add(Box.createVerticalStrut(6));
    main_box.add(details_box);

    add(main_box, keys[7]);
    // For example, state 2 disables the panel and its children, and any other state enables them.
    // This needs the model field that buildView sets first.
    setEnabled(this.model.getState() != 2);
  }

  protected void createLabelPanel()
  {
    PaddingLayout pl = new PaddingLayout(4, 3, 6, 6);
    pl.setAlignment(0);
    JPanel p = new JPanel(pl);

    Box labelPanel = Box.createHorizontalBox();

    // Runs before statusLabel and progressBar are replaced below.
    refreshState();

    this.statusLabel = LabelFactory.createLabel(this.model.getMessage());
    this.statusLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
    p.add(this.statusLabel);

    // The small bar is shown only when a detail exists; without one, the icon takes its place. The
    // bar starts disabled, and refreshState enables it in state 0.
    if ((this.model.hasSecondaryDetail()) || (this.model.hasPrimaryDetail())) {
      this.progressBar = new JProgressBar();
      this.progressBar.setPreferredSize(new Dimension(170, 15));
      this.progressBar.setIndeterminate(this.model.isIndeterminate());
      this.progressBar.setEnabled(false);
      labelPanel.add(this.progressBar);
      if (AbstractProgressView.controlFlag != 0) labelPanel.add(this.iconLabel);
    }
    else {
      labelPanel.add(this.iconLabel);
    }

    if (this.model.hasAction()) {
      labelPanel.add(Box.createHorizontalStrut(12));
      labelPanel.add(this.actionComponent);
      initActionComponent();
    }

    labelPanel.add(Box.createHorizontalGlue());
    p.add(labelPanel);

    // Two-column grid of label/value pairs. The primary pair appears only when the model allows it
    // in compact mode.
    SpacedGridLayout2 sgl = new SpacedGridLayout2(2, 12, 0, 0, 0);
    sgl.setCellAlignment(4);
    JPanel labelsPanel = new JPanel(sgl);
    if (this.model.hasPrimaryDetail()) {
      if (this.model.isPrimaryDetailInCompact()) {
        labelsPanel.add(this.primaryLabel);
        labelsPanel.add(this.primaryValue);
      }
    }
    if (this.model.hasSecondaryDetail()) {
      labelsPanel.add(this.secondaryLabel);
      labelsPanel.add(this.secondaryValue);
    }
    // If the only detail is a primary one that is hidden in compact mode, the grid is added empty.
    if ((this.model.hasPrimaryDetail()) || (this.model.hasSecondaryDetail())) {
      p.add(labelsPanel);
    }

    add(p, keys[6]);
  }

  @Override
  protected void refreshState()
  {
    // The flag is read once, so every branch below sees the same value.
    int flag = AbstractProgressView.controlFlag;
    super.refreshState();
    if ((this.progressBar != null) && (this.model != null) && (this.model.isCompact())) {
      // The label is hidden when its text is the empty string; null text stays visible.
      if (this.statusLabel != null) this.statusLabel.setVisible(!"".equals(this.statusLabel.getText()));
      // Worked states: 0 gives an enabled indeterminate bar, 1 sets the value to the bar's
      // maximum, and 3 or any other state sets it to 0. When the flag is 0, the first match
      // returns.
      if (this.model.getState() == 0) {
        this.progressBar.setIndeterminate(true);
        this.progressBar.setEnabled(true);
        if (flag == 0) return;
      }
      if (this.model.getState() == 1) {
        this.progressBar.setIndeterminate(false);
        this.progressBar.setValue(this.progressBar.getMaximum());
        if (flag == 0) return;
      }
      if (this.model.getState() == 3) {
        this.progressBar.setIndeterminate(false);
        this.progressBar.setValue(0);
        if (flag == 0) return;
      }
      this.progressBar.setIndeterminate(false);
      this.progressBar.setValue(0);
    }
  }

  @Override
  protected void scheduleUpdate() {
    super.scheduleUpdate();
    // Each call queues a new task after the superclass step.
    EventQueue.invokeLater(new ProgressUpdateTask(this));
  }

  private void applyAccessibleNames() {
    // The accessible name and description come from resource lookups on two of the keys.
    this.progressBar.getAccessibleContext().setAccessibleName(MessageResources.getString(keys[2])); this.progressBar.getAccessibleContext().setAccessibleDescription(MessageResources.getString(keys[3]));
  }

  public AccessibleContext getProgressAccessibleContext() {
    // Returns null before a bar exists, or in the compact layout without details.
    return this.progressBar == null ? null : this.progressBar.getAccessibleContext();
  }

}
