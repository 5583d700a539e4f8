/*
 * Binds form field specifications to the text input layouts already present in a form view, and
 * records each layout it finds under its spec. The constructor walks every spec group and hands
 * each spec to bindRule, which finds the layout by the label's view id. registerLayout then adds
 * an optional marker where it applies and stores the mapping. One field type also keeps its layout
 * in inputLayout and limits its editor to 25 upper-case characters. Layouts missing from the view
 * are never recorded.
 */
package app.checkout.forms;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.checkout.R;

import am.FormFieldSpec;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class FormFieldBinder
{
    /**
     * Set only for type ordinal 8. It stays null if no such spec is bound, and the last one bound
     * wins.
     */
    public TextInputLayout inputLayout;
    /**
     * Filled by registerLayout in visiting order. Putting a spec equal to one already present
     * replaces its layout but keeps its first position.
     */
    public Map<FormFieldSpec, TextInputLayout> layoutsByField = new LinkedHashMap<>();

    // The compiled patterns are not kept
    static
    {
        Pattern.compile("^[0-9]{3}.[0-9]{3}.[0-9]{3}-[0-9]{2}$");
        Pattern.compile("^[0-9]{5}-[0-9]{3}$");
        Pattern.compile("^[0-9]{3} [0-9]{2}$");
    }

    public FormFieldBinder(LinearLayout layout, LinkedHashMap<String, List<FormFieldSpec>> specGroups)
    {
        Iterator<? extends List<FormFieldSpec>> groups = specGroups.values().iterator();

        while (groups.hasNext())
        {
            List<FormFieldSpec> group = groups.next();

            // Only the empty group is special: with one spec or many, every spec in the group
            // reaches bindRule, in list order.
            switch (group.size())
            {
                case 0:
                {
                    break;
                }

                case 1:
                {
                    this.bindRule(layout, group.get(0));
                    break;
                }

                default:
                {
                    Iterator<FormFieldSpec> specs = group.iterator();

                    while (specs.hasNext())
                    {
                        this.bindRule(layout, specs.next());
                    }
                }
            }
        }
    }

    /**
     * Switches on the type's ordinal. Ordinals 0 through 13 each look up a TextInputLayout by the
     * label's view id and register it, 8 also adds input filters, and any other ordinal binds
     * nothing. The cast throws ClassCastException if the id names a view of another class.
     */
    public final void bindRule(LinearLayout layout, FormFieldSpec spec)
    {
        switch (spec.type.ordinal())
        {
            case 0:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 1:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 2:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 3:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 4:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 5:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 6:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 7:
            {
                this.registerLayout((TextInputLayout) layout.findViewById(spec.label.viewId), spec);
                break;
            }

            case 8:
            {
                // Kept in the field before registering. The getEditText call below needs a
                // non-null layout that wraps an edit text.
                this.inputLayout = (TextInputLayout) layout.findViewById(spec.label.viewId);
                this.registerLayout(this.inputLayout, spec);

                // Replaces the editor's existing filters: input is cut at 25 characters and
                // letters become upper case as typed.
                this.inputLayout.getEditText().setFilters(new InputFilter[]
                    {
                            new InputFilter.LengthFilter(25), new InputFilter.AllCaps()
                    });

                break;
            }

            case 9:
            {
                TextInputLayout layout1 = (TextInputLayout) layout.findViewById(spec.label.viewId);
                this.registerLayout(layout1, spec);
                break;
            }

            case 10:
            {
                TextInputLayout layout1 = (TextInputLayout) layout.findViewById(spec.label.viewId);
                this.registerLayout(layout1, spec);
                break;
            }

            case 11:
            {
                TextInputLayout layout1 = (TextInputLayout) layout.findViewById(spec.label.viewId);
                this.registerLayout(layout1, spec);
                break;
            }

            case 12:
            {
                TextInputLayout layout1 = (TextInputLayout) layout.findViewById(spec.label.viewId);
                this.registerLayout(layout1, spec);
                break;
            }

            case 13:
            {
                TextInputLayout layout1 = (TextInputLayout) layout.findViewById(spec.label.viewId);
                this.registerLayout(layout1, spec);
                break;
            }
        }
    }

    /**
     * A null layout is ignored, so a spec whose view is absent never enters layoutsByField.
     */
    public final void registerLayout(TextInputLayout layout, FormFieldSpec spec)
    {
        if (layout != null)
        {
            // Non-required fields get an "optional" label that hides once text is entered
            if (!spec.required && layout.getParent() instanceof FrameLayout)
            {
                Objects.toString(spec.type);

                // Only a FrameLayout parent receives the marker; under any other parent an
                // optional field is registered without one.
                final FrameLayout frameLayout1 = (FrameLayout) layout.getParent();
                // Passing the frame as root attaches the inflated marker to it, where
                // onTextChanged later finds it by id.
                android.view.View.inflate(layout.getContext(), R.layout.optional, frameLayout1);

                layout.getEditText().addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                    {
                        View optionalView = frameLayout1.findViewById(R.id.optional);

                        if (optionalView != null)
                        {
                            // Example: typing the first character hides the marker, and deleting
                            // back to empty text shows it again. A missing marker is skipped.
                            optionalView.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

            this.layoutsByField.put(spec, layout);
        }
    }
}
