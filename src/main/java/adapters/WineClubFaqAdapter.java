/*
 * Rows are bare TextViews showing each FAQ's title. The click handling is given to a
 * DispatchingClickListener built from this adapter, the FAQ and the holder. The list and clubId
 * are fixed at construction.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners.DispatchingClickListener;
import faq.WineClubFaq;

/**
 * The questions about a wine club, one line each; a question opens the answers.
 */
public class WineClubFaqAdapter extends RecyclerView.Adapter<WineClubFaqAdapter.FaqViewHolder> {
    public final List<WineClubFaq> faqs;
    public final long clubId;

    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView question;

        public FaqViewHolder(TextView question) {
            super(question);
            this.question = question;
        }
    }

    public WineClubFaqAdapter(List<WineClubFaq> faqs, long clubId) {
        this.faqs = faqs;
        this.clubId = clubId;
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        WineClubFaq faq = faqs.get(position);
        holder.question.setText(faq.title);
        // A new listener is made on every bind so it carries the FAQ now at this position, not one
        // left from before recycling.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, faq, holder));
    }
}
