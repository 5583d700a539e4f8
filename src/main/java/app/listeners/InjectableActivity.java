package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;

import components.ComponentHolder;
import entrypoints.EntryPointLookup;
import viewmodels.ViewModelFactories;

import java.util.Objects;

/**
 * Builds its dependency component on demand and injects itself at most once per instance.
 */
public abstract class InjectableActivity extends AppCompatActivity implements ComponentHolder
{
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    
    public InjectableActivity()
    {
        super();
        // Registered in the constructor so it is in place before a context becomes available.
        this.addOnContextAvailableListener(new AllWinesStylesContextListener(this));
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ViewModelFactories.FactoryBuilder factoryBuilder = EntryPointLookup.get(this, ViewModelFactories.ActivityEntry.class).getFactoryBuilder();
        Objects.requireNonNull(factoryBuilder);
        // Intent extras go to the factory. With no intent, null is passed instead.
        return factoryBuilder.create(this, this.getIntent() != null ? this.getIntent().getExtras() : null, defaultFactory);
    }
    
    public void injectIfNeeded()
    {
        if (!this.injected)
        {
            // The flag is set before injecting, so a reentrant call does not inject twice.
            this.injected = true;
            ((ActivityCallback) this.generatedComponent()).injectBaseActivity((BaseActivity) this);
        }
        
    }
    
    // Creates the component manager lazily with double-checked locking
    @Override
    public final Object generatedComponent()
    {
        // componentManager is volatile so this unlocked check sees a fully built manager.
        if (this.componentManager == null)
        {
            Object lock = this.componentManagerLock;
            
            synchronized (lock)
            {
                // Rechecked under the lock so threads racing past the first check create only one
                // manager.
                if (this.componentManager == null)
                {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        
        return this.componentManager.t();
    }
}
