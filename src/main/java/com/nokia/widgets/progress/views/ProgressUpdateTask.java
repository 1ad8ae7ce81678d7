/*
 * A Runnable queued by ProgressBarPanel.scheduleUpdate that copies the panel's model into its
 * widgets on the event thread. Compact models only refresh state and status text. Indeterminate
 * models set the indeterminate flag from state 0 and pin the value to an end of the range. Other
 * models copy the range and value and may paint a percentage. Every run ends by setting enabled
 * from the state and repainting. It reads the panel's fields directly, so buildView must have run.
 */
package com.nokia.widgets.progress.views;

class ProgressUpdateTask
  implements Runnable
{
  final ProgressBarPanel panel;

  ProgressUpdateTask(ProgressBarPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void run() {
    // controlFlag is normally 0, so each finished branch leaves the update block
    int flag = AbstractProgressView.controlFlag;
    update: {
      if (this.panel.model.isCompact()) {
        this.panel.refreshState();
        if ((this.panel.statusLabel == null) || (this.panel.model == null)) break update;
        this.panel.statusLabel.setText(this.panel.model.getMessage());
        if (flag == 0) break update;
      }
      if (this.panel.model.isIndeterminate()) {
        // The bar animates only in state 0. States 2 and 3 show the minimum, and any other state
        // shows the maximum.
        this.panel.progressBar.setIndeterminate(this.panel.model.getState() == 0);
        this.panel.progressBar.setStringPainted(this.panel.model.isStringPainted());
        this.panel.progressBar.setString(this.panel.model.getMessage());
        // Uses this class's own keys table, not the panel's.
        this.panel.progressBar.putClientProperty(ProgressUpdateTask.keys[0], this.panel.model.getBarPropertyValue());
        if ((this.panel.model.getState() == 2) || (this.panel.model.getState() == 3)) {
          this.panel.progressBar.setValue(this.panel.progressBar.getMinimum());
          if (flag == 0) break update;
        }
        this.panel.progressBar.setValue(this.panel.progressBar.getMaximum());
        if (flag == 0) break update;
      }
      this.panel.progressBar.putClientProperty(keys[1], this.panel.model.getBarPropertyValue());
      int min = this.panel.model.getMinimum();
      int max = this.panel.model.getMaximum();
      int val = this.panel.model.getValue();
      this.panel.progressBar.setMinimum(min);
      this.panel.progressBar.setMaximum(max);
      // Setting the value after the new minimum and maximum clamps it against the new range, not
      // the old one.
      this.panel.progressBar.setValue(val);
      this.panel.progressBar.setStringPainted(this.panel.model.isStringPainted());
      if (this.panel.model.isStringPainted()) {
        String text = this.panel.model.getMessage();
        // Example: min 0, max 200, val 50 gives 50/200*100 = 25, shown as "25", truncated toward
        // zero. When max is not above min, "0" is shown and the division is skipped.
        if ((text == null) || (text.length() == 0)) text = (max > min ? (int) ((float) (val - min) / (max - min) * 100.0F) : 0) + "";
        this.panel.progressBar.setString(text);
      }
    }
    // The view is enabled unless the state is 2, and it repaints on every run.
    if (this.panel.model != null) this.panel.setEnabled(this.panel.model.getState() != 2); this.panel.repaint();
  }
  /**
   * Two client property keys with their own five-step mask cycle, which differs from the panel's.
   */
  private static final String[] keys = { unmask(""), unmask("") };

  /** Removes the XOR mask from an entry of the string table. */
  private static String unmask(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 18;
          break;
        case 1:
          mask = 113;
          break;
        case 2:
          mask = 72;
          break;
        case 3:
          mask = 63;
          break;
        default:
          mask = 49;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
