/*
 * Shows each survey answer option as a tappable button row in a RecyclerView. onCreateViewHolder
 * inflates the button layout and attaches the click handler once per holder. onBindViewHolder only
 * sets the answer text, so a recycled holder keeps its handler and just gets new text. A click is
 * forwarded to the listener of whichever option sits at the holder's current adapter position.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewInflater;

import com.soltator.models.AnswerOption;

import java.util.List;

import soltator.web.app.R;

public class AnswerButtonAdapter extends RecyclerView.Adapter  {
    public interface AnswerClickListener {
        void accept();
    }

    public final List<AnswerOption> answers;
    public final AnswerClickListener listener;

    public AnswerButtonAdapter(List<AnswerOption> answers, AnswerClickListener listener) {
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ButtonHolder holder = (ButtonHolder) viewHolder;
        holder.textView.setText(answers.get(position).text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ButtonHolder holder = new ButtonHolder(ViewInflater.inflate(parent, R.layout.item_survey_button, parent, false));
        // The position is read when the click happens rather than when the holder is created, so a
        // recycled holder calls the option it currently shows.
        holder.textView.setOnClickListener(v -> answers.get(holder.getAdapterPosition()).listener.accept());
        return holder;
    }

    public class ButtonHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ButtonHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.survey_button);
        }
    }
}
