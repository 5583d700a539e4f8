package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification setting: by which channels a type of notification is delivered.
 */
public class Notification implements Serializable {

	@SerializedName("group_id")
	private int groupId;

	@SerializedName("type_id")
	private int typeId;

	@SerializedName("deliver_email")
	private boolean deliverEmail;

	/** The names of the group and the type, which the extended settings carry. */
	@SerializedName("group_name")
	private String groupName;

	@SerializedName("type_name")
	private String typeName;

	@SerializedName("deliver_device")
	private boolean deliverDevice;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getTypeName() {
		return typeName;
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
