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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.checkout.handlers.DispatchRunnable;
import app.database.DaoOpenHelper;
import app.listeners.DispatchingClickListener;
import soltator.web.app.R;

/**
 * Sheet where the user rates the structure of a wine (intensity, tannin, sweetness, acidity,
 * fizziness), each on a slider from 0 to 5. Done hands the values to DispatchingClickListener,
 * which stores and submits them.
 */
public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {
    /** Steps of a slider; 20 steps make one point of the 0 to 5 scale. */
    public static final int SLIDER_MAX = 100;

    /** The details screen's StructureFeedbackCallback, told about a new user vintage; may be null. */
    public Object callback;
    public Long localUserVintageId;
    public long vintageId;
    public Vintage vintage;
    /** True when opened to confirm the structure, false when editing the taste summary. */
    public boolean isStructureFeedback;
    public final List<StructureValue> values = new ArrayList<>();

    public static TasteCharacteristicsStructureFeedbackFragment newInstance(Vintage vintage, Long localUserVintageId, boolean isStructureFeedback, Object callback) {
        TasteCharacteristicsStructureFeedbackFragment fragment = new TasteCharacteristicsStructureFeedbackFragment();
        fragment.vintage = vintage;
        fragment.vintageId = vintage.getId();
        fragment.localUserVintageId = localUserVintageId;
        fragment.isStructureFeedback = isStructureFeedback;
        fragment.callback = callback;
        // Kept in the arguments too, as a sheet the system recreates gets only these back.
        Bundle args = new Bundle();
        args.putLong("vintage id", fragment.vintageId);
        args.putSerializable("local user vintage id", localUserVintageId);
        args.putBoolean("is structure feedback", isStructureFeedback);
        args.putBoolean("has callback", callback != null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (vintage == null && getArguments() != null) {
            vintageId = getArguments().getLong("vintage id");
            vintage = DaoOpenHelper.getVintageDao().load(vintageId);
            localUserVintageId = (Long) getArguments().getSerializable("local user vintage id");
            isStructureFeedback = getArguments().getBoolean("is structure feedback");
            if (getArguments().getBoolean("has callback")) {
                callback = new VintageDetailsActivity.StructureFeedbackCallback((VintageDetailsActivity) requireActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        values.clear();
        for (StructureDimension dimension : StructureDimension.values()) {
            StructureValue value = new StructureValue(dimension);
            values.add(value);
            TextView label = new TextView(context);
            label.setText(labelOf(dimension));
            root.addView(label);
            SliderHolder holder = new SliderHolder(context, new SeekBar(context), value);
            root.addView(holder.seekBar);
            // The thumb is sized once the bar has its width.
            holder.seekBar.post(new DispatchRunnable(new SliderHolder.SliderStyler(holder)));
        }
        Button done = new Button(context);
        done.setText(R.string.done);
        done.setOnClickListener(new DispatchingClickListener(this, values, vintage));
        root.addView(done);
        return root;
    }

    public static int labelOf(StructureDimension dimension) {
        switch (dimension) {
            case ACIDITY:
                return R.string.structure_dimension_acidity;
            case FIZZINESS:
                return R.string.structure_dimension_fizziness;
            case INTENSITY:
                return R.string.structure_dimension_intensity;
            case SWEETNESS:
                return R.string.structure_dimension_sweetness;
            default:
                return R.string.structure_dimension_tannin;
        }
    }

    /** One dimension and the value chosen for it; null until its slider is moved. */
    public static class StructureValue {
        public final StructureDimension type;
        public Float value;

        public StructureValue(StructureDimension type) {
            this.type = type;
        }
    }

    /** A slider row: moving it sets its value on the 0 to 5 scale. */
    public static class SliderHolder implements SeekBar.OnSeekBarChangeListener {
        public final Context context;
        public final SeekBar seekBar;
        public final StructureValue value;

        public SliderHolder(Context context, SeekBar seekBar, StructureValue value) {
            this.context = context;
            this.seekBar = seekBar;
            this.value = value;
            seekBar.setMax(SLIDER_MAX);
            seekBar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                value.value = progress * 5.0f / SLIDER_MAX;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }

        /** Gives the slider its rounded thumb (see DispatchRunnable). */
        public static class SliderStyler {
            public final SliderHolder holder;
            public final SeekBar seekBar;

            public SliderStyler(SliderHolder holder) {
                this.holder = holder;
                this.seekBar = holder.seekBar;
            }
        }
    }
}
