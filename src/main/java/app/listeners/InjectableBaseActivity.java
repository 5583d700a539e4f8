/*
 * Activity base that replaces the inherited injection step. It hands itself, as a
 * TranslationActivity, to the component's TranslationCallback once.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.TranslationActivity;

public abstract class InjectableBaseActivity extends BaseActivity
{
    public boolean translationInjected;
    
    public InjectableBaseActivity()
    {
        super();
        this.translationInjected = false;
        this.addOnContextAvailableListener(new SplashContextListener(this));
    }
    
    @Override
    public void injectIfNeeded()
    {
        // This flag is separate from any inherited one and is set before the call, so later calls
        // do nothing.
        if (!this.translationInjected)
        {
            this.translationInjected = true;
            ((TranslationCallback) this.generatedComponent()).onTranslationRequested((TranslationActivity) this);
        }
        
    }
}
