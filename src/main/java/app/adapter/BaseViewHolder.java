/*
 * Abstract RecyclerView view holder that adds one mutable isLoaded flag, which starts false.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

  public boolean isLoaded = false;

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

}
