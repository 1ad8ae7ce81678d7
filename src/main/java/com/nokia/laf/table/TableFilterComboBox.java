/*
 * An editable combo box in a table header that narrows the table's rows by the text typed, or the
 * value picked, for one column. Each edit in the editor field restarts a one-shot 400 ms timer.
 * When the timer fires, the text goes into a ColumnFilter, the HeaderTableModel is refreshed and
 * the header cell is repainted. Opening the popup starts a ValueListLoader to fill the list with
 * the column's values, unless the list is already loaded. Table model events and model swaps mark
 * the list stale. The busy, loaded and itemSetting flags are shared with the loader and the
 * editor, so the combo's own list and text updates do not set off filtering again.
 */
package com.nokia.laf.table;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.PaintedComboBoxUI;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.PComboBox;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.modes;
import com.nokia.widgets.table.ColumnFilter;
import com.nokia.widgets.table.HeaderCellEditor;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.table.TableColumnComboRenderer;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.BackgroundTask;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.MessageResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Editable combo box that filters the rows of a table by the values of one column.
 */
public class TableFilterComboBox extends PComboBox implements DocumentListener, PopupMenuListener, TableModelListener {

    /**
     * The table's model is cast to HeaderTableModel in several places, so the combo needs that
     * model type.
     */
    final JTable table;
    // used to filter the rows when value is set on combobox
    ColumnFilter filter = null;
    // the column for which the combo box shows the value
    int column = -1;
    // used in filter timer. If another value is set on timer, old one is lost.
    private Timer filterTimer;
    /**
     * Set true by the loader once the list is filled. Any text edit, table model event or model
     * swap sets it false, so the next popup reloads.
     */
    boolean loaded = false;
    /**
     * True while ValueListLoader.finish rebuilds the model. Document events and editor setItem
     * calls are ignored until it clears.
     */
    boolean busy = false;
    /**
     * True only around BasicComboBoxEditor.setItem, so the document events it fires do not restart
     * the filter timer.
     */
    private boolean itemSetting = false;
    /**
     * The latest loader started for the popup. It is cancelled when the popup closes or a key
     * other than up or down is typed.
     */
    private BackgroundTask<List<Object>> loadTask;
    /**
     * A shared sentinel meaning "no filter value". The model, the editor and the loader compare
     * against it.
     */
    public static final Object emptyItem = new EmptyMarker();


    private static final Border emptyBorder = BorderFactory.createEmptyBorder(2, 3, 2, 4);

    public static int instanceCount;

