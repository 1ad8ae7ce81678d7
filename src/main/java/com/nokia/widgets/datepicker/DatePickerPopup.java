/*
 * Shows a month calendar as a drop-down under a date combo box, with optional hour, minute and
 * AM/PM spinners and Today and OK buttons. setCalendar clones the combo's calendar into today,
 * selectedDate and viewDate, builds the model, table and renderer, and lays everything out;
 * refresh then fills the grid for viewDate's month. viewDate decides which month is shown, while
 * selectedDate holds the chosen day and is passed to the combo box through applyCalendar. Arrow
 * buttons, mouse releases on the table, and the Today and OK actions drive these changes. hide is
 * held back while a time spinner has focus or hidable is false.
 */
package com.nokia.widgets.datepicker;

import com.nokia.laf.util.LafSettings;
import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.ComponentBase;
import com.nokia.widgets.buttons.ActionButton;
import com.nokia.widgets.buttons.IconButton;
import com.nokia.widgets.buttons.PaddingBorder;
import com.nokia.widgets.icons.ArrowIcon;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.GroupedRowLayout;
import com.nokia.widgets.layout.PaddingLayout;
import com.nokia.widgets.layout.SpacedGridLayout;
import com.nokia.widgets.spinner.DateSpinner;
import com.nokia.widgets.table.FilteringTable;
import com.nokia.widgets.table.HeaderCellRenderer;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DpScaler;
import com.nokia.widgets.util.MessageResources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Listens to its own popup-menu events so that each opening or cancel resets hidable and each
 * closing can hand focus back to the combo box.
 */
public class DatePickerPopup extends BasicComboPopup implements PopupMenuListener {
    
    /**
     * Formats viewDate into the month title in refresh. The static initializer fills stringTable
     * before any instance field initializer runs, so the pattern is ready here.
     */
    private final SimpleDateFormat titleFormat = new SimpleDateFormat(
    												stringTable[ 14 ]);
    /**
     * These three colours are looked up in UIManager once, at class load, so later look-and-feel
     * changes do not reach them.
     */
    private static final Color outsideBackground;
    private static final Color headerColor;
    private static final Color cellBackground;
    
    /**
     * A clone of the base calendar made in setCalendar, not a reading of the system clock;
     * fillCells marks the cell whose day, month and year all match it.
     */
    private Calendar today ;
    
    private static final int daysPerWeek = 7;
    /**
     * Six rows of seven give 42 cells, which covers any month: a 31-day month whose 1st falls in
     * the last column fills row one with that day and needs 30 more days, which is five further
     * rows.
     */
    private static int weekRows = 6;
    private LabelFactory titleLabel;
    private CalendarTable calendarTable;
    /**
     * The month being viewed. fillCells and setSelection read only its year and month.
     */
    Calendar viewDate;
    /**
     * selectDay and selectToday replace this object, while setDate changes the existing one in
     * place.
     */
    private Calendar selectedDate;
    /**
     * Kept by reference; it seeds all three spinners and the weekday names of the model.
     */
    private Calendar baseCalendar;
    private CalendarModel tableModel;
    private DayCellRenderer cellRenderer;
    private ActionButton todayButton;
    private ActionButton okButton;
    /**
     * When false, hide() does nothing. popupMenuWillBecomeVisible, popupMenuCanceled and hidePopup
     * set it back to true.
     */
    private boolean hidable = true;
    
    private DateSpinner amPmSpinner;
    private DateSpinner hourSpinner;
    private DateSpinner minuteSpinner;


    private DatePickerComboBox datePicker;
    /**
     * Static, so every popup shares it. When LafSettings.enabled is set, the day renderer inverts
     * it on each call, and several branches below take an extra path while it is true.
     */
    static public boolean  flagged;


    /**
     * Builds everything through setCalendar after the client properties and border are set. If the
     * combo returns a null calendar, nothing is built. Escape closes the popup through hidePopup,
     * which also resets hidable.
     */
    public DatePickerPopup(final DatePickerComboBox comboBox) {

        super(comboBox);

        putClientProperty( stringTable[ 11 ], true );
        final Border popupBorder = new PaddingBorder( 4 );

        setBorder(popupBorder);
        putClientProperty( stringTable[ 13 ], false );
        putClientProperty( stringTable[ 12 ], true );

        this.comboBox = comboBox;
        this.datePicker = comboBox;
        
        setFocusable(true);


        
        
        setCalendar(comboBox.getCalendar());
        
        
        addKeyListener(new KeyAdapter() {
            public void keyPressed(final KeyEvent e) {
                if ( e.getKeyCode() == KeyEvent.VK_ESCAPE )
                hidePopup (true);
            }
        });
    }

