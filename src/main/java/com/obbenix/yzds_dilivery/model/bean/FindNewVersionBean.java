/*
 * Mutable holder of thirteen String properties, each reached through a plain getter and setter
 * that stores or returns the field without checks or conversion. It has no base class and does not
 * implement Serializable, unlike OrderBean. Counts, sizes, flags and times all stay as text, so
 * any numeric or boolean use needs parsing by the caller.
 */
package com.obbenix.yzds_dilivery.model.bean;

public class FindNewVersionBean {
	/**
	 * Fields have package-private access, so code in the same package can read or write them
	 * without going through the accessors.
	 */
	String content;
	String createTime;
	String dataCnt;
	String downlandUrl;
	String fileSize;

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * isEnable and isNewVersion are text, not booleans, so their values have to be compared as
	 * strings.
	 */
	String isEnable;
	String isNewVersion;
	String pageSize;
	String startNo;
	String title;
	String versionNo;
	String vervsionSeq;
	String vid;
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDataCnt() {
		return dataCnt;
	}
	public String getDownlandUrl() {
		return downlandUrl;
	}
	public String getIsEnable() {
		return isEnable;
	}
	public String getIsNewVersion() {
		return isNewVersion;
	}
	public String getPageSize() {
		return pageSize;
	}
	public String getStartNo() {
		return startNo;
	}
	public String getTitle() {
		return title;
	}
	public String getVersionNo() {
		return versionNo;
	}
	public String getVervsionSeq() {
		return vervsionSeq;
	}
	public String getVid() {
		return vid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDataCnt(String dataCnt) {
		this.dataCnt = dataCnt;
	}
	public void setDownlandUrl(String downlandUrl) {
		this.downlandUrl = downlandUrl;
	}
	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
	public void setIsNewVersion(String isNewVersion) {
		this.isNewVersion = isNewVersion;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setStartNo(String startNo) {
		this.startNo = startNo;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
	public void setVervsionSeq(String vervsionSeq) {
		this.vervsionSeq = vervsionSeq;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}

}
