/*
 * A list holding one Translation built from the given language option's value.
 */
package app.support2;

import com.soltator.restmanager.jsonModels.Translation;

import java.util.ArrayList;

public class TranslationList extends ArrayList<Translation> {
    public TranslationList(LanguageSupport.LanguageOption currentLanguageOption) {
        add(new Translation(currentLanguageOption.value));
    }
}
