/*
 * RecyclerView adapter whose seven overridden callbacks each pass straight through to a
 * WrappedAdapter kept in a public field. Its item counts, ids, view types, holder creation and
 * binding can therefore be supplied, or swapped, just by assigning that field.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Adapter that forwards every call to its delegate, which must be set before use.
 */
public class DelegatingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements WrappedAdapter<VH> {
  /**
   * Assigned from outside. Every override checks it with Objects.requireNonNull, so calling any
   * callback while it is null throws NullPointerException instead of quietly doing nothing.
   */
  public WrappedAdapter<VH> delegate;

  @Override
  public int getItemCount() {
    return Objects.requireNonNull(delegate).getItemCount();
  }

  @Override
  public long getItemId(int position) {
    return Objects.requireNonNull(delegate).getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return Objects.requireNonNull(delegate).getItemViewType(position);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    Objects.requireNonNull(delegate).onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    Objects.requireNonNull(delegate).onBindViewHolder(holder, position);
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return Objects.requireNonNull(delegate).onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    Objects.requireNonNull(delegate).onDetachedFromRecyclerView(recyclerView);
  }
}
