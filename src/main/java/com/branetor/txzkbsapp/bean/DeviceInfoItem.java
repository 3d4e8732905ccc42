/*
 * Holds the stored attributes of a single device as nullable fields, one of them a nested
 * DeviceConfigItem, each behind a plain setter and getter. No method derives, validates or
 * converts anything: timestamps, statuses and flags stay the Strings they were set as, and
 * counters and identifiers stay Integer, so a field never set reads back as null.
 */
package com.branetor.txzkbsapp.bean;

/**
 * All fields start null because no constructor assigns them; DeviceDetailItem reaches this object
 * through getDevice_info(), so a chain such as getDevice_info().getDevice_name() needs a null
 * check on the first step.
 */
public class DeviceInfoItem {
	/**
	 * created_at
	 */
	private String created_at;

	/**
	 * updated_at
	 */
	private String updated_at;

	/**
	 * id
	 */
	private Integer id;

	/**
	 * online_status
	 */
	private String online_status;

	/**
	 * position_admin_info
	 */
	private String position_admin_info;

	/**
	 * app_version
	 */
	private String app_version;

	/**
	 * device_name
	 */
	private String device_name;

	/**
	 * status
	 */
	private String status;

	/**
	 * shop_id
	 */
	private Integer shop_id;

	/**
	 * newble_module_type
	 */
	private String newble_module_type;

	/**
	 * area_node_id
	 */
	private Integer area_node_id;

	/**
	 * report_time
	 */
	private Integer report_time;

	/**
	 * wkzt_val
	 */
	private String wkzt_val;

	/**
	 * geohash
	 */
	private String geohash;

	/**
	 * total_consumption
	 */
	private String total_consumption;

	/**
	 * booking_time
	 */
	private Integer booking_time;

	/**
	 * is_set_qrcode
	 */
	private String is_set_qrcode;

	/**
	 * device_icon
	 */
	private String device_icon;

	/**
	 * device_consume_use
	 */
	private String device_consume_use;

	/**
	 * sbls_val
	 */
	private Integer sbls_val;

	/**
	 * firmware_version
	 */
	private String firmware_version;

	/**
	 * booking_member_id
	 */
	private Integer booking_member_id;

	/**
	 * watercooler_set_status
	 */
	private String watercooler_set_status;

	/**
	 * jbgz_val
	 */
	private Integer jbgz_val;

	/**
	 * is_balance_credit
	 */
	private String is_balance_credit;

	/**
	 * open_type
	 */
	private String open_type;

	/**
	 * position
	 */
	private String position;

	/**
	 * device_code
	 */
	private String device_code;

	/**
	 * direct_pay
	 */
	private String direct_pay;

	/**
	 * ble_rate_id
	 */
	private Integer ble_rate_id;

	/**
	 * merc_side_device_code
	 */
	private String merc_side_device_code;

	/**
	 * network_signal_value
	 */
	private Integer network_signal_value;

	/**
	 * qcgr_val
	 */
	private Integer qcgr_val;

	/**
	 * is_set_merc_arg
	 */
	private String is_set_merc_arg;

	/**
	 * water_type
	 */
	private String water_type;

	/**
	 * device_configs
	 */
	private DeviceConfigItem device_configs;

	/**
	 * dtype_id
	 */
	private Integer dtype_id;

	/**
	 * is_abnormal_deduction
	 */
	private String is_abnormal_deduction;

	/**
	 * mercacc
	 */
	private String mercacc;

	/**
	 * is_abnormal_consumption
	 */
	private String is_abnormal_consumption;

	/**
	 * is_network_fault
	 */
	private String is_network_fault;

	/**
	 * bfr_path
	 */
	private String bfr_path;

	/**
	 * device_uuid
	 */
	private String device_uuid;

	/**
	 * position_info
	 */
	private String position_info;

	/**
	 * use_status
	 */
	private String use_status;

	/**
	 * device_sn
	 */
	private String device_sn;

	/**
	 * start_times
	 */
	private Integer start_times;

	/**
	 * merc_id
	 */
	private Integer merc_id;

	/**
	 * iccid
	 */
	private String iccid;

	/**
	 * startup_type
	 */
	private String startup_type;

	/**
	 * created_at and updated_at are plain Strings, so no date format is enforced and comparing two
	 * of them compares text, not time.
	 */
	public void setCreated_at(String created_at){
		this.created_at = created_at;
	}

	public String getCreated_at(){
		return created_at;
	}

	public void setUpdated_at(String updated_at){
		this.updated_at = updated_at;
	}

	public String getUpdated_at(){
		return updated_at;
	}

	/**
	 * id is an Integer that may be null, and no code here ties it to device_code or device_uuid.
	 */
	public void setId(Integer id){
		this.id = id;
	}

	public Integer getId(){
		return id;
	}

	/**
	 * online_status is a String here while DeviceOnlineStatus keeps a field of the same name as an
	 * Integer, so moving the value between them needs an explicit parse or toString plus a null
	 * check.
	 */
	public void setOnline_status(String online_status){
		this.online_status = online_status;
	}

