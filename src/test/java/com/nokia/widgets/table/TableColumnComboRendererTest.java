/*
 * Tests TableColumnComboRenderer, which draws each item of a filter combo box with the renderer
 * the table uses for a given column. It asks the table for the cell renderer of a row that holds
 * the item's value and styles the result from the combo list's selection state. The fixture holds
 * pear false, apple true and fig true, with Ripe typed Boolean so that JTable's default renderer
 * for that column is a check box.
 */
package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

class TableColumnComboRendererTest {

	private static HeaderTableModel model() {
		return new HeaderTableModel(new DefaultTableModel(
				new Object[][] { { "pear", Boolean.FALSE }, { "apple", Boolean.TRUE }, { "fig", Boolean.TRUE } },
				new Object[] { "Name", "Ripe" }) {
			@Override
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Boolean.class : String.class;
			}
		});
	}

	@Test
	void rendersTheItemsOfAFilterComboAsTheTableRendersTheColumn() {
		HeaderTableModel model = model();
		FilteringTable table = new FilteringTable(model);
		model.sortByColumn(false, 0);
		JComboBox<Object> comboBox = new JComboBox<Object>();
		TableColumnComboRenderer renderer = new TableColumnComboRenderer(comboBox, table, 0);
		JList<Object> list = new JList<Object>(new Object[] { "", "apple", "fig", "pear" });

		Component name = renderer.getListCellRendererComponent(list, "fig", 2, false, false);
		// For the text column the renderer hands back itself, as a label showing the item's text.
		assertSame(renderer, name);
		assertEquals("fig", ((JLabel) name).getText());

		TableColumnComboRenderer ripe = new TableColumnComboRenderer(comboBox, table, 1);
		Component check = ripe.getListCellRendererComponent(list, Boolean.TRUE, 1, true, false);
		// For the Boolean column the table's check box is returned, ticked for TRUE, and, since
		// the cell is selected, painted with the list's selection background.
		assertTrue(check instanceof JCheckBox);
		assertTrue(((JCheckBox) check).isSelected());
		assertEquals(list.getSelectionBackground(), check.getBackground());
	}

	@Test
	void asksTheTableForTheRendererOfTheRowThatHoldsTheValue() {
		HeaderTableModel model = model();
		List<Integer> rows = new ArrayList<Integer>();
		FilteringTable table = new FilteringTable(model) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				rows.add(row);
				return super.getCellRenderer(row, column);
			}
		};
		TableColumnComboRenderer renderer = new TableColumnComboRenderer(new JComboBox<Object>(), table, 1);
		// Without sorting, view and model rows match: FALSE first appears in row 0, TRUE in row 1.
		JList<Object> list = new JList<Object>(new Object[] { "", Boolean.FALSE, Boolean.TRUE });

		renderer.getListCellRendererComponent(list, Boolean.FALSE, 1, false, false);
		renderer.getListCellRendererComponent(list, Boolean.TRUE, 2, false, false);

		// The rows asked for are 0 and 1, though the list indices are 1 and 2, so the lookup uses
		// the first table row holding the value and not the item's position in the list.
		assertEquals(List.of(0, 1), rows);
	}
}
