/*
 * Search bar for a TreeTable. A TreeTableSearch2 field runs the search and owns the match list,
 * and this class steps through that list with a ListIterator on next and previous, wrapping at
 * either end. The chosen match is marked through client properties on the tree (column 0) or the
 * tree table, its path is expanded and its cell scrolled into view. Any edit in the field drops
 * the iterator and the current hit. Tree model and observable table model listeners re-find the
 * current hit after data changes, and a property listener moves those listeners when the table's
 * model is replaced.
 */
package com.nokia.widgets.treetable;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.search.SearchModel;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.table.ObservableTableModel;
import com.nokia.widgets.table.TableDataEvent;
import com.nokia.widgets.table.TableDataListener;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.search.SearchNavigationBar;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.Position;

/**
 * This class searches contents of whole TreeTable. The search hits are iterated
 * by next/previous actions. If iteration will reach the end of list, search
 * hits are iterated from the other end.
 */
public class TreeTableSearch extends SearchNavigationBar implements SearchListener, PropertyChangeListener {

    private TreeTable treeTable;

    /**
     * Runs the search and holds the match list; this class registers as its search and document
     * listener.
     */
    protected TreeTableSearch2 searchField2;

    /**
     * Cursor over the matches; null means the next navigation restarts from the first match.
     */
    ListIterator<SearchMatch> searchHits;

    /**
     * The last selected match; restoreCurrentHit looks it up again with equals in a recomputed
     * list.
     */
    private Object currentHit = null;

    /**
     * Kept in fields so the same instances can be removed from an old model in propertyChange.
     */
    private TreeChangeListener treeModelListener = new TreeChangeListener();

    private TableDataListener tableModelListener = new TableChangeListener();

    /**
     * Index 0 is the property name propertyChange accepts and 9 the one registered for; 5 and 6
     * are tree table client properties and 7 and 8 tree ones; clearClientProperties resets 1 to 4.
     */
    private static final String[] lookupKeys;