    /**
     * Rebuilds the whole popup. The three working calendars are separate clones, so browsing or
     * selecting never moves baseCalendar. buildPopup must run before refresh, because refresh
     * writes to the title label that createHeader makes. A null argument leaves every field as it
     * was.
     */
    public void setCalendar(final Calendar baseCalendar) {
        if (baseCalendar != null) {
            this.baseCalendar = baseCalendar;
            today = (Calendar) baseCalendar.clone();
            selectedDate = (Calendar) baseCalendar.clone();
            viewDate = (Calendar) baseCalendar.clone();
            // The model's constructor reads baseCalendar for the weekday names, which is why that
            // field is assigned first. The table needs the model, so the model is made before the
            // table.
            tableModel = new CalendarModel();
            calendarTable = new CalendarTable(tableModel);
            cellRenderer = new DayCellRenderer();
            buildPopup();
            refresh();
        }
    }

    @Override
    protected void configurePopup() {
        setLayout(new BorderLayout(8, 8));
    }

    @Override
    public void show() {
        final Point pnt = new Point(comboBox.getWidth(), comboBox.getHeight());
        if (selectedDate.get(Calendar.MONTH) != viewDate.get(Calendar.MONTH)
                || selectedDate.get(Calendar.YEAR) != viewDate.get(Calendar.YEAR)) {
            viewDate = (Calendar) selectedDate.clone();
            refresh();
        }

        // Packing first makes getPreferredSize reflect the refreshed grid and title. The position
        // then lines up the popup's right edge with the combo's, plus 2 pixels, and overlaps the
        // combo's bottom by 3. For example, a 200×24 combo and a 230-wide popup give x = -28 and y
        // = 21 in combo coordinates.
        pack();

        final int x = pnt.x - this.getPreferredSize().width + 2;
        final int y = pnt.y - 3;
        show(comboBox, x, y);
    }



    /**
     * Moves both the selection and the shown month to d. It neither updates the time spinners nor
     * calls applyCalendar.
     */
    public void setDate(final Date d) {
        selectedDate.setTime(d);
        viewDate = (Calendar) selectedDate.clone();

        refresh();
    }

    /**
     * The permanent focus owner is checked so that clicking a time spinner, which can trigger
     * hide, does not close the popup.
     */
    public void hide() {
        final Component focus = KeyboardFocusManager.
        									getCurrentKeyboardFocusManager().getPermanentFocusOwner();

        if ((focus != null) && isSpinnerFocus(focus)) return;

        if (isHidable()) super.hide();
    }

    private boolean isSpinnerFocus(final Component comp) {
        // The comparison is by identity with the spinner components themselves. The spinner fields
        // stay null when time is not shown, so those comparisons simply fail.
        return ((comp == amPmSpinner) || (comp == hourSpinner) || (comp == minuteSpinner));
    }

    /**
     * Forces hidable back to true first, so even a popup held open can close. The spinner-focus
     * check in hide still applies.
     */
    public void hidePopup(final boolean b) {
        setHidable( true );
        hide();
    }

    /**
     * The order matters. The cells must be refilled before setSelection searches them for
     * selectedDate, and the columns are fitted and the popup packed afterwards, so that its size
     * follows the new title and cells.
     */
    void refresh() {
        titleLabel.setText(titleFormat.format(viewDate.getTime()));
        tableModel.fillCells();
        calendarTable.setSelection();
        calendarTable.fitAllToContent();
        pack();
        repaint();
    }

    /**
     * Uses the system clock's current instant, unlike the today field. If that month differs from
     * the view, the view moves to the today field's month. With time shown, the spinners take the
     * current time and the popup stays open unless flagged is true. Without time, it closes.
     */
    final void selectToday() {
        selectedDate = Calendar.getInstance();
        if (selectedDate.get(Calendar.MONTH) != viewDate.get(Calendar.MONTH)
                || selectedDate.get(Calendar.YEAR) != viewDate.get(Calendar.YEAR)) {
            viewDate = (Calendar) today.clone();
            refresh();
        }

        calendarTable.setSelection();
        ((DatePickerComboBox) comboBox).applyCalendar(selectedDate);

        if( datePicker.showsTime() ) {
			final Date value = selectedDate.getTime();
			if (!datePicker.use24HourClock()) {
				amPmSpinner.setValue(value);
			}
			hourSpinner.setValue(value);
			minuteSpinner.setValue(value);
			if( !flagged ) return;
		}

        closePopup();
    }

    final void closePopup() {
        hidePopup( true );
    }


