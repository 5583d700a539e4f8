package listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;

/** The number of merchants of the user's country, shown on the onboarding page that counts them. */
public final class MerchantCountListener implements ValueEventListener {
    public final OnboardingMessagesFragment fragment;

    public MerchantCountListener(OnboardingMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Long count = snapshot.getValue(Long.class);
        if (count != null && fragment.adapter != null) {
            // read when the page that counts them is made; the pages made already stay as they are (a pager of
            // fragments can't bind a shown page again)
            fragment.adapter.score = count.intValue();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
