/*
 * Keeps a list of Attentions behind a RecyclerView adapter that reserves position 0 for one extra
 * leading item. Adapter positions are therefore one more than list indexes. Every change to the
 * list calls notifyDataSetChanged, and subclasses supply the view holders and binding.
 */
package com.dorbeno.stjia.widget.customview.animalheader;

import android.support.v7.widget.RecyclerView;

import com.dorbeno.stjia.core.mvp.model.Attentions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class AnimalsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<Attentions> items = new ArrayList<Attentions>();

    public AnimalsAdapter() {
        super();
        // Stable ids come from getItemId below, where the leading slot has its own fixed id.
        setHasStableIds(true);
    }

    public void add(Attentions object) {
        items.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, Attentions object) {
        items.add(index, object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Attentions> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void addAll(Attentions... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(Attentions object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public Attentions getItem(int position) {
        // Position p maps to index p - 1, so position 3 reads items[2]. Position 0 and an empty
        // list both give null.
        return (items.size() != 0 && position != 0) ? items.get(position - 1) : null;
    }

    public ArrayList<Attentions> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // Position 0 is never looked up in the list, so the null from getItem is not dereferenced
        // there.
        return (position == 0) ? 1 : getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        // The extra slot is counted even when the list is empty, so the count is never below 1.
        return items.size() + 1;
    }

}
