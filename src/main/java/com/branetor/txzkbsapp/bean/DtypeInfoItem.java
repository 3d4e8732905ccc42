/*
 * Holds one device-type record as eleven nullable fields with plain accessors and no logic;
 * DeviceDetailItem carries it through getDtype_info().
 */
package com.branetor.txzkbsapp.bean;

public class DtypeInfoItem {
	/**
	 * created_at
	 */
	private String created_at;

	/**
	 * device_explain
	 */
	private String device_explain;

	/**
	 * id
	 */
	private Integer id;

	/**
	 * isnet
	 */
	private String isnet;

	/**
	 * support_consume_type
	 */
	private String support_consume_type;

	/**
	 * support_device_type
	 */
	private String support_device_type;

	/**
	 * tpl_code
	 */
	private String tpl_code;

	/**
	 * type_code
	 */
	private String type_code;

	/**
	 * type_desc
	 */
	private String type_desc;

	/**
	 * type_name
	 */
	private String type_name;

	/**
	 * updated_at
	 */
	private String updated_at;

	public void setCreated_at(String created_at){
		this.created_at = created_at;
	}

	public String getCreated_at(){
		return created_at;
	}

	public void setDevice_explain(String device_explain){
		this.device_explain = device_explain;
	}

	public String getDevice_explain(){
		return device_explain;
	}

	/**
	 * id is an Integer that stays null until set, and it is not compared with DeviceInfoItem's
	 * dtype_id anywhere in this class.
	 */
	public void setId(Integer id){
		this.id = id;
	}

	public Integer getId(){
		return id;
	}

	/**
	 * isnet is a String rather than a boolean, so callers must compare its text and handle null
	 * themselves.
	 */
	public void setIsnet(String isnet){
		this.isnet = isnet;
	}

	public String getIsnet(){
		return isnet;
	}

	/**
	 * support_consume_type and support_device_type are each one String, so this class offers no
	 * list view or membership test over them.
	 */
	public void setSupport_consume_type(String support_consume_type){
		this.support_consume_type = support_consume_type;
	}

	public String getSupport_consume_type(){
		return support_consume_type;
	}

	public void setSupport_device_type(String support_device_type){
		this.support_device_type = support_device_type;
	}

	public String getSupport_device_type(){
		return support_device_type;
	}

	public void setTpl_code(String tpl_code){
		this.tpl_code = tpl_code;
	}

	public String getTpl_code(){
		return tpl_code;
	}

	/**
	 * type_code, type_name and type_desc are set independently; nothing here checks that the name
	 * or description matches the code.
	 */
	public void setType_code(String type_code){
		this.type_code = type_code;
	}

	public String getType_code(){
		return type_code;
	}

	public void setType_desc(String type_desc){
		this.type_desc = type_desc;
	}

	public String getType_desc(){
		return type_desc;
	}

	public void setType_name(String type_name){
		this.type_name = type_name;
	}

	public String getType_name(){
		return type_name;
	}

	public void setUpdated_at(String updated_at){
		this.updated_at = updated_at;
	}

	public String getUpdated_at(){
		return updated_at;
	}

}
