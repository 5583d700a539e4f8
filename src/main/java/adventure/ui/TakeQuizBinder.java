/*
 * Gives each TakeQuizBand item a Button labelled with the take-the-quiz string and a click
 * listener built from this binder and that band.
 */
package adventure.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wine_adventure.models.TakeQuizBand;

import app.adapter.AdapterConfig;
import app.adventure.ui.WineAdventureClickListener;
import app.support2.ActivitySource;

/**
 * Binds the take-quiz button of a chapter; tapping it opens the chapter's quiz.
 */
public class TakeQuizBinder extends BinderBase {

    public TakeQuizBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource) {
        super(adapterConfig, context, fragmentManager, activitySource);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Button) holder.itemView).setText(com.soltator.wine_adventure.R.string.take_the_quiz);
        // The cast assumes that this position holds a TakeQuizBand; the listener is replaced at
        // each bind, so a recycled button opens the right quiz.
        holder.itemView.setOnClickListener(new WineAdventureClickListener(this, (TakeQuizBand) items.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // button.
        return new RecyclerView.ViewHolder(new Button(parent.getContext())) {
        };
    }
}
