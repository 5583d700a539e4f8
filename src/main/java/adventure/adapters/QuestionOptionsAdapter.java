/*
 * Shows one question's options as platform simple list rows. Each bind sets the row's text from
 * its option and a click listener built from this adapter and that option.
 */
package adventure.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;

import app.adventure.ui.WineAdventureClickListener;

/** The answer options of one quiz question; a click answers the question for the listener. */
public class QuestionOptionsAdapter extends RecyclerView.Adapter<QuestionOptionsAdapter.OptionViewHolder> {

    public final Question question;

    /** The quiz screen the answers go to. */
    public final Object listener;

    public QuestionOptionsAdapter(Question question, Object listener) {
        this.question = question;
        this.listener = listener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform simple_list_item_1 layout holds a TextView with the id text1, which the
        // holder looks up.
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // position indexes question.options directly; getItemCount reports 0 for a null list, so
        // bind isn't reached then.
        Option option = question.options.get(position);
        holder.text.setText(option.text);
        // The listener is set at every bind because a recycled row may now show a different
        // option.
        holder.itemView.setOnClickListener(new WineAdventureClickListener(this, option));
    }

    @Override
    public int getItemCount() {
        // A null options list means no rows rather than a failure.
        return question.options == null ? 0 : question.options.size();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public OptionViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
