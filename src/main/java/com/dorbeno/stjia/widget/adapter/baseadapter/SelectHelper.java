package com.dorbeno.stjia.widget.adapter.baseadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Which rows of an adapter are selected, by item index. In single mode selecting a row drops the
 * previous one. Items that are ISelectable get their flag set too, so rows can read it on bind.
 */
public class SelectHelper<T> {
    private AdapterManager<T> manager;
    private int mode;
    private ArrayList<Integer> positions = new ArrayList<>();

    SelectHelper(AdapterManager<T> manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    public void setSelected(int position) {
        if (mode == ISelectable.SELECT_MODE_SINGLE) {
            clear();
        }
        addToSelectedList(position);
        manager.notifyDataSetChanged();
    }

    public void toogleSelected(int position) {
        if (positions.contains(position)) {
            addToUnSelectedList(position);
        } else {
            if (mode == ISelectable.SELECT_MODE_SINGLE) {
                clear();
            }
            addToSelectedList(position);
        }
        manager.notifyDataSetChanged();
    }

    public void addToSelectedList(int position) {
        if (!positions.contains(position)) {
            positions.add(position);
        }
        flag(position, true);
    }

    public void addToUnSelectedList(int position) {
        positions.remove(Integer.valueOf(position));
        flag(position, false);
    }

    public void clearAllSelected() {
        clear();
        for (int i = 0; i < manager.getItemSize(); i++) {
            flag(i, false);
        }
        manager.notifyDataSetChanged();
    }

    /**
     * The selected row, or ISelectable.INVALID_POSITION when none is.
     */
    public int getSelectedPosition() {
        return positions.isEmpty() ? ISelectable.INVALID_POSITION : positions.get(0);
    }

    public List<Integer> getSelectedPositions() {
        return positions;
    }

    public List<T> getSelectedItems() {
        List<T> items = new ArrayList<>();
        for (int position : positions) {
            items.add(manager.getItemAt(position));
        }
        return items;
    }

    /**
     * Forgets the selection without notifying; used when the rows are replaced.
     */
    void clear() {
        for (int position : new ArrayList<>(positions)) {
            addToUnSelectedList(position);
        }
    }

    private void flag(int position, boolean selected) {
        if (position >= 0 && position < manager.getItemSize() && manager.getItemAt(position) instanceof ISelectable) {
            ((ISelectable) manager.getItemAt(position)).setSelected(selected);
        }
    }
}
