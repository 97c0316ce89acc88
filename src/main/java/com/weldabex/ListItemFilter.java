/*
 * Filters the adapter's full item list by name and hands the result back as the new visible list.
 * Android's Filter runs performFiltering off the main thread, which builds a fresh list from
 * allItems. publishResults then runs on the main thread, replacing visibleItems and redrawing.
 */
package com.weldabex;

import android.widget.Filter;

import com.weldabex.model.ListItem;

import java.util.ArrayList;
import java.util.Iterator;

class ListItemFilter extends Filter {

    final ListItemAdapter adapter;

    ListItemFilter(ListItemAdapter adapter) {
        this.adapter = adapter;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty query shows every item again. The list is copied so visibleItems and
        // allItems stay separate objects; otherwise addItems would append each new item twice to
        // one shared list.
        if (constraint == null || constraint.length() == 0) {
            results.values = new ArrayList(adapter.allItems);
            results.count = adapter.allItems.size();
        } else {
            ArrayList newList = new ArrayList();
            ListItem item;
            for (Iterator iterator = adapter.allItems.iterator(); iterator.hasNext(); ) {
                item = (ListItem) iterator.next();
                // The match ignores case because both sides are upper-cased. For example, the
                // query "ahr" matches a name "Ahri" anywhere in the string.
                if (item.getName().toUpperCase().contains(constraint.toString().toUpperCase()))
                    newList.add(item);
            }
            results.values = newList;
            results.count = newList.size();
        }
        return results;
    }

    protected void publishResults(CharSequence charsequence, FilterResults results) {
        adapter.visibleItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
