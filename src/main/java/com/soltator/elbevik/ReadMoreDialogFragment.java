/*
 * Shows a full title and text from the fragment arguments in a dialog, with an optional byline
 * under them built from the writer's alias and a date. Everything is read once in onCreateView,
 * and the close button dismisses the dialog.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

/**
 * The whole text of a list or offer description: arguments "title", "text", "date" (a Date, may
 * be absent) and "user_alias" (who wrote it, may be absent).
 */
public class ReadMoreDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_read_more, container, false);
        // Missing arguments are treated as an empty bundle, so the title and text are set to null
        // and the byline stays hidden.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.text)).setText(args.getString("text"));
        TextView byline = view.findViewById(R.id.byline);
        String alias = args.getString("user_alias");
        Date date = (Date) args.getSerializable("date");
        // Byline example: an alias A and a date give "A · <date>", a date alone gives just the
        // date, and an alias alone gives just A.
        StringBuilder line = new StringBuilder();
        if (!TextUtils.isEmpty(alias)) {
            line.append(alias);
        }
        if (date != null) {
            if (line.length() > 0) {
                line.append(" · ");
            }
            // The date uses the medium date format for the view's context, so its look follows the
            // device locale.
            line.append(DateFormat.getMediumDateFormat(view.getContext()).format(date));
        }
        byline.setText(line);
        // An empty byline is removed from the layout with GONE rather than left as blank space.
        byline.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        return view;
    }
}
