/*
 * Jackson-mapped bean describing one data set: a title, an optional label and unit, two string
 * lists, and flags held as Boolean wrappers so they can stay unset. Every field carries
 * @JsonProperty. label and dataUnit also carry NON_NULL inclusion, so they are left out of the
 * JSON when null. Both lists start as empty ArrayLists, so a fresh instance writes them as []
 * rather than null.
 */
package com.elmerel.zensanex.dvd.app3.dto.worldData;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class DataSetDto {

	@JsonProperty
	private String dataTitle;
	@JsonProperty
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String label;
	@JsonProperty
	private List<String> data = new ArrayList<>();
	@JsonProperty
	private List<String> dataText = new ArrayList<>();
	@JsonProperty
	private Boolean dataSelect;
	@JsonProperty
	private String dataSelectPlaceholder;
	@JsonProperty
	private Boolean dataSortable;
	@JsonProperty
	private Boolean dataFilter;
	@JsonProperty
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String dataUnit;

	public DataSetDto() {
	}

	public String getDataTitle() {
		return dataTitle;
	}

	public void setDataTitle(String dataTitle) {
		this.dataTitle = dataTitle;
	}

	/**
	 * Returns the stored list itself, so adding to it changes what this object serializes; setData
	 * swaps the reference in the same way.
	 */
	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	public List<String> getDataText() {
		return dataText;
	}

	public void setDataText(List<String> dataText) {
		this.dataText = dataText;
	}

	public Boolean getDataSelect() {
		return dataSelect;
	}

	public void setDataSelect(Boolean dataSelect) {
		this.dataSelect = dataSelect;
	}

	public String getDataSelectPlaceholder() {
		return dataSelectPlaceholder;
	}

	/**
	 * Boolean overload that stores the flag as text, so true is kept as "true"; the field and its
	 * getter stay String.
	 */
	public void setDataSelectPlaceholder(Boolean dataSelectPlaceholder) {
		this.dataSelectPlaceholder = dataSelectPlaceholder.toString();
	}

	public void setDataSelectPlaceholder(String dataSelectPlaceholder) {
		this.dataSelectPlaceholder = dataSelectPlaceholder;
	}

	public Boolean getDataSortable() {
		return dataSortable;
	}

	public void setDataSortable(Boolean dataSortable) {
		this.dataSortable = dataSortable;
	}

	public Boolean getDataFilter() {
		return dataFilter;
	}

	public void setDataFilter(Boolean dataFilter) {
		this.dataFilter = dataFilter;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDataUnit() {
		return dataUnit;
	}

	public void setDataUnit(String dataUnit) {
		this.dataUnit = dataUnit;
	}
}
