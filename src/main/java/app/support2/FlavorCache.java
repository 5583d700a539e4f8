package app.support2;

import app.flavors.KeywordGroupMap;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The known flavour groups (by the name the backend uses) with their keywords, and the keywords
 * matching the last filter text. Empty until groups are added.
 */
public final class FlavorCache {
    private static FlavorCache instance;

    public final KeywordGroupMap keywordGroups = new KeywordGroupMap();
    public final Map<String, FlavorGroup> groupsByName = new HashMap<>();
    public int groupCount;
    public List<FlavorKeyword> keywords = new ArrayList<>();

    public static synchronized FlavorCache getInstance() {
        if (instance == null) {
            instance = new FlavorCache();
        }
        return instance;
    }

    public synchronized void addGroup(String name, FlavorGroup group, List<FlavorKeyword> groupKeywords) {
        groupsByName.put(name, group);
        keywordGroups.put(group, groupKeywords);
        groupCount = keywordGroups.size();
    }

    /** The group the backend names, or null when it is not known. */
    public synchronized FlavorGroup groupFor(String name) {
        return groupsByName.get(name);
    }

    /** Keeps in keywords every known keyword whose name contains the text (ignoring case). */
    public synchronized void filter(String text) {
        String needle = text.toLowerCase(Locale.ROOT).trim();
        List<FlavorKeyword> matches = new ArrayList<>();
        for (Object groupKeywords : keywordGroups.values()) {
            for (FlavorKeyword keyword : (List<FlavorKeyword>) groupKeywords) {
                if (keyword.name != null && keyword.name.toLowerCase(Locale.ROOT).contains(needle)) {
                    matches.add(keyword);
                }
            }
        }
        keywords = matches;
    }
}
