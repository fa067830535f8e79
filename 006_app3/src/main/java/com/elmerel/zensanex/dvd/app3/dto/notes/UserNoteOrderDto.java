/*
 * Describes one ordering request for user notes: an id, a direction, a type, a target string and
 * the list of UserNoteDto entries concerned.
 */
package com.elmerel.zensanex.dvd.app3.dto.notes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserNoteOrderDto {
	@JsonProperty
	private Integer id;

	@JsonProperty
	private OrderDirection orderDirection;

	/**
	 * The initializer runs before Jackson fills fields, so an omitted orderType stays NORMAL,
	 * while an explicit JSON null sets it to null.
	 */
	@JsonProperty
	private OrderType orderType = OrderType.NORMAL;

	@JsonProperty
	private String orderTarget;

	/**
	 * Holds whole UserNoteDto objects despite the field name; the list is stored and returned as
	 * passed, with no copy.
	 */
	@JsonProperty
	private List<UserNoteDto> notesIndexes;

	public OrderDirection getOrderDirection() {
		return orderDirection;
	}

	public void setOrderDirection(final OrderDirection orderDirection) {
		this.orderDirection = orderDirection;
	}

	public OrderType getOrderType() {
		return orderType;
	}

	public void setOrderType(final OrderType orderType) {
		this.orderType = orderType;
	}

	public String getOrderTarget() {
		return orderTarget;
	}

	public void setOrderTarget(final String orderTarget) {
		this.orderTarget = orderTarget;
	}

	public List<UserNoteDto> getNotesIndexes() {
		return notesIndexes;
	}

	public void setNotesIndexes(final List<UserNoteDto> notesIndexes) {
		this.notesIndexes = notesIndexes;
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

}
