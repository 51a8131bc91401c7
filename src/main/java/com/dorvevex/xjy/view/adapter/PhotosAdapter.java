/*
 * Shows picked image paths as a grid of thumbnails ending with an add button, modelled as an empty
 * string appended in the constructor. Empty entries show a camera icon and report onAdd. Other
 * entries load a rounded image, report onLook and are remembered by position in a SparseArray
 * exposed through a getter. The close icon removes its item from the list.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.glide.ShowImageUtils;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * Description : <图片列表>
 */
public class PhotosAdapter extends RecyclerBaseAdapter<String> {
	/**
	 * Maps adapter position to the ImageView last bound for a non-empty path; entries are added on
	 * bind and not removed in this class.
	 */
	private SparseArray<ImageView> imageViewSparseArray;
	private OnPhotosListener onPhotosListener;

	public SparseArray<ImageView> getImageViewSparseArray() {
		return imageViewSparseArray;
	}

	public void setOnPhotosListener(OnPhotosListener onPhotosListener) {
		this.onPhotosListener = onPhotosListener;
	}

	public PhotosAdapter(@NonNull Context context, @NonNull List<String> list) {
		super(context, list);
		// 末尾的空条目用作添加按钮
		insertItem("", getItemCount());

		imageViewSparseArray = new SparseArray<>();
	}

	@Override
	protected void bindDataForView(final ViewHolder holder, String path, final int position) {
		final AppCompatImageView i_p_image = holder.getView(R.id.i_p_image);
		final AppCompatImageView i_p_close = holder.getView(R.id.i_p_close);

		// An empty path marks the add entry, so the close icon is hidden for it.
		if (path.equals("")) {
			i_p_close.setVisibility(View.GONE);

			i_p_image.setImageResource(R.drawable.xiangji);
			i_p_image.setOnClickListener((v) -> {
				if (onPhotosListener != null) {
					onPhotosListener.onAdd(position);
				}
			});
		} else {
			imageViewSparseArray.put(position, i_p_image);

			i_p_close.setVisibility(View.VISIBLE);

			// 10 is the corner radius argument handed to the image helper.
			ShowImageUtils.showImgRounded(getContext(), path, i_p_image, 10);

			i_p_image.setOnClickListener((v) -> {
				if (onPhotosListener != null) {
					onPhotosListener.onLook(position);
				}
			});
		}

		// Uses the position captured at bind. The listener is attached to every row, including the
		// add entry, where the icon is hidden.
		i_p_close.setOnClickListener((v) -> removeItem(position));
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_photos, viewGroup, false));
	}


	public interface OnPhotosListener {
		void onAdd(int position);

		void onLook(int position);
	}
}