	public String getOnline_status(){
		return online_status;
	}

	public void setPosition_admin_info(String position_admin_info){
		this.position_admin_info = position_admin_info;
	}

	public String getPosition_admin_info(){
		return position_admin_info;
	}

	/**
	 * app_version and firmware_version are separate Strings; comparing them as text puts "10"
	 * before "9", so numeric ordering needs parsing first.
	 */
	public void setApp_version(String app_version){
		this.app_version = app_version;
	}

	public String getApp_version(){
		return app_version;
	}

	public void setDevice_name(String device_name){
		this.device_name = device_name;
	}

	public String getDevice_name(){
		return device_name;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * shop_id and merc_id are stored independently; setting either leaves the other, and
	 * DeviceDetailItem's device_shop_id, untouched.
	 */
	public void setShop_id(Integer shop_id){
		this.shop_id = shop_id;
	}

	public Integer getShop_id(){
		return shop_id;
	}

	public void setNewble_module_type(String newble_module_type){
		this.newble_module_type = newble_module_type;
	}

	public String getNewble_module_type(){
		return newble_module_type;
	}

	public void setArea_node_id(Integer area_node_id){
		this.area_node_id = area_node_id;
	}

	public Integer getArea_node_id(){
		return area_node_id;
	}

	/**
	 * report_time carries no unit in this code; reading it into an int, as in int t =
	 * getReport_time(), unboxes and throws NullPointerException when it is unset.
	 */
	public void setReport_time(Integer report_time){
		this.report_time = report_time;
	}

	public Integer getReport_time(){
		return report_time;
	}

	public void setWkzt_val(String wkzt_val){
		this.wkzt_val = wkzt_val;
	}

	public String getWkzt_val(){
		return wkzt_val;
	}

	/**
	 * The geohash String is stored verbatim with no encoding or decoding of coordinates, and
	 * DeviceItem keeps its own geohash field that is not linked to this one.
	 */
	public void setGeohash(String geohash){
		this.geohash = geohash;
	}

	public String getGeohash(){
		return geohash;
	}

	/**
	 * total_consumption is text, so summing it needs parsing, and parsing a null or non-numeric
	 * value throws rather than reading as zero.
	 */
	public void setTotal_consumption(String total_consumption){
		this.total_consumption = total_consumption;
	}

	public String getTotal_consumption(){
		return total_consumption;
	}

	/**
	 * booking_time and booking_member_id are set by separate calls, so nothing prevents one being
	 * present while the other is null.
	 */
	public void setBooking_time(Integer booking_time){
		this.booking_time = booking_time;
	}

	public Integer getBooking_time(){
		return booking_time;
	}

	/**
	 * Flags with an is_ prefix here are Strings, not booleans, so each can hold any text;
	 * "1".equals(getIs_set_qrcode()) is null-safe where getIs_set_qrcode().equals("1") throws on
	 * an unset field.
	 */
	public void setIs_set_qrcode(String is_set_qrcode){
		this.is_set_qrcode = is_set_qrcode;
	}

	public String getIs_set_qrcode(){
		return is_set_qrcode;
	}

	public void setDevice_icon(String device_icon){
		this.device_icon = device_icon;
	}

	public String getDevice_icon(){
		return device_icon;
	}

	public void setDevice_consume_use(String device_consume_use){
		this.device_consume_use = device_consume_use;
	}

	public String getDevice_consume_use(){
		return device_consume_use;
	}

	/**
	 * sbls_val, jbgz_val and qcgr_val are Integers while wkzt_val is a String; each getter returns
	 * whatever was last set, with no range check.
	 */
	public void setSbls_val(Integer sbls_val){
		this.sbls_val = sbls_val;
	}

	public Integer getSbls_val(){
		return sbls_val;
	}

	public void setFirmware_version(String firmware_version){
		this.firmware_version = firmware_version;
	}

	public String getFirmware_version(){
		return firmware_version;
	}

	public void setBooking_member_id(Integer booking_member_id){
		this.booking_member_id = booking_member_id;
	}

	public Integer getBooking_member_id(){
		return booking_member_id;
	}

	public void setWatercooler_set_status(String watercooler_set_status){
		this.watercooler_set_status = watercooler_set_status;
	}

	public String getWatercooler_set_status(){
		return watercooler_set_status;
	}

	public void setJbgz_val(Integer jbgz_val){
		this.jbgz_val = jbgz_val;
	}

	public Integer getJbgz_val(){
		return jbgz_val;
	}

	public void setIs_balance_credit(String is_balance_credit){
		this.is_balance_credit = is_balance_credit;
	}

	public String getIs_balance_credit(){
		return is_balance_credit;
	}

	public void setOpen_type(String open_type){
		this.open_type = open_type;
	}

	public String getOpen_type(){
		return open_type;
	}

	public void setPosition(String position){
		this.position = position;
	}

	public String getPosition(){
		return position;
	}

	/**
	 * device_code sits beside merc_side_device_code, device_uuid and device_sn; none of these
	 * setters updates or checks the others.
	 */
	public void setDevice_code(String device_code){
		this.device_code = device_code;
	}

	public String getDevice_code(){
		return device_code;
	}

	public void setDirect_pay(String direct_pay){
		this.direct_pay = direct_pay;
	}

	public String getDirect_pay(){
		return direct_pay;
	}

	/**
	 * ble_rate_id and the String newble_module_type are stored separately with no cross-check
	 * between them.
	 */
	public void setBle_rate_id(Integer ble_rate_id){
		this.ble_rate_id = ble_rate_id;
	}

	public Integer getBle_rate_id(){
		return ble_rate_id;
	}

	public void setMerc_side_device_code(String merc_side_device_code){
		this.merc_side_device_code = merc_side_device_code;
	}

	public String getMerc_side_device_code(){
		return merc_side_device_code;
	}

	/**
	 * Zero and negative signal values are accepted like any other Integer and returned unchanged.
	 */
	public void setNetwork_signal_value(Integer network_signal_value){
		this.network_signal_value = network_signal_value;
	}

	public Integer getNetwork_signal_value(){
		return network_signal_value;
	}

	public void setQcgr_val(Integer qcgr_val){
		this.qcgr_val = qcgr_val;
	}

	public Integer getQcgr_val(){
		return qcgr_val;
	}

	public void setIs_set_merc_arg(String is_set_merc_arg){
		this.is_set_merc_arg = is_set_merc_arg;
	}

	public String getIs_set_merc_arg(){
		return is_set_merc_arg;
	}

	public void setWater_type(String water_type){
		this.water_type = water_type;
	}

	public String getWater_type(){
		return water_type;
	}

	/**
	 * Stores the DeviceConfigItem reference rather than a copy, so edits made through the object
	 * returned by getDevice_configs() change the configuration seen by every holder of this
	 * DeviceInfoItem.
	 */
	public void setDevice_configs(DeviceConfigItem device_configs){
		this.device_configs = device_configs;
	}

	public DeviceConfigItem getDevice_configs(){
		return device_configs;
	}

	/**
	 * dtype_id is a separate value from DtypeInfoItem's id; no code here looks one up from the
	 * other or checks that they match.
	 */
	public void setDtype_id(Integer dtype_id){
		this.dtype_id = dtype_id;
	}

	public Integer getDtype_id(){
		return dtype_id;
	}

	public void setIs_abnormal_deduction(String is_abnormal_deduction){
		this.is_abnormal_deduction = is_abnormal_deduction;
	}

	public String getIs_abnormal_deduction(){
		return is_abnormal_deduction;
	}

	public void setMercacc(String mercacc){
		this.mercacc = mercacc;
	}

	public String getMercacc(){
		return mercacc;
	}

	public void setIs_abnormal_consumption(String is_abnormal_consumption){
		this.is_abnormal_consumption = is_abnormal_consumption;
	}

	public String getIs_abnormal_consumption(){
		return is_abnormal_consumption;
	}

	public void setIs_network_fault(String is_network_fault){
		this.is_network_fault = is_network_fault;
	}

	public String getIs_network_fault(){
		return is_network_fault;
	}

	public void setBfr_path(String bfr_path){
		this.bfr_path = bfr_path;
	}

	public String getBfr_path(){
		return bfr_path;
	}

	public void setDevice_uuid(String device_uuid){
		this.device_uuid = device_uuid;
	}

	public String getDevice_uuid(){
		return device_uuid;
	}

	public void setPosition_info(String position_info){
		this.position_info = position_info;
	}

	public String getPosition_info(){
		return position_info;
	}

	public void setUse_status(String use_status){
		this.use_status = use_status;
	}

	public String getUse_status(){
		return use_status;
	}

	public void setDevice_sn(String device_sn){
		this.device_sn = device_sn;
	}

	public String getDevice_sn(){
		return device_sn;
	}

	/**
	 * Updating start_times in place means get, add, then set, and the get step throws
	 * NullPointerException on unboxing while the field is still null.
	 */
	public void setStart_times(Integer start_times){
		this.start_times = start_times;
	}

	public Integer getStart_times(){
		return start_times;
	}

	public void setMerc_id(Integer merc_id){
		this.merc_id = merc_id;
	}

	public Integer getMerc_id(){
		return merc_id;
	}

	/**
	 * iccid is kept as text, so any leading zeros in the value survive, which an Integer or Long
	 * field would drop.
	 */
	public void setIccid(String iccid){
		this.iccid = iccid;
	}

	public String getIccid(){
		return iccid;
	}

	public void setStartup_type(String startup_type){
		this.startup_type = startup_type;
	}

	/**
	 * startup_type, like open_type and use_status, is an unchecked String that is returned exactly
	 * as set.
	 */
	public String getStartup_type(){
		return startup_type;
	}

}
