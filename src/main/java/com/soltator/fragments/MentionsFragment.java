/*
 * Shows mention suggestions in a RecyclerView and switches to a no-users message when the list is
 * empty. Callers may set users, loading state and listener before the view exists. The fields keep
 * them, and onCreateView passes them to the new MentionsAdapter. After that, setUsers and
 * setLoading forward to the adapter and toggle the two views. Both setters return early while the
 * fragment is not added, so values passed at that time are not stored.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.soltator.jsonModels.BasicUser;
import com.soltator.views.R;
import com.soltator.views.databinding.FragmentMentionsBinding;

import app.feed.MentionsAdapter;

import java.util.List;

public class MentionsFragment extends Fragment{

    public FragmentMentionsBinding binding;
    public MentionsAdapter mentionsAdapter;

    public List<BasicUser> users;
    public MentionsAdapter.MentionsCallback mentionSelectionListener;
    public boolean loading;

    /**
     * Sets whether the loading UI is visible
     * @param loading true if loading should be shown
     */
    public void setLoading(boolean loading) {
        if (!isAdded()) {
            return;
        }

        this.loading = loading;
        if (mentionsAdapter != null) {
            mentionsAdapter.setLoading(loading);
        }

        // Turning loading on forces the list visible so the adapter's loading state can be seen.
        // Turning it off leaves visibility to setUsers.
        if (loading) {
            binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
            binding.noUsersFound.setVisibility(View.GONE);
        }
    }

    /**
     * While only "@" is typed there is nothing to match yet: the list stays in place of the
     * no-users message.
     */
    public void showHint(boolean show) {
        if (isAdded() && show) {
            binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
            binding.noUsersFound.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the users to be displayed in the view
     * @param users the users to show
     */
    public void setUsers(List<BasicUser> users) {
        if (!isAdded()) {
            return;
        }

        this.users = users;
        if (mentionsAdapter != null) {

            mentionsAdapter.setUsers(users);
            // A null list and an empty list both count as no results and show the message.
            if (users == null || users.isEmpty()) {
                binding.mentionsRecyclerView.setVisibility(View.GONE);
                binding.noUsersFound.setVisibility(View.VISIBLE);
            } else {
                binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
                binding.noUsersFound.setVisibility(View.GONE);
            }
        }

        // Any new result ends the loading state, for the adapter as well as the field.
        setLoading(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMentionsBinding.inflate(inflater, container, false);

        // The listener is read only here, so it has to be set before the view is created to reach
        // the adapter.
        mentionsAdapter = new MentionsAdapter(mentionSelectionListener);
        if (users != null) {
            mentionsAdapter.setUsers(users);
        }
        mentionsAdapter.setLoading(loading);

        // Setup the divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.glass_divider));

        binding.mentionsRecyclerView.addItemDecoration(dividerItemDecoration);
        binding.mentionsRecyclerView.setAdapter(mentionsAdapter);

        return binding.getRoot();
    }
}
