/*
 * Pairs one ImageView and one TextView, both starting null, with the ContractPhotoGridAdapter set
 * once in the constructor.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContractPhotoViewHolder {
	ImageView photoImage;
    TextView countText;
	
	final ContractPhotoGridAdapter adapter;
	
	ContractPhotoViewHolder(ContractPhotoGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
