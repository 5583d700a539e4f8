/*
 * Base for the settings preference fragment that connects it to Hilt dependency injection. It
 * replaces the fragment's context and layout inflater with wrappers from FragmentComponentManager,
 * builds the component lazily under a lock, and injects the fragment once when it attaches.
 * Injection relies on onAttach having run, and a second attach must target the same activity as
 * the first.
 */
package app.settings.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.soltator.settings.SettingsBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltSettingsFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object>
{
    /**
     * Built once, from the host context, the first time it is needed; later calls reuse it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked locking in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Result of the get-context fix flag check, recorded when the wrapper is built; getContext
     * uses it to decide whether to keep returning the wrapper after the host context is gone.
     */
    public boolean hasParentContext;
    /**
     * Guards inject so the fragment is injected at most once even though both onAttach overloads
     * call it.
     */
    public boolean injected;

    public HiltSettingsFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Without a host context the result is null unless the fix flag was recorded as set, in
        // which case the wrapper built earlier is still returned.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context onAttachContext) {
        super.onAttach(onAttachContext);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public void onAttach(Activity onAttachActivity) {
        super.onAttach(onAttachActivity);
        Context context = this.contextWrapper;
        // Stays true on a first attach, when no wrapper exists yet, so the check below passes.
        boolean b = true;
        if (context != null) {
            // Unwrap down to the activity the wrapper was created for
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            b = context == onAttachActivity;
        }
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle onGetLayoutInflater) {
        final LayoutInflater onGetLayoutInflater2 = super.onGetLayoutInflater(onGetLayoutInflater);
        // Wraps the inflater so views inflated by this fragment get the Hilt-aware fragment
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater2, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner one stops two threads
        // that both saw null from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting so a re-entrant call cannot inject twice; the cast
            // requires this object to actually be a SettingsBaseFragment.
            this.injected = true;
            ((FragmentInjector) this.generatedComponent()).inject((SettingsBaseFragment) this);
        }
    }
}
