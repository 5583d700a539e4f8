package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification setting: by which channels a type of notification is delivered.
 */
public class Notification implements Serializable {

	@SerializedName("group_id")
	private String groupId;

	@SerializedName("type_id")
	private String typeId;

	@SerializedName("deliver_email")
	private boolean deliverEmail;

	@SerializedName("deliver_device")
	private boolean deliverDevice;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public boolean isDeliverEmail() {
		return deliverEmail;
	}

	public void setDeliverEmail(boolean deliverEmail) {
		this.deliverEmail = deliverEmail;
	}

	public boolean isDeliverDevice() {
		return deliverDevice;
	}

	public void setDeliverDevice(boolean deliverDevice) {
		this.deliverDevice = deliverDevice;
	}
}