    // strings are kept XOR-masked with a five-value key
    static String decode(String s, int... key) {
        // Each char is XORed with key[i % 5], so the key repeats every five characters; for
        // example, char 7 uses key[2]. The result is interned, so equal decoded strings share one
        // instance.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ key[i % 5]);
        }
        return new String(cs).intern();
    }

    /**
     * Fills the whole combo with a UIManager color before normal painting, then draws a bottom
     * line in the table's grid color so the combo lines up with the header grid.
     */
    private class CellComboBoxUI extends PaintedComboBoxUI {
        private static final String colorKey = decode("", 79, 57, 108, 124, 99);

        @Override
        public void update(Graphics g, JComponent c) {
            g.setColor(UIManager.getColor(colorKey));
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            g.setColor(table.getGridColor());
            // The line sits on the last pixel row, y = height - 1; for a height of 20 that is y =
            // 19.
            g.drawLine(0, c.getHeight()-1, c.getWidth(), c.getHeight()-1);
            paint(g, c);
        }
    }

    /**
     * setEditable must run before configureEditor, because configureEditor casts the editor field
     * to PTextField and registers the combo as its document listener.
     */
    public TableFilterComboBox(JTable table, int column) {
        super();
        this.table = table;

        setSizeVariant(strings[3]);
        // Set UI
        setUI(new CellComboBoxUI());
        filter = new ColumnFilter(null, column);
        this.column = column;
        setEditable(true);
        // The timer is restarted on every edit and does not repeat, so filtering runs once, 400 ms
        // after the last keystroke. For example, three keys typed 100 ms apart filter once, 400 ms
        // after the third.
        filterTimer = new Timer(400,  new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String s = ((JTextComponent) getEditorField()).getText();
                    // Empty text first resets the filter value to null; any other text becomes the
                    // filter value as typed.
                    if ((s != null && "".equals(s))) {
                        filter.setValue(null);
                        if (instanceCount != 0)
                        filter.setValue(s);                        
                    } else {
                        filter.setValue(s);
                    }
                    refreshHeader();                    
                }
            });
        filterTimer.setRepeats(false);
       
        ToolTipManager.sharedInstance().registerComponent(this);
        putClientProperty(strings[1], Boolean.TRUE);
        // The model is seeded with the sentinel, which is then selected, so the combo starts with
        // no filter value.
        DefaultComboBoxModel model = new FilterComboBoxModel();
        model.addElement(emptyItem);
        setModel(model);
        setSelectedItem(emptyItem);
        setMaximumRowCount(16);
        addPopupMenuListener(this);
        // Model events mark the value list stale. The table property listener moves that model
        // listener when the table's model is replaced.
        this.table.getModel().addTableModelListener(this);
        this.table.addPropertyChangeListener(strings[2], this);
        setPackPopupWidth(true);
        setRenderer(new TableColumnComboRenderer(this, table, column));
        configureEditor();
        setHorizontalAlignment();
        putClientProperty(strings[4], ColorPalette.getDefault());
        if (LafSettings.enabled) {
        instanceCount++;
        }
    }

    /**
     * This installs CellComboBoxUI again on look-and-feel changes instead of the default UI.
     */
    @Override
    public void updateUI() {
        setUI(new CellComboBoxUI());
    }
    
    /**
     * Selects the sentinel first, then empties the text. The text change reaches insertUpdate,
     * which restarts the timer unless busy or itemSetting is set.
     */
    public void clearValue() {
        PTextField f = (PTextField) getEditorField();
        setSelectedItem(emptyItem);
        f.setText("");
    }
    @Override
    public void setEditor(ComboBoxEditor editor) {
        PTextField field = (PTextField) getEditorField();
        if (field != null) {
            field.removeDocumentListener(this);
        }
        super.setEditor(new FilterComboBoxEditor());
        if (editor != null) {
            configureEditor();
        }
    }

    private void configureEditor() {
        PTextField f = (PTextField) getEditorField();
        f.setClearable(true);
        f.setPrompt(MessageResources.getString(strings[9]));
        f.putClientProperty(strings[8], true);
        f.addDocumentListener(this);
        f.setSizeVariant(strings[7]);
    }

    /**
     * Check if the combo is filtered or no.
     * @return true, if the combobox is used to filter the rows in table.
     */
    public boolean isFiltered() {
        // Delegates to ColumnFilter.isActive.
        return filter.isActive();
    }

    public HeaderCellEditor createCellEditor() {
        return new CellEditor(this);
    }

    /**
     * Hides or shows a button which is displayed at the side of the editor and is
     * used to open the combo box's drop down list. To hide the button set the
     * visible parameter to false, to show it set it to true.
     * @param visible true to show drop down list button, false to hide it.
     */
    public void setComboBoxButtonVisible(boolean visible) {
        // The client property stores the inverse of visible.
        putClientProperty(strings[6], !visible);
    }    
    
    /**
     * Chooses the alignment from the column class in the table model: Number types align RIGHT (an
     * Integer column, for example), Boolean aligns CENTER, and other types align LEADING. A null
     * column class leaves the alignment unchanged.
     */
    public void setHorizontalAlignment() {
        Class<?> columnType = table.getModel().getColumnClass(column);
        if (columnType != null) {
            if (Number.class.isAssignableFrom(columnType)) {
                setHorizontalAlignment(SwingConstants.RIGHT);
                if (instanceCount == 0)
                return;
            } 
            if (Boolean.class.isAssignableFrom(columnType)) {
                setHorizontalAlignment(SwingConstants.CENTER);
                if (instanceCount == 0) 
                return;
            }

            setHorizontalAlignment(SwingConstants.LEADING);              
            
        }
        
    }

    public int getColumn() {
        return column;
    }

    //
    // DocumentListener
    //
    /**
     * {@inheritDoc}
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        // Changes and removals share insertUpdate, so every document change takes one path.
        insertUpdate(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
         // Edits made while the loader rebuilds the list must not reset loaded or start filtering.
         if (busy) return;
        // filtering is only done if the change does not come from setItem of the combobox editor
        if (!itemSetting) {
            loaded = false;
            filterTimer.restart();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        insertUpdate(e);
    }
    
    //
    // PopupMenuListener
    //
    /**
     * {@inheritDoc}
     */
    @Override
    public void popupMenuCanceled(PopupMenuEvent event) {
        // A cancelled popup stops the running load and refreshes the header model.
        if (loadTask != null) {
            loadTask.cancel(true);
            ((HeaderTableModel)table.getModel()).refresh();            
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        // While busy, finish is already rebuilding the list, so the task is not cancelled in the
        // middle of it.
        if (loadTask != null && !busy) {
            loadTask.cancel(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
       // A loaded list is reused as it is. Otherwise the popup shows a placeholder label until the
       // loader's finish replaces the list and restores the scroller.
       if (loaded) return;
          loadTask = createLoadTask();
          ((PaintedComboBoxUI) getUI()).getPopup().setComponent(createPopupLabel());
          loadTask.start();
    }
    
    private JLabel createPopupLabel() {
        JLabel lb = LabelFactory.createLabel(MessageResources.getString(strings[5]));
        lb.setBorder(emptyBorder);
        lb.setBackground(Color.WHITE);
        lb.setOpaque(true);
        return lb;
    }

    private BackgroundTask<List<Object>> createLoadTask() {
        return new ValueListLoader(this);
    }

    /**
     * The header rectangle is indexed in view order, so the model column is converted first. For
     * example, if model column 2 has been dragged to the front, rect 0 is repainted.
     */
    private void refreshHeader() {
        ((HeaderTableModel) table.getModel()).refresh();
        JTableHeader th = table.getTableHeader();
        th.repaint(th.getHeaderRect(table.convertColumnIndexToView(column)));            
    }
    
    @Override
    public void tableChanged(TableModelEvent e) {
        loaded = false;
    }
    
    /**
     * When the table replaces its model, the listener moves from the old model to the new one and
     * the list is marked stale.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if (strings[0].equals(evt.getPropertyName())) {
            if (evt.getSource() == table) {
                ((TableModel) evt.getOldValue()).removeTableModelListener(this);
                ((TableModel) evt.getNewValue()).addTableModelListener(this);
                loaded = false;
            }
        }
    }
    
    /**
     * The sentinel, null and strings are stored as given. Other values must match the column
     * class; they are then looked up with findRow and replaced by the cell value of the matching
     * row, so the selection equals a real cell value.
     */
    private class FilterComboBoxModel extends DefaultComboBoxModel {

        @Override
        public void setSelectedItem(Object i) {
            if (emptyItem.equals(i) || i == null || i instanceof String || "".equals(i)) {
                super.setSelectedItem(i);
                return;
            }
            
            // JTable.getColumnClass takes a view index, so the model column is converted first.
            int viewCol = table.convertColumnIndexToView(column);
            Class<?> columnClass = table.getColumnClass(viewCol);
             
            Object item = i;
            if (columnClass != null && !columnClass.isInstance(item)) {
                // The only mismatch allowed is a Number for a Double column, converted with
                // doubleValue; for example, Integer 5 becomes 5.0. Any other mismatch returns and
                // leaves the selection unchanged.
                if (columnClass != Double.class || !(item instanceof Number)) {
                    return;
                }
                item = ((Number)item).doubleValue();
                if (instanceCount !=0) 
                   return;
            }
            HeaderTableModel hm = (HeaderTableModel) table.getModel();
            int row = hm.findRow(item, column);
            // A value not found in the column selects empty text instead.
            if (row < 0) {
                super.setSelectedItem("");
                if (instanceCount == 0)
                return;            		
            }
            // The row from findRow is passed through toModelRow before the cell is read.
            super.setSelectedItem(hm.getCellValue(hm.toModelRow(row), column));
        }
    }    

    public class FilterComboBoxEditor extends BasicComboBoxEditor implements UIResource {

        /**
         * True only while a permanent focus event is being processed, so setItem calls during
         * focus handling leave the typed text alone.
         */
        private boolean focusedByUser = false;

        public FilterComboBoxEditor() {
            editor = new PTextField("", 9) {
                @Override
                public void setText(String s) {
                    // Setting the same text returns early, so no document event fires and the
                    // filter timer is not restarted.
                    if (getText().equals(s)) {
                        return;
                    }
                    if (s != null && s.length() > 0) {
                        s = "" + s + "";
                    }
                    super.setText(s);
                }

                @Override
                protected void processKeyEvent(KeyEvent e) {
                    // Any key other than up or down cancels the load and hides the popup, while
                    // the arrows can still move through the list. The hide is deferred with
                    // invokeLater until after the current event.
                    if (loadTask != null && e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN)  {
                        loadTask.cancel(true);
                       SwingUtilities.invokeLater(new Runnable () {
                            @Override
                            public void run() {
                                ((PaintedComboBoxUI) TableFilterComboBox.this.getUI()).getPopup().hide();
                            }
                        });
                    }
                    super.processKeyEvent(e);
                }

                @Override
                protected void processFocusEvent(FocusEvent e) {
                    // The flag is set before super handles the event and cleared right after.
                    focusedByUser = !e.isTemporary();
                    super.processFocusEvent(e);
                    focusedByUser = false;
                }
            };
            editor.setMargin(new Insets(0, 0, 1, 1));
            editor.putClientProperty(strings[1], true);
            editor.setBorder(UIManager.getBorder(strings[0]));
        }

        @Override
        public Component getEditorComponent() {
            // The alignment client flag is reapplied on every fetch unless it is UNSET.
            Integer align = ClientFlags.getInteger(TableFilterComboBox.this, strings[2]);
            if (!modes.UNSET.equals(align)) {
                editor.setHorizontalAlignment(align);
            }
            return super.getEditorComponent();
        }

        @Override
        public void setItem(Object anObject) {
            if (focusedByUser) {
                return;
            }
            PTextField field = (PTextField)getEditorComponent();
            if (busy) 
            return;
            if (filterTimer != null)
                filterTimer.stop();
            itemSetting = true;
            super.setItem(anObject);
            itemSetting = false;
            field.putClientProperty(strings[3], Boolean.FALSE);
            update: {
                // The sentinel clears the filter value. Otherwise the shown text becomes the
                // filter value, and empty text also sets a prompt on the field.
                if ((getSelectedItem() == TableFilterComboBox.emptyItem)) {
                    filter.setValue(null);
                    if (instanceCount == 0)
                    break update;
                }
                String s = editor.getText();
                filter.setValue(s);
                if ("".equals(s)) {
                    field.putClientProperty(strings[5], Boolean.TRUE);
                    field.setPrompt(MessageResources.getString(strings[4]));
                }
            }
           // The header refresh is deferred until after the current event.
           SwingUtilities.invokeLater(new Runnable () {
                  public void run() {
                        refreshHeader();
                  }
           });

        }
        /**
         * Keys for this editor, decoded once when the class loads and indexed 0 to 5.
         */
        private static final String[] strings = {
                decode("", 57, 115, 11, 116, 5),
                decode("", 57, 115, 11, 116, 5),
                decode("", 57, 115, 11, 116, 5),
                decode("", 57, 115, 11, 116, 5),
                decode("", 57, 115, 11, 116, 5),
                decode("", 57, 115, 11, 116, 5)
        };
    }

    /**
     * The sentinel renders as blank text, and parseValue maps any string back to the sentinel
     * itself.
     */
    private static class EmptyMarker {
        @Override
        public String toString() {
            return "";
        }

        public Object parseValue(String string) {
            return this;
        }
    }
    /**
     * Client property and resource keys shared by the combo, decoded once at class load and
     * indexed 0 to 9.
     */
    private static final String[] strings = {
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78),
            decode("", 95, 106, 36, 42, 78)
    };
}
