/*
 * Scans the app's Java and Kotlin sources for formatting calls that name a string or plural
 * resource, and splits out the arguments each call passes. It then formats the resource with that
 * many dummy values: 1 where the template's %d asks for a number and "x" otherwise. Every
 * IllegalFormatException is collected and reported in one failure.
 */
package res;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each string the code formats, at a call naming its id, formats with the number of arguments that call passes. */
@RunWith(RobolectricTestRunner.class)
public class StringFormatsTest {

    /**
     * Group 1 is the direct call's name, absent in the String.format form; groups 2 and 3 are the
     * resource type and name; group 4 is a closing bracket right after the id. For
     * String.format(getString(R.string.title), name), the match ends after the comma, with group 1
     * null and group 4 set.
     */
    private static final Pattern CALL = Pattern.compile(
            "(?:(getString|formatString|getQuantityString)\\(\\s*|String\\.format\\([\\w.()\\s]*?getString\\(\\s*)"
                    + "(?:[\\w.]+\\.)?R\\.(string|plurals)\\.(\\w+)\\s*(\\)\\s*)?,");

    /**
     * Matches %s and %d with an optional 1-based position, as in %2$d; other conversions go
     * unseen.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?([sd])");

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyFormattedStringGetsTheArgumentsItsCallersPass() throws Exception {
        List<String> faults = new ArrayList<>();
        List<Path> sources;
        // A relative path, so the test must run from the module's folder.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            sources = files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
        }
        for (Path file : sources) {
            String code = new String(Files.readAllBytes(file), UTF_8);
            Matcher call = CALL.matcher(code);
            while (call.find()) {
                // A closed getString( ) is formatted only inside String.format.
                if (call.group(4) != null && call.group(1) != null) continue;
                List<String> args = arguments(code, call.end());
                // A plural's first argument is the quantity, not a format value.
                if ("getQuantityString".equals(call.group(1))) args.remove(0);
                if (args.size() == 1 && args.get(0).startsWith("new Object[]")) {
                    String array = args.get(0);
                    // An explicit array is unpacked: "new Object[]{a, b}" becomes the text "a,
                    // b)", which parses into a and b.
                    args = arguments(array.substring(array.indexOf('{') + 1, array.lastIndexOf('}')) + ")", 0);
                }
                int id = resources.getIdentifier(call.group(3), call.group(2), RuntimeEnvironment.getApplication().getPackageName());
                // A name the app's resources lack gives 0 and is skipped.
                if (id == 0) continue;
                boolean plural = "plurals".equals(call.group(2));
                try {
                    // Quantities 1 and 2, so each plural is formatted at a single count and at a
                    // larger one.
                    for (int quantity : plural ? new int[]{1, 2} : new int[]{1}) {
                        String template = plural ? resources.getQuantityText(id, quantity).toString() : resources.getString(id);
                        // Each argument a number where the template takes it with %d, else a word.
                        Object[] values = new Object[args.size()];
                        java.util.Arrays.fill(values, "x");
                        Matcher placeholder = PLACEHOLDER.matcher(template);
                        for (int next = 0; placeholder.find(); ) {
                            // Example: in "%2$d of %1$s", the first placeholder sets values[1] to
                            // 1 and the second leaves values[0] as "x".
                            int index = placeholder.group(1) != null ? Integer.parseInt(placeholder.group(1)) - 1 : next++;
                            // A placeholder past the last argument is left alone; formatting then
                            // throws MissingFormatArgumentException, an IllegalFormatException,
                            // which is recorded as the fault.
                            if (index < values.length && "d".equals(placeholder.group(2))) values[index] = 1;
                        }
                        // The result is dropped; only a thrown exception counts.
                        if (plural) resources.getQuantityString(id, quantity, values); else resources.getString(id, values);
                    }
                } catch (IllegalFormatException e) {
                    faults.add(file + ": " + call.group(3) + " with " + args.size() + " arguments: " + e);
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The comma-separated arguments from {@code start} to the call's closing bracket. */
    private static List<String> arguments(String code, int start) {
        List<String> args = new ArrayList<>();
        // Bracket depth keeps commas inside nested calls, arrays and lambdas within one argument.
        int depth = 0;
        StringBuilder arg = new StringBuilder();
        for (int i = start; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"') {
                // A string literal is copied whole, stepping over escaped characters, so its
                // commas and brackets never count.
                int end = i + 1;
                while (code.charAt(end) != '"') end += code.charAt(end) == '\\' ? 2 : 1;
                arg.append(code, i, end + 1);
                i = end;
                continue;
            }
            // At depth 0, a comma ends an argument and a closing bracket ends the call; blank
            // pieces are dropped.
            if (depth == 0 && (c == ',' || c == ')')) {
                if (arg.toString().trim().length() > 0) args.add(arg.toString().trim());
                arg.setLength(0);
                if (c == ')') return args;
                continue;
            }
            if (c == '(' || c == '[' || c == '{') depth++;
            if (c == ')' || c == ']' || c == '}') depth--;
            arg.append(c);
        }
        return args;
    }
}
