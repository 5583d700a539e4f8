package app.util2;

import android.os.Looper;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.regex.Pattern;

import app.http.HttpRequest;

import net.misarex.RequestWrapper;

import rendavan.RendaVanRequest;

import u6.k_2;

import validation.Validator;

public class SessionRequestEncoder implements uc.b_2, RendaVanRequest {

    public SessionRequestEncoder(int i) {
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public String buildUrl(String fqdn) {
        Pattern podPattern = Validator.POD_PATTERN;
        Objects.requireNonNull(fqdn, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", fqdn,
                "System/SessionId");
    }

    @Override
    public String serialize(Gson gson) {
        return gson.toJson(this);
    }

    public int getVersion() {
        return 1;
    }

    // Packs the first three values of sb (base 40) into two output characters
    public static void writeTriplet(uc.c_2 encoder, StringBuilder sb) {
        int t = sb.charAt(0) * 1600 + sb.charAt(1) * 40 + sb.charAt(2) + 1;
        char c[] = {(char) (t / 256),
                (char) (t % 256)};
        String s = new String(c);
        encoder.e.append(s);
        sb.delete(0, 3);
    }

    @Override
    public void d(uc.c_2 encoder) {
        StringBuilder sb = new StringBuilder();
        int count;
        while (encoder.d()) {
            char c = encoder.b();
            encoder.f++;
            count = encodeChar(c, sb);
            final int out = (sb.length() / 3 << 1) + encoder.a();
            encoder.f(out);
            int unread = encoder.h.b - out;
            if (!encoder.d()) {
                StringBuilder sb2 = new StringBuilder();
                if (sb.length() % 3 == 2 && (unread < 2 || unread > 2)) count = backtrack(encoder, sb, sb2, count);
                while (sb.length() % 3 == 1 && (count <= 3 && unread != 1 || count > 3)) count = backtrack(encoder, sb, sb2, count);
                break;
            }
            if (sb.length() % 3 == 0 && k_2.B(encoder.a, encoder.f, getVersion()) != getVersion()) {
                encoder.g = 0;
                break;
            }
        }
        finish(encoder, sb);
    }

    public int backtrack(uc.c_2 encoderState, StringBuilder currentCodeWord, StringBuilder buf, int toRemove) {
        final int offs = currentCodeWord.length();
        currentCodeWord.delete(offs - toRemove, offs);
        encoderState.f--;
        toRemove = encodeChar(encoderState.b(), buf);
        encoderState.h = null;
        return toRemove;
    }

    public int encodeChar(char c, StringBuilder sb) {
        int sbLength = 1;
        // Space, digits and upper-case letters take a single value
        if (c == ' ') {
            sb.append('\u0003');
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - '0' + 4));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 'A' + 14));
        }
        // Control characters: marker 0, then the character itself
        else if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            sbLength = 2;
        }
        // Punctuation: marker 1, then its index
        else if (c >= '!' && c <= '/') {
            sb.append('\u0001');
            sb.append((char) (c - '!'));
            sbLength = 2;
        }
        else if (c >= ':' && c <= '@') {
            sb.append('\u0001');
            sb.append((char) (c - ':' + 15));
            sbLength = 2;
        }
        else if (c >= '[' && c <= '_') {
            sb.append('\u0001');
            sb.append((char) (c - '[' + 22));
            sbLength = 2;
        }
        // Lower-case letters and the rest of ASCII: marker 2, then its index
        else if (c >= '`' && c <= '\u007f') {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            sbLength = 2;
        }
        // Above ASCII: a two-value prefix, then the character minus 128
        else {
            sb.append("\u0001\u001e");
            sbLength = 2;
            c -= 128;
            sbLength += encodeChar(c, sb);
        }
        return sbLength;
    }

    public void finish(uc.c_2 encoderState, StringBuilder sb) {
        final int isPosition = (sb.length() / 3 << 1) + encoderState.a();
        encoderState.f(isPosition);
        int isWindow = encoderState.h.b - isPosition;
        final int remaining = sb.length() % 3;
        if (remaining == 2) {
            // Pad the last triplet
            sb.append('\0');
            while (sb.length() >= 3) {
                writeTriplet(encoderState, sb);
            }
            if (encoderState.d()) {
                encoderState.e.append('\u00fe');
            }
        } else if (isWindow == 1 && remaining == 1) {
            while (sb.length() >= 3) {
                writeTriplet(encoderState, sb);
            }
            if (encoderState.d()) {
                encoderState.e.append('\u00fe');
            }
            encoderState.f--;
        } else if (remaining == 0) {
            while (sb.length() >= 3) {
                writeTriplet(encoderState, sb);
            }
            if (isWindow > 0 || encoderState.d()) {
                encoderState.e.append('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }

        encoderState.g = 0;
    }

    @Override
    public HttpRequest createRequest(final String fqdn, final Gson gson, int seq) {
        final RequestWrapper.Builder builder = new RequestWrapper.Builder();
        String url = buildUrl(fqdn);
        builder.requestBuilder.j(url);
        builder.requestBuilder.a("Accept", "application/json; charset=utf-8");
        builder.requestBuilder.a("x-rendavan-api-version", "43");
        builder.requestBuilder.a("x-rendavan-affinity", "null");
        builder.useGet();
        return new RequestWrapper(builder);
    }
}
