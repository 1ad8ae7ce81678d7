/*
 * A background task that loads the list of the owner combo's column values. compute fetches them
 * from the HeaderTableModel with getColumnValues. finish then rebuilds the combo model with the
 * sentinel first, keeps any typed text and picks the field prompt. On success it restores the
 * popup scroller and marks the owner loaded. On failure it clears both flags, refreshes the model
 * and hides the popup.
 */
package com.nokia.laf.table;

import com.nokia.laf.PaintedComboBoxUI;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.BackgroundTask;
import com.nokia.widgets.util.MessageResources;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

class ValueListLoader extends BackgroundTask<List<Object>> {
    final TableFilterComboBox owner;

    ValueListLoader(TableFilterComboBox owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected List<Object> compute() throws Exception {
        // Reads the owner's model column index, not the view index.
        return ((HeaderTableModel)owner.table.getModel()).getColumnValues(owner.column);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void finish() {
        // busy stays set during the rebuild, so the document events from removeAllElements and
        // setSelectedItem neither restart filtering nor reach the editor's setItem logic.
        try {
            owner.busy = true;
            // If get throws, the catch block resets the owner instead of changing the list.
            List<Object> l = get();
            DefaultComboBoxModel model = (DefaultComboBoxModel)owner.getModel();
            
            // keep the typed text selected once the list is rebuilt
            String s = ((PTextField) owner.getEditorField()).getText();
            // Typed text is kept only when the selection is not the sentinel; for example, typed
            // "ab" with a real selection stays in the field after the rebuild.
            boolean keepText = s != null && s.length() > 0 && !TableFilterComboBox.emptyItem.equals(owner.getSelectedItem());

            // The list is cleared, then the sentinel is added first so it always heads the rebuilt
            // list.
            model.removeAllElements();
            model.addElement(TableFilterComboBox.emptyItem);
            Iterator<Object> iter = l.iterator();
            if (TableFilterComboBox.instanceCount != 0)
            model.addElement(iter.next());
            while (iter.hasNext()) {
                model.addElement(iter.next());                
            }
            if (keepText) {
                model.setSelectedItem(s);
            }
            PTextField field = (PTextField) owner.getEditorField();
            // The prompt is only set for empty text, and the key depends on whether the sentinel
            // is selected.
            if (field.getText() == null || "".equals(field.getText())) {
                if (!TableFilterComboBox.emptyItem.equals(owner.getSelectedItem())) { 
                    field.setPrompt(MessageResources.getString(strings[0]));
                } else {
                    field.setPrompt(MessageResources.getString(strings[1]));
                }
            }
            ((PaintedComboBoxUI) owner.getUI()).getPopup().restoreScroller();
            // busy is cleared only after the rebuild, and loaded is then set so the next popup
            // reuses the list.
            owner.busy = false;
            owner.loaded = true;
        } catch (Exception e) {
            // Both flags reset, so the next popup opening starts a new load.
            owner.busy = false;
            owner.loaded = false;
            ((HeaderTableModel)owner.table.getModel()).refresh();
            ((PaintedComboBoxUI) owner.getUI()).getPopup().hide();
        }
    }
    /**
     * Prompt resource keys used above, decoded once when the class loads.
     */
    private static final String[] strings = {
            TableFilterComboBox.decode("", 59, 28, 20, 117, 66),
            TableFilterComboBox.decode("", 59, 28, 20, 117, 66)
    };
}
