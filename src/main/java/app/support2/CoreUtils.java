/*
 * Static helpers for several unrelated jobs: building and checking kotlinx JSON configurations,
 * resolving and hashing serial descriptors, logging okhttp task events, mapping language codes,
 * building camera preference keys, reading price and winery data from a UserVintage, draining a
 * Reader and posting work to the Android main thread. The long-array methods form an arithmetic
 * kit for 193-bit binary polynomials: an element is four words with only bit 0 of word 3 used, and
 * products and squares stay unreduced in eight-word buffers until reduceField folds them back.
 * multiplyField unpacks operands into 49-bit limbs, multiplies limb pairs through multiplyStep and
 * repacks the result. multiplyReduced, multiplyAddInto and powerSquareField chain these steps with
 * reduceField and addField. The only shared state is the lazily created cameraSettings.
 */
package app.support2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import camera.CameraSettings;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.TextUtils;

import contract.Marker;

import java.io.Reader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonImpl;
import kotlinx.serialization.modules.SerializersModule;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import org.bouncycastle.math.raw.Interleave;

public class CoreUtils implements Marker {
    /**
     * Cached by getCameraSettings and null until its first call.
     */
    public static CameraSettings cameraSettings;

    /**
     * Builds a JSON configuration by running builderAction on a builder seeded from from. When bit
     * 1 of mask is set, from is ignored and Json.Default is the base. Throws IllegalArgumentException
     * for the combinations checked below.
     */
    public static Json createJsonConfig(Json from, Function1<JsonBuilder, Unit> builderAction, int mask) {
        // Stays true unless the custom indent checked below holds a character other than space,
        // tab, CR or LF.
        boolean allWhitespace = true;
        Json base;
        // mask 1 picks Json.Default and mask 0 keeps from.
        if ((mask & 1) != 0) {
            base = Json.Default;
        } else {
            base = from;
        }
        // The null check runs on the chosen base, so a null from passes when the mask selects
        // Json.Default.
        Intrinsics.checkNotNullParameter(base, "from");
        Intrinsics.checkNotNullParameter(builderAction, "builderAction");
        final JsonBuilder builder = new JsonBuilder(base);
        // builderAction changes the builder in place, and its settings are read only after it
        // returns.
        builderAction.invoke(builder);
        // The discriminator must still be the default "type" whenever array polymorphism is on.
        // Any other value throws.
        if (builder.getUseArrayPolymorphism() && !Intrinsics.areEqual(builder.getClassDiscriminator(), "type")) {
            throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified".toString());
        }
        // Four spaces is the default indent. Without pretty printing, any other indent is
        // rejected.
        if (!builder.getPrettyPrint()) {
            if (!Intrinsics.areEqual(builder.getPrettyPrintIndent(), "    ")) {
                throw new IllegalArgumentException("Indent should not be specified when default printing mode is used".toString());
            }
        }
        else if (!Intrinsics.areEqual(builder.getPrettyPrintIndent(), "    ")) {
            final String indent = builder.getPrettyPrintIndent();
            int index = 0;
            while (index < indent.length()) {
                final char symbol = indent.charAt(index);
                ++index;
                if (symbol != ' ' && symbol != '\t' && symbol != '\r' && symbol != '\n') {
                    allWhitespace = false;
                    break;
                }
            }
            if (!allWhitespace) {
                final String message = Intrinsics.stringPlus("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ", builder.getPrettyPrintIndent());
                throw new IllegalArgumentException(message.toString());
            }
        }
        // The order follows the JsonConfiguration constructor.
        final JsonConfiguration configuration = new JsonConfiguration(builder.getEncodeDefaults(), builder.getIgnoreUnknownKeys(), builder.isLenient(), builder.getAllowStructuredMapKeys(), builder.getPrettyPrint(), builder.getExplicitNulls(), builder.getPrettyPrintIndent(), builder.getCoerceInputValues(), builder.getUseArrayPolymorphism(), builder.getClassDiscriminator(), builder.getAllowSpecialFloatingPointValues(), builder.getUseAlternativeNames());
        // The result pairs the checked configuration with the builder's serializers module.
        return new JsonImpl(configuration, builder.getSerializersModule());
    }
    
