package com.dorbeno.stjia.widget.adapter.baseadapter;

/**
 * Base of list models that can be selected in an adapter.
 */
public class SelectBase implements ISelectable {
    private boolean selected;

    @Override
    public void setSelected(boolean select) {
        selected = select;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