    /**
     * Builds the date from the shown month plus the cell's offset, then the cell's day number. The
     * month is added first: with viewDate on 31 March, an offset of -1 clamps to the end of
     * February, and setting day 28 afterwards gives 28 February.
     */
    void selectDay(final DateCell dc) {
        selectedDate = (Calendar) viewDate.clone();
        selectedDate.add(Calendar.MONTH, dc.getMonthOffset());
        selectedDate.set(Calendar.DAY_OF_MONTH, dc.getDay());

		if (datePicker.showsTime()) {
			// The spinner models hold whole Dates, so each field is pulled out through a fresh
			// Calendar instead of being read as a number.
			final Date value = (Date) hourSpinner.getModel().getValue();
			final Calendar cal = Calendar.getInstance();
			cal.setTime(value);

			// In 24-hour mode the hour of day is copied and the block ends, unless flagged is
			// true. In 12-hour mode the hour and the AM/PM half are set separately, the half
			// coming from the AM/PM spinner.
			hourFields: {
				if (datePicker.use24HourClock()) {
					final int i = cal.get(Calendar.HOUR_OF_DAY);
					selectedDate.set(Calendar.HOUR_OF_DAY, i);
					if( !flagged ) break hourFields;
				}

				final int i = cal.get(Calendar.HOUR);
				selectedDate.set(Calendar.HOUR, i);

				final Date amPmSpinnerValue = (Date) amPmSpinner.getModel().getValue();
				final Calendar tmpCal = Calendar.getInstance();
				tmpCal.setTime(amPmSpinnerValue);
				final int ampm = tmpCal.get(Calendar.AM_PM);
				selectedDate.set(Calendar.AM_PM, ampm);
			}

			final Date minuteSpinnerValue = (Date) minuteSpinner.getModel().getValue();
			final Calendar minuteCal = Calendar.getInstance();
			minuteCal.setTime(minuteSpinnerValue);
			final int minute = minuteCal.get(Calendar.MINUTE);
			selectedDate.set(Calendar.MINUTE, minute);
		}

        ((DatePickerComboBox) comboBox).applyCalendar(selectedDate);
    }

    /**
     * Removing before adding keeps a single listener registration when setCalendar runs again, and
     * removeAll drops the previous content for the same reason.
     */
    private void buildPopup() {
        removePopupMenuListener(this);
        addPopupMenuListener(this);

        removeAll();
        add(createContent());
        pack();
    }

	/**
	 * The table panel goes in the centre. The time controls and buttons share one bottom panel,
	 * placed with a constraint from the string table.
	 */
	private ComponentBase createContent()
	{
		final ComponentBase content = new ComponentBase(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));

		addTablePanel(content);

		final ComponentBase bottomPanel = new ComponentBase(new BorderLayout());
		addTimeControls(bottomPanel);
		addButtonBar(bottomPanel);
		content.add(bottomPanel, stringTable[ 9 ]);

