/*
 * Interface mirroring the RecyclerView.Adapter callbacks that DelegatingAdapter forwards, so any
 * implementation can stand behind that adapter without extending RecyclerView.Adapter itself.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface WrappedAdapter<VH extends RecyclerView.ViewHolder> {
  void onBindViewHolder(VH holder, int position);

  int getItemCount();

  VH onCreateViewHolder(ViewGroup parent, int viewType);

  void onAttachedToRecyclerView(RecyclerView recyclerView);

  int getItemViewType(int position);

  long getItemId(int position);

  void onDetachedFromRecyclerView(RecyclerView recyclerView);
}