    /**
     * Writes one FINE line to the TaskRunner logger: the queue name, a space, str left-aligned to
     * 22 characters, ": " and the task name. For example, queue "Q", str "scheduled" and task "t"
     * give "Q scheduled" plus 13 spaces, then ": t". Longer strings are not cut, because %-22s
     * only sets a minimum width.
     */
    public static final void logFormatted(final Task obj, final TaskQueue obj2, final String str) {
        TaskRunner.Companion companion = TaskRunner.Companion;
        final Logger i = companion.getLogger();
        final String n = obj2.getName$okhttp();
        final String padded = String.format("%-22s", Arrays.copyOf(new Object[] { str }, 1));
        Intrinsics.checkNotNullExpressionValue(padded, "java.lang.String.format(format, *args)");
        final StringBuilder sb = new StringBuilder();
        sb.append(n);
        sb.append(' ');
        sb.append(padded);
        sb.append(": ");
        sb.append(obj.getName());
        i.fine(sb.toString());
    }
    
    /**
     * For kind SerialKind.CONTEXTUAL, looks up a serializer in module for the class from getCapturedKClass and
     * resolves its descriptor in turn. Inline descriptors resolve to their element 0. When no
     * class or serializer is found, the input descriptor is returned unchanged.
     */
    public static final SerialDescriptor resolveDescriptor(SerialDescriptor descriptor, final SerializersModule module) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        Intrinsics.checkNotNullParameter(module, "module");
        // The contextual case is checked before the inline case, so a contextual descriptor is
        // never unwrapped as inline at this level.
        if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            Intrinsics.checkNotNullParameter(module, "<this>");
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            final KClass<?> kClass = ContextAwareKt.getCapturedKClass(descriptor);
            SerialDescriptor contextual = null;
            if (kClass != null) {
                // No type-argument serializers are passed, so only the plain class registration in
                // module can match.
                final KSerializer<?> serializer = module.getContextual(kClass, Collections.emptyList());
                if (serializer != null) {
                    contextual = serializer.getDescriptor();
                }
            }
            if (contextual != null) {
                // Recursing resolves chains. For example, a contextual serializer whose descriptor
                // is inline ends at that inline type's element 0.
                final SerialDescriptor resolved = resolveDescriptor(contextual, module);
                if (resolved != null) {
                    descriptor = resolved;
                }
            }
        }
        else if (descriptor.isInline()) {
            // Inline wrappers are peeled repeatedly, so an inline class wrapping another inline
            // class ends at the innermost element descriptor.
            descriptor = resolveDescriptor(descriptor.getElementDescriptor(0), module);
        }
        return descriptor;
    }
    
    /**
     * The message is formatted only on failure, so the passing path does no formatting. A format
     * string that does not match args throws an IllegalFormatException in place of the
     * IllegalStateException.
     */
    public static void checkState(final boolean b, final String format, final Object... args) {
        if (b) {
            return;
        }
        throw new IllegalStateException(String.format(format, args));
    }
    
    // Expands a two-letter language code to a full locale tag
    /**
     * A language or locale code ("fr", "fr-FR", "fr_FR") as the key the app's languages use
     * (LanguageUtils.LANGUAGE_RESOURCES: "fr_FR", "en", ...); a code of no such language stays as
     * it is, "" for none.
     */
    public static String toLocaleTag(final String code) {
        // Null and empty input both map to "".
        if (code == null || code.isEmpty()) {
            return "";
        }
        // Hyphens become underscores first, so "fr-FR" and "fr_FR" look up the same key.
        String normalized = code.replace('-', '_');
        if (app.core.LanguageUtils.LANGUAGE_RESOURCES.containsKey(normalized)) {
            return normalized;
        }
        // Falls back to matching the language part alone. For example, "fr-BE" becomes "fr_BE",
        // misses, and returns the first key whose part before "_" is "fr". When several keys share
        // a language, keySet iteration order decides which one is returned.
        String language = normalized.split("_")[0];
        for (String key : app.core.LanguageUtils.LANGUAGE_RESOURCES.keySet()) {
            if (key.split("_")[0].equals(language)) {
                return key;
            }
        }
        // With no language match, the underscore form is returned, e.g. "xx-YY" gives "xx_YY".
        return normalized;
    }

    /**
     * Maps exactly eleven lowercase two-letter codes to fixed tags, e.g. "pt" to "pt_BR" and "zh"
     * to "zh_CN". Every other input, such as "en", "FR" or a longer code, comes back unchanged,
     * and a null str throws at length().
     */
    public static String expandLanguageCode(final String str) {
        String s = str;
        if (str.length() == 2) {
            if ("fr".equals(str)) {
                s = "fr_FR";
            }
            else if ("de".equals(str)) {
                s = "de_DE";
            }
            else if ("it".equals(str)) {
                s = "it_IT";
            }
            else if ("pt".equals(str)) {
                s = "pt_BR";
            }
            else if ("ca".equals(str)) {
                s = "ca_ES";
            }
            else if ("ro".equals(str)) {
                s = "ro_RO";
            }
            else if ("da".equals(str)) {
                s = "da_DK";
            }
            else if ("nl".equals(str)) {
                s = "nl_NL";
            }
            else if ("ru".equals(str)) {
                s = "ru_RU";
            }
            else if ("sv".equals(str)) {
                s = "sv_SE";
            }
            else if ("zh".equals(str)) {
                s = "zh_CN";
            }
        }
        return s;
    }
    
    /**
     * n counts nanoseconds, as the divisors and unit labels show. Each branch rounds half away
     * from zero by adding or subtracting half a unit before integer division. Cut-offs sit at
     * 999.5 of the smaller unit, so 1000 of it never shows: 999499 gives "999 µs", 999500 gives "
     * 1 ms" and -1500 gives "-2 µs". The text is right-aligned to six characters, and " s " has a
     * trailing space so every unit is three characters wide.
     */
    public static final String formatDuration(long n) {
        return String.format("%6s", new Object[] { (n <= -999500000L) ? (n - 500000000L) / 1000000000L + " s "
                : (n <= -999500L) ? (n - 500000L) / 1000000L + " ms"
                : (n <= 0L) ? (n - 500L) / 1000L + " \u00b5s"
                : (n < 999500L) ? (n + 500L) / 1000L + " \u00b5s"
                : (n < 999500000L) ? (n + 500000L) / 1000000L + " ms" : (n + 500000000L) / 1000000000L + " s " }
                );
    }
    
    /**
     * For example, flashValueKey(1) gives "flash_value_1".
     */
    public static String flashValueKey(final int i) {
        final StringBuilder sb = new StringBuilder();
        sb.append("flash_value_");
        sb.append(i);
        return sb.toString();
    }
    
    /**
     * The boolean is appended as text, e.g. focusValueKey(0, true) gives "focus_value_0_true".
     */
    public static String focusValueKey(final int i, final boolean b) {
        final StringBuilder sb = new StringBuilder();
        sb.append("focus_value_");
        sb.append(i);
        sb.append("_");
        sb.append(b);
        return sb.toString();
    }
    
    /**
     * The per-bottle price is amount divided by bottle_quantity, formatted with the app-wide
     * locale, so 30.0 over 2 bottles formats 15.0. A quantity of zero or less yields "" and no
     * division is done.
     */
    public static String formatLocalPrice(final UserVintage userVintage) {
        final double amount = userVintage.getLocal_price().getAmount();
        final int bottle_quantity = userVintage.getLocal_price().getBottle_quantity();
        final Currency currency = userVintage.getLocal_price().getCurrency();
        String avgPriceFormatter;
        if (bottle_quantity > 0) {
            avgPriceFormatter = TextUtils.avgPriceFormatter(amount / bottle_quantity, currency, CoreApplication.locale);
        }
        else {
            avgPriceFormatter = "";
        }
        return avgPriceFormatter;
    }
    
    /**
     * Lazily creates one shared CameraSettings. Only the first call's context is used, and later
     * contexts are ignored.
     */
    public static CameraSettings getCameraSettings(final Context context) {
        if (CoreUtils.cameraSettings == null) {
            CoreUtils.cameraSettings = new CameraSettings(context);
        }
        return CoreUtils.cameraSettings;
    }
    
    /**
     * For example, cameraResolutionKey(1) gives "camera_resolution_1".
     */
    public static String cameraResolutionKey(final int i) {
        final StringBuilder sb = new StringBuilder();
        sb.append("camera_resolution_");
        sb.append(i);
        return sb.toString();
    }
    
    /**
     * For example, captureRateKey(2) gives "preference_capture_rate_2".
     */
    public static String captureRateKey(final int i) {
        final StringBuilder sb = new StringBuilder();
        sb.append("preference_capture_rate_");
        sb.append(i);
        return sb.toString();
    }
    
    public static String videoFpsKey(final int n) {
        final StringBuilder sb = new StringBuilder();
        sb.append("preference_video_fps");
        String suffix;
        // Index 0 keeps the bare key "preference_video_fps", while 1 gives
        // "preference_video_fps_1".
        if (n == 0) {
            suffix = "";
        }
        else {
            suffix = "_" + n;
        }
        sb.append(suffix);
        return sb.toString();
    }
    
    public static String videoQualityKey(final int i, final boolean b) {
        final StringBuilder sb = new StringBuilder();
        sb.append("video_quality_");
        sb.append(i);
        String str;
        // videoQualityKey(2, true) gives "video_quality_2_highspeed", and with false it gives
        // "video_quality_2".
        if (b) {
            str = "_highspeed";
        }
        else {
            str = "";
        }
        sb.append(str);
        return sb.toString();
    }
    
    public static String getWineryName(final UserVintage userVintage) {
        // A name is looked up only when the vintage has a local vintage with a local wine. A
        // correction alone is not enough, and without a local wine the result is "".
        if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && (userVintage.getLocal_vintage().getLocal_wine().getLightWinery() != null || userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() != null || (userVintage.getLocal_corrections() != null && userVintage.getLocal_corrections().getWinery_name() != null))) {
            String winery_name;
            // Priority order is the corrected winery name, then the local winery's name, then the
            // light winery's name.
            if (userVintage.getLocal_corrections() != null && userVintage.getLocal_corrections().getWinery_name() != null) {
                winery_name = userVintage.getLocal_corrections().getWinery_name();
            }
            else if (userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() != null) {
                winery_name = userVintage.getLocal_vintage().getLocal_wine().getLocal_winery().getName();
            }
            else if (userVintage.getLocal_vintage().getLocal_wine().getLightWinery() != null) {
                winery_name = userVintage.getLocal_vintage().getLocal_wine().getLightWinery().getName();
            }
            else {
                winery_name = "";
            }
            return winery_name;
        }
        return "";
    }
    
    /**
     * Each part is folded in with multiplier 31, in this order: the serial name, the
     * type-parameter array hash, a running hash of the element serial names and a running hash of
     * the element kinds. Null names or kinds count as 0, zero elements leave both running hashes
     * at 1, and int overflow wraps.
     */
    public static final int hashDescriptor(final SerialDescriptor descriptor, final SerialDescriptor[] typeParams) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        Intrinsics.checkNotNullParameter(typeParams, "typeParams");
        final int baseHash = descriptor.getSerialName().hashCode() * 31 + Arrays.hashCode(typeParams);
        int namesHash = 1;
        // Counting remaining down while indexing with count minus remaining visits elements 0 to
        // count-1 in order.
        for (int remaining = descriptor.getElementsCount(); remaining > 0; --remaining) {
            final SerialDescriptor element = descriptor.getElementDescriptor(descriptor.getElementsCount() - remaining);
            final String name = element.getSerialName();
            namesHash = namesHash * 31 + ((name == null) ? 0 : name.hashCode());
        }
        int kindsHash = 1;
        for (int remaining = descriptor.getElementsCount(); remaining > 0; --remaining) {
            final SerialKind kind = descriptor.getElementDescriptor(descriptor.getElementsCount() - remaining).getKind();
            kindsHash = kindsHash * 31 + ((kind == null) ? 0 : kind.hashCode());
        }
        return (baseHash * 31 + namesHash) * 31 + kindsHash;
    }
    
    // Karatsuba-style carry-less multiplication; the 8-word product is left unreduced in array2
    public static void multiplyField(final long[] array, final long[] field, final long[] array2) {
        // Each operand becomes four limbs, three of 49 bits and a top limb of 46 bits for a
        // reduced input, so every limb product fits multiplyStep's two-slot output.
        final long[] array3 = new long[4];
        final long[] field2 = new long[4];
        unpackField(array, array3);
        unpackField(field, field2);
        // This is the shared lookup table for multiplyStep. Entry 0 is never written and must stay
        // zero, which a fresh array guarantees.
        final long[] array4 = new long[8];
        // multiplyStep XORs into array2, so array2 must start all zero. The diagonal limb products
        // go in at limb offset i.
        multiplyStep(array4, array3[0], field2[0], array2, 0);
        multiplyStep(array4, array3[1], field2[1], array2, 1);
        multiplyStep(array4, array3[2], field2[2], array2, 2);
        multiplyStep(array4, array3[3], field2[3], array2, 3);
        // Each slot is XORed with the slot below it, combining neighbouring diagonal products
        // before the pair cross terms (a0^a1)(b0^b1) and (a2^a3)(b2^b3) are added at offsets 1 and
        // 3.
        for (int i = 5; i > 0; --i) {
            array2[i] ^= array2[i - 1];
        }
        multiplyStep(array4, array3[0] ^ array3[1], field2[0] ^ field2[1], array2, 1);
        multiplyStep(array4, array3[2] ^ array3[3], field2[2] ^ field2[3], array2, 3);
        // Repeats the same combination two limbs apart, for the halves (a0,a1) and (a2,a3).
        for (int j = 7; j > 1; --j) {
            array2[j] ^= array2[j - 2];
        }
        final long n = array3[0] ^ array3[2];
        final long n2 = array3[1] ^ array3[3];
        final long n3 = field2[0] ^ field2[2];
        final long n4 = field2[1] ^ field2[3];
        // The cross term of the two halves goes in at offset 3. Its two half products, spread over
        // three limbs in array5, are then XORed in at offsets 2 to 5.
        multiplyStep(array4, n ^ n2, n3 ^ n4, array2, 3);
        final long[] array5 = new long[3];
        multiplyStep(array4, n, n3, array5, 0);
        multiplyStep(array4, n2, n4, array5, 1);
        final long n5 = array5[0];
        final long n6 = array5[1];
        final long n7 = array5[2];
        array2[2] ^= n5;
        array2[3] = (n5 ^ n6 ^ array2[3]);
        array2[4] ^= (n6 ^ n7);
        array2[5] ^= n7;
        // Repacks limbs spaced 49 bits apart into 64-bit words. Limb k starts at bit 49k, e.g.
        // limb 1 at bit 49 of word 0, hence n9 << 49 and n9 >>> 15. The 385-bit product ends at
        // bit 0 of word 6, so word 7 is cleared.
        final long n8 = array2[0];
        final long n9 = array2[1];
        final long n10 = array2[2];
        final long n11 = array2[3];
        final long n12 = array2[4];
        final long n13 = array2[5];
        final long n14 = array2[6];
        final long n15 = array2[7];
        array2[0] = (n8 ^ n9 << 49);
        array2[1] = (n9 >>> 15 ^ n10 << 34);
        array2[2] = (n10 >>> 30 ^ n11 << 19);
        array2[3] = (n11 >>> 45 ^ (n12 << 4 ^ n13 << 53));
        array2[4] = ((n13 >>> 11 ^ n14 << 38) ^ n12 >>> 60);
        array2[5] = (n14 >>> 26 ^ n15 << 23);
        array2[6] = n15 >>> 41;
        array2[7] = 0L;
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs and a checked
        // exception escapes undeclared. The RuntimeException return type lets callers write throw
        // sneakyThrow(t), so the compiler sees the path end.
        throw (T) thrown;
    }
    
    /**
     * Reads to end of stream in 8192-char chunks. Any failure escapes as the original exception,
     * unwrapped, through sneakyThrow. The reader is left open for the caller to close.
     */
    public static final String readAll(final Reader reader) {
        try {
            final StringWriter out = new StringWriter();
            final char[] buf = new char[8192];
            for (int read = reader.read(buf); read >= 0; read = reader.read(buf)) {
                out.write(buf, 0, read);
            }
            final String string = out.toString();
            Intrinsics.checkNotNullExpressionValue(string, "buffer.toString()");
            return string;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * The runnable is queued on the main looper, so it runs later even when this is called from
     * the main thread.
     */
    public static void runOnMainThread(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
    
    /**
     * Raises array to the power 2^n by n squarings, reducing after each one, so n = 3 gives x^8. n
     * is tested after the first pass, so a value of zero or less still squares once. array and
     * array2 may be the same array, because each square reads its input before reduceField writes
     * array2.
     */
    public static void powerSquareField(final long[] array, int n, final long[] array2) {
        final long[] f = new long[8];
        squareField(array, f);
        while (true) {
            reduceField(f, array2);
            if (--n <= 0) {
                break;
            }
            squareField(array2, f);
        }
    }
    
    /**
     * Addition is XOR for binary polynomials. Seven words hold an unreduced product or square, so
     * multiplyAddInto can accumulate before a later reduction. Word 7 is neither read nor written.
     */
    public static void addField(final long[] array, final long[] array2, final long[] array3) {
        array3[0] = (array[0] ^ array2[0]);
        array3[1] = (array[1] ^ array2[1]);
        array3[2] = (array[2] ^ array2[2]);
        array3[3] = (array[3] ^ array2[3]);
        array3[4] = (array[4] ^ array2[4]);
        array3[5] = (array[5] ^ array2[5]);
        array3[6] = (array[6] ^ array2[6]);
    }
    
    // Splits four 64-bit words into 49-bit limbs
    public static void unpackField(final long[] array, final long[] array2) {
        final long n = array[0];
        final long n2 = array[1];
        final long n3 = array[2];
        final long n4 = array[3];
        // 0x1FFFFFFFFFFFF is 49 one-bits, and limb k takes bits 49k onward. The top limb is left
        // unmasked and takes the remaining bits of words 2 and 3.
        array2[0] = (n & 0x1FFFFFFFFFFFFL);
        array2[1] = ((n >>> 49 ^ n2 << 15) & 0x1FFFFFFFFFFFFL);
        array2[2] = ((n2 >>> 34 ^ n3 << 30) & 0x1FFFFFFFFFFFFL);
        array2[3] = (n3 >>> 19 ^ n4 << 45);
    }
    
    /**
     * Computes the carry-less product of two values of up to 49 bits. The low 49 bits are XORed
     * into array2[n3] and the rest into array2[n3+1].
     */
    public static void multiplyStep(final long[] array, final long n, final long n2, final long[] array2, final int n3) {
        // Entry u becomes the carry-less multiple u·n2 for u from 1 to 7, built by shifts and
        // XORs: 2·n2 is n2 << 1, 3·n2 is 2·n2 ^ n2, and so on.
        array[1] = n2;
        array[2] = array[1] << 1;
        array[3] = (array[2] ^ n2);
        array[4] = array[2] << 1;
        array[5] = (array[4] ^ n2);
        array[6] = array[3] << 1;
        array[7] = (array[6] ^ n2);
        // The lowest six bits of n are handled as two 3-bit windows. The loop then takes 15-bit
        // chunks at shifts 36, 21 and 6, reaching bit 50.
        final int lowBits = (int) n;
        final long first = array[lowBits & 7];
        long low = array[lowBits >>> 3 & 7] << 3 ^ first;
        long high = 0L;
        int shift = 36;
        do {
            final int bits = (int) (n >>> shift);
            final long product = array[bits & 7] ^ array[bits >>> 3 & 7] << 3 ^ array[bits >>> 6 & 7] << 6 ^ array[bits >>> 9 & 7] << 9
                    ^ array[bits >>> 12 & 7] << 12;
            low ^= product << shift;
            // Bits pushed past bit 63 are kept in high: Java reads >>> -shift as >>> (64 - shift).
            high ^= product >>> -shift;
            shift -= 15;
        } while (shift > 0);
        array2[n3] ^= (0x1FFFFFFFFFFFFL & low);
        array2[n3 + 1] ^= (low >>> 49 ^ high << 15);
    }
    
    /**
     * Squaring a binary polynomial spreads its bits apart with zeros between them. Three words
     * grow to six, and bit 192 (bit 0 of word 3) lands at bit 384, which is bit 0 of word 6. Other
     * bits of word 3 are ignored.
     */
    public static void squareField(final long[] array, final long[] array2) {
        Interleave.expand64To128(array, 0, 3, array2, 0);
        array2[6] = (array[3] & 0x1L);
    }
    
    /**
     * Forms the full product of two reduced elements, then reduces it into array3.
     */
    public static void multiplyReduced(final long[] array, final long[] array2, final long[] array3) {
        final long[] g = new long[8];
        multiplyField(array, array2, g);
        reduceField(g, array3);
    }
    
    /**
     * XORs the unreduced product into the first seven words of array3, which has to be reduced
     * later.
     */
    public static void multiplyAddInto(final long[] array, final long[] array2, final long[] array3) {
        final long[] g = new long[8];
        multiplyField(array, array2, g);
        addField(array3, g, array3);
    }
    
    /**
     * Folds words 3 to 6 back below bit 193 using x^193 = x^15 + 1, seen in the paired n10 and n10
     * << 15 terms. All inputs are read into locals first, so array and array2 may be the same
     * array. Only bit 0 of output word 3 can be set, and array[7] is not read.
     */
    public static void reduceField(final long[] array, final long[] array2) {
        final long n = array[0];
        final long n2 = array[1];
        final long n3 = array[2];
        final long n4 = array[3];
        final long n5 = array[4];
        final long n6 = array[5];
        final long n7 = array[6];
        final long n8 = n5 ^ n7 >>> 50;
        final long n9 = n4 ^ (n7 >>> 1 ^ n7 << 14) ^ n6 >>> 50;
        final long n10 = n9 >>> 1;
        array2[0] = (n ^ (n8 << 63 ^ n10) ^ n10 << 15);
        array2[1] = (n10 >>> 49 ^ (n2 ^ n6 << 63 ^ (n8 >>> 1 ^ n8 << 14)));
        array2[2] = (n3 ^ n7 << 63 ^ (n6 >>> 1 ^ n6 << 14) ^ n8 >>> 50);
        array2[3] = (1L & n9);
    }
}
