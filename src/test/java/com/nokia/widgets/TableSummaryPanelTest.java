package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.table.HeaderTableModel;

class TableSummaryPanelTest {

	private static String total(TableSummaryPanel panel) {
		return ((JLabel) panel.getComponent(4)).getText();
	}

	@Test
	void countsTheRowsOfTheTableAsTheyAreAdded() {
		DefaultTableModel source = new DefaultTableModel(new Object[][] { { "pear" }, { "fig" } },
				new Object[] { "Name" });
		HeaderTableModel model = new HeaderTableModel(source);
		JTable table = new JTable(model);
		TableSummaryPanel panel = new TableSummaryPanel(table);
		assertEquals("2", total(panel));

		source.addRow(new Object[] { "apple" });
		source.addRow(new Object[] { "plum" });

		assertEquals("4", total(panel));
	}

	@Test
	void showsNoVisibleCountWhileTheModelHasNoFilter() {
		DefaultTableModel source = new DefaultTableModel(new Object[][] { { "pear" } }, new Object[] { "Name" });
		TableSummaryPanel sorted = new TableSummaryPanel(new JTable(new HeaderTableModel(source)));
		TableSummaryPanel plain = new TableSummaryPanel(new JTable(source));

		source.addRow(new Object[] { "fig" });

		for (TableSummaryPanel panel : new TableSummaryPanel[] { sorted, plain }) {
			assertEquals("2", total(panel));
			assertFalse(panel.getComponent(0).isVisible());
			assertFalse(panel.getComponent(2).isVisible());
		}
	}
}
