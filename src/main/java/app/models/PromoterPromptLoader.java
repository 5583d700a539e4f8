/*
 * Constructing it reads the static netPromoterPrompt from FetchNetPromoterPromptJob into a local
 * variable; the class itself has no fields.
 */
package app.models;

import com.soltator.jobqueue.FetchNetPromoterPromptJob;
import com.soltator.jsonModels.NetPromoterPrompt;

public class PromoterPromptLoader {
    public PromoterPromptLoader() {
        NetPromoterPrompt prompt = FetchNetPromoterPromptJob.netPromoterPrompt;
    }
}
