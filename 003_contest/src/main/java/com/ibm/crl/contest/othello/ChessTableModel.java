/*
 * Backs the move-history table: each row is one Step in a vector, with four text columns and a
 * fifth holding the Step itself. setStep and clear send each registered listener one event marking
 * the whole table changed. No cell is editable, and setValueAt ignores input.
 */
package com.ibm.crl.contest.othello;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ChessTableModel implements TableModel {

    /**
     * Row t holds step t; row 0 shows empty text in columns 0-3.
     */
    Vector<Step> steps = new Vector<Step>();
    
    Vector<TableModelListener> listeners = new Vector<TableModelListener>();

    public void clear() {
        steps.clear();
        TableModelEvent event = new TableModelEvent(this);
        for(TableModelListener l : listeners) {
            l.tableChanged(event);
        }
    }

    /**
     * Resizes to exactly t + 1 rows before storing, so later rows are dropped and skipped ones are
     * padded with null; e.g. with 5 rows, setStep(2, s) leaves 3.
     */
    public void setStep(int t, Step step) {
        steps.setSize(t + 1);
        steps.set(t, step);
        TableModelEvent event = new TableModelEvent(this);
        for(TableModelListener l : listeners) {
            l.tableChanged(event);
        }
    }
    
    public void addTableModelListener(TableModelListener l) {
        listeners.add(l);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex < 4 ? String.class : Step.class;
    }

    public int getColumnCount() {
        return 5;
    }

    public String getColumnName(int columnIndex) {
        return null;
    }

    public int getRowCount() {
        return steps.size();
    }

    /**
     * Column 1 shows one of two strings chosen by blackSide. Columns 2 and 3 show x and y; a
     * timeout shows time and out, takeAll shows take and all, and a negative coordinate shows
     * nothing. The timeout check comes first.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Step step = steps.get(rowIndex);
        switch (columnIndex) {
        case 0 :
            if (rowIndex == 0) {
                return "";
            }
            return Integer.toString(rowIndex);
        case 1 : 
            if (rowIndex == 0) {
                return "";
            }
            return step.blackSide ? "\u9ed1" : "\u767d";
        case 2 :
            if (rowIndex == 0) {
                return "";
            }
            if (step.timeOut) {
                return "time";
            }
            if (step.takeAll) {
                return "take";
            }
            if (step.x < 0) {
                return "";
            }
            return step.x;
        case 3 :
            if (rowIndex == 0) {
                return "";
            }
            if (step.timeOut) {
                return "out";
            }
            if (step.takeAll) {
                return "all";
            }
            if (step.y < 0) {
                return "";
            }
            return step.y;
        case 4 : return step;
        default : return null;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public void removeTableModelListener(TableModelListener l) {
        listeners.remove(l);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

}
