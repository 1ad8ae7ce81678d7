package com.nokia.widgets.table;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter editors of a table header, handed to a {@link HeaderTableModel}
 * as its filter: a row passes where it passes the filter of every editor.
 */
public class FilterEditorList implements TableFilter {

    private final List<HeaderCellEditor> editors = new ArrayList<HeaderCellEditor>();

    /**
     * Adds an editor.
     *
     * @param editor the editor
     */
    public void addEditor(final HeaderCellEditor editor) {
        editors.add(editor);
    }

    /**
     * Lets go of all editors.
     */
    public void dispose() {
        editors.clear();
    }

    /**
     * @return <code>true</code> if the filter of any editor is active
     */
    @Override
    public boolean isActive() {
        for (final HeaderCellEditor editor : editors) {
            if (editor.getFilter().isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(final HeaderTableModel model, final int modelRow) {
        for (final HeaderCellEditor editor : editors) {
            final ColumnFilter filter = editor.getFilter();
            if (filter.isActive() && !filter.accept(model.getCellText(modelRow, filter.getColumn()))) {
                return false;
            }
        }
        return true;
    }
}
