package com.soltator.elbevik.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.List;

import app.checkout.handlers.DispatchRunnable;
import app.database.DaoOpenHelper;
import app.listeners.DispatchingClickListener;

/**
 * Lets the user say how a wine tasted along each structure dimension, one slider each (0 to 5 in
 * tenths), starting from the wine's structure ("structure"). Submitting stores the answer on the
 * user's vintage ("local_user_vintage_id", made when missing) and sends it.
 */
public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {

    /** The answer on one dimension. */
    public static final class StructureValue {
        public final StructureDimension type;
        public Float value;

        public StructureValue(StructureDimension type, Float value) {
            this.type = type;
            this.value = value;
        }
    }

    /** The slider of one dimension. */
    public static final class SliderHolder implements SeekBar.OnSeekBarChangeListener {
        public final Context context;
        public final SeekBar seekBar;
        public final StructureValue structureValue;

        /** Gives the slider its thumb once its width is known. */
        public static final class SliderStyler {
            public final SeekBar seekBar;
            public final SliderHolder holder;

            public SliderStyler(SliderHolder holder) {
                this.holder = holder;
                this.seekBar = holder.seekBar;
            }
        }

        public SliderHolder(Context context, StructureValue structureValue) {
            this.context = context;
            this.structureValue = structureValue;
            this.seekBar = new SeekBar(context);
            seekBar.setMax(50);
            if (structureValue.value != null) {
                seekBar.setProgress(Math.round(structureValue.value * 10));
            }
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.post(new DispatchRunnable(new SliderStyler(this)));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                structureValue.value = progress / 10f;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /** The screen that opened the sheet, told about a user vintage made here. */
    public Object callback;
    public long vintageId;
    public Long localUserVintageId;
    /** True when asked for feedback on the shown structure, false when the user edits it. */
    public boolean isStructureFeedback;
    public final List<StructureValue> values = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        vintageId = arguments.getLong("vintage_id", 0L);
        localUserVintageId = arguments.containsKey("local_user_vintage_id") ? arguments.getLong("local_user_vintage_id") : null;
        isStructureFeedback = arguments.getBoolean("structure_feedback", true);
        TasteCharacteristics.Structure structure = (TasteCharacteristics.Structure) arguments.getSerializable("structure");

        values.clear();
        values.add(new StructureValue(StructureDimension.INTENSITY, structure != null ? structure.intensity : null));
        values.add(new StructureValue(StructureDimension.TANNIN, structure != null ? structure.tannin : null));
        values.add(new StructureValue(StructureDimension.SWEETNESS, structure != null ? structure.sweetness : null));
        values.add(new StructureValue(StructureDimension.ACIDITY, structure != null ? structure.acidity : null));
        values.add(new StructureValue(StructureDimension.FIZZINESS, structure != null ? structure.fizziness : null));

        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (StructureValue value : values) {
            TextView label = new TextView(context);
            label.setText(value.type.name());
            layout.addView(label);
            layout.addView(new SliderHolder(context, value).seekBar);
        }
        Button submit = new Button(context);
        submit.setText(R.string.done);
        Vintage vintage = DaoOpenHelper.getVintageDao2().load(vintageId);
        submit.setOnClickListener(new DispatchingClickListener(this, values, vintage));
        layout.addView(submit);
        return layout;
    }
}
