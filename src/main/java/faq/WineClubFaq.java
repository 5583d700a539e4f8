/*
 * Lists the wine club's FAQ entries. Each one pairs a fixed English question text with string
 * resources for the question and answer shown to the user.
 */
package faq;

import soltator.web.app.R;

/**
 * The wine club's frequently asked questions: the question as tracked, and the question and
 * answer shown.
 */
public enum WineClubFaq {
    /**
     * Arguments come in the order question text, title resource, answer resource; swapping the two
     * ids would show the answer as the question.
     */
    HOW_DOES_IT_WORK("How does it work", R.string.wine_club_faq_how_does_it_work, R.string.wine_club_faq_how_does_it_work_answer),
    WHAT_IS_MY_TASTE_PROFILE("What is my taste profile", R.string.wine_club_faq_what_is_my_taste_profile, R.string.wine_club_faq_what_is_my_taste_profile_answer),
    HOW_DO_I_PREVIEW_THE_REST_OF_MY_BOXES("How do I preview the rest of my boxes", R.string.wine_club_faq_how_do_i_preview, R.string.wine_club_faq_how_do_i_preview_answer),
    CAN_I_CHOSE_MY_WINES("Can I choose my wines", R.string.wine_club_faq_can_i_choose, R.string.wine_club_faq_can_i_choose_answer),
    WHAT_IF_I_DONT_LIKE_THE_WINES_I_RECEIVE("What if I don't like the wines I receive", R.string.wine_club_faq_dont_like, R.string.wine_club_faq_dont_like_answer);

    /**
     * A literal English string, not a resource, so it does not change with the device language.
     */
    public final String question;
    /**
     * String resource id of the question as displayed.
     */
    public final int title;
    /**
     * String resource id of the answer shown under the question.
     */
    public final int subtitle;

    WineClubFaq(String question, int title, int subtitle) {
        this.question = question;
        this.title = title;
        this.subtitle = subtitle;
    }
}