		return content;
	}
    /**
     * The table is not inside a scroll pane, which would otherwise place its header, so the header
     * is added by hand between the month header and the grid.
     */
    private void addTablePanel(final ComponentBase content)
    {
	    final ComponentBase header = createHeader();

	    final ComponentBase panel = new ComponentBase( new PaddingLayout(3, 3, 0, 0) );
	    panel.add(header);

	    this.calendarTable.getTableHeader().setBorder( BorderFactory.createEmptyBorder() );

	    panel.add( this.calendarTable.getTableHeader() );
	    panel.add( this.calendarTable );

	    content.add(panel);
    }

	/**
	 * The Today button is always present. The OK button appears only with time controls, because
	 * without them a mouse release on a day already selects it and closes the popup.
	 */
	private void addButtonBar(final ComponentBase content) {
		final GroupedRowLayout l = new GroupedRowLayout(5, 0, 6);
		l.setUniformSize(false);
		
		final ComponentBase buttonBar = new ComponentBase( l );
		
		createTodayButton();
		
		buttonBar.add(todayButton);
		if ( datePicker.showsTime() ) {
			createOkButton();
			buttonBar.add(okButton);
		}
		
		content.add(buttonBar, stringTable[ 2 ]);
	}

	/**
	 * The grid holds the hour, an empty label as a spacer cell, and the minute, plus AM/PM only in
	 * 12-hour mode. The right-aligned FlowLayout keeps that grid at its preferred size on the
	 * right.
	 */
	private void addTimeControls(final ComponentBase content)
	{
		if( datePicker.showsTime() )
		{
			final ComponentBase spinnerPanel = new ComponentBase();
			spinnerPanel.setLayout( new SpacedGridLayout( 2, 6, 0, 0) );
			spinnerPanel.setBorder( BorderFactory.createEmptyBorder(8, 0, 0, 0) );

			spinnerPanel.add( createHourSpinner() );
			spinnerPanel.add( new JLabel(""));
			spinnerPanel.add( createMinuteSpinner() );

			if (!datePicker.use24HourClock()) {
				spinnerPanel.add( createAmPmSpinner() );
			}

			final JPanel flow = new JPanel( new FlowLayout( FlowLayout.RIGHT, 0, 0  ));

			flow.add(spinnerPanel);

			content.add(flow);
		}
	}

	/**
	 * The button's label and its action's text both come from message resources, keyed by entries
	 * in the string table.
	 */
	private void createOkButton() {
		okButton = new com.nokia.widgets.buttons.ActionButton(com.nokia.widgets.util.MessageResources.getString( stringTable[ 17 ]));
		
		final OkAction okAction = new OkAction(this, com.nokia.widgets.util.MessageResources.getString( stringTable[ 18 ] ));
		okButton.setAction(okAction);
		
		if ( datePicker.showsTime() ) okButton.setDefaultButton(true);
	}
	
	/**
	 * The action's text depends on whether time is shown. HoverListener receives this popup.
	 */
	private void createTodayButton() {
		todayButton = new com.nokia.widgets.buttons.ActionButton();
		
		final TodayAction action = new TodayAction(this, datePicker.showsTime()
				? com.nokia.widgets.util.MessageResources.getString( stringTable[ 16 ] )
				: com.nokia.widgets.util.MessageResources.getString( stringTable[ 15 ] ));
		todayButton.setAction(action);
		todayButton.addMouseListener(new HoverListener(this));
	}

    private void updateHidable(final boolean arg) {
        if (datePicker.getParent() instanceof JTable) {
            setHidable(arg);
        }
    }

    /**
     * The table has not been laid out yet, so its width here is zero and only the 25-dp scaled
     * height really constrains the panel. The left arrow steps -1 month and the right one +1, on
     * either side of the title that refresh fills.
     */
    private ComponentBase createHeader() {
        final ComponentBase panel = new ComponentBase();

        panel.setPreferredSize(new Dimension(calendarTable.getWidth(), 
        										DpScaler.scale( 25 )) );
        panel.setLayout(new BorderLayout());
        
        panel.add(createArrowButton(true, -1), stringTable[ 8 ]);
        titleLabel = new LabelFactory("", JLabel.CENTER);
        titleLabel.setFont(UIManager.getFont(stringTable[ 7 ]));
        titleLabel.setForeground(headerColor);
        panel.add( titleLabel );
        panel.add(createArrowButton(false, 1), stringTable[ 6 ]);
        
        return panel;
    }

    /**
     * Does nothing when no cell is selected (index -1) or when the selected cell belongs to a
     * neighbouring month.
     */
    protected void applySelection() {
        if (calendarTable.getSelectedRow() != -1 && calendarTable.getSelectedColumn() != -1) {
            final DateCell dc = getSelectedCell();
            if (dc.isInCurrentMonth()) {
                selectDay(dc);
            }
        }
    }
    private DateCell getSelectedCell() {
        return (DateCell) tableModel.getValueAt(calendarTable.getSelectedRow(),
                calendarTable.getSelectedColumn());
    }

	/**
	 * The model steps the AM/PM field, so each spin flips the half of the day without moving the
	 * hour. The editor's text field is two columns wide.
	 */
	private DateSpinner createAmPmSpinner() {
		amPmSpinner = new DateSpinner();
		final Date initialValue = baseCalendar.getTime();
		final SpinnerDateModel model = new SpinnerDateModel(initialValue, null, null,
				Calendar.AM_PM);
		model.setValue(initialValue);
		model.setCalendarField(Calendar.AM_PM);
		amPmSpinner.setModel(model);
		final JSpinner.DateEditor amPmEditor = new JSpinner.DateEditor(amPmSpinner, "");
		amPmEditor.getTextField().setColumns(2);
		amPmSpinner.setEditor(amPmEditor);
		return amPmSpinner;
	}

	/**
	 * Spinning changes only the minute field of the held Date, and the display pattern comes from
	 * the string table.
	 */
	private DateSpinner createMinuteSpinner() {
		minuteSpinner = new DateSpinner();
		final Date initialValue = baseCalendar.getTime();
		final SpinnerDateModel model = new SpinnerDateModel(initialValue, null, null,
				Calendar.MINUTE);
		model.setCalendarField(Calendar.MINUTE);
		final String pattern = stringTable[ 10 ];
		minuteSpinner.setModel(model);
		minuteSpinner.setEditor(new JSpinner.DateEditor(minuteSpinner, pattern));
		return minuteSpinner;
	}

	/**
	 * 24-hour mode uses HOUR_OF_DAY with a second pattern and ends the block, unless flagged is
	 * true; in that case the 12-hour HOUR model replaces it while the 24-hour pattern stays.
	 */
	private DateSpinner createHourSpinner() {
		hourSpinner = new DateSpinner();
		final Date initialValue = baseCalendar.getTime();

		SpinnerDateModel model ;
		String pattern = stringTable[ 0 ];

		hourModel: {
			if( datePicker.use24HourClock()) {
				model = new SpinnerDateModel(initialValue, null, null, Calendar.HOUR_OF_DAY );
				pattern = stringTable[ 1 ];
				if( !flagged) break hourModel;
			}
			model = new SpinnerDateModel(initialValue, null, null, Calendar.HOUR );
		}

		hourSpinner.setModel(model);
		hourSpinner.setEditor(new JSpinner.DateEditor(hourSpinner, pattern));
		return hourSpinner;
	}

  /**
   * The tooltip shows the base calendar's date, not the live clock. todayButton must already
   * exist, which holds only after setCalendar built the popup.
   */
  public void setDateFormat(final DateFormat dateFormat) {
      todayButton.setToolTipText(dateFormat.format(today.getTime()));
  }

	/**
	 * The back and forward buttons differ only in tooltip and icon. When flagged is true, the
	 * forward settings overwrite the back ones. monthStep goes to ArrowAction together with this
	 * popup.
	 */
	private IconButton createArrowButton(final boolean back, final int monthStep) {
		final IconButton button = new IconButton();

		arrow: {
			if (back) {
				button.setToolTipText(com.nokia.widgets.util.MessageResources
						.getString(stringTable[3]));
				button.setIcon(new ArrowIcon(7, 4, NokiaLookAndFeel.getFocusColor(), 7));
				if (!flagged)
					break arrow;
			}
			button.setToolTipText(com.nokia.widgets.util.MessageResources
					.getString(stringTable[4]));
			button.setIcon(new ArrowIcon(7, 4, NokiaLookAndFeel.getFocusColor(), 3));
		}

		button.setPreferredSize(new Dimension(24, 18));
		button.addActionListener(new ArrowAction(this, monthStep));
		return button;
	}

    public void popupMenuCanceled(final PopupMenuEvent arg0) {
        setHidable(true);
    }

    /**
     * When the popup closes while focus is inside it, or in the combo's editor, focus returns to
     * the combo box so typing carries on there.
     */
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent arg0) {
    	final boolean flag = hasFocusWithin();
        if ( (flag) || datePicker.getEditorComponent().hasFocus()) {
            comboBox.requestFocusInWindow();
        }
    }

    /**
     * Looks only at the popup itself and its direct children, so a focused component nested
     * deeper, such as a spinner, does not count.
     */
    private boolean hasFocusWithin() {
        boolean flag = flagged;
        if (isFocusOwner() ) return true;

        final Component[] components = this.getComponents();
		for (int index = 0; flag || (index < components.length); ++index) {
			flag = false;
			if (components[index].isFocusOwner())
				return true;
		}

        return false;
    }

    /**
     * Each opening resets hidable and stores a (-1, -1) point on the table under a client-property
     * key from the string table.
     */
    public void popupMenuWillBecomeVisible(final PopupMenuEvent arg0) {
        setHidable(true );
        calendarTable.putClientProperty( stringTable[ 5 ], new Point(-1, -1 ) );
    }

    private boolean isHidable() {
        return hidable;
    }

    private void setHidable(final boolean hidable) {
        this.hidable = hidable;
    }

    /**
     * A single-cell-selection grid that refuses cells from neighbouring months, so the selection
     * can only rest on days of the shown month.
     */
    private final class CalendarTable extends FilteringTable
	{
		/**
		 * Negative indices go straight to super. A neighbouring-month cell is rejected, leaving
		 * the old selection in place. For a current-month cell, super runs once, or a second time
		 * when flagged is true.
		 */
		@Override
		public void changeSelection(final int rowIndex, final int columnIndex,
				final boolean toggle, final boolean extend)
		{

			if (rowIndex >= 0 && columnIndex >= 0)
			{
				final DateCell dc = (DateCell) this.getValueAt(rowIndex, columnIndex);
				if (!dc.isInCurrentMonth())
					return;
				super.changeSelection(rowIndex, columnIndex, toggle, extend);
				if( !flagged ) return;
			}

			super.changeSelection(rowIndex, columnIndex, toggle, extend );
		}
    	
        /**
         * The table is not focusable, so keyboard focus stays on the popup, where the Escape
         * listener is registered.
         */
        public CalendarTable(final TableModel model) {
            super(model);

            final CalendarHeader header = new CalendarHeader(getColumnModel());
            this.setTableHeader(header);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setCellSelectionEnabled(true);
            setAlternate(false);
            setFocusable(false);
            
            setBorder( BorderFactory.createEmptyBorder() );
            setGridColor( ColorPalette.gridColor() );
            this.setShowGrid(true);
            
            
            addMouseListener(new CalendarTableMouseListener());
        }

		/**
		 * Draws the outer frame in the grid colour. The -1 keeps the rectangle inside the bounds,
		 * because drawRect covers width + 1 pixels.
		 */
		@Override
		protected void paintComponent(final Graphics g)
		{
		    super.paintComponent(g);
		    g.setColor( ColorPalette.gridColor() );
		    g.drawRect(0, 0, getWidth()-1, getHeight()-1);
		}

		/**
		 * Every cell shares one renderer, whose per-cell flags depend on being painted right after
		 * they are configured.
		 */
		public TableCellRenderer
		getCellRenderer(final int rowIndex, final int columnIndex)
		{
			return DatePickerPopup.this.cellRenderer;
		}

        /**
         * Toggling the current selection first clears the old highlight. The month difference
         * counts months since year zero: a selection in March 2024 (24290) against a view in
         * February 2024 (24289) gives 1, so the match is sought among the trailing next-month
         * cells. changeSelection rejects those cells, so only offset-0 matches take effect.
         * Differences beyond ±1 cannot appear on the grid.
         */
        public void setSelection() {
        	final boolean flag = flagged;
        	changeSelection(getSelectedRow(), getSelectedColumn(), true, false);
        	final int monthDiff = (selectedDate.get(Calendar.YEAR) * 12 + selectedDate.get(Calendar.MONTH)) -
        							(viewDate.get(Calendar.YEAR) * 12 + viewDate.get(Calendar.MONTH));
        	final int day = selectedDate.get(Calendar.DAY_OF_MONTH);

        	if( monthDiff < -1 || monthDiff > 1) return;

        	for( int row = 0; row < weekRows; row++ ) {
                for( int col = 0; col < daysPerWeek; col++ ) {
                	final DateCell cell = (DateCell) getValueAt(row, col);
                    if( cell.getMonthOffset() == monthDiff && cell.getDay() == day ) {
                        changeSelection( row, col, false, false );
                        if( !flag ) return;
                    }
                }
            }
        }

        /**
         * Active only when time is hidden. On release, if the cell under the pointer is in the
         * current month, the table's current selection (already moved by the press) is applied and
         * the popup closes.
         */
        private final class CalendarTableMouseListener extends MouseAdapter {
			private boolean isInsideTable(final Point p)
			{
				return CalendarTable.this.getParent().getBounds().contains(p);
			}

			public void mouseReleased(final MouseEvent e)
			{
				final Point p = e.getPoint();

				if (!datePicker.showsTime())
				{
					if (isInsideTable(p))
					{
						final int row = CalendarTable.this.rowAtPoint(p);
						final int col = CalendarTable.this.columnAtPoint(p);
						if (((DateCell) CalendarTable.this.getValueAt(row, col)).isInCurrentMonth())
						{
							final DateCell dc = (DateCell) CalendarTable.this.getValueAt(
									CalendarTable.this.getSelectedRow(), CalendarTable.this
											.getSelectedColumn());
							DatePickerPopup.this.selectDay(dc);
							DatePickerPopup.this.hidePopup(true);
						}
					}
				}
			}
        }
    }

    /**
     * A single instance renders every cell. showFocus, firstRow and firstColumn are set while a
     * cell is configured and read in paintComponent, which works because Swing paints each
     * renderer right after configuring it.
     */
    private final class DayCellRenderer extends DefaultTableCellRenderer {
    	/**
    	 * Today's marker is a focus-colour line inset by one pixel, or by two on the left in the
    	 * first column.
    	 */
    	private Border cellBorder = BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder(1, 1, 1, 1), 
    													BorderFactory.createLineBorder( NokiaLookAndFeel.getFocusColor() ) ) ;
        private Border firstColumnBorder = BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder(1, 2, 1, 1), 
				BorderFactory.createLineBorder( NokiaLookAndFeel.getFocusColor() ) ) ;
        private boolean showFocus = false;
        private boolean firstRow = false;
        private boolean firstColumn = false;

		/**
		 * Every cell gets centred, padded text. Today in the current month gets the line border,
		 * and neighbouring-month cells are blanked onto the outside background. A selected
		 * current-month cell takes a foreground from the string table. When flagged is true on
		 * entry, current-month cells are blanked the same way.
		 */
		public Component getTableCellRendererComponent(final JTable table,
				final Object value, final boolean isSelected,
				final boolean hasFocus, final int row, final int column)
		{
			final boolean flag = flagged;
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);

            setBorder( BorderFactory.createEmptyBorder( 3, 6, 3, 6 ) );
            setHorizontalAlignment(JLabel.CENTER);
            setFont(UIManager.getFont( stringTable[ 0 ] ) );

            final DateCell dc = (DateCell) value;

            // Today is left out because it already carries its line border, so the two markers
            // never stack.
            showFocus = ComponentUtil.isCellFocused(table, row, column) && dc.isInCurrentMonth() && 
            										!dc.isToday();
            firstRow =  row == 0;
            firstColumn = column == 0;
            
            if( dc.isInCurrentMonth()) {
            	if (dc.isToday())
					setBorder(firstColumn ? firstColumnBorder : cellBorder);

                if( !isSelected ) {
                    setBackground(cellBackground);
                    if( flag) {
                    	setForeground(UIManager.getColor( stringTable[ 1 ] ) );
                        if( flag ) {
                        	setText("");
                            setBackground( outsideBackground);
                        }
                    }
                } else {
                	setForeground(UIManager.getColor( stringTable[ 1 ] ) );
                	if( flag ) {
                		setText("");
                        setBackground( outsideBackground);
                    }
                }
            } else {
            	setText("");
                setBackground( outsideBackground);
            }

            if( LafSettings.enabled )
            	flagged = !flag;
            
            return this;
        }
		
		/**
		 * The outline is inset 2 pixels, plus one on the first row and column, where the table's
		 * outer frame sits. The graphics hints are saved and restored so the next cells paint with
		 * the original state.
		 */
		protected void paintComponent(final Graphics g)
		{
			super.paintComponent(g);
			if (showFocus)
			{
				g.setColor( ColorPalette.selectionColor() );
				final Object hints = LafSettings.saveState(g);
				final int topAdjustment = firstRow ? 1 : 0;
				final int leftAdjustment = firstColumn ? 1 : 0;
				LafSettings.paintFocusOutline(g, this, 2 + leftAdjustment, 2 + topAdjustment, 
						getWidth() - 5 - leftAdjustment, getHeight() - 4 - topAdjustment, null);
				LafSettings.restoreState(g, hints);
			}
		}
        
		private static final String[] stringTable;
        
		static
		{
		    final String[] saTmp = new String[2];
		    saTmp[0] = decode("", 116, 79, 40, 68, 110);
		    saTmp[1] = decode("", 116, 79, 40, 68, 110);
		    stringTable = saTmp;
		}

    }

    /**
     * Column headers show centred weekday names in the header colour on a transparent background.
     * Reordering and resizing are off, so each column keeps its weekday.
     */
    private final class CalendarHeader extends JTableHeader {
        public CalendarHeader(final TableColumnModel cm) {
            super(cm);

            final HeaderCellRenderer renderer = new HeaderCellRenderer() {
                public Component getTableCellRendererComponent(final JTable table, final Object value,
                        final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    setHorizontalAlignment(JLabel.CENTER);
                    setForeground(headerColor);
                    setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
                    return this;
                }
            };
			renderer.setContentAreaFilled(false);
            setDefaultRenderer(renderer);
            setReorderingAllowed(false);
            setResizingAllowed(false);
        }
    }

	/**
	 * Holds a day number and a month offset: -1 for leading days of the previous month, 0 for the
	 * shown month and +1 for trailing days. After construction, only the today flag can change.
	 */
	private static final class DateCell
	{
		private int day;
		private int monthOffset;
		private boolean today = false;
		
		DateCell(final int day, final int monthOffset, final int yearOffset)
		{
			this.day = day;
			this.monthOffset = monthOffset;
		}
		
		private boolean isInCurrentMonth()
		{
			return getMonthOffset() == 0;
		}
		
		void setToday(final boolean todayFlag)
		{
			this.today = todayFlag;
		}
		
		int getDay()
		{
			return this.day;
		}
		
		int getMonthOffset()
		{
			return this.monthOffset;
		}
		
		boolean isToday()
		{
			return today;
		}
		
		/**
		 * The default renderer displays cells through this method, so the grid text is the bare
		 * day number.
		 */
		public String toString()
		{
			return Integer.toString(this.day);
		}
	}
    
    /**
     * A six-by-seven grid of DateCells that refresh rebuilds through fillCells. The column names
     * are worked out once, in the constructor.
     */
    private final class CalendarModel extends AbstractTableModel {
        final String[] dayNames = new String[daysPerWeek];
        Object[][] cells;

        /**
         * Walks seven consecutive days from the locale's first weekday, keeping at most three
         * upper-cased characters of each name; a two-letter name stays two letters.
         */
        public CalendarModel() {
            super();

			final SimpleDateFormat dayFormat = new SimpleDateFormat(weekdayPattern);

			final Calendar calendar = (Calendar) baseCalendar.clone();
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

			for (int i = 0; i < daysPerWeek; ++i)
			{
				final String value = dayFormat.format(calendar.getTime());
				final int len = value.length() >= 3 ? 3 : value.length();
				String dname = value.substring(0, len);

				dayNames[i] = dname.toUpperCase();
				calendar.add(Calendar.DAY_OF_MONTH, 1);

			}
        }
        
		/**
		 * Opens at the 1st of the shown month, moved back to the first day of its week, so up to
		 * six previous-month cells (offset -1) come first. Each day-1 met raises the offset: to 0
		 * at the shown month's 1st and to 1 at the next month's 1st. For example, with Sunday
		 * first and the 1st on a Wednesday, three cells of offset -1 lead.
		 */
		CalendarModel fillCells()
		{
			final boolean flag = flagged;
			final Calendar viewCal = (Calendar) viewDate.clone();
			viewCal.set(Calendar.DAY_OF_MONTH, 1);
			// forces the calendar fields to be recomputed before the day of week is set
			viewCal.get(Calendar.DAY_OF_MONTH);
			viewCal.set(Calendar.DAY_OF_WEEK, viewCal.getFirstDayOfWeek());

			this.cells = new Object[weekRows][daysPerWeek];
			int monthOffset = -1;
			// Starts at -1 when the first cell lies in December. It becomes 1 at the 1st of the
			// next month when that month is January.
			int currentYearOffset = viewCal.get(Calendar.MONTH) == 11 ? -1 : 0;

			for (int row = 0; row < weekRows; ++row)
			{
				for (int col = 0; col < daysPerWeek; ++col)
				{
					final int day = viewCal.get(Calendar.DAY_OF_MONTH);

					if (day == 1)
					{
						++monthOffset;
						yearCheck: {
							if (currentYearOffset == -1)
							{
								currentYearOffset = 0;
								if (!flag)
									break yearCheck;
							}
							if (viewCal.get(Calendar.MONTH) == 0 && monthOffset == 1)
								currentYearOffset = 1;
						}
					}

					final DateCell dc = new DateCell(day, monthOffset, currentYearOffset);

					// All three fields are compared, so the same day number in a neighbouring
					// month is not marked as today.
					dc.setToday(today.get(Calendar.DAY_OF_MONTH) == viewCal
							.get(Calendar.DAY_OF_MONTH)
							&& today.get(Calendar.MONTH) == viewCal.get(Calendar.MONTH)
							&& today.get(Calendar.YEAR) == viewCal.get(Calendar.YEAR));
					cells[row][col] = dc;
					viewCal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
			return this;
		}
        
        public int getColumnCount() {
            return daysPerWeek;
        }

        public int getRowCount() {
            return weekRows;
        }

        public Object getValueAt(final int row, final int col) {
            return cells[row][col];
        }

        public String getColumnName(final int index) {
            return dayNames[index];
        }
        
		private static final String weekdayPattern;

		static
		{
			weekdayPattern = decode("", 72, 92, 94, 43, 93);
		}
    }

    /**
     * Holds the text keys, patterns and layout constraints for the whole class. They are filled
     * once at class load, and lookups then index into them.
     */
    private static final String[] stringTable;

	/**
	 * Runs at class load, before any instance field initializer such as titleFormat reads
	 * stringTable.
	 */
	static
	{
		final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"" };
		stringTable = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			stringTable[index] = decode(encoded[index], 48, 20, 94, 55, 98);
		}
		outsideBackground = UIManager.getColor( decode("", 48, 20, 94, 55, 98) );
		headerColor = UIManager.getColor( decode("", 48, 20, 94, 55, 98) );
		cellBackground = UIManager.getColor( decode("", 48, 20, 94, 55, 98) );
	}

	// Removes the XOR mask from an encoded string literal; the mask repeats every five characters.
	private static String decode(final String encoded, final int mask0, final int mask1, final int mask2,
			final int mask3, final int mask4)
	{
		// Each character is XORed with the mask chosen by its index modulo five; index 7, for
		// instance, uses mask2. Interning lets equal results share one String instance.
		final char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			final int mask;
			switch (index % 5)
			{
				case 0:
					mask = mask0;
					break;
				case 1:
					mask = mask1;
					break;
				case 2:
					mask = mask2;
					break;
				case 3:
					mask = mask3;
					break;
				default:
					mask = mask4;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

}
