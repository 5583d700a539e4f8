/*
 * Keeps one process-wide set of flavour groups, built on first use: getInstance reads each group's
 * keyword string array, wraps every entry in a FlavorKeyword and registers the group under its
 * backend name. groupFor resolves backend names to groups, and filter rebuilds the public keywords
 * list from every group's keywords.
 */
package app.support2;

import app.flavors.KeywordGroupMap;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import soltator.web.app.R;

/**
 * The known flavour groups (by the name the backend uses) with their keywords, and the keywords
 * matching the last filter text.
 */
public final class FlavorCache {
    private static FlavorCache instance;

    /**
     * Group to its keyword list; filter walks its values, and its size is copied into groupCount.
     */
    public final KeywordGroupMap keywordGroups = new KeywordGroupMap();
    public final Map<String, FlavorGroup> groupsByName = new HashMap<>();
    public int groupCount;
    /**
     * Replaced rather than edited by filter, so a list a caller already holds keeps the earlier
     * matches; empty until filter first runs.
     */
    public List<FlavorKeyword> keywords = new ArrayList<>();

    public static synchronized FlavorCache getInstance() {
        // Checked under the class lock, so concurrent first calls build the groups only once.
        if (instance == null) {
            instance = new FlavorCache();
            // the groups the backend names a wine's flavours by, each with its icon, name, colour and keywords
            String[] names = {"red_fruit", "black_fruit", "oak", "earth", "citrus"};
            // Rows line up with names by index: the first three ids build the FlavorGroup, the
            // fourth is its keywords' string array.
            int[][] resources = {{R.drawable.flavor_group_red_fruit, R.string.flavor_group_red_fruit, R.color.flavor_group_red_fruit, R.array.flavor_keywords_red_fruit},
                    {R.drawable.flavor_group_black_fruit, R.string.flavor_group_black_fruit, R.color.flavor_group_black_fruit, R.array.flavor_keywords_black_fruit},
                    {R.drawable.flavor_group_oak, R.string.flavor_group_oak, R.color.flavor_group_oak, R.array.flavor_keywords_oak},
                    {R.drawable.flavor_group_earth, R.string.flavor_group_earth, R.color.flavor_group_earth, R.array.flavor_keywords_earth},
                    {R.drawable.flavor_group_citrus, R.string.flavor_group_citrus, R.color.flavor_group_citrus, R.array.flavor_keywords_citrus}};
            for (int i = 0; i < names.length; i++) {
                List<FlavorKeyword> keywords = new ArrayList<>();
                for (String name : CoreApplication.instance.getResources().getStringArray(resources[i][3])) {
                    FlavorKeyword keyword = new FlavorKeyword();
                    keyword.name = name;
                    keywords.add(keyword);
                }
                instance.addGroup(names[i], new FlavorGroup(resources[i][0], resources[i][1], resources[i][2]), keywords);
            }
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
        // Lower-cased with the root locale and trimmed, so " Cherry " becomes "cherry" and matches
        // "black cherry"; blank text matches every named keyword.
        String needle = text.toLowerCase(Locale.ROOT).trim();
        List<FlavorKeyword> matches = new ArrayList<>();
        for (Object groupKeywords : keywordGroups.values()) {
            // Values come back untyped, so each is cast to the keyword list addGroup stored.
            for (FlavorKeyword keyword : (List<FlavorKeyword>) groupKeywords) {
                // Unnamed keywords are skipped instead of failing on toLowerCase.
                if (keyword.name != null && keyword.name.toLowerCase(Locale.ROOT).contains(needle)) {
                    matches.add(keyword);
                }
            }
        }
        keywords = matches;
    }
}
