/*
 * Tests FilteringTable over a HeaderTableModel that wraps a DefaultTableModel. Sorting and
 * filtering set on the header model change the order of the view, and the table maps between view
 * rows and model rows in both directions. It also checks that fitting widths and heights to
 * content follows the renderers' preferred sizes, never shrinks a row, and asks header renderers
 * for view column indices. The shared source has model rows pear 2, apple 3 and fig 1.
 */
package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

class FilteringTableTest {

	private static DefaultTableModel source() {
		return new DefaultTableModel(new Object[][] { { "pear", 2 }, { "apple", 3 }, { "fig", 1 } },
				new Object[] { "Name", "Count" }) {
			@Override
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Integer.class : String.class;
			}
		};
	}

	@Test
	void mapsViewRowsToModelRowsThroughItsHeaderTableModel() {
		DefaultTableModel source = source();
		HeaderTableModel model = new HeaderTableModel(source);
		FilteringTable table = new FilteringTable(model);

		// false sorts ascending here: counts 1, 2, 3 give view fig, pear, apple, so view rows 0, 1
		// and 2 map to model rows 2, 0 and 1.
		model.sortByColumn(false, 1);

		assertEquals("fig", table.getValueAt(0, 0));
		assertEquals(2, table.toModelRow(0));
		assertEquals(0, table.toModelRow(1));
		assertEquals(1, table.toModelRow(2));
		assertEquals(2, table.toViewRow(1));
		assertEquals(0, table.toViewRow(2));
		// -1, the value for no row, maps to -1.
		assertEquals(-1, table.toModelRow(-1));
	}

	@Test
	void showsTheRowsItsFilterPassesSortedByTwoColumns() {
		DefaultTableModel source = source();
		source.addRow(new Object[] { "banana", 2 });
		source.addRow(new Object[] { "grape", 1 });
		FilteringTable table = new FilteringTable(new HeaderTableModel(source));
		HeaderTableModel model = (HeaderTableModel) table.getModel();
		// Model rows are pear 0, apple 1, fig 2, banana 3, grape 4; the expected list shows this
		// filter drops fig and passes the other four.
		ColumnFilter filter = new ColumnFilter("A", 0);
		FilterEditorList editors = new FilterEditorList();
		editors.addEditor(new HeaderCellEditor() {
			public ColumnFilter getFilter() {
				return filter;
			}

			public boolean isPopupVisible() {
				return false;
			}
		});
		model.setFilterEditors(editors);
		// Count sorts first and name breaks ties: grape 1, then banana and pear at 2 in ascending
		// name order, then apple 3.
		model.sortByColumn(false, 1);
		model.addSortColumn(false, 0);

		assertEquals(List.of("grape", "banana", "pear", "apple"), names(table));
		assertEquals(4, table.toModelRow(0));
		// grape is model row 4 at view 0, and pear, model row 0, sits at view 2; fig, model row 2,
		// is filtered out and has no view row.
		assertEquals(2, table.toViewRow(0));
		assertEquals(-1, table.toViewRow(2));

		model.addSortColumn(true, 0);
		// Giving column 0 again with true turns its tie-break descending, so pear now comes before
		// banana; the existing key is changed rather than a second name key added after it.
		assertEquals(List.of("grape", "pear", "banana", "apple"), names(table));
	}

	private static List<Object> names(FilteringTable table) {
		return IntStream.range(0, table.getRowCount()).mapToObj(row -> table.getValueAt(row, 0)).toList();
	}

	@Test
	void aRowAddedToTheSourceTakesItsSortedPlace() {
		DefaultTableModel source = source();
		HeaderTableModel model = new HeaderTableModel(source);
		FilteringTable table = new FilteringTable(model);
		model.sortByColumn(false, 0);

		// The new row is model row 3, and by name it falls between apple and fig, at view row 1.
		source.addRow(new Object[] { "banana", 5 });

		assertEquals(4, table.getRowCount());
		assertEquals(1, table.toViewRow(3));
		assertEquals("banana", table.getValueAt(1, 0));
	}

	@Test
	void aChangedValueKeepsItsRowWhereItIs() {
		DefaultTableModel source = source();
		HeaderTableModel model = new HeaderTableModel(source);
		FilteringTable table = new FilteringTable(model);
		model.sortByColumn(false, 0);

		// View row 0 is apple, model row 1; after the edit the row stays at view 0 even though
		// zucchini would sort last, so edits do not re-sort.
		table.setValueAt("zucchini", 0, 0);

		assertEquals("zucchini", source.getValueAt(1, 0));
		assertEquals("zucchini", table.getValueAt(0, 0));
		assertEquals(1, table.toModelRow(0));
	}

	@Test
	void fitsColumnsAndRowsToTheirContent() {
		DefaultTableModel source = source();
		// This cell's text is wider than its column header, so the fitted width must come from the
		// cell rather than from the header.
		source.setValueAt("a name far longer than the header of its column", 0, 0);
		FilteringTable table = new FilteringTable(new HeaderTableModel(source));
		DefaultTableCellRenderer tall = new DefaultTableCellRenderer() {
			@Override
			public Dimension getPreferredSize() {
				return new Dimension(10, 60);
			}
		};
		// The 60-pixel renderer makes column 1 the tallest cell in every row.
		table.getColumnModel().getColumn(1).setCellRenderer(tall);

		table.fitAllToContent();

		int textWidth = table.getCellRenderer(0, 0).getTableCellRendererComponent(table, table.getValueAt(0, 0),
				false, false, 0, 0).getPreferredSize().width;
		assertTrue(table.getColumnModel().getColumn(0).getPreferredWidth() >= textWidth);
		// A fitted row is as tall as its tallest cell plus the row margin.
		assertEquals(60 + table.getRowMargin(), table.getRowHeight(0));
	}

	@Test
	void fittingRowsNeverShrinksThem() {
		FilteringTable table = new FilteringTable(new HeaderTableModel(source()));
		// 80 pixels is more than any cell needs, so a fit that only grows rows must leave it
		// alone.
		table.setRowHeight(1, 80);

		table.fitRowsToContent();

		assertEquals(80, table.getRowHeight(1));
	}

	@Test
	void measuresTheHeaderOfAMovedColumnAtItsViewIndex() {
		FilteringTable table = new FilteringTable(new HeaderTableModel(source()));
		List<Integer> asked = new ArrayList<Integer>();
		TableCellRenderer header = (t, value, selected, focus, row, column) -> {
			asked.add(column);
			return new JLabel(String.valueOf(value));
		};
		table.getTableHeader().setDefaultRenderer(header);
		// After the move, the columns appear in the view in swapped order; the renderer must be
		// asked with view indices 0 and 1, in that order.
		table.moveColumn(0, 1);

		table.adjustColumnWidths();

		assertEquals(List.of(0, 1), asked);
	}
}
