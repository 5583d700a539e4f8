/*
 * Lists media in a RecyclerView once storage read permission is granted, and shows a permissions
 * panel otherwise. onResume checks the permission on every resume and either loads or reveals the
 * panel. loadImages hides the panel, creates the MediaAdapter on first use, and runs a
 * MediaStoreLoader whose result replaces the adapter's list. The permissions button's click is
 * handed to a DispatchingClickListener2 bound to this fragment.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.views.AnimationUtils;

import app.feed.MediaAdapter;
import app.support2.MediaStoreLoader;
import app.click.DispatchingClickListener2;

import java.util.List;

public class MediaStoreFragment extends Fragment {

    public interface PathSelectionListener {
        void onPathSelected(String path);
    }

    public RecyclerView imagesRecyclerView;
    public View permissionsContainer;

    public void loadImages() {
        if (permissionsContainer.getVisibility() == View.VISIBLE) {
            AnimationUtils.hideView(permissionsContainer);
        }

        MediaAdapter adapter = (MediaAdapter) imagesRecyclerView.getAdapter();
        // Later loads reuse the existing adapter, so the notifications below compare the new
        // result against its current count.
        if (adapter == null) {
            adapter = new MediaAdapter(getActivity());
            imagesRecyclerView.setAdapter(adapter);
        }

        final MediaAdapter finalAdapter = adapter;

        // Loader async task
        new MediaStoreLoader(getActivity()) {
            @Override
            public void onPostExecute(Object objects) {
                // Update the adapter to the new list
                List result = (List) objects;
                final int endIndex = result.size();
                // Read before the swap, so lastSize is the old count while endIndex is the new
                // one.
                final int lastSize = finalAdapter.getItemCount();

                // Synchronically update the adapter
                synchronized (finalAdapter) {
                    finalAdapter.mediaItems.clear();
                    finalAdapter.mediaItems.addAll(result);
                }

                // Notify the items removed or inserted
                if (lastSize > endIndex) {
                    finalAdapter.notifyItemRangeRemoved(endIndex, lastSize - endIndex);
                } else if (endIndex > lastSize) {
                    finalAdapter.notifyItemRangeInserted(lastSize, endIndex - lastSize);
                }

                // Notify the items changed
                finalAdapter.notifyItemRangeChanged(0, Math.min(lastSize, endIndex));
            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_store, container, false);

        imagesRecyclerView = (RecyclerView) rootView.findViewById(R.id.images);
        permissionsContainer = rootView.findViewById(R.id.permissions_container);

        // Click the permissions button
        Button settingsButton = (Button) rootView.findViewById(R.id.permissions_button);
        settingsButton.setOnClickListener(new DispatchingClickListener2(MediaStoreFragment.this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A detached fragment has no context for the permission check.
        if (getActivity() == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Load the images
            loadImages();
        }
        else if (View.GONE == permissionsContainer.getVisibility()) {
            AnimationUtils.showView(permissionsContainer);
        }
    }
}
