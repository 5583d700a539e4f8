/*
 * Builds the survey takeover on the shared takeover layout and hides its action button. bindBanner
 * fills the image, the text and the answer list from the message that TakeoverBannerHelper finds
 * for the banner location. Each answer and the list adapter share one DispatchingListener bound to
 * this fragment, and the close button runs BaseFragment.close.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.squareup.picasso.Picasso;

import app.feed.AnswerButtonAdapter;
import app.listeners.DispatchingListener;
import app.support2.TakeoverBannerHelper;
import soltator.web.app.R;

/**
 * Takeover asking a survey question: shows the image, the question and the answers of the banner's
 * message; an answer takes the banner (posted back as opened), the close button skips it; either finishes the takeover.
 */
public class SurveyFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public static SurveyFragment newInstance(TakeoverBanner takeoverBanner, Banner banner) {
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(arguments(takeoverBanner, banner));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeover, container, false);
        view.findViewById(R.id.takeover_close).setOnClickListener(this::close);
        // The answers stand in for the single action button, so it is set to GONE, which also
        // frees the space it would take.
        view.findViewById(R.id.takeover_action).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindBanner needs getView(), which is set only after onCreateView returns.
        bindBanner();
    }

    @Override
    public void bindBanner() {
        // When no message comes back, every check below fails, so the image, the text and the
        // answers are all left as inflated.
        TakeoverMessage message = TakeoverBannerHelper.findMatchingMessage(takeoverBanner, MessageLocation.banner, null);
        if (message != null && message.top_image_url != null && message.top_image_url.low_res != null) {
            Picasso.get().load(message.top_image_url.low_res).into((ImageView) getView().findViewById(R.id.takeover_image));
        }
        // The question text is set only together with the answers, so a message without answers
        // shows just its image.
        if (message != null && message.answers != null) {
            ((TextView) getView().findViewById(R.id.takeover_text)).setText(message.text);
            AnswerButtonAdapter.AnswerClickListener listener = new DispatchingListener(this);
            // Each answer is given the same listener instance that the adapter receives below.
            for (AnswerOption answer : message.answers) {
                answer.listener = listener;
            }
            ((RecyclerView) getView().findViewById(R.id.takeover_answers)).setAdapter(new AnswerButtonAdapter(message.answers, listener));
        }
    }
}
