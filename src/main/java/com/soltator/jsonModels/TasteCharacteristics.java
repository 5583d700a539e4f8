package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * The taste of a wine: its structure and its flavour groups.
 */
public class TasteCharacteristics implements Serializable {

	public Structure structure;

	public List<Flavor> flavor;

	public static class Structure implements Serializable {
		public Float intensity;
		public Float tannin;
		public Float sweetness;
		public Float acidity;
		public Float fizziness;
		/** How many user reviews the structure was computed from. */
		public Integer calculated_structure_count;
	}
}
