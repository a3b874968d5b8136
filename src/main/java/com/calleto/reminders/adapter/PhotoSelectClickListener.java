/*
 * Toggles one photo item's isSelected flag and keeps the adapter's shared selection state in step:
 * the check mark's visibility, selectedCount, the optional selectListener and the selectedPaths
 * map.
 */
package com.calleto.reminders.adapter;

import android.view.View;

import com.calleto.reminders.model.PhotoItem;

class PhotoSelectClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;
    final PhotoItem item;
    final PhotoGridViewHolder holder;

    PhotoSelectClickListener(PhotoGridAdapter photoGridAdapter,
                                    int aPosition, PhotoItem photoItem, PhotoGridViewHolder photoGridViewHolder) {
        adapter = photoGridAdapter;
        position = aPosition;
        item = photoItem;
        holder = photoGridViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The path comes from the adapter's list at position, not from item, so both must refer to
        // the same entry.
        String imagePath = adapter.photos.get(position).imagePath;

        if (item.isSelected) {
            item.isSelected = false;
        } else {
            item.isSelected = true;
		}

        if (item.isSelected) {
            holder.checkImage.setVisibility(View.VISIBLE);
            // Example: with two photos selected, selecting a third raises selectedCount to 3 and
            // the listener receives 3; deselecting it returns both to 2.
            adapter.selectedCount += 1;
            if (adapter.selectListener != null) adapter.selectListener.onPositionSelected(adapter.selectedCount);
            // The path serves as key and value, so a duplicate path is stored once while
            // selectedCount still counts every selection.
            adapter.selectedPaths.put(imagePath, imagePath);

        } else if(!item.isSelected) {
            holder.checkImage.setVisibility(View.INVISIBLE);
            adapter.selectedCount -= 1;
            if (adapter.selectListener != null) adapter.selectListener.onPositionSelected(adapter.selectedCount);
            adapter.selectedPaths.remove(imagePath);
        }
    }
}