    static {
        // Filled the same way as in the tree renderer: default fills slot 0, cases 0 to 7 fill
        // slots 1 to 8, and case 8 fills slot 9 and publishes the array.
        String[] lookupKeys_ = new String[10];
        String[] lookupKeys__ = lookupKeys_;
        int lookupKeysIndex = 0;
        char[] lookupKeysChars = "".toCharArray();
        int lookupKeysLast = lookupKeysChars.length;
        int lookupKeysIt = 0;
        boolean lookupKeysRequiresBody = (lookupKeysLast > 1);
        int lookupKeysState = -1;
        // Decodes the lookup keys one character at a time
        while (true) {
            if (!lookupKeysRequiresBody && lookupKeysIt < lookupKeysLast) {
                // Each character is XORed with one of five values chosen by its position modulo 5.
                lookupKeysChars[lookupKeysIt] ^= (lookupKeysIt % 5) == 0 ? '<' :
                    (lookupKeysIt % 5) == 1 ? 'l' :
                        (lookupKeysIt % 5) == 2 ? ':' :
                            (lookupKeysIt % 5) == 3 ? '"' : 'q';
                lookupKeysIt++;
            }
            lookupKeysRequiresBody = true;
            if (lookupKeysLast <= lookupKeysIt) {
                String result = new String(lookupKeysChars).intern();
                switch (lookupKeysState) {
                 case 0 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 1;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 2;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 1 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 2;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 3;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 2 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 3;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 4;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 3 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 4;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 5;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 4 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 5;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 6;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 5 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 6;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 7;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 6 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 7;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 8;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 case 7 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 8;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 9;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                 // The last slot; the array is published only after all ten are set.
                 case 8 : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeys = lookupKeys_;
                    break;
                 }
                 default : {
                    lookupKeys__[lookupKeysIndex] = result;
                    lookupKeysState = 0;
                    lookupKeys__ = lookupKeys_;
                    lookupKeysIndex = 1;
                    lookupKeysChars = "".toCharArray();
                    lookupKeysLast = lookupKeysChars.length;
                    lookupKeysIt = 0;
                    lookupKeysRequiresBody = (lookupKeysLast > 1);
                    continue;
                 }
                }
                // Leaves the while loop; the break in case 8 only ends the switch.
                break;
            }
            lookupKeysRequiresBody = false;
        }
    }

    public TreeTableSearch(TreeTable treeTable) {
        super();
        // Snapshot of TreeTable.sharedFlag; when LafSettings.enabled is set, it is incremented and
        // written back at the end of the constructor.
        int stateCounter = TreeTable.sharedFlag;

        this.treeTable = treeTable;
        this.searchField2 = new TreeTableSearch2(treeTable);
        // Any edit, whether an insert, removal or attribute change, forgets the position, so the
        // next navigation starts again at the first match.
        this.searchField2.addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                currentHit = null;
                searchHits = null;
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                removeUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                removeUpdate(e);
            }
        });
        // Hooks the models present now; propertyChange moves these listeners when the model is
        // replaced.
        this.treeTable.getTreeModel().addTreeModelListener(treeModelListener);
        // Only an ObservableTableModel gets the table listener, and the same test guards its
        // removal later.
        if (this.treeTable.getModel() instanceof ObservableTableModel) {
            ((ObservableTableModel) this.treeTable.getModel()).addListener(tableModelListener);
        }
        this.searchField2.addSearchListener(this);
        initComponents();
        // Registered under key 9, but propertyChange acts only on events named by key 0.
        this.treeTable.addPropertyChangeListener(lookupKeys[9], this);

        if (LafSettings.enabled) {
            stateCounter++;
            TreeTable.sharedFlag = stateCounter;
        }

    }

    public TreeTableSearch2 getSearchField2() {
        return searchField2;
    }

    /**
     * Called when the search text is empty, so no stale markers remain on the table or tree.
     */
    private void clearClientProperties() {
        treeTable.putClientProperty(lookupKeys[2], null);
        treeTable.putClientProperty(lookupKeys[4], null);
        treeTable.getTree().putClientProperty(lookupKeys[1], null);
        treeTable.getTree().putClientProperty(lookupKeys[3], null);

    }

    @Override
    public void searchReset(SearchModel e) {
        // Drops only the cursor; currentHit stays, for restoreCurrentHit.
        searchHits = null;
    }

    @Override
    public void searchUpdated(SearchModel e) {
        // Updates the inherited count and buttons; resetting the previous direction keeps the next
        // step from counting as a reversal.
        matchCount = searchField2.getMatches().size();
        setButtonsEnabled(matchCount > 0);
        if (searchField2.getText().isEmpty()) {
            clearClientProperties();
        }
        updateMatchCountLabel();
        setPreviousSearchDirection(null);

        this.treeTable.repaint();
    }

    /**
     * Sets search limit for the search (search will return this number of
     * matching results)
     */
    @Override
    public void setMaxSearchCount(int maxCount) {
        // Keeps the bar's limit and the field's limit the same.
        super.setMaxSearchCount(maxCount);
        searchField2.setMaxSearchCount(maxCount);
    }

    public ListIterator<SearchMatch> getSearchHits() {
        return searchHits;
    }

    public JTree getTree() {
        return treeTable.getTree();
    }

    /**
     * Needs a non-null cursor, which searchFrom ensures. At the start of [a, b, c], a new iterator
     * at index 3 is made and c is returned; null comes back only when there are no matches.
     */
    private SearchMatch previousHit() {
        ListIterator<SearchMatch> searchHits = getSearchHits();
        if (searchHits.hasPrevious()) {
            return searchHits.previous();
        }
        List<SearchMatch> hits = getSearchField2().getMatches();
        setSearchHits(hits.listIterator(hits.size()));
        searchHits = getSearchHits();
        if (searchHits.hasPrevious()) {
            return searchHits.previous();
        }

        return null;
    }

    /**
     * Past c in [a, b, c], a new iterator from index 0 is made and a is returned; null only for an
     * empty list.
     */
    private SearchMatch nextHit() {
        ListIterator<SearchMatch> searchHits = getSearchHits();
        if (searchHits.hasNext()) {
            return searchHits.next();
        }
        setSearchHits(getSearchField2().getMatches().listIterator());
        searchHits = getSearchHits();
        if (searchHits.hasNext()) {
            return searchHits.next();
        }
        return null;
    }

    /**
     * The reversal test has to run before the new direction is stored, since it compares against
     * the old one.
     */
    protected void searchFrom(Position.Bias direction) {

        boolean directionChanged = isDirectionChanged(direction);
        setPreviousSearchDirection(direction);

        if (getSearchHits() == null) {
            setSearchHits(getSearchField2().getMatches().listIterator());
        }

        SearchMatch hit = findHit(direction, directionChanged);
        selectHit(hit);

    }

    /**
     * Works only when both a current hit and a cursor exist. Direction is set to Forward because
     * the loop leaves the cursor just past the match it finds, so the next forward step moves on.
     * If nothing equals currentHit, the cursor ends at the list end and currentHit is kept.
     */
    private void restoreCurrentHit() // set cursor to current hit if it exists
    {
        int stateCounter = TreeTable.sharedFlag;

        if (currentHit != null && searchHits != null) // we had current hit,
                                                      // find it and select it
        {
            this.previousDirection = Position.Bias.Forward;
            searchHits = getSearchField2().getMatches().listIterator();
            // When the flag is zero, every step checks hasNext; otherwise only the first check is
            // skipped, because jump becomes true after one pass.
            boolean jump = stateCounter == 0;
            while (jump ? searchHits.hasNext() : true) {
                jump = true;
                SearchMatch match = searchHits.next();
                if (match.equals(currentHit)) {
                    selectHit(match);
                    return;
                }
            }
        }
        return;
    }

    /**
     * currentHit is updated even for null. Column 0 hits go in tree property 8 with table property
     * 6 cleared; other columns and null go in table property 5 with tree property 7 cleared. A
     * nonzero sharedFlag also sets property 5 for column 0.
     */
    private void selectHit(SearchMatch hit) {
        JTree tree = treeTable.getTree();

        currentHit = hit;
        if (null != hit && hit.getColumn() == 0) {
            treeTable.putClientProperty(lookupKeys[6], null);
            tree.putClientProperty(lookupKeys[8], hit);
            if (TreeTable.sharedFlag != 0) {
                treeTable.putClientProperty(lookupKeys[5], hit);
                tree.putClientProperty(lookupKeys[7], null);
            }
        } else {
            treeTable.putClientProperty(lookupKeys[5], hit);
            tree.putClientProperty(lookupKeys[7], null);
        }

        revealHit(hit);
        treeTable.repaint();
    }

    /**
     * Expands the parent so the node is shown, maps the row through a HeaderTableModel when
     * present and the column from model to view, then scrolls that cell into view.
     */
    private void revealHit(SearchMatch hit) {
        if (hit == null) {
            return;
        }

        JTree tree = treeTable.getTree();
        // The row is read before the parent path is expanded below.
        int row = tree.getRowForPath(hit.getPath());
        // Auto-expand path, if selected node was collapsed
        tree.expandPath(hit.getPath().getParentPath());

        if (treeTable.getModel() instanceof HeaderTableModel) {
            row = ((HeaderTableModel) treeTable.getModel()).toViewRow(row);
        }
        int column = treeTable.convertColumnIndexToView(hit.getColumn());
        Rectangle cellRect = treeTable.getCellRect(row, column, false);
        treeTable.scrollRectToVisible(cellRect);
    }

    /**
     * A ListIterator returns the same element when next follows previous, so on a reversal one
     * extra step skips the current hit. In [a, b, c], after next gave b, going backward returns b
     * and throws it away, then returns a.
     */
    private SearchMatch findHit(Position.Bias direction, boolean directionChanged) {
        if (direction == Position.Bias.Forward) {
            if (directionChanged) {
                nextHit();
            }
            return nextHit();
        } else {
            if (directionChanged) {
                previousHit();
            }
            return previousHit();
        }
    }

    public void setSearchHits(ListIterator<SearchMatch> hits) {
        searchHits = hits;
    }

    // Searchbar callbacks
    @Override
    protected void onNext(ActionEvent e) {
        searchFrom(Position.Bias.Forward);
    }

    @Override
    protected void onPrevious(ActionEvent e) {
        searchFrom(Position.Bias.Backward);
    }

    @Override
    protected PTextField getSearchField() {
        return searchField2;
    }

    /**
     * Accepts only events named by key 0, then moves both listeners from the old model to the new
     * one; either value may be null.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        if (!lookupKeys[0].equals(evt.getPropertyName())) {
            return;
        }

        TableModel oldModel = (TableModel) evt.getOldValue();
        if (oldModel != null) {
            TreeTable.extractTreeModel(oldModel).removeTreeModelListener(treeModelListener);
            if (oldModel instanceof ObservableTableModel) {
                ((ObservableTableModel) oldModel).removeListener(tableModelListener);
            }
        }

        TableModel newModel = (TableModel) evt.getNewValue();
        if (newModel != null) {
            TreeTable.extractTreeModel(newModel).addTreeModelListener(treeModelListener);
            if (newModel instanceof ObservableTableModel) {
                ((ObservableTableModel) newModel).addListener(tableModelListener);
            }
        }

    }

    /**
     * Every tree event is handled the same way: it does nothing when updates are off or the text
     * is empty, else it re-runs the filter, resets the cursor to the start and selects the old hit
     * again if it is still there.
     */
    private class TreeChangeListener implements TreeModelListener {

        @Override
        public void treeNodesChanged(TreeModelEvent e) {
            if (!isUpdateResultsOnModelUpdate() || "".equals(searchField2.getText())) {
                return;
            }
            searchField2.applyFilter(false);
            searchHits = searchField2.getMatches().listIterator();
            restoreCurrentHit();
        }

        @Override
        public void treeNodesInserted(TreeModelEvent e) {
            treeNodesChanged(e);
        }

        @Override
        public void treeNodesRemoved(TreeModelEvent e) {
            treeNodesChanged(e);
        }

        @Override
        public void treeStructureChanged(TreeModelEvent e) {
            treeNodesChanged(e);
        }
    }

    /**
     * Acts only after a table change: it re-finds the current hit in the existing matches without
     * filtering again.
     */
    private class TableChangeListener implements TableDataListener {

        @Override
        public void onModelChanging(TableDataEvent e) {
        }

        @Override
        public void onModelChanged(TableDataEvent e) {
            restoreCurrentHit();
        }
    }

}
