/*
 * Checks that the summary panel counts the rows of its table, updating as rows are added, and
 * shows a filtered count next to the total only once a filter hides rows.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.table.ColumnFilter;
import com.nokia.widgets.table.FilterEditorList;
import com.nokia.widgets.table.HeaderCellEditor;
import com.nokia.widgets.table.HeaderTableModel;

class TableSummaryPanelTest {

	/**
	 * The argument is a child index in the panel; the tests read the total from child 4 and the
	 * filtered count from child 2.
	 */
	private static String count(TableSummaryPanel panel, int label) {
		return ((JLabel) panel.getComponent(label)).getText();
	}

	@Test
	void countsTheRowsOfTheTableAsTheyAreAdded() {
		DefaultTableModel source = new DefaultTableModel(new Object[][] { { "pear" }, { "fig" } },
				new Object[] { "Name" });
		TableSummaryPanel panel = new TableSummaryPanel(new JTable(source));
		// Two rows are present at construction, so the total reads 2.
		assertEquals("2", count(panel, 4));

		source.addRow(new Object[] { "apple" });

		// Adding a row to the source model raises the total to 3 without any call on the panel, so
		// the panel follows model changes.
		assertEquals("3", count(panel, 4));
		// With no filtering in play, the filtered count label stays hidden.
		assertFalse(panel.getComponent(2).isVisible());
	}

	@Test
	void countsTheRowsThatPassTheFilterBesideTheTotal() {
		DefaultTableModel source = new DefaultTableModel(new Object[][] { { "pear" }, { "fig" }, { "apple" } },
				new Object[] { "Name" });
		// The header model wraps the source model, and filters applied through it change the row
		// count the table sees.
		HeaderTableModel model = new HeaderTableModel(source);
		TableSummaryPanel panel = new TableSummaryPanel(new JTable(model));
		assertFalse(panel.getComponent(2).isVisible());

		// Filtering column 0 with "p" keeps pear and apple and drops fig, which leaves 2 of the 3
		// rows.
		ColumnFilter byName = new ColumnFilter("p", 0);
		FilterEditorList filters = new FilterEditorList();
		// A minimal editor that supplies the fixed filter and reports its popup as closed.
		filters.addEditor(new HeaderCellEditor() {
			@Override
			public ColumnFilter getFilter() {
				return byName;
			}

			@Override
			public boolean isPopupVisible() {
				return false;
			}
		});

		// Installing the editors applies the filter, and the panel then shows 2 passing rows
		// beside the unchanged total of 3.
		model.setFilterEditors(filters);

		assertEquals("2", count(panel, 2));
		assertEquals("3", count(panel, 4));
		assertTrue(panel.getComponent(2).isVisible());
	}
}
