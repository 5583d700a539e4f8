/*
 * Base activity that attaches a generated dependency component and injects itself at most once.
 * The constructor registers a context-available listener. generatedComponent lazily creates one
 * ActivityComponentManager per activity and returns its component, which injectIfNeeded casts to
 * ActivityCallback to inject this activity as a BaseActivity. Every inject-named method routes to
 * injectIfNeeded, and Hilt's activity factory wraps the default view-model factory.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object>
{
    /**
     * volatile so that the unlocked first check in generatedComponent sees a fully constructed
     * manager once another thread has set it.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injection runs, so a repeated or re-entrant call does not inject a second time.
     */
    public boolean injected = false;
    
    public InjectableActivity()
    {
        super();
        this.addOnContextAvailableListener(new AllWinesStylesContextListener(this));
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's wrapper lets view models created for this activity receive injected dependencies,
        // and it uses the given default factory for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
    
    public void injectIfNeeded()
    {
        if (!this.injected)
        {
            // The flag is raised before the component call, so injection happens once even if it
            // calls back into this method.
            this.injected = true;
            ((ActivityCallback) this.generatedComponent()).injectBaseActivity((BaseActivity) this);
        }
        
    }
    
    /** The same injection under the names the subclasses override; each subclass injects itself. */
    public void injectDependencies()
    {
        injectIfNeeded();
    }

    public void inject()
    {
        injectIfNeeded();
    }

    public void ensureInjected()
    {
        injectIfNeeded();
    }

    public void injectMembers()
    {
        injectIfNeeded();
    }

    public void onLabelReady()
    {
        injectIfNeeded();
    }

    // Creates the component manager lazily with double-checked locking
    @Override
    public final Object generatedComponent()
    {
        if (this.componentManager == null)
        {
            Object lock = this.componentManagerLock;
            
            synchronized (lock)
            {
                if (this.componentManager == null)
                {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        
        return this.componentManager.generatedComponent();
    }
}
